/*
 * Writes an integer in positional notation whose radix is the number of symbols in the style,
 * using symbol d for digit d. Negatives get a leading minus sign, and the style's suffix goes
 * after or before the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.counterstyles.CounterStyle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.NumericCounterStyleConverter")
class NumericCounterStyleConverter extends CounterStyleConverter {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.NumericCounterStyleConverter.#ctor(CounterStyle)")
    public NumericCounterStyleConverter(CounterStyle style) {
        super(style);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.NumericCounterStyleConverter.Convert(int,bool)")
    @Override
    public String convert(int value, boolean suffixAtEnd) {
        // Widening to long lets the negation below work for Integer.MIN_VALUE, whose positive
        // value does not fit in an int.
        long val = value;

        // zero is the first symbol, without suffix
        if (val == 0) {
            return (String) getCounterStyle().getSymbols().get_Item(0);
        }

        boolean isNegative = false;
        if (val < 0) {
            isNegative = true;
            val *= -1;
        }

        TextBuilder2 builder = new TextBuilder2();
        int radix = getCounterStyle().getSymbols().size();

        // Digits come out least significant first and each is inserted at position 0. With ten
        // symbols, 305 yields digit indices 5, 0 and 3 in turn, so the text reads symbol 3, symbol
        // 0, symbol 5.
        while (val != 0) {
            int d = (int) (val % radix);

            builder.insert(0, (String) getCounterStyle().getSymbols().get_Item(d));

            val /= radix;
        }

        if (isNegative) {
            // The minus sign is added before the suffix step, so a suffix placed in front ends up
            // ahead of the sign.
            builder.insert(0, "-");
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
