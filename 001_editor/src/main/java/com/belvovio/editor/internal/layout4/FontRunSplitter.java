package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.ExtensionList;

/**
 * Breaks up a run of text into sequence of FontNameHolder records,
 * based on whether a font contains certain text characters or not.
 */
final class FontRunSplitter {

    private Document2 context;
    private ExtensionList<RtfCharacterMapper> cache = new
            ExtensionList<RtfCharacterMapper>(false);

    FontRunSplitter(Document2 context) {
        this.context = context;
    }

    /**
     * Breaks up a run of text into sequence of FontNameHolder records, if necessary.
     */
    final FontNameHolder[] splitRuns(String text, Font font) {

        // When every code point can be encoded, the whole text stays in one part.
        int[] missingGlyphs = findMissingGlyphs(text, font);
        if (missingGlyphs.length == 0) {
            return new FontNameHolder[]{new FontNameHolder(text)};
        }
        return buildRuns(text, font, missingGlyphs);
    }

    /**
     * Returns indexes of missing glyphs.
     */
    private int[] findMissingGlyphs(String text, Font font) {
        com.belvovio.editor.internal.support.internal.EdgeList result = null;
        // The scan starts with script class 3 (the ASCII font) and changes the font only when the
        // script class changes.
        int scriptType = 3;

        RtfCharacterMapper currentFont = fontFor(scriptType, font);
        com.belvovio.editor.internal.support.internal.CodePointIterator iter = new
                com.belvovio.editor.internal.support.internal.CodePointIterator(text);
        try {
            while (iter.hasNext()) {
                int code = iter.nextCodePoint().intValue();
                int currScript = scriptOf(code);

                // Detect script type change and choose font accordingly
                if (currScript != scriptType) {
                    scriptType = currScript;
                    currentFont = fontFor(scriptType, font);
                }

                // Check font readiness to process code point
                if (!currentFont.canEncode(code)) {
                    if (result == null) {
                        result = new com.belvovio.editor.internal.support.internal.EdgeList();
                    }

                    // Records the string index where the code point starts, so buildRuns can cut
                    // the text there.
                    result.add(iter.currentIndex());
                }
            }

        } catch (Throwable e) {
            throw e;
        }

        if (result == null) {
            return EMPTY_INDICES;
        }

        return result.toArray();
    }

    /**
     * Shared empty result, so a call that finds nothing allocates no array.
     */
    private static int[] EMPTY_INDICES = new int[0];

    /**
     * Builds a result font collection on the fly
     */
    private FontNameHolder[] buildRuns(String text, Font font, int[] missingGlyphs) {
        // Process the input
        int pos = 0;
        LanguageTextBuffer buf = new LanguageTextBuffer();
        for (int idx : missingGlyphs) {
            // Append regular text to buffer
            if (idx > pos) {
                // Text between missing glyphs is added with a null font name, so it keeps the
                // run's font.
                int len = idx - pos;
                buf.append(text.substring(pos, pos + len), (String) null);
            }

            // Append the missing character with its own font name
            int ch = com.belvovio.editor.internal.support.internal.MapUtil.codePointAt(text, idx);

            RtfCharacterMapper mapper = fontFor(scriptOf(ch), font);
            String fontName = mapper.getFontName(ch, context);

            String chText = com.belvovio.editor.internal.support.internal.MapUtil.codePointToString(ch);
            buf.append(chText, fontName);
            // Moves past the whole code point, which is two chars for a supplementary character.
            // Example: in "ab?c" with index 2 missing, the parts are "ab", "?" with its own font,
            // then "c".
            pos = idx + chText.length();
        }

        // Add remaining tail of text if necessary
        if (pos < text.length()) {
            String tailText = text.substring(pos);
            buf.append(tailText, (String) null);
        }

        return buf.getParts();
    }

    /**
     * Represents supposed BMP script class for a character:
     * - Ascii
     * - ComplexScript
     * - FarEast
     * - Other
     */
    private static int scriptOf(int c) {
        // This script class may not be absolutely correct, but good for low planes
        if (c <= 0xFFFF) {
            return BodyNormalizer.getScriptType((char) c);
        }
        // Other planes require other tables, just use "Other" class
        return 0;
    }

    /**
     * Any unknown script class falls back to the Other font name.
     */
    private RtfCharacterMapper fontFor(int scriptType, Font font) {
        String fontName = null;
        switch (scriptType) {
            case 0:
                fontName = font.getNameOther();
                break;
            case 1:
                fontName = font.getNameFarEast();
                break;
            case 2:
                fontName = font.getNameBi();
                break;
            case 3:
                fontName = font.getNameAscii();
                break;
            default:
                fontName = font.getNameOther();
                break;
        }

        // One mapper is kept per font name and reused across calls.
        RtfCharacterMapper map = cache.get(fontName);
        if (map == null) {
            map = new RtfCharacterMapper(context, fontName);
            cache.put(fontName, map);
        }
        return map;
    }
}
