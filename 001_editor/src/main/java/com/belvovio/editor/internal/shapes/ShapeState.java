/*
 * Holds a shape's formatting and flags and acts as the parent that ShapeElement falls back to for
 * format and color. The color follows the renderer's color scheme until it is set explicitly, and
 * the format is resolved lazily from the owner's defaults. On dispose, the child elements are
 * released together with the format.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Iterator;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.spreadsheet.core.shapes.system.runtime.GcHelper;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeState implements CellBorderFormat {

    ShapeState(ChartRenderer owner) {
        this.owner = owner;
        useThemeColor = true;
        // This stored color is not returned while useThemeColor is true, because getColor then
        // reads the scheme on every call.
        this.color = owner.getRenderer().getColorScheme().getColor("dk1");
        shapeFormat = new ShapeFormat2(owner, 13);
        this.visible = true;
        this.locked = true;
        this.selectable = true;
        this.editable = true;
        this.defaultStyle = Bounds.empty();
        this.elements = new ShapeCollection2(owner);
    }

    ChartRenderer getOwner() {
        return owner;
    }

    public Border2 getFormat2() {
        if (format == null) {
            format = MathUtil.toFormat(owner.getPageBounds());
            // The format obtained from the page bounds is replaced at once by the owner defaults'
            // format, and that is what the first and every later call return.
            setFormat(
                    getOwner().getDefaults().getFormat());
        }
        return format;
    }

    @Override
    public void setFormat(Border2 value) {
        format = value;
    }

    public Color getColor() {
        if (useThemeColor) {
            // A style index above 40 switches the theme color from "dk1" to "lt1", e.g. 41 gives
            // "lt1" and 40 gives "dk1".
            if (getOwner().getStyleIndex() > 40) {
                return getOwner().getRenderer().getColorScheme().getColor("lt1");
            } else {
                return getOwner().getRenderer().getColorScheme().getColor("dk1");
            }
        }
        return color;
    }

    @Override
    public void setColor(Color value) {
        useThemeColor = false;
        color = value;
    }

    ShapeFormat2 getShapeFormat() {
        return shapeFormat;
    }

    @Override
    public FillSettings getFillSettings() {
        // The same ShapeFormat2 object serves as the fill settings, so changes made through either
        // getter affect both.
        return shapeFormat;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setEnabled(boolean value) {
        visible = value;
    }

    @Override
    public boolean isEnabled() {
        return locked;
    }

    @Override
    public void setShadow(boolean value) {
        this.locked = value;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void setDashed(boolean value) {
        selectable = value;
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public void setRounded(boolean value) {
        this.editable = value;
    }

    ShapeCollection2 getElements() {
        return elements;
    }

    Size2 getRenderOptions() {
        return renderOptions;
    }

    void setRenderOptions(Size2 value) {
        renderOptions = value;
    }

    int getOffsetX() {
        return this.offsetX;
    }

    void setOffsetX(int value) {
        this.offsetX = value;
    }

    int getOffsetY() {
        return this.offsetY;
    }

    void setOffsetY(int value) {
        this.offsetY = value;
    }

    void refresh() {
        getShapeFormat().reset();
        // getColor runs before setColor, so the grayscale is computed from the theme color if one
        // is active. setColor then turns the theme color off so the grayscale value sticks.
        setColor(ConnectorRouteUtils.toGrayscale(getColor()));
    }

    @Override
    protected void finalize() throws Exception {

        release(false);
    }

    @Override
    public void dispose() {
        release(true);
        // After an explicit dispose the finalizer is suppressed, so release does not run a second
        // time from finalize.
        GcHelper.suppressFinalize(this);
    }

    protected void release(boolean disposing) {
        // The disposed flag makes repeated calls no-ops; only the disposing path releases the
        // format and the elements.
        if (!disposed) {
            if (disposing) {
                if (format != null) {
                    format.dispose();
                }

                if (elements != null) {
                    Iterator iterator = elements.iterator();
                    while (iterator.hasNext()) {
                        ((ShapeElement) iterator.next()).dispose();
                    }
                }
            }

            disposed = true;
        }
    }

    private ShapeFormat2 shapeFormat;
    private Border2 format;
    private boolean useThemeColor;
    private Color color;
    private boolean visible;
    private boolean locked;
    private boolean selectable;
    private boolean editable;
    Bounds defaultStyle;
    private ShapeCollection2 elements;
    private Size2 renderOptions = Size2.empty();
    private int offsetX = 0;
    private int offsetY = 0;
    private ChartRenderer owner;
    private boolean disposed = false;

}
