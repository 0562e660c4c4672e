/*
 * A catalogue entry: id, name, type and a data array that says what the item does, together with
 * the party's count, price and description.
 */
package unnamed;

/**
 * An item of the catalogue, with how many the party holds.
 */
public final class Item {
    public short id;
    public String name;
    /**
     * 0 to 7 the item page's list (0 restores hp and mp), 10 to 14 equipment, 20 to 29 skills, 30
     * key items.
     */
    public int type;
    /**
     * data[0] and data[1] a header (icon cell and 0). Type 0 restores hp by data[2] and mp by
     * data[3]. Equipment holds stat triples (stat id, value, kind) from data[2]; a skill holds its
     * mp cost at data[2] and its energy, shown negated, at data[3]. Upgradable items end with
     * required level, level, max level, next id (its own id at max level) and cost.
     */
    public short[] data;
    /**
     * The number the party holds; fillListFiltered lists only items whose count is above 0, and
     * archive saves it.
     */
    public int count;
    public int price;
    public String description;

    /**
     * id is narrowed to short, so it must stay within -32768 to 32767, as all catalogue ids do.
     */
    public Item(int id, String name, int type, short[] data, int count, int price, String description) {
        this.id = (short)id;
        this.name = name;
        this.type = type;
        this.data = data;
        this.count = count;
        this.price = price;
        this.description = description;
    }
}
