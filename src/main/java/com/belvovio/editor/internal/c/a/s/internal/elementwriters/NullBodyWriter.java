/*
 * Produces an empty record body. writeBody neither inspects the source record nor touches the
 * stream, whatever type the record has.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes no record body.
 */
public class NullBodyWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
    }
}
