package com.belvovio.editor.internal.presentation;

/**
 Represents locking behaviour of an autoshape.
 */
public interface IAutoShapeLock extends IBaseShapeLock {
    /**
     Specifies whether the shape grouping operations (Grouping, UnGrouping)
     through the user interface should be disabled for this shape.

     True if shape cannot be grouped.
     */
    boolean getGroupingLocked();


    /**
     * true disables grouping and ungrouping of this shape in the user interface.
     */
    void setGroupingLocked(boolean value);

    /**
     Specifies whether the shape selection operations through the user interface
     should be disabled for this shape.

     True if shape cannot be selected.
     */
    boolean getSelectLocked();


    void setSelectLocked(boolean value);

    /**
     Specifies whether the shape rotation operations through the user interface
     should be disabled for this shape.

     True if the shape cannot be rotated.
     */
    boolean getRotateLocked();


    /**
     * true disables rotation through the user interface.
     */
    void setRotateLocked(boolean value);

    /**
     Specifies whether the shape resize operations through the user interface
     should keep the aspect ratio of the shape.

     True if the shape aspect ratio cannot be changed.
     */
    boolean getAspectRatioLocked();


    /**
     * Unlike the other locks, true does not block resizing; it keeps the aspect ratio while
     * resizing.
     */
    void setAspectRatioLocked(boolean value);

    /**
     Specifies whether the shape move operations through the user interface
     should be disabled for this shape.

     True if the shape cannot be moved.
     */
    boolean getPositionLocked();


    void setPositionLocked(boolean value);

    /**
     Specifies whether the shape resize operations through the user interface
     should be disabled for this shape.

     True if the shape cannot be resized.
     */
    boolean getSizeLocked();


    /**
     * Blocks resizing altogether, which goes further than the aspect ratio lock.
     */
    void setSizeLocked(boolean value);

    /**
     Specifies whether the edit point editing operations
     through the user interface should be disabled for this shape.

     True if the edit points cannot be edited.
     */
    boolean getEditPointsLocked();


    void setEditPointsLocked(boolean value);

    /**
     Specifies whether the adjust handle editing operations through the user interface
     should be disabled for this shape.

     True if the adjust handles cannot be edited.
     */
    boolean getAdjustHandlesLocked();


    void setAdjustHandlesLocked(boolean value);

    /**
     Specifies whether the arrow head formatting operations through
     the user interface should be disabled for this shape.

     True if the arrow heads shown for this shape cannot be formatted.
     */
    boolean getArrowheadsLocked();


    void setArrowheadsLocked(boolean value);

    /**
     Specifies whether the shape type operations (Edit Points,
     ChangeShapeType) through the user interface should be disabled for this shape.

     True if the shape type cannot be changed.
     */
    boolean getShapeTypeLocked();


    /**
     * This lock also covers Edit Points, so it overlaps with the edit points lock.
     */
    void setShapeTypeLocked(boolean value);

    /**
     Specifies whether the text edit operations through the user interface
     should be disabled for this shape.

     True if shape cannot be edited.
     */
    boolean getTextLocked();


    /**
     * true disables text editing of this shape through the user interface.
     */
    void setTextLocked(boolean value);
}
