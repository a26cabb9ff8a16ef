/*
 * Turns a raster bitmap into one bit per pixel by summing three of each pixel's four bytes and
 * comparing the sum to 500. Both public methods first use toWorkingFormat to bring the input into
 * pixel format 2498570 and wrap it in a RasterImage2. packRows then writes the bits into a byte
 * buffer with a BitWriter. dither also sets the shared invert flag, which stays set for every
 * later call on the same instance, including toBitmapBytes, and copies the packed rows into a new
 * bitmap of format 196865.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformPaths;
import com.belvovio.editor.internal.c.a.s.internal.util.BitWriter;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.imaging3.RawBitmap;

    public class Halftone
    {
        /**
         * False until dither runs, and true from then on; it flips which side of the 500 threshold
         * sets a bit.
         */
        private boolean invert;

        public final byte[] toBitmapBytes(RasterBitmap bitmap)
        {
            RasterImage2 image = toWorkingFormat(bitmap);
            // Row width in bytes is the bit depth rounded up to whole bytes: a depth of 12 gives 1
            // + 1 = 2.
            return packRows(image, (image.getBitDepth() / 8) + (((image.getBitDepth() % 8) > 0) ? 1 : 0));
        }

        public final RasterBitmap dither(RasterBitmap bitmap)
        {
            invert = true;

            RasterImage2 working = toWorkingFormat(bitmap);
            RasterBitmap dest = new RasterBitmap(bitmap.getWidth32(), bitmap.getHeight20(), 196865);
            dest.setResolution(PlatformPaths.getHorizontalDpi(bitmap), PlatformPaths.getVerticalDpi(bitmap));

            // lock mode 2: write
            RawBitmap lockImage = dest.lockRegion(new Rectangle2(0, 0, dest.getWidth32(), dest.getHeight20()), 2, 196865);
            // Rows are packed to the locked region's stride so that the single copy below lines up
            // with the destination's rows.
            byte[] data = packRows(working, lockImage.getStride());

            BufferCopy.copyBytesTo(data, 0, lockImage.getPixelData(), data.length);
            dest.unlockRegion(lockImage);

            return dest;
        }

        private byte[] packRows(RasterImage2 image, int rowBytes)
        {
            byte[] buffer = new byte [rowBytes * image.getWidth()];

            BitWriter writer = new BitWriter(buffer);
            for (int y = 0; y < image.getWidth(); y++)
            {
                int position = y * image.getHeight();
                // Each row starts on a byte boundary at y * rowBytes, and position y *
                // image.getHeight() gives its start in the pixel array.
                writer.seek(y * rowBytes);
                writeThresholdedPixels(image, writer, position);
            }

            writer.flushPartial();

            return buffer;
        }

        private void writeThresholdedPixels(RasterImage2 image, BitWriter writer, int start)
        {
            for (int x = 0; x < image.getBitDepth(); x++)
            {
                // Sums the bytes at offsets 1 to 3 of a 4-byte pixel, giving 0 to 765; the byte at
                // offset 0 is not used. Example: 200, 200 and 200 sum to 600, which sets the bit
                // when invert is true and leaves it clear when it is false.
                int pixel = (image.getPixels()[start + 1] & 255) + (image.getPixels()[start + 2] & 255) + (image.getPixels()[start + 3] & 255);
                boolean white = invert ? (pixel > 500) : (pixel < 500);

                if (white)
                {
                    writer.addMaskedBit();
                }
                // Advances one bit whether or not the bit was set, so each pixel takes exactly one
                // bit.
                writer.nextBit();
                start += 4;
            }
        }

        private static RasterImage2 toWorkingFormat(RasterBitmap bitmap)
        {
            RasterBitmap converted = null;

            try
            {
                // Only a bitmap in a different format gets a converted copy; one already in format
                // 2498570 is read directly.
                if (bitmap.getPixelFormat() != 2498570)
                {
                    converted = new RasterBitmap(bitmap.getWidth32(), bitmap.getHeight20(), 2498570);
                    converted.setResolution(PlatformPaths.getHorizontalDpi(bitmap), PlatformPaths.getVerticalDpi(bitmap));

                    RenderContext2 context = DibReader.createContext(converted);
                    try
                    {
                        // Draws the source at the origin, so the copy holds the same pixels in
                        // format 2498570 at the same size and resolution.
                        context.fillImageOffset(bitmap, 0, 0);
                    }
                    finally
                    {
                        if (context != null)
                        {
                            context.dispose();
                        }
                    }
                }
                else
                {
                    converted = bitmap;
                }

                // lock mode 1: read
                RawBitmap lockImage = converted.lockRegion(new Rectangle2(0, 0, converted.getWidth32(), converted.getHeight20()), 1, 2498570);
                RasterImage2 working = new RasterImage2(lockImage);

                converted.unlockRegion(lockImage);

                return working;
            }
            finally
            {
                // Only a temporary converted copy is disposed; the caller's bitmap stays owned by
                // the caller.
                if (converted != bitmap && converted != null)
                {
                    converted.dispose();
                }
            }
        }
    }
