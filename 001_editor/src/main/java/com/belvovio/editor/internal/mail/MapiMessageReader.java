package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.Closeable;

/**
 * Provides methods to read and extract email messages.
 */
public final class MapiMessageReader implements IDisposable, Closeable {
    private final CompoundDocument storageReader;

    final CompoundDocument getStorageReader() {
        return storageReader;
    }

    private final PropertyStorage rootStorage;

    private ChecksumEntry messageSource = null;

    private boolean disposed;

    /**
     * Initializes a new instance of the {@link MapiMessageReader} class using a stream.
     *
     * @param stream
     *            The stream.
     */
    MapiMessageReader(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        this.storageReader = new CompoundDocument(stream);
        this.rootStorage = storageReader.getRoot();
    }

    /**
     * Reads the message from the compound file.
     *
     * @return The message read.
     */
    public final MapiMessage readMessage() {
        MapiMessage message = MapiMessage.create(messageSource);
        EntryList entries = new EntryList();
        // Split root storage entities into streams and folders
        for (String storageItem : rootStorage.getNames()) {
            Object value = rootStorage.getEntry(storageItem);
            boolean isFolder = value instanceof PropertyStorage;
            ArchiveEntry archiveEntry = new ArchiveEntry();
            archiveEntry.attributes = isFolder ? 1 : 2;
            archiveEntry.entryName = storageItem.toString();
            if (isFolder) {
                entries.addEntry(new DirectoryEntry(archiveEntry.copy()));
            } else {
                archiveEntry.compressedSize = ((MemoryStream) value).getLength();
                entries.addEntry(new StreamEntry(archiveEntry.copy()));
            }
        }
        if (entries.size() > 0) {
            for (int index = 0; index < entries.size(); index++) {
                Entry entry = entries.get_Item(index);
                PropertySerializer streamParser = ParserFactory.getInstance().resolveParser(entry.getName());
                if (!StorageReader.dispatchProperty(streamParser, message, entry, rootStorage)) {
                    streamParser.writeProperties(message, entry, rootStorage);
                }
            }
        }
        MessageFinalizer.finish(message);
        return message;
    }

    /**
     * Releases all resources used by the {@link MapiMessageReader}.
     */
    @Override
    public final void dispose() {
        markDisposed(true);
        DisposeHelper.suppressFinalize(this);
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Marks the reader as disposed.
     *
     * @param disposing
     *            Whether the call comes from {@link #dispose()}.
     */
    private void markDisposed(boolean disposing) {
        if (!disposed) {
            disposed = true;
        }
    }


    final void setMessageSource(ChecksumEntry messageSource) {
        this.messageSource = messageSource;
    }

}
