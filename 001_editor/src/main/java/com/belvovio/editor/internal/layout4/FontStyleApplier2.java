/*
 * Copies CSS and mso-* font declarations onto a Font. applyParagraphFormat and applyStyleAt both
 * pass through applyElement, which applies size, then either a single font family (legacy mode) or
 * per-script names, theme fonts and locales, and then border, shading and text-decoration. The
 * fontTable field resolves family names and tells whether a font is complex-script, and
 * legacyMode, fixed at construction, picks the family path. Later steps write over fields set
 * earlier on the same Font.
 */
package com.belvovio.editor.internal.layout4;

/**
 *  Applies CSS font properties: size, font names, locale, borders, shading, text decoration.
 */
final class FontStyleApplier2 extends FontStyleApplier3 {
    private FontProperty fontTable;
    private boolean legacyMode;
    /**
     * The order of these keywords matters: toThemeFontType maps indexes 0–2 to 2 and indexes 3–5
     * to 1, so reordering them changes the result.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable themeFontKeys = new com.belvovio.editor.internal.support.internal.KeywordTable(
            "minor-latin", "minor-bidi", "minor-fareast",
            "major-latin", "major-bidi", "major-fareast");

    FontStyleApplier2(FontProperty fontTable, boolean legacyMode) {
        this.fontTable = fontTable;
        this.legacyMode = legacyMode;
    }

    @Override
    protected final void applyParagraphFormat(Font font, ElementContext context) {
        RangeBase parent;
        // This is true only when the range has a parent whose owner prefix is "p". When it is
        // false in legacy mode, the far-east name is forced to Times New Roman.
        boolean paragraph = ((parent = context.getRange().parent) != null && "p".equals(parent.owner.getPrefix()));
        applyElement(font, context.getProperties(), paragraph, false, true);
        // This runs after applyElement, so any resolved underline or line-through state other than
        // -1 overrides what the properties set.
        applyDecoration(font, context.getTextDecoration());
    }

    @Override
    protected final void applyStyleAt(Font font, int kind, StyleProperties4 props) {
        // Style entries always count as paragraph and as run attributes. Only kind 2 lets a
        // single-valued text-decoration clear the decoration flags.
        applyElement(font, props, true, true, kind == 2);
    }

    private void applyElement(Font font, StyleProperties4 style, boolean paragraph, boolean runAttr, boolean resetWhenNone) {
        applyFontSize(font, style);
        if (legacyMode)
            applyFontFamily(font, style, paragraph, runAttr);
        else {
            applyFontNames(font, style, runAttr);
            applyLocale(font, style);
        }
        applyBorder(font, style);
        applyShading(font, style);
        applyTextDecoration(font, style, resetWhenNone);
    }

    private static void applyTextDecoration(Font font, StyleProperties4 style, boolean resetWhenNone) {
        StyleDeclaration entry;
        // The method returns without changes when the entry is absent or its value is not a
        // SingleCountSelector.
        if ((entry = style.getEntry("text-decoration")) == null) return;
        SingleCountSelector selector;
        if ((selector = com.belvovio.editor.internal.support.internal.MapUtil.asType(entry.getValue(), SingleCountSelector.class)) == null)
            return;
        // A single-valued selector clears strike-through, underline, double strike-through and
        // text effect, but only when resetWhenNone is set. Otherwise the font is left as it was.
        if (selector.isSingleValue()) {
            if (resetWhenNone) {
                font.setStrikeThrough(false);
                font.setUnderline(0);

                // set some other properties not to support in css
                font.setDoubleStrikeThrough(false);
                font.setTextEffect(0);
            }
        } else {
            SingleCountSelector selectorForLineThrough = selector;
            // A multi-valued selector only turns flags on and never clears them, so an underline
            // already on the font stays when the selector omits it.
            if (selector.contains(CssValue.LINE_THROUGH)) {
                font.setStrikeThrough(true);
            }
            SingleCountSelector selectorForUnderline = selector;
            if (selector.contains(CssValue.UNDERLINE)) {
                font.setUnderline(1);
            }
        }
    }

    private static void applyDecoration(Font font, TextDecorationResolver decoration) {
        // A state of -1 means leave unchanged. Any other underline state except 1 clears the
        // underline, so state 0 gives setUnderline(0) and state 1 gives setUnderline(1).
        if (decoration.getUnderlineState() != -1)
            font.setUnderline(decoration.getUnderlineState() == 1 ? 1 : 0);
        if (decoration.getLineThroughState() != -1)
            font.setStrikeThrough(decoration.getLineThroughState() == 1);
    }

    private static void applyFontSize(Font font, StyleProperties4 style) {
        StyleDeclaration entry;
        if ((entry = style.getEntry("font-size")) == null) return;
        double points;
        // A size that parses to NaN or infinity leaves the font unchanged. Otherwise the same
        // value, for example 12.0, goes to both the normal and the bidi size.
        if (com.belvovio.editor.internal.support.internal.NumberUtil.isNonFinite(points = FileDataSource.parseFontSize(entry.getValue()))) return;
        font.setSize(points);
        font.setSizeBi(points);
    }

    private void applyFontFamily(Font font, StyleProperties4 style, boolean paragraph, boolean runAttr) {
        // The far-east default is set before the family is checked, so it still applies when the
        // family name is empty.
        if (!paragraph)
            font.setNameFarEast("Times New Roman");

        String name;
        // With no family text, the ascii, other and bidi names are left as they are.
        if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(name = style.getFontFamily(fontTable))) return;

        font.setNameAscii(name);
        font.setNameOther(name);
        com.belvovio.editor.internal.support.internal.FontEntry3 entry;
        // The bidi name is set only when the font table has an entry for the name and that entry
        // is complex-script.
        if ((entry = fontTable.findFontEntry(name, 0)) != null && entry.getInfo().isComplexScript())
            font.setNameBi(name);

        // Run attribute 400 is set to 3 only on the applyStyleAt path, where runAttr is true.
        if (runAttr) {
            font.getRunAttrs().setRunAttr(400, 3);
        }
    }

    private void applyFontNames(Font font, StyleProperties4 style, boolean runAttr) {
        String ascii;
        // Explicit mso-* names win, and font-family fills only the slots they left empty. For
        // example, mso-ascii-font-family Arial with font-family Calibri gives ascii Arial and
        // other Calibri. The far-east name is never filled from the family.
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(ascii = style.getString("mso-ascii-font-family"))) font.setNameAscii(ascii);

        String farEast;
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(farEast = style.getString("mso-fareast-font-family"))) font.setNameFarEast(farEast);

        String hansi;
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(hansi = style.getString("mso-hansi-font-family"))) font.setNameOther(hansi);

        String bi;
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(bi = style.getString("mso-bidi-font-family"))) font.setNameBi(bi);

        String family;
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(family = style.getFontFamily(fontTable))) {
            if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(ascii)) font.setNameAscii(family);

            if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(hansi)) font.setNameOther(family);

            com.belvovio.editor.internal.support.internal.FontEntry3 entry;
            // The family becomes the bidi name only when the font is complex-script and no
            // mso-bidi-font-family was given.
            if ((entry = fontTable.findFontEntry(family, 0)) != null && entry.getInfo().isComplexScript())
                if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(bi)) font.setNameBi(family);

            if (runAttr) {
                font.getRunAttrs().setRunAttr(400, 3);
            }
        }

        String asciiTheme;
        // Theme fonts are applied after the names. A keyword that is not recognised maps to 0.
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(asciiTheme = style.getString("mso-ascii-theme-font")))
            font.setThemeFontAscii(toThemeFontType(asciiTheme));

        String hansiTheme;
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(hansiTheme = style.getString("mso-hansi-theme-font")))
            font.setThemeFontOther(toThemeFontType(hansiTheme));

        String farEastTheme;
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(farEastTheme = style.getString("mso-fareast-theme-font")))
            font.setThemeFontFarEast(toThemeFontType(farEastTheme));

        String biTheme;
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(biTheme = style.getString("mso-bidi-theme-font")))
            font.setThemeFontBi(toThemeFontType(biTheme));
    }

    private static void applyBorder(Font font, StyleProperties4 style) {
        BorderSide2 side;
        // When the side loaded from the style is absent, the font border is left untouched.
        // Otherwise the side is copied onto it.
        if ((side = BorderSide2.loadSide(style, 3, false)).isAbsent()) return;

        side.copyTo(font.getBorder());
    }

    private static void applyShading(Font font, StyleProperties4 style) {
        BackgroundShadingHolder holder;
        (holder = new BackgroundShadingHolder(style)).applyShading(font.getShading());
    }

    private static void applyLocale(Font font, StyleProperties4 style) {
        StyleDeclaration ansi;
        // Each language is applied only when its declaration has exactly one value.
        if ((ansi = style.getEntry("mso-ansi-language")) != null && ansi.getValue().getCount() == 1)
            font.setLocaleId(toLocaleId(ansi.getValue().first()));

        StyleDeclaration farEast;
        if ((farEast = style.getEntry("mso-fareast-language")) != null && farEast.getValue().getCount() == 1)
            font.setLocaleIdFarEast(toLocaleId(farEast.getValue().first()));

        StyleDeclaration bidi;
        if ((bidi = style.getEntry("mso-bidi-language")) != null && bidi.getValue().getCount() == 1)
            font.setLocaleIdBi(toLocaleId(bidi.getValue().first()));
    }

    private static int toLocaleId(CssValue value) {
        // Value type 11 is read as a hex code, and type 0 as a language tag converted by
        // LanguageTags. Any other type gives 127.
        if (value.getValueType() == 11) {
            return ((HexFieldCode) value).getCode();
        }
        if (value.getValueType() == 0) {
            return com.belvovio.editor.internal.support.internal.LanguageTags.toLocaleId(((TextValue) value).getValue());
        }
        return 127;
    }

    private static int toThemeFontType(String name) {
        // The name is normalized before lookup. For example, "major-bidi" sits at index 4 and
        // gives 1, and any index outside 0–5 gives 0.
        String normalized = com.belvovio.editor.internal.support.internal.StringFormatter.normalize(name);
        switch (themeFontKeys.indexOf(normalized)) {
            case 0:    // "minor-latin"
            case 1:    // "minor-bidi"
            case 2:    // "minor-fareast"
                return 2;    // minor
            case 3:    // "major-latin"
            case 4:    // "major-bidi"
            case 5:    // "major-fareast"
                return 1;    // major
        }
        return 0;
    }
}
