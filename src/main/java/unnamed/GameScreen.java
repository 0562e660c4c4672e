/*
 * The contract GameMain drives: loadResources before showing, updateAnimations and paint each
 * frame, handleKey and onKeyReleased for keys, and releaseResources before a reload or leaving.
 * The owner sets game before any of these run.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game. The game loads it, runs its per-frame update, paints it and hands it the
 * keys.
 */
public abstract class GameScreen {
    public Game game = null;

    public abstract void loadResources();

    public abstract void releaseResources();

    public abstract void paint(Graphics graphics);

    /**
     * The per-frame update, called once every frame before the repaint.
     */
    public abstract void updateAnimations();

    public abstract void handleKey(int keyCode);

    public abstract void onKeyReleased(int keyCode);

    /**
     * Keeps the soft keys -6 and -7 and maps every other key code to its game action.
     */
    public final int keyAction(int keyCode) {
        // Soft keys -6 and -7 are passed through so the screen can tell them apart from game
        // actions, whose constants are small positive numbers.
        if(keyCode == -6 || keyCode == -7) {
            return keyCode;
        }
        return this.game.getGameAction(keyCode);
    }
}
