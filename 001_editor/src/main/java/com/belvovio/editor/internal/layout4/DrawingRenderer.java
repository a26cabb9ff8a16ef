/*
 * Base for renderers that turn a ShapeResult into image bytes through MapUtil.renderBytes, with
 * scale, DPI, font table and flags read from a shared RenderContext3. Every render path,
 * renderDefault included via renderWithDpi, takes its bounds from computeBounds, which yields
 * font-table bounds, a minimum-size box for tiny shapes, or empty bounds.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapRotator;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ImageRenderer;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;

abstract class DrawingRenderer implements ResultTransform
{
    private RenderContext3 context;
    private BoundsCalculator graphics;

    protected DrawingRenderer(RenderContext3 context)
    {
        this.context = context;
    }

    /**
     * Returns null for any input; the method is not final, so a subclass can supply its own
     * preparation.
     */
    @Override
    public ShapeResult prepareContext(ShapeResult result) throws Exception
    {
        return null;
    }

    /**
     * The value is multiplied by the context's scale factor before the point-to-pixel conversion
     * and rounding; with scale 2.0, an input of 36 is converted as 72.
     */
    final int toPixels(double val)
    {
        return MapUtil.roundToInt(MapUtil.pointToPixel(val * context.getScaleFactor()));
    }

    protected final byte[] renderDefault(ShapeResult result) throws Exception
    {
        return renderWithDpi(result, 96.0F, ColorValue2.defaultColor);
    }

    protected final byte[] render(ShapeResult result, ImageRenderer renderer) throws Exception
    {
        return MapUtil.renderBytes(
            result, 96.0F, ColorValue2.defaultColor, context.getDpi(),
            renderer, computeBounds(result));
    }

    protected final byte[] renderWithDpi(ShapeResult result, float dpi, ColorValue2 color) throws Exception
    {
        return MapUtil.renderBytes(result, dpi, color, context.getDpi(),
            context.getMainPart(), computeBounds(result));
    }

    /**
     * Font-table bounds win when the font table reports embedded content: the key's low 32 bits
     * read as a float give the right edge and PointFactory.fromLong of the key gives the bottom,
     * each doubled, then scaled to the context DPI.
     */
    private RectF computeBounds(ShapeResult result) throws Exception
    {
        RectF bounds = RectF.empty();
        if (context.getFontTable() != null && context.getFontTable().hasEmbedded())
        {
            float right = Float.intBitsToFloat((int) context.getFontTable().getFontKey()) * 2;
            float bottom = PointFactory.fromLong(context.getFontTable().getFontKey()) * 2;
            return BitmapRotator.scaleRect(new RectF(0, 0, right, bottom), context.getDpi(), 1);
        }

        if (context.isExtraFlag())
        {
            // Only degenerate bounds are replaced; otherwise the default bounds are returned.
            RectF rotated = BitmapRotator.scaleRect(getGraphics().calculate((ShapeElement2) result), context.getDpi(), 1);
            if (rotated.getWidth() < 2.0F || rotated.getHeight() < 2.0F)
            {
                bounds = new RectF(
                    rotated.getLeft(), rotated.getTop(),
                    Math.max(rotated.getWidth(), 2.0F),
                    Math.max(rotated.getHeight(), 2.0F));
            }
        }
        return bounds;
    }

    protected final BoundsCalculator getGraphics()
    {
        return graphics != null ? graphics : (graphics = new BoundsCalculator());
    }

    final RenderContext3 getContext()
    {
        return context;
    }

    /**
     * Only mode 0 counts as disabled; any other mode leaves DML effects rendering on.
     */
    protected final boolean isDmlRenderingDisabled()
    {
        return context.getDmlEffectsRenderingMode() == 0;
    }
}
