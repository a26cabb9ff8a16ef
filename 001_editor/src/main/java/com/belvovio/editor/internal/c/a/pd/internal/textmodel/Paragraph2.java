/*
 * Models one paragraph as an ordered list of elements plus lazily created paragraph and run
 * properties, tied to a Section2 by attachSection. Section2.addParagraph calls attachSection,
 * which binds both property objects to the section's ListLevels. Until then getSection returns
 * null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class Paragraph2 {
    private GenericList<ParagraphElement> children = new GenericList<ParagraphElement>();
    private RunProperties layoutState;
    private ParagraphProperties fontMetrics;
    private Section2 section;

    public void addChild(ParagraphElement child) {
        // Sets the back-reference before the element joins the list, so every stored child points
        // at this paragraph.
        child.setParagraph(this);
        children.addItem(child);
    }

    public void attachSection(Section2 section) {
        this.section = section;
        getFontMetrics().bindLevels(section.getLevels());
        getFontMetrics().getDefaultRunProperties().attach(this, section.getLevels());
        getLayoutState().attach(this, section.getLevels());
    }

    public GenericList<ParagraphElement> getChildren() {
        return children;
    }

    public ParagraphProperties getFontMetrics() {
        if (fontMetrics == null) {
            fontMetrics = new ParagraphProperties();
        }
        return fontMetrics;
    }

    public RunProperties getLayoutState() {
        if (layoutState == null) {
            layoutState = new RunProperties();
        }
        return layoutState;
    }

    public Section2 getSection() {
        return section;
    }
}
