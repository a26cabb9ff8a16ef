package com.belvovio.editor.internal.c.a.pd.internal.image3;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the samples of images that have a single colour component.
 */
public class SingleComponentReader extends ImageDataReader {
    private static final Logger logger = DebugUtil.createLogger(SingleComponentReader.class.getName());

    public SingleComponentReader(ImageObjectBase image) {
        super(image);
    }

    @Override
    public void readSamples(short[] components) {
        try {
            decoder.read(byteBuffer);
            int sample;
            // One value per pixel. Up to 8 bits, the sample is the first byte read.
            if (bitsPerComponent <= 8) {
                sample = byteBuffer[0] & 0xFF;
            } else {
                //Bit depth is > 8 so image samples have to be read by 2 bytes
                //earlier 8 bits are high-order
                sample = ((byteBuffer[0] & 0xFF) << 8) | (byteBuffer[1] & 0xFF);
            }

            components[0] = (short) sample;
            columnIndex += 1;

            //If we have finished a row adjust our padding and row offsets.
            if (columnIndex == width) {
                if (width < paddedWidth) {
                    skipPadding();
                }
                rowIndex += 1;
                columnIndex = 0;
            }
        } catch (IOException2 e) {
            // Failures are logged, not thrown, so callers get no error signal. A failed first read
            // leaves components and position unchanged.
            logger.log(Level.INFO, "Exception occur", e);
        }
    }
}
