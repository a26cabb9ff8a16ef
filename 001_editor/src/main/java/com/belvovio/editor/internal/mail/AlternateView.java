/*
 * Represents one alternative body of a mail message. The data is held through the base attachment
 * class, and linked resources sit in a collection created on first use. The public and static
 * factories (fromText, fromTextWithType, fromContent, fromContentAt) all end in build. build
 * checks the text and content type, picks an encoding when none is given, and for one media type
 * may rebuild the content type by parsing the encoded text. It then writes the text into a fresh
 * view. copy duplicates linked resources one by one and rebinds the data, and dispose releases the
 * linked resources before the base class does.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class AlternateView extends AttachmentBase {
    /**
     * Back reference that Appointment.buildIcsView sets to the appointment the view was generated
     * from; copy does not carry it over to the new view.
     */
    Object owner;
    /**
     * Stays null until getLinkedResources is first called; copy and dispose both test for null so
     * that a view that never asked for resources creates none.
     */
    private LinkedResourceCollection linkedResources;

    AlternateView(Stream stream, String mediaType) {
        super(stream, mediaType);
    }

    AlternateView(Stream stream, ContentType contentType) {
        super(stream, contentType);
    }

    /**
     * Used by copy and build, which set the data or write the text right after construction.
     */
    AlternateView() {
    }

    /**
     * Rejects null data with ArgumentNullException before anything is stored.
     */
    AlternateView(AttachmentData data) {
        if (data == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else {
            this.setData(data);
        }
    }

    /**
     * Throws ObjectDisposedException, named after the runtime type, once the view is disposed;
     * otherwise creates the collection once and returns that same instance on every later call.
     */
    public final LinkedResourceCollection getLinkedResources() {
        if (this.disposed) {
            throw new ObjectDisposedException(ObjectUtils.getTypeInfo(this).getName());
        } else {
            if (this.linkedResources == null) {
                this.linkedResources = new LinkedResourceCollection();
            }

            return this.linkedResources;
        }
    }

    /**
     * When the source has a collection, the copy gets a new collection holding copies of each
     * linked resource in the same order; when it has none, the copy's collection stays null. If
     * the data is a MimeMultipart the copy takes its part, otherwise it takes the raw content.
     */
    final AlternateView copy() {
        AlternateView result = new AlternateView();
        if (this.linkedResources != null) {
            result.linkedResources = new LinkedResourceCollection();

            for(int i = 0; i < this.linkedResources.size(); ++i) {
                result.linkedResources.addItem(((LinkedResource)this.linkedResources.get_Item(i)).copy());
            }
        }

        MimeMultipart multipart = (MimeMultipart) TypeHelper.asType(this.getData(), MimeMultipart.class);
        result.setData(multipart != null ? multipart.getPart() : this.getData().getRawContent());
        return result;
    }

    public static AlternateView fromText(String text) {
        // Passes a null encoding and an empty media type, so fromTextWithType falls back to plain
        // text and build detects the encoding.
        return fromTextWithType(text, null, "");
    }

    static AlternateView fromTextWithType(String text, TextEncoding encoding, String mediaType) {
        // A null or empty media type becomes MediaTypeNames.Text.PLAIN, so fromText("hi") builds a
        // plain-text view.
        if (StringHelper.isNullOrEmpty(mediaType)) {
            mediaType = MediaTypeNames.Text.PLAIN;
        }

        return build(text, encoding, new ContentType(mediaType), 0);
    }

    public static AlternateView fromContent(String text, ContentType contentType) {
        return build(text, (TextEncoding) null, contentType, 0);
    }

    /**
     * Only this factory lets the caller choose the transfer encoding; the other factories pass 0.
     */
    public static AlternateView fromContentAt(String text, ContentType contentType, int transferEncoding) {
        return build(text, (TextEncoding) null, contentType, transferEncoding);
    }

    private static AlternateView build(String text, TextEncoding encoding, ContentType contentType, int transferEncoding) {
        if (text == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (contentType == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else {
            // The encoding is derived from the text and content type only when the caller gave
            // none, and the same encoding is then used both for parsing and for writing.
            if (encoding == null) {
                encoding = detectEncoding(text, contentType);
            }

            // For this one media type, compared without case, the text is encoded and parsed as
            // message content. The resulting content type is built from the parsed header value
            // and the culture name tied to the encoding.
            if (StringHelper.equalsIgnoreCase(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5)) {
                // Rebuild the content type from the parsed content and the encoding's charset
                MessageContent content = MessageContent.fromStream(new MemoryStream(encoding.getBytes(text)));
                // If parsing yields no content, the caller's content type is kept unchanged.
                if (content != null) {
                    String locale = LocaleHelper.getCultureName(encoding);
                    String calendarType = Appointment.formatValue(content.getHeader().getValue(), locale);
                    contentType = new ContentType(calendarType);
                }
            }

            AlternateView view = new AlternateView();
            view.writeText(text, encoding, contentType, transferEncoding);
            return view;
        }
    }

    @Override
    MapiAttachment createMapiAttachment(int first, int second, int third, boolean flag) {
        throw new NotImplementedException();
    }

    @Override
    protected void dispose(boolean disposing) {
        if (!this.disposed) {
            // Linked resources are disposed only on an explicit dispose and only if they were ever
            // created; the outer check makes a second dispose call do nothing here.
            if (disposing && this.linkedResources != null) {
                this.linkedResources.dispose();
            }

            super.dispose(disposing);
        }
    }
}
