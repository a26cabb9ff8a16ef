package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * "border-spacing" holds one or two lengths and is inherited. It is stored as a CSSValueList, and
 * a single value stands for both spacings.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderSpacingProperty")
@ApiType
public class BorderSpacingProperty extends LengthManager {

    /**
     * Gets a value indicating whether this instance is inherited.
     *
     * @return True that this instance is inherited property; otherwise, false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderSpacingProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    /**
     * Gets the name of the property.
     *
     * @return The name of the property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderSpacingProperty.PropertyName")
    public String getPropertyName() {
        return "border-spacing";
    }

    /**
     * Gets a type of CSS property.
     *
     * @return A type of the CSS property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderSpacingProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LIST;
    }

    /**
     * Computes value in properties context.
     *
     * @param element       Instance of the {@link Element}.
     * @param engine        Instance of the {@link CssEngine}.
     * @param pseudo        Name of pseudoelement, if any.
     * @param contextStyle  Instance of the {@link CSSStyleDeclaration}, which in context of which we call te method.
     * @param value         Instance of the {@link CSSValue} which holds the value of the property.
     * @param fontSizeIndex Index of the font size.
     * @return Instance of the {@link CSSValue}. New value of the property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderSpacingProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudo, CSSStyleDeclaration contextStyle, CSSValue value, int fontSizeIndex) {
        // The value must be a CSSValueList, as built by createValue or getDefaultValue; anything
        // else throws ClassCastException. The list is changed in place. [2px] becomes [2px, 2px],
        // and the same item object is added twice. The result does not pass through
        // LengthManager.computeValue.
        CSSValueList list = (CSSValueList) value;
        if (list.getLength() == 1) {
            list.add(list.get_Item(0));
        }

        return list;
    }

    /**
     * Creates property value from lexical representation.
     *
     * @param value  Instance of the {@link CssLexicalUnit}. Contains lexical representation of the property.
     * @param engine Instance of the {@link CssEngine}.
     * @return Instance of the {@link CSSValue}.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderSpacingProperty.CreateValue(Parser.ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit value, CssEngine engine) {
        List<CSSValue> values = new List<>();

        // The first unit is read before any null check, so value must not be null on entry.
        do {
            CSSValue borderValue = super.createValue(value, engine);
            AbstractCSSPrimitiveValue primitiveVal = TypeHelper.as(borderValue, AbstractCSSPrimitiveValue.class);

            // Only IntValue and percentage values are checked for a negative sign. Other value
            // kinds pass unchecked.
            if (primitiveVal != null && (TypeHelper.is(primitiveVal, IntValue.class)
                    || TypeHelper.is(primitiveVal, CssPercentageValue.class)) &&
                    primitiveVal.getFloatValue(primitiveVal.getPrimitiveType()) < 0) {
                throw CssParserUtils.createInvalidPropertyValueException(primitiveVal.getCSSText());
            }
            values.addItem(borderValue);
        } while ((value = value.getNextLexicalUnit()) != null);

        // One value is duplicated before the count check, so a single input always yields two
        // entries. Three or more inputs throw, and the message uses the third value. For example,
        // "1px 2px 3px" reports "3px".
        if (values.size() == 1) {
            values.addItem(values.get_Item(0));
        }

        if (values.size() > 2) {
            throw createInvalidValueException(values.get_Item(2).toString());
        }

        return new CSSValueList(values);
    }

    /**
     * Gets the default value of the property.
     *
     * @return Instance of the {@link CSSValue}.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderSpacingProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is a one-item list. computeValue expands it to two zeros.
        CSSValueList cssValueList = new CSSValueList();
        cssValueList.add(CSSKeywords.ZERO);

        return cssValueList;
    }
}
