/*
 * Turns a DrawImageRecord into a ParagraphElement2 that holds PNG bytes, the location and size of
 * the record's destination rectangle, and the combined transform, then adds it to the target
 * container. The image comes from the context, not from the record. A RectangleWrapper is encoded
 * by saving its inner image as PNG. Any other image is cast to Metafile, rendered under the
 * context's clip into a bitmap the size of the rectangle, and that bitmap is then encoded. Every
 * stream, render context and bitmap is disposed in a finally block, so each is released even when
 * rendering or encoding throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.render.metafile.MetafileRenderer;
import com.belvovio.editor.internal.metafile.player.ByteRecordHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.DrawImageRecord;

public class ImageConverter extends ByteRecordHandler {
    private final RecordPlayer converter = new StreamWriter2(this);
    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    protected void handleByteRecord(DrawImageRecord record, GraphicsContext2 context)
    {
        Image2 image = context.getImage();
        // The copied rectangle is used both to size the bitmap and to supply the location and size
        // stored on the element.
        RectangleF2 rect = record.getRectData().getRectangle().copyRect();
        ParagraphElement2 band = new ParagraphElement2();

        byte[] pngData;
        // Any image that is not a RectangleWrapper reaches the else branch and is cast to
        // Metafile, which throws ClassCastException for any other image type.
        if (TypeHelper.isInstance2(image, RectangleWrapper.class))
        {
            MemoryStream2 stream = new MemoryStream2();
            try {
                ((RectangleWrapper) image).getInner().saveToStream(stream, ImageFormat2.getPng());
                pngData = stream.toArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } else {
            // Render the metafile into a bitmap the size of the destination rectangle
            RasterBitmap bitmap = new RasterBitmap(TypeHelper.castTo(Float.valueOf(rect.getWidth()), 13), TypeHelper.castTo(Float.valueOf(rect.getHeight()), 13));
            try {
                // The render context is disposed before saveToStream runs, so all rendering calls
                // are finished before the bitmap is encoded.
                RenderContext2 graphics = RenderContext2.forImage(bitmap);
                try {
                    MetafileRenderer renderer = MetafileRenderer.create((Metafile) image);
                    renderer.setClip(context.getClip());
                    renderer.render(graphics);
                } finally {
                    if (graphics != null) {
                        graphics.dispose();
                    }
                }
                MemoryStream2 stream = new MemoryStream2();
                try {
                    bitmap.saveToStream(stream, ImageFormat2.getPng());
                    pngData = stream.toArray();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }
        }
        // Both branches assign pngData before this point. The element stores copies of the
        // rectangle's location and size together with the PNG bytes, and setContent receives the
        // combined transform as a matrix.
        band.setImage(new GraphicsState(rect.getLocation().copy(), rect.getSize().copy(), pngData));
        band.setContent(GraphicsConverter.toMatrix(context.getCombinedTransform()));
        ((ContainerElement) context.getTarget()).add(band);
    }
}
