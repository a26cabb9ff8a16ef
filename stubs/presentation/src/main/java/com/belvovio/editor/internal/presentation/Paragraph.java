// Stand-in for the presentation engine's paragraph, on POI XSLF.
package com.belvovio.editor.internal.presentation;

/**
 * A new paragraph, held aside until it is added to a text frame's paragraphs.
 */
public class Paragraph extends XslfParagraph
{
    public Paragraph()
    {
        super(null, XslfScratch.newParagraph());
    }
}
