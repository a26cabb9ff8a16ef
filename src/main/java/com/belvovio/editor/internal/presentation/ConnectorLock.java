package com.belvovio.editor.internal.presentation;

/**
 Represents the aspects of shape that are locked from editing.
*/
public class ConnectorLock extends BaseShapeLock implements IConnectorLock {
    /**
     * Mask of the ten lock bits 0 to 9 that this lock uses. Every accessor below reads or writes
     * exactly one of these bit indexes, so a new lock property needs its bit added here too.
     */
    private static final int lockFlags2 = maskFromBits((byte)0, (byte)1, (byte)2, (byte)3, (byte)4, (byte)5, (byte)6, (byte)7, (byte)8, (byte)9);

    ConnectorLock() {
        super(lockFlags2);
    }

    /**
     Specifies that the shape cannot be grouped.
    */
    @Override
    public boolean getGroupingLocked() {
        return isLocked((byte)0);
    }
    @Override
    public void setGroupingLocked(boolean value) {
        setLocked((byte)0, value);
    }

    /**
     Specifies that the shape cannot be selected.
    */
    @Override
    public boolean getSelectLocked() {
        return isLocked((byte)1);
    }
    @Override
    public void setSelectLocked(boolean value) {
        setLocked((byte)1, value);
    }

    /**
     Specifies that the shape cannot be rotated.
    */
    @Override
    public boolean getRotateLocked() {
        return isLocked((byte)2);
    }
    @Override
    public void setRotateLocked(boolean value) {
        setLocked((byte)2, value);
    }

    /**
     Specifies that the shape cannot be resized with its aspect ratio kept intact.
    */
    @Override
    public boolean getAspectRatioLocked() {
        return isLocked((byte)3);
    }
    @Override
    public void setAspectRatioLocked(boolean value) {
        setLocked((byte)3, value);
    }

    /**
     Specifies that the shape cannot be moved.
    */
    @Override
    public boolean getPositionMove() {
        // The "cannot be moved" lock is stored in bit 4, despite the getter name lacking "Locked".
        return isLocked((byte)4);
    }
    @Override
    public void setPositionMove(boolean value) {
        setLocked((byte)4, value);
    }

    /**
     Specifies that the shape cannot be resized.
    */
    @Override
    public boolean getSizeLocked() {
        return isLocked((byte)5);
    }
    @Override
    public void setSizeLocked(boolean value) {
        setLocked((byte)5, value);
    }

    /**
     Specifies that the shape points cannot be edited.
    */
    @Override
    public boolean getEditPointsLocked() {
        return isLocked((byte)6);
    }
    @Override
    public void setEditPointsLocked(boolean value) {
        setLocked((byte)6, value);
    }

    /**
     Specifies that the shape cannot be adjusted (unless specified otherwise).
    */
    @Override
    public boolean getAdjustHandlesLocked() {
        return isLocked((byte)7);
    }
    @Override
    public void setAdjustHandlesLocked(boolean value) {
        setLocked((byte)7, value);
    }

    /**
     Specifies that the shape endings cannot be adjusted 
     (i.e. for a line or connector that can have arrowheads. This setting only applies to LineShape or LineConnector shape types.
    */
    @Override
    public boolean getArrowheadsLocked() {
        // Bit 8 holds the arrowheads lock; bits 0 to 9 are each used by exactly one getter/setter
        // pair.
        return isLocked((byte)8);
    }
    @Override
    public void setArrowheadsLocked(boolean value) {
        setLocked((byte)8, value);
    }

    /**
     Specifies that the shape type cannot be changed.
    */
    @Override
    public boolean getShapeTypeLocked() {
        return isLocked((byte)9);
    }
    @Override
    public void setShapeTypeLocked(boolean value) {
        setLocked((byte)9, value);
    }


}
