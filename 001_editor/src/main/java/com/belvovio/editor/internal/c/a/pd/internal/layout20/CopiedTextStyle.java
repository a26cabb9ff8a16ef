/*
 * Snapshots another TextStyle: the script font goes through the FontSettings2 copy constructor,
 * the main and special-symbol fonts become new Font2 objects with equal family, size and style,
 * and color and display mode carry over.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;

final class CopiedTextStyle
        extends TextStyle {
    CopiedTextStyle(TextStyle context) {
        LatexUtils.checkNotNull(context, "context");
        this.scriptFont = new FontSettings2(context.getScriptFont());
        // The context's font and special-symbol font must already be set, or getFamily throws
        // NullPointerException.
        Font2 fontContext = context.getFont();
        this.font = new Font2(fontContext.getFamily(), fontContext.getSize(), fontContext.getStyle());
        Font2 specSymbolFontContext = context.getSpecSymbolFont();
        this.specSymbolFont = new Font2(specSymbolFontContext.getFamily(), specSymbolFontContext.getSize(), specSymbolFontContext.getStyle());
        this.color = context.getColor();
        this.displayMode = context.isDisplayMode();
    }
}
