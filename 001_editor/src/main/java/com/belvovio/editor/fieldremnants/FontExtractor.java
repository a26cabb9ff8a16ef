/*
 * Turns a document's fonts into font-face rules in a CSS stylesheet, according to a numeric
 * extraction option. extractFonts first validates the option and returns early when the embedding
 * flags rule extraction out. It then builds the set of fonts to handle: every listed font, or only
 * those used by runs when the layout flag is set. For options 2 and 3 it fills the shared
 * availableFonts list from font sources before calling embedFont for each font. embedFont chooses
 * between the document's embedded font bytes and a physical font file, and addFontResource loads
 * the stream and adds the rule.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.atrules.ResolvedFontFaceRule;
import com.belvovio.editor.htmlcss.resources.fonts.FontLoader;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.fonts.FontType;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringComparer;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.FontInfo;
import com.belvovio.editor.internal.layout4.FontInfoCollection;
import com.belvovio.editor.internal.layout4.FontSettings;
import com.belvovio.editor.internal.layout4.FontSourceBase;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.PhysicalFontInfo;
import com.belvovio.editor.internal.layout4.Run;
import org.apache.commons.lang3.ArrayUtils;
import com.belvovio.editor.options.FontExtractionOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FontExtractor {

    /**
     * Instance state shared between extractFonts and embedFont: the physical fonts gathered from
     * font sources during one extraction. It is filled only for options 2 and 3 and emptied at the
     * end of a normal run.
     */
    private final List<PhysicalFontInfo> availableFonts = new ArrayList<com.belvovio.editor.internal.layout4.PhysicalFontInfo>();

    public final void extractFonts(Document document, byte extractFontOption, CssStylesheet cssStylesheet, boolean isSrgLayout) {
        if (document == null) {
            throw new NullPointerException("document");
        }
        // The option must be one of the defined extraction values. The byte is masked with 0xFF so
        // a negative byte is reported as its unsigned value.
        if (!ArrayUtils.contains(FontExtractionOptions.getFontExtractionOptions(), extractFontOption)) {
            throw new InvalidEnumArgumentException("extractFontOption", extractFontOption & 0xFF,
                    ObjectExtensions.getType(FontExtractionOptions.class));
        }
        // Option 0 extracts nothing, so the method returns before reading any font data.
        if (extractFontOption == 0) {
            return;
        }
        FontInfoCollection fontInfos = document.getFontInfos();
        if (CollectionUtils.isEmpty(Arrays.asList(new FontInfoCollection[]{fontInfos}))) {
            return;
        }
        // Options 1 and 2 need at least one embedding flag. For example, option 1 with both flags
        // false returns here. Option 3 continues regardless, because it can fall back to font
        // files.
        if (!fontInfos.getEmbedSystemFonts() && !fontInfos.getEmbedTrueTypeFonts() && (extractFontOption == 1 || extractFontOption == 2)) {
            return;
        }
        // Option 2 also requires TrueType embedding, even when system-font embedding is on.
        if (!fontInfos.getEmbedTrueTypeFonts() && extractFontOption == 2) {
            return;
        }
        // The document's own font settings take precedence, and the default instance is used only
        // when the document has none.
        FontSourceBase[] fontSources = (document.getFontSettings() != null)
                ? document.getFontSettings().getFontsSources()
                : FontSettings.getDefaultInstance().getFontsSources();
        // Keys compare ordinally and ignore case, so "Arial" and "ARIAL" share one entry.
        Dictionary<String, FontInfo> fontsToEmbed = new Dictionary<String, FontInfo>(fontInfos.getCount(), StringComparer.getOrdinalIgnoreCase());
        if (!isSrgLayout) {
            for (FontInfo fi : fontInfos) {
                fontsToEmbed.addItem(fi.getName(), fi);
            }
        } else {
            // Only keep fonts that are actually used by runs of the document
            StringDictionary fontsSrg = new StringDictionary();
            // Only nodes that are runs contribute a font name, and any other node is skipped.
            for (Node fgNode : (Iterable<? extends Node>) document.getChildNodes(21, true)) {
                Run br = Operators.as(fgNode, Run.class);
                if (br == null) continue;
                // The dictionary serves as a set of used font names, and the stored value is
                // always null.
                fontsSrg.set_Item(br.getFont().getName(), null);
            }
            for (FontInfo fontInfo : fontInfos) {
                if (fontsSrg.containsKey(fontInfo.getName())) {
                    fontsToEmbed.addItem(fontInfo.getName(), fontInfo);
                }
            }
            fontsSrg.clear();
        }
        // Option 3 collects the fonts of every source, so the fallback in embedFont can search all
        // of them.
        if (extractFontOption == 3) {
            for (FontSourceBase noEmbedFontSource : fontSources) {
                ArrayList tempSourceFonts = noEmbedFontSource.getAvailableFonts();
                availableFonts.addAll(tempSourceFonts);
            }
        } else if (extractFontOption == 2) {
            // Option 2 keeps only the sources whose type is 3 when building the list of fonts to
            // skip.
            FontSourceBase[] filteredFontSources = CollectionUtils.filterToArray(Arrays.asList(fontSources), new Predicate() {
                public boolean matches(FontSourceBase fs) {
                    return fs.getType() == 3;
                }

                @Override
                public boolean invoke(Object obj) {
                    return matches((FontSourceBase) obj);
                }

            });
            for (FontSourceBase noEmbedFontSource : filteredFontSources) {
                ArrayList tempSourceFonts = noEmbedFontSource.getAvailableFonts();
                availableFonts.addAll(tempSourceFonts);
            }
        }
        // Each collected font is processed once with the same flags, option and stylesheet. The
        // iterator is disposed in finally when it supports disposal.
        Iterator tempIterator = fontsToEmbed.iterator();
        try {
            while (tempIterator.hasNext()) {
                KeyValuePair current = (KeyValuePair) tempIterator.next();
                embedFont(fontInfos.getEmbedSystemFonts(), fontInfos.getEmbedTrueTypeFonts(), (FontInfo) current.getValue(), extractFontOption, cssStylesheet);
            }
        } finally {
            if (Operators.is(tempIterator, IDisposable.class)) {
                ((IDisposable) tempIterator).dispose();
            }
        }
        // The list is emptied so the next extraction on this instance starts without stale fonts.
        availableFonts.clear();
    }

    /**
     * Resolves one font into at most one stylesheet rule. Options 1 to 3 differ in whether
     * embedded bytes are used and whether physical fonts are consulted, and option 0 does nothing.
     */
    private void embedFont(boolean embedSystemFonts, boolean embedTrueTypeFonts, final FontInfo fontInfo, byte extractFontOption, CssStylesheet cssStylesheet) {
        switch (extractFontOption) {
            case 1:
                addFontResource("", fontInfo.getName(), getEmbeddedFontStream(fontInfo), cssStylesheet);
                break;
            case 2:
                // Without system-font embedding there is nothing to skip, so the embedded data is
                // used directly.
                if (!embedSystemFonts) {
                    addFontResource("", fontInfo.getName(), getEmbeddedFontStream(fontInfo), cssStylesheet);
                    break;
                }
                // Skip fonts that are found among the collected physical fonts
                boolean isFontAvailable = CollectionUtils.any(availableFonts, new Predicate() {
                    public boolean matches(PhysicalFontInfo pfi) {
                        if (pfi == null) {
                            return false;
                        }
                        return matchesFontName(pfi.getFullFontName(), fontInfo.getName());
                    }

                    @Override
                    public boolean invoke(Object obj) {
                        return matches((PhysicalFontInfo) obj);
                    }

                });
                // A font that already appears among the physical fonts produces no rule.
                if (!isFontAvailable) {
                    addFontResource("", fontInfo.getName(), getEmbeddedFontStream(fontInfo), cssStylesheet);
                }
                break;
            case 3:
                Stream embeddedFont = null;
                // Embedded data is read only when at least one embedding flag is set. Otherwise
                // the method goes straight to the file fallback.
                if (embedSystemFonts || embedTrueTypeFonts) {
                    embeddedFont = getEmbeddedFontStream(fontInfo);
                }
                if (embeddedFont != null) {
                    addFontResource("", fontInfo.getName(), embeddedFont, cssStylesheet);
                } else {
                    // Fall back to the first matching font file from the font sources
                    Iterator tempIterator = availableFonts.iterator();
                    try {
                        while (tempIterator.hasNext()) {
                            PhysicalFontInfo fs = (PhysicalFontInfo) tempIterator.next();
                            String fontName = fs.getFullFontName();
                            if (!matchesFontName(fontName, fontInfo.getName())) {
                                continue;
                            }
                            // A missing file or empty path yields null, and the loop moves on to
                            // the next matching physical font.
                            FileStream fileStream = openFontFile(fs.getFilePath());
                            if (fileStream != null) {
                                addFontResource((fs.getFilePath()), fontInfo.getName(), fileStream, cssStylesheet);
                                // Only the first matching font whose file opens is added, and the
                                // break stops any further rules for this font.
                                break;
                            }
                        }
                    } finally {
                        if (Operators.is(tempIterator, IDisposable.class)) {
                            ((IDisposable) tempIterator).dispose();
                        }
                    }
                }
                break;
            case 0:
                break;
            default:
                // Any option value other than 0 to 3 ends up here.
                throw new java.lang.IllegalArgumentException("Internal error - The current index out of range");
        }
    }

    /**
     * For example, with a font name of "Arial", both "arial" and "ARIAL REGULAR" match, but "Arial
     * Bold" does not.
     */
    private static boolean matchesFontName(String pfiFullName, String fontName) {
        // Case-insensitive comparison, also accepting the " Regular" suffix
        return StringExtensions.equals(pfiFullName, fontName, (short) 3)
                || StringExtensions.equals(pfiFullName, StringExtensions.concat(new String[]{fontName, " Regular"}), (short) 3);
    }

    /**
     * A null stream adds nothing, which lets callers pass the result of a failed lookup without
     * checking it.
     */
    private static void addFontResource(String fontPath, String fontName, Stream fontStream, CssStylesheet cssStylesheet) {
        if (fontStream == null) {
            return;
        }
        // The type defaults to TrueType. When a file path is given, the type is taken from its
        // file-name extension instead. Embedded data is always passed an empty path, so it keeps
        // the default.
        FontType fontType = FontType.getTtf().Clone();
        if (!StringExtensions.isNullOrEmpty(fontPath)) {
            FontType.parseFromFilenameWithExtension(fontPath).CloneTo(fontType);
        }
        FontResourceBase fontResource = FontLoader.loadFromStream(fontStream, fontName, fontType.Clone());
        // When the loader cannot produce a resource, no rule is added and the stylesheet is left
        // unchanged.
        if (fontResource != null) {
            ResolvedFontFaceRule fontFaceRule = new ResolvedFontFaceRule(fontName);
            fontFaceRule.getFontResources().addItem(fontResource);
            cssStylesheet.addRule(fontFaceRule);
        }
    }

    private static Stream getEmbeddedFontStream(FontInfo fontInfo) {
        byte[] fontBytes;
        fontInfo.getEmbeddedFontAsOpenType(0);
        // First pass tries OpenType data, second pass raw embedded data
        for (int pass = 0; pass < 2; pass++) {
            // Types 0 to 3 are tried in order within each pass, so there are at most eight
            // lookups. The first non-null byte array wins.
            for (int type = 0; type < 4; type++) {
                fontBytes = pass == 0
                        ? fontInfo.getEmbeddedFontAsOpenType(type)
                        : fontInfo.getEmbeddedFont(1, type);
                if (fontBytes != null) {
                    // The bytes are wrapped in an in-memory stream so that they go through the
                    // same loading path as font files.
                    return new MemoryStream(fontBytes);
                }
            }
        }
        return null;
    }

    private static FileStream openFontFile(String fontPath) {
        // Returns null when the path is empty or no file exists there, so the caller can try the
        // next candidate instead of failing.
        if (!StringExtensions.isNullOrEmpty(fontPath) && File.exists(fontPath)) {
            return File.openRead(fontPath);
        }
        return null;
    }
}
