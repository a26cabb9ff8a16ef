/*
 * Turns parsed CSS tokens for the font-variant-alternates property into value objects, and reports
 * the property as inherited with the normal keyword as its default. createValue handles the
 * stylistic and styleset function forms itself, wrapping the first parameter's string as an
 * identifier inside a FunctionValue. Every other token goes to the inherited
 * IdentifierManager.createValue. getIdentifiers exposes a static keyword table that is filled once
 * in the static initializer and shared by all instances.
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
import com.belvovio.editor.internal.c.a.pd.internal.css.values.FunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@ApiType
@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.FontVariantAlternatesProperty")
public class FontVariantAlternatesProperty extends IdentifierManager {
    /**
     * Keyword table that maps the eight accepted identifier spellings to shared CSSValue
     * constants. It is filled in the static block at the end of the class and is shared by every
     * instance.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.FontVariantAlternatesProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);
    /**
     * Function names that createValue handles itself. The switch acts only on indexOf results 0
     * and 1, which are stylistic and styleset in this constructor order; any other result falls
     * through to the superclass.
     */
    private static final StringSwitchMap aliasPair = new StringSwitchMap("stylistic", "styleset");

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.FontVariantAlternatesProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.FontVariantAlternatesProperty.PropertyName")
    public String getPropertyName() {
        return "font-variant-alternates";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.FontVariantAlternatesProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FONT_VARIANT_ALTERNATES;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.FontVariantAlternatesProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine cssEngine) {
        // stylistic() and styleset() take an identifier argument
        if (lexicalUnit.getLexicalUnitType() == 41) {
            String functionName = lexicalUnit.getFunctionName();
            switch (aliasPair.indexOf(functionName)) {
                case 0:
                    // Only the first parameter unit is read, and its string becomes an identifier,
                    // e.g. stylistic(fancy) yields a FunctionValue named stylistic that wraps the
                    // ident fancy. A call with no parameter, as in stylistic(), throws an
                    // exception that names the function.
                    CssLexicalUnit param = lexicalUnit.getParameters();
                    if (param == null) {
                        throw createInvalidFunctionException(functionName);
                    } else {
                        return new FunctionValue(functionName, StringValue.createIdent(param.getStringValue()));
                    }
                // Same handling as the stylistic branch; the two branches differ only in which
                // name matched.
                case 1:
                    param = lexicalUnit.getParameters();
                    if (param == null) {
                        throw createInvalidFunctionException(functionName);
                    } else {
                        return new FunctionValue(functionName, StringValue.createIdent(param.getStringValue()));
                    }
            }
        }
        // Units of type 41 with any other function name, and units of all other types, such as a
        // bare swash keyword, are handled by IdentifierManager.
        return super.createValue(lexicalUnit, cssEngine);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.FontVariantAlternatesProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same NORMAL instance that is stored under "normal" in the keyword
        // table.
        return CssKeywords.CSSKeywords.NORMAL;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.FontVariantAlternatesProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, so any write through this reference changes the table for
        // all instances.
        return identifiers;
    }

    static {
        // Keys are the exact spellings given here. The stylistic and styleset entries cover
        // bare-keyword use, which is separate from the function forms handled in createValue.
        identifiers.put("normal", CssKeywords.CSSKeywords.NORMAL);
        identifiers.put("stylistic", CssKeywords.CSSKeywords.STYLISTIC);
        identifiers.put("historical-forms", CssKeywords.CSSKeywords.HISTORICAL_FORMS);
        identifiers.put("styleset", CssKeywords.CSSKeywords.STYLESET);
        identifiers.put("character-variant", CssKeywords.CSSKeywords.CHARACTER_VARIANT);
        identifiers.put("swash", CssKeywords.CSSKeywords.SWASH);
        identifiers.put("ornaments", CssKeywords.CSSKeywords.ORNAMENTS);
        identifiers.put("annotation", CssKeywords.CSSKeywords.ANNOTATION);
    }
}
