package com.belvovio.editor.internal.common.adapter.runtime.internal.serialization;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Java object serialization of one object per call on a Stream. Each serialize writes a complete
 * object stream (header and object) at the stream's position, and each deserialize reads exactly
 * one back, so calls can follow each other on the same stream. The object stream is not buffered
 * beyond what it needs, so the stream is left just past the object read.
 */
public class ObjectStreamSerializer {

    public void serialize(Stream stream, Object graph) {
        try {
            ObjectOutputStream out = createOutput(stream.toOutputStream());
            out.writeObject(graph);
            // Flush only: closing would close the target stream.
            out.flush();
        } catch (IOException e) {
            throw new SerializationException(e.getMessage());
        }
    }

    public Object deserialize(Stream stream) {
        try {
            ObjectInputStream in = createInput(stream.toInputStream());
            return in.readObject();
        } catch (IOException e) {
            throw new SerializationException(e.getMessage());
        } catch (ClassNotFoundException e) {
            throw new SerializationException(e.getMessage());
        }
    }

    /** The object output stream over the target; subclasses may replace objects on the way out. */
    protected ObjectOutputStream createOutput(OutputStream target) throws IOException {
        return new ObjectOutputStream(target);
    }

    /** The object input stream over the source; subclasses may resolve objects on the way in. */
    protected ObjectInputStream createInput(InputStream source) throws IOException {
        return new ObjectInputStream(source);
    }
}
