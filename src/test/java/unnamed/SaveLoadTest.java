/*
 * Checks saving and loading from the last tab. A load with no save is refused, a save followed by
 * a load undoes changes to silver, slots, bag, stats, item counts and unlocked flags, and a closed
 * or absent store gives its own message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveLoadTest extends MenuHarness {
    @Test
    public void loadBringsBackWhatWasSaved() throws Exception {
        press(UP, FIRE, DOWN, FIRE);
        assertEquals("无效存档！", message());
        press(FIRE, UP, FIRE);
        assertEquals("存档成功！", message());
        // Each change below touches a different part of the saved state, and each one is checked
        // as restored after the load.
        data().silver = 1;
        data().activePets.setElementAt(owned(4), 1);
        leader().bag[0] = 102;
        leader().setStat(0, 0, 9, true);
        owned(8).slots[0] = 0;
        ItemUtil.findItem((short)1).count = 0;
        data().unlocked[6] = 1;
        press(FIRE, DOWN, FIRE);
        assertEquals(0, screen("state"));
        assertEquals(500, data().silver);
        assertEquals(2, data().activePets.size());
        assertSame(owned(0), data().activePets.elementAt(1));
        assertEquals(101, leader().bag[0]);
        assertEquals(5, leader().getStat(0, 0));
        assertEquals(202, owned(8).slots[0]);
        assertEquals(3, ItemUtil.findItem((short)1).count);
        assertEquals(0, data().unlocked[6]);
    }

    @Test
    public void saveReportsAFailedWrite() throws Exception {
        game.storage.store.closeRecordStore();
        try {
            press(UP, FIRE, FIRE);
            assertEquals("存档失败！", message());
        } finally {
            // Reopened in finally so that the tests after this one, which share the emulator,
            // still have a store.
            game.storage.store = RecordStore.openRecordStore("save", true);
        }
    }

    @Test
    public void saveWithoutStorageIsRefused() throws Exception {
        game.storage.hasStorage = false;
        try {
            press(UP, FIRE, FIRE);
            assertEquals("无法存档！", message());
        } finally {
            // Restored in finally for the same reason.
            game.storage.hasStorage = true;
        }
    }
}
