/*
 * Replaces the first element of the caller's record array with a FlagByteProperty built from that
 * same element; nothing is read from the stream, and the result is always true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.FlagByteProperty;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class FlagBytePropertyTransform extends RecordParser {
    @Override
    public boolean parse(PropertyRecord[] records, SeekableStream stream) {
        records[0] = new FlagByteProperty(records[0]);
        return true;
    }
}
