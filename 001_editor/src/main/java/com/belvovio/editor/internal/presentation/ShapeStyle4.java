/*
 * Mutable property holder for a named style. Scalar values go through plain getters and setters,
 * while the three lists are created with the object and edited in place through their getters,
 * since they have no setters. Color is kept as an RGB part in colorTransform plus a separate
 * alpha, default 255, and the two are recombined on read. getSize converts origin and extent into
 * points.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

class ShapeStyle4 {
    private String name;
    private String label;
    private List<NamedReference> runs = new List<NamedReference>();
    private List<PartRelations> bullets = new List<PartRelations>();
    private NamedValue2 origin;
    private NamedValue2 extent;
    /**
     * Only updated in place by setColorTransform; its own alpha is not what getColorTransform
     * returns.
     */
    private Color2 colorTransform = new Color2();
    private int alpha;
    private List<StringPair> layers = new List<StringPair>();
    /**
     * Numbering defaults are a start index of 0 and a step of 1.
     */
    private int startIndex = 0;
    private int step = 1;
    private boolean visible;
    private boolean enabled;
    private boolean locked;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    public final List<NamedReference> getRuns() {
        return runs;
    }

    public final List<PartRelations> getBullets() {
        return bullets;
    }

    public final NamedValue2 getOrigin() {
        return origin;
    }

    public final void setOrigin(NamedValue2 value) {
        origin = value;
    }

    public final NamedValue2 getExtent() {
        return extent;
    }

    public final void setExtent(NamedValue2 value) {
        extent = value;
    }

    public final Color2 getColorTransform() {
        // Alpha comes from the alpha field, not from colorTransform, so setAlpha(128) after
        // setColorTransform yields a color with alpha 128.
        return Color2.fromArgb(alpha, colorTransform.copy());
    }

    public final void setColorTransform(Color2 value) {
        // The argument's values are written into the held instance with copyTo instead of
        // replacing the reference; a null value fails here.
        value.copyTo(colorTransform);
    }

    public final SizeF2 getSize() {
        // Width comes from origin and height from extent, each passing its own label to
        // MeasureUtils.toPoints; both must be set first, or this throws on null.
        return new SizeF2((float) MeasureUtils.toPoints(origin.getSize(), origin.getLabel()), (float) MeasureUtils.toPoints(extent.getSize(), extent.getLabel()));
    }

    public final int getAlpha() {
        return alpha;
    }

    public final void setAlpha(int value) {
        alpha = value;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(int value) {
        startIndex = value;
    }

    public final int getStep() {
        return step;
    }

    public final void setStep(int value) {
        step = value;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean value) {
        locked = value;
    }

    public final List<StringPair> getLayers() {
        return layers;
    }

    ShapeStyle4() {
        // Starts fully opaque.
        alpha = 255;
    }
}
