/*
 * Fills an existing master theme in place with one fixed set of colours, fonts and format styles,
 * reaching every part through the theme's getters and casting each to its concrete class. The
 * steps run in a set order: theme and scheme names, the twelve colour-scheme slots, the major and
 * then the minor font set, and finally the format scheme's fill, line, effect and background fill
 * styles, three of each. Nothing is returned, so callers see the result only through the mutated
 * theme. Each cast fails with ClassCastException if a getter returns any other implementation.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Helper class for building a standard Office theme.
 */
class OfficeThemeBuilder2 {
    /**
     * Expects a non-null theme whose colour, font and format schemes and their collections are all
     * reachable; nothing is checked, so a null part fails at the first call made on it. New
     * entries are only created with addNew or add, and this method calls no remove or clear on any
     * collection.
     */
    static void applyOfficeTheme(IMasterTheme theme) {
        // Slots are addressed by byte index 0 to 11 and cast to ColorFormat; slots 0 and 1 go
        // through setSystemColor with a numeric id and a colour, slots 2 to 11 through
        // setRgbColor, and every colour is built by Color2.fromArgb(int).toColor(), so the signed
        // literals are packed ARGB integers.
        theme.setName("Office Theme");
        ((ColorScheme) theme.getColorScheme()).setName("Office");
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 0))
                .setSystemColor(8, Color2.fromArgb(0).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 1))
                .setSystemColor(5, Color2.fromArgb(16777215).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 2))
                .setRgbColor(Color2.fromArgb(-14726787).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 3))
                .setRgbColor(Color2.fromArgb(-1119007).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 4))
                .setRgbColor(Color2.fromArgb(-11566659).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 5))
                .setRgbColor(Color2.fromArgb(-4173747).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 6))
                .setRgbColor(Color2.fromArgb(-6571175).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 7))
                .setRgbColor(Color2.fromArgb(-8362846).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 8))
                .setRgbColor(Color2.fromArgb(-11817786).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 9))
                .setRgbColor(Color2.fromArgb(-551354).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 10))
                .setRgbColor(Color2.fromArgb(-16776961).toColor());
        ((ColorFormat) theme.getColorScheme().getByColorSchemeIndex((byte) 11))
                .setRgbColor(Color2.fromArgb(-8388480).toColor());
        
        // Set Theme Font Scheme Fonts
        theme.getFontScheme().setName("Office");
        // One local serves both font sets: it is filled for the major set and then reassigned to
        // the minor set, which gets the same Latin font and the same script tags in the same
        // order.
        Fonts fontScheme;
        fontScheme = ((Fonts) theme.getFontScheme().getMajor());
        fontScheme.setLatinFont(new FontData("Calibri"));
        fontScheme.setEastAsianFont(new FontData(""));
        fontScheme.setComplexScriptFont(new FontData(""));
        // Script fonts are added as tag and name pairs keyed by four-letter script tags; the Jpan
        // and Hang names contain a literal %20 sequence that is stored exactly as written.
        fontScheme.getScriptFonts().add("Jpan",
                "\uFF2D\uFF33%20\uFF30\u30B4\u30B7\u30C3\u30AF");
        fontScheme.getScriptFonts().add("Hang", "\uB9D1\uC740%20\uACE0\uB515");
        fontScheme.getScriptFonts().add("Hans", "\u5B8B\u4F53");
        fontScheme.getScriptFonts().add("Hant", "\u65B0\u7D30\u660E\u9AD4");
        fontScheme.getScriptFonts().add("Arab", "Times New Roman");
        fontScheme.getScriptFonts().add("Hebr", "Times New Roman");
        fontScheme.getScriptFonts().add("Thai", "Angsana New");
        fontScheme.getScriptFonts().add("Ethi", "Nyala");
        fontScheme.getScriptFonts().add("Beng", "Vrinda");
        fontScheme.getScriptFonts().add("Gujr", "Shruti");
        fontScheme.getScriptFonts().add("Khmr", "MoolBoran");
        fontScheme.getScriptFonts().add("Knda", "Tunga");
        fontScheme.getScriptFonts().add("Guru", "Raavi");
        fontScheme.getScriptFonts().add("Cans", "Euphemia");
        fontScheme.getScriptFonts().add("Cher", "Plantagenet Cherokee");
        fontScheme.getScriptFonts().add("Yiii", "Microsoft Yi Baiti");
        fontScheme.getScriptFonts().add("Tibt", "Microsoft Himalaya");
        fontScheme.getScriptFonts().add("Thaa", "MV Boli");
        fontScheme.getScriptFonts().add("Deva", "Mangal");
        fontScheme.getScriptFonts().add("Telu", "Gautami");
        fontScheme.getScriptFonts().add("Taml", "Latha");
        fontScheme.getScriptFonts().add("Syrc", "Estrangelo Edessa");
        fontScheme.getScriptFonts().add("Orya", "Kalinga");
        fontScheme.getScriptFonts().add("Mlym", "Kartika");
        fontScheme.getScriptFonts().add("Laoo", "DokChampa");
        fontScheme.getScriptFonts().add("Sinh", "Iskoola Pota");
        fontScheme.getScriptFonts().add("Mong", "Mongolian Baiti");
        fontScheme.getScriptFonts().add("Viet", "Times New Roman");
        fontScheme.getScriptFonts().add("Uigh", "Microsoft Uighur");
        fontScheme.getScriptFonts().add("Geor", "Sylfaen");
        // Reassigning the local only changes which set is edited next; the major set keeps the
        // entries already added to it.
        fontScheme = ((Fonts) theme.getFontScheme().getMinor());
        fontScheme.setLatinFont(new FontData("Calibri"));
        fontScheme.setEastAsianFont(new FontData(""));
        fontScheme.setComplexScriptFont(new FontData(""));
        fontScheme.getScriptFonts().add("Jpan",
                "\uFF2D\uFF33%20\uFF30\u30B4\u30B7\u30C3\u30AF");
        fontScheme.getScriptFonts().add("Hang", "\uB9D1\uC740%20\uACE0\uB515");
        fontScheme.getScriptFonts().add("Hans", "\u5B8B\u4F53");
        fontScheme.getScriptFonts().add("Hant", "\u65B0\u7D30\u660E\u9AD4");
        // Arab, Hebr, Thai, Khmr and Viet are the only tags whose names differ from the major
        // list; every other tag maps to the same font name in both sets.
        fontScheme.getScriptFonts().add("Arab", "Arial");
        fontScheme.getScriptFonts().add("Hebr", "Arial");
        fontScheme.getScriptFonts().add("Thai", "Cordia New");
        fontScheme.getScriptFonts().add("Ethi", "Nyala");
        fontScheme.getScriptFonts().add("Beng", "Vrinda");
        fontScheme.getScriptFonts().add("Gujr", "Shruti");
        fontScheme.getScriptFonts().add("Khmr", "DaunPenh");
        fontScheme.getScriptFonts().add("Knda", "Tunga");
        fontScheme.getScriptFonts().add("Guru", "Raavi");
        fontScheme.getScriptFonts().add("Cans", "Euphemia");
        fontScheme.getScriptFonts().add("Cher", "Plantagenet Cherokee");
        fontScheme.getScriptFonts().add("Yiii", "Microsoft Yi Baiti");
        fontScheme.getScriptFonts().add("Tibt", "Microsoft Himalaya");
        fontScheme.getScriptFonts().add("Thaa", "MV Boli");
        fontScheme.getScriptFonts().add("Deva", "Mangal");
        fontScheme.getScriptFonts().add("Telu", "Gautami");
        fontScheme.getScriptFonts().add("Taml", "Latha");
        fontScheme.getScriptFonts().add("Syrc", "Estrangelo Edessa");
        fontScheme.getScriptFonts().add("Orya", "Kalinga");
        fontScheme.getScriptFonts().add("Mlym", "Kartika");
        fontScheme.getScriptFonts().add("Laoo", "DokChampa");
        fontScheme.getScriptFonts().add("Sinh", "Iskoola Pota");
        fontScheme.getScriptFonts().add("Mong", "Mongolian Baiti");
        fontScheme.getScriptFonts().add("Viet", "Arial");
        fontScheme.getScriptFonts().add("Uigh", "Microsoft Uighur");
        fontScheme.getScriptFonts().add("Geor", "Sylfaen");
        
        // Set Theme Format Scheme Name
        ((FormatScheme) theme.getFormatScheme()).setName(
                "Office");
        
        // Set Theme Format Scheme Fill Styles
        IFillFormat fillFormat;
        // addNew gives back a fresh entry from the fill-style collection, and the calls after it
        // configure that entry in place; three entries are made, one solid and two gradient.
        fillFormat = ((FillFormatCollection) theme.getFormatScheme().getFillStyles())
                .addNew();
        // Fill type 1 is paired with a solid fill colour of scheme colour 12; the same pair recurs
        // for every line style and for the first background fill.
        fillFormat.setFillType((byte) 1);
        fillFormat.getSolidFillColor().setSchemeColor(12);
        fillFormat = ((FillFormatCollection) theme.getFormatScheme().getFillStyles())
                .addNew();
        // Fill type 2 is paired with gradient settings; this fill and the next share
        // rotate-with-shape 1, shape 0 and a 270 linear angle, and differ only in the scaled flag
        // (1 here, 0 below) and in their stops.
        fillFormat.setRotateWithShape((byte) 1);
        fillFormat.setFillType((byte) 2);
        fillFormat.getGradientFormat().setGradientShape((byte) 0);
        fillFormat.getGradientFormat().setLinearGradientAngle(270f);
        fillFormat.getGradientFormat().setLinearGradientScaled((byte) 1);
        // addSchemeColor takes a stop position from 0 to 1 and a scheme colour index; stops are
        // added in ascending position, here 0, 0.35 and 1, all on scheme colour 12.
        IGradientStop gradientStop = ((GradientStopCollection) fillFormat
                .getGradientFormat().getGradientStops()).addSchemeColor(0.000f, 12);
        // Each transform is an id with a float value added to the stop's own colour; these stops
        // use ids 0 and 13, while the next fill's stops use ids 1 and 13.
        gradientStop.getColor().getColorTransform().add(0, 0.5f);
        gradientStop.getColor().getColorTransform().add(13, 3.0f);
        gradientStop = ((GradientStopCollection) fillFormat.getGradientFormat()
                .getGradientStops()).addSchemeColor(0.350f, 12);
        gradientStop.getColor().getColorTransform().add(0, 0.37f);
        gradientStop.getColor().getColorTransform().add(13, 3.0f);
        gradientStop = ((GradientStopCollection) fillFormat.getGradientFormat()
                .getGradientStops()).addSchemeColor(1.000f, 12);
        gradientStop.getColor().getColorTransform().add(0, 0.15f);
        gradientStop.getColor().getColorTransform().add(13, 3.5f);
        fillFormat = ((FillFormatCollection) theme.getFormatScheme().getFillStyles())
                .addNew();
        fillFormat.setRotateWithShape((byte) 1);
        fillFormat.setFillType((byte) 2);
        fillFormat.getGradientFormat().setGradientShape((byte) 0);
        fillFormat.getGradientFormat().setLinearGradientAngle(270f);
        fillFormat.getGradientFormat().setLinearGradientScaled((byte) 0);
        // Stops for this fill sit at 0, 0.8 and 1.
        gradientStop = ((GradientStopCollection) fillFormat.getGradientFormat()
                .getGradientStops()).addSchemeColor(0.000f, 12);
        gradientStop.getColor().getColorTransform().add(1, 0.51f);
        gradientStop.getColor().getColorTransform().add(13, 1.3f);
        gradientStop = ((GradientStopCollection) fillFormat.getGradientFormat()
                .getGradientStops()).addSchemeColor(0.800f, 12);
        gradientStop.getColor().getColorTransform().add(1, 0.93f);
        gradientStop.getColor().getColorTransform().add(13, 1.3f);
        gradientStop = ((GradientStopCollection) fillFormat.getGradientFormat()
                .getGradientStops()).addSchemeColor(1.000f, 12);
        gradientStop.getColor().getColorTransform().add(1, 0.94f);
        gradientStop.getColor().getColorTransform().add(13, 1.35f);

        // Set Theme Format Scheme Line Styles
        LineFormat line = new LineFormat((LineFormatCollection) theme
                .getFormatScheme().getLineStyles());
        line.getFillFormat().setFillType((byte) 1);
        line.getFillFormat().getSolidFillColor().setSchemeColor(12);
        // Only the first line style adds colour transforms (ids 1 and 13) to its solid fill.
        line.getFillFormat().getSolidFillColor().getColorTransform().add(1, 0.95f);
        line.getFillFormat().getSolidFillColor().getColorTransform().add(13, 1.05f);
        line.setDashStyle((byte) 0);
        // Widths are 0.75, 2 and 3 across the three line styles; dash, cap, style and alignment
        // codes are the same for all three.
        line.setWidth(0.75);
        line.setCapStyle((byte) 2);
        line.setStyle((byte) 0);
        line.setAlignment((byte) 0);
        ((LineFormatCollection) theme.getFormatScheme().getLineStyles())
                .add(line);
        // A new LineFormat is created for each style, so the settings below never touch the line
        // already added.
        line = new LineFormat((LineFormatCollection) theme.getFormatScheme()
                .getLineStyles());
        line.getFillFormat().setFillType((byte) 1);
        line.getFillFormat().getSolidFillColor().setSchemeColor(12);
        line.setDashStyle((byte) 0);
        line.setWidth(2);
        line.setCapStyle((byte) 2);
        line.setStyle((byte) 0);
        line.setAlignment((byte) 0);
        ((LineFormatCollection) theme.getFormatScheme().getLineStyles())
                .add(line);
        line = new LineFormat((LineFormatCollection) theme.getFormatScheme()
                .getLineStyles());
        line.getFillFormat().setFillType((byte) 1);
        line.getFillFormat().getSolidFillColor().setSchemeColor(12);
        line.setDashStyle((byte) 0);
        line.setWidth(3);
        line.setCapStyle((byte) 2);
        line.setStyle((byte) 0);
        line.setAlignment((byte) 0);
        ((LineFormatCollection) theme.getFormatScheme().getLineStyles())
                .add(line);
        
        // Set Theme Format Scheme Effect Styles
        IEffectStyle effectStyle;
        // Each effect style enables its outer shadow before configuring it through
        // getOuterShadowEffect().
        effectStyle = ((EffectStyleCollection) theme.getFormatScheme()
                .getEffectStyles()).addNew();
        effectStyle.getEffectFormat().enableOuterShadowEffect();
        // All three shadows share this blur radius and a 90 direction; they differ only in
        // distance and in the id-5 transform on the shadow colour, 1.5748... with 0.38 here and
        // 1.8110... with 0.35 in the other two.
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setBlurRadius(3.1496062992125986);
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setDirection(90.0f);
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setDistance(1.5748031496062993);
        // Colour type 0 is set on the shadow colour before its transform is added, in every style.
        effectStyle.getEffectFormat().getOuterShadowEffect().getShadowColor()
                .setColorType(0);
        effectStyle.getEffectFormat().getOuterShadowEffect().getShadowColor()
                .getColorTransform().add(5, 0.38f);
        // None of the three shadows rotates with the shape.
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setRotateShadowWithShape(false);
        effectStyle = ((EffectStyleCollection) theme.getFormatScheme()
                .getEffectStyles()).addNew();
        effectStyle.getEffectFormat().enableOuterShadowEffect();
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setBlurRadius(3.1496062992125986);
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setDirection(90.0f);
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setDistance(1.811023622047244);
        effectStyle.getEffectFormat().getOuterShadowEffect().getShadowColor()
                .setColorType(0);
        effectStyle.getEffectFormat().getOuterShadowEffect().getShadowColor()
                .getColorTransform().add(5, 0.35f);
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setRotateShadowWithShape(false);
        // The third effect style repeats the second style's shadow exactly and is the only one
        // also given a 3-D format.
        effectStyle = ((EffectStyleCollection) theme.getFormatScheme()
                .getEffectStyles()).addNew();
        effectStyle.getEffectFormat().enableOuterShadowEffect();
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setBlurRadius(3.1496062992125986);
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setDirection(90.0f);
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setDistance(1.811023622047244);
        effectStyle.getEffectFormat().getOuterShadowEffect().getShadowColor()
                .setColorType(0);
        effectStyle.getEffectFormat().getOuterShadowEffect().getShadowColor()
                .getColorTransform().add(5, 0.35f);
        effectStyle.getEffectFormat().getOuterShadowEffect()
                .setRotateShadowWithShape(false);
        // The 3-D format takes numeric codes for material, bevel type, camera type and light type;
        // the top bevel is 5 wide and 2 high, the camera rotation is zero on all axes and the
        // light rig is rotated 20 on its third axis only.
        effectStyle.getThreeDFormat().setMaterial(14);
        effectStyle.getThreeDFormat().getBevelTop().setWidth(5);
        effectStyle.getThreeDFormat().getBevelTop().setHeight(2);
        effectStyle.getThreeDFormat().getBevelTop().setBevelType(2);
        effectStyle.getThreeDFormat().getCamera().setCameraType(46);
        effectStyle.getThreeDFormat().getCamera()
                .setRotation(0.0f, 0.0f, 0.0f);
        effectStyle.getThreeDFormat().getLightRig().setDirection(1);
        effectStyle.getThreeDFormat().getLightRig().setLightType(25);
        effectStyle.getThreeDFormat().getLightRig()
                .setRotation(0.0f, 0.0f, 20.0f);
        
        // Set Theme Format Scheme Background Fill Styles
        IFillFormat bgFillFormat;
        // Background fills follow the fill-style pattern, one solid fill on scheme colour 12 and
        // then two gradients, but both gradients use shape 2 with rectangle offsets instead of a
        // linear angle.
        bgFillFormat = ((FillFormatCollection) theme.getFormatScheme()
                .getBackgroundFillStyles()).addNew();
        bgFillFormat.setFillType((byte) 1);
        bgFillFormat.getSolidFillColor().setSchemeColor(12);
        bgFillFormat = ((FillFormatCollection) theme.getFormatScheme()
                .getBackgroundFillStyles()).addNew();
        bgFillFormat.setRotateWithShape((byte) 1);
        bgFillFormat.setFillType((byte) 2);
        bgFillFormat.getGradientFormat().setGradientShape((byte) 2);
        // rect is taken from the second background fill's rect format, and the same reference is
        // later handed to the third fill's setRect. The last two offset arguments are the negated
        // location read at each call, so a location of (0.1, 0.2) gives -0.1 and -0.2; the first
        // two are 0.5 and -0.8 here and 0.5 and 0.5 in the third fill.
        GradientRect rect = ((GradientFormat) bgFillFormat.getGradientFormat()).getRectFormat().getRect();
        ((GradientFormat) bgFillFormat.getGradientFormat()).setRectOffsets(0.5f,
                -0.800f, 0.0f - rect.location.x, 0.0f - rect.location.y);
        // This gradient has stops at 0, 0.4 and 1; the 0.4 stop is the only stop in the theme with
        // three transforms (ids 0, 1 and 13).
        gradientStop = ((GradientStopCollection) bgFillFormat
                .getGradientFormat().getGradientStops()).addSchemeColor(0.000f,
                12);
        gradientStop.getColor().getColorTransform().add(0, 0.4f);
        gradientStop.getColor().getColorTransform().add(13, 3.5f);
        gradientStop = ((GradientStopCollection) bgFillFormat
                .getGradientFormat().getGradientStops()).addSchemeColor(0.400f,
                12);
        gradientStop.getColor().getColorTransform().add(0, 0.45f);
        gradientStop.getColor().getColorTransform().add(1, 0.99f);
        gradientStop.getColor().getColorTransform().add(13, 3.5f);
        gradientStop = ((GradientStopCollection) bgFillFormat
                .getGradientFormat().getGradientStops()).addSchemeColor(1.000f,
                12);
        gradientStop.getColor().getColorTransform().add(1, 0.20f);
        gradientStop.getColor().getColorTransform().add(13, 2.55f);
        bgFillFormat = ((FillFormatCollection) theme.getFormatScheme()
                .getBackgroundFillStyles()).addNew();
        bgFillFormat.setRotateWithShape((byte) 1);
        bgFillFormat.setFillType((byte) 2);
        bgFillFormat.getGradientFormat().setGradientShape((byte) 2);
        ((GradientFormat) bgFillFormat.getGradientFormat()).getRectFormat().setRect(rect);
        ((GradientFormat) bgFillFormat.getGradientFormat()).setRectOffsets(0.5f,
                0.500f, 0.0f - rect.location.x, 0.0f - rect.location.y);
        // The last background gradient has only two stops, at 0 and 1, each with two transforms.
        gradientStop = ((GradientStopCollection) bgFillFormat
                .getGradientFormat().getGradientStops()).addSchemeColor(0.000f,
                12);
        gradientStop.getColor().getColorTransform().add(0, 0.8f);
        gradientStop.getColor().getColorTransform().add(13, 3.0f);
        gradientStop = ((GradientStopCollection) bgFillFormat
                .getGradientFormat().getGradientStops()).addSchemeColor(1.000f,
                12);
        gradientStop.getColor().getColorTransform().add(1, 0.30f);
        gradientStop.getColor().getColorTransform().add(13, 2.0f);
    }
}
