/*
 * Blurs the alpha channel of an RGBA image and returns a new image whose pixels are black with
 * that blurred alpha. The constructor copies the alpha byte of each four-byte pixel into
 * alphaValues. blur then runs three box-blur passes whose widths come from computeBoxSizes, each
 * pass a horizontal then a vertical sliding-window average, and packs the result into a fresh byte
 * buffer. The passes use alphaValues as a working buffer, so its contents change during each call
 * to blur.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BoxBlurFilter {

    private final int[] alphaValues;
    private final int width;
    private final int height;

    public BoxBlurFilter(IImageData imageData) {
        width = (int) imageData.getWidth();
        height = (int) imageData.getHeight();
        alphaValues = new int[width * height];
        int index = 0;
        int dataIndex = 0;
        while (index < alphaValues.length) {
            // The & 0xFF turns the signed byte into 0 to 255, and dataIndex steps by 4 so only
            // offset 3 of each pixel is read.
            alphaValues[index] = (imageData.getData()[dataIndex + 3]) & 0xFF;
            index++;
            dataIndex += 4;
        }
    }

    public IImageData blur(int radius) {
        int[] blurredRedValues = new int[width * height];
        // Only offset 3 of each pixel is written, so red, green and blue stay zero.
        byte[] pixels = new byte[(width * 4) * height];
        blurChannel(alphaValues, blurredRedValues, radius);
        int sourceIndex = 0;
        int targetIndex = 0;
        while (sourceIndex < blurredRedValues.length) {
            final int blurredRedValue = blurredRedValues[sourceIndex];
            // Clamps to 0 to 255 before the narrowing cast so the value cannot wrap.
            pixels[targetIndex + 3] = (byte) ((blurredRedValue > 255) ? 255 : (blurredRedValue < 0) ? 0 : blurredRedValue);
            sourceIndex++;
            targetIndex += 4;
        }

        IImageData sourceImage = new CanvasImageData(TypeHelper.castNumber(Integer.valueOf(width), 9), TypeHelper.castNumber(Integer.valueOf(height), 9), pixels);

        return sourceImage;
    }

    /**
     * The passes alternate channel and temp as source and target, so the last pass leaves the
     * result in temp, which blur reads, while channel keeps an intermediate pass.
     */
    private void blurChannel(int[] channel, int[] temp, int radius) {
        int[] boxes = computeBoxSizes(radius, 3);
        // (size - 1) / 2 turns an odd box width into a pass radius, so width 5 gives radius 2.
        boxBlur(channel, temp, width, height, ((int) boxes[0] - 1) / 2);
        boxBlur(temp, channel, width, height, ((int) boxes[1] - 1) / 2);
        boxBlur(channel, temp, width, height, ((int) boxes[2] - 1) / 2);
    }

    /**
     * Computes the sizes of the boxes used by the successive box blur passes.
     */
    private int[] computeBoxSizes(int radius, int boxesCount) {
        // Integer division happens before the square root, so radius 2 with three boxes gives
        // 12*4/3+1 = 17, sqrt 4.12, floor 4, which the next step makes odd, giving 3.
        int widthRadius = TypeHelper.castToInt(MathUtil.floor(MathUtil.sqrt(12 * (radius * radius) / boxesCount + 1)), 14);
        if (widthRadius % 2 == 0) {
            widthRadius--;
        }

        int widthPlus = (widthRadius + 2);
        // Counts how many boxes keep the smaller width. For radius 2 this is (48-27-36-9)/-16 =
        // 1.5, rounded to 2, so the boxes are 3, 3, 5 and the pass radii are 1, 1, 2.
        double normalizedMedian = MathUtil.round((double) (12 * (radius * radius) - boxesCount * widthRadius * widthRadius - 4 * boxesCount * widthRadius - 3 * boxesCount) / (-4 * widthRadius - 4));
        ListBuilder result = new ListBuilder();
        for (int k = 0; k < boxesCount; k++) {
            result.add(k < normalizedMedian ? widthRadius : widthPlus);
        }

        return (int[]) Array2.getDataOf(result.toArray(TypeHelper.typeOf(int.class)));
    }

    /**
     * Copies source into target first because blurHorizontal reads target and writes source, and
     * blurVertical then writes the final values back into target.
     */
    private void boxBlur(int[] source, int[] target, int width, int height, int radius) {
        for (int i = 0; i < source.length; i++) {
            target[i] = source[i];
        }

        blurHorizontal(target, source, width, height, radius);
        blurVertical(source, target, width, height, radius);
    }

    private void blurHorizontal(int[] source, int[] target, int width, int height, int radius) {
        int rowOffset;
        int startIndex;
        int currentIndex;
        int endIndex;
        int sum;
        int firstPixel;
        int lastPixel;
        int i;
        double normalizedRadius = 1.0 / (radius + radius + 1);
        for (int row = 0; row < height; row += 1) {
            rowOffset = row * width;
            startIndex = rowOffset;
            currentIndex = rowOffset;
            endIndex = rowOffset + radius;
            firstPixel = source[rowOffset];
            lastPixel = source[rowOffset + width - 1];
            // Starts the window centred one pixel before the row, with radius+1 copies of the
            // first pixel standing in for pixels past the edge. For row 10,20,30,40 with radius 1,
            // this gives 2*10+10 = 30.
            sum = (radius + 1) * firstPixel;
            for (i = 0; i < radius; i += 1) {
                sum += source[startIndex + i];
            }

            // At the left edge each step adds the next pixel and drops one copy of firstPixel, so
            // the example gives 40/3 = 13, then 60/3 = 20.
            for (i = 0; i <= radius; i += 1) {
                sum += source[endIndex++] - firstPixel;
                target[currentIndex++] = TypeHelper.castToInt(MathUtil.round((sum * normalizedRadius)), 14);
            }

            // In the interior the window adds one pixel on the right and removes one on the left.
            // The example gives 90/3 = 30.
            for (i = radius + 1; i < width - radius; i += 1) {
                sum += source[endIndex++] - source[startIndex++];
                target[currentIndex++] = TypeHelper.castToInt(MathUtil.round((sum * normalizedRadius)), 14);
            }

            // At the right edge lastPixel pads the window, so the example gives 110/3, rounded to
            // 37. The indexing assumes rows of at least 2*radius+1 pixels.
            for (i = width - radius; i < width; i += 1) {
                sum += lastPixel - source[startIndex++];
                target[currentIndex++] = TypeHelper.castToInt(MathUtil.round((sum * normalizedRadius)), 14);
            }

        }

    }

    /**
     * Uses the same sliding window as blurHorizontal, but steps by width down each column, with
     * the column's first and last pixels padding the edges.
     */
    private void blurVertical(int[] source, int[] target, int width, int height, int radius) {
        double normalizedRadius = 1.0 / (radius + radius + 1);
        for (int column = 0; column < width; column += 1) {
            int startIndex = column;
            int currentIndex = column;
            int endIndex = column + radius * width;
            int firstPixel = source[column];
            int lastPixel = source[column + width * (height - 1)];
            int sum = (radius + 1) * firstPixel;
            for (int i = 0; i < radius; i += 1) {
                sum += source[column + i * width];
            }

            for (int i = 0; i <= radius; i += 1) {
                sum += source[endIndex] - firstPixel;
                target[currentIndex] = TypeHelper.castToInt(MathUtil.round((sum * normalizedRadius)), 14);
                endIndex += width;
                currentIndex += width;
            }

            for (int i = radius + 1; i < height - radius; i += 1) {
                sum += source[endIndex] - source[startIndex];
                target[currentIndex] = TypeHelper.castToInt(MathUtil.round((sum * normalizedRadius)), 14);
                startIndex += width;
                endIndex += width;
                currentIndex += width;
            }

            for (int i = height - radius; i < height; i += 1) {
                sum += lastPixel - source[startIndex];
                target[currentIndex] = TypeHelper.castToInt(MathUtil.round((sum * normalizedRadius)), 14);
                startIndex += width;
                currentIndex += width;
            }

        }

    }

}
