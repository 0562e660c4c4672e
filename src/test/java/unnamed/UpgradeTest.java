/*
 * Checks upgrades of the leader's and a spirit's bag and slot items: what each costs in silver,
 * the resulting item ids and stats, selectedItem after success or refusal, and the order in which
 * refusals are checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UpgradeTest extends MenuHarness {
    @Test
    public void leaderUpgradesBagAndSlotItems() throws Exception {
        press(DOWN, FIRE, FIRE, FIRE);
        assertEquals("升级成功！", message());
        // 500 to 400 is a cost of 100, and bag[0] goes from 101 to 102.
        assertEquals(400, data().silver);
        assertEquals(102, leader().bag[0]);
        assertEquals(20, leader().getStat(6, 3));
        assertEquals(ItemUtil.findItem((short)102), field("selectedItem"));
        press(FIRE, SOFT_RIGHT, DOWN, FIRE, FIRE);
        // The second upgrade costs 150, taking silver from 400 to 250, and moves bag[1] to 112
        // while raising three stats.
        assertEquals(250, data().silver);
        assertEquals(112, leader().bag[1]);
        assertEquals(160, leader().getStat(2, 3));
        assertEquals(80, leader().getStat(3, 0));
        assertEquals(30, leader().getStat(5, 0));
        press(FIRE, SOFT_RIGHT, RIGHT, FIRE, FIRE);
        assertEquals("升级成功！", message());
        // The slot item costs 120, taking silver from 250 to 130.
        assertEquals(130, data().silver);
        assertEquals(202, leader().slots[0]);
    }

    @Test
    public void leaderUpgradeRefusesInOrderMaxLevelThenLevelThenSilver() throws Exception {
        press(DOWN, FIRE, DOWN, DOWN, FIRE, FIRE);
        assertEquals("已达到最高等级！", message());
        assertNull(field("selectedItem"));
        press(FIRE, DOWN, FIRE, FIRE);
        assertEquals("等级不足！\\n需要20级", message());
        assertNull(field("selectedItem"));
        press(FIRE, DOWN, FIRE, FIRE);
        assertEquals("银两不足！", message());
        // The first two refusals leave selectedItem null, but the silver refusal has it set, so
        // the item is picked before silver is checked. Even so, silver and bag[4] stay unchanged.
        assertNotNull(field("selectedItem"));
        assertEquals(500, data().silver);
        assertEquals(141, leader().bag[4]);
    }

    @Test
    public void spiritUpgradesBagAndSlotItems() throws Exception {
        press(DOWN, DOWN, FIRE, RIGHT, FIRE, FIRE, FIRE);
        assertEquals("升级成功！", message());
        assertEquals(400, data().silver);
        assertEquals(102, owned(0).bag[0]);
        assertEquals(ItemUtil.findItem((short)102), field("selectedItem"));
        press(FIRE, SOFT_RIGHT, SOFT_RIGHT, RIGHT, FIRE, FIRE, FIRE);
        assertEquals("升级成功！", message());
        // The spirit's slot item costs 60, taking silver from 400 to 340 and turning 221 into 222.
        assertEquals(340, data().silver);
        assertEquals(222, owned(0).slots[0]);
    }

    @Test
    public void spiritUpgradeRefusals() throws Exception {
        press(DOWN, DOWN, FIRE, RIGHT, DOWN, FIRE);
        assertEquals("无可升级装备！", message());
        press(FIRE, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals("灵魂尚未开启！", message());
        press(FIRE, RIGHT, UP, UP, UP, UP, FIRE);
        assertEquals("无可升级法术！", message());
        press(FIRE, UP, FIRE, FIRE, FIRE);
        assertEquals("等级不足！\\n需要5级", message());
        press(FIRE, SOFT_RIGHT, UP, FIRE, FIRE);
        // One short of the 60 that a 221 slot item costs, so the money box appears and slots[0]
        // stays 221.
        data().silver = 59;
        press(FIRE);
        assertEquals("金钱不足！", message());
        assertNull(field("selectedItem"));
        assertEquals(221, owned(0).slots[0]);
    }
}
