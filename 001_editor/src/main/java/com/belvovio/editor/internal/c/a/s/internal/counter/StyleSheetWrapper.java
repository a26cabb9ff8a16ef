package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.css.internal.values.Item;

/**
 * Presents an existing rule node as a declaration block backed by its style sheet's element.
 */
public class StyleSheetWrapper extends DeclarationBlock {
    private AbstractFormatNode owner;

    /**
     * Initializes a new instance of the {@link StyleSheetWrapper} class.
     *
     * @param source The source rule.
     */
    public StyleSheetWrapper(AbstractFormatNode source) {
        super(source.getConcreteElement().getContext());
        owner = source;
    }

    @Override
    public AbstractFormatNode getRuleType() {
        return owner;
    }

    @Override
    public Item getParentRule() {
        // Returns the wrapped node itself as the item.
        return getRuleType();
    }
}
