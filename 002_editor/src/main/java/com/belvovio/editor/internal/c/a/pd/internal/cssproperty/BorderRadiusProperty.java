/*
 * Expands the border-radius shorthand into the four corner longhands. setValues flattens the
 * parsed value into a list and splits it at the separator unit into a horizontal group and a
 * vertical group. It caps each group at four entries, widens each group through expandToFour, and
 * then gives every corner one horizontal unit, plus the matching vertical unit when a vertical
 * group exists. Corners are written as top-left, top-right, bottom-right and bottom-left, taking
 * group entries 0 to 3 in that order. The property reports itself as non-inherited with the RADIUS
 * type.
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
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderRadiusProperty")
public class BorderRadiusProperty extends ShorthandProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRadiusProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRadiusProperty.PropertyName")
    public String getPropertyName() {
        return "border-radius";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRadiusProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.RADIUS;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRadiusProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit val, boolean important) {
        // Units go into the horizontal group until a separator is seen. currentUnits names the
        // group that receives the next unit, so reassigning it is the only thing that changes
        // groups.
        IGenericList horizontalUnits = new List<>();
        IGenericList verticalUnits = new List<>();
        IGenericList rawUnits = LexicalUnits.toList(val);
        IGenericList currentUnits = horizontalUnits;
        Iterator it = rawUnits.iterator();
        try {
            while (it.hasNext()) {
                final CssLexicalUnit rawUnit = (CssLexicalUnit) it.next();
                // Unit type 4 separates the horizontal radii from the vertical ones
                if (rawUnit.getLexicalUnitType() == 4) {
                    // A second separator is rejected, so a value holds at most one horizontal
                    // group and one vertical group. This error is built from the unit type rather
                    // than from the unit itself.
                    if (currentUnits == verticalUnits) {
                        throw createUnexpectedLexicalUnitException(rawUnit.getLexicalUnitType());
                    }
                    currentUnits = verticalUnits;
                } else {
                    currentUnits.addItem(rawUnit);
                }
            }
        } finally {
            // This runs even when a second separator throws, so an iterator that implements
            // Disposable is released on both the normal path and the error path.
            if (TypeHelper.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        // Limits are checked before expansion, and the error points at the fifth unit, at index 4.
        // For example, "1px 2px 3px 4px 5px" fails on 5px.
        if (horizontalUnits.size() > 4) {
            throw createUnexpectedLexicalUnitException((CssLexicalUnit) horizontalUnits.get_Item(4));
        }
        if (verticalUnits.size() > 4) {
            throw createUnexpectedLexicalUnitException((CssLexicalUnit) verticalUnits.get_Item(4));
        }
        IGenericList horizontalUnits2 = expandToFour(CssLexicalUnit.class, horizontalUnits);
        // An empty vertical group is left empty, so a separator with nothing after it gives the
        // same result as no separator, and the test below then takes the single-value branch.
        if (verticalUnits.size() != 0) {
            verticalUnits = expandToFour(CssLexicalUnit.class, verticalUnits);
        }
        // Each corner receives its horizontal entry followed by the vertical entry at the same
        // index. For example, "10px 20px / 5px" collects horizontal [10px, 20px] and vertical
        // [5px] before both are expanded.
        if (verticalUnits.size() != 0) {
            setLonghandValues(handler, "border-top-left-radius", Arrays2.asList(new CssLexicalUnit[]{(CssLexicalUnit) horizontalUnits2.get_Item(0), (CssLexicalUnit) verticalUnits.get_Item(0)}), important);
            setLonghandValues(handler, "border-top-right-radius", Arrays2.asList(new CssLexicalUnit[]{(CssLexicalUnit) horizontalUnits2.get_Item(1), (CssLexicalUnit) verticalUnits.get_Item(1)}), important);
            setLonghandValues(handler, "border-bottom-right-radius", Arrays2.asList(new CssLexicalUnit[]{(CssLexicalUnit) horizontalUnits2.get_Item(2), (CssLexicalUnit) verticalUnits.get_Item(2)}), important);
            setLonghandValues(handler, "border-bottom-left-radius", Arrays2.asList(new CssLexicalUnit[]{(CssLexicalUnit) horizontalUnits2.get_Item(3), (CssLexicalUnit) verticalUnits.get_Item(3)}), important);
            return;
        }
        // Without vertical units, each corner gets a one-item list that holds only its horizontal
        // radius.
        setLonghandValues(handler, "border-top-left-radius", Arrays2.asList(new CssLexicalUnit[]{(CssLexicalUnit) horizontalUnits2.get_Item(0)}), important);
        setLonghandValues(handler, "border-top-right-radius", Arrays2.asList(new CssLexicalUnit[]{(CssLexicalUnit) horizontalUnits2.get_Item(1)}), important);
        setLonghandValues(handler, "border-bottom-right-radius", Arrays2.asList(new CssLexicalUnit[]{(CssLexicalUnit) horizontalUnits2.get_Item(2)}), important);
        setLonghandValues(handler, "border-bottom-left-radius", Arrays2.asList(new CssLexicalUnit[]{(CssLexicalUnit) horizontalUnits2.get_Item(3)}), important);
    }
}
