/*
 * Numbers pages across a series of ResourceCollection sections. Each new section folds the
 * previous current section's page count into basePageCount, so a page added to the current section
 * gets a document-wide zero-based index. Section lookups take one-based section indexes, and the
 * visit, initialize and visitStyle hooks do nothing here.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageDescription;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;

public class Section2 {
    private List<ResourceCollection> sections = null;
    private int basePageCount = 0;
    protected ResourceCollection currentSection;

    public Section2() {
        this.sections = new List();
    }

    public void addSection(ResourceCollection pageSequence) {
        if (pageSequence == null) {
            throw new NullReferenceException("pageSequence must not be null");
        } else {
            if (this.currentSection != null) {
                // Example: after sections of 3 and 2 pages, starting a third section makes the
                // base 5.
                this.basePageCount += this.currentSection.getPageCount();
            }

            this.currentSection = pageSequence;
            this.sections.addItem(this.currentSection);
        }
    }

    public void addPage(PageDescription page) {
        // addSection must have been called first. The page is added before its index is computed,
        // so the first page of a section with base 5 gets index 5.
        this.currentSection.addPage(page);
        page.setIndex(this.basePageCount + this.currentSection.getPageCount() - 1);
        page.setSection(this.currentSection);
    }

    public void visit(XamlWriter xw) {
    }

    public void initialize() {
    }

    public final ResourceCollection getCurrentSection() {
        return this.currentSection;
    }

    public final int getSectionCount() {
        return this.sections.size();
    }

    public final int getSectionPageCount(int sectionIndex) {
        // Index 1 means the first section.
        return this.sections.get_Item(sectionIndex - 1).getPageCount();
    }

    public final PageDescription getPage(int sectionIndex, int pageIndex) {
        return this.sections.get_Item(sectionIndex - 1).getPage(pageIndex);
    }

    public void visitStyle(BindingContext style) {
    }
}
