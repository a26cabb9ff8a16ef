package com.belvovio.editor.internal.c.a.s.internal.stripdata;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffFrame2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/**
 * Collects the raw samples of a frame (rows one after another, no padding, in the layout the
 * frame's options describe: for example CMYK at 8 bits or RGB at 16 bits a sample, low byte
 * first) and turns them into the frame's surface. The frame writer then copies those bytes to the
 * strips unchanged, or reads them as ARGB pixels.
 */
public class StripDataWriter {
    private final MemoryStream2 stream;

    public StripDataWriter(MemoryStream2 stream) {
        this.stream = stream;
    }

    public void write(byte[] bytes) {
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * The surface over the bytes written so far, sized by the frame.
     */
    public RasterSurface complete(TiffFrame2 frame) {
        TiffOptions2 options = frame.releaseSurface();
        return new RawSampleSurface(stream.toArray(), frame.getWidth(), options.getBitsPerSample(),
                options.getPhotometricInterpretation());
    }

    private static final class RawSampleSurface implements RasterSurface {
        private final byte[] data;
        private final int width;
        private final int[] bitsPerSample;
        private final int bytesPerPixel;
        private final boolean cmyk;

        RawSampleSurface(byte[] data, int width, int[] bitsPerSample, int photometric) {
            this.data = data;
            this.width = width;
            this.bitsPerSample = bitsPerSample;
            int bits = 0;
            for (int b : bitsPerSample) {
                bits += b & 0xffff;
            }
            this.bytesPerPixel = bits / 8;
            this.cmyk = photometric == 5;
        }

        @Override
        public boolean isSurfaceReady() {
            return true;
        }

        @Override
        public void readRows(Rectangle2 destinationRect, RowConsumer destination) {
            int w = destinationRect.getWidth();
            int h = destinationRect.getHeight();
            int[] pixels = new int[w * h];
            int samples = bitsPerSample.length;
            int[] s = new int[samples];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int offset = ((destinationRect.getY() + y) * width + destinationRect.getX() + x) * bytesPerPixel;
                    // Samples of 16 bits are stored low byte first: the high byte is the 8-bit value.
                    for (int i = 0; i < samples; i++) {
                        int size = (bitsPerSample[i] & 0xffff) / 8;
                        s[i] = data[offset + size - 1] & 0xff;
                        offset += size;
                    }
                    int argb;
                    if (cmyk && samples >= 4) {
                        int k = 255 - s[3];
                        argb = 0xff000000 | ((255 - s[0]) * k / 255) << 16 | ((255 - s[1]) * k / 255) << 8 | ((255 - s[2]) * k / 255);
                    } else if (samples >= 3) {
                        int alpha = samples >= 4 ? s[3] : 255;
                        argb = alpha << 24 | s[0] << 16 | s[1] << 8 | s[2];
                    } else {
                        argb = 0xff000000 | s[0] << 16 | s[0] << 8 | s[0];
                    }
                    pixels[y * w + x] = argb;
                }
            }
            destination.pushRows(destinationRect.Clone(), pixels, destinationRect.getLocation(),
                    new Point2(destinationRect.getRight(), destinationRect.getBottom()));
        }

        @Override
        public void writeRawRows(Rectangle2 renderRect, RenderSettings rawDataSettings, RawRowSink destination) {
            // The bytes go out in the stored layout, which is the layout the frame writer asks for.
            int rowBytes = renderRect.getWidth() * bytesPerPixel;
            byte[] buffer = new byte[rowBytes * renderRect.getHeight()];
            for (int y = 0; y < renderRect.getHeight(); y++) {
                System.arraycopy(data, ((renderRect.getY() + y) * width + renderRect.getX()) * bytesPerPixel, buffer, y * rowBytes, rowBytes);
            }
            destination.writeBytes(renderRect.Clone(), buffer, renderRect.getLocation(),
                    new Point2(renderRect.getRight(), renderRect.getBottom()));
        }
    }
}
