/*
 * Parses transition-property into a value list of property names. createValue walks the parser's
 * chain, alternating an identifier with a type-0 separator unit. It maps none and all to keywords
 * and any other name to an identifier value, and none is accepted only on its own. The property is
 * not inherited and defaults to a list holding all.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 Implements CSSValue Manager for the \"transition-property\" CSS Property in our engine.
*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TransitionPropertyProperty")
@ApiType
public class TransitionProperty extends BaseValueManager {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionPropertyProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionPropertyProperty.PropertyName")
    public String getPropertyName() {
        return "transition-property";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionPropertyProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TRANSITION_PROPERTY;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionPropertyProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lu, CssEngine eng) {
        // Collects the names in the order written; duplicates are kept.
        List2<com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue> values = new List2<com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue>();

        while (true) {
            // Each pass of the loop must start on an identifier; any other unit type throws.
            switch (lu.getLexicalUnitType()) {
                // identifier
                case 35:
                    // Only the comparison uses the lower-cased text, so NONE or All are still
                    // recognised. Other names keep their original spelling in the identifier
                    // value.
                    String l = Strings.toLowerCase(lu.getStringValue());
                    if ("none".equals(l))	{
                        // "none" must be the only value in the list
                        if (values.size() != 0) {
                            // Example: for width followed by none, width is already collected, so
                            // the error names none.
                            throw createException(lu.getStringValue());
                        }

                        if (lu.getNextLexicalUnit() != null) {
                            // For none followed by anything, the error names the string of the
                            // unit that follows.
                            throw createException(lu.getNextLexicalUnit().getStringValue());
                        }

                        values.addItem(CssKeywords.CSSKeywords.NONE);
                        return new CSSValueList(true, values);
                    } else if ("all".equals(l)) {
                        values.addItem(com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.ALL);
                    } else {
                        values.addItem(com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue.createIdent(lu.getStringValue()));
                    }

                    // the next unit has to be a separator followed by another identifier
                    CssLexicalUnit next = lu.getNextLexicalUnit();
                    if (next == null) {
                        // A chain that ends on an identifier is the normal exit; for example,
                        // opacity then all yields [opacity, all].
                        return new CSSValueList(true, values);
                    }

                    if (0 != next.getLexicalUnitType()) {
                        // Two identifiers in a row with no separator between them are rejected
                        // here.
                        throw createInvalidLexicalUnitException(next.getLexicalUnitType());
                    }

                    // Skips the separator, so the next pass lands on the following identifier.
                    lu = next.getNextLexicalUnit();
                    break;

                default:
                    throw createInvalidLexicalUnitException(lu.getLexicalUnitType());
            }
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionPropertyProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A fresh list holding all is built on each call, so callers never share one default
        // instance.
        return new CSSValueList(true, new CSSValue[]{com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.ALL});
    }
}
