package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Provides methods to calculate kerning.
 * Kerning is the process whereby the amount of space between glyphs is adjusted to normalize the text appearance.
 */
public final class KerningCalculator
{

        private KerningCalculator()
        {
        }

        /**
         * Calculate kerning between two characters. Returns pixel offset and its sign.
         *  negative for moving to right, positive for moving to left.
         * @param kerningMode "Optical", "MetricAuto", or "MetricManual"
         * @param currentSymbol Current symbol
         * @param nextSymbol Next symbol
         * @param firstFont Current symbol font
         * @param secondFont Next symbol font
         * @return Kerning - pixel offset and its sign (negative for moving to right, positive for moving to left).
         */
        public static int calculate(int kerningMode,
                                    String currentSymbol,
                                    String nextSymbol,
                                    Font2 firstFont,
                                    Font2 secondFont)
        {
                // Optical and MetricAuto apply no adjustment. Any value other than the three modes
                // throws.
                switch (kerningMode)
                {
                        case KerningMode2.METRIC_AUTO:
                        case KerningMode2.OPTICAL:
                                return 0;
                        case KerningMode2.METRIC_MANUAL:
                                return calculateMetric(currentSymbol, nextSymbol, firstFont, secondFont);
                }

                throw new ImageException2("Unsupported Kerning Mode");
        }

        /**
         * Measures the two symbols apart and the pair "next + current" together. For example,
         * widths 10 and 12 with a pair width of 20 give growth -2, so 2 is returned.
         */
        private static int calculateMetric(String currentSymbol, String nextSymbol, Font2 firstFont, Font2 secondFont)
        {
                //check that Font1 and Font2 are equals
                if (!firstFont.equals(secondFont))
                {
                        // Differing fonts give -1, which under the sign convention above is a
                        // one-pixel move to the right.
                        return -1;
                }

                Rectangle2 currentSymbolRect =
                        TextHelper.measureText(currentSymbol, firstFont);

                Rectangle2 nextSymbolRect =
                        TextHelper.measureText(nextSymbol, secondFont);

                Rectangle2 shouldBe = TextHelper.measureText(StringUtils.concat(new String[] { nextSymbol, currentSymbol }), secondFont);
                int shouldBeWidth = shouldBe.getWidth();
                int growth = shouldBeWidth - (nextSymbolRect.getWidth() + currentSymbolRect.getWidth());
                return -growth;
        }
}
