/*
 * Counts run nodes (node type 32) that pass isCountedRun by walking a document layout depth first.
 * The walk starts with the main story list and, unless the count is shallow, goes on to the header
 * and footer lists. One RefInt accumulator is passed through every recursive call, so each collect
 * method adds to the same running total. Shallow counting also stops descent below run nodes,
 * while story anchors are followed into their story ranges either way.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

final class RevisionCounter {
    /**
     * When true, headers, footers and nodes nested under run nodes are skipped.
     */
    private boolean shallow;
    private DocumentLayout source;

    RevisionCounter(DocumentLayout source, boolean shallow) {
        this.shallow = shallow;
        this.source = source;
    }

    // Counts the main story; headers and footers are added unless the count is shallow.
    final int countTrackedChanges() throws Exception {
        RefInt ri = new RefInt(0);
        this.collectFromSequence((LayoutBlock)this.source.getStoryList().getFirstChild(), ri);
        int n = ri.get();
        if (!this.shallow) {
            ri.set(n);
            this.collectFromHolder(this.source.getHeaders(), ri);
            ri.set(ri.get());
            this.collectFromHolder(this.source.getFooters(), ri);
            n = ri.get();
        }
        return n;
    }

    private void collectFromHolder(final ActionOwner h, final RefInt ri) throws Exception {
        // A missing holder or a holder without a head adds nothing.
        if (h != null && h.getHead() != null) {
            this.collectFromSequence((LayoutNodeBase)h.getHead().getFirstChild(), ri);
        }
    }

    private void collectFromSequence(LayoutNodeBase container, final RefInt ri) throws Exception {
        for (LayoutNodeBase value = container; value != null; value = (LayoutNodeBase)value.getNextSibling()) {
            this.collectFromNodes(value, ri);
        }
    }

    private void collectFromNodes(final LayoutNodeBase layoutContainer, final RefInt ri) throws Exception {
        ActionContext actionContext = layoutContainer.getFirstChild();
        while (actionContext != null) {
            // Type 32 nodes are the counted units and type 64 nodes lead into story ranges; a
            // collapsed table cell (type 16) is skipped with all its content.
            if (actionContext.getNodeType() == 32) {
                ControlItemList sq = (ControlItemList)actionContext;
                if (isCountedRun(sq)) {
                    ri.set(ri.get() + 1);
                }
                if (!this.shallow) {
                    this.collectFromNodes(sq, ri);
                }
            }
            else if (actionContext.getNodeType() == 64) {
                final StoryAnchor anchor = MapUtil.castOrNull(actionContext, StoryAnchor.class);
                if (anchor != null) {
                    // An anchor without a story range adds nothing.
                    final StoryRange storyRange = anchor.getStoryRange(false);
                    if (storyRange != null) {
                        ActionContext actionContext2 = storyRange.getFirstChild();
                        while (actionContext2 != null) {
                            this.collectFromNodes((LayoutNodeBase)actionContext2, ri);
                            actionContext2 = actionContext2.getNext();
                        }
                    }
                }
            }
            else if (actionContext.getNodeType() != 16 || !((TableCell)actionContext).isCollapsed()) {
                final LayoutNodeBase castOrNull = MapUtil.castOrNull(actionContext, LayoutNodeBase.class);
                if (castOrNull != null) {
                    this.collectFromNodes(castOrNull, ri);
                }
            }
            actionContext = actionContext.getNext();
        }
    }

    /**
     * In story type 1 outside a table, a run is not counted when it is the sole one there, holds
     * only bookmark markers or symbol characters, and is not numbered with a note code. Being the
     * sole one means its container has no previous sibling and the run has no next sibling. Other
     * runs count when visible. Types 2, 3 and 5 count visible runs, and all other types count
     * none.
     */
    private static boolean isCountedRun(final ControlItemList controlItemList) throws Exception {
        boolean b = false;
        switch (controlItemList.getOwnerStory().getStoryType()) {
            case 1: {
                final TableCell tableCell = controlItemList.getTableCell();
                if (tableCell == null) {
                    if (((ParentLayoutContainer)controlItemList.getContainerNode()).getPrevSibling() == null
                            && controlItemList.getNextSibling() == null && !hasForeignContent(controlItemList)
                            && !CharacterClassifier.isNoteCode(controlItemList.getNumbering(true, true).getCode())) {
                        break;
                    }
                    b = controlItemList.isVisible();
                    break;
                }
                tableCell.isCollapsed();
            }
            // a run inside a table cell is counted like the other story types
            case 2:
            case 3:
            case 5: {
                b = controlItemList.isVisible();
                break;
            }
            default: {
                break;
            }
        }
        return b;
    }

    /**
     * True at the first child that is neither a bookmark marker nor a symbol character; a run with
     * no children gives false.
     */
    private static boolean hasForeignContent(final ControlItemList controlItemList) throws Exception {
        boolean b = false;
        CharacterInfo characterInfo = (CharacterInfo)controlItemList.getFirstChild();
        while (characterInfo != null) {
            if (!(characterInfo instanceof BookmarkMarkerNode) && !CharacterClassifier.isSymbolCode(characterInfo.getCharCode())) {
                b = true;
                break;
            }
            characterInfo = (CharacterInfo)characterInfo.getNext();
        }
        return b;
    }
}
