package com.belvovio.editor.internal.c.a.i.internal.copy;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.common.runtime.lib.internal.io.PathHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.i.internal.streams2.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.streams2.TempFileStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Default implementation of the cloner.
 */
public class ObjectCloner implements Cloner {
    /**
     * Sessions stay open until release, because copied objects may still read from their session's
     * stream (StreamBackedList reads its elements lazily through the reader).
     */
    private final List<IDisposable> disposables = new List<IDisposable>();

    // Makes a copy of the object and keeps its session until release.
    @Override
    public final <T> T copy(T object) {
        // A null object returns null without creating a temp file or session.
        if (object == null) {
            return null;
        }

        // Prepare binary serialization session
        BinaryCloneSession session = new BinaryCloneSession(PathHelper.getTempFileName());
        Object copy = session.copy(object);

        // Schedule disposing of the binary serialization session
        disposables.add(session);
        return (T) copy;
    }

    // Releases all allocated resources to dispose of the cloned objects.
    @Override
    public final IDisposable release() {
        // Optimize release call for some number of disposable objects
        IDisposable disposable = null;
        // 0 sessions gives null, 1 gives that session, and more give a composite. The caller owns
        // the result and must dispose it, checking for null first.
        switch (disposables.size()) {
            case 0:
                break;

            case 1:
                disposable = disposables.get(0);
                break;

            default:
                disposable = new CompositeDisposable(disposables);
        }

        // Remove all references to disposable objects
        disposables.clear();
        return disposable;
    }

    private static final class CompositeDisposable extends List<IDisposable> implements IDisposable {
        public CompositeDisposable(IGenericEnumerable<IDisposable> disposables) {
            super(disposables);
        }

        @Override
        public void dispose() {
            // Disposes in the order the copies were made. An exception stops the remaining
            // disposals.
            for (IDisposable disposable : this) {
                disposable.dispose();
            }
            clear();
        }
    }

    /**
     * Defines a binary serialization session.
     */
    private static class BinaryCloneSession implements IDisposable {
        private final Stream stream;
        private final OffsetStream positionTracker;
        private final BinaryWriter writer;
        private final BinaryReader2 reader;

        // Initializes serialized data stream.
        public BinaryCloneSession(String fileName) {
            // Prepare basic objects to serialize data
            stream = new TempFileStream(fileName);
            // The writer and reader share one position tracker, so moving it back after writing
            // lets the reader see exactly the bytes just written.
            positionTracker = new OffsetStream(stream);
            writer = new BinaryWriter(positionTracker);
            reader = new BinaryReader2(positionTracker);
        }

        public final <T> T copy(T object) {
            // Setup serializer
            Serializer serializer = SerializerFactory.getSerializer(ReferenceHelper.getType(object));

            // Copy the object to the new position serializing it into stream and then reading the copy newly serialized object
            long position = positionTracker.getPosition();
            serializer.writeObject(object, writer);
            positionTracker.setPosition(position);

            // Read the object
            return (T) serializer.readObject(reader);
        }

        @Override
        public final void dispose() {
            // Dispose streams to release all binary obsolete objects
            positionTracker.dispose();
            stream.dispose();
        }
    }
}
