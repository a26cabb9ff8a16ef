/*
 * Empty-payload record that only reports type 0x42; it overrides no processing of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathcommands;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;

/**
 * The command NoOp.
 */

public final class NoOpCommand extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x00000042;
    }
}
