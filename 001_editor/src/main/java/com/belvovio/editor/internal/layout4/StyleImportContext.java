/*
 * Holds the state shared while importing styles from a source document into a target: both
 * documents, import mode and options, a style key map, per-kind rank tables and theme differences.
 * The constructors chain down to the five-argument one, which fills defaults. When either document
 * is a Document, it also records in styleNameMap each theme font code whose resolved name differs
 * between the two themes. applyStyleRemap uses that map and the themesDiffer flag to rewrite run
 * properties. Callers update the import mode, current node and source numbering id as the import
 * proceeds.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.CacheEntry;
import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Keeps all remappings needed during style importing from one document collection to another.
 */
final class StyleImportContext
{
    StyleImportContext(StyleCollection sourceStyles, StyleCollection targetStyles)
    {
        // Importing between two style collections uses import mode 1 and default options.
        this(sourceStyles.getDocument(), targetStyles.getDocument(), 1);
    }

    StyleImportContext(DocumentBase sourceDoc, DocumentBase targetDoc, int importMode)
    {
        this(sourceDoc, targetDoc, importMode, null);
    }

    StyleImportContext(DocumentBase sourceDoc, DocumentBase targetDoc, int importMode, ImportFormatOptions options)
    {
        this(sourceDoc, targetDoc, importMode, options, null);
    }

    StyleImportContext(DocumentBase sourceDoc, DocumentBase targetDoc, int importMode, ImportFormatOptions options, 
        CacheEntry styleKeyMap)
    {
        sourceDocument = sourceDoc;
        targetDocument = targetDoc;
        this.importMode = importMode;
        importOptions = options;
        // With no options given, a fresh set is created with source styles enabled.
        if (importOptions == null)
        {
            importOptions = new ImportFormatOptions();
            importOptions.enableSourceStyles(true);
        }

        // A caller-supplied map is stored as the same object, so entries added during import are
        // visible to the caller and to other contexts sharing it.
        this.styleKeyMap = styleKeyMap != null ? styleKeyMap : new CacheEntry();
        // Theme fonts are mapped only when at least one side is a Document; otherwise styleNameMap
        // stays empty and hasRemappedStyles returns false.
        if (sourceDoc instanceof Document || targetDoc instanceof Document)
            mapThemeStyles(sourceDoc.getThemeOrNull(), targetDoc.getThemeOrNull());

        // Only theme colors decide this flag; font differences are handled separately by
        // mapThemeStyles. It is computed for every pair of documents.
        themesDiffer = !Theme.colorsEqual(sourceDoc.getThemeOrNull(), targetDoc.getThemeOrNull());
    }

    /**
     * Applies the theme font and theme color remapping to the given run properties.
     *
     * @param props the run properties to update
     */
    final void applyStyleRemap(RunProperties props)
    {
        // Replace theme fonts by the font names remapped from the source theme
        if (hasRemappedStyles())
        {
            // Each font key present with a theme font whose code is in styleNameMap is replaced by
            // the plain source font name. The cast assumes every such value is a FontValue.
            for (int fontKey : RunProperties.FONT_VALUE_KEYS)
            {
                if (props.containsKey(fontKey))
                {
                    FontValue font = (FontValue) props.get(fontKey);
                    if (font.isThemeFont() &&
                        styleNameMap.containsKey(font.getThemeFontCode()))
                    {
                        props.set(fontKey, FontValue.ofName(styleNameMap.get(font.getThemeFontCode())));
                    }
                }
            }
        }

        // When the themes' colors differ, colors are resolved against the target theme unless key
        // 160 is already set, and key 500 is removed in either case.
        if (themesDiffer)
        {
            // Resolve the theme colors against the target document's theme unless already present
            if (!props.containsKey(160))
                ThemeColorResolver.applyToRunProperties(props, targetDocument.getThemeOrNull());

            props.remove(500);
        }
    }

    final boolean hasStyleMapping(Style style)
    {
        // A style counts as mapped whenever the value stored for its id is anything other than
        // Integer.MIN_VALUE.
        return styleKeyMap.get(style.getStyleId()) != Integer.MIN_VALUE;
    }

    final boolean isNumberingChanged(int newKey)
    {
        // Always false when source numbering is kept. Because sourceNumberingId starts at
        // Long.MAX_VALUE, which no int equals, every key counts as changed until
        // setSourceNumberingId is called.
        return !importOptions.getKeepSourceNumbering() && sourceNumberingId != newKey;
    }

    final void setSourceNumberingId(long value)
    {
        sourceNumberingId = value;
    }

    private void mapThemeStyles(Theme sourceTheme, Theme destTheme)
    {
        // Equal theme fonts leave styleNameMap empty, so applyStyleRemap skips font replacement.
        if (Theme.fontsEqual(sourceTheme, destTheme)) return;

        for (int fontKey : RunProperties.THEME_FONT_CODES)
        {
            // Both values come from the same theme code and are resolved against each document's
            // theme. If the source resolves a code to one name and the target to another, the
            // source name is stored under that code, so imported text keeps the source's font.
            FontValue sourceFont = FontValue.ofThemeCode(fontKey);
            FontValue destinationFont = FontValue.ofThemeCode(fontKey);
            if (!StringFormatter.equalsString(FontValue.resolveName(sourceFont, sourceTheme),
                FontValue.resolveName(destinationFont, destTheme)))
                styleNameMap.put(fontKey, FontValue.resolveName(sourceFont, sourceTheme));
        }
    }

    final DocumentBase getSourceDocument()
    {
        return sourceDocument;
    }

    final DocumentBase getTargetDocument()
    {
        return targetDocument;
    }

    final StyleCollection getSourceStyles()
    {
        return sourceDocument.getStyles();
    }

    final StyleCollection getTargetStyles()
    {
        return targetDocument.getStyles();
    }

    final ListCollection getSourceLists()
    {
        return sourceDocument.getLists();
    }

    final ListCollection getTargetLists()
    {
        return targetDocument.getLists();
    }

    final int getImportMode()
    {
        return importMode;
    }

    final void setImportMode(int value)
    {
        importMode = value;
    }

    final CacheEntry getStyleKeyMap()
    {
        return styleKeyMap;
    }

    final CharRankTable getParagraphMap()
    {
        return paragraphMap;
    }

    final CharRankTable getCharacterMap()
    {
        return characterMap;
    }

    final CharRankTable getTableMap()
    {
        return tableMap;
    }

    final CharRankTable getListMap()
    {
        return listMap;
    }

    final CharRankTable getSectionMap()
    {
        return sectionMap;
    }

    final boolean hasRemappedStyles()
    {
        return styleNameMap.getCount() > 0;
    }

    final boolean isThemesDiffer()
    {
        return themesDiffer;
    }

    final Node getCurrentNode()
    {
        return currentNode;
    }

    final void setCurrentNode(Node node)
    {
        currentNode = node;
    }

    final ImportFormatOptions getImportOptions()
    {
        return importOptions;
    }

    private DocumentBase sourceDocument;

    private DocumentBase targetDocument;

    private int importMode;

    /**
     * Shared by reference with any caller that supplied it; see hasStyleMapping for how a missing
     * mapping is read.
     */
    private CacheEntry styleKeyMap;

    private CharRankTable paragraphMap = new CharRankTable();

    private CharRankTable characterMap = new CharRankTable();

    private CharRankTable tableMap = new CharRankTable();

    private CharRankTable listMap = new CharRankTable();

    private CharRankTable sectionMap = new CharRankTable();

    /**
     * Whether the source and target themes differ.
     */
    private boolean themesDiffer;

    private ImportFormatOptions importOptions;

    /**
     * Long.MAX_VALUE serves as the initial value; see isNumberingChanged.
     */
    private long sourceNumberingId = Long.MAX_VALUE;

    private Node currentNode;

    /**
     * Theme font codes mapped to the source theme's font names where they differ from the target theme.
     */
    private AttributeKeyMap<Integer, String> styleNameMap = new AttributeKeyMap<>();

}
