/*
 * Opens or creates the record store "save" once, in the constructor. write and read answer false
 * or null on any failure instead of throwing, and hasStorage tells whether the store opened.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * The phone's record store, opened at start. Record n holds save slot n.
 */
public final class Storage {
    public boolean hasStorage = false;
    RecordStore store = null;

    public Storage() {
        try {
            this.store = RecordStore.openRecordStore("save", true);
            this.hasStorage = true;
        } catch(Exception exception) {
            System.out.println("无法打开存储");
        }
    }

    /**
     * Writes the slot's record and answers whether it was written.
     */
    final boolean write(int slot, byte[] data) {
        try {
            // Record ids start at 1 and grow by one per add. Empty records are added until id slot
            // exists, so slot 2 in a new store adds records 1 and 2.
            while(this.store.getNextRecordID() <= slot) {
                this.store.addRecord(null, 0, 0);
            }
            // setRecord replaces the whole record, so a shorter save leaves none of the old bytes
            // behind.
            this.store.setRecord(slot, data, 0, data.length);
            return true;
        } catch(Exception exception) {
            return false;
        }
    }

    /**
     * The slot's record, or null when the slot holds no save.
     */
    final byte[] read(int slot) {
        try {
            return this.store.getRecord(slot);
        } catch(Exception exception) {
            // This covers a missing record and a store that never opened.
            return null;
        }
    }
}
