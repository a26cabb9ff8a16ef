/*
 * Declares the CSS white-space property, an inherited keyword property with five accepted keywords
 * and NORMAL as its default. createValue lets the IdentifierManager parsing it extends produce the
 * value, then replaces the INITIAL keyword with getDefaultValue, so callers receive NORMAL in
 * place of INITIAL. The keyword table is static and shared; the field initializer creates it and
 * the static block at the end of the class fills it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.WhiteSpaceProperty")
@ApiType
public class WhiteSpaceProperty extends IdentifierManager {

    /**
     * The static block below relies on this initializer having run first; it only adds entries and
     * never creates the map.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.WhiteSpaceProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WhiteSpaceProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return true;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WhiteSpaceProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "white-space";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WhiteSpaceProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.WHITE_SPACE;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WhiteSpaceProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // Parsing is left entirely to the superclass; this method only rewrites the result.
        CSSValue value = super.createValue(lexicalUnit, engine);
        // Example: if the superclass returns INITIAL, the caller gets NORMAL, while a PRE result
        // passes through unchanged. The test goes through CSSValue.op_Equality rather than the ==
        // operator.
        if (CSSValue.op_Equality(value, CSSKeywords.INITIAL)) {
            // Calls the overridable getDefaultValue, so a subclass that changes the default also
            // changes this substitute.
            return this.getDefaultValue();
        }
        return value;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WhiteSpaceProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        return CSSKeywords.NORMAL;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WhiteSpaceProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }

    static {
        // Five spellings, each tied to its CSSKeywords constant; the first is the same NORMAL
        // object that getDefaultValue returns.
        values.put("normal", CSSKeywords.NORMAL);
        values.put("pre", CSSKeywords.PRE);
        values.put("nowrap", CSSKeywords.NOWRAP);
        values.put("pre-wrap", CSSKeywords.PRE_WRAP);
        values.put("pre-line", CSSKeywords.PRE_LINE);
    }
}
