package com.belvovio.editor.internal.c.a.pd.internal.l10n;

import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

class SerializingNode extends ParseNode {

    private SerializationContext writer;
    
    public SerializingNode(SerializationContext writer, SerializationMarker marker) {
        super(marker);
        if (writer == null) {
            throw new ArgumentNullException2("writer");
        }
        this.writer = writer;
    }

    /**
     * Computes the value from the first node in the chain that accepts the writer
     *
     * @return The computed value, or 0 if no node accepts the writer
     */
    @Override
    public int computeValue() {
        if ((getSource() != null) && getSource().acceptsWriter(writer)) {
            return getSource().getValue();
        } else if (getNext() != null) {
            return getNext().computeValue();
        } else {
            return 0;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (writer != null) {
            writer.dispose();
            writer = null;
        }
    }
}
