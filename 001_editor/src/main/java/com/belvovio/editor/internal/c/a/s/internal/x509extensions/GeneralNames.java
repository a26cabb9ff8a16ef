/*
 * Parses a sequence of tagged general names into separate string lists for RFC822, DNS, directory,
 * URI and IP names. The constructor does all the work in one pass over the element's children. The
 * getters and toString then only read the lists. A list stays null until a name of its kind is
 * seen, so every reader tests for null first.
 */
package com.belvovio.editor.internal.c.a.s.internal.x509extensions;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.internal.asn1.Asn1Element;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.x509.DistinguishedNames;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteConvert;

/**
 * Class to parse GeneralNames extension
 *
 */
class GeneralNames
{
    /**
     * Each list is created on demand by the constructor case for its kind, and names are kept in
     * the order they appeared.
     */
    private ArrayList rfc822Names;
    private ArrayList dnsNames;
    private ArrayList directoryNames;
    private ArrayList uriNames;
    private ArrayList ipAddresses;

    public GeneralNames()
    {

    }

    public GeneralNames(Asn1Element derValue)
    {
        // Children are visited in order; tags with no case fall to default and are dropped, and
        // duplicates are kept.
        for (int i = 0; i < derValue.getCount(); i++)
        {
            // The & 0xFF makes the tag compare as an unsigned byte value, so context tags such as
            // 0x81 and 0xA4 match their case labels.
            switch (derValue.getItem(i).getTag() & 0xFF)
            {
                case 0x81:  // RFC822 Name
                {
                    if (rfc822Names == null)
                    {
                        rfc822Names = new ArrayList();
                    }

                    // Name bytes are decoded as ASCII text, as are the DNS and URI cases below.
                    this.rfc822Names.addItem(TextEncodings.getAscii().getString(derValue.getItem(i).getValue()));
                    break;
                }

                case 0x82:  // DNS Name
                {
                    if (dnsNames == null)
                    {
                        dnsNames = new ArrayList();
                    }

                    dnsNames.addItem(TextEncodings.getAscii().getString(derValue.getItem(i).getValue()));
                    break;
                }

                case 0x84:  // DirectoryName
                case 0xA4:
                {
                    if (directoryNames == null)
                    {
                        directoryNames = new ArrayList();
                    }

                    // For a directory name, the Name structure is the first child of the tagged
                    // element, and DistinguishedNames.format turns it into the stored string.
                    directoryNames.addItem(DistinguishedNames.format(derValue.getItem(i).getItem(0)));
                    break;
                }

                case 0x86: // URI
                {
                    if (uriNames == null)
                    {
						uriNames = new ArrayList();
                    }

					uriNames.addItem(TextEncodings.getAscii().getString(derValue.getItem(i).getValue()));
                    break;
                }

                case 0x87:  // IP Address
                {
                    if (ipAddresses == null)
                    {
						ipAddresses = new ArrayList();
                    }

                    byte[] address = derValue.getItem(i).getValue();


                    String separator;

                    // A 4-byte address is joined with dots and any other length with colons, one
                    // part per byte from ByteConvert.toString. A 16-byte address therefore yields
                    // 16 parts and 15 colons.
                    if (address.length == 4)
                    {
                        separator = ".";
                    }

                    else
                    {
                        separator = ":";
                    }

                    TextBuilder2 builder = new TextBuilder2();
                    for (int x = 0; x < address.length; x++)
                    {
                        builder.append(ByteConvert.toString(address[x]));
                        if (x < (address.length - 1))
                        {
                            builder.append(separator);
                        }
                    }
					ipAddresses.addItem(builder.toString());
					if (ipAddresses == null)
					{
						ipAddresses = new ArrayList();
					}
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Returns the list of DNS names in the certificate.
     *
     * @return The DNS names.
     */
    public String[] getDnsNames()
    {
        // If no DNS name was seen, the result is an empty array, never null; getIpAddresses does
        // the same.
        if (dnsNames == null)
        {
            return new String[0];
        }

        else
        {
            // The list is turned into a String[] through TypeHelper.
            return TypeHelper.coerce(dnsNames.toArray(TypeHelper.getTypeInfo(String.class)), String[].class);
        }
    }

    /**
     * Returns the list of IP addresses in the certificate.
     *
     * @return The IP addresses.
     */
    public String[] getIpAddresses()
    {
        if (ipAddresses == null)
        {
            return new String[0];
        }

        else
        {
            return TypeHelper.coerce(ipAddresses.toArray(TypeHelper.getTypeInfo(String.class)), String[].class);
        }
    }

    /**
     * Returns a string representation of the extension.
     *
     * @return A string representation of the extension.
     */
    @Override
    public String toString()
    {
        TextBuilder2 builder = new TextBuilder2();

        // Output groups names by kind in a fixed order (RFC822, DNS, directory, URL, then IP), one
        // per line, regardless of the order they appeared in. With no names at all, the result is
        // an empty string.
        if (rfc822Names != null)
        {
            // The cast holds because the constructor adds only strings to these lists.
            for (String name : (Iterable<String>)rfc822Names)
            {
                builder.append("");
                builder.append(name);
                builder.append(PlatformEnvironment.getNewLine());
            }
        }

        if (dnsNames != null)
        {
            for (String name : (Iterable<String>)dnsNames)
            {
                builder.append("DNS Name=");
                builder.append(name);
                builder.append(PlatformEnvironment.getNewLine());
            }
        }

        if (directoryNames != null)
        {
            for (String name : (Iterable<String>)directoryNames)
            {
                builder.append("Directory Address: ");
                builder.append(name);
                builder.append(PlatformEnvironment.getNewLine());
            }
        }

        if (uriNames != null)
        {
            for (String name : (Iterable<String>)uriNames)
            {
                builder.append("URL=");
                builder.append(name);
                builder.append(PlatformEnvironment.getNewLine());
            }
        }

        if (ipAddresses != null)
        {
            for (String address : (Iterable<String>)ipAddresses)
            {
                builder.append("IP Address=");
                builder.append(address);
                builder.append(PlatformEnvironment.getNewLine());
            }
        }

        return builder.toString();
    }
}
