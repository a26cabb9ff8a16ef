/*
 * Expands the border shorthand into the four per-side border shorthands. setValues flattens the
 * lexical units into one list and calls setLonghandValues once per side, in the order top, right,
 * bottom, left. Each call gets the same list and importance flag, so every side receives identical
 * values. The property is not inherited and reports the shorthand type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * 
 * CSS border shorthand property; passes its values to all four border sides.
 * 
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderProperty")
public @ApiType class BorderProperty extends ShorthandProperty {
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderProperty.IsInheritedProperty")
    public @ApiMethod @ApiMember @ApiOverride boolean isInheritedProperty() {
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderProperty.PropertyName")
    public @ApiMethod @ApiMember @ApiOverride String getPropertyName() {
        return "border";
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderProperty.PropertyType")
    public @ApiMethod @ApiMember @ApiOverride PropertyType getPropertyType() {
        return PropertyType.SHORTHAND;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public @ApiMethod @ApiMember void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit lu, boolean
            imp) {
        // The one list is shared by the four calls, so "border: 1px solid red" is handed unchanged
        // to border-top, border-right, border-bottom and border-left. Unlike border-color, no
        // count check or padding happens here.
        IGenericList<CssLexicalUnit> values = LexicalUnits.toList(lu);
        // imp is forwarded on every call, so !important on border applies to each side's
        // shorthand.
        setLonghandValues(handler, "border-top", values, imp);
        setLonghandValues(handler, "border-right", values, imp);
        setLonghandValues(handler, "border-bottom", values, imp);
        setLonghandValues(handler, "border-left", values, imp);
    }
}
