package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

/**
 Specifies the type of markers for chart points on a line chart.
 */
public class ChartMarker implements ShapeFormatProvider, Cloneable {
    private PropertyMap properties = new PropertyMap();
    private ChartFormat format;
    private ThemeStyleProvider themeProvider;

    /**
     * Accesses 0, 1 and 2 in properties hold the symbol, the size and the shape properties.
     */
    ChartMarker(ChartModel2 chart) {
        this(chart.getDocument().getTheme());
    }

    ChartMarker(ThemeStyleProvider themeProvider) {
        this.themeProvider = themeProvider;
    }

    final ChartMarker copy() {
        // Properties are deep-copied. format is reset because a cached ChartFormat wraps the
        // original marker, so the copy builds its own on demand.
        ChartMarker marker = (ChartMarker) memberwiseClone();
        marker.properties = properties.deepCopy();
        marker.format = null;
        return marker;
    }

    /**
     Creates own shape properties if they are not set directly.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public void materializeSpPr() {
        // Returns early when the marker already has its own value, so repeated calls keep the
        // first materialized object.
        if (properties.hasProperty(2)) {
            return;
        }

        // Use copy of the inherited value as the initial value to prevent affecting the inherited one.
        ShapeAppearanceImpl shapeProperties = (ShapeAppearanceImpl) properties.getProperty(2);
        shapeProperties = shapeProperties != null ? shapeProperties.copy() : new ShapeAppearanceImpl();
        properties.setProperty(2, shapeProperties);
    }

    /**
     Returns the fill of this format.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public ShapeElement2 getFill() {
        return getShapeProperties().getFill();
    }

    /**
     Sets the fill of this format.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public void setFill(ShapeElement2 value) {
        getShapeProperties().setFill(value);
    }

    /**
     Returns the stroke of this format.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public LineFormat2 getOutline() {
        return this.getShapeProperties().getOutline();
    }

    /**
     Sets the stroke of this format.
     */
    @ReservedForInternalUse
    @Deprecated
    public void setOutline(LineFormat2 value) {
        getShapeProperties().setOutline(value);
    }

    /**
     Returns the shape type.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public int getShapeType() {
        return 0;
    }

    /**
     Sets the shape type.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public void setShapeType(int value) {
        // Only 0, the value getShapeType reports, is accepted, and passing it changes nothing.
        if (value != 0) {
            throw new IllegalStateException("Cannot change the shape type of this chart element.");
        }
    }

    /**
     Returns theme provider for fills.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public ThemeStyleProvider getThemeProvider() {
        return themeProvider;
    }

    /**
     Specifies the symbol used for this marker entry.
     */
    public int getSymbol() {
        return (Integer) properties.getProperty(0);
    }

    /**
     Specifies the symbol used for this marker entry.
     */
    public void setSymbol(int value) {
        properties.setProperty(0, value);
    }

    /**
     Specifies the size of the markers.
     Should be in range from 2 to 72.
     If not set, size is determined automatically.
     */
    public int getSize() {
        return (Integer) properties.getProperty(1);
    }

    /**
     Specifies the size of the markers.
     Should be in range from 2 to 72.
     If not set, size is determined automatically.
     */
    public void setSize(int value) {
        // The bounds are inclusive. A rejected value leaves the stored size unchanged.
        if (value < 2 || value > 72) {
            throw new IllegalArgumentException("Marker size has to be in range from 2 to 72.");
        }
        properties.setProperty(1, value);
    }

    /**
     Returns the format of a chart marker.
     */
    public ChartFormat getFormat() {
        if (format == null) {
            format = new ChartFormat(this);
        }
        return format;
    }

    final ShapeAppearanceImpl getShapeProperties() {
        return (ShapeAppearanceImpl) properties.getProperty(2);
    }

    final PropertyMap getProperties() {
        return properties;
    }

    final boolean isSizeAuto() {
        return !properties.hasProperty(1);
    }

    /**
     Returns bounds of this marker positioned by center at the specified point
     using size or automatic size if it is unspecified.
     */
    final RectF computeBounds(long point, float size) throws Exception {
        // Symbol 6 draws the marker with the fill's image.
        if (getSymbol() == 6 && hasSymbol()) {
            ImageInfo2 size2 = ImageUtil.readImageInfo(MapUtil.<ImageFill>cast(getShapeProperties().getFill(), ImageFill.class).getImageBytes());
            // X is read from the low 32 bits of point as float bits. The rectangle is centred on
            // the point, so x=10 and y=20 with a width and height of 8 give (6, 16, 8, 8).
            return new RectF(Float.intBitsToFloat((int) point) - size2.getWidth() / 2, PointFactory.getY(point) - size2.getHeight() / 2, size2.getWidth(), size2.getHeight());
        } else {
            float markerSize = MapUtil.toFloat(NumberUtil.isSpecified(size) ? (double) getSize() : size);
            return new RectF(Float.intBitsToFloat((int) point) - markerSize / 2.0f, PointFactory.getY(point) - markerSize / 2.0f, markerSize, markerSize);
        }
    }

    final RectF getDefaultBounds(long point) throws Exception {
        return computeBounds(point, 0.0F);
    }

    final boolean hasSymbol() throws Exception {
        // Symbol 6 counts only when the fill is an ImageFill with non-empty bytes. Symbol 5 never
        // counts, and every other symbol does.
        if (getSymbol() == 6) {
            ImageFill fill = MapUtil.cast(getShapeProperties().getFill(), ImageFill.class);
            return fill != null && fill.getImageBytes() != null && fill.getImageBytes().length != 0;
        }

        return getSymbol() != 5;
    }

    final boolean hasContent() {
        return properties.hasContent();
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
