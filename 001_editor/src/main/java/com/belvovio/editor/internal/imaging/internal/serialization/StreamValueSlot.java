/*
 * Holds one value stored in a shared stream and decodes it lazily. bind records its position and
 * type, and getValue seeks there, decodes through ObjectDispatcher and restores the stream
 * position. setValue never overwrites in place: it encodes the value at the end of the stream,
 * moves the slot to that new position, and reports the position to an optional listener. A type
 * must be bound before setValue, which throws otherwise.
 */
package com.belvovio.editor.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.io.streams.Stream2;

public class StreamValueSlot {
    private final BinaryReader2 stream;
    private long position;
    private RuntimeType valueType;
    private TaskAction<Long> positionListener;

    public StreamValueSlot(BinaryReader2 reader) {
        stream = reader;
    }

    public final Object getValue() {
        return readValue();
    }

    public final void setValue(Object value) {
        appendValue(value);
    }

    public final void bind(long position, RuntimeType valueType) {
        this.position = position;
        // A null type keeps the previously bound one, so a call can rebind only the position.
        if (valueType != null) {
            this.valueType = valueType;
        }
    }

    public final void setPositionListener(TaskAction<Long> listener) {
        positionListener = listener;
    }

    private Object readValue() {
        // An unbound slot reads as null without touching the stream.
        if (valueType == null) {
            return null;
        }

        Stream2 stream = this.stream.getStream();
        long currentPosition = stream.getPosition();

        stream.setPosition(position);
        Object value = ObjectDispatcher.resolve(valueType, this.stream);
        stream.setPosition(currentPosition);
        return value;
    }

    private void appendValue(Object value) {
        if (valueType == null) {
            throw new NullReferenceException("Declared value type is not defined.");
        }

        Stream2 stream = this.stream.getStream();
        long currentPosition = stream.getPosition();
        stream.setPosition(stream.getLength());
        this.position = stream.getPosition();
        ObjectDispatcher.dispatch(value, valueType, new BinaryWriter(stream));
        stream.setPosition(currentPosition);
        // The listener runs after the caller's stream position is restored and receives the new
        // start offset of the value.
        if (positionListener != null) {
            positionListener.execute(this.position);
        }
    }
}
