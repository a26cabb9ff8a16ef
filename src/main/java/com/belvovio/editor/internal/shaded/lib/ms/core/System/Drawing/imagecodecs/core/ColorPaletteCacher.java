/*
 * Finds the palette index whose colour is nearest to a given ARGB colour by ranking entries on a
 * weighted grey value (red*30 + green*59 + blue*11, alpha ignored). The constructor binary-inserts
 * each entry into an array sorted by grey value and links entries of equal grey into a ring.
 * getNearestColorIndex binary-searches that array for the query's grey value. On an exact match it
 * picks from the ring by smallest summed RGB difference; otherwise it picks the nearer of the two
 * neighbouring grey values.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ColorPaletteCacher {
    private final int[] entries;
    private final SortedPaletteValue[] sortedEntries;

    public ColorPaletteCacher(int[] colors) {
        if (colors == null) {
            throw new ArgumentNullException("entries");
        }
        if (colors.length == 0) {
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        }

        List<SortedPaletteValue> sorted = new List<SortedPaletteValue>();
        boolean containsZeroValue = false;

        for (int index = 0; index < colors.length; index++) {
            int color = colors[index];

            // The largest possible value is 255*100 = 25500, so the cast to short never wraps.
            short value = (short) (
                    ((color >> 16) & 255) * 30 +
                            ((color >> 8) & 255) * 59 +
                            (color & 255) * 11);

            SortedPaletteValue paletteValue = new SortedPaletteValue();
            paletteValue.GrayscaleValue = value;
            paletteValue.RealIndex = index;

            // The flag becomes true once an entry with grey value 0 is stored, which changes how
            // later grey-0 entries are handled.
            containsZeroValue = insertSortedValue(sorted, paletteValue, containsZeroValue);
        }

        this.sortedEntries = sorted.toArray(new SortedPaletteValue[0]);
        this.entries = colors;
    }

    public int getNearestColorIndex(int arbgColor) {
        int red = (arbgColor >> 16) & 255;
        int green = (arbgColor >> 8) & 255;
        int blue = arbgColor & 255;

        // Uses the same weights as the constructor, so the query is directly comparable with each
        // cached grey value.
        short greyValue = (short) (red * 30 + green * 59 + blue * 11);

        int lowerBoundsIndex = 0;
        int upperBoundsIndex = this.sortedEntries.length;

        int index = -1;
        SortedPaletteValue value;

        while (upperBoundsIndex != lowerBoundsIndex) {
            int middleIndex = (lowerBoundsIndex + upperBoundsIndex) / 2;

            value = this.sortedEntries[middleIndex];

            if (greyValue == value.GrayscaleValue) {
                // A value whose ring link points to itself has no equal-grey partner; otherwise
                // every palette entry sharing this grey value is compared.
                if (value.EqualValueReference != value) {
                    SortedPaletteValue firstEqual = value;
                    // 765 is the largest possible summed RGB difference; because only a strictly
                    // smaller difference replaces the pick, ties keep the first entry met in ring
                    // order.
                    int minimalDifference = 255 * 3;
                    do {
                        int compValue = this.entries[value.RealIndex];
                        int difference = Math.abs(((compValue >> 16) & 255) - red) +
                                Math.abs(((compValue >> 8) & 255) - green) +
                                Math.abs((compValue & 255) - blue);

                        if (difference < minimalDifference) {
                            index = value.RealIndex;
                            minimalDifference = difference;
                        }
                        // The loop ends when the walk returns to firstEqual, so each ring member
                        // is compared exactly once.
                        value = value.EqualValueReference;
                    } while (value.EqualValueReference != firstEqual.EqualValueReference);
                } else {
                    index = value.RealIndex;
                }
                break;
            } else if (greyValue > value.GrayscaleValue) {
                lowerBoundsIndex = (int) ((upperBoundsIndex + lowerBoundsIndex) / 2.0 + 0.5);
            } else {
                upperBoundsIndex = middleIndex;
            }
        }

        // Without an exact match, upperBoundsIndex marks the first entry brighter than the query,
        // or equals the array length if there is none.
        if (index < 0) {
            if (upperBoundsIndex == this.sortedEntries.length) {
                upperBoundsIndex--; // all colors in the list are less (dark) then specified
            } else if (upperBoundsIndex > 0) {
                // search for the closest one (nearest either to lower bound index or to
                // upper one)
                int difference = this.sortedEntries[upperBoundsIndex].GrayscaleValue -
                        greyValue;

                // The darker neighbour wins only when strictly closer, so ties go to the brighter
                // entry; when upperBoundsIndex is 0 the darkest entry is used as is.
                if ((greyValue - this.sortedEntries[upperBoundsIndex - 1].GrayscaleValue) <
                        difference) {
                    upperBoundsIndex--;
                }
            }

            // Example: for greys 2805 (blue), 7650 (red) and 15045 (green), query 0xFF808080 has
            // grey 12800, upperBoundsIndex is 2, and gap 2245 beats 5150, so green's index is
            // returned.
            index = this.sortedEntries[upperBoundsIndex].RealIndex;
        }

        return index;
    }

    /**
     * Inserts value into sorted at its grey position and returns the updated flag saying whether a
     * grey-0 entry is already stored.
     */
    private static boolean insertSortedValue(List<SortedPaletteValue> sorted, SortedPaletteValue value,
                                              boolean containsZeroValue) {
        // Once one grey-0 entry is stored, later grey-0 entries are never inserted, so their
        // palette indexes are never returned.
        if (!containsZeroValue || (value.GrayscaleValue > 0)) {
            int lowerBoundsIndex = 0;
            int upperBoundsIndex = sorted.size();

            // Starts as a ring of one and is joined to an existing ring below if an equal grey
            // value is found.
            value.EqualValueReference = value;

            while (upperBoundsIndex != lowerBoundsIndex) {
                int index = (lowerBoundsIndex + upperBoundsIndex) / 2;
                SortedPaletteValue currentValue = sorted.get_Item(index);

                if (value.GrayscaleValue > currentValue.GrayscaleValue) {
                    lowerBoundsIndex = (int) ((upperBoundsIndex + lowerBoundsIndex) / 2.0 + 0.5);
                } else if (value.GrayscaleValue < currentValue.GrayscaleValue) {
                    upperBoundsIndex = index;
                } else {
                    // Equal grey value: the new value is inserted in front of the matched entry
                    // and spliced into its ring just before firstCurrentValue.
                    lowerBoundsIndex = index;
                    SortedPaletteValue firstCurrentValue = currentValue;
                    // Walks to the ring member whose link points back to the matched entry, the
                    // last one in ring order.
                    while (currentValue.EqualValueReference != firstCurrentValue) {
                        currentValue = currentValue.EqualValueReference;
                    }
                    currentValue.EqualValueReference = value;
                    value.EqualValueReference = firstCurrentValue;
                    break;
                }
            }

            sorted.insertItem(lowerBoundsIndex, value);
        }

        return containsZeroValue || (value.GrayscaleValue == 0);
    }

    /**
     * Helper class to cache palette grey values to binary search the nearest color in the palette.
     */
    private static class SortedPaletteValue {
        /**
         * The grey-value
         */
        public short GrayscaleValue;
        /**
         * The real index in a palette.
         */
        public int RealIndex;
        /**
         * The reference to the next equal value. It is pointing to the first occurrence in the loop.
         */
        public SortedPaletteValue EqualValueReference;
    }
}
