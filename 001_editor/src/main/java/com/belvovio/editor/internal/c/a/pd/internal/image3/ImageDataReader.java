package com.belvovio.editor.internal.c.a.pd.internal.image3;

import com.belvovio.editor.internal.c.a.pd.internal.streams.StreamDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads image samples in sequence, tracking column and row so the byte-aligned padding at the end
 * of each row is skipped.
 */
public class ImageDataReader implements PixelSource {

    private static final Logger logger = DebugUtil.createLogger(ImageDataReader.class.getName());

    protected int width;
    protected int paddedWidth;
    protected int height;
    protected StreamDecoder decoder;
    protected BitReader colorSpace;
    protected ImageObjectBase image;
    protected int bitsPerComponent;
    protected int componentCount;
    protected int columnIndex;
    protected int rowIndex;
    protected byte[] byteBuffer;
    protected short[] sampleBuffer;

    /**
     * Creates a PixelSource suited to the image.
     */
    public static PixelSource create(ImageObjectBase image) {
        // Single-component images of 8 bits or less get SingleComponentReader. All others use this
        // general reader.
        if (image.getBitsPerComponent().intValue() <= 8 &&
                image.getColorSpace().getComponentCount() == 1) {
            return new SingleComponentReader(image);
        } else {
            return new ImageDataReader(image);
        }
    }

    /**
     * Initializes a new instance of the {@link ImageDataReader} class.
     * This class is used to read samples from an image.
     *
     * @param image The image.
     */
    protected ImageDataReader(ImageObjectBase image) {
        this.image = image;
        this.width = image.getWidth().intValue();
        this.height = image.getHeight().intValue();
        this.colorSpace = image.getColorSpace();
        this.bitsPerComponent = image.getBitsPerComponent().intValue();
        // Must follow the getColorSpace call above, because getComponentCount reads the cached
        // colour space field.
        this.componentCount = image.getComponentCount();

        //Each row of sample data in the image's stream begins on a byte
        //boundary, so rows may carry padding.
        if (bitsPerComponent == 4) {
            //Add a pad pixel to make the width even
            paddedWidth = width + (width % 2);
        } else if (bitsPerComponent == 2) {
            //Calculate the padded width as a multiple of 4.
            paddedWidth = (int) MathUtil.floor(width / 4.0) * 4;
        } else if (bitsPerComponent == 1) {
            // Three components at 1 bit round the row up to whole bytes: width 3 is 9 bits, which
            // needs 2 bytes, giving paddedWidth 16.
            if (componentCount == 3) {
                paddedWidth = ((width * 3 / 8 + ((width * 3) % 8 != 0 ? 1 : 0)) * 8);
            } else {
                // Rounds up to a multiple of 8, e.g. width 10 becomes 16.
                paddedWidth = (width + 7) & ~7;
            }
        } else {
            paddedWidth = width;
        }

        Stream stream = image.getData().getDecodedStream();

        // Rewound so decoding starts at the first byte even if the stream was read before.
        if (stream.canSeek()) {
            stream.seek(0, 0);
        }

        Stream bufferedStream = bufferStream(stream);

        this.decoder = PdfObjectFactory.createDecoder(bitsPerComponent, bufferedStream);

        //This is a buffer for the body
        sampleBuffer = new short[componentCount];
        // Two bytes hold the largest sample, a 16-bit value read high byte first.
        byteBuffer = new byte[2];

    }

    private static Stream bufferStream(Stream stream) {
        // Seekable streams under 5,000,000 bytes are copied into memory. Larger or unseekable ones
        // are read directly. This limit keeps the int cast of the length in range.
        final int memoryLimit = 5000000;
        boolean isBufferable = stream.canSeek() && stream.getLength() < memoryLimit;
        if (isBufferable) {
            byte[] streamBuffer;
            stream.seek(0, 0);
            streamBuffer = new byte[(int) stream.getLength()];
            stream.read(streamBuffer, 0, TypeHelper.toInt(stream.getLength(), 11));
            return new MemoryStream2(streamBuffer, false);
        }
        return stream;
    }

    /**
     * Gets the width.
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Gets the height.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Gets the color space.
     */
    @Override
    public BitReader getColorSpace() {
        return colorSpace;
    }

    /**
     * Skips one padded row of samples.
     */
    @Override
    public void skipAllRows() {
        if (decoder.isSeekable()) {
            // Skips componentCount * paddedWidth samples, one full padded row. An unseekable
            // decoder is read sample by sample instead.
            decoder.skip(componentCount * paddedWidth);
        } else {
            for (int i = 0; i < (componentCount * paddedWidth); ++i)
                decoder.read(byteBuffer);
        }
    }

    /**
     * Reads one sample for each colour component.
     */
    @Override
    public void readSamples(short[] components) {
        try {
            final int signedShortToUnsignedFactor = 0xFFFF;

            //Each component takes as many bits as BitsPerComponent; components
            //of 16 bits take two bytes, with the high-order byte first.
            if (bitsPerComponent <= 8) {
                for (int i = 0; i < componentCount; i++) {
                    decoder.read(byteBuffer);
                    components[i] = (short) ((byteBuffer[0] & 0xFF));
                }
            } else {
                //Bit depth is > 8 so image samples have to be read by 2 bytes
                //earlier 8 bits are high-order
                for (int i = 0; i < componentCount; i++) {
                    decoder.read(byteBuffer);
                    // The short keeps all 16 bits, so values above 32767 come out negative: bytes
                    // FF FF give -1. Callers must read the value back with & 0xFFFF.
                    components[i] = (short) (((((byteBuffer[0] & 0xFF) << 8) | (byteBuffer[1] & 0xFF)) & signedShortToUnsignedFactor));
                }
            }

            // Increment the column index keeping track of position when
            // the rows finish and start from the beginning again.
            columnIndex += 1;
            // At the end of a row, the padding samples are consumed before the next row starts.
            if (columnIndex == width) {
                if (width < paddedWidth) {
                    skipPadding();
                }
                rowIndex += 1;
                columnIndex = 0;
            }
        } catch (IOException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
        }

    }

    /**
     * Reads up to 8 pixels at once.
     * <p>
     * length receives the number of pixels read, which is less than 8 at the
     * end of a row.
     */
    @Override
    public byte readBits(int[] bitsRead, int[] length) {
        try {
            decoder.readBits(byteBuffer, bitsRead);
            // Takes 8 pixels unless fewer remain in the row. With width 10, the first call gives 8
            // and the second gives 2, then the row wraps. Row padding is not skipped here.
            length[0] = columnIndex + 8 < width ? 8 : width - columnIndex;
            columnIndex += length[0];
            if (columnIndex == width) {
                rowIndex += 1;
                columnIndex = 0;
            }
        } catch (IOException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
            // On failure, bitsRead -1 and length 0 tell the caller that nothing was read.
            bitsRead[0] = -1;
            length[0] = 0;
        }
        return byteBuffer[0];
    }

    /**
     * Used to skip appending padding if any.
     */
    protected void skipPadding() {
        //Each row of sample data starts on a byte boundary, so the padding
        //between the read width and the padded width is skipped.
        //For 3 components @ 1bit the row is aligned to the next whole byte.
        if (bitsPerComponent == 1 && componentCount == 3) {
            final int bitPerByte = 8;
            // Width 3 gives 9 bits, 1 past a byte boundary, so 7 more samples are read.
            int left = (width * 3);
            if (left % bitPerByte == 0)
                return;

            //Work out how many samples to skip to align to a byte boundary.
            int cnt = bitPerByte - (left % bitPerByte);

            for (int i = 0; i < cnt; i++) {
                decoder.read(byteBuffer);
            }
        } else {
            for (int i = width; i < paddedWidth; i++) {
                decoder.read(byteBuffer);
            }
        }
    }

    /**
     * Reads the rest of the current row.
     */
    @Override
    public void drainRow() {
        // At column 0 the row is already complete, so nothing is read. Otherwise samples are read
        // until readSamples wraps the column back to 0.
        while (columnIndex != width && columnIndex != 0) {
            readSamples(sampleBuffer);
        }
    }

    /**
     * Finishes the decoder.
     */
    @Override
    public void close() {
        if (decoder.isSeekable()) {
            decoder.finish();
        }
    }

    /**
     * Gets a value indicating whether this instance is end of data.
     */
    @Override
    public boolean isEndOfData() {
        // With no decoder, end of data is reported as false.
        return decoder != null ? decoder.isEndOfData() : false;
    }

    /**
     * Releases the image stream data and the decoder.
     */
    @Override
    public void dispose() {
        // Releases the image's own stream data as well as the decoder, so the image's data should
        // not be read again after this.
        image.getData().dispose();
        decoder.dispose();
    }

}
