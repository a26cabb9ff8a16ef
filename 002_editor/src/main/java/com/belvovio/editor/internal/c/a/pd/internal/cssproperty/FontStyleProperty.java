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
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * Value manager for font-style. It accepts only the keywords normal, italic and oblique.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontStyleProperty")
@ApiType
public class FontStyleProperty extends IdentifierManager {

    /**
     * Shared by every instance and filled once at class load. The font shorthand classifies style
     * keywords through getIdentifiers of the FONT_STYLE manager, so entries added here change that
     * parsing too.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontStyleProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    static {
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

        identifiers.put("normal", CssKeywords.NORMAL);
        identifiers.put("italic", CssKeywords.ITALIC);
        identifiers.put("oblique", CssKeywords.OBLIQUE);
    }

    @Override
    /**
     * Gets a flag specifying if this property value is inherited by default.
     *
     * @return true if the property is inherited, otherwise false.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontStyleProperty.IsInheritedProperty")
    public boolean isInherited() {
        // font-style is inherited by default.
        return true;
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontStyleProperty.PropertyName")
    public String getPropertyName() {
        return "font-style";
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontStyleProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FONT_STYLE;
    }

    @Override
    /**
     * Creates the CSS value with the specified engine.
     *
     * @param value          The lexical value to convert.
     * @param engine         The current CSS engine.
     * @return The corresponding CSS value.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontStyleProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit value, CssEngine engine) {
        // The keyword "initial" is resolved here to the default, so callers never receive INITIAL
        // from this manager.
        CSSValue result = super.createValue(value, engine);
        if (CSSValue.op_Equality(result, CssKeywords.INITIAL)) {
            return getDefaultValue();
        }

        return result;
    }

    @Override
    /**
     * Gets the default value of this CSS property.
     *
     * @return The default value.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontStyleProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // This must stay the same value as the "normal" identifier, because "initial" is mapped to
        // it.
        return CssKeywords.NORMAL;
    }

    @Override
    /**
     * Gets the map of identifiers supported.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontStyleProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }
}
