/*
 * Decodes a certificate-type bit mask from an extension's DER BIT STRING and renders the set bits
 * as readable labels. decode fills certTypeFlags from extensionValue, hasCertType tests bits
 * against that mask, and toString calls hasCertType once per label before appending the raw mask.
 */
package com.belvovio.editor.internal.c.a.s.internal.x509extensions;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.asn1.Asn1Element;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.x509.X509Extension;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

public class NetscapeCertTypeExtension extends X509Extension
{
    /**
     * Built from the BIT STRING content bytes after the first, in big-endian order.
     */
    private int certTypeFlags;

    public NetscapeCertTypeExtension()
    {
        this.oid = "";
    }

    public NetscapeCertTypeExtension(X509Extension extension)
    {
        super(extension);
    }

    @Override
    protected void decode()
    {
        Asn1Element derValue = new Asn1Element(this.extensionValue.getValue());

        // The tag goes through TypeHelper.toInt before comparing with 3, the BIT STRING tag; any
        // other tag throws.
        if (TypeHelper.toInt(derValue.getTag(), 6) != 3)
        {
            throw new ArgumentException("Invalid NetscapeCertType extension");
        }

        // Skips the leading unused-bits byte and folds each later byte, as converted by
        // TypeHelper.toInt, big-endian. Content {0x00, 0x01, 0x02} gives 0x102.
        for (int i = 1; i < derValue.getValue().length;)
        {
            this.certTypeFlags = (this.certTypeFlags << 8) + TypeHelper.toInt(derValue.getValue()[i++], 6);
        }
    }

    public boolean hasCertType(int certType)
    {
        // True when every bit of x is present in certTypeFlags; an x of zero passes trivially.
        int x = HexParser.toInt32(TypeHelper.box(certType), BindingContext.getCurrent());
        return !((x & this.certTypeFlags) != x);
    }

    @Override
    public String toString()
    {
        String separator = " , ";
        // Labels run from the highest bit down, joined by the separator. The formatted flag value
        // is always appended in parentheses with a line break, so a mask with no labelled bit
        // still yields that tail.
        TextBuilder2 builder = new TextBuilder2();
        if (hasCertType(0x80))
        {
            builder.append("SSL Client Authentication");
        }
        if (hasCertType(0x40))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }
            builder.append("SSL Server Authentication");
        }
        if (hasCertType(0x20))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("SMIME");
        }
        if (hasCertType(0x10))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("Object Signing");
        }
        if (hasCertType(0x04))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("SSL CA");
        }
        if (hasCertType(0x02))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("SMIME CA");
        }
        if (hasCertType(0x01))
        {
            if (builder.getLength() > 0)
            {
                builder.append(separator);
            }

            builder.append("Object Signing CA");
        }

        builder.append("(");
        builder.append(Int32.formatWith(certTypeFlags, "", BindingContext.getCurrent()));
        builder.append(")");
        builder.append(PlatformEnvironment.getNewLine());
        return builder.toString();
    }
}
