/*
 * Opens the record list directly with seven four-column rows and checks its scrolling, confirm and
 * close.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class RecordListTest extends MenuHarness {
    @Test
    public void recordListScrollsConfirmsAndCloses() throws Exception {
        String[][] rows = new String[7][];
        for(int i = 0; i < rows.length; i++) {
            rows[i] = new String[] {String.valueOf(i), "r" + i, "记录" + i, String.valueOf(i * 10)};
        }
        synchronized(game) {
            ((PetInventoryScreen)game.screen).showRecords(rows);
        }
        assertEquals(1, screen("state"));
        paint();
        press(DOWN, DOWN, DOWN, DOWN, DOWN);
        // cursorIndex is the visible row and scrollOffset the first row shown, so five DOWNs give
        // 4 and 1, which is list row 5.
        assertEquals(4, screen("cursorIndex"));
        assertEquals(1, screen("scrollOffset"));
        press(UP);
        assertEquals(3, screen("cursorIndex"));
        press(FIRE);
        // Confirming cursor 3 at offset 1 stores list row 4 in selectedIndex.
        assertEquals(4, data().selectedIndex);
        paint();
        press(SOFT_RIGHT);
        assertEquals(0, screen("state"));
        // Closing the list also empties its records.
        assertEquals(0, ((Vector)field("records")).size());
    }
}
