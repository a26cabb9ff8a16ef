/*
 * Maps a kerning mode and a pair of text runs to an integer kerning amount, measuring the text
 * only in the manual metric mode, while the optical and automatic metric modes always give 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

public final class KerningCalculator
{
    private KerningCalculator()
	{
	}

    public static int getKerning(int kerning, String text1, String text2, Font font1, Font font2)
    {
        switch (kerning)
        {
            case KerningMode2.OPTICAL:
                return 0;
            case KerningMode2.METRIC_AUTO:
                return 0;
            case KerningMode2.METRIC_MANUAL:
                return computeKerning(text1, text2, font1, font2);
            default:
                // Any value other than the three kerning constants is rejected with an exception
                // rather than treated as zero kerning.
                throw new InvalidValueException("Unsupported Kerning Mode");
        }
    }

    private static int computeKerning(String text1, String text2, Font font1, Font font2)
	{
		// Runs in different fonts (by equals) are not measured and give -1.
		if (!font1.equals(font2))
		{
			return -1;
		}

        Rectangle bounds1 = TextHelper.measureTextBounds(text1, font1);
        Rectangle bounds2 = TextHelper.measureTextBounds(text2, font2);

		Rectangle boundsCombined = TextHelper.measureTextBounds(
            StringHelper.concat(new String[]{text2, text1}), font2
        );

        // The result is the sum of the separate widths minus the width of the joined text, text2
        // followed by text1: widths 10 and 12 with a joined width of 20 give 2.
        return -(boundsCombined.getWidth() - (bounds2.getWidth() + bounds1.getWidth()));
    }
}
