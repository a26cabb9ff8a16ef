package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.mail.internal.files.FileOpener;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.BooleanConverter;
import com.belvovio.editor.internal.mail.internal.globalization.Guid;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.util.HeaderMapping;
import com.belvovio.editor.internal.mail.internal.util.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.e.system.io.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.Closeable;
import java.io.InputStream;
import java.util.Date;

public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable {
    private final String uniqueId = StringHelper.concat(new String[]{Guid.newGuid().toString(), StringDecoder.decode(new byte[]{}), DateTime.getNow().toLongTimeString(), StringDecoder.decode(new byte[]{}), IdFormatter.format(new LaggedFibonacciRandom().nextDouble())});
    private static final String headerKeyB = StringDecoder.decode(new byte[]{});
    private static final String headerKeyR = StringDecoder.decode(new byte[]{});
    private static final String headerKeyS = StringDecoder.decode(new byte[]{});
    private static final String headerKeyT = StringDecoder.decode(new byte[]{});
    private static final String headerKeyU = StringDecoder.decode(new byte[]{});
    private static final String boolFlagKey = StringDecoder.decode(new byte[]{});
    private static final String flagHeaderKey = StringDecoder.decode(new byte[]{});
    private Object context = new ChecksumEntry();
    AlternateViewCollection alternateViews = new AlternateViewCollection();
    AttachmentCollection attachments = new AttachmentCollection();
    LinkedResourceCollection linkedResources = new LinkedResourceCollection();
    String body;
    String htmlBody;
    TextEncoding baseUri;
    boolean hasHtmlBody;
    boolean disposed;
    MailFields headers;
    private String[] keys;
    int state = 0;
    TextEncoding encoding;
    private AlternateView currentView;
    boolean dirty;
    private MsgMessage extraData;
    List<String> boundaries = new List<>();
    Stream contentStream;
    private final Dictionary<PropertyDescriptor, Object> propertyValues = new Dictionary<>();
    private boolean isCached;
    private boolean forceEncoding;
    boolean headersLoaded = false;
    private EmlSource cachedDocument;
    private MailAddress sender;
    private ConversionProgressEventHandler conversionProgressHandler;
    private static final HeaderMapping defaults = new HeaderMapping(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    public MailMessage() {
        this(true);
    }

    MailMessage(boolean track) {
        this.headers = new MailFields(this);
        this.getHeaders().add(boolFlagKey, "1");
        this.getHeaders().set_Item(ConstantLookup.get(16), StringDecoder.decode(new byte[]{}));
        this.subscribeEvents();
        if (track && Metering.isEnabled()) {
            Metered.recordOne();
        }
    }

    private MailMessage(EmlSource source) {
        this(source, new EmlLoadOptions());
    }

    private MailMessage(EmlSource source, EmlLoadOptions options) {
        if (options.getSettings() != null) {
            this.setEncoding(options.getSettings());
            this.forceEncoding = true;
        }
        this.isCached = options.isEnabled();
        this.setKeys(options.getKeys());
        this.context = options.getOptions();
        this.populateFrom(source);
    }

    private void populateFrom(EmlSource source) {
        this.initFromEntity(source, true);
        for (ReferenceAttachment attachment : ReferenceAttachment.fromHeaders(this.getHeaders())) {
            this.getAttachments().addItem(attachment);
        }
        this.subscribeEvents();
    }

    final boolean isDirty() {
        return this.dirty;
    }

    final void setDirty(boolean value) {
        this.dirty = value;
    }

    @Override
    TextEncoding getEncoding() {
        TextEncoding textEncoding;
        TextEncoding value = this.encoding;
        if (value == null) {
            textEncoding = TextEncoding.getDefault();
        } else {
            textEncoding = value;
        }
        return textEncoding;
    }

    @Override
    void setEncoding(TextEncoding value) {
        this.encoding = value;
        if (this.headers != null) {
            this.headers.getTo().setEncoding(value);
            this.headers.getBcc().setEncoding(value);
            this.headers.getCc().setEncoding(value);
        }
        this.baseUri = value;
    }

    final String[] getKeys() {
        return this.keys;
    }

    final void setKeys(String[] value) {
        this.keys = value;
    }

    public MailAddress getFrom() {
        return this.headers.getFrom();
    }

    public void setFrom(MailAddress value) {
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        value.setEncoding(this.encoding);
        this.headers.setFrom(value);
    }

    public MailAddress getSender() {
        return this.headers.getSender();
    }

    public void setSender(MailAddress value) {
        if (value != null) {
            value.setEncoding(this.encoding);
        }
        this.headers.setSender(value);
    }

    public MailAddressCollection getReplyTo() {
        return this.headers.getReplyTo();
    }

    public void setReplyTo(MailAddressCollection value) {
        if (value != null) {
            value.setEncoding(this.encoding);
        }
        this.headers.setReplyTo(value);
    }

    public MailAddressCollection getTo() {
        return this.headers.getTo();
    }

    public MailAddressCollection getCc() {
        return this.headers.getCc();
    }

    public MailAddressCollection getBcc() {
        return this.headers.getBcc();
    }

    public MailPriority getPriority() {
        return this.headers.getPriority();
    }

    public void setPriority(MailPriority value) {
        this.headers.setPriority(value);
    }

    public MailSensitivity getSensitivity() {
        return this.headers.getSensitivity();
    }

    public void setSensitivity(MailSensitivity value) {
        this.headers.setSensitivity(value);
    }

    @Override
    public String getSubject() {
        String subject = this.headers.getSubject();
        if (subject == null) {
            subject = StringHelper.EMPTY;
        }
        return subject;
    }

    @Override
    public void setSubject(String value) {
        this.headers.setSubject(value);
    }

    TimeSpan2 getDeliveryTime() {
        return this.headers.getDeliveryTime();
    }

    public Date getDate() {
        return DateTimeConverter.toJavaDate(this.getDateValue());
    }

    DateTime getDateValue() {
        return this.headers.getDateTime();
    }

    public void setDate(Date date) {
        this.setDateTime(DateTime.fromJava(date));
    }

    void setDateTime(DateTime value) {
        this.headers.setDateTime(value.copy());
    }

    public String getMessageId() {
        String id = this.headers.getMessageId();
        if (id == null) {
            id = StringHelper.EMPTY;
        }
        return id;
    }

    public void setMessageId(String value) {
        this.headers.setMessageId(value);
    }

    TextEncoding getHeaderEncoding() {
        return this.headers.getHeaderEncoding();
    }

    void setHeaderEncoding(TextEncoding value) {
        this.headers.setHeaderEncoding(value);
    }

    public HeaderCollection getHeaders() {
        return this.headers.getHeaders();
    }

    public String getPlainBody() {
        String plainBody = this.htmlBody;
        if (plainBody == null) {
            plainBody = StringHelper.EMPTY;
        }
        return plainBody;
    }

    public void setPlainBody(String value) {
        this.setHtmlBody(value, false);
    }

    public String getBody() {
        String bodyValue = this.body;
        if (bodyValue == null) {
            bodyValue = this.getBodyText(true);
        }
        return bodyValue;
    }

    public void setBody(String value) {
        this.body = value;
        this.removeCalendarView();
        if (this.baseUri == null && this.body != null && !CodePageConverter.isValid(this.body, true)) {
            this.baseUri = this.getEncoding();
        }
        AlternateView view = this.getPlainTextView();
        if (view != null) {
            view.writeText(this.body, this.baseUri, new ContentType(MediaTypeNames.Text.PLAIN), 0);
        } else {
            AlternateView view2 = AlternateView.fromTextWithType(this.body, this.baseUri, MediaTypeNames.Text.PLAIN);
            this.alternateViews.addItem(view2);
        }
    }

    TextEncoding getBodyEncoding() {
        return this.baseUri;
    }

    void setBodyEncoding(TextEncoding value) {
        this.baseUri = value;
    }

    public boolean isBodyHtml() {
        return this.hasHtmlBody;
    }

    public void setBodyHtml(boolean value) {
        this.hasHtmlBody = value;
    }

    public boolean isSigned() {
        ContentType contentType = TypeConverter.cast(this.getHeaders().getFirstValue(ConstantLookup.get(8)), ContentType.class);
        if (contentType != null && (StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) || StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) || StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5))
                && (contentType.getParameters().containsKey(StringDecoder.decode(new byte[]{}))
                && StringHelper.matches(contentType.getParameters().get_Item(StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{}), (short) 5) || hasEmbeddedBody())) {
            return true;
        }
        if (contentType == null && hasEmbeddedBody()) {
            return true;
        }
        return false;
    }

    public boolean isEncrypted() {
        ContentType contentType = TypeConverter.cast(this.getHeaders().getFirstValue(ConstantLookup.get(8)), ContentType.class);
        if (contentType != null && (StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) || StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) || StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5))
                && contentType.getParameters().containsKey(StringDecoder.decode(new byte[]{}))
                && StringHelper.matches(contentType.getParameters().get_Item(StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{}), (short) 5) || hasContentIdRefs()) {
            return true;
        }
        return false;
    }

    // Reads the first matching header as an integer; an even value turns the flag off.
    final boolean isFlagEnabled() {
        boolean result = true;
        String[] keys = this.getHeaders().getAllKeys();
        int length = keys.length;
        int i = 0;
        while (i < length) {
            String headerName = keys[i];
            String key = headerName;
            if (key == null) {
                key = "";
            }
            if (!StringHelper.equalsIgnoreCase(StringHelper.trim(StringHelper.toLowerInvariant(key)), StringHelper.toLowerInvariant(flagHeaderKey))) {
                i++;
                continue;
            }
            String headerValue = TypeConverter.cast(this.getHeaders().getFirstValue(headerName), String.class);
            String value = headerValue;
            if (value == null) {
                value = "";
            }
            String intStr = value;
            int[] intResult = {0};
            boolean parsed = IntUtils.tryParseIntDefault(intStr, intResult);
            if (parsed && (intResult[0] & 1) == 0) {
                result = false;
            }
            break;
        }
        return result;
    }

    public boolean getBoolFlag() {
        boolean result = false;
        String[] keys = this.getHeaders().getAllKeys();
        int length = keys.length;
        int i = 0;
        while (i < length) {
            String headerName = keys[i];
            String key = headerName;
            if (key == null) {
                key = "";
            }
            if (!StringHelper.equalsIgnoreCase(StringHelper.trim(StringHelper.toLowerInvariant(key)), StringHelper.toLowerInvariant(boolFlagKey))) {
                i++;
                continue;
            }
            String headerValue = TypeConverter.cast(this.getHeaders().getFirstValue(headerName), String.class);
            String value = headerValue;
            if (value == null) {
                value = "";
            }
            String intStr = value;
            int[] intResult = {0};
            if (IntUtils.tryParseIntDefault(intStr, intResult)) {
                result = Base64Codec.toBoolean(Integer.valueOf(intResult[0]));
            } else {
                boolean[] boolResult = {result};
                BooleanConverter.tryParseBoolean(intStr, boolResult);
                result = boolResult[0];
            }
            break;
        }
        return result;
    }

    public void setBoolFlag(boolean value) {
        String flag = null;
        for (String k : this.getHeaders().getAllKeys()) {
            String trim = StringHelper.trim(StringHelper.toLowerInvariant(k == null ? "" : k));
            if (StringHelper.equalsIgnoreCase(trim, StringHelper.toLowerInvariant(boolFlagKey))) {
                flag = k;
                break;
            }
        }
        if (flag != null) {
            this.getHeaders().remove(flag);
        }
        this.getHeaders().add(boolFlagKey, value ? "1" : "0");
    }

    public AttachmentCollection getAttachments() {
        if (this.disposed) {
            throw new ObjectDisposedException(ObjectExtensions.getTypeInfo(this).getName());
        }
        AttachmentCollection attachmentCollection = this.attachments;
        if (attachmentCollection == null) {
            AttachmentCollection attachmentCollection2 = new AttachmentCollection();
            this.attachments = attachmentCollection2;
            attachmentCollection = attachmentCollection2;
        }
        return attachmentCollection;
    }

    public LinkedResourceCollection getLinkedResources() {
        if (this.disposed) {
            throw new ObjectDisposedException(ObjectExtensions.getTypeInfo(this).getName());
        }
        LinkedResourceCollection linkedResourceCollection = this.linkedResources;
        if (linkedResourceCollection == null) {
            LinkedResourceCollection linkedResourceCollection2 = new LinkedResourceCollection();
            this.linkedResources = linkedResourceCollection2;
            linkedResourceCollection = linkedResourceCollection2;
        }
        return linkedResourceCollection;
    }

    public AlternateViewCollection getAlternateViews() {
        if (this.disposed) {
            throw new ObjectDisposedException(ObjectExtensions.getTypeInfo(this).getName());
        }
        AlternateViewCollection alternateViewCollection = this.alternateViews;
        if (alternateViewCollection == null) {
            AlternateViewCollection alternateViewCollection2 = new AlternateViewCollection();
            this.alternateViews = alternateViewCollection2;
            alternateViewCollection = alternateViewCollection2;
        }
        return alternateViewCollection;
    }

    public final int getBodyHtmlValue() {
        int result = isBodyHtml() ? 1 : 0;
        return result;
    }

    public boolean hasExtraData() {
        return this.extraData != null;
    }

    final MailFields getFields() {
        return this.headers;
    }

    final MsgMessage getExtraData() {
        return this.extraData;
    }

    final void setExtraData(MsgMessage value) {
        this.extraData = value;
    }

    public static MailMessage loadFromFile(String path) {
        if (StringHelper.isNullOrEmpty(path)) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        FileStream fs = FileOpener.open(path);
        try {
            MailMessage eml = loadFromStream(fs);
            if (Metering.isEnabled()) {
                Metered.recordStream(fs);
            }
            return eml;
        } finally {
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    static MailMessage loadFromStream(Stream stream) {
        MailMessage result = loadCore(stream, (LoadOptions) null);
        if (Metering.isEnabled()) {
            Metered.recordOne();
        }
        return result;
    }

    static MailMessage loadQuick(Stream stream) {
        return loadCore(stream, (LoadOptions) null);
    }

    public static MailMessage loadFromInputStream(InputStream stream, LoadOptions options) {
        return loadWithOptions(Stream.fromJava(stream), options);
    }

    static MailMessage loadWithOptions(Stream stream, LoadOptions options) {
        options.explicitLoad = true;
        return loadCore(stream, options);
    }

    static MailMessage loadFromStreamWithOptions(Stream stream, LoadOptions options) {
        return loadCore(stream, options);
    }

}
