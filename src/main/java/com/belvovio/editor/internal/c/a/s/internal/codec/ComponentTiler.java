/*
 * Converts between pixel-interleaved sample bytes and separate per-component planes. splitTiles
 * walks a rectangle of an interleaved image one component at a time. It copies that component into
 * a plane padded by edge replication to a size set by the maximum sampling factors, optionally
 * reduces samples below 8 bits, and passes the plane to subsampleTile, which averages blocks for
 * components sampled below the maximum. expandTiles enlarges each subsampled plane back to the
 * rectangle size by repeating samples. ContextModel supplies component count, image width,
 * sampling factors, bit depth, packing mode and block counts.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;

public class ComponentTiler {
    /**
     * Reads aoi from data starting at offset, where each pixel holds one byte per component and
     * rows are contextModel.getWidth() pixels long, and returns one plane per component.
     * componentData is reused for every component. This works because each pass overwrites the
     * whole padded area and subsampleTile always returns a new array.
     */
    public static byte[][] splitTiles(byte[] data, int offset, ContextModel contextModel, Rectangle2 aoi) {
        final int sourceComponentCount = contextModel.getComponentCount();
        final int sourceWidth = aoi.getWidth();

        final int width = IntMath.roundUp(sourceWidth, contextModel.getMaxHorizontalSampling() & 0xFF);
        final int height = IntMath.roundUp(aoi.getHeight(), contextModel.getMaxVerticalSampling() & 0xFF);

        final byte[] componentData = new byte[width * height];
        final byte[][] output = new byte[sourceComponentCount][];

        // Byte position of the rectangle's top-left pixel: for a 100-pixel-wide image with 3
        // components and aoi at (10, 2), this is offset + (2 * 100 + 10) * 3 = offset + 630.
        int srcOffset = offset + ((aoi.getY() * contextModel.getWidth()) + aoi.getX()) * sourceComponentCount;
        // Bytes to skip after a row's last rectangle pixel to reach the next row's first one; a
        // 100-wide image, a 40-wide rectangle and 3 components give 180.
        final int rgbLineTrailer = (contextModel.getWidth() - aoi.getWidth()) * sourceComponentCount;

        for (int component = 0; component < sourceComponentCount; component++) {
            // dstOffset restarts at 0 for each component. index starts at this component's byte in
            // the first pixel and steps by the component count, so the other components are
            // skipped.
            int dstOffset = 0;

            // Copy the component
            int index = srcOffset + component;

            for (int row = 0; row < aoi.getHeight(); row++) {
                for (int col = 0; col < aoi.getWidth(); col++) {
                    componentData[dstOffset++] = data[index];
                    index += sourceComponentCount;
                }

                // The row's last copied sample is repeated into the columns between the rectangle
                // width and the padded width.
                final byte rowVal = componentData[dstOffset - 1];

                // Pad the row to the padded width by repeating its last value
                for (int padCol = aoi.getWidth(); padCol < width; padCol++) {
                    componentData[dstOffset++] = rowVal;
                }

                index += rgbLineTrailer;
            }

            // Pad the remaining rows by repeating the last source row
            final int lastRowStart = (aoi.getHeight() - 1) * width;
            // Rows below the rectangle height get copies of the last real row, which is already
            // padded to full width, so the bottom-right corner also repeats the edge.
            int destIndex = lastRowStart + width;

            for (int padRow = aoi.getHeight(); padRow < height; padRow++) {
                System.arraycopy(
                        componentData, lastRowStart,
                        componentData, destIndex,
                        width);

                destIndex += width;
            }

            if (contextModel.getBitsPerSample() < 8) {
                final int rightShift;

                switch (contextModel.getPackingMode()) {
                    // Mode 0 keeps the top bits of each sample: with 4 bits per sample, 0xB7
                    // becomes 0x0B.
                    case 0:
                        rightShift = 8 - contextModel.getBitsPerSample();

                        for (index = 0; index < componentData.length; index++) {
                            componentData[index] = (byte) ((componentData[index] & 0xFF) >> rightShift);
                        }

                        break;
                    // Mode 1 keeps the low bits instead: with 4 bits per sample, 0xB7 becomes
                    // 0x07.
                    case 1:
                        final int mask = (1 << contextModel.getBitsPerSample()) - 1;

                        for (index = 0; index < componentData.length; index++) {
                            componentData[index] = (byte) ((componentData[index] & 0xFF) & mask);
                        }

                        break;
                    default:
                        // Other packing modes are rejected, but only when bits per sample is below
                        // 8; at 8 bits the mode is never checked.
                        throw new ArgumentOutOfRangeException();
                }
            }

            // Subsample and store as output component
            output[component] = subsampleTile(componentData, width, height, component, contextModel);
        }

        return output;
    }

    /**
     * Expands a set of tiles.
     *
     * @param components Component data.
     * @param model      Model context.
     * @param rect       Tile rectangle.
     * @return Expanded component data.
     */
    public static byte[][] expandTiles(byte[][] components, ContextModel model, Rectangle2 rect) {
        // Each output pixel takes the plane sample that covers it, with no interpolation. For
        // example, with scaleX 2 and scaleY 2, output row 5, column 3 reads plane row 2, column 1.
        final byte[][] output = new byte[model.getComponentCount()][];

        for (int component = 0; component < model.getComponentCount(); component++) {
            final byte[] data = new byte[rect.getWidth() * rect.getHeight()];
            final int scaleX = (model.getMaxHorizontalSampling() & 0xFF) / (model.getHorizontalSampling()[component] & 0xFF);
            final int scaleY = (model.getMaxVerticalSampling() & 0xFF) / (model.getVerticalSampling()[component] & 0xFF);
            // Plane row length comes from the rectangle width scaled by this component's sampling
            // over the maximum sampling, rounded by IntMath.ceilDiv.
            final int rowWidth = IntMath.ceilDiv(
                    rect.getWidth() * (model.getHorizontalSampling()[component] & 0xFF),
                    model.getMaxHorizontalSampling() & 0xFF);

            for (int row = 0; row < rect.getHeight(); row++) {
                final int destRowStart = row * rect.getWidth();
                final int srcRowStart = (row / scaleY) * rowWidth;

                for (int col = 0; col < rect.getWidth(); col++) {
                    data[destRowStart + col] = components[component][srcRowStart + (col / scaleX)];
                }
            }

            output[component] = data;
        }

        return output;
    }

    /**
     * Returns a new array in both branches. At full sampling the padded plane is copied unchanged.
     * Otherwise each output sample is the truncated integer mean of a subsampleX by subsampleY
     * block: a 2 by 2 block of 10, 11, 12, 13 sums to 46 and gives 11.
     */
    private static byte[] subsampleTile(byte[] data, int width, int height, int component, ContextModel contextModel) {
        // Do not subsample the component if there is no scaling necessary
        final byte[] output;

        if (contextModel.getHorizontalSampling()[component] == contextModel.getMaxHorizontalSampling() &&
                contextModel.getVerticalSampling()[component] == contextModel.getMaxVerticalSampling()) {
            final int length = data.length;
            output = new byte[length];
            System.arraycopy(data, 0, output, 0, length);
        } else {
            // Size is the padded width and height, each scaled by sampling over maximum sampling
            // with integer division: 16 by 16 at factor 1 of 2 gives 8 * 8 = 64. The loops below
            // fill as many samples as the model's block rows and columns give.
            output = new byte[
                    ((width * (contextModel.getHorizontalSampling()[component] & 0xFF) / (contextModel.getMaxHorizontalSampling() & 0xFF)) *
                            ((height * (contextModel.getVerticalSampling()[component] & 0xFF) / (contextModel.getMaxVerticalSampling() & 0xFF))))];

            // Subsample -- Average of the source values are used to represent the destination value.
            final int subsampleX = (contextModel.getMaxHorizontalSampling() & 0xFF) / (contextModel.getHorizontalSampling()[component] & 0xFF);
            final int subsampleY = (contextModel.getMaxVerticalSampling() & 0xFF) / (contextModel.getVerticalSampling()[component] & 0xFF);
            final int elementCount = subsampleX * subsampleY;
            // Block row n starts n * width * subsampleY into the plane, because each block row
            // spans subsampleY source rows.
            final int baseRowWidth = width * subsampleY;

            int dst = 0;

            for (int blockRowNumber = 0; blockRowNumber < contextModel.getBlockRows()[component]; blockRowNumber++) {
                final int baseRowIndex = blockRowNumber * baseRowWidth;

                for (int blockColumnNumber = 0; blockColumnNumber < contextModel.getBlockColumns()[component]; blockColumnNumber++) {
                    int sum = 0;
                    int firstSrc = baseRowIndex + (blockColumnNumber * subsampleX);

                    for (int y = 0; y < subsampleY; y++) {
                        for (int x = 0; x < subsampleX; x++) {
                            sum += data[firstSrc + x] & 0xFF;
                        }

                        // Adding width moves firstSrc to the same columns one source row down.
                        firstSrc += width;
                    }

                    sum /= elementCount;

                    output[dst++] = (byte) sum;
                }
            }
        }

        return output;
    }
}
