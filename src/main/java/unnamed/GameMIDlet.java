/*
 * On the first startApp it builds the game, loads the screen's resources before showing it, and
 * starts the game loop on its own thread.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: the class the phone calls. It opens the party menu on a new game and runs the game
 * loop.
 */
public final class GameMIDlet extends MIDlet {
    private GameMain game = null;

    protected final void startApp() {
        // The check keeps a later startApp, after a pause, from building a second game and loop
        // thread.
        if(this.game == null) {
            this.game = new GameMain(this);
            this.game.screen.loadResources();
            Display.getDisplay(this).setCurrent(this.game);
            new Thread(this.game).start();
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
