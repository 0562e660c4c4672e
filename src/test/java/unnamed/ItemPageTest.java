/*
 * Checks the item page on the fourth tab: using an item on a pet in activePets, the refusal box,
 * selling for silver, and how the list, cursor and scroll follow stock changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

public class ItemPageTest extends MenuHarness {
    private static Item item(int id) {
        return ItemUtil.findItem((short)id);
    }

    private static Vector list() throws Exception {
        return (Vector)field("itemList");
    }

    @Test
    public void usesAnItemOnTheChosenPet() throws Exception {
        // Uses item 3 on the leader, which takes its count to 0 and leaves 6 rows in the list.
        press(DOWN, DOWN, DOWN, FIRE, DOWN, DOWN, FIRE, FIRE);
        assertNull(message());
        assertEquals(140, leader().getStat(3, 0));
        assertEquals(60, leader().getStat(5, 0));
        assertEquals(0, item(3).count);
        assertEquals(6, list().size());
        press(SOFT_RIGHT, UP, UP, FIRE);
        assertEquals(item(1), list().elementAt(0));
        // Set to 100 so that the rise to 150 shows the second pet, chosen by RIGHT, took the
        // effect while the leader stays at 140.
        owned(0).setStat(3, 0, 100, true);
        press(RIGHT, FIRE);
        assertEquals(150, owned(0).getStat(3, 0));
        assertEquals(2, item(1).count);
        assertEquals(140, leader().getStat(3, 0));
    }

    @Test
    public void fullOrNoUsePetRefusesItems() throws Exception {
        press(DOWN, DOWN, DOWN, FIRE, FIRE, RIGHT, FIRE);
        assertEquals("无法使用！", message());
        press(FIRE, SOFT_RIGHT, DOWN, FIRE, FIRE);
        assertEquals("无法使用！", message());
        press(FIRE, SOFT_RIGHT, DOWN, FIRE, FIRE);
        assertEquals("无法使用！", message());
        // With stat 5 at 0, the same item is accepted and raises it to 50.
        owned(0).setStat(5, 0, 0, true);
        press(FIRE, FIRE);
        assertNull(message());
        assertEquals(50, owned(0).getStat(5, 0));
        // owned(3) refuses the first item but takes the one a row down, going from 120 to 160.
        data().activePets.setElementAt(owned(3), 1);
        press(SOFT_RIGHT, UP, UP, FIRE, FIRE);
        assertEquals("无法使用！", message());
        assertEquals(120, owned(3).getStat(3, 0));
        press(FIRE, SOFT_RIGHT, DOWN, DOWN, FIRE, FIRE);
        assertNull(message());
        assertEquals(160, owned(3).getStat(3, 0));
    }

    @Test
    public void sellsForHalfThePriceAndListsKeyItems() throws Exception {
        // Each sale of item 4 adds 7: silver goes 500 to 507, then 514 for the last one. Item 5
        // then moves up into row 3, where item 4 was.
        press(DOWN, DOWN, DOWN, FIRE, RIGHT, DOWN, DOWN, DOWN, FIRE);
        assertEquals(507, data().silver);
        assertEquals(1, item(4).count);
        press(FIRE);
        assertEquals(514, data().silver);
        assertEquals(6, list().size());
        assertEquals(item(5), list().elementAt(3));
        // RIGHT switches to the key item list, which holds only item 9.
        press(RIGHT);
        assertEquals(1, list().size());
        assertEquals(item(9), list().elementAt(0));
    }

    @Test
    public void saleOfTheLastRowScrollsBack() throws Exception {
        // cursorIndex is the visible row and scrollOffset the first row shown, so 4 and 2 mean
        // list row 6, the last of 7. Selling it out drops scrollOffset to 1, which keeps cursor 4
        // on the new last row, 5.
        press(DOWN, DOWN, DOWN, FIRE, RIGHT, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(4, screen("cursorIndex"));
        assertEquals(2, screen("scrollOffset"));
        press(FIRE);
        assertEquals(0, item(7).count);
        assertEquals(4, screen("cursorIndex"));
        assertEquals(1, screen("scrollOffset"));
    }
}
