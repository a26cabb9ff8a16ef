package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;

/**
 * Represents the CSS border-image-repeat property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderImageRepeatProperty")
@ApiType
public class BorderImageRepeatProperty extends IdentifierManager {
    /**
     * Values that are valid for this property type.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderImageRepeatProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Keys are stored lowercase because the border-image shorthand lowercases identifiers
        // before matching them here. The map is static and shared by every instance.
        keywords.put("stretch", CSSKeywords.STRETCH);
        keywords.put("repeat", CSSKeywords.REPEAT);
        keywords.put("round", CSSKeywords.ROUND);
        keywords.put("space", CSSKeywords.SPACE);
    }

    /**
     * Gets the flag value indicating whether the css property value is inherited from the parent element by default.
     *
     * @return Returns true.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageRepeatProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    /**
     * Gets the name of this property.
     *
     * @return Returns string value ("border-image-repeat").
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageRepeatProperty.PropertyName")
    public String getPropertyName() {
        return "border-image-repeat";
    }

    /**
     * Gets the type of a property value.
     *
     * @return Returns <b>PropertyType.BORDER_IMAGE_REPEAT</b>.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageRepeatProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.BORDER_IMAGE_REPEAT;

    }

    /**
     * Computes the value of the property. A list holding a single value gets that value
     * appended a second time before the value is computed by the base class.
     *
     * @param element        The DOM element the property applies to.
     * @param engine         The CSS engine context.
     * @param propertyName   The name of the property being computed.
     * @param style          The style declaration.
     * @param inheritedValue The value to compute; a {@link CSSValueList}.
     * @param treeDepth      The DOM tree depth of the current element.
     * @return The computed {@link CSSValue}.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageRepeatProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String propertyName, CSSStyleDeclaration style, CSSValue inheritedValue, int treeDepth) {

        // inheritedValue must be a CSSValueList, or the cast throws. A single value is doubled, so
        // "round" is computed as "round round". An empty list is passed on unchanged. The list
        // passed in is changed in place and holds two items afterwards.
        CSSValueList list = (CSSValueList) inheritedValue;
        if (list.getLength() == 1) {
            list.add(list.get_Item(0));
        }
        return super.computeValue(element, engine, propertyName, style, list, treeDepth);
    }

    /**
     * Create CSS value.
     *
     * @param unit   Lexical unit.
     * @param engine The css engine.
     * @return The list of values; more than two values are rejected.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageRepeatProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit unit, CssEngine engine) {
        // Each unit in the chain becomes one value. A null unit gives an empty list, which is
        // accepted.
        CSSValueList list = new CSSValueList();
        for (CssLexicalUnit cssLexicalUnit = unit; cssLexicalUnit != null; cssLexicalUnit = cssLexicalUnit.getNextLexicalUnit()) {
            list.add(super.createValue(cssLexicalUnit, engine));
        }
        // One or two values are kept. A third value makes the whole value invalid, and the error
        // message carries the text of all parsed values.
        if (list.getLength() <= 2) {
            return list;
        } else  {
            throw CssParserUtils.createInvalidPropertyValueException(list.getCSSText());
        }
    }

    /**
     * Gets the default value of the property.
     *
     * @return Returns a CSSValueList holding the 'stretch' keyword.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageRepeatProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A new list is built on every call, so the in-place doubling in computeValue does not
        // change later defaults.
        return new CSSValueList(new CSSValue[]{CSSKeywords.STRETCH});
    }

    /**
     * Gets the range of identifiers for the property values.
     *
     * @return Returns the identifiers that are valid for the property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageRepeatProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return keywords;
    }
}
