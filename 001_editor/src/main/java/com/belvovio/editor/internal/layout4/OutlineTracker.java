/*
 * Builds a nested outline of list paragraphs under a root container, adding one OutlineEntry for
 * each list paragraph it processes. A stack holds the open OutlineNode groups, one per list level,
 * so stack size minus one is the deepest open level. process either closes groups down to the
 * paragraph's level or opens groups up to it, then adds a fresh entry to the top group; non-list
 * paragraphs and those at outline levels 0 to 5 reset everything. Each closed group passes through
 * linkNode.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.OutlineContainer;
import com.belvovio.editor.internal.support.internal.OutlineEntry;
import com.belvovio.editor.internal.support.internal.OutlineGroup;
import com.belvovio.editor.internal.support.internal.OutlineNode;

final class OutlineTracker {
    private OutlineEntry current;
    private ObjectStack<OutlineNode> stack;
    private OutlineContainer root;

    public OutlineTracker(OutlineContainer root) {
        this.root = root;
        this.stack = new ObjectStack<OutlineNode>();
        this.reset();
    }

    /**
     * Closes every open group through popToLevel and forgets the current entry.
     */
    public final void reset() {
        if (this.hasEntries()) {
            this.popToLevel(-1);
        }
        this.current = null;
    }

    /**
     * e.g. with nothing open and a paragraph at list level 2, three groups open, each under the
     * previous one, and the entry goes into the third; a later level-0 paragraph closes the two
     * deeper groups. At equal levels neither loop runs.
     */
    public final void process(ParagraphLayout2 paragraph) {
        if (OutlineTracker.isInOutlineRange(paragraph) || !paragraph.isListItem()) {
            this.reset();
            return;
        }
        if (this.topLevel() > paragraph.getListLevel()) {
            this.popToLevel(paragraph.getListLevel());
        } else {
            this.pushLevels(paragraph);
        }
        this.current = new OutlineEntry();
        this.peekStack().addChild(this.current);
    }

    /**
     * Each pass adds one group and raises the top level by one, stopping once it equals the list
     * level.
     */
    private void pushLevels(ParagraphLayout2 paragraph) {
        while (this.topLevel() < paragraph.getListLevel()) {
            OutlineNode group = new OutlineNode(OutlineTracker.mapLevel(paragraph.getNumberStyle2()));
            OutlineContainer parent = this.currentParent();
            parent.addChild(group);
            this.stack.push(group);
        }
    }

    /**
     * Pops until the top level equals level; -1 empties the stack.
     */
    private void popToLevel(int level) {
        while (this.topLevel() > level) {
            OutlineNode group = this.stack.pop();
            OutlineContainer parent = MapUtil.cast(group.getParent(), OutlineContainer.class);
            OutlineTracker.linkNode(group, parent);
        }
    }

    // Drops an empty node, or replaces a node holding a single nested node with that nested node.
    private static void linkNode(OutlineNode node, OutlineContainer parent) {
        // A group with no parent container is left as it is.
        if (parent == null) {
            return;
        }
        if (node.getCount() == 0) {
            parent.removeChild(node);
            return;
        }
        OutlineNode singleChild = null;
        if (node.getCount() == 1) {
            singleChild = MapUtil.cast(node.getChild(0), OutlineNode.class);
        }
        if (singleChild != null) {
            parent.removeChild(node);
            parent.addChild(singleChild);
        }
    }

    /**
     * Returns the root when nothing is open; otherwise the first OutlineGroup child of the current
     * entry if that entry sits in the top group, else the top group.
     */
    private OutlineContainer currentParent() {
        OutlineNode node = this.peekStack();
        if (node == null) {
            return this.root;
        }
        if (this.current != null && this.current.getParent() == node) {
            for (int index = 0; index < this.current.getCount(); ++index) {
                OutlineGroup group;
                Object obj = this.current.getChild(index);
                if ((group = MapUtil.cast(obj, OutlineGroup.class)) == null) continue;
                return group;
            }
        }
        return node;
    }

    /**
     * Outline levels 0 to 5 inclusive end the list run.
     */
    private static boolean isInOutlineRange(ParagraphLayout2 paragraph) {
        return paragraph.getOutlineLevel() >= 0 && paragraph.getOutlineLevel() <= 5;
    }

    private static int mapLevel(int numberStyle) {
        switch (numberStyle) {
            case 0: 
            case 19: 
            case 22: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            case 3: 
            case 59: {
                return 4;
            }
            case 4: 
            case 58: {
                return 5;
            }
            case 5: 
            case 6: 
            case 7: 
            case 8: 
            case 18: {
                return 7;
            }
            case 23: {
                return 6;
            }
        }
        return 0;
    }

    public final boolean hasEntries() {
        return this.stack.size() > 0;
    }

    public final OutlineEntry getCurrent() {
        return this.current;
    }

    private OutlineNode peekStack() {
        if (this.stack.size() <= 0) {
            return null;
        }
        return this.stack.peek();
    }

    /**
     * -1 when nothing is open, so a level-0 paragraph opens exactly one group.
     */
    private int topLevel() {
        return this.stack.size() - 1;
    }
}
