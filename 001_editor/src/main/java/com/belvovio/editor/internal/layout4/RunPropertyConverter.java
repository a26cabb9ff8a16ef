/*
 * Translates run formatting between FormattingProperties, addressed by its own item numbers, and
 * RunProperties attributes, addressed by run codes. buildProperties reads the codes in propertyIds
 * through getProperty. setProperty and clearProperty write or remove the matching data, and
 * hasProperty reports whether that data exists. Bold, italic, reflection and kerning each answer
 * to two or three codes. Emphasis and spacing are split into boolean codes, each testing one value
 * of a shared integer. Codes the switches do not list read as null or false and are ignored by the
 * writers.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Converts run properties between FormattingProperties and RunProperties.
 */
final class RunPropertyConverter {

    //region Fields
    private static int[] propertyIds = new int[] {
            190,
            220,
            150,
            230,
            270,
            235,
            240,
            60,
            70,
            140,
            300,
            80,
            120,
            110,
            210,
            160,
            830,
            20,
            825,
            810,
            815,
            820,
            340,
            390,
            380,
    };
    //endregion

    static RunProperties buildProperties(FormattingProperties source, Theme theme) {
        // Codes are taken from propertyIds in order and read with realValue false, so the fill is
        // returned prepared and kerning is filtered by variant. A null result leaves the attribute
        // unset rather than storing null.
        RunProperties runProperties = new RunProperties();
        for (int propertyId : propertyIds) {
            Object value;
            if ((value = getProperty(source, propertyId, theme, false)) != null)
                runProperties.setAttr(propertyId, value);
        }
        return runProperties;
    }

    static boolean hasProperty(FormattingProperties source, int propertyId) {
        // Maps each run code to the item that backs it. Codes that share an item, such as 110 and
        // 120 on item 4, both report true whenever that item exists, whatever spacing value it
        // holds. Codes 810 to 820 check slots 5 to 7 of the layout data instead, and a missing
        // layout data counts as absent.
        switch (propertyId) {
            case 20: return source.hasItem(21);
            case 60:
            case 250: return source.hasItem(1);
            case 70:
            case 260: return source.hasItem(7);
            case 80:
            case 300: return source.hasItem(16);
            case 110:
            case 120: return source.hasItem(4);
            case 140: return source.hasItem(18);
            case 150: return source.hasItem(15);
            case 160: return source.hasItem(19);
            case 190:
            case 350: return source.hasItem(17);
            case 210: return source.hasItem(2);
            case 220: return source.hasItem(8);
            case 230: return source.hasItem(22);
            case 235: return source.hasItem(23);
            case 240: return source.hasItem(24);
            case 270: return source.hasItem(25);
            case 340:
            case 380:
            case 390: return source.hasItem(10);
            case 810: return source.getLayoutData() != null && source.getLayoutData().get(5) != null;
            case 815: return source.getLayoutData() != null && source.getLayoutData().get(6) != null;
            case 820: return source.getLayoutData() != null && source.getLayoutData().get(7) != null;
            case 825: return source.hasItem(20);
            case 830: return source.hasItem(19);
        }
        return false;
    }

    static boolean isKnownProperty(int parsId) {
        // Lists exactly the codes hasProperty maps. Codes that getProperty answers only with null,
        // such as 90 or 440, are not known here.
        switch (parsId) {
            case 20:
            case 60:
            case 70:
            case 80:
            case 110:
            case 120:
            case 140:
            case 150:
            case 160:
            case 190:
            case 210:
            case 220:
            case 230:
            case 235:
            case 240:
            case 250:
            case 260:
            case 270:
            case 300:
            case 340:
            case 350:
            case 380:
            case 390:
            case 810:
            case 815:
            case 820:
            case 825:
            case 830:
                return true;
            default:
                return false;
        }
    }

    static Object getProperty(FormattingProperties source, int runPropertyCode, Theme theme, boolean realValue) {
        // realValue matters only for codes 340, 380, 390 and 830. When it is set, the kerning is
        // returned under any of the three kerning codes and the fill is returned unprepared.
        // Unlisted codes and the explicit null groups return null.
        switch (runPropertyCode) {
            case 20: {
                if (source.getEffects() != null) {
                    return source.getEffects().transform(theme, null);
                }
                return null;
            }
            case 60:
            case 250:
                return AttributeResolver.fromBool(source.getBold());
            case 70:
            case 260:
                return AttributeResolver.fromBool(source.getItalic());
            case 80: {
                // Emphasis is one integer shared by codes 80 and 300. Code 80 tests for 1 and code
                // 300 tests for 2, so an emphasis of 2 reads as false under 80.
                return AttributeResolver.fromBool(source.getEmphasis() == 1);
            }
            case 90:
            case 100:
            case 130:
            case 170:
            case 180:
            case 290:
            case 310:
                return null;

            case 110:
                // Spacing is split the same way: 110 tests for 1 and 120 tests for 2, and a
                // spacing of 0 makes both false.
                return AttributeResolver.fromBool(source.getSpacing() == 1);
            case 120:
                return AttributeResolver.fromBool(source.getSpacing() == 2);
            case 140:
                return source.getUnderline();
            case 150:
                return com.belvovio.editor.internal.support.internal.MapUtil.toInt(source.getGlow().toDouble());
            case 160: {
                return getShading(source, theme);
            }
            case 190:
            case 350:
                return (int) (source.getReflection().toDouble() * 2);


            case 200:
            case 265:
            case 268:
            case 440:
                return null;

            case 210: {
                return getSpacingMode(source);
            }
            case 220:
                return (int) (source.getShadow().toDouble() * 2);
            case 230:
                return toFontValue(source.getAsciiFont(), 0x20004, theme);
            case 235:
                return toFontValue(source.getHAnsiFont(), 0x20003, theme);
            case 240: {
                // The East Asian font falls back to the ASCII font and uses the same type flags as
                // code 230 when no name resolves.
                RunProperties3 fontProps = source.getEastAsiaFont();
                if (fontProps == null)
                    fontProps = source.getAsciiFont();
                return toFontValue(fontProps, 0x20004, theme);
            }
            case 270:
                return toFontValue(source.getComplexFont(), 0x20002, theme);
            case 300:
                return AttributeResolver.fromBool(source.getEmphasis() == 2);
            // Unless realValue is set, the kerning is reported only under the code that
            // resolveVariant picks for it. In buildProperties only that one of 340, 380 and 390
            // receives it.
            case 340:
            case 380:
            case 390: {
                if (realValue || resolveVariant(source.getKerning()) == runPropertyCode)
                    return source.getKerning();
                return null;
            }
            case 810: {
                return getShadowEffect(source);
            }
            case 815: {
                return getReflectionEffect(source);
            }
            case 820: {
                return getFillEffectSource(source);
            }
            case 825: {
                return getOutlineStroke(source);
            }
            case 830: {
                if (source.getFill() == null)
                    return null;
                if (realValue)
                    return source.getFill();
                return TextEffectsRenderer.prepareFill(source.getFill());
            }
        }
        return null;
    }

    /**
     * Maps the sign of the font size to a mode: equal to 0.0 by NumberUtil.areEqual gives 0,
     * negative gives 2 and positive gives 1. Case 210 of setProperty stores 0.3 for 1 and -0.25
     * for 2, so each mode survives a round trip.
     */
    private static Object getSpacingMode(FormattingProperties source) {
        if (com.belvovio.editor.internal.support.internal.NumberUtil.areEqual(source.getFontSize(), 0.0))
            return 0;
        return source.getFontSize() < 0 ? 2 : 1;
    }

    private static Object getShading(FormattingProperties source, Theme theme) {
        // Only fill type 5 is read as shading, and the cast on the next line relies on this check.
        if (source.getFill() == null || source.getFill().getFillType() != 5)
            return null;
        ShadingReference fill = (ShadingReference)source.getFill();
        com.belvovio.editor.internal.support.internal.ColorValue2 b = fill.getShadingList().transform(theme, null);
        // A zero alpha is kept only when the shading list has an alpha modifier. Otherwise the
        // color is rebuilt from 255 and b.
        if (b.getAlpha() == 0 && fill.getShadingList().getAlphaModifier() == null)
            b = new com.belvovio.editor.internal.support.internal.ColorValue2(255, b);
        return b;
    }

    private static Object getOutlineStroke(FormattingProperties source) {
        LineFormat2 stroke = TextEffectsRenderer.prepareOutline(source.getOutline(), false);
        // A raw weight that NumberUtil.isZero accepts is replaced by 9525.0 before the stroke is
        // returned.
        if (com.belvovio.editor.internal.support.internal.NumberUtil.isZero(stroke.getRawWeight()))
            stroke.setRawWeight(9525.0d);
        return stroke;
    }

    private static Object getShadowEffect(FormattingProperties source) {
        // Codes 810, 815 and 820 read layout data slots 5, 6 and 7, matching hasProperty. Slots 5
        // and 6 must hold a GlowEffect and a ShadowEffect, or the casts throw ClassCastException,
        // and only the color of their copy() result is prepared.
        if (source.getLayoutData() == null)
            return null;
        ComparableValue2 shadow = source.getLayoutData().get(5);
        if (shadow == null)
            return null;
        GlowEffect result = (GlowEffect)shadow.copy();
        result.setColor(TextEffectsRenderer.prepareColor(result.getColor()));
        return result;
    }

    private static Object getReflectionEffect(FormattingProperties source) {
        if (source.getLayoutData() == null)
            return null;
        ComparableValue2 reflection = source.getLayoutData().get(6);
        if (reflection == null)
            return null;
        ShadowEffect result = (ShadowEffect)reflection.copy();
        result.setColor(TextEffectsRenderer.prepareColor(result.getColor()));
        return result;
    }

    private static ComparableValue2 getFillEffectSource(FormattingProperties source) {
        if (source.getLayoutData() == null)
            return null;
        // Slot 7 is returned as its copy() result with no color preparation, unlike slots 5 and 6.
        ComparableValue2 obj = source.getLayoutData().get(7);
        if (obj != null)
            return obj.copy();
        return null;
    }

    static void setProperty(FormattingProperties target, int id, Object value, Theme theme) {
        // Each case casts value directly, so the caller must pass the type that case expects: an
        // AttributeResolver for the boolean codes, a ColorValue2 for 160, a ShapeElement2 for 830,
        // and an int for 140, 150, 190, 210, 220 and the kerning codes. Codes 810 to 825 and all
        // unlisted codes are ignored.
        switch (id) {
            case 20:
                target.setEffects(ColorValue.fromColor((com.belvovio.editor.internal.support.internal.ColorValue2)value));
                break;
            case 60:
            case 250: {
                target.setBold(((AttributeResolver)value).toBool());
                break;
            }
            case 70:
            case 260: {
                target.setItalic(((AttributeResolver)value).toBool());
                break;
            }
            case 80: {
                boolean bool = ((AttributeResolver)value).toBool();
                boolean isSet = target.getEmphasis() == 1;
                // Writes only when the requested state differs from the current one. Setting false
                // resets emphasis to 0 only if it equals 1, so clearing code 80 leaves an emphasis
                // of 2 untouched.
                if (bool != isSet)
                    target.setEmphasis(bool ? 1 : 0);
                break;
            }
            case 110: {
                boolean bool = ((AttributeResolver)value).toBool();
                boolean isSet = target.getSpacing() == 1;
                if (bool != isSet)
                    target.setSpacing(bool ? 1 : 0);
                break;
            }
            case 120: {
                boolean bool = ((AttributeResolver)value).toBool();
                boolean isSet = target.getSpacing() == 2;
                if (bool != isSet)
                    target.setSpacing(bool ? 2 : 0);
                break;
            }
            case 140:
                target.setUnderline((Integer)value);
                break;
            case 150:
                // The value is divided by 20, truncated, then scaled: 50 gives 2.5, which
                // truncates to 2 and is stored as 200.
                target.setGlow(new Hundredths((int)((int)value / 20.0) * 100));
                break;
            case 160:
                target.setFill(new ShadingReference(ColorValue2.fromArgbColor((com.belvovio.editor.internal.support.internal.ColorValue2)value)));
                break;
            case 190:
            case 350:
                // Integer division halves the value before scaling, so 25 becomes 12 and is stored
                // as 1200, and an odd value loses its half.
                target.setReflection(new Hundredths((int)value / 2 * 100));
                break;
            case 210: {
                // Any mode other than 1 or 2, including 0, resets the size to 0.0.
                switch ((int)value) {
                    case 1: target.setFontSize(0.3); break;
                    case 2: target.setFontSize(-0.25); break;
                    default: target.setFontSize(0.0); break;
                }
                break;
            }
            case 220:
                target.setShadow(new Hundredths((int)value / 2 * 100));
                break;
            case 230:
                // Each font code replaces the whole font object with a new RunProperties3 that
                // holds only the resolved style name.
                target.setAsciiFont(new RunProperties3());
                target.getAsciiFont().setStyleName(FontValue.resolveName(value, theme));
                break;
            case 235:
                target.setHAnsiFont(new RunProperties3());
                target.getHAnsiFont().setStyleName(FontValue.resolveName(value, theme));
                break;
            case 240:
                target.setEastAsiaFont(new RunProperties3());
                target.getEastAsiaFont().setStyleName(FontValue.resolveName(value, theme));
                break;
            case 270:
                target.setComplexFont(new RunProperties3());
                target.getComplexFont().setStyleName(FontValue.resolveName(value, theme));
                break;
            case 300: {
                boolean bool = ((AttributeResolver)value).toBool();
                boolean isSet = target.getEmphasis() == 2;
                if (bool != isSet)
                    target.setEmphasis(bool ? 2 : 0);
                break;
            }
            case 340:
            case 380:
            case 390: {
                target.setKerning((int)value);
                break;
            }
            case 830: {
                target.setFill((ShapeElement2)value);
                break;
            }
        }
    }

    static void clearProperty(FormattingProperties target, int id) {
        int nativeId;
        // Translates the run code to the item that hasProperty tests and removes it. Code 210 and
        // codes 810 to 830 fall to the default case and remove nothing, even though hasProperty
        // can report them.
        switch (id) {
            case 20: nativeId = 21; break;
            case 60:
            case 250:
                nativeId = 1; break;
            case 70:
            case 260:
                nativeId = 7; break;
            case 80: {
                // Item 16 is removed for code 80 only when emphasis is 1. With emphasis 2 the call
                // returns and the value stays for code 300.
                boolean isDot = (target.getEmphasis() == 1);
                if (!isDot)
                    return;
                nativeId = 16;
                break;
            }
            case 90:
            case 100:
            case 130:
            case 170:
            case 180:
            case 200:
            case 265:
            case 268:
            case 290:
            case 310:
            case 440:
                return;

            case 110: {
                // Item 4 is shared the same way: code 110 removes it only at spacing 1, and code
                // 120 only at spacing 2.
                boolean isSpread = (target.getSpacing() == 1);
                if (!isSpread)
                    return;
                nativeId = 4;
                break;
            }
            case 120: {
                boolean isCondense = (target.getSpacing() == 2);
                if (!isCondense)
                    return;
                nativeId = 4;
                break;
            }
            case 140: nativeId = 18; break;
            case 150: nativeId = 15; break;
            case 160: nativeId = 19; break;
            case 190:
            case 350:
                nativeId = 17; break;
            case 220: nativeId = 8; break;
            case 230: nativeId = 22; break;
            case 235: nativeId = 23; break;
            case 240: nativeId = 24; break;
            case 270: nativeId = 25; break;
            case 300: {
                boolean isCommaAccent = (target.getEmphasis() == 2);
                if (!isCommaAccent)
                    return;
                nativeId = 16;
                break;
            }
            case 340:
            case 380:
            case 390: nativeId = 10; break;
            default: return;
        }
        target.remove(nativeId);
    }

    // Maps a kerning value to the property id under which it is reported.
    private static int resolveVariant(int value) {
        // The first matching check wins: a primary variant gives 340, then a secondary variant
        // gives 390, and every other value falls to 380.
        if (NodeTypeChecker.isPrimaryVariant(value))
            return 340;
        if (NodeTypeChecker.isSecondaryVariant(value))
            return 390;
        return 380;
    }

    private static FontValue toFontValue(RunProperties3 font, int typeflags, Theme theme) {
        // A null font, or a name that the theme cache resolves to empty, falls back to a theme
        // code built from typeflags.
        String fontName = font != null ? ThemeFontCache.resolveThemeFont(font.getStyleName(), theme) : "";
        if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(fontName))
            return FontValue.ofName(fontName);
        return FontValue.ofThemeCode(typeflags);
    }
}
