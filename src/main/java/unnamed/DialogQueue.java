/*
 * Holds message texts in the order they arrive. The game adds one for each "info" event, paints
 * only the first, and removes it with close when a key is pressed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Message boxes waiting to be read. The first is shown over the screen until a key closes it.
 */
public final class DialogQueue {
    Vector texts = new Vector();

    public final int count() {
        return this.texts.size();
    }

    final void add(String text) {
        this.texts.addElement(text);
    }

    /**
     * Removes the first box; GameMain checks count first, because removeElementAt fails on an
     * empty queue.
     */
    final void close() {
        this.texts.removeElementAt(0);
    }

    /**
     * Draws the first box, if any. The two characters \ and n in its text break the line.
     */
    final void paint(Graphics graphics) {
        if(this.texts.size() == 0) {
            return;
        }
        String text = (String)this.texts.elementAt(0);
        // The clip is reset to the whole 240 by 320 screen, since earlier drawing may have
        // narrowed it.
        graphics.setClip(0, 0, 240, 320);
        graphics.setColor(2105440);
        graphics.fillRect(20, 120, 200, 80);
        graphics.setColor(16777215);
        graphics.drawRect(20, 120, 199, 79);
        int y = 130;
        int start = 0;
        // Searches for the literal backslash-n pair: "a\\nb" draws a at y 130 and b at 150. Anchor
        // 17 centres each line on x 120, with its top at y.
        for(int end = text.indexOf("\\n"); end >= 0; end = text.indexOf("\\n", start)) {
            graphics.drawString(text.substring(start, end), 120, y, 17);
            // Skips both characters of the pair.
            start = end + 2;
            y += 20;
        }
        graphics.drawString(text.substring(start), 120, y, 17);
    }
}
