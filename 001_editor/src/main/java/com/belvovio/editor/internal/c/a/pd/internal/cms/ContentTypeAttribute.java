package com.belvovio.editor.internal.c.a.pd.internal.cms;

import com.belvovio.editor.internal.c.a.pd.internal.der.DerEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.der.ObjectIdCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.AsnEncodedData;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Represents the content type attribute as an AsnEncodedData object.
 */
public final class ContentTypeAttribute extends Attribute2 {
    /**
     Specifies the OID of the content type attribute as a dotted decimal string.
     */
    public final static String CONTENT_TYPE_OID = "1.2.840.113549.1.9.3";
    /**
     Specifies the friendly name associated with the OID.
     */
    public final static String CONTENT_TYPE_NAME = "Content Type";
    /**
     * Stays null after the no-argument constructor, in which case getEncoded returns null.
     */
    private ObjectIdentifier contentType;
    /**
     * Non-null only while raw data from decodeValue is waiting to be parsed. getContentType parses
     * it on first access and decode clears it.
     */
    private byte[] encodedValue;
    /**
     Initializes a new instance of the ContentTypeAttribute class.
     */
    public ContentTypeAttribute() {
        super();
        TypeHelper.asType(this, AsnEncodedData.class)
                .setIdentifier(new ObjectIdentifier(CONTENT_TYPE_OID, CONTENT_TYPE_NAME));
        this.encodedValue = null;
    }
    /**
     Initializes a new instance of the ContentTypeAttribute class using the specified type of content.
     @param contentType
     The OID of the content type.
     */
    public ContentTypeAttribute(String contentType) {
        super();
        TypeHelper.asType(this, AsnEncodedData.class)
                .setIdentifier(new ObjectIdentifier(CONTENT_TYPE_OID, CONTENT_TYPE_NAME));
        this.contentType = new ObjectIdentifier(contentType);
        // contentType must be set before this call, because getEncoded returns null while it is
        // unset.
        setRawData(getEncoded());
        this.encodedValue = null;
    }
    /**
     Initializes a new instance of the ContentTypeAttribute class using the specified Abstract Syntax Notation One (ASN.1) encoded content type.
     @param encodedContentType
     An encoding for ContentTypeAttribute type.
     */
    public ContentTypeAttribute(byte[] encodedContentType) {
        super();
        // Checked here so that null is reported as a missing argument rather than as "Expected an
        // OID" from decode.
        if (encodedContentType == null) {
            throw new ArgumentNullException2("encodedContentType");
        }
        TypeHelper.asType(this, AsnEncodedData.class)
                .setIdentifier(new ObjectIdentifier(CONTENT_TYPE_OID, CONTENT_TYPE_NAME));
        setRawData(encodedContentType);
        this.decode(encodedContentType);
    }
    /**
     Gets the OID of the information contained in the attribute.
     @return
     An ObjectIdentifier that contains the OID of the information in the raw data.
     */
    public ObjectIdentifier getContentType() {
        if (this.encodedValue != null) {
            this.decode(this.encodedValue);
        }
        return this.contentType;
    }
    /**
     Copies information from an AsnEncodedData object to this attribute.
     @param encodedData
     An AsnEncodedData object.
     */
    @Override
    public void decodeValue(AsnEncodedData encodedData) {
        super.decodeValue(encodedData);
        // Parsing is deferred until getContentType is called, so malformed data only fails at that
        // point.
        this.encodedValue = encodedData.getRawData();
    }
    public void decode(byte[] encodedData) {
        // The first byte must carry the OBJECT IDENTIFIER tag (6). An empty array throws an index
        // exception before this check can report anything.
        if (encodedData == null || TypeHelper.getFlags(encodedData[0], 6) != 6) {
            throw new CryptographicException("Expected an OID.");
        }
        DerEncoder engine = new DerEncoder(encodedData);
        this.contentType = new ObjectIdentifier(ObjectIdCodec.decode(engine));
        this.encodedValue = null;
    }
    /**
     * Returns only the DER encoding of the OID, with no attribute wrapper around it.
     */
    public byte[] getEncoded() {
        if (this.contentType == null) {
            return null;
        }
        byte[] der = ObjectIdCodec.encode(this.contentType.getValue()).getBytes();
        return der;
    }
}
