/*
 * A party member's state. The constructor spreads the base stats into stats, putting the hp and mp
 * maxima under kind 3. It then equips the starting items through equip, which adds each item's
 * bonus triples and records its id in the bag place of its type. use applies a type 0 item's
 * restore, capped by the maxima.
 */
package unnamed;

/**
 * A spirit of the party: the leader or an owned one, with its stats, equipped items (bag) and
 * skills (slots).
 */
public final class Spirit {
    public int id;
    public String name;
    /**
     * Names its icon layout, /system/ani/3_<animKey>.sp2.
     */
    public String animKey;
    /**
     * Equipped item ids, one place for each equipment type 10 to 14, 0 where empty.
     */
    public short[] bag = new short[Renderer.bagSize];
    /**
     * Skill ids, the filled part ending at the first 0.
     */
    public short[] slots;
    /**
     * Set for a spirit that can use no item but type 2.
     */
    public boolean noUse = false;
    /**
     * Values by stat id (0 level, 1 exp, 2 hp max, 3 hp, 4 mp max, 5 mp, 6 attack, 7 defence, 8
     * inner power, 9 bone) and kind: 0 its own, 3 what its equipment adds. The hp and mp maxima
     * keep their whole value under kind 3.
     */
    int[][] stats = new int[10][4];

    /**
     * Takes the stats in stat id order and equips the given items.
     */
    public Spirit(int id, String name, int[] base, short[] equipment, short[] slots) {
        this.id = id;
        this.name = name;
        // The id as text, so id 4 uses layout 3_4.sp2.
        this.animKey = String.valueOf(id);
        this.slots = slots;
        for(int i = 0; i < base.length; i++) {
            // Stats 2 and 4 go under kind 3. Base {5, 320, 120, ...} sets level [0][0] = 5, exp
            // [1][0] = 320 and hp max [2][3] = 120.
            this.stats[i][i == 2 || i == 4 ? 3 : 0] = base[i];
        }
        for(int i = 0; i < equipment.length; i++) {
            // findItem answers null for an id missing from the catalogue, and equip then throws.
            this.equip(ItemUtil.findItem(equipment[i]), true);
        }
    }

    public final int getStat(int stat, int kind) {
        return this.stats[stat][kind];
    }

    /**
     * Sets the value, or adds it to the one there when absolute is not set.
     */
    public final void setStat(int stat, int kind, int value, boolean absolute) {
        // Relative use adds: attack [6][3] at 0 plus 10 gives 10.
        this.stats[stat][kind] = absolute ? value : this.stats[stat][kind] + value;
    }

    /**
     * Puts the item's stat bonuses on and its id in the bag place of its type, or takes both off.
     * The bonuses are triples (stat id, value, kind) from data[2] up to the five upgrade entries.
     */
    public final void equip(Item item, boolean on) {
        // The last five entries are the upgrade tail and are skipped. Item 101, length 10, runs
        // only k = 2, adding 10 to stat 6 kind 3. Item 111, length 13, runs k = 2 and 5.
        for(int k = 2; k < item.data.length - 5; k += 3) {
            this.setStat(item.data[k], item.data[k + 2], on ? item.data[k + 1] : -item.data[k + 1], false);
        }
        // Types 10 to 14 map to places 0 to 4, and any other type falls outside the bag and
        // throws. Taking an item off clears the place whatever it held.
        this.bag[item.type - 10] = on ? item.id : 0;
    }

    /**
     * Uses one item: hp rises by data[2] and mp by data[3], up to their maxima.
     */
    public final void use(Item item) {
        // hp (3, 0) rises by data[2] but stops at hp max (2, 3): 80 + 50 with a max of 120 gives
        // 120.
        this.setStat(3, 0, Math.min(this.getStat(3, 0) + item.data[2], this.getStat(2, 3)), true);
        this.setStat(5, 0, Math.min(this.getStat(5, 0) + item.data[3], this.getStat(4, 3)), true);
    }
}
