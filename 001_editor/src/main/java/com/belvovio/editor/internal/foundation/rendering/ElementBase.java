/*
 * Holds the shared state of a drawable element (width, a position point, name, visibility, label
 * and an optional border Canvas), leaving getDescriptor to subclasses for the element's rectangle.
 * setBorder keeps the border and its borderSet flag together, and dispose releases the border
 * before ApsNode's own disposal runs.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.vendor.lib.pd.internal.ms.System.MarkerAttribute;

/**
 * ElementBase base class definition.
 */
@MarkerAttribute
public abstract class ElementBase extends ApsNode {
    private float width;
    private PointF2 position;
    private String name;
    private boolean visible;
    private String label;
    private Canvas border;
    private boolean borderSet;


    /**
     * Creates its own PointF2 from PointF2.EMPTY and then calls cloneTo on the given position with
     * it, so the field is never the caller's object; a null position throws here.
     */
    protected ElementBase(PointF2 position, String name) {
        this.position = PointF2.EMPTY.copy();
        this.visible = true;
        this.label = "";
        this.border = null;
        this.borderSet = false;

        position.cloneTo(this.position);
        this.name = name;
    }

    /**
     * Leaves name null and width at 0.
     */
    protected ElementBase() {
        this.position = PointF2.EMPTY.copy();
        this.visible = true;
        this.label = "";
        this.border = null;
        this.borderSet = false;
    }

    private static final boolean ENABLED = true;
    public static final float DEFAULT_SCALE = 1.75F;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Returns the live field, so changing the returned point moves the element.
     */
    public PointF2 getPosition() {
        return this.position;
    }

    /**
     * Makes the same cloneTo call as the constructor, with the element's own point as the target.
     */
    public void copyPositionTo(PointF2 position) {
        position.cloneTo(this.position);
    }

    public abstract Rectangle2 getDescriptor();

    /**
     * Get name of element.
     *
     * @return Name of element.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get true if element is visible.
     *
     * @return True if element is visible.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isBorderSet() {
        return borderSet;
    }

    /**
     * Changes only the flag, so it can differ from whether getBorder returns a border; only
     * setBorder keeps the two in step.
     */
    public void setBorderSet(boolean borderSet) {
        this.borderSet = borderSet;
    }

    /**
     * Get label.
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Get border.
     */
    public Canvas getBorder() {
        return border;
    }

    public void setBorder(Canvas border) {
        this.border = border;
        this.borderSet = this.border != null;
    }

    @Override
    void dispose() {
        // The guard makes a second call do nothing, so the border is not disposed twice.
        if (this.mIsDisposed) {
            return;
        }

        if (this.border != null) {
            this.border.dispose();
        }

        super.dispose();
    }
}
