/*
 * Groups paragraphs under one set of section properties and one ListLevels, all three created
 * lazily. addParagraph attaches the paragraph to this section before appending it, so the
 * paragraph's properties are bound to the shared levels first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class Section2 {
    private GenericList<Paragraph2> paragraphs;
    private ParagraphProperties2 properties;
    private ListLevels levels;

    public void addParagraph(Paragraph2 paragraph) {
        paragraph.attachSection(this);
        getParagraphs().addItem(paragraph);
    }

    public ListLevels getLevels() {
        // The same ListLevels object is handed to every paragraph added afterwards.
        if (levels == null) {
            levels = new ListLevels();
        }
        return levels;
    }

    public ParagraphProperties2 getProperties() {
        if (properties == null) {
            properties = new ParagraphProperties2();
        }
        return properties;
    }

    public GenericList<Paragraph2> getParagraphs() {
        if (paragraphs == null) {
            paragraphs = new GenericList<Paragraph2>();
        }
        return paragraphs;
    }

}
