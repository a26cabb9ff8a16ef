/*
 * Declares a getter and setter pair for each of eleven locks on a picture frame. It shares the
 * grouping, select, rotation, aspect-ratio, position and size locks of the group-shape lock. It
 * adds edit-points, adjust-handles, arrowheads, shape-type and crop locks, and inherits getNoLocks
 * from IBaseShapeLock.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Lock flags for a picture frame.
 */
public interface IPictureFrameLock extends IBaseShapeLock
{
    boolean getGroupingLocked();

    void setGroupingLocked(final boolean value);

    boolean getSelectLocked();

    void setSelectLocked(final boolean value);

    boolean getRotationLocked();

    void setRotationLocked(final boolean value);

    boolean getAspectRatioLocked();

    void setAspectRatioLocked(final boolean value);

    boolean getPositionLocked();

    void setPositionLocked(final boolean value);

    boolean getSizeLocked();

    void setSizeLocked(final boolean value);

    boolean getEditPointsLocked();

    void setEditPointsLocked(final boolean value);

    boolean getAdjustHandlesLocked();

    void setAdjustHandlesLocked(final boolean value);

    boolean getArrowheadsLocked();

    void setArrowheadsLocked(final boolean value);

    boolean getShapeTypeLocked();

    void setShapeTypeLocked(final boolean value);

    boolean getCropLocked();

    void setCropLocked(final boolean value);
}
