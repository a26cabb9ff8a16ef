/*
 * Picks the font used to draw text by walking the fallback chain that a font face expands to and
 * asking each loaded font whether it holds the needed characters. The single-character entry
 * points share one helper that returns the first font covering the character. The range entry
 * point scores every font in the chain by how many characters it covers. When no font in the chain
 * covers any character, it builds a key for a fixed family chosen by character range. All lookups
 * go through the document's font list, which both loads fonts and creates keys.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.TextBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.css2.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.flow.Stamp;
import com.belvovio.editor.internal.c.a.pd.internal.length.LengthContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.text.LayoutContext;
import com.belvovio.editor.internal.text.TextRun;

public class FontFallback {
    private FontFallback() {
    }

    /**
     * Returns the first font in the chain that has the character; if none does, it returns the
     * chain's first font anyway. The code assumes instantiate yields at least one key, since
     * parents[0] is read without a length check.
     */
    private static Disposable matchFontForCharacter(char ch, LayoutContext context, FontFace font, LengthContext units) {
        ResizableList fonts = context.getDocument().getFonts();
        FontKey[] parents = font.instantiate(fonts);
        for (int i = 0; i < parents.length; i++) {
            Disposable candidate = fonts.getFont(parents[i], font.glyphSet.getValue(units), font.getSize());
            if (candidate.hasChar(ch)) {
                return candidate;
            }
        }
        return fonts.getFont(parents[0], font.glyphSet.getValue(units), font.getSize());
    }

    public static Disposable findFont(Stamp name, LengthContext units) {
        // The stamp itself serves as the layout context, so its own document supplies the font
        // list.
        return matchFontForCharacter(name.getCharacter(), name, name.getFontFace(), units);
    }

    public static Disposable findFontForCharacter(char ch, TextRun next, LengthContext units) {
        // The run's border brush is the font face whose chain is searched.
        return matchFontForCharacter(ch, next, next.getBorderBrush(), units);
    }

    /**
     * Covers the half-open range start to end of the buffer, scoring each font in the chain by how
     * many of those characters it holds.
     */
    public static Disposable findFontForRange(TextBuffer buffer, int start, int end, TextRun sizing, LengthContext units) {
        ResizableList fonts = sizing.getDocument().getFonts();
        FontFace font = sizing.getBorderBrush();
        FontKey[] parents = font.instantiate(fonts);
        // Both arrays are indexed like parents, so result[i] and charCounts[i] always describe the
        // same chain entry.
        Disposable[] result = new Disposable[parents.length];
        int[] charCounts = new int[parents.length];
        // Set as soon as any font covers any character; only when it stays false is the
        // fixed-family fallback tried.
        boolean match = false;
        for (int i = 0; i < parents.length; i++) {
            result[i] = fonts.getFont(parents[i], font.glyphSet.getValue(units), font.getSize());
            for (int j = start; j < end; j++) {
                if (result[i].hasChar(buffer.charAt(j))) {
                    charCounts[i] = charCounts[i] + 1;
                    match = true;
                }
            }
            // A font holding every character wins at once, so later fonts are never loaded. With
            // an empty range (start equal to end) the count 0 equals 0 and the first font is
            // returned.
            if (charCounts[i] == end - start) {
                return result[i];
            }
        }
        if (!match) {
            String type = "normal";
            // The style string defaults to "normal"; only the three listed style codes change it,
            // and any other code keeps "normal".
            switch (font.getStyle()) {
                case 164:
                    type = "italic";
                    break;
                case 165:
                    type = "oblique";
                    break;
                case 166:
                    type = "backslant";
                    break;
            }
            // Pick a fallback family from the first character that lies in a known script range.
            String fontName = null;
            for (int i2 = start; i2 < end; i2++) {
                char c = buffer.charAt(i2);
                if (c >= 19968 && c <= 40869) {
                    fontName = "ms pgothic";
                } else if (c < 12353 || c > 13277) {
                    if ((c >= 1329 && c <= 1418) || (c >= 4304 && c <= 4347)) {
                        fontName = "Sylfaen";
                    } else if (c >= 44032 && c <= 55203) {
                        fontName = "Gulim";
                    } else if (c >= 2305 && c <= 2431) {
                        fontName = "mangal";
                    } else if (c >= 4608 && c <= 5017) {
                        fontName = "nyala";
                    } else if (c >= 2433 && c <= 2554) {
                        fontName = "Vrinda";
                    } else if (c >= 2689 && c <= 2801) {
                        fontName = "Shruti";
                    } else if (c >= 3202 && c <= 3314) {
                        fontName = "Tunga";
                    } else if (c >= 2561 && c <= 2676) {
                        fontName = "Raavi";
                    } else if (c >= 3458 && c <= 3572) {
                        fontName = "Iskoola Pota";
                    } else if (c >= 2946 && c <= 3066) {
                        fontName = "Latha";
                    } else if (c >= 3073 && c <= 3183) {
                        fontName = "Gautami";
                    } else if (c >= 3585 && c <= 3663) {
                        fontName = "Tahoma";
                    } else if (c >= 1792 && c <= 1871) {
                        fontName = "Estrangelo Edessa";
                    } else if (c >= 3840 && c <= 4037) {
                        fontName = "Microsoft Himalaya";
                    } else if (c >= 1920 && c <= 2097) {
                        fontName = "MV Boli";
                    } else if (c >= 3713 && c <= 3805) {
                        fontName = "DokChampa";
                    } else if (c >= 2817 && c <= 2929) {
                        fontName = "Kalinga";
                    } else if (c >= 5121 && c <= 5750) {
                        fontName = "Euphemia";
                    } else if (c >= 5024 && c <= 5108) {
                        fontName = "Plantagenet Cherokee";
                    } else if (c >= 9664 && c <= 9671) {
                        fontName = "Segoe UI Symbol";
                    } else if (c == 9679) {
                        fontName = "Times New Roman Bold";
                    }
                } else {
                    fontName = "Gulim";
                }
                // The scan stops at the first character that yields a family, so later characters
                // in the range never affect the choice.
                if (!StringUtil.isNullOrEmpty(fontName)) {
                    break;
                }
            }
            if (!StringUtil.isNullOrEmpty(fontName)) {
                // The new key carries the family, the style string, the face's weight and the
                // face's size twice.
                return fonts.getFont(fonts.createKey(fontName, type, font.getWeight(), font.getSize(), font.getSize()), font.glyphSet.getValue(units), font.getSize());
            }
        }
        // Otherwise take the font that covers the most characters of the range.
        int bestScore = charCounts[0];
        Disposable best = result[0];
        for (int i3 = 1; i3 < result.length; i3++) {
            if (charCounts[i3] > bestScore) {
                bestScore = charCounts[i3];
                best = result[i3];
            }
        }
        return best;
    }
}
