package com.belvovio.editor.internal.c.a.pd.internal.segmentation2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class ObjectBase {

    public static final int NONE = 0;

    private int zOrder;
    private Marker marker;
    private ImageOptionsBase2 outline;
    /**
     * Final: setBounds copies into this instance through CloneTo instead of replacing it, so a
     * reference from getBounds follows later sets.
     */
    private final Rectangle2 bounds = Rectangle2.getEmpty();
    private boolean visible;

    /**
     * Final for the same reason as bounds; setColor copies into it.
     */
    private final Color2 color = Color2.getTransparent();

    /**
     * Visibility order. Default value is 0.
     */
    public final int getZOrder() {
        return zOrder;
    }

    public final void setZOrder(int value) {
        zOrder = value;
    }

    /**
     * Marker holding additional settings of the object.
     */
    public final Marker getMarker() {
        return marker;
    }

    public final void setMarker(Marker value) {
        marker = value;
    }

    /**
     * Outline settings of the object.
     */
    public final ImageOptionsBase2 getOutline() {
        return outline;
    }

    public final void setOutline(ImageOptionsBase2 value) {
        outline = value;
    }

    /**
     * Represents a rectangular area.
     */
    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        // A null value throws NullPointerException.
        value.CloneTo(bounds);
    }

    /**
     * Shows or hides the object.
     */
    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    /**
     * Represents a graphical color field. Default value is
     * {@link Color2#getTransparent()}.
     */
    public final Color2 getColor() {
        return color;
    }

    public final void setColor(Color2 value) {
        value.CloneTo(color);
    }
}
