/*
 * Extends IBaseShapeLock with connector lock flags for grouping, selection, rotation, aspect
 * ratio, position, size, point editing, adjust handles, arrowheads and shape type, each a boolean
 * getter and setter pair.
 */
package com.belvovio.editor.internal.presentation;

public interface IConnectorLock extends IBaseShapeLock
{
    boolean getGroupingLocked();
    
    void setGroupingLocked(final boolean value);
    
    boolean getSelectLocked();
    
    void setSelectLocked(final boolean value);
    
    boolean getRotateLocked();
    
    void setRotateLocked(final boolean value);
    
    boolean getAspectRatioLocked();
    
    void setAspectRatioLocked(final boolean value);
    
    /**
     * Unlike its siblings, this pair has no Locked suffix: getPositionMove and setPositionMove.
     */
    boolean getPositionMove();
    
    void setPositionMove(final boolean value);
    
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
}
