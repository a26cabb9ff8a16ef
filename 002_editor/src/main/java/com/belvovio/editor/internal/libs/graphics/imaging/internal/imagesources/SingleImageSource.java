/*
 * Reads an image one byte at a time from a single FileObject's lexer and passes each byte to the
 * reader's writeSample. On the first readPixels call, a DecodeFilter on that lexer is given the
 * reader's pixel format. countReadable runs the same reading loop without that setup step.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.filters.DecodeFilter;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedecoding.EpsPixelReader;
import com.belvovio.editor.internal.c.a.i.internal.fz.PostScriptLexer;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.FileObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class SingleImageSource extends ImageSourceBase<FileObject>
{
    /**
     * Set after the first readPixels call, so the filter receives the pixel format once per
     * source.
     */
    private boolean initialized;

    public SingleImageSource(boolean inverted, Object[] objects, EpsPixelReader decoder)
    {
        super(FileObject.class, inverted, objects, decoder);
    }

    public static int countReadable(FileObject dataSource, EpsPixelReader pixelData, int length)
    {
        if (dataSource == null)
        {
            throw new ArgumentNullException("dataSource");
        }

        if (pixelData == null || pixelData.getBuffer() == null)
        {
            throw new ArgumentNullException("pixelData");
        }

        PostScriptLexer lexer = dataSource.getLexer();

        // Counts what writeSample returns rather than bytes read. A lexer result of -1 ends early
        // with the count so far, and reaching length returns length even when the sum went past
        // it.
        for (int added = 0; added < length; )
        {
            int unsigned = lexer.readByte();

            if (unsigned == -1)
            {
                return added;
            }

            byte value = (byte) unsigned;
            added += pixelData.writeSample(value);
        }

        return length;
    }

    @Override
    public int readPixels(int length)
    {
        // Only the first item is read; the factory builds this source only when there is a single
        // entry.
        FileObject dataSource = super.getItems()[0];
        if (!initialized)
        {
            // A decode filter is told the target pixel format once, before the first read
            PostScriptLexer lexer = dataSource.getLexer();
            if (TypeHelper.isInstanceOf(lexer.getFilter(), DecodeFilter.class))
            {
                DecodeFilter filter = (DecodeFilter) lexer.getFilter();
                filter.setPixelFormat(super.getDecoder().getPixelFormat());
            }

            initialized = true;
        }

        EpsPixelReader pixelData = super.getDecoder();

        if (dataSource == null)
        {
            throw new ArgumentNullException("dataSource");
        }

        if (pixelData == null || pixelData.getBuffer() == null)
        {
            throw new ArgumentNullException("pixelData");
        }

        PostScriptLexer lexer = dataSource.getLexer();

        // With length 30 and writes returning 1 each, the loop reads 30 bytes and returns 30; if
        // the data ends after 12 bytes, it returns 12.
        for (int added = 0; added < length; )
        {
            int unsigned = lexer.readByte();

            if (unsigned == -1)
            {
                return added;
            }

            byte value = (byte) unsigned;
            added += pixelData.writeSample(value);
        }

        return length;
    }
}
