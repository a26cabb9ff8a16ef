/*
 * Exposes eleven autoshape edit locks as boolean properties, each a thin wrapper that passes a
 * fixed bit index to the isLocked or setLocked methods of BaseShapeLock. The constructor hands the
 * base class the mask of bits this lock type uses. The getter and setter of each property must
 * keep the same index; changing one without the other would make a property read a different bit
 * than it writes.
 */
package com.belvovio.editor.internal.presentation;

/**
 Represents the aspects of an autoshape that are locked from editing.
*/
public class AutoShapeLock extends BaseShapeLock implements IAutoShapeLock {
    /**
     * The eleven lock bits 0 to 10, in the order of the shape lock attributes: the ten bits of
     * ConnectorLock (same index for the same lock) plus text editing at 10.
     */
    private static final int lockFlags2 = maskFromBits((byte)0, (byte)1, (byte)2, (byte)3, (byte)4, (byte)5, (byte)6, (byte)7, (byte)8, (byte)9, (byte)10);

    /**
     * Package-private, so instances are created inside this package. The mask passed up is the
     * full set of bits 0 to 10, built once in the static field.
     */
    AutoShapeLock() {
        super(lockFlags2);
    }

    @Override
    public boolean getGroupingLocked() {
        // Indices are passed as byte. Grouping is index 0, each following pair of accessors moves
        // one bit up, and text ends the run at 10.
        return isLocked((byte)0);
    }

    @Override
    public void setGroupingLocked(boolean value) {
        setLocked((byte)0, value);
    }

    @Override
    public boolean getSelectLocked() {
        return isLocked((byte)1);
    }

    @Override
    public void setSelectLocked(boolean value) {
        setLocked((byte)1, value);
    }

    @Override
    public boolean getRotateLocked() {
        return isLocked((byte)2);
    }

    @Override
    public void setRotateLocked(boolean value) {
        setLocked((byte)2, value);
    }

    @Override
    public boolean getAspectRatioLocked() {
        return isLocked((byte)3);
    }

    @Override
    public void setAspectRatioLocked(boolean value) {
        setLocked((byte)3, value);
    }

    @Override
    public boolean getPositionLocked() {
        return isLocked((byte)4);
    }

    @Override
    public void setPositionLocked(boolean value) {
        setLocked((byte)4, value);
    }

    @Override
    public boolean getSizeLocked() {
        return isLocked((byte)5);
    }

    @Override
    public void setSizeLocked(boolean value) {
        setLocked((byte)5, value);
    }

    @Override
    public boolean getEditPointsLocked() {
        return isLocked((byte)6);
    }

    @Override
    public void setEditPointsLocked(boolean value) {
        setLocked((byte)6, value);
    }

    @Override
    public boolean getAdjustHandlesLocked() {
        return isLocked((byte)7);
    }

    @Override
    public void setAdjustHandlesLocked(boolean value) {
        setLocked((byte)7, value);
    }

    @Override
    public boolean getArrowheadsLocked() {
        return isLocked((byte)8);
    }

    @Override
    public void setArrowheadsLocked(boolean value) {
        setLocked((byte)8, value);
    }

    @Override
    public boolean getShapeTypeLocked() {
        return isLocked((byte)9);
    }

    @Override
    public void setShapeTypeLocked(boolean value) {
        setLocked((byte)9, value);
    }

    @Override
    public boolean getTextLocked() {
        return isLocked((byte)10);
    }

    @Override
    public void setTextLocked(boolean value) {
        setLocked((byte)10, value);
    }
}
