/*
 * Builds a 256-color palette by moving 256 cells toward sampled pixel values, then answers
 * nearest-color lookups. quantize fixes the call order. learn trains the cells in a ×16
 * fixed-point scale, and unbiasCells shifts them back and stamps each cell with its slot as index.
 * buildColorIndex then sorts the cells by green and builds the green lookup, and getPalette lays
 * the colors out by index. findNearestIndex relies on colorIndex and on the sort, and its result
 * is a position in the array getPalette returns.
 */
package com.belvovio.editor.internal.gif.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.drawing6.kx;
import com.belvovio.editor.internal.c.a.s.ms.System.dz;

// Neural network color quantizer that learns a 256-entry palette from sampled pixels
public class NeuralColorQuantizer<TPixels extends IGenericList<kx>> {
    protected int sampleFactor;
    protected int pixelBytes;
    protected final ColorCell[] cells;
    /**
     * For each green value 0..255, the sorted-cell position where findNearestIndex starts
     * searching; filled by buildColorIndex.
     */
    protected int[] colorIndex = new int[256];
    protected int alphaDecay;
    protected int[] bias = new int[256];
    /**
     * frequency starts at 256 and bias at 0 for each cell; findWinner updates both on every
     * sample.
     */
    protected int[] frequency = new int[256];
    /**
     * Neighbour strength by distance from the winner, recomputed whenever rad changes; 32 slots
     * cover the starting rad of 2048 >> 6 = 32.
     */
    protected int[] radiusPower = new int[32];

    public NeuralColorQuantizer(int pixelCount) {
        this(pixelCount, 10);
    }

    public NeuralColorQuantizer(int pixelCount, int sampleFactor) {
        pixelBytes = pixelCount * 3;
        this.sampleFactor = sampleFactor;
        this.cells = (ColorCell[]) (ColorCell[]) dz.w9(dz.w9(ut.w9(ColorCell.class), 256));

        for (int i = 0; i < 256; ++i) {
            // (i << 12) / 256 equals i * 16, so the cells start as an even gray ramp 0, 16, ...,
            // 4080 in the same ×16 scale learn uses for pixels.
            int initialValue = (i << 12) / 256;
            this.cells[i] = new ColorCell();
            this.cells[i].red = initialValue;
            this.cells[i].green = initialValue;
            this.cells[i].blue = initialValue;
            this.frequency[i] = 256;
            this.bias[i] = 0;
        }
    }

    public final kx[] getPalette() {
        kx[] rgbColors = (kx[]) (kx[]) dz.w9(dz.w9(ut.w9(kx.class), 256));
        int[] indices = new int[256];

        int i;
        // indices maps each cell's index field back to its current slot, undoing the green sort.
        for (i = 0; i < 256; ++i) {
            indices[this.cells[i].index] = i;
        }

        // Slot i of the result gets the cell whose index is i, matching the values
        // findNearestIndex returns.
        for (i = 0; i < 256; ++i) {
            this.cells[indices[i]].toColor().w9(rgbColors[i]);
        }

        return rgbColors;
    }

    /**
     * Green values index colorIndex directly, so this must run after unbiasCells has shifted them
     * down out of the ×16 scale.
     */
    public final void buildColorIndex() {
        int previousGreen = 0;
        int position = 0;

        int minimumPosition;
        int j;
        int smallestIndex;
        ColorCell swapCell;
        ColorCell cell;
        // Sorts the cells by green and fills the green lookup index along the way
        for (minimumPosition = 0; minimumPosition < 256; ++minimumPosition) {
            cell = this.cells[minimumPosition].copy();
            smallestIndex = minimumPosition;
            j = cell.green;

            for (int q = minimumPosition + 1; q < 256; ++q) {
                swapCell = this.cells[q].copy();
                if (swapCell.green < j) {
                    smallestIndex = q;
                    j = swapCell.green;
                }
            }

            swapCell = this.cells[smallestIndex].copy();
            // Both slots were copied out first, so swapping the copies and writing both back
            // exchanges the cells; when no smaller green was found, both writes put the same cell
            // back.
            if (minimumPosition != smallestIndex) {
                ColorCell swapCopy = swapCell.copy();
                cell.copyTo(swapCell);
                swapCopy.copyTo(cell);
            }

            cell.copyTo(this.cells[minimumPosition]);
            swapCell.copyTo(this.cells[smallestIndex]);
            // A new green closes the run of previousGreen, whose entry becomes the midpoint
            // (position + minimumPosition) >> 1, since + binds tighter than >>. Greens skipped in
            // between start at this cell. Example: greens 0, 0, 5 give colorIndex[0] = (0 + 2) >>
            // 1 = 1 and colorIndex[1..4] = 2.
            if (j != previousGreen) {
                this.colorIndex[previousGreen] = position + minimumPosition >> 1;

                for (int index = previousGreen + 1; index < j; ++index) {
                    this.colorIndex[index] = minimumPosition;
                }

                previousGreen = j;
                position = minimumPosition;
            }
        }

        // The last run ends at slot 255, and greens above the largest cell green start at 255.
        this.colorIndex[previousGreen] = position + 255 >> 1;

        for (minimumPosition = previousGreen + 1; minimumPosition < 256; ++minimumPosition) {
            this.colorIndex[minimumPosition] = 255;
        }

    }

    public final void learn(TPixels pixels) {
        // Below 1509 bytes, i.e. 503 pixels, every pixel is sampled.
        if (this.pixelBytes < 1509) {
            this.sampleFactor = 1;
        }

        // With the default factor 10, alphaDecay is 30 + 9 / 3 = 33; with factor 1 it is 30.
        this.alphaDecay = 30 + (this.sampleFactor - 1) / 3;
        int pixelIndex = 0;
        int lengthFactor = 0;
        int lengthCount = this.pixelBytes;
        int sampleSize = this.pixelBytes / (3 * this.sampleFactor);
        // delta samples pass between decays of alpha and radius, giving about 100 decays over the
        // whole run.
        int delta = sampleSize / 100;
        int alpha = 1024;
        int radius = 2048;
        // radius is kept ×64; a rad of 1 or less turns neighbour updates off.
        int rad = radius >> 6;
        if (rad <= 1) {
            rad = 0;
        }

        int step;
        for (step = 0; step < rad; ++step) {
            // radiusPower[0] = 1024 * 256 = 262144, the divisor used in alterNeighbours, and the
            // value falls with the square of the distance toward zero at rad.
            this.radiusPower[step] = alpha * ((rad * rad - step * step) * 256 / (rad * rad));
        }

        // Sampling step through the pixels, chosen against the image length
        if (this.pixelBytes < 1509) {
            step = 3;
        } else if (this.pixelBytes % 499 != 0) {
            // Each step is three times the modulus just tested (1497 = 3 * 499, 1509 = 3 * 503),
            // so pixelIndex stays a multiple of 3. The step picked is the first whose modulus does
            // not divide the length.
            step = 1497;
        } else if (this.pixelBytes % 491 != 0) {
            step = 1473;
        } else if (this.pixelBytes % 487 != 0) {
            step = 1461;
        } else {
            step = 1509;
        }

        for (int sampleIndex = 0; sampleIndex < sampleSize; ++sampleIndex) {
            // pixelIndex counts bytes, three per pixel, so it is divided by 3 to read a pixel; the
            // channels are then scaled by 16 to match the cells.
            kx pixel = ((kx) pixels.get_Item(pixelIndex / 3)).w9();
            pixelIndex += step;
            int blue = (pixel.ut & 255) << 4;
            int green = (pixel.ky & 255) << 4;
            int red = (pixel.w9 & 255) << 4;
            // The ut channel is passed as blue but compared with the red field, which toColor
            // writes back to ut, so each channel stays paired end to end.
            int winner = this.findWinner(blue, green, red);
            // The winner is wrapped in a one-element array for alterSingle and then copied back
            // into its slot.
            ColorCell[] winnerCell = new ColorCell[]{this.cells[winner]};
            alterSingle(alpha, blue, green, red, winnerCell);
            ((ColorCell) winnerCell[0]).copyTo(this.cells[winner]);
            if (rad != 0) {
                this.alterNeighbours(rad, winner, blue, green, red);
            }

            // The step never exceeds pixelBytes, so one subtraction brings the offset back inside
            // the image.
            if (pixelIndex >= lengthCount) {
                pixelIndex -= this.pixelBytes;
            }

            ++lengthFactor;
            // delta is 0 when fewer than 100 samples are taken; forcing it to 1 makes alpha and
            // radius decay after every sample.
            if (delta == 0) {
                delta = 1;
            }

            if (lengthFactor % delta == 0) {
                // Example with alphaDecay 33: alpha 1024 drops by 31 to 993, and radius 2048 drops
                // by 68 to 1980, so rad becomes 30.
                alpha -= alpha / this.alphaDecay;
                radius -= radius / 30;
                rad = radius >> 6;
                if (rad <= 1) {
                    rad = 0;
                }

                for (int k = 0; k < rad; ++k) {
                    this.radiusPower[k] = alpha * ((rad * rad - k * k) * 256 / (rad * rad));
                }
            }
        }

    }

    public final int findNearestIndex(kx color) {
        int minimumDifference = 1000;
        int bestIndex = -1;
        // Cells are sorted by green, so moving away from this start the green gap alone can only
        // grow.
        int indexLeft = this.colorIndex[color.ky & 255];
        int indexDown = indexLeft - 1;

        // Searches outwards from the green index in both directions
        while (indexLeft < 256 || indexDown >= 0) {
            int dx;
            if (indexLeft < 256) {
                ColorCell rightOne = this.cells[indexLeft].copy();
                dx = rightOne.green - (color.ky & 255);
                // Once the green gap alone reaches the best sum, no cell further up can win, and
                // the whole search returns here.
                if (dx >= minimumDifference) {
                    return bestIndex;
                }

                if (dx < 0) {
                    dx = -dx;
                }

                int dy = rightOne.red - (color.ut & 255);
                if (dy < 0) {
                    dy = -dy;
                }

                dx += dy;
                // Blue is added only while the partial sum still beats the best, which skips the
                // rest of the work for clear losers.
                if (dx < minimumDifference) {
                    dy = rightOne.blue - (color.w9 & 255);
                    if (dy < 0) {
                        dy = -dy;
                    }

                    dx += dy;
                    if (dx < minimumDifference) {
                        minimumDifference = dx;
                        // The cell's index, not its sorted slot, is kept so the result matches
                        // getPalette's order.
                        bestIndex = rightOne.index;
                    }
                }

                ++indexLeft;
            }

            if (indexDown >= 0) {
                ColorCell leftOne = this.cells[indexDown].copy();
                int distance = (color.ky & 255) - leftOne.green;
                // On the downward side, a green gap at or above the best sum only ends the loop.
                if (distance >= minimumDifference) {
                    break;
                }

                if (distance < 0) {
                    distance = -distance;
                }

                int delta = leftOne.red - (color.ut & 255);
                if (delta < 0) {
                    delta = -delta;
                }

                distance += delta;
                if (distance < minimumDifference) {
                    delta = leftOne.blue - (color.w9 & 255);
                    if (delta < 0) {
                        delta = -delta;
                    }

                    distance += delta;
                    if (distance < minimumDifference) {
                        minimumDifference = distance;
                        bestIndex = leftOne.index;
                    }
                }

                --indexDown;
            }
        }

        return bestIndex;
    }

    /**
     * learn does not reset cells, frequency or bias, so each call continues from the current
     * state.
     */
    public final kx[] quantize(TPixels pixels) {
        this.learn(pixels);
        this.unbiasCells();
        this.buildColorIndex();
        return this.getPalette();
    }

    /**
     * Drops the ×16 scale (4080 >> 4 = 255) and records each cell's slot as index before
     * buildColorIndex reorders the cells.
     */
    public final void unbiasCells() {
        for (int i = 0; i < 256; ++i) {
            ColorCell cell = this.cells[i].copy();
            cell.red >>= 4;
            cell.green >>= 4;
            cell.blue >>= 4;
            cell.index = i;
            cell.copyTo(this.cells[i]);
        }

    }

    /**
     * learn passes rad as alpha and the winner as sampleIndex, and cells up to rad - 1 slots away
     * on each side move toward the sample. The bounds clamp to -1 and 256 so the walk stops at the
     * array ends.
     */
    protected final void alterNeighbours(int alpha, int sampleIndex, int blue, int green, int red) {
        int index1 = sampleIndex - alpha;
        if (index1 < -1) {
            index1 = -1;
        }

        int upperLimit = sampleIndex + alpha;
        if (upperLimit > 256) {
            upperLimit = 256;
        }

        int up = sampleIndex + 1;
        int down = sampleIndex - 1;
        int powerIndex = 1;

        while (up < upperLimit || down > index1) {
            // powerIndex starts at 1 because alterSingle already moved the winner; cells at equal
            // distance on both sides share one strength.
            int alphaIndex = this.radiusPower[powerIndex++];
            if (up < upperLimit) {
                ColorCell cell = this.cells[up].copy();

                try {
                    // A strength of 262144 would move a cell all the way to the sample; smaller
                    // strengths move it proportionally.
                    cell.red -= alphaIndex * (cell.red - blue) / 262144;
                    cell.green -= alphaIndex * (cell.green - green) / 262144;
                    cell.blue -= alphaIndex * (cell.blue - red) / 262144;
                } catch (RuntimeException e) {
                }

                cell.copyTo(this.cells[up++]);
            }

            if (down > index1) {
                ColorCell cell = this.cells[down].copy();

                try {
                    cell.red -= alphaIndex * (cell.red - blue) / 262144;
                    cell.green -= alphaIndex * (cell.green - green) / 262144;
                    cell.blue -= alphaIndex * (cell.blue - red) / 262144;
                } catch (RuntimeException e) {
                }

                cell.copyTo(this.cells[down--]);
            }
        }

    }

    /**
     * Moves the cell by alpha / 1024 of its gap. At the starting alpha of 1024 it lands on the
     * sample, e.g. red 4080 toward 160 becomes 160.
     */
    protected static void alterSingle(int alpha, int blue, int green, int red, ColorCell[] cells) {
        cells[0].red -= alpha * (cells[0].red - blue) / 1024;
        cells[0].green -= alpha * (cells[0].green - green) / 1024;
        cells[0].blue -= alpha * (cells[0].blue - red) / 1024;
    }

    /**
     * Every cell is scanned for two results: the nearest by summed channel gaps, and the nearest
     * after subtracting bias >> 12. The biased one is returned.
     */
    protected final int findWinner(int blue, int green, int red) {
        int bestBiasDistance = Integer.MAX_VALUE;
        int bestDistance = bestBiasDistance;
        int bestPosition = -1;
        int bestBiasPosition = bestPosition;

        for (int i = 0; i < 256; ++i) {
            ColorCell cell = this.cells[i].copy();
            int distance = cell.red - blue;
            if (distance < 0) {
                distance = -distance;
            }

            int delta = cell.green - green;
            if (delta < 0) {
                delta = -delta;
            }

            distance += delta;
            delta = cell.blue - red;
            if (delta < 0) {
                delta = -delta;
            }

            distance += delta;
            if (distance < bestDistance) {
                bestDistance = distance;
                bestPosition = i;
            }

            delta = distance - (this.bias[i] >> 12);
            if (delta < bestBiasDistance) {
                bestBiasDistance = delta;
                bestBiasPosition = i;
            }

            // Each cell's frequency loses 1/1024 of itself into bias; from the starting 256 the
            // shift gives 0, so nothing moves until frequency reaches 1024.
            delta = this.frequency[i] >> 10;
            this.frequency[i] -= delta;
            this.bias[i] += delta << 10;
        }

        // The plain-nearest cell gains 64 frequency and loses 65536 bias, which is 16 after >> 12
        // and adds 16 to its biased distance later.
        this.frequency[bestPosition] += 64;
        this.bias[bestPosition] -= 65536;
        return bestBiasPosition;
    }
}
