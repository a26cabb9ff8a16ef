/*
 * Composes rows into pages. Committed lines are queued as pending blocks and then placed top to
 * bottom; when a block or its footnote rows no longer fit, everything before it is packed into a
 * block node and endDocument is called. composeNodes is the entry point: it feeds each node to the
 * row composer, commits lines as they fill, and ends by calling fitPendingBlocks. Rows committed
 * while the layout box is frozen become footnote rows, recorded in overflowBlocks, in the last
 * footnote group of the block captured at construction, and in the current footnote. The
 * formatter's current row, position, margins and bottom are shared by every method here, and
 * fitBlock rewrites the right margin as it measures, so the order of calls matters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.SpacingNode;
import com.belvovio.editor.internal.tex.parser.TexException;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.elements.DeferredElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.EmptyElement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Footnote;
import com.belvovio.editor.internal.c.a.pd.internal.elements.FootnoteNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class VerticalComposer {

    private final PageLayout style;
    private final RowComposer formatter;
    private final RowAligner aligner;
    /**
     * The formatter's row as it was at construction. Frozen commits append footnote rows to its
     * last sub-row group, so addFootnoteGroup must open a group first, or the lookup of the last
     * group fails on an empty list.
     */
    private LayoutRow currentBlock;
    /**
     * Copies of committed rows waiting for fitPendingBlocks. A row whose top is NaN is a blank
     * last line.
     */
    private List<LayoutRow> pendingBlocks = new LinkedList<LayoutRow>();
    /**
     * Footnote rows that did not fit. flushPendingBlocks carries them to the next page as the only
     * group of a new, empty pending block.
     */
    private List<LayoutRow> overflowBlocks = new LinkedList<LayoutRow>();
    /**
     * Blocks placed since the last page break. While it is zero, the first pending block is placed
     * even if it does not fit, so a block taller than a page still lands somewhere.
     */
    private int composedCount = 0;
    /**
     * Nodes to drop from the output list at the end of composeNodes: DeferredElements, plus the
     * nodes of rows committed while frozen.
     */
    private List<SceneNode> deferredNodes = new LinkedList<SceneNode>();
    /**
     * Filled by the formatter's addNode. Each value list is spliced into the output right after
     * its key node, and keys that are absent from the list are ignored.
     */
    private Map<SceneNode, List<SceneNode>> insertAfter = new HashMap<SceneNode, List<SceneNode>>();
    /**
     * Set to 1 after overflow rows were carried to a new page, otherwise 0. Frozen commits
     * multiply the right margin by it.
     */
    private int overflowFlag = 0;

    /**
     * Each argument goes through checkNotNull before any field is set.
     */
    VerticalComposer(RowComposer formatter, PageLayout style, RowAligner aligner) {
        LatexUtils.checkNotNull(formatter, "formatter");
        LatexUtils.checkNotNull(style, "style");
        LatexUtils.checkNotNull(aligner, "aligner");

        this.style = style;
        this.formatter = formatter;
        this.aligner = aligner;
        this.currentBlock = this.formatter.getCurrentRow();
    }

    /**
     * Lays out a list of nodes in place: commits full lines, queues them, places queued blocks,
     * and leaves the unfinished row's nodes out of the list.
     */
    void composeNodes(List<SceneNode> nodeList, boolean isBlockStart) {
        LatexUtils.checkNotNull(nodeList, "nodeList");
        // Outside a block start nothing is committed; only the current x moves to the right edge
        // of the nodes. An empty list leaves x unchanged.
        if (!isBlockStart) {
            if (nodeList.size() > 0) {
                this.formatter.getCurrentPosition().x = TextHelper.measure(nodeList, TextHelper.Bound.RightLogical);
            }

            return;
        }

        boolean hasFormula;
        // False only for a list holding exactly one EmptyNode. For example, [EmptyNode] gives
        // false, while [EmptyNode, glyph] or an empty list gives true.
        hasFormula = nodeList.size() != 1 || !(nodeList.get(0) instanceof EmptyNode);
        boolean shouldFitAllBlocks = false;
        LayoutRow pendingNodes = this.formatter.getCurrentRow();
        int index = 0;

        // With no unfinished row, pending right content is flushed. Otherwise the row's nodes are
        // re-laid out together with the new ones.
        if (pendingNodes.isEmpty()) {
            this.formatter.flushPendingRight();
        } else {
            // carry the nodes of the unfinished row over to the front of the list
            for (SceneNode node : pendingNodes.getNodes()) {
                nodeList.add(index++, node);
            }
        }

        // commitLine returns at once while the current row is visible, so the row is hidden for
        // the loop below.
        pendingNodes.setVisible(false);

        for (index = 0; index < nodeList.size(); ++index) {
            if (nodeList.get(index) instanceof DeferredElement) {
                this.deferredNodes.add(nodeList.get(index));
            } else {
                // False right after a DeferredElement, which makes canFitNode report a fit, so the
                // node is not pushed to a new line.
                boolean canFitNode = index <= 0 || !(nodeList.get(index - 1) instanceof DeferredElement);
                SceneNode currentNode = nodeList.get(index);
                // A copy of the list from the current node to the end, without DeferredElements.
                // Removals made on it leave nodeList untouched.
                List<SceneNode> nodesBefore = (new LinkedList(nodeList)).subList(index, nodeList.size());
                TextHelper.removeNodesOfType(nodesBefore, DeferredElement.class);

                if (!currentNode.isVisible()) {
                    if (currentNode instanceof EmptyElement) {
                        this.trimTrailingNodes(nodesBefore);
                    } else {
                        // composeNode returns true only after a display FormulaGroup; this flag is
                        // passed on to the next node's fit test.
                        shouldFitAllBlocks = this.composeNode(hasFormula, currentNode, nodesBefore, shouldFitAllBlocks, canFitNode);
                    }
                } else if ((currentNode instanceof EmptyNode || currentNode.getParent() instanceof EmptyNode) && this.formatter.nodeBuilder.isInMath() && this.formatter.nodeBuilder.currentStructure() != null && this.formatter.nodeBuilder.currentStructureType() == LayoutStructure.Type.DESCRIPTION) {
                    // A visible empty node inside a description structure in math mode shrinks the
                    // row's available width by the node's width.
                    pendingNodes.setHeight(pendingNodes.getHeight() - TextHelper.getWidth(currentNode));
                }
            }
        }

        // Deferred nodes and frozen footnote-row nodes are removed only now, so that the indexes
        // used in the loop stay stable.
        if (this.deferredNodes.size() > 0) {
            for (SceneNode n : this.deferredNodes) {
                nodeList.remove(n);
            }

            this.deferredNodes.clear();
        }

        if (this.insertAfter.size() > 0) {
            for (Map.Entry<SceneNode, List<SceneNode>> n : insertAfter.entrySet()) {
                if (nodeList.contains(n.getKey())) {
                    nodeList.addAll(nodeList.indexOf(n.getKey()) + 1, n.getValue());
                }
            }

            this.insertAfter.clear();
        }

        // Appending is off here, so placed blocks add only their footnote-row nodes to the list;
        // their own nodes are already in it.
        this.fitPendingBlocks(nodeList, false);

        if (pendingNodes.isEmpty()) {
            return;
        }

        // Under full justification the unfinished row is left unaligned.
        if (!this.aligner.isFullyJustified()) {
            this.addBlockIfNotEmpty(pendingNodes);
        }

        // Nodes of the still-open row are shown again and removed from the output; they stay in
        // the row and are prepended on the next call.
        for (SceneNode returnState : pendingNodes.getNodes()) {
            returnState.setVisible(true);
            nodeList.remove(returnState);
        }

        if (hasFormula) {
            // Continues after the open row: x moves to the row's right edge, and a trailing Glyph2
            // gets the chance to adjust that position.
            this.formatter.getCurrentPosition().x = pendingNodes.measureBound(TextHelper.Bound.RightLogical);
            SceneNode lastNode = pendingNodes.getNodes().get(pendingNodes.getNodes().size() - 1);
            if (lastNode instanceof Glyph2) {
                ((Glyph2) lastNode).adjustPosition(this.formatter.getCurrentPosition());
            }
        }
    }

    /**
     * Places every pending block in order, advancing y. On a partial fit or a miss, the blocks
     * before it are flushed as a page. When appendNodes is true, block nodes are added to
     * vboxNodes too.
     */
    void fitPendingBlocks(List<SceneNode> vboxNodes, boolean appendNodes) {

        if (this.pendingBlocks.size() != 0 || this.overflowBlocks.size() != 0) {
            List pendingNodes = new LinkedList();
            int index = 0;

            // the index only advances when a block has been placed
            while (index < this.pendingBlocks.size()) {
                LayoutRow block = this.pendingBlocks.get(index);
                float offset = 0.0F;

                // A NaN top marks a blank line; such a block gets no offset and is always placed.
                if (!Float.isNaN(block.getTop())) {
                    offset = this.formatter.getCurrentPosition().y - block.getTop();
                }

                // Target y for a block. An empty block is the current y plus its advance held in
                // getLeft; otherwise it is the lower bound of its nodes.
                float newY = block.isEmpty() ? this.formatter.getCurrentPosition().y + block.getLeft() : TextHelper.measure(block.getNodes(), TextHelper.Bound.DownLogical);
                VerticalComposer.FitResult fitResult = this.fitBlock(block, newY + offset);
                // A block is placed when it is the first on a fresh page, blank, fully fitting, or
                // partly fitting. Only DontFit leaves the index where it is.
                if (this.composedCount == 0 && index == 0 || Float.isNaN(block.getTop()) || fitResult == VerticalComposer.FitResult.AllFit || fitResult == VerticalComposer.FitResult.FootnoteFitPartialy) {
                    this.formatter.setLeftMargin(newY + offset);
                    TextHelper.translateYAll(block.getNodes(), offset);
                    this.formatter.getCurrentPosition().y += block.getLeft();
                    if (fitResult == VerticalComposer.FitResult.FootnoteFitPartialy) {
                        // On a partial fit the page ends after this block; the rows cut off by
                        // fitBlock are already in overflowBlocks for the next page.
                        this.flushPendingBlocks(index + 1, vboxNodes);
                    }

                    addAllBlocks(vboxNodes, block.getSubRows());
                    // Called only for its side effect of moving footnote rows by their bottom
                    // values; the collected nodes are discarded.
                    this.collectPendingNodes(index, pendingNodes);
                    pendingNodes.clear();
                    this.composedCount += 1;
                    if (appendNodes) {
                        vboxNodes.addAll(block.getNodes());
                        // With appendNodes, a block counts twice toward composedCount.
                        ++this.composedCount;
                    }

                    ++index;
                } else if (fitResult == VerticalComposer.FitResult.DontFit) {
                    this.flushPendingBlocks(index, vboxNodes);
                    Iterator subRowIterator = this.pendingBlocks.get(index).getSubRows().iterator();

                    while (subRowIterator.hasNext()) {
                        List overflowFootnotes = (List) subRowIterator.next();
                        this.formatter.nodeBuilder.getLayoutTree().startFootnote();
                        Footnote footnotes = this.formatter.nodeBuilder.getLayoutTree().getCurrentFootnote();
                        Iterator rowIterator = overflowFootnotes.iterator();

                        while (rowIterator.hasNext()) {
                            LayoutRow r = (LayoutRow) rowIterator.next();
                            footnotes.getContent().addAll(r.getNodes());
                        }
                    }
                }

                // The index only grows on placement, so this throws once 101 blocks have been
                // placed in one call, even if none are left.
                if (index > 100) {
                    throw new TexException("Too many iterations for document\'s vertical composing.");
                }
            }

            if (this.pendingBlocks.size() > 0) {
                List rowNodes = this.formatter.getCurrentRow().getNodes();
                if (rowNodes.size() > 0) {
                    // Moves the open row so its lower bound, without descent, sits at the new
                    // current y.
                    TextHelper.translateYAll(rowNodes, this.formatter.getCurrentPosition().y - TextHelper.measure(rowNodes, TextHelper.Bound.DownWithOutDescentLogical));
                }

                this.pendingBlocks.clear();
            }

            this.overflowBlocks.clear();
            this.formatter.flushPendingRight();
        }
    }

    /**
     * Ends a page with the first index pending blocks. Their nodes and footnote rows are removed
     * from vboxNodes and wrapped in one block node, then endDocument is called and overflow rows
     * are queued for the next page.
     */
    private void flushPendingBlocks(int index, List<SceneNode> vboxNodes) {

        if (this.pendingBlocks.size() != 0) {
            List displayNodes = new LinkedList();
            List pendingNodes = new LinkedList();

            SceneNode flushed = null;

            for (int blockIndex = 0; blockIndex < index; ++blockIndex) {
                LayoutRow block = this.pendingBlocks.get(blockIndex);
                displayNodes.addAll(block.getNodes());
                Iterator nodeIterator;
                for (nodeIterator = block.getNodes().iterator(); nodeIterator.hasNext(); flushed = null) {
                    SceneNode returnState = (SceneNode) nodeIterator.next();
                    vboxNodes.remove(returnState);
                }

                addAllBlocks(displayNodes, block.getSubRows());
                // Each block's last footnote row sets the right margin, so later blocks measure
                // against the grown footnote area.
                float footnoteBottom = this.collectPendingNodes(blockIndex, pendingNodes);
                this.formatter.setRightMargin(footnoteBottom);
                pendingNodes.clear();
                // Blocks are reset but not removed; pendingBlocks is cleared later by
                // fitPendingBlocks.
                block.reset();
            }

            this.adjustFootnoteRegions();
            // Separators and footnote markers are not part of the packed block.
            TextHelper.removeNodesOfType(displayNodes, EmptyElement.class);
            TextHelper.removeNodesOfType(displayNodes, FootnoteNode.class);
            if (displayNodes.size() != 0) {
                BlockNode blockNode = ElementFactoryBuilder.getInstance().getFactory().createBlock((SceneNode[]) displayNodes.toArray(new SceneNode[0]));
                this.formatter.nodeBuilder.addBlock(blockNode);
            }

            displayNodes.clear();
            // The tail of the builder's pending nodes becomes a separate box added before the page
            // ends.
            List tailNodes = TextHelper.detachTail(this.formatter.nodeBuilder.getPendingNodes());
            SceneNode box = this.formatter.nodeBuilder.createBox(tailNodes);
            this.formatter.nodeBuilder.addNode(box);
            // The open row is copied before endDocument and restored at the end of this method, so
            // its nodes and visibility survive the page break.
            LayoutRow savedRow = new LayoutRow(this.formatter.getCurrentRow());
            savedRow.setVisible(this.formatter.getCurrentRow().isVisible());
            this.formatter.nodeBuilder.endDocument();
            this.composedCount = 0;
            // Overflow rows go into the current footnote, and one empty block carrying them as its
            // only sub-row group is appended to pendingBlocks; the running placement loop reaches
            // it.
            if (this.overflowBlocks.size() > 0) {
                this.formatter.nodeBuilder.getLayoutTree().setActive(false);
                Footnote footnote = this.formatter.nodeBuilder.getLayoutTree().getCurrentFootnote();
                Iterator restBlock = this.overflowBlocks.iterator();

                while (restBlock.hasNext()) {
                    LayoutRow rest = (LayoutRow) restBlock.next();
                    footnote.getContent().addAll(rest.getNodes());
                }

                LayoutRow overflowBlock = new LayoutRow();
                List localList = new LinkedList();
                localList.addAll(this.overflowBlocks);
                overflowBlock.getSubRows().add(localList);
                this.pendingBlocks.add(overflowBlock);
            }

            this.overflowFlag = this.overflowBlocks.size() > 0 ? 1 : 0;
            this.formatter.getCurrentRow().setVisible(savedRow.isVisible());
            this.formatter.getCurrentRow().getNodes().addAll(savedRow.getNodes());
        }
    }

    /**
     * When at least one footnote is non-empty, flushLine is called once. Then every footnote's
     * content moves down by page height minus right margin; for example, 700 - 120 shifts it by
     * 580.
     */
    void adjustFootnoteRegions() {

        List footnotes = this.formatter.nodeBuilder.getLayoutTree().getFootnotes();
        if (footnotes.size() != 0) {
            Iterator footnoteIterator = footnotes.iterator();

            Footnote footnote;
            while (footnoteIterator.hasNext()) {
                footnote = (Footnote) footnoteIterator.next();
                if (!footnote.isEmpty()) {
                    this.formatter.nodeBuilder.flushLine();
                    break;
                }
            }

            footnoteIterator = footnotes.iterator();

            while (footnoteIterator.hasNext()) {
                footnote = (Footnote) footnoteIterator.next();
                TextHelper.translateYAll(footnote.getContent(), this.style.getVSize() - this.formatter.getRightMargin());
            }
        }
    }

    /**
     * Moves each footnote row of block i down by its bottom value and gathers its nodes. Returns
     * the lower bound of the last row of the last group, or the unchanged right margin when there
     * are no rows.
     */
    private float collectPendingNodes(int i, List<SceneNode> pendingNodes) {
        float footnoteBottom = this.formatter.getRightMargin();
        int subBlockIndex = 0;

        for (int nLists = this.pendingBlocks.get(i).getSubRows().size(); subBlockIndex < nLists; ++subBlockIndex) {
            List<LayoutRow> subBlock = this.pendingBlocks.get(i).getSubRows().get(subBlockIndex);
            int j = 0;

            for (int nRows = subBlock.size(); j < nRows; ++j) {
                TextHelper.translateYAll(subBlock.get(j).getNodes(), subBlock.get(j).getBottom());
                pendingNodes.addAll(subBlock.get(j).getNodes());
                if (subBlockIndex == this.pendingBlocks.get(i).getSubRows().size() - 1 && j == subBlock.size() - 1) {
                    footnoteBottom = TextHelper.measure(subBlock.get(j).getNodes(), TextHelper.Bound.DownLogical);
                }
            }
        }

        return footnoteBottom;
    }

    /**
     * Checks how many of the block's footnote rows still fit on the page.
     */
    private VerticalComposer.FitResult fitBlock(LayoutRow block, float newStart) {
        // The margin is kept so a miss can rebase row bottoms, because the loop below raises the
        // margin as rows fit.
        float oldStart = this.formatter.getRightMargin();
        float currentY = newStart + this.formatter.getRightMargin();
        int i = 0;
        int j = 0;
        boolean exceedsPage = false;
        List subBlocks = block.getSubRows();

        for (i = 0; i < subBlocks.size(); ++i) {
            List subBlock = (List) subBlocks.get(i);
            for (j = 0; j < subBlock.size(); ++j) {
                LayoutRow row = (LayoutRow) subBlock.get(j);
                float topShift = 0.0F;
                if (!Float.isNaN(row.getTop())) {
                    // Rows with a top of exactly zero get no shift, since signum(0) is 0. Example:
                    // currentY 300 and top 50 give a shift of 250; with getRight 80, the bottom is
                    // 330.
                    topShift = (currentY - (row.getTop())) * Math.abs(Math.signum(row.getTop()));
                }

                float rowBottom = (row.getRight()) + topShift;
                currentY += row.getLeft();
                // Written as a negated test so that a NaN bottom also counts as overflowing.
                if (!(rowBottom <= this.style.getVSize())) {
                    exceedsPage = true;
                    break;
                }

                // The fitted bottom, relative to newStart, becomes the right margin for the next
                // row's measure.
                this.formatter.setRightMargin(rowBottom - newStart);
            }

            if (exceedsPage) {
                break;
            }
        }

        // A block with no footnote rows misses only when its start reaches the page height minus
        // the margin.
        if (subBlocks.size() == 0 && newStart >= this.style.getVSize() - this.formatter.getRightMargin()) {
            exceedsPage = true;
        }

        if (!exceedsPage) {
            return VerticalComposer.FitResult.AllFit;
        } else if (exceedsPage && (j == 0 || i < block.getSubRows().size() - 1)) {
            List trimLayoutFootnotes = this.formatter.nodeBuilder.getLayoutTree().getFootnotes();

            for (int nArray = 0; nArray < block.getSubRows().size(); ++nArray) {
                Iterator output = ((List) block.getSubRows().get(nArray)).iterator();

                while (output.hasNext()) {
                    LayoutRow row = (LayoutRow) output.next();
                    row.setBottom(row.getBottom() - oldStart);

                    for (SceneNode node : row.getNodes()) {
                        for (Footnote footnote : (List<Footnote>) trimLayoutFootnotes) {
                            if (footnote.getContent().contains(node)) {
                                footnote.getContent().clear();
                                break;
                            }
                        }
                    }
                }
            }

            return VerticalComposer.FitResult.DontFit;
        } else {
            // Otherwise the miss is on row j > 0 of the last group, and rows from j onward are cut
            // off into overflowBlocks.
            List rowsInGroup = block.getSubRows().get(i);
            Footnote footnote = this.formatter.nodeBuilder.getLayoutTree().getCurrentFootnote();

            // move the rows that no longer fit into the overflow
            while (j < rowsInGroup.size()) {
                LayoutRow row = (LayoutRow) rowsInGroup.get(j);
                row.setBottom(row.getBottom() - this.formatter.getRightMargin());
                this.overflowBlocks.add(row);

                for (SceneNode node : row.getNodes()) {
                    footnote.getContent().remove(node);
                }

                // Removal shifts the next row down to index j, so j does not advance.
                rowsInGroup.remove(j);
            }

            return VerticalComposer.FitResult.FootnoteFitPartialy;
        }
    }

    /**
     * Flattens every row of every sub-row group into returnNodes, in order.
     */
    private static void addAllBlocks(List<SceneNode> returnNodes, List<List<LayoutRow>> subrows) {

        if (subrows.size() == 0) {
            return;
        }

        for (List subRow : subrows) {
            for (LayoutRow block : (List<LayoutRow>) subRow) {
                returnNodes.addAll(block.getNodes());
            }
        }
    }

    private boolean isFootnote(SceneNode node) {
        return node instanceof FootnoteNode;
    }

    /**
     * Handles a separator: unless a new line is already needed, the current line is committed as a
     * paragraph's last line. The rest of the copy is moved back to the paragraph indent, or a
     * fresh line is started when nothing is left.
     */
    private void trimTrailingNodes(List<SceneNode> nodeList) {
        if (this.formatter.isNewLineNeeded()) {
            return;
        }

        nodeList.removeAll(TextHelper.flattenNode(EmptyElement.getInstance()));
        TextHelper.removeNodesOfType(nodeList, FootnoteNode.class);
        if (nodeList.size() == 0) {
            this.commitLine(true);
            this.formatter.startNewLine();
        } else {
            this.commitLine(true);
            // Example: left bound 130, left indent 20 and par indent 15 give an offset of -95, so
            // the nodes start at 35.
            float offset = -(TextHelper.measure(nodeList, TextHelper.Bound.LeftLogical) - this.style.getLeftIndent() - this.style.getParIndent());
            TextHelper.translateXAll(nodeList, offset);
            this.formatter.getCurrentPosition().x = this.style.getLeftIndent() + this.style.getParIndent();
        }

    }

    /**
     * Applies spacing, breaks the line before node when needed, then adds node to the row. Returns
     * true only for a FormulaGroup whose display flag is set.
     */
    private boolean composeNode(boolean start, SceneNode node, List<SceneNode> footnoteNodes, boolean displayPending, boolean nodeCanFit) {

        float usedWidth = 0.0F;
        // A SpacingNode's applied width pushes the nodes that follow it.
        if (!isContainer(node) && !isNoteReference(node) && node instanceof SpacingNode) {
            usedWidth = ((SpacingNode) node).applySpacing();
            this.shiftNodes(footnoteNodes, usedWidth);
        }

        // A BlockNode with an origin breaks the line whenever the row is breakable, without a
        // width test.
        if (this.hasAnchor(node)) {
            this.resetLineBox();
            if (this.formatter.getCurrentRow().isBreakable()) {
                this.finishLine(footnoteNodes, false);
            }
        } else if (start && !this.hasAnchor(node)) {
            this.resetLineBox();
            // At a block start a line is finished when the row is breakable or node does not fit,
            // unless a new line is already pending.
            if (!this.formatter.isNewLineNeeded() && (this.formatter.getCurrentRow().isBreakable() || !this.canFitNode(node, usedWidth, displayPending, nodeCanFit))) {
                this.finishLine(footnoteNodes, false);
                this.resetLineBox();
            }
        }

        // A FootnoteNode is dropped when the row is empty.
        if (this.isFootnote(node)) {
            if (!this.formatter.getCurrentRow().isEmpty()) {
                this.formatter.addNode(node, this.insertAfter);
            }
        } else {
            this.formatter.addNode(node, this.insertAfter);
        }

        return this.isNoteReference(node) && ((FormulaMaker.FormulaGroup) node).getDisplay();
    }

    private boolean isNoteReference(SceneNode node) {
        return node instanceof FormulaMaker.FormulaGroup;
    }

    private static boolean isContainer(SceneNode node) {
        return node instanceof BlockNode;
    }

    private boolean hasAnchor(SceneNode node) {
        return isContainer(node) && ((BlockNode) node).getOrigin() != null;
    }

    /**
     * At top level nothing moves. Otherwise every node up to the first separator, except the first
     * one, shifts by x. Always returns x.
     */
    private float shiftNodes(List<SceneNode> item, float x) {
        if (this.formatter.nodeBuilder.isTopLevel()) {
            return x;
        } else {
            List nodesBefore = this.nodesBeforeSeparator(item);
            TextHelper.translateXAll(nodesBefore.subList(1, nodesBefore.size()), x);
            return x;
        }
    }

    /**
     * Sets the available width of an empty row, kept in its height: the full width, or the width
     * minus the paragraph indent when x sits at that indent. Example: width 400 and indent 15 give
     * 385. Non-empty rows are left alone.
     */
    private void resetLineBox() {

        if (!this.formatter.getCurrentRow().isEmpty()) {
            return;
        }
        if (Single.isEqual(this.formatter.getCurrentPosition().x, this.style.getLeftIndent() + this.style.getParIndent())) {
            this.formatter.getCurrentRow().setHeight(Math.max(this.style.getHSize() - this.style.getParIndent(), 0.0F));
        } else {
            this.formatter.getCurrentRow().setHeight(this.style.getHSize());
        }
    }

    /**
     * Returns a view up to the first EmptyElement, or the whole list when there is none.
     */
    private List<SceneNode> nodesBeforeSeparator(List<SceneNode> item) {
        List result = item;
        if (item.indexOf(EmptyElement.getInstance()) != -1) {
            result = item.subList(0, item.indexOf(EmptyElement.getInstance()));
        }

        return result;
    }

    /**
     * Width test for node on the current row, where used and available width are the row's net
     * height and height.
     */
    private boolean canFitNode(SceneNode node, float x, boolean displayPending, boolean nodeCanFit) {
        this.resetLineBox();
        LayoutRow boxContainer = this.formatter.getCurrentRow();
        float usedWidth = boxContainer.getNetHeight();
        float maxWidth = boxContainer.getHeight();
        float nodeWidth = TextHelper.getLogicalWidth(node);

        // For consecutive FormulaGroups, only a preceding display formula can force a break, and
        // only once the row is over width.
        if (this.isNoteReference(node) && !boxContainer.isEmpty() && this.isNoteReference(boxContainer.getNodes().get(boxContainer.getNodes().size() - 1))) {
            return !displayPending || usedWidth <= maxWidth;
        } else {
            // Passes with a layout engine present or after a deferred node. Otherwise strict: used
            // 300, spacing 5 and width 100 against 400 give 405, which does not fit.
            return this.formatter.nodeBuilder.hasLayoutEngine() || !nodeCanFit || usedWidth + x + nodeWidth < maxWidth;
        }
    }

    /**
     * Commits the line, then moves the nodes before the separator so that their left edge starts
     * at the new current x.
     */
    private void finishLine(List<SceneNode> footnoteNodes, boolean isLastLine) {

        this.commitLine(isLastLine);
        this.formatter.updateRowStart(isLastLine);
        List nodesBefore = this.nodesBeforeSeparator(footnoteNodes);
        float offset = -(TextHelper.measure(nodesBefore, TextHelper.Bound.LeftLogical) - this.formatter.getCurrentPosition().x);
        TextHelper.translateXAll(nodesBefore, offset);
    }

    /**
     * Aligns a non-empty row, except the last line under full justification.
     */
    private void prepareLine(boolean isLastLine) {
        if (this.formatter.getCurrentRow().isEmpty()) {
            return;
        }
        if (!this.aligner.isFullyJustified() || !isLastLine) {
            this.addBlockIfNotEmpty(this.formatter.getCurrentRow());
        }
    }

    /**
     * Queues the current row as a pending block, or, when frozen, as a footnote row. The top and
     * advance are stored in the row's top and left fields. A visible row is skipped.
     */
    public void commitLine(boolean isLastLine) {
        if (this.formatter.getCurrentRow().isVisible()) {
            return;
        }
        if (!this.formatter.getCurrentRow().isEmpty()) {
            this.prepareLine(isLastLine);
            LayoutRow row = this.formatter.getCurrentRow();
            float descent = TextHelper.getLogicalHeight(row.getNodes(), false);
            Footnote currentFootnote;
            // With zero logical height, the font descent gives both the top and the advance.
            if (descent == 0.0F) {
                row.setTop(this.formatter.getCurrentPosition().y - this.style.getTextFont().getDescent());
                row.setLeft(this.style.getTextFont().getDescent());
            } else {
                row.setTop(TextHelper.measure(row.getNodes(), TextHelper.Bound.UpLogical));
                row.setLeft(Math.max(descent, this.style.getTextFont().getDescent()));
            }

            // Away from y = 0, vertical offset, paragraph skip and float margin each lower the top
            // and grow the advance equally. Example: top 100, advance 12, offset 3 gives 97 and
            // 15.
            if (!Single.isEqual(this.formatter.getCurrentPosition().y, 0.0F)) {
                row.setTop(row.getTop() - this.style.getVerticalOffset());
                row.setLeft(row.getLeft() + this.style.getVerticalOffset());
                if (isLastLine && !this.formatter.getLayoutBox().isFrozen()) {
                    row.setTop(row.getTop() - this.style.getParSkip());
                    row.setLeft(row.getLeft() + this.style.getParSkip());
                }

                if (this.pendingBlocks.size() == 0) {
                    float floatMargin = this.formatter.getFloatStack().getMargin();
                    row.setTop(row.getTop() - floatMargin);
                    row.setLeft(row.getLeft() + floatMargin);
                }
            }

            this.formatter.getFloatStack().reset();
            // Unfrozen rows are copied into pendingBlocks, so the reset below does not lose them.
            if (!this.formatter.getLayoutBox().isFrozen()) {
                this.pendingBlocks.add(new LayoutRow(row));
            } else {
                // Frozen rows become footnote rows: the bottom is measured from the footnote
                // bottom, and the formatter bottom grows by the advance.
                row.setBottom(this.formatter.getBottom() - row.getTop() + this.formatter.getRightMargin() * this.overflowFlag);
                row.setRight(TextHelper.measure(row.getNodes(), TextHelper.Bound.DownLogical));
                this.formatter.setBottom(this.formatter.getBottom() + row.getLeft());
                LayoutRow currentSubRow = new LayoutRow(row);
                this.overflowBlocks.add(currentSubRow);
                List footnoteRows = this.currentBlock.getSubRows().get(this.currentBlock.getSubRows().size() - 1);
                currentFootnote = this.formatter.nodeBuilder.getLayoutTree().getCurrentFootnote();
                currentFootnote.getContent().addAll(currentSubRow.getNodes());
                // The first row of a group is led by the footnote's last element.
                if (footnoteRows.size() == 0) {
                    currentSubRow.getNodes().add(0, this.formatter.nodeBuilder.getLayoutTree().getCurrentFootnote().getLastElement());
                }

                footnoteRows.add(currentSubRow);
                // These nodes leave composeNodes' output; they live on in the footnote.
                this.deferredNodes.addAll(currentSubRow.getNodes());
            }

            row.reset();
        } else if (isLastLine && (!this.formatter.nodeBuilder.isInMath() || this.formatter.nodeBuilder.currentStructure() != null)) {
            LayoutRow emptyRow = this.formatter.getCurrentRow();
            emptyRow.setTop(Float.NaN);
            if (!this.formatter.getLayoutBox().isFrozen()) {
                this.pendingBlocks.add(new LayoutRow(emptyRow));
            } else {
                emptyRow.setBottom(this.formatter.getRightMargin() * this.overflowFlag);
                emptyRow.setRight(this.formatter.getBottom() + emptyRow.getLeft());
                this.formatter.setBottom(this.formatter.getBottom() + emptyRow.getLeft());
                LayoutRow rowCopy = new LayoutRow(emptyRow);
                this.overflowBlocks.add(rowCopy);
                Footnote footnote = this.formatter.nodeBuilder.getLayoutTree().getCurrentFootnote();
                footnote.getContent().addAll(rowCopy.getNodes());
                List footnoteRows = this.currentBlock.getSubRows().get(this.currentBlock.getSubRows().size() - 1);
                if (footnoteRows.size() == 0) {
                    rowCopy.getNodes().add(0, this.formatter.nodeBuilder.getLayoutTree().getCurrentFootnote().getLastElement());
                }

                footnoteRows.add(rowCopy);
                this.deferredNodes.addAll(rowCopy.getNodes());
            }
        }

        // Simplifies to: math mode with no structure while blocks or overflow rows are queued
        // turns math mode off.
        if (this.formatter.nodeBuilder.isInMath() && (this.formatter.nodeBuilder.currentStructure() != null || this.pendingBlocks.size() > 0 || this.overflowBlocks.size() > 0) && this.formatter.nodeBuilder.currentStructure() == null) {
            this.formatter.nodeBuilder.setInMath(false);
        }

        this.style.applyLineSpace();
        // A newly committed row starts non-breakable.
        this.formatter.getCurrentRow().setBreakable(false);
    }

    /**
     * Opens a new, empty footnote group that frozen commits fill.
     */
    void addFootnoteGroup() {
        this.currentBlock.getSubRows().add(new LinkedList<LayoutRow>());
    }

    /**
     * Delegates to the aligner's alignment.
     */
    DocumentBuilder2.LayoutState getLayoutState() {
        return this.aligner.getAlignment();
    }

    public final void setLayoutState(DocumentBuilder2.LayoutState value) {
        this.aligner.setAlignment(value);
    }

    /**
     * Empty rows are never handed to the aligner.
     */
    void addBlockIfNotEmpty(LayoutRow representation) {
        if (!representation.isEmpty()) {
            this.aligner.alignRow(representation);
        }

    }

    /**
     * Outcome of fitBlock: every row fits, the block fits with some last-group rows moved to
     * overflow, or the block must wait for a new page.
     */
    enum FitResult {
        AllFit,
        FootnoteFitPartialy,
        DontFit;

        /**
         * Returns a copy, so changes to the array do not touch values().
         */
        public static VerticalComposer.FitResult[] getAll() {
            return (VerticalComposer.FitResult[]) values().clone();
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for an unknown name and
         * NullPointerException for null.
         */
        public static VerticalComposer.FitResult fromName(String name) {
            return Enum.valueOf(VerticalComposer.FitResult.class, name);
        }
    }
}
