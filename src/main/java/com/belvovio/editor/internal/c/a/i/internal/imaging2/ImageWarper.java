package com.belvovio.editor.internal.c.a.i.internal.imaging2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.HomographyCalculator;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

/**
 * An image transforming class with ability to apply non-linear transformations.
 */
public class ImageWarper
{
    /**
     * Byte cursor over an int array with four bytes per word, byte 0 being the least significant 8
     * bits. For 0xAARRGGBB pixels the bytes therefore run blue, green, red, alpha.
     */
    private static final class PackedBytePointer implements ByteCursor
    {
        private final int[] pixels;
        private int byteIndex = 0;
        private int wordIndex = 0;

        PackedBytePointer(int[] pixs)
        {
            pixels = pixs;
        }

        PackedBytePointer(int[] pixs, int wi, int bi)
        {
            pixels = pixs;
            wordIndex = wi;
            byteIndex = bi;
            wordIndex += (byteIndex / 4);
            byteIndex %= 4;
        }

        // Only allow to increment!
        @Override
        public void advance(int delta)
        {
            // delta must be non-negative, because Java's / and % keep the sign and a negative
            // delta would leave byteIndex negative. Example: word 2, byte 3, advance(6) gives word
            // 4, byte 1.
            byteIndex += delta;
            wordIndex += (byteIndex / 4);
            byteIndex %= 4;
        }

        public PackedBytePointer withOffset(int byteOffset)
        {
            return new PackedBytePointer(pixels, wordIndex, byteIndex + byteOffset);
        }

        @Override
        public byte readByte()
        {
            int value = pixels[wordIndex];
            switch (byteIndex)
            {
                case 0:
                    return (byte) value;

                case 1:
                    return (byte) (value >>> 8);

                case 2:
                    return (byte) (value >>> 16);

                default:
                    return (byte) (value >>> 24);
            }
        }

        @Override
        public void writeByte(byte value)
        {
            int oldValue = pixels[wordIndex];
            switch (byteIndex)
            {
                case 0:
                    // Masking with 0xff stops a negative byte from sign-extending over the other
                    // three bytes of the word.
                    pixels[wordIndex] = (oldValue & ~0x000000ff) | (value & 0xff);
                    break;

                case 1:
                    pixels[wordIndex] = (oldValue & ~0x0000ff00) | ((value & 0xff) << 8);
                    break;

                case 2:
                    pixels[wordIndex] = (oldValue & ~0x00ff0000) | ((value & 0xff) << 16);
                    break;

                default:
                    pixels[wordIndex] = (oldValue & ~0xff000000) | ((value & 0xff) << 24);
                    break;
            }
        }

        @Override
        public ByteCursor copyAt(int byteOffset)
        {
            return withOffset(byteOffset);
        }
    }

    private interface ByteCursor
    {
        void advance(int delta);

        byte readByte();

        void writeByte(byte value);

        ByteCursor copyAt(int byteOffset);
    }

    private static final class PixelSource
    {
        private final int[] pixels;
        private final int startIndex; // Word offset.
        private final int endIndex;

        /**
         * Offset in bytes from the frame beginning.
         */
        private final int offset;

        /**
         * Every cursor starts at word 0 of the array, so callers position it by byte offsets from
         * the frame start.
         */
        ByteCursor cursor()
        {
            return new PackedBytePointer(pixels);
        }

        PixelSource(int[] pixels)
        {
            this.pixels = pixels;
            startIndex = 0;
            endIndex = pixels.length;
            offset = 0;
        }
    }

    private final int[] pixels;
	private final Size sourceSize = new Size();
	private final Quadrilateral destinationQuad = new Quadrilateral();

    private boolean bilinear = true;

    /**
     * Creates a new instance of the {@link ImageWarper} class representing
     * the source image of the given size.
     * 
     * @param sourcePixels ARGB data of the image to be warped.
     * @param sourceSize Size of the source image.
     */
    public ImageWarper(int[] sourcePixels, Size sourceSize)
    {
        // The array must hold exactly width * height ARGB words, one per pixel.
        if ((sourcePixels == null) || ((sourceSize.getWidth() * sourceSize.getHeight()) != sourcePixels.length))
        {
            throw new InvalidValueException("Source pixels must be not null and correspond to the given size.");
        }

        pixels = sourcePixels;
        sourceSize.CloneTo(this.sourceSize);
    }

    /**
     * Creates a new instance of the <code>ImageWarper</code> class representing
     * the source image of the given size mapped to the specified destination quadrilateral.
     * 
     * @param sourcePixels ARGB data of the image to be warped.
     * @param sourceSize Size of the source image.
     * @param destinationQuad Quadrilateral, the source quad is mapped to.
     */
    public ImageWarper(int[] sourcePixels, Size sourceSize, Quadrilateral destinationQuad)
    {
        this(sourcePixels, sourceSize.Clone());
        destinationQuad.copyFrom(this.destinationQuad);
    }

    /**
     * Gets the quadrilateral the source quad is mapped to. The quadrilateral is defined by its corners.
     */
    public final Quadrilateral getDestinationQuad()
    {
        return destinationQuad;
    }

    /**
     * Sets the quadrilateral the source quad is mapped to. The quadrilateral is defined by its corners.
     * 
     * @param destinationQuad Quadrilateral, the source quad is mapped to.
     */
    public final void setDestinationQuad(Quadrilateral destinationQuad)
    {
        if ((destinationQuad == null) || destinationQuad.isFinite())
        {
            throw new InvalidValueException("Destination quadrilateral must be not null or empty.");
        }
        destinationQuad.copyFrom(this.destinationQuad);
    }

    /**
     * Gets a boolean value indicating whether bilinear interpolation is used.
     * If the value is false then nearest neighbour interpolation is performed.
     */
    public final boolean getBilinear()
    {
        return bilinear;
    }

    /**
     * Sets a boolean value indicating whether bilinear interpolation is used.
     * If the value is false then nearest neighbour interpolation is performed.
     */
    public final void setBilinear(boolean value)
    {
        bilinear = value;
    }

    /**
     * Performs nonlinear transform mapping the source image to the destination quad.
     * 
     * @param destinationPixels Prepared array of ARGB data.
     * @param destinationSize Size of the pixels array.
     */
    public final void transform(int[] destinationPixels, Size destinationSize)
    {
        if ((destinationPixels == null) || ((destinationSize.getWidth() * destinationSize.getHeight()) != destinationPixels.length))
        {
            throw new InvalidValueException("Destination pixels must be not null and correspond to the given size.");
        }

        transformPixels(destinationPixels, destinationSize.Clone(), pixels, sourceSize);
    }

	private void transformPixels(int[] destinationPixels, Size destinationSize, int[] sourcePixels, Size srcSize)
    {
        // Each ARGB pixel is one int, so byte offsets and strides are pixel counts times four.
        final int BYTES_PER_PIXEL = 4;

        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
		int dstWidth = destinationSize.getWidth();
        int dstHeight = destinationSize.getHeight();
        int srcStride = srcSize.getWidth() * BYTES_PER_PIXEL;
        int destinationStride = destinationSize.getWidth() * BYTES_PER_PIXEL;

        PointD2 p0 = new PointD2();
        PointD2 p1 = new PointD2();
        PointD2[] byref_p0 = new PointD2[] { p0 };
        PointD2[] byref_p1 = new PointD2[] { p1 };

        // Calculate bounds of destination quad.
        HomographyCalculator.getBounds(ArrayHelper2.asList(destinationQuad.getCorners()), byref_p0, byref_p1);
        byref_p0[0].copyTo(p0);
        byref_p1[0].copyTo(p1);

        // Quad out of scope - nothing to do.
        if (p1.getX() < 0 || p1.getY() < 0 || p0.getX() >= dstWidth || p0.getY() >= dstHeight)
        {
            // A quad lying wholly left of, above, right of or below the destination leaves it
            // untouched.
            return;
        }

        // Ignore parts of destination quad out of pixel bounds.
        if (p0.getX() < 0)
        {
            // Clamping p0 to 0 and p1 to the last column or row keeps all writes inside the
            // destination array.
            p0.setX(0);
        }
        if (p0.getY() < 0)
        {
            p0.setY(0);
        }
        if (p1.getX() >= dstWidth)
        {
            p1.setX(dstWidth - 1);
        }
        if (p1.getY() >= dstHeight)
        {
            p1.setY(dstHeight - 1);
        }

        // endX and endY are exclusive, and floor(p1 + 1) keeps the last partially covered pixel.
        // Example: p1.x = 9.3 gives endX = 10, so column 9 is processed.
        int startX = TypeHelper.toInt(MathUtils.floor(p0.getX()));
        int startY = TypeHelper.toInt(MathUtils.floor(p0.getY()));
        int endX = TypeHelper.toInt(MathUtils.floor(p1.getX() + 1));
        int endY = TypeHelper.toInt(MathUtils.floor(p1.getY() + 1));

        // Skip unused destination pixels on each row.
        int destStrideAdjust = destinationStride - (endX - startX) * BYTES_PER_PIXEL;

        // Calculate matrix of projective transform mapping destination quad to source bounds
        Quadrilateral rect = new Quadrilateral(
            new PointD2(0, 0),
            new PointD2(srcWidth, 0),
            new PointD2(srcWidth, srcHeight),
            new PointD2(0, srcHeight));
        // The transform maps destination coordinates to source coordinates. Each destination pixel
        // is therefore sampled exactly once, and the warped image has no holes.
        double[][] matrix = HomographyCalculator.computeTransform(destinationQuad.getCorners(), rect.getCorners());
        if (matrix == null)
        {
            throw new AssertionError("matrix must not be null!");
        }

        // A destination row is width * 4 bytes. After each row the cursor skips destinationStride
        // - (endX - startX) * 4 bytes to reach startX on the next row. Example: width 100 with
        // columns 10 to 29 gives 400 - 80 = 320.
        PixelSource dest = new PixelSource(destinationPixels);
        PixelSource src = new PixelSource(sourcePixels);

        double adjustedSourceX, adjustedSourceY, oldSla;
        ByteCursor colorPointer1;
        ByteCursor destByte = dest.cursor();
        ByteCursor srcByte = src.cursor();

        // Advance to offset of beginning of the affine transformation.
        destByte.advance((startY * destinationStride) + (startX * BYTES_PER_PIXEL));

        if (!bilinear)
        {
            // Nearest neighbour algorithm.
            for (int y = startY; y < endY; y++)
            {
                for (int x = startX; x < endX; x++)
                {
                    // Projective mapping: the third row gives the homogeneous weight, and dividing
                    // by it turns the first two rows into source x and y.
                    double sla = matrix[2][0] * x + matrix[2][1] * y + matrix[2][2];
                    adjustedSourceX = (matrix[0][0] * x + matrix[0][1] * y + matrix[0][2]) / sla;
                    adjustedSourceY = (matrix[1][0] * x + matrix[1][1] * y + matrix[1][2]) / sla;

                    // Some destination pixels are outside the source bounds
                    // and thus left unchanged (considered transparent).
                    if (!(adjustedSourceX >= 0 && adjustedSourceY >= 0 && adjustedSourceX < srcWidth && adjustedSourceY < srcHeight))
                    {
                        // Skip unused pixels.
                        destByte.advance(BYTES_PER_PIXEL);
                        // Skipped pixels still advance four bytes, so the cursor stays on the
                        // pixel for x + 1.
                        continue;
                    }

                    // Coordinates are non-negative here, so their integer part picks the source
                    // pixel containing the point.
                    colorPointer1 = srcByte
                            .copyAt(TypeHelper.toInt(adjustedSourceY) * srcStride
                                    + TypeHelper.toInt(adjustedSourceX) * BYTES_PER_PIXEL);

                    // Copies the four bytes of one pixel. After the loop the destination cursor
                    // already sits on the next pixel.
                    for (int i = 0; i < BYTES_PER_PIXEL; i++)
                    {
                        // Copy the color value and advance to next byte.
                        destByte.writeByte(colorPointer1.readByte());
                        destByte.advance(1);
                        colorPointer1.advance(1);
                    }
                }

                // Skip unused destination pixels on each row.
                destByte.advance(destStrideAdjust);
            }
        }
        else
        {
            // Bilinear filtering algorithm
            int maxX = srcWidth - 1;
            int maxY = srcHeight - 1;
            for (int y = startY; y < endY; y++)
            {
                for (int x = startX; x < endX; x++)
                {
                    oldSla = matrix[2][0] * x + matrix[2][1] * y + matrix[2][2];
                    adjustedSourceX = (matrix[0][0] * x + matrix[0][1] * y + matrix[0][2]) / oldSla;
                    adjustedSourceY = (matrix[1][0] * x + matrix[1][1] * y + matrix[1][2]) / oldSla;

                    // Some destination pixels are outside the source bounds
                    // and thus left unchanged (considered transparent).
                    if (!(adjustedSourceX >= 0 && adjustedSourceY >= 0 && adjustedSourceX < srcWidth && adjustedSourceY < srcHeight))
                    {
                        destByte.advance(BYTES_PER_PIXEL);
                        continue;
                    }

                    int left = TypeHelper.toInt(adjustedSourceX);
                    // At the last column or row the neighbour is clamped to the pixel itself, so
                    // no read goes past the image. Example: x = 3.25 gives left 3 and right 4,
                    // with weights 0.75 and 0.25.
                    int right = left == maxX ? left : left + 1;

                    double lr = adjustedSourceX - left;
                    double rl = 1.0 - lr;

                    int top = TypeHelper.toInt(adjustedSourceY);
                    int bottom = top == maxY ? top : top + 1;

                    double tb = adjustedSourceY - top;
                    double bt = 1.0 - tb;

                    // Fetch the four pixels neighbouring source point.
                    ByteCursor topRow = srcByte.copyAt(top * srcStride);
                    // topRow2 is the same cursor object as topRow. topLeft must be copied before
                    // topRow2 is advanced, or it would start at the right neighbour. The bottom
                    // pair relies on the same order.
                    ByteCursor topRow2 = topRow;
                    ByteCursor topLeft = topRow.copyAt(0);
                    topLeft.advance(left * BYTES_PER_PIXEL);
                    topRow2.advance(right * BYTES_PER_PIXEL);
                    ByteCursor bottomRow = srcByte.copyAt(bottom * srcStride);
                    ByteCursor bottomRow2 = bottomRow;
                    ByteCursor bottomLeft = bottomRow.copyAt(0);
                    bottomLeft.advance(left * BYTES_PER_PIXEL);
                    bottomRow2.advance(right * BYTES_PER_PIXEL);

                    // Interpolate each color channel.
                    for (int i = 0; i < BYTES_PER_PIXEL; i++)
                    {
                        // Write the interpolated color value and advance to next byte.
                        destByte.writeByte(
                            TypeHelper.toByte(
                                bt * (rl * (topLeft.readByte() & 0xff) + lr * (topRow2.readByte() & 0xff))
                                + tb * (rl * (bottomLeft.readByte() & 0xff) + lr * (bottomRow2.readByte() & 0xff))));

                        // Channel bytes are read as unsigned values 0 to 255. All five cursors
                        // advance together, so each channel blends the matching bytes of the four
                        // neighbours.
                        destByte.advance(1);
                        topLeft.advance(1);
                        topRow2.advance(1);
                        bottomLeft.advance(1);
                        bottomRow2.advance(1);
                    }
                }

                // Skip unused destination pixels on each row.
                destByte.advance(destStrideAdjust);
            }
        }
	}
}
