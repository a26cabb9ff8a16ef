package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The faces loaded for one requested family name. Styles are the FontStyle bits of the faces
 * (1 bold, 2 italic).
 */
public class FontFamily {
    private final String name;
    private final List<FontFace> faces = new List<FontFace>();

    public FontFamily(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void addFace(FontFace face) {
        this.faces.addItem(face);
    }

    public final int getFaceCount() {
        return this.faces.size();
    }

    /**
     * The bold and italic bits that any face of the family carries; 0 when only regular faces
     * stand.
     */
    public final int getStyleMask() {
        int mask = 0;
        for (int i = 0; i < this.faces.size(); i++) {
            mask |= this.faces.get_Item(i).getStyle() & 3;
        }

        return mask;
    }

    /**
     * Returns the face of the given style. Unless exact is set, a missing style falls back to the
     * face that shares the most style bits, the regular face first. Null when there is no face.
     */
    public final FontFace getFace(int style, boolean exact) {
        style &= 3;
        FontFace best = null;
        int bestScore = -1;
        for (int i = 0; i < this.faces.size(); i++) {
            FontFace face = this.faces.get_Item(i);
            int faceStyle = face.getStyle() & 3;
            if (faceStyle == style) {
                return face;
            }

            // Shared bits count twice, extra bits of the face count against it.
            int score = 2 * Integer.bitCount(faceStyle & style) - Integer.bitCount(faceStyle & ~style);
            if (score > bestScore) {
                best = face;
                bestScore = score;
            }
        }

        return exact ? null : best;
    }
}
