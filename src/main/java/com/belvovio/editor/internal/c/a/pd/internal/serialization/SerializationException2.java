package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;

/**
 * System.Runtime.Serialization.SerializationException under the name this part of the code throws;
 * a SerializationException, so handlers of that type catch it too.
 */
public class SerializationException2 extends SerializationException {

    public SerializationException2() {
    }

    public SerializationException2(String message) {
        super(message);
    }
}
