package com.belvovio.editor.internal.bundled.lib.runtime.internal.serialization;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.serialization3.ISurrogateSelector;

/**
 * Writes objects to a stream and reads them back (the formatter role): one call writes or reads
 * one object at the stream's position. A surrogate selector, when set, serializes the types it
 * selects on their behalf.
 */
public interface Serializer {
    void setSurrogateSelector(ISurrogateSelector selector);

    void writeObject(Stream stream, Object graph);

    Object readObject(Stream stream);
}
