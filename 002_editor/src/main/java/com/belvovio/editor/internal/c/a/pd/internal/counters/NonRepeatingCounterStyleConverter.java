/*
 * Maps each value in a contiguous range that begins at the style's start value to one symbol, in
 * list order, and adds the style's suffix. Values outside that range are sent to the style's
 * fallback.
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
@DocReference(value = "T:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.NonRepeatingCounterStyleConverter")
class NonRepeatingCounterStyleConverter extends CounterStyleConverter {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.NonRepeatingCounterStyleConverter.#ctor(CounterStyle)")
    public NonRepeatingCounterStyleConverter(CounterStyle style) {
        super(style);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.NonRepeatingCounterStyleConverter.Convert(int,bool)")
    @Override
    public String convert(int value, boolean suffixAtEnd) {
        // The range runs from start up to start plus the symbol count, exclusive. With start 5 and
        // three symbols, 5, 6 and 7 are shown, while 4 or 8 fall back.
        if (value >= getCounterStyle().getStart() && value < getCounterStyle().getSymbols().size() + getCounterStyle().getStart()) {
            TextBuilder2 builder = new TextBuilder2();
            // Subtracting start turns the value into a zero-based list index, so 6 selects the
            // second symbol.
            builder.append((String) getCounterStyle().getSymbols().get_Item(value - getCounterStyle().getStart()));
            if (!Strings.isNullOrEmpty(getCounterStyle().getSuffix())) {
                if (suffixAtEnd) {
                    builder.append(getCounterStyle().getSuffix());
                } else {
                    builder.insert(0, getCounterStyle().getSuffix());
                }
            }

            return builder.toString();
        }

        // The fallback gets only the value, through its one-argument convert, so suffixAtEnd is
        // not passed on.
        return getCounterStyle().getFallback().convert(value);
    }
}
