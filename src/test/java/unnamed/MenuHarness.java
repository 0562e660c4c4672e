/*
 * Tests drive the game through press, which sends key codes and then calls settle to wait for the
 * event thread and the game's event queue. The helpers read results from saveData directly, or
 * from screen fields by reflection, and paint renders a frame for pixel checks. game is static, so
 * one emulator serves every test class in the JVM.
 */
package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet headless in MicroEmulator and drives it with key codes. Each test starts
 * on a new game at the tab row.
 */
public abstract class MenuHarness {
    /**
     * Game actions, turned into device key codes in press.
     */
    static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT, FIRE = Canvas.FIRE;
    /**
     * Raw soft key codes, sent unchanged because they are negative.
     */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static GameMain game;

    @Before
    public void newGame() throws Exception {
        // Started only when no game is running, so later tests reuse the emulator and its
        // in-memory record store.
        if(!running()) {
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory", "--appclassloader", "system", "unnamed.GameMIDlet"});
            // Polls up to 200 times at 50 ms, 10 s in all, for the canvas to appear.
            for(int i = 0; i < 200 && !running(); i++) {
                Thread.sleep(50);
            }
            game = (GameMain)Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
        GameScreen screen = new PetInventoryScreen();
        screen.game = game;
        // reset, the screen swap and loadResources run under the game's lock, the same lock settle
        // takes to read the event queue.
        synchronized(game) {
            game.reset();
            game.screen = screen;
            screen.loadResources();
        }
        // The starting level the volume tests count from.
        Renderer.currentLevel = 5;
        game.sound = new Sound();
        settle();
    }

    static boolean running() {
        return MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameMain;
    }

    static SaveData data() {
        return game.saveData;
    }

    static Spirit leader() {
        return (Spirit)data().activePets.elementAt(0);
    }

    static Spirit owned(int index) {
        return (Spirit)data().ownedPets.elementAt(index);
    }

    /**
     * Presses each key in turn, as the phone does: a game action through its key code, a soft
     * key as itself. Returns once the keys and the events they posted have run.
     */
    static void press(int... keys) throws Exception {
        for(int i = 0; i < keys.length; i++) {
            // For example, FIRE goes through getKeyCode, while SOFT_RIGHT is sent as -7.
            int code = keys[i] < 0 ? keys[i] : game.getKeyCode(keys[i]);
            DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
            display.keyPressed(code);
            display.keyReleased(code);
            settle();
        }
    }

    /**
     * Waits until the key events are handled and the game loop has run the posted events.
     */
    static void settle() throws Exception {
        // done is locked before callSerially, so the notify cannot run before wait starts.
        // callSerially runs after the key events already queued, so waking means they were
        // handled. After 5 s the wait gives up and carries on.
        final Object done = new Object();
        synchronized(done) {
            Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
                public void run() {
                    synchronized(done) {
                        done.notifyAll();
                    }
                }
            });
            done.wait(5000);
        }
        // Then polls the event queue up to 200 times at 10 ms and returns once it is empty, or
        // silently after 2 s.
        for(int i = 0; i < 200; i++) {
            synchronized(game) {
                if(game.saveData.events.size() == 0) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }

    /**
     * A number field of the menu screen, such as its state or tabIndex.
     */
    static int screen(String name) throws Exception {
        return ((Number)field(name)).intValue();
    }

    static Object field(String name) throws Exception {
        // getDeclaredField finds only fields declared in PetInventoryScreen itself, not inherited
        // ones.
        Field field = PetInventoryScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game.screen);
    }

    /**
     * The text of the open message box, or null when none is open.
     */
    static String message() {
        return data().dialogQueue.count() == 0 ? null : (String)data().dialogQueue.texts.elementAt(0);
    }

    /**
     * Whether the rectangle of the image holds light pixels, such as text.
     */
    static boolean lightIn(Image image, int x, int y, int width, int height) {
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, x, y, width, height);
        for(int i = 0; i < pixels.length; i++) {
            // Only the red channel is tested. Above 128 counts as light, so white 0xFFFFFF passes
            // and black fails.
            if((pixels[i] >> 16 & 255) > 128) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paints the game into a fresh 240x320 image, as the display does.
     */
    static Image paint() {
        // The same size as the device started in newGame.
        Image image = Image.createImage(240, 320);
        game.paint(image.getGraphics());
        return image;
    }
}
