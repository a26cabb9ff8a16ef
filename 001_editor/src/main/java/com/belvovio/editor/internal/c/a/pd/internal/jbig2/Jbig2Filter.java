/*
 * Stream filter that decodes JBIG2 data in a single pass. decode rewinds both streams and looks up
 * an optional JBIG2Globals stream in the decode parameters for the given level. It then copies the
 * bytes produced by a Jbig2Stream into the output. Incremental use is not offered:
 * supportsStreaming returns false and createStream throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

public class Jbig2Filter implements StreamFilter {
    @Override
    public int getFilterType() {
        return 7;
    }
    
    @Override
    public void decode(Stream inputStream, Stream outputStream, int level, Object... parameters) {
        // rewind both streams to their beginning
        inputStream.seek(0L, 0);
        outputStream.seek(0L, 0);        
        // parameters must hold at least one element; a null dictionary means no globals are used.
        PdfDictionary parms = TypeHelper.cast(parameters[0], PdfDictionary.class);
        ContentStream globalsStream = null;
        if (parms != null) {
            PdfDictionary args = FilterFactory.getDecodeParams(parms, level);
            if (args.containsKey("JBIG2Globals")) {
                globalsStream = args.get("JBIG2Globals").asStream();
            }
        }
        Stream globalsData = null;
        // The globals are handed over in decoded form, alongside the page data, to the
        // Jbig2Stream.
        if (globalsStream != null) {
            globalsData = globalsStream.getData().getDecodedStream();
        }
        Jbig2Stream stream = new Jbig2Stream(inputStream, globalsData);
        int bt = -1;
        // Bytes are copied one at a time until readByte returns -1.
        do {
            bt = stream.readByte();
            outputStream.writeByte((byte) bt);
        } while (bt != -1);
    }
    
    @Override
    public Stream createStream(Stream outputStream, int level, Object... parameters) {
        throw new NotSupportedException3();
    }

    @Override
    public boolean supportsStreaming() {
        return false;
    }
}
