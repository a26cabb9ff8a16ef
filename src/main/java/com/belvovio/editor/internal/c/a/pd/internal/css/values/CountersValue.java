/*
 * Holds a CSS counters() value made of a counter identifier, a separator and an optional list
 * style. getCSSText writes them in the order identifier, separator, list style. The constructor
 * takes list style before separator, so argument order differs from text order. The text cannot be
 * set.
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
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Values.CountersValue")
public class CountersValue extends AbstractCSSPrimitiveValue {
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.CountersValue.identifier")
    @ApiField
    private CSSPrimitiveValue identifier;

    /**
     * Optional; null leaves the third item out of both the text and the Counter.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.CountersValue.listStyle")
    @ApiField
    private CSSPrimitiveValue listStyle;

    /**
     * Required, because both output methods read its string value with no null check.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.CountersValue.separator")
    @ApiField
    private CSSPrimitiveValue separator;

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.CountersValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public String getCSSText() {
        // For example, identifier "item", separator string "-" and list style "decimal" give
        // "counters(item, -, decimal)", and without a list style they give "counters(item, -)".
        // The separator is written exactly as its string value returns it, with no quotes added
        // here.
        TextBuilder2 builder = new TextBuilder2();
        builder.append("counters(");
        builder.append(this.identifier.getStringValue());
        builder.append(", ");
        builder.append(this.separator.getStringValue());
        if (this.listStyle != null) {
            builder.append(", ");
            builder.append(this.listStyle.getStringValue());
        }
        builder.append(")");
        return builder.toString();
    }

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.CountersValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public void setCSSText(final String value) {
        // Every call goes to the invalid-access error helper, so the value cannot be rewritten.
        ExceptionHelper.throwInvalidAccessError();
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.CountersValue.#ctor(CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue)")
    @ApiType
    public CountersValue(final CSSPrimitiveValue identifier, final CSSPrimitiveValue listStyle, final CSSPrimitiveValue separator) {
        super(25);
        this.identifier = identifier;
        this.listStyle = listStyle;
        this.separator = separator;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.CountersValue.GetCounterValue()")
    @ApiMethod
    @ApiMember
    @Override
    public Counter getCounterValue() {
        // Unlike counter(), the separator's string value fills the third Counter argument.
        return new Counter(
                this.identifier.getStringValue(),
                this.listStyle != null ? this.listStyle.getStringValue() : null,
                this.separator.getStringValue());
    }
}
