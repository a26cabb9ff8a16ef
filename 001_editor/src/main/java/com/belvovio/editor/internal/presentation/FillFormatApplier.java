/*
 * Copies fill settings from three kinds of markup style element (graphic properties, a drawing
 * style and a table cell style) onto an IFillFormat. Each public entry point first rejects a null
 * fill format or source, then picks a fill type from the source and fills the matching sub-format.
 * Solid colors go through applySolidColor, pictures through PictureFillSerializer, gradients
 * through GradientFormatter and patterns through PatternFillApplier. The SlideStyleIndex is only
 * passed on to those helpers. The sub-format getters are cast to concrete classes, so an
 * IFillFormat whose getters return other implementations fails with a ClassCastException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.CellStyleProperties2;
import com.belvovio.editor.internal.markup.elements.DrawingStyle;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FillFormatApplier {
    /**
     * Maps the graphic fill kind (0 to 5) onto the fill format; any other kind throws
     * ArgumentOutOfRangeException rather than being ignored.
     */
    public static void applyGraphicFill(IFillFormat fillFormat, GraphicProperties grapProps, SlideStyleIndex slide)
    {
        if (fillFormat == null) {
            throw new ArgumentNullException("fillFormat");
        }

        if (grapProps == null) {
            throw new ArgumentNullException("graphicProperties");
        }

        switch (grapProps.getFillKind()) {
            case 0: {
                // Kind 0 only writes a color when one is given and the target's fill type is
                // already -1 or 1, the value applySolidColor writes; any other existing fill is
                // left untouched.
                if (CssValues.hasText(grapProps.getSolidColor()) && (fillFormat.getFillType() == 1 || fillFormat.getFillType() == -1)) {
                    FillFormatApplier.applySolidColor(fillFormat, grapProps.getSolidColor(), grapProps.getColorModifier());
                }
                break;
            }

            // Kind 1 writes fill type 0 and nothing else, so whatever sub-format data the target
            // holds stays in place.
            case 1: {
                fillFormat.setFillType((byte)0);
                break;
            }

            case 2: { // Color fill.
                FillFormatApplier.applySolidColor(fillFormat, grapProps.getSolidColor(), grapProps.getColorModifier());
                break;
            }

            case 3: { // Bitmap fill.
                fillFormat.setFillType((byte)4);
                fillFormat.setRotateWithShape((byte)0);
                // The picture loader gets the graphic properties wrapped in an ElementInfo, while
                // applyTableCellFill passes its background image object directly.
                PictureFillSerializer.loadPictureFill((PictureFillFormat)fillFormat.getPictureFillFormat(), new ElementInfo(grapProps), slide);
                break;
            }

            case 4: { // Gradient fill.
                // Without gradient-from text the gradient case changes nothing, not even the fill
                // type.
                if (CssValues.hasText(grapProps.getGradientFrom())) {
                    fillFormat.setFillType((byte)2);
                    fillFormat.setRotateWithShape((byte)0);
                    GradientFormatter.applyGradient((GradientFormat)fillFormat.getGradientFormat(), grapProps.getGradientFrom(), grapProps.getGradientTo(), slide);
                }
                break;
            }

            case 5: { // Pattern fill.
                fillFormat.setFillType((byte)3);
                PatternFillApplier.applyPatternFill((PatternFormat)fillFormat.getPatternFormat(), grapProps, slide);
                break;
            }

            default: {
                throw new ArgumentOutOfRangeException();
            }

        }
    }

    /**
     * Unlike applyGraphicFill, an unhandled page fill type falls through to the silent default
     * below instead of throwing.
     */
    public static void applyPageFill(IFillFormat fillFormat, DrawingStyle pagePropertiesContent, SlideStyleIndex slide)
    {
        if (fillFormat == null) {
            throw new ArgumentNullException("fillFormat");
        }

        if (pagePropertiesContent == null) {
            throw new ArgumentNullException("pagePropertiesContent");
        }

        switch (pagePropertiesContent.getFillType()) {
            case 3: { // Bitmap fill.
                if (CssValues.hasText(pagePropertiesContent.getImageName())) {
                    fillFormat.setFillType((byte)4);
                    PictureFillSerializer.loadPictureFill((PictureFillFormat)fillFormat.getPictureFillFormat(), new ElementInfo(pagePropertiesContent), slide);
                }
                else if (StringHelper.isEqual(pagePropertiesContent.getImageName(), StringHelper.EMPTY)) {
                    fillFormat.setFillType((byte)0);
                }
                break;
            }

            case 4: { // Gradient fill.
                fillFormat.setFillType((byte)2);
                fillFormat.setRotateWithShape((byte)0);
                // The gradient and opacity names stand where applyGraphicFill passes its from and
                // to values.
                GradientFormatter.applyGradient((GradientFormat)fillFormat.getGradientFormat(), pagePropertiesContent.getGradientName(), pagePropertiesContent.getOpacityName(), slide);
                break;
            }

            case 2: { // Color fill.
                // The page opacity string is used as the color modifier, so it must be an integer
                // string for the opacity step in applySolidColor to apply.
                FillFormatApplier.applySolidColor(fillFormat, pagePropertiesContent.getFillColor(), pagePropertiesContent.getOpacity());
                break;
            }

            default: {
                break;
            }

        }
    }

    public static void applyTableCellFill(IFillFormat fillFormat, CellStyleProperties2 tableCellPropertiesContent, SlideStyleIndex slide)
    {
        if (fillFormat == null) {
            throw new ArgumentNullException("fillFormat");
        }

        if (tableCellPropertiesContent == null) {
            throw new ArgumentNullException("tableCellPropertiesContent");
        }

        // A background color wins over a background image; the image is used only when it is
        // non-null and its index has text.
        if (CssValues.hasText(tableCellPropertiesContent.getBackgroundColor())) {
            // A null modifier means table cells never get the extra color transform step.
            FillFormatApplier.applySolidColor(fillFormat, tableCellPropertiesContent.getBackgroundColor(), null);
        }
        else if (tableCellPropertiesContent.getBackgroundImage() != null && CssValues.hasText(tableCellPropertiesContent.getBackgroundImage().getIndex())) {
            fillFormat.setFillType((byte) 4);
            fillFormat.setRotateWithShape((byte) 0);
            PictureFillSerializer.loadPictureFill((PictureFillFormat) fillFormat.getPictureFillFormat(), tableCellPropertiesContent.getBackgroundImage(), slide);
        }
    }

    /**
     * Sets fill type 1, parses the CSS-style color into the solid fill color and optionally adds a
     * color transform built from the modifier.
     */
    private static void applySolidColor(IFillFormat fillFormat, String solidColor, String colorModifierContent) {
        fillFormat.setFillType((byte)1);
        ((ColorFormat) fillFormat.getSolidFillColor()).setColorInternal(CssValues.parseRgbColor(solidColor).toColor());
        if (CssValues.hasText(colorModifierContent)) {
            int opacity = CssValues.parseInt(colorModifierContent);
            // Only 0 to 99 adds the transform, scaled to a fraction: "40" gives 0.4f; 100 and
            // out-of-range values add nothing.
            if (opacity < 100 && opacity >= 0) {
                fillFormat.getSolidFillColor().getColorTransform().add(5, ((float)opacity / 100.0f));
            }
        }
        
    }

}
