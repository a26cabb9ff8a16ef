/*
 * Decodes a key-usage bit mask from an extension's DER BIT STRING and writes it back. It also
 * renders the set bits as labels. decode fills usageFlags from extensionValue, and encode rebuilds
 * extensionValue from usageFlags. hasUsage tests bits against that mask, and toString calls it
 * once per label.
 */
package com.belvovio.editor.internal.c.a.s.internal.x509extensions;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.asn1.Asn1Element;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.x509.X509Extension;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

public class KeyUsageExtension extends X509Extension
{
    /**
     * Holds the BIT STRING content bytes after the first, folded big-endian.
     */
    private int usageFlags;

    public KeyUsageExtension(X509Extension extension)
    {
        super(extension);
    }

    public KeyUsageExtension()
    {
        this.oid = "";
    }

    @Override
    protected void decode()
    {
        Asn1Element derValue = new Asn1Element(this.extensionValue.getValue());

        // Tag 0x03 is BIT STRING; any other outer tag throws.
        if (derValue.getTag() != 0x03)
        {
            throw new ArgumentException("Invalid KeyUsage extension");
        }

        // Starts at index 1 to skip the leading byte, which in a DER BIT STRING counts the unused
        // bits. Content {0x01, 0x06} gives usageFlags 6, and {0x00, 0x01, 0x02} gives (1 << 8) + 2
        // = 0x102.
        for (int i = 1; i < derValue.getValue().length;)
        {
            this.usageFlags = (this.usageFlags << 8) + derValue.getValue()[i++];
        }
    }

    @Override
    protected void encode()
    {
        extensionValue = new Asn1Element((byte)0x04);

        // Only the low 16 bits are considered; a zero value writes an empty BIT STRING.
        int usage = (usageFlags & 65535);
        if (usage > 0)
        {
            int temp = usage;
            int unused = 15;

            // Shifts a copy left until its bit 15 is set, so unused ends as the index of the
            // highest set bit. For usageFlags 0x80, eight shifts give 7 and the content written is
            // {7, 0x80}. For 0x01, the loop stops when unused reaches 0.
            while ((unused & 255) > 0)
            {
                if ((temp & 65535 & 32768) == 32768)
                {
                    break;
                }

                temp <<= 1;
                unused--;
            }

            if (usageFlags > 255)
            {
                this.extensionValue.add(new Asn1Element((byte)0x03, new byte[]{}));
            }

            else
            {
                this.extensionValue.add(new Asn1Element((byte)0x03, new byte[]{(byte)unused, (byte)usageFlags}));
            }
        }

        else
        {
            this.extensionValue.add(new Asn1Element((byte)0x03, new byte[]{}));
        }
    }

    public boolean hasUsage(int usage)
    {
        // True when every bit of the value HexParser.toInt32 returns for usage is also set in
        // usageFlags. A converted value of zero passes trivially.
        int x = HexParser.toInt32(Integer.valueOf(usage), BindingContext.getCurrent());
        return !((x & usageFlags) != x);
    }

    @Override
    public String toString()
    {
        String separator = " , ";
        // Each label gets the separator only once something has been written, so the first match
        // starts the text. The formatted flag value in parentheses always follows, so a mask with
        // no labelled bit yields only that part and a line break.
        TextBuilder2 builder = new TextBuilder2();
        if (hasUsage(0x80))
        {
            builder.append("Digital Signature");
        }
        if (hasUsage(0x40))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }
            builder.append("Non-Repudiation");
        }
        if (hasUsage(0x20))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("Key Encipherment");
        }
        if (hasUsage(0x10))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("Data Encipherment");
        }
        if (hasUsage(0x08))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("Key Agreement");
        }
        if (hasUsage(0x04))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("Certificate Signing");
        }
        if (hasUsage(0x02))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("CRL Signing");
        }
        if (hasUsage(0x01))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("Encipher Only ");
        }
        if (hasUsage(0x0800))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("Decipher Only");
        }
        builder.append("(");
        builder.append(Int32.formatWith(usageFlags, "", BindingContext.getCurrent()));
        builder.append(")");
        builder.append(PlatformEnvironment.newLine);
        return builder.toString();
    }
}
