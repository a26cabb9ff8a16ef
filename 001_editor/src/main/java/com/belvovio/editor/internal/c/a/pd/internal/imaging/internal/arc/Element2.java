/*
 * Base for drawable elements that carry a location, an outline thickness, a display flag, a name,
 * a text tag and an optional clip. Subclasses supply their own bounds through computeBounds.
 * setClip keeps the clip and the hasClip flag in step, while setHasClip changes the flag alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public abstract class Element2 extends Shape2 {

    protected Element2(PointF2 p, String name) {
        p.copyFrom(location);
        this.name = name;
    }

    protected Element2() {
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float value) {
        thickness = value;
    }

    /**
     * Each instance starts from its own copy of the empty point. getLocation hands out this object
     * itself, so changes made through it change the element's location.
     */
    private PointF2 location = PointF2.getEmpty().copy();
    private float thickness;
    private boolean displayed = true;
    private String name;
    private String tag = StringUtils.EMPTY;
    private CanvasElement clip = null;
    private boolean hasClip = false;
    private static final boolean defaultVisible = true;
    /**
     * TextBlock applies this horizontal shift, placing its location this many units left of the
     * given point.
     */
    public static final float defaultOffset = 1.75f;

    public PointF2 getLocation() {
        return location;
    }

    /**
     * Writes the current location into the caller's point instead of handing out the element's own
     * object.
     */
    public void copyLocationTo(PointF2 operand) {
        operand.copyFrom(location);
    }

    public abstract RectangleF2 computeBounds();

    public String getElementName() {
        return name;
    }

    public void setElementName(String value) {
        name = value;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean value) {
        displayed = value;
    }

    public boolean hasClip() {
        return hasClip;
    }

    void setHasClip(boolean value) {
        hasClip = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        tag = value;
    }

    public CanvasElement getClip() {
        return clip;
    }

    /**
     * A null clip clears hasClip, and any other value sets it.
     */
    public void setClip(CanvasElement value) {
        clip = value;
        hasClip = clip != null;
    }
}
