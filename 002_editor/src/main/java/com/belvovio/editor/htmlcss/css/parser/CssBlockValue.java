package com.belvovio.editor.htmlcss.css.parser;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Implements parsed CSS style property value as a list of components
/// </summary>
public final class CssBlockValue implements CssNode {
    private CssBlock simpleBlock;
    private final List<CssComponent> components = new List<CssComponent>();

    /** Collection of CSS value components */
    public final List<CssComponent> getComponents() {
        return components;
    }

    /** Optional inner simple block; its opening token should be of type 29. */
    public final CssBlock getSimpleBlock() {
        return simpleBlock;
    }

    /**
     * Only a block whose opening token has type 29 is accepted; any other type throws
     * ArgumentException. Null is allowed and clears the block.
     */
    public final void setSimpleBlock(CssBlock value) {
        if (value != null) {
            if (value.getOpeningToken().getType() != 29) {
                throw new ArgumentException("Invalid SimpleBlock");
            }
        }
        simpleBlock = value;
    }
}
