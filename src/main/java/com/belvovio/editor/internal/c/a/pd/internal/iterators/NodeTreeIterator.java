/*
 * Presents a single tree node as a one-element sequence through the TreeIterator interface.
 * getCurrent always returns the node given to the constructor, moveNext always reports that there
 * is no further element, and movePrev has nothing to step back to, so the current node never
 * changes.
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
        id = "T:Aspose.Html.Dom.Svg.Parsing.Iterators.NodeTreeIterator")
public class NodeTreeIterator extends TreeIterator {
    @ApiField
    @DocReference(id = "F:Aspose.Html.Dom.Svg.Parsing.Iterators.NodeTreeIterator.tree")
    private CommonTree tree;

    @Override
    @ApiOverride
    @ApiType
    @ApiMethod
    @DocReference(
            id = "P:Aspose.Html.Dom.Svg.Parsing.Iterators.NodeTreeIterator.Current")
    public Tree getCurrent() {
        // Unlike ChildTreeIterator, this yields the node itself rather than one of its children.
        return this.tree;
    }

    @ApiType
    @DocReference(
            id = "M:Aspose.Html.Dom.Svg.Parsing.Iterators.NodeTreeIterator.#ctor(CommonTree)")
    public NodeTreeIterator(CommonTree tree) {
        this.tree = tree;
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference(
            id = "M:Aspose.Html.Dom.Svg.Parsing.Iterators.NodeTreeIterator.MoveNext()")
    public boolean moveNext() {
        // Returning false on the first call means a loop that reads getCurrent before moveNext
        // visits the node exactly once.
        return false;
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference(
            id = "M:Aspose.Html.Dom.Svg.Parsing.Iterators.NodeTreeIterator.MovePrev()")
    public void movePrev() {
    }
}
