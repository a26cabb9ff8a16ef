package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.markup.elements.DataPoint;

abstract class ObjectConverter {
    /**
     * Subclasses define how a DataPoint is turned into the requested target type.
     */
    public abstract Object convert(final DataPoint source, final Class targetType);
}
