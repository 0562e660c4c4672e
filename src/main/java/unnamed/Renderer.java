/*
 * Static drawing helpers and the volume state. Number drawing cuts digit glyphs out of a strip
 * image through drawPart, which draws one section of an image by narrowing the clip and then
 * restoring it. currentLevel drives both the volume page and Sound's starting volume.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Numbers drawn from glyph strips, the volume page and the volume levels.
 */
public final class Renderer {
    /**
     * One bag place for each equipment type, 10 to 14; Spirit sizes its bag with this value.
     */
    public static final int bagSize = 5;
    /**
     * The volume level, 0 to 9, and the level the volume page was opened with.
     */
    public static int currentLevel = 5;
    public static int savedLevel = 5;

    /**
     * Draws the value from a strip of digit glyphs, 0 to 9 from the left, from x (anchor 20) or
     * ending at x (anchor 24).
     */
    public static void drawNumber(Graphics graphics, Image strip, int value, int x, int y, int glyphWidth, int glyphHeight, int anchor) {
        // Anchor 24 right-aligns the number: 305 with 8-pixel glyphs ending at x 100 starts at 76.
        String digits = String.valueOf(value);
        drawGlyphs(graphics, strip, digits, anchor == 24 ? x - digits.length() * glyphWidth : x, y, glyphWidth, glyphHeight);
    }

    /**
     * Draws value/max from the 11-glyph strip, whose eleventh glyph is the slash.
     */
    public static void drawBar(Graphics graphics, Image strip, int value, int max, int x, int y, int glyphWidth, int glyphHeight) {
        drawGlyphs(graphics, strip, value + "/" + max, x, y, glyphWidth, glyphHeight);
    }

    private static void drawGlyphs(Graphics graphics, Image strip, String text, int x, int y, int glyphWidth, int glyphHeight) {
        for(int i = 0; i < text.length(); i++) {
            // '/' takes glyph 10 and each digit its own value, so "12/40" uses glyphs 1, 2, 10, 4,
            // 0, each one glyphWidth further right.
            int glyph = text.charAt(i) == '/' ? 10 : text.charAt(i) - '0';
            drawPart(graphics, strip, glyph * glyphWidth, 0, glyphWidth, glyphHeight, x + i * glyphWidth, y);
        }
    }

    /**
     * Draws the part of the image at sx, sy, width by height, at x, y whatever the clip is, and
     * then puts the clip back.
     */
    static void drawPart(Graphics graphics, Image image, int sx, int sy, int width, int height, int x, int y) {
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        // The whole image is drawn shifted by sx, sy with anchor 20, top left, and the clip to the
        // target rectangle shows only that section.
        graphics.setClip(x, y, width, height);
        graphics.drawImage(image, x - sx, y - sy, 20);
        // Restoring the clip leaves later drawing unaffected.
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Draws the volume page: nine bars, those below the current level filled.
     */
    public static void drawVolume(Graphics graphics, int x, int y) {
        graphics.setClip(0, 0, 240, 320);
        graphics.setColor(16777215);
        for(int i = 0; i < 9; i++) {
            if(i < currentLevel) {
                // Bar i sits 20 pixels right of the previous one and is 10 pixels taller, and all
                // bars end at y + 220. With level 3, bars 0 to 2 are filled.
                graphics.fillRect(x + 30 + i * 20, y + 200 - i * 10, 14, 20 + i * 10);
            } else {
                graphics.drawRect(x + 30 + i * 20, y + 200 - i * 10, 14, 20 + i * 10);
            }
        }
    }

    /**
     * The volume page's commit: the game's sound off (0) or on (1).
     */
    public static void switchSound(boolean commit, Game game, int on) {
        if(commit) {
            // on 0 mutes and any other value unmutes; without commit nothing changes.
            game.sound.setMuted(on == 0);
        }
    }
}
