/*
 * Reads a font-variant-alternates value that is either a bare keyword or a function call. For a
 * function, its name selects the FontVariantAlternatesValue and the text of its first argument is
 * kept. For any other value, the whole text is parsed and firstArgument stays null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantAlternatesValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functions.CssFunction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * FontVariantOperand class.
 */
public class FontVariantOperand extends OperandBase {
    private FontVariantAlternatesValue variantAlternates;
    private String firstArgument;

    private FontVariantOperand(CssValue source) {
        super(source);
        // This default record is replaced on both branches below by the result of the registry
        // handler's parse.
        variantAlternates = new FontVariantAlternatesValue();
        if (TypeHelper.isInstance(source, CssFunction.class)) {
            CssFunction font = (CssFunction) source;
            variantAlternates = (FontVariantAlternatesValue) HandlerRegistry.getRecordHandler(FontVariantAlternatesValue.class).parse(font.getName());
            // Only the first argument's text is kept and later arguments are ignored. The indexing
            // requires the function to have at least one argument.
            firstArgument = font.getArguments()[0].getText();
        } else
            variantAlternates = (FontVariantAlternatesValue) HandlerRegistry.getRecordHandler(FontVariantAlternatesValue.class).parse(source.getText());
    }

    public static FontVariantOperand create(CssValue source) {
        return new FontVariantOperand(source);
    }

    public FontVariantAlternatesValue getVariantAlternates() {
        return variantAlternates;
    }

    public String getFirstArgument() {
        return firstArgument;
    }
}
