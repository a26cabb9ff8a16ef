/*
 * Holds the per-shape state as plain mutable properties: title, caption, layer and z-order
 * numbers, a bounding rectangle, OneBasedArray tables of fonts, colors, dash arrays and other
 * specs, raster image lists, a paragraph style, a frame and a font spec. No method reads one field
 * from another, so properties can be set in any order. Until its setter runs, each reference field
 * stays null and each int stays 0. Only bounds starts non-null, as a new RectangleF.
 */
package com.belvovio.editor.internal.cmx.state;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxParagraphStyle;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ShapeAttributes {
    private String title;
    private String caption;
    private int layer;
    private int zIndex;
    /**
     * Starts as a new RectangleF so getBounds works before any setBounds call. Both accessors go
     * through Clone() rather than handing the stored reference across.
     */
    private RectangleF bounds = new RectangleF();
    /**
     * Every table below is held by reference: the getter returns the same OneBasedArray the setter
     * received, so a change made through setItemAt by one holder is seen by the other. Indexes run
     * from 1 to length. itemAt outside that range returns the result of d.c for the element type
     * instead of throwing, while setItemAt throws ArgumentOutOfRangeException.
     */
    private OneBasedArray<FontSpec> fonts;
    private OneBasedArray<CmxColor> colors;
    private OneBasedArray<int[]> dashArrays;
    private OneBasedArray<BrushPattern> transforms;
    private OneBasedArray<CapJoinSpec> capJoins;
    private OneBasedArray<LineStyleIds> lineStyles;
    private OneBasedArray<ArrowheadRecord> patterns;
    private OneBasedArray<CmxArrowSpec> arrows;
    /**
     * Each slot holds a whole List of raster images rather than a single image, so one index
     * selects a group. The alt table has the same shape and is stored separately.
     */
    private OneBasedArray<List<CmxRasterImage>> rasterImageSets;
    private OneBasedArray<List<CmxRasterImage>> altRasterImageSets;
    private OneBasedArray<CmxProcedure> procedures;
    /**
     * A flat list kept apart from the two indexed image-set tables; nothing in this class ties it
     * to them.
     */
    private List<CmxRasterImage> rasterImages;
    private CmxParagraphStyle paragraphStyle;
    private ShapeStyle frame;
    private FontSpec fontSpec;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setCaption(String value) {
        caption = value;
    }

    public final int getLayer() {
        return layer;
    }

    public final void setLayer(int value) {
        layer = value;
    }

    public final int getZIndex() {
        return zIndex;
    }

    public final void setZIndex(int value) {
        zIndex = value;
    }

    public final RectangleF getBounds() {
        return bounds.Clone();
    }

    /**
     * Calls Clone() on the argument, so a null value throws NullPointerException here instead of
     * being stored. This setter therefore never makes bounds null.
     */
    public final void setBounds(RectangleF value) {
        bounds = value.Clone();
    }

    public final OneBasedArray<FontSpec> getFonts() {
        return fonts;
    }

    /**
     * Stores the reference as given; null is accepted, and later getFonts calls return it.
     */
    public final void setFonts(OneBasedArray<FontSpec> value) {
        this.fonts = value;
    }

    public final OneBasedArray<CmxColor> getColors() {
        return colors;
    }

    public final void setColors(OneBasedArray<CmxColor> value) {
        colors = value;
    }

    public final OneBasedArray<int[]> getDashArrays() {
        return dashArrays;
    }

    public final void setDashArrays(OneBasedArray<int[]> value) {
        dashArrays = value;
    }

    public final OneBasedArray<BrushPattern> getTransforms() {
        return transforms;
    }

    public final void setTransforms(OneBasedArray<BrushPattern> value) {
        transforms = value;
    }

    public final OneBasedArray<CapJoinSpec> getCapJoins() {
        return capJoins;
    }

    public final void setCapJoins(OneBasedArray<CapJoinSpec> value) {
        capJoins = value;
    }

    public final OneBasedArray<LineStyleIds> getLineStyles() {
        return lineStyles;
    }

    public final void setLineStyles(OneBasedArray<LineStyleIds> value) {
        lineStyles = value;
    }

    public final OneBasedArray<ArrowheadRecord> getPatterns() {
        return patterns;
    }

    public final void setPatterns(OneBasedArray<ArrowheadRecord> value) {
        patterns = value;
    }

    public final OneBasedArray<CmxArrowSpec> getArrows() {
        return arrows;
    }

    public final void setArrows(OneBasedArray<CmxArrowSpec> value) {
        arrows = value;
    }

    public final OneBasedArray<List<CmxRasterImage>> getRasterImageSets() {
        return rasterImageSets;
    }

    public final void setRasterImageSets(OneBasedArray<List<CmxRasterImage>> value) {
        rasterImageSets = value;
    }

    public final OneBasedArray<List<CmxRasterImage>> getAltRasterImageSets() {
        return altRasterImageSets;
    }

    public final void setAltRasterImageSets(OneBasedArray<List<CmxRasterImage>> value) {
        altRasterImageSets = value;
    }

    public final OneBasedArray<CmxProcedure> getProcedures() {
        return procedures;
    }

    public final void setProcedures(OneBasedArray<CmxProcedure> value) {
        procedures = value;
    }

    public final List<CmxRasterImage> getRasterImages() {
        return rasterImages;
    }

    public final void setRasterImages(List<CmxRasterImage> value) {
        rasterImages = value;
    }

    public final CmxParagraphStyle getParagraphStyle() {
        return paragraphStyle;
    }

    public final void setParagraphStyle(CmxParagraphStyle value) {
        paragraphStyle = value;
    }

    public final ShapeStyle getFrame() {
        return frame;
    }

    public final void setFrame(ShapeStyle value) {
        frame = value;
    }

    public final FontSpec getFontSpec() {
        return fontSpec;
    }

    public final void setFontSpec(FontSpec value) {
        fontSpec = value;
    }
}
