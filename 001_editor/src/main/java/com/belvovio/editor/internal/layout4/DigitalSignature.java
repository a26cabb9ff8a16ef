/*
 * Stores the data of one digital signature: its certificate and the holder wrapping it, a type
 * number, sign time, comments, a validity flag, raw image, graphic and signature bytes, a
 * visibility flag and two Guid2 identifiers. A signature is built either from an existing
 * CertificateHolder, taking that holder's internal certificate, or from a type number, which
 * creates a new SignatureCertificate wrapped in a new holder. Package-private setters fill the
 * other fields after construction, and toString condenses type, validity, subject, issuer, sign
 * time and expiry into one line.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CertificateEntry;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeyHolder;
import com.belvovio.editor.internal.core.api.words.internal.SignatureCertificate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Date;

/** 
 Represents a digital signature.
 
*/
public class DigitalSignature
{
    /**
     * Only the int constructor assigns this, so a signature built from a CertificateHolder keeps
     * type 0.
     */
    private int signatureType;
    private CertificateHolder certificateHolder;
    private DateValue signTime;
    private String comments;
    private boolean valid;
    private SignatureCertificate certificate;
    private byte[] imageBytes;
    private byte[] graphicBytes;
    private byte[] signatureBytes;
    private boolean visible;
    /**
     * Starts as Guid2.EMPTY; DigitalSignatureCollection uses it as the map key when a visible
     * signature is added.
     */
    private Guid2 digestOid = Guid2.EMPTY;
    private Guid2 signatureOid = Guid2.EMPTY;
    /**
     * Leaves signatureType at 0 and comments null, and takes the certificate from the given
     * holder, which must not be null.
     */
    DigitalSignature(CertificateHolder certificateHolder)
    {
        this.certificateHolder = certificateHolder;
        this.certificate = certificateHolder.getInternal();
        this.signTime = DateValue.empty();
    }

    DigitalSignature(int certificateType)
    {
        // Chains to the private constructor first so certificate and holder exist before type,
        // sign time and comments are assigned.
        this(SignatureCertificate.create());
        this.signatureType = certificateType;
        this.signTime = DateValue.EMPTY;
        this.comments = "";
    }

    private DigitalSignature(SignatureCertificate certificate)
    {
        this.certificate = certificate;
        this.certificateHolder = new CertificateHolder(this.certificate);
    }

    /** 
     Signature type
    */
    public int getSignatureType()
    {
        return this.signatureType;
    }


    /** 
     Time when certificate was signed.
    */
    final DateValue getSignTimeInfo()
    {
        return this.signTime;
    }

    public Date getSignTime() {
        return (DateValue.toDateTime(this.signTime));
    }

    final void setSignTimeInfo(DateValue value)
    {
        this.signTime = value;
    }

    /** 
     Comments
    */
    public String getComments()
    {
        return this.comments;
    }

    final void setComments(String value)
    {
        this.comments = value;
    }

    /** 
     Certificate Subject Name.
    */
    public String getSubjectName()
    {
        // Reads the subject through the holder rather than from the certificate field.
        return this.certificateHolder.getInternalCertificate().getSubject();
    }

    /** 
     Certificate Issuer Name.
    */
    public String getIssuerName()
    {
        return this.certificateHolder.getInternalCertificate().getIssuer();
    }

    /** 
     Whether signature is valid.
    */
    public boolean isValid()
    {
        return this.valid;
    }

    final void setValid(boolean value)
    {
        this.valid = value;
    }

    /** 
     Signature certificate
    */
    public CertificateHolder getCertificateHolder()
    {
        return this.certificateHolder;
    }

    final void updateCertificate(SignatureCertificate value)
    {
        // Copies the given certificate's entry into the held certificate in place; neither the
        // certificate reference nor the holder is replaced.
        this.certificate.updateFrom(value.getEntry());
    }

    final SignatureCertificate getCertificate() { return this.certificate; }



    final byte[] getImageBytes()
    {
        return this.imageBytes;
    }

    final void setImageBytes(byte[] value)
    {
        this.imageBytes = value;
    }


    final byte[] getGraphicBytes()
    {
        return this.graphicBytes;
    }

    final void setGraphicBytes(byte[] value)
    {
        this.graphicBytes = value;
    }

    final byte[] getSignatureBytes()
    {
        return this.signatureBytes;
    }

    final void setSignatureBytes(byte[] value)
    {
        this.signatureBytes = value;
    }

    final boolean getVisible()
    {
        return this.visible;
    }

    final void setVisible(boolean value)
    {
        this.visible = value;
    }

    final Guid2 getDigestOid()
    {
        return this.digestOid;
    }

    final void setDigestOid(Guid2 value)
    {
        this.digestOid = value;
    }

    final Guid2 getSignatureOid()
    {
        return this.signatureOid;
    }

    final void setSignatureOid(Guid2 value)
    {
        this.signatureOid = value;
    }

    /** 
     Gets the certificate info.
     
     @return Certificate info
    */
    final KeyHolder getCertificateInfo()
    {
        return this.certificate.getKeyHolder();
    }

    /** 
     Extracts the first common name which have to be the first after CN=
     
     @param subject Subject string in distinguished name format
     @return Simplier common name
    */
    static String extractCommonName(String subject)
    {
        int start;
        // The search is ordinal, so a subject without an exact "CN=" is returned unchanged.
        if ((start = StringFormatter.indexOf(subject, "CN=", StringComparison2.ORDINAL)) == -1)
        {
            return subject;
        }

        int end;
        // The comma search starts at the "CN=" match, so the name ends at the next comma, or at
        // the end of the string when the common name is the last component.
        if ((end = StringFormatter.indexOf(subject, ",", start, StringComparison2.ORDINAL)) == -1)
        {
            end = subject.length();
        }

        // The end index reduces to end, so the result is the text between "CN=" and that comma;
        // for "O=Org, CN=Alpha, C=US", start is 7, end is 15 and substring(10, 15) gives "Alpha".
        return subject.substring(start + 3, start + 3 + (end - start - 3)); // 3 - length of CN=
    }

    @Override
    public String toString()
    {
        // Without a certificate entry the subject, issuer and expiry parts each print as "?".
        CertificateEntry entry = this.certificate.getEntry();

        // The sign time prints as "?" when it equals DateValue.EMPTY, and the type prints as its
        // number.
        return StringFormatter.format(
                "Signature [{0}, {1}, {2}/{3}, {4}/{5}]",
                this.signatureType, this.valid ? "Valid" : "Not valid",
                entry != null ? extractCommonName(entry.getDetails().getSubject().toString()) : "?",
                entry != null ? extractCommonName(entry.getDetails().getIssuer().toString()) : "?",
                !DateValue.isEqual(this.signTime, DateValue.EMPTY) ? this.signTime.toString() : "?",
                entry != null ? entry.getNotAfter().toString() : "?");
    }
}
