package com.belvovio.editor.internal.c.a.s.internal.counter;

/**
 * Represents a CSS style rule.
 */
public class StyleRule extends DeclarationBlock {
    /**
     * Initializes a new instance of the {@link StyleRule} class.
     *
     * @param style The style resolver.
     */
    public StyleRule(StyleResolver style) {
        // Adds no state; all behaviour comes from DeclarationBlock.
        super(style);
    }
}
