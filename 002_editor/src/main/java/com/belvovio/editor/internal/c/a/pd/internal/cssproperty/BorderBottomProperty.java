/*
 * Expands the border-bottom shorthand into its color, style and width longhands. Each lexical unit
 * is sorted by its lexical unit type into one, several or none of three candidate lists. For one
 * type, the sorting uses the identifier tables of the longhand value managers held by the engine.
 * Any list left empty gets the initial value, and the three lists then go to setLonghandValues in
 * the order color, style, width, with the same importance flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderBottomProperty")
public class BorderBottomProperty extends ShorthandProperty {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomProperty.PropertyName")
    public String getPropertyName() {
        return "border-bottom";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.BORDER_BOTTOM;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean important) {
        // The managers are looked up on the engine by property type and cast to specific manager
        // kinds; a manager of another type makes these casts throw before any unit is read.
        IdentifierMap colorIdents = ((IdentifierManager) engine.getValueManager(PropertyType.BORDER_BOTTOM_COLOR)).getIdentifiers();
        IdentifierMap styleIdents = ((IdentifierManager) engine.getValueManager(PropertyType.BORDER_BOTTOM_STYLE)).getIdentifiers();
        IdentifierMap widthIdents = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.BORDER_BOTTOM_WIDTH)).getIdentifiers();
        // These are raw lists of candidate units for each longhand; a single unit may land in
        // several of them or in none.
        List2 color = new List2<>();
        List2 style = new List2<>();
        List2 width = new List2<>();
        {
            // The unit chain is copied into a list so it can be walked with an iterator; the
            // finally block releases that iterator when it is Disposable, even if sorting throws.
            Iterator iterator = LexicalUnits.toList(value).iterator();
            try {
                while (iterator.hasNext()) {
                    CssLexicalUnit unit;
                    unit = (CssLexicalUnit) iterator.next();
                    // Each unit goes to every longhand list whose values it can belong to
                    switch (unit.getLexicalUnitType()) {
                        // Units of these two types are offered to all three longhands.
                        case 12:
                        case 51:
                            color.addItem(unit);
                            style.addItem(unit);
                            width.addItem(unit);
                            break;
                        // These eleven types are accepted only as a width.
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            width.addItem(unit);
                            break;
                        // These two types are accepted only as a color.
                        case 27:
                        case 50:
                            color.addItem(unit);
                            break;
                        // Units of this type are matched by their normalized string against each
                        // longhand's table, so a word found in two tables goes into both lists and
                        // a word found in none is dropped.
                        case 35:
                            String ident = Strings.normalize(unit.getStringValue());
                            if (colorIdents.get(ident) != null) color.addItem(unit);
                            if (styleIdents.get(ident) != null) style.addItem(unit);
                            if (widthIdents.get(ident) != null) width.addItem(unit);
                            break;
                        // Units of any other type are skipped without an error.
                        default:
                            break;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
        // A longhand that received no unit falls back to the initial value, so input that yields
        // only a width still sets color and style, each to that initial value.
        if (color.size() == 0) color.addItem(getInitialValue());
        if (style.size() == 0) style.addItem(getInitialValue());
        if (width.size() == 0) width.addItem(getInitialValue());
        setLonghandValues(handler, "border-bottom-color", color, important);
        setLonghandValues(handler, "border-bottom-style", style, important);
        setLonghandValues(handler, "border-bottom-width", width, important);
    }

}
