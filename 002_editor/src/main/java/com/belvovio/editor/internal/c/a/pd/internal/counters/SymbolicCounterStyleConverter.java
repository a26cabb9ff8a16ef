/*
 * Shows a positive value as one symbol written several times. The symbol cycles through the
 * style's symbols, and one more copy is added each time the list is passed. The style's suffix is
 * then added, and non-positive values go to the fallback.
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
@DocReference(value = "T:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.SymbolicCounterStyleConverter")
class SymbolicCounterStyleConverter extends CounterStyleConverter {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.SymbolicCounterStyleConverter.#ctor(CounterStyle)")
    public SymbolicCounterStyleConverter(CounterStyle style) {
        super(style);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.SymbolicCounterStyleConverter.Convert(int,bool)")
    @Override
    public String convert(int value, boolean suffixAtEnd) {
        if (value <= 0) {
            return getCounterStyle().getFallback().convert(value);
        }

        TextBuilder2 builder = new TextBuilder2();
        int base = getCounterStyle().getSymbols().size();
        // index picks the symbol within the cycle and repeats counts completed passes. With three
        // symbols, value 5 gives index 1 and repeats 1, so the second symbol appears twice.
        int index = (value - 1) % base;
        int repeats = (value - 1) / base;
        int r = repeats;

        // The do-while writes the symbol once before testing, so it appears repeats plus one
        // times. Values from 1 up to the symbol count therefore give a single copy.
        do {
            builder.append((String) getCounterStyle().getSymbols().get_Item(index));
        } while (--r >= 0);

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
