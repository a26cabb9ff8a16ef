/*
 * Describes the inherited line-height property, the one class here that changes how values are
 * built. createValue first lets the length-or-identifier base class turn the lexical unit into a
 * value. It then maps the initial keyword to the default normal and rejects negative integers and
 * negative percentages with an invalid-value exception. The keyword map holds only normal,
 * computeValue passes straight through to the base class, and the property is tagged
 * LENGTH_OR_PERCENTAGE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.LineHeightProperty")
@ApiType
public class LineHeightProperty extends LengthOrIdentifierManager {
    /**
     * Written once in the static block; normal is its only entry and is also the default.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.LineHeightProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        values = new IdentifierMap<CSSValue>(CSSValue.class);
        values.put("normal", CSSKeywords.NORMAL);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineHeightProperty.IsInheritedProperty")
    public boolean isInheritedProperty()
    {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineHeightProperty.PropertyName")
    public String getPropertyName() {
        return "line-height";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineHeightProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LENGTH_OR_PERCENTAGE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineHeightProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElt, CSSStyleDeclaration declaration, CSSValue value, int index) {
        // Adds nothing to the base computation; every argument is passed on unchanged.
        return super.computeValue(element, engine, pseudoElt, declaration, value, index);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineHeightProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // The base class parses first, so the checks below work on a built value rather than on
        // the raw lexical unit.
        CSSValue value = super.createValue(lexicalUnit, engine);
        // initial is replaced by getDefaultValue here, so the caller receives normal instead of
        // the initial keyword itself.
        if (CSSValue.op_Equality(value, CSSKeywords.INITIAL))
            return this.getDefaultValue();
        // When the cast yields no primitive value, the sign check below is skipped and the value
        // is returned as it is.
        AbstractCSSPrimitiveValue primitiveValue = TypeHelper.cast(value, AbstractCSSPrimitiveValue.class);
        if (primitiveValue != null) {
            // The float is read in the value's own unit, so only its sign matters here: an
            // IntValue of -2 or a CssPercentageValue of -50 is negative and throws, while 0, 2 or
            // 120 pass. Other primitive kinds, such as lengths, are not checked by this condition.
            if ((TypeHelper.isInstanceOf(primitiveValue, IntValue.class) || TypeHelper.isInstanceOf(primitiveValue, CssPercentageValue.class)) && primitiveValue.getFloatValue(primitiveValue.getPrimitiveType()) < 0)
                throw CssParserUtils.createInvalidPropertyValueException(primitiveValue.getCSSText());
        }
        return value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineHeightProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // normal is the default and also the value that initial is turned into by createValue.
        return CSSKeywords.NORMAL;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineHeightProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
