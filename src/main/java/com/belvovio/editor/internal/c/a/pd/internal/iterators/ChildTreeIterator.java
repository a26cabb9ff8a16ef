/*
 * Walks the direct children of an ANTLR CommonTree by index. The index starts at 0, so getCurrent
 * returns the first child right after construction, and callers read it before calling moveNext.
 * moveNext then advances one child at a time, and movePrev steps back but never below 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.iterators;

import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.Tree;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(
        id = "T:Aspose.Html.Dom.Svg.Parsing.Iterators.ChildTreeIterator")
public class ChildTreeIterator extends TreeIterator {
    @ApiField
    @DocReference(id = "F:Aspose.Html.Dom.Svg.Parsing.Iterators.ChildTreeIterator.index")
    private int index;
    @ApiField
    @DocReference(id = "F:Aspose.Html.Dom.Svg.Parsing.Iterators.ChildTreeIterator.tree")
    private CommonTree tree;

    @Override
    @ApiOverride
    @ApiType
    @ApiMethod
    @DocReference(
            id = "P:Aspose.Html.Dom.Svg.Parsing.Iterators.ChildTreeIterator.Current")
    public Tree getCurrent() {
        return this.tree.getChild(this.index);
    }

    @ApiType
    @DocReference(
            id = "M:Aspose.Html.Dom.Svg.Parsing.Iterators.ChildTreeIterator.#ctor(CommonTree)")
    public ChildTreeIterator(CommonTree tree) {
        this.tree = tree;
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference(
            id = "M:Aspose.Html.Dom.Svg.Parsing.Iterators.ChildTreeIterator.MoveNext()")
    public boolean moveNext() {
        // Returns false without moving when the index is already on the last child. For example,
        // with 3 children, calls at index 0 and 1 return true, and the call at index 2 returns
        // false and leaves the current child at index 2.
        if (this.tree.getChildCount() == this.index + 1) {
            return false;
        }
        this.index++;
        return true;
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference(
            id = "M:Aspose.Html.Dom.Svg.Parsing.Iterators.ChildTreeIterator.MovePrev()")
    public void movePrev() {
        // Stops at the first child instead of going to -1, so getCurrent after extra movePrev
        // calls still reads child 0.
        if (this.index > 0) {
            this.index--;
        }
    }
}
