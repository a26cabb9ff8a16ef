/*
 * Wraps a parsed lexical unit by copying its type code and string form at construction, then
 * returns that string unchanged as the CSS text. Setting the text is rejected, and equality looks
 * only at the type code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue")
public class CustomLexicalUnitValue extends CSSValue {
    /**
     * Copied from the unit's lexical type, this is the only field that equals compares.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.luType")
    @ApiField
    private short luType;

    /**
     * Returned verbatim by getCSSText, and it may differ between two values that still compare
     * equal.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.text")
    @ApiField
    private String text;

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public String getCSSText() {
        return this.text;
    }

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public void setCSSText(final String value) {
        // Every call goes to the not-supported error helper.
        ExceptionHelper.throwNotSupportedError();
    }

    /**
     * The lexical unit must be non-null. Only its type and string value are read, and no reference
     * to it is kept.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.#ctor(ICSSLexicalUnit)")
    @ApiMember
    public CustomLexicalUnitValue(CssLexicalUnit lexicalUnit) {
        super(3);
        this.luType = lexicalUnit.getLexicalUnitType();
        this.text = lexicalUnit.getStringValue();
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.Equals(CSSValue)")
    @ApiMethod
    @ConstructorMarker
    @Override
    protected boolean equals(final CSSValue other) {
        // A null cast result gives false, and the same instance gives true. Otherwise the values
        // match when their short type codes are equal, so two units of the same type with texts
        // "a" and "b" are equal.
        CustomLexicalUnitValue val = TypeHelper.cast(other, CustomLexicalUnitValue.class);
        if (Equality.referenceEquals(null, val)) {
            return false;
        }
        if (Equality.referenceEquals(this, val)) {
            return true;
        }
        return Int16Helper.valueEquals(this.luType, val.luType);
    }
}
