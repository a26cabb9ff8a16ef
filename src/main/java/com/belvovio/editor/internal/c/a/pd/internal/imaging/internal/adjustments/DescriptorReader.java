package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Reads one kind of descriptor structure: matches tells whether the data at the stream's position
 * is of that kind, read parses it into a keyed resource.
 */
public interface DescriptorReader {
    boolean matches(StreamContainer2 stream);

    KeyedResource read(StreamContainer2 stream);
}
