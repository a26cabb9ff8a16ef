package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.mail.internal.util.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.Closeable;
import java.util.Iterator;

public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable {
    private final String uniqueId = StringHelper.concat(new String[]
            {
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2.newGuid().toString()
                    , StringDecoder.decode(new byte[]{})
                    , DateTime.getNow().toLongTimeString()
                    , StringDecoder.decode(new byte[]{})
                    , IdFormatter.format(new LaggedFibonacciRandom().nextDouble())
            });
    private static final String staticText = StringDecoder.decode(new byte[]{});
    private static final String staticValue = StringDecoder.decode(new byte[]{});
    List<String> boundaries = new List<>();
    /**
     * get or set body of mail message
     */
    String body;
    /**
     * get or set this mail message alternate html body
     */
    String htmlBody;
    /**
     * Indicates if the mail message has html body
     */
    boolean hasHtmlBody;
    private String[] keys;
    private MsgMessage extraData;


    private void processEntity(MimeMultipart source) {
        if (source == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        addBoundary(source);

        ContentType contentTypeInstance = source.getContentType();

        //Missing content-type gets a default content-type header
        if (contentTypeInstance == null) {
            ContentType contentType = new ContentType(StringDecoder.decode(new byte[]{}), true);
            source.setContentType(contentType);
            contentTypeInstance = contentType;
        }

        final ContentType contentType = contentTypeInstance;

        //The media type
        String mediaType = StringHelper.toLowerInvariant(contentType.getMediaType());
        switch (defaults.indexOf(mediaType)) {
            case 7:
                addAttachment(source, true);
                break;
            case 14:
                loadParts(source);
                break;
            case 15:
            case 20:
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
                if (source.getParts().size() > 0) {
                    processContainer(source, true);
                }
                else {
                    AlternateView multipartAlternateView = new AlternateView(source.getBodyStream(), contentType);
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
            MessageContent content = MessageContent.load(view.getPart().getBodyStream());
            if (content != null) {
                ContentIdHeader cid = (ContentIdHeader) content.find(ContentIdKey.MESSAGE_ID);
                if (cid != null && cid.getValue() != null && !StringHelper.isNullOrEmpty(cid.getValue().getText())) {
                    String messageId = cid.getValue().getText().trim();
                    //remove the two-character ending
                    if (messageId.endsWith(StringDecoder.decode(new byte[]{}))) {
                        messageId = messageId.substring(0, messageId.length() - 2);
                    }
                    this.body = messageId;
                }
            }
            else {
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

        if (htmlBody == null) {
            htmlBody = extractText(source, mainParent, view);
            if (!StringHelper.isNullOrEmpty(htmlBody)) {
                //mark the email message as having HTML body
                hasHtmlBody = true;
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
            if (MessageContent.hasMarker(source.getBodyStream())) {
                //the text is extracted but not kept as the body
                extractText(source, mainParent, view);
            }
            else {
                this.body = extractText(source, mainParent, view);
            }
        }
        else {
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
        if (part.getBodyStream() == null || part.getBodyStream().getLength() == 0) {
            //do nothing
            return;
        }
        if (part.getBodyStream().getLength() == 2) {
            if (part.getBodyStream().readByte() == (byte) 13 && part.getBodyStream().readByte() == (byte) 10) {
                return;
            }
        }
        part.resetStream();

        //try load the mime message from the stream
        List parts = MimeParser.parse(part.getBodyStream(), null);
        if (parts != null && parts.size() > 0) {
            part.getHeaders().set_Item(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            processEntity(new EmlSource(part.getHeaders(), parts));
            return;
        }
        part.resetStream();

        //try load an MSG message from the stream
        if (MsgMessage.isMsgFormat(part) && !isDirty()) {
            BinaryReader2 reader = new BinaryReader2(part.getBodyStream());
            try {
                byte[] data = new byte[(int) reader.getBaseStream().getLength()];
                reader.read(data, 0, data.length);

                MsgMessage msg = new MsgMessage(new MemoryStream(data));
                if (msg.isInvalid()) {
                    return;
                }
                applyMapiMessage(msg);
                this.extraData = msg;
                return;
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }
        addAttachment(part, true);
    }

    /**
     * Add the boundary header parameter to the message
     */
    private void addBoundary(MimeEntity multipart) {
        if (multipart.getContentType() != null && !StringHelper.isNullOrEmpty(multipart.getContentType().getBoundary())) {
            if (!boundaries.containsItem(multipart.getContentType().getBoundary())) {
                boundaries.addItem(multipart.getContentType().getBoundary());
            }
        }
    }

    /**
     * Processing related parts
     */
    private void processRelatedParts(List<MimeEntity> parts) {
        if (parts == null || parts.size() == 0) {
            return;
        }
        MimeEntity relatedPart = parts.get_Item(0);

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
        for (int i = 1; i < parts.size(); i++) {
            processPart(parts.get_Item(i));
        }
    }

    /**
     * Processes a part and, recursively, its members
     */
    private void processPart(MimeEntity part) {
        ContentType contentTypeInstance = part.getContentType();

        //Missing content-type gets a default content-type header
        if (contentTypeInstance == null) {
            ContentType contentType = new ContentType(StringDecoder.decode(new byte[]{}));
            part.setContentType(contentType);
            contentTypeInstance = contentType;
        }

        //The media type
        String mediaType = StringHelper.toLowerInvariant(contentTypeInstance.getMediaType());
        switch (defaults.indexOf(mediaType)) {
            case 18:
                parseTextBody(TypeConverter.as(part, AttachmentData.class), false, null);
                break;
            case 19:
                parseHtmlBody(TypeConverter.as(part, AttachmentData.class), false, null);
                break;
            default:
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
        if (container == null || TypeConverter.as(container, MimeMultipart.class) == null) {
            return;
        }
        addBoundary(TypeConverter.as(container, MimeMultipart.class));
        List<MimeEntity> subParts = ((MimeMultipart) container).getParts();
        //check for members
        if (subParts == null || subParts.size() < 1) {
            return;
        }
        //process the first member
        if (subParts.size() == 2 && subParts.get_Item(0).getContentType() == null
                && subParts.get_Item(1).getContentType() != null
                && StringDecoder.decode(new byte[]{}).equals(subParts.get_Item(1).getContentType().getMediaType())) {
            //repair content type for first part
            subParts.get_Item(0).setContentType(new ContentType(StringDecoder.decode(new byte[]{})));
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
                case 23:
                    processRelatedParts(subParts);
                    return;
                case 24: {
                    //add the members as attachments
                    List<MimeEntity> members = ((MimeMultipart) subParts.get_Item(0)).getParts();
                    if (members != null && members.size() >= 1) {
                        for (Iterator<MimeEntity> vIterator = members.iterator(); vIterator.hasNext(); ) {
                            AttachmentData ap = (AttachmentData) vIterator.next();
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
                            if (subParts.get_Item(i).getHeaders().contains(StringDecoder.decode(new byte[]{}))
                                    && StringDecoder.decode(new byte[]{}).equals(subParts.get_Item(i).getHeaders().get((StringDecoder.decode(new byte[]{}))))) {
                                if (StringDecoder.decode(new byte[]{}).equals(ap2.getContentType().getMediaType())) {
                                    ap2.setContentDisposition(new ContentDisposition(StringDecoder.decode(new byte[]{})));
                                }
                            }
                            if (StringDecoder.decode(new byte[]{}).equals(ap2.getContentType().getMediaType())) {
                                continue;
                            }
                            addAttachment(ap2, false);
                        }
                    }
                    break;
                }
                default: {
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
        if (part == null || TypeConverter.as(part, MimeMultipart.class) == null) {
            return;
        }
        addBoundary(TypeConverter.as(part, MimeMultipart.class));
        List<MimeEntity> subParts = ((MimeMultipart) part).getParts();
        //check for members
        if (subParts == null || subParts.size() < 1) {
            return;
        }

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

}
