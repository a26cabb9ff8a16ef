package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

/**
 * Specification which chooses all nodes.
 */
class AlwaysTrueSpecification extends AttributeSpecification {
    /**
     * Returns always 'true'.
     */
    @Override
    public boolean isSatisfiedBy(AttributeHolder obj) {
        // The holder is never inspected, so a null argument is accepted as well.
        return true;
    }
}
