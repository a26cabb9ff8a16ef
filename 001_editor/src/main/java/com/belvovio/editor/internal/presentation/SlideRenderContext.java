/*
 * Holds render settings read from RenderOptions, the caller's picture cache, and mutable state
 * (hyperlink, bounds, fill context) that renderers use while drawing a slide's shapes.
 * renderThumbnail creates a group segment for a shape and keeps it as the fill context when one
 * was created and none is held. It then renders the shape and clears the context once the context
 * releases that shape. The static lookups search the cache by ShapeKey and fall back to the
 * image's own data, and findPictureKey searches the other way, from image to key.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OperationCanceledException;
import com.belvovio.editor.internal.presentation.internal.collections.LruCache;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.pictures.ShapeEntry;
import com.belvovio.editor.internal.presentation.internal.pictures.ShapeKey;
import com.belvovio.editor.internal.presentation.internal.utils.ImageException;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

class SlideRenderContext
{
    private final IBaseSlide slide;
    private final boolean hasBorder;
    private final boolean hasShadow;
    private final boolean isCropped;
    private final boolean locked;

    public final IBaseSlide getSlide()
    {
        return slide;
    }

    public final boolean isFillHidden()
    {
        return hasBorder;
    }

    public final boolean hasOutline()
    {
        return hasShadow;
    }

    public final boolean isCroppedImage()
    {
        return isCropped;
    }

    public final boolean isLocked()
    {
        return locked;
    }

    private final float opacityScale;
    private final int blipIndex;
    private final float rotationAngle;
    private final int zOrder;
    private final boolean hidden;
    /**
     * Supplied by the caller and shared; the methods here only read from it.
     */
    private final LruCache<ShapeKey, ShapeEntry> pictureMap;
    private IHyperlink hyperlink;
    private RectangleF2 bounds = new RectangleF2();
    /**
     * The group segment in effect: set by renderThumbnail when it creates one and none is held,
     * and cleared when the segment releases its shape.
     */
    private ShapeHandle fillContext;
    private final IWarningCallback warningCallback;

    /**
     * The flags are read from options once and stored in final fields, so later changes to options
     * do not reach this context.
     */
    public SlideRenderContext(IBaseSlide slide, LruCache<ShapeKey, ShapeEntry> pictureMap, RenderOptions options)
    {
        this.slide = slide;
        this.pictureMap = pictureMap;
        this.hasBorder = options.hasPdfOptions;
        this.warningCallback = options.warningCallback;
        this.opacityScale = options.maxValue;
        this.hasShadow = options.optimizeImages;
        this.isCropped = options.embedFonts;
        // Masking keeps the low eight bits, so a value of -1 becomes 255.
        this.blipIndex = (options.defaultDpiIndex & 0xFF);
        this.rotationAngle = options.dpi;
        this.zOrder = options.pointsPerInch;
        this.hidden = options.useCache;
        this.locked = options.antiAlias;
    }

    public final float getOpacityScale()
    {
        return opacityScale;
    }

    public final int getBlipIndex()
    {
        return blipIndex;
    }

    public final float getRotationAngle()
    {
        return rotationAngle;
    }

    public final IHyperlink getHyperlink()
    {
        return hyperlink;
    }

    public final void setHyperlink(IHyperlink hyperlink)
    {
        this.hyperlink = hyperlink;
    }

    public final int getZOrder()
    {
        return zOrder;
    }

    public final boolean isHidden()
    {
        return hidden;
    }

    public final LruCache<ShapeKey, ShapeEntry> getPictureMap()
    {
        return pictureMap;
    }

    public final RectangleF2 getBounds()
    {
        return bounds.copyRect();
    }

    public final void setBounds(RectangleF2 value)
    {
        bounds = value.copyRect();
    }

    public final ShapeHandle getFillContext()
    {
        return fillContext;
    }

    public final void setFillContext(ShapeHandle value)
    {
        fillContext = value;
    }

    /**
     * Renders the shape to the specified drawing context.
     *
     * @param target      The graphics context into which the thumbnail is drawn.
     * @param shape       The shape to render.
     * @param cancelToken The cancellation token.
     */
    public void renderThumbnail(RenderContext3 target, Shape shape, InterruptionToken cancelToken)
    {
        try
        {
            boolean[] created = new boolean[] {false};
            ShapeHandle fillContext = ShapeRenderDispatcher.createGroupSegment(shape, this, target, created);
            // Only the first created segment is kept; a segment created while another is held does
            // not replace it.
            if (created[0] && getFillContext() == null)
            {
                setFillContext(fillContext);
            }

            shape.getRenderer().render(target, this, cancelToken);
            // When releaseShape returns true, the context is cleared so the next shape can install
            // its own.
            if (getFillContext() != null && getFillContext().releaseShape(shape))
            {
                setFillContext(null);
            }
        }
        catch (ImageException e)
        {
            // An image failure aborts drawing wrapped in PptxException when the target is a
            // TextRenderer; other targets get the original exception.
            if (TypeHelper.isInstance2(target, TextRenderer.class))
            {
                throw new PptxException("Thumbnail drawing aborted.", e);
            }

            throw e;
        }
        catch (OperationCanceledException oce)
        {
            // Cancellation is rethrown before the general handler below can swallow it.
            throw oce;
        }
        catch (RuntimeException ex)
        {
            // Any other runtime failure is ignored, so this call returns normally after a failing
            // shape.
            MiscUtils.ignoreException(ex);
        }
    }

    /**
     * Renders the text frame with the given transform applied.
     *
     * @param g The graphics context into which text is rendered
     * @param tf The text frame to render.
     * @param scale The transform applied while rendering.
     * @return The result of the text frame renderer.
     */
    public boolean renderTextFrame(RenderContext3 g, TextFrame tf, Matrix2 scale)
    {
        // The pop sits in finally so the transform stack stays balanced even when the text
        // renderer throws.
        g.pushTransform(scale);
        try
        {
            return tf.renderer.render(g, this);
        }
        finally
        {
            g.popTransform();
        }
    }

    /**
     * Hook for text portion rendering; does nothing here.
     *
     * @param r The renderer.
     * @param p Text portion
     * @param parent Parent TextFrame.
     */
    public void onPortion(SvgRenderer r, Portion p, TextFrame parent)
    {
    }

    static ShapeEntry findPictureData(SlideRenderContext context, ShapeKey key, PPImage image)
    {
        ShapeEntry result = null;
        if (context != null)
        {
            // The one-element array serves as the out-parameter of tryGetValue.
            ShapeEntry[] result_ref = new ShapeEntry[] {result};
            context.getPictureMap().tryGetValue(key, result_ref);
            result = result_ref[0];
        }

        // A cached entry counts only if it is embedded or linked; otherwise a new entry is built
        // from the image's key and binary data, so this method never returns null.
        if (result == null || !(result.isEmbedded() || result.isLinked()))
        {
            return new ShapeEntry(image.getImageKey(), image.getBinaryData());
        }
        else
        {
            return result;
        }
    }

    static ShapeEntry findPictureDataOrNull(SlideRenderContext context, ShapeKey key, PPImage image)
    {
        ShapeEntry result = null;
        if (context != null)
        {
            ShapeEntry[] result_ref = new ShapeEntry[] {result};
            context.getPictureMap().tryGetValue(key, result_ref);
            result = result_ref[0];
        }

        // Same test as findPictureData, but null is returned instead of a new entry.
        if (result == null || !(result.isEmbedded() || result.isLinked()))
        {
            return null;
        }
        else
        {
            return result;
        }
    }

    public final ShapeKey findPictureKey(ImageBase x)
    {
        // Linear scan that returns the first key, in cache iteration order, whose entry is linked
        // and whose image key ObjectHelper.areSame matches x; returns null if none matches.
        Iterator iterator = pictureMap.entries().iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair t = (KeyValuePair) iterator.next();
                if (((ShapeEntry) t.getValue()).isLinked() && ObjectHelper.areSame(x, ((ShapeEntry) t.getValue()).getImageKey()))
                {
                    return (ShapeKey) t.getKey();
                }
            }

            return null;
        }
        finally
        {
            // The iterator is disposed in finally so it also runs on the early return.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
