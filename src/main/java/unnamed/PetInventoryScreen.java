/*
 * A full-screen game menu whose pages show the party's pets, upgrade their items, use or sell
 * items, list records and offer save, load, volume and exit options. One main Animation supplies
 * the layout: its current action picks the page that paint draws, and its frame's anchor points
 * and clip rectangles place each element relative to originX and originY. handleKey runs a
 * separate state field and changes the main action alongside it, so the two must move together.
 * Shared fields such as cursorIndex, scrollOffset, mode, slotIndex, selectedItem and itemList
 * carry the selection between key presses and paints, while pets, silver and unlock flags live in
 * GameMain's saveData. loadResources must run before paint, updateAnimations or handleKey, and
 * releaseResources frees what it loaded.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The inherited game field is cast to GameMain wherever saveData, storage or reset is needed, so
 * this screen must be hosted by a GameMain or those casts throw ClassCastException.
 */
public final class PetInventoryScreen extends GameScreen {
    /**
     * Rows for the record page, each a String[] whose element 0 is parsed as an icon index and
     * whose elements 2 and 3 are drawn as label and value; showRecords fills it and key -7 on that
     * page empties it.
     */
    private Vector records = new Vector();
    /**
     * Page that handleKey dispatches on: 0 the five-row tab list, 1 the record list, 2 the
     * leader's item upgrades, 3 the owned-spirit page, 4 the item page, 5 the four-row system
     * menu, 6 the volume setting and 10 the exit prompt. paint dispatches on mainAnim's action
     * instead, which handleKey usually sets alongside this field; state 10 is drawn as an overlay
     * on top of whatever the action draws.
     */
    private byte state = 0;
    /**
     * Centre of the 240 by 320 canvas; every anchor point and clip rectangle taken from mainAnim
     * is an offset added to originX and originY.
     */
    private int originX = 120;
    private int originY = 160;
    /**
     * Highlighted row of a tab list, 0 to 4 on state 0 and 0 to 3 on state 5, both with
     * wraparound. The cursor sits at anchor tabIndex + 5, so tab 2 draws at anchor 7.
     */
    private int tabIndex = 0;
    /**
     * Selection index whose meaning follows the page: on state 3 it first picks one of two bind
     * slots (0 or 1) and then one of the ten owned spirits (0 to 9); on state 4 it indexes
     * activePets as the pet that receives an item.
     */
    private int slotIndex = 0;
    /**
     * Sub-page of the current state, switched with left and right: on state 2, 0 lists the
     * leader's bag and 1 its slots; on state 3, 0 binds spirits, 1 upgrades bag items and 2
     * upgrades slot entries; on state 4, 0 uses items, 1 sells them and 2 lists with the filter
     * {30} instead of {0 to 7}.
     */
    private int mode = 0;
    /**
     * Bind slot chosen on state 3 mode 0, either 0 or 1, or -1 while none is chosen; it also tells
     * paint whether to highlight the two slots or the ten owned spirits.
     */
    private int pendingSlot = -1;
    /**
     * scrollOffset is the list entry shown in the top row of the visible window and cursorIndex
     * the row within that window, so the chosen entry is scrollOffset + cursorIndex; with offset 3
     * and cursor 2, entry 5 is chosen.
     */
    private int scrollOffset = 0;
    private int cursorIndex = 0;
    /**
     * Item picked from the list. While it is null, keys move through the list; once set, the same
     * keys confirm an upgrade or a use, or pick the receiving pet, and -7 clears it.
     */
    private Item selectedItem = null;
    /**
     * Layout animation: its action selects the page paint draws, getX and getY of its current
     * frame give the anchor points, and getClipX, getClipY, getClipWidth and getClipHeight give
     * the list and description areas.
     */
    private Animation mainAnim = null;
    /**
     * Highlight drawn over the chosen bind slot or owned spirit on the spirit pages, and over the
     * receiving pet while an item is selected on the item page.
     */
    private Animation selectAnim = null;
    /**
     * Pointer drawn at the active tab, mode tab or list row on the pages that have one.
     */
    private Animation cursorAnim = null;
    /**
     * Portrait animations parallel to activePets: petAnims[i] belongs to activePets.elementAt(i),
     * so activePets may hold at most three entries, and binding a spirit reloads the matching
     * element.
     */
    private Animation[] petAnims = new Animation[3];
    /**
     * Portrait animations parallel to ownedPets by index, so ownedPets may hold at most ten
     * entries; paint skips null entries and spirits whose unlocked flag is zero.
     */
    private Animation[] spiritAnims = new Animation[10];
    /**
     * highRankAnim marks a spirit found at index 5 or later of ownedPets and lowRankAnim one at
     * index 0 to 4; this file applies that rule on every page that shows a badge.
     */
    private Animation highRankAnim = null;
    private Animation lowRankAnim = null;
    /**
     * Arrow drawn between the current and the next-level value on each upgrade detail row.
     */
    private Animation arrowAnim = null;
    /**
     * The HP, MP and EXP bar images are drawn with the clip narrowed to a width proportional to
     * current over maximum value; barEndImage and sliderImage are drawn unclipped first at the
     * same anchors.
     */
    private Image hpBarImage = null;
    private Image mpBarImage = null;
    private Image barEndImage = null;
    /**
     * Strip of 15 equal icons side by side; the record page clips to one cell and shifts the strip
     * so the icon a row names shows through.
     */
    private Image itemIconImage = null;
    private Image gaugeImage = null;
    private Image numberImage = null;
    private Image expBarImage = null;
    private Image sliderImage = null;
    /**
     * Items shown on the current list page; handleKey clears and refills it whenever the page,
     * mode or chosen spirit changes, and after each upgrade, use or sale.
     */
    private Vector itemList = null;
    /**
     * Owned spirit whose items are being upgraded on state 3 modes 1 and 2; null while the player
     * is still choosing the spirit, and -7 in the list step sets it back to null.
     */
    private Spirit upgradeTarget = null;
    /**
     * Vertical pixel offset of the description text on the item page; paint advances it by one per
     * frame when the text overflows its box, and key handlers set it to -20 so the text restarts
     * one row below the box top.
     */
    private int textScroll = 0;
    /**
     * Sound id passed to sound.play when the volume page turns playback back on.
     */
    private int lastSoundId = -1;

    /**
     * Creates the helper animations and images from fixed resource paths plus one portrait per
     * active and owned pet, and resets state, slotIndex and tabIndex so the screen opens on the
     * tab row.
     */
    public final void loadResources() {
        try {
            this.state = 0;
            this.slotIndex = 0;
            this.tabIndex = 0;
            this.mainAnim = new Animation("/system/ani/4.sp2", "/system/ani/4", true);
            this.selectAnim = new Animation("/system/ani/1.sp2", "/system/ani/1", true);
            this.cursorAnim = new Animation("/system/ani/2.sp2", "/system/ani/2", true);
            this.highRankAnim = new Animation("/system/ani/6.sp2", "/system/ani/6", true);
            this.lowRankAnim = new Animation("/system/ani/7.sp2", "/system/ani/7", true);
            this.arrowAnim = new Animation("/system/ani/8.sp2", "/system/ani/8", true);
            // Action 0 is the tab-row layout that paint's case 0 draws.
            this.mainAnim.setAction(0);
            this.hpBarImage = Image.createImage("/system/100.png");
            this.mpBarImage = Image.createImage("/system/101.png");
            this.gaugeImage = Image.createImage("/system/102.png");
            this.numberImage = Image.createImage("/system/13.png");
            this.itemIconImage = Image.createImage("/system/10.png");
            this.barEndImage = Image.createImage("/system/99.png");
            this.expBarImage = Image.createImage("/system/108.png");
            this.sliderImage = Image.createImage("/system/107.png");
            // Index i of activePets fills petAnims[i]; a fourth active pet would overrun the
            // three-element array and end loading through the catch below.
            for(int i = 0; i < ((GameMain)this.game).saveData.activePets.size(); i++) {
                String animKey = ((Spirit)((GameMain)this.game).saveData.activePets.elementAt(i)).animKey;
                // The portrait path is built from the spirit's animKey, so animKey "5" gives
                // "/system/ani/3_5.sp2"; portraits start in action 2, and the item page switches
                // the leader to action 1 while it is open.
                this.petAnims[i] = new Animation("/system/ani/3_" + animKey + ".sp2", "/system/ani/3_" + animKey, true);
                this.petAnims[i].setAction(2);
            }
            // Same for ownedPets into spiritAnims; more than ten owned spirits would overrun that
            // array.
            for(int i = 0; i < ((GameMain)this.game).saveData.ownedPets.size(); i++) {
                String animKey = ((Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(i)).animKey;
                this.spiritAnims[i] = new Animation("/system/ani/3_" + animKey + ".sp2", "/system/ani/3_" + animKey, true);
                this.spiritAnims[i].setAction(2);
            }
            // itemList starts empty; handleKey fills it when a list page opens.
            this.itemList = new Vector();
        } catch(Exception exception) {
            // Any exception, a missing resource included, stops loading at that point with no
            // report, so the fields not yet reached stay null.
            return;
        }
    }

    /**
     * Releases the six helper animations without null checks, so loadResources must have set each
     * of them, then drops the images and the list so they can be collected.
     */
    public final void releaseResources() {
        this.mainAnim.release();
        this.mainAnim = null;
        this.selectAnim.release();
        this.selectAnim = null;
        this.cursorAnim.release();
        this.cursorAnim = null;
        this.arrowAnim.release();
        this.arrowAnim = null;
        this.lowRankAnim.release();
        this.lowRankAnim = null;
        this.highRankAnim.release();
        this.highRankAnim = null;
        this.hpBarImage = null;
        this.mpBarImage = null;
        this.gaugeImage = null;
        this.numberImage = null;
        this.itemIconImage = null;
        this.barEndImage = null;
        this.expBarImage = null;
        this.sliderImage = null;
        this.itemList = null;
        try {
            // The portrait loops use the current sizes of activePets and ownedPets, which binding
            // may have changed since loading; null entries are skipped.
            for(int i = 0; i < ((GameMain)this.game).saveData.activePets.size(); i++) {
                if(this.petAnims[i] != null) {
                    this.petAnims[i].release();
                    this.petAnims[i] = null;
                }
            }
            for(int i = 0; i < ((GameMain)this.game).saveData.ownedPets.size(); i++) {
                if(this.spiritAnims[i] != null) {
                    this.spiritAnims[i].release();
                    this.spiritAnims[i] = null;
                }
            }
        } catch(Exception exception) {
            // A failure here only prints a message; the helper animations and images above are
            // already released by then.
            System.out.println("头像卸载出错");
        }
    }

    /**
     * Clears the whole screen to black, draws the page chosen by mainAnim's action, then draws the
     * exit prompt on top when state is 10.
     */
    public final void paint(Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        // mainAnim is drawn before anything else so the later elements lie over it; its current
        // frame also supplies every anchor used below, so the layout follows that frame.
        this.mainAnim.draw(graphics, this.originX, this.originY);
        Spirit spirit = null;
        // Actions: 0 tab row, 1 leader upgrades, 2 spirit binding, 3 spirit upgrades, 4 items, 5
        // system menu, 6 volume, 7 records.
        switch(this.mainAnim.getAction()) {
        case 0:
            // numberImage is cut into ten glyphs, so each is a tenth of its width. gaugeImage,
            // loaded from its own file, is cut into eleven.
            Renderer.drawNumber(graphics, this.numberImage, ((GameMain)this.game).saveData.silver, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 4), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 4), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
            // The tab cursor uses anchors 5 to 9, one per tab index.
            this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), this.tabIndex + 5), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), this.tabIndex + 5));
            // Only the pets after the leader are drawn here, pet k at anchor k - 1, so the second
            // and third active pets land on anchors 0 and 1.
            for(int k = 1; k < ((GameMain)this.game).saveData.activePets.size(); k++) {
                this.petAnims[k].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), k - 1), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), k - 1));
            }
            if(((GameMain)this.game).saveData.activePets.size() > 1) {
                Spirit secondPet = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(1);
                int ownedIndex;
                // position of the pet among the owned spirits
                for(ownedIndex = 0; ownedIndex < ((GameMain)this.game).saveData.ownedPets.size() && !secondPet.equals(((GameMain)this.game).saveData.ownedPets.elementAt(ownedIndex)); ownedIndex++) {
                }
                // ownedIndex > 4 selects the high-rank badge at anchor 2. A pet not found in
                // ownedPets ends the search with ownedIndex equal to ownedPets.size(), which
                // counts as high rank once more than four spirits are owned.
                if(ownedIndex > 4) {
                    this.highRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 2), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 2));
                } else {
                    this.lowRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 2), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 2));
                }
            }
            // The third active pet gets its badge at anchor 3 by the same rule.
            if(((GameMain)this.game).saveData.activePets.size() > 2) {
                Spirit thirdPet = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(2);
                int ownedIndex;
                for(ownedIndex = 0; ownedIndex < ((GameMain)this.game).saveData.ownedPets.size() && !thirdPet.equals(((GameMain)this.game).saveData.ownedPets.elementAt(ownedIndex)); ownedIndex++) {
                }
                if(ownedIndex > 4) {
                    this.highRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 3), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 3));
                } else {
                    this.lowRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 3), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 3));
                }
            }
            break;

        case 1: {
            // The leader is element 0 of activePets; this page reads it without a size check, so
            // activePets must not be empty.
            Spirit leader = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(0);
            // Maxima come from column 3 of getStat and current values from column 0, the same
            // pairing used on every page that shows bars.
            int maxHp = leader.getStat(2, 3);
            int hp = leader.getStat(3, 0);
            int maxMp = leader.getStat(4, 3);
            int mp = leader.getStat(5, 0);
            // Tables.expNeeded is indexed by the stat-0 value, which must be a valid index.
            int expNeeded = Tables.expNeeded[leader.getStat(0, 0)];
            int exp = leader.getStat(1, 0);
            // Bar widths scale the image width by the whole percentage: hp 37 of maxHp 80 gives
            // 3700 / 80 = 46 percent, and with a 60-pixel image 46 * 60 / 100 = 27 pixels. Each
            // maximum must be non-zero, or the division throws ArithmeticException.
            int hpWidth = hp * 100 / maxHp * this.hpBarImage.getWidth() / 100;
            int mpWidth = mp * 100 / maxMp * this.mpBarImage.getWidth() / 100;
            int expWidth = exp * 100 / expNeeded * this.expBarImage.getWidth() / 100;
            this.petAnims[0].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 0), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 0));
            // The other active pets sit at anchors 12 and 13, pet k at anchor k + 11.
            for(int k = 1; k < ((GameMain)this.game).saveData.activePets.size(); k++) {
                this.petAnims[k].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), k + 11), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), k + 11));
            }
            // Stat 0, drawn here with the gauge digits, is also the index into Tables.expNeeded
            // and the value checked against an upgrade's required level.
            Renderer.drawNumber(graphics, this.gaugeImage, leader.getStat(0, 0), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 1), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 1), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
            // The unclipped images at anchors 5, 6 and 7 are drawn first, then each bar image is
            // drawn at the same anchor with the clip narrowed to its computed width, so only the
            // filled part shows.
            graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 5), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 5), 20);
            graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 6), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 6), 20);
            graphics.drawImage(this.sliderImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 7), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 7), 20);
            graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 5), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 5), hpWidth, this.hpBarImage.getHeight());
            graphics.drawImage(this.hpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 5), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 5), 20);
            graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 6), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 6), mpWidth, this.mpBarImage.getHeight());
            graphics.drawImage(this.mpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 6), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 6), 20);
            graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 7), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 7), expWidth, this.expBarImage.getHeight());
            graphics.drawImage(this.expBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 7), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 7), 20);
            // drawBar draws the current and maximum value pairs with gauge glyphs at anchors 2, 3
            // and 4.
            Renderer.drawBar(graphics, this.gaugeImage, hp, maxHp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 2), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 2), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
            Renderer.drawBar(graphics, this.gaugeImage, mp, maxMp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 3), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 3), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
            Renderer.drawBar(graphics, this.gaugeImage, exp, expNeeded, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 4), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 4), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
            // Stats 6 to 9 are shown as the sum of columns 0 and 3, at anchors 8 to 11.
            Renderer.drawNumber(graphics, this.gaugeImage, leader.getStat(6, 0) + leader.getStat(6, 3), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 8), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 8), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
            Renderer.drawNumber(graphics, this.gaugeImage, leader.getStat(7, 0) + leader.getStat(7, 3), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 9), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 9), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
            Renderer.drawNumber(graphics, this.gaugeImage, leader.getStat(8, 0) + leader.getStat(8, 3), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 10), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 10), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
            Renderer.drawNumber(graphics, this.gaugeImage, leader.getStat(9, 0) + leader.getStat(9, 3), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 11), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 11), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
            // Silver uses the ten-glyph number image at anchor 26 on this page.
            Renderer.drawNumber(graphics, this.numberImage, ((GameMain)this.game).saveData.silver, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 26), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 26), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
            // Badges for the second and third active pets use anchors 14 and 15 on this page, with
            // the same ownedPets index rule as the tab row.
            if(((GameMain)this.game).saveData.activePets.size() > 1) {
                Spirit secondPet = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(1);
                int ownedIndex;
                for(ownedIndex = 0; ownedIndex < ((GameMain)this.game).saveData.ownedPets.size() && !secondPet.equals(((GameMain)this.game).saveData.ownedPets.elementAt(ownedIndex)); ownedIndex++) {
                }
                if(ownedIndex > 4) {
                    this.highRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 14), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 14));
                } else {
                    this.lowRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 14), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 14));
                }
            }
            if(((GameMain)this.game).saveData.activePets.size() > 2) {
                Spirit thirdPet = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(2);
                int ownedIndex;
                for(ownedIndex = 0; ownedIndex < ((GameMain)this.game).saveData.ownedPets.size() && !thirdPet.equals(((GameMain)this.game).saveData.ownedPets.elementAt(ownedIndex)); ownedIndex++) {
                }
                if(ownedIndex > 4) {
                    this.highRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 15), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 15));
                } else {
                    this.lowRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 15), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 15));
                }
            }
            // The mode cursor sits at anchor 16 for the bag list and 17 for the slot list.
            this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 16 + this.mode), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 16 + this.mode));
            // With an empty list nothing more is drawn; the detail code below reads the entry
            // under the cursor and needs at least one.
            if(this.itemList.size() == 0) {
                break;
            }
            // Clip rectangle 0 of the frame is the list area; names are drawn 20 pixels apart and
            // the clip hides rows past its bottom.
            int listX = this.originX + this.mainAnim.getClipX(this.mainAnim.getFrame(), 0);
            int listY = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
            int listWidth = this.mainAnim.getClipWidth(this.mainAnim.getFrame(), 0);
            int listHeight = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0);
            graphics.setColor(16777215);
            graphics.setClip(listX, listY, listWidth, listHeight);
            // Drawing starts at scrollOffset and stops at the list end or at the first null entry;
            // no row limit is applied here because the clip does the cutting.
            for(int row = this.scrollOffset; row < this.itemList.size() && this.itemList.elementAt(row) != null; row++) {
                graphics.drawString(((Item)this.itemList.elementAt(row)).name, listX, listY, 20);
                listY += 20;
            }

            // The full-screen clip is restored before the cursor and details, which lie outside
            // the list area.
            graphics.setClip(0, 0, 240, 320);
            int listTop = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
            if(this.selectedItem == null) {
                // The row cursor shows only while nothing is selected; it sits 10 pixels into row
                // cursorIndex, so row 2 is drawn at listTop + 50.
                this.cursorAnim.draw(graphics, listX, listTop + this.cursorIndex * 20 + 10);
            }
            // The entry under the cursor supplies the details. Its last four data entries hold
            // level, maxLevel, the id of the next-level item and the upgrade cost, and the
            // required level is read from the next-level item's data at length - 5.
            Item item = (Item)this.itemList.elementAt(this.cursorIndex + this.scrollOffset);
            short requiredLevel = ItemUtil.findItem(item.data[item.data.length - 2]).data[ItemUtil.findItem(item.data[item.data.length - 2]).data.length - 5];
            short level = item.data[item.data.length - 4];
            short maxLevel = item.data[item.data.length - 3];
            short nextId = item.data[item.data.length - 2];
            short cost = item.data[item.data.length - 1];
            // Next-level name at anchor 19, level/maxLevel as text at 20, required level at 27 and
            // cost at 25; anchor 24 is Graphics.TOP | RIGHT, so those two numbers end at their
            // anchor.
            graphics.drawString(ItemUtil.findItem(nextId).name, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 19), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 19), 20);
            graphics.drawString(new StringBuffer().append(level).append("/").append(maxLevel).toString(), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 20), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 20), 20);
            Renderer.drawNumber(graphics, this.numberImage, requiredLevel, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 27), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 27), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
            Renderer.drawNumber(graphics, this.numberImage, cost, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 25), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 25), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
            // While an item is selected the cursor moves to anchor 18 to mark the confirm step.
            if(this.selectedItem != null) {
                this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 18), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 18));
            }
            // Types 20 to 29 show two rows from data[2] and data[3], the second negated; types 10
            // to 19 show stat triples; other types get no detail rows.
            if(item.type >= 20 && item.type < 30) {
                // Rows are filled into arrays preset to -1 and the drawing loop stops at the first
                // -1, so unused entries draw nothing and a shown value of exactly -1 would also
                // end the rows.
                int[] values = {
                    -1, -1, -1, -1
                };
                int[] nextValues = {
                    -1, -1, -1, -1
                };
                String[] labels = {
                    "\u6D88\u8017", "\u80FD\u91CF" // 消耗 能量
                };
                values[0] = item.data[2];
                // Each next-level value is read from the same data position of the item named by
                // the next id.
                nextValues[0] = ItemUtil.findItem(item.data[item.data.length - 2]).data[2];
                values[1] = -item.data[3];
                nextValues[1] = -ItemUtil.findItem(item.data[item.data.length - 2]).data[3];
                for(int k = 0; k < values.length && values[k] != -1; k++) {
                    graphics.drawString(labels[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 21), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 21) + k * 20, 20);
                    Renderer.drawNumber(graphics, this.numberImage, values[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 22), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 22) + k * 20, this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
                    this.arrowAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 23), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 23) + k * 20);
                    Renderer.drawNumber(graphics, this.numberImage, nextValues[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 24), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 24) + k * 20, this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
                }
            } else if(item.type >= 10 && item.type < 20) {
                int[] values = {
                    -1, -1, -1, -1, -1, -1
                };
                int[] nextValues = {
                    -1, -1, -1, -1, -1, -1
                };
                int[] statIds = {
                    -1, -1, -1, -1, -1, -1
                };
                String[] labels = {
                    "", "", "\u4F53\u529B", "", "\u771F\u6C14", "", "\u653B\u51FB", "\u9632\u5FA1", "\u5185\u529B", "\u6839\u9AA8"//体力 真气  攻击 防御 内力 根骨
                };
                // Triples of stat id, value and a third entry start at index 2, and the last five
                // entries form the trailer, so length - 7 covers the triples. For length 13, limit
                // is 6 and k takes 0 and 3: stat ids data[2] and data[5], values data[3] and
                // data[6]. At most six triples fit the arrays.
                int limit = item.data.length - 7;
                for(int k = 0; k < limit; k += 3) {
                    statIds[k / 3] = item.data[k + 2];
                    values[k / 3] = item.data[k + 3];
                    nextValues[k / 3] = ItemUtil.findItem(item.data[item.data.length - 2]).data[k + 3];
                }
                // Each row shows the label, the current value, an arrow, then the next-level value,
                // 20 pixels apart.
                for(int k = 0; k < values.length && values[k] != -1; k++) {
                    // The stat id indexes labels, so it must lie from 0 to 9; ids 2, 4, 6, 7, 8
                    // and 9 have text and the others draw an empty label.
                    graphics.drawString(labels[statIds[k]], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 21), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 21) + k * 20, 20);
                    Renderer.drawNumber(graphics, this.numberImage, values[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 22), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 22) + k * 20, this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
                    this.arrowAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 23), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 23) + k * 20);
                    Renderer.drawNumber(graphics, this.numberImage, nextValues[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 24), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 24) + k * 20, this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
                }
            }
            break;
        }

        // Spirit-binding page. Before a bind slot is chosen (pendingSlot -1) the highlight is on
        // slot anchors 1 and 2 and the details show the active pet in that slot; afterwards it
        // moves over the owned spirits at anchors 16 to 25 and the details follow the highlighted
        // spirit.
        case 2:
            this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 0), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 0));
            if(this.pendingSlot == -1) {
                this.selectAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 1 + this.slotIndex), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 1 + this.slotIndex));
                // Slot 0 shows activePets[1] and slot 1 activePets[2]; an empty slot leaves spirit
                // null and no details are drawn.
                if(1 + this.slotIndex < ((GameMain)this.game).saveData.activePets.size()) {
                    spirit = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(1 + this.slotIndex);
                }
            }
            if(this.pendingSlot != -1) {
                this.selectAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 16 + this.slotIndex), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 16 + this.slotIndex));
                if(this.slotIndex < ((GameMain)this.game).saveData.ownedPets.size()) {
                    spirit = (Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex);
                }
            }
            // Active pets after the leader are drawn at anchors 1 and 2, matching the slot
            // highlight.
            for(int k = 1; k < ((GameMain)this.game).saveData.activePets.size(); k++) {
                this.petAnims[k].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), k), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), k));
            }
            Renderer.drawNumber(graphics, this.numberImage, ((GameMain)this.game).saveData.silver, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 27), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 27), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
            // An owned spirit is drawn only when its unlocked flag is non-zero and its portrait
            // was loaded; spirit k uses anchor k + 16.
            for(int k = 0; k < this.spiritAnims.length; k++) {
                if(((GameMain)this.game).saveData.unlocked[k] != 0 && this.spiritAnims[k] != null) {
                    this.spiritAnims[k].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), k + 16), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), k + 16));
                }
            }
            // Details need a spirit and a non-zero unlocked flag at slotIndex; the bars, level and
            // stats follow the same scheme as the leader page at anchors 4 to 14.
            if(spirit != null && ((GameMain)this.game).saveData.unlocked[this.slotIndex] != 0) {
                int maxHp = spirit.getStat(2, 3);
                int hp = spirit.getStat(3, 0);
                int maxMp = spirit.getStat(4, 3);
                int mp = spirit.getStat(5, 0);
                int expNeeded = Tables.expNeeded[spirit.getStat(0, 0)];
                int exp = spirit.getStat(1, 0);
                int hpWidth = hp * 100 / maxHp * this.hpBarImage.getWidth() / 100;
                int mpWidth = mp * 100 / maxMp * this.mpBarImage.getWidth() / 100;
                int expWidth = exp * 100 / expNeeded * this.expBarImage.getWidth() / 100;
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(16777215);
                // The name is drawn once across at anchor 3 and once downwards at anchor 26, one
                // character every 20 pixels.
                graphics.drawString(spirit.name, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 3), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 3), 20);
                for(int k = 0; k < spirit.name.length(); k++) {
                    // 文字宽度减半（垂直排列）
                    graphics.drawChar(spirit.name.charAt(k), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 26) - TextMetrics.charWidth / 2, this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 26) + k * 20, 20);
                }

                Renderer.drawNumber(graphics, this.gaugeImage, spirit.getStat(0, 0), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 4), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 4), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
                graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 8), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 8), 20);
                graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 9), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 9), 20);
                graphics.drawImage(this.sliderImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 10), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 10), 20);
                graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 8), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 8), hpWidth, this.hpBarImage.getHeight());
                graphics.drawImage(this.hpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 8), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 8), 20);
                graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 9), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 9), mpWidth, this.mpBarImage.getHeight());
                graphics.drawImage(this.mpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 9), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 9), 20);
                graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 10), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 10), expWidth, this.expBarImage.getHeight());
                graphics.drawImage(this.expBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 10), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 10), 20);
                Renderer.drawBar(graphics, this.gaugeImage, hp, maxHp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 5), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 5), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
                Renderer.drawBar(graphics, this.gaugeImage, mp, maxMp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 6), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 6), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
                Renderer.drawBar(graphics, this.gaugeImage, exp, expNeeded, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 7), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 7), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
                Renderer.drawNumber(graphics, this.gaugeImage, spirit.getStat(6, 0) + spirit.getStat(6, 3), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 11), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 11), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
                Renderer.drawNumber(graphics, this.gaugeImage, spirit.getStat(7, 0) + spirit.getStat(7, 3), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 12), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 12), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
                Renderer.drawNumber(graphics, this.gaugeImage, spirit.getStat(8, 0) + spirit.getStat(8, 3), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 13), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 13), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
                Renderer.drawNumber(graphics, this.gaugeImage, spirit.getStat(9, 0) + spirit.getStat(9, 3), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 14), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 14), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight(), 20);
                // Rank badge at anchor 15, chosen by the spirit's position in ownedPets as on the
                // tab row.
                int ownedIndex;
                for(ownedIndex = 0; ownedIndex < ((GameMain)this.game).saveData.ownedPets.size() && !spirit.equals(((GameMain)this.game).saveData.ownedPets.elementAt(ownedIndex)); ownedIndex++) {
                }
                if(ownedIndex > 4) {
                    this.highRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 15), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 15));
                } else {
                    this.lowRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 15), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 15));
                }
            }
            break;

        // Spirit-upgrade page, reached from the binding page with left or right. The highlight
        // walks the owned spirits at anchors 4 to 13 and the mode cursor sits at anchor 0 for mode
        // 1 and at anchor 1 for mode 2.
        case 3:
            this.selectAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 4 + this.slotIndex), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 4 + this.slotIndex));
            Renderer.drawNumber(graphics, this.numberImage, ((GameMain)this.game).saveData.silver, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 22), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 22), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
            // The highlighted owned spirit; a slotIndex past the end of ownedPets leaves spirit
            // null and skips the details.
            if(this.slotIndex < ((GameMain)this.game).saveData.ownedPets.size()) {
                spirit = (Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex);
            }
            if(this.mode == 1) {
                this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 0), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 0));
            } else if(this.mode == 2) {
                this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 1), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 1));
            }
            for(int k = 0; k < this.spiritAnims.length; k++) {
                if(((GameMain)this.game).saveData.unlocked[k] != 0 && this.spiritAnims[k] != null) {
                    this.spiritAnims[k].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), k + 4), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), k + 4));
                }
            }

            // Only an unlocked spirit shows its vertical name at anchor 3, its badge at 2 and,
            // once upgradeTarget is set, its item list and the details at anchors 14 to 23.
            if(spirit != null && ((GameMain)this.game).saveData.unlocked[this.slotIndex] != 0) {
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(16777215);
                for(int k = 0; k < spirit.name.length(); k++) {
                    // 文字宽度减半（垂直排列）
                    graphics.drawChar(spirit.name.charAt(k), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 3) - TextMetrics.charWidth / 2, this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 3) + k * 20, 20);
                }

                int ownedIndex;
                for(ownedIndex = 0; ownedIndex < ((GameMain)this.game).saveData.ownedPets.size() && !spirit.equals(((GameMain)this.game).saveData.ownedPets.elementAt(ownedIndex)); ownedIndex++) {
                }
                if(ownedIndex > 4) {
                    this.highRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 2), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 2));
                } else {
                    this.lowRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 2), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 2));
                }
                // Mode 1 draws the stat-triple layout used for types 10 to 19 on the leader page
                // and mode 2 the two-row layout used for types 20 to 29, here without checking the
                // item type.
                if(this.mode == 1) {
                    if(this.upgradeTarget == null) {
                        // break leaves the whole switch, so with no target or an empty list only
                        // the spirit, its name and its badge remain.
                        break;
                    }
                    if(this.itemList.size() == 0) {
                        break;
                    }
                    int listX = this.originX + this.mainAnim.getClipX(this.mainAnim.getFrame(), 0);
                    int listY = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
                    int listWidth = this.mainAnim.getClipWidth(this.mainAnim.getFrame(), 0);
                    int listHeight = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0);
                    graphics.setColor(16777215);
                    graphics.setClip(listX, listY, listWidth, listHeight);
                    for(int row = this.scrollOffset; row < this.itemList.size() && this.itemList.elementAt(row) != null; row++) {
                        graphics.drawString(((Item)this.itemList.elementAt(row)).name, listX, listY, 20);
                        listY += 20;
                    }

                    graphics.setClip(0, 0, 240, 320);
                    int listTop = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
                    if(this.selectedItem == null) {
                        this.cursorAnim.draw(graphics, listX, listTop + this.cursorIndex * 20 + 10);
                    }
                    Item item = (Item)this.itemList.elementAt(this.cursorIndex + this.scrollOffset);
                    short requiredLevel = ItemUtil.findItem(item.data[item.data.length - 2]).data[ItemUtil.findItem(item.data[item.data.length - 2]).data.length - 5];
                    short level = item.data[item.data.length - 4];
                    short maxLevel = item.data[item.data.length - 3];
                    short nextId = item.data[item.data.length - 2];
                    short cost = item.data[item.data.length - 1];
                    graphics.drawString(ItemUtil.findItem(nextId).name, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 14), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 14), 20);
                    graphics.drawString(new StringBuffer().append(level).append("/").append(maxLevel).toString(), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 15), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 15), 20);
                    Renderer.drawNumber(graphics, this.numberImage, requiredLevel, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 23), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 23), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
                    Renderer.drawNumber(graphics, this.numberImage, cost, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 21), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 21), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
                    int[] values = {
                        -1, -1, -1, -1, -1, -1
                    };
                    int[] nextValues = {
                        -1, -1, -1, -1, -1, -1
                    };
                    int[] statIds = {
                        -1, -1, -1, -1, -1, -1
                    };
                    String[] labels = {
                        "", "", "\u4F53\u529B", "", "\u771F\u6C14", "", "\u653B\u51FB", "\u9632\u5FA1", "\u5185\u529B", "\u6839\u9AA8"//体力 真气  攻击 防御 内力 根骨
                    };
                    int limit = item.data.length - 7;
                    for(int k = 0; k < limit; k += 3) {
                        statIds[k / 3] = item.data[k + 2];
                        values[k / 3] = item.data[k + 3];
                        nextValues[k / 3] = ItemUtil.findItem(item.data[item.data.length - 2]).data[k + 3];
                    }
                    for(int k = 0; k < values.length && values[k] != -1; k++) {
                        graphics.drawString(labels[statIds[k]], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 16), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 16) + k * 20, 20);
                        Renderer.drawNumber(graphics, this.numberImage, values[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 17), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 17) + k * 20, this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
                        this.arrowAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 18), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 18) + k * 20);
                        Renderer.drawNumber(graphics, this.numberImage, nextValues[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 19), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 19) + k * 20, this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
                    }
                    if(this.selectedItem != null) {
                        this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 20), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 20));
                    }
                } else if(this.mode == 2) {
                    if(this.upgradeTarget == null) {
                        break;
                    }

                    if(this.itemList.size() == 0) {
                        break;
                    }
                    int listX = this.originX + this.mainAnim.getClipX(this.mainAnim.getFrame(), 0);
                    int listY = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
                    int listWidth = this.mainAnim.getClipWidth(this.mainAnim.getFrame(), 0);
                    int listHeight = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0);
                    graphics.setColor(16777215);
                    graphics.setClip(listX, listY, listWidth, listHeight);
                    for(int row = this.scrollOffset; row < this.itemList.size() && this.itemList.elementAt(row) != null; row++) {
                        graphics.drawString(((Item)this.itemList.elementAt(row)).name, listX, listY, 20);
                        listY += 20;
                    }

                    graphics.setClip(0, 0, 240, 320);
                    int listTop = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
                    if(this.selectedItem == null) {
                        this.cursorAnim.draw(graphics, listX, listTop + this.cursorIndex * 20 + 10);
                    }
                    Item item = (Item)this.itemList.elementAt(this.cursorIndex + this.scrollOffset);
                    short requiredLevel = ItemUtil.findItem(item.data[item.data.length - 2]).data[ItemUtil.findItem(item.data[item.data.length - 2]).data.length - 5];
                    short level = item.data[item.data.length - 4];
                    short maxLevel = item.data[item.data.length - 3];
                    short nextId = item.data[item.data.length - 2];
                    short cost = item.data[item.data.length - 1];
                    graphics.drawString(ItemUtil.findItem(nextId).name, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 14), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 14), 20);
                    graphics.drawString(new StringBuffer().append(level).append("/").append(maxLevel).toString(), this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 15), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 15), 20);
                    Renderer.drawNumber(graphics, this.numberImage, requiredLevel, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 23), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 23), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
                    Renderer.drawNumber(graphics, this.numberImage, cost, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 21), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 21), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
                    int[] values = {
                        -1, -1, -1, -1
                    };
                    int[] nextValues = {
                        -1, -1, -1, -1
                    };
                    String[] labels = {
                        "\u6D88\u8017", "\u80FD\u91CF" // 消耗 能量
                    };
                    values[0] = item.data[2];
                    nextValues[0] = ItemUtil.findItem(item.data[item.data.length - 2]).data[2];
                    values[1] = -item.data[3];
                    nextValues[1] = -ItemUtil.findItem(item.data[item.data.length - 2]).data[3];
                    for(int k = 0; k < values.length && values[k] != -1; k++) {
                        graphics.drawString(labels[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 16), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 16) + k * 20, 20);
                        Renderer.drawNumber(graphics, this.numberImage, values[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 17), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 17) + k * 20, this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 24);
                        this.arrowAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 18), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 18) + k * 20);
                        Renderer.drawNumber(graphics, this.numberImage, nextValues[k], this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 19), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 19) + k * 20, this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
                        // In this mode the confirm cursor at anchor 20 is drawn inside the row
                        // loop, once per row at the same point.
                        if(this.selectedItem != null) {
                            this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 20), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 20));
                        }
                    }
                }
            }
            break;

        // Item page: the leader and up to two more active pets with HP and MP bars, a mode cursor,
        // the item list with counts and prices, and a scrolling description of the entry under the
        // cursor.
        case 4: {
            Spirit leader = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(0);
            int maxHp = leader.getStat(2, 3);
            int hp = leader.getStat(3, 0);
            int maxMp = leader.getStat(4, 3);
            int mp = leader.getStat(5, 0);
            int hpWidth = hp * 100 / maxHp * this.hpBarImage.getWidth() / 100;
            int mpWidth = mp * 100 / maxMp * this.mpBarImage.getWidth() / 100;
            // The leader's portrait at anchor 0 keeps the action set when the page opened; its
            // bars sit at anchors 5 and 6 and its value pairs at 3 and 4.
            this.petAnims[0].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 0), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 0));
            graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 5), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 5), 20);
            graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 6), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 6), 20);
            graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 5), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 5), hpWidth, this.hpBarImage.getHeight());
            graphics.drawImage(this.hpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 5), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 5), 20);
            graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 6), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 6), mpWidth, this.mpBarImage.getHeight());
            graphics.drawImage(this.mpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 6), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 6), 20);
            Renderer.drawBar(graphics, this.gaugeImage, hp, maxHp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 3), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 3), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
            Renderer.drawBar(graphics, this.gaugeImage, mp, maxMp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 4), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 4), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
            // The second pet uses anchors 1 and 7 to 10 and the third anchors 2 and 11 to 14, each
            // with the same clipped-bar scheme.
            if(((GameMain)this.game).saveData.activePets.size() > 1) {
                Spirit pet = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(1);
                int petMaxHp = pet.getStat(2, 3);
                int petHp = pet.getStat(3, 0);
                int petMaxMp = pet.getStat(4, 3);
                int petMp = pet.getStat(5, 0);
                int petHpWidth = petHp * 100 / petMaxHp * this.hpBarImage.getWidth() / 100;
                int petMpWidth = petMp * 100 / petMaxMp * this.mpBarImage.getWidth() / 100;
                this.petAnims[1].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 1), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 1));
                graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 9), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 9), 20);
                graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 10), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 10), 20);
                graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 9), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 9), petHpWidth, this.hpBarImage.getHeight());
                graphics.drawImage(this.hpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 9), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 9), 20);
                graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 10), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 10), petMpWidth, this.mpBarImage.getHeight());
                graphics.drawImage(this.mpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 10), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 10), 20);
                Renderer.drawBar(graphics, this.gaugeImage, petHp, petMaxHp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 7), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 7), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
                Renderer.drawBar(graphics, this.gaugeImage, petMp, petMaxMp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 8), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 8), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
            }
            if(((GameMain)this.game).saveData.activePets.size() > 2) {
                Spirit pet = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(2);
                int petMaxHp = pet.getStat(2, 3);
                int petHp = pet.getStat(3, 0);
                int petMaxMp = pet.getStat(4, 3);
                int petMp = pet.getStat(5, 0);
                int petHpWidth = petHp * 100 / petMaxHp * this.hpBarImage.getWidth() / 100;
                int petMpWidth = petMp * 100 / petMaxMp * this.mpBarImage.getWidth() / 100;
                this.petAnims[2].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 2), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 2));
                graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 13), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 13), 20);
                graphics.drawImage(this.barEndImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 14), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 14), 20);
                graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 13), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 13), petHpWidth, this.hpBarImage.getHeight());
                graphics.drawImage(this.hpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 13), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 13), 20);
                graphics.setClip(this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 14), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 14), petMpWidth, this.mpBarImage.getHeight());
                graphics.drawImage(this.mpBarImage, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 14), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 14), 20);
                Renderer.drawBar(graphics, this.gaugeImage, petHp, petMaxHp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 11), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 11), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
                Renderer.drawBar(graphics, this.gaugeImage, petMp, petMaxMp, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 12), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 12), this.gaugeImage.getWidth() / 11, this.gaugeImage.getHeight());
            }
            // Mode cursor at anchor 15 for use, 16 for sell and 17 for the {30} list; silver goes
            // at anchor 18.
            this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 15 + this.mode), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 15 + this.mode));
            Renderer.drawNumber(graphics, this.numberImage, ((GameMain)this.game).saveData.silver, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 18), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 18), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
            if(this.itemList.size() == 0) {
                break;
            }
            int listX = this.originX + this.mainAnim.getClipX(this.mainAnim.getFrame(), 0);
            int listY = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
            int listWidth = this.mainAnim.getClipWidth(this.mainAnim.getFrame(), 0);
            int listHeight = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0);
            // Rows that fit the list area, so a 100-pixel clip gives 5; this loop stops after that
            // many rows or at the list end.
            int rowsPerPage = listHeight / 20;
            graphics.setColor(16777215);
            graphics.setClip(listX, listY, listWidth, listHeight);
            for(int row = this.scrollOffset; row < rowsPerPage + this.scrollOffset && row < this.itemList.size(); row++) {
                // Each row shows name and count on the left and the price right-aligned at the
                // list's right edge, anchor 24 being TOP | RIGHT.
                graphics.drawString(new StringBuffer().append(((Item)this.itemList.elementAt(row)).name).append(" x ").append(((Item)this.itemList.elementAt(row)).count).toString(), listX, listY, 20);
                graphics.drawString(String.valueOf(((Item)this.itemList.elementAt(row)).price), listX + listWidth, listY, 24);
                listY += 20;
            }

            graphics.setClip(0, 0, 240, 320);
            int listTop = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
            // The row cursor is drawn even while an item is selected; the pet highlight at the end
            // marks that step.
            this.cursorAnim.draw(graphics, listX, listTop + this.cursorIndex * 20 + 10);
            // Clip rectangle 1 of the frame is the description box.
            int descX = this.originX + this.mainAnim.getClipX(this.mainAnim.getFrame(), 1);
            int descY = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 1);
            int descWidth = this.mainAnim.getClipWidth(this.mainAnim.getFrame(), 1);
            int descHeight = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 1);
            // Characters per line; the box must be at least one character wide, or the modulo
            // below divides by zero.
            int perRow = descWidth / TextMetrics.charWidth;

            String desc = ((Item)this.itemList.elementAt(this.scrollOffset + this.cursorIndex)).description;
            if(desc != null) {
                // Line count rounded up: 23 characters at 10 per line give 3 lines, 20 characters
                // give 2.
                int lines = desc.length() % perRow == 0 ? desc.length() / perRow : desc.length() / perRow + 1;

                // 超过显示行数才滚动
                if(lines > descHeight / 20) {
                    // Each paint moves the text up one pixel; once the old offset passes lines *
                    // 20 - descHeight + 20 it wraps to -20. With 5 lines in a 60-pixel box the
                    // limit is 60, so the drawn offset runs from -20 to 61 and then starts again.
                    if(this.textScroll++ > lines * 20 - descHeight + 20) {
                        this.textScroll = -20;
                    }
                } else {
                    // Text that fits its box is held at offset 0.
                    this.textScroll = 0;
                }

                graphics.setColor(16777215);
                graphics.setClip(descX, descY, descWidth, descHeight);

                for(int k = 0; k < desc.length(); k++) {
                    graphics.drawChar(desc.charAt(k), descX + k % perRow * TextMetrics.charWidth, descY + k / perRow * TextMetrics.lineHeight - this.textScroll, 20);
                }
            }

            graphics.setClip(0, 0, 240, 320);
            // With an item selected, the highlight marks the receiving pet at anchor slotIndex,
            // the same anchors 0 to 2 as the portraits.
            if(this.selectedItem != null) {
                this.selectAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), this.slotIndex), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), this.slotIndex));
            }
            break;
        }

        // System menu: silver, the other active pets with their badges, and the row cursor at
        // anchors 5 to 8 for the four rows.
        case 5:
            Renderer.drawNumber(graphics, this.numberImage, ((GameMain)this.game).saveData.silver, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 4), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 4), this.numberImage.getWidth() / 10, this.numberImage.getHeight(), 20);
            for(int k = 1; k < ((GameMain)this.game).saveData.activePets.size(); k++) {
                this.petAnims[k].draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), k - 1), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), k - 1));
            }
            if(((GameMain)this.game).saveData.activePets.size() > 1) {
                Spirit secondPet = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(1);
                int ownedIndex;
                for(ownedIndex = 0; ownedIndex < ((GameMain)this.game).saveData.ownedPets.size() && !secondPet.equals(((GameMain)this.game).saveData.ownedPets.elementAt(ownedIndex)); ownedIndex++) {
                }
                if(ownedIndex > 4) {
                    this.highRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 2), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 2));
                } else {
                    this.lowRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 2), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 2));
                }
            }
            if(((GameMain)this.game).saveData.activePets.size() > 2) {
                Spirit thirdPet = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(2);
                int ownedIndex;
                for(ownedIndex = 0; ownedIndex < ((GameMain)this.game).saveData.ownedPets.size() && !thirdPet.equals(((GameMain)this.game).saveData.ownedPets.elementAt(ownedIndex)); ownedIndex++) {
                }
                if(ownedIndex > 4) {
                    this.highRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 3), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 3));
                } else {
                    this.lowRankAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), 3), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), 3));
                }
            }
            this.cursorAnim.draw(graphics, this.originX + this.mainAnim.getX(this.mainAnim.getFrame(), this.tabIndex + 5), this.originY + this.mainAnim.getY(this.mainAnim.getFrame(), this.tabIndex + 5));
            break;

        case 6:
            // The volume page is drawn entirely by Renderer.drawVolume.
            Renderer.drawVolume(graphics, 0, 0);
            break;

        // Record list: clip rectangle 0 holds at most listHeight / 20 rows from scrollOffset, each
        // with an icon left of the area, a label and a right-aligned value.
        case 7: {
            int listX = this.originX + this.mainAnim.getClipX(this.mainAnim.getFrame(), 0);
            int listY = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
            int listWidth = this.mainAnim.getClipWidth(this.mainAnim.getFrame(), 0);
            int listHeight = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0);
            int rowsPerPage = listHeight / 20;
            graphics.setColor(16777215);
            graphics.setClip(listX, listY, listWidth, listHeight);
            for(int row = this.scrollOffset; row < rowsPerPage + this.scrollOffset && row < this.records.size(); row++) {
                // Element 0 must be decimal text, or Integer.parseInt throws NumberFormatException
                // out of paint.
                int iconIndex = Integer.parseInt(((String[])this.records.elementAt(row))[0]);
                String label = ((String[])this.records.elementAt(row))[2];
                String value = ((String[])this.records.elementAt(row))[3];
                // The strip holds 15 cells; the clip is one cell wide just left of the list and
                // vertically centred in the 20-pixel row, and the strip is shifted left by
                // iconIndex cells. With a 300-pixel strip a cell is 20 pixels, so icon 4 draws the
                // strip at listX - 100 and its fifth cell shows through the clip at listX - 20.
                graphics.setClip(listX - this.itemIconImage.getWidth() / 15, listY + (20 - this.itemIconImage.getHeight()) / 2, this.itemIconImage.getWidth() / 15, this.itemIconImage.getHeight());
                graphics.drawImage(this.itemIconImage, listX - this.itemIconImage.getWidth() / 15 - this.itemIconImage.getWidth() / 15 * iconIndex, listY + (20 - this.itemIconImage.getHeight()) / 2, 20);
                // The full-screen clip is restored so the label and value are not cut by the icon
                // clip.
                graphics.setClip(0, 0, 240, 320);
                graphics.drawString(label, listX, listY, 20);
                graphics.drawString(value, listX + listWidth, listY, 24);
                listY += 20;
            }

            int listTop = this.originY + this.mainAnim.getClipY(this.mainAnim.getFrame(), 0);
            // The row cursor uses the same 20-pixel rows and 10-pixel offset as the other lists.
            this.cursorAnim.draw(graphics, listX, listTop + this.cursorIndex * 20 + 10);
            break;
        }

        default:
            break;
        }
        // State 10 blanks the whole screen over the page just drawn and shows the prompt centred
        // (anchor 17 is HCENTER | TOP) with two labels in the bottom corners (36 is BOTTOM | LEFT,
        // 40 is BOTTOM | RIGHT).
        if(this.state == 10) {
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, 320);
            graphics.setColor(16777215);
            graphics.drawString("\u786E\u8BA4\u9000\u51FA\u5417\uFF1F", 120, 160, 17);
            graphics.drawString("\u786E\u5B9A", 3, 317, 36);
            graphics.drawString("\u53D6\u6D88", 237, 317, 40);
        }
    }

    /**
     * Moves on the helper animations that the current page draws, chosen by the main animation's
     * action to match paint.
     */
    public final void updateAnimations() {
        switch(this.mainAnim.getAction()) {
        case 0:
            this.cursorAnim.nextFrame();
            this.highRankAnim.nextFrame();
            this.lowRankAnim.nextFrame();
            break;

        case 1:
            this.cursorAnim.nextFrame();
            this.highRankAnim.nextFrame();
            this.lowRankAnim.nextFrame();
            this.arrowAnim.nextFrame();
            break;

        // The binding page advances the badges and the highlight, then reaches the cursor through
        // the shared case below.
        case 2:
            this.highRankAnim.nextFrame();
            this.lowRankAnim.nextFrame();
            this.selectAnim.nextFrame();
            // falls through to the cursor animation

        case 7:
            this.cursorAnim.nextFrame();
            break;

        case 3:
            this.cursorAnim.nextFrame();
            this.selectAnim.nextFrame();
            this.highRankAnim.nextFrame();
            this.lowRankAnim.nextFrame();
            this.arrowAnim.nextFrame();
            break;

        // The highlight only advances while an item is selected, the same condition under which
        // paint draws it on the item page.
        case 4:
            this.cursorAnim.nextFrame();
            if(this.selectedItem != null) {
                this.selectAnim.nextFrame();
            }
            break;

        case 5:
            this.cursorAnim.nextFrame();
            this.highRankAnim.nextFrame();
            this.lowRankAnim.nextFrame();
            break;

        case 6:
            this.cursorAnim.nextFrame();
            break;

        default:
            break;
        }
    }

    /**
     * Applies one key press to the page in state. keyAction's result is compared with Canvas game
     * actions and with the raw values -6 and -7; -6 is handled together with FIRE on every page
     * except the exit prompt, where only -6 confirms. Branches change fields that paint reads on
     * the next frame.
     */
    public final void handleKey(int keyCode) {
        // No key is handled while saveData is locked or while its dialog queue holds any event.
        if(((GameMain)this.game).saveData.locked || ((GameMain)this.game).saveData.dialogQueue.count() > 0) {
            return;
        }
        int key = this.keyAction(keyCode);
        switch(this.state) {
        // Tab row. Up and down cycle five tabs with wraparound. Tab 0 leaves the screen, and tabs
        // 1 to 4 open states 2 to 5.
        case 0:
            switch(key) {
            // -7 on the tab row posts a stage event with arguments "4" and "0"; tab 0 with FIRE
            // calls game.leave instead.
            case -7:
                ((GameMain)this.game).saveData.postEvent(new String[] {
                    "stage", "4", "0"
                }, false);
                return;

            case Canvas.UP:
                if(--this.tabIndex < 0) {
                    this.tabIndex = 4;
                }
                return;

            case Canvas.DOWN:
                if(++this.tabIndex > 4) {
                    this.tabIndex = 0;
                }
                return;

            case -6:
            case Canvas.FIRE:
                switch(this.tabIndex) {
                case 0:
                    this.game.leave(true);
                    return;

                // Tab 1 opens the leader upgrade page in mode 0 with the leader's bag items; state
                // 2 pairs with action 1.
                case 1: {
                    this.scrollOffset = 0;
                    this.mode = 0;
                    this.cursorIndex = 0;
                    this.state = 2;
                    this.mainAnim.setAction(1);
                    Spirit leader = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(0);
                    this.itemList.removeAllElements();
                    // Bag ids for which findItem returns null are skipped, so list positions can
                    // differ from bag indexes when the bag has gaps.
                    for(int k = 0; k < Renderer.bagSize; k++) {
                        Item item;
                        if((item = ItemUtil.findItem(leader.bag[k])) != null) {
                            this.itemList.addElement(item);
                        }
                    }
                    return;
                }

                // Tab 2 opens the binding page with no slot chosen; state 3 pairs with action 2 in
                // mode 0 and action 3 in modes 1 and 2.
                case 2:
                    this.state = 3;
                    this.selectedItem = null;
                    this.mode = 0;
                    this.scrollOffset = 0;
                    this.cursorIndex = 0;
                    this.pendingSlot = -1;
                    this.mainAnim.setAction(2);
                    return;

                // Tab 3 opens the item page in use mode with the filter {0 to 7}; textScroll -20
                // restarts the description. The leader portrait switches to action 1 here and back
                // to 2 when -7 leaves the page.
                case 3:
                    this.state = 4;
                    this.selectedItem = null;
                    this.mode = 0;
                    this.scrollOffset = 0;
                    this.cursorIndex = 0;
                    this.textScroll = -20;
                    this.mainAnim.setAction(4);
                    this.petAnims[0].setAction(1);
                    ItemUtil.fillListFiltered(new short[] {0, 1, 2, 3, 4, 5, 6, 7}, this.itemList, 0);
                    return;

                // Tab 4 opens the system menu; tabIndex is reset because that menu reuses it for
                // its four rows.
                case 4:
                    this.state = 5;
                    this.selectedItem = null;
                    this.tabIndex = 0;
                    this.mode = 0;
                    this.scrollOffset = 0;
                    this.cursorIndex = 0;
                    this.pendingSlot = -1;
                    this.mainAnim.setAction(5);
                    return;

                default:
                    return;
                }

            default:
                return;
            }

        // Record list. Up and down scroll it like the other lists.
        case 1:
            switch(key) {
            case Canvas.UP:
                // Up on the top row scrolls the window back while earlier entries exist; otherwise
                // the cursor moves up and is clamped at 0.
                if(this.cursorIndex == 0 && this.scrollOffset > 0) {
                    this.scrollOffset--;
                    return;
                }
                this.cursorIndex = --this.cursorIndex >= 0 ? this.cursorIndex : 0;
                return;

            case Canvas.DOWN: {
                // lastRow is the bottom row of the window: a 100-pixel clip gives 5 rows and
                // lastRow 4. Down on lastRow scrolls when more entries follow; otherwise the
                // cursor moves down, clamped to lastRow when the list fills the window and to the
                // last entry when it is shorter. With 3 entries and the cursor on 2, it stays on
                // 2.
                int lastRow = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0) / 20 - 1;
                if(this.cursorIndex == lastRow && this.scrollOffset + this.cursorIndex < this.records.size() - 1) {
                    this.scrollOffset++;
                    return;
                }
                if(this.records.size() > lastRow) {
                    this.cursorIndex = ++this.cursorIndex <= lastRow ? this.cursorIndex : lastRow;
                    return;
                }
                this.cursorIndex = ++this.cursorIndex <= this.records.size() - 1 ? this.cursorIndex : this.records.size() - 1;
                return;
            }

            // Back empties the record list and returns to the tab row with tab 0 highlighted.
            case -7:
                this.records.removeAllElements();
                this.tabIndex = 0;
                this.scrollOffset = 0;
                this.cursorIndex = 0;
                this.state = 0;
                this.mainAnim.setAction(0);
                return;

            case -6:
            // The chosen entry index is stored in saveData and posted as trigger 70 plus that
            // index, so entry 3 posts "73".
            case Canvas.FIRE:
                ((GameMain)this.game).saveData.selectedIndex = this.cursorIndex + this.scrollOffset;
                ((GameMain)this.game).saveData.postEvent(new String[] {
                    "trigger", "" + (70 + ((GameMain)this.game).saveData.selectedIndex)
                }, false);
                return;

            default:
                return;
            }

        case 2:
            if(this.selectedItem == null) {
                switch(key) {
                // Left and right toggle the mode between 0 and 1, rebuild the list, and reset the
                // list position.
                case Canvas.LEFT: {
                    if(--this.mode < 0) {
                        this.mode = 1;
                    }
                    this.cursorIndex = 0;
                    this.scrollOffset = 0;
                    // Mode 0 lists the leader's bag through findItem and mode 1 its slots through
                    // ItemUtil.fillList.
                    Spirit leader = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(0);
                    if(this.mode == 0) {
                        this.itemList.removeAllElements();
                        for(int k = 0; k < Renderer.bagSize; k++) {
                            Item item;
                            if((item = ItemUtil.findItem(leader.bag[k])) != null) {
                                this.itemList.addElement(item);
                            }
                        }
                    } else if(this.mode == 1) {
                        ItemUtil.fillList(leader.slots, this.itemList, 0);
                    }
                    return;
                }

                case Canvas.UP:
                    if(this.cursorIndex == 0 && this.scrollOffset > 0) {
                        this.scrollOffset--;
                        return;
                    }
                    this.cursorIndex = --this.cursorIndex >= 0 ? this.cursorIndex : 0;
                    return;

                case Canvas.RIGHT: {
                    if(++this.mode > 1) {
                        this.mode = 0;
                    }
                    this.cursorIndex = 0;
                    this.scrollOffset = 0;
                    Spirit leader = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(0);
                    if(this.mode == 0) {
                        this.itemList.removeAllElements();
                        for(int k = 0; k < Renderer.bagSize; k++) {
                            Item item;
                            if((item = ItemUtil.findItem(leader.bag[k])) != null) {
                                this.itemList.addElement(item);
                            }
                        }
                    } else if(this.mode == 1) {
                        ItemUtil.fillList(leader.slots, this.itemList, 0);
                    }
                    return;
                }

                // Back returns to the tab row; itemList keeps its entries until the next page
                // refills it.
                case -7:
                    this.state = 0;
                    this.mainAnim.setAction(0);
                    return;

                case -6:
                case Canvas.FIRE:
                    // Selecting switches this page into its confirm step; the list position is
                    // kept for the reselection after an upgrade.
                    this.selectedItem = (Item)this.itemList.elementAt(this.scrollOffset + this.cursorIndex);
                    return;

                case Canvas.DOWN: {
                    int lastRow = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0) / 20 - 1;
                    if(this.cursorIndex == lastRow && this.scrollOffset + this.cursorIndex < this.itemList.size() - 1) {
                        this.scrollOffset++;
                        return;
                    }
                    if(this.itemList.size() > lastRow) {
                        this.cursorIndex = ++this.cursorIndex <= lastRow ? this.cursorIndex : lastRow;
                        return;
                    }
                    this.cursorIndex = ++this.cursorIndex <= this.itemList.size() - 1 ? this.cursorIndex : this.itemList.size() - 1;
                    return;
                }

                default:
                    return;
                }
            }
            // Confirm step of the leader upgrade; -7 returns to the list.
            switch(key) {
            case -7:
                this.selectedItem = null;
                return;

            case -6:
            case Canvas.FIRE: {
                // The next-level item is looked up by the id in data[length - 2] and must exist,
                // since its own data supplies the required level.
                short requiredLevel = ItemUtil.findItem(this.selectedItem.data[this.selectedItem.data.length - 2]).data[ItemUtil.findItem(this.selectedItem.data[this.selectedItem.data.length - 2]).data.length - 5];
                short level = this.selectedItem.data[this.selectedItem.data.length - 4];
                short maxLevel = this.selectedItem.data[this.selectedItem.data.length - 3];
                short nextId = this.selectedItem.data[this.selectedItem.data.length - 2];
                short cost = this.selectedItem.data[this.selectedItem.data.length - 1];
                Spirit leader = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(0);
                // Checks run in order: already at maxLevel, leader's stat 0 below the required
                // level, then not enough silver. The first two clear the selection; the silver
                // check returns with the selection still set.
                if(level == maxLevel) {
                    ((GameMain)this.game).saveData.postEvent(new String[] {
                        "info", "已达到最高等级！"
                    }, false);
                    this.selectedItem = null;
                    return;
                }
                if(requiredLevel > leader.getStat(0, 0)) {
                    ((GameMain)this.game).saveData.postEvent(new String[] {
                        "info", new StringBuffer().append("等级不足！\\n需要").append(requiredLevel).append("级").toString()
                    }, false);
                    this.selectedItem = null;
                    return;
                }
                if(cost > ((GameMain)this.game).saveData.silver) {
                    ((GameMain)this.game).saveData.postEvent(new String[] {
                        "info", "银两不足！"
                    }, false);
                    return;
                }
                ((GameMain)this.game).saveData.silver -= cost;
                // In slot mode the first slot holding the selected id is replaced by the next id;
                // the search stops at the first zero slot, so ids after a zero are not looked at.
                if(this.mode != 0) {
                    for(int k = 0; k < leader.slots.length && leader.slots[k] != 0; k++) {
                        if(leader.slots[k] == this.selectedItem.id) {
                            leader.slots[k] = nextId;
                            break;
                        }
                    }

                } else {
                    // In bag mode the item is swapped by unequipping it, moving one count from the
                    // old id to the next id, and equipping the new one. Current HP and MP (stats 3
                    // and 5) are read before and written back after, so the swap leaves them as
                    // they were.
                    int hp = leader.getStat(3, 0);
                    int mp = leader.getStat(5, 0);
                    leader.equip(this.selectedItem, false);
                    ItemUtil.changeCount(this.selectedItem.id, -1);
                    ItemUtil.changeCount(nextId, 1);
                    leader.equip(ItemUtil.findItem(nextId), true);
                    leader.setStat(3, 0, hp, true);
                    leader.setStat(5, 0, mp, true);
                }
                // The list is rebuilt and the entry under the cursor reselected, so the upgraded
                // entry stays in its confirm step. Bag mode reads leader.bag at scrollOffset +
                // cursorIndex directly rather than the rebuilt list.
                if(this.mode == 1) {
                    ItemUtil.fillList(leader.slots, this.itemList, 0);
                    this.selectedItem = (Item)this.itemList.elementAt(this.scrollOffset + this.cursorIndex);
                } else {
                    this.itemList.removeAllElements();
                    for(int k = 0; k < Renderer.bagSize; k++) {
                        Item item;
                        if((item = ItemUtil.findItem(leader.bag[k])) != null) {
                            this.itemList.addElement(item);
                        }
                    }
                    this.selectedItem = ItemUtil.findItem(leader.bag[this.scrollOffset + this.cursorIndex]);
                }
                ((GameMain)this.game).saveData.postEvent(new String[] {
                    "info", "升级成功！"
                }, false);
                return;
            }

            default:
                return;
            }

        // Spirit page; each of the three modes has its own key handling below.
        case 3:
            switch(this.mode) {
            case 0:
                // Mode 0 first picks a bind slot, with up and down wrapping over 0 and 1, then an
                // owned spirit for it.
                if(this.pendingSlot == -1) {
                    switch(key) {
                    // Left from mode 0 lands on mode 2 and lists owned spirit 0's slots; right
                    // lands on mode 1 and lists its bag. Both switch to action 3 with slotIndex 0.
                    case Canvas.LEFT:
                        if(--this.mode < 0) {
                            this.mode = 2;
                        }
                        this.slotIndex = 0;
                        if(this.mode == 1 || this.mode == 2) {
                            this.mainAnim.setAction(3);
                            ItemUtil.fillList(((Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(0)).slots, this.itemList, 0);
                        }
                        return;

                    case Canvas.UP:
                        if(--this.slotIndex < 0) {
                            this.slotIndex = 1;
                        }
                        return;

                    case Canvas.RIGHT:
                        if(++this.mode > 2) {
                            this.mode = 0;
                        }
                        this.slotIndex = 0;
                        if(this.mode == 1 || this.mode == 2) {
                            this.mainAnim.setAction(3);
                            Spirit owned = (Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(0);
                            this.itemList.removeAllElements();
                            for(int k = 0; k < Renderer.bagSize; k++) {
                                Item item;
                                if((item = ItemUtil.findItem(owned.bag[k])) != null) {
                                    this.itemList.addElement(item);
                                }
                            }
                        }
                        return;

                    case Canvas.DOWN:
                        if(++this.slotIndex > 1) {
                            this.slotIndex = 0;
                        }
                        return;

                    case -7:
                        this.slotIndex = 0;
                        this.state = 0;
                        this.mainAnim.setAction(0);
                        return;

                    // The chosen slot is kept in pendingSlot and slotIndex is reused from 0 for
                    // the owned-spirit list.
                    case -6:
                    case Canvas.FIRE:
                        this.pendingSlot = this.slotIndex;
                        this.slotIndex = 0;
                        return;

                    default:
                        return;
                    }
                }
                // With a slot chosen, up and down wrap over the ten owned spirits, and -7 drops
                // the slot choice.
                switch(key) {
                case Canvas.UP:
                    if(--this.slotIndex < 0) {
                        this.slotIndex = 9;
                    }
                    return;

                case Canvas.DOWN:
                    if(++this.slotIndex > 9) {
                        this.slotIndex = 0;
                    }
                    return;

                case -7:
                    this.pendingSlot = -1;
                    this.slotIndex = 0;
                    return;

                case -6:
                case Canvas.FIRE: {
                    // A spirit must be unlocked and must not already be active; the second check
                    // compares its id with every active pet, the leader included.
                    if(((GameMain)this.game).saveData.unlocked[this.slotIndex] == 0) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "灵魂尚未开启！"
                        }, false);
                        return;
                    }
                    boolean alreadyBound = false;
                    for(int k = 0; k < ((GameMain)this.game).saveData.activePets.size(); k++) {
                        if(((Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex)).id == ((Spirit)((GameMain)this.game).saveData.activePets.elementAt(k)).id) {
                            alreadyBound = true;
                            break;
                        }
                    }

                    if(alreadyBound) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "灵魂已绑定！"
                        }, false);
                        return;
                    }
                    // Slot 0 puts the spirit at index 1 and, when that makes more than two, drops
                    // index 2. With [L, A, B], inserting X gives [L, X, A, B] and removing index 2
                    // leaves [L, X, B]; with [L, A] it leaves [L, X]. The portrait for index 1 is
                    // released and reloaded.
                    if(this.pendingSlot == 0) {
                        ((GameMain)this.game).saveData.activePets.insertElementAt(((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex), 1);
                        if(((GameMain)this.game).saveData.activePets.size() > 2) {
                            ((GameMain)this.game).saveData.activePets.removeElementAt(2);
                        }
                        if(this.petAnims[1] != null) {
                            this.petAnims[1].release();
                        }
                        this.petAnims[1] = null;
                        String key1 = ((Spirit)((GameMain)this.game).saveData.activePets.elementAt(1)).animKey;
                        this.petAnims[1] = new Animation("/system/ani/3_" + key1 + ".sp2", "/system/ani/3_" + key1, true);
                        this.petAnims[1].setAction(2);
                    } else if(this.pendingSlot == 1) {
                        if(((GameMain)this.game).saveData.activePets.size() == 1) {
                            ((GameMain)this.game).saveData.activePets.addElement(((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex));
                            if(this.petAnims[1] != null) {
                                this.petAnims[1].release();
                            }
                            this.petAnims[1] = null;
                            String key1 = ((Spirit)((GameMain)this.game).saveData.activePets.elementAt(1)).animKey;
                            this.petAnims[1] = new Animation("/system/ani/3_" + key1 + ".sp2", "/system/ani/3_" + key1, true);
                            this.petAnims[1].setAction(2);
                        } else if(((GameMain)this.game).saveData.activePets.size() == 2) {
                            ((GameMain)this.game).saveData.activePets.addElement(((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex));
                            if(this.petAnims[2] != null) {
                                this.petAnims[2].release();
                            }
                            this.petAnims[2] = null;
                            String key2 = ((Spirit)((GameMain)this.game).saveData.activePets.elementAt(2)).animKey;
                            this.petAnims[2] = new Animation("/system/ani/3_" + key2 + ".sp2", "/system/ani/3_" + key2, true);
                            this.petAnims[2].setAction(2);
                        } else if(((GameMain)this.game).saveData.activePets.size() == 3) {
                            ((GameMain)this.game).saveData.activePets.insertElementAt(((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex), 2);
                            ((GameMain)this.game).saveData.activePets.removeElementAt(3);
                            if(this.petAnims[2] != null) {
                                this.petAnims[2].release();
                            }
                            this.petAnims[2] = null;
                            String key2 = ((Spirit)((GameMain)this.game).saveData.activePets.elementAt(2)).animKey;
                            this.petAnims[2] = new Animation("/system/ani/3_" + key2 + ".sp2", "/system/ani/3_" + key2, true);
                            this.petAnims[2].setAction(2);
                        }
                    }
                    ((GameMain)this.game).saveData.postEvent(new String[] {
                        "info", "灵魂绑定成功！"
                    }, false);
                    // After a successful bind the slot choice is cleared, so the next key starts
                    // from the two slots again.
                    this.pendingSlot = -1;
                    this.slotIndex = 0;
                    return;
                }

                default:
                    return;
                }

            case 1:
                // Before a target is chosen, up and down walk the ten owned spirits and list each
                // one's bag items.
                if(this.upgradeTarget == null) {
                    switch(key) {
                    // Left goes back to mode 0, resetting slotIndex and the layout to action 2.
                    case Canvas.LEFT:
                        if(--this.mode < 0) {
                            this.mode = 2;
                        }
                        if(this.mode == 0) {
                            this.slotIndex = 0;
                            this.mainAnim.setAction(2);
                        }
                        return;

                    case Canvas.UP: {
                        if(--this.slotIndex < 0) {
                            this.slotIndex = 9;
                        }
                        // These lookups need an entry in ownedPets at every index 0 to 9 that
                        // slotIndex reaches.
                        Spirit owned = (Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex);
                        this.itemList.removeAllElements();
                        for(int k = 0; k < Renderer.bagSize; k++) {
                            Item item;
                            if((item = ItemUtil.findItem(owned.bag[k])) != null) {
                                this.itemList.addElement(item);
                            }
                        }
                        return;
                    }

                    // Right goes to mode 2 and lists the highlighted spirit's slots, keeping
                    // slotIndex.
                    case Canvas.RIGHT:
                        if(++this.mode > 2) {
                            this.mode = 0;
                        }
                        if(this.mode == 1 || this.mode == 2) {
                            this.mainAnim.setAction(3);
                            ItemUtil.fillList(((Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex)).slots, this.itemList, 0);
                        }
                        return;

                    case Canvas.DOWN: {
                        if(++this.slotIndex > 9) {
                            this.slotIndex = 0;
                        }
                        Spirit owned = (Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex);
                        this.itemList.removeAllElements();
                        for(int k = 0; k < Renderer.bagSize; k++) {
                            Item item;
                            if((item = ItemUtil.findItem(owned.bag[k])) != null) {
                                this.itemList.addElement(item);
                            }
                        }
                        return;
                    }

                    case -7:
                        this.pendingSlot = -1;
                        this.slotIndex = 0;
                        this.state = 0;
                        this.mainAnim.setAction(0);
                        return;

                    // The highlighted spirit becomes upgradeTarget only when it is unlocked and
                    // its list has entries; itemList already holds its items from the last move.
                    case -6:
                    case Canvas.FIRE:
                        if(((GameMain)this.game).saveData.unlocked[this.slotIndex] == 0) {
                            ((GameMain)this.game).saveData.postEvent(new String[] {
                                "info", "灵魂尚未开启！"
                            }, false);
                            return;
                        }
                        if(this.itemList.size() == 0) {
                            ((GameMain)this.game).saveData.postEvent(new String[] {
                                "info", "无可升级装备！"
                            }, false);
                            return;
                        }
                        this.upgradeTarget = (Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex);
                        return;

                    default:
                        return;
                    }
                }
                // With a target set and nothing selected, keys move through its list; -7 resets
                // the list position and returns to choosing a spirit.
                if(this.selectedItem == null) {
                    switch(key) {
                    case Canvas.UP:
                        if(this.cursorIndex == 0 && this.scrollOffset > 0) {
                            this.scrollOffset--;
                            return;
                        }
                        this.cursorIndex = --this.cursorIndex >= 0 ? this.cursorIndex : 0;
                        return;

                    case Canvas.DOWN: {
                        int lastRow = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0) / 20 - 1;
                        if(this.cursorIndex == lastRow && this.scrollOffset + this.cursorIndex < this.itemList.size() - 1) {
                            this.scrollOffset++;
                            return;
                        }
                        if(this.itemList.size() > lastRow) {
                            this.cursorIndex = ++this.cursorIndex <= lastRow ? this.cursorIndex : lastRow;
                            return;
                        }
                        this.cursorIndex = ++this.cursorIndex <= this.itemList.size() - 1 ? this.cursorIndex : this.itemList.size() - 1;
                        return;
                    }

                    case -7:
                        this.cursorIndex = 0;
                        this.scrollOffset = 0;
                        this.upgradeTarget = null;
                        return;

                    case -6:
                    case Canvas.FIRE:
                        this.selectedItem = (Item)this.itemList.elementAt(this.scrollOffset + this.cursorIndex);
                        return;

                    default:
                        return;
                    }
                }
                // Confirm step for a bag item of upgradeTarget, checked like the leader's: max
                // level, target's stat 0 below the required level, then silver, and each failure
                // here clears the selection.
                switch(key) {
                case -7:
                    this.selectedItem = null;
                    return;

                case -6:
                case Canvas.FIRE: {
                    short requiredLevel = ItemUtil.findItem(this.selectedItem.data[this.selectedItem.data.length - 2]).data[ItemUtil.findItem(this.selectedItem.data[this.selectedItem.data.length - 2]).data.length - 5];
                    short level = this.selectedItem.data[this.selectedItem.data.length - 4];
                    short maxLevel = this.selectedItem.data[this.selectedItem.data.length - 3];
                    short nextId = this.selectedItem.data[this.selectedItem.data.length - 2];
                    short cost = this.selectedItem.data[this.selectedItem.data.length - 1];
                    if(level == maxLevel) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "已达到最高等级！"
                        }, false);
                        this.selectedItem = null;
                        return;
                    }
                    if(requiredLevel > this.upgradeTarget.getStat(0, 0)) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", new StringBuffer().append("等级不足！\\n需要").append(requiredLevel).append("级").toString()
                        }, false);
                        this.selectedItem = null;
                        return;
                    }
                    if(cost > ((GameMain)this.game).saveData.silver) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "金钱不足！"
                        }, false);
                        this.selectedItem = null;
                        return;
                    }
                    ((GameMain)this.game).saveData.silver -= cost;
                    // The swap keeps the target's current HP and MP as the leader swap does; then
                    // the list is rebuilt from the target's bag and the entry at bag[scrollOffset
                    // + cursorIndex] reselected.
                    int hp = this.upgradeTarget.getStat(3, 0);
                    int mp = this.upgradeTarget.getStat(5, 0);
                    this.upgradeTarget.equip(this.selectedItem, false);
                    ItemUtil.changeCount(this.selectedItem.id, -1);
                    ItemUtil.changeCount(nextId, 1);
                    this.upgradeTarget.equip(ItemUtil.findItem(nextId), true);
                    this.upgradeTarget.setStat(3, 0, hp, true);
                    this.upgradeTarget.setStat(5, 0, mp, true);
                    this.itemList.removeAllElements();
                    for(int k = 0; k < Renderer.bagSize; k++) {
                        Item item;
                        if((item = ItemUtil.findItem(this.upgradeTarget.bag[k])) != null) {
                            this.itemList.addElement(item);
                        }
                    }

                    this.selectedItem = ItemUtil.findItem(this.upgradeTarget.bag[this.scrollOffset + this.cursorIndex]);
                    ((GameMain)this.game).saveData.postEvent(new String[] {
                        "info", "升级成功！"
                    }, false);
                    return;
                }

                default:
                    return;
                }

            // Mode 2 lists and upgrades entries of the spirit's slots array.
            case 2:
                if(this.upgradeTarget == null) {
                    switch(key) {
                    // Up and down wrap over the ten owned spirits and list the new spirit's slots.
                    case Canvas.UP:
                        if(--this.slotIndex < 0) {
                            this.slotIndex = 9;
                        }
                        ItemUtil.fillList(((Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex)).slots, this.itemList, 0);
                        return;

                    // Left goes to mode 1 and lists the bag; right wraps to mode 0 and the binding
                    // layout.
                    case Canvas.LEFT:
                        if(--this.mode < 0) {
                            this.mode = 2;
                        }
                        if(this.mode == 1 || this.mode == 2) {
                            this.mainAnim.setAction(3);
                            Spirit owned = (Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex);
                            this.itemList.removeAllElements();
                            for(int k = 0; k < Renderer.bagSize; k++) {
                                Item item;
                                if((item = ItemUtil.findItem(owned.bag[k])) != null) {
                                    this.itemList.addElement(item);
                                }
                            }
                        }
                        return;

                    case Canvas.RIGHT:
                        if(++this.mode > 2) {
                            this.mode = 0;
                        }
                        if(this.mode == 0) {
                            this.mainAnim.setAction(2);
                            this.slotIndex = 0;
                        }
                        return;

                    case Canvas.DOWN:
                        if(++this.slotIndex > 9) {
                            this.slotIndex = 0;
                        }
                        ItemUtil.fillList(((Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex)).slots, this.itemList, 0);
                        return;

                    case -7:
                        this.state = 0;
                        this.mainAnim.setAction(0);
                        this.pendingSlot = -1;
                        this.slotIndex = 0;
                        return;

                    // As in mode 1, the spirit must be unlocked and have a non-empty list to
                    // become upgradeTarget.
                    case -6:
                    case Canvas.FIRE:
                        if(((GameMain)this.game).saveData.unlocked[this.slotIndex] == 0) {
                            ((GameMain)this.game).saveData.postEvent(new String[] {
                                "info", "灵魂尚未开启！"
                            }, false);
                            return;
                        }
                        if(this.itemList.size() == 0) {
                            ((GameMain)this.game).saveData.postEvent(new String[] {
                                "info", "无可升级法术！"
                            }, false);
                            return;
                        }
                        this.upgradeTarget = (Spirit)((GameMain)this.game).saveData.ownedPets.elementAt(this.slotIndex);
                        return;

                    default:
                        return;
                    }
                }
                if(this.selectedItem == null) {
                    switch(key) {
                    case Canvas.UP:
                        if(this.cursorIndex == 0 && this.scrollOffset > 0) {
                            this.scrollOffset--;
                            return;
                        }
                        this.cursorIndex = --this.cursorIndex >= 0 ? this.cursorIndex : 0;
                        return;

                    case Canvas.DOWN: {
                        int lastRow = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0) / 20 - 1;
                        if(this.cursorIndex == lastRow && this.scrollOffset + this.cursorIndex < this.itemList.size() - 1) {
                            this.scrollOffset++;
                            return;
                        }
                        if(this.itemList.size() > lastRow) {
                            this.cursorIndex = ++this.cursorIndex <= lastRow ? this.cursorIndex : lastRow;
                            return;
                        }
                        this.cursorIndex = ++this.cursorIndex <= this.itemList.size() - 1 ? this.cursorIndex : this.itemList.size() - 1;
                        return;
                    }

                    case -7:
                        this.cursorIndex = 0;
                        this.scrollOffset = 0;
                        this.upgradeTarget = null;
                        return;

                    case -6:
                    case Canvas.FIRE:
                        this.selectedItem = (Item)this.itemList.elementAt(this.scrollOffset + this.cursorIndex);
                        return;

                    default:
                        return;
                    }
                }
                switch(key) {
                case -7:
                    this.selectedItem = null;
                    return;

                case -6:
                case Canvas.FIRE: {
                    short requiredLevel = ItemUtil.findItem(this.selectedItem.data[this.selectedItem.data.length - 2]).data[ItemUtil.findItem(this.selectedItem.data[this.selectedItem.data.length - 2]).data.length - 5];
                    short level = this.selectedItem.data[this.selectedItem.data.length - 4];
                    short maxLevel = this.selectedItem.data[this.selectedItem.data.length - 3];
                    short nextId = this.selectedItem.data[this.selectedItem.data.length - 2];
                    short cost = this.selectedItem.data[this.selectedItem.data.length - 1];
                    if(level == maxLevel) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "已达到最高等级！"
                        }, false);
                        this.selectedItem = null;
                        return;
                    }
                    if(requiredLevel > this.upgradeTarget.getStat(0, 0)) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", new StringBuffer().append("等级不足！\\n需要").append(requiredLevel).append("级").toString()
                        }, false);
                        this.selectedItem = null;
                        return;
                    }
                    if(cost > ((GameMain)this.game).saveData.silver) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "金钱不足！"
                        }, false);
                        this.selectedItem = null;
                        return;
                    }
                    ((GameMain)this.game).saveData.silver -= cost;
                    // Upgrading a slot entry replaces the first matching id before the first zero,
                    // with no count changes, then relists and reselects the same row.
                    for(int k = 0; k < this.upgradeTarget.slots.length && this.upgradeTarget.slots[k] != 0; k++) {
                        if(this.upgradeTarget.slots[k] == this.selectedItem.id) {
                            this.upgradeTarget.slots[k] = nextId;
                            break;
                        }
                    }

                    ItemUtil.fillList(this.upgradeTarget.slots, this.itemList, 0);
                    this.selectedItem = (Item)this.itemList.elementAt(this.scrollOffset + this.cursorIndex);
                    ((GameMain)this.game).saveData.postEvent(new String[] {
                        "info", "升级成功！"
                    }, false);
                    return;
                }

                default:
                    return;
                }

            default:
                return;
            }

        // Item page. With no selection, keys switch mode and scroll. With a selection, left and
        // right pick the receiving pet and confirm uses the item.
        case 4:
            if(this.selectedItem == null) {
                switch(key) {
                // Left and right cycle the three modes; modes 0 and 1 list with the filter {0 to
                // 7} and mode 2 with {30}, and the list position resets.
                case Canvas.LEFT:
                    if(--this.mode < 0) {
                        this.mode = 2;
                    }
                    if(this.mode == 0 || this.mode == 1) {
                        ItemUtil.fillListFiltered(new short[] {0, 1, 2, 3, 4, 5, 6, 7}, this.itemList, 0);
                    } else if(this.mode == 2) {
                        ItemUtil.fillListFiltered(new short[] {30}, this.itemList, 0);
                    }
                    this.cursorIndex = 0;
                    this.scrollOffset = 0;
                    return;

                case Canvas.UP:
                    if(this.cursorIndex == 0 && this.scrollOffset > 0) {
                        this.scrollOffset--;
                    } else {
                        this.cursorIndex = --this.cursorIndex >= 0 ? this.cursorIndex : 0;
                    }
                    // Moving the cursor sets textScroll to -20 so the new description starts one
                    // row below the box top.
                    this.textScroll = -20;
                    return;

                case Canvas.RIGHT:
                    if(++this.mode > 2) {
                        this.mode = 0;
                    }
                    if(this.mode == 0 || this.mode == 1) {
                        ItemUtil.fillListFiltered(new short[] {0, 1, 2, 3, 4, 5, 6, 7}, this.itemList, 0);
                    } else if(this.mode == 2) {
                        ItemUtil.fillListFiltered(new short[] {30}, this.itemList, 0);
                    }
                    this.cursorIndex = 0;
                    this.scrollOffset = 0;
                    return;

                // Back returns to the tab row and puts the leader portrait back into action 2.
                case -7:
                    this.state = 0;
                    this.mainAnim.setAction(0);
                    this.petAnims[0].setAction(2);
                    return;

                case -6:
                case Canvas.FIRE:
                    // An empty list ignores confirm, and mode 2 has no confirm action.
                    if(this.itemList.size() == 0) {
                        return;
                    }
                    // Use mode only selects; the next confirm applies the item to the pet at
                    // slotIndex.
                    if(this.mode == 0) {
                        this.selectedItem = (Item)this.itemList.elementAt(this.scrollOffset + this.cursorIndex);
                        return;
                    }
                    if(this.mode == 1) {
                        this.selectedItem = (Item)this.itemList.elementAt(this.scrollOffset + this.cursorIndex);
                        // Only types 0 to 9 can be sold; the price is halved with integer
                        // division, so a price of 25 returns 12 silver.
                        if(this.selectedItem.type >= 0 && this.selectedItem.type < 10) {
                            ((GameMain)this.game).saveData.silver += this.selectedItem.price / 2;
                            ItemUtil.changeCount(this.selectedItem.id, -1);
                            ItemUtil.fillListFiltered(new short[] {0, 1, 2, 3, 4, 5, 6, 7}, this.itemList, 0);
                            // Selling the last item clears the selection and tabIndex and stays on
                            // the page with an empty list.
                            if(this.itemList.size() == 0) {
                                this.selectedItem = null;
                                this.tabIndex = 0;
                                return;
                            }
                            // When the chosen entry fell off the end, the cursor moves up if the
                            // window is at the top, otherwise the window scrolls up one. With 5
                            // entries, offset 0 and cursor 4, removing entry 4 leaves 4 entries
                            // and the cursor goes to 3.
                            if(this.cursorIndex + this.scrollOffset > this.itemList.size() - 1) {
                                if(this.scrollOffset == 0) {
                                    this.cursorIndex--;
                                } else {
                                    this.scrollOffset--;
                                }
                            }
                        } else {
                            ((GameMain)this.game).saveData.postEvent(new String[] {
                                "info", "无法出售！"
                            }, false);
                        }
                        this.selectedItem = null;
                    }
                    return;

                case Canvas.DOWN: {
                    int lastRow = this.mainAnim.getClipHeight(this.mainAnim.getFrame(), 0) / 20 - 1;
                    if(this.cursorIndex == lastRow && this.scrollOffset + this.cursorIndex < this.itemList.size() - 1) {
                        this.scrollOffset++;
                    } else if(this.itemList.size() > lastRow) {
                        this.cursorIndex = ++this.cursorIndex <= lastRow ? this.cursorIndex : lastRow;
                    } else {
                        this.cursorIndex = ++this.cursorIndex <= this.itemList.size() - 1 ? this.cursorIndex : this.itemList.size() - 1;
                    }
                    this.textScroll = -20;
                    return;
                }

                default:
                    return;
                }
            }
            // Confirm step of the item page; left and right choose the pet that receives the item.
            switch(key) {
            case -7:
                this.selectedItem = null;
                return;

            case -6:
            case Canvas.FIRE: {
                // The target is the active pet at slotIndex, which must lie within activePets.
                Spirit target = (Spirit)((GameMain)this.game).saveData.activePets.elementAt(this.slotIndex);
                // Only types 0 to 10 can be used, and a target flagged noUse accepts only type 2.
                if(0 <= this.selectedItem.type && this.selectedItem.type <= 10) {
                    if(target.noUse && this.selectedItem.type != 2) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "无法使用！"
                        }, false);
                        return;
                    }
                    // For type 0 three uses are refused: data[2] non-zero alone while stat 3 is at
                    // or above stat 2 column 3, data[3] non-zero alone while stat 5 is at or above
                    // stat 4 column 3, and both non-zero while both are.
                    if(target.getStat(3, 0) >= target.getStat(2, 3) && this.selectedItem.data[2] != 0 && this.selectedItem.data[3] == 0 && this.selectedItem.type == 0) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "无法使用！"
                        }, false);
                        return;
                    }
                    if(target.getStat(5, 0) >= target.getStat(4, 3) && this.selectedItem.data[2] == 0 && this.selectedItem.data[3] != 0 && this.selectedItem.type == 0) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "无法使用！"
                        }, false);
                        return;
                    }
                    if(target.getStat(5, 0) >= target.getStat(4, 3) && target.getStat(3, 0) >= target.getStat(2, 3) && this.selectedItem.data[2] != 0 && this.selectedItem.data[3] != 0 && this.selectedItem.type == 0) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "无法使用！"
                        }, false);
                        return;
                    }
                    // use applies the item; then one count is removed and the list refiltered with
                    // {0 to 7}, the use-mode filter.
                    target.use(this.selectedItem);
                    ItemUtil.changeCount(this.selectedItem.id, -1);
                    ItemUtil.fillListFiltered(new short[] {0, 1, 2, 3, 4, 5, 6, 7}, this.itemList, 0);
                    if(this.itemList.size() == 0) {
                        this.selectedItem = null;
                        this.tabIndex = 0;
                        return;
                    }
                    if(this.cursorIndex + this.scrollOffset > this.itemList.size() - 1) {
                        if(this.scrollOffset == 0) {
                            this.cursorIndex--;
                        } else {
                            this.scrollOffset--;
                        }
                    }
                    // The selection moves to the entry now under the cursor, so repeated confirms
                    // keep using items without reselecting.
                    this.selectedItem = (Item)this.itemList.elementAt(this.scrollOffset + this.cursorIndex);
                    return;
                }
                ((GameMain)this.game).saveData.postEvent(new String[] {
                    "info", "无法使用！"
                }, false);
                return;
            }

            // Left and right wrap slotIndex over activePets; with three pets, left from 0 gives 2.
            case Canvas.LEFT:
                if(--this.slotIndex < 0) {
                    this.slotIndex = ((GameMain)this.game).saveData.activePets.size() - 1;
                }
                return;

            case Canvas.RIGHT:
                if(++this.slotIndex > ((GameMain)this.game).saveData.activePets.size() - 1) {
                    this.slotIndex = 0;
                }
                return;

            default:
                return;
            }

        case 5:
            switch(key) {
            // Up and down wrap over the four rows, 0 to 3.
            case Canvas.UP:
                if(--this.tabIndex < 0) {
                    this.tabIndex = 3;
                }
                return;

            case Canvas.DOWN:
                if(++this.tabIndex > 3) {
                    this.tabIndex = 0;
                }
                return;

            // Back returns to the tab row with tab 0.
            case -7:
                this.state = 0;
                this.mainAnim.setAction(0);
                this.tabIndex = 0;
                return;

            case -6:
            case Canvas.FIRE:
                // Row 0 archives to slot 1, row 1 checks slot 1 and posts trigger 100, row 2 opens
                // the volume page and row 3 the exit prompt.
                switch(this.tabIndex) {
                case 0:
                    // Row 0 posts one info event: success or failure from archive(1, ...) when
                    // storage reports hasStorage, a third message without it.
                    if(((GameMain)this.game).storage.hasStorage) {
                        if(((GameMain)this.game).saveData.archive(1, ((GameMain)this.game).storage.hasStorage)) {
                            ((GameMain)this.game).saveData.postEvent(new String[] {
                                "info", "存档成功！"
                            }, false);
                        } else {
                            ((GameMain)this.game).saveData.postEvent(new String[] {
                                "info", "存档失败！"
                            }, false);
                        }
                    } else {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "无法存档！"
                        }, false);
                    }
                    break;

                case 1:
                    // The busy flag is set around the slot check; with no valid slot 1 an info
                    // event with two extra arguments is posted, otherwise trigger 100.
                    this.game.setBusy(true);
                    if(!((GameMain)this.game).saveData.hasSlot(1)) {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "info", "无效存档！", "30", "1"
                        }, false);
                    } else {
                        ((GameMain)this.game).saveData.postEvent(new String[] {
                            "trigger", "100"
                        }, false);
                    }
                    this.game.setBusy(false);
                    break;

                case 2:
                    // The current level is saved first so -7 on the volume page can restore it.
                    this.state = 6;
                    Renderer.savedLevel = Renderer.currentLevel;
                    this.mainAnim.setAction(6);
                    break;

                case 3:
                    // State 10 keeps action 5, so paint draws the menu and then covers it with the
                    // exit prompt.
                    this.state = 10;
                    break;

                default:
                    break;
                }
                return;

            default:
                return;
            }

        case 6:
            switch(key) {
            case Canvas.LEFT:
                // Left lowers the level down to 0 and sets the volume to level * 10, so level 7
                // gives 70; at level 0 with nothing playing the sound is muted.
                if(Renderer.currentLevel > 0) {
                    Renderer.currentLevel--;
                    this.game.sound.setVolume(Renderer.currentLevel * 10);
                }
                if(Renderer.currentLevel <= 0 && !this.game.sound.isPlaying()) {
                    this.game.sound.setMuted(true);
                }
                return;

            case Canvas.RIGHT:
                // Right raises the level up to 9 and, if sound is playing, unmutes it and plays
                // lastSoundId.
                if(Renderer.currentLevel < 9) {
                    Renderer.currentLevel++;
                    this.game.sound.setVolume(Renderer.currentLevel * 10);
                }
                if(this.game.sound.isPlaying()) {
                    this.game.sound.setMuted(false);
                    this.game.sound.play(0, this.lastSoundId);
                }
                return;

            case -7:
                // Back restores the saved level and volume; playback resumes if it is playing and
                // the level is above 0, otherwise a level of 0 mutes and stops it.
                Renderer.currentLevel = Renderer.savedLevel;
                this.game.sound.setVolume(Renderer.savedLevel * 10);
                if(this.game.sound.isPlaying() && Renderer.savedLevel > 0) {
                    this.game.sound.setMuted(false);
                    this.game.sound.play(0, this.lastSoundId);
                } else if(Renderer.currentLevel <= 0) {
                    this.game.sound.setMuted(true);
                    this.game.sound.stop();
                }
                this.state = 5;
                this.mainAnim.setAction(5);
                return;

            case -6:
            case Canvas.FIRE:
                // Confirm keeps the new level and switches the sound off when the level is 0, or
                // on otherwise.
                if(Renderer.currentLevel == 0) {
                    Renderer.switchSound(true, this.game, 0);
                } else {
                    Renderer.switchSound(true, this.game, 1);
                }
                this.state = 5;
                this.mainAnim.setAction(5);
                return;

            default:
                return;
            }

        case 10:
            switch(key) {
            // -7 returns to the system menu and -6 calls GameMain.reset; FIRE and every other key
            // do nothing here.
            case -7:
                this.state = 5;
                this.mainAnim.setAction(5);
                return;

            case -6:
                ((GameMain)this.game).reset();
                return;

            default:
                return;
            }

        default:
            return;
        }
    }

    /**
     * Key releases need no handling on this screen.
     */
    public final void onKeyReleased(int keyCode) {
    }

    /**
     * Opens the record list with the rows handed in, each a String[] of an icon index as decimal
     * text, an id, a label and a value. The game's scripts call it.
     */
    public final void showRecords(String[][] rows) {
        // Previous rows are dropped and the given arrays are stored as they are, so later changes
        // to them show on the page.
        this.records.removeAllElements();
        for(int i = 0; i < rows.length; i++) {
            this.records.addElement(rows[i]);
        }
        // The list opens at its first row, with state 1 for keys and action 7 for paint.
        this.scrollOffset = 0;
        this.cursorIndex = 0;
        this.state = 1;
        this.mainAnim.setAction(7);
    }

}
