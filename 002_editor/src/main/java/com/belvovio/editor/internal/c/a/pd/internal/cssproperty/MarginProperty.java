/*
 * Defines the margin shorthand, which holds no value of its own but splits one declaration into
 * the four margin longhands. setValues flattens the lexical unit chain into a list, pads it to
 * exactly four entries by CSS repetition rules and rejects anything longer. It then passes each
 * entry to the property handler under its longhand name, with the same importance flag for all
 * four.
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
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MarginProperty")
@ApiType
public class MarginProperty extends ShorthandProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginProperty.PropertyName")
    public String getPropertyName() {
        return "margin";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.MARGIN;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues( CssEngine cssEngine,  PropertyHandler propertyHandler,  CssLexicalUnit lexicalUnit,  boolean important) {
        IGenericList<CssLexicalUnit> value = LexicalUnits.toList(lexicalUnit);

        // Expand one to three values to top, right, bottom and left
        switch (value.size()) {
            case 1:
                value.addItem(value.get_Item(0));
                value.addItem(value.get_Item(0));
                value.addItem(value.get_Item(0));
                break;

            case 2:
                value.addItem(value.get_Item(0));
                value.addItem(value.get_Item(1));
                break;

            case 3:
                value.addItem(value.get_Item(1));
                break;

            default:
                break;
        }

        // Checked after padding, so only an input of five or more units fails here. The exception
        // names the fifth unit, and it is thrown before any longhand is passed on, so no margin
        // side is set partially.
        if (value.size() > 4) {
            throw createUnexpectedLexicalUnitException(value.get_Item(4));
        }

        // Order is top, right, bottom, left, matching the positions that the padding above fills.
        propertyHandler.processProperty("margin-top", value.get_Item(0), important);
        propertyHandler.processProperty("margin-right", value.get_Item(1), important);
        propertyHandler.processProperty("margin-bottom", value.get_Item(2), important);
        propertyHandler.processProperty("margin-left", value.get_Item(3), important);
    }
}
