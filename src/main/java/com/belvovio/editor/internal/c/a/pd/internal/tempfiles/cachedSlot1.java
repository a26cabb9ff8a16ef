package com.belvovio.editor.internal.c.a.pd.internal.tempfiles;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.TempFileStream;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.UUID;

/**
 * A new file in the given folder as the source of a stream container (the drawing3 counterpart of
 * imaging.sources.FileCreateSource). A temporary file is a TempFileStream, which deletes it when it
 * is released; the container owns the stream.
 */
public final class cachedSlot1 extends ImageSource {
    private final String folder;
    private final boolean temporal;

    public cachedSlot1(String folder, boolean temporal) {
        this.folder = folder;
        this.temporal = temporal;
    }

    /**
     * Each call creates a new, uniquely named file, already opened for reading and writing.
     */
    @Override
    public StreamContainer2 getStreamContainer() {
        String filePath = PathUtils.combine(folder, UUID.randomUUID() + ".tmp");
        Stream2 stream = temporal ? new TempFileStream(filePath) : FileOperations.createFile(filePath);
        return new StreamContainer2(stream, true);
    }
}
