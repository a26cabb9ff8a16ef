/*
 * Merges the cells of a left table row with a right one. When both rows have the same number of
 * cells, cells are paired by position and merged directly. Otherwise a SequenceDiffBase pass over
 * both rows drives the override callbacks, which move the left and right positions and record
 * cells or handle SDTs on special characters. After the diff, the recorded right-side cells are
 * inserted into the left row, the deleted ones have their style resolved, and the remaining
 * unmatched cell pairs are merged leaf by leaf.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class RowMerger extends SequenceDiffBase {
    private CompareContext mergeContext;
    /**
     * Filled by onInsertSpecial during runDiff and then inserted into the left row by mergeCells.
     */
    private ArrayList<Cell> insertedCells = new ArrayList<Cell>();
    /**
     * Filled by onDeleteSpecial during runDiff; each entry is then passed to resolveStyle.
     */
    private ArrayList<Cell> deletedCells = new ArrayList<Cell>();

    static void mergeRows(Row leftRow, Row rightRow, CompareContext mergeContext) throws Exception {
        // The equal-count path needs no diff: cell i on the left is always merged with cell i on
        // the right.
        if (leftRow.getCells().getCount() == rightRow.getCells().getCount()) {
            for (int i = 0; i < leftRow.getCells().getCount(); i++) {
                Cell leftCell = leftRow.getCells().get(i);
                Cell rightCell = rightRow.getCells().get(i);
                StyleComparer.compare(leftCell, rightCell, mergeContext);
                // Each range is widened backwards over adjacent StructuredDocumentTagNode siblings
                // and forwards over adjacent CustomDocumentNode siblings, so those nodes are
                // merged together with the cell.
                DocumentRange leftRange = new DocumentRange(findLeadingRun(leftCell), findTrailingRun(leftCell));
                DocumentRange rightRange = new DocumentRange(findLeadingRun(rightCell), findTrailingRun(rightCell));
                TextEscapeUtil.enter();
                RangeMergeHelper.merge(leftRange, rightRange, mergeContext);
                TextEscapeUtil.exit();
            }
        } else {
            new RowMerger(leftRow, rightRow, mergeContext).mergeCells(leftRow, rightRow, mergeContext);
        }
    }

    private RowMerger(Row leftRow, Row rightRow, CompareContext mergeContext) throws Exception {
        super(new NodeSequence(leftRow, mergeContext), new NodeSequence(rightRow, mergeContext), mergeContext);
        this.mergeContext = mergeContext;
    }

    private void mergeCells(Row leftRow, Row rightRow, CompareContext mergeContext) throws Exception {
        boolean debug = TextEscapeUtil.debugMode;
        // runDiff must come first, because the two cell lists stay empty until its callbacks run.
        runDiff();

        for (Cell cell : this.insertedCells) {
            Cell insertedCell = (Cell) StyleResolver2.applyFill(cell, this.mergeContext, true);
            Cell cellBefore;
            // When the left row has a cell at the inserted cell's index whose parent is not node
            // type 6, the loop climbs to the ancestor whose parent is type 6 and inserts before
            // that ancestor. Otherwise the cell is inserted into the cell collection at that
            // index.
            if ((cellBefore = leftRow.getCells().get(cell.getIndex())) != null && cellBefore.getParentNode()
                    .getNodeType() != 6) {
                Node cellBeforeParent;
                for (cellBeforeParent = cellBefore; cellBeforeParent.getParentNode().getNodeType()
                        != 6; cellBeforeParent = cellBeforeParent.getParentNode()) {
                    ;
                }
                leftRow.insertBefore(insertedCell, cellBeforeParent);
            } else {
                leftRow.getCells().insert(cell.getIndex(), insertedCell);
            }
        }

        Iterator<Cell> deletedCellIt = this.deletedCells.iterator();

        while (deletedCellIt.hasNext()) {
            Cell deletedCell = deletedCellIt.next();
            StyleResolver2.resolveStyle(deletedCell, this.mergeContext);
        }

        int leftIdx = 0;

        // Walks both rows in step. A deleted left cell advances only the left index, and a matched
        // cell advances both. Any other pair is compared and merged leaf by leaf before both
        // indexes advance.
        for (int rightIdx = 0; leftIdx < leftRow.getCells().getCount() || rightIdx < rightRow.getCells().getCount(); ) {
            Cell leftCell = leftRow.getCells().get(leftIdx);
            Cell rightCell = rightRow.getCells().get(rightIdx);
            if (leftCell.getAttrs().isDeleted()) {
                ++leftIdx;
            } else if (leftCell.getAttrs().isMatched()) {
                ++leftIdx;
                ++rightIdx;
            } else {
                StyleComparer.compare(leftCell, rightCell, mergeContext);
                TextEscapeUtil.enter();
                RangeMergeHelper.mergeLeaves(leftCell, rightCell, mergeContext);
                TextEscapeUtil.exit();
                ++leftIdx;
                ++rightIdx;
            }
        }
    }

    /**
     * In these advance callbacks, a delete advance moves only the right position, an insert
     * advance moves only the left position, and a both advance moves each position by skip.
     */
    @Override
    protected final int onDeleteAdvance(int skip) {
        this.setRightPosition(this.getRightPosition() + skip);
        return 0;
    }

    @Override
    protected final void onInsertAdvance(int skip) {
        this.setLeftPosition(this.getLeftPosition() + skip);
    }

    @Override
    protected final void onBothAdvance(int skip) {
        this.setLeftPosition(this.getLeftPosition() + skip);
        this.setRightPosition(this.getRightPosition() + skip);
    }

    @Override
    protected final int onInsertSpecial(char c) {
        if (c == '\ue004') {
            ListUtil.add(this.insertedCells, (Object) ((Paragraph) this.getRightNode()).getOwnerCell());
        }

        this.setRightPosition(this.getRightPosition() + 1);
        return 0;
    }

    @Override
    protected final void onDeleteSpecial(char c) {
        switch (c) {
            case '\ue004':
                ListUtil.add(deletedCells, (Object) ((Paragraph) getLeftNode()).getOwnerCell());
                break;
            case '\ue021':
            case '\ue023':
                StyleResolver2.handleDeletedSdt(
                        (SdtNode) ((StructuredDocumentTagNode) this.getLeftNode()).getSdt(),
                        this.mergeContext
                );
                break;
            case '\ue022':
            case '\ue024':
                CustomDocumentNode customNode = (CustomDocumentNode) this.getLeftNode();
                StructuredDocumentTagNode sdtNode = null;

                // For these characters the SDT is found through idMap by the node's startIndex.
                // When no entry exists, sdtNode stays null and nothing is handled.
                if (this.mergeContext.idMap.containsKey(customNode.startIndex)) {
                    sdtNode = this.mergeContext.idMap.get(customNode.startIndex);
                }

                if (sdtNode != null) {
                    StyleResolver2.handleDeletedSdt((SdtNode) sdtNode.getSdt(), this.mergeContext);
                }
                break;
            default:
                break;
        }


        this.setLeftPosition(this.getLeftPosition() + 1);
    }

    @Override
    protected final void onBothChar(char c) {
        this.setLeftPosition(this.getLeftPosition() + 1);
        this.setRightPosition(this.getRightPosition() + 1);
    }

    @Override
    protected final boolean ignoresFormatting() {
        return false;
    }

    /**
     * Returns the earliest node in an unbroken run of StructuredDocumentTagNode siblings just
     * before leaf, or leaf itself when there is none.
     */
    private static Node findLeadingRun(Node leaf) {
        Node prev = leaf;

        while (prev.getPreviousSibling() != null && prev.getPreviousSibling() instanceof StructuredDocumentTagNode) {
            prev = prev.getPreviousSibling();
        }

        return prev;
    }

    /**
     * Returns the last node in an unbroken run of CustomDocumentNode siblings just after leaf, or
     * leaf itself when there is none.
     */
    private static Node findTrailingRun(Node leaf) {
        Node last = leaf;

        while (last.getNextSibling() != null && last.getNextSibling() instanceof CustomDocumentNode) {
            last = last.getNextSibling();
        }

        return last;
    }
}
