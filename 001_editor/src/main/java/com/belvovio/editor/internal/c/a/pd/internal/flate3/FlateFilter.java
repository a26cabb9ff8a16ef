/*
 * Implements Flate (zlib deflate) coding for a stream filter pipeline, reported as filter type 2.
 * decode reads the whole input into memory and inflates it. It may then run a predictor step,
 * using Predictor, Columns, Colors and BitsPerComponent from the decode-params dictionary. On any
 * failure it clears the output and decodes again through createStream, which wraps the input in a
 * PredictorInputStream buffered at 2048 bytes. encode deflates a byte array in memory or, for data
 * over 1 MiB when swapping is enabled, through a temporary file. A static enabled flag, shared by
 * every instance, is what supportsStreaming reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.flate3;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.MemoryExtender;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.EncodableFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.predictors.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.zlib.PredictorInputStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BufferedStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/// <summary>
/// The flate filter.
/// </summary>
public class FlateFilter implements StreamFilter, EncodableFilter {
    private static final Logger logger = DebugUtil.createLogger(FlateFilter.class.getName());

    // reset to the default value after every decode
    private static DateTime2 state = DateTime2.DEFAULT.copy();
    /**
     * Chunk size of 2048 bytes, used by the inflate copy loops, the predictor copy and the
     * BufferedStream returned by createStream.
     */
    private static final int BUFFER_SIZE = 0x800;

    /// <summary>
    /// Gets or sets a value indicating whether this filter still enabled.
    /// </summary>
    /// <value>
    /// <c>true</c> if this filter is still enabled; otherwise, <c>false</c>.
    /// </value>
    private static boolean enabled = true;

    /**
     * Reads the static flag, so the value is shared by all instances and threads and is not tied
     * to one filter object.
     */
    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /// <summary>
    /// Gets filter code to identify it's type
    /// </summary>
    @Override
    public int getFilterType() {
        // Fixed code that identifies this filter as Flate within the pipeline.
        return 2;
    }

    /**
     * Scans every byte of the array, not only the bytes filled by the last read, so data left over
     * from an earlier longer read counts too.
     */
    private boolean isZeroed(byte[] data) {
        for (byte b : data) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /// <summary>
    /// Decodes input stream to output using encoding params and filter index in pipeline
    /// </summary>
    /// <param name="input">Input stream.</param>
    /// <param name="output">Decoded stream.</param>
    /// <param name="index">Index of the filter in pipeline.</param>
    /// <param name="args">Decoding params - instance of PdfDictionary with optional arguments.</param>
    @Override
    public void decode(Stream input, Stream output, int index, Object... args) {
        // Only the first extra argument is examined, so an empty args array fails here with an
        // index exception before any decoding starts.
        PdfDictionary filterArgs = TypeHelper.asType(args[0], PdfDictionary.class);

        //params with fallbacks
        int predictor = -1; // no predictor
        int colors = 1;
        int bitsPerComponent = 8;
        // -1 marks Columns as absent, which the predictor branch turns into an IOException and so
        // into the streaming fallback.
        int columns = -1;

        // Rewinds so the whole input is read from its first byte, whatever position a previous
        // filter or reader left it at.
        input.seek(0, 0);

        if (filterArgs != null) {
            // The dictionary is replaced by the parameters chosen for this filter's index in the
            // pipeline, and the keys below are read from that result.
            filterArgs = FilterFactory.getDecodeParams(filterArgs, index);

            if (filterArgs.containsKey("Predictor")) {
                predictor = filterArgs.get("Predictor").asNumber().intValue();
            }

            if (filterArgs.containsKey("Columns")) {
                columns = filterArgs.get("Columns").asNumber().intValue();
            }

            if (filterArgs.containsKey("Colors")) {
                colors = filterArgs.get("Colors").asNumber().intValue();
            }

            if (filterArgs.containsKey("BitsPerComponent")) {
                bitsPerComponent = filterArgs.get("BitsPerComponent").asNumber().intValue();
            }
        }

        InflaterInputStream reader = null;
        ByteArrayInputStream predictorStream = null;
        ByteArrayOutputStream predicatedData = null;
        Object decodedData = null;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            // The whole encoded input is buffered at once, sized from the stream's length.
            byte[] bytes = new byte[(int) input.getLength()];
            input.read(bytes, 0, bytes.length);

            ByteArrayInputStream bastream = new ByteArrayInputStream(bytes);
            reader = new InflaterInputStream(bastream);


            // Without a Predictor entry the inflated bytes are copied straight to the output in
            // BUFFER_SIZE chunks.
            if (predictor == -1 || (predictor == 1 && predictor == 10)) {
                int i = 1;
                int read;
                // stop once more than 10000 zeroed blocks were read
                while ((read = reader.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    if (isZeroed(buffer)) {
                        i++;

                        // The counter starts at 1, so the 10000th all-zero buffer makes it 10001
                        // and the loop exits before writing that buffer, letting at most 9999 such
                        // buffers (about 20 MB) through.
                        if (i > 10000) {
                            break;
                        }
                    }

                    output.write(buffer, 0, read);
                }
            } else {
                // Colors and BitsPerComponent default to 1 and 8, so this check only fires when
                // Columns is missing or a dictionary value is -1.
                if (columns == -1 || bitsPerComponent == -1 || colors == -1) {
                    throw new IOException("Could not read all parameters to decode image");
                }

                // Inflated data is collected completely before prediction, because the predictor
                // decodes a whole byte array rather than a stream.
                predicatedData = new ByteArrayOutputStream();
                int read;
                while ((read = reader.read(buffer, 0, buffer.length)) != -1) {
                    predicatedData.write(buffer, 0, read);
                }

                predicatedData.flush();

                predictorStream = new ByteArrayInputStream(predicatedData.toByteArray());
                predicatedData.close();
                // Nulling after close keeps the finally block from closing this buffer a second
                // time.
                predicatedData = null;

                // The predictor output replaces the inflated bytes, which are then copied to the
                // output through the same 2048-byte buffer.
                byte[] decodedData1 = applyPredictor(predictor, colors, bitsPerComponent, columns, predictorStream);
                predictorStream.close();

                predictorStream = new ByteArrayInputStream(decodedData1);

                while ((read = predictorStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }

                predictorStream.close();
                predictorStream = null;
            }

            output.flush();
        } catch (Exception ex) {
            // Any failure in the in-memory path, including a missing Columns value, falls back to
            // the streaming decoder below.
            logger.log(Level.INFO, "Exception occur", ex);

            // set to zero the output stream
            output.setLength(0);

            // get decoded stream again from the beginning
            Stream newDecodedStream = createStream(input, index, args);
            // The rebuilt stream is copied in 2048-byte chunks until a read returns zero or less.
            // A write error is logged and rethrown, so it reaches the Throwable handler and ends
            // the copy.
            try {
                int bufSize = 0x800;
                byte[] buff = new byte[bufSize];
                long begin = 0;
                long end = 0;

                int bytesRead = -1;
                long bytesCopiedSum = 0;

                while ((bytesRead = newDecodedStream.read(buff, 0, buff.length)) > 0) {
                    try {
                        output.write(buff, 0, bytesRead);
                    } catch (RuntimeException ex1) {
                        logger.log(Level.INFO, "Exception occur", ex1);
                        throw ex1;
                    }
                }
            } catch (OutOfMemoryError ex1) {
                // rethrow the out of memory error while an image rendering scope is active
                logger.log(Level.INFO, "Exception occur", ex1);
                // Out-of-memory is rethrown only while an image rendering scope is active for the
                // dictionary's context. Otherwise it, like any other failure, is logged and
                // swallowed, leaving whatever output was written.
                if ((filterArgs != null) && ImageRenderingContext.forContext(filterArgs.getContext()).isInScope()) {
                    throw ex1;
                }
            } catch (Throwable e1) {
                logger.log(Level.INFO, "Exception occur", e1);
            } finally {
                if (newDecodedStream != null) {
                    newDecodedStream.dispose();
                }
            }
        } finally {
            // Runs on every exit, including after the fallback, so the shared static state is
            // compared with its default after each decode call.
            if (!state.equals(DateTime2.DEFAULT)) {
                state.copyTo((DateTime2.DEFAULT));
            }

            // Closing each resource in its own try means a failure to close one does not stop the
            // others from being released.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }

            if (predictorStream != null) {
                try {
                    predictorStream.close();
                } catch (IOException e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }

            if (predicatedData != null) {
                try {
                    predicatedData.close();
                } catch (IOException e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
        }
    }

    /**
     * Returns the de-predicted bytes for the inflated data. Predictor 1 or 10 copies the data
     * unchanged, and any other value goes to PredictorDecoder.
     */
    private byte[] applyPredictor(int predictor, int colors, int bitsPerComponent, int columns, InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];

        if (predictor == 1 || predictor == 10) {
            // copy stream as there's no prediction
            int read;
            int totalRead = 0;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } else {
            // TIFF or PNG predictors
            PredictorDecoder predictorDecoder = new PredictorDecoder(columns, 1, colors);

            // For a ByteArrayInputStream, available() is the count of unread bytes, so one read
            // takes in the whole inflated buffer.
            byte[] data = new byte[stream.available()];

            stream.read(data);
            // The decoder is given columns, the value 1 and colors, and its returned array
            // replaces the input array.
            data = predictorDecoder.decode(data);
            out.write(data, 0, data.length);
        }

        return out.toByteArray();
    }

    /// <summary>
    /// Returns output decoded stream using encoding params and filter index in pipeline
    /// </summary>
    /// <param name="input">Input stream.</param>
    /// <param name="index">Index of the filter in pipeline.</param>
    /// <param name="args">Decoding params - instance of PdfDictionary with optional arguments.</param>
    @Override
    public Stream createStream(Stream input, int index, Object... args) {
        // Rewinds because the returned stream reads the input from its current position.
        input.seek(0, 0);

        // These defaults differ from decode: predictor 1 and columns 1 let the streaming path work
        // without a decode-params dictionary.
        int predictor = 1; // no predictor
        int columns = 1;
        int colors = 1;
        int bitsPerComponent = 8;

        PdfDictionary filterArgs = TypeHelper.asType(args[0], PdfDictionary.class);
        if (filterArgs != null) {
            filterArgs = FilterFactory.getDecodeParams(filterArgs, index);

            if (filterArgs.containsKey("Predictor")) {
                predictor = filterArgs.get("Predictor").asNumber().intValue();
            }

            if (filterArgs.containsKey("Columns")) {
                columns = filterArgs.get("Columns").asNumber().intValue();
            }

            if (filterArgs.containsKey("Colors")) {
                colors = filterArgs.get("Colors").asNumber().intValue();
            }

            if (filterArgs.containsKey("BitsPerComponent")) {
                bitsPerComponent = filterArgs.get("BitsPerComponent").asNumber().intValue();
            }
        }

        // The predictor stream, put in mode 1, does the inflating and de-prediction lazily as the
        // caller reads.
        PredictorInputStream predictorInputStream = new PredictorInputStream(input, predictor, columns, colors, bitsPerComponent);
        predictorInputStream.setMode(1);

        // Callers read through a 2048-byte buffer on top of the predictor stream.
        return new BufferedStream(predictorInputStream, BUFFER_SIZE);
    }

    /// <summary>
    /// Gets a value indicating whether this filter is enabled.
    /// </summary>
    /// <value>
    /// <c>true</c> if this filter is enabled; otherwise, <c>false</c>.
    /// </value>
    @Override
    public boolean supportsStreaming() {
        // Streaming is reported only while the shared static flag is on, so turning it off affects
        // every FlateFilter at once.
        return enabled;
    }

    /// <summary>
    /// Encodes stream byte array
    /// </summary>
    /// <param name="dataToEncode">data byte array</param>
    /// <param name="args">callback args</param>
    @Override
    public byte[] encode(byte[] dataToEncode, Object... args) {
        byte[] result = null;

        // 1 MiB is both the size threshold for the temporary-file path and the chunk size written
        // to the deflater.
        final int step = 1024 * 1024;

        // large data is compressed through a temporary file when swapping is enabled
        if (MemoryExtender.isSwapEnabled() && dataToEncode.length > step) {
            FileOutputStream outstream = null;
            DeflaterOutputStream zipstream = null;
            String file = InternalHelper.getTempFileName("");
            try {
                outstream = new FileOutputStream(file, false);
                zipstream = new DeflaterOutputStream(outstream, new Deflater(Deflater.DEFAULT_COMPRESSION));

                int pos = 0;
                byte[] subarray;
                // A 2.5 MiB input is written as chunks of 1 MiB, 1 MiB and 0.5 MiB. An input of
                // exactly 2 MiB takes the last-chunk branch at 1 MiB and then breaks.
                for (; pos < dataToEncode.length; pos += step) {
                    if (pos + step >= dataToEncode.length) {
                        subarray = new byte[dataToEncode.length - pos];

                        System.arraycopy(dataToEncode, pos, subarray, 0, dataToEncode.length - pos);

                        zipstream.write(subarray);

                        break;
                    } else {
                        subarray = new byte[step];

                        System.arraycopy(dataToEncode, pos, subarray, 0, step);

                        zipstream.write(subarray);
                    }
                }

                // Closing the deflater finishes the compressed data and closes the file stream, so
                // the file is complete before it is read back.
                zipstream.close();

                // The finally block still runs after this return, so the temporary file is deleted
                // once its bytes are in memory.
                return FileAccess.readAllBytes(file);
            } catch (IOException e) {
                // On an I/O failure the method falls through and returns null.
                logger.log(Level.INFO, "Exception occur", e);
            } finally {
                // Closing both streams again here releases them when an exception happened before
                // the deflater was closed.
                if (outstream != null) {
                    try {
                        outstream.close();
                    } catch (IOException e) {
                        logger.log(Level.INFO, "Exception occur", e);
                    }
                }

                if (zipstream != null) {
                    try {
                        zipstream.close();
                    } catch (IOException e) {
                        logger.log(Level.INFO, "Exception occur", e);
                    }
                }

                if (file != null) {
                    // Runs on success and on failure alike, so no temporary file is left behind by
                    // this method.
                    InternalHelper.deleteFile(file);
                }
            }
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DeflaterOutputStream zipstream = new DeflaterOutputStream(stream, new Deflater(Deflater.DEFAULT_COMPRESSION));

            try {
                zipstream.write(dataToEncode, 0, dataToEncode.length);
                // The deflater must be closed before the bytes are taken, or the final compressed
                // block would be missing.
                zipstream.close();
                result = stream.toByteArray();
            } catch (IOException e) {
                logger.log(Level.INFO, "Exception occur", e);
            }
        }

        // Holds the in-memory result, or null if that path failed or the temporary-file path hit
        // an I/O error.
        return result;
    }
}
