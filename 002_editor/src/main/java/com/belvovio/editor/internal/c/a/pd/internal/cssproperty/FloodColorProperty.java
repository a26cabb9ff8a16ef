package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * Value manager for flood-color. Its computed default follows the engine's initial color rather
 * than a fixed keyword.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FloodColorProperty")
@ApiType
public class FloodColorProperty extends BaseProperty {
    @Override
    /**
     * Gets a flag specifying if this property value is inherited by default.
     *
     * @return true if the property is inherited, otherwise false.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FloodColorProperty.IsInheritedProperty")
    public boolean isInherited() {
        // flood-color is not inherited, unlike most font properties.
        return false;
    }

    @Override
    /**
     * Gets the CSS property name.
     *
     * @return The CSS property name.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FloodColorProperty.PropertyName")
    public String getPropertyName() {
        return "flood-color";
    }


    @Override
    /**
     * Gets the CSS property type.
     *
     * @return The CSS property type.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FloodColorProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FLOOD_COLOR;
    }

    @Override
    /**
     * Computes the CSS value with the specified engine.
     *
     * @param element        The element.
     * @param engine         The current CSS engine.
     * @param pseudoElement  The pseudo element (optional).
     * @param declaration    The style declaration.
     * @param value          The CSS value.
     * @param idx            The current index of the property.
     * @return The computed value of this property.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FloodColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration declaration, CSSValue value, int idx) {
        // A missing value, currentColor and initial all compute to the engine's initial color,
        // applied to this element. The BLACK from getDefaultValue is not used on this path.
        if ((value == null) || CSSValue.op_Equality(CssKeywords.CURRENT_COLOR, value) || CSSValue.op_Equality(CssKeywords.INITIAL, value)) {
            // Compute specific default value.
            return engine.getComputedValue(element, pseudoElement, engine.getPropertyId(PropertyType.COLOR));
        }

        // Every other value takes the inherited base computation unchanged.
        return super.computeValue(element, engine, pseudoElement, declaration, value, idx);
    }

    @Override
    /**
     * Gets the default value of this CSS property.
     *
     * @return The default value.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FloodColorProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returned only to callers that ask for the default directly. computeValue uses the
        // engine's initial color instead.
        return CssKeywords.BLACK;
    }
}
