/*
 * Formats a number as a sum of weighted symbols, where each char map entry carries a weight in
 * getCode and a symbol in getName. The map is sorted by weight, largest first, and each symbol is
 * then repeated greedily while its weight still fits. Negative numbers, zero when no zero-weight
 * entry exists, and any symbol needed more than three times all fall back to the style from
 * resolveMetrics.
 */
package com.belvovio.editor.internal.c.a.s.internal.counterstyles;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.font2.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font2.FontFace.CharMapEntry;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class AdditiveCounterStyle extends CounterStyle {

	public AdditiveCounterStyle(FontFace counterStyle) {
                      super(counterStyle);
	}
					
	@Override
	public String format(int value) {
		if (value < 0)
			return getCounterStyle().resolveMetrics().format(value);

		// Sorts the face's char map in place on every call, largest weight first, through
		// compareDescending.
		getCounterStyle().getCharMap().sort(new ComparisonDelegate<CharMapEntry>() {			
            @Override
            public String getDelegateId() {
              return "Aspose.Css.Model.CounterStyleConverters.AdditiveCounterStyleConverter.AdditiveGlyphsInvertSort(Aspose.Css.Model.CounterStyle.AdditiveTuple,Aspose.Css.Model.CounterStyle.AdditiveTuple)";
            }
            
            @Override
            public int compare(CharMapEntry x, CharMapEntry y) {
                               return AdditiveCounterStyle.compareDescending(x, y);
            }
        });

		if (value == 0) {
			// After the sort the last entry has the smallest weight; only a weight of exactly 0
			// gives zero its own symbol.
			if (getCounterStyle().getCharMap().get_Item(getCounterStyle().getCharMap().size() - 1).getCode() == 0)
				return getCounterStyle().getCharMap().get_Item(getCounterStyle().getCharMap().size() - 1).getName();
			else
				return getCounterStyle().resolveMetrics().format(value);
		}

		TextBuilder2 sb = new TextBuilder2();
		IGenericEnumerator<CharMapEntry> pairEn = getCounterStyle().getCharMap().iterator();

		int remaining = value;
		while (remaining > 0 && pairEn.hasNext()) {
			CharMapEntry entry = pairEn.next();
			// check if available count of current glyph
			int numGlyphs = remaining / entry.getCode();
			// Example with weights 10, 5 and 1: 27 gives two 10s, one 5 and two 1s; 40 would need
			// four 10s, so the whole value falls back.
			if (numGlyphs > 3)
				return getCounterStyle().resolveMetrics().format(value);

			while (numGlyphs > 0) {
				sb.append(entry.getName());
				remaining -= entry.getCode();
				numGlyphs--;
			}
		}

		return sb.toString();
	}

    private static int compareDescending(CharMapEntry x, CharMapEntry y) {
                   // Negating the ascending comparison puts larger weights first.
                   return Int32.compare(x.getCode(), y.getCode()) * -1;
    }
}
