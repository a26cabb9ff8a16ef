/*
 * Handles the child elements of section properties by looking up each name in a fixed keyword
 * table. Header and footer references are read, footnote and endnote properties are written out,
 * and section property changes are passed to the revision handler.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class SectionPropertiesHandler extends ElementWriter2 {
    private RevisionMarkupHandler elementHandler;
    private static final KeywordTable sectionChildNames = new KeywordTable(new String[]{"headerReference", "footerReference", "footnotePr", "endnotePr", "sectPrChange"});

    /**
     * Must be set before a sectPrChange child is handled, because that case calls the handler with
     * no null check.
     */
    final void setElementHandler(RevisionMarkupHandler elementHandler) {
        this.elementHandler = elementHandler;
    }

    @Override
    protected final void handleChild(String name, DocumentBuilderBase handler, SectionProperties element, boolean hide1, boolean hide2) throws Exception {
        switch (sectionChildNames.indexOf(name)) {
            case 0:
            case 1:
                // References are skipped when either hide flag is set.
                if (hide1 || hide2)
                    break;

                HeaderReferenceReader.readHeaderReference(handler);
                break;
            case 2:
            case 3:
                // The handler is cast to DocumentConverter, so these names need a handler of that
                // type.
                SectionAttributeWriter.write((DocumentConverter) handler, name, element);
                break;
            case 4:
                // Names not in the table give an index outside 0 to 4, and the switch does nothing
                // for them.
                this.elementHandler.handleSectionPropsChange(handler, element);
        }

    }
}
