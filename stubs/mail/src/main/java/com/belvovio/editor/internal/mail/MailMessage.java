// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.interfaces.IDisposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * An e-mail message: sender, recipients, subject, date, priority, one body (HTML or plain text)
 * and attachments. MIME formats go through Jakarta Mail (MimeFormat), MSG through the compound
 * file of Apache POI and its HSMF (MsgFormat), TNEF through POI's HMEF (TnefFormat).
 */
public class MailMessage implements IMessage, IDisposable {
    private MailAddress from;
    private final MailAddressCollection to = new MailAddressCollection();
    private final MailAddressCollection cc = new MailAddressCollection();
    private final MailAddressCollection bcc = new MailAddressCollection();
    private final AttachmentCollection attachments = new AttachmentCollection();
    private String subject = "";
    private Date date;
    private String body = "";
    private boolean bodyHtml;
    private MailPriority priority = MailPriority.Normal;
    private boolean encrypted;

    public MailMessage() {
    }

    public static MailMessage load(InputStream stream, LoadOptions loadOptions) {
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }
        if (loadOptions instanceof MsgLoadOptions) {
            return MsgFormat.read(stream);
        }
        if (loadOptions instanceof EmlLoadOptions || loadOptions instanceof MhtmlLoadOptions) {
            return MimeFormat.read(stream);
        }
        if (loadOptions instanceof EmlxLoadOptions) {
            return MimeFormat.readEmlx(stream);
        }
        if (loadOptions instanceof TnefLoadOptions) {
            return TnefFormat.read(stream);
        }
        throw new IllegalArgumentException("loadOptions");
    }

    public void save(OutputStream stream, SaveOptions options) {
        if (stream == null || options == null) {
            throw new IllegalArgumentException(stream == null ? "stream" : "options");
        }
        try {
            MailMessageSaveType type = options.getSaveType();
            if (type == MailMessageSaveType.MSG) {
                MsgFormat.write(this, stream);
            } else if (type == MailMessageSaveType.EMLX) {
                MimeFormat.writeEmlx(this, stream);
            } else if (type == MailMessageSaveType.HTML) {
                stream.write(getHtmlBody().getBytes(StandardCharsets.UTF_8));
            } else {
                // EML and MHTML: an MHTML file is a MIME message whose root part is the page
                MimeFormat.write(this, stream);
            }
            stream.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The body as an HTML document: a plain-text body is escaped into a pre element.
    private String getHtmlBody() {
        if (this.bodyHtml) {
            return this.body;
        }
        StringBuilder html = new StringBuilder("<html><body><pre>");
        for (char c : this.body.toCharArray()) {
            switch (c) {
                case '<': html.append("&lt;"); break;
                case '>': html.append("&gt;"); break;
                case '&': html.append("&amp;"); break;
                default: html.append(c);
            }
        }
        return html.append("</pre></body></html>").toString();
    }

    /**
     * True for an S/MIME enveloped (encrypted) message, whose body cannot be read.
     */
    public boolean isEncrypted() {
        return this.encrypted;
    }

    final void setEncrypted(boolean value) {
        this.encrypted = value;
    }

    @Override
    public void dispose() {
        // holds no stream or native resource
    }

    public MailAddress getFrom() {
        return this.from;
    }

    public void setFrom(MailAddress value) {
        this.from = value;
    }

    public MailAddressCollection getTo() {
        return this.to;
    }

    public MailAddressCollection getCc() {
        return this.cc;
    }

    public MailAddressCollection getBcc() {
        return this.bcc;
    }

    public AttachmentCollection getAttachments() {
        return this.attachments;
    }

    public MailPriority getPriority() {
        return this.priority;
    }

    final void setPriority(MailPriority value) {
        this.priority = value == null ? MailPriority.Normal : value;
    }

    @Override
    public String getSubject() {
        return this.subject;
    }

    @Override
    public void setSubject(String value) {
        this.subject = value == null ? "" : value;
    }

    public Date getDate() {
        return this.date == null ? new Date() : this.date;
    }

    public void setDate(Date value) {
        this.date = value;
    }

    final boolean hasDate() {
        return this.date != null;
    }

    public boolean isBodyHtml() {
        return this.bodyHtml;
    }

    public String getBody() {
        return this.body;
    }

    final void setBody(String value, boolean html) {
        this.body = value == null ? "" : value;
        this.bodyHtml = html;
    }

    /**
     * Sets a plain-text body from an RTF body (a body kept only as RTF): the text of the document.
     */
    final void setRtfBody(String rtf) {
        RTFEditorKit kit = new RTFEditorKit();
        Document document = kit.createDefaultDocument();
        try {
            kit.read(new StringReader(rtf == null ? "" : rtf), document, 0);
            setBody(document.getText(0, document.getLength()), false);
        } catch (IOException | BadLocationException e) {
            throw new IllegalArgumentException("Not a readable RTF body: " + e.getMessage(), e);
        }
    }

    /**
     * Sets the body to the given HTML markup.
     */
    public void setHtmlBody(String html) {
        setBody(html, true);
    }

    /**
     * The message in EML form, for the writers of containers (mbox).
     */
    final byte[] toEml() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MimeFormat.write(this, out);
        return out.toByteArray();
    }
}
