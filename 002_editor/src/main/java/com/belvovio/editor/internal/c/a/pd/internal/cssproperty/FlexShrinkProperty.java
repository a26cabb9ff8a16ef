package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;

/**
 * Unitless-number property built on LengthManager. It narrows the accepted input to plain integers
 * and reals, and it is not inherited.
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.FlexShrinkProperty")
@ApiType
public class FlexShrinkProperty extends LengthManager {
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

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FlexShrinkProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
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

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FlexShrinkProperty.PropertyName")
    public String getPropertyName() {
        return "flex-shrink";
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

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FlexShrinkProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Reported as NUMBER, not as a length, even though parsing is inherited from
        // LengthManager.
        return PropertyType.NUMBER;
    }

    // endregion Public Properties

    // region Public Methods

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

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FlexShrinkProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalValue, CssEngine engine) {
        switch (lexicalValue.getLexicalUnitType()) {
            // integer and real numbers only
            case 13:
            case 14:
                // LengthManager only builds the value for the two numeric types. Lengths,
                // percentages and keywords never reach it from here.
                return super.createValue(lexicalValue, engine);
            default:
                // The exception carries the lexical unit type, not the source text. For example,
                // "2px" fails here as a length unit.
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

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FlexShrinkProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Shared keyword constant. It is returned as-is, not built through createValue.
        return CSSKeywords.ONE;
    }

    // endregion Public Methods
}
