/*
 * Abstract base for positioned, named shapes that a visitor can walk. It holds a stroke width, a
 * location, a shown flag, a label and an optional CanvasShape transform, and leaves getBounds to
 * each subclass. Location points are copied in, and setTransform keeps the transformSet flag in
 * step with the transform reference.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public abstract class BaseShape extends VisualElement {
    private float strokeWidth;
    private String name;
    /**
     * Owned point: the constructor and setLocation copy into it, so later changes to the caller's
     * point do not move the shape, while getLocation hands out this same object.
     */
    private PointF2 location = PointF2.getEmpty();
    private boolean shown = true;
    private String label = StringHelper.EMPTY;
    private CanvasShape transform = null;
    /**
     * True after setTransform receives a non-null canvas; the package-private setTransformSet can
     * also change it on its own.
     */
    private boolean transformSet = false;
    private static final boolean enabled = true;
    /**
     * Equals the 1.75f shift that LabelListShape applies to its x coordinate.
     */
    public static final float LABEL_OFFSET = 1.75f;

    protected BaseShape(PointF2 loc, String name) {
        loc.copyTo(this.location);
        this.name = name;
    }

    /**
     * Leaves name null, stroke width 0 and the location at PointF2.getEmpty().
     */
    protected BaseShape() {
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public PointF2 getLocation() {
        return this.location;
    }

    public void setLocation(PointF2 location) {
        location.copyTo(this.location);
    }

    public abstract RectangleF2 getBounds();

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShown() {
        return this.shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isTransformSet() {
        return this.transformSet;
    }

    void setTransformSet(boolean value) {
        this.transformSet = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The canvas whose transform applies to this shape (named apart from VisualElement.getTransform,
     * which gives the element's attributes).
     */
    public CanvasShape getTransformCanvas() {
        return this.transform;
    }

    public void setTransform(CanvasShape transform) {
        this.transform = transform;
        // The flag follows the reference: null clears it and any canvas sets it.
        this.transformSet = this.transform != null;
    }
}
