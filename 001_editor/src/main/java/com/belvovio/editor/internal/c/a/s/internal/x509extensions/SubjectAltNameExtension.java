package com.belvovio.editor.internal.c.a.s.internal.x509extensions;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.asn1.Asn1Element;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.x509.X509Extension;

public class SubjectAltNameExtension extends X509Extension
{
    private GeneralNames generalNames;

    public SubjectAltNameExtension()
    {
        this.oid = "";
        this.generalNames = new GeneralNames();;
    }

    public SubjectAltNameExtension(X509Extension extension)
    {
        super(extension);
    }

    @Override
    protected void decode()
    {
        Asn1Element derValue = new Asn1Element(this.extensionValue.getValue());

        if (TypeHelper.toInt(derValue.getTag(), 6) != 0x30)
        {
            throw new ArgumentException("Invalid SubjectAltName extension");
        }

        this.generalNames = new GeneralNames(derValue);
    }

    /**
     * Returns the list of DNS names in the certificate.
     *
     * @return The DNS names.
     */
    public String[] getDnsNames()
    {
        return this.generalNames.getDnsNames();
    }

    /**
     * Returns the list of IP addresses in the certificate.
     *
     * @return The IP addresses.
     */
    public String[] getIpAddresses()
    {
        return this.generalNames.getIpAddresses();
    }

    /**
     * Returns a string representation of the extension.
     *
     * @return A string representation of the extension.
     */
    @Override
    public String toString()
    {
        return this.generalNames.toString();
    }
}
