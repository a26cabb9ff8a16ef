package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.common.Guid;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.mail.internal.lang.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.mail.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.Closeable;
import java.util.Iterator;

/**
 * Represents e-mail message.
 */
public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable {

    private final String uniqueId = StringExtensions.concat(new String[]{Guid.newGuid().toString(),
            zbno.a(new byte[]{}), DateTime.getNow().toLongTimeString(), zbno.a(new byte[]{}),
            IdFormatter.format(new LaggedFibonacciRandom().next())});
    private static final String PRIMARY_TEXT = zbno.a(new byte[]{});
    private static final String SECONDARY_TEXT = zbno.a(new byte[]{});
    private static final String TERTIARY_TEXT = zbno.a(new byte[]{});
    private static final String QUATERNARY_TEXT = zbno.a(new byte[]{});
    String body;
    String htmlBody;
    boolean hasHtmlBody;
    MailFields headers;
    private MsgMessage extraData;
    private boolean isCached;


    private static class MailMessageEnumerator implements IGenericEnumerator {
        private final MailMessage owner;
        private boolean consumed;

        public MailMessageEnumerator(MailMessage mailMessage) {
            owner = mailMessage;
            consumed = false;
        }

        public final MailMessage getOwner() {
            return owner;
        }

        @Override
        public final boolean hasNext() {
            if (consumed) {
                return false;
            }

            consumed = true;
            return true;
        }

        @Override
        public final void reset() {
            consumed = false;
        }

        @Override
        public final void dispose() {
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getOwner();
        }
    }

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

        if (alternateView != null) {
            getAlternateViews().removeItem(alternateView);
        }
    }

    private void processMultipart(MimeEntity mimePart) {
        AttachmentData mimeEntity;
        if (mimePart == null) {
            return;
        }

        if (TypeConverter.tryCast(mimePart, MimeMultipart.class) == null) {
            return;
        }

        addBoundary((MimeEntity) TypeConverter.tryCast(mimePart, MimeMultipart.class));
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

            ContentDisposition contentDisposition = TypeConverter.tryCast(mimeEntity.getHeaders()
                    .getHeaderValue(zbno.a(new byte[]{})), ContentDisposition.class);
            String mediaType = StringExtensions.toLowerCase(contentType.getMediaType());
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
        if (StringExtensions.isNullOrEmpty(htmlBody) || (mimeEntity.getContentType() == null)
                || mimeEntity.getContentType().getMediaType().equals(zbno.a(new byte[]{}))) {
            return false;
        }

        if (StringExtensions.isNullOrEmpty(mimeEntity.getContentLocation())) {
            if (StringExtensions.isNullOrEmpty(mimeEntity.getContentId())) {
                return false;
            }

            for (Match cidMatch : Regex.matches(htmlBody, zbno.a(new byte[]{}), 0)) {
                if (!StringExtensions.isNullOrEmpty(cidMatch.getValue())) {
                    String cid = StringExtensions.trimStart(StringExtensions.substring(cidMatch.getValue(), 5, cidMatch.getValue().length() - 6), new char[]{});
                    if (StringExtensions.indexOf(mimeEntity.getContentId(), cid, (short) 4) != -1) {
                        return true;
                    }
                }

            }

            return false;
        }

        return StringExtensions.contains(htmlBody, StringExtensions.format(zbno.a(new byte[]{}),
                new Object[]{StringExtensions.trimEnd(StringExtensions.trimStart(mimeEntity.getContentLocation(), new char[]{}), new char[]{})}));
    }

    private void addAttachment(AttachmentData mimeEntity, boolean saveMapiMessageHeaders) {
        if (mimeEntity == null) {
            return;
        }

        addBoundary(mimeEntity);
        Attachment attachment;
        if (saveMapiMessageHeaders) {
            attachment = new Attachment(mimeEntity.getContentStream(), mimeEntity.getContentType().deepCopy());
            if (mimeEntity.getContentDisposition() != null) {
                attachment.getMimePart().setContentDisposition(mimeEntity.getContentDisposition().deepCopy());
            }

        } else {
            attachment = new Attachment(mimeEntity);
        }

        if (saveMapiMessageHeaders) {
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

        if (StringExtensions.isNullOrEmpty(attachment.getName()) && !isInlineContent(mimeEntity)) {
            if ((mimeEntity.getContentType() != null) && zbno.a(new byte[]{}).equals(mimeEntity.getContentType().getMediaType())) {
                if ((mimeEntity.getContentStream() != null) && (mimeEntity.getContentStream().getLength() > 0L)) {
                    mimeEntity.rewindContent();
                    MsgReadProperty subject = null;
                    try {
                        HeaderCollection headersCollection = new MimeParser(mimeEntity.getContentStream()).parseHeaders();
                        mimeEntity.rewindContent();
                        subject = TypeConverter.tryCast(headersCollection.getHeaderValue(HeaderNames.get(30)), MsgReadProperty.class);
                    } catch (RuntimeException e) {
                        // Headers that cannot be parsed leave the name unset.
                    }

                    if ((subject != null) && !StringExtensions.isNullOrEmpty(subject.getText())) {
                        attachment.assignName(StringExtensions.replace(StringExtensions.replace(subject.getText(), "\r", StringExtensions.EMPTY), "\n", StringExtensions.EMPTY));
                    }

                }

            } else {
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

        if (MsgMessage.isMessageAttachment(mimeEntity) && !isDirty() && (mimeEntity.getContentStream() != null)
                && (mimeEntity.getContentStream().getLength() > 0L)) {
            try {
                MsgMessage msgMessage = new MsgMessage(attachment);
                applyMapiMessage(msgMessage);
                extraData = msgMessage;
            }
            catch (AsposeException e) {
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
        ContentDisposition cd = entity.getContentDisposition();
        if (cd == null) {
            return false;
        }

        if (StringExtensions.areEqual(DispositionTypeNames.INLINE, cd.getDispositionType())) {
            return !StringExtensions.isNullOrEmpty(entity.getContentLocation());
        }

        return false;
    }

    private String decodeFileName(ContentDisposition cd) {
        String fileName = null;
        if ((cd != null) && cd.getParameters().containsKey(zbno.a(new byte[]{}))) {
            String[] parts = StringExtensions.split(cd.getParameters().get_Item(zbno.a(new byte[]{})), '\'');
            Object parsed = null;
            TextEncoding encoding;
            try {
                encoding = LocaleHelper.localeFromName(parts[0]);
            } catch (RuntimeException e) {
                encoding = getEncoding();
            }

            fileName = StringCodecHelper.urlDecodeWith(parts[parts.length - 1], encoding);
        }

        return
                fileName;
    }

    private void applyMapiMessage(MsgMessage msgMessage) {
        if (msgMessage == null) {
            throw new ArgumentNullException(zbno.a(new byte[]{}));
        }

        String messageFormat = msgMessage.getMessageClass();
        MapiMessage mapiMessage = msgMessage.toMapiMessage();
        if (!zbno.a(new byte[]{}).equals(messageFormat)
                && !zbno.a(new byte[]{}).equals(messageFormat)) {
            if (zbno.a(new byte[]{}).equals(messageFormat)) {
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

                ContentType contentType = TypeConverter.tryCast(headers.getHeaderCollection().getHeaderValue(HeaderNames.get(8)), ContentType.class);

                oldHeaders.replaceValue(HeaderNames.get(8), contentType);

                headers.setHeaderCollection(oldHeaders);
            } else {
                byte[] decompressedRtf = extractMapiBody(msgMessage, mapiMessage);
                if (StringExtensions.isNullOrEmpty(getPlainBody())) {
                    int[] codePage = {0};
                    byte[] bodyContent = msgMessage.getBodyContent(codePage);
                    TextEncoding bodyEncoding = getEncodingByCodePage(codePage[0]);
                    if ((bodyContent == null) && (decompressedRtf != null)) {
                        bodyContent = bodyEncoding.getBytes(StringCodec.decodeStream(new MemoryStream(decompressedRtf), bodyEncoding));
                    }

                    if (bodyContent != null) {
                        htmlBody = bodyEncoding.getString(bodyContent);
                        if (!StringExtensions.isNullOrEmpty(htmlBody)) {
                            Iterable resources = extractLinkedResources();

                            ContentType contentType = new ContentType(StringExtensions.format(zbno.a(new byte[]{}),
                                    new Object[]{LocaleHelper.getDisplayName(bodyEncoding)}));
                            AlternateView body = AlternateView.fromContent(htmlBody, contentType);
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

            headers.setHeaderCollection(oldHeaders);
            getLinkedResources().clear();
            getAttachments().clear();
            msgMessage.fillAttachments(getAttachments(), isCached);
        }

    }

    private List<LinkedResource> extractLinkedResources() {
        List<LinkedResource> linkedResources = new List<LinkedResource>();
        if (getAttachments().size() > 0) {
            Attachment[] attachments = new Attachment[getAttachments().size()];
            getAttachments().copyToTArray(attachments, 0);
            for (Attachment att : attachments) {
                boolean isInlineAttachment = false;
                String cidAttribute = StringExtensions.format(zbno.a(new byte[]{}), new Object[]{att.getName()});
                if (StringExtensions.contains(htmlBody, StringExtensions.format(zbno.a(new byte[]{}), new Object[]{att.getContentId()}))) {
                    isInlineAttachment = true;
                } else if (StringExtensions.contains(htmlBody, cidAttribute)) {
                    isInlineAttachment = true;
                    htmlBody = StringExtensions.replace(htmlBody, cidAttribute,
                            StringExtensions.format(zbno.a(new byte[]{}), new Object[]{att.getContentId()}));
                }

                if (isInlineAttachment) {
                    LinkedResource resource = new LinkedResource(new MemoryStream(((MemoryStream) att.getMimePart().getContentStream()).toArray()));
                    resource.setContentId(att.getContentId());
                    resource.setContentType(att.getContentType());
                    resource.offset = att.offset;
                    linkedResources.addItem(resource);
                    getAttachments().removeItem(att);
                }

                if (StringExtensions.contains(htmlBody, zbno.a(new byte[]{}))) {
                    htmlBody = ContentInspector.replaceFirstOccurrence(htmlBody, zbno.a(new byte[]{}),
                            StringExtensions.concat(new String[]{zbno.a(new byte[]{}), att.getContentId()}));
                    byte[] dataBytes = ((MemoryStream) att.getMimePart().getContentStream()).toArray();
                    int encodingType = ContentInspector.getEncodingType(dataBytes);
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
        byte[] decompressedRtf = msgMessage.getDecompressedRtf();
        msgMessage.fillAttachments(getAttachments(), isCached);
        if ((decompressedRtf != null) && (message.getBodyType() == 2)) {
            AlternateView alternateView = new AlternateView(new MemoryStream(decompressedRtf), zbno.a(new byte[]{}));
            getAlternateViews().addItem(alternateView);
        }

        return decompressedRtf;
    }

    private String replaceResourceReference(String html, LinkedResource lr, String cid) {
        if (lr.getResourceData() != null) {
            if (lr.getResourceData().isValid()) {
                if (StringExtensions.startsWith(lr.getResourceData().getFormat(), zbno.a(new byte[]{})) && !StringExtensions.isNullOrEmpty(html)) {
                    html = StringExtensions.replace(html, cid,
                            StringExtensions.concat(new String[]{zbno.a(new byte[]{}), lr.getContentId()}));
                }

            } else {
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
            boundaries.insertItem(0, entity.getContentType().getBoundary());
        }

    }

    private boolean hasMediaType(String mediaType) {
        ContentType contentType = (ContentType) headers.getHeaderCollection().getHeaderValue(zbno.a(new byte[]{}));
        return (contentType != null) && (contentType.getMediaType() != null)
                && (StringExtensions.indexOf(contentType.getMediaType(), mediaType, (short) 5) >= 0);
    }

    private String getContentTypeParameter() {
        ContentType contentType = (ContentType) headers.getHeaderCollection().getHeaderValue(zbno.a(new byte[]{}));
        if ((contentType != null) && contentType.getParameters().containsKey(zbno.a(new byte[]{}))) {
            return contentType.getParameters().get_Item(zbno.a(new byte[]{}));
        }

        return null;
    }
}
