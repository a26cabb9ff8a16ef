package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;

import java.util.Date;

/**
* Provides a read-only representation of a <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
final class ReadOnlyMailMessage extends MailMessage {

    /**
* Initializes a <see cref="ReadOnlyMailMessage"/> for a message.
*/
    public ReadOnlyMailMessage() {
    }


    /**
* Gets the originator of the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The originator of the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public MailAddress getFrom() {
        return headers.getFromAddress();
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setFrom(MailAddress value) {
        throw new InvalidOperationException();
    }

    /**
* Gets the sender of the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The sender of the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public MailAddress getSender() {
        return headers.getSenderAddress();
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setSender(MailAddress value) {
        throw new InvalidOperationException();
    }

    /**
* Gets the reply to <see cref="com.belvovio.editor.internal.mail.MailAddress"/> list for the
* <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The reply to <see cref="com.belvovio.editor.internal.mail.MailAddress"/> list for the
*			<see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public MailAddressCollection getReplyTo() {
        return headers.getReplyToAddresses();
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setReplyTo(MailAddressCollection value) {
        throw new InvalidOperationException();
    }

    /**
* Gets the To recipient list for the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The To recipient list for the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public MailAddressCollection getTo() {
        return headers.getToAddresses();
    }

    /**
* Gets the Carbon Copy (Cc) recipient list for the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The Carbon Copy (Cc) recipient list for the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public MailAddressCollection getCc() {
        return headers.getCcAddresses();
    }

    /**
* Gets the Blind Carbon Copy (Bcc) recipient list for the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The Blind Carbon Copy (Bcc) recipient list for the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public MailAddressCollection getBcc() {
        return headers.getBccAddresses();
    }

    /**
* Gets the the priority of the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The Priority of the <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public MailPriority getPriority() {
        return headers.getPriorityValue();
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setPriority(MailPriority value) {
        throw new InvalidOperationException();
    }

    /**
* Gets the subject line for this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The subject line for this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public String getSubject() {
        return headers.getSubjectText() != null ? headers.getSubjectText() : StringHelper.EMPTY;
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setSubject(String value) {
        throw new InvalidOperationException();
    }

    /**
* Gets the date that the sender indicated the message was sent on.
*
* @return The date that the sender indicated the message was sent on.
*/
    @Override
    public Date getDate() {
        return DateTime.toDate(getDateValue());
    }

    @Override
    DateTime getDateValue() {
        return headers.getDateTimeValue();
    }


    /**
* Gets the message id for the
* <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public String getMessageId() {
        return headers.getMessageIdText() != null ? headers.getMessageIdText() : StringHelper.EMPTY;
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setMessageId(String value) {
        throw new InvalidOperationException();
    }

    /**
* Gets an object that specifies the encoding for the message headers.
*/
    @Override
    public TextEncoding getHeaderEncoding() {
        return headers.getDefaultEncoding();
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setHeaderEncoding(TextEncoding value) {
        throw new InvalidOperationException();
    }

    /**
* Gets the collection of headers for this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The collection of headers for this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public HeaderCollection getHeaders() {
        return headers.getHeaderCollection();
    }

    /**
* Gets the HTML contents of this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The HTML contents of this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public String getHtmlBody() {
        return htmlBody != null ? htmlBody : StringHelper.EMPTY;
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setHtmlBody(String value) {
        throw new InvalidOperationException();
    }

    /**
* Gets the contents of this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The contents of this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public String getBody() {
        return !StringHelper.isNullOrEmpty(body) ? body : !StringHelper.isNullOrEmpty(htmlBody) ? StringCodec.decodeSafe(htmlBody, getEncoding())
                : StringHelper.EMPTY;
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setBody(String value) {
        throw new InvalidOperationException();
    }

    /**
* Gets the encoding for the message body.
*/
    @Override
    public TextEncoding getBodyEncoding() {
        return bodyEncoding;
    }

    /**
* <para>Not supported.</para>
*
* @throws InvalidOperationException
*/
    @Override
    public void setBodyEncoding(TextEncoding value) {
        throw new InvalidOperationException();
    }

    /**
* Gets a value indicating whether the message body is HTML.
*
* @return True if the message body is HTML; otherwise false.
*/
    @Override
    public boolean isBodyHtml() {
        return hasHtmlBody;
    }

    /**
* Gets the attachments for this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The attachments for this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public AttachmentCollection getAttachments() {
        if (disposed) throw new ObjectDisposedException(ObjectExtensions.getTypeInfo(this).getName());

        if (attachments == null) attachments = new AttachmentCollection();

        return attachments;
    }

    /**
* Gets the resources linked to this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The resources linked to this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public LinkedResourceCollection getLinkedResources() {
        if (disposed) throw new ObjectDisposedException(ObjectExtensions.getTypeInfo(this).getName());

        if (linkedResources == null) linkedResources = new LinkedResourceCollection();

        return linkedResources;
    }

    /**
* Gets the collection of views for this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*
* @return The collection of views for this <see cref="com.belvovio.editor.internal.mail.MailMessage"/>.
*/
    @Override
    public AlternateViewCollection getAlternateViews() {
        return alternateViews;
    }
}
