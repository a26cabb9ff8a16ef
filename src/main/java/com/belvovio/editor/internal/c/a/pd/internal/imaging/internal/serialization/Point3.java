package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.DeserializationContext;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A formatter: writes an object graph to a stream and reads it back. The surrogate selector set
 * through setContext decides which types are written by an ObjectSerializer2 instead of as they are.
 */
public interface Point3 {

    /**
     * Sets the surrogate selector; null means no surrogates.
     */
    void setContext(DeserializationContext context);

    /**
     * Writes graph at the stream's position and leaves the stream just past it.
     */
    void serialize(Stream2 target, Object graph);

    /**
     * Reads one graph written by serialize from the stream's position.
     */
    Object deserialize(Stream2 source);
}
