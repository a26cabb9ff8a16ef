/*
 * Decodes and encodes the DER body of a basic-constraints certificate extension: whether the
 * subject is a CA, and an optional path-length limit. decode reads the inner SEQUENCE from
 * extensionValue into the two fields, encode rebuilds extensionValue from them, and toString
 * renders both. A pathLengthConstraint of -1 means no limit, and the no-argument constructor
 * starts in that state.
 */
package com.belvovio.editor.internal.c.a.s.internal.x509extensions;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.asn1.Asn1Converter;
import com.belvovio.editor.internal.c.a.s.internal.asn1.Asn1Element;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.x509.X509Extension;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

public class BasicConstraintsExtension extends X509Extension
{
    private boolean isCa;
    private int pathLengthConstraint;

    public BasicConstraintsExtension()
    {
        this.oid = "";
        this.pathLengthConstraint = -1;
    }

    public BasicConstraintsExtension(X509Extension extension)
    {
        super(extension);
    }

    @Override
    protected void decode()
    {
        // Reset first, so a SEQUENCE with neither optional member leaves the defaults of not-CA
        // and no limit.
        isCa = false;
        pathLengthConstraint = -1;

        Asn1Element derValue = new Asn1Element(this.extensionValue.getValue());

        if (derValue.getTag() != 0x30)
        {
            throw new ArgumentException("Invalid BasicConstraints extension");
        }

        int position = 0;
        // Both members are optional and ordered, so the BOOLEAN (tag 1) is tested first and the
        // cursor advances only when it is found. A SEQUENCE holding BOOLEAN 0xFF then INTEGER 3
        // gives isCa true and limit 3. For a SEQUENCE holding only INTEGER 3, the first test fails
        // and that same element is read as the limit.
        Asn1Element v = derValue.getItem(position++);
        if (v != null && v.getTag() == 1)
        {
            // Only a first content byte of exactly 0xFF counts as true; 0x01, for example, leaves
            // isCa false.
            this.isCa = (v.getValue()[0] & 0xFF) == 0xFF;
            v = derValue.getItem(position++);
        }

        if (v != null && v.getTag() == 2)
        {
            this.pathLengthConstraint = Asn1Converter.toInt32(v);
        }
    }

    @Override
    protected void encode()
    {
        Asn1Element sequence = new Asn1Element((byte)0x30);

        // The BOOLEAN is written only when true, and the limit only alongside it, so a non-CA
        // value encodes as an empty SEQUENCE whatever pathLengthConstraint holds.
        if (this.isCa)
        {
            sequence.add(new Asn1Element((byte)1, new byte[]{(byte)0xff}));
        }

        if (this.isCa && this.pathLengthConstraint >= 0)
        {
            sequence.add(Asn1Converter.fromInt32(this.pathLengthConstraint));
        }

        // Tag 0x04 is OCTET STRING, which wraps the encoded SEQUENCE as the extension value.
        this.extensionValue = new Asn1Element((byte)0x04);
        this.extensionValue.add(sequence);
    }

    public boolean isCa()
    {
        return this.isCa;
    }

    @Override
    public String toString()
    {
        TextBuilder2 builder = new TextBuilder2();

        builder.append("Subject Type=");
        builder.append((this.isCa) ? "" : "End Entity");

        builder.append(PlatformEnvironment.newLine);

        builder.append("Path Length Constraint=");
        if (this.pathLengthConstraint == -1)
        {
            builder.append("None");
        }

        else
        {
            builder.append(Int32.toStringProvider(this.pathLengthConstraint, BindingContext.getCurrent()));
        }

        builder.append(PlatformEnvironment.newLine);

        return builder.toString();
    }
}
