/*
 * Makes detached copies of objects by writing each one through the type's registered serializer
 * into its own temporary file stream, then reading it back. Each copy leaves its stream session
 * open and tracked in a list. takeSession hands all tracked sessions to the caller as one
 * disposable value and empties the list, so the caller decides when the temporary streams are
 * closed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.PartialStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.TempFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class SerializationContext implements DocumentContext
{
    /**
     * Holds sessions created since the last takeSession. They are not disposed here.
     */
    private final ObjectList<Disposable> sessions = new ObjectList<>();

    @Override
    public final <T> T serialize(T object)
    {
        // A null input creates no session and returns null.
        if (object == null)
        {
            return null;
        }

        // Every non-null call opens a fresh temp-file session, so n calls leave n streams open
        // until takeSession's result is disposed.
        StreamSerializer session = new StreamSerializer(PathUtils.getTempFileName());
        T copy = session.roundTrip(object);
        sessions.add(session);

        return copy;
    }

    @Override
    public final Disposable takeSession()
    {
        Disposable result;
        // Returns null when nothing was serialized, the single session itself when there is one,
        // and otherwise a composite that disposes them all. Callers must handle the null case.
        switch (sessions.size())
        {
            case 0:
                result = null;
                break;
            case 1:
                result = sessions.get(0);
                break;
            default:
                result = new DisposableSessionList(sessions);
                break;
        }
        // Emptied after the result is built, so each session is returned by one takeSession call
        // only.
        sessions.clear();
        return result;
    }

    private static final class DisposableSessionList extends ObjectList<Disposable> implements Disposable
    {
        public DisposableSessionList(Iterable<Disposable> items)
        {
            super(items);
        }

        @Override
        public void dispose()
        {
            Iterator iterator = iterator();
            while (iterator.hasNext())
            {
                ((Disposable) iterator.next()).dispose();
            }
            // Emptied after disposing, so a second dispose call finds nothing to dispose.
            clear();
        }
    }

    /**
     * Pairs a temp file stream with a writer and reader over the same PartialStream, so bytes
     * written can be read back by moving one shared position.
     */
    private static class StreamSerializer implements Disposable
    {
        private final Stream2 stream;
        private final PartialStream positionStream;
        private final BinaryWriter writer;
        private final BinaryReader2 reader;

        public StreamSerializer(String path)
        {
            this.stream = new TempFileStream(path);
            this.positionStream = new PartialStream(this.stream);
            this.writer = new BinaryWriter(this.positionStream);
            this.reader = new BinaryReader2(this.positionStream);
        }

        // Writes the object to the backing stream, rewinds and reads a copy back.
        public final <T> T roundTrip(T object)
        {
            // The serializer is chosen from the object's runtime type, so the copy has the type
            // the factory resolves for that object.
            Serializer serializer = SerializerFactory.getSerializer(TypeResolver.getTypeOf(object));

            long startPosition = this.positionStream.getPosition();
            serializer.serialize(object, writer);
            // The position is rewound to where the write began so that the reader starts at the
            // first written byte rather than at the end.
            this.positionStream.setPosition(startPosition);

            return (T) serializer.deserialize(reader);
        }

        @Override
        public final void dispose()
        {
            // Disposes the wrapper before the stream it sits on.
            this.positionStream.dispose();
            this.stream.dispose();
        }
    }
}
