/*
 * Holds a singly linked chain of int indexes, where each node points through stack to the node
 * below it and a null stack ends the chain. Both setters are private and only the constructor
 * calls them, so a node's index and link are fixed once it is built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.SkipStack")
@ApiType
public class SkipStack {
    // --- index field backing ---
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.SkipStack.Index")
    public final int getIndex() {
        return index;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.SkipStack.Index")
    private void setIndex(int value) {
        index = value;
    }

    private int index;
    // --- stack field backing ---
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.SkipStack.Stack")
    public final SkipStack getStack() {
        return stack;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.SkipStack.Stack")
    private void setStack(SkipStack value) {
        stack = value;
    }

    private SkipStack stack;

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.SkipStack.#ctor(int,SkipStack)")
    public SkipStack(int index, SkipStack stack) {
        this.setIndex(index);
        this.setStack(stack);
    }

    // Builds a new chain with the order of the entries reversed
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.SkipStack.Revert()")
    public final SkipStack revert() {
        // Walks from this node down the chain, pushing each index onto a new chain; for 3 -> 2 ->
        // 1 it yields 1 -> 2 -> 3, and a node with a null stack yields a single new node. The
        // nodes of the original chain are not modified.
        SkipStack obj = new SkipStack(getIndex(), null);
        SkipStack current = getStack();
        while (current != null) {
            obj = new SkipStack(current.getIndex(), obj);
            current = current.getStack();
        }
        return obj;
    }
}
