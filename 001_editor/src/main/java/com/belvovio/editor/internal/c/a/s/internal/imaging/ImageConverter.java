/*
 * Supplies a bundled placeholder PNG as a stream or as bytes, and rasterizes metafile bytes into
 * PNG bytes. convertImage loads the metafile, builds render settings, renders at four times the
 * requested size, saves the bitmap as PNG to a memory stream and returns its bytes. Each
 * disposable it creates is released in nested finally blocks, innermost first: the stream, then
 * the bitmap, then the metafile.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.streams.ResourceLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.render.metafile.MetafileRenderer;
import com.belvovio.editor.internal.render.metafile.RenderSettings;

public class ImageConverter
{
    public static SeekableStream loadPlaceholderImage()
    {
        return ResourceLoader.loadResource("/Aspose/Foundation/Resources/NoImage.png");
    }

    public static byte[] loadPlaceholderBytes()
    {
        // The stream from loadPlaceholderImage is disposed here after reading, even when reading
        // throws.
        SeekableStream stream = loadPlaceholderImage();
        try
        {
            return ArgumentGuard.readAllBytes(stream);
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    public static byte[] convertImage(byte[] data, RectangleF2 destSize)
    {
        Metafile metafile = Metafile.load(new MemoryStream2(data));
        try
        {
            Object unused = null;
            // When the metafile reports the value 1, the settings also carry a size made from
            // destSize's width and height converted to int; any other value uses only the default
            // background.
            RenderSettings options = (metafile.getValue() == 1) ? new RenderSettings(Color2.ArgbConstants.getDefaultBackground(), new Size2(TypeHelper.toInt(Float.valueOf(destSize.getWidth()), 13), TypeHelper.toInt(Float.valueOf(destSize.getHeight()), 13))) : new RenderSettings(Color2.ArgbConstants.getDefaultBackground());
            options.copyPenStackTo(new Nullable<Integer>(0));
            options.copyBrushStackTo(new Nullable<Integer>(0));
            options.copyFontStackTo(new Nullable<Integer>(3));
            options.copyTextStackTo(new Nullable<Integer>(0));
            options.copyMapModeStackTo(new Nullable<Integer>(3));
            options.copyPolyFillStackTo(new Nullable<Integer>(3));
            options.copyStretchStackTo(new Nullable<Integer>(4));
            MetafileRenderer renderer = MetafileRenderer.create(metafile, options);
            // Renders at four times destSize in each direction, so a 100 by 50 target yields a 400
            // by 200 bitmap.
            RasterBitmap bitmap = renderer.renderToSize((float)4 * destSize.getWidth(), (float)4 * destSize.getHeight());
            try
            {
                MemoryStream2 stream = new MemoryStream2();
                try
                {

                    bitmap.saveToStream(stream, ImageFormat2.getPng());
                    // Rewinds after saving, so that the read below starts at the first PNG byte.
                    stream.setPosition(0L);

                    // The parameter is pointed at a new array sized to the PNG, so the caller's
                    // input array is left unchanged.
                    data = new byte [(int)stream.getLength()];
                    stream.read(data, 0, data.length);
                    stream.setLength(0L);
                    return data;
                }
                finally
                {
                    if (stream != null)
                    {
                        stream.dispose();
                    }
                }
            }
            finally
            {
                if (bitmap != null)
                {
                    bitmap.dispose();
                }
            }
        }
        finally
        {
            if (metafile != null)
            {
                metafile.dispose();
            }

        }
    }
}
