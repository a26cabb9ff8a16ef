package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.TileCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ArithmeticDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Decoding state of one IW44 wavelet layer (the BG44, FG44 and TH44 chunks). The first chunk
 * carries the layer's size and colour mode; each chunk then adds its slices of coefficient
 * refinements, so a layer split over several chunks is read by passing them all, in order, to
 * the same object.
 */
public class EntropyData {
    private static final int MAJOR_VERSION = 1;
    private static final int MINOR_VERSION = 2;

    private int serial;
    private int slice;
    /** Slices of luminance decoded before the chrominance starts; -1 for a gray layer. */
    private int chromaDelay;
    private boolean chromaHalf;
    private CoefficientMap luminance;
    private CoefficientMap blueChroma;
    private CoefficientMap redChroma;
    private EntropyDecoder luminanceDecoder;
    private EntropyDecoder blueDecoder;
    private EntropyDecoder redDecoder;
    private TileCodec decoder;

    public EntropyData() {
    }

    /**
     * Reads one chunk: its headers, then its slices up to the end of the reader.
     */
    public void readData(BinaryReader2 reader) {
        int chunkSerial = reader.readByte() & 0xff;
        int slices = reader.readByte() & 0xff;
        if (chunkSerial < this.serial) {
            // Already read into this object (a layer shared again after its caches were dropped).
            return;
        }
        if (chunkSerial != this.serial) {
            throw new SystemException("Wavelet chunk out of order");
        }
        if (this.serial == 0) {
            int major = reader.readByte() & 0xff;
            int minor = reader.readByte() & 0xff;
            if ((major & 0x7f) != MAJOR_VERSION || minor > MINOR_VERSION) {
                throw new SystemException("Unsupported wavelet data version");
            }
            int width = ((reader.readByte() & 0xff) << 8) | (reader.readByte() & 0xff);
            int height = ((reader.readByte() & 0xff) << 8) | (reader.readByte() & 0xff);
            int delay = 0;
            if (minor >= 2) {
                delay = reader.readByte() & 0xff;
            }
            this.chromaDelay = delay & 0x7f;
            this.chromaHalf = minor >= 2 && (delay & 0x80) == 0;
            if ((major & 0x80) != 0) {
                this.chromaDelay = -1;
            }
            this.luminance = new CoefficientMap(width, height);
            this.luminanceDecoder = new EntropyDecoder().initialize(this.luminance);
            if (this.chromaDelay >= 0) {
                this.blueChroma = new CoefficientMap(width, height);
                this.redChroma = new CoefficientMap(width, height);
                this.blueDecoder = new EntropyDecoder().initialize(this.blueChroma);
                this.redDecoder = new EntropyDecoder().initialize(this.redChroma);
            }
            this.decoder = new TileCodec(this.luminance, this.blueChroma, this.redChroma, this.chromaHalf);
        }
        ArithmeticDecoder coder = new ArithmeticDecoder(reader.getStream());
        int end = this.slice + slices;
        int more = 1;
        while (more != 0 && this.slice < end) {
            more = this.luminanceDecoder.decodeSymbol(coder);
            if (this.blueDecoder != null && this.chromaDelay <= this.slice) {
                more |= this.blueDecoder.decodeSymbol(coder);
                more |= this.redDecoder.decodeSymbol(coder);
            }
            this.slice++;
        }
        this.serial++;
    }

    /**
     * The image of the coefficients read so far; null before the first chunk.
     */
    public TileCodec getDecoder() {
        return this.decoder;
    }
}
