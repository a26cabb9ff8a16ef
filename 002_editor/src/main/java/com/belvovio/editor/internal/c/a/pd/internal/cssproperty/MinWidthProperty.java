/*
 * Parses and computes the 'min-width' property. Parsing matches max-width: the unitless-length
 * conversion runs first, then the inherited length-or-identifier parser, and negative integer or
 * percentage values are rejected. Computing adds a special case for "auto". The engine's computed
 * display is read for the parent element, or for the element itself when a pseudo-element is being
 * styled. "auto" is kept only for two display keywords and is otherwise replaced by a zero value;
 * every other value goes to the superclass. Computing min-width can therefore trigger a display
 * lookup on another element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * The 'min-width' CSS property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MinWidthProperty")
@ApiType
public class MinWidthProperty extends LengthOrIdentifierManager
{
    /**
     * Keyword table shared by all instances. It is final and filled once by the static block;
     * getIdentifiers exposes it to the base parser.
     */
    @ApiField @FieldMarker @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MinWidthProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);

    static
    {
        // "auto" is both a table entry and the default, and it is the only value computeValue
        // treats specially.
        values.put("auto", CssKeywords.CSSKeywords.AUTO);
        values.put("min-content", CssKeywords.CSSKeywords.MIN_CONTENT);
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MinWidthProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        return false;
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MinWidthProperty.PropertyName")
    public String getPropertyName()
    {
        return "min-width";
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MinWidthProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        return PropertyType.MIN_WIDTH;
    }

    @Override
    @ApiMethod @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MinWidthProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element elt, CssEngine engine, final String pseudo, CSSStyleDeclaration decl, CSSValue value, int idx)
    {
        // 'auto' is kept only when the parent's display matches one of the two keywords; otherwise it becomes zero.
        if (CSSValue.op_Equality(value, CssKeywords.CSSKeywords.AUTO))
        {
            // When pseudo is non-null the display is read from elt itself; otherwise it is read
            // from its parent element.
            Element p_elt = (pseudo == null) ? elt.getParentElement() : elt;

            // With no element to ask, the display test is skipped and the zero replacement below
            // is returned.
            if (p_elt != null)
            {
                // The display property id comes from the engine, and the null pseudo argument asks
                // for the plain element's display.
                CSSValue dv = engine.getComputedValue(p_elt, null, engine.getPropertyId(PropertyType.DISPLAY));

                // For example, a parent display of max-content keeps "auto", while a display of
                // block falls through to the replacement.
                if (CSSValue.op_Equality(dv, CssKeywords.CSSKeywords.MAX_CONTENT) ||
                        CSSValue.op_Equality(dv, CssKeywords.CSSKeywords.FIT_CONTENT))
                {
                    return value;
                }
            }

            // A zero value built from 0f replaces "auto" whenever the display test fails or cannot
            // run.
            return new CssPercentageValue(0f, 5);
        }

        // Every value other than "auto", including "min-content", is computed by the superclass
        // unchanged.
        return super.computeValue(elt, engine, pseudo, decl, value, idx);
    }

    /**
     * Creates a property value based on the supplied CSS primitive value.
     * @param lunit The lexical unit.
     * @param engine The Engine object.
     */
    @Override
    @ApiMethod @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MinWidthProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine)
    {
        CSSValue value;

        // A null result means the unitless-length conversion did not apply, so the superclass
        // parses a regular length or a keyword from the table.
        if ((value = createUnitlessLength(lunit, engine)) == null)
            value = super.createValue(lunit, engine);

        // tryCast yields null for values that are not AbstractCSSPrimitiveValue, which skips the
        // negative check.
        AbstractCSSPrimitiveValue primitive = TypeHelper.tryCast(value, AbstractCSSPrimitiveValue.class);
        // For example, a parsed integer of -1 throws an invalid-value exception carrying its CSS
        // text, while 0 is accepted because the test is strictly below zero.
        if ((primitive != null) && (TypeHelper.isInstance(primitive, IntValue.class)
                || TypeHelper.isInstance(primitive, CssPercentageValue.class))
                && primitive.getFloatValue(primitive.getPrimitiveType()) < 0)
            throw CssParserUtils.createInvalidPropertyValueException(primitive.getCSSText());

        return value;
    }

    @Override
    @ApiMethod @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MinWidthProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // The default is the same "auto" keyword that computeValue resolves against the display
        // value.
        return CssKeywords.CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MinWidthProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        return values;
    }
}
