/*
 * Expands the border-style shorthand into the four per-side style longhands. setValues flattens
 * the value and pads a list of one to three units up to four by repeating earlier entries. It
 * rejects more than four units, then passes entries 0 to 3 to the handler as the top, right,
 * bottom and left styles, all with the same important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderStyleProperty")
@ApiType
public class BorderStyleProperty extends ShorthandProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderStyleProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderStyleProperty.PropertyName")
    public String getPropertyName() {
        return "border-style";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderStyleProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.STYLE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderStyleProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit val, boolean important) {
        IGenericList units = LexicalUnits.toList(val);
        // Fill the missing sides: top, right, bottom, left
        switch (units.size()) {
            case 1:
                units.addItem(units.get_Item(0));
                units.addItem(units.get_Item(0));
                units.addItem(units.get_Item(0));
                break;
            case 2:
                units.addItem(units.get_Item(0));
                units.addItem(units.get_Item(1));
                break;
            case 3:
                units.addItem(units.get_Item(1));
                break;
        }
        // Padding stops at four, so only a list that arrived with five or more units can fail this
        // test. The error names the fifth unit.
        if (units.size() > 4) {
            throw createUnexpectedLexicalUnitException((CssLexicalUnit) units.get_Item(4));
        }
        // The padding above changes the units list in place, and the four setProperty calls read
        // it in side order.
        handler.setProperty("border-top-style", (CssLexicalUnit) units.get_Item(0), important);
        handler.setProperty("border-right-style", (CssLexicalUnit) units.get_Item(1), important);
        handler.setProperty("border-bottom-style", (CssLexicalUnit) units.get_Item(2), important);
        handler.setProperty("border-left-style", (CssLexicalUnit) units.get_Item(3), important);
    }
}
