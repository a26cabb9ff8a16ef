/*
 * Inflates a zlib-compressed stream and, when the decode parameters name a predictor above 1, runs
 * PredictorFilter over the inflated data. Without a predictor, bytes flow straight from compressed
 * to decompressed. With one, the data is first inflated into memory and then fed through the
 * predictor in a second pass. A FormatException from either path is rethrown as IOException.
 */
package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams2.StreamUtils;

public class FlateDecodeFilter implements Filter {

    /**
     * Reads the inflater in buffer-sized chunks until read returns zero or less, writing only the
     * bytes actually read. The inflater is closed even if reading fails, but decompressed is
     * flushed only on success.
     */
    private void decompressTo(SeekableStream compressed, SeekableStream decompressed) {
        ZlibStream inflateStream = new ZlibStream(compressed, 1, 0, false);
        byte[] buffer = new byte[4092];
        try {
            int r;
            while (true) {
                r = inflateStream.read(buffer, 0, buffer.length);
                if (r > 0) {
                    decompressed.write(buffer, 0, r);
                }
                if (r <= 0) {
                    break;
                }
            }
        } finally {
            inflateStream.close();
        }
        decompressed.flush();
    }

    @Override
    public final FilterResult decode(SeekableStream compressed, SeekableStream decompressed, PdfDictionary params, int index) {
        // get the DecodeParms dict
        // it may be required to apply the PREDICTOR
        PdfNull decodeParmsElement = params.resolve(CosName.DECODE_PARMS, CosName.DP);
        PdfDictionary decodeParms = null;
        if (TypeHelper.isInstance2(decodeParmsElement, PdfDictionary.class)) {
            decodeParms = (PdfDictionary) decodeParmsElement;
        } else if (TypeHelper.isInstance2(decodeParmsElement, PdfArray2.class)) {
            PdfArray2 decodeParmsArray = (PdfArray2) decodeParmsElement;
            // An index past the end of the array leaves decodeParms null, so the data is inflated
            // without a predictor.
            if (index < decodeParmsArray.size()) {
                decodeParms = TypeHelper.asType(decodeParmsArray.getResolved(index), PdfDictionary.class);
            }
        } else if (decodeParmsElement != null) {
            // Any other non-null value, such as a number, is rejected.
            throw new IOException(StringHelper.format("Error: Expected CosArray or CosDictionary!"));
        }
        // -1 means no predictor; only values above 1 take the predictor path.
        int predictor = -1;
        if (decodeParms != null) {
            predictor = decodeParms.getIntDefault(CosName.PREDICTOR);
        }
        try {
            if (predictor > 1 && decodeParms != null) {
                // deflate
                int columns = MathHelper.min(decodeParms.getInt(CosName.COLUMNS, 1), 32);
                // BitsPerComponent defaults to 8 and Colors defaults to 1 when they are absent.
                int bitsPerComponent = decodeParms.getInt(CosName.BITS_PER_COMPONENT, 8);
                int colors = decodeParms.getInt(CosName.COLORS, 1);
                MemoryStream2 decompressedPreSynthesis = new MemoryStream2();
                // The whole inflated payload is held in memory before prediction, so memory use
                // grows with the decoded size.
                decompressTo(compressed, decompressedPreSynthesis);
                byte[] preSynthesisBytes = StreamUtils.readAllBytes(decompressedPreSynthesis);
                // read the decompressed bytes back through a new stream
                MemoryStream2 preSynthesis = new MemoryStream2(preSynthesisBytes);
                PredictorFilter.applyPredictor(predictor, columns, bitsPerComponent, colors, preSynthesis, decompressed, 4096);
                decompressed.flush();
                decompressedPreSynthesis.dispose();
                preSynthesis.dispose();
            } else {
                // normal deflate
                decompressTo(compressed, decompressed);
            }
        } catch (FormatException e) {
            // Only FormatException is wrapped; other exceptions from inflation or prediction pass
            // through unchanged.
            throw new IOException("Error occured in a Decode Flate filter", e);
        }
        // Returns the original params unchanged, wrapped in a new FilterResult.
        return new FilterResult(params);
    }

}
