// Stand-in for the presentation engine's paragraphs of a text frame, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IParagraphCollection extends Iterable<IParagraph>
{
    int getCount();

    IParagraph get_Item(int index);

    /** Adds the paragraph at the end (a new Paragraph is moved here). */
    void add(IParagraph paragraph);

    void clear();
}
