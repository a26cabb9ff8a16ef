package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.e.system.io.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.Closeable;
import java.nio.charset.Charset;

/**
 Base class for storing mail attachments.
 */
public abstract class AttachmentBase implements IDisposable, Closeable {
    private AttachmentData data;
    int position;
    boolean disposed;
    private boolean empty;

    /**
     Initializes a new instance of the {@link AttachmentBase} class.
     */
    protected AttachmentBase() {
        this.position = -1;
        setData(new AttachmentData());
    }

    /**
     Initializes a new instance of the {@link AttachmentBase} class.

     @param contentStream The stream from which the attachment is read.
     @param name The name of the attachment.
     @param mediaType The MIME type of the content.
     */
    protected AttachmentBase(Stream contentStream, String name, String mediaType) {
        this();

        getData().load(contentStream, name, mediaType);
    }

    /**
     Initializes a new instance of the {@link AttachmentBase} class.

     @param filePath The path to the file from which the attachment is read.
     */
    protected AttachmentBase(String filePath) {
        this();

        loadContent(filePath, StringHelper.EMPTY);
    }

    /**
     Initializes a new instance of the {@link AttachmentBase} class with a data stream.

     @param contentStream A stream that contains the data for this attachment.
     */
    AttachmentBase(Stream contentStream) {
        this();

        getData().setStream(contentStream);
    }

    /**
     Initializes a new instance of the {@link AttachmentBase} class with a data stream and a name.

     @param contentStream A stream that contains the data for this attachment.
     @param name A string that contains the name of the MIME content type of the attachment.
     */
    AttachmentBase(Stream contentStream, String name) {
        this();

        getData().load(contentStream, null, name);
    }

    /**
     Initializes a new instance of the {@link AttachmentBase} class with a data stream and a content type.

     @param contentStream A {@link Stream} that contains the data for this attachment.
     @param contentType A {@link ContentType} that describes the data in the stream.
     */
    AttachmentBase(Stream contentStream, ContentType contentType) {
        this();

        getData().setContent(contentStream, contentType);
    }

    Stream getStream() {
        if (disposed) {
            throw new ObjectDisposedException(ObjectUtils.getTypeInfo(this).getFullName());
        }
        return getData().getStream();
    }

    void setStream(Stream value) {
        if (disposed) {
            throw new ObjectDisposedException(ObjectUtils.getTypeInfo(this).getFullName());
        }

        if (value == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}));
        }

        getData().setStream(value);
        position = -1;
    }

    /**
     Generates content ID string.

     @return A <b>String</b>.
     */
    protected String generateContentId() {
        return Guid2.newGuid().toString();
    }

    public final String getContentId() {
        String cid = getData().getContentId();
        if (StringHelper.isNullOrEmpty(cid)) {   // generate an id when none is set.
            cid = generateContentId();
            setContentId(cid);
            return cid;
        } else {
            if (cid.length() >= 2) {
                // strip the enclosing '<' and '>'.
                if (cid.charAt(0) == '<' && cid.charAt(cid.length() - 1) == '>') {
                    return StringHelper.substring(cid, 1, cid.length() - 2);
                } else {
                    return cid;
                }
            } else {
                return cid;
            }
        }
    }

    public final void setContentId(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            getData().setContentId((String) null);
        } else {
            String stringBuilder = StringHelper.replace(StringHelper.replace(StringHelper.trim(value, new char[0]), '<', '_'), '>', '_');
            getData().setContentId(StringHelper.concat(new String[]{"<", stringBuilder, ">"}));
        }
    }

    public HeaderCollection getHeaders() {
        return getData().getHeaders();
    }

    public final ContentType getContentType() {
        return getData().getContentType();
    }

    public final void setContentType(ContentType value) {
        getData().setContentType(value);
    }

    public final void setTransferEncoding(int value) {
        getData().setTransferEncoding(value);
    }

    final ByteString getMailAddress() {
        ByteString[] parsed = {null};
        boolean success = ByteString.tryParse(getData().getDisplayName(), 0, parsed);
        ByteString address = parsed[0];
        return success ? address : null;
    }

    final void setMailAddress(ByteString value) {
        if (value != null) {
            getData().setDisplayName((value.hasDisplayName() ? value.toDisplayString() : value.getAddress()));
        } else {
            getData().setDisplayName((String) null);
        }
    }

    final AttachmentData getData() {
        return data;
    }

    final void setData(AttachmentData value) {
        data = value;
    }

    final boolean isEmpty() {
        if (getContentType() != null && getContentType().getMediaType() != null && StringHelper.equalsIgnoreCase(getContentType().getMediaType(), EncodedStrings.decode(new byte[]{}))) {
            if (getData().getStream() == null || getData().getStream().getLength() == 0) {   // body is empty.
                return true;
            }
        }

        return empty;
    }

    final void setEmpty(boolean value) {
        empty = value;
    }

    void loadStream(Stream outputStream) {

        if (outputStream == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }

        if (disposed) {
            throw new ObjectDisposedException(ObjectUtils.getTypeInfo(this).getFullName());
        }

        getData().flush();

        byte[] bytes = new byte[128];
        getData().getStream().read(bytes, 0, 128);

        // skip the 128-byte header when it is present
        long positionSkip = 0;
        if (StringCodec.isValidHeader(bytes)) {
            positionSkip = 128;
        }

        getData().getStream().seek(positionSkip, 0);

        StreamCopier.copyStream(getData().getStream(), outputStream);

        getData().getStream().seek(0, 0);
    }

    void writeTo(Stream outputStream) {
        loadStream(outputStream);
        if (MeteringState.isActive()) {
            Metered.countCall();
        }
    }

    public void save(String path) {
        if (StringHelper.isNullOrEmpty(path)) {
            throw new ArgumentException(EncodedStrings.decode(new byte[]{}));
        }

        FileStream stream = new FileStream(path, 2, 2);
        try {
            writeTo(stream);
            if (MeteringState.isActive()) {
                Metered.countStream(stream);
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    private void loadContent(String s, String encodingName) {
        if (s == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }

        if (StringHelper.areEqual(s, StringHelper.EMPTY)) {
            throw new ArgumentException(StringHelper.format("The parameter '{0}' cannot be an empty string.", new Object[]{}), EncodedStrings.decode(new byte[]{}));
        }

        if (!StringHelper.isNullOrEmpty(encodingName) && StringHelper.matches(encodingName, EncodedStrings.decode(new byte[]{}), (short) 5)) {
            MemoryStream st = new MemoryStream();
            MailMessage message = MailMessage.loadFromFile(s);
            message.saveToStream(st);
            getData().load(st, null, encodingName);
        } else {
            FileStream fs = new FileStream(s, 3, 1, 1);
            try {
                MemoryStream st = new MemoryStream();

                StreamCopier.copyStream(fs, st);

                getData().load(st, null, encodingName);

                if (MeteringState.isActive()) {
                    Metered.countStream(fs);
                }
            } finally {
                if (fs != null) {
                    fs.dispose();
                }
            }
        }
    }

    final void setTextContent(String content, ContentType contentType) {
        writeText(content, null, contentType, -1);
    }

    final void setTextWithCharset(String content, Charset charset, ContentType contentType, int encoding) {
        writeText(content, TextEncoding.fromCharset(charset), contentType, encoding);
    }

    void writeText(String content, TextEncoding textEncoding, ContentType contentType, int transferEncoding) {
        if (content == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }

        if (contentType == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }

        if (getData().getStream() != null) {
            getData().getStream().dispose();
        }

        if (textEncoding == null) {
            textEncoding = detectEncoding(content, contentType);
        }

        contentType.setCharSet(textEncoding.getCharsetName());

        byte[] all = textEncoding.getBytes(content);
        getData().setContent(new MemoryStream(all), contentType);

        // Without an explicit transfer encoding, choose one from the text encoding.
        if (transferEncoding != -1) {
            getData().setTransferEncoding(transferEncoding);
        } else {
            getData().setTransferEncoding((CodePageConverter.isMultiByte(textEncoding) ? 1 : 0));
        }
    }

    static TextEncoding detectEncoding(String content, ContentType contentType) {
        TextEncoding encoding = null;
        TextEncoding result;
        if (contentType != null && contentType.getCharSet() != null) {
            // Use the charset of the content type, falling back to the default encoding if it is unknown.
            TextEncoding[] found = {encoding};
            boolean success = CharsetLookup.tryGetEncoding(contentType.getCharSet(), found);
            result = found[0];
            if (!success) {
                result = TextEncoding.getDefaultEncoding();
            }
        } else {
            // No charset given: detect it from the content.
            result = CodePageConverter.isAscii(content, false) ? TextEncoding.getAsciiEncoding() : EncodingFactory.getEncoding(CodePageConverter.DEFAULT_CHARSET_NAME);
        }

        return result;
    }

    final void setBinaryContent(byte[] content) {
        if (getData().getStream() != null) {
            getData().getStream().dispose();
        }

        ContentType ct = new ContentType(MsgMessage.mediaTypeMarker);
        ct.setName(EncodedStrings.decode(new byte[]{}));

        ContentDisposition cd = new ContentDisposition(EncodedStrings.decode(new byte[]{}));
        getData().setContentDisposition(cd);

        getData().getContentDisposition().setFileName(EncodedStrings.decode(new byte[]{}));

        getData().setContent(new MemoryStream(content), ct);
        getData().setTransferEncoding(1);
    }

    /**
     Flush all pending data.
     */
    void flush() {
        getData().flush();
    }

    abstract MapiAttachment createMapiAttachment(int index, int attachNum, int messageId, boolean allowTnef);

    /**
     Destroyes the current instance.
     */
    @Override
    public final void dispose() {
        dispose(true);
        DisposeHelper.suppressFinalize(this);
    }

    @Override
    public void close() {
        dispose();
    }

    protected void dispose(boolean disposing) {
        if (disposing) {
            if (!disposed) {
                disposed = true;

                getData().dispose();
                setData(null);
            }
        }
    }
}
