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
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;

/**
 * Inherited opacity property that accepts integers, reals and percentages. It stores them as
 * fractions and clamps computed values to the range 0 to 1.
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.FillOpacityProperty")
@ApiType
public class FillOpacityProperty extends LengthManager {
    // region Public Properties

    /**
     * Gets a value indicating whether this
     * <see cref="T:Aspose.Html.Dom.Css.Engine.Property.IProperty" /> is inherited from parent to children.
     *
     * @value
     * <c>true</c> if this <see cref="T:Aspose.Html.Dom.Css.Engine.Property.IProperty" /> is inherited;
     * otherwise,
     * <c>false</c>.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FillOpacityProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Unlike the flex properties, this value passes from parent to children.
        return true;
    }

    /**
     * Gets a name of property.
     *
     * @value The name of property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FillOpacityProperty.PropertyName")
    public String getPropertyName() {
        return "fill-opacity";
    }

    /**
     * Gets a type of the property. Property types might be simple (color, length, etc)
     * or complex (border, generic, etc)
     *
     * @value The type of the property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FillOpacityProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.OPACITY;
    }

    // endregion Public Properties

    // region Public Methods

    /**
     * Usually properties compute to actual values. Some properties are computed
     * based on intial value, some properties require parent node to compute. That
     * method provides a way to compute corellative property values.
     *
     * @param element           A node holding the property.
     * @param engine            An instance of <see cref="T:Aspose.Html.Dom.Css.Engine.CSSEngine" />.
     * @param pseudoElement     The pseudo element to calculate the value for.
     * @param rootStyleDeclaration An instance of <see cref="T:Aspose.Html.Dom.Css.CSSStyleDeclaration" /> used to compute the value.
     * @param startingValue     A value to compute from.
     * @param computingProperty A computing property.
     * @return An instance of
     * <see cref="T:Aspose.Html.Dom.Css.ICSSValue" />
     * that contains the computed value.
     */
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FillOpacityProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement,
                                 CSSStyleDeclaration rootStyleDeclaration, CSSValue startingValue, int computingProperty) {

        // The cast requires the LengthManager result to be a CssPercentageValue; anything else
        // throws ClassCastException.
        CssPercentageValue percentageValue = (CssPercentageValue) super.computeValue(element, engine, pseudoElement, rootStyleDeclaration, startingValue, computingProperty);
        // The value is read in its own primitive type, so no unit conversion happens. Percentages
        // were already divided by 100 at creation.
        float value = percentageValue.getFloatValue(percentageValue.getPrimitiveType());

        // Clamping happens only at compute time; parsed values keep their original number. For
        // example, -0.5 becomes ZERO, 1.5 or 150% becomes ONE, and 0.3 is returned unchanged.
        // Out-of-range input yields the shared keyword constants, not the computed object.
        if (value < 0) {
            return CSSKeywords.ZERO;
        } else if (value > 1.0) {
            return CSSKeywords.ONE;
        } else {
            return percentageValue;
        }
    }

    /**
     * Creates a new CSSValue using lexical unit provided.
     *
     * @param lexicalValue A lexical unit that holds CSS value.
     * @param engine       Reference to an instance of <see cref="T:Aspose.Html.Dom.Css.Engine.CSSEngine" />.
     * @return The instance of
     * <see cref="T:Aspose.Html.Dom.Css.ICSSValue" />
     * holding the value provided.
     */
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FillOpacityProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalValue, CssEngine engine) {
        switch (lexicalValue.getLexicalUnitType()) {
            // integer
            case 13:
                // Integers are kept as written. For example, 2 stays 2 until compute time clamps
                // it to ONE.
                return new CssPercentageValue(lexicalValue.getIntegerValue(), 1);
            // real number
            case 14:
                return new CssPercentageValue(lexicalValue.getFloatValue(), 1);
            // percentage, scaled down to a fraction
            case 23:
                // For example, 40% is stored as 0.4. Dropping the division would make every
                // percentage above 1% clamp to ONE.
                return new CssPercentageValue(lexicalValue.getFloatValue() / 100.0F, 2);
            default:
                throw CssParserUtils.createInvalidLexicalUnitException(lexicalValue.getLexicalUnitType());
        }
    }

    /**
     * Every property has a default value. A default value might differ from a real initial value:
     * in case an initial value depends 	on another properties and those properties are unable to provide initial values,
     * the default value is applied to prevent failing.
     *
     * @return Default value.
     */
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FillOpacityProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Equals the upper clamp bound, so an unset value and an over-range value compute the same
        // way.
        return CSSKeywords.ONE;
    }

    // endregion Public Methods
}
