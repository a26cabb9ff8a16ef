/*
 * Rebuilds a tree from a flat list of nodes. For each node it finds the enclosing TextRun and the
 * chain of non-run composite ancestors, then places the node into fresh copies of those containers
 * and runs. nodeStack holds the original containers currently open, and parentStack holds their
 * copies at the same depth. Closing a container pops both stacks and attaches the copy to the copy
 * beneath it, or to the result list when none is left. Nodes of one run gather in pendingRun,
 * which is attached when the run or the level changes. For each node the pending run is closed
 * first, then stale containers are closed, then the node is added; build ends by closing the last
 * run and every open container.
 */
package com.belvovio.editor.internal.spans;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.RenderBinding;
import com.belvovio.editor.internal.c.a.s.internal.layout6.BoxNode;
import com.belvovio.editor.internal.c.a.s.internal.layout6.CompositeNode2;
import com.belvovio.editor.internal.c.a.s.internal.layout6.CharNode;
import com.belvovio.editor.internal.c.a.s.internal.layout6.RepeatNode;
import com.belvovio.editor.internal.c.a.s.internal.layout6.TextRun;
import com.belvovio.editor.internal.c.a.s.internal.layout6.FieldRun;
import com.belvovio.editor.internal.c.a.s.internal.layout6.TreeNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class NodeTreeBuilder {
    private List<TreeNode> inputList;
    private List<TreeNode> resultList;

    /**
     * Holds the copy of the run being filled, or a FieldRun itself when one is added whole.
     * closePendingRun attaches and clears it.
     */
    private TextRun pendingRun;
    /**
     * Holds the original run of the last placed node, which needsNewRun compares by reference with
     * the next node's run.
     */
    private TextRun currentRun;
    /**
     * Each original here is pushed and popped together with its copy in parentStack, so both
     * stacks always have the same size.
     */
    private Stack nodeStack;
    private Stack parentStack;

    /**
     * Stores the level of the last placed node. It is -1 until a node is placed, which lets the
     * first node keep the current run.
     */
    private int level;

    /**
     * Counts how many times pushNodes has opened each original container; this count decides which
     * properties its copies drop.
     */
    private Dictionary<CompositeNode2, Integer> nodeCounts = new Dictionary<CompositeNode2, Integer>();

    public NodeTreeBuilder(List<TreeNode> inputList) {
        this.inputList = inputList;
        this.resultList = new List<TreeNode>();
        this.level = -1;
        this.nodeStack = new Stack();
        this.parentStack = new Stack();
    }

    public final List<TreeNode> build() {
        // With null input nothing is open or pending, so finishRuns does nothing and the result is
        // an empty list.
        if (inputList != null) {
            Iterator iterator = inputList.iterator();
            try {
                while (iterator.hasNext()) {
                    this.processNode((TreeNode) iterator.next());
                }
            } finally {
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // The run is closed before the containers so that it is attached to the copy of its
        // innermost container rather than after it.
        this.finishRuns();
        return this.resultList;
    }

    private void processNode(TreeNode node) {
        List<CompositeNode2> ancestors = collectAncestors(node);
        TextRun run = findRun(node);

        this.processRun(ancestors, run, node);
    }

    private void processRun(List<CompositeNode2> ancestors, TextRun run, TreeNode node) {
        // A FieldRun is stored as pendingRun itself, so later nodes inside it are skipped because
        // the whole field run is already placed.
        if (this.pendingRun != null && run == this.pendingRun) {
            return;
        }

        // Order matters here: the pending run is attached to the top copy before closeIfNeeded can
        // pop that copy off parentStack.
        this.openRun(run, node);
        this.closeIfNeeded(ancestors, run);
        this.updateRun(ancestors, run, node);
    }

    private boolean needsNewRun(TextRun run, TreeNode node) {
        // The current run is kept only when the node's run is the same object (or no run is
        // current) and its level matches the last one (or none is recorded). For example, two
        // nodes of run R at level 2 keep R, and a third at level 3 closes it.
        if (this.currentRun == null || run == this.currentRun) {
            if (this.level == -1 || node.getLevel() == this.level) {
                return false;
            }
        }

        return true;
    }

    private void closeCurrentRun() {
        this.closePendingRun((TextRun) null);
    }

    private void closePendingRun(TextRun newPendingRun) {
        // Before attaching, hyphen widths are added to the run's width. With an empty parentStack
        // the run becomes a top-level result.
        if (this.pendingRun != null) {
            updateRunCount(this.pendingRun);
            if (this.parentStack.size() != 0) {
                CompositeNode2 parentNode = (CompositeNode2) this.parentStack.peek();
                parentNode.addChild((LayoutItem) this.pendingRun);
            }
            else {
                this.resultList.addItem(this.pendingRun);
            }
        }

        this.pendingRun = null;
    }

    private void openRun(TextRun run, TreeNode node) {
        if (this.needsNewRun(run, node))
            this.closePendingRun(run);
    }

    private boolean needsClose(List<CompositeNode2> ancestors, TextRun run) {
        // With no ancestors, any open container must close. Otherwise containers stay open when
        // the nearest ancestor is the top open container or is its direct child, so the node nests
        // at the same level or one deeper.
        if (ancestors == null || ancestors.size() == 0) {
            return this.nodeStack.size() != 0;
        }

        if (this.nodeStack.size() == 0) {
            return false;
        }

        CompositeNode2 firstNode = ancestors.get_Item(0);
        CompositeNode2 currentNode = (CompositeNode2) this.nodeStack.peek();
        return firstNode != currentNode && !isParentOf(firstNode, currentNode);
    }

    private void closeAll() {
        this.closeNodes((List<CompositeNode2>) null, (TextRun) null);
    }

    private void closeNodes(List<CompositeNode2> ancestors, TextRun run) {
        // With no ancestors every open container is closed, innermost first. Otherwise each step
        // compares the top with the next ancestor, nearest first. A match stops without popping; a
        // mismatch pops and attaches one container, then stops if the new top is that ancestor.
        // Example: with Table, Row, CellA open and ancestors CellB, Row, Table, CellA is popped
        // and attached to Row's copy, then Row matches and the loop ends.
        if (ancestors == null || ancestors.size() == 0) {
            while (this.parentStack.size() != 0) {
                this.nodeStack.pop();
                CompositeNode2 node = (CompositeNode2) this.parentStack.pop();

                if (this.parentStack.size() == 0) {
                    this.resultList.addItem(node);
                }
                else {
                    CompositeNode2 parent = (CompositeNode2) this.parentStack.peek();
                    parent.addChild((LayoutItem) node);
                }
            }
            return;
        }

        RemovableCursor cursor = new ListCursor<CompositeNode2>(ancestors);
        while (cursor.hasNext()) {
            CompositeNode2 currentAncestor = (CompositeNode2) cursor.next();
            CompositeNode2 node = this.nodeStack.size() == 0
                    ? null : (CompositeNode2) this.nodeStack.peek();

            // An empty stack leaves nothing to close, so the remaining ancestors are passed over.
            if (node == null) {
                continue;
            }

            if (currentAncestor == node) {
                break;
            }

            this.nodeStack.pop();
            CompositeNode2 parentNode = (CompositeNode2) parentStack.pop();

            if (this.parentStack.size() == 0) {
                this.resultList.addItem(parentNode);
            }
            else {
                CompositeNode2 parent = (CompositeNode2) this.parentStack.peek();
                parent.addChild((LayoutItem) parentNode);
            }

            if (this.nodeStack.size() == 0 || this.nodeStack.peek() != currentAncestor) {
                continue;
            }

            break;
        }
    }

    private void closeIfNeeded(List<CompositeNode2> ancestors, TextRun run) {
        if (this.needsClose(ancestors, run)) {
            this.closeNodes(ancestors, run);
        }
    }

    private void finishRuns() {
        this.closeCurrentRun();
        this.closeAll();
    }

    private void updateRun(List<CompositeNode2> ancestors, TextRun run, TreeNode node) {
        // Nodes already covered by a top-level result item are not placed again. For them the
        // pending run is closed and currentRun is cleared, so the next node starts afresh.
        if (!this.isSameRun(node)) {
            if (ancestors != null && ancestors.size() != 0) {
                // Only ancestors not yet on nodeStack are opened, so the node goes into the copy
                // of its nearest ancestor.
                this.pushNodes(ancestors);
            }
            if (run != null) {
                this.addToRun(run, node);
            }
            else {
                this.addToParent(node);
            }

            // These are recorded after placing so that needsNewRun compares the next node against
            // this one.
            this.level = node.getLevel();
            this.currentRun = run;
        }
        else if (this.pendingRun != null) {
            this.closeCurrentRun();
            this.currentRun = null;
        }
        else {
            this.currentRun = null;
        }
    }

    private boolean isSameRun(TreeNode node) {
        // Returns true when isSelfOrDescendantOf places the node under any item already in
        // resultList. Only top-level entries are checked.
        Iterator iterator = this.resultList.iterator();
        try {
            while (iterator.hasNext()) {
                TreeNode root = (TreeNode) iterator.next();
                if (node.isSelfOrDescendantOf(root)) {
                    return true;
                }
            }

            return false;
        } finally {
            if (TypeHelper.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void pushNodes(List<CompositeNode2> ancestors) {
        // Ancestors arrive nearest first. Gathering stops at the first one already open, and
        // inserting at index 0 reverses the rest so they are pushed outermost first. Counts are
        // raised in this first loop so that countNode in the second loop sees the current opening.
        List<CompositeNode2> newNodes = new List<CompositeNode2>();
        Iterator iterator = ancestors.iterator();
        try {
            while (iterator.hasNext()) {
                CompositeNode2 node = (CompositeNode2) iterator.next();
                if (this.nodeStack.contains(node)) {
                    break;
                }
                newNodes.insertItem(0, node);
                if (this.nodeCounts.containsKey(node)) {
                    this.nodeCounts.set_Item(node, this.nodeCounts.get_Item(node) + 1);
                }
                else {
                    this.nodeCounts.addItem(node, 1);
                }
            }
        } finally {
            if (TypeHelper.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator newIterator = newNodes.iterator();
        try {
            while (newIterator.hasNext()) {
                CompositeNode2 node = (CompositeNode2) newIterator.next();
                this.nodeStack.push(node);
                int nodeCount = this.countNode(node);
                // Each copy gets its attributes trimmed according to how often its original has
                // been opened.
                this.parentStack.push(cloneNode(node, nodeCount));
            }
        } finally {
            if (TypeHelper.canCast(newIterator, IDisposable.class)) {
                ((IDisposable) newIterator).dispose();
            }
        }
    }

    // 3 for a single child, 0 on the first visit, 1 once the visits reach the child count, 2 otherwise
    private int countNode(CompositeNode2 node) {
        // Example: an original with three children opened three times gives 0, then 2, then 1. A
        // single-child container always gives 3 and keeps every property.
        if (node.children.size() == 1) {
            return 3;
        }
        else {
            // The entry exists because pushNodes adds or increments it before this call.
            int count = this.nodeCounts.get_Item(node);
            if (count == 1) {
                return 0;
            }

            return count == node.children.size() ? 1 : 2;
        }
    }

    private void addToRun(TextRun run, TreeNode node) {
        // A FieldRun is kept as is and becomes pendingRun. Other runs get one copy per stretch,
        // made on first use, and collect the nodes as its children.
        if (TypeHelper.isInstance2(run, FieldRun.class)) {
            this.pendingRun = run;
        }
        else {
            if (this.pendingRun == null) {
                this.pendingRun = cloneRun(run);
            }

            this.pendingRun.addChild((LayoutItem) node);
        }
    }

    private void addToParent(TreeNode node) {
        // With no open container, the node itself rather than a copy becomes a top-level result.
        if (this.parentStack.size() == 0) {
            this.resultList.addItem(node);
        }
        else {
            CompositeNode2 parent = (CompositeNode2) this.parentStack.peek();
            parent.addChild((LayoutItem) node);
        }
    }

    private static CompositeNode2 cloneNode(CompositeNode2 node, int nodeCount) {
        // Dispatches on the concrete type so that a BoxNode keeps its border and a RepeatNode
        // keeps its repeat count and span. Other composites get only the shared attributes.
        if (TypeHelper.isInstance2(node, BoxNode.class)) {
            return cloneBlock((BoxNode) node, nodeCount);
        }
        else if (TypeHelper.isInstance2(node, RepeatNode.class)) {
            return cloneRow((RepeatNode) node, nodeCount);
        }
        else {
            return cloneComposite(node, nodeCount);
        }
    }

    private static CompositeNode2 cloneBlock(BoxNode node, int nodeCount) {
        BoxNode newNode = new BoxNode();

        if (node != null) {
            copyAttributes(newNode, node, nodeCount);
            copyBorder(newNode, node);
        }

        return newNode;
    }

    private static void copyBorder(BoxNode newNode, BoxNode oldNode) {
        RenderBinding oldBorderBinding = oldNode.getBorder();
        // Only the first page name is bound to the copy, and the copy's binding listens to the
        // original's binding. With no binding or no page names, the copy gets no border.
        if (oldBorderBinding != null) {
            String[] oldPages = oldBorderBinding.getPageNames();
            if (oldPages.length > 0) {
                String pageName = oldPages[0];
                RenderBinding newBorderBinding = new RenderBinding(pageName, newNode);

                newNode.setBorder(newBorderBinding);
                oldBorderBinding.addListener(newBorderBinding);
            }
        }
    }

    private static CompositeNode2 cloneRow(RepeatNode oldNode, int nodeCount) {
        RepeatNode newNode = new RepeatNode();

        if (oldNode != null) {
            copyAttributes(newNode, oldNode, nodeCount);
            copyRow(newNode, oldNode);
        }

        return newNode;
    }

    private static void copyRow(RepeatNode newNode, RepeatNode oldNode) {
        newNode.setRepeatCount(oldNode.getRepeatCount());
        newNode.extendSpan(oldNode.getUnit());
    }

    private static CompositeNode2 cloneComposite(CompositeNode2 node, int nodeCount) {
        CompositeNode2 newNode = new CompositeNode2();

        if (node != null) {
            copyAttributes(newNode, node, nodeCount);
        }

        return newNode;
    }

    private static void copyAttributes(CompositeNode2 newNode, CompositeNode2 oldNode, int nodeCount) {
        newNode.setProperties(oldNode.getProperties());
        // Clearing follows setProperties so that the cleared entries are not restored by it. Case
        // 2 clears the union of cases 0 and 1, and 3 or any other value keeps every property.
        switch (nodeCount) {
            case 0:
                newNode.setProperty(16, null);
                newNode.setProperty(20, null);
                newNode.setProperty(28, null);
                break;
            case 1:
                newNode.setProperty(15, null);
                newNode.setProperty(19, null);
                newNode.setProperty(27, null);
                break;
            case 2:
                newNode.setProperty(20, null);
                newNode.setProperty(19, null);
                newNode.setProperty(16, null);
                newNode.setProperty(15, null);
                newNode.setProperty(28, null);
                newNode.setProperty(27, null);
                break;
            case 3:
            default:
                break;
        }

        newNode.setFormat(oldNode.getFormat());
        newNode.setType(oldNode.getType());
    }

    private static TextRun cloneRun(TextRun oldRun) {
        // Copies run-level settings but no children; addToRun fills the copy with the nodes that
        // follow.
        TextRun run = new TextRun();

        if (oldRun != null) {
            run.setProperties(oldRun.getProperties());
            run.setFormat(oldRun.getFormat());
            run.setType(oldRun.getType());

            run.setOffset(oldRun.getOffset());
            run.setHyphenWidth(oldRun.getHyphenWidth());
            run.setBaseline(oldRun.getBaseline());
        }

        return run;
    }

    private static void updateRunCount(TextRun run) {
        // Adds one hyphen width per hyphen CharNode child. Two hyphens with a hyphen width of 3.5
        // raise the width by 7, and with no hyphens the width is untouched.
        int hyphenCount = 0;
        Iterator iterator = run.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                TreeNode node = (TreeNode) iterator.next();
                if (TypeHelper.isInstance2(node, CharNode.class) && ((CharNode) node).isHyphen()) {
                    ++hyphenCount;
                }
            }
        } finally {
            if (TypeHelper.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (hyphenCount > 0) {
            run.setWidth(run.getWidth() + hyphenCount * run.getHyphenWidth());
        }
    }

    private static TextRun findRun(TreeNode node) {
        // Climbs from the node itself through TreeNode parents until it finds a TextRun, and
        // returns null once a parent is not a TreeNode. The continue ends the loop because result
        // is now set.
        TextRun result = null;
        while (result == null) {
            if (TypeHelper.isInstance2(node, TextRun.class)) {
                result = (TextRun) node;
                continue;
            }

            LayoutItem parent = node.getParent();

            if (TypeHelper.isInstance2(parent, TreeNode.class)) {
                node = (TreeNode) parent;
            }
            else {
                break;
            }
        }

        return result;
    }

    private static List<CompositeNode2> collectAncestors(TreeNode node) {
        // Returns containers nearest first and skips TextRun parents, so runs are handled apart
        // from containers. The walk ends at the first parent that is not a TreeNode, and the node
        // itself is never included.
        List<CompositeNode2> result = new List<CompositeNode2>();
        LayoutItem parent = (LayoutItem) node.getParent();

        while (parent != null) {
            if (TypeHelper.isInstance2(parent, TreeNode.class)) {
                if (TypeHelper.isInstance2(parent, CompositeNode2.class)
                        && !TypeHelper.isInstance2(parent, TextRun.class)) {
                    result.addItem((CompositeNode2) parent);
                }
                parent = ((TreeNode) parent).getParent();
            }
            else {
                parent = null;
            }
        }

        return result;
    }

    private static boolean isParentOf(CompositeNode2 currentNode, CompositeNode2 parentNode) {
        // Returns true when the first argument's parent is the second. needsClose uses it to
        // accept a node whose nearest ancestor is a direct child of the top open container.
        return currentNode.getParent() == parentNode;
    }
}
