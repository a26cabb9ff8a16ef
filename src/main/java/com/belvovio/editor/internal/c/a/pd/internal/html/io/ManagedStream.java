/*
 * Wraps another Stream and forwards each read, write, seek, length, position, flush and capability
 * call to it unchanged, adding only a uri string. The inner stream is fixed at construction. The
 * uri can be set only through the two-argument constructor; the one-argument constructor and
 * create leave it null. Closing reaches the inner stream before the base class, and dispose closes
 * while swallowing any exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ReadOnlyField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PropertyAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.OverrideMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PublicMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PrivateMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NetMapping;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.Closeable;

/**
 * No null check is made on the inner stream, so with a null stream every forwarding member throws
 * NullPointerException, while dispose does not.
 */
@PublicMember
@NetMapping(mapped = true, matching = "origin", alias = "", remarks = "", member = "", memberReference = "", reference = "T:Aspose.Html.IO.OutputStream")
@ApiMarker
public class ManagedStream extends Stream implements Closeable {
    /**
     * The inner stream that every operation delegates to; being final, it cannot be swapped after
     * construction.
     */
    @PrivateMember
    @ReadOnlyField
    @NetMapping(reference = "F:Aspose.Html.IO.OutputStream.stream")
    private final Stream stream;
    /**
     * Only the two-argument constructor sets this field; it stays null otherwise.
     */
    private String uri;

    /**
     * The capability is read from the inner stream on each call rather than stored, so it follows
     * that stream's current state.
     */
    @ApiMarker
    @PropertyAccessor
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "origin", alias = "", remarks = "", member = "", memberReference = "", reference = "P:Aspose.Html.IO.OutputStream.CanRead")
    @Override
    public boolean canRead() {
        return stream.canRead();
    }

    /**
     * Same live delegation as canRead, here for seeking.
     */
    @ApiMarker
    @PropertyAccessor
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "origin", alias = "", remarks = "", member = "", memberReference = "", reference = "P:Aspose.Html.IO.OutputStream.CanSeek")
    @Override
    public boolean canSeek() {
        return stream.canSeek();
    }

    /**
     * Same live delegation, for writing; the wrapper adds no restriction of its own.
     */
    @ApiMarker
    @PropertyAccessor
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "origin", alias = "", remarks = "", member = "", memberReference = "", reference = "P:Aspose.Html.IO.OutputStream.CanWrite")
    @Override
    public boolean canWrite() {
        return stream.canWrite();
    }

    /**
     * The length is read from the inner stream on each call and never cached.
     */
    @ApiMarker
    @PropertyAccessor
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "origin", alias = "", remarks = "", member = "", memberReference = "", reference = "P:Aspose.Html.IO.OutputStream.Length")
    @Override
    public long getLength() {
        return stream.getLength();
    }

    /**
     * The position is shared with the inner stream, so reads or writes made directly on
     * getStream() move it too.
     */
    @ApiMarker
    @PropertyAccessor
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "origin", alias = "", remarks = "", member = "", memberReference = "", reference = "P:Aspose.Html.IO.OutputStream.Position")
    @Override
    public long getPosition() {
        return stream.getPosition();
    }

    /**
     * Setting the position moves the inner stream's position, which other users of getStream()
     * will also see.
     */
    @ApiMarker
    @PropertyAccessor
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "origin", alias = "", remarks = "", member = "", memberReference = "", reference = "P:Aspose.Html.IO.OutputStream.Position")
    @Override
    public void setPosition(long value) {
        stream.setPosition(value);
    }

    /**
     * Null when the stream was built without a uri.
     */
    @PropertyAccessor
    @ApiMarker
    @PublicMember
    @NetMapping(mapped = true, matching = "origin", alias = "", remarks = "", member = "", memberReference = "", reference = "P:Aspose.Html.IO.OutputStream.Uri")
    public final String getUri() {
        return uri;
    }

    /**
     * Private, so the uri is fixed after construction; only the two-argument constructor calls it.
     */
    @PropertyAccessor
    @ApiMarker
    @PublicMember
    @NetMapping(mapped = true, matching = "origin", alias = "", remarks = "", member = "", memberReference = "", reference = "P:Aspose.Html.IO.OutputStream.Uri")
    private void setUri(String value) {
        uri = value;
    }

    /**
     * Stores the stream as given, without a null check, then records the uri through the private
     * setter.
     */
    @PublicMember
    @ApiMarker
    @NetMapping(mapped = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberReference = "M:Aspose.Html.IO.OutputStream.#ctor(#2)", member = "M:Aspose.Html.IO.OutputStream.#ctor", remarks = "", reference = "M:Aspose.Html.IO.OutputStream.#ctor(Stream,string)")
    public ManagedStream(Stream stream, String uri) {
        this.stream = stream;
        setUri(uri);
    }
    /**
     * Leaves uri null and is otherwise the same as the two-argument constructor.
     */
    @ApiMarker
    public ManagedStream(Stream stream) {
        this.stream = stream;
    }

    /**
     * A factory equal to the one-argument constructor, with uri left null.
     */
    @ApiMarker
    public static ManagedStream create(Stream stream) {
        return new ManagedStream(stream);
    }

    /**
     * Closes the inner stream first, then runs the base class close.
     */
    @ApiMarker
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", memberReference = "", member = "M:Aspose.Html.IO.OutputStream.Close", remarks = "M:Aspose.Html.IO.OutputStream.Close", reference = "M:Aspose.Html.IO.OutputStream.Close()")
    @Override
    public void close() {
        stream.close();
        super.close();
    }

    /**
     * Flush is passed straight through; the wrapper keeps no buffer of its own.
     */
    @ApiMarker
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", memberReference = "", member = "M:Aspose.Html.IO.OutputStream.Flush", remarks = "M:Aspose.Html.IO.OutputStream.Flush", reference = "M:Aspose.Html.IO.OutputStream.Flush()")
    @Override
    public void flush() {
        stream.flush();
    }

    /**
     * Returns whatever count the inner stream reports, with no checks here on buffer, offset or
     * count.
     */
    @ApiMarker
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberReference = "M:Aspose.Html.IO.OutputStream.Read(#3)", member = "M:Aspose.Html.IO.OutputStream.Read", remarks = "", reference = "M:Aspose.Html.IO.OutputStream.Read(byte[],int,int)")
    @Override
    public int read(byte[] buffer, int offset, int count) {
        return stream.read(buffer, offset, count);
    }

    /**
     * The origin is passed through unchanged as an int, and the returned position is the inner
     * stream's.
     */
    @ApiMarker
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberReference = "M:Aspose.Html.IO.OutputStream.Seek(#2)", member = "M:Aspose.Html.IO.OutputStream.Seek", remarks = "", reference = "M:Aspose.Html.IO.OutputStream.Seek(long,SeekOrigin)")
    @Override
    public long seek(long offset, int origin) {
        return stream.seek(offset, origin);
    }

    /**
     * Changing the length acts directly on the inner stream.
     */
    @ApiMarker
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberReference = "M:Aspose.Html.IO.OutputStream.SetLength(#1)", member = "M:Aspose.Html.IO.OutputStream.SetLength", remarks = "", reference = "M:Aspose.Html.IO.OutputStream.SetLength(long)")
    @Override
    public void setLength(long value) {
        stream.setLength(value);
    }

    /**
     * Writes go straight to the inner stream with no buffering, so flush has nothing extra to
     * push.
     */
    @ApiMarker
    @OverrideMember
    @PublicMember
    @NetMapping(mapped = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberReference = "M:Aspose.Html.IO.OutputStream.Write(#3)", member = "M:Aspose.Html.IO.OutputStream.Write", remarks = "", reference = "M:Aspose.Html.IO.OutputStream.Write(byte[],int,int)")
    @Override
    public void write(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
    }

    /**
     * Exposes the wrapped stream; changes made through it show through this wrapper, which shares
     * its position and length.
     */
    public Stream getStream() {
        return stream;
    }

    /**
     * Closes stream
     */
    @Override
    public void dispose() {
        // The inner stream is closed here and again inside close(), so its close runs twice on
        // this path.
        try {
            if (stream != null) {
                stream.close();
            }
            // Any exception from either close is caught and dropped, so dispose never reports a
            // failure, including the NullPointerException close() throws when the stream is null.
            close();
        } catch (Exception e) {
        }
    }
}
