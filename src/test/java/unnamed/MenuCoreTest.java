/*
 * Checks tab wrapping and page switching through the screen's state field, the exit prompt that
 * can start over with a new SaveData, the message box that swallows the key closing it, and that a
 * busy game ignores keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuCoreTest extends MenuHarness {
    @Test
    public void tabRowWrapsAndOpensEachPageUntilBackedOut() throws Exception {
        // UP from tab 0 wraps to 4, and DOWN from 4 wraps back to 0.
        press(UP);
        assertEquals(4, screen("tabIndex"));
        press(DOWN);
        assertEquals(0, screen("tabIndex"));
        for(int tab = 1; tab <= 4; tab++) {
            press(DOWN, FIRE);
            // Tab n opens state n + 1; for example, tab 2 gives 3.
            assertEquals(tab + 1, screen("state"));
            press(SOFT_RIGHT);
            assertEquals(0, screen("state"));
        }
        press(DOWN, DOWN, SOFT_LEFT);
        assertEquals(3, screen("state"));
        // Here SOFT_RIGHT first clears the picked slot to -1 and stays on the page. Only a second
        // SOFT_RIGHT returns to the tab row.
        press(FIRE, SOFT_RIGHT);
        assertEquals(-1, screen("pendingSlot"));
        assertEquals(3, screen("state"));
        press(SOFT_RIGHT);
        assertEquals(0, screen("state"));
    }

    @Test
    public void exitPromptReturnsOrStartsAfresh() throws Exception {
        SaveData before = data();
        before.silver = 1;
        press(UP, FIRE, UP, FIRE);
        assertEquals(10, screen("state"));
        press(SOFT_RIGHT);
        assertEquals(5, screen("state"));
        press(FIRE, SOFT_LEFT);
        // SOFT_LEFT swaps in a new SaveData, seen by silver back at 500.
        assertNotSame(before, data());
        assertEquals(500, data().silver);
        assertEquals(0, screen("state"));
    }

    @Test
    public void messageBoxHoldsTheKeysUntilClosed() throws Exception {
        data().postEvent(new String[] {"info", "甲\\n乙"}, false);
        settle();
        assertEquals("甲\\n乙", message());
        // The two-line text lights the band from y 150, which the one-line box later leaves dark.
        assertTrue(lightIn(paint(), 21, 150, 198, 14));
        // This DOWN only closes the box; tabIndex moves on the next one.
        press(DOWN);
        assertNull(message());
        assertEquals(0, screen("tabIndex"));
        press(DOWN);
        assertEquals(1, screen("tabIndex"));
        data().postEvent(new String[] {"info", "甲"}, false);
        settle();
        assertFalse(lightIn(paint(), 21, 150, 198, 14));
    }

    @Test
    public void busyGameIgnoresKeys() throws Exception {
        game.setBusy(true);
        press(DOWN);
        assertEquals(0, screen("tabIndex"));
        game.setBusy(false);
        press(DOWN);
        assertEquals(1, screen("tabIndex"));
    }
}
