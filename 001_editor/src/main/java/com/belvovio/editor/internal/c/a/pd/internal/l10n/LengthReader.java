/*
 * Resolves an integer value by having this node's serialization source read it, and falls back
 * along the chain of parse nodes until one source succeeds. The constructor requires a token
 * source; computeValue reads from it, and dispose releases it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.l10n;

import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

class LengthReader extends ParseNode {
    private TokenSource reader;

    public LengthReader(TokenSource reader, SerializationMarker source) {
        super(source);
        if (reader == null) {
            throw new ArgumentNullException2("reader");
        }
        this.reader = reader;
    }

    @Override
    public int computeValue() {
        // Only the root of the chain reads six bytes from the reader here; nodes further down skip
        // this read.
        if (isRoot()) {
            cachedBytes = reader.readBytes(6);
        }

        // These sources read from the reader directly, so the current data is restored when they fail
        boolean useTempData = (getSource() instanceof ContentStream) || (getSource() instanceof EngineImageRef);
        if (useTempData) {
            // tryRead here consumes from the reader and may change the node's data, so the data is
            // saved first and put back when the read fails.
            byte[] tmpData = getData();
            if (getSource().tryRead(reader)) {
                return getSource().getValue();
            }
            setData(tmpData);
        } else if (getSource().tryRead(getData())) {
            return getSource().getValue();
        }

        // When this source cannot read a value, the next node gets its turn, and the end of the
        // chain yields 0.
        if (getNext() != null) {
            return getNext().computeValue();
        }

        return 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The null check and reset turn a second dispose into a no-op for the reader.
        if (reader != null) {
            reader.dispose();
            reader = null;
        }
    }
}
