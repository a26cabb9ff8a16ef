/*
 * Represents a tree of integer positions that addresses nodes in a box hierarchy: each selector's
 * index picks a child of the box its parent selector addresses, and under a text box it picks a
 * character of that box's text. The two-argument constructor derives the independent flag from the
 * children, and getRelativeSelector turns the leaf-to-root path found by findBoxIndexes into a
 * single chain of independent selectors. equalIndexes compares two trees by their indexes only,
 * and isStart tests for a chain of dependent zero indexes. printPretty walks the selector tree and
 * the box tree in step, writing an indented outline and optionally recording each visited box so
 * every line shows its position in that list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.EnumerableExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Linq;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

/**
 * index selector
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "T:Aspose.Web.Sandbox.Rendering.IndexSelector")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class IndexSelector {
    /**
     * Set to an empty sequence rather than null at construction, but setChildren can later store
     * any value, including null.
     */
    private Enumerable<IndexSelector> children;
    /**
     * Derived from the children only in the two-argument constructor; otherwise set explicitly by
     * callers such as getRelativeSelector.
     */
    private boolean independent;
    private boolean groupHeader;
    /**
     * Position of the addressed box in its parent's child list, or of a character in the text when
     * the parent box is a text box.
     */
    private int index;
    private boolean pageBreak;

    /**
     * Gets the children.
     *
     * @return The IEnumerable&lt;IndexSelector&gt;.
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.Children")
    public final Enumerable<IndexSelector> getChildren() {
        return this.children;
    }

    /**
     * Sets the children.
     *
     * @param value The IEnumerable&lt;IndexSelector&gt;.
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.Children")
    public final void setChildren(Enumerable<IndexSelector> value) {
        // Replacing the children here leaves the independent flag unchanged, so a caller that
        // needs it consistent with the new children sets it as well.
        this.children = value;
    }

    /**
     * Gets a value indicating whether this instance has children.
     *
     * @return True if this instance has children
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.HasChildren")
    public final boolean hasChildren() {
        // Null entries are not filtered here, so a sequence holding only nulls still counts as
        // having children.
        return Linq.any(getChildren());
    }

    /**
     * Gets a value indicating whether this instance is independent.
     *
     * @return True if this instance is independent
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.Independent")
    public final boolean isIndependent() {
        return this.independent;
    }

    /**
     * Sets a value indicating whether this instance is independent.
     *
     * @param value True if independent
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.Independent")
    public final void setIndependent(boolean value) {
        this.independent = value;
    }

    /**
     * Gets the index.
     *
     * @return The int.
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.Index")
    public final int getIndex() {
        return this.index;
    }

    /**
     * Gets a value indicating whether this instance is group header.
     *
     * @return True if this instance is group header
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.IsGroupHeader")
    public final boolean isGroupHeader() {
        return this.groupHeader;
    }

    /**
     * Marks as group header.
     *
     * @param value True if group header
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.IsGroupHeader")
    private void setGroupHeader(boolean value) {
        // Private, so the flag changes only through markAsGroupHeader.
        this.groupHeader = value;
    }

    /**
     * Sets the index.
     *
     * @param value The int.
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.Index")
    private void setIndex(int value) {
        // Private, so after construction the index changes only through markAsGroupHeader.
        this.index = value;
    }

    /**
     * Gets a value indicating whether this instance is page break.
     *
     * @return True if this instance is page break
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.IsPageBreak")
    public final boolean isPageBreak() {
        return this.pageBreak;
    }

    /**
     * Sets a value indicating whether this instance is page break.
     *
     * @param value True if this instance is page break
     */
    @ApiOverride
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Web.Sandbox.Rendering.IndexSelector.IsPageBreak")
    public final void setPageBreak(boolean value) {
        this.pageBreak = value;
    }

    /**
     * Create single index selector (without children)
     *
     * @param index The int.
     */
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Web.Sandbox.Rendering.IndexSelector.#ctor(int,IEnumerable<IndexSelector>)")
    public IndexSelector(int index) {
        // With no children the independent flag keeps its default of false.
        this(index, (Enumerable<IndexSelector>) null);
    }

    public IndexSelector(int index, Enumerable<IndexSelector> children) {
        setIndex(index);
        // A null argument becomes an empty sequence, so later iteration and hasChildren see no
        // children instead of null.
        setChildren(children != null ? children : Arrays2.asEnumerable(new IndexSelector[0]));
        // Empty or null children leave independent false; otherwise it becomes true when no
        // non-null child is dependent, e.g. children [independent, null] give true and
        // [independent, dependent] give false.
        if (children != null && Linq.any(children)) {
            // Null children are filtered out before the test, so a list of only nulls yields an
            // empty match and makes this selector independent.
            setIndependent(!Linq.anyMatch(Linq.where(IndexSelector.class, children, new AsyncFunc1<IndexSelector, Boolean>() {
                @Override
                public Boolean invoke(IndexSelector p1) {
                    return p1 != null;
                }
            }), new AsyncFunc1<IndexSelector, Boolean>() {
                @Override
                public Boolean invoke(IndexSelector p1) {
                    return !p1.isIndependent();
                }
            }));
        }
    }

    /**
     * Create an instance with new child selector.
     *
     * @param index The int.
     * @param child The IndexSelector.
     */
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Web.Sandbox.Rendering.IndexSelector.#ctor(int,IndexSelector)")
    public IndexSelector(int index, IndexSelector child) {
        // Wraps the single child into a sequence and reuses the independence rule above.
        this(index, EnumerableExtensions.toEnumerable(IndexSelector.class, child));
    }

    /**
     * Dumps the index selectors tree for specified box hierarchy.
     *
     * @param root The IBox.
     * @param boxesTree The IList&lt;IBox&gt;.
     *
     * @return The string.
     */
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Web.Sandbox.Rendering.IndexSelector.Dump(IBox,IList<IBox>)")
    public final String dump(IBox root, IGenericList<IBox> boxesTree) {
        // Starts with an empty prefix and as the tail entry, so the root line begins with the tail
        // marker; boxesTree is filled in print order, and items already in it shift the printed
        // ordinals.
        TextBuilder2 h = new TextBuilder2();
        printPretty(h, root, "", true, null, boxesTree);
        return h.toString();
    }

    /**
     * Check whether children index selectors are equal
     *
     * @param b The IndexSelector.
     *
     * @return True if equal
     */
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Web.Sandbox.Rendering.IndexSelector.EqualIdexes(IndexSelector)")
    public final boolean equalIndexes(IndexSelector b) {
        // Only indexes are compared; the independent, group header and page break flags play no
        // part.
        if (getIndex() != b.getIndex()) {
            return false;
        }

        // Shortcut for one side having children and the other none; the reverse case is caught by
        // the size check below.
        if (hasChildren() && !b.hasChildren()) {
            return false;
        }

        // check children
        List2<Integer> ca = Linq.toList(Linq.select(IndexSelector.class, Integer.class, EnumerableExtensions.flatten(IndexSelector.class, getChildren(), new AsyncFunc1<IndexSelector, Enumerable<IndexSelector>>() {
            @Override
            public Enumerable<IndexSelector> invoke(IndexSelector p1) {
                return p1.getChildren();
            }
        }), new AsyncFunc1<IndexSelector, Integer>() {
            @Override
            public Integer invoke(IndexSelector p1) {
                return p1.getIndex();
            }
        }));

        // Both trees are flattened by the same descendant rule and projected to their indexes, so
        // equal lists mean the same index sequence in the same traversal order.
        List2<Integer> cb = Linq.toList(Linq.select(IndexSelector.class, Integer.class, EnumerableExtensions.flatten(IndexSelector.class, b.getChildren(), new AsyncFunc1<IndexSelector, Enumerable<IndexSelector>>() {
            @Override
            public Enumerable<IndexSelector> invoke(IndexSelector p1) {
                return p1.getChildren();
            }
        }), new AsyncFunc1<IndexSelector, Integer>() {
            @Override
            public Integer invoke(IndexSelector p1) {
                return p1.getIndex();
            }
        }));

        // Lists of different lengths cannot match pairwise, and zip alone would stop at the
        // shorter one.
        if (ca.size() != cb.size()) {
            return false;
        }

        // Zip yields true for each position where the indexes differ; the trees are equal when no
        // such position exists.
        return !Linq.anyMatch(Linq.zip(ca, cb, new AsyncFunc2<Integer, Integer, Boolean>() {
            @Override
            public Boolean invoke(Integer p1, Integer p2) {
                return !p1.equals(p2);
            }
        }), new AsyncFunc1<Boolean, Boolean>() {
            @Override
            public Boolean invoke(Boolean p1) {
                return p1;
            }
        });
    }

    /**
     * Finds indexes of boxes, specified in FROM (first containing box) - TO
     * (last containing box).
     *
     * @param root Root boxes.
     * @param end Box, to which indexes should be resolved (or null).
     * @param result Result indexes container.
     *
     * @return IEnumerable&lt;int&gt;. Indexes.
     */
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Web.Sandbox.Rendering.IndexSelector.FindBoxIndexes(IBox,IBox,IEnumerable<int>)")
    public final Enumerable<Integer> findBoxIndexes(IBox root, IBox end, Enumerable<Integer> result) {
        // Reaching the target box starts the path with this selector's own index.
        if (root == end) {
            return EnumerableExtensions.append(result, getIndex());
        } else if (Operators.is(root, ParentBox.class)) {
            // Only a parent box is descended into, each child selector pairing with the box at its
            // index in root's child list.
            Iterator iterator = getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    IndexSelector child = (IndexSelector) iterator.next();
                    // The same result seed goes to every child, so a miss returns the seed
                    // unchanged.
                    Enumerable<Integer> childResult = child.findBoxIndexes(root.getChildren().getBox(child.getIndex()), end, result);
                    // A hit is detected only by a non-empty sequence, so the search relies on an
                    // empty seed; the first child that finds the box wins and this level's index
                    // is appended after the child's, building the path leaf first.
                    if (Linq.any(childResult)) {
                        return Linq.any(childResult) ? EnumerableExtensions.append(childResult, getIndex()) : result;
                    }
                }
            } finally {
                // The iterator is disposed when it implements IDisposable, even if a recursive
                // call throws.
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Reached for a non-parent box or when no child path leads to end, returning the seed as
        // given.
        return result;
    }

    /**
     * Creates Index selector for specified range on current node.
     *
     * @param from The source box.
     * @param to End box.
     * @param rootSelector Root indexes container.
     *
     * @return IndexSelector.
     */
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Web.Sandbox.Rendering.IndexSelector.GetRelativeSelector(IBox,IBox,IEnumerable<int>)")
    public final IndexSelector getRelativeSelector(IBox from, IBox to, Enumerable<Integer> rootSelector) {
        // Because indexes are appended on the way back up, e.g. a target two levels below gives
        // [leafIndex, middleIndex, thisIndex].
        Enumerable<Integer> indexes = findBoxIndexes(from, to, rootSelector);
        if (Linq.any(indexes)) {
            // Reversing puts the path root first, e.g. [4, 1, 0] becomes [0, 1, 4].
            final List2<Integer> indexList = Linq.toList(Linq.reverse(Integer.class, indexes));
            // The one-argument constructor leaves independent false, so it is set explicitly on
            // the head and on every link.
            IndexSelector selector = new IndexSelector(((Integer) Linq.first(indexList)));
            selector.setIndependent(true);
            // The aggregate result is discarded; each step makes the new selector the only child
            // of the previous one, so [0, 1, 4] becomes 0 with child 1 with child 4.
            Linq.aggregate(Linq.skip(indexList, 1), selector, new AsyncFunc2<IndexSelector, Integer, IndexSelector>() {
                @Override
                public IndexSelector invoke(IndexSelector p1, Integer el) {
                    IndexSelector sel = new IndexSelector(el);
                    sel.setIndependent(true);
                    p1.setChildren(Arrays2.asEnumerable(new IndexSelector[]{sel}));
                    return sel;
                }
            });
            return selector;
        } else {
            // Null signals that the end box was not found under from.
            return null;
        }
    }

    /**
     * Gets a value indicating whether this instance is start.
     *
     * @return True if this instance is start
     */
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Web.Sandbox.Rendering.IndexSelector.IsStart()")
    public final boolean isStart() {
        // check if it's first child of parent and it's not independent
        if (isIndependent() || getIndex() != 0 || EnumerableExtensions.count(getChildren()) > 1) {
            // True only for a chain of dependent selectors with index 0 and at most one child
            // each, e.g. 0 then 0 then a leaf 0 is a start, while 0 then 1, or a node with two
            // children, is not.
            return false;
        }

        // if have no children - return true
        return !hasChildren() || Linq.first(getChildren()).isStart();
    }

    /**
     * Mark instance as group header.
     */
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Web.Sandbox.Rendering.IndexSelector.MarkAsGroupHeader(IndexSelector)")
    public final void markAsGroupHeader(IndexSelector selector) {
        // The group header flag can only be turned on; nothing in this type clears it.
        setGroupHeader(true);

        // Copies just the index from the given selector; children and flags stay as they are, and
        // a null selector leaves the index untouched.
        if (selector != null) {
            setIndex(selector.getIndex());
        }
    }

    /**
     * Convenience overloads that skip recording boxes, and in the shorter form also omit the match
     * text.
     */
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Web.Sandbox.Rendering.IndexSelector.PrintPretty(StringBuilder,IBox,string,bool,string,IList<IBox>)")
    public final void printPretty(TextBuilder2 sb, IBox box, String prefix, boolean isTail, String matchText) {
        printPretty(sb, box, prefix, isTail, matchText, null);
    }

    public final void printPretty(TextBuilder2 sb, IBox box, String prefix, boolean isTail) {
        printPretty(sb, box, prefix, isTail, null, null);
    }

    public final void printPretty(TextBuilder2 sb, IBox box, String prefix, boolean isTail, String matchText, IGenericList<IBox> boxesInOrder) {
        if (boxesInOrder != null) {
            // The box is recorded before its line is printed, so size minus one is its ordinal;
            // character entries add a null box, keeping ordinals aligned with printed lines.
            boxesInOrder.addItem(box);
        }

        sb.append(prefix);
        String childPrefix;

        // The tail entry gets a corner marker and its children a blank indent, while other entries
        // keep a vertical bar in the child prefix so the line to later siblings continues.
        if (isTail) {
            sb.append("\\-");
            if (boxesInOrder != null) {
                sb.appendFormat("({0})", boxesInOrder.size() - 1);
            }

            childPrefix = Strings.concat(prefix, "  ");
        } else {
            sb.append("|-");
            if (boxesInOrder != null) {
                sb.appendFormat("({0})", boxesInOrder.size() - 1);
            }

            childPrefix = Strings.concat(prefix, "| ");
        }

        // print box type info
        if (matchText != null) {
            // Brackets the character at this selector's index, e.g. text "abc" with index 1 gives
            // "a[b]c"; an index outside the text leaves it unbracketed.
            String cleanBoxName = Strings.concatAll((Object) Linq.toArray(Character.class, Linq.selectMany(new CharEnumerable(matchText), new AsyncFunc2<Character, Integer, Enumerable<Character>>() {
                @Override
                public Enumerable<Character> invoke(Character p1, Integer p2) {
                    return Arrays2.asEnumerable(p2 == getIndex() ? new Character[]{'[', p1, ']'} : new Character[]{p1});
                }
            })));
            // The bracketed pair shows the index and the independent flag.
            sb.appendFormat("{0} [{1} - {2}]", cleanBoxName, getIndex(), isIndependent());
        } else {
            // Otherwise the line shows the box type, its runtime class name, then the index and
            // independent flag.
            String boxName = Strings.valueOf(box.getBoxType());

            // The cut is made at the first occurrence of the suffix, e.g. "X_artificial" prints as
            // "X".
            if (Strings.endsWith(boxName, "_artificial")) {
                boxName = Strings.substring(boxName, 0, Strings.indexOf(boxName, "_artificial"));
            }

            sb.appendFormat("{0} ({1}) [{2} - {3}]", boxName, Equality.getType(box).getName(), getIndex(), isIndependent());
        }

        sb.append("\n");
        // Leaves stop after their own line, with no descent into the box tree.
        if (!Linq.any(getChildren())) {
            return;
        }

        // Children of a text box select characters, so they are printed with no box and the box's
        // text as match text.
        if (Operators.is(box, ITextBox.class)) {
            int i = 0;
            // Null children are skipped here and below, and the tail marker goes to the last
            // non-null child.
            Enumerable<IndexSelector> notNullChildren = Linq
                    .where(IndexSelector.class, getChildren(), new AsyncFunc1<IndexSelector, Boolean>() {
                        @Override
                        public Boolean invoke(IndexSelector p1) {
                            return p1 != null;
                        }
                    });
            Iterator iterator = notNullChildren.iterator();
            try {
                while (iterator.hasNext()) {
                    IndexSelector child = (IndexSelector) iterator.next();
                    // The count is recomputed on each pass to decide whether this child is the
                    // last one.
                    child.printPretty(sb, null, childPrefix, i == EnumerableExtensions.count(notNullChildren) - 1,
                            ((ITextBox) box).getText(), boxesInOrder);
                    i++;
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } else {
            int i = 0;
            Enumerable<IndexSelector> notNullChildren = Linq.where(IndexSelector.class, getChildren(), new AsyncFunc1<IndexSelector, Boolean>() {
                @Override
                public Boolean invoke(IndexSelector p1) {
                    return p1 != null;
                }
            });
            Iterator iterator = notNullChildren.iterator();
            try {
                while (iterator.hasNext()) {
                    IndexSelector child = (IndexSelector) iterator.next();
                    // Each child is paired with the child box at its index, keeping the selector
                    // walk and the box walk in step.
                    child.printPretty(sb, box.getChildren().getBox(child.getIndex()),
                            childPrefix, i == EnumerableExtensions.count(notNullChildren) - 1,
                            null, boxesInOrder);
                    i++;
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
}
