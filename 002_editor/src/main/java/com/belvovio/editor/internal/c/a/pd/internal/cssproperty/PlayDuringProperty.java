/*
 * Defines the play-during property, which is not inherited and whose parsed form from createValue
 * is a value list. createValue passes each unit of the lexical chain through the inherited
 * conversion and collects the results in chain order. The static keyword table holds the
 * identifiers for that conversion and is returned by getIdentifiers. getDefaultValue returns a
 * one-item list holding AUTO, so the default has the same list shape as a parsed value.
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
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.PlayDuringProperty")
@ApiType
public class PlayDuringProperty extends UriOrIdentifierManager
{
    /**
     * Because the field is static, every instance shares this table, and getIdentifiers returns
     * this same map. A change made through the returned map is therefore seen by every play-during
     * lookup.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.PlayDuringProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // Four keywords are registered; AUTO is both one of them and the only item of the default
        // list.
        values.put("mix", CSSKeywords.MIX);
        values.put("repeat", CSSKeywords.REPEAT);
        values.put("auto", CSSKeywords.AUTO);
        values.put("none", CSSKeywords.NONE);
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PlayDuringProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInheritedProperty() {
        // Returning false marks play-during as not inherited, unlike pointer-events and quotes in
        // this package, which return true.
        return false;
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PlayDuringProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "play-during";
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PlayDuringProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.PLAY_DURING;
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PlayDuringProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @ApiMethod
    @ApiMember
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // The do-while runs its body before it tests, so the first unit is always converted and
        // must be non-null. Otherwise the call to getNextLexicalUnit fails on it.
        List2 list = new List2();

        // Each unit of the chain becomes one item of the value list
        do {
            // Conversion of each single unit, and any rejection, is left to the superclass. For
            // example, a chain of two units gives a two-item list in chain order.
            list.addItem(super.createValue(lexicalUnit, engine));
            lexicalUnit = lexicalUnit.getNextLexicalUnit();
        } while(lexicalUnit != null);

        // Nothing here checks the number of units or how they combine, so every chain the
        // superclass accepts unit by unit is returned whole.
        return new CSSValueList(list);
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PlayDuringProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // A new list is built on each call, so callers never share one default list instance.
        return new CSSValueList(new CSSValue[]{CSSKeywords.AUTO});
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PlayDuringProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static table itself rather than a copy.
        return values;
    }
}
