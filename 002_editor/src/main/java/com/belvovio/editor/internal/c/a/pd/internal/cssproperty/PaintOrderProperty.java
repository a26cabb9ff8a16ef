/*
 * Describes the paint-order CSS property, which unlike the single-keyword properties is built as a
 * list. createValue walks a chain of lexical units and asks the IdentifierManager base to turn
 * each unit into a keyword through the shared four-entry table, collecting the results in order
 * into a CSSValueList. The default is also a list, holding the single entry NORMAL. The property
 * is marked inherited.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiFinal;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PaintOrderProperty")
@ApiType
public class PaintOrderProperty extends IdentifierManager {

    /**
     * This field is final, so the reference cannot be replaced, but entries can still be added to
     * the shared map.
     */
    @ApiField
    @ApiFinal
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.PaintOrderProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // The four identifiers a unit may resolve to. Every unit in a declaration is looked up
        // here separately.
        values.add("normal", CSSKeywords.NORMAL);
        values.add("fill", CSSKeywords.FILL);
        values.add("stroke", CSSKeywords.STROKE);
        values.add("markers", CSSKeywords.MARKERS);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaintOrderProperty.IsInheritedProperty")
    public boolean isInherited() {
        // True means an element without its own paint-order declaration takes its parent's value.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaintOrderProperty.PropertyName")
    public String getPropertyName() {
        return "paint-order";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaintOrderProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.PAINT_ORDER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaintOrderProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit value, CssEngine contextStyle) {

        // A new list is built on every call, so values produced by separate declarations never
        // share a list.
        CSSValueList list = new CSSValueList();

        // Each unit of the chain becomes one identifier in the list
        do {
            // The base resolves this single unit using getIdentifiers. Its handling of an unknown
            // identifier applies unit by unit, and whatever it returns is added to the list.
            CSSValue val = super.createValue(value, contextStyle);
            list.add(val);
            // Moves along the chain. For "fill markers", the first pass adds FILL, the second adds
            // MARKERS, and the next unit is null, which ends the loop with a list of two entries.
            value = value.getNextLexicalUnit();
        } while (value != null);

        return list;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaintOrderProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Wraps NORMAL in a list so the default has the same shape as a parsed value. A new list
        // is returned on each call.
        CSSValueList list = new CSSValueList();
        list.add(CSSKeywords.NORMAL);
        return list;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaintOrderProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, not a copy.
        return values;
    }
}
