/*
 * Loads a text layout of actions and frames from a resource, then draws the current frame's parts
 * of one image. The constructor parses every line into per-action frame lists. setAction picks an
 * action and rewinds to frame 0, nextFrame advances it, and draw reads the draws of the current
 * frame. The point and clip getters read any frame of the current action, so their results change
 * with setAction. release drops both the image and the actions, which every other method needs, so
 * it comes last.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A layout read from a .sp2 file and drawn from one image, <images>.png. The file is text, an
 * entry a line: "action" starts the next action, "frame" the next frame of it; in a frame,
 * "d sx sy w h x y" draws that part of the image at x, y, "p x y" is the next numbered point and
 * "c x y w h" the next clip rectangle, all relative to where the animation is drawn.
 */
public final class Animation {
    /**
     * Per action, a Vector of frames; a frame is a Vector[] of its draws, points and clips, each
     * an int[].
     */
    private Vector actions = new Vector();
    private Image image = null;
    private boolean loop = false;
    /**
     * Index into actions of the action played; frame indexes that action's frame list.
     */
    private int action = 0;
    private int frame = 0;

    /**
     * data is the resource path of the layout, and images gets ".png" appended to name the image.
     * Any failure while reading or parsing is rethrown as a RuntimeException that names data. This
     * includes a data line before the first "action" and "frame" lines.
     */
    public Animation(String data, String images, boolean loop) {
        this.loop = loop;
        try {
            this.image = Image.createImage(images + ".png");
            InputStream in = this.getClass().getResourceAsStream(data);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads byte by byte until read answers -1 at the end of the stream.
            for(int b = in.read(); b >= 0; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            // The text is decoded only once all bytes are in, so a multi-byte UTF-8 character is
            // never split.
            String text = new String(bytes.toByteArray(), "UTF-8");
            // These track the action and frame being filled; they stay null until the first
            // "action" and "frame" lines.
            Vector frames = null;
            Vector[] entries = null;
            for(int start = 0; start < text.length(); ) {
                int end = text.indexOf('\n', start);
                // The last line may lack a newline, and then it runs to the end of the text.
                end = end < 0 ? text.length() : end;
                // trim also drops a carriage return left by CRLF line ends, as well as leading and
                // trailing spaces.
                String line = text.substring(start, end).trim();
                start = end + 1;
                if(line.equals("action")) {
                    frames = new Vector();
                    this.actions.addElement(frames);
                } else if(line.equals("frame")) {
                    entries = new Vector[] {new Vector(), new Vector(), new Vector()};
                    frames.addElement(entries);
                } else if(line.length() > 0) {
                    // The first letter picks the list: d 0, p 1, c 2. Any other letter gives index
                    // -1 and an exception. For example, "p 4 -2" adds {4, -2} to the current
                    // frame's points.
                    entries["dpc".indexOf(line.charAt(0))].addElement(numbers(line));
                }
            }
        } catch(Exception exception) {
            throw new RuntimeException(data + ": " + exception);
        }
    }

    /**
     * The whole numbers after the first word of the line, one space apart.
     */
    private static int[] numbers(String line) {
        Vector words = new Vector();
        // start is one past the first space. With no space, indexOf answers -1, start becomes 0
        // and the result is empty. For example, "d 0 16 8 8 3 4" gives {0, 16, 8, 8, 3, 4}. Two
        // spaces in a row give an empty word, which parseInt rejects.
        for(int start = line.indexOf(' ') + 1; start > 0; ) {
            int end = line.indexOf(' ', start);
            words.addElement(line.substring(start, end < 0 ? line.length() : end));
            // After the last word, end is -1, so start becomes 0 and the loop stops.
            start = end + 1;
        }
        int[] values = new int[words.size()];
        for(int i = 0; i < values.length; i++) {
            values[i] = Integer.parseInt((String)words.elementAt(i));
        }
        return values;
    }

    private Vector frames() {
        return (Vector)this.actions.elementAt(this.action);
    }

    /**
     * kind is 0 for draws, 1 for points and 2 for clips; index counts the entries of that kind in
     * file order.
     */
    private int[] entry(int frame, int kind, int index) {
        return (int[])((Vector[])this.frames().elementAt(frame))[kind].elementAt(index);
    }

    public final void setAction(int action) {
        this.action = action;
        this.frame = 0;
    }

    public final int getAction() {
        return this.action;
    }

    public final int getFrame() {
        return this.frame;
    }

    /**
     * Point numbers count the frame's p lines from 0; [0] is x and [1] is y.
     */
    public final int getX(int frame, int point) {
        return this.entry(frame, 1, point)[0];
    }

    public final int getY(int frame, int point) {
        return this.entry(frame, 1, point)[1];
    }

    public final int getClipX(int frame, int clip) {
        return this.entry(frame, 2, clip)[0];
    }

    public final int getClipY(int frame, int clip) {
        return this.entry(frame, 2, clip)[1];
    }

    public final int getClipWidth(int frame, int clip) {
        return this.entry(frame, 2, clip)[2];
    }

    public final int getClipHeight(int frame, int clip) {
        return this.entry(frame, 2, clip)[3];
    }

    /**
     * Draws the current frame at x, y, whatever the clip is.
     */
    public final void draw(Graphics graphics, int x, int y) {
        // Each draw entry is sx, sy, w, h and the x, y offset, which is added to the given
        // position.
        Vector draws = ((Vector[])this.frames().elementAt(this.frame))[0];
        for(int i = 0; i < draws.size(); i++) {
            int[] d = (int[])draws.elementAt(i);
            Renderer.drawPart(graphics, this.image, d[0], d[1], d[2], d[3], x + d[4], y + d[5]);
        }
    }

    /**
     * Moves on to the next frame, back to the first at the end when looping.
     */
    public final void nextFrame() {
        // Without loop the frame stays on the last one: with 4 frames it goes 0, 1, 2, 3, 3, 3.
        if(++this.frame >= this.frames().size()) {
            this.frame = this.loop ? 0 : this.frames().size() - 1;
        }
    }

    public final void release() {
        this.image = null;
        this.actions = null;
    }
}
