/*
 * Splits a border-color shorthand declaration into the four per-side color longhands. setValues
 * flattens the chain of lexical units into a list and rejects more than four entries. It then pads
 * a shorter list using the one-to-three value rule and hands each side its unit, together with the
 * same importance flag. The other overrides report the property as not inherited, named
 * "border-color" and typed as a color list.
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
 * CSS border-color property manager.
 * 
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderColorProperty")
public @ApiType class BorderColorProperty extends ShorthandProperty {
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderColorProperty.IsInheritedProperty")
    public @ApiMethod @ApiMember @ApiOverride boolean isInheritedProperty() {
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderColorProperty.PropertyName")
    public @ApiMethod @ApiMember @ApiOverride String getPropertyName() {
        return "border-color";
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderColorProperty.PropertyType")
    public @ApiMethod @ApiMember @ApiOverride PropertyType getPropertyType() {
        return PropertyType.COLOR_LIST;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderColorProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public @ApiMethod @ApiMember void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit lu, boolean
            imp) {
        // The switch below appends to this list in place, so after padding, indexes 0 to 3 can be
        // read for inputs of one to four units.
        IGenericList<CssLexicalUnit> values = LexicalUnits.toList(lu);
        if (values.size() > 4) {
            // The fifth unit's type is passed to createException, so the error refers to the first
            // value past the limit; for "red green blue black white" that is "white".
            throw createException(values.get_Item(4).getLexicalUnitType());
        }
        // Expand one to three values into top, right, bottom, left.
        switch (values.size()) {
            case 1:
                // A single value is copied to every side, so "red" becomes red red red red.
                values.addItem(values.get_Item(0));
                values.addItem(values.get_Item(0));
                values.addItem(values.get_Item(0));
                break;
            case 2:
                // Two values give top/bottom then right/left, so "red blue" becomes red blue red
                // blue.
                values.addItem(values.get_Item(0));
                values.addItem(values.get_Item(1));
                break;
            case 3:
                // With three values the left side copies the right, so "red blue green" becomes
                // red blue green blue.
                values.addItem(values.get_Item(1));
                break;
            // Four values are already in top, right, bottom, left order and are used as given.
            default:
                break;
        }
        // The indexes map to top, right, bottom and left in that order, and imp is forwarded
        // unchanged, so !important on the shorthand carries over to each side.
        handler.setProperty("border-top-color", values.get_Item(0), imp);
        handler.setProperty("border-right-color", values.get_Item(1), imp);
        handler.setProperty("border-bottom-color", values.get_Item(2), imp);
        handler.setProperty("border-left-color", values.get_Item(3), imp);
    }
}
