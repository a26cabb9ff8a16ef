/*
 * Records a font description and turns it into a Font through toFont, which maps italic and weight
 * onto style bits.
 */
package com.belvovio.editor.internal.cmx.state;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.cmx.io.ObjectStringifier;

public class FontSpec {
    private String familyName;
    private boolean italic;
    private float size;
    private int weight;

    public final String getFamilyName() {
        return familyName;
    }

    public final void setFamilyName(String value) {
        familyName = value;
    }

    public final boolean isItalic() {
        return italic;
    }

    public final void setItalic(boolean value) {
        italic = value;
    }

    public final float getSize() {
        return size;
    }

    public final void setSize(float value) {
        size = value;
    }

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int value) {
        weight = value;
    }

    @Override
    public String toString() {
        return ObjectStringifier.toFormattedString(this);
    }

    /**
     * Example: italic with weight 700 gives 2 | 1 = 3. Weight exactly 600 stays non-bold, so
     * italic alone gives 2 and neither flag gives 0.
     */
    public final Font toFont() {
        // style bits: 2 = italic, 1 = bold
        int style = italic ? 2 : 0;

        // weights above 600 are drawn bold
        if (weight > 600) {
            style |= 1;
        }

        // familyName and size pass through unchanged, so a null name or a zero size reaches the
        // Font constructor as is.
        return new Font(familyName, size, style, 0);
    }
}
