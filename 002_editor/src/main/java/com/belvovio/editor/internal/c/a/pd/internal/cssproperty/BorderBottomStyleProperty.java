/*
 * Handles border-bottom-style as a keyword-only value. The ten accepted keywords live in one
 * static map, filled by the static initializer and returned by getIdentifiers, so every instance
 * shares the same table. computeValue turns a parent equal to INITIAL into NONE and otherwise
 * defers to IdentifierManager. The default value is also NONE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.html.dom.Element;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderBottomStyleProperty")
@ApiType
public class BorderBottomStyleProperty extends IdentifierManager {
    /**
     * The map is shared by all instances. The static block at the end of the class fills it during
     * class initialization, which the language completes before any instance exists to return it.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderBottomStyleProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomStyleProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomStyleProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "border-bottom-style";
    }

    /**
     * IDENTIFIER is the type the width property in this package passes to engine.getPropertyId
     * when it looks up the style value it depends on.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomStyleProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.IDENTIFIER;
    }

    /**
     * The constructor does no work, because this class keeps all its state in the static map.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomStyleProperty.#ctor()")
    public BorderBottomStyleProperty() {

    }

    /**
     * Only a parent equal to INITIAL is special-cased, yielding NONE. Any other parent goes to the
     * superclass computation with every argument passed through unchanged.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomStyleProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @Override
    public CSSValue computeValue(Element element, CssEngine engine, String pseudo, CSSStyleDeclaration style, CSSValue parent, int quirksModeOffset) {
        if (CSSValue.op_Equality(parent, CSSKeywords.INITIAL)) {
            return CSSKeywords.NONE;
        }

        return super.computeValue(element, engine, pseudo, style, parent, quirksModeOffset);
    }

    /**
     * NONE matches both the substitute for INITIAL in computeValue and the first keyword placed in
     * the map.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomStyleProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        return CSSKeywords.NONE;
    }

    /**
     * Returns the shared static map itself rather than a copy, so a caller that changes it changes
     * the keyword table for every instance.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomStyleProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }

    static {
        // Each keyword maps to its CSSKeywords constant. An identifier missing here is not found
        // in this property's map.
        values.put("none", CSSKeywords.NONE);
        values.put("hidden", CSSKeywords.HIDDEN);
        values.put("dotted", CSSKeywords.DOTTED);
        values.put("dashed", CSSKeywords.DASHED);
        values.put("solid", CSSKeywords.SOLID);
        values.put("double", CSSKeywords.DOUBLE);
        values.put("groove", CSSKeywords.GROOVE);
        values.put("ridge", CSSKeywords.RIDGE);
        values.put("inset", CSSKeywords.INSET);
        values.put("outset", CSSKeywords.OUTSET);
    }
}
