/*
 * Turns a CMX fill style into a Brush by switching on the style's fill type and reading only the
 * style fields that branch needs. Solid and two-color fills convert their CMX colors through the
 * injected color converter. The gradient fill receives the converter itself. Image-based fills
 * first check that their required data is present, and return a FallbackBrush with a
 * branch-specific color when it is not. The resolution setting and procedure resources are stored
 * once at construction and passed to the image-based brushes.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxconvert;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.ResolutionSetting;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.brushes.BitmapBrush;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.brushes.Brush;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.brushes.FallbackBrush;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.brushes.ProcedureBrush;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.brushes.SolidBrush;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.brushes.TwoColorPatternBrush;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.drawing.Color;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.procedural.ProcedureResources;

/// <summary>
/// Fill style converter, used to create fill style brush based on the specified style.
/// </summary>
public class FillStyleConverter implements Converter<CmxFillStyle, Brush> {

    /**
     * Converts CMX colors for the solid and two-color branches and is passed unchanged to
     * GradientBrush.
     */
    private final Converter<CmxColor, Color> colorConverter;

    /**
     * Passed to every image-based brush (bitmap, procedure and two-color pattern), but not to
     * solid or gradient brushes.
     */
    private final ResolutionSetting resolution;

    /**
     * Used only by the procedure branch.
     */
    private final ProcedureResources resources;

    public FillStyleConverter(Converter<CmxColor, Color> colorConverter, ResolutionSetting resolution, ProcedureResources resources) {
        this.colorConverter = colorConverter;
        this.resolution = resolution;
        this.resources = resources;
    }

    /// <summary>
    /// Create fill style brush based on the specified style.
    /// </summary>
    public final Brush createFill(CmxFillStyle style) {
        CmxColor fillColor;
        Matrix fillTransform;
        // Only codes 2, 3, 5, 6, 7 and 8 have dedicated branches. Any other code, for example 0, 1
        // or 4, falls to default and yields DEFAULT_FILL, while 8 explicitly yields
        // UNSUPPORTED_FILL.
        switch (style.getFillType()) {
            case 2:
                return new SolidBrush(this.colorConverter.convert(style.getColor1()));
            case 3:
                return new GradientBrush(style.getGradient(), this.colorConverter);
            case 5:
                CmxImageFill imageFill2 = style.getImageFill();
                fillTransform = style.getTransform();
                fillColor = style.getColor1();
                CmxColor endColor2 = style.getColor2();
                // Uses both style colors, unlike the bitmap and procedure branches, which read
                // only the image fill and transform.
                return createTwoColorFill(imageFill2, fillTransform, fillColor, endColor2);
            case 6:
                CmxImageFill imageFill = style.getImageFill();
                fillTransform = style.getTransform();
                return createBitmapFill(imageFill, fillTransform);
            case 7:
                CmxImageFill procedureFill = style.getImageFill();
                fillTransform = style.getTransform();
                return createProcedureFill(procedureFill, fillTransform);
            case 8:
                return new FallbackBrush(Color.UNSUPPORTED_FILL);
            default:
                return new FallbackBrush(Color.DEFAULT_FILL);
        }
    }

    /**
     * Falls back when the image array is null or has zero length. The image fill itself is
     * dereferenced unchecked, so it must be non-null.
     */
    private Brush createBitmapFill(CmxImageFill imageFill2, Matrix fillTransform) {
        CmxRasterImage[] images = imageFill2.getImages();
        if (images != null && images.length != 0) {
            return new BitmapBrush(imageFill2, fillTransform, this.resolution);
        }
        return new FallbackBrush(Color.BITMAP_FILL_FALLBACK);
    }

    /**
     * The only requirement checked here is a non-null procedure. The image array is not inspected
     * for this branch.
     */
    private Brush createProcedureFill(CmxImageFill imageFill2, Matrix fillTransform) {
        if (imageFill2.getProcedure() == null) {
            return new FallbackBrush(Color.PROCEDURE_FILL_FALLBACK);
        }
        return new ProcedureBrush(imageFill2, fillTransform, this.resolution, this.resources);
    }

    /**
     * Any one of four missing inputs (null images, empty images, null start color or null end
     * color) selects the fallback. Colors are converted only after this check, so the color
     * converter never receives null from this path.
     */
    private Brush createTwoColorFill(CmxImageFill imageFill2, Matrix fillTransform, CmxColor fillColor, CmxColor endColor2) {
        CmxRasterImage[] images = imageFill2.getImages();
        if (images == null || images.length == 0 || fillColor == null || endColor2 == null) {
            return new FallbackBrush(Color.PATTERN_FILL_FALLBACK);
        } else {
            return new TwoColorPatternBrush(imageFill2, fillTransform, this.colorConverter.convert(fillColor), this.colorConverter.convert(endColor2), this.resolution);
        }
    }

    /**
     * Delegates unchanged to createFill, so both entry points give identical brushes.
     */
    @Override
    public Brush convert(CmxFillStyle source) {
        // Create fill style brush
        return this.createFill(source);
    }
}
