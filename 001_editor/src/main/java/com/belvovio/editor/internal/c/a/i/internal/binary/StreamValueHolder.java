package com.belvovio.editor.internal.c.a.i.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Stream value storage to hold the particular object to access it on particular location in the stream.
 */
public class StreamValueHolder {
    private final BinaryReader2 reader;
    private long valuePosition;
    private ManagedType valueType;
    private TypedDelegate<java.lang.Long> callback;

    /**
     * Initializes instance of the holder and associates it with specified stream reader.
     */
    public StreamValueHolder(BinaryReader2 reader) {
        this.reader = reader;
    }

    public final Object getValue() {
        return readValue();
    }

    public final void setValue(Object value) {
        writeValue(value);
    }

    /**
     * Sets location of the stored object.
     */
    public final void setValueLocation(long valuePosition, ManagedType valueType) {
        // Passing a null type moves the location but keeps the previously set type.
        this.valuePosition = valuePosition;

        // Setup value type if needed
        if (valueType != null) {
            this.valueType = valueType;
        }
    }

    /**
     * Sets the callback to invoke after value is assigned to StreamValueHolder.
     */
    public final void setCallback(TypedDelegate<java.lang.Long> callback) {
        this.callback = callback;
    }

    private Object readValue() {
        // Check that value type is assigned
        if (this.valueType == null) {
            return null;
        }

        Stream stream = reader.getBaseStream();

        // Remember file position and skip to the stream content
        long position = stream.getPosition();
        // The original position is restored afterwards so other readers of the shared stream are
        // not disturbed.
        stream.setPosition(valuePosition);

        // Read value from stream
        Object value = ObjectSerializer.readObject(this.valueType, reader);

        // Restore position
        stream.setPosition(position);
        return value;
    }

    private void writeValue(Object value) {
        if (valueType == null)
            throw new NullReferenceException("Declared value type is not defined.");

        Stream stream = reader.getBaseStream();

        // Remember file position and move to end of the stream
        long position = stream.getPosition();
        // Each write appends a fresh copy at the stream end. Earlier copies are left in place, and
        // only valuePosition moves.
        stream.setPosition(stream.getLength());

        // Remember location of the new stream value content and assign value to stream
        valuePosition = stream.getPosition();
        ObjectSerializer.writeObject(value, valueType, new BinaryWriter(stream));

        // Restore current position
        stream.setPosition(position);
        // The callback receives the new location so its owner can record where the value now
        // lives.
        if (callback != null) {
            callback.invoke(valuePosition);
        }
    }
}
