/*
 * Holds the parts of an e-mail message: sender and recipient lists, subject, body settings,
 * attachments and headers, plus the encodings used when a body part is built. Every constructor
 * first runs the no-argument one, so all collections exist and the header set already holds
 * MIME-Version 1.0 before any argument is checked. The string constructors parse addresses through
 * MailAddress2 and split the recipient text on commas. createBodyPart later reads the html flag
 * and the body encoding to build a MimeEntity.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.collections.HeaderCollection;
import com.belvovio.editor.internal.c.a.pd.internal.mime.MimeEntity;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class MailMessage2 implements Disposable {
    private MailAddressCollection to;
    private MailBody body;
    private AttachmentCollection attachments;
    private MailAddressCollection cc;
    private MailAddressCollection bcc;
    private HeaderCollection headers;
    private MailAddress2 from;
    private MailAddress2 sender;

    private MailAddressCollection replyTo;
    private String subject;
    private TextEncoding bodyEncoding;
    private int encodingCode;
    private boolean html;
    private String charsetName;
    private int priority;
    private TextEncoding textCharset;
    /**
     * Set by the field initializer before any constructor body runs; only the package-private
     * accessors below read or replace it.
     */
    private TextEncoding defaultEncoding = TextEncoding.getDefault();

    public MailMessage2() {
        this.to = new MailAddressCollection();
        this.body = new MailBody();
        this.attachments = new AttachmentCollection();
        this.cc = new MailAddressCollection();
        this.bcc = new MailAddressCollection();
        this.replyTo = new MailAddressCollection();
        this.headers = new HeaderCollection();
        // Added here once, so every constructor path gives a header set that already contains this
        // entry.
        this.headers.add("MIME-Version", "1.0");
    }

    public MailMessage2(MailAddress2 from, MailAddress2 to) {
        this();

        // Throws ArgumentNullException2 without a parameter name, unlike the string constructors.
        if ((from == null) || (to == null)) {
            throw new ArgumentNullException2();
        }

        setFrom(from);
        this.to.addItem(to);

    }

    public MailMessage2(String from, String to) {
        this();

        // A null or empty from or to is rejected with the parameter's name; whitespace-only text
        // passes here and is then rejected by MailAddress2 for lacking an '@'.
        if ((from == null) || (StringUtil.equals(from, StringUtil.EMPTY))) {
            throw new ArgumentNullException2("from");
        }

        if ((to == null) || (StringUtil.equals(to, StringUtil.EMPTY))) {
            throw new ArgumentNullException2("to");
        }

        this.from = new MailAddress2(from);
        for (String address : StringUtil.split(to, new char[]{','})) {
            this.to.addItem(new MailAddress2(StringUtil.trim(address)));
        }

    }

    public MailMessage2(String from, String to, String subject, String body) {
        this();

        if ((from == null) || (StringUtil.equals(from, StringUtil.EMPTY))) {
            throw new ArgumentNullException2("from");
        }

        if ((to == null) || (StringUtil.equals(to, StringUtil.EMPTY))) {
            throw new ArgumentNullException2("to");
        }

        this.from = new MailAddress2(from);
        String[] addresses = StringUtil.split(to, new char[]{','});

        for (String address : addresses) {
            this.to.addItem(new MailAddress2(StringUtil.trim(address)));
        }

        setSubject(body);
        setCharsetName(subject);

    }

    public MailBody getBody() {
        return this.body;
    }

    public AttachmentCollection getAttachments() {
        return this.attachments;
    }

    public MailAddressCollection getCc() {
        return this.cc;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String value) {
        // bodyEncoding is filled only while it is still null and value is non-null, using the
        // lookup result or TextEncoding.getFallback when the lookup returns null; after that this
        // setter never changes the encoding again, though subject is always overwritten.
        if ((value != null) && (bodyEncoding == null)) {
            TextEncoding enc = lookupCharset(value);
            if (enc == null) {
                enc = TextEncoding.getFallback();
            }

            bodyEncoding = enc;
        }

        this.subject = value;
    }

    MimeEntity createBodyPart() {
        // The content type follows the html flag at call time, so setHtml must come first to get
        // text/html.
        MimeEntity me = new MimeEntity(this.html ? "text/html" : "text/plain");
        TextEncoding enc = getBodyEncoding();
        // A null body encoding is replaced by the fallback, so the entity always gets a charset
        // name.
        if (enc == null) {
            enc = TextEncoding.getFallback();
        }

        me.setCharsetName(enc.getCharsetName());

        return me;
    }

    int getBodyEncodingLength() {
        return MimeEntity.getEncodingLength(getBodyEncoding());
    }

    public TextEncoding getBodyEncoding() {
        return bodyEncoding;
    }

    public void setBodyEncoding(TextEncoding encoding) {
        // Replaces bodyEncoding unconditionally; setting null lets the next non-null setSubject
        // call fill it again.
        bodyEncoding = encoding;
    }

    public MailAddressCollection getBcc() {
        return bcc;
    }

    public int getEncodingCode() {
        return encodingCode;
    }

    public void setEncodingCode(int value) {
        encodingCode = value;
    }

    public MailAddress2 getFrom() {
        return from;
    }

    public void setFrom(MailAddress2 value) {
        from = value;
    }

    public HeaderCollection getHeaders() {
        return headers;
    }

    public boolean isHtml() {
        return html;
    }

    public void setHtml(boolean value) {
        html = value;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int value) {
        priority = value;
    }

    TextEncoding getDefaultEncoding() {
        return defaultEncoding;
    }

    void setDefaultEncoding(TextEncoding encoding) {
        defaultEncoding = encoding;
    }

    MailAddressCollection getReplyToList() {
        return replyTo;
    }

    public MailAddress2 getReplyTo() {
        // An empty list yields null; otherwise only the first address is returned even if the list
        // holds more.
        if (replyTo.size() == 0) {
            return null;
        }

        return (MailAddress2) replyTo.get_Item(0);
    }

    public void setReplyTo(MailAddress2 value) {
        // Clearing first leaves the list holding just this one address.
        replyTo.clear();
        replyTo.addItem(value);
    }

    public MailAddress2 getSender() {
        return sender;
    }

    public void setSender(MailAddress2 value) {
        sender = value;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String value) {
        // Same once-only rule as setSubject but with no fallback: if the lookup returns null,
        // textCharset stays null and the next non-null name is looked up again.
        if ((value != null) && (textCharset == null)) {
            textCharset = lookupCharset(value);
        }

        charsetName = value;
    }

    public TextEncoding getTextCharset() {
        return textCharset;
    }

    public void setTextCharset(TextEncoding value) {
        // A non-null value set here stops setCharsetName from looking one up.
        textCharset = value;
    }

    public MailAddressCollection getTo() {
        return to;
    }

    @Override
    public void dispose() {
        // Runs the cleanup hook with disposing set to true, then tells GarbageCollector to skip
        // finalization of this object.
        releaseResources(true);
        GarbageCollector.suppressFinalize(this);
    }

    /**
     * Hook for subclasses to free their own resources; this class releases nothing here.
     */
    protected void releaseResources(boolean disposing) {
    }

    private TextEncoding lookupCharset(String charsetName) {
        // Both setters resolve names through MimeEntity.lookupCharset, so they agree on what a
        // name maps to.
        return MimeEntity.lookupCharset(charsetName);
    }
}
