package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

/**
 * The plain declaration store: declarations kept by property id, with no node or rule behind
 * them (an inline style, a presentational-hint block, a parsed declaration list).
 */
public class DefaultPropertyStore extends CssDeclarations {

    public DefaultPropertyStore(StyleResolver resolver) {
        super(resolver);
    }
}
