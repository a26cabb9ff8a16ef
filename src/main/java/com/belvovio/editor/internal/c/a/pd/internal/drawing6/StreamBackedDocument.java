/*
 * Base for documents that keep the SubStream they came from and can save to it, to another stream
 * or to a file. Each save path ends in the subclass's assignStream; when the target is the
 * document's own base stream and canSaveInPlace is false, writeDocument runs first and the stream
 * position is put back. Disposal releases the underlying stream, and each public save method
 * checks for disposal first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class StreamBackedDocument extends DisposableBase {
    private SubStream underlyingStream;

    public SubStream getUnderlyingStream() { return underlyingStream; }

    public void setUnderlyingStream(SubStream value) {
        if (value == null) throw new ArgumentNullException2("value");

        // The hook runs before the field changes, so an override still sees the old stream; the
        // finally stores the new stream even if the hook throws.
        try {
            onStreamChanging(value);
        } finally {
            underlyingStream = value;
        }
    }

    public abstract boolean canSaveInPlace();

    public abstract void writeDocument();

    public void save() {
        throwIfDisposed();

        if (underlyingStream == null) {
            throw new IllegalStateException("Cannot perform save operation when underlying stream is not defined.");
        }

        underlyingStream.rewind();
        saveTo(underlyingStream.getBaseStream());
    }

    public void saveTo(Stream stream) {
        throwIfDisposed();

        if (underlyingStream != null && stream == underlyingStream.getBaseStream() && !canSaveInPlace()) {
            // The target is this document's own underlying stream:
            // write the document first, then restore the stream position.
            long streamPosition = stream.getPosition();
            writeDocument();
            stream.setPosition(streamPosition);
        }

        assignStream(stream);
    }

    protected abstract void assignStream(Stream stream);

    public void saveToFile(String fileName) {
        throwIfDisposed();

        // When fileName resolves to the same full path as the file behind the underlying stream,
        // the existing base stream is reused instead of opening that file a second time.
        if (isSameFile(fileName)) {
            saveTo(underlyingStream.getBaseStream());
        } else {
            FileStream2 fs = FileAccess.openFile(fileName);
            try {
                saveTo(fs);
            } finally {
                if (fs != null) fs.dispose();
            }
        }
    }

    /**
     * saveAsNew chooses between rewinding and seeking to the end for the document's own file; for
     * another file that already exists, createFile is used instead of openFile only when saveAsNew
     * is false.
     */
    public void saveToFileWithMode(String fileName, boolean saveAsNew) {
        throwIfDisposed();

        if (isSameFile(fileName)) {
            if (saveAsNew) {
                underlyingStream.rewind();
            } else {
                // seek to the end of the stream (origin 2)
                underlyingStream.seek(0L, 2);
            }

            saveTo(underlyingStream.getBaseStream());
        } else if (!saveAsNew && FileAccess.fileExists(fileName)) {
            FileStream2 fs = FileAccess.createFile(fileName);
            try {
                saveTo(fs);
            } finally {
                if (fs != null) fs.dispose();
            }
        } else {
            FileStream2 fs = FileAccess.openFile(fileName);
            try {
                saveTo(fs);
            } finally {
                if (fs != null) fs.dispose();
            }
        }
    }

    @Override
    protected void releaseManaged() {
        // Disposes the stream and clears the field, so getUnderlyingStream returns null
        // afterwards.
        if (underlyingStream != null) {
            underlyingStream.dispose();
            underlyingStream = null;
        }

        super.releaseManaged();
    }

    protected void onStreamChanging(SubStream stream) {
    }

    /**
     * Only a FileBackedStream can match; any other stream type, or no stream at all, yields false.
     */
    private boolean isSameFile(String fileName) {
        boolean isSameFile = false;

        if (underlyingStream instanceof FileBackedStream) {
            FileBackedStream fbs = TypeHelper.cast(underlyingStream, FileBackedStream.class);
            FileInfo2 fst = new FileInfo2(fbs.getFileName());
            FileInfo2 fi = new FileInfo2(fileName);
            isSameFile = StringUtil.equalValues(fst.getFullPath(), fi.getFullPath());
        }
        return isSameFile;
    }
}
