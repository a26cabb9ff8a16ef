package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Represents the format of a shape.
 */
public final class ShapeFormat implements IGenericCloneable {

    /**
     * Setters store the copy() of any object they are given, but getters return the stored
     * instance itself.
     */
    private LineFormat fill;

    /**
     * Gets the fill.
     */
    public LineFormat getFill() {
        return fill;
    }

    /**
     * Sets the fill; a copy of the value is stored.
     */
    public void setFill(LineFormat value) {
        if (value == fill) {
            return;
        }
        // Passing back the stored instance does nothing. Null clears the field.
        fill = null != value ? value.copy() : null;
    }

    private ShapeTemplateB outline;

    /**
     * Gets the outline.
     */
    public ShapeTemplateB getOutline() {
        return outline;
    }

    /**
     * Sets the outline; a copy of the value is stored.
     */
    public void setOutline(ShapeTemplateB value) {
        if (value == outline) {
            return;
        }
        outline = null != value ? value.copy() : null;
    }

    private ShapeTemplateB shadow;

    /**
     * Sets the shadow; a copy of the value is stored.
     */
    public void setShadow(ShapeTemplateB value) {
        if (value == shadow) {
            return;
        }
        shadow = null != value ? value.copy() : null;
    }

    private ShapeEffects effects;

    /**
     * Sets the effects; a copy of the value is stored.
     */
    public void setEffects(ShapeEffects value) {
        if (value == effects) {
            return;
        }
        effects = null != value ? value.copy() : null;
    }

    private Scene3D scene3d;

    /**
     * Sets the 3D scene properties; a copy of the value is stored.
     */
    public void setScene3d(Scene3D value) {
        if (value == scene3d) {
            return;
        }
        scene3d = null != value ? value.copy() : null;
    }

    private Shape3D shape3d;

    /**
     * Sets the 3D shape properties; a copy of the value is stored.
     */
    public void setShape3d(Shape3D value) {
        if (value == shape3d) {
            return;
        }
        shape3d = null != value ? value.copy() : null;
    }

    private ArrowStyle startArrow;

    /**
     * Gets the start arrow style.
     */
    public ArrowStyle getStartArrow() {
        return startArrow;
    }

    /**
     * Sets the start arrow style; a copy of the value is stored.
     */
    public void setStartArrow(ArrowStyle value) {
        if (value == startArrow) {
            return;
        }
        startArrow = null != value ? value.copy() : null;
    }

    private ArrowStyle endArrow;

    /**
     * Sets the end arrow style; a copy of the value is stored.
     */
    public void setEndArrow(ArrowStyle value) {
        if (value == endArrow) {
            return;
        }
        endArrow = null != value ? value.copy() : null;
    }

    private ArrowStyle headArrow;

    /**
     * Sets the head arrow style; a copy of the value is stored.
     */
    public void setHeadArrow(ArrowStyle value) {
        if (value == headArrow) {
            return;
        }
        headArrow = null != value ? value.copy() : null;
    }

    private ArrowStyle tailArrow;

    /**
     * Sets the tail arrow style; a copy of the value is stored.
     */
    public void setTailArrow(ArrowStyle value) {
        if (value == tailArrow) {
            return;
        }
        tailArrow = null != value ? value.copy() : null;
    }

    /**
     * Plain values are stored without checks, except opacity, thickness and miter limit.
     */
    private int order;

    /**
     * Sets the order of the shape.
     */
    public void setOrder(int value) {
        order = value;
    }

    private String name;

    /**
     * Sets the name of the shape.
     */
    public void setName(String value) {
        name = value;
    }

    private String description;

    /**
     * Sets the description of the shape.
     */
    public void setDescription(String value) {
        description = value;
    }

    /**
     * Visible and hidden are separate fields, and nothing keeps them consistent with each other.
     */
    private boolean visible;

    /**
     * Gets the visible flag of the shape.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the visible flag of the shape.
     */
    public void setVisible(boolean value) {
        visible = value;
    }

    private boolean hidden;

    /**
     * Gets the hidden flag of the shape.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Sets the hidden flag of the shape.
     */
    public void setHidden(boolean value) {
        hidden = value;
    }

    private int width;

    /**
     * Sets the width of the shape.
     */
    public void setWidth(int value) {
        width = value;
    }

    private int height;

    /**
     * Sets the height of the shape.
     */
    public void setHeight(int value) {
        height = value;
    }

    private double opacity;

    /**
     * Sets the opacity of the shape; must be positive.
     */
    public void setOpacity(double value) {
        // Zero is rejected as well as negatives. Thickness and miter limit, by contrast, accept
        // zero.
        if (value <= 0.0) {
            throw new ArgumentOutOfRangeException("value");
        }
        opacity = value;
    }

    private int zOrder;

    /**
     * Sets the Z order of the shape.
     */
    public void setZOrder(int value) {
        zOrder = value;
    }

    private double thickness;

    public void setThickness(double value) {
        // Zero is allowed; only negative values throw.
        if (value < 0.0) {
            throw new ArgumentOutOfRangeException("value");
        }
        thickness = value;
    }

    private boolean locked;

    /**
     * Sets the lock flag of the shape.
     */
    public void setLocked(boolean value) {
        locked = value;
    }

    private boolean flipped;

    /**
     * Sets the flip flag of the shape.
     */
    public void setFlipped(boolean value) {
        flipped = value;
    }

    private double rotation;

    /**
     * Gets the rotation of the shape.
     */
    public double getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation of the shape.
     */
    public void setRotation(double value) {
        rotation = value;
    }

    private double miterLimit;

    /**
     * Gets the miter limit.
     */
    public double getMiterLimit() {
        return miterLimit;
    }

    /**
     * Sets the miter limit; must not be negative.
     */
    public void setMiterLimit(double value) {
        if (value < 0.0) {
            throw new ArgumentOutOfRangeException("value");
        }
        miterLimit = value;
    }

    /**
     * Initializes a new instance of the {@link ShapeFormat} class.
     */
    public ShapeFormat() {
        // Opacity starts at 100, so a default instance already satisfies setOpacity's rule and can
        // be copied.
        this.order = 0;
        this.width = 0;
        this.height = 0;
        this.opacity = 100.0;
        this.zOrder = 0;
    }

    /**
     * Creates a copy of the current object.
     */
    public ShapeFormat copy() {
        return new ShapeFormat(this);
    }

    /**
     * Fields start at Java defaults here and each setter fills one in. Every stored opacity is
     * positive, so setOpacity never throws during a copy.
     */
    private ShapeFormat(ShapeFormat copyFrom) {
        // Object fields go through the setters, so the new format holds the results of their
        // copy() calls rather than the source's instances.
        setFill(copyFrom.fill);
        setOutline(copyFrom.outline);
        setShadow(copyFrom.shadow);
        setEffects(copyFrom.effects);
        setScene3d(copyFrom.scene3d);
        setShape3d(copyFrom.shape3d);
        setStartArrow(copyFrom.startArrow);
        setEndArrow(copyFrom.endArrow);
        setHeadArrow(copyFrom.headArrow);
        setTailArrow(copyFrom.tailArrow);
        // Each field has its own setter call. A new field needs a line here, or copies keep its
        // default.
        setOrder(copyFrom.order);
        setName(copyFrom.name);
        setDescription(copyFrom.description);
        setVisible(copyFrom.visible);
        setHidden(copyFrom.hidden);
        setWidth(copyFrom.width);
        setHeight(copyFrom.height);
        setOpacity(copyFrom.opacity);
        setZOrder(copyFrom.zOrder);
        setThickness(copyFrom.thickness);
        setLocked(copyFrom.locked);
        setFlipped(copyFrom.flipped);
        setRotation(copyFrom.rotation);
        setMiterLimit(copyFrom.miterLimit);
    }

    @Override
    public Object cloneT() {
        return copy();
    }
}
