/*
 * Converts a MapiMessage into a MailMessage. toMailMessage copies headers, addresses, dates,
 * flags, named string properties and body views, then the body when the class and body-type test
 * allows it, and then walks every attachment. embedMessage instead wraps the source's serialized
 * MIME content as an attachment. copyMessageHeaders resolves one TextEncoding and hands it to the
 * recipient and address copying. copyBody chooses HTML, plain text or RTF input and builds linked
 * resources first, so content-id rewriting and later attachment copying can see them. The three
 * flags and the millisecond timeout are instance state, set before conversion and read while it
 * runs; a handler is told when HTML rewriting times out.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.conversion.HeaderMapping;
import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.MatchCollection;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SourceImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Base class for converting MapiMessage instances into MailMessage instances.
 */
abstract class MessageConverter {

    /**
     * Handler notified when the body conversion times out.
     */
    TimeoutReachedHandler timeoutHandler;

    /**
     * Content-location value that keeps a content-id attachment out of the linked-resource branch
     * of copyAttachment and sends it to the plain attachment path instead.
     */
    private final static String fallbackContentLocation = StringDecoder.decode(new byte[]{});
    /**
     * Searched in the lowercased RTF by extractInlineObjects: it opens each object in both scans,
     * and its presence anywhere selects the hexadecimal scan when the size marker is absent.
     */
    private final static String objectStartMarker = StringDecoder.decode(new byte[]{});
    /**
     * In the hexadecimal scan, the text after the first space following this marker, up to the
     * next closing brace, is read as hex; the alternate marker below is tried only when this one
     * is not found.
     */
    private final static String objectDataMarker = StringDecoder.decode(new byte[]{});
    private final static String objectDataAltMarker = StringDecoder.decode(new byte[]{});
    /**
     * Its presence selects the binary scan; the text from its fifth character up to the next space
     * is parsed as the object's byte count.
     */
    private final static String objectSizeMarker = StringDecoder.decode(new byte[]{});
    /**
     * Ends an object's header in the binary scan; the characters after its first eleven, up to the
     * next closing brace, form the object's content id.
     */
    private final static String objectIdMarker = StringDecoder.decode(new byte[]{});
    /**
     * Content type given to every linked resource produced by extractInlineObjects.
     */
    private final static String embeddedObjectType = StringDecoder.decode(new byte[]{});
    /**
     * Prepended to ids read in the binary scan; the prefixed id is used both for the duplicate
     * check and as the resource's content id.
     */
    private final static String contentIdPrefix = StringDecoder.decode(new byte[]{});
    /**
     * Token that insertAttachmentPlaceholders looks for in the RTF-derived text; occurrences are
     * paired in order with object-data attachments.
     */
    private final static String inlinePlaceholder = StringDecoder.decode(new byte[]{});
    /**
     * Split characters for getAttachmentMediaType, which rebuilds a MIME type from its first and
     * last slash-separated parts.
     */
    private final static char[] pathSeparators = new char[]{ '/' };
    /**
     * When set, embedded messages are attached as compound-document bytes from
     * convertAttachmentData instead of being converted recursively and saved as EML.
     */
    private boolean unicodeEnabled;
    /**
     * When false, copyMessageHeaders asks copyRecipients to rebuild From, Sender and the recipient
     * lists from MAPI data; a source with no headers forces the rebuild anyway.
     */
    private boolean keepOriginalFormat;
    /**
     * When set and the source has an RTF body, copyBodyViews adds an RTF alternate view next to
     * the text view.
     */
    private boolean embedAttachments;
    /**
     * Milliseconds allowed for HTML content-id rewriting in copyBody; zero or below means wait
     * without a limit.
     */
    private int timeout;

    /**
     * Maps a lowercased string to a small index: copyAddresses uses results 0 and 1 for the sender
     * address type, isCharsetSupported rejects result 2, and any other result takes a default
     * branch.
     */
    private static final HeaderMapping addressFormatter = new HeaderMapping(
            StringDecoder.decode(new byte[]{}),
            "",
            StringDecoder.decode(new byte[]{}));

    /**
     * Nothing is initialized here, so all three flags start false and the timeout starts at zero,
     * which copyBody treats as no limit.
     */
    protected MessageConverter() {
    }

    public final boolean isUnicodeEnabled() {
        return this.unicodeEnabled;
    }

    public final void setUnicodeEnabled(boolean value) {
        this.unicodeEnabled = value;
    }

    public final boolean isKeepOriginalFormat() {
        return this.keepOriginalFormat;
    }

    public final void setKeepOriginalFormat(boolean value) {
        this.keepOriginalFormat = value;
    }

    public final boolean isEmbedAttachments() {
        return this.embedAttachments;
    }

    public final void setEmbedAttachments(boolean value) {
        this.embedAttachments = value;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    /**
     * Values of zero or below make the HTML rewriting wait until it finishes.
     */
    public final void setTimeout(int value) {
        this.timeout = value;
    }

    /**
     * notifyTimeoutHandler calls this handler with the message after HTML rewriting times out;
     * null turns notification off.
     */
    public final void setTimeoutHandler(TimeoutReachedHandler aTimeoutHandler) {
        this.timeoutHandler = aTimeoutHandler;
    }

    /**
     * Creates a new instance of this converter.
     */
    abstract MessageConverter createInstance();

    /**
     * Creates a MailMessage corresponding to the given MapiMessage.
     */
    MailMessage toMailMessage(MapiMessage source) {
        // Fails before any result exists when the source is null.
        Preconditions.requireNonNull(source, StringDecoder.decode(new byte[]{}));
        LocaleHelper.validateName(StringDecoder.decode(new byte[]{}));

        final MailMessage result = new MailMessage(false);

        result.setState(source.getState());
        // The keys go into a new array of the same length, so the result does not share the
        // source's array; a null or empty source array leaves the result's keys untouched.
        if (source.getKeys() != null && source.getKeys().length > 0) {
            result.setKeys(new String[source.getKeys().length]);
            Array.wrap(source.getKeys()).copyTo(Array.wrap(result.getKeys()), 0);
        }

        // Headers go first: copyPropertyBag clears the whole header collection, so header values
        // set by any earlier step would be lost.
        copyMessageHeaders(result, source);
        // The content-type header is saved right after the headers are copied; after the body and
        // attachments are set it is written back or replaced, overriding whatever those steps did
        // to it.
        final ContentType extraContentType = (ContentType) result.getHeaders().getObject(
                StringDecoder.decode(new byte[]{}));

        // Runs after copyMessageHeaders so the named string properties land on top of the copied
        // headers instead of being cleared.
        copyStringProperties(result, source);
        copyBodyViews(result, source);
        // The body is copied unless the message class equals a decoded constant and the body type
        // is 0; a different class or a non-zero body type alone is enough.
        if (!StringDecoder.decode(new byte[]{}).equals(source.getMessageClass()) || source.getBodyType() != 0) {
            copyBody(result, source);
        }
        // Attachments come after the body because copyAttachment searches the plain body for
        // content-id references and compares against linked resources that copyBody already built.
        copyAttachments(result, source);

        if (extraContentType != null) {
            // Because && binds tighter than ||, the saved header is restored when its media type
            // matches neither of two decoded constants, or whenever the message class contains a
            // third; in every other case a fixed content type replaces it.
            if (!StringDecoder.decode(new byte[]{}).equals(extraContentType.getMediaType())
                    && !StringDecoder.decode(new byte[]{}).equals(extraContentType.getMediaType())
                    || StringHelper.contains(source.getMessageClass(), StringDecoder.decode(new byte[]{}))) {
                result.getHeaders().setObject(StringDecoder.decode(new byte[]{}), extraContentType);
            } else {
                result.getHeaders().setObject(
                        StringDecoder.decode(new byte[]{}),
                        new ContentType(StringDecoder.decode(new byte[]{})));
            }
        }

        return result;
    }

    /**
     * Copies common string headers to message extra properties
     */
    private void copyStringProperties(MailMessage result, MapiMessage source) {
        // Six fixed names go through copyProperty in turn; only the one copyProperty recognizes is
        // stored as a parsed ContentType, the rest as strings.
        copyProperty(StringDecoder.decode(new byte[]{}), result, source);
        copyProperty(StringDecoder.decode(new byte[]{}), result, source);
        copyProperty(StringDecoder.decode(new byte[]{}), result, source);
        copyProperty(StringDecoder.decode(new byte[]{}), result, source);
        copyProperty(StringDecoder.decode(new byte[]{}), result, source);
        copyProperty(StringDecoder.decode(new byte[]{}), result, source);
    }

    /**
     * Resolves the name to a tag through the source's named-property mapping and copies its string
     * value into the result headers under the same name. A missing property or a null or empty
     * value leaves the header unchanged. When the name equals a decoded constant, the value is
     * stored as a ContentType object rather than as text.
     */
    private void copyProperty(String name, MailMessage result,
                              MapiMessage source) {
        final long id = source.getNamedPropertyTag(name);
        if (source.getProperties().contains(id)) {
            final String value = source.getProperties().get(id).getString();
            if (!StringHelper.isNullOrEmpty(value)) {
                Object prop = value;
                if (StringHelper.areEqual(name, StringDecoder.decode(new byte[]{}))) {
                    prop = new ContentType(value);
                }
                result.getHeaders().setObject(name, prop);
            }
        }
    }

    /**
     * Creates a MailMessage that carries the given message as an attachment.
     */
    final MailMessage embedMessage(MapiMessage source) {
        Preconditions.requireNonNull(source, StringDecoder.decode(new byte[]{}));

        // For one message class, each named property whose name equals a decoded constant and
        // whose value is 1 is written back into the source as the 64-bit value 2. This changes the
        // caller's message before its headers are copied.
        if (StringDecoder.decode(new byte[]{}).equals(source.getMessageClass())) {
            Iterator iterator = source.getNamedProperties().getValues().iterator();
            while (iterator.hasNext()) {
                final MapiNamedProperty np = (MapiNamedProperty) iterator.next();
                if (StringDecoder.decode(new byte[]{}).equals(np.getPropertyName()) && np.getInt32() == 1) {
                    source.setProperty(new MapiProperty(np.getTag(), BitConverter.getBytesInt64(2L)));
                }
            }
        }

        final MailMessage result = new MailMessage(false);
        result.setState(source.getState());

        copyMessageHeaders(result, source);

        // When the source lacks property 8323330, a content-type parameter named by a decoded
        // constant is removed from the result.
        if (!source.getProperties().contains(8323330L) && result.getContentTypeHeader().getParameters()
                .contains(StringDecoder.decode(new byte[]{}))) {
            result.getContentTypeHeader().getParameters().remove(StringDecoder.decode(new byte[]{}));
        }

        // The source message is kept as extra data on the result; its serialized MIME content then
        // becomes an attachment.
        result.setExtraData(new MsgMessage(source));

        Attachment attachment = new Attachment();
        byte[] raw;
        // The MIME content is written into a memory stream and taken as a byte array; the finally
        // block disposes the stream even when writing throws.
        final MemoryStream ms = new MemoryStream();
        try {
            result.getMimeContent().writeTo(ms);
            raw = ms.toArray();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
        attachment.setBinaryContent(raw);

        result.attachments.addItem(attachment);
        return result;
    }

    /**
     * Resolves the most appropriate encoding for given MapiMessage based on
     * information about its contents.
     */
    protected final TextEncoding resolveEncoding(MapiMessage source) {
        // Code page 20127 with Unicode storage maps straight to 65001. For 20127 without Unicode
        // storage, property 1071513603 replaces the code page when present; when it is absent, the
        // code page is detected from the HTML body. Example: 20127, property missing, non-empty
        // HTML gives the accumulator's detected page, while empty HTML keeps 20127.
        int cp = source.getCodePage();
        if (cp == 20127 && source.isStoreUnicode()) {
            return LocaleHelper.remapLcid(65001);
        }
        final int[] outCp = {cp};
        // Short-circuit evaluation reads the property only when the code page is 20127, so every
        // other code page passes through unchanged to the remapping.
        boolean detect = outCp[0] == 20127 && !source.tryGetPropertyInt32(1071513603L, outCp);
        int remapped = outCp[0];
        if (detect) {
            String text = source.getBodyHtml();
            if (!StringHelper.isNullOrEmpty(text)) {
                // The HTML is fed to the accumulator and its detected page is read before finish
                // is called.
                final TextAccumulator ta = new TextAccumulator();
                ta.append(text);
                remapped = ta.getDetectedCodePage();
                ta.finish();
            }
        }
        return LocaleHelper.remapLcid(remapped);
    }

    /**
     * Copies recipients to MailMessage from MapiMessage
     */
    protected void copyRecipients(MailMessage result, MapiMessage source,
                                  TextEncoding encoding, boolean setSubmit) {
        // From and Sender are handled first, whatever setSubmit is.
        copyAddresses(result, source, encoding, setSubmit);
        // The To, CC and Bcc lists are cleared and rebuilt only when setSubmit is on and MAPI
        // recipients exist. Type 1 goes to To, 2 to CC, 3 to Bcc, and any other type is dropped.
        // With setSubmit off the lists are left as they are.
        if (setSubmit && source.getRecipients() != null && source.getRecipients().size() > 0) {
            result.getTo().clear();
            result.getCC().clear();
            result.getBcc().clear();
            for (MapiRecipient recipient : source.getRecipients()) {
                switch (recipient.getRecipientType()) {
                    case 1:
                        result.getTo().addAddress(MailAddress.create(recipient.getEmailAddress(),
                                recipient.getDisplayName(), encoding));
                        break;

                    case 2:
                        result.getCC().addAddress(MailAddress.create(recipient.getEmailAddress(),
                                recipient.getDisplayName(), encoding));
                        break;

                    case 3:
                        result.getBcc().addAddress(MailAddress.create(recipient.getEmailAddress(),
                                recipient.getDisplayName(), encoding));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    protected void copyAddresses(MailMessage result, MapiMessage source,
                                 TextEncoding encoding, boolean setSubmit) {
        // Sender data is copied only when From is still null or setSubmit forces a rebuild; the
        // fix-ups after this block run in either case.
        if (result.getFrom() == null || setSubmit) {
            if (source.getSenderEmailAddress() != null || source.getSenderName() != null) {
                String temp = source.getSenderAddressType();
                if (temp == null) {
                    temp = "";
                }
                // A null address type counts as empty. Lookup result 0 uses both address and name,
                // result 1 uses only the name and only when it is non-null, and anything else
                // falls to the default case.
                switch (addressFormatter.lookup(StringHelper.toLower(temp))) {
                    case 0:
                        result.setFrom(MailAddress.create(source.getSenderEmailAddress(),
                                source.getSenderName(), encoding));
                        break;

                    case 1:
                        if (source.getSenderName() != null) {
                            result.setFrom(MailAddress.create(null, source.getSenderName(), encoding));
                        }
                        break;

                    default:
                        // The default case uses the name alone when address and name are equal, or
                        // when the address lacks the decoding marker and the source has headers;
                        // otherwise it uses address plus name. Example: an address string
                        // identical to the name gives a name-only From.
                        result.setFrom(
                                StringHelper.areEqual(source.getSenderEmailAddress(), source.getSenderName())
                                        || (!MessageHelper.hasDecodingMarker(source.getSenderEmailAddress())
                                        && source.getHeaders() != null
                                        && source.getHeaders().size() > 0)
                                        ? MailAddress.create(null, source.getSenderName(), encoding)
                                        : MailAddress.create(source.getSenderEmailAddress(),
                                        source.getSenderName(), encoding));
                        break;
                }
            }
            // The sent-representing pair fills Sender the same way. Here, though, the default case
            // does not look at headers: any address without the decoding marker gives a name-only
            // Sender.
            if (source.getSentRepresentingEmailAddress() != null || source.getSentRepresentingName() != null) {
                String temp = source.getSentRepresentingAddressType();
                if (temp == null) {
                    temp = "";
                }
                switch (addressFormatter.lookup(StringHelper.toLower(temp))) {
                    case 0:
                        result.setSender(MailAddress.create(source.getSentRepresentingEmailAddress(),
                                source.getSentRepresentingName(), encoding));
                        break;

                    case 1:
                        if (source.getSentRepresentingName() != null) {
                            result.setSender(MailAddress.create(null, source.getSentRepresentingName(), encoding));
                        }
                        break;

                    default:
                        result.setSender(
                                StringHelper.areEqual(source.getSentRepresentingEmailAddress(),
                                        source.getSentRepresentingName())
                                        || !MessageHelper.hasDecodingMarker(source.getSentRepresentingEmailAddress())
                                        ? MailAddress.create(null, source.getSentRepresentingName(), encoding)
                                        : MailAddress.create(source.getSentRepresentingEmailAddress(),
                                        source.getSentRepresentingName(), encoding));
                        break;
                }
            }
        }

        // When no From was built but a Sender exists, a new From is created from the Sender's
        // address and display name.
        if (result.getFrom() == null && result.getSender() != null) {
            result.setFrom(MailAddress.create(result.getSender().getAddress(),
                    result.getSender().getDisplayName(), encoding));
        }

        // A display name that ends with the original address string loses that suffix; substring
        // takes a start and a length. Example: display name "Ann X" with original address "X"
        // becomes "Ann " with its space kept. Otherwise an empty display name borrows the
        // sent-representing name.
        if (result.getFrom() != null
                && !StringHelper.isNullOrEmpty(result.getFrom().getDisplayName())
                && StringHelper.endsWith(result.getFrom().getDisplayName(),
                result.getFrom().getOriginalAddressString())) {
            result.getFrom().setDisplayName(StringHelper.substring(result.getFrom().getDisplayName(), 0,
                    result.getFrom().getDisplayName().length()
                            - result.getFrom().getOriginalAddressString().length()));
        } else if (result.getFrom() != null
                && StringHelper.isNullOrEmpty(result.getFrom().getDisplayName())
                && !StringHelper.isNullOrEmpty(source.getSentRepresentingName())) {
            result.getFrom().setDisplayName(source.getSentRepresentingName());
        }

        // The fallback text is the sender email when it is non-empty, else the sent-representing
        // email.
        final String addressOrSender = !StringHelper.isNullOrEmpty(source.getSenderEmailAddress())
                ? source.getSenderEmailAddress()
                : source.getSentRepresentingEmailAddress();
        // It is stored as the From's source only when From has neither an address nor a source, so
        // an existing value is never overwritten.
        if (result.getFrom() != null && StringHelper.isNullOrEmpty(result.getFrom().getAddress())
                && StringHelper.isNullOrEmpty(result.getFrom().getSource())
                && !StringHelper.isNullOrEmpty(addressOrSender)) {
            result.getFrom().setSource(addressOrSender);
        }
    }

    /**
     * Copies message headers into result MailMessage
     */
    protected void copyMessageHeaders(MailMessage result, MapiMessage source) {
        // A single encoding is resolved here and reused for the message, the recipients and the
        // subject's header encoding.
        TextEncoding msgEnc = this.resolveEncoding(source);
        result.setEncoding(msgEnc);

        ObjectPreconditions.check(source.getProperties() != null);
        // Replaces all result headers with the source's; the steps below then override particular
        // values.
        this.copyPropertyBag(result, source);

        // Recipients are rebuilt from MAPI data unless the original format is kept, and always
        // when the source has no headers to supply them.
        boolean setSubmit = !isKeepOriginalFormat();
        if (source.getHeaders().size() == 0) {
            setSubmit = true;
        }
        this.copyRecipients(result, source, msgEnc, setSubmit);
        // Runs after the addresses so the From and Sender whose auto-encoding it may turn off
        // already exist.
        updateSenderFlags(result, source);

        String temp = source.getSubject();
        if (temp == null) {
            temp = source.getNormalizedSubject();
        }
        // Set when the result's subject is empty or differs. The raw subject loses LF and then CR
        // characters, while the normalized fallback is used as is. Example: "Re:\r\n hi" becomes
        // "Re: hi".
        if (StringHelper.isNullOrEmpty(result.getSubject())
                || !StringHelper.areEqual(result.getSubject(), temp)) {
            if (source.getSubject() != null) {
                result.setSubject(StringHelper.replace(
                        StringHelper.replace(source.getSubject(), "\n", StringHelper.Empty),
                        "\r", StringHelper.Empty));
                result.setHeaderEncoding(msgEnc);
            } else if (source.getNormalizedSubject() != null) {
                result.setSubject(source.getNormalizedSubject());
                result.setHeaderEncoding(msgEnc);
            }
        }

        temp = source.getInternetMessageId();
        if (temp != null) {
            // Strip enclosing angle brackets
            if (temp.length() > 1 && temp.charAt(0) == '<' && temp.charAt(temp.length() - 1) == '>') {
                // Substring takes a start and a length here: from index 1 for length minus 2
                // characters, so "<id>" becomes "id".
                temp = StringHelper.substring(temp, 1, temp.length() - 2);
            }
            // When the default header is already present, the id is replaced only if the current
            // value is null, no longer than the new id, or does not start with it; a longer
            // current value that begins with the stripped id is kept.
            if (result.getHeaders().contains(HeaderType.getDefault().toString())) {
                String currentId = result.getHeaders().get_Item(HeaderType.getDefault().toString());
                if (currentId == null || currentId.length() <= temp.length()
                        || !StringHelper.startsWith(currentId, temp)) {
                    result.setMessageId(temp);
                }
            } else {
                result.setMessageId(temp);
            }
        }
        // validLow starts at the minimum date and takes property 3735616 when present, so later
        // checks can tell "not found" from a real date by comparing with MinValue.
        final DateTime validLow = DateTime.MinValue.copy();
        final DateTime[] creationTime = {validLow};
        boolean containCreationTime = source.tryGetPropertyDateTime(3735616L, creationTime);
        if (containCreationTime) {
            creationTime[0].copyTo(validLow);
        }
        // The creation date is applied only when it was found and the source does not count it as
        // a null date, and only if the result's date is unset or different from it.
        if (containCreationTime
                && (DateTime.areEqual(result.getDateValue(), DateTime.MinValue)
                || !result.getDateValue().equals(validLow))
                && !source.isNullDate(validLow.copy())) {
            result.setDateTime(validLow.copy());
        }

        // An offset header object of the expected type is carried over under a decoded name.
        // Otherwise, and only when no creation date was found, a time header string is parsed into
        // a date and span; on success these become a new offset header and the message date.
        UtcOffsetProperty offset = TypeConverter.cast(
                source.getHeaders().getObject(ConstantLookup.get(9)),
                UtcOffsetProperty.class);
        if (offset != null) {
            result.getHeaders().setObject(StringDecoder.decode(new byte[]{}), offset);
        } else {
            if (DateTime.areEqual(validLow, DateTime.MinValue)) {
                String timeComponentText = TypeConverter.cast(
                        source.getHeaders().getObject(StringDecoder.decode(new byte[]{})), String.class);
                DateTime date = DateTime.MinValue.copy();
                TimeSpan2 span = TimeSpan2.Zero.copy();
                final DateTime[] datePtr = new DateTime[]{date};
                final TimeSpan2[] spanPtr = new TimeSpan2[]{span};
                final boolean isParsed = TimeSpanParser.tryParse(
                        timeComponentText, datePtr, spanPtr);
                // The parsed values come back through one-element arrays and are copied into the
                // locals whether or not parsing succeeded; only a successful parse uses them.
                datePtr[0].copyTo(date);
                spanPtr[0].copyTo(span);
                if (isParsed) {
                    offset = new UtcOffsetProperty();
                    offset.setAnchorTime(date.copy());
                    offset.setOffsetSpan(span.copy());
                    result.getHeaders().setObject(StringDecoder.decode(new byte[]{}), offset);
                    result.setDateTime(offset.getAnchorTime().copy());
                }
            }
        }

        // Second date fallback: property 805765184 is read only while the result still has no
        // date, and it is applied unless the source calls it a null date.
        creationTime[0] = validLow;
        boolean containFallbackTime = DateTime.areEqual(result.getDateValue(), DateTime.MinValue)
                && source.tryGetPropertyDateTime(805765184L, creationTime);
        creationTime[0].copyTo(validLow);
        if (containFallbackTime && !source.isNullDate(validLow.copy())) {
            result.setDateTime(validLow.copy());
        }

        // Importance 0 maps to low and 2 to high; 1 or any other value leaves the priority as it
        // was.
        final int[] importance = {-1};
        boolean containImportance = source.tryGetPropertyInt32(1507331L, importance);
        final int m = importance[0];
        if (containImportance) {
            switch (m) {
                case 0:
                    result.setPriority(MailPriority.Low);
                    break;

                case 2:
                    result.setPriority(MailPriority.High);
                    break;

                default:
                    break;
            }
        }

        // Sensitivity 1, 2 and 3 map to personal, private and company-confidential; 0 or any other
        // value leaves it unchanged.
        int[] sensitivity = new int[]{0};
        if (source.tryGetPropertyInt32(3538947L, sensitivity)) {
            switch (sensitivity[0]) {
                case 1:
                    result.setSensitivity(MailSensitivity.Personal);
                    break;

                case 2:
                    result.setSensitivity(MailSensitivity.Private);
                    break;

                case 3:
                    result.setSensitivity(MailSensitivity.CompanyConfidential);
                    break;

                default:
                    break;
            }
        }

        // Flag bit 8 sets the result's flag. Follow-up options, when present, add a request header
        // if non-empty and a due-date header if the date is not the minimum. Without the bit, an
        // already set flag is cleared.
        if ((source.getFlags() & 8L) == 8L) {
            result.setBoolFlag(true);
            final FollowUpOptions followUp = FollowUpManager.getFollowUpOptions(source);
            if (followUp != null) {
                if (!StringHelper.isNullOrEmpty(followUp.getFlagRequest())) {
                    result.getHeaders().add(StringDecoder.decode(new byte[]{}), followUp.getFlagRequest());
                }

                if (DateTime.areNotEqual(followUp.getDueDate(), DateTime.MinValue)) {
                    result.getHeaders().setHeader(StringDecoder.decode(new byte[]{}),
                            DateTimeStringifier.format(followUp.getDueDate().copy(), null));
                }
            }
        } else if (result.isBoolFlag()) {
            result.setBoolFlag(false);
        }

        // Read-receipt addresses are parsed into the senders list only when a receipt is requested
        // and the address text is non-empty.
        if (source.isReadReceiptRequested() && !StringHelper.isNullOrEmpty(source.getReadReceiptAddresses())) {
            result.setSenders(MailAddressCollection.parse(source.getReadReceiptAddresses()));
        }
        // The source's reply-to fills the list only when it is still empty, so a list already
        // taken from the headers is kept.
        if (result.getReplyToList() == null || result.getReplyToList().size() == 0) {
            String tmpReplyTo = source.getReplyTo();
            if (!StringHelper.isNullOrEmpty(tmpReplyTo)) {
                result.setReplyTo(MailAddressCollection.parse(tmpReplyTo));
            }
        }
        result.boundaries.copyFrom(source.boundaries);
    }

    /**
     * Sets the body from the HTML text, replacing matched references by the
     * content ids of the linked resources; falls back to the original text
     * when the timeout is reached.
     */
    private void renderWithTimeout(
            final MailMessage message,
            final String html,
            int nTimeout) {
        // The task wraps the HTML in a builder. When linked resources exist and the pattern
        // matches exactly as many times as there are resources, the j-th match text is replaced by
        // a formatted reference to the j-th resource's content id, for each resource whose id
        // starts with a decoded prefix. The builder's text becomes the plain body.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                final TextBuilder2 plainSb = new TextBuilder2(html);
                if (message.getLinkedResources() != null && message.getLinkedResources().size() != 0) {
                    MatchCollection matches = null;
                    if (!StringHelper.isNullOrEmpty(html)) {
                        matches = PatternMatcher.matches(html, StringDecoder.decode(new byte[]{}), 66);
                    }
                    // The equal-count check is what lets matches be paired with resources by
                    // position; any mismatch leaves the HTML unchanged.
                    if (matches != null
                            && matches.getCount() != 0
                            && matches.getCount() == message.linkedResources.size()) {
                        for (int j = 0; j < message.linkedResources.size(); j++) {
                            if (StringHelper.startsWith(
                                    message.linkedResources.get_Item(j).getContentId(),
                                    StringDecoder.decode(new byte[]{}))) {
                                String replacement = StringHelper.format(
                                        StringDecoder.decode(new byte[]{}),
                                        new Object[]{ message.linkedResources.get_Item(j).getContentId() });
                                // replaceAll swaps every occurrence of the j-th match text, not
                                // only the one at the matched position.
                                plainSb.replaceAll(matches.getMatch(j).getValue(), replacement);
                            }
                        }
                    }
                }
                message.setPlainBody(plainSb.toString());
            }
        };

        // The task runs on its own single-thread executor so that the wait below can be bounded.
        ExecutorService executor5 = Executors.newSingleThreadExecutor();
        Future<?> job5 = executor5.submit(task);
        try {
            // Zero or below waits with no limit; copyBody passes -1 for that case.
            if (nTimeout <= 0) {
                job5.get();
            } else {
                job5.get(nTimeout, TimeUnit.MILLISECONDS);
            }
        } catch (java.util.concurrent.TimeoutException e) {
            // On timeout the task is cancelled, the plain body is set to the unmodified HTML, and
            // the registered handler is notified with the message.
            job5.cancel(true);
            message.setPlainBody(html);
            notifyTimeoutHandler(message);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            // A failure inside the task is rethrown wrapped around its cause; an execution failure
            // without a cause is not rethrown.
            if (e.getCause() != null) {
                throw new AsposeException(e.getCause());
            }
        } finally {
            // Runs on every path, so each call's worker is cancelled and its executor shut down
            // before returning.
            job5.cancel(true);
            executor5.shutdownNow();
        }
    }

    /**
     * Copies message body from MapiMessage into result MailMessage, either
     * from the HTML body, the plain text body or the RTF body.
     */
    protected void copyBody(MailMessage message, MapiMessage source) {
        // The text extracted from the RTF bytes only decides which branch runs; the raw bytes
        // themselves are reused in the RTF branch.
        byte[] bytes = source.getProperties().getRtfBytes();
        String body = StringHelper.Empty;
        if (bytes != null) {
            body = StringCodec.extractText(LocaleHelper.remapLcid(source.bodyCodePage).getString(bytes));
        }
        // HTML is chosen when the HTML property exists, the body type is 1 or the RTF text is
        // empty, and hasHtmlTags returns false or the RTF text is empty. Example: HTML property
        // present, body type 1 and non-empty RTF text take this branch only if hasHtmlTags returns
        // false.
        if (source.getProperties().contains(269680898L)
                && (source.getBodyType() == 1 || StringHelper.isNullOrEmpty(body))
                && (!hasHtmlTags(source.getBodyHtml()) || StringHelper.isNullOrEmpty(body))) {
            // Content is HTML
            final String html = source.getBodyHtml();
            // Linked resources are built before rewriting because renderWithTimeout pairs pattern
            // matches with them by position.
            this.copyLinkedResources(source, message);
            int iTimeout = getTimeout();
            // Zero or negative settings become -1, which renderWithTimeout treats as no limit.
            if (iTimeout <= 0) {
                iTimeout = -1;
            }

            renderWithTimeout(message, html, iTimeout);

            // Decided after the body is set, because shouldUseRtfBody falls back to whether the
            // plain body is non-empty.
            message.isBodyHtml = shouldUseRtfBody(message, source);
        } else if (source.getProperties().contains(269680670L)
                && source.getProperties().getRtfBytes() == null) {
            // Content is plain text
            final int[] msgCodePage = new int[]{0};
            // Chosen when the text body property exists and no RTF is present. The code page comes
            // from property 1071513603, else from the message. Only values 1 to 65535 are used for
            // decoding; anything else, such as 0, reads the property without a code page.
            boolean noCodePage = !source.tryGetPropertyInt32(1071513603L, msgCodePage);
            int codePage = msgCodePage[0];
            if (noCodePage) {
                codePage = source.getCodePage();
            }
            if (codePage > 0 && codePage <= 0xffff) {
                message.setPlainBody(source.getStringPropertyWithCodePage(269680670L, codePage));
            } else {
                message.setPlainBody(source.getStringProperty(269680670L));
            }
            message.isBodyHtml = shouldUseRtfBody(message, source);
        } else {
            // Content is RTF
            copyLinkedResources(source, message);
            // Inline objects are scanned out of the RTF only when the message has no attachments;
            // extractInlineObjects also returns at once if linked resources already exist.
            if (source.getAttachments().size() == 0) {
                this.extractInlineObjects(bytes, message);
            }
            if (bytes != null) {
                try {
                    String rtfData = "";
                    try {
                        // The text body property's string is tried as a charset name; only a
                        // successful parse replaces the message encoding.
                        if (source.getProperties().contains(269680670L)) {
                            String cpName = source.getStringProperty(269680670L);
                            if (!StringHelper.isNullOrEmpty(cpName)) {
                                TextEncoding enc = MailMessage.parseCharset(cpName);
                                if (enc != null) {
                                    message.setEncoding(enc);
                                }
                            }
                        }
                        boolean fixedAttachments = false;
                        // The RTF is decoded with the body code page so that decoded markers can
                        // be stripped; every strip sets fixedAttachments.
                        rtfData = LocaleHelper.remapLcid(source.bodyCodePage).getString(bytes);

                        if (StringHelper.containsText(rtfData, StringDecoder.decode(new byte[]{}))) {
                            rtfData = StringHelper.replace(rtfData, StringDecoder.decode(new byte[]{}),
                                    StringHelper.Empty);
                            fixedAttachments = true;
                        }
                        if (StringHelper.containsText(rtfData, StringDecoder.decode(new byte[]{}))) {
                            rtfData = StringHelper.replace(rtfData, StringDecoder.decode(new byte[]{}),
                                    StringHelper.Empty);
                            fixedAttachments = true;
                        }
                        // The pattern-based removal applies only when one decoded marker is
                        // present and another is absent.
                        if (StringHelper.containsText(rtfData, StringDecoder.decode(new byte[]{}))
                                && !StringHelper.containsText(rtfData, StringDecoder.decode(new byte[]{}))) {
                            rtfData = new PatternMatcher(StringDecoder.decode(new byte[]{}))
                                    .replace(rtfData, StringHelper.Empty);
                            fixedAttachments = true;
                        }
                        // Two markers are stripped only when all three occur past position 0 in
                        // first, middle, last order; a marker at position 0 or missing skips this
                        // step.
                        int firstMarkerIndex = StringHelper.indexOf(rtfData, StringDecoder.decode(new byte[]{}));
                        int lastMarkerIndex = StringHelper.indexOf(rtfData, StringDecoder.decode(new byte[]{}));
                        int middleMarkerIndex = StringHelper.indexOf(rtfData, StringDecoder.decode(new byte[]{}));
                        if (firstMarkerIndex > 0 && lastMarkerIndex > 0 && middleMarkerIndex > 0
                                && firstMarkerIndex < middleMarkerIndex
                                && middleMarkerIndex < lastMarkerIndex) {
                            rtfData = StringHelper.replace(
                                    StringHelper.replace(rtfData, StringDecoder.decode(new byte[]{}),
                                            StringHelper.Empty),
                                    StringDecoder.decode(new byte[]{}),
                                    StringHelper.Empty);
                            fixedAttachments = true;
                        }

                        // Edited text is re-encoded with the same code page, and for 20127 the
                        // bytes go through an extra transform. Unedited RTF keeps its original
                        // bytes.
                        if (fixedAttachments) {
                            byte[] reEncoded = LocaleHelper.remapLcid(source.bodyCodePage).getBytes(rtfData);
                            bytes = source.bodyCodePage == 20127
                                    ? StringCodec.transformBytes(reEncoded)
                                    : reEncoded;
                        }
                        final MemoryStream ms = new MemoryStream(bytes);
                        try {
                            // Body type 0 builds the text from the plain body with the message
                            // encoding; otherwise the RTF stream is decoded with that encoding and
                            // a decoded marker removed.
                            if (source.getBodyType() == 0) {
                                rtfData = StringCodec.compressWith(source.getBody(), message.getEncoding());
                            } else {
                                rtfData = StringHelper.replace(
                                        StringCodec.decodeStream(ms, message.getEncoding()),
                                        StringDecoder.decode(new byte[]{}), StringHelper.Empty);
                            }
                        } finally {
                            if (ms != null) {
                                ms.dispose();
                            }
                        }
                    } catch (RuntimeException e) {
                        // Any runtime failure while preparing the RTF leaves an empty string,
                        // which the placeholder and content-id steps still process.
                        rtfData = StringHelper.Empty;
                    }
                    // Object-data attachments' document names are placed at the placeholders
                    // before content-id rewriting begins.
                    rtfData = insertAttachmentPlaceholders(source, rtfData);
                    int attachmentLookupIteration = 0;
                    // Attachments ordered by their attachment number
                    SortedList<Integer, Integer> linkedImageMap = indexAttachmentsByNumber(source.getAttachments());
                    // Attachment numbers are visited in ascending order. An attachment without
                    // object data, whose body type is 2 or whose binary format is not detected,
                    // turns the next decoded marker into a reference ending in its number and does
                    // not advance the linked-resource cursor.
                    if (linkedImageMap.getKeys().size() > 0) {
                        Iterator keys = linkedImageMap.getKeys().iterator();
                        while (keys.hasNext()) {
                            int index = (Integer) keys.next();
                            if (source.getAttachments().get_Item(linkedImageMap.get_Item(index))
                                    .getObjectData() == null
                                    && (source.getBodyType() == 2
                                    || StringHelper.isNullOrEmpty(MessageHelper.detectFormat(
                                    source.getAttachments().get_Item(linkedImageMap.get_Item(index))
                                            .getBinaryData())))) {
                                rtfData = MessageHelper.replaceFirstOccurrence(
                                        rtfData,
                                        StringDecoder.decode(new byte[]{}),
                                        StringHelper.concat(new String[]{ StringDecoder.decode(new byte[]{}),
                                                IntUtils.toStringInt(index) }));
                                continue;
                            }
                            // Otherwise the cursor's linked resource is used: its content-id
                            // prefix, or a match with the attachment's own id, decides which
                            // marker form is replaced once. The cursor advances only when a
                            // resource existed at that position.
                            if (message.linkedResources.size() > attachmentLookupIteration) {
                                if (StringHelper.startsWith(
                                        message.linkedResources.get_Item(attachmentLookupIteration).getContentId(),
                                        StringDecoder.decode(new byte[]{}))) {
                                    rtfData = MessageHelper.replaceFirstOccurrence(
                                            rtfData,
                                            StringDecoder.decode(new byte[]{}),
                                            StringHelper.concat(new String[]{
                                                    StringDecoder.decode(new byte[]{}),
                                                    message.linkedResources.get_Item(attachmentLookupIteration)
                                                            .getContentId() }));
                                } else if (StringHelper.startsWith(
                                        message.linkedResources.get_Item(attachmentLookupIteration).getContentId(),
                                        StringDecoder.decode(new byte[]{}))
                                        && StringHelper.containsText(rtfData, StringDecoder.decode(new byte[]{}))) {
                                    rtfData = MessageHelper.replaceFirstOccurrence(
                                            rtfData,
                                            StringDecoder.decode(new byte[]{}),
                                            StringHelper.concat(new String[]{
                                                    StringDecoder.decode(new byte[]{}),
                                                    message.linkedResources.get_Item(attachmentLookupIteration)
                                                            .getContentId() }));
                                } else if (StringHelper.containsText(rtfData, StringDecoder.decode(new byte[]{}))
                                        && (StringHelper.startsWith(
                                        message.linkedResources.get_Item(attachmentLookupIteration).getContentId(),
                                        StringDecoder.decode(new byte[]{}))
                                        || StringHelper.areEqual(
                                        message.linkedResources.get_Item(attachmentLookupIteration).getContentId(),
                                        source.getAttachments().get_Item(linkedImageMap.get_Item(index))
                                                .getContentId()))) {
                                    // Looks for an id in the text that no attachment number or
                                    // resource has used yet; the text from the end of the prefix
                                    // to the next double quote is taken as the old id and replaced
                                    // once with the resource's id.
                                    int contentIdLocation = findContentIndex(
                                            rtfData,
                                            linkedImageMap,
                                            message.linkedResources);
                                    // Only positions above 0 are used, so no match (-1) or a match
                                    // at the very start leaves the text unchanged.
                                    if (contentIdLocation > 0) {
                                        int contentIdEnd = StringHelper.indexOfFromWithComparison(rtfData, "\"",
                                                contentIdLocation + StringDecoder.decode(new byte[]{}).length(),
                                                LocaleHelper.getVersion());
                                        String contentIdMarker = StringHelper.substring(rtfData,
                                                contentIdLocation + StringDecoder.decode(new byte[]{}).length(),
                                                contentIdEnd - contentIdLocation
                                                        - StringDecoder.decode(new byte[]{}).length());
                                        rtfData = MessageHelper.replaceFirstOccurrence(
                                                rtfData,
                                                contentIdMarker,
                                                StringHelper.concat(new String[]{
                                                        StringDecoder.decode(new byte[]{}),
                                                        message.linkedResources.get_Item(attachmentLookupIteration)
                                                                .getContentId() }));
                                    }
                                }
                                attachmentLookupIteration++;
                            }
                        }
                    } else {
                        // With no numbered attachments, each linked resource in collection order
                        // replaces the next occurrence of a decoded marker with a reference to its
                        // content id.
                        for (Iterator iterator = message.getLinkedResources().iterator(); iterator.hasNext();) {
                            LinkedResource res = (LinkedResource) iterator.next();
                            rtfData = MessageHelper.replaceFirstOccurrence(
                                    rtfData,
                                    StringDecoder.decode(new byte[]{}),
                                    StringHelper.concat(new String[]{ StringDecoder.decode(new byte[]{}),
                                            res.getContentId() }));
                        }
                    }
                    message.setPlainBody(rtfData);
                    message.isBodyHtml = shouldUseRtfBody(message, source);
                } catch (RuntimeException e1) {
                    // A runtime failure anywhere in this branch skips the remaining steps and
                    // calls onSaved on the message.
                    message.onSaved();
                }
            }
        }
    }

    /**
     * Joins the display names (or full addresses) of the collection into an
     * HTML-escaped string.
     */
    protected static String formatAddresses(MailAddressCollection collection) {
        // A null or empty collection gives an empty string.
        if (collection == null || collection.size() == 0) {
            return StringHelper.Empty;
        } else {
            final TextBuilder2 fromTo = new TextBuilder2(50);
            for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
                final MailAddress addr = (MailAddress) iterator.next();
                // Each address is formatted with a decoded pattern, using its display name or,
                // when that is empty, its full string form.
                fromTo.appendFormat(StringDecoder.decode(new byte[]{}),
                        !StringHelper.isNullOrEmpty(addr.getDisplayName())
                                ? addr.getDisplayName()
                                : addr.toString());
            }
            // The final character of the joined text is removed before HTML escaping is applied
            // once to the whole string.
            if (fromTo.charCount() > 0) {
                fromTo.remove(fromTo.charCount() - 1, 1);
            }
            return TextEscaper.escapeHtml(fromTo.toString());
        }
    }

    protected final void copyBodyViews(MailMessage result, MapiMessage source) {
        // Runs only when the source has a text body; that body is stored on the result and also
        // wrapped as a text alternate view.
        if (source.getBody() != null) {
            TextEncoding enc = null;
            // Unicode storage picks the Unicode encoding, otherwise the code page is remapped. An
            // ArgumentException from remapping is logged, and the view is then built with a null
            // encoding.
            try {
                if (source.isStoreUnicode()) {
                    enc = TextEncoding.getUnicodeEncoding();
                } else {
                    enc = LocaleHelper.remapLcid(source.getCodePage());
                }
            } catch (ArgumentException e) {
                DebugLog.write(e.getMessage());
            }

            result.body = source.getBody();
            result.getAlternateViews().addItem(AlternateView.fromTextWithType(
                    source.getBody(),
                    enc,
                    StringDecoder.decode(new byte[]{})));

            // The RTF view uses the default encoding and is added only when embedAttachments is on
            // and RTF text exists.
            if (isEmbedAttachments() && !StringHelper.isNullOrEmpty(source.getBodyRtf())) {
                result.getAlternateViews().addItem(AlternateView.fromTextWithType(
                        source.getBodyRtf(),
                        TextEncoding.getDefaultEncoding(),
                        StringDecoder.decode(new byte[]{})));
            }
        }
    }

    protected final void copyAttachments(MailMessage result, MapiMessage source) {
        // Attachments are passed by index, in order; copyAttachment may skip one already present
        // as a linked resource.
        if (source.getAttachments().size() > 0) {
            for (int i = 0; i < source.getAttachments().size(); i++) {
                this.copyAttachment(result, source, i);
            }
        }
    }

    protected final void copyPropertyBag(MailMessage result, MapiMessage source) {
        // Clearing first means no header set earlier survives before the source headers are added.
        result.getHeaders().clear();
        result.getHeaders().addAll(source.getHeaders());
    }

    private static void updateSenderFlags(
            MailMessage result,
            MapiMessage source) {
        // Auto-encoding stays on only when the lowercased address type (sender, else
        // sent-representing) equals a decoded constant and at least one property pair is complete:
        // 4260098 with 3866882, or 202965250 with 203227394. Otherwise it is turned off on From
        // and Sender where they exist.
        boolean flag = true;
        String fromAddr = source.getSenderAddressType();
        if (fromAddr == null) {
            fromAddr = source.getSentRepresentingAddressType();
        }
        if (fromAddr == null) {
            fromAddr = StringHelper.Empty;
        }

        if (!StringDecoder.decode(new byte[]{}).equals(StringHelper.toLower(fromAddr))) {
            flag = false;
        } else if ((!source.getProperties().contains(4260098L) || !source.getProperties().contains(3866882L))
                && (!source.getProperties().contains(202965250L) || !source.getProperties().contains(203227394L))) {
            flag = false;
        }

        if (!flag) {
            if (result.getFrom() != null) {
                result.getFrom().setAutoEncode(false);
            }
            if (result.getSender() != null) {
                result.getSender().setAutoEncode(false);
            }
        }
    }

    private static int findContentIndex(String rtfData,
                                        SortedList<Integer, Integer> linkedImageMap,
                                        LinkedResourceCollection linkedResources) {
        // Returns the position, found with comparison mode 5, of the first pattern match that
        // contains neither a numbered attachment reference nor any existing resource content id;
        // -1 when no match qualifies.
        final MatchCollection cidMatches = PatternMatcher.matches(rtfData,
                StringDecoder.decode(new byte[]{}), 66);
        for (Match cid : cidMatches) {
            if (isUnusedInlineId(cid.getValue(), linkedImageMap)
                    && isUnusedResourceId(cid.getValue(), linkedResources)) {
                return StringHelper.indexOfWithComparison(rtfData, cid.getValue(), (short) 5);
            }
        }
        return -1;
    }

    /**
     * True when the match text contains none of the references built from the decoded prefix and
     * the map's attachment numbers.
     */
    private static boolean isUnusedInlineId(String cid, SortedList<Integer, Integer> linkedImageMap) {
        Iterator iterator = linkedImageMap.getKeys().iterator();
        while (iterator.hasNext()) {
            int id = (Integer) iterator.next();
            if (StringHelper.contains(cid,
                    StringHelper.concat(new String[]{ StringDecoder.decode(new byte[]{}),
                            IntUtils.toStringInt(id) }))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no linked resource's content id occurs inside the match text.
     */
    private static boolean isUnusedResourceId(String cid, LinkedResourceCollection linkedResources) {
        Iterator iterator = linkedResources.iterator();
        while (iterator.hasNext()) {
            if (StringHelper.contains(cid, ((LinkedResource) iterator.next()).getContentId())) {
                return false;
            }
        }
        return true;
    }

    private SortedList<Integer, Integer> indexAttachmentsByNumber(
            MapiAttachmentCollection collection) {
        // Maps each attachment number from property 923467779 to the attachment's index. -1 and
        // repeated numbers are skipped, so the first holder of a number wins. Example: numbers 5,
        // 2, 5 at indexes 0, 1, 2 give 2 to 1 and 5 to 0, visited in key order.
        final SortedList<Integer, Integer> result = new SortedList<Integer, Integer>();
        for (int i = 0; i < collection.size(); i++) {
            if (collection.get_Item(i).getProperties().contains(923467779L)) {
                int id = collection.get_Item(i).getProperties().get(923467779L).getInt32();
                if (id != -1 && !result.containsKey(id)) {
                    result.addItem(Integer.valueOf(id), Integer.valueOf(i));
                }
            }
        }
        return result;
    }

    private void copyAttachment(MailMessage result, MapiMessage source, int index) {
        MapiAttachment att = source.getAttachments().get_Item(index);
        // Skip the attachment if a matching linked resource is already present
        for (Iterator iterator = result.getLinkedResources().iterator(); iterator.hasNext();) {
            LinkedResource res = (LinkedResource) iterator.next();
            // A match needs equal content ids and either no names on both sides, or a resource
            // name equal, under comparison mode 5, to the attachment's long or short file name.
            if (StringHelper.areEqual(res.getContentId(), att.getContentId())
                    && (StringHelper.isNullOrEmpty(res.getResourceName())
                    && StringHelper.isNullOrEmpty(att.getLongFileName())
                    && StringHelper.isNullOrEmpty(att.getFileName())
                    || !StringHelper.isNullOrEmpty(res.getResourceName())
                    && (StringHelper.equalsWithComparison(res.getResourceName(), att.getLongFileName(), (short) 5)
                    || StringHelper.equalsWithComparison(res.getResourceName(), att.getFileName(), (short) 5)))) {
                return;
            }
        }

        String embeddedMediaType = StringDecoder.decode(new byte[]{});
        String resultName;
        // Name preference: long file name, then file name, then display name, else null.
        if (!StringHelper.isNullOrEmpty(att.getLongFileName())) {
            resultName = att.getLongFileName();
        } else if (!StringHelper.isNullOrEmpty(att.getFileName())) {
            resultName = att.getFileName();
        } else if (!StringHelper.isNullOrEmpty(att.getDisplayName())) {
            resultName = att.getDisplayName();
        } else {
            resultName = null;
        }

        // Binary attachments without object data: the content id comes from property 923926558,
        // else 923926559, else the long file name when the plain body mentions it in a decoded
        // pattern.
        if (att.getBinaryData() != null && att.getObjectData() == null) {
            String mediaType = getAttachmentMediaType(att);
            String token = att.getPropertyString(923926558L);
            if (token == null) {
                token = att.getPropertyString(923926559L);
            }
            String cid = token;
            if (cid == null && StringHelper.contains(result.getPlainBody(),
                    StringHelper.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{ att.getLongFileName() }))) {
                cid = att.getLongFileName();
            }
            // Content location likewise has two tags; a null is turned into an empty string, which
            // is the disposition value tested below.
            String contentLocation = att.getPropertyString(924188702L);
            if (contentLocation == null) {
                contentLocation = att.getPropertyString(924188703L);
            }
            final String disposition = TypeConverter.coalesce(contentLocation, StringHelper.Empty);
            // The attachment becomes a linked resource when the media type passes
            // isCharsetSupported, a content id exists, and the plain body references the id in one
            // of three formatted forms: the first two case-insensitively, the third with "@" in
            // the id replaced.
            if (isCharsetSupported(mediaType)
                    && cid != null
                    && result.getPlainBody() != null
                    && (CaseInsensitiveStrings.containsIgnoreCaseNullSafe(result.getPlainBody(),
                    StringHelper.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{ StringHelper.trimEnd(StringHelper.trimStart(cid, new char[]{}),
                                    new char[]{}) }))
                    || CaseInsensitiveStrings.containsIgnoreCaseNullSafe(result.getPlainBody(),
                    StringHelper.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{ StringHelper.trimEnd(StringHelper.trimStart(cid, new char[]{}),
                                    new char[]{}) }))
                    || StringHelper.contains(result.getPlainBody(),
                    StringHelper.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{ StringHelper.replace(cid, "@", StringDecoder.decode(new byte[]{})) })))) {
                // The chosen name goes on the resource's content type when one exists.
                ContentType ctx = new ContentType(mediaType);
                if (!StringHelper.isNullOrEmpty(resultName)) {
                    ctx.setName(resultName);
                }
                LinkedResource res = new LinkedResource(new MemoryStream(att.getBinaryData()), ctx);
                res.setContentId(cid);
                res.setExtraData(att.getExtraData());
                result.getLinkedResources().addItem(res);
            } else if (cid != null
                    && !MessageHelper.isGuidString(cid)
                    && !fallbackContentLocation.equals(disposition)) {
                // A content id that is not a GUID string, with a location other than the fallback
                // constant. With an empty location and a MIME type starting with a decoded prefix,
                // a plain attachment is made.
                if (StringHelper.areEqual(disposition, StringHelper.Empty)
                        && !StringHelper.isNullOrEmpty(att.getMimeType())
                        && StringHelper.startsWith(att.getMimeType(), StringDecoder.decode(new byte[]{}))) {
                    Attachment attachment = new Attachment(new MemoryStream(att.getBinaryData()), resultName,
                            mediaType);
                    attachment.setExtraData(att.getExtraData());
                    result.getAttachments().addItem(attachment);
                } else if (!StringHelper.isNullOrEmpty(resultName)
                        && !StringHelper.contains(result.getPlainBody(),
                        StringHelper.format(StringDecoder.decode(new byte[]{}),
                                new Object[]{ StringHelper.trimEnd(StringHelper.trimStart(cid, new char[]{}),
                                        new char[]{}) }))) {
                    // A named attachment whose id the body does not reference gets a decoded
                    // disposition.
                    Attachment ea = new Attachment(new MemoryStream(att.getBinaryData()), resultName, mediaType);
                    ea.getHeaders().setContentDisposition(new ContentDisposition(StringDecoder.decode(new byte[]{})));
                    result.getAttachments().addItem(ea);
                } else {
                    // Otherwise it becomes a linked resource, with the name stored in a header
                    // parameter. Every quoted occurrence of the id in the plain body then gains a
                    // decoded prefix before it, so the body points at the resource.
                    final LinkedResource res = new LinkedResource(
                            new MemoryStream(att.getBinaryData()),
                            mediaType);
                    res.setContentId(cid);
                    res.setExtraData(att.getExtraData());
                    if (!StringHelper.isNullOrEmpty(resultName)) {
                        res.getHeaders().parameters.setObject(
                                StringDecoder.decode(new byte[]{}),
                                (Object) StringHelper.format(StringDecoder.decode(new byte[]{}),
                                        new Object[]{ resultName }));
                    }
                    result.getLinkedResources().addItem(res);

                    result.setPlainBody(StringHelper.replace(result.getPlainBody(),
                            StringHelper.concat(new String[]{ "\"", res.getContentId(), "\"" }),
                            StringHelper.concat(new String[]{ StringDecoder.decode(new byte[]{}),
                                    res.getContentId(), "\"" })));
                }
            } else {
                // All other binary attachments become regular attachments. Without a content id
                // and with a decoded media type, the disposition is changed unless it already
                // equals a decoded value.
                Attachment ea = new Attachment(new MemoryStream(att.getBinaryData()), resultName, mediaType);
                ea.setExtraData(att.getExtraData());
                String attachmentDisposition = ea.getContentDisposition().getDispositionType();
                if (cid == null
                        && StringDecoder.decode(new byte[]{}).equals(mediaType)
                        && !StringDecoder.decode(new byte[]{}).equals(attachmentDisposition)) {
                    ea.getHeaders().setContentDisposition(new ContentDisposition(StringDecoder.decode(new byte[]{})));
                }
                result.getAttachments().addItem(ea);
            }
        } else if (att.getObjectData() != null) {
            // The attachment is an embedded object
            if (!att.getObjectData().isOutlookMessage()
                    && (!att.getProperties().contains(923074563L)
                    || att.getProperties().get(923074563L).getInt32() != 5)) {
                // Reached for objects that are not embedded messages and whose property 923074563
                // is missing or not 5. When that property exists and is not 6, the name comes from
                // RTF text extracted from property 2, with fallbacks below, and property 3's data
                // is attached if property 2 exists.
                if (att.getProperties().contains(923074563L)
                        && att.getProperties().get(923074563L).getInt32() != 6) {
                    if (att.getObjectData().getProperties().contains(2L)) {
                        resultName = extractRtfText(att.getObjectData().getProperties().get(2L).getData());
                    }
                    // Fallbacks apply only when extraction returned an empty string; a non-null
                    // document name is checked last and overrides the display name.
                    if (StringHelper.areEqual(resultName, StringHelper.Empty)) {
                        if (!StringHelper.isNullOrEmpty(att.getDisplayName())) {
                            resultName = att.getDisplayName();
                        }
                        if (att.getObjectData().getDocumentName() != null) {
                            resultName = att.getObjectData().getDocumentName();
                        }
                    }
                    if (att.getObjectData().getProperties().contains(2L)) {
                        Attachment attachment = new Attachment(
                                new MemoryStream(att.getObjectData().getProperties().get(3L).getData()),
                                resultName, embeddedMediaType);
                        attachment.setExtraData(att.getExtraData());
                        result.getAttachments().addItem(attachment);
                    }
                } else if (att.getObjectData().getProperties().contains(2L)
                        && StringDecoder.decode(new byte[]{})
                        .equals(att.getObjectData().getProperties().get(2L).getName())) {
                    // With the property missing or equal to 6, only a property 2 whose name equals
                    // a decoded constant is attached, under the display name.
                    final Attachment inner = new Attachment(
                            new MemoryStream(att.getObjectData().getProperties().get(2L).getData()),
                            att.getDisplayName(), embeddedMediaType);
                    inner.setExtraData(att.getExtraData());
                    result.getAttachments().addItem(inner);
                }
            } else {
                // Embedded messages, and objects whose property 923074563 equals 5, land here; the
                // name prefers display name, then long file name, then file name.
                String isoName = !StringHelper.isNullOrEmpty(att.getDisplayName())
                        ? att.getDisplayName()
                        : !StringHelper.isNullOrEmpty(att.getLongFileName())
                        ? att.getLongFileName()
                        : att.getFileName();

                // With unicodeEnabled, the compound-document bytes are attached, and a decoded
                // suffix is appended to the name when it does not already end with it.
                if (this.isUnicodeEnabled()) {
                    byte[] content = convertAttachmentData(att, source);

                    Attachment eatt = new Attachment(new MemoryStream(), isoName, embeddedMediaType);
                    eatt.getContentStream().write(content, 0, content.length);
                    if (!StringHelper.endsWith(eatt.getName(), StringDecoder.decode(new byte[]{}))) {
                        eatt.setName(StringHelper.concat(new String[]{
                                eatt.getName(),
                                StringDecoder.decode(new byte[]{}) }));
                    }
                    eatt.setExtraData(att.getExtraData());
                    result.getAttachments().addItem(eatt);
                } else {
                    // Convert the embedded message and attach it in EML form
                    MapiMessage emlMapi = MapiMessage.fromEmbeddedObject(att.getObjectData(), source.getState());
                    // The nested message shares the parent's named-property mapping, so its named
                    // tags resolve the same way.
                    emlMapi.setNamedPropertyMapping(source.getNamedPropertyMapping());
                    if (StringHelper.isNullOrEmpty(isoName)) {
                        isoName = emlMapi.getSubject();
                    }

                    String messageMediaType = StringDecoder.decode(new byte[]{});

                    // A converter chosen by the nested message class converts it through
                    // toMailMessage, so messages nested inside it are handled the same way.
                    MailMessage eatt = MessageConverterFactory.getInstance()
                            .getConverter(emlMapi.getMessageClass()).toMailMessage(emlMapi);

                    eatt.setState(emlMapi.getState());
                    MemoryStream rawMessageStream = new MemoryStream();
                    EmlSaveOptions saveOptions = new EmlSaveOptions(MailMessageSaveType.getEml());
                    saveOptions.setPreserveFormat(true);
                    // Saved as EML with format preservation on; the stream is rewound so the
                    // attachment reads it from the start.
                    eatt.saveTo(rawMessageStream, saveOptions);
                    rawMessageStream.setPosition(0L);
                    Attachment attachment = new Attachment(rawMessageStream, isoName, messageMediaType);
                    attachment.setTransferEncoding(3);
                    attachment.setExtraData(att.getExtraData());
                    result.getAttachments().addItem(attachment);
                }
            }
        } else if (att.getProperties().contains(923598878L)
                || att.getProperties().contains(923598879L)) {
            // Reference attachment case
            ReferenceAttachment ratt = new ReferenceAttachment();
            // The external id comes from property 923598878, else 923598879; only a non-empty id
            // becomes the attachment's content.
            String externalID = att.getPropertyString(923598878L);
            if (externalID == null) {
                externalID = att.getPropertyString(923598879L);
            }
            if (!StringHelper.isNullOrEmpty(externalID)) {
                ratt.setContent(new ByteString(externalID));
            }
            // Provider type and permission are named properties resolved to tags through the
            // source before reading; each is set only when a value is present.
            String providerTypeName = att.getPropertyString(
                    source.getNamedPropertyTag(StringDecoder.decode(new byte[]{})));
            if (!StringHelper.isNullOrEmpty(providerTypeName)) {
                ratt.setProviderTypeByName(providerTypeName);
            }
            Long permissionType = att.getPropertyLong(
                    source.getNamedPropertyTag(StringDecoder.decode(new byte[]{})));
            if (permissionType != null) {
                ratt.setPermissionType((int) permissionType.longValue());
            }
            ratt.setName(resultName);
            // The name is resultName and may be null; the attachment is marked empty before it is
            // added.
            ratt.setEmpty(true);

            result.getAttachments().addItem(ratt);
        }
    }

    private byte[] convertAttachmentData(MapiAttachment att, MapiMessage message) {
        // Loads the object's compound document, adds the parent's named-property mapping under a
        // decoded entry name when missing, may rebuild one header stream, then saves the whole
        // document to bytes.
        String mappingEntryName = StringDecoder.decode(new byte[]{});
        String headerEntryName = StringDecoder.decode(new byte[]{});
        Guid2 compoundDocumentCLSID = new Guid2(StringDecoder.decode(new byte[]{}));

        final MemoryStream ms = new MemoryStream();
        try {
            final CompoundDocument docToWrite = new CompoundDocument(compoundDocumentCLSID.toByteArray());
            docToWrite.load(new MemoryStream(att.getObjectData().getData()));
            if (!docToWrite.getRoot().containsKey(mappingEntryName)) {
                docToWrite.getRoot().addItem(mappingEntryName, message.getNamedPropertyMapping().getContent());
            }
            // The first 32 bytes of the header stream are read; if bytes 24 to 31 are all zero the
            // stream is left as it is.
            if (docToWrite.getRoot().containsKey(headerEntryName)) {
                Stream mapiData = (Stream) docToWrite.getRoot().getEntry(headerEntryName);
                byte[] buffer = new byte[32];
                mapiData.read(buffer, 0, buffer.length);
                boolean isEmptyBuffer = true;
                for (int j = 24; j < buffer.length; j++) {
                    if ((buffer[j] & 0xff) != 0) {
                        isEmptyBuffer = false;
                        break;
                    }
                }
                // Otherwise a stream 8 bytes longer is built from the first 24 bytes, eight zero
                // bytes, and the rest read back from offset 24. Example: a 100-byte stream becomes
                // 108 bytes, with its bytes 24 to 99 moved to positions 32 to 107.
                if (!isEmptyBuffer) {
                    // Insert eight zero bytes after the first 24 header bytes
                    MemoryStream ms1 = new MemoryStream(new byte[(int) (mapiData.getLength() + 8L)]);
                    ms1.write(buffer, 0, buffer.length - 8);
                    ms1.write(new byte[8], 0, 8);
                    mapiData.seek(-8L, 1);

                    byte[] rest = new byte[(int) (mapiData.getLength() - 24L)];
                    mapiData.read(rest, 0, rest.length);
                    ms1.write(rest, 0, rest.length);
                    // The old entry is removed, then the rebuilt stream is stored under the same
                    // name.
                    docToWrite.getRoot().removeItemByKey(headerEntryName);
                    docToWrite.getRoot().setEntry(headerEntryName, ms1);
                }
            }
            docToWrite.save(ms);

            return ms.toArray();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    private boolean isCharsetSupported(String mediaType) {
        // Only a lowercased media type that the lookup maps to 2 is rejected; every other result
        // counts as supported.
        switch (addressFormatter.lookup(StringHelper.toLower(mediaType))) {
            case 2:
                return false;
            default:
                return true;
        }
    }

    private static String getAttachmentMediaType(MapiAttachment att) {
        // Two particular MIME types are swapped for decoded replacements; any other value is used
        // as given.
        String value = StringDecoder.decode(new byte[]{}).equals(att.getMimeType())
                ? StringDecoder.decode(new byte[]{})
                : StringDecoder.decode(new byte[]{}).equals(att.getMimeType())
                ? StringDecoder.decode(new byte[]{})
                : att.getMimeType();

        String mediaType;
        // A value with at least one slash keeps only its first and last parts. Example: "a/b/c"
        // becomes "a/c", and "image/png" stays as it is. A value without a slash, or an empty one,
        // gets a decoded default.
        if (!StringHelper.isNullOrEmpty(value)) {
            String[] parts = StringHelper.split(value, pathSeparators);
            if (parts.length > 1) {
                mediaType = StringHelper.concatObjects(new Object[]{ parts[0], Character.valueOf('/'),
                        parts[parts.length - 1] });
            } else {
                mediaType = StringDecoder.decode(new byte[]{});
            }
        } else {
            mediaType = StringDecoder.decode(new byte[]{});
        }
        return mediaType;
    }

    private static boolean shouldUseRtfBody(MailMessage result, MapiMessage source) {
        // A named property with a decoded id decides first: a second decoded string at index 0 of
        // its value gives false, its absence gives true, and a hit elsewhere moves on to the next
        // property. Without a decision, a non-empty plain body gives true.
        if (source.getNamedProperties() != null) {
            Iterator iterator = source.getNamedProperties().getValues().iterator();
            while (iterator.hasNext()) {
                MapiNamedProperty np = (MapiNamedProperty) iterator.next();
                if (StringDecoder.decode(new byte[]{}).equals(np.getNamedId())) {
                    if (StringHelper.indexOfWithComparison(np.getString(),
                            StringDecoder.decode(new byte[]{}), (short) 4) == 0) {
                        return false;
                    }
                    if (StringHelper.indexOfWithComparison(np.getString(),
                            StringDecoder.decode(new byte[]{}), (short) 4) < 0) {
                        return true;
                    }
                }
            }
        }
        if (!StringHelper.isNullOrEmpty(result.getPlainBody())) {
            return true;
        }
        return false;
    }

    private static String extractRtfText(byte[] data) {
        // Reads a string at offset 28, prefixed by its 32-bit length and decoded as code page
        // 1252, then a second 32-bit field. When that field is 0xFFFFFFFE or 0xFFFFFFFF, a further
        // value of 2, 8, 3 or 14 picks a decoded suffix. The result joins the string, with
        // trailing NULs removed, and the suffix only when both are non-empty.
        String rtfText = StringHelper.Empty;
        try {
            final MemoryStream ms = new MemoryStream(data);
            try {
                final BinaryReader2 reader = new BinaryReader2(ms);
                try {
                    reader.getBaseStream().seek(28L, 0);
                    long sizeAndFlags = reader.readUInt32();
                    String rtfBody = StringHelper.Empty;
                    String prefixText = StringHelper.Empty;
                    // The mask treats the read value as unsigned; a zero length leaves the string
                    // empty.
                    if ((sizeAndFlags & 0xffffffffL) != 0L) {
                        rtfBody = LocaleHelper.remapLcid(1252).getString(
                                reader.readBytes((int) (sizeAndFlags & 0xffffffffL)));
                    }
                    sizeAndFlags = reader.readUInt32();
                    if ((sizeAndFlags & 0xffffffffL) != 0L) {
                        if ((sizeAndFlags & 0xffffffffL) == 0xfffffffeL
                                || (sizeAndFlags & 0xffffffffL) == 0xffffffffL) {
                            switch ((int) reader.readUInt32()) {
                                case 2:
                                case 8:
                                    prefixText = StringDecoder.decode(new byte[]{});
                                    break;

                                case 3:
                                    prefixText = StringDecoder.decode(new byte[]{});
                                    break;

                                case 14:
                                    prefixText = StringDecoder.decode(new byte[]{});
                                    break;

                                default:
                                    break;
                            }
                        }
                        if (!StringHelper.areEqual(rtfBody, StringHelper.Empty)
                                && !StringHelper.areEqual(prefixText, StringHelper.Empty)) {
                            rtfText = StringHelper.concat(new String[]{
                                    StringHelper.trimEnd(rtfBody, new char[]{ '\0' }), prefixText });
                        }
                    }
                } finally {
                    if (reader != null) {
                        reader.dispose();
                    }
                }
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure while reading gives an empty string, which callers use to fall
            // back to other names.
            rtfText = StringHelper.Empty;
        }
        return rtfText;
    }

    private void copyLinkedResources(MapiMessage source, MailMessage message) {
        // With body type 2, attachments without object data are skipped.
        for (MapiAttachment resource : source.getAttachments()) {
            if (source.getBodyType() == 2 && resource.getObjectData() == null) {
                continue;
            }
            LinkedResource imageResource = null;
            // True when the HTML body contains a decoded prefix followed by this attachment's
            // content id.
            boolean mentioned = StringHelper.containsText(
                    source.getBodyHtml(),
                    StringHelper.concat(new String[]{ StringDecoder.decode(new byte[]{}),
                            resource.getContentId() }));
            // Value of property 923074563, or 0 when absent; 6 selects the object path below.
            int renderingPosition = 0;
            if (resource.getProperties().contains(923074563L)) {
                renderingPosition = resource.getProperties().get(923074563L).getInt32();
            }
            // The labelled block lets the property scan leave early with break and still reach the
            // add step after it.
            embedded:
            {
                if (6 == renderingPosition) {
                    if (resource.getObjectData() != null && !resource.getObjectData().isOutlookMessage()) {
                        // When property 3 is missing or its format is not detected, properties are
                        // scanned in order. Tag 7 with data is rendered as a metafile image, tag 8
                        // with data is loaded through fillResource, and the first of either ends
                        // the scan; running out of properties adds nothing.
                        if (!resource.getObjectData().getProperties().contains(3L)
                                || StringHelper.isNullOrEmpty(MessageHelper.detectFormat(
                                resource.getObjectData().getProperties().get(3L).getData()))) {
                            Iterator iterator = resource.getObjectData().getProperties().getValues().iterator();
                            MapiProperty property;
                            do {
                                if (!iterator.hasNext()) {
                                    break embedded;
                                }
                                property = (MapiProperty) iterator.next();
                                if (property.getTag() == 7L && property.getData() != null
                                        && property.getData().length > 0) {
                                    int[] width = {0};
                                    int[] height = {0};
                                    String[] name = {StringHelper.Empty};
                                    // Extraction also returns width and height; the bitmap is
                                    // sized at each divided by 22, so 2200 by 1100 gives 100 by
                                    // 50.
                                    byte[] imageData = MessageHelper.extractMetafile(
                                            new MemoryStream(property.getData()), width, height, name);
                                    int imageWidth = width[0];
                                    int imageHeight = height[0];
                                    if (imageData != null) {
                                        MemoryStream output = new MemoryStream();
                                        MemoryStream input = new MemoryStream(imageData);
                                        try {
                                            SourceImage image = SourceImage.open(input);
                                            // If rendering throws ArgumentException, the resource
                                            // is still created from the output stream as it
                                            // stands.
                                            try {
                                                new RasterBitmap(image,
                                                        new Size2(imageWidth / 22, imageHeight / 22))
                                                        .save(output, ImageFormat2.getDefault());
                                            } catch (ArgumentException e) {
                                            } finally {
                                                if (image != null) {
                                                    image.dispose();
                                                }
                                            }
                                        } finally {
                                            if (input != null) {
                                                input.dispose();
                                            }
                                        }
                                        // Generated ids join a decoded prefix with a new GUID
                                        // formatted with an empty format string, so each one is
                                        // fresh.
                                        imageResource = new LinkedResource(output,
                                                new ContentType(StringDecoder.decode(new byte[]{})));
                                        imageResource.setContentId(StringHelper.concat(new String[]{
                                                StringDecoder.decode(new byte[]{}),
                                                Guid2.newGuid().format("") }));
                                    }
                                    break embedded;
                                }
                            } while (property.getTag() != 8L || property.getData() == null
                                    || property.getData().length <= 0);
                            imageResource = new LinkedResource(new MemoryStream(), new ContentType());
                            imageResource.setContentId(StringHelper.concat(new String[]{
                                    StringDecoder.decode(new byte[]{}),
                                    Guid2.newGuid().format("") }));
                            MessageHelper.fillResource(new MemoryStream(property.getData()), imageResource);
                        } else {
                            // Property 3's detected format becomes the content type; for one
                            // decoded format the whole object data is used, otherwise property 3's
                            // data.
                            String contentId = MessageHelper.detectFormat(
                                    resource.getObjectData().getProperties().get(3L).getData());
                            if (StringDecoder.decode(new byte[]{}).equals(contentId)) {
                                imageResource = new LinkedResource(
                                        new MemoryStream(resource.getObjectData().getData()));
                            } else {
                                imageResource = new LinkedResource(
                                        new MemoryStream(resource.getObjectData().getProperties().get(3L).getData()));
                            }
                            imageResource.setContentId(StringHelper.concat(new String[]{
                                    StringDecoder.decode(new byte[]{}),
                                    Guid2.newGuid().format("") }));
                            imageResource.setContentType(new ContentType(contentId));
                            String imageResourceName = resource.getLongFileName();
                            if (imageResourceName == null) {
                                imageResourceName = resource.getFileName();
                            }
                            imageResource.getContentType().setName(imageResourceName);
                        }
                    }
                } else if (mentioned
                        && resource.getBinaryData() != null
                        && resource.getBinaryData().length > 0) {
                    // A mentioned attachment with binary data uses its MIME type or else a
                    // detected format; an empty type, or one equal to a decoded value, adds
                    // nothing. The attachment's own content id is kept so references in the HTML
                    // still resolve.
                    String resourceContentType = !StringHelper.isNullOrEmpty(resource.getMimeType())
                            ? resource.getMimeType()
                            : MessageHelper.detectFormat(resource.getBinaryData());
                    if (!StringHelper.isNullOrEmpty(resourceContentType)
                            && !StringHelper.areEqual(resourceContentType, StringDecoder.decode(new byte[]{}))) {
                        imageResource = new LinkedResource(new MemoryStream(resource.getBinaryData()));
                        imageResource.setContentId(resource.getContentId());
                        ContentType contentType = new ContentType(resourceContentType);
                        String imageResourceName = resource.getLongFileName();
                        if (imageResourceName == null) {
                            imageResourceName = resource.getFileName();
                        }
                        contentType.setName(imageResourceName);
                        imageResource.setContentType(contentType);
                        imageResource.setExtraData(resource.getExtraData());
                    }
                }
            }
            // Each attachment adds at most one linked resource.
            if (imageResource != null) {
                message.getLinkedResources().addItem(imageResource);
            }
        }
    }

    /**
     * Extracts objects embedded in the RTF body, either as binary data or as
     * hexadecimal strings, and adds them as linked resources.
     */
    private void extractInlineObjects(byte[] rtf, MailMessage result) {
        // Empty input is skipped, and so is any message that already has linked resources.
        if (rtf == null || rtf.length == 0 || result.getLinkedResources().size() > 0) {
            return;
        }

        // Markers are found in the lowercased copy, while ids and sizes are cut from the original
        // text at the same indexes.
        String rtfString = TextEncoding.getDefaultEncoding().getString(rtf);
        String rtfLowerCase = rtfString.toLowerCase();

        // Objects stored as binary data
        if (StringHelper.find(rtfLowerCase, objectSizeMarker) != -1) {
            int objDataIndex;
            int contentIdEndIndex = 0;
            int objEndIndex = 0;
            while (objEndIndex != -1) {
                objDataIndex = StringHelper.indexOfFrom(rtfLowerCase, objectStartMarker, contentIdEndIndex);
                objEndIndex = StringHelper.indexOfFrom(rtfLowerCase, objectIdMarker, contentIdEndIndex);

                if (objDataIndex == -1 || objEndIndex == -1) {
                    return;
                }

                int startCidIndex = StringHelper.indexOfFrom(rtfLowerCase, "}", objEndIndex);
                int length = startCidIndex - objEndIndex;
                String contentId = StringHelper.substringFrom(
                        StringHelper.substring(rtfString, objEndIndex, length), 11);
                int objectSizeStartIndex = StringHelper.indexOfFrom(rtfLowerCase, objectSizeMarker, objEndIndex);
                int dataStartIndex = StringHelper.indexOfFrom(rtfLowerCase, " ", objectSizeStartIndex);
                contentIdEndIndex = dataStartIndex + 1;

                // An id already present, or an end marker not after the start marker, skips the
                // object while keeping the advanced cursor.
                if (result.linkedResources.containsContentId(
                        StringHelper.concat(new String[]{ contentIdPrefix, contentId }))
                        || objEndIndex <= objDataIndex) {
                    continue;
                }

                // The size text after its first four characters is parsed. A negative size, or one
                // larger than the bytes left after the data start, skips the object; otherwise
                // that many bytes are copied from the raw array just past the space.
                int objectSize = IntUtils.parseInt(StringHelper.substringFrom(
                        StringHelper.substring(rtfString, objectSizeStartIndex,
                                dataStartIndex - objectSizeStartIndex), 4));
                if (objectSize < 0 || objectSize > rtf.length - (dataStartIndex + 1)) {
                    continue;
                }
                byte[] objData = new byte[objectSize];
                ArrayCopier.copy(Array.wrap(rtf), dataStartIndex + 1, Array.wrap(objData), 0, objectSize);
                LinkedResource res = new LinkedResource(new MemoryStream(objData));
                res.setContentType(new ContentType(embeddedObjectType));
                res.setContentId(StringHelper.concat(new String[]{ contentIdPrefix, contentId }));
                result.linkedResources.addItem(res);
            }
            // Once the size marker is present, the hexadecimal scan never runs.
            return;
        }
        if (StringHelper.find(rtfLowerCase, objectStartMarker) != -1) {
            // Objects stored as hexadecimal strings
            int objDataIndex;
            int objEndIndex = 0;
            while (objEndIndex != -1) {
                // Hexadecimal scan: from each start marker the data marker, or its alternate, is
                // located; the text from the following space to the next closing brace is decoded
                // as hex into a resource without a content id.
                objDataIndex = StringHelper.indexOfFrom(rtfLowerCase, objectStartMarker, objEndIndex);
                if (objDataIndex == -1) {
                    return;
                }
                objEndIndex = StringHelper.indexOfFrom(rtfLowerCase, objectDataMarker, objDataIndex);
                if (objEndIndex == -1) {
                    objEndIndex = StringHelper.indexOfFrom(rtfLowerCase, objectDataAltMarker, objDataIndex);
                }

                // continue re-checks the loop condition, so a missing data marker ends the scan.
                if (objEndIndex == -1) {
                    continue;
                }

                // Adding 1 skips the space; the next round resumes searching from the data marker.
                int dataStartIndex = StringHelper.indexOfFrom(rtfLowerCase, " ", objEndIndex) + 1;
                int dataEndIndex = StringHelper.indexOfFrom(rtfLowerCase, "}", objEndIndex);

                if (dataStartIndex == -1 || dataEndIndex == -1 || dataEndIndex <= dataStartIndex) {
                    continue;
                }

                String hexData = StringHelper.substring(rtfString, dataStartIndex, dataEndIndex - dataStartIndex);
                byte[] objData = hexToBytes(hexData);

                LinkedResource res = new LinkedResource(new MemoryStream(objData));
                res.setContentType(new ContentType(embeddedObjectType));
                result.linkedResources.addItem(res);
            }
        }
    }

    /**
     * Convert hex string to byte array.
     */
    private static byte[] hexToBytes(String hex) {
        // Each pair of characters is parsed in base 16 into one byte. Example: "0a1f" gives bytes
        // 10 and 31.
        int lenHex = hex.length();
        byte[] hexBytes = new byte[lenHex / 2];
        for (int i = 0; i < lenHex; i += 2) {
            hexBytes[i / 2] = Base64Codec.parseByte(StringHelper.substring(hex, i, 2), 16);
        }
        return hexBytes;
    }

    private String insertAttachmentPlaceholders(MapiMessage source, String rtf) {
        // Collects only the attachments that carry object data into a separate collection tied to
        // the source.
        MapiAttachmentCollection attachments = new MapiAttachmentCollection(source);
        if (source.getAttachments().size() > 0) {
            for (MapiAttachment at : source.getAttachments()) {
                if (at.getObjectData() != null) {
                    attachments.add(at);
                }
            }
        }
        if (attachments.size() > 0) {
            try {
                String body = source.getBody();
                // A body that matches a decoded pattern at index 0 leaves the text unchanged.
                if (!StringHelper.isNullOrEmpty(body)
                        && PatternMatcher.match(body, StringDecoder.decode(new byte[]{})).getIndex() == 0) {
                    return rtf;
                }
                TextBuilder2 tb = new TextBuilder2(rtf.length() + 50);
                int iStart = 0;
                int x = 0;
                // Placeholders are paired left to right with the object attachments. A document
                // name replaces its placeholder with an HTML-escaped formatted name, otherwise the
                // placeholder stays. Placeholders beyond the attachment count remain as they are,
                // and the text after the last one handled is appended.
                for (int found = StringHelper.indexOfOrdinalFrom(rtf, inlinePlaceholder, iStart);
                     found >= 0 && x < attachments.size();
                     found = StringHelper.indexOfOrdinalFrom(rtf, inlinePlaceholder, iStart)) {
                    tb.appendString(StringHelper.substring(rtf, iStart, found - iStart));
                    if (attachments.get_Item(x) != null
                            && attachments.get_Item(x).getObjectData().getDocumentName() != null) {
                        tb.appendString(TextEscaper.escapeHtml(StringHelper.format(
                                StringDecoder.decode(new byte[]{}),
                                new Object[]{ attachments.get_Item(x).getObjectData().getDocumentName() })));
                    } else {
                        tb.appendString(inlinePlaceholder);
                    }
                    x++;
                    iStart = found + inlinePlaceholder.length();
                }
                tb.appendString(StringHelper.substringFrom(rtf, iStart));
                return tb.toString();
            } catch (RuntimeException exx) {
                // Any runtime failure returns the input text unchanged.
                return rtf;
            }
        }
        return rtf;
    }

    private boolean hasHtmlTags(String mapiVyHtml) {
        // Takes group 1 of the first pattern match, or the whole text when nothing matches, and
        // returns true only when that text lacks at least one of "<", ">" and "</". Example:
        // "<b>x</b>" gives false, "plain" gives true.
        MatchCollection mc = PatternMatcher.matches(
                mapiVyHtml,
                StringDecoder.decode(new byte[]{}),
                66);
        if (mc.getCount() == 0) {
            return !(StringHelper.contains(mapiVyHtml, "<")
                    && StringHelper.contains(mapiVyHtml, ">")
                    && StringHelper.contains(mapiVyHtml, "</"));
        } else {
            String str = mc.getMatch(0).getGroups().get(1).getValue();
            return !(StringHelper.contains(str, "<")
                    && StringHelper.contains(str, ">")
                    && StringHelper.contains(str, "</"));
        }
    }

    final void notifyTimeoutHandler(MailMessage msg) {
        // Called after a timeout with the message and a null second argument; does nothing when no
        // handler is registered.
        if (timeoutHandler != null) {
            this.timeoutHandler.onTimeoutReached(msg, null);
        }
    }
}
