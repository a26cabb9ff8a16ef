package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams2.StreamUtils;

/**
 * The Lzw stream filter decoder implementation.
 */
public class LzwFilter implements Filter {

    /**
     * Per-stream state that is reset at the start of every decode, so one instance handles one
     * stream at a time.
     */
    private byte[] inputData;
    private int bitBuffer = 0;
    private int bitCount = 0;
    private int inputPos;
    /**
     * Indexed by code length minus 9: 9 bits gives 0x1ff and 12 bits gives 0xfff.
     */
    private int[] codeMasks = new int[] { 0x1ff, 0x3ff, 0x7ff, 0xfff };

    /**
     * Decodes LZW encoded data from input stream and writes to output stream.
     *
     * @param input        LZW input data.
     * @param output       decoded data.
     * @param params        <see cref="PdfDictionary"/> with parameters
     *                     such as <see cref="CosName.PREDICTOR"/>,
     *                     <see cref="CosName.EARLY_CHANGE"/> and
     *                     <see cref="CosName.BITS_PER_COMPONENT"/>
     *                     that will also be used by the <see cref="PredictorFilter"/>.
     * @param filterIndex  The index in the filter list if this decoder is in a chain.
     * @return instance of <see cref="FilterResult"/> based on <paramref name="params"/>
     */
    @Override
    public final FilterResult decode(SeekableStream input, SeekableStream output, PdfDictionary params, int filterIndex) {

        // get the parameters
        PdfDictionary params2 = null;
        // Decode parameters are looked up under the full key or the abbreviated one.
        PdfNull filterObject =
                params.resolve(CosName.DECODE_PARMS, CosName.DP);

        if (TypeHelper.isInstance2(filterObject, PdfDictionary.class)) {
            params2 = (PdfDictionary) filterObject;
        } else if (TypeHelper.isInstance2(filterObject, PdfArray2.class)) {
            PdfArray2 paramsArray = (PdfArray2) filterObject;
            // In the array form only the entry at this filter's index applies. An index past the
            // end leaves the defaults.
            if (filterIndex < paramsArray.size()) {
                params2 = (PdfDictionary) paramsArray.getResolved(filterIndex);
            }
        } else if (filterObject != null) {
            String errorMessage = StringHelper
                    .format(StringHelper.concat(new String[] { "Error: Expected CosArray or CosDictionary and not ",
                            ObjectHelper.getType(filterObject).getName() }), new Object[0]);
            throw new IOException(errorMessage);
        }

        int predictor = -1;
        // Early change defaults to 1 when no parameters are given.
        int earlyChange = 1;

        if (params2 != null) {
            predictor = params2.getIntDefault(CosName.PREDICTOR);
            earlyChange = params2.getInt(CosName.EARLY_CHANGE, 1);

            // Only 0 and 1 are accepted; any other value reverts to 1.
            if (earlyChange != 0 && earlyChange != 1) {
                // unspecified value, use default
                earlyChange = 1;
            }
        }

        // Predictor stays -1 unless parameters were found, so params2 is not null here. The whole
        // decoded output is buffered in memory before the predictor runs.
        if (predictor > 1) {
            int colors = MathHelper.min(params2.getInt(CosName.COLORS, 1), 32);
            int bitsPerComponent = params2.getInt(CosName.BITS_PER_COMPONENT, 8);
            int columns = params2.getInt(CosName.COLUMNS, 1);

            MemoryStream2 baseOut = new MemoryStream2();
            decode(input, baseOut, earlyChange);

            byte[] baseBuffer = StreamUtils.readAllBytes(baseOut);
            MemoryStream2 baseIn = new MemoryStream2(baseBuffer);

            // decode with predictor
            PredictorFilter
                    .applyPredictor(predictor, colors, bitsPerComponent, columns, baseIn,
                            output, 4096);
            output.flush();
            baseOut.dispose();
            baseIn.dispose();
        } else {
            // decode without predictor
            decode(input, output, earlyChange);
        }

        return new FilterResult(params);
    }

    /**
     * Decodes LZW encoded data, copies the decoded data into the supplied output stream.
     *
     * @param input        LZW input stream.
     * @param output       decoded data.
     * @param earlyChange  LZW early code length change.
     */
    private void decode(SeekableStream input, SeekableStream output, int earlyChange) {
        // The table stays null until a clear code (256) arrives. A stream starting with any other
        // code ends decoding with no output, because the resulting exception is caught below.
        List<byte[]> dictionary = null;
        int codeLen = 9;
        long nextCode = 0;
        long oldCode = -1;

        // reset the bit buffer
        bitBuffer = 0;
        bitCount = 0;
        inputPos = 0;

        byte[] readByte;
        try {
            MemoryStream2 stream = new MemoryStream2();
            try {
                com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils.copyStream(input, stream);
                inputData = stream.toArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }

            // 257 is both the end-of-data code and what readCode returns when the input runs out.
            while ((nextCode = readCode(codeLen)) != 257) {
                if (nextCode == 256) {
                    codeLen = 9;
                    dictionary = createTable();
                    oldCode = -1;
                } else {
                    // For a known code, emit its entry and add the previous entry plus the first
                    // byte of this one.
                    if (nextCode < dictionary.size()) {
                        readByte = dictionary.get_Item((int) nextCode);
                        byte firstByte = readByte[0];
                        output.write(readByte, 0, readByte.length);

                        if (oldCode != -1) {
                            byte[] oldData = dictionary.get_Item((int) oldCode);
                            byte[] newData = new byte[oldData.length + 1];
                            for (int i = 0; i < oldData.length; ++i) {
                                newData[i] = oldData[i];
                            }
                            newData[oldData.length] = firstByte;
                            dictionary.addItem(newData);
                        }
                    } else {
                        // For a code not yet in the table, the new entry is the previous entry
                        // plus its own first byte. A previous entry of "AB" emits and adds "ABA".
                        byte[] oldData = dictionary.get_Item((int) oldCode);
                        byte[] newData = new byte[oldData.length + 1];
                        for (int i = 0; i < oldData.length; ++i) {
                            newData[i] = oldData[i];
                        }
                        newData[oldData.length] = oldData[0];
                        output.write(newData, 0, newData.length);

                        dictionary.addItem(newData);
                    }
                    // The width rises one entry earlier when early change is 1. With 511 entries,
                    // early change 1 already reads 10 bits, while early change 0 waits for 512.
                    codeLen = codeWidth(dictionary.size(), earlyChange);
                    oldCode = nextCode;
                }
            }
        } catch (RuntimeException e) {
            // malformed stream content ends decoding
        }

        output.flush();
    }

    /**
     * Reads the next code (<= 12 bits) of the LZW encoded stream.
     *
     * @param codeLen current code length in bits (<= 12)
     * @return Returns the read code or EOD if an error occurs.
     */
    private int readCode(int codeLen) {
        // fill the buffer
        try {
            // Older bits shift off the top of the int; only the low bits counted by bitCount
            // matter. Leftover bits are always fewer than 8 and a code is at least 9 bits, so one
            // byte is always read and a second only when still short.
            bitBuffer = bitBuffer << 8
                    | inputData[inputPos++] & 255 & 0xFF;
            bitCount += 8;

            if (bitCount < codeLen) {
                bitBuffer = bitBuffer << 8
                        | inputData[inputPos++] & 255 & 0xFF;
                bitCount += 8;
            }

            // This takes the top codeLen of the pending bits. With 16 pending bits and a 9-bit
            // code, it shifts right 7 and masks with 0x1ff.
            int code = bitBuffer >> (bitCount - codeLen) & codeMasks[codeLen - 9];

            bitCount -= codeLen;

            return code;
        } catch (RuntimeException e) {
            // reading past the end of the data
            return 257; // end of data
        }
    }

    /**
     * Creates the LZW encoding table.
     *
     * @return The created dictionary with a size of 256 entries and two control codes.
     */
    private List<byte[]> createTable() {
        // set the max size to 12 bits to avoid resizing
        List<byte[]> dictionary = new List<byte[]>(4096);
        // Entries 0 to 255 are the single bytes.
        for (int x = 0; x < 256; ++x) {
            dictionary.addItem(new byte[] { (byte) (x & 255) });
        }
        // Null placeholders keep codes 256 and 257 reserved, so the first added entry gets code
        // 258.
        dictionary.addItem(null); // 256 = Clear table
        dictionary.addItem(null); // 257 = EOD marker
        return dictionary;
    }

    /**
     * Returns the LZW code size in bits (9, 10, 11 or 12) for a given table length.
     *
     * @param tabLength    The current table length.
     * @param earlyChange  LZW codelength increase algorithm.
     * @return code size
     */
    private int codeWidth(int tabLength, int earlyChange) {
        // Thresholds for 12, 11 and 10 bits sit at 2048, 1024 and 512 entries, each lowered by the
        // early change value.
        if (tabLength >= 2048 - earlyChange) {
            return 12;
        } else if (tabLength >= 1024 - earlyChange) {
            return 11;
        } else if (tabLength >= 512 - earlyChange) {
            return 10;
        }

        return 9;
    }

}
