/*
 * Opens a JPEG image stored at an offset inside a TIFF data source and keeps the streams it was
 * read from open until disposal. create slices the reader at the offset and loads the slice with
 * JpegLoader2. If that load fails with an ImageDataException of error code 1 and the loader cache
 * holds no entries for the marker, reconstructJpegStream builds a replacement stream from the
 * strip tags and the load is retried on it. The loader owns the sliced stream, the rebuilt stream
 * and the decoded image, and dispose releases all three.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TiffTagImage;
import com.belvovio.editor.internal.imaging.internal.loaders.JpegLoader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.CompositeStreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.BigEndianDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class JpegStreamLoader implements Disposable {
    private JpegImage2 image;

    public JpegImage2 getImage() {
        return image;
    }

    private JpegStreamLoader() {
    }

    /**
     * The finally block disposes the instance on every failure path, including a failed second
     * load, so a caller only receives a loaded instance. The early return after a successful retry
     * still runs that block, but with success already set.
     */
    public static JpegStreamLoader create(TiffTagImage root, DataReader source, long offset) {
        boolean success = false;
        JpegStreamLoader instance = new JpegStreamLoader();
        try {
            // The slice is stored before loading so that dispose can release it even when the load
            // throws.
            instance.sourceStream = source.slice(offset);
            try {
                instance.image = (JpegImage2) new JpegLoader2().load(instance.sourceStream, null);
                success = true;
            } catch (ArgumentFormatException ex) {
                // retry with a stream whose scan data is rebuilt from the strips
                if (TypeHelper.isInstanceOf(ex.getCause(), ImageDataException.class)
                        && ((ImageDataException) ex.getCause()).getErrorCode() == 1) {
                    ImageDataException ex2 = (ImageDataException) ex.getCause();

                    // A non-empty cache entry for the marker skips the retry, and the original
                    // exception is rethrown.
                    IntSet restartMarkers = JpegLoader2.getCachedEntry((byte) -38, JpegLoader2.getCache());
                    if (restartMarkers == null || restartMarkers.size() == 0) {
                        // The component specs carried by the exception supply the sampling factors
                        // used to size the restart interval.
                        instance.jpegStream = reconstructJpegStream(instance.sourceStream, (byte) -38, ex2.getEntries(), root, source);
                        // Null means the tags lacked the strip or JPEG fields, so control falls
                        // through to the rethrow.
                        if (instance.jpegStream != null) {
                            instance.image = (JpegImage2) new JpegLoader2().load(instance.jpegStream, null);
                            success = true;
                            return instance;
                        }
                    }
                }
                // Reached for any other cause, error code or cache state; the instance is disposed
                // in finally as the exception propagates.
                throw ex;
            }
        } finally {
            if (!success)
                instance.dispose();
        }
        return instance;
    }

    private StreamContainer2 sourceStream;

    private StreamContainer2 jpegStream;

    /**
     * Releases the rebuilt stream, the source slice and the image, nulling each so that a second
     * call does nothing.
     */
    @Override
    public final void dispose() {
        if (jpegStream != null) {
            jpegStream.dispose();
            jpegStream = null;
        }
        if (sourceStream != null) {
            sourceStream.dispose();
            sourceStream = null;
        }

        if (image != null) {
            image.dispose();
            image = null;
        }
    }


    /**
     * Returns null unless the marker matches and the tags give a nonzero JPEG offset and length
     * plus both strip arrays. Otherwise it writes a restart-interval segment and then every
     * strip's bytes into an in-memory stream. It then combines that stream with the source through
     * CompositeStreamContainer.insert, passing the JPEG length tag as the first argument.
     */
    private static StreamContainer2 reconstructJpegStream(StreamContainer2 source, byte marker, ComponentSpec[] components, TiffTagImage tags, DataReader dataReader) {
        CompositeStreamContainer result = null;
        if (marker == (byte) -38
                && tags.getJpegOffset() != 0 && tags.getJpegLength() != 0
                && tags.getStripOffsets() != null && tags.getStripByteCounts() != null) {
            StreamContainer2 jpegInterchangeFormatStream = new StreamContainer2(new MemoryStream2(), true);
            BigEndianDataWriter dataWriter = new BigEndianDataWriter(jpegInterchangeFormatStream);

            // Starting at 1 keeps the block size positive for a null or empty component array.
            // Components sampled 2x1, 1x1 and 1x1 give hMax 2 and vMax 1, and & 0xff reads each
            // factor as unsigned.
            int hMax = 1;
            int vMax = 1;
            if (components != null) {
                for (ComponentSpec component : components) {
                    hMax = ExtendedMath.max(component.getHorizontalSampling() & 0xff, hMax);
                    vMax = ExtendedMath.max(component.getVerticalSampling() & 0xff, vMax);
                }
            }
            // Width is aligned to hMax*8 and rows per strip to vMax*8; their product is the
            // interval when the restart interval tag is 0.
            int mcusPerRow = ArithmeticUtils.alignUp(tags.getWidth(), hMax * 8);
            int mcusPerColumn = ArithmeticUtils.alignUp(tags.getRowsPerStrip(), vMax * 8);
            int restartInterval = tags.getJpegRestartInterval() == 0 ? mcusPerRow * mcusPerColumn : tags.getJpegRestartInterval();

            dataWriter.writeBytes(new byte[]{});
            // Values are written as big-endian 16-bit fields, and the mask keeps the low 16 bits,
            // so an interval of 70000 is written as 4464.
            dataWriter.writeIntAsShort(4);
            dataWriter.writeIntAsShort(restartInterval & 0xffff);

            // The eight entries are cycled by restartMarkerIndex, which runs 0 to 7 and wraps to
            // 0.
            ObjectList<byte[]> restartMarkers = new ObjectList<byte[]>();
            restartMarkers.addItem(new byte[]{});
            restartMarkers.addItem(new byte[]{});
            restartMarkers.addItem(new byte[]{});
            restartMarkers.addItem(new byte[]{});
            restartMarkers.addItem(new byte[]{});
            restartMarkers.addItem(new byte[]{});
            restartMarkers.addItem(new byte[]{});
            restartMarkers.addItem(new byte[]{});

            long[] imageDataOffsets = tags.getStripOffsets();
            long[] imageDataLengths = tags.getStripByteCounts();
            int restartMarkerIndex = 0;
            int counter = imageDataOffsets.length;
            StreamContainer2 sourceStream = dataReader.slice(0);
            for (int index = 0; index < counter; index++) {
                long offsetValue = imageDataOffsets[index];
                // A strip with no matching byte count gets length -1, which the range check
                // rejects.
                long lengthValue = index < imageDataLengths.length ? imageDataLengths[index] : -1;
                // The stream position and buffer sizes are int-based, so a negative offset or
                // length, or one above Integer.MAX_VALUE, aborts the rebuild.
                if (offsetValue < 0 || offsetValue > Integer.MAX_VALUE
                        || lengthValue < 0 || lengthValue > Integer.MAX_VALUE)
                    throw new ArgumentFormatException(
                            StringUtils.format("Invalid strip data. Offset = {0}, length = {1}", new Object[]{offsetValue, lengthValue}),
                            new ImageLoadException("Failed to reconstruct JPEG scan data segment"));

                int offset = (int) offsetValue;
                int length = (int) lengthValue;
                final int chunkSize = 65536;

                // Locking the shared sync root keeps the seek and the reads together when other
                // users of the same stream move its position.
                synchronized (sourceStream.getSyncRoot()) {
                    sourceStream.setPosition(offset);
                    int total = 0;
                    while (total < length) {
                        // Strips are copied in chunks of at most 65536 bytes, so a 150000-byte
                        // strip is read as 65536, 65536 and 18928 bytes.
                        byte[] buffer = new byte[Math.min(length - total, chunkSize)];
                        int bytesRead = sourceStream.read(buffer, 0, buffer.length);
                        // Any short read aborts the rebuild instead of writing partial strip data.
                        if (buffer.length != bytesRead)
                            throw new ArgumentFormatException(
                                    StringUtils.format("Failed to read strip data. Bytes read = {0} from {1}", new Object[]{total + Math.max(bytesRead, 0), length}),
                                    new ImageLoadException("Failed to reconstruct JPEG scan data segment"));
                        dataWriter.writeBytes(buffer);
                        total += bytesRead;
                    }
                }

                // No entry follows the last strip, so three strips get entries 0 and 1 between
                // them.
                if (index != counter - 1)
                    dataWriter.writeBytes(restartMarkers.get_Item(restartMarkerIndex));
                restartMarkerIndex = restartMarkerIndex == 7 ? 0 : restartMarkerIndex + 1;
            }

            result = new CompositeStreamContainer(source, true);
            result.insert(tags.getJpegLength(), jpegInterchangeFormatStream, true);
        }

        return result;
    }
}
