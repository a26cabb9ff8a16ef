/*
 * Holds the X.509 Key Usage extension, keeping its flags in one int. The low byte carries the
 * first bit-string byte (0x80 digital signature down to 0x01 encipher only), and 0x8000 carries
 * decipher only. An instance is filled from encoded bytes, which are stored and parsed, or from an
 * int, which is filtered and encoded. It can also be filled by decode, which copies another
 * extension's OID, bytes and criticality before parsing. parseUsages returns a status that
 * getUsages and format read later: 0 success, 1 absent or unparsable, 2 not a BIT STRING, 3 fewer
 * than three bytes, 4 exactly three bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.EncodedData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.Asn1Object;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * id ce 15
 * <p/>
 * KeyUsage ::= BitString {
 * digitalSignature (0),
 * nonRepudiation (1),
 * keyEncipherment (2),
 * dataEncipherment (3),
 * keyAgreement (4),
 * keyCertSign (5),
 * cRLSign (6),
 * encipherOnly (7),
 * decipherOnly (8) }
 */

public final class KeyUsageExtension extends X509Extension
{
    public static final String KEY_USAGE_OID = "2.5.29.15";
    public static final String KEY_USAGE_NAME = "Key Usage";

    /**
     * Covers every bit of the low byte plus 0x8000.
     */
    public static final int VALID_BITS_MASK = 0x80FF;

    private int usages;
    /**
     * Set only by parseUsages; stays 0 for instances built with the default constructor or from an
     * int.
     */
    private int decodeStatus;

    public KeyUsageExtension()
    {
        oid = new ObjectIdentifier(KEY_USAGE_OID, KEY_USAGE_NAME);
    }

    /**
     * Parse problems do not throw here; they are kept in decodeStatus and surface from getUsages.
     */
    public KeyUsageExtension(EncodedData encodedData, boolean critical)
    {
        if (encodedData == null)
        {
            throw new NullReferenceException();
        }

        oid = new ObjectIdentifier(KEY_USAGE_OID, KEY_USAGE_NAME);
        rawData = encodedData.getRawData();
        super.setCritical(critical);
        decodeStatus = parseUsages(getRawData());
    }

    /**
     * A value with bits outside VALID_BITS_MASK is stored as 0, and the raw data is encoded from
     * the stored value.
     */
    public KeyUsageExtension(int keyUsages, boolean critical)
    {
        oid = new ObjectIdentifier(KEY_USAGE_OID, KEY_USAGE_NAME);
        super.setCritical(critical);
        usages = filterUsages(keyUsages);
        setRawData(encodeUsages());
    }

    /**
     * Status 4 (a three-byte encoding) also returns usages, which stays 0 unless set earlier;
     * statuses 1, 2 and 3 throw.
     */
    public int getUsages()
    {
        switch (decodeStatus)
        {
            case 0: // success
            case 4:
                return usages;
            default:
                throw new CryptographicException("Badly encoded extension.");
        }
    }

    /**
     * Accepts only EncodedData that is also an X509Extension; a missing OID on the source falls
     * back to the key usage OID.
     */
    @Override
    public void decode(EncodedData encodedData)
    {
        if (encodedData == null)
        {
            throw new ArgumentNullException("encodedData");
        }

        X509Extension extension = TypeHelper.tryCast(encodedData, X509Extension.class);

        if (extension == null)
        {
            throw new ArgumentException(StringUtils.format("Wrong type.", new Object[]{}), "encodedData");
        }

        if (extension.oid == null)
        {
            oid = new ObjectIdentifier(KEY_USAGE_OID, KEY_USAGE_NAME);
        }
        else
        {
            oid = new ObjectIdentifier(extension.oid);
        }

        setRawData(extension.getRawData());
        super.setCritical(extension.isCritical());
        decodeStatus = parseUsages(getRawData());
    }

    /**
     * The whole value is rejected, not just the stray bits: 0x0180 gives 0 because 0x0100 lies
     * outside the mask, while 0x8080 passes unchanged.
     */
    public int filterUsages(int keyUsages)
    {
        // Usages with any bit outside the defined ones are treated as none.
        if ((keyUsages & VALID_BITS_MASK) != keyUsages)
        {
            return 0;
        }
        else
            return keyUsages;
    }

    public int parseUsages(byte[] rawData)
    {
        if (rawData == null || rawData.length == 0)
        {
            // Extension.RawData has never been set.
            return 1;
        }

        // 3 is the BIT STRING tag
        if (TypeHelper.castToInt(Byte.valueOf(rawData[0]), 6) != 3)
        {
            return 2;
        }

        // Tag, length and the unused-bits byte alone carry no flags and map to status 4; anything
        // shorter maps to 3.
        if (rawData.length < 3)
        {
            return 3;
        }
        if (rawData.length < 4)
        {
            return 4;
        }

        try
        {
            Asn1Object obj = new Asn1Object(rawData);

            int keyUsages = 0;
            // Starting at 1 skips the unused-bits count, which decoding does not use.
            int offset = 1;

            while (offset < obj.getValue().length)
            {
                // The remaining content bytes are folded in order, each shifting the earlier ones
                // up by 8 bits.
                keyUsages = (keyUsages << 8) + TypeHelper.castToInt(Byte.valueOf(obj.getValue()[offset++]), 6);
            }

            usages = filterUsages(keyUsages);
            return 0;
        }
        catch (RuntimeException e)
        {
            return 1;
        }
    }

    /**
     * A zero value encodes as a bit string holding only the unused-bits byte. Otherwise the
     * unused-bits count is the number of trailing zero bits in the last written byte. For example,
     * 0xA0 gives content {5, 0xA0}, and 0x8080 writes the low byte, then the high byte, as {7,
     * 0x80, 0x80}.
     */
    public byte[] encodeUsages()
    {
        int keyUsages = this.usages;
        byte unusedBits = 0;
        Asn1Object obj;

        if (keyUsages == 0)
        {
            obj = new Asn1Object((byte) 3, new byte[]{0});
        }
        else
        {
            // The byte examined is the one written last: the low byte alone, or the high byte when
            // any bit above 0xff is set.
            int keyUsageBytes = (keyUsages <= 0xff) ? keyUsages : (keyUsages >> 8);

            while ((keyUsageBytes & 1) == 0 && unusedBits < 8)
            {
                unusedBits++;
                keyUsageBytes >>= 1;
            }

            if (keyUsages <= 0xff)
            {
                obj = new Asn1Object((byte) 3, new byte[]{
                        unusedBits,
                        (byte) keyUsages});
            }
            else
            {
                obj = new Asn1Object((byte) 3, new byte[]{
                        unusedBits,
                        (byte) keyUsages,
                        (byte) (keyUsages >> 8)});
            }
        }

        return obj.getBytes();
    }

    /**
     * Status 1 gives an empty string, 2 and 3 a raw dump, and 4 a fixed text. Otherwise flag names
     * are joined with commas, from 0x80 down to 0x01 and then 0x8000. They are followed in
     * parentheses by the low byte and, for values above 0xff, the high byte, each formatted with
     * "x2".
     */
    @Override
    public String format(boolean multiLine)
    {
        switch (decodeStatus)
        {
            case 1:
                return StringUtils.EMPTY;
            case 2:
            case 3:
                return formatUnknownData(rawData);
            case 4:
                return "Information Not Available";
        }

        if (!KEY_USAGE_OID.equals(oid.getValue()))
        {
            return StringUtils.format("Unknown Key Usage ({0})", new Object[]{oid.getValue()});
        }

        if (usages == 0)
        {
            return "Information Not Available";
        }

        TextBuilder2 sb = new TextBuilder2();

        if ((usages & 0x0080) != 0)
        {
            sb.append("Digital Signature");
        }

        if ((usages & 0x0040) != 0)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }

            sb.append("Non-Repudiation");
        }

        if ((usages & 0x0020) != 0)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }

            sb.append("Key Encipherment");
        }

        if ((usages & 0x0010) != 0)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }

            sb.append("Data Encipherment");
        }

        if ((usages & 0x0008) != 0)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }

            sb.append("Key Agreement");
        }

        if ((usages & 0x0004) != 0)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }

            sb.append("Certificate Signing");
        }

        if ((usages & 0x0002) != 0)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }

            sb.append("Off-line CRL Signing, CRL Signing");
        }

        if ((usages & 0x0001) != 0)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }

            sb.append("Encipher Only");
        }

        if ((usages & 0x8000) != 0)
        {
            if (sb.length() > 0)
            {
                sb.append(", ");
            }

            sb.append("Decipher Only");
        }

        int usages = this.usages;
        sb.append(" (");
        sb.append(ByteUtils.format((byte) usages, "x2"));

        if (usages > 0xff)
        {
            sb.append(" ");
            sb.append(ByteUtils.format((byte) (usages >> 8), "x2"));
        }

        sb.append(")");

        // Only one trailing separator is added; the names themselves stay on one line.
        if (multiLine)
        {
            sb.append(SystemEnvironment.getLineSeparator());
        }

        return sb.toString();
    }
}
