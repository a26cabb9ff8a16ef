/*
 * Splits the outline shorthand into its outline-color, outline-style and outline-width longhands.
 * setValues walks the shorthand's lexical units once and sorts each unit into one or more
 * candidate lists. It sorts by unit type and, for identifiers, by looking the text up in the
 * keyword maps of the longhand managers fetched from the CssEngine. Each list is then handed to
 * setLonghandValues with the same important flag, in colour, style, width order. The shorthand
 * itself is not inherited and is tagged SHORTHAND.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.OutlineProperty")
public class OutlineProperty extends ShorthandProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineProperty.PropertyName")
    public String getPropertyName() {
        return "outline";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SHORTHAND;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine cssEngine, PropertyHandler propertyHandler, CssLexicalUnit value, boolean important) {
        // These three casts require the engine to hold an IdentifierManager for colour and style
        // and a LengthOrIdentifierManager for width. A different manager type throws
        // ClassCastException before any unit is read.
        IdentifierMap outlineColor = ((IdentifierManager) cssEngine.getValueManager(PropertyType.OUTLINE_COLOR)).getIdentifiers();
        IdentifierMap outlineStyle = ((IdentifierManager) cssEngine.getValueManager(PropertyType.OUTLINE_STYLE)).getIdentifiers();
        IdentifierMap outlineWidth = ((LengthOrIdentifierManager) cssEngine.getValueManager(PropertyType.OUTLINE_WIDTH)).getIdentifiers();
        // A unit may land in several lists because one token can fit more than one longhand, and
        // each list is later judged on its own.
        List2<CssLexicalUnit> valuesColor = new List2();
        List2<CssLexicalUnit> valuesStyle = new List2();
        List2<CssLexicalUnit> valuesWidth = new List2();

        // The value is turned into a list so that every token of the shorthand is visited once, in
        // order.
        Iterator iterator = LexicalUnits.toList(value).iterator();

        try {
            while(iterator.hasNext()) {
                CssLexicalUnit unit = (CssLexicalUnit)iterator.next();
                String identifier;
                // Unit types with no case here match nothing and are dropped without any error.
                switch(unit.getLexicalUnitType()) {
                    // These two unit types are not sorted by meaning. They are copied into all
                    // three lists so that each longhand receives them.
                    case 12:
                    case 51:
                        valuesColor.addItem(unit);
                        valuesStyle.addItem(unit);
                        valuesWidth.addItem(unit);
                        break;
                    // Each of these unit types goes only to the width list.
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
                        valuesWidth.addItem(unit);
                        break;
                    // This unit type is treated as colour-only.
                    case 27:
                        valuesColor.addItem(unit);
                        break;
                    case 35:
                        // The identifier is lowercased first so that the map lookups ignore case,
                        // and "Dotted" would be looked up as "dotted".
                        identifier = Strings.toLowerCase(unit.getStringValue());
                        // "invert" is accepted as a colour whether or not the outline-color
                        // keyword map lists it.
                        if ("invert".equals(identifier)) {
                            valuesColor.addItem(unit);
                        }

                        // The three lookups are separate ifs, not else-ifs, so an identifier found
                        // in two maps is added to both of their lists.
                        if (outlineColor.get(identifier) != null) {
                            valuesColor.addItem(unit);
                        }

                        if (outlineStyle.get(identifier) != null) {
                            valuesStyle.addItem(unit);
                        }

                        if (outlineWidth.get(identifier) != null) {
                            valuesWidth.addItem(unit);
                        }
                }
            }
        } finally {
            // This runs even when a cast or lookup above throws, and it disposes the iterator only
            // when it implements Disposable.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // A list is passed even when it is empty because no token fitted that longhand, so every
        // longhand goes through setLonghandValues on each call.
        this.setLonghandValues(propertyHandler, "outline-color", valuesColor, important);
        this.setLonghandValues(propertyHandler, "outline-style", valuesStyle, important);
        this.setLonghandValues(propertyHandler, "outline-width", valuesWidth, important);
    }
}
