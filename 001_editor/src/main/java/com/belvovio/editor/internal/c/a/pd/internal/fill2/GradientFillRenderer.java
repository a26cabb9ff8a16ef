/*
 * Builds a fill image for a bitmap from a list of shape items. collectNodes picks out the shape,
 * text, paint and gradient entries. The gradient's two colors become the bitmap's palette.
 * writeImage then runs the pixels through a color transform and stores the re-encoded bytes as the
 * bitmap's image data. render fixes the order of these steps, and collectNodes must come first
 * because every later step reads the fields it fills, including the layout context used to resolve
 * colors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.PixelSettings;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.layout25.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GradientFillRenderer implements FillRenderer
{
    /**
     * Layout context of the current render; toColorStop needs it to turn color descriptors into
     * colors, so it must be set before applyGradient runs.
     */
    private LayoutContext geometry;
    /**
     * The node fields hold the last entry of each type found by the most recent render, or null
     * when none was present; collectNodes clears them first so nothing carries over from an
     * earlier call.
     */
    private ShapeNode shapeNode;
    private TextNode textNode;
    private PaintNode paintNode;
    private GradientPair gradientNode;

    public void render(Bitmap destination, LayoutContext context, GenericList<ShapeItem> entries)
    {
        // A null or empty list leaves the bitmap untouched: no palette change and no new image
        // data.
        if (isEmpty(entries))
        {
            return;
        }

        collectNodes(context, entries);
        applyGradient(destination);
        writeImage(destination);
    }

    private static boolean isEmpty(GenericList<ShapeItem> values)
    {
        return values == null || values.size() == 0;
    }

    private void collectNodes(LayoutContext context, GenericList<ShapeItem> entries)
    {
        this.geometry = context;
        this.shapeNode = null;
        this.textNode = null;
        this.paintNode = null;
        this.gradientNode = null;

        // Each entry is tested against shape, text, paint and gradient in that order, and the
        // first match wins for that entry. A later entry of the same type replaces an earlier one,
        // so [shapeA, shapeB] keeps shapeB. Entries matching none of the four are ignored.
        for (ShapeItem entry : entries)
        {
            ShapeNode shapeEntry = TypeHelper.tryCast(entry, ShapeNode.class);
            if (shapeEntry != null)
            {
                this.shapeNode = shapeEntry;
                continue;
            }

            TextNode textEntry = TypeHelper.tryCast(entry,
                    TextNode.class);
            if (textEntry != null)
            {
                this.textNode = textEntry;
                continue;
            }

            PaintNode fillEntry = TypeHelper.tryCast(entry, PaintNode.class);
            if (fillEntry != null)
            {
                this.paintNode = fillEntry;
                continue;
            }

            GradientPair gradientEntry = TypeHelper.tryCast(entry, GradientPair.class);
            if (gradientEntry != null)
            {
                this.gradientNode = gradientEntry;
            }
        }
    }

    private void applyGradient(Bitmap destination)
    {
        // Without a gradient entry the palette is not set here, but writeImage still clears it
        // afterwards.
        if (this.gradientNode == null)
        {
            return;
        }

        // Palette index 0 is the gradient's start color and index 1 its end color.
        destination.setPalette(new Color[] { toColorStop(this.gradientNode.getStartColor()), toColorStop(this.gradientNode.getEndColor()) });
    }

    private Color toColorStop(com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat descriptor)
    {
        return descriptor.toColor(geometry.getOptions(), geometry.getElement());
    }

    private void writeImage(Bitmap destination)
    {
        // The output format is resolved from the bitmap's pixel format before the surface is
        // created and the palette cleared.
        int encoder = com.belvovio.editor.internal.c.a.pd.internal.bitmapio.FormatResolver.resolveFormat(destination.getPixelFormat());
        RasterImage surface = new RasterImage(destination);
        try
        {
            // The surface is created from the bitmap while the palette set by applyGradient is
            // still in place; the palette is cleared only afterwards, before the transform runs.
            destination.setPalette((Color[]) null);
            surface.applyColorTransform(buildStyle());
            destination.setImageData(serialize(surface, encoder));
        }
        finally
        {
            if (surface != null)
                surface.dispose();
        }
    }

    /**
     * The stream is disposed in the finally block, so it is released even when saveAs throws.
     */
    private static byte[] serialize(RasterImage surface, int format)
    {
        MemoryStream stream = new MemoryStream();
        try
        {
            surface.saveAs(stream, format);
            return ConversionUtils.toByteArray(stream);
        }
        finally
        {
            if (stream != null)
                stream.dispose();
        }
    }

    private PixelSettings buildStyle()
    {
        int styleMode = getShapeType();
        float offsetX = getOffsetX();
        float offsetY = getOffsetY();
        return new PixelSettings(styleMode, offsetX, offsetY);
    }

    private int getShapeType()
    {
        // A shape entry takes priority over a text entry, so when both are present the mode is 2;
        // with neither it is 0.
        if (this.shapeNode != null)
            return 2;
        if (this.textNode != null)
            return 1;
        return 0;
    }

    private float getOffsetX()
    {
        // With no paint entry both offsets fall back to 0.5; otherwise a start value of -0.5 gives
        // an X offset of 0.25.
        if (this.paintNode == null)
            return 0.5f;
        return normalize(this.paintNode.getStartValue());
    }

    private float getOffsetY()
    {
        if (this.paintNode == null)
            return 0.5f;
        return normalize(this.paintNode.getEndValue());
    }

    // Maps a value from the range [-1, 1] to [0, 1]
    private static float normalize(FixedPoint value)
    {
        // Worked values: -1 gives 0, 0 gives 0.5 and 1 gives 1. The result is not clamped, so an
        // input of 2 yields 1.5.
        return ((float) value.getValue() + 1f) / 2f;
    }
}
