package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * ASN.1 encoded data: an object identifier and the raw DER bytes (the base of the X.509 extensions
 * and of the CMS attribute values).
 */
public class EncodedData
{
    public ObjectIdentifier oid;
    protected byte[] rawData;

    public EncodedData()
    {
    }

    public EncodedData(byte[] rawData)
    {
        setRawData(rawData);
    }

    public byte[] getRawData()
    {
        return rawData;
    }

    public void setRawData(byte[] value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        rawData = value.clone();
    }

    /**
     * Takes the object identifier and the raw bytes of another instance.
     */
    public void decode(EncodedData encodedData)
    {
        if (encodedData == null)
        {
            throw new ArgumentNullException("encodedData");
        }
        oid = encodedData.oid == null ? null : new ObjectIdentifier(encodedData.oid);
        rawData = encodedData.rawData == null ? null : encodedData.rawData.clone();
    }

    /**
     * The raw bytes as text; the line layout does not change it here.
     */
    public String format(boolean multiLine)
    {
        return formatUnknownData(rawData);
    }

    /**
     * The bytes as two-digit hexadecimal values separated by spaces; empty for null or no bytes.
     */
    protected String formatUnknownData(byte[] data)
    {
        if (data == null || data.length == 0)
        {
            return "";
        }
        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < data.length; i++)
        {
            if (i > 0)
            {
                sb.append(" ");
            }
            sb.append(ByteUtils.format(data[i], "x2"));
        }
        return sb.toString();
    }
}
