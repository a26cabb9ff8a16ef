/*
 * Writes one text run for a font. Empty text or a hidden font writes nothing. Otherwise it opens a
 * "Run" element and applies the font's fill through the shared ShadingStack. It then adds the text
 * after converting it with the document's font entry for that font, and closes the element.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class FontRunWriter
{
    private Document document;
    private OpenXmlElementWriter output;
    private ShadingStack context;
    
    FontRunWriter(final Document document, final OpenXmlElementWriter output, final ShadingStack context) {
        this.document = document;
        this.output = output;
        this.context = context;
    }
    
    final void writeFontText(final Font font, final String s) {
        // Delegates with a fixed text direction of 3.
        writeFontTextAt(font, s, 3);
    }
    
    final void writeFontTextAt(final Font font, final String s, final int textDirection) {
        if (!canWriteText(font, s)) {
            return;
        }
        this.output.startElement("Run");
        // The fill must be written while the Run element is open, so that it lands inside the run
        // and before its text.
        NodeTypeChecker.applyFill(this.output, font, textDirection, this.context, false);
        final com.belvovio.editor.internal.support.internal.FontEntry3 fe3 = this.document.zzAv().getFontEntry(font.getFontName(3), font.zzWoM());
        final String fontText = fe3.convertText(s);
        this.output.addText(fontText);
        this.output.closeElement();
    }
    
    private static boolean canWriteText(final Font font, final String s) {
        // Returns true only for non-empty text in a font that is not hidden; null or empty text is
        // skipped.
        if (StringUtils.isNotEmpty(s) && !font.getHidden()) {
            return true;
        }
        return false;
    }
}
