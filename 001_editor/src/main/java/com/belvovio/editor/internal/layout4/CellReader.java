/*
 * Reads one table cell element into a new Cell node that is pushed on the builder for the whole
 * read and popped at the end. The loop runs while the span builder reports it is still inside a
 * "tc" element. Each child is routed by its local name to the cell-properties, paragraph,
 * preferred-width or horizontal-merge reader, and any other child goes to the fallback handler.
 * hasMergeStart decides when, in lenient comment mode, such an unlisted child is passed over.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

abstract class CellReader
{
    private ContentHandler fallbackReader;
    private ParagraphReader paragraphReader;
    private CellPropertiesReader cellPropertiesReader;
    private static final KeywordTable elementNames;

    protected CellReader(final ContentHandler fallbackReader, final ParagraphReader paragraphReader, final CellPropertiesReader cellPropertiesReader) {
        this.fallbackReader = fallbackReader;
        this.paragraphReader = paragraphReader;
        this.cellPropertiesReader = cellPropertiesReader;
    }

    /**
     * The cell is pushed before any child is read, so the readers called below can find it as the
     * current node; popNode(7) closes it once the loop ends.
     */
    final void readCell(final DocumentBuilderBase documentBuilderBase) throws Exception {
        final Cell cell = new Cell(documentBuilderBase.getDocument());
        documentBuilderBase.pushNode(cell);
        final OoxmlReader spanBuilder = documentBuilderBase.getSpanBuilder();
        while (spanBuilder.isElement("tc")) {
            // Each case number is a position in elementNames: 0 tcPr, 1 pPr, 2 tcW, 3 hMerge.
            switch (CellReader.elementNames.indexOf(spanBuilder.getLocalName())) {
                case 0: {
                    this.cellPropertiesReader.read(documentBuilderBase, cell.getAttrs());
                    continue;
                }
                case 2: {
                    cell.getAttrs().setFrom(spanBuilder.readPreferredWidth(documentBuilderBase.getOptionsProvider()));
                    continue;
                }
                case 3: {
                    CellPropertiesReader.readHorizontalMerge(spanBuilder, cell.getAttrs());
                    continue;
                }
                case 1: {
                    this.paragraphReader.read(documentBuilderBase, documentBuilderBase.paraState, documentBuilderBase.runProperties);
                    continue;
                }
                default: {
                    // An unlisted child is passed over only when all four conditions hold; if any
                    // one fails, the fallback handler reads it.
                    if (documentBuilderBase.isInComment() && documentBuilderBase.getLoadOptions().isLenientMode() && !cell.getParentRow().getParentTable().getAllowAutoFit() && hasMergeStart(cell)) {
                        continue;
                    }
                    this.fallbackReader.readElement(documentBuilderBase);
                    continue;
                }
            }
        }
        documentBuilderBase.popNode(7);
    }

    /**
     * Walks back over earlier sibling cells whose merge value is also 2 and returns true only if
     * the first cell found with another value has 1. Example: merge values [1, 2, 2] give true for
     * the last cell; [0, 2] give false; a 2 with no earlier sibling gives false; a cell that is
     * not 2 gives false at once.
     */
    private static boolean hasMergeStart(final Cell cell) {
        if (cell.getAttrs().getHorizontalMerge() != 2) {
            return false;
        }
        Cell sibling;
        for (sibling = (Cell)cell.getPreviousSibling(); sibling != null && sibling.getAttrs().getHorizontalMerge() == 2; sibling = (Cell)sibling.getPreviousSibling()) {}
        return sibling != null && sibling.getAttrs().getHorizontalMerge() == 1;
    }

    static {
        // The order of these names fixes the case numbers used in readCell.
        elementNames = new KeywordTable("tcPr", "pPr", "tcW", "hMerge");
    }
}
