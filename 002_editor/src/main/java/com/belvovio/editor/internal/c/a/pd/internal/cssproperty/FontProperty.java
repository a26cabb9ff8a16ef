/*
 * Splits a value of the CSS font shorthand into its longhand parts and passes each part to the
 * property handler. setValues first fetches the identifier tables of the font-style, font-variant,
 * font-weight, font-stretch, font-size and line-height value managers from the engine. It then
 * walks the lexical units once, sorting each into one of seven lists by unit type and, for type
 * 35, by which table knows its normalized name. After the walk it adds a default weight when
 * needed and passes each list to setLonghandValues, sending line-height only when a slash part
 * supplied one.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.instances.InstanceValue;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontProperty")
@ApiType
public class FontProperty extends ShorthandProperty {

    @Override
    /**
     * Gets a flag specifying if this property value is inherited by default.
     *
     * @return true if the property is inherited, otherwise false.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    /**
     * Gets the CSS property name.
     *
     * @return The CSS property name.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontProperty.PropertyName")
    public String getPropertyName() {
        return "font";
    }


    @Override
    /**
     * Gets the CSS property type.
     *
     * @return The CSS property type.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FONT;
    }

    @Override
    /**
     * Sets the appropriate values of all longhand sub-properties of this shorthand property.
     *
     * @param engine             The current CSS engine.
     * @param handler            The property handler.
     * @param value              The lexical value to convert.
     * @param important          Whether it is important or not.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean important) {
        // Each lookup casts the registered value manager, so if the engine holds a manager of
        // another class for that property type the cast throws ClassCastException before any unit
        // is read.
        IdentifierMap styleIdentifiers = ((IdentifierManager) engine.getValueManager(PropertyType.FONT_STYLE)).getIdentifiers();

        // The six variant tables are only consulted together, so a name known to any one of them
        // counts as a font-variant value.
        IdentifierMap variantIdentifiers = ((IdentifierManager) engine.getValueManager(PropertyType.FONT_VARIANT)).getIdentifiers();
        IdentifierMap variantCapsIdentifiers = ((IdentifierManager) engine.getValueManager(PropertyType.FONT_VARIANT_CAPS)).getIdentifiers();
        IdentifierMap variantLigaturesIdentifiers = ((IdentifierManager) engine.getValueManager(PropertyType.FONT_VARIANT_LIGATURES)).getIdentifiers();
        IdentifierMap variantNumericIdentifiers = ((IdentifierManager) engine.getValueManager(PropertyType.FONT_VARIANT_NUMERIC)).getIdentifiers();
        IdentifierMap variantEastAsianIdentifiers = ((IdentifierManager) engine.getValueManager(PropertyType.FONT_VARIANT_EAST_ASIAN)).getIdentifiers();
        IdentifierMap variantPositionIdentifiers = ((IdentifierManager) engine.getValueManager(PropertyType.FONT_VARIANT_POSITION)).getIdentifiers();

        // The weight, size and line-height managers are cast to LengthOrIdentifierManager instead
        // of IdentifierManager, and only their identifier tables are read here.
        IdentifierMap weightIdentifiers = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.FONT_WEIGHT)).getIdentifiers();
        IdentifierMap stretchIdentifiers = ((IdentifierManager) engine.getValueManager(PropertyType.FONT_STRETCH)).getIdentifiers();
        IdentifierMap sizeIdentifiers = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.FONT_SIZE)).getIdentifiers();

        IdentifierMap lineHeightIdentifiers = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.LINE_HEIGHT)).getIdentifiers();

        // Create all values

        List2 style = new List2<>();
        List2 variant = new List2<>();
        List2 weight = new List2<>();
        List2 stretch = new List2<>();
        List2 size = new List2<>();
        List2 familyNames = new List2<>();
        List2 lineHeight = new List2<>();

        // The loop and the slash case share this one iterator, so a unit consumed after a slash is
        // not visited again by the outer loop.
        Enumerator units = LexicalUnits.toList(value).iterator();
        while (units.hasNext()) {
            CssLexicalUnit unit = (CssLexicalUnit) units.next();

            switch (unit.getLexicalUnitType()) {
                // Units of these two types go straight to the family list, wherever they appear in
                // the value.
                case 0:
                case 36:
                    familyNames.addItem(unit);
                    break;

                case 4: {
                    // A slash introduces the line height.
                    if (!units.hasNext()) {
                        // A slash as the last unit has nothing after it to use as a line height,
                        // so it raises an error instead of being ignored.
                        throw createUnexpectedUnitException(unit.getLexicalUnitType());
                    }
                    CssLexicalUnit next = (CssLexicalUnit) units.next();

                    // The unit after the slash is consumed here whatever its type; types not
                    // listed fall to default and are dropped without error, so the slash and that
                    // unit leave no trace.
                    switch (next.getLexicalUnitType()) {
                        case 12:
                        case 51:
                            lineHeight.addItem(next);
                            break;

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
                            lineHeight.addItem(next);
                            break;

                        case 35:
                            // An identifier after a slash is kept only if the line-height table
                            // knows its normalized name; any other name throws.
                            if (lineHeightIdentifiers.get(Strings.normalize(next.getStringValue())) != null) {
                                lineHeight.addItem(next);
                                break;
                            }
                            throw createUnexpectedUnitException(next.getLexicalUnitType());

                        default:
                            break;
                    }
                    break;
                }

                // These two types are copied into five lists at once, style, variant, weight,
                // stretch and size but not family or line height, so each of those longhands
                // receives the same unit.
                case 12:
                case 51:
                    style.addItem(unit);
                    variant.addItem(unit);
                    weight.addItem(unit);
                    stretch.addItem(unit);
                    size.addItem(unit);
                    break;

                case 13:
                    // Only the numeric font weights are accepted.
                    switch (unit.getIntegerValue()) {
                        case 100:
                        case 200:
                        case 300:
                        case 400:
                        case 500:
                        case 600:
                        case 700:
                        case 800:
                        case 900:
                            weight.addItem(unit);
                            break;
                        default:
                            break;
                    }
                    break;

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
                    size.addItem(unit);
                    break;

                case 35: {
                    String name = Strings.normalize(unit.getStringValue());
                    // Once a family name has been collected, every later unit of this type joins
                    // the family even if a keyword table knows it, so keywords are only recognized
                    // before the family.
                    if (familyNames.size() != 0) {
                        familyNames.addItem(unit);
                        break;
                    }
                    // Style and variant accept only one keyword each, and a second match falls
                    // through to the next table. For example, with "normal normal" the first
                    // "normal" lands in style if the style table has it, and the second goes to
                    // variant if a variant table has it, otherwise onward to weight and stretch.
                    if (style.size() == 0 && styleIdentifiers.get(name) != null) {
                        style.addItem(unit);
                        break;
                    }
                    if (variant.size() == 0 && (variantIdentifiers.get(name) != null || variantCapsIdentifiers.get(name) != null
                            || variantLigaturesIdentifiers.get(name) != null || variantNumericIdentifiers.get(name) != null
                            || variantEastAsianIdentifiers.get(name) != null || variantPositionIdentifiers.get(name) != null)) {
                        variant.addItem(unit);
                        break;
                    }
                    // Weight, stretch and size have no emptiness check, so repeated matching
                    // keywords all collect in the same list.
                    if (weightIdentifiers.get(name) != null) {
                        weight.addItem(unit);
                        break;
                    }
                    if (stretchIdentifiers.get(name) != null) {
                        stretch.addItem(unit);
                        break;
                    }
                    if (sizeIdentifiers.get(name) != null) {
                        size.addItem(unit);
                        break;
                    }
                    // A name registered as an engine instance expands to two units: a string built
                    // from the instance value for the family, and a float of unit type 21 holding
                    // the instance's float value for the size.
                    if (engine.getInstances().contains(name)) {
                        // A registered instance supplies both the family name and the size.
                        InstanceValue instance = engine.getInstances().get(name);
                        familyNames.addItem(LexicalUnits.createString(null, instance.getValue().getString()));
                        size.addItem(LexicalUnits.createFloat(null, (short) 21, instance.getFloatValue()));
                        break;
                    }
                    // A name that no table or instance knows starts the family list, which then
                    // captures every later identifier as described above.
                    familyNames.addItem(unit);
                    break;
                }

                default:
                    // Any other unit type at top level throws, and because the longhands are
                    // written only after the loop, none of them is set.
                    throw createUnexpectedUnitException(unit.getLexicalUnitType());
            }
        }

        // Assign values to each longhand property

        setLonghandValues(handler, "font-style", style, important);
        // The longhands are written in a fixed order once the whole value has parsed, and each of
        // these calls gets its list even when it is empty.
        setLonghandValues(handler, "font-variant", variant, important);

        // If font-size and font-family are specified without an accompanying font-weight,
        // a "normal" font-weight is set explicitly.
        if (size.size() != 0 && familyNames.size() != 0 && weight.size() == 0) {
            weight.addItem(LexicalUnits.createIdentifier(null, "normal"));
        }
        setLonghandValues(handler, "font-weight", weight, important);
        setLonghandValues(handler, "font-stretch", stretch, important);
        setLonghandValues(handler, "font-size", size, important);
        setLonghandValues(handler, "font-family", familyNames, important);
        // Line height is the only longhand skipped when its list is empty, so it is written only
        // when a slash part supplied a value.
        if (lineHeight.size() != 0) {
            setLonghandValues(handler, "line-height", lineHeight, important);
        }
    }

}
