/*
 * Splits a border-left shorthand value into its three longhands: border-left-color,
 * border-left-style and border-left-width. setValues gets the keyword maps of the color, style and
 * width value managers from the engine and walks the flattened unit list. It puts each unit into
 * every longhand list it may belong to. Any list left empty gets this property's default value,
 * and each list is then handed to setLonghandValues with the same important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import java.util.Iterator;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Border-left property.
 */
@ApiType
@DocReference ( value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderLeftProperty")
public class BorderLeftProperty extends ShorthandProperty
{

    // Fixed answer: the shorthand is never reported as inherited, whatever the engine or input.
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference ( value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftProperty.IsInheritedProperty")
    @Override
    public boolean isInheritedProperty()
    {
        return false;
    }


    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference ( value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftProperty.PropertyName")
    @Override
    public String getPropertyName()
    {
        return "border-left";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference ( value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftProperty.PropertyType")
    @Override
    public PropertyType getPropertyType()
    {
        // Matches the ShorthandProperty base. No single value is built here; setValues stores the
        // parsed units under the three longhand names instead.
        return PropertyType.SHORTHAND;
    }


    // Units are matched by lexical unit type, and for the type handled by map lookup, by keyword.
    // Order in the input does not matter, and a unit may land in more than one list. Units of any
    // type not named in the switch are dropped without error.
    @ApiMethod
    @ApiMember
    @DocReference ( value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    @Override
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean important)
    {
        // The casts need the engine's COLOR and STYLE managers to be IdentifierManager instances
        // and its WIDTH manager to be a LengthOrIdentifierManager. Any other manager type makes
        // the cast throw ClassCastException before any longhand is set.
        IdentifierMap colors = ((IdentifierManager) engine.getValueManager(PropertyType.COLOR)).getIdentifiers();
        IdentifierMap styles = ((IdentifierManager) engine.getValueManager(PropertyType.STYLE)).getIdentifiers();
        IdentifierMap widths = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.WIDTH)).getIdentifiers();

        // One list per longhand. Each is filled independently, so the same unit object can appear
        // in two or three of them.
        List colorValues = new List();
        List styleValues = new List();
        List widthValues = new List();

        // LexicalUnits.toList turns the value into a list, and this loop visits it in order.
        Iterator iterator = LexicalUnits.toList(value).iterator();
        try
        {
            while (iterator.hasNext())
            {
                CssLexicalUnit unit = (CssLexicalUnit) iterator.next();
                // Sort each unit into the longhand lists it may belong to, by lexical unit type
                switch (unit.getLexicalUnitType())
                {
                    // Types 12 and 51 are copied into all three lists, so each longhand receives
                    // the same unit.
                    case 12:
                    case 51:
                        colorValues.addItem(unit);
                        styleValues.addItem(unit);
                        widthValues.addItem(unit);
                        break;

                    // Types 13 through 23 are sent only to the width list.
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
                        widthValues.addItem(unit);
                        break;

                    // Types 27 and 50 are sent only to the color list.
                    case 27:
                    case 50:
                        colorValues.addItem(unit);
                        break;

                    // The string is lowercased before lookup, so matching ignores case. It is
                    // tested against all three maps without else, so a key present in two maps
                    // goes into both lists. A key found in none is silently dropped. Example:
                    // units of types 13, 27 and 35, where the last matches only the styles map,
                    // leave each list holding exactly one unit.
                    case 35:
                        String key = Strings.toLowerCase(unit.getStringValue());
                        if (colors.get(key) != null)
                            colorValues.addItem(unit);
                        if (styles.get(key) != null)
                            styleValues.addItem(unit);
                        if (widths.get(key) != null)
                            widthValues.addItem(unit);
                        break;
                }
            }
        }
        finally
        {
            // Runs even if a cast or lookup throws, so an iterator that implements Disposable is
            // always released.
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // An empty list is filled with this property's getDefaultValue(), so each longhand always
        // receives at least one unit. Example: input holding only a type-27 unit leaves style and
        // width empty, and both get the default.
        if (colorValues.size() == 0) colorValues.addItem(getDefaultValue());
        if (styleValues.size() == 0) styleValues.addItem(getDefaultValue());
        if (widthValues.size() == 0) widthValues.addItem(getDefaultValue());

        // The three longhands are always set, in the order color, style, width, each with the
        // caller's important flag.
        setLonghandValues(handler, "border-left-color", colorValues, important);
        setLonghandValues(handler, "border-left-style", styleValues, important);
        setLonghandValues(handler, "border-left-width", widthValues, important);
    }
}
