/*
 * Builds a FontData pen from a CMX outline, using the color converted by the injected converter
 * and the outline's line width. It adds a custom dash pattern when bit 4 of the line type is set
 * and maps the CMX cap and join codes to pen codes. toPen and convert perform identical steps, and
 * both throw UnsupportedOperationException for a cap or join code outside 0 to 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxconvert;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.drawing.Color;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.drawing.FontData;

/// <summary>
/// Convert Cmx outline to render outline.
/// </summary>
public class OutlineConverter implements Converter<CmxOutline, FontData> {
    public static final float DEFAULT_SCALE = 2.0F;

    /**
     * The only dependency. It decides how outline colors become pen colors and may itself be a
     * caching wrapper.
     */
    private final Converter<CmxColor, Color> colorConverter;

    public OutlineConverter(Converter<CmxColor, Color> colorConverter) {
        this.colorConverter = colorConverter;
    }

    /// <summary>
    /// Creates pen based on the specified outline.
    /// </summary>
    /// <param name="outline">Outline descriptions</param>
    /// <returns>
    /// Pen based on outline.
    /// </returns>
    public final FontData toPen(CmxOutline outline) {
        // The pen's color and width are fixed here, and the remaining steps only adjust dash, cap
        // and join settings on this same object.
        FontData pen = new FontData(this.colorConverter.convert(outline.getColor()), outline.getLineWidth());
        // Setup dash style
        if ((outline.getLineType() & 4) == 4) {
            // Reached when bit 4 is set, for example line type 5 (binary 101) but not 3 (binary
            // 011). Each stroke int is widened to a float, so a stroke of {4, 2} becomes dashes
            // {4.0, 2.0}, and a null stroke array would throw here.
            pen.setDashStyle(5);
            int[] stroke = outline.getStroke();
            float[] dashes = new float[stroke.length];
            for (int i = 0; i < dashes.length; i++) {
                dashes[i] = (float) stroke[i];
            }
            pen.setDashPattern(dashes);
        }
        // Setup cap style
        switch (outline.getCapsType()) {
            // CMX cap 0 maps to pen cap 0, but codes 1 and 2 are swapped, becoming 2 and 1. Start
            // and end caps always receive the same value.
            case 0:
                pen.setStartCap(0);
                pen.setEndCap(0);
                break;
            case 1:
                pen.setStartCap(2);
                pen.setEndCap(2);
                break;
            case 2:
                pen.setStartCap(1);
                pen.setEndCap(1);
                break;
            default:
                // Rejecting unknown caps aborts the whole conversion, so no partially configured
                // pen escapes.
                throw new UnsupportedOperationException("Wrong caps type: " + outline.getCapsType());
        }
        // Setup join style
        switch (outline.getJoinType()) {
            // Only join 0 sets an explicit miter limit of 100. Joins 1 and 2 keep whatever miter
            // limit FontData starts with.
            case 0:
                pen.setLineJoin(0);
                pen.setMiterLimit(100.0f);
                break;
            // As with caps, join codes 1 and 2 are swapped when mapped to pen codes.
            case 1:
                pen.setLineJoin(2);
                break;
            case 2:
                pen.setLineJoin(1);
                break;
            default:
                throw new UnsupportedOperationException("Wrong join type: " + outline.getJoinType());
        }
        return pen;
    }

    /**
     * Repeats toPen step for step, so any change to the dash, cap or join mapping must be made in
     * both methods to keep them consistent.
     */
    @Override
    public FontData convert(CmxOutline source) {
        // Setup properties for the pen
        FontData pen = new FontData(this.colorConverter.convert(source.getColor()), source.getLineWidth());
        // Setup dash style
        if ((source.getLineType() & 4) == 4) {
            pen.setDashStyle(5);
            int[] stroke = source.getStroke();
            float[] dashes = new float[stroke.length];
            for (int i = 0; i < dashes.length; i++) {
                dashes[i] = (float) stroke[i];
            }

            pen.setDashPattern(dashes);
        }
        // Setup cap style
        switch (source.getCapsType()) {
            case 0:
                pen.setStartCap(0);
                pen.setEndCap(0);
                break;
            case 1:
                pen.setStartCap(2);
                pen.setEndCap(2);
                break;
            case 2:
                pen.setStartCap(1);
                pen.setEndCap(1);
                break;
            default:
                throw new UnsupportedOperationException("Wrong caps type: " + source.getCapsType());
        }
        // Setup join style
        switch (source.getJoinType()) {
            case 0:
                pen.setLineJoin(0);
                pen.setMiterLimit(100.0f);
                break;
            case 1:
                pen.setLineJoin(2);
                break;
            case 2:
                pen.setLineJoin(1);
                break;
            default:
                throw new UnsupportedOperationException("Wrong join type: " + source.getJoinType());
        }
        return pen;
    }
}
