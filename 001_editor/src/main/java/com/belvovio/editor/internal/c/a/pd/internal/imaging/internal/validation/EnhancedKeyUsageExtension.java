/*
 * Holds an X.509 extension that lists key-purpose OIDs, moving them between a DER SEQUENCE of OIDs
 * and an ObjectIdentifierList. An instance is filled from encoded bytes, which are stored and
 * parsed, or from an OID list, which is encoded into the raw data. It can also be filled by
 * decode, which copies another extension's OID, bytes and criticality before parsing. parseUsages
 * records a status code instead of throwing, and getEnhancedKeyUsages and format read it later: 0
 * is success, 1 means absent or unparsable data, 2 means the outer tag is not SEQUENCE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.EncodedData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifierList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.Asn1Convert;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.Asn1Object;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

/**
 * ExtKeyUsageSyntax ::= SEQUENCE SIZE (1..MAX) OF KeyPurposeId
 *
 * KeyPurposeId ::= OBJECT IDENTIFIER
 */
public final class EnhancedKeyUsageExtension extends X509Extension
{
    public static final String ENHANCED_KEY_USAGE_OID = "2.5.29.37";
    public static final String ENHANCED_KEY_USAGE_NAME = "Enhanced Key Usage";

    /**
     * format treats an indexOf result of 0 from this table as the server-authentication purpose;
     * every other OID is labelled unknown.
     */
    private static final KeywordTable SERVER_AUTH_OID = new KeywordTable("1.3.6.1.5.5.7.3.1");

    private ObjectIdentifierList usages;
    /**
     * Set only by parseUsages; stays 0 for instances built with the default constructor or from an
     * OID list.
     */
    private int usageStatus;

    public EnhancedKeyUsageExtension()
    {
        oid = new ObjectIdentifier(ENHANCED_KEY_USAGE_OID, ENHANCED_KEY_USAGE_NAME);
    }

    /**
     * A parse failure does not throw here; it is kept in usageStatus and surfaces when
     * getEnhancedKeyUsages is called.
     */
    public EnhancedKeyUsageExtension(EncodedData encodedData, boolean critical)
    {
        if (encodedData == null)
        {
            throw new NullReferenceException();
        }

        oid = new ObjectIdentifier(ENHANCED_KEY_USAGE_OID, ENHANCED_KEY_USAGE_NAME);
        rawData = encodedData.getRawData();
        super.setCritical(critical);
        usageStatus = parseUsages(getRawData());
    }

    /**
     * The raw data is produced from the given list, so the stored bytes and the list agree from
     * the start.
     */
    public EnhancedKeyUsageExtension(ObjectIdentifierList enhancedKeyUsages, boolean critical)
    {
        if (enhancedKeyUsages == null)
        {
            throw new ArgumentNullException("enhancedKeyUsages");
        }

        oid = new ObjectIdentifier(ENHANCED_KEY_USAGE_OID, ENHANCED_KEY_USAGE_NAME);
        super.setCritical(critical);
        usages = enhancedKeyUsages.copy();
        setRawData(encodeUsages());
    }

    /**
     * Statuses 0 and 4 return the list, created empty if nothing was parsed, after marking it
     * read-only; every other status throws.
     */
    public ObjectIdentifierList getEnhancedKeyUsages()
    {
        switch (usageStatus)
        {
            case 0: // success
            case 4:
                if (usages == null)
                {
                    usages = new ObjectIdentifierList();
                }
                usages.setReadOnly(true);
                return usages;
            default:
                throw new CryptographicException("Badly encoded extension.");
        }
    }

    /**
     * Accepts only EncodedData that is also an X509Extension; a missing OID on the source falls
     * back to the enhanced key usage OID.
     */
    @Override
    public void decode(EncodedData encodedData)
    {
        if (encodedData == null)
        {
            throw new ArgumentNullException("encodedData");
        }

        X509Extension extension = TypeHelper.tryCast(encodedData, X509Extension.class);

        if(extension == null)
        {
            throw new ArgumentException(
                    StringUtils.format("Wrong type.", new Object[0]),
                    "asnEncodedData");
        }

        if (extension.oid == null)
        {
            oid = new ObjectIdentifier(ENHANCED_KEY_USAGE_OID, ENHANCED_KEY_USAGE_NAME);
        }
        else
        {
            oid = new ObjectIdentifier(extension.oid);
        }

        setRawData(extension.getRawData());
        super.setCritical(extension.isCritical());
        usageStatus = parseUsages(getRawData());
    }

    /**
     * Each element of the outer SEQUENCE is converted to an OID and appended in order; any
     * RuntimeException while parsing reports status 1 instead of propagating.
     */
    public int parseUsages(byte[] rawData)
    {
        if (rawData == null || rawData.length == 0)
        {
            // Extension.RawData has never been set.
            return 1;
        }

        // 48 is the SEQUENCE tag
        if (TypeHelper.castToInt(Byte.valueOf(rawData[0]), 6) != 48)
        {
            return 2;
        }

        if (usages == null)
        {
            usages = new ObjectIdentifierList();
        }

        try
        {
            Asn1Object sequence = new Asn1Object(rawData);

            if (TypeHelper.castToInt(Byte.valueOf(sequence.getTag()), 6) != 48)
            {
                throw new CryptographicException(StringUtils.format("Invalid ASN.1 Tag", new Object[0]));
            }

            for (int i = 0; i < sequence.getCount(); i++)
            {
                usages.add(new ObjectIdentifier(Asn1Convert.toOid(sequence.getItem(i))));
            }

            return 0;
        }
        catch (RuntimeException e2)
        {
            return 1;
        }
    }

    /**
     * Writes a SEQUENCE (tag 48) holding one OID per list entry, in list order; an empty list
     * gives an empty SEQUENCE. The list must be non-null.
     */
    public byte[] encodeUsages()
    {
        Asn1Object sequence = new Asn1Object((byte) 48);

        Iterator iterator = usages.iterator();
        while (iterator.hasNext())
        {
            sequence.add(Asn1Convert.fromOid(((ObjectIdentifier) iterator.next()).getValue()));
        }

        return sequence.getBytes();
    }

    /**
     * Status 1 gives an empty string, 2 and 3 a raw dump of the bytes, and 4 a fixed text.
     * Otherwise each usage appears as a label with its OID in parentheses, e.g. "Server
     * Authentication (1.3.6.1.5.5.7.3.1), Unknown Key Usage (...)" on one line.
     */
    @Override
    public String format(boolean multiLine)
    {
        switch (this.usageStatus)
        {
            case 1:
                return StringUtils.EMPTY;
            case 2:
            case 3:
                return formatUnknownData(rawData);
            case 4:
                return "Information Not Available";
        }

        // After decode the OID comes from the source extension, so it can differ from the enhanced
        // key usage OID.
        if (!ENHANCED_KEY_USAGE_OID.equals(oid.getValue()))
        {
            return StringUtils.format("Unknown Key Usage ({0})", new Object[]{oid.getValue()});
        }

        if (usages.size() == 0)
        {
            return "Information Not Available";
        }

        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < usages.size(); i++)
        {
            ObjectIdentifier usage = usages.get(i);

            switch (SERVER_AUTH_OID.indexOf(usage.getValue()))
            {
                case 0:
                    sb.append("Server Authentication (");
                    break;
                default:
                    sb.append("Unknown Key Usage (");
                    break;
            }

            sb.append(usage.getValue());
            sb.append(")");

            // In multi-line mode every entry, including the last, ends with a line separator; in
            // single-line mode commas go only between entries.
            if (multiLine)
            {
                sb.append(SystemEnvironment.getLineSeparator());
            }
            else if (i != usages.size() - 1)
            {
                sb.append(", ");
            }
        }

        return sb.toString();
    }
}
