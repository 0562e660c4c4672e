/*
 * Keeps the catalogue in one static array shared by the whole program. newGame replaces it with a
 * new game's counts, and each lookup is a linear search by id. fillList follows a given id array,
 * such as a bag or slot list, while fillListFiltered picks held items by type. SaveData writes and
 * reads the counts in this array's order, so the order of entries is part of the save format.
 */
package unnamed;

import java.util.Vector;

/**
 * The item catalogue and the inventory counts.
 */
public final class ItemUtil {
    static Item[] items = null;

    /**
     * The catalogue with a new game's counts.
     */
    static void newGame() {
        // Adding, removing or reordering entries changes the save layout. Worked example: item 101
        // holds one triple, attack (6) +10 under kind 3, then required level 1, level 1, max level
        // 3, next id 102 and cost 100. Skill 201 costs 10 mp, has energy -5, and then its five
        // upgrade entries.
        items = new Item[] {
            new Item(1, "金疮药", 0, new short[] {0, 0, 50, 0}, 3, 20, "常见的伤药，恢复五十点体力。"),
            new Item(2, "回气丹", 0, new short[] {1, 0, 0, 30}, 2, 30, "恢复三十点真气。"),
            new Item(3, "大还丹", 0, new short[] {2, 0, 100, 50}, 1, 80, "以百年人参和灵芝炼成的丹药，服下后体力恢复一百点，真气恢复五十点，是行走江湖必备的良药。"),
            new Item(4, "还魂散", 2, new short[] {3, 0, 40, 0}, 2, 15, "灵魂也能服用，恢复四十点体力。"),
            new Item(5, "铁矿石", 5, new short[] {4, 0, 0, 0}, 5, 10, "打造兵器的材料。"),
            new Item(6, "飞镖", 7, new short[] {5, 0, 0, 0}, 4, 12, "投掷用的暗器。"),
            new Item(7, "符纸", 3, new short[] {6, 0, 0, 0}, 1, 5, "画符用的黄纸。"),
            new Item(9, "藏宝图", 30, new short[] {7, 0, 0, 0}, 1, 0, "标着宝藏所在的地图。"),
            new Item(101, "铁剑", 10, new short[] {8, 0, 6, 10, 3, 1, 1, 3, 102, 100}, 6, 50, null),
            new Item(102, "钢剑", 10, new short[] {8, 0, 6, 20, 3, 5, 2, 3, 103, 200}, 3, 100, null),
            new Item(103, "玄铁剑", 10, new short[] {8, 0, 6, 35, 3, 12, 3, 3, 103, 0}, 0, 200, null),
            new Item(111, "布衣", 11, new short[] {9, 0, 2, 20, 3, 7, 5, 3, 1, 1, 2, 112, 150}, 3, 40, null),
            new Item(112, "皮甲", 11, new short[] {9, 0, 2, 40, 3, 7, 10, 3, 4, 2, 2, 112, 0}, 2, 90, null),
            new Item(121, "布帽", 12, new short[] {10, 0, 9, 3, 3, 1, 1, 1, 121, 0}, 2, 20, null),
            new Item(131, "草鞋", 13, new short[] {11, 0, 7, 2, 3, 1, 1, 2, 132, 80}, 1, 10, null),
            new Item(132, "布靴", 13, new short[] {11, 0, 7, 6, 3, 20, 2, 2, 132, 0}, 0, 60, null),
            new Item(141, "玉佩", 14, new short[] {12, 0, 8, 5, 3, 1, 1, 2, 142, 9999}, 1, 100, null),
            new Item(142, "灵玉", 14, new short[] {12, 0, 8, 12, 3, 3, 2, 2, 142, 0}, 0, 500, null),
            new Item(201, "火球术", 20, new short[] {13, 0, 10, -5, 1, 1, 2, 202, 120}, 0, 0, null),
            new Item(202, "烈焰术", 20, new short[] {13, 0, 15, -8, 5, 2, 2, 202, 0}, 0, 0, null),
            new Item(211, "冰箭", 21, new short[] {14, 0, 8, -4, 1, 1, 2, 212, 300}, 0, 0, null),
            new Item(212, "寒冰箭", 21, new short[] {14, 0, 12, -6, 8, 2, 2, 212, 0}, 0, 0, null),
            new Item(221, "风刃", 22, new short[] {14, 0, 6, -3, 1, 1, 2, 222, 60}, 0, 0, null),
            new Item(222, "旋风刃", 22, new short[] {14, 0, 9, -5, 3, 2, 2, 222, 0}, 0, 0, null)
        };
    }

    /**
     * The catalogue's item with this id, or null when there is none.
     */
    public static Item findItem(short id) {
        // items is null until newGame has run. With duplicate ids the first entry would win.
        for(int i = 0; i < items.length; i++) {
            if(items[i].id == id) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Refills the list with the items of ids from index start up to the first 0.
     */
    public static void fillList(short[] ids, Vector list, int start) {
        list.removeAllElements();
        // Stops at the first 0 or at the array end, and skips ids missing from the catalogue. For
        // example, slots {201, 211, 0, 0} from 0 give items 201 and 211.
        for(int i = start; i < ids.length && ids[i] != 0; i++) {
            Item item = findItem(ids[i]);
            if(item != null) {
                list.addElement(item);
            }
        }
    }

    /**
     * Refills the list, in catalogue order, with the held items whose type is one of types from
     * index start.
     */
    public static void fillListFiltered(short[] types, Vector list, int start) {
        list.removeAllElements();
        for(int i = 0; i < items.length; i++) {
            // An item is added once for each matching entry of types, so a repeated type lists its
            // items twice.
            for(int k = start; k < types.length; k++) {
                if(items[i].count > 0 && items[i].type == types[k]) {
                    list.addElement(items[i]);
                }
            }
        }
    }

    public static void changeCount(short id, int delta) {
        // delta may be negative and no bound is applied. An id missing from the catalogue makes
        // findItem answer null, and this call throws.
        findItem(id).count += delta;
    }
}
