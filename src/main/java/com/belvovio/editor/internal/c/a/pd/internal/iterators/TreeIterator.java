/*
 * Base type for stepping through an ANTLR parse tree; subclasses implement getCurrent, moveNext
 * and movePrev. The static getIterator picks the subclass: a node with a child list gets a
 * ChildTreeIterator over its children, and a node without one gets a NodeTreeIterator over the
 * node itself. Both subclasses make getCurrent valid straight after creation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.iterators;

import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.Tree;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@AbstractMarker
@DocReference(
        id = "T:Aspose.Html.Dom.Svg.Parsing.Iterators.TreeIterator")
public abstract class TreeIterator {
    @ApiOverride
    @AbstractMarker
    @ApiType
    @DocReference(
            id = "P:Aspose.Html.Dom.Svg.Parsing.Iterators.TreeIterator.Current")
    public abstract Tree getCurrent();

    @ApiType
    @ApiStatic
    @DocReference(
            id = "M:Aspose.Html.Dom.Svg.Parsing.Iterators.TreeIterator.GetIterator(CommonTree)")
    public static TreeIterator getIterator(CommonTree tree) {
        // A null tree is reported through ExceptionHelper.throwSyntaxError before any child
        // lookup.
        if (tree == null) {
            ExceptionHelper.throwSyntaxError();
        }
        // A tree without a child list is iterated as a single node.
        if (tree.getChildren() == null) {
            // ANTLR's BaseTree keeps its child list null until a child is added, so a node that
            // never received a child ends up here.
            return new NodeTreeIterator(tree);
        }

        // A non-null child list is iterated by index, starting at child 0.
        return new ChildTreeIterator(tree);
    }

    @AbstractMarker
    @ApiType
    @DocReference(
            id = "M:Aspose.Html.Dom.Svg.Parsing.Iterators.TreeIterator.MoveNext()")
    public abstract boolean moveNext();

    @AbstractMarker
    @ApiType
    @DocReference(
            id = "M:Aspose.Html.Dom.Svg.Parsing.Iterators.TreeIterator.MovePrev()")
    public abstract void movePrev();
}
