package com.belvovio.editor.internal.ported.markup.engine.internal.model;

import com.belvovio.editor.internal.c.a.i.internal.css.DeclarationBlock;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * A declaration block that only holds the declarations written into it.
 */
public class DeclarationStore extends DeclarationBlock {
    public DeclarationStore(StyleResolver context) {
        // Adds no state; all behaviour comes from DeclarationBlock.
        super(context);
    }
}
