/*
 * Represents one video blob in a VideoCollection, opening a new stream or data read from its
 * BlobHandler on each call. Content type and file extension sit in a TextPair as title and
 * description. When either is empty, the first getter that needs them sniffs the stream header
 * through MediaInfo and fills only the missing slot. Both constructors take the presentation from
 * the collection.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.checksum.CrcCalculator;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaInfo;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.InputStream;

public class Video implements IVideo, ParentProvider {

    private final ParentProvider collection;


    Video(VideoCollection collection, BlobHandler dataSource) {
        this.collection = collection;
        this.presentation = collection.getPresentation();
        this.dataSource = dataSource;
    }


    /**
     * Presets the title slot from fileName and the description slot from extension. When both are
     * non-empty, isContentInfoSet is already true and no header sniffing happens later.
     */
    Video(VideoCollection collection, BlobHandler dataSource, String fileName, String extension) {
        this.collection = collection;

        this.presentation = collection.getPresentation();
        this.dataSource = dataSource;

        this.getContentInfo().setTitle(fileName);
        this.getContentInfo().setDescription(extension);
    }

    private final TextPair contentInfo = new TextPair();


    private TextPair getContentInfo() {
        return contentInfo;
    }

    private long size;


    final long getSize() {
        if ((this.size & 0xFFFFFFFFL) == 0L) {
            this.size = CrcCalculator.compute(this.getData());
        }

        return this.size;
    }

    final byte[] getData() {
        return this.dataSource.getData();
    }

    private final Presentation presentation;


    final IPresentation getPresentation() {
        return presentation;
    }

    @Override
    public final String getContentType() {
        if (!this.isContentInfoSet()) {
            this.loadContentInfo();
        }

        return this.getContentInfo().getTitle();
    }

    final String getFileExtension() {
        if (!this.isContentInfoSet()) {
            this.loadContentInfo();
        }

        return this.getContentInfo().getDescription();
    }

    private final BlobHandler dataSource;

    final BlobHandler getDataSource() {
        return this.dataSource;
    }


    /**
     * Copies the whole blob stream into a new MemoryStream2 and disposes the source stream in
     * finally, so it is closed even if copying throws.
     */
    @Override
    public final byte[] getBinaryData() {
        MemoryStream2 ms = new MemoryStream2();
        SeekableStream imageStream = this.dataSource.getStream();
        try {
            StreamUtils.copyStream(imageStream, ms, StreamUtils.DEFAULT_BUFFER_SIZE);
        } finally {
            if (imageStream != null) imageStream.dispose();
        }
        return ms.toArray();
    }

    /**
     * Opens a new stream from the data source on each call; it is not disposed here, so closing it
     * falls to the caller.
     */
    @Override
    public final InputStream getStream() {
        return SeekableStream.toJava(getStreamSource());
    }

    SeekableStream getStreamSource() {
        return this.dataSource.getStream();
    }

    /**
     * Both values must be non-empty, so a single missing value is enough to trigger
     * loadContentInfo.
     */
    private boolean isContentInfoSet() {
        return !StringHelper.isNullOrEmpty(this.getContentInfo().getTitle())
                && !StringHelper.isNullOrEmpty(this.getContentInfo().getDescription());
    }

    /**
     * Reads at most DEFAULT_BUFFER_SIZE bytes from the start of the stream for MediaInfo; with a
     * shorter blob the rest of the buffer stays zero. An invalid header falls back to
     * "video/unknown" and "video".
     */
    private void loadContentInfo() {
        byte[] buffer;
        MediaInfo mediaInfo;

        SeekableStream imageStream = this.dataSource.getStream();
        try {
            buffer = new byte[(int) StreamUtils.DEFAULT_BUFFER_SIZE];
            imageStream.read(buffer, 0, buffer.length);
            mediaInfo = new MediaInfo(buffer);
        } finally {
            if (imageStream != null) imageStream.dispose();
        }

        // Only fill in values that are missing; detected values win over the fallbacks.
        if (StringHelper.isNullOrEmpty(this.getContentInfo().getTitle())) {
            this.getContentInfo().setTitle(mediaInfo.isValid() ? mediaInfo.getContentType() : "video/unknown");
        }

        if (StringHelper.isNullOrEmpty(this.getContentInfo().getDescription())) {
            this.getContentInfo().setDescription(mediaInfo.isValid() ? mediaInfo.getExtension() : "video");
        }
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return this.collection;
    }
}
