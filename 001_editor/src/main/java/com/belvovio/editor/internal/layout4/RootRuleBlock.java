package com.belvovio.editor.internal.layout4;

/**
 * <summary>Represents a root rule block.</summary>
 */
final class RootRuleBlock extends AutoSizeCommand {

    /**
     * <summary>Initializes a new instance of the root rule block.</summary>
     * <param name="context">The context.</param>
     */
    public RootRuleBlock(final LayoutContext2 context) {
        super(context);
    }

    /**
     * <summary>Runs rendering.</summary>
     */
    @Override
    protected final void doRender() throws Exception {
        // The base rendering runs first. Only after it finishes is this block attached at the
        // context's current position.
        super.doRender();
        getContext().getPosition().attach(this);
    }
}
