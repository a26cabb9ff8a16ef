/*
 * Holds a CSS counter() value made of a counter identifier and an optional list style, both read
 * through their string values. getCSSText and getCounterValue build their results from the same
 * two fields, so the text and the Counter object agree. The text cannot be set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Counter;
import com.belvovio.editor.internal.encoding.TextBuilder2;

@ApiMember
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Values.CounterValue")
public class CounterValue extends AbstractCSSPrimitiveValue {
    /**
     * Required, because getCSSText and getCounterValue call getStringValue on it without a null
     * check.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.CounterValue.identifier")
    @ApiField
    private CSSPrimitiveValue identifier;

    /**
     * May be null, meaning no list style was given; both output methods then leave it out.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.CounterValue.listStyle")
    @ApiField
    private CSSPrimitiveValue listStyle;

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.CounterValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public String getCSSText() {
        // For example, identifier "item" with list style "upper-roman" gives "counter(item,
        // upper-roman)", and a null list style gives "counter(item)".
        TextBuilder2 builder = new TextBuilder2();
        builder.append("counter(");
        builder.append(this.identifier.getStringValue());
        if (this.listStyle != null) {
            builder.append(", ");
            builder.append(this.listStyle.getStringValue());
        }
        builder.append(")");
        return builder.toString();
    }

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.CounterValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public void setCSSText(final String value) {
        // Every call goes to the invalid-access error helper, so the value stays fixed after
        // construction.
        ExceptionHelper.throwInvalidAccessError();
    }

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.CounterValue.Identifier")
    @ApiOverride
    @ApiMember
    public final CSSPrimitiveValue getIdentifier() {
        return this.identifier;
    }

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.CounterValue.ListStyle")
    @ApiOverride
    @ApiMember
    public final CSSPrimitiveValue getListStyle() {
        return this.listStyle;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.CounterValue.#ctor(CSSPrimitiveValue,CSSPrimitiveValue)")
    @ApiType
    public CounterValue(final CSSPrimitiveValue identifier, final CSSPrimitiveValue listStyle) {
        super(25);
        this.identifier = identifier;
        this.listStyle = listStyle;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.CounterValue.GetCounterValue()")
    @ApiMethod
    @ApiMember
    @Override
    public Counter getCounterValue() {
        // The third Counter argument, the separator slot, is null because counter() has no
        // separator. The list style is passed as null when it is absent.
        return new Counter(this.identifier.getStringValue(),
                this.listStyle != null ? this.listStyle.getStringValue() : null,
                null);
    }
}
