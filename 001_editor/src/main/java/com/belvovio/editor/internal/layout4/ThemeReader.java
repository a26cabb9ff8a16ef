/*
 * Reads a theme part into a Theme object through three static entry points. load opens the theme
 * part named by the document metrics and attaches the result to the document; parse reads from
 * wherever the reader already stands and returns the theme; parseStandalone resolves the theme
 * path against the current sheet and pushes its own loader. Each entry point applies the
 * document's default settings to a fresh Theme, then builds an instance that walks the elements
 * through one shared reader, and each ends with popReader. Child elements are dispatched by their
 * position in ELEMENT_NAMES, and each nested loop runs while isAtElement reports the cursor is
 * still inside its parent.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Provides methods for loading a word processing theme.
 *
 */
final class ThemeReader extends ShapeTags {
    /**
     * Converter whose span builder is the XML cursor for every instance method; it is the only
     * state an instance holds, so nested reads all move the same cursor.
     */
    private com.belvovio.editor.internal.layout4.DocumentConverter reader;
    /**
     * The case labels in every switch below are positions in this table, for example themeElements
     * 0, extLst 1, clrScheme 13, accent1 23, lt2 34, script 45. Inserting, removing or reordering
     * a name shifts every later label, and any name that matches no label falls to the default
     * branch.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable ELEMENT_NAMES = new com.belvovio.editor.internal.support.internal.KeywordTable("themeElements",
            "extLst", "objectDefaults", "custClrLst", "extraClrSchemeLst", "spDef", "lnDef", "txDef", "spPr", "bodyPr",
            "lstStyle", "style", "fontScheme", "clrScheme", "fmtScheme", "bgFillStyleLst", "fillStyleLst", "lnStyleLst",
            "effectStyleLst", "effectLst", "scene3d", "sp3d", "effectDag", "accent1", "accent2", "accent3", "accent4",
            "accent5", "accent6", "dk1", "dk2", "folHlink", "hlink", "lt1", "lt2", "majorFont", "minorFont", "cs", "ea",
            "latin", "font", "charset", "panose", "pitchFamily", "typeface", "script");

    /**
     * Private, so instances exist only inside the static entry points, each bound to the reader
     * that entry point received.
     */
    private ThemeReader(com.belvovio.editor.internal.layout4.DocumentConverter reader) {
        this.reader = reader;
    }

    /**
     * Reads a theme from an OOXML package part. Binds part relationships to theme part objects.
     *
     * @param b The document reader.
     * @throws Exception
     */
    static void load(com.belvovio.editor.internal.layout4.DocumentReader b) throws Exception {
        // Returns before any theme is created, so the document's theme is left unchanged when the
        // load options skip themes.
        if (b.getLoadOptions().isThemeSkipped()) {
            return;
        }

        com.belvovio.editor.internal.layout4.CssDocumentLoader loader;
        // No theme is set on the document when the part named by the metrics cannot be opened.
        if ((loader = b.openPart(b.getMetrics().getThemePartName())) == null) {
            return;
        }

        com.belvovio.editor.internal.layout4.Theme theme = new com.belvovio.editor.internal.layout4.Theme();
        // The theme is attached to the document before any content is read, so the document
        // already holds it while the rest of the part is parsed.
        b.getDocument().setTheme(theme);
        // Defaults from the document settings are applied first, ahead of readFrom and the element
        // walk, so values read from the part come after them.
        theme.applyDefaults(b.getDocument().getSettings().defaults);
        theme.readFrom(loader.getSheet(), loader.getNamespaceURI());

        // Every relationship of the theme part is bound into the theme's part map by
        // resolveThemePart; external ones are ignored there.
        for (com.belvovio.editor.internal.support.internal.Relationship rel : loader.getSheet().getRelationships()) {
            resolveThemePart(rel, b, theme);
        }

        // The same reader b serves as the converter, so the instance walks the part b has open;
        // popReader after the walk balances the reader stack.
        ThemeReader themeReader = new com.belvovio.editor.internal.layout4.ThemeReader(b);
        themeReader.readThemeElements(theme);
        b.popReader();
    }

    /**
     * Parses a theme stream.
     *
     * @param b The reader
     * @return The theme object.
     * @throws Exception
     */
    static com.belvovio.editor.internal.layout4.Theme parse(com.belvovio.editor.internal.layout4.DocumentReader b) throws Exception {
        // Unlike load, this does no part lookup and binds no relationships; it reads from the
        // current cursor position and returns the theme without attaching it to the document.
        com.belvovio.editor.internal.layout4.Theme theme = new com.belvovio.editor.internal.layout4.Theme();
        theme.applyDefaults(b.getDocument().getSettings().defaults);

        ThemeReader themeReader = new com.belvovio.editor.internal.layout4.ThemeReader(b);
        themeReader.readThemeElements(theme);
        b.popReader();
        return theme;
    }

    /**
     * Opens the theme part referenced by the current part and reads its theme elements.
     *
     * @param wpp The reader.
     * @return The theme, or null when the theme part is not found.
     * @throws Exception
     */
    static com.belvovio.editor.internal.layout4.Theme parseStandalone(com.belvovio.editor.internal.layout4.DocumentConverter wpp) throws Exception {
        // The theme path is resolved relative to the current span builder's sheet, so that span
        // builder must be a CssDocumentLoader for the cast to succeed; an unresolved path returns
        // null before anything is pushed.
        String path = wpp.getMetrics().getThemePath();
        com.belvovio.editor.internal.support.internal.EmbeddedFontPart part;
        if ((part = wpp.resolvePartRelative(((com.belvovio.editor.internal.layout4.CssDocumentLoader)wpp.getSpanBuilder()).getSheet(), path)) == null) {
            return null;
        }

        com.belvovio.editor.internal.layout4.CssDocumentLoader loader = new com.belvovio.editor.internal.layout4.CssDocumentLoader(part.getStream(),
                wpp.getLoadOptions().getWarningCallback(), 2, wpp.getOptionsProvider());
        // Pushed before relationships are bound and elements are walked, because resolveThemePart
        // and the instance methods read through wpp.getSpanBuilder(); the popReader below restores
        // the previous loader.
        wpp.pushLoader(loader);

        com.belvovio.editor.internal.layout4.Theme theme = new com.belvovio.editor.internal.layout4.Theme();
        theme.applyDefaults(wpp.getDocument().getSettings().defaults);
        theme.readFrom(loader.getSheet(), loader.getNamespaceURI());

        for (com.belvovio.editor.internal.support.internal.Relationship rel : loader.getSheet().getRelationships()) {
            resolveThemePart(rel, wpp, theme);
        }

        ThemeReader themeReader = new com.belvovio.editor.internal.layout4.ThemeReader(wpp);
        // Walks the children of the current element directly instead of going through
        // readThemeElements, so the theme name attribute is not read on this path.
        themeReader.readThemeChildren(theme);
        wpp.popReader();
        return theme;
    }

    /**
     * Binds one relationship of the current sheet to a theme part, keyed by the relationship id.
     * External relationships are skipped, as is every relationship when the current span builder
     * is not a CssDocumentLoader. A target with no matching part only raises a warning, so loading
     * continues with that id absent from the map.
     */
    private static void resolveThemePart(com.belvovio.editor.internal.support.internal.Relationship rel, com.belvovio.editor.internal.layout4.DocumentConverter wpp,
                                         com.belvovio.editor.internal.layout4.Theme theme) {
        com.belvovio.editor.internal.layout4.CssDocumentLoader loader = com.belvovio.editor.internal.support.internal.MapUtil.as(wpp.getSpanBuilder(), com.belvovio.editor.internal.layout4.CssDocumentLoader.class);
        if (!rel.isExternal() && loader != null) {
            String target = loader.getSheet().resolveTarget(rel);
            com.belvovio.editor.internal.support.internal.EmbeddedFontPart part;
            if ((part = wpp.findPart(target)) != null) {
                theme.getParts().put(rel.getId(), part);
            } else {
                wpp.warn(1, 9, com.belvovio.editor.internal.support.internal.StringFormatter.format("Theme part '{0}' is missing.", target));
            }
        }
    }

    /**
     * Reads the theme name, defaulting to an empty string, then dispatches each child of theme:
     * themeElements holds the schemes, extLst becomes the extension list, objectDefaults the
     * object defaults, and the custom and extra colour lists are skipped whole.
     */
    private void readThemeElements(com.belvovio.editor.internal.layout4.Theme theme) throws Exception {
        theme.setName(reader.getSpanBuilder().getAttributeOr("name", ""));
        while (this.reader.getSpanBuilder().isAtElement("theme")) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 0:
                    this.readThemeChildren(theme);
                    break;
                case 1:
                    theme.setExtensions(ExtensionListReader.read(this.reader));
                    break;
                case 2:
                    theme.setObjectDefaults(this.readObjectDefaults());
                    break;
                case 3:
                case 4:
                    this.reader.getSpanBuilder().skipElement();
                    break;
                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }
    }

    /**
     * An empty objectDefaults element yields null rather than an empty set. spDef, lnDef and txDef
     * fill the header, body and footer slots; a non-empty extLst is reported as unsupported, while
     * an empty one is passed over silently.
     */
    private com.belvovio.editor.internal.layout4.BorderSet4 readObjectDefaults() throws Exception {
        if (this.reader.getSpanBuilder().isEmpty()) {
            return null;
        }

        com.belvovio.editor.internal.layout4.BorderSet4 borders = new com.belvovio.editor.internal.layout4.BorderSet4();
        String localName = this.reader.getSpanBuilder().getLocalName();
        // The loop is bounded by the element name captured on entry, so the same code serves any
        // parent it is called on.
        while (this.reader.getSpanBuilder().isAtElement(localName)) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 5:
                    borders.setHeader(this.readDefaultStyle());
                    break;
                case 6:
                    borders.setBody(this.readDefaultStyle());
                    break;
                case 7:
                    borders.setFooter(this.readDefaultStyle());
                    break;
                case 1:
                    if (!this.reader.getSpanBuilder().isEmpty()) {
                        this.handleUnsupportedTag(this.reader.getSpanBuilder());
                    }
                    break;
                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

        return borders;
    }

    /**
     * Builds one default style from up to four children: spPr goes into a ShapeStyle, bodyPr into
     * BodyProps, lstStyle into a StyleSheet and style through StyleReader2. Each case creates a
     * new object, so a repeated child replaces the earlier one.
     */
    private com.belvovio.editor.internal.layout4.PartHolder readDefaultStyle() throws Exception {
        com.belvovio.editor.internal.layout4.PartHolder parts = new com.belvovio.editor.internal.layout4.PartHolder();
        String localName = this.reader.getSpanBuilder().getLocalName();
        while (this.reader.getSpanBuilder().isAtElement(localName)) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 8:
                    parts.setContentPart(new com.belvovio.editor.internal.layout4.ShapeStyle());
                    ShapeReader.readShapeProperties(this.reader, parts.getContentPart());
                    break;
                case 9:
                    parts.setNavigationPart(new com.belvovio.editor.internal.layout4.BodyProps());
                    TextBodyReader.readBodyProps(this.reader, parts.getNavigationPart(), this.reader.getOptionsProvider());
                    break;
                case 10:
                    parts.setImagePart(new com.belvovio.editor.internal.layout4.StyleSheet());
                    TextBodyReader.readStyleSheet(this.reader, parts.getImagePart());
                    break;
                case 11:
                    parts.setFontPart(StyleReader2.readStyle(this.reader.getSpanBuilder(), this.reader.getOptionsProvider()));
                    break;
                case 1:
                    if (!this.reader.getSpanBuilder().isEmpty()) {
                        this.handleUnsupportedTag(this.reader.getSpanBuilder());
                    }
                    break;
                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

        return parts;
    }

    /**
     * Walks whatever element the cursor is on when called, so load and parse reach it through
     * themeElements while parseStandalone calls it directly. Only the font, colour and format
     * schemes are read here.
     */
    private void readThemeChildren(com.belvovio.editor.internal.layout4.Theme theme_) throws Exception {
        String localName = this.reader.getSpanBuilder().getLocalName();
        while (this.reader.getSpanBuilder().isAtElement(localName)) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 12:
                    this.readFontScheme(theme_);
                    break;
                case 13:
                    this.readColorScheme(theme_);
                    break;
                case 14:
                    this.readFormatScheme(theme_);
                    break;
                case 1:
                    if (!this.reader.getSpanBuilder().isEmpty()) {
                        this.handleUnsupportedTag(this.reader.getSpanBuilder());
                    }
                    break;
                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

    }

    /**
     * The scheme name is set on the format scheme obtained at entry; each list child then fetches
     * the scheme again through getOrCreateFormatScheme.
     */
    private void readFormatScheme(com.belvovio.editor.internal.layout4.Theme theme_) throws Exception {
        com.belvovio.editor.internal.layout4.ThemeStyleList styles = theme_.getOrCreateFormatScheme();
        styles.setName(this.reader.getSpanBuilder().getAttributeOr("name", ""));
        while (this.reader.getSpanBuilder().isAtElement("fmtScheme")) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 15:
                    this.readBgFillStyles(theme_.getOrCreateFormatScheme());
                    break;
                case 16:
                    this.readFillStyles(theme_.getOrCreateFormatScheme());
                    break;
                case 17:
                    this.readLineStyles(theme_.getOrCreateFormatScheme());
                    break;
                case 18:
                    this.readEffectStyles(theme_.getOrCreateFormatScheme());
                    break;
                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }
    }

    /**
     * A fill that FillParser returns as null is skipped, so the list holds only parsed fills, in
     * document order.
     */
    private void readBgFillStyles(com.belvovio.editor.internal.layout4.ThemeStyleList styles) throws Exception {
        while (this.reader.getSpanBuilder().isAtElement("bgFillStyleLst")) {
            com.belvovio.editor.internal.layout4.ShapeElement2 fill;
            if ((fill = com.belvovio.editor.internal.layout4.FillParser.parse(this.reader)) != null) {
                styles.addBackgroundFillStyle(fill);
            }
        }
    }

    private void readFillStyles(com.belvovio.editor.internal.layout4.ThemeStyleList styles) throws Exception {
        while (this.reader.getSpanBuilder().isAtElement("fillStyleLst")) {
            com.belvovio.editor.internal.layout4.ShapeElement2 fill;
            if ((fill = com.belvovio.editor.internal.layout4.FillParser.parse(this.reader)) != null) {
                styles.addFillStyle(fill);
            }
        }
    }

    /**
     * A null line format from the parser is dropped, the same way the fill lists drop null fills.
     */
    private void readLineStyles(com.belvovio.editor.internal.layout4.ThemeStyleList styles) throws Exception {
        while (this.reader.getSpanBuilder().isAtElement("lnStyleLst")) {
            com.belvovio.editor.internal.layout4.LineFormat2 lineFormat;
            if ((lineFormat = com.belvovio.editor.internal.layout4.LineFormatParser.parse(this.reader)) != null) {
                styles.addLineStyle(lineFormat);
            }
        }
    }

    /**
     * A fresh bundle is created for each iteration and added even when it ends up with no effects.
     */
    private void readEffectStyles(com.belvovio.editor.internal.layout4.ThemeStyleList styles) throws Exception {
        while (this.reader.getSpanBuilder().isAtElement("effectStyleLst")) {
            com.belvovio.editor.internal.layout4.PropertyBundle bundle = new com.belvovio.editor.internal.layout4.PropertyBundle();
            this.readEffectStyle(bundle);
            styles.addEffectStyle(bundle);
        }
    }

    /**
     * effectLst and effectDag both go through parseEffects and differ only in its last flag;
     * scene3d and sp3d go through Scene3DParser. All four add to the same bundle in document
     * order.
     */
    private void readEffectStyle(com.belvovio.editor.internal.layout4.PropertyBundle bundle) throws Exception {
        while (this.reader.getSpanBuilder().isAtElement("effectStyle")) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 19:
                    bundle.addEffect(com.belvovio.editor.internal.layout4.DrawingEffectParser.parseEffects(this.reader.getSpanBuilder(), true, false));
                    break;
                case 20:
                    bundle.addEffect(Scene3DParser.readScene3D(this.reader, true, this.reader.getOptionsProvider()));
                    break;
                case 21:
                    bundle.addEffect(Scene3DParser.readShape3D(this.reader, true, this.reader.getOptionsProvider()));
                    break;
                case 22:
                    bundle.addEffect(com.belvovio.editor.internal.layout4.DrawingEffectParser.parseEffects(this.reader.getSpanBuilder(), true, true));
                    break;
                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }
    }

    /**
     * Fills the theme's colour set. The element name is captured before readColorElement runs,
     * because the slot index comes from that name; for example an accent1 element is stored at
     * parseThemeColorIndex("accent1"). extLst and unexpected tags leave color null, so they write
     * no slot.
     */
    private void readColorScheme(com.belvovio.editor.internal.layout4.Theme theme_) {
        com.belvovio.editor.internal.layout4.ThemeColors colors = theme_.getColors();
        colors.setName(this.reader.getSpanBuilder().getAttributeOr("name", ""));
        while (this.reader.getSpanBuilder().isAtElement("clrScheme")) {
            com.belvovio.editor.internal.layout4.ColorValue color = null;
            String localName = this.reader.getSpanBuilder().getLocalName();
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                    color = readColorElement(this.reader.getSpanBuilder(), this.reader.getOptionsProvider());
                    break;
                case 1:
                    if (!this.reader.getSpanBuilder().isEmpty()) {
                        this.handleUnsupportedTag(this.reader.getSpanBuilder());
                    }
                    break;
                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }

            if (color != null) {
                theme_.getColors().setColor(color, ThemeColorMapper.parseThemeColorIndex(localName));
            }
        }
    }

    /**
     * Returns null when isAtElement reports nothing to enter under the element's own name, so
     * readColorScheme writes no slot for it; otherwise the colour is parsed by ColorReader.
     */
    private static com.belvovio.editor.internal.layout4.ColorValue readColorElement(com.belvovio.editor.internal.layout4.OoxmlReader element, ComplianceSettings settings) {
        if (!element.isAtElement(element.getLocalName())) {
            return null;
        }

        return com.belvovio.editor.internal.layout4.ColorReader.parseColor(element, settings);
    }

    /**
     * Stores the scheme name, defaulting to an empty string; majorFont and minorFont each produce
     * their own ThemeFonts, and a repeated one replaces the earlier.
     */
    private void readFontScheme(com.belvovio.editor.internal.layout4.Theme theme_) {
        theme_.setFontSchemeName(this.reader.getSpanBuilder().getAttributeOr("name", ""));
        while (this.reader.getSpanBuilder().isAtElement("fontScheme")) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 35:
                    theme_.setMajorFonts(this.readThemeFonts());
                    break;
                case 36:
                    theme_.setMinorFonts(this.readThemeFonts());
                    break;
                case 1:
                    if (!this.reader.getSpanBuilder().isEmpty()) {
                        this.handleUnsupportedTag(this.reader.getSpanBuilder());
                    }
                    break;
                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

    }

    /**
     * cs, ea and latin each become one FontInfo slot, while every font child adds a supplemental
     * entry through readSupplementalFonts.
     */
    private com.belvovio.editor.internal.layout4.ThemeFonts readThemeFonts() {
        com.belvovio.editor.internal.layout4.ThemeFonts fonts = new com.belvovio.editor.internal.layout4.ThemeFonts();
        for (String localName = this.reader.getSpanBuilder().getLocalName(); this.reader.getSpanBuilder().isAtElement(localName); ) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 37:
                    fonts.complexScriptFont = this.readFontInfo();
                    break;
                case 38:
                    fonts.eastAsianFont = this.readFontInfo();
                    break;
                case 39:
                    fonts.latinFont = this.readFontInfo();
                    break;
                case 40:
                    this.readSupplementalFonts(fonts);
                    break;
                case 1:
                    if (!this.reader.getSpanBuilder().isEmpty()) {
                        this.handleUnsupportedTag(this.reader.getSpanBuilder());
                    }
                    break;
                default:
                    this.handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

        return fonts;
    }

    /**
     * Reads the values of the current element. charset and pitchFamily are read as integers,
     * panose goes through RtfValueHelper.toFixedBytes with a length of 10, and typeface becomes
     * the name. Unknown names go to reportUnexpectedTag rather than handleUnexpectedTag.
     */
    private com.belvovio.editor.internal.layout4.FontInfo readFontInfo() {
        com.belvovio.editor.internal.layout4.FontInfo info = new com.belvovio.editor.internal.layout4.FontInfo();
        while (this.reader.getSpanBuilder().hasNextChild()) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 41:
                    info.setCharset(this.reader.getSpanBuilder().readIntValue());
                    break;
                case 42:
                    info.setPanose(RtfValueHelper.toFixedBytes(this.reader.getSpanBuilder().getValue(), 10));
                    break;
                case 43:
                    info.setPitch(this.reader.getSpanBuilder().readIntValue());
                    break;
                case 44:
                    info.setName(this.reader.getSpanBuilder().getValue());
                    break;
                default:
                    this.reportUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

        return info;
    }

    /**
     * Collects script and typeface from one font element, where either may be absent and stay
     * null.
     */
    private void readSupplementalFonts(com.belvovio.editor.internal.layout4.ThemeFonts fonts) {
        String script = null;
        String typeface = null;
        while (this.reader.getSpanBuilder().hasNextChild()) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
                case 44:
                    typeface = this.reader.getSpanBuilder().getValue();
                    break;
                case 45:
                    script = this.reader.getSpanBuilder().getValue();
                    break;
                default:
                    this.reportUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

        // An entry is stored only when the script has text, so a font element without a script is
        // dropped. The map is keyed by the pair's key, so a second entry with the same key
        // replaces the first, and typeface may still be null.
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(script)) {
            com.belvovio.editor.internal.layout4.StringPair2 pair = new com.belvovio.editor.internal.layout4.StringPair2(script, typeface);
            fonts.getFontEntries().put(pair.getKey(), pair);
        }
    }
}
