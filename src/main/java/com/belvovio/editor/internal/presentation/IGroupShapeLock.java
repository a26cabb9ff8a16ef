/*
 * Declares a getter and setter pair for each of seven locks on a group shape. Unlike the
 * graphical-frame lock, it has ungrouping and rotation locks and no drilldown lock.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Lock flags for a group shape.
 */
public interface IGroupShapeLock extends IBaseShapeLock
{
    boolean getGroupingLocked();

    void setGroupingLocked(final boolean value);

    boolean getUngroupingLocked();

    void setUngroupingLocked(final boolean value);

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
}
