/*
 * Decides whether one known font host, stored with its resource name, can be used for given text.
 * search and searchWithFlags differ only in how FontResolver checks the text, with or without an
 * encoding table, and both pass the result to searchWithFlag. That method also accepts the font
 * when it can encode the text through its character range and widths or through its CMap, when the
 * text matches an empty name, or when the action is ReplaceAnyway. On acceptance, entry and value
 * receive the font and its name; otherwise page is cleared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.loader;

import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingTable;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type1Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

import java.util.Iterator;

public class SingleFontSearcher extends BaseTextSearcher {

    private DocumentHost font;
    private String name;

    /**
     * Initializes a new instance of the SingleFontSearcher class with font host and its resource name.
     *
     * @param font
     *            The document host.
     * @param name
     *            The name of the font resource.
     */
    public SingleFontSearcher(DocumentHost font, String name) {
        this.font = font;
        this.name = name;
    }

    @Override
    public boolean search(String text, ResourceSource source, TextEditOptions.NoCharacterAction action, boolean embed,
            boolean force, PageObject[] page, DocumentHost[] entry, String[] value) {
        // The match check may fill page[0]; searchWithFlag leaves that slot alone unless it
        // rejects the font.
        boolean matchesFont = FontResolver.matchesText(font, text, page);
        return searchWithFlag(text, source, action, page, entry, value, matchesFont);
    }

    @Override
    public boolean searchWithFlags(String text, ResourceSource source, TextEditOptions.NoCharacterAction action,
            boolean embed, boolean force, EncodingTable flags, PageObject[] page, DocumentHost[] entry,
            String[] value) {
        boolean matchesFont = FontResolver.matchesTextWithEncoding(font, text, flags, page);
        return searchWithFlag(text, source, action, page, entry, value, matchesFont);
    }

    private boolean searchWithFlag(String text, ResourceSource source, TextEditOptions.NoCharacterAction action,
            PageObject[] page, DocumentHost[] entry, String[] value, boolean matchesFont) {
        entry[0] = null;
        value[0] = null;
        boolean isReplaceable = false;

        // A font counts as replaceable when it is subset-eligible but not embedded, or
        // fallback-eligible without fallback allowed; such a font is not accepted on a text match
        // alone.
        isReplaceable = font.isSubsetEligible() && !font.isEmbedded();
        isReplaceable |= (font.isFallbackEligible() && !font.isFallbackAllowed());

        boolean unicode = false;
        // unicode is worked out only for FontEncoding hosts. With a CMap, the CMap's codes are
        // checked; with widths but no CMap, both the range and the widths are checked; with
        // neither, the range alone is checked, and only when fallback is allowed and the document
        // version is below 1.5.
        FontEncoding true_font = TypeHelper.cast(font, FontEncoding.class);
        if (true_font != null) {
            if (true_font.getCMap() == null) {
                if (true_font.getWidths() == null) {
                    double version = 0.0;
                    double[] versionRef = { 0.0 };
                    // tryParseDouble writes the parsed version into versionRef and returns false
                    // on failure. In that case the version defaults to 1.7, which turns off the
                    // range check.
                    boolean flag = !DoubleHelper.tryParseDouble(
                            StringUtil.replace(source.getDocument().getInfo().getVersion(), '.', ','),
                            167, CultureInfo2.getInvariantCulture(), versionRef);

                    version = versionRef[0];
                    if (flag) {
                        version = 1.7;
                    }

                    // Example: with fallback allowed, version 1.4 leads to a range check without
                    // widths, while version 1.6 sets unicode to false.
                    if (!true_font.isFallbackAllowed() || version >= 1.5) {
                        unicode = false;
                    } else {
                        unicode = canEncodeRange(text, true_font, false);
                    }
                } else {
                    unicode = canEncodeRange(text, true_font, true);
                }
            } else {
                unicode = hasGlyphWidths(text, true_font);
            }
        }

        // && binds before ||, so either a text match on a font that is not replaceable is enough,
        // or any one of the other three conditions.
        if (matchesFont && !isReplaceable || StringUtil.matchesName(text, StringUtil.EMPTY) || unicode
                || action == TextEditOptions.NoCharacterAction.ReplaceAnyway) {
            entry[0] = font;
            value[0] = name;
            return true;
        } else {
            // page is cleared on rejection so callers do not keep a page that was set by the match
            // check.
            page[0] = null;
            return false;
        }
    }

    /**
     * The function to check if the font can encode every symbol of the text
     *
     * @param text
     *            The text
     * @param encoding
     *            Font encoding
     * @param checkWidth
     *            True if glyph widths should also be checked
     * @return True if every symbol can be encoded
     */
    private boolean canEncodeRange(String text, FontEncoding encoding, boolean checkWidth) {
        // Every character must lie between firstChar and lastChar. With checkWidth, the width at
        // index c - firstChar must also be nonzero; for example, with firstChar 32, 'A' (65) reads
        // index 33. Empty text skips the loop.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < encoding.getFirstChar() || c > encoding.getLastChar()) {
                return false;
            }
            if (checkWidth) {
                int k = c - encoding.getFirstChar();
                PdfObject entry = (PdfObject) encoding.getWidths().get_Item(k);
                if (entry.getMetrics().getWidth() == 0) {
                    return false;
                }
            }
        }
        // A TrueType or Type1 font that is subset-eligible must also pass fitsCharacterRange on
        // its host font.
        if ((TypeHelper.isInstanceOf(encoding, TrueTypeFont.class)
                || TypeHelper.isInstanceOf(encoding, Type1Font.class)) && encoding.isSubsetEligible()) {
            return FontResolver.fitsCharacterRange(encoding.getHostFont(), text);
        }
        return true;
    }

    /**
     * The function to check if every character of the text is mapped to codes by the font's CMap
     *
     * @param text
     *            The text
     * @param encoding
     *            Font encoding
     * @return True if the codes of every character add up to a non-zero value
     */
    private boolean hasGlyphWidths(String text, FontEncoding encoding) {
        // A char map whose highest code is above 0xFFDC is rejected before any character is
        // checked.
        if (encoding.getCMap().getCharMap().getMaxCode() > 0xFFDC) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Sums the codes mapped to the character; a sum of zero, as happens when the character
            // has no codes, rejects the text. Empty text returns true.
            GenericList codes = encoding.getCMap().getCharMap().getCodesFor(c);
            int width = 0;
            Iterator iterator = codes.iterator();
            while (iterator.hasNext()) {
                width += ((Long) iterator.next()).intValue();
            }
            if (width == 0) {
                return false;
            }
        }
        return true;
    }
}
