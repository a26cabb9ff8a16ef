/*
 * Turns a positive counter value into a bijective base-N string over the style's symbols, where N
 * is the symbol count, and puts the style's suffix after or before it. Values of zero or below go
 * to the style's fallback instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.counterstyles.CounterStyle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.AlphabeticCounterStyleConverter")
class AlphabeticCounterStyleConverter extends CounterStyleConverter {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.AlphabeticCounterStyleConverter.#ctor(CounterStyle)")
    public AlphabeticCounterStyleConverter(CounterStyle style) {
        super(style);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.AlphabeticCounterStyleConverter.Convert(int,bool)")
    @Override
    public String convert(int value, boolean suffixAtEnd) {
        // Bijective numbering has no digit for zero, so non-positive values are handed to the
        // fallback's one-argument convert, which does not receive suffixAtEnd.
        if (value <= 0) {
            return getCounterStyle().getFallback().convert(value);
        }

        TextBuilder2 builder = new TextBuilder2();
        int targetValue = value;
        int base = getCounterStyle().getSymbols().size();
        int rem;

        while (targetValue != 0) {
            // Subtracting one before each digit makes the symbols stand for 1..N rather than
            // 0..N-1. With three symbols a, b, c, value 4 leaves 3, which gives rem 0 ('a') and
            // then 1; that leaves 0, which gives rem 0 ('a') again, so 4 yields aa.
            targetValue -= 1;
            rem = targetValue % base;

            builder.insert(0, (String) getCounterStyle().getSymbols().get_Item(rem));

            targetValue /= base;
        }

        if (!Strings.isNullOrEmpty(getCounterStyle().getSuffix())) {
            if (suffixAtEnd) {
                builder.append(getCounterStyle().getSuffix());
            } else {
                builder.insert(0, getCounterStyle().getSuffix());
            }
        }

        return builder.toString();
    }

}
