/*
 * Turns a drawing's effect elements into effect model objects. parseEffects reads the container's
 * name and type attributes, then hands each child element to parseEffect. parseEffect picks a
 * private parse method by the child's local name and returns null for names it does not handle.
 * Each private method reads its element's attributes through the shared reader, clamping lengths
 * with clampAbs and scale ratios with sanitizeRatio; the shadow and glow parsers then call
 * skipElement and read a color. Every switch case number is a position in the one keyword table.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.markup.elements.BlendMode4;
import com.belvovio.editor.internal.markup.elements.ShadowPresets;
import com.belvovio.editor.internal.markup.elements.HierarchyMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class DrawingEffectParser extends ShapeTags
{
    /**
     * Cursor used by every private parse method; it is set once in the constructor, so each
     * instance serves a single effect element.
     */
    private OoxmlReader reader;
    /**
     * Case numbers in this class are positions in this list: 0 is "name", 2 "blur", 17 "blurRad",
     * 26 "prst", and 32 to 41 are "tl" through "none". Inserting or reordering entries shifts
     * every switch.
     */
    private static final KeywordTable nameIndex = new KeywordTable("name", "type", "blur", "fillOverlay", "glow",
            "innerShdw", "shadow", "outerShdw", "prstShdw", "reflection", "softEdge", "blipFill", "gradFill",
            "grpFill", "pattFill", "noFill", "solidFill", "blurRad", "dist", "dir", "sx", "sy", "kx", "ky",
            "algn", "rotWithShape", "prst", "stA", "stPos", "endA", "endPos", "fadeDir", "tl", "t", "tr", "l", "ctr",
            "r", "bl", "b", "br", "none");

    private DrawingEffectParser(OoxmlReader reader)
    {
        this.reader = reader;
    }

    /**
     * Builds the effect list for the element the reader is on, reading its attributes first and
     * then its children; root and prefix go straight to the list.
     */
    static ItemList2 parseEffects(OoxmlReader reader, boolean root, boolean prefix) throws Exception
    {
        ItemList2 effects = new ItemList2(root, prefix);

        OoxmlReader xmlReader = reader;
        // Captured before the attribute loop, because getLocalName then reports attribute names,
        // and the child loop needs the container's own name as its end marker.
        String elementName = xmlReader.getLocalName();
        while (xmlReader.hasNextAttribute())
        {
            switch (nameIndex.indexOf(xmlReader.getLocalName()))
            {
                case 0:
                    effects.setLabel(xmlReader.getValue());
                    break;
                case 1:
                    effects.setLevel(HierarchyMap.parseHierarchy(xmlReader.getValue()));
                    break;
                default:
                    // Unknown attributes are reported, but the loop goes on, so extra attributes
                    // do not stop parsing.
                    reportUnexpectedTag(xmlReader);
            }
        }

        while (xmlReader.hasNextChild(elementName))
        {
            ComparableValue2 effect;
            // Null results from unhandled children are dropped, so the list holds only parsed
            // effects; an element with no children gives an empty list.
            if ((effect = parseEffect(reader)) != null)
            {
                effects.add(effect);
            }
        }

        return effects;
    }

    static ComparableValue2 parseEffect(OoxmlReader reader) throws Exception
    {
        // A fresh parser wraps the reader for this one element.
        DrawingEffectParser parser = new DrawingEffectParser(reader);
        switch (nameIndex.indexOf(reader.getLocalName()))
        {
            case 2:
                return parser.parseBlur();
            case 3:
                return parser.parseFillOverlay();
            case 4:
                return parser.parseGlow();
            case 5:
                return parser.parseInnerShadow();
            // shadow and outerShdw share one parser and give the same kind of object.
            case 6:
            case 7:
                return parser.parseOuterShadow();
            case 8:
                return parser.parsePresetShadow();
            case 9:
                return parser.parseReflection();
            case 10:
                return parser.parseSoftEdge();
            // Any other name, including the fill names at 11 to 16, is handled as unexpected and
            // gives null.
            default:
                handleUnexpectedTag(reader);
                return null;
        }
    }

    private PropertyHolder parseBlur()
    {
        PropertyHolder blurEffect = new PropertyHolder();
        // rad is truncated to int before unit conversion, so 12700.9 becomes 12700; a missing rad
        // gives 0, and grow defaults to true.
        blurEffect.setRadius(MapUtil.toUnits((int) reader.readDoubleAttribute("rad", 0.0)));
        blurEffect.setFlag(reader.readBooleanAttr("grow", true));
        return blurEffect;
    }

    private FillFormatHolder parseFillOverlay() throws Exception
    {
        FillFormatHolder overlay = new FillFormatHolder();
        // A missing blend attribute passes an empty string to parseBlendMode.
        overlay.setBlendMode(BlendMode4.parseBlendMode(reader.attributeOrDefault("blend", "")));

        while (reader.hasNextChild("fillOverlay"))
        {
            switch (nameIndex.indexOf(reader.getLocalName()))
            {
                // Positions 11 to 16 are the six fill names; if several appear, each replaces the
                // previous fill, so the last one wins.
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    overlay.setFill(FillParser.parse(reader));
                    break;
                default:
                    handleUnexpectedTag(reader);
            }
        }

        return overlay;
    }

    private GlowEffect parseGlow()
    {
        GlowEffect glow = new GlowEffect();
        // The radius is made non-negative, then capped: -2e6 becomes 2e6, then 1.905e6.
        glow.setRadius(clampAbs(reader.readDoubleAttribute("rad", 0.0), 1.905e6));
        reader.skipElement();
        // The color returned here is stored as is, even when it is null.
        glow.setColor(ColorReader.readColor(reader, reader.getOptionsProvider()));
        return glow;
    }

    private ComparableValue2 parseInnerShadow()
    {
        ColorCurve innerShadow = new ColorCurve();
        while (reader.hasNextAttribute())
        {
            switch (nameIndex.indexOf(reader.getLocalName()))
            {
                // For inner shadows, blurRad sets the alpha, dist the offset and dir the strength
                // angle.
                case 17:
                    innerShadow.setAlpha(clampAbs(reader.getValueAsDouble(), 1.27e6));
                    break;
                case 18:
                    innerShadow.setOffset(clampAbs(reader.getValueAsDouble(), 2.54e6));
                    break;
                case 19:
                    innerShadow.setStrength(new Angle(reader.getValueAsDouble()));
                    break;
                default:
                    reportUnexpectedTag(reader);
            }
        }

        reader.skipElement();
        innerShadow.setCurve(ColorReader.readColor(reader, reader.getOptionsProvider()));
        return innerShadow;
    }

    /**
     * Reads the full shadow attribute set: lengths go through clampAbs, sx and sy through
     * sanitizeRatio, and algn becomes an alignment index.
     */
    private ShadowEffect parseOuterShadow()
    {
        ShadowEffect outerShadow = new ShadowEffect();
        while (reader.hasNextAttribute())
        {
            switch (nameIndex.indexOf(reader.getLocalName()))
            {
                case 17:
                    outerShadow.setBlurRadius(clampAbs(reader.getValueAsDouble(), 1.27e6));
                    break;
                case 18:
                    outerShadow.setDistance(clampAbs(reader.getValueAsDouble(), 2.54e6));
                    break;
                case 19:
                    outerShadow.setDirection(new Angle(reader.getValueAsDouble()));
                    break;
                case 20:
                    // The parsed percentage passes through sanitizeRatio, so 2.5 is stored as 0
                    // while 1.5 stays.
                    outerShadow.setScaleX(sanitizeRatio(PercentParser.parseValueOrZero(reader.getValue(), reader.getOptionsProvider())));
                    break;
                case 21:
                    outerShadow.setScaleY(sanitizeRatio(PercentParser.parseValueOrZero(reader.getValue(), reader.getOptionsProvider())));
                    break;
                case 22:
                    outerShadow.setSkewX(new Angle(reader.getValueAsDouble()));
                    break;
                case 23:
                    outerShadow.setSkewY(new Angle(reader.getValueAsDouble()));
                    break;
                case 24:
                    outerShadow.setAlignment(parseAlignment(reader.getValue()));
                    break;
                case 25:
                    outerShadow.setRotateWithShape(reader.readOnOff());
                    break;
                default:
                    reportUnexpectedTag(reader);
            }
        }

        reader.skipElement();
        ColorValue color = ColorReader.readColor(reader, reader.getOptionsProvider());
        // Unlike glow, inner and preset shadows, a null color falls back to
        // ColorValue.defaultColor, so outer shadows always carry a color.
        outerShadow.setColor(color == null ? ColorValue.defaultColor : color);
        return outerShadow;
    }

    /**
     * Preset shadows accept only dist, dir and prst; blurRad and the scale, skew or alignment
     * attributes are reported as unexpected.
     */
    private EffectSettings parsePresetShadow()
    {
        EffectSettings effect = new EffectSettings();
        while (reader.hasNextAttribute())
        {
            switch (nameIndex.indexOf(reader.getLocalName()))
            {
                case 18:
                    effect.setDistance(clampAbs(reader.getValueAsDouble(), 2.54e6));
                    break;
                case 19:
                    effect.setDirection(new Angle(reader.getValueAsDouble()));
                    break;
                case 26:
                    effect.setMode(ShadowPresets.parse(reader.getValue()));
                    break;
                default:
                    reportUnexpectedTag(reader);
            }
        }

        reader.skipElement();
        effect.setColor(ColorReader.readColor(reader, reader.getOptionsProvider()));
        return effect;
    }

    /**
     * dist is capped at 1.27e6 here, half the 2.54e6 cap the shadows use, and the stA, stPos, endA
     * and endPos values skip sanitizeRatio.
     */
    private ReflectionEffect parseReflection()
    {
        ReflectionEffect reflection = new ReflectionEffect();
        while (reader.hasNextAttribute())
        {
            switch (nameIndex.indexOf(reader.getLocalName()))
            {
                case 17:
                    reflection.setBlurRadius(clampAbs(reader.getValueAsDouble(), 1.27e6));
                    break;
                case 18:
                    reflection.setDistance(clampAbs(reader.getValueAsDouble(), 1.27e6));
                    break;
                case 19:
                    reflection.setDirection(new Angle(reader.getValueAsDouble()));
                    break;
                case 20:
                    reflection.setScaleX(sanitizeRatio(PercentParser.parseValueOrZero(reader.getValue(), reader.getOptionsProvider())));
                    break;
                case 21:
                    reflection.setScaleY(sanitizeRatio(PercentParser.parseValueOrZero(reader.getValue(), reader.getOptionsProvider())));
                    break;
                case 22:
                    reflection.setSkewX(new Angle(reader.getValueAsDouble()));
                    break;
                case 23:
                    reflection.setSkewY(new Angle(reader.getValueAsDouble()));
                    break;
                case 24:
                    reflection.setAlignment(parseAlignment(reader.getValue()));
                    break;
                case 25:
                    reflection.setRotateWithShape(reader.readOnOff());
                    break;
                case 27:
                    reflection.setStartAlpha(PercentParser.parseValueOrZero(reader.getValue(), reader.getOptionsProvider()));
                    break;
                case 28:
                    reflection.setStartPos(PercentParser.parseValueOrZero(reader.getValue(), reader.getOptionsProvider()));
                    break;
                case 29:
                    reflection.setEndAlpha(PercentParser.parseValueOrZero(reader.getValue(), reader.getOptionsProvider()));
                    break;
                case 30:
                    reflection.setEndPos(PercentParser.parseValueOrZero(reader.getValue(), reader.getOptionsProvider()));
                    break;
                case 31:
                    reflection.setFadeDirection(new Angle(reader.getValueAsDouble()));
                    break;
                default:
                    reportUnexpectedTag(reader);
            }
        }

        // No color is read for reflections.
        reader.skipElement();
        return reflection;
    }

    /**
     * Returns the magnitude of value limited to maxAbs: -5 with limit 3 gives 3, and 2 stays 2.
     * NaN passes through, because both comparisons are false.
     */
    private static double clampAbs(double value, double maxAbs)
    {
        if (value < 0)
        {
            value = -value;
        }

        if (value > maxAbs)
        {
            value = maxAbs;
        }

        return value;
    }

    // Ratios above 2.0 are treated as zero
    private static double sanitizeRatio(double scale)
    {
        // Exactly 2 and negative ratios pass through unchanged; only values strictly above 2
        // become 0.
        if (scale > 2)
        {
            scale = 0;
        }

        return scale;
    }

    /**
     * Unlike blur, rad is stored as read, with no truncation, unit conversion or clamping; a
     * missing rad gives 0.
     */
    private DoubleValueProperty parseSoftEdge()
    {
        DoubleValueProperty effect = new DoubleValueProperty();
        effect.setRadius(reader.readDoubleAttribute("rad", 0.0));
        return effect;
    }

    /**
     * Maps "tl" through "none" to 0 to 9 in table order, so "ctr" (position 36) gives 4. Unknown
     * keywords also give 0, the same as "tl".
     */
    private static int parseAlignment(String value)
    {
        switch (nameIndex.indexOf(value))
        {
            case 32:
                return 0;
            case 33:
                return 1;
            case 34:
                return 2;
            case 35:
                return 3;
            case 36:
                return 4;
            case 37:
                return 5;
            case 38:
                return 6;
            case 39:
                return 7;
            case 40:
                return 8;
            case 41:
                return 9;
            default:
                return 0;
        }
    }
}
