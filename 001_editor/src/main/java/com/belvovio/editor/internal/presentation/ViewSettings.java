package com.belvovio.editor.internal.presentation;

/**
 * View settings holding a zoom value and a level.
 */
class ViewSettings extends ShapeEffectHolder2
{
    /**
     * Stored as given; no range check is applied.
     */
    private float zoom;

    /**
     * Held as a byte; callers supply the value directly.
     */
    private byte level;


    /**
     * Set Zoom Size
     */
    public void setZoom(float value)
    {
        this.zoom = value;
    }

    /**
     * Set Level
     */
    public void setLevel(byte value)
    {
        this.level = value;
    }

}
