/*
 * Drives the binding page, opened from the third tab, with key presses and checks which owned
 * spirits end up in the companion slots of activePets, whether by replacing or appending, and that
 * refusals leave the slots alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BindingTest extends MenuHarness {
    @Test
    public void bindsSpiritsToBothCompanionSlots() throws Exception {
        press(DOWN, DOWN, FIRE, FIRE, DOWN, FIRE);
        assertEquals("灵魂绑定成功！", message());
        assertEquals(2, data().activePets.size());
        assertSame(owned(1), data().activePets.elementAt(1));
        // The first FIRE closes the success box. The rest pick the next slot and a spirit further
        // down the list, which is appended as element 2.
        press(FIRE, DOWN, FIRE, DOWN, DOWN, FIRE);
        assertEquals(3, data().activePets.size());
        assertSame(owned(2), data().activePets.elementAt(2));
        // Binding to an occupied slot replaces its spirit, so the size stays 3.
        press(FIRE, DOWN, FIRE, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals(3, data().activePets.size());
        assertSame(owned(1), data().activePets.elementAt(1));
        assertSame(owned(4), data().activePets.elementAt(2));
        press(FIRE, FIRE, DOWN, DOWN, DOWN, FIRE);
        assertSame(owned(3), data().activePets.elementAt(1));
        assertSame(owned(4), data().activePets.elementAt(2));
        paint();
    }

    @Test
    public void secondSlotWithTheLeaderAloneAppends() throws Exception {
        // With only the leader left, a spirit bound to the second slot row goes in at index 1
        // rather than 2.
        data().activePets.removeElementAt(1);
        press(DOWN, DOWN, FIRE, DOWN, FIRE, DOWN, DOWN, FIRE);
        assertEquals(2, data().activePets.size());
        assertSame(owned(2), data().activePets.elementAt(1));
        paint();
    }

    @Test
    public void refusesLockedAndBoundSpirits() throws Exception {
        press(DOWN, DOWN, FIRE, FIRE, FIRE);
        assertEquals("灵魂已绑定！", message());
        press(FIRE, UP, UP, FIRE);
        assertEquals("灵魂尚未开启！", message());
        assertEquals(2, data().activePets.size());
        // pendingSlot still holds 0 from the slot picked before the refusals.
        assertEquals(0, screen("pendingSlot"));
    }
}
