/*
 * Cycles through the style's symbols with one symbol per value. For positive values, value 1 gives
 * the first symbol and the list wraps after its last, and the style's suffix is added after or
 * before the symbol.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.counterstyles.CounterStyle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.RepeatingCounterStyleConverter")
class RepeatingCounterStyleConverter extends CounterStyleConverter {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.RepeatingCounterStyleConverter.count")
    private int count = getCounterStyle().getSymbols().size();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.RepeatingCounterStyleConverter.#ctor(CounterStyle)")
    public RepeatingCounterStyleConverter(CounterStyle style) {
        super(style);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.RepeatingCounterStyleConverter.Convert(int,bool)")
    @Override
    public String convert(int value, boolean suffixAtEnd) {
        // With no symbols there is nothing to cycle, and the modulo below would divide by zero, so
        // Strings.EMPTY is returned without a suffix.
        if (count == 0) {
            return Strings.EMPTY;
        }

        String result;
        int index = value % count;

        // A remainder of 0 means the last symbol, and any other remainder r means index r-1. With
        // three symbols, value 3 gives index 2, value 4 gives index 0 and value 5 gives index 1.
        if (index == 0) {
            index = count - 1;
        } else {
            index -= 1;
        }

        TextBuilder2 builder = new TextBuilder2();
        builder.append((String) getCounterStyle().getSymbols().get_Item(index));

        if (!Strings.isNullOrEmpty(getCounterStyle().getSuffix())) {
            if (suffixAtEnd) {
                builder.append(getCounterStyle().getSuffix());
            } else {
                builder.insert(0, getCounterStyle().getSuffix());
            }
        }

        result = builder.toString();

        return result;
    }
}
