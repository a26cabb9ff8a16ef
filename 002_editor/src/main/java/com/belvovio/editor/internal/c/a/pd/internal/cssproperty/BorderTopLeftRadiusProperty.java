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
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;

/**
 * <p>Represents a "border-top-left-radius" CSS property.</p>
 * <p>"border-top-left-radius" property can have one or two values.</p>
 * <p>If property contains one value, the property has the same x and y dimensions; otherwise, the property have different
 * x and y dimensions.</p>
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderTopLeftRadiusProperty")
@ApiType
public class BorderTopLeftRadiusProperty extends LengthManager {

    /**
     * Gets a value indicating whether this instance is inherited.
     *
     * @return True that this instance is inherited property; otherwise, false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopLeftRadiusProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopLeftRadiusProperty.PropertyName")
    public String getPropertyName() {
        return "border-top-left-radius";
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopLeftRadiusProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LENGTH;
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopLeftRadiusProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudo, CSSStyleDeclaration contextStyle, CSSValue value, int fontSizeIndex) {
        // The value must be a CSSValueList; anything else throws ClassCastException. A single
        // radius is repeated so the x and y radii match. [4px] becomes [4px, 4px], and the same
        // item is added twice. The list is changed in place, then the whole list is passed to
        // LengthManager.computeValue.
        CSSValueList list = (CSSValueList) value;
        if (list.getLength() == 1) {
            list.add(list.get_Item(0));
        }

        return super.computeValue(element, engine, pseudo, contextStyle, list, fontSizeIndex);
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopLeftRadiusProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit value, CssEngine engine) {
        CSSValueList values = new CSSValueList();

        // A null value skips the loop and returns an empty list without error, unlike
        // border-spacing.
        for (; value != null; value = value.getNextLexicalUnit()) {
            values.add(super.createValue(value, engine));
        }

        // More than two radii are rejected, and the message carries the text of the whole list.
        // Negative values are not checked here. A single value is not doubled at this stage; that
        // waits until computeValue.
        if (values.getLength() > 2) {
            throw CssParserUtils.createInvalidPropertyValueException(values.getCSSText());
        }

        return values;
    }

    /**
     * Gets the default value of the property.
     *
     * @return Instance of the {@link CSSValue}.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopLeftRadiusProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is a one-item list holding ZERO. computeValue turns it into two zero radii.
        return new CSSValueList(new CSSValue[]{CSSKeywords.ZERO});
    }
}
