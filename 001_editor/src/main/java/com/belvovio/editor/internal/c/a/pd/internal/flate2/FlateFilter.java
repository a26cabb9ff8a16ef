/*
 * Decodes a stream by wrapping the input in an LzwDecoderStream and copying its output in
 * 4096-byte chunks. The decoder is set up from the first decode parameter: Predictor, Columns,
 * Colors, BitsPerComponent and EarlyChange are read, and any that are absent keep their defaults.
 * decode calls createStream, drains the result into the output stream, and disposes of the decoder
 * stream when it is done. createStream always rewinds the input first, so decoding starts at
 * offset 0 whatever was read before.
 */
package com.belvovio.editor.internal.c.a.pd.internal.flate2;

import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.lzw.LzwDecoderStream;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BufferedStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

public class FlateFilter implements StreamFilter {
    /**
     * Used both as the size of the copy buffer in decode and as the capacity of the BufferedStream
     * that createStream returns.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Static and not final, so a change to it applies to every instance; supportsStreaming returns
     * it.
     */
    static boolean encodable = true;

    @Override
    public int getFilterType() {
        return 1;
    }

    @Override
    public void decode(Stream inputStream, Stream outputStream, int filterIndex, Object... decodeParams) {
        // When the input is empty, decode returns before it builds a decoder, and nothing is
        // written to the output.
        if (inputStream.getLength() == 0L) return;

        // Only the first decode parameter is used here, and only to find the rendering context if
        // memory runs out.
        PdfDictionary params2 = decodeParams != null
                && Array2.wrap((Object) decodeParams).getLength() > 0
                ? TypeHelper.cast(decodeParams[0], PdfDictionary.class)
                : null;

        Stream decoderStream = createStream(inputStream, filterIndex, decodeParams);

        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            // Reads until the decoder returns 0 or a negative count, and writes exactly the number
            // of bytes each read returned.
            while ((bytesRead = decoderStream.read(buffer, 0, Array2.wrap(buffer).getLength())) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (OutOfMemoryError e) {
            // Rethrown only while the rendering context is in scope; otherwise the output stays truncated
            if (params2 != null && ImageRenderingContext.forContext(params2.getContext()).isInScope()) {
                throw e;
            }
        } finally {
            // The decoder is disposed on every path, including when the OutOfMemoryError is
            // swallowed.
            if (decoderStream != null) decoderStream.dispose();
        }
    }

    @Override
    public Stream createStream(Stream inputStream, int filterIndex, Object... decodeParams) {
        // Rewinds the input, so a stream that was partly read is still decoded from its first
        // byte.
        inputStream.seek(0L, 0);

        // Defaults used for any key the parameter dictionary lacks, or for all of them when there
        // is no dictionary.
        int predictor = 1;
        int columns = 1;
        int colors = 1;
        int bitsPerComponent = 8;
        int earlyChange = 1;

        PdfDictionary params = decodeParams != null
                && Array2.wrap((Object) decodeParams).getLength() > 0
                ? TypeHelper.cast(decodeParams[0], PdfDictionary.class)
                : null;

        if (params != null) {
            // The dictionary is replaced by the one FilterFactory returns for this filter index,
            // and the keys below are read from that one.
            params = FilterFactory.getDecodeParams(params, filterIndex);
            if (params.containsKey("Predictor"))
                predictor = params.get("Predictor").asNumber().intValue();
            if (params.containsKey("Columns"))
                columns = params.get("Columns").asNumber().intValue();
            if (params.containsKey("Colors"))
                colors = params.get("Colors").asNumber().intValue();
            if (params.containsKey("BitsPerComponent"))
                bitsPerComponent = params.get("BitsPerComponent").asNumber().intValue();
            if (params.containsKey("EarlyChange"))
                earlyChange = params.get("EarlyChange").asNumber().intValue();
        }

        LzwDecoderStream lzwDecoder = new LzwDecoderStream(inputStream, predictor, columns, colors, bitsPerComponent, earlyChange);
        // The decoder is reset before it is wrapped, so the first buffered read starts from a
        // fresh state.
        lzwDecoder.reset();
        return new BufferedStream(lzwDecoder, BUFFER_SIZE);
    }

    @Override
    public boolean supportsStreaming() {
        return encodable;
    }
}
