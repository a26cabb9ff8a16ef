/*
 * Plays an EMF metafile's records into page elements. render builds a scaling matrix from the
 * target size and the clip, wraps an inner paragraph in an outer one that carries that matrix, and
 * plays into the inner one. play points the shared DeviceContext at the surface and dispatches
 * each record until the end record. Afterwards it always releases the iterator and the render
 * target. The DeviceContext is built once in the constructor and reused by every call to play.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfwriting;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.dispatch.RecordDispatcher;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.EmfRecordType2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.ObjectState;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.ObjectTable;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.render.metafile.EmfRendererBase;
import com.belvovio.editor.internal.render.metafile.RenderSettings;

import java.util.Iterator;

/**
 * Renders EMF into page elements.
 */
public class PageRenderer extends EmfRendererBase
{
    private DeviceContext content;

    public PageRenderer(EmfMetafile metafile, RenderSettings settings)
    {
        super(metafile, settings);
        ObjectState objectState = new ObjectState();
        content = new DeviceContext(objectState);

        // The handle count is read as unsigned 16-bit, so a raw value of -1 gives a table of 65535
        // slots; slot 0 holds the metafile itself.
        int count = metafile.getHeader().getHandleTable().getNumberOfHandles() & 0xFFFF;
        content.setFontSource(new ObjectTable(count));
        content.getFontSource().setObject(0L, metafile);
    }

    @Override
    protected void playRecord(Matrix2 matrix, DeviceContext context)
    {
        // The surface must be a ParagraphElement2, or this cast throws.
        ParagraphElement2 paragraph = (ParagraphElement2)context.getSurface();

        // Replaces whatever render target was set before this call with a 1x1 bitmap.
        context.setRenderTarget(new RasterBitmap(1, 1));
    }

    public final ParagraphElement2 render(SizeF2 size, RectangleF2 clip)
    {
        ParagraphElement2 paragraph = new ParagraphElement2();

        Matrix2 matrix = new Matrix2();
        // The scale maps the clip onto the page size: size 200x100 with clip 400x200 gives 0.5 on
        // both axes. The translation then shifts by the negative natural width and height.
        matrix.scale(size.getWidth() / clip.getWidth(), size.getHeight() / clip.getHeight());
        matrix.translate(-getMetafile().getNaturalWidth(), -getMetafile().getNaturalHeight(), 0);
        paragraph.setFrame(GraphicsConverter.toMatrix(matrix));

        ParagraphElement2 inner = new ParagraphElement2();
        paragraph.setContent(inner);
        play(inner, matrix);

        return paragraph;
    }

    @Override
    public void play(Object surface, Matrix2 matrix)
    {
        // The render target and the surface are set before playRecord, which then swaps in the 1x1
        // bitmap.
        content.setRenderTarget(getRenderTarget());
        content.setSurface(surface);
        playRecord(matrix, content);
        Iterator iterator = getMetafile().getRecords().iterator();
        try
        {
            // Plays the records until the end-of-file record (type 14).
            while (iterator.hasNext())
            {
                EmfRecord2 record = (EmfRecord2)iterator.next();
                if (!RecordDispatcher.dispatch(record, content))
                {
                    // A record with no registered player stops playback with a
                    // WmfStructureException that names the record type.
                    throw new WmfStructureException(StringHelper.concat(new String[]{"Player for ",EnumFormatter.format (EmfRecordType2.class, record.getType()), " was not found."}));
                }
                else
                {
                    if (record.getType() == 14)
                    {
                        return;
                    }
                }
            }
        }
        finally
        {
            // Cleanup runs on a normal end, on the early return and on exceptions. The iterator is
            // disposed if it is disposable, and any render target still set is disposed and
            // cleared.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
            if (content.getRenderTarget() != null)
            {
                content.getRenderTarget().dispose();
                content.setRenderTarget((RasterBitmap)null);
            }
        }
    }
}
