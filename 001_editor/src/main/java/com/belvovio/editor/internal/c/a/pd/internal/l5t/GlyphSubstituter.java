package com.belvovio.editor.internal.c.a.pd.internal.l5t;

import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PdfBridge;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.GlyphCodeMap;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.AbstractFontMapper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents glyph substitution strategy for text shows modification.
 */
public class GlyphSubstituter implements SubstitutionStrategy {
    private final Type0Font context;
    private final EditableFont font;

    private static final Logger logger = DebugUtil.createLogger(GlyphSubstituter.class.getName());

    /**
     * Initializes a new instance of the {@link GlyphSubstituter} class.
     *
     * @param font The font affected by text shows modification.
     * @param context The context.
     */
    public GlyphSubstituter(Type0Font context, EditableFont font) {
        this.context = context;
        this.font = font;
    }

    /**
     * Performs glyph substitution.
     *
     * @param newObject The initial PDF object.
     * @param keys An ordered set of keys assigned to the glyphs.
     * @param renderer A graphic converter.
     * @param glyphCache The registry of the glyph codes to be placed.
     * @return Always returns <c>true</c>.
     */
    @Override
    public boolean substituteGlyphs(PageObject newObject, GlyphKey[] keys, PageRenderer renderer, GlyphCodeMap glyphCache) {
        boolean success = true;
        // The same encoder object is also cast to AbstractFontMapper further down, so it has to be
        // both a TextEncoder and an AbstractFontMapper.
        TextEncoder encoder = TypeHelper.cast(context.getLastSuccess(), TextEncoder.class);
        Iterator iterator = encoder.getCMap().getGlyphIds(newObject).iterator();
        while (iterator.hasNext()) {
            long glyphId = TypeHelper.unbox(iterator.next(), long.class).longValue();
            GenericList<Integer> glyphCodes;
            // A failed code lookup is logged and treated as an empty list. The glyph is then
            // skipped below instead of ending the whole substitution.
            try {
                glyphCodes = context.getFontSource().getFontMapper().getGlyphCodes(glyphId);
            } catch (Exception handledException) {
                DebugUtil.logError(handledException);
                logger.log(Level.INFO, "Exception occur", handledException);
                glyphCodes = new GenericList<Integer>();
            }

            // Skip undefined glyphs.
            if (glyphCodes.size() == 0) {
                continue;
            }

            // Get the key of the glyph by its CID.
            GlyphKey key = ((AbstractFontMapper) encoder).lookupGlyph(TypeHelper.toStringRadix(Long.valueOf(glyphId), 10));

            // Find the glyph content by its key.
            PageContent content = context.getFont().getGlyphContents().findContent(key);
            // Glyphs with no content in the font's glyph contents get no code mapping.
            if (content == null) {
                // Skip empty items.
                continue;
            }

            // The first code is the default. It is replaced only when the glyph has several codes
            // or the renderer is transparent.
            char code = (char) glyphCodes.get_Item(0).intValue();

            boolean mapIsNow = false;
            // Several candidate codes: the cache picks one from its table for this key and save
            // format.
            if (glyphCodes.size() != 1) {
                char[] codeRef = {code};
                boolean[] mapIsNowRef = {mapIsNow};
                glyphCache.assignCodeFromTable(key, glyphCodes, renderer.getSaveFormat(), codeRef, mapIsNowRef);
                code = codeRef[0];
                mapIsNow = mapIsNowRef[0];
            } else if (renderer.isTransparent()) {
                char[] codeRef = {code};
                boolean[] mapIsNowRef = {mapIsNow};
                glyphCache.assignCode(key, codeRef, renderer.getSaveFormat(), mapIsNowRef);
                code = codeRef[0];
                mapIsNow = mapIsNowRef[0];
            }

            // Only fills code slots that are still empty, so existing code-to-glyph mappings in
            // the edited font are never overwritten. The glyph id keeps its low 16 bits, e.g.
            // 0x10005 becomes 5.
            if (FontHelper2.isEmptyOrUndefined(font.getCodeMap().getGlyph(code))) {
                int glyph = PdfBridge.getGlyphId(font, content);
                font.getCodeMap().setGlyph(glyph & 0xFFFF, code);
            }
        }

        return success;
    }
}
