/*
 * Reports a parse failure. The overloads that take a ByteReader add a "More data:" tail with up to
 * 100 characters read from the reader's current position, while the others pass the message
 * through unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.textengine;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ObjectParseException extends com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception {
    public ObjectParseException(String m) { super(m); }
    public ObjectParseException(String m, ByteReader reader) {
        // min caps the preview at 100 characters. readChars does not move the cursor, so the
        // reader stays where the failure happened.
        super(StringHelper.join(new String[]{m, "\nMore data:", StringHelper.fromChars(reader.readChars((int) MathUtils.min(100L, reader.getRemaining())))}));
    }
    public ObjectParseException(String m, ByteReader reader, Throwable exception) {
        super(StringHelper.join(new String[]{m, "\nMore data:", StringHelper.fromChars(reader.readChars((int) MathUtils.min(100L, reader.getRemaining())))}), exception);
    }
    public ObjectParseException(String m, Throwable exception) {
        super(m, exception);
    }
}
