/*
 * Wraps a stream that holds MP3 bytes as an HTML resource. Construction checks the name and
 * stream, peeks at the first three bytes to confirm an MP3 header, and records the start position.
 * Every later read seeks back to that position first, so getByteContent, getTextContent and save
 * all share one stream and its position. The instance owns the stream: dispose closes it, clears
 * the cached Base64 text and notifies Disposed subscribers, after which the content accessors
 * throw ObjectDisposedException.
 */
package com.belvovio.editor.htmlcss.resources.audio;

import com.belvovio.editor.handler.Event;
import com.belvovio.editor.handler.EventArgs;
import com.belvovio.editor.handler.EventHandler;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.htmlcss.resources.IResourceType;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.InputStream;

/**
 *  MP3 media file
 *
 */
public final class Mp3Audio implements IHtmlResource {

    /**
     * A private clone of the shared MP3 type, so getType never hands out the shared instance.
     */
    private final AudioType audioType;
    /**
     *  Name without extension (the point will be completely trimmed with his suffix)
     */
    private final String _name;

    private Stream content;
    /**
     * The offset where the MP3 data begins, since the stream may hold other bytes before it.
     */
    private long startPosition;
    /**
     * Base64 text of the content, built on first request and dropped on dispose.
     */
    private String textCache;
    private boolean disposed;
    /**
     * Set by the Disposed event's initializer to a handler that forwards to each of that event's
     * subscribers.
     */
    private EventHandler disposedHandler;

    /**
     *  Check binary content is mp3 file format
     */
    public static boolean isValid(InputStream binaryContent) {
        return isValidInternal(Stream.fromJava(binaryContent));
    }

    /**
     *  Check binary content is mp3 file format
     */
    static boolean isValidInternal(Stream binaryContent) {
        // Runs the same checks as the constructor without building a resource. The position is
        // restored after the peek, so the caller can go on reading from where it was.
        StreamChecker.check(binaryContent, true);

        long startPosition = binaryContent.getPosition();
        byte[] headerBytes = new LookaheadReader(binaryContent, 3).peekBytes(3);
        binaryContent.setPosition(startPosition);
        return hasMp3Header(headerBytes);
    }

    private static boolean hasMp3Header(byte[] bytes) {
        // Bytes are masked with 0xFF so they compare as unsigned values from 0 to 255. The first
        // rule needs byte 0 to be 255 and the top four bits of byte 1 all set; the second needs
        // three fixed leading byte values.
        if ((((int)bytes[0]) & 0xFF) == 255 && (((((int)bytes[1]) & 0xFF) >> 4) == 15)) return true;
        if ((((int)bytes[0]) & 0xFF) == 73 && (((int)bytes[1]) & 0xFF) == 68 && (((int)bytes[2]) & 0xFF) == 51)
            return true;
        return false;
    }

    /**
     * MP3 media file class
     *
     * @param resourceName    Name of resources with extension, in example = "olo.mp3"
     */
    public Mp3Audio(String resourceName, InputStream binaryContent) {
        this(resourceName, Stream.fromJava(binaryContent));
    }

    /**
     *  MP3 media file class
     *
     */
    public Mp3Audio(String resourceName, Stream binaryContent) {
        this.audioType = AudioType.getMp3().Clone();

        // A blank name is rejected before the stream is touched.
        if (TextUtils.isBlank(resourceName)) {
            throw new IllegalArgumentException("Name of MP3 content cannot be empty");
        }

        StreamChecker.check(binaryContent, true);

        startPosition = binaryContent.getPosition();
        byte[] headerBytes = new LookaheadReader(binaryContent, 3).peekBytes(3);
        // Rewinds after the peek so later reads begin at startPosition. It also leaves the stream
        // where it was when the header check fails and the detector moves on to another loader.
        binaryContent.setPosition(startPosition);

        if (!hasMp3Header(headerBytes)) {
            throw new IllegalArgumentException("Binary content is not a MP3 content");
        }

        _name = Path.getFileNameWithoutExtension(resourceName);

        this.content = binaryContent;
    }

    @Override
    public final String getName() {
        return _name;
    }

    @Override
    public final String getFilenameWithExtension() {
        // The extension always comes from the type, so a resource built from "track.bin" reports
        // "track.mp3".
        return StringExtensions.concat(new String[]{_name, ".", audioType.getFileExtension()});
    }

    public final IResourceType getType_Rename_Namesake() {
        return audioType;
    }

    @Override
    public final AudioType getType() {
        return audioType;
    }

    @Override
    public final InputStream getByteContent() {
        return Stream.toJava(getByteContentInternal());
    }

    @Override
    public Stream getByteContentInternal() {
        if (this.disposed) {
            throw new ObjectDisposedException("Mp3Audio");
        }
        // Returns the held stream itself, rewound to the start. Reading it moves the position,
        // which later calls reset again.
        content.setPosition(startPosition);
        return content;
    }

    @Override
    public final String getTextContent() {
        if (this.disposed) {
            throw new ObjectDisposedException("Mp3Audio");
        }

        if (textCache != null) {
            return textCache;
        }

        content.setPosition(startPosition);

        this.textCache = Base64Streams.toBase64(content, true);

        // Rewinds again after encoding, so other readers find the stream at the start.
        content.setPosition(startPosition);

        return textCache;
    }

    /**
     *  Save to file system (with filename and extension)
     */
    @Override
    public final void save(String resourceLocation) {
        if (this.disposed) {
            throw new ObjectDisposedException("Mp3Audio");
        }

        FileStream writeStream = File.create(resourceLocation);
        try {
            content.setPosition(startPosition);
            StreamUtils.copyStream(content, writeStream, true);
        } finally {
            if (writeStream != null) {
                // The write stream is disposed in finally, even when copying throws.
                writeStream.dispose();
            }
        }
    }

    public final boolean equals(IHtmlResource other) {
        // Equality is identity, so two instances over the same bytes are not equal.
        return ObjectExtensions.referenceEquals(this, other);
    }

    public final boolean equals(Mp3Audio other) {
        return ObjectExtensions.referenceEquals(this, other);
    }

    @Override
    public final void dispose() {
        // Repeated calls return at once, so the stream is disposed and subscribers are notified
        // only once.
        if (this.disposed) {
            return;
        }
        content.dispose();
        textCache = null;
        disposed = true;
        // Subscribers are notified only after the flag is set, so a handler that calls isDisposed
        // sees true.
        EventHandler handler = this.disposedHandler;
        if (handler != null) {
            handler.invoke(this, EventArgs.Empty);
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    /**
     * The anonymous Event's initializer runs during each Mp3Audio's field initialization and wires
     * disposedHandler to walk this event's invocationList.
     */
    public final Event<EventHandler> Disposed = new Event<EventHandler>() {
        {
            disposedHandler = new EventHandler() {
                @Override
                public void invoke(Object sender, EventArgs e) {
                    for (Object item : invocationList) {
                        ((EventHandler) item).invoke(sender, e);
                    }
                }
            };
        }
    };
}
