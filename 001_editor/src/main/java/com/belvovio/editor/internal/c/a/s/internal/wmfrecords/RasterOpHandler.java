/*
 * Base class for drawing handlers that must respect the device's binary raster operation (ROP2).
 * handle saves the graphics state and applies the device position matrix and combined transform.
 * It then draws nothing (code 0xb), draws directly through applyRop (code 13, or no pen and no
 * image), or draws into an offscreen context over the clip bounds bitmap and sets needsRecalc.
 * disposeRecord later blends that bitmap into the clip region pixel by pixel with blendRop2 and
 * releases it. Both bitmaps are locked with the clip region's width and height.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;
import com.belvovio.editor.internal.dotnet.System2.Guid2;

/// <summary> 
/// Base class for raster operations handlers. 
/// </summary> 
public abstract class RasterOpHandler extends RecordHandler {
    /// <summary> 
    /// Executes the raster operation. 
    /// </summary> 
    /// <param name="record">The record use for operation data.</param> 
    /// <param name="context">The graphics context.</param> 
    /// <param name="device">The device context.</param> 
    public abstract void applyRop(RecordBase record, RenderContext2 context, DeviceContext device);

    /// <summary> 
    /// Render the operation. 
    /// </summary> 
    /// <param name="record">The record with the relevant data.</param> 
    /// <param name="context">The graphics context.</param> 
    /// <param name="device">The device context.</param> 
    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext device) {
        // The format is captured before any change, so the finally block restores it on every
        // path, including the early returns and thrown exceptions.
        GraphicsState graphicsState = context.getFormat();
        try {
            context.endLayer();
            context.setTransform14(device.getPosition().getMatrix());
            context.setTransformOrdered(device.getCombinedTransform(), 0);
            // Code 0xb draws nothing here, and blendRop2 also keeps the destination for 0xb, so
            // both paths treat it alike.
            if (device.getRasterOp() == 0xb) {
                return;
            }
            // For example, code 7 with a pen goes offscreen through applyRopWithCopy, while code 7
            // with neither pen nor image falls through to a direct applyRop.
            if (device.getRasterOp() != 13 && (device.getPen() != null || device.getImage() != null)) {
                // The offscreen path needs a clip region to blend into later, so without one a
                // NotSupportedException is thrown before anything is drawn.
                if (device.getClipRegion() == null) {
                    throw new NotSupportedException("Unable to apply ROP2. RasterImage is null");
                }
                applyRopWithCopy(record, context, device);
                return;
            }
            applyRop(record, context, device);
        } finally {
            context.setFormat(graphicsState);
        }
    }

    /// <summary> 
    /// Applies the pending ROP2 to the clip region and releases the clip bounds bitmap. 
    /// </summary> 
    public static void disposeRecord(DeviceContext device) {
        try {
            // The blend runs first; the finally block then disposes the clip bounds bitmap, clears
            // it and resets needsRecalc even if blending throws.
            applyRop2(device.getClipBounds(), device.getRasterOp(), device);
        } finally {
            device.getClipBounds().dispose();
            device.setClipBounds((RasterBitmap) null);
            device.setNeedsRecalc(false);
        }
    }

    /**
     * Locks the offscreen bitmap and the clip region over the same origin-based area and copies
     * both into int arrays. Each pixel pair goes through blendRop2, and only the clip region's
     * array is written back; the lock modes and the format value are passed as given.
     */
    private static void applyRop2(RasterBitmap value, int ropCode, DeviceContext device) {
        int width = device.getClipRegion().getWidth32();
        int height = device.getClipRegion().getHeight20();
        RawBitmap target = value.lockRegion(new Rectangle2(0, 0, width, height), 1, 2498570);
        RawBitmap img2Strip = device.getClipRegion().lockRegion(new Rectangle2(0, 0, width, height), 3, 2498570);
        Guid2 targetData = target.getPixelData();
        Guid2 img2Data = img2Strip.getPixelData();
        // One int per pixel in row-major order, so a pixel's index is y * width + x, e.g. with
        // width 4, pixel (1, 2) is index 9.
        int[] sourcePixels = new int[width * height];
        int[] arrDest = new int[width * height];
        BufferCopy.copyIntsFrom(targetData, sourcePixels, 0, sourcePixels.length);
        BufferCopy.copyIntsFrom(img2Data, arrDest, 0, arrDest.length);
        // The device state color is passed to blendRop2, which uses it in place of a destination
        // pixel that is 0.
        int color = device.getDrawingEnv().getState().getColor();
        for (int pixelY = 0; pixelY < height; ++pixelY) {
            for (int pixelX = 0; pixelX < width; ++pixelX) {
                int index = (pixelY * width) + pixelX;
                arrDest[index] = blendRop2(sourcePixels[index], arrDest[index], ropCode, color);
            }
        }
        

        // Only the destination array is written back, so the offscreen bitmap's pixels are
        // unchanged by the blend.
        BufferCopy.copyIntsTo(arrDest, 0, img2Data, arrDest.length);
        value.unlockRegion(target);
        device.getClipRegion().unlockRegion(img2Strip);
    }

    /**
     * Draws the subclass's output into a new context over the clip bounds bitmap instead of the
     * main context. The device position matrix is set first, then the main context's transform.
     * needsRecalc is set to true so the pending blend is recorded; disposeRecord clears it.
     */
    private void applyRopWithCopy(RecordBase record, RenderContext2 context, DeviceContext device) {
        GraphicsState graphicsState = context.getFormat();
        try {
            RenderContext2 contextCopy = RenderContext2.forImage(device.getClipBounds());
            try {
                contextCopy.setTransform14(device.getPosition().getMatrix());
                contextCopy.setTransform14(context.getTransform10());
                applyRop(record, contextCopy, device);
                // The flag is set only after applyRop returns, so a throwing subclass leaves it
                // unchanged.
                device.setNeedsRecalc(true);
            } finally {
                // The offscreen context is disposed even if drawing throws, and the caller's
                // format is restored afterwards.
                if (contextCopy != null) 
                    contextCopy.dispose();
            }
        } finally {
            context.setFormat(graphicsState);
        }
    }

    /// <summary> 
    /// Combines a source pixel with a destination pixel by a binary raster operation code. 
    /// </summary> 
    public static int blendRop2(int source, int destination, int rop, int sysColor) {
        // A zero source pixel marks an area not drawn offscreen, so the destination is returned
        // untouched and only drawn pixels change the clip region.
        if (source == 0) {
            return destination;
        }
        int color1 = destination;
        // A zero destination is replaced by a nonzero system color before the operation, so logic
        // codes act on that color.
        if (color1 == 0 && sysColor != 0) {
            color1 = sysColor;
        }
        // Most codes keep the destination's alpha byte and apply their bit operation to the low 24
        // bits. For example, code 7 with destination 0xFF00FF00 and source 0xFF0000FF gives
        // 0xFF00FFFF. Codes 1 and 0x10 return fixed values, while 0xd and any unlisted code return
        // the source with its own alpha.
        switch (rop) {
            case 12:
                color1 = (color1 & 0xff000000) | (((color1 | (~source)) & 0x00ffffff));
                break;
            case 10:
                color1 = (color1 & 0xff000000) | (~(color1 ^ source) & 0x00ffffff);
                break;
            case 3:
                color1 = (color1 & 0xff000000) | (color1 & ~source & 0x00ffffff);
                break;
            case 5:
                color1 = (color1 & 0xff000000) | (~color1 & source & 0x00ffffff);
                break;
            case 6:
                color1 = (color1 & 0xff000000) | (~color1 & 0x00ffffff);
                break;
            case 8:
                color1 = (color1 & 0xff000000) | (~(color1 & source) & 0x00ffffff);
                break;
            case 1:
                color1 = 0xff000000;
                break;
            case 0xd:
                color1 = source;
                break;
            case 2:
                color1 = (color1 & 0xff000000) | (~(color1 | source) & 0x00ffffff);
                break;
            case 4:
                color1 = (color1 & 0xff000000) | (~source & 0x00ffffff);
                break;
            case 14:
                color1 = (color1 & 0xff000000) | ((~color1 | source) & 0x00ffffff);
                break;
            case 7:
                color1 = (color1 & 0xff000000) | ((color1 ^ source) & 0x00ffffff);
                break;
            case 0xf:
                color1 = (color1 & 0xff000000) | ((color1 | source) & 0x00ffffff);
                break;
            case 9:
                color1 = (color1 & 0xff000000) | (color1 & source & 0x00ffffff);
                break;
            // Code 0xb returns the destination, or the system color substituted above when the
            // destination was 0.
            case 0xb:
                break;
            case 0x10:
                color1 = 0xffffffff;
                break;
            default:
                color1 = source;
                break;
        }
        return color1;
    }
}
