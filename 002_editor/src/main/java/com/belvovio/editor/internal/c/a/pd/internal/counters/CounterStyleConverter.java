/*
 * Base for converters that render an integer counter value as text according to a CounterStyle,
 * which it holds for subclasses to read. create picks one subclass from the style's system value,
 * and that subclass supplies the two-argument convert. The one-argument convert passes true for
 * suffixAtEnd.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.InvalidValueException;
import com.belvovio.editor.internal.c.a.pd.internal.counterstyles.CounterStyle;
import com.belvovio.editor.internal.c.a.pd.internal.counterstyles.ICounterStyleConverter;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.CounterStyleConverter")
@ApiType
public abstract class CounterStyleConverter implements ICounterStyleConverter {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.CounterStyleConverter.style")
    private CounterStyle style;

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.CounterStyleConverter.CounterStyle")
    protected final CounterStyle getCounterStyle() {
        return style;
    }


    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.CounterStyleConverter.#ctor(CounterStyle)")
    protected CounterStyleConverter(CounterStyle style) {
        this.style = style;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.CounterStyleConverter.Convert(int)")
    @Override
    public final String convert(int value) {
        // Fixes suffixAtEnd to true, so callers with no placement choice ask for the suffix at the
        // end. Because this method is final, subclasses cannot change that.
        return convert(value, true);
    }

    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.CounterStyleConverter.Convert(int,bool)")
    @Override
    public abstract String convert(int value, boolean suffixAtEnd);

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Css.Counters.CounterStyleConverters.CounterStyleConverter.Create(CounterStyle)")
    public static CounterStyleConverter create(CounterStyle style) {
        // The system value is cast to int and mapped: 0 to repeating, 1 to numeric, 2 to
        // alphabetic, 3 to symbolic, 4 to additive and 5 to non-repeating. Each call returns a new
        // converter bound to the given style.
        switch ((int) style.getSystem().get_Value()) {
            case 0:
                return new com.belvovio.editor.internal.c.a.pd.internal.counters.RepeatingCounterStyleConverter(style);
            case 1:
                return new com.belvovio.editor.internal.c.a.pd.internal.counters.NumericCounterStyleConverter(style);
            case 2:
                return new com.belvovio.editor.internal.c.a.pd.internal.counters.AlphabeticCounterStyleConverter(style);
            case 3:
                return new com.belvovio.editor.internal.c.a.pd.internal.counters.SymbolicCounterStyleConverter(style);
            case 4:
                return new com.belvovio.editor.internal.c.a.pd.internal.counters.AdditiveCounterStyleConverter(style);
            case 5:
                return new com.belvovio.editor.internal.c.a.pd.internal.counters.NonRepeatingCounterStyleConverter(style);
        }

        // Any other system value falls through to an InvalidValueException rather than returning
        // null.
        throw new InvalidValueException();
    }
}
