/*
 * Sorts a font-size token into one of three modes: a relative keyword, an absolute keyword, or a
 * length. Keyword tokens are looked up by text in FONT_SIZE_KEYWORDS and converted to an enum
 * index through TypeConverterRegistry, while other tokens go through LengthValue.fromDimension.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.accessors.Length;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.enums.AbsoluteFontSize;
import com.belvovio.editor.internal.c.a.s.internal.enums.RelativeFontSize;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FontSizeValue extends BaseNode {
    private int keywordIndex;
    /**
     * The mode:
     * 0 - absolute size keyword
     * 1 - relative size keyword
     * 2 - length
     */
    private int mode;
    /**
     * Receives the RelativeFontSize index for larger and smaller, while the absolute index goes to
     * keywordIndex.
     */
    private int lengthIndex;
    private Length rawLength;
    private static final NameIndex FONT_SIZE_KEYWORDS =
            new NameIndex("larger",
                    "smaller",
                    "xx-small",
                    "x-small",
                    "small",
                    "medium",
                    "large",
                    "x-large",
                    "xx-large",
                    "xxx-large");

    public FontSizeValue(Token holder) {
        super(holder);

        if (this.isMarker()) {
            // Positions 0 and 1 of the table are larger and smaller, and 2 to 9 run from xx-small
            // to xxx-large; any other result matches no case, so nothing is set and mode keeps its
            // default 0.
            switch (FONT_SIZE_KEYWORDS.indexOf(((PropertyValue) holder).describe())) {
                case 0:
                case 1:
                    this.lengthIndex = TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(RelativeFontSize.class), this.getText());
                    this.mode = 1;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    this.keywordIndex = TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(AbsoluteFontSize.class), this.getText());
                    this.mode = 0;
                    break;
            }
        } else {
            // A token that is not a marker must be an AbstractValue, or this cast throws.
            this.rawLength = LengthValue.fromDimension((AbstractValue) holder);
            this.mode = 2;
        }
    }

    public final int getKeywordIndex() {
        return keywordIndex;
    }

    public final boolean isRelative() {
        return this.mode == 0;
    }
}
