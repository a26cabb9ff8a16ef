/*
 * A copied declaration block tied to a source node. An edit through putItem updates the copy, then
 * is written back to the declarations the source returns from findStyle(null). Block text is
 * parsed by the resolver into a named style attached to that node.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.s.internal.values.StyleOwner;
import com.belvovio.editor.internal.css.internal.values.Token;

public class InlineStyleNode extends DeclarationBlockCopy {
    private ValueNode2 source;

    public InlineStyleNode(StyleDeclarations declarations, ValueNode2 source, StyleResolver resolver) {
        super(declarations, resolver);
        this.source = source;
    }

    @Override
    public void putItem(int index, Token value, boolean isImportant) {
        // The base update runs first. The write-back is skipped when the source has no
        // declarations, and the entry is marked not implicit because it was set explicitly.
        super.putItem(index, value, isImportant);
        // Mirror the change into the style declarations of the source node.
        StyleDeclarations decls = ((StyleOwner) this.source).findStyle(null);
        if (decls != null) {
            decls.setValue(index, value);
            decls.setImportant(index, isImportant);
            decls.setImplicit(index, false);
        }
    }

    @Override
    protected DeclarationBlock parseBlock(String block) {
        return (DeclarationBlock)this.getContext().createNamedStyle(block, this.source);
    }
}
