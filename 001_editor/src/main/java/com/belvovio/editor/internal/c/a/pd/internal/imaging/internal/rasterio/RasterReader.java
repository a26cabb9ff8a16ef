/*
 * Reads inflated, predictor-filtered raster rows from a stream and returns them unfiltered. The
 * constructor wraps the stream in a DeflateStream and, when settings are given, builds the
 * PredictorDecoder. readRows and readScanline read row bytes and put the predictor's last row in
 * front when there is one, so the first new row can be unfiltered against it. They then hand the
 * bytes to the predictor. dispose releases the source and the DeflateStream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterio;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.filters.PredictorDecoder;
import com.belvovio.editor.internal.html.io.InputStreamWrapper;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The raw reader.
 */
public class RasterReader implements Disposable {

    public final long getPosition() {
        return this.input.getPosition();
    }

    private final Stream2 source;
    private final DeflateStream input;
    private PredictorDecoder predictor;

    /**
     * Set only by the first readRows call whose target starts at row 0; the row-skipping branch
     * returns before reaching it.
     */
    private boolean initialized;

    public RasterReader(Stream2 stream, RasterImageSettings context) {
        this.source = stream;
        this.input = new DeflateStream(new InputStreamWrapper(stream.toInputStream()), 1, true);
        if (context != null) {
            // With a null context, initPredictor must run before any read method, since they all
            // use the predictor without a check. The buffer offset is passed as an unsigned 32-bit
            // value and the bit depth as an unsigned byte.
            this.initPredictor(context.getRowByteCount((int) (context.getBufferOffset() & 0xffffffffL))
                    , context.getBitDepth() & 0xff, context.getChannelCount());
        }
    }


    public byte[] readRows(int bandWidth, Rectangle2 target, int bandOffset, int size) {
        if (!this.initialized) {
            if (target.getTop() > 0) {
                // Rows above the target are decoded one at a time into the upper half of this
                // two-row buffer, then moved to the lower half so the next row is filtered with
                // its predecessor in place.
                byte[] buffer = new byte[2 * bandWidth];
                for (int i = 0, idxEnd = target.getTop(); i < idxEnd; i++) {
                    this.readInto(buffer, bandWidth, bandWidth);
                    this.predictor.filterRow(buffer, i);
                    System.arraycopy(buffer, bandWidth, buffer, 0, bandWidth);
                }
                byte[] data = new byte[bandWidth * (target.getHeight() + 1)];
                System.arraycopy(buffer, 0, data, 0, bandWidth);
                data[0] = -1;
                this.readInto(data, bandWidth, data.length - bandWidth);
                return this.predictor.unfilter(data, 1, 0);
            }

            this.initialized = true;
        }


        byte[] data;
        if (bandOffset == size && target.getTop() == 0) {
            data = this.readRaw(bandOffset);
        } else {
            byte[] extra = this.predictor.getLastRow();
            if (extra == null) {
                data = this.readRaw(size);
            } else {
                data = new byte[size + extra.length + 1];
                data[0] = -1;
                System.arraycopy(extra, 0, data, 1, extra.length);
                this.input.read(data, 1 + extra.length, size);
            }
        }

        if (data == null) {
            return null;
        }
        // Leading reference rows are skipped: with bandWidth 11, a 10-byte last row and size 44,
        // data is 55 bytes, 55 / 11 = 5 rows, and a height of 4 gives offset 1.
        int offset = data.length / bandWidth - target.getHeight();
        return this.predictor.unfilter(data, offset, 0);
    }

    public byte[] readScanline(int size) {
        byte[] extra = this.predictor.getLastRow();
        byte[] data;
        if (extra == null) {
            data = this.readRaw(size);
        } else {
            data = new byte[size + extra.length + 1];
            data[0] = -1;
            System.arraycopy(extra, 0, data, 1, extra.length);
            this.readInto(data, 1 + extra.length, size);
        }
        int offset = extra == null ? 0 : 1;
        return this.predictor.unfilter(data, offset, 0);
    }

    public byte[] readRaw(int size) {
        byte[] result = new byte[size];
        this.input.read(result, 0, size);
        return result;
    }

    public void readInto(byte[] buffer, int offset, int count) {
        this.input.read(buffer, offset, count);
    }

    public void initPredictor(int bandWidth, int channelLength, int byteCount) {
        this.predictor = new PredictorDecoder(bandWidth, channelLength, byteCount);
    }

    /**
     * Disposes the object. Frees unmanaged resources
     */
    @Override
    public void dispose() {
        this.source.dispose();
        this.input.dispose();
    }
}
