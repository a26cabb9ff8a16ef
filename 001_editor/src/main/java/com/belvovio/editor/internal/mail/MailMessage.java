/*
 * Models one email message and moves it between parsed MIME trees and saved output. Headers live
 * in a MailFields object, and the content is split into a text body, an HTML body and three
 * collections: alternate views, attachments and linked resources. Loading picks a reader for the
 * detected format, then walks the parsed tree through processEntity, loadParts, processContainer,
 * processMultipart and processLeafPart, which sort every part into a body, view, linked resource
 * or attachment. Saving goes through saveTo, which first calls prepareBodyParts to rebuild the
 * MIME body from the collections and then writes EML, MSG-prefixed EML, MHTML through a prepared
 * copy, or MAPI-based output. Handlers that subscribeEvents attaches to the collections clear
 * cachedDocument and contentStream on every edit, so a later save rebuilds the body instead of
 * reusing the loaded source. progressHandler is set only while a save runs and is reset in finally
 * blocks, and raiseProgress is a no-op at any other time.
 */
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
import com.belvovio.editor.internal.mail.internal.globalization.GuidValue;
import com.belvovio.editor.internal.mail.internal.io.HeaderParser;
import com.belvovio.editor.internal.mail.internal.io.ResourceNameHelper;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import java.util.Arrays;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.mail.internal.streams.StreamAction;
import com.belvovio.editor.internal.mail.internal.streams.StreamActions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import java.io.OutputStream;
import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.mail.internal.regex.PatternMatch;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.mail.internal.regex.Regex;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.mail.internal.globalization.UniqueId;
import com.belvovio.editor.internal.c.a.e.internal.regex.MatchCollection;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belvovio.editor.internal.c.a.e.system.io.StreamWriter;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.collections2.IEnumerator2;

/**
 * The message is also a one-item sequence of itself through IGenericEnumerable, so it can be
 * passed wherever a sequence of messages is expected. Closeable maps close to dispose, so
 * try-with-resources releases the collections.
 */
public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable {
    /**
     * Per-instance token built from a fresh GUID, the current time and a random number. equals and
     * hashCode use only this value, so a message equals itself alone, and even a deepCopy is a
     * distinct, unequal message.
     */
    private final String uniqueId = StringHelper.concat(new String[]{Guid.newGuid().toString(), StringDecoder.decode(new byte[]{}), DateTime.getNow().toLongTimeString(), StringDecoder.decode(new byte[]{}), IdFormatter.format(new LaggedFibonacciRandom().nextDouble())});
    /**
     * Header names and keys are decoded once, when the class loads, and compared against the
     * header collection by the flag accessors and the loaders below.
     */
    private static final String headerKeyB = StringDecoder.decode(new byte[]{});
    private static final String headerKeyR = StringDecoder.decode(new byte[]{});
    private static final String headerKeyS = StringDecoder.decode(new byte[]{});
    private static final String headerKeyT = StringDecoder.decode(new byte[]{});
    private static final String headerKeyU = StringDecoder.decode(new byte[]{});
    /**
     * Header read by getBoolFlag and rewritten by setBoolFlag; the public constructor seeds it
     * with the value "1".
     */
    private static final String boolFlagKey = StringDecoder.decode(new byte[]{});
    /**
     * Header read by isFlagEnabled. Matching trims and lowercases the stored header name, so stray
     * spaces or capitals in a loaded header still match.
     */
    private static final String flagHeaderKey = StringDecoder.decode(new byte[]{});
    /**
     * Opaque payload that is only handed around: deepCopy shares the reference, the EML
     * constructor takes it from the load options, and setState replaces it after a load.
     */
    private Object context = new ChecksumEntry();
    /**
     * The three collections are package-visible so that toAmpMessage and deepCopy can fill a
     * copy's collections directly. The getters recreate a collection that reset or another path
     * left null.
     */
    AlternateViewCollection alternateViews = new AlternateViewCollection();
    AttachmentCollection attachments = new AttachmentCollection();
    LinkedResourceCollection linkedResources = new LinkedResourceCollection();
    /**
     * Text body. Null means unset, and getBody then derives text from the HTML body on every call
     * without storing it.
     */
    String body;
    /**
     * HTML body. It is read through getPlainBody and written through setPlainBody and setHtmlBody,
     * and view-removal events null it when the HTML view goes away.
     */
    String htmlBody;
    /**
     * Encoding used when body text is written into views. setEncoding overwrites it, so changing
     * the message encoding also changes how bodies are written.
     */
    TextEncoding baseUri;
    boolean hasHtmlBody;
    /**
     * Set once by dispose(boolean). After that the collection getters throw
     * ObjectDisposedException instead of handing out released collections.
     */
    boolean disposed;
    MailFields headers;
    private String[] keys;
    int state = 0;
    /**
     * Message encoding. Null is allowed and means default: getEncoding substitutes
     * TextEncoding.getDefault() when it reads the field.
     */
    TextEncoding encoding;
    /**
     * View that prepareBodyParts builds from a bare body. It is disposed and replaced on the next
     * prepareBodyParts call and disposed again by dispose.
     */
    private AlternateView currentView;
    /**
     * While true, processLeafPart and addAttachment do not turn embedded MSG content into this
     * message's own content, and the part is added as a plain attachment instead.
     */
    boolean dirty;
    /**
     * MSG message adopted from an embedded part, or built by attachMapiMessage. closeSource flags
     * it whenever the collections change.
     */
    private MsgMessage extraData;
    /**
     * Boundary strings seen while loading, in first-seen order and without duplicates, because
     * addBoundary checks membership first. prepareBodyParts hands them to MimeMultipart as a
     * stack.
     */
    List<String> boundaries = new List<>();
    /**
     * Raw bytes of a signed message, copied at load time so writeEml can write the original
     * unchanged when asked to preserve it. Every collection change handler nulls it.
     */
    Stream contentStream;
    private final Dictionary<PropertyDescriptor, Object> propertyValues = new Dictionary<>();
    /**
     * Copied from the load options and passed to fillAttachments whenever MSG attachments are
     * expanded into this message.
     */
    private boolean isCached;
    /**
     * True when the load options supplied an encoding. detectEncoding then ignores each part's
     * charset and rewrites that parameter to the forced encoding instead.
     */
    private boolean forceEncoding;
    /**
     * While false, prepareBodyParts may reuse the cached source tree. Once true, the tree is
     * always rebuilt, and one attachment type is no longer switched to transfer encoding 3.
     */
    boolean headersLoaded = false;
    /**
     * Parsed root entity kept by initFromEntity when it has children. prepareBodyParts reuses it
     * as the body until an edit event sets it back to null.
     */
    private EmlSource cachedDocument;
    private MailAddress sender;
    private ConversionProgressEventHandler conversionProgressHandler;
    /**
     * Lookup table whose lookup and indexOf results are the numbers that the switch statements in
     * the part walkers and in onAlternateViewRemoved branch on.
     */
    private static final HeaderMapping defaults = new HeaderMapping(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    /**
     * The public constructor counts toward metering; internal helpers use the boolean form with
     * false so temporary copies are not counted.
     */
    public MailMessage() {
        this(true);
    }

    /**
     * Creates an empty message: headers bound to this instance, the flag header seeded with "1",
     * one table header set, and collection events subscribed. track only decides whether metering
     * records this instance.
     */
    MailMessage(boolean track) {
        this.headers = new MailFields(this);
        this.getHeaders().add(boolFlagKey, "1");
        this.getHeaders().set_Item(ConstantLookup.get(16), StringDecoder.decode(new byte[]{}));
        // Must run after the field initializers have created the collections, because it attaches
        // the cache-clearing handlers to them.
        this.subscribeEvents();
        if (track && Metering.isEnabled()) {
            Metered.recordOne();
        }
    }

    /**
     * Loads a parsed tree with default EML load options; loadMbox uses it for the message found
     * inside the mbox stream.
     */
    private MailMessage(EmlSource source) {
        this(source, new EmlLoadOptions());
    }

    /**
     * This constructor does not chain to the base one, so headers stay null until initFromEntity
     * creates them; setEncoding therefore checks headers for null.
     */
    private MailMessage(EmlSource source, EmlLoadOptions options) {
        // An encoding from the options is applied before parsing and marked forced, so
        // detectEncoding overrides every part's declared charset with it.
        if (options.getSettings() != null) {
            this.setEncoding(options.getSettings());
            this.forceEncoding = true;
        }
        this.isCached = options.isEnabled();
        this.setKeys(options.getKeys());
        this.context = options.getOptions();
        // Runs after keys and payload are set, because the part walkers read isCached and the
        // encoding while building the content.
        this.populateFrom(source);
    }

    /**
     * Builds the content from the parsed tree, then rebuilds reference attachments from their
     * headers. Events are subscribed only at the end, so adding those attachments does not fire
     * the handler that drops cachedDocument and contentStream.
     */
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

    /**
     * An unset encoding reads as TextEncoding.getDefault(), so callers such as appendTextBody and
     * writeTo get a value without their own null check.
     */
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

    /**
     * Pushes the encoding to the To, Bcc and Cc collections only (From, Sender and Reply-To
     * receive it in their setters), then overwrites baseUri. A later body write therefore uses the
     * new encoding too.
     */
    @Override
    void setEncoding(TextEncoding value) {
        this.encoding = value;
        // headers is still null while the load constructor applies a forced encoding, before
        // initFromEntity creates it.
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

    /**
     * From is mandatory: null throws ArgumentNullException. The raw encoding field is passed,
     * which may be null, rather than getEncoding's default.
     */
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

    /**
     * Unlike setFrom, null is accepted and is passed to the headers, which clears the sender.
     */
    public void setSender(MailAddress value) {
        if (value != null) {
            value.setEncoding(this.encoding);
        }
        this.headers.setSender(value);
    }

    public MailAddressCollection getReplyTo() {
        return this.headers.getReplyTo();
    }

    /**
     * A null collection skips the encoding step and is stored as is.
     */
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

    /**
     * A missing subject reads as an empty string, so toString and callers never see null from
     * here.
     */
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

    /**
     * The header's DateTime is converted to java.util.Date; setDate converts back the other way.
     */
    public Date getDate() {
        return DateTimeConverter.toJavaDate(this.getDateValue());
    }

    DateTime getDateValue() {
        return this.headers.getDateTime();
    }

    public void setDate(Date date) {
        this.setDateTime(DateTime.fromJava(date));
    }

    /**
     * Stores a copy, so later changes to the caller's DateTime object do not reach the header.
     */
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

    /**
     * Reads the HTML body field, not the text body, and turns null into an empty string.
     * setPlainBody writes the same field, so this pair handles HTML markup.
     */
    public String getPlainBody() {
        String plainBody = this.htmlBody;
        if (plainBody == null) {
            plainBody = StringHelper.EMPTY;
        }
        return plainBody;
    }

    /**
     * Goes through setHtmlBody with process=false, which limits the encoding sample to the first
     * 5000 characters and marks the message as having HTML.
     */
    public void setPlainBody(String value) {
        this.setHtmlBody(value, false);
    }

    /**
     * The stored text body wins. Otherwise text is extracted from the HTML with formatting kept,
     * which costs a full conversion on each call.
     */
    public String getBody() {
        String bodyValue = this.body;
        if (bodyValue == null) {
            bodyValue = this.getBodyText(true);
        }
        return bodyValue;
    }

    /**
     * Stores the text and removes any calendar view. If the text fails CodePageConverter.isValid
     * and no body encoding is set, the message encoding becomes the body encoding. The first
     * plain-text view is then rewritten in place, or a new one is added.
     */
    public void setBody(String value) {
        this.body = value;
        this.removeCalendarView();
        // Only non-null text that fails the validity check, with no body encoding chosen yet,
        // fixes baseUri; an explicitly set body encoding is left alone.
        if (this.baseUri == null && this.body != null && !CodePageConverter.isValid(this.body, true)) {
            this.baseUri = this.getEncoding();
        }
        // Reusing the first plain-text view instead of adding another keeps a repeated setBody
        // from piling up duplicate text views.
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

    /**
     * True when the Content-Type header matches one of three media types and either its parameter
     * matches a value or any view or attachment passes hasEmbeddedBody. With no Content-Type
     * header at all, hasEmbeddedBody alone decides.
     */
    public boolean isSigned() {
        ContentType contentType = TypeConverter.cast(this.getHeaders().getFirstValue(ConstantLookup.get(8)), ContentType.class);
        if (contentType != null && (StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) || StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) || StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5))
                && (contentType.getParameters().containsKey(StringDecoder.decode(new byte[]{}))
                && StringHelper.matches(contentType.getParameters().get_Item(StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{}), (short) 5) || hasEmbeddedBody())) {
            return true;
        }
        // A message without a Content-Type header can still count as signed when one of its parts
        // looks like an embedded body.
        if (contentType == null && hasEmbeddedBody()) {
            return true;
        }
        return false;
    }

    /**
     * By operator precedence, the header check needs all three terms (media type, parameter
     * present, parameter value), but hasContentIdRefs alone also returns true, even when the
     * header is missing.
     */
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
        // Defaults to true when no header matches or its value is not an integer. Only the first
        // matching header name is examined: "2" gives 2 & 1 = 0, so false, and "3" gives true.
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
            // A failed parse leaves the default of true in place, so only a parsed even number
            // turns the flag off.
            if (parsed && (intResult[0] & 1) == 0) {
                result = false;
            }
            break;
        }
        return result;
    }

    /**
     * Finds the first header whose trimmed name matches the flag key ignoring case. An integer
     * value goes through Base64Codec.toBoolean, and any other text goes to the boolean parser
     * starting from false. A message without the header gives false.
     */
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
            // Integer text is tried before boolean text, so "0" and "1" never reach the boolean
            // parser.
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

    /**
     * Removes only the first header whose trimmed name matches ignoring case, then adds the
     * canonical key with "1" or "0". A loaded header with odd spacing or case is therefore
     * replaced by the standard spelling.
     */
    public void setBoolFlag(boolean value) {
        String flag = null;
        for (String k : this.getHeaders().getAllKeys()) {
            String trim = StringHelper.trim(StringHelper.toLowerInvariant(k == null ? "" : k));
            if (StringHelper.equalsIgnoreCase(trim, StringHelper.toLowerInvariant(boolFlagKey))) {
                flag = k;
                break;
            }
        }
        // Removal uses the name exactly as stored, because the match above ignored case and
        // spacing.
        if (flag != null) {
            this.getHeaders().remove(flag);
        }
        this.getHeaders().add(boolFlagKey, value ? "1" : "0");
    }

    /**
     * Throws once disposed. A null field is replaced by a new empty collection, so callers always
     * get a collection object.
     */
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

    /**
     * Numeric form of isBodyHtml (1 or 0); removeAlternateView returns early when it is 0.
     */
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

    /**
     * A null or empty path throws ArgumentNullException before any file is opened. The file stream
     * is disposed in finally, so it is released even when parsing throws.
     */
    public static MailMessage loadFromFile(String path) {
        if (StringHelper.isNullOrEmpty(path)) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        FileStream fs = FileOpener.open(path);
        try {
            MailMessage eml = loadFromStream(fs);
            // Metering records the stream itself after loading, in addition to the count that
            // loadFromStream records.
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

    /**
     * Counts one metered load. loadQuick runs the same parse without metering and is used for
     * internal reparsing in extractMessage and writeEml.
     */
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

    /**
     * options must be non-null, because loadWithOptions sets explicitLoad on that same object,
     * which also changes the caller's options.
     */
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

	private static final String ampBody = StringDecoder.decode(new byte[] {});
	private static final String headerKey = StringDecoder.decode(new byte[] {});
	private static final String blankValue = StringDecoder.decode(new byte[] {});
	private static final String bodySeparator = StringDecoder.decode(new byte[] {});

	private Object syncRoot = new LockObject();
	String sourceText;
	boolean bodyHtml;
	boolean modified;

	// Enumerates the message itself exactly once.
	private static class MailMessageEnumerator implements IGenericEnumerator
	{
		private final MailMessage owner;
		private boolean consumed;

		public MailMessageEnumerator(MailMessage owner)
		{
			this.owner = owner;
			consumed = false;
		}

		public final MailMessage getOwner()
		{
			return owner;
		}

		/**
		 * hasNext itself consumes the single item: the first call returns true and sets consumed,
		 * and later calls return false until reset. next does not advance, so it returns the owner
		 * however often it is called.
		 */
		@Override
		public final boolean hasNext()
		{
			if (consumed)
			{
				return false;
			}

			consumed = true;
			return true;
		}

		/**
		 * Clearing consumed lets the same enumerator yield the message once more.
		 */
		@Override
		public final void reset()
		{
			consumed = false;
		}

		@Override
		public final void dispose()
		{
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}

		/**
		 * Returns the owner without checking hasNext, so the one-item contract depends on callers
		 * using hasNext to stop.
		 */
		@Override
		public Object next()
		{
			return getOwner();
		}
	}

	/**
	 * Resolves the options (a default is filled in when null), chooses a reader from the position
	 * of the format's text in formatMap, records the payload, meters the load, and returns an AMP
	 * copy when an AMP view exists. A position outside 0 to 5 throws FormatNotSupportedException.
	 */
	private static MailMessage load(Stream stream, LoadOptions options)
	{
		// A one-element array lets validateLoadOptions replace a null options object, and the
		// replacement is read back below.
		LoadOptions[] optionsHolder = new LoadOptions[] { options };
		validateLoadOptions(stream, optionsHolder);
		LoadOptions resolved = optionsHolder[0];
		Object unused = null;

		MailMessage message;
		// Positions 0 to 5 select the EML, MSG, MHTML, mbox, HTML and MAPI readers; a format text
		// not found in formatMap gives -1 and the default branch throws.
		switch (formatMap.indexOf(resolved.getFormat().toString()))
		{
			case 0:
				message = loadEml(stream, com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.cast(resolved, EmlLoadOptions.class));
				break;
			case 1:
				message = loadMsg(stream, com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.cast(resolved, MsgLoadOptions.class));
				break;
			case 2:
				message = loadMhtml(stream, com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.cast(resolved, MhtmlLoadOptions.class));
				break;
			case 3:
				message = loadMbox(stream);
				break;
			case 4:
				message = loadHtml(stream, com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.cast(resolved, HtmlLoadOptions.class));
				break;
			case 5:
				message = loadMapi(stream);
				break;
			default:
				throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
		}

		// setState stores the payload and registers the message with MessageFinalizer, so every
		// message loaded here is registered.
		message.setState(resolved.getOptions());
		if (resolved.initialized && LicenseCheck.isMetered())
		{
			Metered.recordOne();
		}

		// With an AMP body view present, the caller gets a new AmpMessage copy instead of this
		// instance.
		if (message.getAlternateViews().getByContentType(AmpMessage.bodyKey) != null)
		{
			return message.toAmpMessage();
		}

		return message;
	}

	/**
	 * Rejects a null or unreadable stream, picks MsgLoadOptions for an MSG stream and
	 * EmlLoadOptions for any other, then allows only six known formats. The rich format must be
	 * used exactly when the stream is MSG, so MSG content with EML options, or the reverse, throws
	 * InvalidOperationException.
	 */
	private static void validateLoadOptions(Stream stream, LoadOptions[] optionsHolder)
	{
		if (stream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		if (!stream.canRead())
		{
			throw new NotSupportedException(StringDecoder.decode(new byte[] {}));
		}

		// Format detection runs before defaults are chosen, so a null options object gets the
		// loader that matches the actual content.
		boolean isMsg = MapiMessage.isMsg(stream);
		if (optionsHolder[0] == null && isMsg)
		{
			optionsHolder[0] = new MsgLoadOptions();
		}
		else if (optionsHolder[0] == null)
		{
			optionsHolder[0] = new EmlLoadOptions();
		}

		if (optionsHolder[0].getFormat() != MessageFormat.getDefaultFormat() && optionsHolder[0].getFormat() != MessageFormat.getPlainFormat() && optionsHolder[0].getFormat() != MessageFormat.getUnknownFormat() && optionsHolder[0].getFormat() != MessageFormat.getRichFormat() && optionsHolder[0].getFormat() != MessageFormat.getHtmlFormat() && optionsHolder[0].getFormat() != MessageFormat.getBinaryFormat())
		{
			throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
		}

		// For example, a non-MSG stream paired with options whose format is the rich one fails
		// here, before any parsing starts.
		if ((isMsg && optionsHolder[0].getFormat() != MessageFormat.getRichFormat()) || (!isMsg && optionsHolder[0].getFormat() == MessageFormat.getRichFormat()))
		{
			throw new InvalidOperationException(StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { optionsHolder[0].getFormat() }));
		}
	}

	/**
	 * Parses the stream and builds the message with the options. For a seekable signed message,
	 * the source is rewound to offset 0 and copied whole into contentStream, so the signed bytes
	 * can later be written back unchanged.
	 */
	private static MailMessage loadEml(Stream stream, EmlLoadOptions options)
	{
		EmlSource source = parseEml(stream, options);
		MailMessage message = new MailMessage(source, options);
		// A stream that cannot seek skips the copy, so a preserve-original save of a signed
		// message loaded that way has no raw bytes to reuse.
		if (stream.canSeek() && message.isSigned())
		{
			message.contentStream = new MemoryStream();
			stream.setPosition(0L);
			StreamCopier.copy(stream, message.contentStream);
		}

		return message;
	}

	/**
	 * With null options the parser gets no settings and chooses the encoding itself.
	 */
	private static EmlSource parseEml(Stream stream, EmlLoadOptions options)
	{
		Tracer.trace(StringDecoder.decode(new byte[] {}));
		return new MimeParser(stream, options != null ? options.getSettings() : null).parse();
	}

	/**
	 * Reads the MAPI message and disposes the reader in finally, even when reading fails. A
	 * message with code page 20127 is normalized first; settings from the options then override
	 * the code page.
	 */
	private static MailMessage loadMsg(Stream stream, MsgLoadOptions options)
	{
		Object unused = null;
		MapiMessage message;
		MapiMessageReader reader = new MapiMessageReader(stream);
		try
		{
			reader.setMessageSource(options.getOptions());
			message = reader.readMessage();
			// The check runs before the options' settings are applied, so an explicit code page in
			// the options always has the last word.
			if (message.codePage == 20127)
			{
				message.normalizeCodePage();
			}

			// The options' settings replace whatever code page the reader found, including the
			// normalized one.
			if (options.getSettings() != null)
			{
				message.codePage = options.getSettings().getCodePage();
			}
		}
		finally
		{
			if (reader != null)
			{
				reader.dispose();
			}
		}

		// The converter is chosen by message class and configured from the options; its timeout
		// callback hands the partly converted message to the options' timeout handler.
		MessageConverter converter = MessageConverterFactory.getInstance().getConverter(message.getMessageClass());
		converter.setUnicodeEnabled(options.isEnabled());
		converter.setKeepOriginalFormat(options.isKeepOriginalFormat());
		converter.setEmbedAttachments(options.isEmbedAttachments());
		converter.setTimeout(options.getTimeout());
		converter.setTimeoutHandler(new TimeoutReachedHandler()
		{
			@Override
			public void onTimeoutReached(Object sender, EventArgs args)
			{
				options.invokeTimeoutHandler((MailMessage) sender);
			}
		});

		// With load-attachments set, the converter embeds the message instead of converting it
		// plainly. The MAPI message is disposed once conversion has finished.
		MailMessage result = options.isLoadAttachments() ? converter.embedMessage(message) : converter.toMailMessage(message);
		message.dispose();
		// Extract-HTML returns a separate message derived from the result, not the converted
		// result itself.
		if (options.isExtractHtml())
		{
			return result.extractHtmlMessage();
		}

		return result;
	}

	/**
	 * MHTML is read as EML, with only the settings and the load-attachments flag carried over from
	 * the MHTML options.
	 */
	private static MailMessage loadMhtml(Stream stream, MhtmlLoadOptions options)
	{
		EmlLoadOptions emlOptions = new EmlLoadOptions();
		emlOptions.setSettings(options.getSettings());
		emlOptions.setLoadAttachments(options.isLoadAttachments());
		MailMessage message = loadEml(stream, emlOptions);
		MailMessage[] messages = new MailMessage[] { message };
		// The one-element array lets embedLinkedResources work on the loaded message, whose HTML
		// it rewrites and stores again.
		embedLinkedResources(messages);
		return messages[0];
	}

	/**
	 * Reads the whole stream as HTML into an untracked message. If a resource directory is set and
	 * exists, its files are scanned: references to some files are rewritten to full paths, and
	 * other files become linked resources. Inline data images are then extracted, the HTML is
	 * stored, and a text body can be generated.
	 */
	private static MailMessage loadHtml(Stream stream, HtmlLoadOptions options)
	{
		if (stream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		// The whole stream is read into memory as one string before any rewriting starts.
		String html = new StreamReader(stream).readToEnd();
		MailMessage message = new MailMessage(false);

		String[] names = null;
		// Without a directory, or when it does not exist, names stays null and only the inline
		// image step runs.
		if (!StringHelper.isNullOrEmpty(options.getResourceDirectory()) && HeaderParser.exists(options.getResourceDirectory()))
		{
			names = HeaderParser.getFiles(options.getResourceDirectory());
		}

		if (names != null)
		{
			for (String entry : names)
			{
				String fileName = ResourceNameHelper.getFileName(entry);
				// Files with any of three excluded extensions are skipped entirely.
				if (!StringDecoder.decode(new byte[] {}).equals(ResourceNameHelper.getExtension(fileName)) && !StringDecoder.decode(new byte[] {}).equals(ResourceNameHelper.getExtension(fileName)) && !StringDecoder.decode(new byte[] {}).equals(ResourceNameHelper.getExtension(fileName)))
				{
					// Files with one extension, or with one exact name, are not embedded; their
					// references in the HTML point to the file's full path instead.
					if (StringDecoder.decode(new byte[] {}).equals(ResourceNameHelper.getExtension(fileName)) || StringDecoder.decode(new byte[] {}).equals(fileName))
					{
						String path = com.belvovio.editor.internal.mail.internal.io.FileOpener.getFullPath(entry);
						// The name is escaped because it is placed inside a regular expression
						// pattern.
						String escapedName = escapeRegexChars(fileName);
						html = PatternMatcher.replace(html, StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { escapedName }), StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { path }), 66);
					}
					else
					{
						// Every other file becomes a linked resource with a disposition that
						// carries its file name.
						LinkedResource resource = new LinkedResource(entry);
						ContentDisposition disposition = new ContentDisposition(StringDecoder.decode(new byte[] {}));
						disposition.setFileName(fileName);
						resource.getContentPart().headers.replaceValue(StringDecoder.decode(new byte[] {}), disposition);
						// The content id is a prefix followed by a new GUID, so each embedded file
						// gets its own reference.
						resource.setContentId(StringHelper.concat(new String[] { StringDecoder.decode(new byte[] {}), GuidValue.newGuid().format("") }));

						// The resource is kept only when replaceInMarkup reports that it rewrote a
						// reference, so files the HTML never mentions are not attached.
						boolean[] replaced = new boolean[] { false };
						html = replaceInMarkup(html, fileName, resource.getContentId(), replaced);
						if (replaced[0])
						{
							message.getLinkedResources().addItem(resource);
						}
					}
				}
			}
		}

		// extractInlineImages may add more linked resources and turns inline data into cid
		// references before the HTML is stored.
		message.setPlainBody(extractInlineImages(html, message));
		message.setBodyHtml(true);
		// The text body is derived from the stored HTML only when the options ask for it;
		// otherwise getBody derives it on demand.
		if (options.isGenerateTextBody())
		{
			message.setBody(message.getBodyText(true));
		}

		return message;
	}

	/**
	 * Reads the stream as MSG, converts it to MAPI form, and hands it to the converter registered
	 * for its message class.
	 */
	private static MailMessage loadMapi(Stream stream)
	{
		MapiMessage message = new MsgMessage(stream).toMapiMessage();
		return MessageConverterFactory.getInstance().getConverter(message.getMessageClass()).toMailMessage(message);
	}

	/**
	 * The first line, up to the first LF, must parse as a non-zero integer, or
	 * InvalidDataException is thrown. The rest of the stream is copied to memory, the trailing
	 * signature is trimmed, and the copy is parsed as EML from an offset equal to the first line's
	 * length.
	 */
	private static MailMessage loadMbox(Stream stream)
	{
		int position = -1;
		List list = new List();
		int readByte;
		// Reads the first line up to the line feed.
		while ((readByte = stream.readByte()) != -1 && readByte != 10)
		{
			list.addItem((byte) readByte);
		}

		// Holder for the number that tryParse writes; its return value is ignored, so a failed
		// parse leaves 0 and triggers the error below.
		int[] parsed = new int[] { 0 };
		byte[] raw = new byte[list.size()];
		// The byte list is boxed, so it is unboxed into a primitive array before ASCII decoding.
		Byte[] boxed = (Byte[]) list.toArray(new Byte[0]);
		Array.copy(Array.wrap(boxed), 0, Array.wrap(raw), 0, boxed.length);
		IntUtils.tryParse(TextEncoding.getAscii().getString(raw), parsed);

		// For example, a first line "0" or text that is not a number leaves 0 here and throws.
		if (parsed[0] == 0)
		{
			throw new InvalidDataException(StringDecoder.decode(new byte[] {}));
		}

		MemoryStream bodyStream = StreamCopier.toMemoryStream(stream);
		int signatureLength = measureSignatureLength(bodyStream);
		// Dropping the trailing signature lines keeps them out of the MIME parser.
		bodyStream.setLength(bodyStream.getLength() - signatureLength);
		// With a first line of "123", list holds 3 bytes and parsing of the copy starts at offset
		// 3.
		bodyStream.seek(list.size(), 0);

		EmlSource source = parseEml(bodyStream, null);
		MailMessage message = new MailMessage(source);

		// For a signed message, the original stream is read again from one byte past the first
		// line (offset 4 in the "123" example, past the LF) into contentStream.
		if (stream.canSeek() && message.isSigned())
		{
			message.contentStream = new MemoryStream();
			stream.seek(list.size() + 1, 0);
			StreamCopier.copy(stream, message.contentStream);
		}

		return message;
	}

	/**
	 * Returns how many trailing characters of the stream belong to a signature. Bytes are reversed
	 * and read as UTF-8 lines, so lines come from the end of the stream with their text reversed.
	 * A result of 0 means nothing is trimmed.
	 */
	private static int measureSignatureLength(MemoryStream stream)
	{
		int length = 0;
		byte[] bytes = stream.toArray();
		// Reversing the bytes lets the reader start from the tail without knowing where the
		// signature begins.
		Array.reverse(Array.wrap(bytes));
		StreamReader reader = new StreamReader(new MemoryStream(bytes), TextEncoding.getUtf8());
		try
		{
			int found = 0;
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Each line adds its length plus one for its line break: lines of 5, 0 and 12
				// characters read before stopping add up to 6 + 1 + 13 = 20.
				length += line.length() + 1;
				if (StringHelper.areEqual(line, StringDecoder.decode(new byte[] {})))
				{
					found = 1;
				}

				// Stops at a second marker once the first has been seen, or at a line that starts
				// and ends with "--". That check reads the same on reversed text, so boundary
				// lines are recognized despite the reversal.
				if ((found != 0 && StringHelper.areEqual(line, StringDecoder.decode(new byte[] {}))) || (StringHelper.startsWith(line, "--") && StringHelper.endsWith(line, "--")))
				{
					break;
				}
			}

			// Without the first marker, everything counted is discarded and the stream is kept
			// whole.
			if (found == 0)
			{
				length = 0;
			}

			return length;
		}
		finally
		{
			if (reader != null)
			{
				reader.dispose();
			}
		}
	}

	/**
	 * Turns inline data images in the HTML into linked resources. A trailer captured by one
	 * pattern is removed first and added back after the rewriting, and text without the trigger
	 * marker is returned unchanged.
	 */
	private static String extractInlineImages(String text, MailMessage message)
	{
		// Text without the marker skips all pattern work and is returned as is.
		if (StringHelper.contains(text, StringDecoder.decode(new byte[] {})))
		{
			String trailer = null;
			// Group 1 of the first match is kept as the trailer, and the matched text is removed
			// so the image pattern below does not see it.
			Match match = PatternMatcher.match(text, StringDecoder.decode(new byte[] {}));
			if (match.isSuccess())
			{
				trailer = match.getGroups().get(1).getValue();
				text = PatternMatcher.replace(text, StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
			}

			// Matches are taken from the text as it stands after trailer removal; each replacement
			// below edits text but not this match list.
			for (Match item : new PatternMatcher(StringDecoder.decode(new byte[] {}), 0).matches(text))
			{
				String name = item.getGroups().get(2).getValue();
				String type = item.getGroups().get(3).getValue();
				String charset = item.getGroups().get(4).getValue();
				String encodedData = item.getGroups().get(5).getValue();

				// All four groups (name, type, charset, data) must be non-empty; an incomplete
				// match is left in the HTML untouched.
				if (!StringHelper.isNullOrEmpty(name) && !StringHelper.isNullOrEmpty(type) && !StringHelper.isNullOrEmpty(charset) && !StringHelper.isNullOrEmpty(encodedData))
				{
					byte[] decoded = Base64Codec.decode(encodedData);
					LinkedResource resource = new LinkedResource(new MemoryStream(decoded), StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { name, type }));
					resource.setContentId(StringHelper.concat(new String[] { StringDecoder.decode(new byte[] {}), GuidValue.newGuid().format("") }));
					message.getLinkedResources().addItem(resource);

					// The matched image text is replaced with a cid reference to the new resource,
					// so the HTML no longer carries the raw data.
					text = TextUtils.replace(text, item.toString(), StringHelper.concat(new String[] { StringDecoder.decode(new byte[] {}), resource.getContentId() }));

					// An attachment with the same media type and identical bytes is a duplicate of
					// the new resource. index keeps the last such attachment found, and only that
					// one is removed.
					int index = -1;
					for (Iterator iterator = message.getAttachments().iterator(); iterator.hasNext();)
					{
						Attachment attachment = (Attachment) iterator.next();
						// Both content streams must be MemoryStream objects for the byte
						// comparison, and their lengths are compared first so arrays are built
						// only for candidates.
						if (attachment.getContentType() != null && StringHelper.areEqual(attachment.getContentType().getMediaType(), resource.getContentType().getMediaType()) && attachment.getContentPart().getContentStream() != null && resource.getContentPart().getContentStream() != null && attachment.getContentPart().getContentStream().getLength() == resource.getContentPart().getContentStream().getLength() && Arrays.equals(com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.cast(attachment.getContentPart().getContentStream(), MemoryStream.class).toArray(), com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.cast(resource.getContentPart().getContentStream(), MemoryStream.class).toArray()))
						{
							index = message.getAttachments().indexOfItem(attachment);
						}
					}

					if (index >= 0)
					{
						message.getAttachments().removeAt(index);
					}
				}
			}

			if (trailer != null)
			{
				text = PatternMatcher.replace(text, StringDecoder.decode(new byte[] {}), StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { trailer }));
			}
		}

		return text;
	}

	/**
	 * Reloads this instance from EML in place: content is cleared, headers are replaced, and
	 * content is built with isChild=false, so cachedDocument is not set. applyMapiMessage uses it
	 * to read back a converted message.
	 */
	void load(Stream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		// The old views, attachments and resources are cleared first so the new content does not
		// merge with them.
		clearContent();

		EmlSource source = parseEml(stream, null);
		headers = new MailFields();
		initFromEntity(source, false);
		// Completion through MessageFinalizer runs after the content is rebuilt, as after other
		// loads.
		MessageFinalizer.complete(this);
	}

	/*
	 * Represents an email message.
	 */
	private final static String primaryLiteral = StringDecoder.decode(new byte[] {});
	private final static String secondaryLiteral = StringDecoder.decode(new byte[] {});
	private final static String tertiaryLiteral = StringDecoder.decode(new byte[] {});
	private final static String quaternaryLiteral = StringDecoder.decode(new byte[] {});
	private final static String quinaryLiteral = StringDecoder.decode(new byte[] {});

	/**
	 * The depth of a nested embedded messages.
	 */
	int depth = 0;

	// Gets the message string representation. 
	@Override
	public String toString()
	{
		// The subject stands in for the message text, and it is an empty string when the subject
		// header is missing.
		return getSubject();
	}

	// Hash code based on the instance id. 
	@Override
	public int hashCode()
	{
		// Agrees with equals because both read only uniqueId.
		return this.uniqueId.hashCode();
	}

	// Compares two mail messages for equality. 
	@Override
	public boolean equals(Object other)
	{
		// Equal only when the other object is a MailMessage with the same token; null and other
		// types give false.
		MailMessage mailMessage = TypeHelper.asType(other, MailMessage.class);
		return (mailMessage != null ? StringHelper.areEqual(this.uniqueId, mailMessage.uniqueId) : false);
	}

	/**
	 * Creates a deep copy of this instance.
	 * 
	 * @return Object Deep copy.
	 */
	public MailMessage deepCopy()
	{
		// The copy is untracked, and its events are unsubscribed while it is filled and subscribed
		// again at the end.
		MailMessage copy = new MailMessage(false);
		copy.unsubscribeEvents();
		// Headers are copied through MailFields.assign into the copy's own header object instead
		// of sharing this message's object.
		copy.setHeaders(this.headers);

		if (this.body != null)
		{
			copy.body = StringHelper.copyOf(this.body);
		}
		if (this.htmlBody != null)
		{
			copy.htmlBody = StringHelper.copyOf(this.htmlBody);
		}
		if (contentStream != null)
		{
			// The source stream is rewound for the copy and left at its end, so any reader of this
			// stream afterwards starts wherever the copy stopped.
			contentStream.setPosition(0L);
			copy.contentStream = new MemoryStream();
			StreamCopier.copyStream(contentStream, copy.contentStream);
		}
		copy.hasHtmlBody = this.hasHtmlBody;
		// The baseUri copied here is overwritten two lines below, because setEncoding also sets
		// baseUri to the copied effective encoding.
		copy.baseUri = this.baseUri;
		copy.depth = this.depth;
		copy.setDirty(this.isDirty());
		copy.setEncoding(this.getEncoding());
		copy.context = this.context;
		copy.sender = this.sender;

		if (this.getKeys2() != null)
		{
			copy.setKeys(TypeHelper.castTo(Array.wrap(this.getKeys2()).deepClone(), String[].class));
		}

		// Copy alternate views
		if (this.alternateViews.size() > 0)
		{
			for (int i = 0; i < this.alternateViews.size(); i++)
			{
				// Views, linked resources and attachments are copied one by one through their own
				// copy methods, in their original order.
				copy.alternateViews.addItem(((AlternateView) alternateViews.get_Item(i)).copy());
			}
		}
		// Copy linked resources
		if (this.linkedResources.size() > 0)
		{
			for (int i = 0; i < this.linkedResources.size(); i++)
			{
				copy.linkedResources.addItem(((LinkedResource) linkedResources.get_Item(i)).copy());
			}
		}
		// Copy attachments
		if (this.attachments.size() > 0)
		{
			for (int i = 0; i < this.attachments.size(); i++)
			{
				copy.attachments.addItem(((Attachment) attachments.get_Item(i)).copy());
			}
		}

		// Copy MAPI message if any
		if (this.extraData != null)
		{
			// The MSG data is shared by reference, not copied, so closeSource on either message
			// flags the same object.
			copy.extraData = this.extraData;
		}
		// Copy boundaries.
		copy.boundaries.addRange(this.boundaries);

		// Re-subscribing last means the additions above did not trigger the cache-clearing
		// handlers on the copy.
		copy.subscribeEvents();

		return copy;
	}

	/**
	 * Sets HTML body. Adds "text/html" AlternateView to the AlternateViews list
	 * or rewrites the existing one.
	 * 
	 * @param html The html body.
	 * @param process Sample the whole body when estimating its encoding.
	 */
	public void setHtmlBody(String html, boolean process)
	{
		// With process=false, at most the first 5000 characters are sampled when an encoding is
		// estimated from the content; true samples the whole text, which must then be non-null.
		int sampleSize = process ? html.length() : 5000;
		this.htmlBody = html;
		// The HTML flag is set even for null html, so isBodyHtml stays true until setBodyHtml
		// changes it.
		this.hasHtmlBody = true;

		// Any calendar view is removed before the HTML view is written.
		this.removeCalendarView();

		// An encoding is chosen only for HTML that is not pure ASCII, and only while the body
		// encoding is unset or equal to the default.
		if ((this.htmlBody != null) && (
				!CodePageConverter.isAsciiOnly(this.htmlBody, true)) && ((this.baseUri == null) || ObjectUtils.localesEqual(this.baseUri, TextEncoding.getDefaultEncoding())
				))
		{
			// A default message encoding is replaced by a non-default header encoding if there is
			// one, and otherwise by the default locale's encoding.
			if (ObjectUtils.localesEqual(this.getEncoding(), TextEncoding.getDefaultEncoding()))
			{
				if ((this.getHeaderEncoding() != null) && !ObjectUtils.localesEqual(this.getHeaderEncoding(), TextEncoding.getDefaultEncoding()))
				{
					this.setEncoding(this.getHeaderEncoding());
				}
				else
				{
					this.setEncoding(DefaultLocaleHolder.INSTANCE.getEncoding());
				}
			}
			else if ((this.encoding == null) && (this.baseUri == null))
			{
				// Get encoding from content.
				String sample = this.htmlBody.length() <= sampleSize ? this.htmlBody : StringHelper.substring(this.htmlBody, 0, 5000);
				TextBuilder str = new TextBuilder();
				str.append(sample);
				int lcid = str.getLength();
				str.reset();
				this.encoding = ObjectUtils.remapLcid(lcid);
			}
			// The body encoding follows whatever encoding was chosen, so the view below writes
			// with it.
			this.baseUri = this.getEncoding();
		}

		// The first HTML view is rewritten in place, so repeated calls keep a single HTML view
		// instead of adding one each time.
		AlternateView alternateView = this.getHtmlView();
		if (alternateView != null)
		{
			alternateView.writeText(this.htmlBody, this.baseUri, new ContentType(MediaTypeNames.Text.HTML), 0);
		}
		else
		{
			alternateView = AlternateView.fromTextWithType(this.htmlBody, this.baseUri, MediaTypeNames.Text.HTML);
			alternateViews.addItem(alternateView);
		}

		// MessageFinalizer.prepare runs after every HTML change, as it does at the start of each
		// save.
		MessageFinalizer.prepare(this);
	}

	/**
	 * Converts HTML body to plain text.
	 * 
	 * @param preserveFormat True format should be preserved
	 * 
	 * @return String Plain text
	 */
	public String getBodyText(boolean preserveFormat)
	{
		// Only the HTML body is converted; the text body field is not consulted, and no HTML gives
		// an empty string.
		if (!StringHelper.isNullOrEmpty(this.htmlBody))
		{
			TextExtractor extractor = new TextExtractor();
			return extractor.extract(this.htmlBody, preserveFormat);
		}
		else
		{
			return StringHelper.EMPTY;
		}
	}

	/**
	 * Saves the message to the output stream.
	 * 
	 * @param stream Target stream
	 * @param options Save options
	 */
	public void save(OutputStream stream, SaveOptions options)
	{
		// The Java OutputStream is wrapped into the library stream type, and saveTo does the work
		// with the given options.
		StreamActions.invoke(new StreamAction(stream)
		{
			@Override
			public void execute(Stream target)
			{
				MailMessage.this.saveTo(target, options);
			}
		});
	}

	public final MailAddressCollection getAddresses()
	{
		// Address list kept by the header object; this class only forwards reads and writes.
		return this.headers.getAddresses();
	}

	public final void setAddresses(MailAddressCollection collection)
	{
		this.headers.setAddresses(collection);
	}

	/**
	 * Gets the payload object shared with copies of this message.
	 * 
	 * @return Object Payload
	 */
	final Object getPayload()
	{
		return this.context;
	}

	final boolean isTextOnly()
	{
		// True only for a message with a strict Content-Type and nothing else: no To, Cc, Bcc or
		// Reply-To addresses, a date equal to MIN_VALUE, no sender, From or subject, and no
		// attachments or linked resources.
		ContentType contentType = TypeHelper.asType(this.getHeaders().getValue(ConstantLookup.get(8)), ContentType.class);
		if (((contentType != null) && contentType.isStrict()) && (
			((this.headers.getCcAddresses().size() == 0) && (this.headers.getReplyToAddresses().size() == 0)) && ((this.headers.getBccAddresses().size() == 0) && (this.headers.getToAddresses().size() == 0))) && (
				(DateTime.areEqual(this.headers.getDate(), DateTime.MIN_VALUE)) && ((this.headers.getSender() == null) && (this.headers.getFrom() == null)) && (this.headers.getSubject() == null))
			&& (
				(this.getAttachments().size() == 0) && (this.getLinkedResources().size() == 0)))
		{
			return true;
		}

		return false;
	}

	/**
	 * Releases all resources used by this object.
	 */
	@Override
	public final void dispose()
	{
		// A second call returns at once. Events are unsubscribed before the collections are
		// disposed.
		if (disposed)
		{
			return;
		}
		unsubscribeEvents();
		dispose(true);
	}

	@Override
	public void close()
	{
		// close is dispose, so releasing through Closeable and through IDisposable behave the
		// same.
		this.dispose();
	}

	/**
	 * Creates a new MailMessage from a matching attachment or view of this message.
	 * The source message is not changed.
	 * 
	 * @return MailMessage
	 */
	public MailMessage extractMessage()
	{
		// Finds an embedded message and returns it as a new message, leaving this one unchanged.
		// The buffer is disposed in finally on every path, including the early return.
		MemoryStream targetStream = new MemoryStream();
		try
		{
			boolean found = false;
			ContentType contentType;
			// Without the header a bare ContentType is used, which matches none of the checks
			// below.
			if (this.getHeaders().get_Item(StringDecoder.decode(new byte[] {})) != null)
			{
				contentType = new ContentType(this.getHeaders().get_Item(StringDecoder.decode(new byte[] {})));
			}
			else
			{
				contentType = new ContentType();
			}

			// First path, taken only for two media types on the message: the first attachment of
			// matching type and name is found by index.
			if (StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[] {}), (short)5) || StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[] {}), (short)5))
			{
				for (int i = 0; i < this.getAttachments().size(); i++)
				{
					Attachment attachment = (Attachment) this.getAttachments().get_Item(i);
					if ((StringHelper.matches(attachment.getContentType().getMediaType(), StringDecoder.decode(new byte[] {}), (short)5) || StringHelper.matches(attachment.getContentType().getMediaType(), StringDecoder.decode(new byte[] {}), (short)5)) && StringHelper.matches(attachment.getName(), StringDecoder.decode(new byte[] {}), (short)5))
					{
						// This whole message is serialized into the buffer and read back, and the
						// attachment at the same index i is removed from that copy.
						this.saveToStream(targetStream);
						MailMessage msg = MailMessage.loadQuick(targetStream);
						// The reparsed copy gets a fresh content-type header in place of the
						// loaded one.
						msg.getHeaders().setValue(StringDecoder.decode(new byte[] {}), new ContentType());
						msg.getAttachments().removeAt(i);
						return msg;
					}
				}
			}

			// Second path: the first view of matching media type whose parameter or name matches
			// loads its stream into the buffer.
			for (Iterator iterator = this.getAlternateViews().iterator(); iterator.hasNext();)
			{
				AlternateView view = (AlternateView) iterator.next();
				if ((StringDecoder.decode(new byte[] {}).equals(view.getContentType().getMediaType()) || StringDecoder.decode(new byte[] {}).equals(view.getContentType().getMediaType())) && (StringDecoder.decode(new byte[] {}).equals(view.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[] {}))) || StringDecoder.decode(new byte[] {}).equals(view.getContentType().getName())))
				{
					view.loadStream(targetStream);
					found = true;
					break;
				}
			}

			// Third path: the first matching attachment is loaded the same way. This loop runs
			// even when a view already matched.
			for (Iterator iterator1 = this.getAttachments().iterator(); iterator1.hasNext();)
			{
				Attachment at = (Attachment) iterator1.next();
				if ((StringDecoder.decode(new byte[] {}).equals(at.getContentType().getMediaType()) || StringDecoder.decode(new byte[] {}).equals(at.getContentType().getMediaType())) && (StringDecoder.decode(new byte[] {}).equals(at.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[] {}))) || StringDecoder.decode(new byte[] {}).equals(at.getContentType().getName())))
				{
					at.loadStream(targetStream);
					found = true;
					break;
				}
			}

			// Nothing matched in the views or attachments, so there is no embedded message to
			// return.
			if (!found)
			{
				throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
			}

			// source stream has the data we should copy to the new message
			byte[] buffer = DeflateUtil.compress(targetStream.toArray(), null);

			// The result is untracked, gets this message's headers and a fresh content type, and
			// its body comes from parsing the buffered bytes after DeflateUtil.compress.
			MailMessage message = new MailMessage(false);
			message.setHeaders(this.headers);
			message.getHeaders().setValue(StringDecoder.decode(new byte[] {}), new ContentType());

			// The parser is disposed in finally, after loadContent has consumed the parsed
			// multipart.
			MimeParser eml = new MimeParser(new MemoryStream(buffer));
			try
			{
				message.loadContent((MimeMultipart)eml.readMessage());
			}
			finally
			{
				if (eml != null)
				{
					eml.dispose();
				}
			}
			return message;
		}
		finally
		{
			if (targetStream != null)
			{
				targetStream.dispose();
			}
		}
	}

	@Override
	public final IGenericEnumerator<MailMessage> getGenericEnumerator()
	{
		// Each call returns a new enumerator, so separate loops over the message do not share the
		// consumed flag.
		return new MailMessageEnumerator(this);
	}

	/**
	 * Set only while a save runs (the MAPI branch of saveTo, writeEml, writeHtml) and reset in
	 * finally, so raiseProgress does nothing outside a save.
	 */
	private ConversionProgressEventHandler progressHandler;

	final void raiseProgress(ProgressEventHandlerInfo e)
	{
		// The handler is read into a local once, so the null check and the call use the same
		// object.
		ConversionProgressEventHandler handler = this.progressHandler;
		if (handler != null)
		{
			handler.onProgress(e);
		}
	}

	final void setHeaders(MailFields value)
	{
		// A null value is rejected before anything changes.
		ArgumentChecks.requireNonNull(value, StringDecoder.decode(new byte[] {}));
		// Contents are assigned into the existing header object, which stays bound to this
		// message, rather than replacing the reference.
		this.headers.assign(value);
	}

	/**
	 * Re-selects the message encoding when the save options ask for it and the
	 * html body cannot be represented in the current encoding.
	 */
	private void updateBodyFlags(SaveOptions saveOptions)
	{
		// Without an HTML body there is nothing to check, so the encoding is kept.
		if (this.htmlBody == null)
		{
			return;
		}
		boolean shouldProcess = false;
		// Each save type reads verify-encoding from its own options class: EML and MSG from
		// EmlSaveOptions, MHTML from MhtSaveOptions, and Txt from HtmlSaveOptions. Any other type
		// skips the check.
		if (saveOptions.getSaveType() == MailMessageSaveType.getEml() || saveOptions.getSaveType() == MailMessageSaveType.getMsg())
		{
			shouldProcess = TypeHelper.asType(saveOptions, EmlSaveOptions.class).getVerifyEncoding();
		}
		else if (saveOptions.getSaveType() == MailMessageSaveType.getMhtml())
		{
			shouldProcess = TypeHelper.asType(saveOptions, MhtSaveOptions.class).getVerifyEncoding();
		}
		else if (saveOptions.getSaveType() == MailMessageSaveType.getTxt())
		{
			shouldProcess = TypeHelper.asType(saveOptions, HtmlSaveOptions.class).getVerifyEncoding();
		}

		if (shouldProcess)
		{
			// HTML that round-trips in the current body encoding keeps it.
			if (isEncodedWith(this.htmlBody, this.baseUri))
			{
				return;
			}
			// Otherwise the header encoding is tried when it differs and the HTML round-trips in
			// it, and the default locale's encoding is the last fallback.
			if (!ObjectUtils.localesEqual(this.baseUri, this.getHeaderEncoding()) && isEncodedWith(this.htmlBody, this.getHeaderEncoding()))
			{
				// Take encoding from headers if required.
				//
				this.setEncoding(this.getHeaderEncoding());
			}
			else
			{
				this.setEncoding(DefaultLocaleHolder.INSTANCE.getEncoding());
			}
			// The body encoding is realigned with the message encoding that was just chosen.
			this.baseUri = this.getEncoding();
		}
	}

	// Checks in chunks of 100 characters that the text survives a round trip through the encoding.
	private boolean isEncodedWith(String text, TextEncoding encoding)
	{
		// A null encoding counts as not encoded.
		if (encoding == null)
		{
			return false;
		}
		// Chunks are compared one at a time, so a failure is found without converting the rest of
		// the text.
		int count = 100;
		int length = text.length();
		for (int i = 0; i < length; i += count)
		{
			// A 250-character text is checked as [0,100), [100,200), then [200,250), because count
			// shrinks to 50 for the last pass.
			if (i + count > length)
			{
				count = length - i;
			}


			String part = StringHelper.substring(text, i, count);
			// A chunk fails when encoding its bytes and decoding them back does not give the same
			// characters, for example a character the encoding cannot represent.
			if (!StringHelper.areEqual(part, encoding.getString(encoding.getBytes(part))))
			{
				return false;
			}
		}
		return true;
	}

	/*
	 Writes the original stream to another one without changes.
	 */
	private void writeRawStream(Stream newStream)
	{
		// contentStream must be non-null and is rewound first, so the whole original is copied
		// whatever position earlier reads left behind.
		this.contentStream.setPosition(0L);
		StreamCopier.copyStream(this.contentStream, newStream);
	}

	// Writes message to a stream with the default save options. 
	void saveToStream(Stream stream)
	{
		// The default options give EML output.
		saveTo(stream, SaveOptions.createEmlSaveOptions());
	}

	void saveTo(Stream stream, SaveOptions saveOptions)
	{
		// A null stream throws at once; null options fall back to the default EML options.
		if (stream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		if (saveOptions == null)
		{
			saveOptions = SaveOptions.createEmlSaveOptions();
		}

		// prepare and updateBodyFlags run before any writing, so encoding choices are settled
		// before the first byte goes out.
		MessageFinalizer.prepare(this);

		updateBodyFlags(saveOptions);

		// EML and MSG types both write EML through writeEml; MSG additionally reserves a length
		// prefix.
		if (saveOptions.getSaveType() == MailMessageSaveType.getEml() || saveOptions.getSaveType() == MailMessageSaveType.getMsg())
		{
			EmlSaveOptions options = (EmlSaveOptions)saveOptions;
			MimeWriter writer = new MimeWriter(stream);
			// Reserve a 10 byte prefix and fill it with the formatted content length afterwards.
			if (options.getSaveType().equals(MailMessageSaveType.getMsg()))
			{
				// For MSG, one LF is written and the next 10 bytes are skipped. After the EML is
				// written, the byte count past the reserved span is formatted and written over the
				// start: 9 bytes, then an LF, so the stream must be seekable.
				long rem = stream.getPosition();
				int bytesToMove = 10;
				writer.writeBytes(new byte[] { (byte) '\n' });
				stream.setPosition(stream.getPosition() + bytesToMove);
				writeEml(stream, options, writer);

				// Tracing rem = 0 with 500 bytes of EML written after the gap: the position is 1 +
				// 10 + 500 = 511, and the count is 511 - 0 - 10 = 501.
				String cntStr = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { Long.valueOf(stream.getPosition() - rem - bytesToMove) });
				stream.setPosition(rem);
				stream.write(TextEncoding.getDefaultEncoding().getBytes(cntStr), 0, bytesToMove - 1);
				stream.writeByte((byte) '\n');
				// Seeking to the end leaves the stream positioned after the message, ready for
				// further writes.
				stream.seek(0L, 2); // back to normal
			}
			else
			{
				writeEml(stream, options, writer);
			}
		}
		else if (saveOptions.getSaveType() == MailMessageSaveType.getMhtml())
		{
			// MHTML saves a copy prepared for MHTML as plain EML, passing on the progress handler,
			// and this message stays as it was.
			MhtSaveOptions mhtSaveOptions = TypeHelper.asType(saveOptions, MhtSaveOptions.class);
			MailMessage message = this.deepCopyForMht(mhtSaveOptions);
			EmlSaveOptions emlSaveOptions = new EmlSaveOptions(MailMessageSaveType.getEml());
			emlSaveOptions.setProgressHandler(saveOptions.getProgressHandler());
			message.saveTo(stream, emlSaveOptions);
		}
		else if (
			saveOptions.getSaveType() == MailMessageSaveType.getHtml() || saveOptions.getSaveType() == MailMessageSaveType.getOst() || saveOptions.getSaveType() == MailMessageSaveType.getPdf())
		{
			try
			{
				// The handler is set for the duration of the conversion and cleared in finally.
				progressHandler = saveOptions.getProgressHandler();

				// HTML output uses the default MAPI conversion options; OST and PDF use the
				// alternative ones. Dates and format settings come from MsgSaveOptions.
				MapiConversionOptions options = (saveOptions.getSaveType() == MailMessageSaveType.getHtml()) ? MapiConversionOptions.createDefault() : MapiConversionOptions.createAlternative();
				options.setProgressHandler(saveOptions.getProgressHandler());
				options.setKeepDates(TypeHelper.asType(saveOptions, MsgSaveOptions.class).getKeepDates());
				options.setKeepFormat(TypeHelper.asType(saveOptions, MsgSaveOptions.class).getKeepFormat());

				// OST writes the converted MAPI message through writeTo; HTML and PDF use save.
				if (saveOptions.getSaveType() == MailMessageSaveType.getOst())
				{
					MapiMessage.fromMailMessage(this, options).writeTo(stream);
				}
				else
				{
					MapiMessage.fromMailMessage(this, options).save(stream);
				}

				// Event type 2 is the completion signal, as at the end of writeEml and writeHtml.
				options.getProgressInfo().setEventType(2);
				this.raiseProgress(options.getProgressInfo());
			}
			finally
			{
				progressHandler = null;
			}
		}
		else if (saveOptions.getSaveType() == MailMessageSaveType.getTxt())
		{
			this.saveTo(stream, TypeHelper.asType(saveOptions, HtmlSaveOptions.class));
		}
		else
		{
			// Any other save type throws MailException.
			throw new MailException(StringDecoder.decode(new byte[] {}));
		}
	}

	private void writeEml(Stream stream, EmlSaveOptions options, MimeWriter emlWriter)
	{
		try
		{
			// The handler lives for this write only and is cleared in finally, even when writing
			// throws.
			progressHandler = options.getProgressHandler();

			ProgressEventHandlerInfo e = new ProgressEventHandlerInfo();

			// Preserve-original with raw content: the original is reparsed to find out which
			// headers it lacks or leaves empty. Only those are written before it, and the raw
			// bytes follow with their own headers.
			if (options.getPreserveOriginal() && (contentStream != null))
			{
				MailMessage originalMessage = MailMessage.loadQuick(contentStream);

				// write only the headers the original message lacks or leaves empty
				for (String key : this.getHeaders().getKeys())
				{
					// A header already present in the original with a value is left to the raw
					// copy, so it is not written twice.
					if (!(originalMessage.getHeaders().contains(key)) || StringHelper.isNullOrEmpty(originalMessage.getHeaders().get_Item(key)))
					{
						String value = this.getHeaders().get_Item(key);
						emlWriter.writeHeader(key, value, true);
					}
				}

				// Progress uses one unit for the raw copy: start with total 1, then complete with
				// current 1.
				emlWriter.writeEndOfHeaders();
				e.setEventType(0);
				e.setTotal(1);
				this.raiseProgress(e);
				writeRawStream(stream);

				e.setEventType(2);
				e.setCurrent(1);
				this.raiseProgress(e);
			}
			else if ((options.getFlags() & 2) == 2)
			{
				// Flag bit 2 writes a copy with its content folded into an MSG attachment. A copy
				// is needed because attachMapiMessage clears the views, attachments and linked
				// resources.
				MailMessage clone = this.deepCopy();
				// The copy shares this message's MSG data, so attachMapiMessage updates that
				// object instead of building a new one.
				clone.extraData = this.getExtraData();
				clone.attachMapiMessage();
				clone.writeTo(emlWriter, e);
				// The standard path writes this message as it stands; complete finishes the MIME
				// output.
				emlWriter.complete(true);
			}
			else
			{
				writeTo(emlWriter, e);
				emlWriter.complete(true);
			}

			// The completion event is raised on every path after writing.
			e.setEventType(2);
			this.raiseProgress(e);
		}
		finally
		{
			progressHandler = null;
		}
	}

	final void load2(Stream stream)
	{
		// Parses the stream only to take its headers, and nothing else of this message changes.
		EmlSource source = new MimeParser((stream)).readMessage();
		// A stream that yields no message gives an empty header collection instead of null.
		this.headers = new MailFields(source != null ? source.getHeaders() : new HeaderCollection());
	}

	final String toHeaderString()
	{
		// The memory buffer is disposed in finally after its text has been taken.
		GrowableMemoryStream temp = new GrowableMemoryStream();
		try
		{
			MimeWriter wr = new MimeWriter(temp);
			// copy all the headers
			wr.writeHeaders(headers.getHeaderCollection());
			// The blank line that ends the header block is included in the returned text.
			wr.writeEndOfHeaders();
			wr.flush();

			return temp.toString();
		}
		finally
		{
			if (temp != null)
			{
				temp.dispose();
			}
		}
	}

	final void onSaved()
	{
	}

	final void writeTo(ResponseBase stream, ProgressEventHandlerInfo progress)
	{
		// prepareBodyParts must run first, because the headers object writes the body that it
		// builds.
		this.prepareBodyParts();
		if (progress != null)
		{
			progress.setEventType(0);
			// Progress starts with one unit per header item, and header writing reports its own
			// progress through this message.
			progress.setTotal(count(headers.getHeaderItems()));
			this.raiseProgress(progress);
		}

		// The writer uses the message encoding, which is never null here because getEncoding
		// substitutes the default.
		stream.setEncoding(this.getEncoding());
		headers.write(stream, progress, new ConversionProgressEventHandler()
		{
			@Override
			public void onProgress(ProgressEventHandlerInfo e)
			{
				MailMessage.this.raiseProgress(e);
			}
		});
	}

	private static final String attachmentPrefix = EncodedStrings.decode(new byte[]{});

	private static int countLeaves(MimeParser parser)
	{
		// Counts leaf parts recursively: a multipart holding one text part and a multipart of two
		// images gives 1 + 2 = 3. An empty multipart counts 0, and a non-multipart counts 1.
		int count = 0;
		if (TypeHelper.isInstance(parser, MimeMultipart.class))
		{
			Iterator iterator = ((MimeMultipart)parser).getChildren().iterator();
			while (iterator.hasNext())
			{
				count += countLeaves((MimeParser)iterator.next());
			}

			return count;
		}

		return 1;
	}

	final void setState(Object context)
	{
		// The payload is stored before registration, so the finalizer sees the new value.
		this.context = context;
		MessageFinalizer.register(this);
	}

	protected void dispose(boolean disposing)
	{
		// Only an explicit dispose releases anything, and only once, because disposed is set
		// before the collections are disposed.
		if (disposing)
		{
			if (!disposed)
			{
				disposed = true;
				if (alternateViews != null)
				{
					alternateViews.dispose();
				}

				if (attachments != null)
				{
					attachments.dispose();
				}

				if (currentView != null)
				{
					currentView.dispose();
				}

				if (linkedResources != null)
				{
					linkedResources.dispose();
				}

				// Bodies and encodings are dropped, but the headers stay.
				body = null;
				htmlBody = null;
				encoding = null;
				baseUri = null;
			}
		}
	}

	private AmpMessage toAmpMessage()
	{
		// Builds an AmpMessage from this message's fields directly, without toggling its events,
		// and then reads the AMP body view into body2.
		var ampMessage = new AmpMessage();
		ampMessage.setHeaders(this.headers);
		if (body != null)
		{
			ampMessage.body = StringHelper.copyString(body);
		}

		if (htmlBody != null)
		{
			ampMessage.htmlBody = StringHelper.copyString(htmlBody);
		}

		if (contentStream != null)
		{
			contentStream.setPosition(0);
			ampMessage.contentStream = new MemoryStream();
			StreamCopier.copyStream(contentStream, ampMessage.contentStream);
		}

		ampMessage.hasHtmlBody = this.hasHtmlBody;
		ampMessage.baseUri = this.baseUri;
		ampMessage.depth = this.depth;
		ampMessage.dirty = this.dirty;
		// The encoding field is copied without setEncoding, so the copied baseUri is kept instead
		// of being overwritten.
		ampMessage.encoding = this.encoding;
		if (alternateViews.size() > 0)
		{
			for (int i = 0; i < alternateViews.size(); i++)
			{
				ampMessage.alternateViews.addItem(((AlternateView)alternateViews.get_Item(i)).copy());
			}
		}

		if (linkedResources.size() > 0)
		{
			for (int i = 0; i < linkedResources.size(); i++)
			{
				ampMessage.linkedResources.addItem(((LinkedResource)linkedResources.get_Item(i)).copy());
			}
		}

		if (attachments.size() > 0)
		{
			for (int i = 0; i < attachments.size(); i++)
			{
				ampMessage.attachments.addItem(
					((Attachment)attachments.get_Item(i)).copy());
			}
		}

		ampMessage.boundaries.addRange(this.boundaries);
		// body2 holds the MIME value of the AMP view when one exists after copying; otherwise it
		// is left unset.
		AlternateView view = ampMessage.getAlternateViews().getByKey(AmpMessage.bodyKey);
		if (view != null)
		{
			ampMessage.body2 = view.getMimePart().getValue();
		}

		return ampMessage;
	}


	private static void embedLinkedResources(MailMessage[] result)
	{
		// Rewrites references in the HTML so they match the content ids of the loaded linked
		// resources. The rewritten HTML then goes through inline image extraction and is stored
		// again.
		String body = result[0].getPlainBody();
		// The matches are taken once from the HTML before any rewriting and reused for every
		// resource.
		Iterable matches =
			PatternMatcher.matches(body,
				EncodedStrings.decode(new byte[]{}), 0);
		for (Iterator iterator = result[0].linkedResources.iterator(); iterator.hasNext();)
		{
			LinkedResource resource = (LinkedResource)iterator.next();
			if (resource.getResourceData() != null)
			{
				// Resources without data are skipped, and file references are handled apart from
				// other resources.
				if (resource.getResourceData().isFileReference())
				{
					// Only file references whose name contains a marker get a new content id; the
					// continue below skips the other file references.
					if (StringHelper.contains(resource.getResourceData().getFileName(), EncodedStrings.decode(new byte[]{})))
					{
						// contentID keeps the first match whose trimmed id occurs in the resource
						// name, and it is reset to empty after each miss.
						String contentID = StringHelper.EMPTY;
						for (PatternMatch match : (Iterable<PatternMatch>)matches)
						{
							if (StringHelper.isNullOrEmpty(match.getValue()))
							{
								continue;
							}

							// Five leading characters and one trailing character are cut from each
							// match: a 20-character match keeps the 14 characters from index 5 to
							// 18.
							contentID = StringHelper.trim(StringHelper.substring(match.getValue(), 5, match.getValue().length() - 6), new char[] { });
							if (StringHelper.indexOf(resource.getResourceData().getName(), contentID, (short)4) != -1)
							{
								break;
							}

							contentID = StringHelper.EMPTY;
						}

						String idPart = StringHelper.replace(StringHelper.stripBrackets(resource.getContentId()), "-",
							StringHelper.EMPTY);
						resource.setContentId(StringHelper.concat(new String[]{
								resource.getResourceData().getPathParts()[resource.getResourceData()
									.getPathParts().length - 1], "@", StringHelper.substring(idPart, 0, 8),
							".", StringHelper.substring(idPart, 9, 8)}));
						// HTML is rewritten only when a matching reference was found; the resource
						// keeps its new id either way.
						if (!StringHelper.equals(contentID, StringHelper.EMPTY))
						{
							body = result[0].replaceResourceReference(body, resource, contentID);
						}

						// The resource data is cleared once it has been handled, so the resource
						// is written from its content.
						resource.setResourceData((ByteString)null);
					}

					continue;
				}

				// Non-file resources are rewritten only when the disposition file name equals the
				// data name; then every matching reference in the HTML is rewritten.
				if (resource.getMimePart() != null && resource.getMimePart().getContentDisposition() != null
					&& StringHelper.equals(resource.getMimePart().getContentDisposition().getFileName(),
						resource.getResourceData().getName()))
				{
					for (PatternMatch match : (Iterable<PatternMatch>)matches)
					{
						if (!StringHelper.isNullOrEmpty(match.getValue()))
						{
							String contentID = StringHelper
								.trim(StringHelper.substring(match.getValue(), 5, match.getValue().length() - 6),
									new char[] { });
							if (StringHelper.indexOf(resource.getResourceData().getName(), contentID, (short)5) != -1)
							{
								body = result[0].replaceResourceReference(body, resource, contentID);
							}
						}
					}
				}
			}
		}

		// Stored through setPlainBody, so the HTML view is rewritten too.
		result[0].setPlainBody(extractInlineImages(body, result[0]));
	}

	private static void copyHeaders(MimePartReader source, HeaderCollection target)
	{
		if (source == null)
		{
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		if (target == null)
		{
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		// Copies each header's values from the source part into the target. Two table positions
		// are skipped, and a null source or target throws ArgumentNullException.
		for (String key : source.getHeaders().getAllKeys())
		{
			// Header names are normalized before lookup, so the skip list applies whatever the
			// spelling in the source.
			switch (defaults.lookup(StringHelper.normalize(key)))
			{
				// these headers are not copied
				case 13:
				case 25:
					break;
				default:
					for (Object obj : source.getHeaders().getValueList(key))
					{
						// For keys where isRepeatable is true, each value replaces the previous
						// one, so only the last survives; other keys append every value.
						if (ConstantLookup.isRepeatable(key))
						{
							target.replaceValue(key, obj);
							continue;
						}

						target.appendObject(key, obj);
					}

					break;
			}
		}
	}

	private static void copyMissingHeaders(MimePartReader source, HeaderCollection target)
	{
		if (source == null)
		{
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		if (target == null)
		{
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		// Copies only headers that the target lacks and whose lowercased name starts with one
		// prefix but not with a second, longer prefix.
		for (String key : source.getHeaders().getAllKeys())
		{
			// The prefix tests use the trimmed lowercase name, while the presence test below uses
			// the key as written.
			String lowerKey = key.trim().toLowerCase();
			// Headers the target already has are never overwritten.
			if (target.contains(key))
			{
				continue;
			}

			// A name without the first prefix is skipped; one that also starts with the second
			// prefix is skipped too.
			if (lowerKey.startsWith(EncodedStrings.decode(new byte[]{})))
			{
				if (lowerKey.startsWith(EncodedStrings.decode(new byte[]{})))
				{
					continue;
				}
			}
			else
			{
				continue;
			}

			for (Object value : source.getHeaders().getValueList(key))
			{
				if (ConstantLookup.isRepeatable(key))
				{
					target.replaceValue(key, value);
				}
				else
				{
					target.appendObject(key, value);
				}
			}
		}
	}

	private void attachMapiMessage()
	{
		// Folds all content into one MSG attachment. The text body is captured first, because
		// clearing the views fires the handler that nulls the body fields.
		String body = getBody();
		// Without existing MSG data a new MAPI message is built from this message; otherwise the
		// existing one is updated from the current content.
		if (getExtraData() == null)
		{
			var settings = new MapiConversionOptions();
			settings.setEmbedded(true);
			var mapiMessage = MapiMessage.fromMailMessage(this, settings);
			setExtraData(new MsgMessage(mapiMessage));
		}
		else
		{
			// The list takes attachments, top-level linked resources and each view's linked
			// resources, in that order.
			List attachmentData = new List<>();
			Iterator attachmentIterator = attachments.iterator();
			while (attachmentIterator.hasNext())
			{
				attachmentData.addItem((Attachment)attachmentIterator.next());
			}

			Iterator resourceIterator = linkedResources.iterator();
			while (resourceIterator.hasNext())
			{
				attachmentData.addItem((LinkedResource)resourceIterator.next());
			}

			Iterator viewIterator = alternateViews.iterator();
			while (viewIterator.hasNext())
			{
				Iterator viewResourceIterator = ((AlternateView)viewIterator.next()).getLinkedResources().iterator();
				while (viewResourceIterator.hasNext())
				{
					attachmentData.addItem((LinkedResource)viewResourceIterator.next());
				}
			}

			// Attachments go to the MSG data first, and views after them.
			getExtraData().updateAttachments(attachmentData);
			getExtraData().updateFromAlternateViews(alternateViews);
		}

		// All three collections are emptied, so the MSG attachment added below is the only content
		// left besides the text body.
		attachments.clear();
		alternateViews.clear();
		linkedResources.clear();

		// Restores the text body captured before clearing, which also adds a fresh plain-text
		// view.
		setBody(body);
		var stream = new MemoryStream();
		getExtraData().writeTo(stream);
		String name = !StringHelper.isNullOrEmpty(getExtraData().name) ? getExtraData().name : EncodedStrings.decode(new byte[]{});
		// A missing MSG name falls back to a fixed name, and the attachment carries the MSG media
		// type marker.
		this.attachments.addItem(new Attachment(stream, name, MsgMessage.mediaTypeMarker));
	}

	private void reset()
	{
		// New collections replace the old ones without disposing them, and headers become null, so
		// headers must be recreated before this instance is used again.
		alternateViews = new AlternateViewCollection();
		attachments = new AttachmentCollection();
		linkedResources = new LinkedResourceCollection();
		currentView = null;
		body = null;
		htmlBody = null;
		baseUri = null;
		hasHtmlBody = false;
		disposed = false;
		headers = null;
		depth = 0;
	}

	private void initFromEntity(EmlSource entity, boolean isChild)
	{
		if (entity != null)
		{
			// Only a root with children that is loaded as a whole message is kept for reuse on
			// save; load(Stream) passes false.
			if (isChild && entity.getChildren().size() > 0)
			{
				cachedDocument = entity;
			}

			// The parsed headers become the message headers before the walk, because the walk
			// reads them, for example in isSigned.
			headers = new MailFields(entity.getHeaders());
			// The entity must actually be a MimeMultipart for this cast to succeed.
			processEntity((MimeMultipart)entity);
			// The parsed content type is written back to the headers, except for signed or
			// encrypted messages, whose checks read the loaded header as it is.
			if (entity.getContentType() != null && !isSigned() && !isEncrypted())
			{
				headers.getHeaderCollection().setValue(EncodedStrings.decode(new byte[]{}), entity.getContentType());
			}
		}
		else
		{
			headers = new MailFields(new HeaderCollection());
		}

		// The encoding is resolved before the body streams are decoded, because both append
		// methods decode with it.
		resolveEncoding(entity);
		appendHtmlBody(entity);
		appendTextBody(entity);
	}

	private void resolveEncoding(EmlSource entity)
	{
		// Priority for an unset encoding: the header encoding, then the entity's body encoding,
		// then the MIME default.
		if (encoding == null)
		{
			if (this.getHeaderEncoding() != null)
			{
				encoding = getHeaderEncoding();
			}
			else if (entity != null)
			{
				encoding = entity.getBodyEncoding();
			}
			else
			{
				encoding = MimeConstants.DEFAULT_ENCODING;
			}
		}

		// When no header encoding exists, or an encoding is forced, the header at constant 30 has
		// its code page reset to the chosen encoding.
		if ((getHeaderEncoding() == null && encoding != null) ||
			(encoding != null && forceEncoding))
		{
			// The header value is used only when it is a CodePageString; other values are left
			// untouched.
			CodePageString buffer = TypeHelper.cast(headers.getHeaderCollection().getFirstValue(ConstantLookup.getConstant(30)), CodePageString.class);
			if (buffer != null)
			{
				buffer.resetCodePage(encoding);
			}
		}
	}

	private void appendTextBody(EmlSource entity)
	{
		// Only a readable MemoryStream with content is decoded; other stream types are ignored.
		if (entity != null && entity.getTextStream() != null && entity.getTextStream().canRead())
		{
			MemoryStream memoryStream = TypeHelper.cast(entity.getTextStream(), MemoryStream.class);
			if (memoryStream != null && memoryStream.getLength() > 0)
			{
				TextEncoding useEncoding = this.encoding;
				if (useEncoding == null)
				{
					useEncoding = TextEncoding.getDefault();
				}

				// Each CR becomes LF, so "a\r\nb" becomes "a\n\nb". The text goes to the headers
				// object, not to the body field.
				headers.setPlainBody(StringHelper.replaceChars(
					useEncoding.decode(memoryStream.toArray()), '\r', '\n'));
			}
		}
	}

	private void appendHtmlBody(EmlSource entity)
	{
		// The entity's body stream must not be null, because canRead is called on it directly.
		if (entity != null && entity.getBodyStream().canRead())
		{
			MemoryStream memoryStream = TypeHelper.cast(entity.getBodyStream(), MemoryStream.class);
			if (memoryStream != null && memoryStream.getLength() > 0)
			{
				TextEncoding useEncoding = this.encoding;
				if (useEncoding == null)
				{
					useEncoding = TextEncoding.getDefault();
				}

				// As for the text stream, CR becomes LF, and the decoded HTML goes to the headers
				// object.
				headers.setHtmlBody(StringHelper.replaceChars(
					useEncoding.decode(memoryStream.toArray()), '\r', '\n'));
			}
		}
	}

	private void loadParts(MimeParser parser)
	{
		if (parser == null)
		{
			return;
		}

		// Only multiparts are walked: the boundary is recorded and each child is dispatched by the
		// table number of its normalized media type.
		if (TypeHelper.cast(parser, MimeMultipart.class) != null)
		{
			addBoundary((MimeParser)TypeHelper.cast(parser, MimeMultipart.class));
			List parts = ((MimeMultipart)parser).getChildren();
			if (parts != null && parts.size() >= 1)
			{
				Iterator iterator = parts.iterator();
				while (iterator.hasNext())
				{
					MimePartReader part = (MimePartReader)iterator.next();
					ContentType ct = part.getContentType();
					// A child without a content type gets a default one, which is also stored on
					// the part for later readers.
					if (ct == null)
					{
						ct = new ContentType(EncodedStrings.decode(new byte[]{}));
						part.setContentType(ct);
					}

					String mime = StringHelper.normalize(ct.getMediaType());

					// Numbers 14, 15, 16 and 17 send the child to processEntity, processContainer,
					// or a new view; 18 and 19 go to the HTML and text readers; any other number
					// is decided by the default branch.
					switch (defaults.lookup(mime))
					{
						case 14:
							processEntity((MimeMultipart)TypeHelper.cast(part, MimeMultipart.class));
							break;
						case 15:
							processContainer((MimeParser)part, true);
							break;
						case 16:
						case 17:
							AlternateView view = new AlternateView();
							readAlternateView(part, view);
							// A view is kept only when readAlternateView put content into it;
							// empty views are dropped.
							if (view.getStream() != null && view.getStream().getLength() > 0)
							{
								this.getAlternateViews().addItem(view);
							}

							break;
						case 18:
							// Position 18 is read as HTML only while no text body exists yet.
							if (body == null)
							{
								parseHtmlBody(part, false, null);
							}

							break;
						case 19:
							parseTextPart(part, false, null);
							break;
						default:
							// A child becomes an attachment when a header equals a value, or when
							// the media type contains a marker and the type has a name; any other
							// child becomes a view.
							if (part.getHeaders().contains(EncodedStrings.decode(new byte[]{}))
									&& EncodedStrings.decode(new byte[]{}).equals(part.getHeaders().get_Item(EncodedStrings.decode(new byte[]{})))
									|| StringHelper.contains(mime, EncodedStrings.decode(new byte[]{}))
									&& !StringHelper.isNullOrEmpty(ct.getName()))
							{
								this.getAttachments().addItem(new Attachment(part));
							}
							else
							{
								this.getAlternateViews().addItem(new AlternateView(part));
							}

							break;
					}
				}
			}
		}
	}

	private static boolean isAttachmentDisposition(MimePartReader part)
	{
		// True only for a disposition type equal to one fixed value, compared in mode 5.
		ContentDisposition disposition = part.getContentDisposition();
		if ((disposition != null) && StringHelper.areEqual(disposition.getDispositionType(), EncodedStrings.decode(new byte[]{}), (short)5))
		{
			return true;
		}

		return false;
	}

	private String extractText(MimePartReader part, boolean removeStrictTrailinigCrlf, AlternateView ourView)
	{
		// Without a target view, an attachment-type part is filed as an attachment and null is
		// returned, so it never becomes body text.
		if (ourView == null && isAttachmentDisposition(part))
		{
			addAttachment(part, removeStrictTrailinigCrlf);
			return null;
		}

		// Encoding detection runs even for empty parts, so it can change the message encoding
		// before the empty check below.
		TextEncoding enc = detectEncoding(part);

		// A part without a body, or with an empty one, gives null.
		if ((part.getBodyStream() == null) || (part.getBodyStream().getLength() == 0))
		{
			return null;
		}

		// Rewinding is needed because detectCodePage may have read the stream to its end.
		part.rewind();
		String body = readText(part, removeStrictTrailinigCrlf, enc);
		ContentType contentType = part.getContentType();
		if (!StringHelper.isNullOrEmpty(body))
		{
			AlternateView aView;
			// Without a target view a new view is built: parsed EmlSource parts use the
			// content-based factories and copy only missing headers, and other parts wrap the part
			// itself.
			if (ourView == null)
			{
				if (TypeHelper.isInstance(part, EmlSource.class))
				{
					int index = part.getIndex();
					if (index == -1)
					{
						aView = AlternateView.fromContent(body, contentType);
					}
					else
					{
						aView = AlternateView.fromContentAt(body, contentType, index);
					}

					// Copies only headers missing from the new view, and only those within the
					// prefix rule of copyMissingHeaders.
					copyMissingHeaders(part, aView.getMimePart().headers);
				}
				else
				{
					aView = new AlternateView(part);
					aView.build(body, null, contentType, part.getIndex());
				}

				this.getAlternateViews().addItem(aView);
			}
			else
			{
				ourView.setTextContent(body, contentType);
				// A target view receives the text and then all headers allowed by copyHeaders.
				copyHeaders(part, ourView.getMimePart().headers);
			}
		}

		// Empty text is returned as null, so callers such as parseHtmlBody treat it as no body.
		return StringHelper.isNullOrEmpty(body) ? null : body;
	}

	private TextEncoding detectEncoding(MimePartReader part)
	{
		// Starts from the body encoding; a recognized charset on the part, unless forced, replaces
		// it and becomes the message encoding.
		TextEncoding enc = this.baseUri;
		ContentType contentType = part.getContentType();
		TextEncoding[] encodingOut = { enc };
		// The holder starts with the current encoding, so a failed lookup returns that value
		// rather than null.
		boolean assigned = !forceEncoding && contentType != null && contentType.getCharSet() != null && CodePageInfo.tryGetEncodingByName(contentType.getCharSet(), encodingOut);
		enc = encodingOut[0];
		if (assigned)
		{
			setEncoding(enc);
		}
		else if (forceEncoding && contentType != null && enc != null)
		{
			// With a forced encoding, the part's charset parameter is rewritten to it, so saved
			// output states the encoding actually used.
			contentType.setCharSet(enc.getWebName());
		}

		// Only when nothing is known yet does the fallback chain run: a charset declared in the
		// body, then the message header, then byte detection, then the MIME default.
		if (enc == null)
		{
			// For one media type, the body is decoded with the default encoding and searched for a
			// charset declaration; the body stream must be a MemoryStream for that cast.
			if (contentType != null && EncodedStrings.decode(new byte[]{}).equals(contentType.getMediaType()))
			{
				TextEncoding parsed = parseCharset(TextEncoding.getDefault().decode(((MemoryStream)part.getBodyStream()).toArray()));
				if (parsed != null)
				{
					enc = parsed;
					decodeSubject(enc);
				}
			}

			// The message-level header is consulted next, through MimeParser's header parser.
			if (enc == null && getHeaders() != null && getHeaders().contains(EncodedStrings.decode(new byte[]{})))
			{
				enc = MimeParser.getEncodingFromHeader(getHeaders().get_Item(EncodedStrings.decode(new byte[]{})));
			}

			// Byte-level detection comes last, and the MIME default covers its failure.
			if (enc == null)
			{
				TextEncoding detected = detectCodePage(part);
				if (detected == null)
				{
					detected = MimeConstants.DEFAULT_ENCODING;
				}

				enc = detected;
			}
		}

		// Code page 50220 is switched to 932 when hasEightBitData finds high-bit bytes.
		if (enc.getCodePage() == 50220 && hasEightBitData(part.getBodyStream()))
		{
			enc = LocaleHelper.remapLcid(932);
		}

		// The result always becomes the message encoding, so each text part read can change it for
		// the parts after it.
		setEncoding(enc);

		return enc;
	}

	private static TextEncoding detectCodePage(MimePartReader part)
	{
		TextEncoding codePage = null;

		// Streams of two bytes or fewer are too short to detect and give null.
		if (part != null && part.getBodyStream() != null && part.getBodyStream().getLength() > 2)
		{
			try
			{
				part.rewind();
				CharsetDetector detector = new CharsetDetector();
				int rd;
				while ((rd = part.getBodyStream().readByte()) != -1)
				{
					// Each byte is passed to the detector as a char value from 0 to 255.
					detector.append((char)rd);
				}

				// The detected code page is mapped through remapLcid. Any runtime failure leaves
				// null, and the caller then uses the MIME default.
				int detectedCodePage = detector.detect();
				detector.reset();
				codePage = LocaleHelper.remapLcid(detectedCodePage);
			}
			catch (RuntimeException e)
			{
				// detection failed, no code page is returned
			}
		}

		return codePage;
	}

	/// decodes the subject if it's a coded Value
	private void decodeSubject(TextEncoding encoding)
	{
		// Runs only when there is no header encoding and a subject exists.
		if (getHeaderEncoding() == null && !StringHelper.isNullOrEmpty(getSubject()))
		{
			CodePageString s = TypeHelper.cast(headers.getHeaderCollection().getFirstValue(ConstantLookup.getConstant(30)), CodePageString.class);
			if (s != null && s.getBytes() != null && s.getBytes().length > 0)
			{
				setSubject(encoding.decode(s.getBytes()));
			}
		}
	}

	private static String readText(MimePartReader part, boolean removeStrictTrailingCrlf, TextEncoding enc)
	{
		// One marker string is replaced by another throughout the text before any trailing trim.
		String body = StringHelper.replace(new StreamReader(part.getBodyStream(), enc).readToEnd(), EncodedStrings.decode(new byte[]{}),
			EncodedStrings.decode(new byte[]{}));
		// Trimming happens only when asked: a trailing two-character marker is cut, otherwise a
		// single final LF, so "Hi\n" becomes "Hi".
		if (removeStrictTrailingCrlf && !StringHelper.isNullOrEmpty(body))
		{
			if (StringHelper.endsWith(body, EncodedStrings.decode(new byte[]{})))
			{
				body = StringHelper.substring(body, 0, body.length() - 2);
			}
			else if (body.charAt(body.length() - 1) == '\n')
			{
				body = StringHelper.substring(body, 0, body.length() - 1);
			}
		}

		return body;
	}

	// check for iso-2022-jp
	private boolean hasEightBitData(Stream s)
	{
		// Scans the bytes. 0x24 followed by 0x40 or 0x42 ends the scan with false, and any byte
		// with the high bit set, including the one after 0x24, ends it with true.
		boolean ret = false;

		int rd;
		while ((rd = s.readByte()) != -1)
		{
			// For bytes 24 42 E3 the scan stops at 42 with false; for 41 E3 it stops at E3 with
			// true.
			if (rd == 0x24)
			{
				rd = s.readByte();
				if (rd == 0x40 || rd == 0x42)
				{
					ret = false;
					break;
				}
			}

			if (rd != -1 && (rd & 0x80) > 0)
			{
				ret = true;
				break;
			}
		}

		// The stream is rewound to 0 on every path, so the next reader starts at the beginning.
		s.setPosition(0);
		return ret;
	}
    private static final String staticText = StringDecoder.decode(new byte[]{});
    private static final String staticValue = StringDecoder.decode(new byte[]{});


    private void processEntity(MimeMultipart source) {
        // A null entity throws ArgumentNullException.
        if (source == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        // The boundary is recorded before dispatch, so boundaries keep the order of first
        // appearance from the root down.
        addBoundary(source);

        ContentType contentTypeInstance = source.getContentType();

        //Missing content-type gets a default content-type header
        if (contentTypeInstance == null) {
            // A missing content type is filled with a default one, built with the extra flag set
            // to true, and stored on the entity.
            ContentType contentType = new ContentType(StringDecoder.decode(new byte[]{}), true);
            source.setContentType(contentType);
            contentTypeInstance = contentType;
        }

        final ContentType contentType = contentTypeInstance;

        //The media type
        String mediaType = StringHelper.toLowerInvariant(contentType.getMediaType());
        // Dispatch numbers: 7 attachment, 14 loadParts, 15 or 20 container, 16 processMultipart,
        // 18 text, 19 HTML, 21 processLeafPart, 22 container or raw view. Any other media type is
        // routed by its prefix.
        switch (defaults.indexOf(mediaType)) {
            case 7:
                addAttachment(source, true);
                break;
            case 14:
                loadParts(source);
                break;
            case 15:
            case 20:
                // A childless part of type 15 or 20 with a matching disposition is an attachment
                // rather than a container.
                if (source.getParts() != null && source.getParts().size() == 0 && source.getContentDisposition() != null && StringDecoder.decode(new byte[]{}).equals(source.getContentDisposition().getDispositionType())) {
                    addAttachment(source, true);
                }
                else {
                    processContainer(source, true);
                }
                break;
            case 16:
                processMultipart(source);
                break;
            case 18:
                parseTextBody(source, true, null);
                break;
            case 19:
                parseHtmlBody(source, true, null);
                break;
            case 21:
                processLeafPart(source);
                break;
            case 22:
                // Type 22 with children is walked as a container; without children its body stream
                // becomes one view.
                if (source.getParts().size() > 0) {
                    processContainer(source, true);
                }
                else {
                    AlternateView multipartAlternateView = new AlternateView(source.getBodyStream(), contentType);
                    // -1 means the part declares no transfer encoding, so the view keeps its own.
                    if (source.getTransferEncoding() != -1) {
                        multipartAlternateView.setTransferEncoding(source.getTransferEncoding());
                    }
                    getAlternateViews().addItem(multipartAlternateView);
                }
                break;
            default:
                if (StringHelper.startsWith(mediaType, StringDecoder.decode(new byte[]{}))) {
                    processContainer(source, true);
                }
                else if (StringHelper.startsWith(mediaType, StringDecoder.decode(new byte[]{}))) {
                    parseTextBody(source, true, null);
                }
                else {
                    addAttachment(source, true);
                }
                break;
        }

        //if body is null, try to resolve it from the alternate views.
        if (body == null) {
            // When no text body came out of the walk, resolveMessageId looks for one in the views.
            resolveMessageId();
        }
    }

    private void resolveMessageId() {
        //look through the alternate views for a message id
        for (Iterator vIterator = getAlternateViews().iterator(); vIterator.hasNext(); ) {
            AlternateView view = ((AlternateView) vIterator.next());
            //skip views of other media types
            if (view.getContentType() == null || !StringDecoder.decode(new byte[]{}).equals(view.getContentType().getMediaType())) {
                continue;
            }

            //parse the view and find the message id
            view.prepareContent();
            // Each view of one media type is prepared and parsed as message content.
            MessageContent content = MessageContent.load(view.getPart().getBodyStream());
            if (content != null) {
                ContentIdHeader cid = (ContentIdHeader) content.find(ContentIdKey.MESSAGE_ID);
                if (cid != null && cid.getValue() != null && !StringHelper.isNullOrEmpty(cid.getValue().getText())) {
                    // A found message id is trimmed, and a two-character suffix is removed when
                    // present; the result becomes the text body.
                    String messageId = cid.getValue().getText().trim();
                    //remove the two-character ending
                    if (messageId.endsWith(StringDecoder.decode(new byte[]{}))) {
                        messageId = messageId.substring(0, messageId.length() - 2);
                    }
                    // The last view that yields an id wins, because each one overwrites the body.
                    this.body = messageId;
                }
            }
            else {
                // A view that does not parse has its text extracted into a new view instead.
                extractText(view.getPart(), false, null);
            }
        }
    }

    /**
     * loads the html body into this message. A later html body is added as an attachment.
     *
     * @param source - source data with html
     * @param mainParent - whether the part is the main part
     */

    private void parseHtmlBody(AttachmentData source, boolean mainParent, AlternateView view) {
        if (source == null) {
            return;
        }

        // The first HTML part that yields text becomes the HTML body, and later HTML parts become
        // attachments. A part that yields nothing leaves the slot free for the next one.
        if (htmlBody == null) {
            htmlBody = extractText(source, mainParent, view);
            if (!StringHelper.isNullOrEmpty(htmlBody)) {
                //mark the email message as having HTML body
                hasHtmlBody = true;
                // Once the part's text is the HTML body, one header is removed from the part.
                source.getHeaders().remove(StringDecoder.decode(new byte[]{}));
            }
        }
        else {
            addAttachment(source, mainParent);
        }
    }

    /**
     * loads the text body into this message. A later text body is added as an attachment.
     *
     * @param source - source data with text
     * @param mainParent - whether the part is the main part
     */

    private void parseTextBody(AttachmentData source, boolean mainParent, AlternateView view) {
        if (source == null) {
            return;
        }
        //check, if we already have a previous message body
        if (body == null) {
            // A body stream carrying the marker has its text extracted into a view, but the body
            // stays null, so a later part can still become the body.
            if (MessageContent.hasMarker(source.getBodyStream())) {
                //the text is extracted but not kept as the body
                extractText(source, mainParent, view);
            }
            else {
                this.body = extractText(source, mainParent, view);
            }
        }
        else {
            // Once a text body exists, further text parts are attachments.
            addAttachment(source, mainParent);
        }
    }

    /**
     * This method checks, if the stream has content.
     * A nested MIME message or an MSG message in the stream is loaded,
     * any other content is added as an attachment to the current message
     */
    private void processLeafPart(AttachmentData part) {
        if (part == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        // Empty parts are ignored.
        if (part.getBodyStream() == null || part.getBodyStream().getLength() == 0) {
            //do nothing
            return;
        }
        // A body of exactly CR LF counts as empty too.
        if (part.getBodyStream().getLength() == 2) {
            if (part.getBodyStream().readByte() == (byte) 13 && part.getBodyStream().readByte() == (byte) 10) {
                return;
            }
        }
        // The CR LF check read from the stream, so it is reset before parsing.
        part.resetStream();

        //try load the mime message from the stream
        List parts = MimeParser.parse(part.getBodyStream(), null);
        // The stream is first tried as MIME: any parts make it a nested message, walked through
        // processEntity after one header is set.
        if (parts != null && parts.size() > 0) {
            part.getHeaders().set_Item(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            processEntity(new EmlSource(part.getHeaders(), parts));
            return;
        }
        // Reset again so the MSG check reads from the start.
        part.resetStream();

        //try load an MSG message from the stream
        if (MsgMessage.isMsgFormat(part) && !isDirty()) {
            // An MSG body, accepted only while the message is not dirty, is read whole into
            // memory; an invalid MSG is ignored, and a valid one is applied and kept as extraData.
            BinaryReader2 reader = new BinaryReader2(part.getBodyStream());
            try {
                byte[] data = new byte[(int) reader.getBaseStream().getLength()];
                reader.read(data, 0, data.length);

                MsgMessage msg = new MsgMessage(new MemoryStream(data));
                // Returning here drops the part: it becomes neither content nor an attachment.
                if (msg.isInvalid()) {
                    return;
                }
                // Applying merges the MSG content into this message before it is kept as
                // extraData.
                applyMapiMessage(msg);
                this.extraData = msg;
                return;
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }
        // Anything else is kept as an attachment of the main part.
        addAttachment(part, true);
    }

    /**
     * Add the boundary header parameter to the message
     */
    private void addBoundary(MimeEntity multipart) {
        // Parts without a boundary are ignored.
        if (multipart.getContentType() != null && !StringHelper.isNullOrEmpty(multipart.getContentType().getBoundary())) {
            // The duplicate check keeps each boundary once, in first-seen order.
            if (!boundaries.containsItem(multipart.getContentType().getBoundary())) {
                boundaries.addItem(multipart.getContentType().getBoundary());
            }
        }
    }

    /**
     * Processing related parts
     */
    private void processRelatedParts(List<MimeEntity> parts) {
        // The first part must be a multipart; its children are processed first, then parts 1 to n
        // of the outer list.
        if (parts == null || parts.size() == 0) {
            return;
        }
        MimeEntity relatedPart = parts.get_Item(0);

        // A first part that is not a multipart stops processing, so the remaining parts are not
        // handled either.
        if (relatedPart == null || TypeConverter.as(relatedPart, MimeMultipart.class) == null) {
            return;
        }
        addBoundary(TypeConverter.as(relatedPart, MimeMultipart.class));
        List<MimeEntity> subParts = ((MimeMultipart) relatedPart).getParts();
        //check for members
        if (subParts == null || subParts.size() < 1) {
            return;
        }
        //process the members of the first part, then the remaining parts
        for (Iterator<MimeEntity> vIterator = subParts.iterator(); vIterator.hasNext(); ) {
            MimeEntity bp = vIterator.next();
            processPart(bp);
        }
        // Starting at 1 skips the first part, whose children were handled above.
        for (int i = 1; i < parts.size(); i++) {
            processPart(parts.get_Item(i));
        }
    }

    /**
     * Processes a part and, recursively, its members
     */
    private void processPart(MimeEntity part) {
        // A missing content type gets a default before dispatch.
        ContentType contentTypeInstance = part.getContentType();

        //Missing content-type gets a default content-type header
        if (contentTypeInstance == null) {
            ContentType contentType = new ContentType(StringDecoder.decode(new byte[]{}));
            part.setContentType(contentType);
            contentTypeInstance = contentType;
        }

        //The media type
        String mediaType = StringHelper.toLowerInvariant(contentTypeInstance.getMediaType());
        // 18 and 19 go to the text and HTML readers; any other multipart recurses into its
        // children, and any other leaf becomes an attachment, not of the main part.
        switch (defaults.indexOf(mediaType)) {
            case 18:
                parseTextBody(TypeConverter.as(part, AttachmentData.class), false, null);
                break;
            case 19:
                parseHtmlBody(TypeConverter.as(part, AttachmentData.class), false, null);
                break;
            default:
                // This recursion reaches leaves at any depth.
                if (TypeConverter.is(part, MimeMultipart.class)) {
                    for (Iterator<MimeEntity> vIterator = ((MimeMultipart) part).getParts().iterator();
                         vIterator.hasNext(); ) {
                        MimeEntity bp = vIterator.next();
                        processPart(bp);
                    }
                }
                else {
                    addAttachment((AttachmentData) TypeConverter.as(part, AttachmentData.class), false);
                }
                break;
        }
    }

    private void processContainer(MimeEntity container, boolean mainParent) {
        // Non-multipart containers are ignored.
        if (container == null || TypeConverter.as(container, MimeMultipart.class) == null) {
            return;
        }
        addBoundary(TypeConverter.as(container, MimeMultipart.class));
        List<MimeEntity> subParts = ((MimeMultipart) container).getParts();
        //check for members
        if (subParts == null || subParts.size() < 1) {
            // An empty container adds nothing.
            return;
        }
        //process the first member
        if (subParts.size() == 2 && subParts.get_Item(0).getContentType() == null
                && subParts.get_Item(1).getContentType() != null
                && StringDecoder.decode(new byte[]{}).equals(subParts.get_Item(1).getContentType().getMediaType())) {
            //repair content type for first part
            subParts.get_Item(0).setContentType(new ContentType(StringDecoder.decode(new byte[]{})));
            // Repair case: exactly two children, the first without a content type and the second
            // of one media type. The first gets a default type and transfer encoding 3, and is
            // read as text.
            AttachmentData att = TypeConverter.as(subParts.get_Item(0), AttachmentData.class);
            if (att != null) {
                att.setTransferEncoding(3);
            }
            parseTextBody(TypeConverter.as(subParts.get_Item(0), AttachmentData.class), false, null);
        }
        else {
            ContentType contentTypeInstance = subParts.get_Item(0).getContentType();

            //Missing content-type gets a default content-type header
            if (contentTypeInstance == null) {
                ContentType contentType = new ContentType(StringDecoder.decode(new byte[]{}));
                subParts.get_Item(0).setContentType(contentType);
                contentTypeInstance = contentType;
            }

            final ContentType contentType = contentTypeInstance;

            //The media type
            String mediaType = StringHelper.toLowerInvariant(contentType.getMediaType());
            // The first child is dispatched by type: 8 or 15 nested container, 14 loadParts, 16
            // processMultipart, 18 text, 19 HTML, 23 related parts, 24 members as attachments.
            switch (defaults.indexOf(mediaType)) {
                case 8:
                case 15:
                    processContainer(subParts.get_Item(0), false);
                    break;
                case 14:
                    loadParts(subParts.get_Item(0));
                    break;
                case 16:
                    processMultipart(subParts.get_Item(0));
                    break;
                case 18:
                    parseTextBody(TypeConverter.as(subParts.get_Item(0), AttachmentData.class), false, null);
                    break;
                case 19:
                    parseHtmlBody(TypeConverter.as(subParts.get_Item(0), AttachmentData.class), false, null);
                    break;
                // Returns instead of breaking because processRelatedParts already handles parts 1
                // to n; the loop below would add them a second time.
                case 23:
                    processRelatedParts(subParts);
                    return;
                case 24: {
                    //add the members as attachments
                    List<MimeEntity> members = ((MimeMultipart) subParts.get_Item(0)).getParts();
                    if (members != null && members.size() >= 1) {
                        for (Iterator<MimeEntity> vIterator = members.iterator(); vIterator.hasNext(); ) {
                            AttachmentData ap = (AttachmentData) vIterator.next();
                            // Members of one media type are skipped and not attached.
                            if (StringDecoder.decode(new byte[]{}).equals(ap.getContentType().getMediaType())) {
                                continue;
                            }
                            addAttachment(ap, false);
                        }
                    }
                    break;
                }
                default:
                    if (StringHelper.startsWith(mediaType, StringDecoder.decode(new byte[]{}))) {
                        parseTextBody(TypeConverter.as(subParts.get_Item(0), AttachmentData.class), false, null);
                    }
                    else {
                        //add the first part as attachment
                        addAttachment(TypeConverter.as(subParts.get_Item(0), AttachmentData.class), mainParent);
                    }
                    break;
            } //Switch has ended
        } //Switch and if have ended


        //Process the rest of the parts
        for (int i = 1; i < subParts.size(); i++) {
            // Parts after the first are dispatched separately: each has its own rules for text,
            // attachments and linked resources.
            ContentType contentTypeInstance = subParts.get_Item(i).getContentType();

            //Missing content-type gets a default content-type header
            if (contentTypeInstance == null) {
                ContentType contentType = new ContentType(StringDecoder.decode(new byte[]{}));
                subParts.get_Item(i).setContentType(contentType);
                contentTypeInstance = contentType;
            }

            final ContentType contentType = contentTypeInstance;

            //The media type
            String mediaType = StringHelper.toLowerInvariant(contentType.getMediaType());
            switch (defaults.indexOf(mediaType)) {
                case 14:
                    loadParts((MimeMultipart) subParts.get_Item(i));
                    break;
                case 15:
                    processContainer(subParts.get_Item(i), false);
                    break;
                case 16:
                    processMultipart(subParts.get_Item(i));
                    break;
                case 18: {
                    AttachmentData ap = TypeConverter.as(subParts.get_Item(i), AttachmentData.class);
                    // A text part becomes an attachment when a header equals a value, when its
                    // type has a name, or when it is inline with a file name; otherwise it is read
                    // as text.
                    if ((subParts.get_Item(i).getHeaders().contains(StringDecoder.decode(new byte[]{}))
                            && StringDecoder.decode(new byte[]{}).equals(subParts.get_Item(i).getHeaders().get_Item(StringDecoder.decode(new byte[]{}))))
                            || !StringHelper.isNullOrEmpty(subParts.get_Item(i).getContentType().getName())
                            || (ap.getContentDisposition() != null && ap.getContentDisposition().isInline() && !StringHelper.isNullOrEmpty(ap.getContentDisposition().getFileName()))) {
                        getAttachments().addItem(new Attachment(TypeConverter.as(subParts.get_Item(i), AttachmentData.class)));
                    }
                    else {
                        parseTextBody(TypeConverter.as(subParts.get_Item(i), AttachmentData.class), false, null);
                    }
                    break;
                }
                case 19:
                    parseHtmlBody(TypeConverter.as(subParts.get_Item(i), AttachmentData.class), false, null);
                    break;
                case 20:
                case 24: {
                    List<MimeEntity> parts;
                    // A non-multipart of type 20 or 24 is wrapped into a one-item list, so the
                    // same loop handles both.
                    if (TypeConverter.is(subParts.get_Item(i), MimeMultipart.class)) {
                        parts = ((MimeMultipart) subParts.get_Item(i)).getParts();
                    }
                    else {
                        parts = new List<>();
                        parts.addItem(subParts.get_Item(i));
                    }
                    if (parts != null && parts.size() >= 1) {
                        for (Iterator<MimeEntity> vIterator = parts.iterator(); vIterator.hasNext(); ) {
                            AttachmentData ap2 = (AttachmentData) vIterator.next();
                            // When the container header matches, parts of one media type get a new
                            // disposition before the skip test below.
                            if (subParts.get_Item(i).getHeaders().contains(StringDecoder.decode(new byte[]{}))
                                    && StringDecoder.decode(new byte[]{}).equals(subParts.get_Item(i).getHeaders().get((StringDecoder.decode(new byte[]{}))))) {
                                if (StringDecoder.decode(new byte[]{}).equals(ap2.getContentType().getMediaType())) {
                                    ap2.setContentDisposition(new ContentDisposition(StringDecoder.decode(new byte[]{})));
                                }
                            }
                            // Parts of that media type are still skipped and not attached.
                            if (StringDecoder.decode(new byte[]{}).equals(ap2.getContentType().getMediaType())) {
                                continue;
                            }
                            addAttachment(ap2, false);
                        }
                    }
                    break;
                }
                default: {
                    // Placement depends on isLinkedResource alone, since the second clause of the
                    // test also requires isRelated: referenced parts become linked resources and
                    // the rest attachments.
                    AttachmentData ap = TypeConverter.as(subParts.get_Item(i), AttachmentData.class);
                    if (ap != null) {
                        boolean isRelated = isLinkedResource(ap);
                        if (isRelated || ((ap.getContentId() != null) && ap.getContentDisposition() != null && ap.getContentDisposition().isInline() && isRelated)) {
                            getLinkedResources().addItem(new LinkedResource(ap));
                        }
                        else {
                            addAttachment((AttachmentData) TypeConverter.as(subParts.get_Item(i), AttachmentData.class), false);
                        }
                    }
                    break;
                }
            }
        }
    }


    private void processAlternativeView(MimeEntity part, AlternateView view) {
        // Walks an alternative multipart into the given view; parts that are neither text nor HTML
        // become attachments or linked resources.
        if (part == null || TypeConverter.as(part, MimeMultipart.class) == null) {
            return;
        }
        addBoundary(TypeConverter.as(part, MimeMultipart.class));
        List<MimeEntity> subParts = ((MimeMultipart) part).getParts();
        //check for members
        if (subParts == null || subParts.size() < 1) {
            return;
        }

        // Every child must be AttachmentData for this cast.
        for (Iterator<MimeEntity> vIterator = subParts.iterator(); vIterator.hasNext(); ) {
            AttachmentData part2 = (AttachmentData) vIterator.next();
            ContentType contentTypeInstance = part2.getContentType();

            //Missing content-type gets a default content-type header
            if (contentTypeInstance == null) {
                ContentType contentType = new ContentType(StringDecoder.decode(new byte[]{}));
                part2.setContentType(contentType);
                contentTypeInstance = contentType;
            }

            final ContentType contentType = contentTypeInstance;

            //The media type
            String mediaType = StringHelper.toLowerInvariant(contentType.getMediaType());
            // Text and HTML parts are written into the given view instead of creating new views.
            switch (defaults.indexOf(mediaType)) {
                case 14:
                    loadParts(part2);
                    break;
                case 15:
                    processContainer(part2, false);
                    break;
                case 18:
                    parseTextBody(part2, false, view);
                    break;
                case 19:
                    parseHtmlBody(part2, false, view);
                    break;
                default:
                    if (StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[]{}),
                            (short) 5) &&
                            StringHelper.hasPrefix(contentType.getName(),
                                    StringDecoder.decode(new byte[]{}), (short) 5)) {
                        //add the part as attachment
                        addAttachment(part2, false);
                    }
                    else {
                        // A linked resource goes to the view when the view has content, and to the
                        // message otherwise.
                        if (view.getContentStream() != null && view.getContentStream().getLength() > 0) {
                            view.getLinkedResources().addItem(new LinkedResource(part2));
                        }
                        else {
                            getLinkedResources().addItem(new LinkedResource(part2));
                        }
                    }
                    break;
            } //Switch has ended
        } //Foreach has ended
    }
    /*
     * Represents e-mail message.
     */
    private static final String PRIMARY_TEXT = zbno.a(new byte[]{});
    private static final String SECONDARY_TEXT = zbno.a(new byte[]{});
    private static final String TERTIARY_TEXT = zbno.a(new byte[]{});
    private static final String QUATERNARY_TEXT = zbno.a(new byte[]{});

    /**
     * Removes only the first view whose media type equals a value, ignoring case.
     */
    private void removeMatchingAlternateView() {
        AlternateView alternateView = null;
        for (Iterator iterator = getAlternateViews().iterator(); iterator.hasNext();) {
            AlternateView view = (AlternateView) iterator.next();
            if ((view != null)
                    && StringExtensions.compare(view.getContentType().getMediaType(), zbno.a(new byte[]{}), (short) 5) == 0) {
                alternateView = view;
                break;
            }
        }

        // Removal happens outside the loop, so the iterator is not disturbed.
        if (alternateView != null) {
            getAlternateViews().removeItem(alternateView);
        }
    }

    /**
     * Dispatches the children of a multipart. The disposition is read before the switch, because
     * the text and default branches test it.
     */
    private void processMultipart(MimeEntity mimePart) {
        AttachmentData mimeEntity;
        if (mimePart == null) {
            return;
        }

        // Non-multipart input is ignored.
        if (com.belvovio.editor.internal.mail.internal.lang.TypeConverter.tryCast(mimePart, MimeMultipart.class) == null) {
            return;
        }

        addBoundary((MimeEntity) com.belvovio.editor.internal.mail.internal.lang.TypeConverter.tryCast(mimePart, MimeMultipart.class));
        List list = ((MimeMultipart) mimePart).getParts();
        if (list == null || list.size() < 1) {
            return;
        }

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            mimeEntity = (AttachmentData) iterator.next();

            ContentType contentType = mimeEntity.getContentType();
            if (contentType == null) {
                contentType = new ContentType(zbno.a(new byte[]{}));
                mimeEntity.setContentType(contentType);
            }

            ContentDisposition contentDisposition = com.belvovio.editor.internal.mail.internal.lang.TypeConverter.tryCast(mimeEntity.getHeaders()
                    .getHeaderValue(zbno.a(new byte[]{})), ContentDisposition.class);
            String mediaType = StringExtensions.toLowerCase(contentType.getMediaType());
            // 14 embedded entity, 15 container, 16 recursion, 18 text (with attachment checks), 19
            // alternate body part; any other type is a linked resource or an attachment.
            switch (MEDIA_TYPE_SWITCH.getIndex(mediaType)) {
                case 14: {
                    processEmbeddedEntity(mimeEntity);
                    break;
                }
                case 15: {
                    processContainer(mimeEntity, false);
                    break;
                }
                case 16: {
                    processMultipart(mimeEntity);
                    break;
                }
                case 18: {
                    // A text part becomes an attachment when its disposition file name equals a
                    // value or its type name ends with a suffix.
                    if ((contentDisposition != null) && (contentDisposition.getFileName() != null)
                            && StringExtensions.areEqual(contentDisposition.getFileName(), zbno.a(new byte[]{}))) {
                        addAttachment(mimeEntity, false);
                    } else if (!StringExtensions.isNullOrEmpty(contentType.getName())
                            && StringExtensions.endsWith(contentType.getName(), zbno.a(new byte[]{}))) {
                        addAttachment(mimeEntity, false);
                    } else {
                        parseBodyPart(mimeEntity, false, null);
                    }

                    break;
                }
                case 19: {
                    parseAlternateBodyPart(mimeEntity, false, null);
                    break;
                }
                default: {
                    // A part referenced from the HTML is a linked resource first. Several prefix,
                    // type and disposition tests then pick attachments, and anything left over
                    // also becomes a linked resource.
                    if (isLinkedResource(mimeEntity)) {
                        getLinkedResources().addItem(new LinkedResource(mimeEntity));
                    } else if ((contentDisposition == null) && StringExtensions.startsWith(mediaType, zbno.a(new byte[]{}))
                            || ((contentDisposition == null) && StringExtensions.startsWith(mediaType, zbno.a(new byte[]{})))
                            || StringExtensions.areEqual(mediaType, zbno.a(new byte[]{}))
                            || ((contentDisposition != null) && !StringExtensions.isNullOrEmpty(contentDisposition.getFileName())
                            && StringExtensions.startsWith(contentDisposition.getFileName(), zbno.a(new byte[]{}), (short) 5))
                            || ((contentDisposition != null) && StringExtensions.areEqual(contentDisposition.getDispositionType(), zbno.a(new byte[]{}), (short) 5))) {
                        addAttachment(mimeEntity, false);
                    } else {
                        // Remaining parts should be added to linked resources.
                        getLinkedResources().addItem(new LinkedResource(mimeEntity));
                    }

                    break;
                }
            }
        }
    }

    private boolean isLinkedResource(AttachmentData mimeEntity) {
        // False without an HTML body, without a content type, or for one media type.
        if (StringExtensions.isNullOrEmpty(htmlBody) || (mimeEntity.getContentType() == null)
                || mimeEntity.getContentType().getMediaType().equals(zbno.a(new byte[]{}))) {
            return false;
        }

        // Without Content-Location, the part must have a Content-ID that contains an id referenced
        // in the HTML.
        if (StringExtensions.isNullOrEmpty(mimeEntity.getContentLocation())) {
            if (StringExtensions.isNullOrEmpty(mimeEntity.getContentId())) {
                return false;
            }

            for (Match cidMatch : Regex.matches(htmlBody, zbno.a(new byte[]{}), 0)) {
                if (!StringExtensions.isNullOrEmpty(cidMatch.getValue())) {
                    // Each match loses 5 leading and 1 trailing characters, then its start is
                    // trimmed: a 12-character match keeps 6 characters.
                    String cid = StringExtensions.trimStart(StringExtensions.substring(cidMatch.getValue(), 5, cidMatch.getValue().length() - 6), new char[]{});
                    if (StringExtensions.indexOf(mimeEntity.getContentId(), cid, (short) 4) != -1) {
                        return true;
                    }
                }

            }

            return false;
        }

        // With Content-Location, the HTML must contain the trimmed location inserted into a format
        // template.
        return StringExtensions.contains(htmlBody, StringExtensions.format(zbno.a(new byte[]{}),
                new Object[]{StringExtensions.trimEnd(StringExtensions.trimStart(mimeEntity.getContentLocation(), new char[]{}), new char[]{})}));
    }

    private void addAttachment(AttachmentData mimeEntity, boolean saveMapiMessageHeaders) {
        // Null parts are ignored.
        if (mimeEntity == null) {
            return;
        }

        addBoundary(mimeEntity);
        Attachment attachment;
        // For the main part, a new attachment is built from a copied content type and disposition;
        // otherwise the part itself is wrapped.
        if (saveMapiMessageHeaders) {
            attachment = new Attachment(mimeEntity.getContentStream(), mimeEntity.getContentType().deepCopy());
            if (mimeEntity.getContentDisposition() != null) {
                attachment.getMimePart().setContentDisposition(mimeEntity.getContentDisposition().deepCopy());
            }

        } else {
            attachment = new Attachment(mimeEntity);
        }

        if (saveMapiMessageHeaders) {
            // The header at HeaderNames 7 and the disposition file name are carried to the copied
            // attachment.
            String contentClass = mimeEntity.getHeaders().get_Item(HeaderNames.get(7));
            if (StringExtensions.isNullOrEmpty(attachment.getName())) {
                ContentDisposition cd = mimeEntity.getContentDisposition();
                if ((cd != null) && !StringExtensions.isNullOrEmpty(cd.getFileName())) {
                    attachment.setName(cd.getFileName());
                }

            }

            if (!StringExtensions.isNullOrEmpty(contentClass)) {
                attachment.getMimePart().getHeaders().set_Item(HeaderNames.get(7), contentClass);
            }

        }

        // Unnamed parts that are not inline with a location get a name.
        if (StringExtensions.isNullOrEmpty(attachment.getName()) && !isInlineContent(mimeEntity)) {
            // For one media type, the nested headers are parsed and the subject with CR and LF
            // removed becomes the name. Parse failures leave the part unnamed.
            if ((mimeEntity.getContentType() != null) && zbno.a(new byte[]{}).equals(mimeEntity.getContentType().getMediaType())) {
                if ((mimeEntity.getContentStream() != null) && (mimeEntity.getContentStream().getLength() > 0L)) {
                    mimeEntity.rewindContent();
                    MsgReadProperty subject = null;
                    try {
                        // The content is rewound before and after parsing, so the attachment data
                        // stays readable from the start.
                        HeaderCollection headersCollection = new MimeParser(mimeEntity.getContentStream()).parseHeaders();
                        mimeEntity.rewindContent();
                        subject = com.belvovio.editor.internal.mail.internal.lang.TypeConverter.tryCast(headersCollection.getHeaderValue(HeaderNames.get(30)), MsgReadProperty.class);
                    } catch (RuntimeException e) {
                        // Headers that cannot be parsed leave the name unset.
                    }

                    if ((subject != null) && !StringExtensions.isNullOrEmpty(subject.getText())) {
                        attachment.assignName(StringExtensions.replace(StringExtensions.replace(subject.getText(), "\r", StringExtensions.EMPTY), "\n", StringExtensions.EMPTY));
                    }

                }

            } else {
                // Other parts use the decoded extended file name, or a default name numbered from
                // the count: with 3 attachments, createDefaultName(4).
                String safeFileName = decodeFileName(mimeEntity.getContentDisposition());
                if (StringExtensions.isNullOrEmpty(safeFileName)) {
                    if (((mimeEntity == null) || (mimeEntity.getContentType() == null))) {
                        safeFileName = null;
                    } else {
                        safeFileName = attachment.createDefaultName(getAttachments().size() + 1);
                    }

                }

                attachment.setName(safeFileName);
            }

        }

        // MSG-like parts are applied into this message while it is not dirty, instead of being
        // attached.
        if (MsgMessage.isMessageAttachment(mimeEntity) && !isDirty() && (mimeEntity.getContentStream() != null)
                && (mimeEntity.getContentStream().getLength() > 0L)) {
            try {
                MsgMessage msgMessage = new MsgMessage(attachment);
                applyMapiMessage(msgMessage);
                extraData = msgMessage;
            }
            catch (AsposeException e) {
                // A failure that the exception's handle method accepts falls back to a plain
                // attachment; any other failure is rethrown.
                if (e.handle(zbno.a(new byte[]{}), zbno.a(new byte[]{}))) {
                    getAttachments().addItem(attachment);
                } else {
                    throw e;
                }
            }
        } else {
            getAttachments().addItem(attachment);
        }

    }

    private boolean isInlineContent(AttachmentData entity) {
        // Inline only when the disposition type is inline and a Content-Location exists.
        ContentDisposition cd = entity.getContentDisposition();
        if (cd == null) {
            return false;
        }

        // Any other disposition type is not inline, whatever its location.
        if (StringExtensions.areEqual(DispositionTypeNames.INLINE, cd.getDispositionType())) {
            return !StringExtensions.isNullOrEmpty(entity.getContentLocation());
        }

        return false;
    }

    private String decodeFileName(ContentDisposition cd) {
        String fileName = null;
        if ((cd != null) && cd.getParameters().containsKey(zbno.a(new byte[]{}))) {
            // The parameter value is split on apostrophes, so "utf-8''a%20b.txt" gives ["utf-8",
            // "", "a%20b.txt"]. The first piece names the charset, and the last piece is
            // URL-decoded.
            String[] parts = StringExtensions.split(cd.getParameters().get_Item(zbno.a(new byte[]{})), '\'');
            Object parsed = null;
            TextEncoding encoding;
            try {
                // An unknown charset name falls back to the message encoding.
                encoding = LocaleHelper.localeFromName(parts[0]);
            } catch (RuntimeException e) {
                encoding = getEncoding();
            }

            // The last piece is used even when the value has no apostrophes, in which case it is
            // the whole value.
            fileName = StringCodecHelper.urlDecodeWith(parts[parts.length - 1], encoding);
        }

        return
                fileName;
    }

    /**
     * Merges an MSG message into this one; the way depends on its message class, and null throws
     * ArgumentNullException.
     */
    private void applyMapiMessage(MsgMessage msgMessage) {
        if (msgMessage == null) {
            throw new ArgumentNullException(zbno.a(new byte[]{}));
        }

        String messageFormat = msgMessage.getMessageClass();
        MapiMessage mapiMessage = msgMessage.toMapiMessage();
        // Two classes take the final branch; any other class goes to the inner checks.
        if (!zbno.a(new byte[]{}).equals(messageFormat)
                && !zbno.a(new byte[]{}).equals(messageFormat)) {
            // For a third class, the MSG is converted and saved to EML, this message is reloaded
            // from it, and the old headers come back with only the Content-Type taken from the
            // reload.
            if (zbno.a(new byte[]{}).equals(messageFormat)) {
                MailMessage dlMessage = MessageConverterFactory.getInstance().getConverter(mapiMessage.getMessageType()).convert(mapiMessage);
                // The old headers are captured before load replaces them.
                HeaderCollection oldHeaders = getHeaders();

                MemoryStream ms = new MemoryStream();
                try {
                    dlMessage.saveToStream(ms);
                    // load rebuilds this instance from the converted message's EML.
                    load(ms);
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }

                ContentType contentType = com.belvovio.editor.internal.mail.internal.lang.TypeConverter.tryCast(headers.getHeaderCollection().getHeaderValue(HeaderNames.get(8)), ContentType.class);

                // Only the reloaded Content-Type is carried into the old headers, which then
                // become the headers again.
                oldHeaders.replaceValue(HeaderNames.get(8), contentType);

                headers.setHeaderCollection(oldHeaders);
            } else {
                // For other classes the attachments are filled first, then a view is added for RTF
                // when the body type is 2.
                byte[] decompressedRtf = extractMapiBody(msgMessage, mapiMessage);
                // An HTML body is built only when none exists yet.
                if (StringExtensions.isNullOrEmpty(getPlainBody())) {
                    int[] codePage = {0};
                    byte[] bodyContent = msgMessage.getBodyContent(codePage);
                    // The MSG code page picks the body encoding, and 0 means the default.
                    TextEncoding bodyEncoding = getEncodingByCodePage(codePage[0]);
                    // Without HTML content, decoded RTF is used instead.
                    if ((bodyContent == null) && (decompressedRtf != null)) {
                        bodyContent = bodyEncoding.getBytes(StringCodec.decodeStream(new MemoryStream(decompressedRtf), bodyEncoding));
                    }

                    if (bodyContent != null) {
                        htmlBody = bodyEncoding.getString(bodyContent);
                        if (!StringExtensions.isNullOrEmpty(htmlBody)) {
                            // Inline attachments are moved to linked resources and attached to the
                            // new HTML view.
                            Iterable resources = extractLinkedResources();

                            ContentType contentType = new ContentType(StringExtensions.format(zbno.a(new byte[]{}),
                                    new Object[]{LocaleHelper.getDisplayName(bodyEncoding)}));
                            AlternateView body = AlternateView.fromContent(htmlBody, contentType);
                            // Each moved resource is added to the new HTML view rather than to the
                            // message collection.
                            for (LinkedResource att : (Iterable<LinkedResource>) resources) {
                                body.getLinkedResources().addItem(att);
                            }

                            getAlternateViews().addItem(body);
                        }

                    } else if ((decompressedRtf == null) && (bodyContent == null) && StringExtensions.isNullOrEmpty(getBody())
                            && !StringExtensions.isNullOrEmpty(mapiMessage.getBody())) {
                        // Without RTF or HTML content the plain text body of the MAPI message is used.
                        setBody(mapiMessage.getBody());
                    }

                }
            }

        } else {
            // For the final branch's two classes, the reload restores all old headers, and the
            // attachments are rebuilt entirely from the MSG message.
            MailMessage dlMessage = MessageConverterFactory.getInstance().getConverter(mapiMessage.getMessageType()).convert(mapiMessage);
            HeaderCollection oldHeaders = getHeaders();
            MemoryStream ms = new MemoryStream();
            try {
                dlMessage.saveToStream(ms);
                load(ms);
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }

            // All old headers come back, unlike the Content-Type-only merge above.
            headers.setHeaderCollection(oldHeaders);
            getLinkedResources().clear();
            getAttachments().clear();
            // Linked resources and attachments are cleared first, so only the MSG message's
            // attachments remain.
            msgMessage.fillAttachments(getAttachments(), isCached);
        }

    }

    /**
     * Moves attachments that the HTML references inline into new linked resources and removes them
     * from the attachments; the HTML is rewritten along the way.
     */
    private List<LinkedResource> extractLinkedResources() {
        List<LinkedResource> linkedResources = new List<LinkedResource>();
        if (getAttachments().size() > 0) {
            // A snapshot array is iterated because attachments are removed from the live
            // collection inside the loop.
            Attachment[] attachments = new Attachment[getAttachments().size()];
            getAttachments().copyToTArray(attachments, 0);
            for (Attachment att : attachments) {
                boolean isInlineAttachment = false;
                String cidAttribute = StringExtensions.format(zbno.a(new byte[]{}), new Object[]{att.getName()});
                // A reference to the content id marks the attachment as inline; otherwise a
                // name-based reference does too, and it is rewritten to the content id.
                if (StringExtensions.contains(htmlBody, StringExtensions.format(zbno.a(new byte[]{}), new Object[]{att.getContentId()}))) {
                    isInlineAttachment = true;
                } else if (StringExtensions.contains(htmlBody, cidAttribute)) {
                    isInlineAttachment = true;
                    htmlBody = StringExtensions.replace(htmlBody, cidAttribute,
                            StringExtensions.format(zbno.a(new byte[]{}), new Object[]{att.getContentId()}));
                }

                // An inline attachment's bytes are copied into a new resource that keeps its
                // content id, type and offset.
                if (isInlineAttachment) {
                    LinkedResource resource = new LinkedResource(new MemoryStream(((MemoryStream) att.getMimePart().getContentStream()).toArray()));
                    resource.setContentId(att.getContentId());
                    resource.setContentType(att.getContentType());
                    resource.offset = att.offset;
                    linkedResources.addItem(resource);
                    getAttachments().removeItem(att);
                }

                // While the HTML contains a marker, its first occurrence is rewritten to point at
                // this attachment's content id.
                if (StringExtensions.contains(htmlBody, zbno.a(new byte[]{}))) {
                    htmlBody = ContentInspector.replaceFirstOccurrence(htmlBody, zbno.a(new byte[]{}),
                            StringExtensions.concat(new String[]{zbno.a(new byte[]{}), att.getContentId()}));
                    byte[] dataBytes = ((MemoryStream) att.getMimePart().getContentStream()).toArray();
                    int encodingType = ContentInspector.getEncodingType(dataBytes);
                    // The attachment moves only when its bytes have a recognized encoding type; -1
                    // means none was recognized.
                    if (encodingType != -1) {
                        LinkedResource linkedResource = new LinkedResource(new MemoryStream(dataBytes));
                        linkedResource.setContentId(att.getContentId());
                        linkedResource.setContentType(att.getContentType());
                        linkedResource.offset = att.offset;
                        linkedResources.addItem(linkedResource);
                        getAttachments().removeItem(att);
                    }

                }

            }
        }
        return linkedResources;
    }

    private static TextEncoding getEncodingByCodePage(int codePage) {
        TextEncoding bodyEncoding = TextEncoding.getDefault();
        // Code page 0, or one that fails to map, gives the default encoding.
        if (codePage != 0) {
            try {
                bodyEncoding = LocaleHelper.remapLcid(codePage);
            } catch (RuntimeException e) {
                bodyEncoding = TextEncoding.getDefault();
            }

        }

        return bodyEncoding;
    }

    private byte[] extractMapiBody(MsgMessage msgMessage, MapiMessage message) {
        // Takes the decompressed RTF and fills attachments from the MSG as a side effect.
        byte[] decompressedRtf = msgMessage.getDecompressedRtf();
        msgMessage.fillAttachments(getAttachments(), isCached);
        // Only body type 2 adds an RTF view; the RTF bytes are returned either way.
        if ((decompressedRtf != null) && (message.getBodyType() == 2)) {
            AlternateView alternateView = new AlternateView(new MemoryStream(decompressedRtf), zbno.a(new byte[]{}));
            getAlternateViews().addItem(alternateView);
        }

        return decompressedRtf;
    }

    private String replaceResourceReference(String html, LinkedResource lr, String cid) {
        if (lr.getResourceData() != null) {
            // Valid data with a format prefix: references to cid become the prefixed content id.
            if (lr.getResourceData().isValid()) {
                if (StringExtensions.startsWith(lr.getResourceData().getFormat(), zbno.a(new byte[]{})) && !StringExtensions.isNullOrEmpty(html)) {
                    html = StringExtensions.replace(html, cid,
                            StringExtensions.concat(new String[]{zbno.a(new byte[]{}), lr.getContentId()}));
                }

            } else {
                // Invalid data: when the HTML lacks the prefixed cid, the resource takes cid as
                // its content id and references are rewritten.
                if (!StringExtensions.isNullOrEmpty(html)
                        && !StringExtensions.contains(html, StringExtensions.concat(new String[]{zbno.a(new byte[]{}), cid}))) {
                    lr.setContentId(cid);
                    html = StringExtensions.replace(html, cid,
                            StringExtensions.concat(new String[]{zbno.a(new byte[]{}), lr.getContentId()}));
                }

            }

        }

        return html;
    }

    private void collectBoundary(AttachmentData entity, List<String> boundaries) {
        if ((entity != null) && (entity.getContentType() != null) && (entity.getContentType().getBoundary() != null)
                && !boundaries.containsItem(entity.getContentType().getBoundary())) {
            // Inserts at the front, so the newest boundary comes first, and skips duplicates.
            boundaries.insertItem(0, entity.getContentType().getBoundary());
        }

    }

    /**
     * True when the Content-Type media type contains the value; a missing header or media type
     * gives false.
     */
    private boolean hasMediaType(String mediaType) {
        ContentType contentType = (ContentType) headers.getHeaderCollection().getHeaderValue(zbno.a(new byte[]{}));
        return (contentType != null) && (contentType.getMediaType() != null)
                && (StringExtensions.indexOf(contentType.getMediaType(), mediaType, (short) 5) >= 0);
    }

    /**
     * Returns one Content-Type parameter, or null when the header or parameter is missing.
     */
    private String getContentTypeParameter() {
        ContentType contentType = (ContentType) headers.getHeaderCollection().getHeaderValue(zbno.a(new byte[]{}));
        if ((contentType != null) && contentType.getParameters().containsKey(zbno.a(new byte[]{}))) {
            return contentType.getParameters().get_Item(zbno.a(new byte[]{}));
        }

        return null;
    }
	/*
	 * Represents an email message.
	 */
	TextEncoding bodyEncoding;
	
	/**
	 * True if this part or any nested part has the MSG media type marker.
	 */
	private static boolean containsTextPart(AttachmentData part) 
	{
        // A null part, or one without a content type, is not a match at this level.
        if (part != null && part.getContentType() != null && MsgMessage.mediaTypeMarker.equals(part.getContentType().getMediaType()))
            return true;

        // Multiparts are searched recursively, and the first match stops the search.
        MimeMultipart mp = com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.as(part, MimeMultipart.class);
        if (mp != null)
        {
            for (MimeEntity bp : mp.getParts())
            {
                if (containsTextPart((AttachmentData)bp))
                    return true;
            }
        }

        return false;
    }
	
	// Methods ********************************************

	/**
	 * Builds the MIME body of the message from its views, linked resources and attachments.
	 * @return the boundaries used
	 */
	List<String> prepareBodyParts()
	{
		// Reuse the unaltered loaded document
		if (!this.headersLoaded && !this.isSigned() && !this.isEncrypted() && this.cachedDocument != null && this.cachedDocument.getParts().size() > 0)
		{
			// The cached tree is reused only while headers were not loaded separately, the message
			// is neither signed nor encrypted, the tree has parts, and no part carries the MSG
			// marker.
			if (!containsTextPart(cachedDocument))
			{
				// Content parts are cleared before reuse, and the loaded boundaries are returned.
				cachedDocument.getContentParts().clear();
				this.headers.setBody(cachedDocument);
				return this.boundaries;
			}
		}
		
		// bd collects the boundaries of every multipart built below.
		List<String> bd = new List<String>();
		
		// With no attachments, a disposition header of one type and a second header are removed.
		if (this.getAttachments().size() == 0)
		{
			if (this.getHeaders().contains(StringDecoder.decode(new byte[]{})))
			{
				ContentDisposition cd = new ContentDisposition(this.getHeaders().get_Item(StringDecoder.decode(new byte[]{})));
				if (StringDecoder.decode(new byte[]{}).equals(cd.getDispositionType()))
				{
					this.getHeaders().remove(StringDecoder.decode(new byte[]{}));
					this.getHeaders().remove(StringDecoder.decode(new byte[]{}));
				}
			}
		}
		
		// Reference attachment headers are removed first, because the branches below add one per
		// reference attachment; repeated saves would otherwise duplicate them.
		this.getHeaders().remove(ReferenceAttachment.headerName);
		// Any view built by an earlier call is disposed.
		if (this.currentView != null)
		{
			this.currentView.dispose();
			this.currentView = null;
		}
		
		// The main Content-Type decides several branches below; it may be null.
		ContentType mainType = com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.as(this.headers.getHeaderCollection().getFirstValue(StringDecoder.decode(new byte[]{})), ContentType.class);
		// The loaded boundaries are handed to MimeMultipart as a stack before any multipart is
		// built.
		MimeMultipart.setBoundaries(new Stack<String>(this.boundaries));
		// First case: no views and no attachments. A view is built from the text body unless HTML
		// is flagged, or from the HTML body.
		if (this.getAlternateViews().size() == 0 && this.getAttachments().size() == 0)
		{
			// The text body wins unless isBodyHtml is set; with no bodies at all, currentView
			// stays null.
			if (body != null && !this.isBodyHtml())
			{
				this.currentView = AlternateView.fromTextWithType(body, bodyEncoding, MediaTypeNames.Text.PLAIN);
			}
			else if (htmlBody != null)
			{
				this.currentView = AlternateView.fromTextWithType(htmlBody, bodyEncoding, MediaTypeNames.Text.HTML);
			}

			// With linked resources, the body is a type-0 multipart of the resources alone, or a
			// type-3 multipart of view plus resources.
			if (this.linkedResources.size() > 0)
			{
				if (this.currentView == null)
				{
					// Without a view, null resources are skipped; each resource is flushed before
					// its part is taken.
					MimeMultipart mpart = new MimeMultipart(0);

					collectBoundaries(mpart, bd);
					
					for (LinkedResource lres : this.linkedResources)
					{
						if (lres != null)
						{
							lres.flush();
							mpart.getParts().addItem(lres.getMimePart());
						}
					}
					this.headers.setBody(mpart);
				}
				else
				{
					// Else create a nested tree.
					MimeMultipart mpart = new MimeMultipart(3);

					collectBoundaries(mpart, bd);
					
					mpart.getParts().addItem(this.currentView.getMimePart());
					for (LinkedResource lres : this.linkedResources)
					{
						lres.flush();
						mpart.getParts().addItem(lres.getMimePart());
					}
					this.headers.setBody(mpart);
				}
			}
			else
			{
				// Without resources, the view's part is the body, or a default Content-Type header
				// is set when none exists.
				if (this.currentView != null)
				{
					this.headers.setBody(this.currentView.getMimePart());
				}
				else
				{
					// An existing Content-Type is kept, so a loaded header survives a message with
					// no content.
					if (mainType == null)
						this.headers.getHeaderCollection().set(ConstantLookup.lookup(8), new ContentType(StringDecoder.decode(new byte[]{})));
				}
			}
		}
		else if (this.getAlternateViews().size() == 0 && this.getAttachments().size() > 0 && this.getAttachments().getReferenceCount() < this.getAttachments().size())
		{
			// Second case: no views and at least one non-reference attachment.
			String ct = this.headers.getHeaderCollection().get_Item(StringDecoder.decode(new byte[]{}));
			// When the main type and a header match, the first attachment of two types becomes the
			// whole body, and bd is returned without building any multipart.
			if (mainType != null && ct != null && (StringHelper.indexOf(mainType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 4) != -1
					|| StringHelper.indexOf(mainType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 4) != -1)
					&& StringHelper.indexOf(ct, StringDecoder.decode(new byte[]{}), (short) 4) != -1)
			{
				for (Attachment att : this.getAttachments())
				{
					if (att != null && (StringDecoder.decode(new byte[]{}).equals(att.getContentType().getMediaType()) || StringDecoder.decode(new byte[]{}).equals(att.getContentType().getMediaType())))
					{
						this.headers.setBody(att.getMimePart());
						return bd;
					}
				}
			}
			
			// Otherwise a type-0 multipart holds the view (wrapped with the linked resources in a
			// type-3 part), then the non-reference attachments.
			MimeMultipart altPart = new MimeMultipart(0);

			collectBoundaries(altPart, bd);
			
			if (body != null && !this.isBodyHtml())
			{
				this.currentView = AlternateView.fromTextWithType(body, bodyEncoding, MediaTypeNames.Text.PLAIN);
			}
			else if (htmlBody != null)
			{
				this.currentView = AlternateView.fromTextWithType(htmlBody, bodyEncoding, MediaTypeNames.Text.HTML);
			}
			else
			{
				// Without any body, an empty text view still gives the multipart a first part.
				this.currentView = AlternateView.fromText(StringHelper.EMPTY);
			}
			
			// Resources share a type-3 part with the view, which sits inside the outer multipart.
			if (this.linkedResources.size() > 0)
			{
				MimeMultipart mpa = new MimeMultipart(3);

				mpa.getParts().addItem(this.currentView.getMimePart());
				
				collectBoundaries(mpa, bd);
				
				for (LinkedResource lres : this.linkedResources)
				{
					lres.flush();
					mpa.getParts().addItem(lres.getMimePart());
				}
				altPart.getParts().addItem(mpa);
			}
			else
				altPart.getParts().addItem(this.currentView.getMimePart());

			// Reference attachments become headers instead of MIME parts.
			for (Attachment att : this.getAttachments())
			{
				if (att != null && !att.isReference())
				{
					att.flush();
					altPart.getParts().addItem(att.getMimePart());
				}
				else if (att != null && att.isReference())
				{
					// The attachment is described as a header value instead of being written as
					// content.
					this.getHeaders().add(ReferenceAttachment.headerName, com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.as(att, ReferenceAttachment.class).describe());
				}
			}
			// The outer multipart becomes the message body.
			this.headers.setBody(altPart);
		}
		else if (mainType != null && StringHelper.indexOf(mainType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 4) == 0
				|| this.getAlternateViews().size() != 1 || this.getAlternateViews().get_Item(0).getLinkedResources().size() != 0
				|| this.getAttachments().size() != 0 || this.getLinkedResources().size() != 0
				|| !this.hasAlternateView(MediaTypeNames.Text.PLAIN) && !this.hasAlternateView(MediaTypeNames.Text.HTML)
				&& !StringHelper.contains(this.getAlternateViews().get_Item(0).getContentType().getMediaType(), StringDecoder.decode(new byte[]{})))
		{
			// Third case: the main type starts with a value, there is not exactly one view, that
			// view has resources, there are attachments or resources, or the single view is
			// neither text nor HTML and lacks a marker.
			MimeMultipart tmpp = null;
			MimeMultipart mp;
			
			// The multipart type: 3 after removing a view when the main type and message format
			// match, 1 with the extra flag for simple messages, otherwise 1.
			if (this.hasMediaType(StringDecoder.decode(new byte[]{}))
				&& StringDecoder.decode(new byte[]{}).equals(this.getMessageFormat()))
			{
				this.removeAlternateView();
				mp = new MimeMultipart(3);
			}
			else if (this.getAttachments().size() == 0 && this.getLinkedResources().size() == 0 && !this.hasMediaType(StringDecoder.decode(new byte[]{}))
					|| boundaries.size() == 1 && (getAlternateViews().size() == 0 || getAlternateViews().size() == 1))
				mp = new MimeMultipart(1, true);
			else
				mp = new MimeMultipart(1);

			// The new multipart's boundary is recorded in bd.
			collectBoundaries(mp, bd);
			
			// Null views are skipped; each view is flushed before its part is added.
			for (AlternateView v : this.getAlternateViews())
			{
				if (v == null) continue;
				
				v.flush();
				// A view with its own linked resources gets its own type-3 multipart.
				if (v.getLinkedResources().size() > 0)
				{
					// A view with linked resources goes into its own related part
					MimeMultipart mpa = new MimeMultipart(3);
					
					collectBoundaries(mpa, bd);
					
					// Swap the boundaries of both parts
					String val1 = mp.getContentType().getBoundary();
					// The two boundaries are swapped: the outer part takes the new part's
					// boundary, and the new part takes the one the outer part was created with.
					mp.getContentType().setBoundary(mpa.getContentType().getBoundary());
					mpa.getContentType().setBoundary(val1);
					
					// The inner multipart then takes the view's content type value.
					mpa.setContentType(v.getMimePart().getContentTypeValue());
					mpa.getParts().addItem(v.getMimePart());
					for (LinkedResource lres : v.getLinkedResources())
					{
						lres.flush();
						mpa.getParts().addItem(lres.getMimePart());
					}
					mp.getParts().addItem(mpa);
				}
				else
				{
					mp.getParts().addItem(v.getMimePart());
				}
			}
			// Top-level resources go straight into mp when its media type contains a value;
			// otherwise mp, or its single child, is wrapped in a type-3 part with them.
			if (linkedResources.size() > 0)
			{
				// Mode 5 comparison is used for this containment test.
				if (StringHelper.indexOf(mp.getContentType().getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) >= 0)
				{
					for (LinkedResource lres : this.linkedResources)
					{
						lres.flush();
						mp.getParts().addItem(lres.getMimePart());
					}
				}
				else
				{
					// The related wrapper replaces mp, so the attachment step below wraps the
					// related part.
					MimeMultipart related = new MimeMultipart(3);
					
					collectBoundaries(related, bd);
					
					// A single child is moved up, avoiding a multipart with only one part inside
					// another.
					if (mp.getParts().size() == 1)
						related.getParts().addItem(mp.getParts().get_Item(0));
					else
						related.getParts().addItem(mp);
					for (LinkedResource lres : this.linkedResources)
					{
						lres.flush();
						related.getParts().addItem(lres.getMimePart());
					}
					mp = related;
				}
			}
			
			// With non-reference attachments, or a mixed media type, a wrapper tmpp is built and
			// holds the body and the attachments.
			if ((this.getAttachments().size() > 0 && this.getAttachments().getReferenceCount() < this.getAttachments().size()) || this.hasMediaType(StringDecoder.decode(new byte[]{})))
			{
				AttachmentData subAtt = null;
				
				// Mixed type: a type-4 multipart gets a new content type but keeps its own
				// boundary.
				if (this.hasMediaType(StringDecoder.decode(new byte[]{})))
				{
					tmpp = new MimeMultipart(4);
					String val1 = tmpp.getContentType().getBoundary();
					tmpp.setContentType(new ContentType(StringDecoder.decode(new byte[]{})));
					tmpp.getContentType().setBoundary(val1);
				}
				else if (mainType == null || StringHelper.indexOf(mainType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) == -1
						|| mainType.getParameters().get_Item(StringDecoder.decode(new byte[]{})) != null
						&& StringDecoder.decode(new byte[]{}).equals(mainType.getParameters().get_Item(StringDecoder.decode(new byte[]{}))))
				{
					// Otherwise a type-0 wrapper is used when the main type is missing, lacks a
					// value, or has a matching parameter.
					tmpp = new MimeMultipart(0, false);
					
					collectBoundaries(tmpp, bd);
				}
				
				MimeMultipart altPart2 = null;
				// For one media type an extra part is configured with the main type.
				if (this.hasMediaType(StringDecoder.decode(new byte[]{})))
				{
					altPart2 = new MimeMultipart(0, false);
					altPart2.configure(null, mainType);
					// With exactly one attachment the body is written there, the attachment is
					// added only if it has one of two types, and bd is returned.
					if (this.getAttachments().size() == 1)
					{
						altPart2.getParts().addItem(mp.getParts().size() == 1 ? (MimeEntity) mp.getParts().get_Item(0) : mp);
						if (StringHelper.equalsIgnoreCase(this.getAttachments().get_Item(0).getContentType().getMediaType(), StringDecoder.decode(new byte[]{}))
								|| StringHelper.equalsIgnoreCase(this.getAttachments().get_Item(0).getContentType().getMediaType(), StringDecoder.decode(new byte[]{})))
						{
							this.getAttachments().get_Item(0).flush();
							altPart2.getParts().addItem(this.getAttachments().get_Item(0).getMimePart());
						}
						
						this.headers.setBody(altPart2);
						return bd;
					}
				}
				
				// With that media type and no wrapper, mp itself collects the attachments;
				// otherwise mp, or its single child, goes into the wrapper.
				if (this.hasMediaType(StringDecoder.decode(new byte[]{}))
				        && null == tmpp)
				{
					tmpp = mp;
				}
				else
					tmpp.getParts().addItem(mp.getParts().size() == 1 ? (MimeEntity) mp.getParts().get_Item(0) : mp);
				
				// Reference attachments become headers. Ordinary attachments are flushed and
				// added, and the two special types are held back as subAtt, the last one seen
				// winning.
				for (Attachment att : this.getAttachments())
				{
					if (att == null) continue;
					
					// No MIME part is added for a reference attachment.
					if (att.isReference())
					{
						this.getHeaders().add(ReferenceAttachment.headerName, com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.as(att, ReferenceAttachment.class).describe());
						continue;
					}
					// Only attachments not of the two special types are written here.
					if (!StringHelper.equalsIgnoreCase(att.getContentType().getMediaType(), StringDecoder.decode(new byte[]{}))
							&& !StringHelper.equalsIgnoreCase(att.getContentType().getMediaType(), StringDecoder.decode(new byte[]{})))
					{
						att.flush();
						
						// One attachment type gets transfer encoding 3, but only while headers
						// were not loaded separately.
						if (StringDecoder.decode(new byte[]{}).equals(att.getMimePart().getContentType().getMediaType()) && !headersLoaded)
						{
							att.getMimePart().setTransferEncoding(3);
						}
						
						// An inline attachment of one type with a file name has its media type
						// changed before it is written.
						if (att.getContentType() != null && StringDecoder.decode(new byte[]{}).equals(att.getContentType().getMediaType()) && att.getContentDisposition() != null
								&& att.getContentDisposition().isInline() && !StringHelper.isNullOrEmpty(att.getContentDisposition().getFileName()))
							att.getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
						tmpp.getParts().addItem(att.getMimePart());
						continue;
					}
					// Held back and placed after the loop.
					subAtt = att.getMimePart();
				}
				// With both an extra part and a special attachment, the extra part holds the
				// wrapper and then that attachment.
				if (altPart2 != null && subAtt != null)
				{
					altPart2.getParts().addItem(tmpp);
					altPart2.getParts().addItem(subAtt);
					this.headers.setBody(altPart2);
				}
				else
				{
					// Without the extra part, a held-back attachment goes at the end of the
					// wrapper.
					if (subAtt != null)
						tmpp.getParts().addItem(subAtt);
					
					this.headers.setBody(tmpp);
				}
			}
			else if (mp.getParts().size() == 1 && StringHelper.isNullOrEmpty(body))
			{
				// A single part with no text body: references become headers. The body is the
				// multipart when HTML is present, and the single child otherwise.
				for (Attachment att : this.getAttachments())
				{
					if (att != null && att.isReference())
					{
						this.getHeaders().add(ReferenceAttachment.headerName, com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.as(att, ReferenceAttachment.class).describe());
					}
				}
				
				// The first test applies while the HTML flag is set, the second whenever an HTML
				// body exists.
				if (this.hasHtmlBody && !StringHelper.equalsIgnoreCase(body, StringHelper.EMPTY))
					this.headers.setBody(mp);
				else if (!StringHelper.isNullOrEmpty(htmlBody))
					this.headers.setBody(mp);
				else
					this.headers.setBody((MimeEntity) mp.getParts().get_Item(0));
			}
			else
			{
				for (Attachment att : this.getAttachments())
				{
					if (att != null && att.isReference())
					{
						this.getHeaders().add(ReferenceAttachment.headerName, com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.as(att, ReferenceAttachment.class).describe());
					}
				}
				
				this.headers.setBody(mp);
			}
		}
		else
		{
			// Last case: one plain or HTML view with nothing else. Its type, encoding and content
			// are copied into one part built on the message headers, with no multipart.
			this.headers.setBody(new AttachmentData(this.headers.getHeaderCollection()));
			// The single view's content type and encoding are taken over directly.
			this.headers.getBodyPart().setContentType(this.getAlternateViews().get_Item(0).getMimePart().getContentType());
			this.headers.getBodyPart().setEncoding(this.getAlternateViews().get_Item(0).getMimePart().getEncoding());
			com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.as(this.headers.getBodyPart(), AttachmentData.class).setBinaryContent(this.getAlternateViews().get_Item(0).getMimePart().getBody());
			// Both the view's binary body and its stream are loaded into the body part.
			com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.as(this.headers.getBodyPart(), AttachmentData.class).loadStream(this.getAlternateViews().get_Item(0).getMimePart().getStream());
		}
			
		// Get the final boundaries
		return bd;
	}

    /**
     * Built like uniqueId, but equals and hashCode read uniqueId, not this field.
     */
    private final String uniqueToken = StringHelper.concat(new String[]{UniqueId.newId().toString(),
            StringDecoder.decode(new byte[]{}), DateTime.getNow().toLongTimeString(), StringDecoder.decode(new byte[]{}),
            IdFormatter.format(new LaggedFibonacciRandom().next())});
    private static final String STORED_TEXT = StringDecoder.decode(new byte[]{});
    private static final String STORED_TOKEN = StringDecoder.decode(new byte[]{});
    boolean primaryFlag;
    boolean secondaryFlag;
    /**
     * setAlternateView sets this cache to null.
     */
    private ParsedDocument document;

    private void removeAlternateView() {

        // Runs only while the HTML body flag is set.
        if (getBodyHtmlValue() == 0) {
            return;
        }

        // Removes only the first view whose media type contains a value.
        for (int i = 0; i < getAlternateViews().size(); i++) {
            ContentType contentType = getAlternateViews().get_Item(i).getContentType();
            if (contentType != null && StringHelper.indexOfComparing(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) >= 0) {
                getAlternateViews().removeAt(i);
                break;
            }
        }
    }

    final void setAlternateView(String mediaType, AlternateView value) {
        // Replaces the first view with the same media type, ignoring case, or appends the new view
        // when there is none.
        for (int i = 0; i < alternateViews.size(); i++) {
            if (StringHelper.compare(alternateViews.get_Item(i).getContentType().getMediaType(), mediaType, true) == 0) {
                // The old view's linked resources move to the new view, so references from its
                // content still resolve.
                if (alternateViews.get_Item(i).getLinkedResources() != null) {
                    for (LinkedResource linkedResource : alternateViews.get_Item(i).getLinkedResources()) {
                        value.getLinkedResources().addItem(linkedResource);
                    }
                }
                alternateViews.set_Item(i, value);
                // The caches are cleared here directly, alongside the item replacement.
                document = null;
                contentStream = null;
                return;
            }
        }

        // An append goes through addItem, so the collection's change handlers run.
        alternateViews.addItem(value);
    }

    private boolean hasAlternateView(String mediaType) {
        // Media types are compared ignoring case.
        for (int i = 0; i < alternateViews.size(); i++) {
            if (StringHelper.compare(alternateViews.get_Item(i).getContentType().getMediaType(), mediaType, true) == 0) {
                return true;
            }
        }

        return false;
    }

    private MailMessage prepareForMht(MhtSaveOptions saveOptions) {
        // The bits of getRetryCount decide which steps run below.
        int layers = saveOptions.getRetryCount();
        // All changes are made on a deep copy, so saving MHTML does not alter this message.
        MailMessage msgToSave = deepCopy();

        // With scripts removed, group 1 of every match is deleted from the HTML.
        if (saveOptions.isRemoveScripts()) {
            Regex regex = new Regex(StringDecoder.decode(new byte[]{}));
            MatchCollection matches = regex.matchAll(msgToSave.getPlainBody());
            if (matches.count() > 0) {
                TextBuilder2 stringBuilder = new TextBuilder2(msgToSave.getPlainBody());
                for (Match match : matches) {
                    String groupValue = match.getGroups().getItem(1).getValue();
                    if (groupValue != null) {
                        if (!StringHelper.areEqual(groupValue, StringHelper.EMPTY)) {
                            stringBuilder.replaceAll(groupValue, StringHelper.EMPTY);
                        }
                    }
                }

                msgToSave.setPlainBody(stringBuilder.toString());
            }
        }

        // With HTML present: a marker is removed, the text is normalized, and the timeout-bounded
        // rewrites run when a marker is found.
        if (!StringHelper.isNullOrEmpty(msgToSave.getPlainBody())) {
            msgToSave.setPlainBody(StringHelper.replace(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}), StringHelper.EMPTY));
            normalizeMhtHeaders(msgToSave);

            // The second rewrite runs only if a marker survives the first.
            if (StringHelper.contains(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}))) {
                rewriteReversedMatches(msgToSave, saveOptions);
                if (StringHelper.contains(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{})))
                    rewriteMatches(msgToSave, saveOptions);
            }

            // Without a charset declaration, one is inserted at a found position or placed in
            // front of the HTML, using the encoding name.
            if (StringHelper.indexOfComparing(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion()) == -1) {
                // A position greater than 0 means the declaration replaces a marker; 0 or -1 means
                // it is wrapped around the whole HTML.
                if (StringHelper.indexOfComparing(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion()) > 0) {
                    msgToSave.setPlainBody(StringHelper.replace(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}), StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{msgToSave.encoding.getName()})));
                } else {
                    // encoding must be non-null here, since its name is read directly.
                    msgToSave.setPlainBody(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[] { msgToSave.encoding.getName(), msgToSave.getPlainBody() }));
                }
            } else if (msgToSave.getHeaderEncoding() != null && msgToSave.encoding != null && LocaleHelper.localesEqual(msgToSave.encoding, TextEncoding.getDefault())) {
                // With a declaration present, the charset is rewritten to the header encoding when
                // the message encoding is the default, and otherwise to the message encoding.
                String contentHeader = replaceCharset(msgToSave.getPlainBody(), msgToSave.getHeaderEncoding());
                if (!StringHelper.isNullOrEmpty(contentHeader)) {
                    msgToSave.setPlainBody(contentHeader);
                }
            } else if (msgToSave.encoding != null) {
                String contentHeader = replaceCharset(msgToSave.getPlainBody(), msgToSave.encoding);
                if (!StringHelper.isNullOrEmpty(contentHeader)) {
                    msgToSave.setPlainBody(contentHeader);
                }
            }
        } else {
            // Without HTML, the text body is converted into HTML with the message encoding; a
            // default encoding is swapped for the substitute.
            if (msgToSave.body != null) {
                msgToSave.setPlainBody(msgToSave.getEncoding() != null
                        ? StringCodec.compressWith(msgToSave.body, msgToSave.getEncoding().equals(TextEncoding.getDefault()) ? TextEncoding.getSubstitute() : msgToSave.getEncoding())
                        : StringCodec.compress(msgToSave.body));
            } else {
                // With neither body, a template holding only the encoding name becomes the HTML.
                msgToSave.setPlainBody(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{msgToSave.encoding.getName()}));
            }
        }

        // Bit 0x1 writes a full header block; otherwise only a template value is inserted into the
        // HTML.
        if ((layers & 0x1) == 0x1) {
            new MhtHeaderWriter(saveOptions).writeHeaders(msgToSave, layers);
        } else {
            msgToSave.setPlainBody(MhtHeaderWriter.insertHeaderValue(msgToSave.getPlainBody(), saveOptions.getTemplate()));
        }

        // Without bit 0x2, attachments that are not inline are dropped.
        if ((layers & 0x2) != 0x2) {
            // The loop runs backwards so each removeAt does not shift indexes still to be visited.
            for (int i = msgToSave.getAttachments().size() - 1; i >= 0; i--) {
                if (!msgToSave.getAttachments().get_Item(i).getContentDisposition().isInline())
                    msgToSave.getAttachments().removeAt(i);
            }
        }

        // Bit 0x8 sets transfer encoding 3 on every view, view resource, attachment and linked
        // resource.
        if ((layers & 0x8) == 0x8) {
            for (AlternateView av : msgToSave.getAlternateViews()) {
                av.setTransferEncoding(3);
                for (LinkedResource linkedResource : av.getLinkedResources()) {
                    linkedResource.setTransferEncoding(3);
                }
            }

            for (Attachment attachment : msgToSave.getAttachments()) {
                attachment.setTransferEncoding(3);
            }

            for (LinkedResource linkedResource : msgToSave.getLinkedResources()) {
                linkedResource.setTransferEncoding(3);
            }
        }

        // One header is saved before filtering and restored after, so filtering cannot drop it.
        String savedHeaderValue = msgToSave.getHeaders().get_Item(StringDecoder.decode(new byte[]{}));

        // Unless the proxy option is set, only headers named in the options survive.
        if (!(saveOptions.isUseProxy())) {
            msgToSave.headers.setHeaders(filterHeaders(msgToSave.getHeaders(), saveOptions));
        }

        // An empty saved value is not restored.
        if (!StringHelper.isNullOrEmpty(savedHeaderValue)) {
            msgToSave.getHeaders().set_Item(StringDecoder.decode(new byte[]{}), savedHeaderValue);
        }

        // One header is set on every MHTML copy.
        msgToSave.getHeaders().set_Item(BitConstants.getHeaderName(0x10), StringDecoder.decode(new byte[]{}));

        return msgToSave;
    }

    private static HeaderCollection filterHeaders(HeaderCollection hc, MhtSaveOptions options) {
        // Keeps only the first value of each listed header.
        HeaderCollection filteredHeaders = new HeaderCollection();
        for (String key : hc.getKeys()) {
            if (options.getHeaderNames().containsItem(key))
                filteredHeaders.setValue(key, hc.getFirstValue(key));
        }

        return filteredHeaders;
    }

    private static void normalizeMhtHeaders(MailMessage msgToNormalize) {
        // Normalizes only when a marker occurs at two different positions.
        int firstIndex = StringHelper.indexOf(msgToNormalize.getPlainBody(), StringDecoder.decode(new byte[]{}));
        int lastIndex = StringHelper.lastIndexOf(msgToNormalize.getPlainBody(), StringDecoder.decode(new byte[]{}));

        // Example: with the marker at 10 and at 40, the body is cut to the text up to and
        // including the first occurrence.
        if (firstIndex >= 0 && lastIndex >= 0 && firstIndex != lastIndex) {
            // Everything after the first occurrence of the marker is dropped from the body.
            String plainBody = StringHelper.substring(msgToNormalize.getPlainBody(), 0, firstIndex + StringDecoder.decode(new byte[]{}).length());
            if (StringHelper.contains(plainBody, StringDecoder.decode(new byte[]{})) &&
                    !StringHelper.contains(plainBody, StringDecoder.decode(new byte[]{}))) {
                int startIndex = StringHelper.indexOf(msgToNormalize.getPlainBody(), StringDecoder.decode(new byte[]{}));
                int endIndex = StringHelper.lastIndexOf(msgToNormalize.getPlainBody(), "}") + 1;
                // A span from a start marker to the last '}' is removed only when the start comes
                // before the end.
                if (startIndex >= 0 && endIndex >= 0 && startIndex < endIndex) {
                    plainBody = StringHelper.remove(plainBody, startIndex, endIndex - startIndex);
                }
            }

            // Three marker pairs are then cleaned up, each removed when it is unbalanced.
            plainBody = replaceDelimitedText(plainBody, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            plainBody = replaceDelimitedText(plainBody, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            plainBody = replaceDelimitedText(plainBody, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            msgToNormalize.setPlainBody(plainBody);
        }
    }

    // Removes both markers when only one of them occurs in the text.
    private static String replaceDelimitedText(String text, String value, String termination) {
        // With value "[[" and termination "]]", the text "a[[b" becomes "ab", while "a[[b]]" keeps
        // both markers.
        if (StringHelper.contains(text, value) && !StringHelper.contains(text, termination) ||
                !StringHelper.contains(text, value) && StringHelper.contains(text, termination)) {
            text = StringHelper.replace(text, value, StringHelper.EMPTY);
            text = StringHelper.replace(text, termination, StringHelper.EMPTY);
        }

        return text;
    }

    // Matches the reversed pattern against the reversed body; the search is bounded by the save options' timeout.
    private static void rewriteReversedMatches(MailMessage msgToReWrite, final MhtSaveOptions saveOptions) {

        // Edits go into a builder, which is copied back to the HTML after the worker finishes or
        // times out.
        final TextBuilder2 stringBuilder = new TextBuilder2(msgToReWrite.getPlainBody());
        final MailMessage message = msgToReWrite;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Both the pattern and the body are reversed, and each hit is reversed back before
                // use.
                Pattern regex = Pattern.compile(new StringBuilder(StringDecoder.decode(new byte[]{})).reverse().toString());
                Matcher matcher = regex.matcher(new StringBuilder(message.getPlainBody()).reverse());
                java.util.List<String> hits = new ArrayList<String>();
                // Hits are collected first and rewritten afterwards.
                while (matcher.find()) {
                    hits.add(new StringBuilder(matcher.group()).reverse().toString());
                }

                // A hit matching a second pattern is rewritten only when the next hit lacks a
                // marker, so the last hit is never rewritten.
                for (int i = 0; i < hits.size(); i++) {
                    String hit = hits.get(i);
                    if (!StringHelper.areEqual(hit, StringHelper.EMPTY)) {
                        if (Regex.isMatch(hit, StringDecoder.decode(new byte[]{}))) {
                            if (i < hits.size() - 1) {
                                String nextHit = hits.get(i + 1);
                                if (!nextHit.contains(StringDecoder.decode(new byte[]{}))) {
                                    String resultHit = StringHelper.replace(hit, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                                    stringBuilder.replaceAll(hit, resultHit);
                                }
                            }
                        }
                    }
                }
            }
        };

        // The worker runs on its own thread so the wait can be bounded.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(runnable);
        try {
            // A timeout of 0 or less waits without limit.
            if (saveOptions.getTimeout() <= 0) {
                future.get();
            } else {
                future.get((long) saveOptions.getTimeout(), TimeUnit.MILLISECONDS);
            }
        } catch (java.util.concurrent.TimeoutException e) {
            // A timeout fires the options' timeout event with the message and keeps whatever the
            // builder holds.
            saveOptions.fireTimeout(msgToReWrite);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            if (e.getCause() != null) {
                // A worker failure is rethrown wrapped in the library's exception type, and
                // interruption is ignored.
                throw new AsposeException(e.getCause());
            }
        } finally {
            // The worker is cancelled and the executor shut down on every path.
            future.cancel(true);
            executor.shutdownNow();
        }

        // The builder's text becomes the HTML, whether the worker finished or not.
        msgToReWrite.setPlainBody(stringBuilder.toString());
    }

    // The search is bounded by the save options' timeout.
    private static void rewriteMatches(MailMessage msgToReWrite, final MhtSaveOptions saveOptions) {

        final TextBuilder2 stringBuilder = new TextBuilder2(msgToReWrite.getPlainBody());
        final MailMessage message = msgToReWrite;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Forward version of the rewrite: each hit loses two markers.
                Pattern regex = Pattern.compile(StringDecoder.decode(new byte[]{}));
                Matcher matcher = regex.matcher(message.getPlainBody());
                while (matcher.find()) {
                    String hit = matcher.group();
                    String resultHit = StringHelper.replace(hit, StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
                    resultHit = StringHelper.replace(resultHit, StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
                    stringBuilder.replaceAll(hit, resultHit);
                }
            }
        };

        // Same bounded wait, timeout handling and cleanup as the reversed pass.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(runnable);
        try {
            if (saveOptions.getTimeout() <= 0) {
                future.get();
            } else {
                future.get((long) saveOptions.getTimeout(), TimeUnit.MILLISECONDS);
            }
        } catch (java.util.concurrent.TimeoutException te) {
            saveOptions.fireTimeout(msgToReWrite);
        } catch (InterruptedException ie) {
        } catch (ExecutionException ee) {
            if (ee.getCause() != null) {
                throw new AsposeException(ee.getCause());
            }
        } finally {
            future.cancel(true);
            executor.shutdownNow();
        }

        msgToReWrite.setPlainBody(stringBuilder.toString());
    }

    private String replaceCharset(String plainBody, TextEncoding newEncoding) {
        // An empty result means no declaration was found, and callers then keep the HTML as it
        // was.
        String contentHeader = StringHelper.EMPTY;
        // The comparison mode comes from LocaleHelper.getVersion.
        int headerStartIndex = StringHelper.indexOfComparing(plainBody, StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion());
        if (headerStartIndex != -1) {
            // The old value is the text between the end of the marker and the next '>': a marker
            // at 10 of length 8 with '>' at 30 gives substring(18, 12).
            int bodyStartIndex = StringHelper.indexOfFrom(plainBody, ">", headerStartIndex);
            String additionalBody = StringHelper.substring(plainBody, headerStartIndex + StringDecoder.decode(new byte[]{}).length(),
                    bodyStartIndex - (headerStartIndex + StringDecoder.decode(new byte[]{}).length()));
            // Every occurrence of that text is replaced by the encoding name plus a closing quote.
            contentHeader = StringHelper.replace(plainBody, additionalBody, StringHelper.concatObjects(new Object[]{newEncoding.getName(), Character.valueOf('"')}));
        }

        return contentHeader;
    }

    static TextEncoding parseCharset(String headerValue) {
        if (StringHelper.isNullOrEmpty(headerValue))
            return null;

        // Null is returned when the declaration is missing or names an unknown charset.
        TextEncoding preferredCharset = null;
        // The same marker and '>' rule as replaceCharset isolates the name.
        int headerStartIndex = StringHelper.findComparing(headerValue, StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion());
        if (headerStartIndex != -1) {
            int bodyStartIndex = StringHelper.indexOfFrom(headerValue, ">", headerStartIndex);
            String charsetHeaderHit = StringHelper.substring(headerValue, headerStartIndex +
                    StringDecoder.decode(new byte[]{}).length(), bodyStartIndex - (headerStartIndex + StringDecoder.decode(new byte[]{}).length()));
            try {
                // Quotes are removed before the name lookup; a lookup failure leaves null.
                preferredCharset = LocaleHelper.localeFromName(StringHelper.replace(charsetHeaderHit, "\"", StringHelper.EMPTY));
            } catch (RuntimeException rex) {
                // If the character set cannot be parsed, preferredCharset stays null
            }
        }

        return preferredCharset;
    }
    // This part of MailMessage writes HTML output, embeds attachments and linked resources into
    // the markup, and looks up the HTML and plain-text views and attachments.
    private static final String PREFIX_TEXT = StringDecoder.decode(new byte[]{}), SUFFIX_TEXT = StringDecoder.decode(new byte[]{});
    /**
     * Fallback text turned into HTML when the HTML ends up empty.
     */
    String bodyText;
    boolean enabled;
    /**
     * When set, writeHtml first rewrites the charset in the HTML to this encoding.
     */
    TextEncoding contentEncoding;
    private boolean internalFlag;

    /**
     * Writes the message as HTML: optional formatting, embedded resources, then line-by-line
     * output in the body encoding.
     */
    private void writeHtml(Stream stream, HtmlSaveOptions options)
    {
        try
        {
            // The handler is set for this write only and cleared in finally.
            this.progressHandler = options.getProgressHandler();
            ProgressEventHandlerInfo info = new ProgressEventHandlerInfo();
            String header = StringHelper.EMPTY;
            // Without contentEncoding, the HTML body is used as is.
            if (this.contentEncoding != null)
            {
                header = buildContentTypeHeader(getHtmlBody(), this.contentEncoding);
            }

            // A pattern is removed from the HTML before formatting.
            String html = PatternMatcher.replace(StringHelper.isNullOrEmpty(header) ? getHtmlBody() : header, StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
            // Bit 1 turns on header formatting, with bits 2 to 64 mapped onto the flag set; bit
            // 128 also enables formatting.
            if ((options.getFormatFlags() & 1) == 1 || (options.getFormatFlags() & 128) == 128 || (options.getFormatFlags() & 128) == 128)
            {
                FlagSet flags = new FlagSet();
                if ((options.getFormatFlags() & 1) == 1)
                {
                    flags.setFlagH(true);
                    flags.setFlagA((options.getFormatFlags() & 2) == 2);
                    flags.setFlagD((options.getFormatFlags() & 4) == 4);
                    flags.setFlagB((options.getFormatFlags() & 8) == 8);
                    flags.setFlagE((options.getFormatFlags() & 16) == 16);
                    flags.setFlagF((options.getFormatFlags() & 32) == 32);
                    flags.setFlagG((options.getFormatFlags() & 64) == 64);
                    flags.setFlagC(true);
                }

                // Bits 128 or 512 format the body part, and bit 256 renders recipient attachments.
                boolean useBodyPart = (options.getFormatFlags() & 128) == 128 || (options.getFormatFlags() & 512) == 512;
                boolean useRecipients = (options.getFormatFlags() & 256) == 256;
                MessageFormatter formatter = new MessageFormatter(options);
                MessageContent[] contentHolder = new MessageContent[]{null};
                RecipientList recipients = null;
                RecipientList[] recipientsHolder = new RecipientList[]{recipients};
                // The parts are extracted through holders, so either result may come back null.
                MessageFormatter.extractParts(this, contentHolder, recipientsHolder);
                MessageContent content = contentHolder[0];
                RecipientList recipientList = recipientsHolder[0];
                // Body-part formatting wins when content exists; recipients come next; otherwise a
                // header block is wrapped around the HTML.
                if (content != null && useBodyPart)
                {
                    html = formatter.formatBodyPart(content, getHtmlBody(), getEncoding(), flags.copy());
                }
                else if (recipientList != null && recipientList.size() > 0 && useRecipients)
                {
                    // The recipients path switches the body encoding to the default before
                    // rendering.
                    setBodyEncoding(TextEncoding.getDefault());
                    html = formatter.renderAttachments(recipientList);
                }
                else
                {
                    // A non-empty header block gets a separator appended before wrapping.
                    TextBuilder2 headerBlock = formatter.buildHtmlRecipients(this, flags.copy());
                    if (headerBlock.getLength() > 0)
                    {
                        headerBlock.append(StringDecoder.decode(new byte[]{}));
                    }

                    // Empty HTML falls back to the converted text body.
                    if (StringHelper.isNullOrEmpty(html) && !StringHelper.isNullOrEmpty(this.bodyText))
                    {
                        html = StringCodec.compressWith(this.bodyText, getEncoding());
                    }

                    // The wrapper gets the decoded HTML with the formatter's charset inserted,
                    // then puts the header block around it.
                    SingleLevel wrapper = new SingleLevel();
                    wrapper.setContent(MessageFormatter.insertHeaderValue(MessageFormatter.decodeHeaderValue(html), formatter.getCharset()));
                    html = wrapper.wrapBody(headerBlock.toString());
                }
            }

            // Resources to embed: linked resources, attachments, then the HTML view's own
            // resources.
            List<AttachmentBase> resources = new List<AttachmentBase>();
            for (LinkedResource resource : getLinkedResources())
            {
                resources.addItem(resource);
            }

            for (Attachment attachment : getAttachments())
            {
                resources.addItem(attachment);
            }

            // The HTML view's resources are added after the message-level ones.
            AlternateView htmlView = getHtmlView();
            if (htmlView != null)
            {
                for (LinkedResource resource : htmlView.getLinkedResources())
                {
                    resources.addItem(resource);
                }
            }

            info.setEventType(0);
            // Current is set to one more than the resource count, or 1 when there are none.
            info.setCurrent(resources.size() == 0 ? 1 : resources.size() + 1);
            raiseProgress(info);
            // Non-empty HTML counts as one unit of work.
            if (!StringHelper.isNullOrEmpty(html))
            {
                info.setEventType(1);
                info.setTotal(1);
                raiseProgress(info);
            }

            // Embedding runs only when there is something to embed.
            if (resources.size() > 0)
            {
                html = embedAttachments(options, info, html, resources);
            }

            // A second fallback catches HTML that embedding left empty.
            if (StringHelper.isNullOrEmpty(html) && !StringHelper.isNullOrEmpty(this.bodyText))
            {
                html = StringCodec.compressWith(this.bodyText, getEncoding());
            }

            // HTML sorting before both strings in that comparison mode is wrapped in a template.
            if (StringHelper.compare(html, StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion()) < 0 && StringHelper.compare(html, StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion()) < 0)
            {
                html = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{html});
            }

            // A zero total means no step was counted yet, so one unit is reported.
            if (info.getTotal() == 0)
            {
                info.setEventType(1);
                info.setTotal(1);
                raiseProgress(info);
            }

            // The body encoding wins, and the message encoding is the fallback.
            TextEncoding encoding = getBodyEncoding();
            if (encoding == null)
            {
                encoding = getEncoding();
            }

            StreamWriter writer = new StreamWriter(stream, encoding);
            // The HTML is read back line by line, so each line is written with the writer's own
            // line ending.
            StreamReader reader = new StreamReader(new MemoryStream(TextEncoding.getDefault().toBytes(html)));
            while (true)
            {
                String line = reader.readLine();
                if (line == null)
                {
                    break;
                }

                // drop a trailing soft line break marker
                if (StringHelper.endsWith(line, "="))
                {
                    line = StringHelper.substring(line, 0, line.length() - 1);
                }

                // Output lines use the writer's line break, whatever breaks the HTML had.
                writer.writeLine(line);
            }

            // The flush comes before the completion event, so handlers see the data already
            // written.
            writer.flush();
            info.setEventType(2);
            raiseProgress(info);
        }
        finally
        {
            // Cleared even when writing throws.
            this.progressHandler = null;
        }
    }

    private String embedAttachments(HtmlSaveOptions options, ProgressEventHandlerInfo info, String html, List<AttachmentBase> resources)
    {
        // Mode 1 inlines every resource as data; modes 2 and 3 ask a rendering event for a source.
        if (options.getResourceMode() == 1)
        {
            for (AttachmentBase resource : resources)
            {
                html = inlineAttachment(html, resource);
                if (!StringHelper.isNullOrEmpty(html))
                {
                    info.setEventType(1);
                    info.setTotal(info.getTotal() + 1);
                    raiseProgress(info);
                }
            }
        }
        else if (options.getResourceMode() == 2 || options.getResourceMode() == 3)
        {
            // Each resource raises the rendering event; mode 2 also saves the resource to the
            // returned path.
            for (AttachmentBase resource : resources)
            {
                ResourceHtmlRenderingEventArgs args = new ResourceHtmlRenderingEventArgs();
                // The event arguments may carry a source path and a caption.
                options.raiseRendering(resource, args);
                String source = StringHelper.EMPTY;
                if (!StringHelper.isNullOrEmpty(args.getSource()))
                {
                    if (options.getResourceMode() == 2)
                    {
                        resource.save(args.getSource());
                    }

                    source = args.getSource();
                }
                else if (options.getRenderingHandler() != null)
                {
                    // Without a source from the event, a registered rendering handler may supply
                    // one through the holder.
                    String[] sourceHolder = new String[]{source};
                    options.getRenderingHandler().render(resource, sourceHolder);
                    source = sourceHolder[0];
                }

                // Each non-empty result adds one to the progress total.
                html = replaceAttachmentReference(html, resource, source, args.getCaption());
                if (!StringHelper.isNullOrEmpty(html))
                {
                    info.setEventType(1);
                    info.setTotal(info.getTotal() + 1);
                    raiseProgress(info);
                }
            }
        }

        return html;
    }

    private static String inlineAttachment(String html, AttachmentBase resource)
    {
        // A resource without a media type uses a fallback type in the data prefix.
        String mediaType = resource.getContentType() != null && !StringHelper.isNullOrEmpty(resource.getContentType().getMediaType()) ? resource.getContentType().getMediaType() : StringDecoder.decode(new byte[]{});
        String dataPrefix = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{mediaType});
        // The resource stream must be a MemoryStream; its bytes are base64 encoded.
        String data = Base64Codec.encode(((MemoryStream)resource.getStream()).toArray());
        // The reference is built from the content id; when the HTML lacks it, the angle address is
        // used instead.
        String reference = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{resource.getContentId()});
        if (!StringHelper.contains(html, reference) && resource.getMailAddress() != null)
        {
            reference = resource.getMailAddress().getAngleAddress();
        }

        // Every occurrence of the reference is replaced by the data prefix and the data.
        return StringHelper.replace(html, reference, StringHelper.concat(new String[]{dataPrefix, data}));
    }

    private static String replaceAttachmentReference(String html, AttachmentBase resource, String source, String caption)
    {
        // The reference is the formatted content id if present, otherwise a fixed marker,
        // otherwise the first pattern match; with none, the HTML is unchanged.
        String reference = StringHelper.EMPTY;
        if (StringHelper.contains(html, StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{resource.getContentId()})))
        {
            reference = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{resource.getContentId()});
        }
        else if (StringHelper.contains(html, StringDecoder.decode(new byte[]{})))
        {
            reference = StringDecoder.decode(new byte[]{});
        }
        else
        {
            Match match = PatternMatcher.match(html, StringDecoder.decode(new byte[]{}));
            if (match.isSuccess())
            {
                reference = match.getValue();
            }
        }

        // Nothing found means nothing to replace.
        if (StringHelper.isNullOrEmpty(reference))
        {
            return html;
        }

        // Without a caption, only the first reference is replaced by the source.
        if (StringHelper.isNullOrEmpty(caption))
        {
            return TextReplacer.replaceFirstOccurrence(html, reference, source);
        }

        // With a caption: in "x<img src=R>y", R is at 10 and '>' at 11, so the caption goes in at
        // 12.
        int referenceIndex = StringHelper.indexOf(html, reference);
        int tagEnd = StringHelper.indexOfFrom(html, ">", referenceIndex);
        String withCaption = StringHelper.insert(html, ++tagEnd, StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{caption}));
        // walk back to the start of the tag holding the reference
        int tagStart = referenceIndex;
        char current;
        do
        {
            // Walking back from 10 stops at the '<' at 1; text is inserted there, and the caption
            // already sits later in the string.
            --tagStart;
            current = withCaption.charAt(tagStart);
        }
        while (current != '<' && tagStart != 0);
        // Inserting at the tag start happens before the reference is replaced by the source.
        return TextReplacer.replaceFirstOccurrence(StringHelper.insert(withCaption, tagStart, StringDecoder.decode(new byte[]{})), reference, source);
    }

    final AlternateView getHtmlView()
    {
        // Returns the first view whose media type starts with the HTML type, or null.
        for (AlternateView view : getAlternateViews())
        {
            if (view.getContentType() != null && !StringHelper.isNullOrEmpty(view.getContentType().getMediaType()) && StringHelper.startsWith(view.getContentType().getMediaType(), MediaTypeNames.Text.HTML, (short)5))
            {
                return view;
            }
        }

        return null;
    }

    final AlternateView getPlainTextView()
    {
        // Returns the first view whose media type starts with the plain text type, or null.
        for (AlternateView view : getAlternateViews())
        {
            if (view.getContentType() != null && !StringHelper.isNullOrEmpty(view.getContentType().getMediaType()) && StringHelper.startsWith(view.getContentType().getMediaType(), MediaTypeNames.Text.PLAIN_TEXT, (short)5))
            {
                return view;
            }
        }

        return null;
    }

    private boolean hasEmbeddedBody()
    {
        // True for the first view or attachment whose media type or parameters match the combined
        // test.
        for (AttachmentBase item : getAllAttachments())
        {
            if (item.getContentType() != null && (StringHelper.endsWith(item.getContentType().getMediaType(), StringDecoder.decode(new byte[]{})) || item.getContentType().getParameters().containsKey(StringDecoder.decode(new byte[]{})) && StringHelper.startsWith(item.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{}), (short)5)) || (StringDecoder.decode(new byte[]{}).equals(item.getContentType().getMediaType()) || StringDecoder.decode(new byte[]{}).equals(item.getContentType().getMediaType())) && (StringDecoder.decode(new byte[]{}).equals(item.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[]{}))) || StringDecoder.decode(new byte[]{}).equals(item.getContentType().getName()) && !StringDecoder.decode(new byte[]{}).equals(item.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[]{})))))
            {
                return true;
            }
        }

        return false;
    }

    private boolean hasContentIdRefs()
    {
        // True for any view or attachment whose parameter starts with a prefix.
        for (AttachmentBase item : getAllAttachments())
        {
            if (item.getContentType() != null && item.getContentType().getParameters().containsKey(StringDecoder.decode(new byte[]{})) && StringHelper.startsWith(item.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{}), (short)5))
            {
                return true;
            }
        }

        return false;
    }

    private List<AttachmentBase> getAllAttachments()
    {
        // Views come first, then attachments; linked resources are not included.
        List<AttachmentBase> items = new List<AttachmentBase>();
        for (AlternateView view : getAlternateViews())
        {
            items.addItem(view);
        }

        for (Attachment attachment : getAttachments())
        {
            items.addItem(attachment);
        }

        return items;
    }

    // replaced[0] tells whether a replacement was made
    private static String replaceInMarkup(String html, String target, String replacement, boolean[] replaced)
    {
        // Empty input returns the HTML with replaced[0] still true, so loadHtml keeps the
        // resource.
        replaced[0] = true;
        if (StringHelper.isNullOrEmpty(html) || StringHelper.isNullOrEmpty(target) || StringHelper.isNullOrEmpty(replacement))
        {
            return html;
        }

        // A missing target reports false.
        int targetIndex = StringHelper.indexOfString(html, target);
        if (targetIndex == -1)
        {
            replaced[0] = false;
            return html;
        }

        // Only the text before the first target occurrence is examined.
        String before = StringHelper.substring(html, 0, targetIndex);
        int openIndex = StringHelper.positionOf(before, StringDecoder.decode(new byte[]{}), (short)5);
        int closeIndex = StringHelper.positionOf(before, StringDecoder.decode(new byte[]{}), (short)5);
        // The target counts as inside a tag when the opening marker's position is greater than the
        // closing marker's.
        if (openIndex > closeIndex)
        {
            int start = openIndex;
            String template = StringDecoder.decode(new byte[]{});
            // Every occurrence of the span from the opener to the end of the target is replaced by
            // the template filled with the replacement.
            return StringHelper.replace(html, StringHelper.substring(html, start, targetIndex + target.length() - start), StringHelper.format(template, new Object[]{replacement}));
        }

        // A target outside any tag is not rewritten.
        replaced[0] = false;
        return html;
    }

    private static String escapeRegexChars(String text)
    {
        // Each of the ten characters . + [ ] $ ^ ( ) { } is replaced in turn by its own
        // replacement string.
        return StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(text, ".", StringDecoder.decode(new byte[]{})), "+", StringDecoder.decode(new byte[]{})), "[", StringDecoder.decode(new byte[]{})), "]", StringDecoder.decode(new byte[]{})), "$", StringDecoder.decode(new byte[]{})), "^", StringDecoder.decode(new byte[]{})), "(", StringDecoder.decode(new byte[]{})), ")", StringDecoder.decode(new byte[]{})), "{", StringDecoder.decode(new byte[]{})), "}", StringDecoder.decode(new byte[]{}));
    }

    private String convertEncoding(String value, String text)
    {
        String pattern = StringHelper.concat(new String[]{});
        return new PatternMatcher(pattern, 66).replace(text, StringHelper.EMPTY);
    }

    private void closeSource()
    {
        // Flags the MSG data when present; every collection change handler calls this.
        if (this.getExtraData() != null)
        {
            this.getExtraData().setFlag(true);
        }
    }

    
    // Event wiring and handlers that keep the cached content and body fields in step with the
    // alternate views, linked resources and attachments, plus the single-item enumerator.
    @Override
    public IEnumerator2 getEnumerator() {
        // Both enumerator forms return a new single-item enumerator.
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        // The enumerator object serves as the Java Iterator.
        return getGenericEnumerator();
    }
    /**
     * Registers seven handlers with delegate ids; unsubscribeEvents passes new handler objects
     * carrying the same ids.
     */
    private void subscribeEvents() {
        // Clearing the views nulls both body fields.
        getAlternateViews().cleared.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewsCleared(o, eventArgs);
            }
        });
        // Removing one view nulls the body field that matches its media type.
        getAlternateViews().viewRemoved.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onAlternateViewRemoved(Object o, AlternateViewRemovedEventArgs alternateViewRemovedEventArgs) {
                MailMessage.this.onAlternateViewRemoved(o, alternateViewRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewRemoved(o, (AlternateViewRemovedEventArgs)eventArgs);
            }
        });
        getAlternateViews().linkedResourceRemoved.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onLinkedResourceRemoved(Object o, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
                MailMessage.this.onLinkedResourceRemoved(o, linkedResourceRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onLinkedResourceRemoved(o, (LinkedResourceRemovedEventArgs)eventArgs);
            }
        });
        // The linked-resource changed event must supply removal arguments, since the handler casts
        // to them.
        getLinkedResources().changed.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onLinkedResourceRemoved(Object o, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
                MailMessage.this.onLinkedResourceRemoved(o, linkedResourceRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onLinkedResourceRemoved(o, (LinkedResourceRemovedEventArgs)eventArgs);
            }
        });
        // Any attachment change drops the caches and one header.
        getAttachments().changed.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAttachmentsChanged(o, eventArgs);
            }
        });
        getAlternateViews().changed.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewsChanged(o, eventArgs);
            }
        });
        // Clearing the linked resources only drops the caches.
        getLinkedResources().cleared.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                clearCache(o, eventArgs);
            }
        });
    }

    /**
     * Each removal passes a new handler object with the id used when subscribing.
     */
    protected void unsubscribeEvents() {
        getAlternateViews().cleared.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewsCleared(o, eventArgs);
            }
        });
        getAlternateViews().viewRemoved.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onAlternateViewRemoved(Object o, AlternateViewRemovedEventArgs alternateViewRemovedEventArgs) {
                MailMessage.this.onAlternateViewRemoved(o, alternateViewRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewRemoved(o, (AlternateViewRemovedEventArgs)eventArgs);
            }
        });
        getAlternateViews().linkedResourceRemoved.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onLinkedResourceRemoved(Object o, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
                MailMessage.this.onLinkedResourceRemoved(o, linkedResourceRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onLinkedResourceRemoved(o, (LinkedResourceRemovedEventArgs)eventArgs);
            }
        });
        getLinkedResources().changed.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onLinkedResourceRemoved(Object o, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
                MailMessage.this.onLinkedResourceRemoved(o, linkedResourceRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onLinkedResourceRemoved(o, (LinkedResourceRemovedEventArgs)eventArgs);
            }
        });
        getAttachments().changed.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAttachmentsChanged(o, eventArgs);
            }
        });
        getAlternateViews().changed.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewsChanged(o, eventArgs);
            }
        });
        getLinkedResources().cleared.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                clearCache(o, eventArgs);
            }
        });
    }

    private void clearCache(Object sender, EventArgs eventArgs) {
        // Afterwards prepareBodyParts cannot reuse the source tree, and a preserve-original save
        // has no raw bytes.
        cachedDocument = null;
        contentStream = null;
    }

    private void onAlternateViewsChanged(Object sender, EventArgs eventArgs) {
        // Any view change drops the caches and one header, and flags the MSG data.
        cachedDocument = null;
        contentStream = null;
        // The header is removed, so a later save does not write it from stale state.
        getHeaders().remove(StringDecoder.decode(new byte[]{}));
        // closeSource marks the attached MSG data after every change.
        closeSource();
    }

    private void onAttachmentsChanged(Object sender, EventArgs eventArgs) {
        cachedDocument = null;
        contentStream = null;
        getHeaders().remove(StringDecoder.decode(new byte[]{}));
        closeSource();
    }

    private void onAlternateViewRemoved(Object sender, AlternateViewRemovedEventArgs alternateViewRemovedEventArgs) {
        // Drops the caches and clears the body field that matches the removed view's media type.
        cachedDocument = null;
        contentStream = null;
        if (alternateViewRemovedEventArgs.getAlternateView() != null && alternateViewRemovedEventArgs.getAlternateView().getContentType() != null && !StringHelper.isNullOrEmpty(alternateViewRemovedEventArgs.getAlternateView().getContentType().getMediaType())) {
            // Position 18 clears the text body, 19 the HTML body, and any other type changes
            // neither.
            String mediaType = alternateViewRemovedEventArgs.getAlternateView().getContentType().getMediaType();
            // drop the cached body that matches the removed view's media type
            switch (defaults.lookup(mediaType)) {
                case 18:
                    body = null;
                    break;
                case 19:
                    htmlBody = null;
                    break;
            }
        }
        closeSource();
    }

    private void onAlternateViewsCleared(Object sender, EventArgs eventArgs) {
        // Both bodies are cleared along with the caches.
        cachedDocument = null;
        contentStream = null;
        // attachMapiMessage relies on this, which is why it captures the text body first.
        body = null;
        htmlBody = null;
        closeSource();
    }

    private void onLinkedResourceRemoved(Object sender, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
        // The HTML passes through convertEncoding once per removed content id.
        cachedDocument = null;
        contentStream = null;
        // getPlainBody reads the HTML body, which is the text being updated.
        String plainBody = getPlainBody();
        for (String removedCid : linkedResourceRemovedEventArgs.getContentIds()) {
            plainBody = convertEncoding(removedCid, plainBody);
        }
        // Stored back through setPlainBody, so the HTML view is rewritten too.
        setPlainBody(plainBody);
        closeSource();
    }

}
