/*
 * Describes the CSS transition-timing-function property to the style engine: it is not inherited,
 * its name and type are fixed return values, and its keyword table holds only "ease". createValue
 * walks a chain of lexical units. It turns each identifier into a value through the inherited
 * IdentifierManager parsing and collects the values in a CSSValueList, so the result is a list
 * even for one keyword. getDefaultValue likewise wraps EASE in a one-element list, so default and
 * parsed values have the same shape.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TransitionTimingFunctionProperty")
@ApiType
public class TransitionTimingFunctionProperty extends IdentifierManager {

    /**
     * Keyword table shared by every instance; this final field is assigned once, by the static
     * block at the end of the class.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TransitionTimingFunctionProperty.Values")
    private static final IdentifierMap<CSSValue> values;

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionTimingFunctionProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionTimingFunctionProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "transition-timing-function";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionTimingFunctionProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.TRANSITION_TIMING_FUNCTION;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionTimingFunctionProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // Collects one value per identifier, in source order.
        List2<CSSValue> list = new List2<>();
        // Each pass consumes one identifier and, unless it is the last unit, the separator after
        // it; the loop is left only by returning or throwing. For "ease, ease" the first pass adds
        // EASE and skips the comma, and the second adds EASE again and returns a two-element list.
        while (true) {
            switch (lexicalUnit.getLexicalUnitType()) {
                // Any unit that is not an identifier where a keyword is expected is rejected,
                // including a second separator in a row.
                default:
                    throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());

                // identifier
                case 35:
                    // Only this single unit is handed to the IdentifierManager parsing; walking
                    // the chain stays in this method.
                    list.addItem(super.createValue(lexicalUnit, engine));
                    CssLexicalUnit nextLexicalUnit = lexicalUnit.getNextLexicalUnit();
                    if (nextLexicalUnit == null) {
                        // A chain that ends on an identifier is the only successful exit.
                        return new CSSValueList(true, list);
                    }
                    // identifiers must be separated by commas
                    if (0 != nextLexicalUnit.getLexicalUnitType()) {
                        throw createInvalidLexicalUnitException(nextLexicalUnit.getLexicalUnitType());
                    }
                    // Steps over the separator to reach the next identifier.
                    lexicalUnit = nextLexicalUnit.getNextLexicalUnit();
                    break;
            }
        }
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionTimingFunctionProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        return new CSSValueList(true, new CSSValue[]{CSSKeywords.EASE});
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionTimingFunctionProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }

    static {
        IdentifierMap<CSSValue> map = new IdentifierMap<CSSValue>(CSSValue.class);
        map.put("ease", CSSKeywords.EASE);
        values = map;
    }
}
