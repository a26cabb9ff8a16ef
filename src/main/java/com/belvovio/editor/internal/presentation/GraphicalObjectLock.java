/*
 * Exposes the lock flags of a graphical object, each stored as one bit in BaseShapeLock. Six bits
 * are used: grouping 0, select 1, aspect ratio 3, position 4, size 5 and drill-down 13. The static
 * mask passed to the base constructor lists exactly these bits. Each getter and setter pair reads
 * or writes only its own bit, so changing one lock leaves the others as they are.
 */
package com.belvovio.editor.internal.presentation;

public class GraphicalObjectLock extends BaseShapeLock implements IGraphicalObjectLock {
    private static final int lockMask;

    static {
        // Built once from the six bit indices used by the accessors below; a new accessor needs
        // its bit added here as well.
        lockMask
            = maskFromBits((byte) 0,
            (byte) 13,
            (byte) 1,
            (byte) 3,
            (byte) 4,
            (byte) 5);
    }

    GraphicalObjectLock() {
        super(lockMask);
    }

    @Override
    public boolean getGroupingLocked() {
        return isLocked((byte) 0);
    }

    @Override
    public void setGroupingLocked(boolean value) {
        setLocked((byte) 0, value);
    }

    @Override
    public boolean getDrilldownLocked() {
        // Drill-down uses bit 13, which GroupShapeLock does not include in its mask.
        return isLocked((byte) 13);
    }

    @Override
    public void setDrilldownLocked(boolean value) {
        setLocked((byte) 13, value);
    }

    @Override
    public boolean getSelectLocked() {
        return isLocked((byte) 1);
    }

    @Override
    public void setSelectLocked(boolean value) {
        setLocked((byte) 1, value);
    }

    @Override
    public boolean getAspectRatioLocked() {
        return isLocked((byte) 3);
    }

    @Override
    public void setAspectRatioLocked(boolean value) {
        setLocked((byte) 3, value);
    }

    @Override
    public boolean getPositionLocked() {
        return isLocked((byte) 4);
    }

    @Override
    public void setPositionLocked(boolean value) {
        setLocked((byte) 4, value);
    }

    @Override
    public boolean getSizeLocked() {
        return isLocked((byte) 5);
    }

    @Override
    public void setSizeLocked(boolean value) {
        setLocked((byte) 5, value);
    }

}
