/*
 * Gives screens the shared Sound and the two calls they need, leave and setBusy, on top of the
 * Canvas; GameMain is the subclass shown.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The game as a screen reaches it without a cast: its sound, leaving the screen and the busy
 * flag.
 */
public abstract class Game extends Canvas {
    public Sound sound = new Sound();

    /**
     * Leaves the current screen, releasing its resources when release is set.
     */
    public abstract void leave(boolean release);

    /**
     * While busy, keys are ignored.
     */
    public abstract void setBusy(boolean busy);
}
