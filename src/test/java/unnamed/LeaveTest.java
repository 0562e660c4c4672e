/*
 * Checks both ways to end the program from the tab row, confirming on tab 0 or pressing the right
 * soft key, by watching running() turn false.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LeaveTest extends MenuHarness {
    @Test
    public void confirmOnTabZeroEndsTheProgram() throws Exception {
        press(FIRE);
        assertFalse(running());
    }

    @Test
    public void rightSoftKeyOnTheTabRowEndsTheProgram() throws Exception {
        assertTrue(running());
        press(SOFT_RIGHT);
        assertFalse(running());
    }
}
