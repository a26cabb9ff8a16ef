/*
 * Computes a metafile's bounds and its size in pixels. When the picture has a frame with non-zero
 * width and height, that frame is converted to pixels directly. Otherwise every record is played
 * on a scratch raster through the handlers from HandlerRegistry and a fresh DeviceContext. Each
 * rectangle a handler reports goes through the context's window-to-viewport matrix at that point
 * and is unioned into one box. Embedded EMF frames, when present, decide the pixel size instead.
 * Only the replay result is stored in cachedResult.
 */
package com.belvovio.editor.internal.c.a.s.internal.render4;

import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.handlers.HandlerRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.render.metafile.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.wmf3.WmfImage2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 Computes the bounds of a WMF metafile.
*/
public class BoundsCalculator
{
    /**
     * Source of the picture frame, dpi, header object count, records and embedded frames used
     * below.
     */
    private WmfImage2 metafile;

    /**
     Cached result of the bounds computation.
    */
    private Bounds cachedResult = null;

    /**
     Size of the raster used for measuring.
    */
    private Size2 extents = new Size2();

    /**
     @param metafile the metafile to measure.
     @param drawingEnv the render settings.
    */
    public BoundsCalculator(WmfImage2 metafile, RenderSettings drawingEnv)
    {
        this.metafile = metafile;
        // extents is handed to the settings' default resolution; its width and height later size
        // the scratch bitmap that records are played on.
        drawingEnv.getDefaultResolution().setSize(extents);
    }

    /**
     Gets the bounds of the metafile.

     @return the metafile bounds.
    */
    public final Bounds getBounds()
    {
        // The frame branch below returns without assigning cachedResult, so only results from
        // computeBounds are reused on later calls.
        if (cachedResult == null)
        {
            if (metafile.getPicture() != null)
            {
                Rectangle2 rect = metafile.getPicture().getFrame().getBounds().copy();
                // A frame with zero width or height cannot give a pixel size, so the records are
                // replayed instead.
                if (rect.getWidth() == 0 || rect.getHeight() == 0)
                {
                    cachedResult = computeBounds();
                }
                else
                {
                    // For example, a width of 2880 at a dpi of 1440 gives 2880 / 1440 * 96 = 192
                    // pixels, rounded and narrowed to int.
                    int width = TypeHelper.toInt(MathHelper.round(toPixels(rect.getWidth())), 14);
                    int height = TypeHelper.toInt(MathHelper.round(toPixels(rect.getHeight())), 14);
                    // The frame serves as both outer and inner bounds, and the pixel size is
                    // placed at origin 0,0.
                    return new Bounds(rect.copy(), new Rectangle2(0, 0, width, height));
                }
            }
            else
                cachedResult = computeBounds();
        }
        return cachedResult;
    }

    /**
     Converts a value in metafile units to pixels at 96 dpi.

     @param value the value to convert.
     @return the value in pixels.
    */
    private float toPixels(int value)
    {
        return value / metafile.getDpi() * 96f;
    }

    /**
     Computes the bounding box by playing all records on a raster device.

     @return the computed bounds.
    */
    private Bounds computeBounds()
    {
        DeviceContext dc = new DeviceContext(metafile.getType() == 2);

        // Stays uninitialized if no handler reports a rectangle, which selects the fallback result
        // further down.
        RectangleHolder accumulated = new RectangleHolder();

        // The bitmap is disposed in the outer finally and the device in the inner one, so the
        // device is released before the bitmap it draws on.
        RasterBitmap bmp = new RasterBitmap(extents.getWidth(), extents.getHeight());
        try
        {
            RenderContext2 device = RenderContext2.fromRasterBitmap(bmp);
            try
            {
                // The table has one slot per object declared in the header;
                // DeviceContext.addObject keeps nothing once every slot is filled.
                dc.setObjectTable(new Object[metafile.getHeader().getObjectCount()]);

                // Viewport and window both become the bitmap rectangle, so the starting transform
                // scales by 1 with no offset.
                dc.setMapMode(8);
                dc.getViewportInto(new Rectangle2(0, 0, bmp.getWidth32(), bmp.getHeight20()));
                dc.getWindowInto(dc.getViewport().copy());

                Iterator iterator = metafile.getRecords().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        RecordBase record = (RecordBase) iterator.next();
                        RectangleHolder holder;
                        // Records with no registered handler get an empty holder and add nothing
                        // to the bounds.
                        Handler handler = HandlerRegistry.getHandler(record.getSize());
                        if (handler == null)
                        {
                            holder = RectangleHolder.createEmpty();
                        }
                        else
                            holder = handler.createSerializer(record, device, dc);
                        if (holder.isInitialized())
                        {
                            Rectangle2 rect1 = holder.getRectangle().copy();
                            rect1.setBounds(dc.getMaxBounds().copy());
                            // The first reported rectangle starts the union; each later one is
                            // transformed with the matrix in force for its record and merged in.
                            if (accumulated.isInitialized())
                                accumulated.setRectangle(Rectangle2.union(transformRect(rect1.copy(), device, dc).copy(), accumulated.getRectangle().copy()).copy());
                            else
                                accumulated = new RectangleHolder(transformRect(rect1.copy(), device, dc).copy());
                        }
                        // A zero record ends the metafile
                        if (record.getSize() == 0)
                            break;
                    }
                }
                finally
                {
                    // The iterator is disposed only when it implements IDisposable, including when
                    // a handler throws.
                    if (TypeHelper.isInstance(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }

                // Width and height are maximised separately, so frames of 100x50 and 80x120 give a
                // size of 100x120.
                EmfMetafile[] frames = metafile.extractFrames();
                int maxWidth = 0;
                int maxHeight = 0;
                boolean hasFrames = false;
                if (frames.length > 0)
                {
                    hasFrames = true;
                    for (EmfMetafile emfMetafile : frames)
                    {
                        maxWidth = MathHelper.max(maxWidth, emfMetafile.getWidth());
                        maxHeight = MathHelper.max(maxHeight, emfMetafile.getHeight());
                    }

                }
                // A negative extent is normalised: x = 100 with width = -40 becomes x = 60 with
                // width = 40, and the same applies to y and height.
                Rectangle2 rect = dc.getWindow().copy();
                if (rect.getWidth() < 0)
                {
                    rect.setX(rect.getX() + rect.getWidth());
                    rect.setWidth(rect.getWidth() * (-1));
                }
                if (rect.getHeight() < 0)
                {
                    rect.setY(rect.getY() + rect.getHeight());
                    rect.setHeight(rect.getHeight() * (-1));
                }
                // When nothing was drawn, the window alone is returned with a fixed 2x2 pixel
                // size.
                if (!accumulated.isInitialized())
                    return new Bounds(Rectangle2.fromRectangleF(RectangleF2.fromBounds(rect).copyRect()).copy(), new Rectangle2(0, 0, 2, 2));
                // Frame sizes take precedence over the drawn area. Without frames, a non-empty
                // union becomes the inner size and the viewport the outer size; an empty union
                // uses the viewport for both.
                if (hasFrames)
                {
                    return new Bounds(Rectangle2.fromRectangleF(RectangleF2.fromBounds(rect).copyRect()).copy(), new Rectangle2(0, 0, maxWidth, maxHeight));
                }
                else if (!accumulated.getRectangle().isEmpty())
                    return new Bounds(rect.copy(), rect.copy(), dc.getViewport().copy(), accumulated.getRectangle().copy());
                else
                    return new Bounds(rect.copy(), dc.getViewport().copy());
            }
            finally
            {
                if (device != null)
                    device.dispose();
            }
        }
        finally
        {
            if (bmp != null)
                bmp.dispose();
        }
    }

    /**
     Transforms a rectangle with the current state of the device context.

     @param rect    the rectangle to transform.
     @param device  the render device.
     @param context the device context.
     @return the transformed rectangle.
    */
    private Rectangle2 transformRect(Rectangle2 rect, RenderContext2 device, DeviceContext context)
    {
        // The matrix is recomputed on every call, so it reflects the mapping mode, window and
        // viewport that earlier records left in the context.
        ClipRegion clipRegion = new ClipRegion(rect.copy());
        clipRegion.setTransform(context.computeMatrix());
        // The region's bounds are measured against the device after the transform is applied, then
        // converted back to an integer rectangle.
        return Rectangle2.fromRectangleF(clipRegion.getBounds(device).copyRect());
    }
}
