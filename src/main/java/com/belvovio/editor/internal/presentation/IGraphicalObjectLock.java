/*
 * Declares a getter and setter pair for each of six locks on a graphical object frame; getNoLocks,
 * inherited from IBaseShapeLock, reports when none of them is set.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Lock flags for a graphical object frame.
 */
public interface IGraphicalObjectLock extends IBaseShapeLock
{
    boolean getGroupingLocked();

    void setGroupingLocked(final boolean value);

    boolean getDrilldownLocked();

    void setDrilldownLocked(final boolean value);

    boolean getSelectLocked();

    void setSelectLocked(final boolean value);

    boolean getAspectRatioLocked();

    void setAspectRatioLocked(final boolean value);

    boolean getPositionLocked();

    void setPositionLocked(final boolean value);

    boolean getSizeLocked();

    void setSizeLocked(final boolean value);
}
