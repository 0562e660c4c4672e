/*
 * Holds one game's state and its save format. The constructor starts a new game by rebuilding the
 * item catalogue and creating the leader and ten owned spirits. archive writes, in a fixed order,
 * silver, the party, every spirit's stats, bag and slots, the unlocked flags and every item count.
 * load reads the same order back into the existing objects, so the spirits, their array sizes and
 * the catalogue must match those that wrote the slot. The game loop drains events.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * What the game holds: the party, silver, the unlocked spirits, the posted events and message
 * boxes. A new one is a new game.
 */
public final class SaveData {
    /**
     * The leader at 0, then up to two companions from ownedPets.
     */
    public Vector activePets = new Vector();
    public Vector ownedPets = new Vector();
    public int silver = 500;
    /**
     * archive and load copy these bytes as they are. load fills the existing array, so its length
     * sets how many bytes are read.
     */
    public byte[] unlocked = {1, 1, 1, 1, 1, 1, 0, 1, 0, 0};
    /**
     * Set through Game.setBusy.
     */
    public boolean locked = false;
    public DialogQueue dialogQueue = new DialogQueue();
    public int selectedIndex = 0;
    /**
     * Posted events, each a String[], that the game loop has not run yet.
     */
    Vector events = new Vector();
    private Storage storage = null;

    public SaveData(Storage storage) {
        this.storage = storage;
        // The catalogue is rebuilt first, because the Spirit constructors look up their starting
        // equipment in it.
        ItemUtil.newGame();
        // Stats: level, exp, hp max, hp, mp max, mp, attack, defence, inner power, bone.
        this.activePets.addElement(new Spirit(0, "少侠", new int[] {5, 320, 120, 80, 60, 30, 20, 15, 10, 8}, new short[] {101, 111, 121, 131, 141}, new short[] {201, 211, 0, 0}));
        this.ownedPets.addElement(new Spirit(1, "青龙", new int[] {6, 150, 150, 170, 80, 80, 25, 20, 12, 10}, new short[] {101, 111}, new short[] {221, 0, 0, 0}));
        this.ownedPets.addElement(new Spirit(2, "白虎", new int[] {4, 50, 130, 100, 50, 20, 22, 12, 8, 9}, new short[] {}, new short[] {201, 0, 0, 0}));
        this.ownedPets.addElement(new Spirit(3, "朱雀", new int[] {8, 400, 110, 90, 100, 60, 18, 10, 20, 7}, new short[] {101, 111, 121}, new short[] {0, 0, 0, 0}));
        this.ownedPets.addElement(new Spirit(4, "玄武", new int[] {3, 20, 200, 120, 40, 40, 12, 30, 6, 12}, new short[] {101}, new short[] {211, 0, 0, 0}));
        this.ownedPets.addElement(new Spirit(5, "麒麟", new int[] {10, 900, 180, 180, 90, 45, 30, 25, 18, 15}, new short[] {102, 112}, new short[] {202, 0, 0, 0}));
        this.ownedPets.addElement(new Spirit(6, "凤凰", new int[] {7, 300, 140, 70, 120, 90, 24, 14, 22, 11}, new short[] {101}, new short[] {211, 221, 0, 0}));
        this.ownedPets.addElement(new Spirit(7, "貔貅", new int[] {9, 100, 160, 160, 70, 70, 28, 22, 15, 13}, new short[] {101}, new short[] {201, 0, 0, 0}));
        this.ownedPets.addElement(new Spirit(8, "狻猊", new int[] {2, 10, 100, 100, 30, 30, 10, 10, 5, 5}, new short[] {}, new short[] {0, 0, 0, 0}));
        this.ownedPets.addElement(new Spirit(9, "饕餮", new int[] {11, 500, 210, 210, 60, 60, 35, 18, 10, 16}, new short[] {102}, new short[] {202, 0, 0, 0}));
        this.ownedPets.addElement(new Spirit(10, "穷奇", new int[] {12, 800, 190, 190, 110, 110, 33, 21, 24, 14}, new short[] {102, 112}, new short[] {212, 0, 0, 0}));
        ((Spirit)this.ownedPets.elementAt(3)).noUse = true;
        // The same object goes into both lists, so archive finds an active companion again by
        // identity in ownedPets.
        this.activePets.addElement(this.ownedPets.elementAt(0));
    }

    /**
     * Queues an event for the game loop, at the front when first is set.
     */
    public final void postEvent(String[] args, boolean first) {
        // A first event runs before any that are already queued.
        if(first) {
            this.events.insertElementAt(args, 0);
        } else {
            this.events.addElement(args);
        }
    }

    /**
     * Writes all that the menu can change to the slot and answers whether it was written.
     */
    public final boolean archive(int slot, boolean hasStorage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(this.silver);
            // The count includes the leader, but only the companions follow, each written as its
            // index in ownedPets.
            out.writeInt(this.activePets.size());
            // Starts at 1 because the leader is not in ownedPets; a companion missing from
            // ownedPets would be written as -1.
            for(int i = 1; i < this.activePets.size(); i++) {
                out.writeInt(this.ownedPets.indexOf(this.activePets.elementAt(i)));
            }
            // i runs to ownedPets.size inclusive: 0 is the leader and i is owned spirit i - 1, so
            // ten owned spirits give eleven records. Each record is 40 ints of stats (10 by 4),
            // then the bag's 5 shorts and the slots' shorts.
            for(int i = 0; i <= this.ownedPets.size(); i++) {
                Spirit spirit = (Spirit)(i == 0 ? this.activePets.elementAt(0) : this.ownedPets.elementAt(i - 1));
                for(int stat = 0; stat < spirit.stats.length; stat++) {
                    for(int kind = 0; kind < spirit.stats[stat].length; kind++) {
                        out.writeInt(spirit.stats[stat][kind]);
                    }
                }
                for(int k = 0; k < spirit.bag.length; k++) {
                    out.writeShort(spirit.bag[k]);
                }
                for(int k = 0; k < spirit.slots.length; k++) {
                    out.writeShort(spirit.slots[k]);
                }
            }
            // The whole flag array is written, with no length before it.
            out.write(this.unlocked);
            for(int i = 0; i < ItemUtil.items.length; i++) {
                out.writeInt(ItemUtil.items[i].count);
            }
        } catch(Exception exception) {
            // Any write failure ends the save with false, and nothing is stored.
            return false;
        }
        // Without storage the bytes are built but not written, and the answer is false.
        return hasStorage && this.storage.write(slot, bytes.toByteArray());
    }

    public final boolean hasSlot(int slot) {
        // read answers null for a slot it cannot read, so a slot counts only when it yields data.
        return this.storage.read(slot) != null;
    }

    /**
     * Reads the slot back, into the places of the objects that archive wrote.
     */
    final void load(int slot) {
        // A missing slot gives null, and the stream constructor then throws outside the try, so
        // callers check hasSlot first.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(this.storage.read(slot)));
        try {
            this.silver = in.readInt();
            Object leader = this.activePets.elementAt(0);
            // The leader stays, and the companions are replaced from the stored indices.
            this.activePets.removeAllElements();
            this.activePets.addElement(leader);
            // The stored count includes the leader, so count - 1 indices follow: a count of 3
            // reads two.
            for(int i = in.readInt(); i > 1; i--) {
                this.activePets.addElement(this.ownedPets.elementAt(in.readInt()));
            }
            // Reads in archive's order, writing into the existing arrays.
            for(int i = 0; i <= this.ownedPets.size(); i++) {
                Spirit spirit = (Spirit)(i == 0 ? leader : this.ownedPets.elementAt(i - 1));
                for(int stat = 0; stat < spirit.stats.length; stat++) {
                    for(int kind = 0; kind < spirit.stats[stat].length; kind++) {
                        spirit.stats[stat][kind] = in.readInt();
                    }
                }
                for(int k = 0; k < spirit.bag.length; k++) {
                    spirit.bag[k] = in.readShort();
                }
                for(int k = 0; k < spirit.slots.length; k++) {
                    spirit.slots[k] = in.readShort();
                }
            }
            // readFully fills exactly unlocked.length bytes.
            in.readFully(this.unlocked);
            for(int i = 0; i < ItemUtil.items.length; i++) {
                ItemUtil.items[i].count = in.readInt();
            }
        } catch(Exception exception) {
            // A failure midway keeps the values read so far and leaves the rest as they were.
            System.out.println("读档出错");
        }
    }
}
