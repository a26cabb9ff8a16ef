/*
 * Splits a border-image shorthand value into five longhand value lists and passes each list to the
 * property handler. setValues fetches the keyword maps of four longhand value managers from the
 * engine and walks the lexical units once. It routes each unit by its lexical unit type, its
 * position or the map that knows its keyword. Only after the whole walk does it pass each list on
 * under its longhand name, so a rejected unit throws before any longhand is set. The other members
 * report fixed metadata: not inherited, named "border-image", of shorthand type.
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
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;

/**
 * Holds no state, so each setValues call works only with its own local lists.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderImageProperty")
public class BorderImageProperty extends ShorthandProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageProperty.PropertyName")
    public String getPropertyName() {
        return "border-image";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SHORTHAND;
    }

    /**
     * Sets a value of the property.
     *
     * @param engine        The css engine.
     * @param propertyHandler   Property handler that holds property's subproperties.
     * @param unit          CSS lexical unit.
     * @param important     The flag is raised when the value is followed by the !important statement.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler propertyHandler, CssLexicalUnit unit, boolean important) {
        // The casts expect an IdentifierManager for source and repeat and a
        // LengthOrIdentifierManager for slice and width; any other manager type there throws
        // ClassCastException. No outset map is fetched, so an identifier is never routed to
        // outset.
        IdentifierMap sources = ((IdentifierManager) engine.getValueManager(PropertyType.BORDER_IMAGE_SOURCE)).getIdentifiers();
        IdentifierMap slices = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.BORDER_IMAGE_SLICE)).getIdentifiers();
        IdentifierMap widths = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.BORDER_IMAGE_WIDTH)).getIdentifiers();
        IdentifierMap repeats = ((IdentifierManager) engine.getValueManager(PropertyType.BORDER_IMAGE_REPEAT)).getIdentifiers();

        // A unit may be added to several lists; outset only ever receives units by position or of
        // types 12 and 51.
        List<CssLexicalUnit> source = new List<CssLexicalUnit>();
        List<CssLexicalUnit> slice = new List<CssLexicalUnit>();
        List<CssLexicalUnit> width = new List<CssLexicalUnit>();
        List<CssLexicalUnit> outset = new List<CssLexicalUnit>();
        List<CssLexicalUnit> repeat = new List<CssLexicalUnit>();

        // The units are walked in order through the list LexicalUnits.toList builds from the chain
        // starting at unit.
        IGenericEnumerator units = LexicalUnits.toList(unit).iterator();
        // i counts loop passes, not units, because the separator branch reads a second unit within
        // one pass. For units typed 24, 13, 4, 14 the passes give i = 1 for source, 2 for slice
        // and 3 for the separator, which takes 14 as width.
        int i = 1;
        while (units.hasNext()) {
            CssLexicalUnit lu = (CssLexicalUnit) units.next();
            switch (lu.getLexicalUnitType()) {
                // applies to every sub-property
                case 12:
                case 51:
                    source.addItem(lu);
                    slice.addItem(lu);
                    width.addItem(lu);
                    outset.addItem(lu);
                    repeat.addItem(lu);
                    break;

                // assigned by position: second, third or fourth unit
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
                    // For units typed 24, 13, 14, 15 the numeric units land in slice (i = 2),
                    // width (i = 3) and outset (i = 4); such a unit in the first pass, or in the
                    // fifth and later, is added to no list.
                    if (i == 2) {
                        slice.addItem(lu);
                    } else if (i == 3) {
                        width.addItem(lu);
                    } else if (i == 4) {
                        outset.addItem(lu);
                    }
                    break;

                // Types 24 and 27 go to source alone, whatever their position.
                case 24:
                case 27:
                    source.addItem(lu);
                    break;

                // identifier, matched against the keywords of each sub-property
                case 35:
                    String key = Strings.toLowerCase(lu.getStringValue());
                    // The maps are tried in a fixed order, so a keyword known to more than one
                    // longhand goes to the first match: source, then slice, width and repeat.
                    if (sources.get(key) != null) {
                        source.addItem(lu);
                    } else if (slices.get(key) != null) {
                        slice.addItem(lu);
                    } else if (widths.get(key) != null) {
                        width.addItem(lu);
                    } else if (repeats.get(key) != null) {
                        repeat.addItem(lu);
                    } else {
                        throw createInvalidLexicalUnitException(lu.getLexicalUnitType());
                    }
                    break;

                // separator: the following unit is taken as the width
                case 4:
                    // A separator as the last unit has nothing to take as the width and is
                    // rejected.
                    if (!units.hasNext()) {
                        throw createInvalidLexicalUnitException(lu.getLexicalUnitType());
                    } else {
                        CssLexicalUnit next = (CssLexicalUnit) units.next();
                        // Together the two nested switches accept exactly types 13 through 23, the
                        // same range the positional case uses; any other type is reported with the
                        // following unit's type, not the separator's.
                        switch (next.getLexicalUnitType()) {
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                                break;
                            default:
                                switch (next.getLexicalUnitType()) {
                                    case 19:
                                    case 20:
                                    case 21:
                                    case 22:
                                    case 23:
                                        break;
                                    default:
                                        throw createInvalidLexicalUnitException(next.getLexicalUnitType());
                                }
                        }

                        // This is added whatever i is, so for units typed 24, 13, 14, 4, 15 the
                        // width list holds both 14 (i = 3) and 15.
                        width.addItem(next);
                    }
                    break;

                // Any other type ends parsing with an exception, so no longhand receives part of
                // the value.
                default:
                    throw createInvalidLexicalUnitException(lu.getLexicalUnitType());
            }

            // Advanced once per pass, including a pass that consumed two units in the separator
            // branch.
            i++;
        }

        // Each longhand is set with the same important flag, even when its list is empty.
        setLonghandValues(propertyHandler, "border-image-source", source, important);
        setLonghandValues(propertyHandler, "border-image-slice", slice, important);
        setLonghandValues(propertyHandler, "border-image-width", width, important);
        setLonghandValues(propertyHandler, "border-image-outset", outset, important);
        setLonghandValues(propertyHandler, "border-image-repeat", repeat, important);
    }
}
