/*
 * Walks every page and sub page, painting each one and checking by pixel color that text appears
 * in the box its layout gives it. The bare paint calls only check that painting does not throw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PaintTest extends MenuHarness {
    /**
     * Paints the page and checks that its layout's text box shows text.
     */
    private static void showsText(int x, int y, int width, int height) {
        assertTrue(lightIn(paint(), x, y, width, height));
    }

    @Test
    public void everyPageShowsItsTextWhereItsLayoutPutsIt() throws Exception {
        paint();
        press(DOWN, FIRE);
        showsText(30, 126, 96, 100);
        press(FIRE);
        showsText(134, 128, 100, 15);
        press(SOFT_RIGHT, RIGHT);
        showsText(30, 126, 96, 100);
        press(SOFT_RIGHT, DOWN, FIRE);
        showsText(120, 30, 100, 15);
        press(FIRE);
        showsText(120, 30, 100, 15);
        press(SOFT_RIGHT, RIGHT, FIRE, FIRE);
        showsText(30, 116, 96, 100);
        press(SOFT_RIGHT, SOFT_RIGHT, RIGHT, FIRE);
        showsText(30, 116, 96, 100);
        press(SOFT_RIGHT, SOFT_RIGHT, DOWN, FIRE);
        // This page fills two boxes, and both are checked.
        showsText(30, 110, 200, 100);
        showsText(20, 220, 200, 40);
        press(RIGHT);
        showsText(30, 110, 200, 100);
        press(RIGHT);
        showsText(30, 110, 200, 20);
        press(SOFT_RIGHT, DOWN, FIRE);
        paint();
        press(DOWN, DOWN, FIRE);
        paint();
        press(SOFT_RIGHT, DOWN, FIRE);
        showsText(0, 150, 240, 30);
    }

    @Test
    public void onlyALongDescriptionScrolls() throws Exception {
        press(DOWN, DOWN, DOWN, FIRE);
        paint();
        // The first item's description does not scroll; the third's, two rows down, advances one
        // step per paint.
        assertEquals(0, screen("textScroll"));
        press(DOWN, DOWN);
        // The game's lock is held across the read and the paint, so other code that locks game
        // cannot change textScroll in between, and the step seen comes from this one paint.
        synchronized(game) {
            int before = screen("textScroll");
            paint();
            assertEquals(before + 1, screen("textScroll"));
        }
    }
}
