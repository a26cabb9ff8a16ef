package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.headers.HeaderMapping;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents a linked resource object.
 * 
 */
public class LinkedResource extends AttachmentBase {

    // Lookup of the media types recognized in createMapiAttachment
    private static final HeaderMapping mediaTypeLookup = new HeaderMapping(
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * Initializes a new instance of "LinkedResource" class with the specified file name.
     * 
     * @param fileName
     *            Name of the file.
     * 
     */
    public LinkedResource(String fileName) {
        super(fileName);
    }

    /**
     * Initializes a new instance of "LinkedResource" class with the specified entity body content stream.
     * 
     * @param contentStream
     *            The entity body content stream.
     * 
     */
    LinkedResource(Stream contentStream) {
        super(contentStream);
    }

    /**
     * Initializes a new instance of "LinkedResource" class with the specified entity body content stream and content type string.
     * 
     * @param contentStream
     *            The entity body content stream.
     * @param mediaType
     *            The media type.
     * 
     */
    LinkedResource(Stream contentStream, String mediaType) {
        super(contentStream, mediaType);
    }

    LinkedResource(Stream contentStream, ContentType contentType) {
        super(contentStream, contentType);
    }

    LinkedResource() {
    }

    LinkedResource(AttachmentData mailData) {
        if (mailData == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }

        this.setData(mailData);
    }

    ByteString getResourceData() {
        return this.getMailAddress();
    }

    void setResourceData(ByteString value) {
        this.setMailAddress(value);
    }

    final String getFileName2() {
        if ((this.getAttachmentData().getContentTypeHeader() != null)
                && !StringHelper.isNullOrEmpty(this.getAttachmentData().getContentTypeHeader().getName())) {
            return this.getAttachmentData().getContentTypeHeader().getName();
        }

        if ((this.getAttachmentData().getDispositionHeader() != null)
                && !StringHelper.isNullOrEmpty(this.getAttachmentData().getDispositionHeader().getFileName())) {
            return this.getAttachmentData().getDispositionHeader().getFileName();
        }

        return StringHelper.EMPTY;
    }

    /**
     * Creates a MapiAttachment from this instance.
     * 
     * @param attachmentMethod
     *            The attachment method.
     * @param renderingPosition
     *            The rendering position.
     * @param attachmentFlags
     *            The attachment flags.
     * @param isEmbeddedMessage
     *            if set to <c>true</c> attachment is an embedded MSG file.
     * @return MapiAttachment extracted from this part
     * 
     */
    @Override
    MapiAttachment createMapiAttachment(int attachmentMethod, int renderingPosition, int attachmentFlags,
            boolean isEmbeddedMessage) {
        String strArg = StringDecoder.decode(new byte[] {});
        String passedFileName = null;
        String originalFileName = null;

        //
        // Try to get the original file name
        //

        if ((this.getAttachmentData().getDispositionHeader() != null)
                && !StringHelper.isNullOrEmpty(this.getAttachmentData().getDispositionHeader().getFileName())) {
            originalFileName = this.getAttachmentData().getDispositionHeader().getFileName();
        }

        //
        // check if the content type is one we recognize
        //
        if ((this.getContentType() != null) &&
                StringHelper.startsWith(this.getContentType().getMediaType(), StringHelper
                        .format(StringDecoder.decode(new byte[] {}), new Object[] { strArg }))
                &&
                (this.getContentId() != null) && StringHelper.areEqual(getContentId(), this.getContentType().getName())) {
            String strExt = StringHelper.EMPTY;

            //
            // map the MIME type to a known extension
            //
            switch (mediaTypeLookup.indexOf(this.getContentType().getMediaType())) {
            case 0:
                strExt = StringDecoder.decode(new byte[] {});
                break;
            case 1:
                strExt = StringDecoder.decode(new byte[] {});
                break;
            case 2:
                strExt = StringDecoder.decode(new byte[] {});
                break;
            case 3:
                strExt = StringDecoder.decode(new byte[] {});
                break;
            case 4:
                strExt = StringDecoder.decode(new byte[] {});
                break;
            }

            //
            // use the original file name if there is one
            //
            if (!StringHelper.isNullOrEmpty(originalFileName)) {
                passedFileName = originalFileName;
            }
            else {
                //
                // otherwise build a name from the rendering position and the extension
                //
                passedFileName = StringHelper.format(StringDecoder
                        .decode(new byte[] {}), new Object[] { strArg, renderingPosition,
                        strExt });

                //
                // Set the original file name
                //
                originalFileName = passedFileName;
            }
        }

        byte[] contents = null;

        //
        // get the byte stream
        //
        {
            MemoryStream msAttachReadStream = new MemoryStream();
            try {
                this.loadStream(msAttachReadStream);
                contents = msAttachReadStream.toArray();
            } finally {
                if (msAttachReadStream != null) {
                    msAttachReadStream.dispose();
                }
            }
        }

        //
        // Prefer our name, then the content type's name, then the original file name
        //
        String passName = passedFileName;
        if (StringHelper.isNullOrEmpty(passName) && (getContentType() != null)
                && !StringHelper.isNullOrEmpty(this.getContentType().getName())) {
            passName = this.getContentType().getName();
        }

        if (StringHelper.isNullOrEmpty(passName) && !StringHelper.isNullOrEmpty(originalFileName)) {
            passName = originalFileName;
        }

        if (passName == null) {
            passName = StringHelper.EMPTY;
        }

        MapiAttachment attach = new MapiAttachment(passName, getMapiContentId(), contents, attachmentFlags,
                attachmentMethod, isEmbeddedMessage);

        //
        // Store the extension (if the name has one) and the full original file name
        //
        if (!StringHelper.isNullOrEmpty(originalFileName)) {
            String ext = StringHelper.EMPTY;
            int idx = originalFileName.lastIndexOf('.');
            if (idx > 0) {
                ext = originalFileName.substring(idx);
            }

            if (ext.length() != 0) {
                attach.setStringProperty(922943518L, ext, attachmentMethod);
            }

            attach.setStringProperty(923009054L, originalFileName, attachmentMethod);
        }

        //
        // Include PR_ATTACH_MIME_TAG
        //
        if ((this.getContentType() != null) && !StringHelper.isNullOrEmpty(this.getContentType().getMediaType())) {
            int[] obj = { 0 };

            attach.setStringProperty(923664414L, this.getContentType().getMediaType(),
                    attachmentMethod);

            if (attach.tryGetProperty(236978179L, obj)) {
                attach.setProperty(236978179L, obj[0]
                        + attach.getProperties().getByTag(
                                923664414L + ((attachmentMethod == 1) ? 1 : 0))
                                .getData().length);
            }
        }

        attach.setProperty(MapiProperty.create(924057603L, 4L, 0L));

        //
        // Mark the attachment as hidden
        //
        if (this.isEmpty()) {
            attach.setProperty(2147352587L, 1L);
        }

        return attach;
    }

    private String getMapiContentId() {
        if ((this.getResourceData() != null) &&
                (this.getResourceData().isGenerated() || Tools.isGuidString(this.getContentId()))) {
            return (this.getResourceData().getValue() != null) ? StringHelper.replace(this.getResourceData().getValue(),
                    StringDecoder.decode(new byte[] {}), StringHelper.EMPTY) : null;
        }

        return this.getContentId();
    }

    final LinkedResource copy() {
        LinkedResource obj = new LinkedResource();
        obj.setData(this.getAttachmentData().deepClone());
        obj.offset = this.offset;
        obj.setEmpty(this.isEmpty());
        return obj;
    }
}
