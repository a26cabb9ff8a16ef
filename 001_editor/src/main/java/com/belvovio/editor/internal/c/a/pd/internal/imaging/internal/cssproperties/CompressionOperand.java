/*
 * Wraps one CSS value as a compression operand. A keyword is parsed into a Compression2 record
 * through the handler registry. Any other value is parsed as a FontFamily, and a flag tells
 * callers which of the two fields holds the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Compression2;

/**
 * CompressionOperand class
 */
public class CompressionOperand extends OperandBase {
    private Compression2 compression;
    private FontFamily fontFamily;
    private boolean fontFamilyUsed;

    private CompressionOperand(CssValue source) {
        super(source);
        // Starts with a default record, so on the font-family path getCompression returns that
        // default instead of null.
        compression = new Compression2();
        if (isKeyword()) {
            compression = (Compression2) HandlerRegistry.getRecordHandler(Compression2.class).parse(getStringValue());
        } else {
            fontFamilyUsed = true;
            fontFamily = FontFamily.parse(source);
        }
    }

    public static CompressionOperand create(CssValue source) {
        return new CompressionOperand(source);
    }

    public Compression2 getCompression() {
        return compression;
    }

    public FontFamily getFontFamily() {
        return fontFamily;
    }

    public boolean isFontFamilyUsed() {
        return fontFamilyUsed;
    }
}
