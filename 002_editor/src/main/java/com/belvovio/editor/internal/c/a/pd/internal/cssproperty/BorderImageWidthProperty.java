/*
 * Manages border-image-width as a list of values rather than a single value. createValue parses
 * each unit in the lexical chain through the base length-or-identifier manager and collects the
 * results in a CSSValueList. computeValue expands any list that does not hold exactly four entries
 * with ShorthandProperty.expandToFour before handing it to the base computation. The static
 * identifier map, returned by getIdentifiers, is given only the "auto" keyword here. The default
 * is a one-item list holding the ONE keyword, and the property is not inherited and typed as a
 * length.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * 
 * CSS border-image-width property manager; values are kept as a list.
 * 
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderImageWidthProperty")
public @ApiType class BorderImageWidthProperty extends LengthOrIdentifierManager {
    /**
     * Static, so one map is shared by every instance; it is filled once by the static initializer
     * below.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderImageWidthProperty.values")
    private @ApiField @ApiStatic static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // "auto" is the only identifier added here, mapped to the shared AUTO keyword value.
        values.put("auto", CssKeywords.CSSKeywords.AUTO);
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageWidthProperty.IsInheritedProperty")
    public @ApiMethod @ApiMember @ApiOverride boolean isInheritedProperty() {
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageWidthProperty.PropertyName")
    public @ApiMethod @ApiMember @ApiOverride String getPropertyName() {
        return "border-image-width";
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageWidthProperty.PropertyType")
    public @ApiMethod @ApiMember @ApiOverride PropertyType getPropertyType() {
        return PropertyType.LENGTH;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageWidthProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public @ApiMethod @ApiMember CSSValue computeValue(Element elt, CssEngine
            eng, String pseudo, CSSStyleDeclaration style, CSSValue value, int idx) {
        // The cast expects the list form produced by createValue or getDefaultValue; a value of
        // another type would throw ClassCastException.
        CSSValueList lst = (CSSValueList) value;
        if (lst.getLength() != 4) {
            // A list of any length other than four, such as the one-item default, is wrapped in a
            // List2, passed to expandToFour, and rewrapped as a new CSSValueList that replaces
            // lst.
            List2<CSSValue> copy = new List2<>(lst);
            IGenericList<CSSValue> l = ShorthandProperty.expandToFour(CSSValue.class, copy);
            lst = new CSSValueList(l);
        }
        // The base computation receives the expanded list, with the remaining arguments passed
        // through unchanged.
        value = super.computeValue(elt, eng, pseudo, style, lst, idx);
        return value;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageWidthProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public @ApiMethod @ApiMember CSSValue createValue(CssLexicalUnit lu, CssEngine eng) {
        // Each unit is converted on its own by the base manager, so "1 auto 2px" yields three
        // entries in source order; a null lu yields an empty list.
        CSSValueList lst = new CSSValueList();
        for (; lu != null; lu = lu.getNextLexicalUnit()) {
            lst.add(super.createValue(lu, eng));
        }
        return lst;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageWidthProperty.GetDefaultValue()")
    public @ApiMethod @ApiMember CSSValue getDefaultValue() {
        // A new one-element list is built on each call; because its length is 1, computeValue
        // expands it before computing.
        return new CSSValueList(new CSSValue[]{CssKeywords.CSSKeywords.ONE});
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageWidthProperty.GetIdentifiers()")
    public @ApiMethod @ApiMember IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, so anything changed through it is seen by every
        // instance.
        return values;
    }
}
