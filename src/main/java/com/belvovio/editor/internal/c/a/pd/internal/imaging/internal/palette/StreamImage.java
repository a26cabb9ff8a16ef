/*
 * Abstract image backed by a Section2 stream that it owns, so disposing the image disposes that
 * stream. Every load overload first checks that the image is not disposed and ends in
 * load(Stream2). When the target is the owned base stream and the content is not persisted,
 * writeContent runs before loadFrom reads. The path overloads reuse the owned stream when the path
 * names the same file; otherwise they open a temporary FileStream2 and dispose it after loading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Owns its Section2: releasing resources disposes it.
 */
public abstract class StreamImage extends DisposableBase {
    private Section2 stream;

    public Section2 getStream() {
        return this.stream;
    }

    public void setStream(Section2 value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The field is assigned in finally, so the new stream replaces the old one even if
        // onStreamChanged throws; the old stream is not disposed here.
        try {
            this.onStreamChanged(value);
        } finally {
            this.stream = value;
        }
    }

    public abstract boolean isPersisted();

    public abstract void writeContent();

    public void save() {
        this.checkNotDisposed();
        if (this.stream == null) {
            throw new IllegalStateException("Cannot perform save operation when underlying stream is not defined.");
        }

        // Rewinding makes load(Stream2) see the owned base stream from its start, so unpersisted
        // content is written before loadFrom runs.
        this.stream.rewind();
        this.load(this.stream.getBaseStream());
    }

    public void load(Stream2 s) {
        this.checkNotDisposed();
        // The position is saved and restored so that loadFrom starts where the caller left the
        // stream, not where writeContent stopped.
        if (this.stream != null && s == this.stream.getBaseStream() && !this.isPersisted()) {
            long position = s.getPosition();
            this.writeContent();
            s.setPosition(position);
        }

        this.loadFrom(s);
    }

    protected abstract void loadFrom(Stream2 s);

    public void load(String dpx) {
        this.checkNotDisposed();
        if (this.isSameFile(dpx)) {
            this.load(this.stream.getBaseStream());
        } else {
            // A path naming another file gets its own stream from createFile, which lives only for
            // this load and is disposed even if loading throws.
            FileStream2 s = FileOperations.createFile(dpx);

            try {
                this.load(s);
            } finally {
                if (s != null) {
                    s.dispose();
                }

            }
        }

    }

    public void load(String path, boolean truncate) {
        this.checkNotDisposed();
        if (this.isSameFile(path)) {
            // For the owned file, truncate only rewinds; otherwise seekTo moves the stream before
            // loading, and no new stream is opened.
            if (truncate) {
                this.stream.rewind();
            } else {
                this.stream.seekTo(0L, 2);
            }

            this.load(this.stream.getBaseStream());
        } else {
            FileStream2 s;
            // Only an existing file with truncate false is opened with openOrCreate; truncate or a
            // missing file goes through createFile.
            if (!truncate && FileOperations.fileExists(path)) {
                s = FileOperations.openOrCreate(path);

                try {
                    this.load(s);
                } finally {
                    if (s != null) {
                        s.dispose();
                    }

                }
            } else {
                s = FileOperations.createFile(path);

                try {
                    this.load(s);
                } finally {
                    if (s != null) {
                        s.dispose();
                    }

                }
            }
        }

    }

    @Override
    protected void releaseResources() {
        // The check covers an image whose stream was never set; the field is cleared after
        // disposal.
        if (this.stream != null) {
            this.stream.dispose();
            this.stream = null;
        }

        super.releaseResources();
    }

    protected void onStreamChanged(Section2 value) {
    }

    /**
     * Only a LocalFileStream can match, so any other stream type gives false. Both paths are
     * resolved through FileInfo2.getFullPath before StringUtils.equalsPath compares them.
     */
    private boolean isSameFile(String path) {
        boolean result = false;
        if (this.stream instanceof LocalFileStream) {
            LocalFileStream fileStream = TypeHelper.cast(this.stream, LocalFileStream.class);
            FileInfo2 streamFile = new FileInfo2(fileStream.getFilePath());
            FileInfo2 loadFile = new FileInfo2(path);
            result = StringUtils.equalsPath(streamFile.getFullPath(), loadFile.getFullPath());
        }

        return result;
    }
}
