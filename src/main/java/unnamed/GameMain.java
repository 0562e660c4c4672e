/*
 * Ties the save data, the screen and the message boxes together. A separate thread runs the loop,
 * while the system calls paint and the key methods. All of these synchronize on the game, so
 * events, updates, key handling and painting never interleave. Events queued in saveData run at
 * the start of each loop pass, before the screen's update.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The game: it runs the posted events, updates and paints the party menu, its only screen, and
 * shows the message boxes over it.
 */
public final class GameMain extends Game implements Runnable {
    public Storage storage = new Storage();
    public SaveData saveData = new SaveData(this.storage);
    /**
     * The screen's game field is set in the constructor, before any screen method runs.
     */
    public GameScreen screen = new PetInventoryScreen();
    private MIDlet midlet = null;
    /**
     * Cleared by leave; the loop checks it between events, so nothing more runs once the game has
     * left.
     */
    private boolean running = true;

    public GameMain(MIDlet midlet) {
        this.midlet = midlet;
        this.screen.game = this;
        this.setFullScreenMode(true);
    }

    /**
     * The game loop: the posted events in order, then the screen's per-frame update, then a
     * repaint, about twenty times a second.
     */
    public final void run() {
        while(this.running) {
            synchronized(this) {
                // Events are taken from the front, so one posted with first set runs next. An
                // event that posts more sees them run in the same pass.
                while(this.running && this.saveData.events.size() > 0) {
                    String[] event = (String[])this.saveData.events.elementAt(0);
                    this.saveData.events.removeElementAt(0);
                    this.runEvent(event);
                }
                if(this.running) {
                    this.screen.updateAnimations();
                }
            }
            // The repaint runs outside the lock so that paint, which takes the lock, can run while
            // this thread waits in serviceRepaints.
            this.repaint();
            this.serviceRepaints();
            try {
                // 50 ms per pass gives at most 20 frames a second; an interrupt ends the loop.
                Thread.sleep(50);
            } catch(InterruptedException exception) {
                return;
            }
        }
    }

    /**
     * "info" opens a message box, "trigger 100" loads slot 1 and "stage" leaves the menu. This
     * program holds no script for the other triggers.
     */
    private void runEvent(String[] event) {
        if(event[0].equals("info")) {
            this.saveData.dialogQueue.add(event[1]);
        } else if(event[0].equals("trigger") && event[1].equals("100")) {
            // Resources are released before the load and loaded after it, so the screen picks up
            // the loaded party.
            this.screen.releaseResources();
            this.saveData.load(1);
            this.screen.loadResources();
        } else if(event[0].equals("stage")) {
            this.leave(true);
        }
    }

    /**
     * The menu is the program's only screen, so leaving it ends the MIDlet.
     */
    public final void leave(boolean release) {
        if(release) {
            this.screen.releaseResources();
        }
        this.running = false;
        this.midlet.notifyDestroyed();
    }

    public final void setBusy(boolean busy) {
        this.saveData.locked = busy;
    }

    /**
     * Starts afresh: a new game, with the menu at its tab row.
     */
    public final synchronized void reset() {
        this.screen.releaseResources();
        // A new SaveData also resets the item catalogue through ItemUtil.newGame, and drops any
        // queued events and message boxes.
        this.saveData = new SaveData(this.storage);
        this.screen.loadResources();
    }

    protected final synchronized void paint(Graphics graphics) {
        this.screen.paint(graphics);
        // Boxes are painted last, so they sit over the screen.
        this.saveData.dialogQueue.paint(graphics);
    }

    /**
     * A key closes the open message box, or else goes to the screen.
     */
    protected final synchronized void keyPressed(int keyCode) {
        // While a box is open the screen gets no key presses, but key releases still reach it.
        if(this.saveData.dialogQueue.count() > 0) {
            this.saveData.dialogQueue.close();
        } else {
            this.screen.handleKey(keyCode);
        }
    }

    protected final synchronized void keyReleased(int keyCode) {
        this.screen.onKeyReleased(keyCode);
    }
}
