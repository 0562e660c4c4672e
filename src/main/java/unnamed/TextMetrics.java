/*
 * Measures the default font once, when the class loads: the width of one fixed wide character and
 * the line height.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Sizes of the font the menu draws with, the default font.
 */
public final class TextMetrics {
    public static final int charWidth = Font.getDefaultFont().charWidth('\u4E2D');
    public static final int lineHeight = Font.getDefaultFont().getHeight();
}
