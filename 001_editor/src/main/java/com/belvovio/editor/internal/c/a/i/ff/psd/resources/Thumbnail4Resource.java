package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.t.ag.U;
import com.belvovio.editor.internal.c.a.i.t.dH.bs;

/**
 * Thumbnail Resource ID: 0x0409. <br>
 * Writes the common thumbnail header followed by BGR thumbnail data.<br>
 *  <br>
 * BGR thumbnail data: This data is stored in planar order, so all the blue values are stored first, followed by the green values and then the red values.<br>
 *
 */
public final class Thumbnail4Resource extends ThumbnailResource {
    /**
     * This uses the same header and buffer logic as ThumbnailResource, but under ID 0x0409 and
     * with the colour planes written blue first instead of red first.
     */
    public Thumbnail4Resource() {
        setID((short) 0x0409);
    }

    @Override
    public int getMinimalVersion() {
        return 4;
    }

    /**
     * saves the data.
     *
     * @param streamContainer The stream container.
     */
    protected void saveData(ay streamContainer) {
        // The header is written first. The pixel planes follow back to back, one byte per pixel
        // per plane, and the alpha byte of each pixel is dropped.
        saveCommonData(streamContainer);
        int[] argb32Data = getThumbnailArgb32Data();
        // BGR order data is written only.
        byte[] bgrBytes = bs.a(3 * argb32Data.length);
        // The whole-plane path runs only when the buffer has room for all three planes. Example
        // with 4 pixels: blue fills bytes 0-3, green 4-7 and red 8-11.
        if (bgrBytes.length == 3 * argb32Data.length) {
            // if whole buffer is used
            int greenOffset = argb32Data.length;
            int redOffset = 2 * argb32Data.length;
            for (int i = 0; i < argb32Data.length; i++) {
                int pixelArgb = argb32Data[i];
                byte blue = (byte) ((pixelArgb) & 0xff);
                byte green = (byte) ((pixelArgb >> 8) & 0xff);
                byte red = (byte) ((pixelArgb >> 16) & 0xff);
                bgrBytes[i] = blue;
                bgrBytes[i + greenOffset] = green;
                bgrBytes[i + redOffset] = red;
            }

            streamContainer.write(bgrBytes);
        } else {
            // Otherwise each plane is streamed through the smaller buffer, which is flushed
            // whenever it is full. A plane may end mid-buffer, and the next plane continues from
            // bufferPos rather than starting a fresh buffer.
            int bufferPos = 0;
            int dataPos = 0;
            // blue color has lowest address
            // write the bytes belonging to current band (R or G or B)
            int restBytesCount = argb32Data.length;
            while (restBytesCount > 0) {
                // The count taken per pass must not exceed the room left in the buffer, otherwise
                // bufferPos runs past its end.
                int bytesProcessed = U.d(restBytesCount,
                        bgrBytes.length - bufferPos);
                restBytesCount -= bytesProcessed;
                while (bytesProcessed > 0) {
                    byte blue = (byte) ((argb32Data[dataPos++]) & 0xff);
                    bgrBytes[bufferPos++] = blue;
                    bytesProcessed--;
                }

                if (bufferPos == bgrBytes.length) {
                    // buffer is filled, write it
                    streamContainer.write(bgrBytes);
                    // go to the beginning of the buffer
                    bufferPos = 0;
                }
            }

            // green color value is the next bytes
            // write the bytes belonging to current band (R or G or B)
            dataPos = 0;
            restBytesCount = argb32Data.length;
            while (restBytesCount > 0) {
                int bytesProcessed = U.d(restBytesCount,
                        bgrBytes.length - bufferPos);
                restBytesCount -= bytesProcessed;
                while (bytesProcessed > 0) {
                    byte green = (byte) ((argb32Data[dataPos++] >> 8) & 0xff);
                    bgrBytes[bufferPos++] = green;
                    bytesProcessed--;
                }

                if (bufferPos == bgrBytes.length) {
                    // buffer is filled, write it
                    streamContainer.write(bgrBytes);
                    // go to the beginning of the buffer
                    bufferPos = 0;
                }
            }

            // red color value is the last
            // write the bytes belonging to current band (R or G or B)
            dataPos = 0;
            restBytesCount = argb32Data.length;
            while (restBytesCount > 0) {
                int bytesProcessed = U.d(restBytesCount,
                        bgrBytes.length - bufferPos);
                restBytesCount -= bytesProcessed;
                while (bytesProcessed > 0) {
                    byte red = (byte) ((argb32Data[dataPos++] >> 16) & 0xff);
                    bgrBytes[bufferPos++] = red;
                    bytesProcessed--;
                }

                if (bufferPos == bgrBytes.length) {
                    // buffer is filled, write it
                    streamContainer.write(bgrBytes);
                    // go to the beginning of the buffer
                    bufferPos = 0;
                }
            }

            // write the bytes left in the buffer
            streamContainer.write(bgrBytes, 0, bufferPos);

        }
    }
}
