/*
 * Mutable holder of level, depth, mode, rank, tick and elapsed values plus an array of Header
 * slots.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

public class Cursor {
    private int level;
    private int depth;
    private int mode;
    private int rank;
    private long startTick;
    private long endTick;
    private long elapsed;
    /**
     * Starts with three entries; setSlots can replace it with an array of any length, or null.
     */
    private Header[] slots = new Header[3];

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }


    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        depth = value;
    }




    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }




    public int getRank() {
        return rank;
    }

    public void setRank(int value) {
        rank = value;
    }

    public long getStartTick() {
        return startTick;
    }

    public void setStartTick(long value) {
        startTick = value;
    }

    public long getEndTick() {
        return endTick;
    }

    public void setEndTick(long value) {
        endTick = value;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long value) {
        elapsed = value;
    }

    public Header[] getSlots() {
        return slots;
    }

    public void setSlots(Header[] value) {
        slots = value;
    }

    /**
     * Fills each of the three slots with a fresh Header, so a new Cursor's getSlots has no null
     * entries.
     */
    public Cursor() {
        for (int i = 0; i < 3; i++) {
            slots[i] = new Header();
        }
    }
}
