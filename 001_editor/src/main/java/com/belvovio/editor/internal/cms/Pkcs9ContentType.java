package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shared.platform.base.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.shared.platform.base.internal.asn.AsnConvert;
import com.belvovio.editor.internal.shared.platform.base.internal.asn.AsnElement;
import com.belvovio.editor.internal.shared.platform.base.internal.cryptography.AttributeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents the PKCS #9 content type attribute, which holds the object identifier (OID) of the encoded content.
 * This class cannot be inherited.
 */
public final class Pkcs9ContentType extends Pkcs9AsnEncodedData {

    public static final String CONTENT_TYPE_OID = "1.2.840.113549.1.9.3";
    public static final String CONTENT_TYPE_NAME = "Content Type";

    private ObjectIdentifier contentTypeOid;
    private byte[] encodedContentType;

    /**
     * Initializes a new instance of the {@link Pkcs9ContentType} class with default properties.
     */
    public Pkcs9ContentType() {
        TypeHelper.castTo(this, AttributeValue.class).setOid(new ObjectIdentifier("1.2.840.113549.1.9.3", "Content Type"));
        this.encodedContentType = null;
    }

    /**
     * Initializes a new instance of the {@link Pkcs9ContentType} class using the specified object identifier (OID) of the encoded content.
     *
     * @param oid The object identifier (OID) of the encoded content.
     */
    public Pkcs9ContentType(String oid) {
        TypeHelper.castTo(this, AttributeValue.class).setOid(new ObjectIdentifier("1.2.840.113549.1.9.3", "Content Type"));
        this.contentTypeOid = new ObjectIdentifier(oid);
        this.setRawData(this.encodeContentType());
        this.encodedContentType = null;
    }

    /**
     * Initializes a new instance of the {@link Pkcs9ContentType} class from the encoded content type.
     *
     * @param encodedContentType The encoded object identifier (OID) of the content.
     * @throws ArgumentNullException {@code encodedContentType} is null.
     */
    public Pkcs9ContentType(byte[] encodedContentType) {
        if (encodedContentType == null) {
            throw new ArgumentNullException("encodedContentType");
        } else {
            TypeHelper.castTo(this, AttributeValue.class).setOid(new ObjectIdentifier("1.2.840.113549.1.9.3", "Content Type"));
            this.setRawData(encodedContentType);
            this.decodeContentType(encodedContentType);
        }
    }

    /**
     * Gets the object identifier (OID) of the encoded content.
     *
     * @return The object identifier (OID) of the encoded content.
     */
    public ObjectIdentifier getContentType() {
        if (this.encodedContentType != null) {
            this.decodeContentType(this.encodedContentType);
        }

        return this.contentTypeOid;
    }

    /**
     * Passes the data to the base class, then keeps its raw data as the encoded content type.
     *
     * @param asnEncodedData The {@link AttributeValue} object to take the data from.
     * @throws ArgumentNullException {@code asnEncodedData} is null.
     */
    @Override
    public void setAsnEncodedData(AttributeValue asnEncodedData) {
        super.setAsnEncodedData(asnEncodedData);
        this.encodedContentType = asnEncodedData.getRawData();
    }

    /**
     * Decodes the encoded content type object identifier (OID).
     *
     * @param encodedContentType The encoded content type to decode.
     * @throws CryptographicException The data is not an OID.
     */
    public void decodeContentType(byte[] encodedContentType) {
        if (encodedContentType != null && TypeHelper.bitAnd(Byte.valueOf(encodedContentType[0]), 6) == 6) {
            AsnElement encodedReader = new AsnElement(encodedContentType);
            this.contentTypeOid = new ObjectIdentifier(AsnConvert.toOid(encodedReader));
            this.encodedContentType = null;
        } else {
            throw new CryptographicException("Expected an OID.");
        }
    }

    public byte[] encodeContentType() {
        return this.contentTypeOid == null ? null : AsnConvert.fromOid(this.contentTypeOid.getValue()).getBytes();
    }
}
