package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.layout4.internal.ShapeColorUtil;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.awt.geom.Point2D;

public class PageInfo
{
    /**
     * Both dimensions, in points, are held in one long built by UnitConverter.packSize.
     */
    private long packedSize = 0;
    private int paperTray;
    private boolean landscape;
    private PageElement source;
    /**
     * Cached result of getColored. It is meaningful only once coloredEvaluated is true.
     */
    private boolean colored = false;
    private boolean coloredEvaluated = false;

    /// <summary>
    /// Gets page width in points(typographic measurement unit, 1 / 72 of inch).
    /// </summary>
    public float getWidthInPoints() {
        // width is stored as float bits in the low half of the packed size
        long packed = this.packedSize;
        int index = (int)packed;

        return Float.intBitsToFloat(index);
    }

    /// <summary>
    /// Gets page height in points(typographic measurement unit, 1 / 72 of inch).
    /// </summary>
    public float getHeightInPoints() {
        return UnitConverter.unpackHeight(this.packedSize);
    }

    final long getPackedSize() {
        return this.packedSize;
    }

    /// <summary>
    /// Gets page size in points
    /// </summary>
    public Point2D.Float getSizeInPoints() {
        return UnitConverter.unpackSizeInPoints(this.packedSize);
    }

    /**
     * Takes the tray and orientation from the page's layout box. It keeps the page so getColored
     * can render it later.
     */
    PageInfo(PageElement source) throws Exception {
        this.packedSize = UnitConverter.packSize(source.getWidth(), source.getHeight());
        this.paperTray = ((LayoutBox2) source.layoutBox).getPaperTray();
        this.landscape = ((LayoutBox2) source.layoutBox).isLandscape();
        this.source = source;
    }

    /**
     * No source page is kept, so getColored throws for such instances. Landscape is inferred from
     * the sizes, and a square page counts as portrait.
     */
    PageInfo(long packedSize, int paperTray)
    {
        this.packedSize = packedSize;
        this.paperTray = paperTray;
        this.landscape = this.getWidthInPoints() > this.getHeightInPoints();
    }

    public java.awt.Dimension getSizeInPixels(float dpiX, float dpiY) {
        long converted = this.computePackedSize (dpiX, dpiY, dpiY);
        return ListUtil.toDimension(converted);
    }

    private long computePackedSize(float dpiX, float dpiY, float floatDpi) {
        return MapUtil.scaleSize(this.packedSize, dpiX, dpiY, floatDpi);
    }

    public java.awt.Dimension getSizeInPixels(float dpiX, float dpiY, float zoom) {
        return ListUtil.toDimension(this.computePackedSize(dpiX, dpiY, zoom));
    }

    /**
     * Recognizes standard paper size.
     */
    public int getPaperSize() {
        // Both dimensions are rounded to whole points before matching, so only the rounded sizes
        // decide the result.
        return BodyNormalizer.detectPaperSize(MapUtil.roundToInt(this.getWidthInPoints()), MapUtil.roundToInt(this.getHeightInPoints()), this.landscape);
    }

    /// <summary>
    /// Gets a value indicating the printer tray the page is printed from.
    /// </summary>
    public int getPaperTray() {
        return this.paperTray;
    }

    /// <summary>
    /// Gets a value indicating if page orientation is landscape.
    /// </summary>
    public boolean getLandscape() {
        return this.landscape;
    }

    /// <summary>
    /// Gets a value indicating if page contains colored content.
    /// </summary>
    public boolean getColored() throws Exception {
        // After one successful evaluation, later calls return the cached flag without rendering
        // again.
        if (this.coloredEvaluated) {
            return this.colored;
        }

        // Without a source page there is nothing to render, so the value cannot be computed.
        if (this.source == null) {
            throw new IllegalStateException("Property cannot be evaluated.");
        }

        ContentRenderer renderer = new ContentRenderer();
        ShapeElement2 composite = (ShapeElement2) renderer.beginPage (this.source, this.source.renderContext.getRenderState());
        this.colored = ShapeColorUtil.isColored(composite);
        this.coloredEvaluated = true;

        return this.colored;
    }

}
