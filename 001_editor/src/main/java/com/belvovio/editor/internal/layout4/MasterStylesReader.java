/*
 * Reads the children of a master-styles element: master pages are imported, handout masters and
 * layer sets raise an unsupported warning, and anything else is skipped. Once all children are
 * read, each style naming another gets that style's headers and footers where it has none of its
 * own.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class MasterStylesReader {
    private static final KeywordTable elementNames = new KeywordTable("master-page", "handout-master", "layer-set");

    static void read(final ImportContext oooReader) throws Exception {
        final ElementCursor2 cursor = oooReader.getCursor();
        while (cursor.moveToNextChild("master-styles")) {
            final int index = elementNames.indexOf(cursor.getLocalName());
            switch (index) {
                case 0: {
                    MasterPageParser.importMasterPage(oooReader);
                    continue;
                }
                case 1:
                case 2: {
                    oooReader.warnUnsupportedCurrent(256, true, "master-styles");
                    continue;
                }
                default: {
                    cursor.skip();
                    continue;
                }
            }
        }
        // Runs after the loop so that every master page exists before parents are looked up by
        // name.
        linkHeadersFooters(oooReader.getStyles());
    }

    // Copies headers and footers that a master page lacks from the page it refers to.
    private static void linkHeadersFooters(final SectionInfoCollection styles) {
        // Copies are made in collection order, so a page inherits what its parent itself inherited
        // only if that parent was handled earlier.
        for (SectionInfo info : styles) {
            SectionInfo parent;
            if (StringUtils.isNotEmpty(info.getStyle())
                    && (parent = styles.findByName(info.getStyle())) != null) {
                copyHeaderFooter(info, parent, 1);
                copyHeaderFooter(info, parent, 3);
                copyHeaderFooter(info, parent, 0);
                copyHeaderFooter(info, parent, 2);
            }
        }
    }

    private static void copyHeaderFooter(final SectionInfo to, final SectionInfo from, final int type) {
        HeaderFooter headerFooter;
        if ((headerFooter = from.getSection().getHeadersFooters().getByHeaderFooterType(type)) != null
                && to.getSection().getHeadersFooters().getByHeaderFooterType(type) == null) {
            // A deep clone is added rather than the parent's own node.
            to.getSection().getHeadersFooters().add(headerFooter.deepClone(true));
        }
    }
}
