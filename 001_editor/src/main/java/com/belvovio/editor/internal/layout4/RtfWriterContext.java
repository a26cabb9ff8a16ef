/*
 * Keeps the state shared by one RTF export: the save context, the low-level RtfWriter, and the
 * paragraph, run, table, section, picture and field writers, each built with this context. It also
 * holds the style, numbering and bookmark maps and several flags that those writers read and set.
 * It tracks the writer's active code page, switching it only when a font's resolved charset
 * differs. When the document's style property 235 is a theme font with low word 3, it registers
 * eight theme fonts. Their order in fontIds fixes the font ids that toFontId hands out.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClxReader;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

class RtfWriterContext {
    private SaveContext exportContext;
    private DocumentOwner owner;
    private RtfWriter writer;
    private RtfWriter2 paragraphWriter;
    private RunWriter runWriter;
    private CellPropertiesWriter tableWriter;
    private SectionWriter sectionWriter;
    private FieldCodeWriter pictureWriter;
    private ShapeRtfWriter fieldWriter;
    private SymbolIndex styleMap;
    private StringTable2 numberingMap;
    private AuthorList bookmarkMap;
    /**
     * Collects names for the writers that reach it through getNames.
     */
    private ArrayList<String> names = new ArrayList<String>();
    private boolean fontDirty;
    private int currentLevel;
    private int lastIndex;
    private boolean isEmbedded;
    private boolean isDirty;
    private boolean isSuppressed;
    /**
     * Mirrors the code page last set on the writer, so that updateCharset can skip calls that
     * would not change it.
     */
    private int codePage;
    private FontInfoCollection fontInfos;
    /**
     * Maps a theme font code to the FontInfo chosen for it, and is filled only by putThemeFont.
     */
    private com.belvovio.editor.internal.support.internal.IntKeyMap<FontInfo> fontTable = new com.belvovio.editor.internal.support.internal.IntKeyMap <FontInfo>();
    /**
     * Theme font codes in insertion order, and a code's position here sets its RTF font id.
     */
    private ArrayList<Integer> fontIds = new ArrayList<Integer>();

    RtfWriterContext(SaveContext context, DocumentOwner owner, TextWriterBase textWriter) throws Exception {
        this.exportContext = context;
        // This runs through getSaveOptions, which casts the context's save options to
        // RtfSaveOptions, so a context with other options fails at this point.
        this.fontInfos = com.belvovio.editor.internal.layout4.FontCollectingVisitor.embedFonts(context.document
                , getSaveOptions().getAllowEmbeddingPostScriptFonts());
        this.owner = owner;
        this.writer = new RtfWriter(textWriter, context.saveOptions.getPrettyFormat());
        this.paragraphWriter = new RtfWriter2(this);
        this.runWriter = new RunWriter(this);
        this.tableWriter = new CellPropertiesWriter(this);
        this.sectionWriter = new SectionWriter(this);
        this.pictureWriter = new FieldCodeWriter(this);
        this.fieldWriter = new ShapeRtfWriter(this);
        this.styleMap = new SymbolIndex(true);
        this.bookmarkMap = new AuthorList(true);
        this.numberingMap = new StringTable2();

        // Default code page is 1252
        this.codePage = 1252;

        // Init predefined theme fonts
        initThemeFonts();
    }

    /**
     * Update the text writer's codepage according to the font charset
     */
    final void updateCharset(FontValue font) {
        // A non-theme font with a blank name leaves the code page unchanged.
        if (!font.isThemeFont() && !StringUtils.hasText(font.getName())) {
            return;
        }

        // Theme fonts resolve only through the local table, so one that initThemeFonts did not
        // register gives null and falls back to 1252.
        FontInfo fontInfo = font.isThemeFont()
                ? fontTable.get(font.getThemeFontCode())
                : exportContext.document.getFontInfos().get(font.getName());

        int charset = 1252;
        if (fontInfo != null) {
            charset = ClxReader.resolveCharset(fontInfo.getCharset(), 1252);
        }

        if (charset != codePage) {
            writer.setCodePage(CodePage.forCode(charset));
            codePage = charset;
        }
    }

    /**
     * Returns index of font in font table
     */
    private int findFontIndex(String name) {
        return this.exportContext.document.getFontInfos().indexOf(name);
    }

    /**
     * Converts themeFontCode to fontId
     */
    final int toFontId(int themeFontCode) {
        // The base is 31500, so the first registered theme code maps to 31500 and the second,
        // 65539, to 31501. A code that is not registered gives indexOf -1, which yields 31499.
        return -268 + 31768

                + fontIds.indexOf(themeFontCode);
    }

    final int getFontId(FontValue font) {
        return resolveFontId(font, RunProperties.getDefaultFontName());
    }

    final int resolveFontId(FontValue font, String defaultName) {
        if (font.isThemeFont()) {
            // With no registered theme fonts, the theme font is turned into a concrete name using
            // the effective theme and defaultName, then looked up in the document font table.
            // Otherwise it gets the 31500-based id.
            return fontIds.size() == 0 ? findFontIndex(FontValue.resolveNameWithDefault(
                    font
                    , this.exportContext.document.getEffectiveTheme()
                    , defaultName
            ))

                    : toFontId(font.getThemeFontCode());
        }

        // This is the index in the document's font infos, as returned by indexOf, including
        // whatever that returns for an unknown name.
        return findFontIndex(font.getName());
    }

    /**
     * Checks whether style property 235 is a theme font whose low word equals 3
     */
    final boolean isSymbolStyle() {
        RunProperties styleProperties = this.exportContext.document.getStyles().getProperties();
        if (!styleProperties.contains(235)) {
            return false;
        }

        FontValue styleFont = (FontValue) styleProperties.get(235);
        if (styleFont.isThemeFont() &&
                (styleFont.getThemeFontCode() & 0xffff) == 3) {
            return true;
        }
        return false;
    }

    /**
     * init predefined theme fonts
     */
    private void initThemeFonts() {
        if (!isSymbolStyle()) {
            return;
        }

        // The codes come in two groups, with high word 1 and high word 2 and low words 1, 3, 4, 2
        // in that order. The call order therefore fixes the ids: 65537 gets 31500, 65538 gets
        // 31503, and 131073 gets 31504.
        Theme theme = this.exportContext.document.getTheme();
        putThemeFont(65537, theme, RunProperties.getDefaultFontName());
        putThemeFont(65539, theme, "MS Mincho");
        putThemeFont(65540, theme, RunProperties.getDefaultFontName());
        putThemeFont(65538, theme, RunProperties.getDefaultFontName());

        putThemeFont(131073, theme, RunProperties.getDefaultFontName());
        putThemeFont(131075, theme, "MS Mincho");
        putThemeFont(131076, theme, RunProperties.getDefaultFontName());
        putThemeFont(131074, theme, RunProperties.getDefaultFontName());
    }

    private void putThemeFont(int id, Theme theme, String fallbackName) {
        ListUtil.addItem(fontIds, id);

        // A null theme or an empty theme name falls back to the given name, so every registered
        // code gets a FontInfo entry.
        String themeFontName = theme != null ? theme.getFontName(id) : "";
        if (!StringUtils.hasText(themeFontName)) {
            themeFontName = fallbackName;
        }

        fontTable.put(id, new FontInfo(themeFontName));
    }

    final int lookupStyleIndex(ColorValue2 properties) {
        return styleMap.lookupStyleIndex(properties);
    }

    /**
     * Gets Document
     */
    final Document getDocument() {
        return this.exportContext.document;
    }

    /**
     * Gets style map
     */
    final SymbolIndex getStyleMap() {
        return this.styleMap;
    }

    /**
     * Gets names table
     */
    final ArrayList<String> getNames() {
        return this.names;
    }

    /**
     * Gets numberings table
     */
    final StringTable2 getNumberingMap() {
        return this.numberingMap;
    }

    final AuthorList getBookmarkMap() {
        return this.bookmarkMap;
    }

    /**
     * Gets the save context (document and save options)
     */
    final SaveContext getExportContext() {
        return this.exportContext;
    }

    /**
     * Gets RtfSaveOptions
     */
    final RtfSaveOptions getSaveOptions() {
        return (RtfSaveOptions) this.exportContext.saveOptions;
    }

    /**
     * Gets RtfWriter
     */
    final RtfWriter getWriter() {
        return this.writer;
    }

    final DocumentOwner getOwner() {
        return this.owner;
    }

    /**
     * Gets paragraph writer
     */
    final RtfWriter2 getParagraphWriter() {
        return this.paragraphWriter;
    }

    /**
     * Gets RunWriter
     */
    final RunWriter getRunWriter() {
        return this.runWriter;
    }

    /**
     * Gets table writer
     */
    final CellPropertiesWriter getTableWriter() {
        return this.tableWriter;
    }

    /**
     * Gets section writer
     */
    final SectionWriter getSectionWriter() {
        return this.sectionWriter;
    }

    /**
     * Gets picture writer
     */
    final FieldCodeWriter getPictureWriter() {
        return this.pictureWriter;
    }

    /**
     * Gets field writer
     */
    final ShapeRtfWriter getFieldWriter() {
        return this.fieldWriter;
    }

    final boolean isFontDirty() {
        return this.fontDirty;
    }

    final void setFontDirty(boolean value) {
        this.fontDirty = value;
    }

    final int getCurrentLevel() {
        return this.currentLevel;
    }

    final void setCurrentLevel(int value) {
        this.currentLevel = value;
    }

    final int getLastIndex() {
        return this.lastIndex;
    }

    final void setLastIndex(int value) {
        this.lastIndex = value;
    }

    final boolean isEmbedded2() {
        return this.isEmbedded;
    }

    final void setEmbedded(boolean value) {
        this.isEmbedded = value;
    }

    final boolean isDirty2() {
        return this.isDirty;
    }

    final void setDirty(boolean value) {
        this.isDirty = value;
    }

    final FontInfoCollection getFontInfos() {
        return this.fontInfos;
    }

    final boolean isSuppressed2() {
        return this.isSuppressed;
    }

    final void setSuppressed(boolean value) {
        this.isSuppressed = value;
    }

    final com.belvovio.editor.internal.support.internal.IntKeyMap<FontInfo> getFontTable() {
        return this.fontTable;
    }

    final ArrayList<Integer> getFontIds() {
        return this.fontIds;
    }
}
