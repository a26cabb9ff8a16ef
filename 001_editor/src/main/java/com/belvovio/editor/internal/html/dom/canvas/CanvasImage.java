/*
 * Keeps a canvas image source as PNG bytes in an in-memory stream, whether it comes from a bitmap,
 * a loaded image element, raw image data or another canvas element. A canvas element is read
 * through its 2D context's getImageData and then goes down the image-data path. Each later request
 * decodes a new bitmap from the stream: getBitmap returns the whole image, resample returns a clip
 * scaled onto a new bitmap, and encode returns PNG bytes of either one. Width and height are
 * decoded lazily, once. dispose releases the stream.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class CanvasImage implements Disposable
{
    /**
     * Stays null when an image element's request is not in state 2, so getBitmap and resample
     * return null and the size stays zero.
     */
    private Stream stream;
    /**
     * True until the size is known; refreshSize clears it after its first decode, and the
     * image-data constructor clears it at once.
     */
    private boolean sizeDirty = true;
    private float height, width;

    public CanvasImage(Bitmap2 bitmap)
    {
        stream = new MemoryStream2();
        bitmap.save(stream, ImageFormat2.getPng());
    }
    public CanvasImage(HTMLImageElement element)
    {
        HTMLImageElement.ImageRequest request = element.getPresentation();
        // Only the low byte of the request state is compared, so higher bits in the state do not
        // affect the check.
        if((request.getState() & 0xFF) == 2)
            stream = new MemoryStream2(request.getContent());
    }
    public CanvasImage(IImageData data)
    {
        this.width = TypeHelper.toFloat(data.getWidth(), 12);
        this.height = TypeHelper.toFloat(data.getHeight(), 12);
        sizeDirty = false;
        BitmapImage bitmap = new BitmapImage(TypeHelper.checkFloat(this.width, 13), TypeHelper.checkFloat(this.height, 13), 2498570);

        try
        {
            BitmapBuffer buffer = bitmap.lockPixels(new Rectangle3(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());

            // Each pixel takes four bytes. For example, source bytes 10, 20, 30, 40 become 30, 20,
            // 10, 40.
            byte[] buff = new byte[data.getData().length];

            // swap the red and blue channels of every pixel
            for (int i = 0; i < buff.length; i += 4)
            {
                buff[i] = data.getData()[i + 2];
                buff[i + 1] = data.getData()[i + 1];
                buff[i + 2] = data.getData()[i];
                buff[i + 3] = data.getData()[i + 3];
            }

            // Writes buff.length bytes into the locked pixel buffer, so the data array must not be
            // larger than the locked region.
            MarshalUtil.writeArray(buff, 0, buffer.getBuffer(), buff.length);

            bitmap.unlockPixels(buffer);

            // Only the PNG encoding is kept; the working bitmap is disposed in the finally block
            // even if locking, copying or saving throws.
            stream = new MemoryStream2();

            bitmap.save(stream, ImageFormat2.getPng());
        }
        finally
        {
            if (bitmap != null)
            {
                bitmap.dispose();
            }
        }

    }
    public CanvasImage(HTMLCanvasElement element)
    {
        // Reads the whole canvas from the origin to its current width and height, then builds the
        // image with the image-data constructor.
        this(
            ((CanvasContext2D) element.getContext("2d")).getImageData(0d, 0d,
            TypeHelper.checkLong((long)element.getWidth(), 12),
            TypeHelper.checkLong((long)element.getHeight(), 12)));
    }

    public float getHeight()
    {
        refreshSize();
        return height;
    }

    public float getWidth()
    {
        refreshSize();
        return width;
    }

    @Override
    public void dispose()
    {
        if (stream != null)
        {
            stream.dispose();
        }
    }

    /**
     * Decodes a new bitmap on each call, and the caller owns it and must dispose it.
     */
    public BitmapImage getBitmap()
    {
        if (stream == null)
            return null;

        return (BitmapImage)Bitmap2.fromStream(stream);
    }

    public BitmapImage resample(Rectangle2 clip)
    {
        if (stream == null)
            return null;

        BitmapImage refItem = getBitmap();

        try
        {
            // The target size comes from the clip's width and height after MathUtil.roundUp.
            BitmapImage bitmap = new BitmapImage(TypeHelper.checkFloat(MathUtil.roundUp((double) clip.getWidth()), 14), TypeHelper.checkFloat(MathUtil.roundUp((double) clip.getHeight()), 14));
            Canvas canvas = Canvas.create(bitmap);
            try
            {
                // Draws the clip area of the source into the target bitmap's full bounds, so the
                // clipped pixels fill the returned bitmap.
                canvas.drawImage(refItem, Rectangle2.fromRectangle3(new Rectangle3(0, 0, bitmap.getWidth(), bitmap.getHeight())).toNative(), clip.toNative(), 2);
            }
            finally
            {
                if (canvas != null)
                {
                    canvas.dispose();
                }
            }
            // The caller owns the returned bitmap; only the decoded source is disposed here.
            return bitmap;
        }
        finally
        {
            if (refItem != null) refItem.dispose();
        }
    }

    public byte[] encode(Rectangle2 clip)
    {
        // A null clip encodes the whole image; any other clip is resampled first.
        BitmapImage item = (clip == null) ? getBitmap() : resample(clip.toNative());
        try
        {
            MemoryStream2 ms = new MemoryStream2();
            try
            {
                item.save(ms, ImageFormat2.getPng());
                return ms.toArray();
            }
            finally
            {
                if (ms != null)
                {
                    ms.dispose();
                }
            }
        }
        finally
        {
            if (item != null) item.dispose();
        }
    }

    private void refreshSize()
    {
        // Decodes the stream at most once. Without a stream, width and height keep their current
        // values.
        if ( stream == null|| !sizeDirty)
            return;
        Bitmap2 bitmap = Bitmap2.fromStream(stream);
        try
        {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        finally
        {
            if (bitmap != null) bitmap.dispose();
        }
        sizeDirty = false;
    }
}
