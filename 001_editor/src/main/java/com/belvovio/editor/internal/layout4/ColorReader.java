/*
 * Turns DrawingML color markup read from an OoxmlReader into ColorValue objects, each carrying an
 * ordered list of color modifiers. readColor walks the children of the element it starts on and
 * passes each color tag to parseColor. parseColor binds the reader and compliance settings into a
 * short-lived ColorReader and dispatches on the tag. Each color parser reads its attributes first
 * and then calls readColorModifiers, which consumes the color element's children. All dispatch
 * uses positions in colorTags, so the case numbers and that table must stay in step.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class ColorReader extends ShapeTags {
    private OoxmlReader reader;
    /**
     * Compliance settings forwarded to PercentParser whenever a percentage attribute is decoded.
     */
    private ComplianceSettings context;

    private ColorReader(OoxmlReader reader, ComplianceSettings context) {
        this.reader = reader;
        this.context = context;
    }

    /**
     * Returns the last color found among the children, so a later color child replaces an earlier
     * one; null is returned when there is none. Children that are not one of the six color tags go
     * to handleUnexpectedTag.
     */
    public static ColorValue readColor(OoxmlReader reader, ComplianceSettings compliance) {
        ColorValue colour = null;
        // The enclosing element's name is captured once, so the loop keeps running while the
        // reader is inside that element, even after it has moved onto a child.
        for (String elementName = reader.getLocalName(); reader.isAtElement(elementName); ) {
            switch (colorTags.indexOf(reader.getLocalName())) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    ColorValue color;
                    // A null result leaves the previously read color in place rather than clearing
                    // it.
                    if ((color = parseColor(reader, compliance)) != null) {
                        colour = color;
                    }
                    break;
                default:
                    handleUnexpectedTag(reader);
                    break;
            }
        }
        return colour;
    }

    /**
     * Expects the reader on a color element. A fresh instance per call gives the nested helpers
     * the reader and settings without any static state.
     */
    public static ColorValue parseColor(OoxmlReader reader, ComplianceSettings compliance) {
        ColorReader colorReader;
        return (colorReader = new ColorReader(reader, compliance)).parseColorByTag();
    }

    private ColorValue parseColorByTag() {
        // Index 0 is hslClr, 1 prstClr, 2 schemeClr, 3 scrgbClr, 4 srgbClr and 5 sysClr, the first
        // six entries of colorTags.
        switch (colorTags.indexOf(reader.getLocalName())) {
            case 0:
                return parseHslColor();
            case 1:
                return parsePresetColor();
            case 2:
                return parseSchemeColor();
            case 3:
                return parseScrgbColor();
            case 4:
                return parseSrgbColor();
            case 5:
                return parseSysColor();
            default:
                handleUnexpectedTag(reader);
                return null;
        }
    }

    /**
     * Attributes are read first because readColorModifiers then consumes the element's children;
     * val and lastClr fall back to an empty string when absent.
     */
    private ColorValue parseSysColor() {
        TextValueRun colorValue;
        (colorValue = new TextValueRun()).setValue(reader.readAttribute("val", ""));
        colorValue.setDisplayText(reader.readAttribute("lastClr", ""));
        colorValue.setModifiers(readColorModifiers());
        return colorValue;
    }

    static ArrayList<ColorContext> readColorTransforms(OoxmlReader reader, ComplianceSettings context) {
        ColorReader colorReader;
        return (colorReader = new ColorReader(reader, context)).readColorModifiers();
    }

    /**
     * Collects modifiers in document order while the reader stays inside the element it started
     * on, and returns an empty list when there are none. Tags 12, 13, 14, 21 and 22 (comp, gamma,
     * gray, inv, invGamma) carry no value. Tags 18 and 20 (hue, hueOff) read their val as a double
     * angle. Every other mapped tag reads a percentage through readValueModifier, and a color tag
     * met here falls to the default branch.
     */
    private ArrayList<ColorContext> readColorModifiers() {
        ArrayList<ColorContext> modifiers;
        String elementName = reader.getLocalName();
        for (modifiers = new ArrayList<ColorContext>(); reader.isAtElement(elementName); ) {
            switch (colorTags.indexOf(reader.getLocalName())) {
                case 6:
                    ListUtil.add(modifiers, readValueModifier(new AlphaColorValue()));
                    break;
                case 7:
                    ListUtil.add(modifiers, readValueModifier(new AlphaModEffect()));
                    break;
                case 8:
                    ListUtil.add(modifiers, readValueModifier(new EmbeddedFontInfo()));
                    break;
                case 9:
                    ListUtil.add(modifiers, readValueModifier(new BlueColorValue()));
                    break;
                case 10:
                    ListUtil.add(modifiers, readValueModifier(new BlueModifier()));
                    break;
                case 11:
                    ListUtil.add(modifiers, readValueModifier(new BlueOffsetEffect()));
                    break;
                case 12:
                    ListUtil.add(modifiers, new ShiftFunction());
                    break;
                case 13:
                    ListUtil.add(modifiers, new GammaWriter());
                    break;
                case 14:
                    ListUtil.add(modifiers, new GrayscaleFilter());
                    break;
                case 15:
                    ListUtil.add(modifiers, readValueModifier(new ColorOpacity()));
                    break;
                case 16:
                    ListUtil.add(modifiers, readValueModifier(new GreenModulation()));
                    break;
                case 17:
                    ListUtil.add(modifiers, readValueModifier(new GreenOffTransform()));
                    break;
                case 18:
                    readHue(modifiers);
                    break;
                case 19:
                    ListUtil.add(modifiers, readValueModifier(new HueModifier()));
                    break;
                case 20:
                    readHueOffset(modifiers);
                    break;
                case 21:
                    ListUtil.add(modifiers, new InvertColorTransform());
                    break;
                case 22:
                    ListUtil.add(modifiers, new InvGammaWriter());
                    break;
                case 23:
                    ListUtil.add(modifiers, readValueModifier(new LuminanceEffect()));
                    break;
                case 24:
                    ListUtil.add(modifiers, readValueModifier(new LumModTransform()));
                    break;
                case 25:
                    ListUtil.add(modifiers, readValueModifier(new LuminanceOffsetEffect()));
                    break;
                case 26:
                    ListUtil.add(modifiers, readValueModifier(new OpacityEffect()));
                    break;
                case 27:
                    ListUtil.add(modifiers, readValueModifier(new RedModifierOperation()));
                    break;
                case 28:
                    ListUtil.add(modifiers, readValueModifier(new RedOffsetTransform()));
                    break;
                case 29:
                    ListUtil.add(modifiers, readValueModifier(new SaturationFilter()));
                    break;
                case 30:
                    ListUtil.add(modifiers, readValueModifier(new SaturationModifier2()));
                    break;
                case 31:
                    ListUtil.add(modifiers, readValueModifier(new SaturationModifier()));
                    break;
                case 32:
                    ListUtil.add(modifiers, readValueModifier(new ShadeModifier()));
                    break;
                case 33:
                    ListUtil.add(modifiers, readValueModifier(new TintColorTransform()));
                    break;
                default:
                    handleUnexpectedTag(reader);
                    break;
            }
        }
        return modifiers;
    }

    /**
     * Decodes the val attribute with PercentParser under the compliance settings and returns the
     * same object, so it can be added inline; a missing val passes an empty string to the parser.
     */
    private NumericAttribute readValueModifier(NumericAttribute modifier) {
        modifier.setValue(PercentParser.parseValueOrZero(reader.readAttribute("val", ""), context));
        return modifier;
    }

    private void readHueOffset(ArrayList<ColorContext> modifiers) {
        HueRotation hue;
        (hue = new HueRotation()).setHueOffset(new Angle(reader.readDoubleAttribute("val", 0F)));
        modifiers.add(hue);
    }

    private void readHue(ArrayList<ColorContext> modifiers) {
        HueFilter hue;
        (hue = new HueFilter()).setAmount(new Angle(reader.readDoubleAttribute("val", 0F)));
        modifiers.add(hue);
    }

    private ColorValue parseSrgbColor() {
        ColorValue2 colorValue;
        (colorValue = new ColorValue2()).setValue(reader.readAttribute("val", ""));
        // Unlike val, a missing legacySpreadsheetColorIndex stays null, so its absence can be told
        // apart from an empty value.
        colorValue.setTag(reader.readAttribute("legacySpreadsheetColorIndex", null));
        colorValue.setModifiers(readColorModifiers());
        return colorValue;
    }

    private ColorValue parseScrgbColor() {
        RgbColorModel colorValue;
        (colorValue = new RgbColorModel()).setRed(PercentParser.parseValueOrZero(reader.readAttribute("r", ""), context));
        colorValue.setGreen(PercentParser.parseValueOrZero(reader.readAttribute("g", ""), context));
        colorValue.setBlue(PercentParser.parseValueOrZero(reader.readAttribute("b", ""), context));
        colorValue.setModifiers(readColorModifiers());
        return colorValue;
    }

    private ColorValue parseSchemeColor() {
        String str = reader.readAttribute("val", "");
        // The literal phClr yields a PlaceholderColor that holds only modifiers; any other value,
        // including the empty default, goes to ThemeColorMapper for a theme index.
        if ("phClr".equals(str)) {
            PlaceholderColor placeholder;
            (placeholder = new PlaceholderColor()).setModifiers(readColorModifiers());
            return placeholder;
        } else {
            ThemeColorValue themeColor;
            (themeColor = new ThemeColorValue()).setThemeIndex(ThemeColorMapper.parseThemeColorIndex(str));
            themeColor.setModifiers(readColorModifiers());
            return themeColor;
        }
    }

    private ColorValue parsePresetColor() {
        StringValueNode colorValue;
        (colorValue = new StringValueNode()).setValue(reader.readAttribute("val", ""));
        colorValue.setModifiers(readColorModifiers());
        return colorValue;
    }

    private ColorValue parseHslColor() {
        HslColor colorValue;
        (colorValue = new HslColor()).setHueAngle(new Angle(reader.getIntAttribute("hue", 0)));
        colorValue.setLightness(PercentParser.parseValueOrZero(reader.readAttribute("lum", ""), context));
        colorValue.setSaturation(PercentParser.parseValueOrZero(reader.readAttribute("sat", ""), context));
        colorValue.setModifiers(readColorModifiers());
        return colorValue;
    }

    /**
     * Every case number in this class is a position in this table: 0 to 5 are color kinds and 6 to
     * 33 are modifiers, for example alpha is 6 and tint is 33. Inserting or reordering an entry
     * shifts every later case.
     */
    private static final KeywordTable colorTags = new KeywordTable("hslClr", "prstClr", "schemeClr", "scrgbClr", "srgbClr", "sysClr", "alpha", "alphaMod", "alphaOff", "blue", "blueMod", "blueOff", "comp", "gamma", "gray", "green", "greenMod", "greenOff", "hue", "hueMod", "hueOff", "inv", "invGamma", "lum", "lumMod", "lumOff", "red", "redMod", "redOff", "sat", "satMod", "satOff", "shade", "tint");
}
