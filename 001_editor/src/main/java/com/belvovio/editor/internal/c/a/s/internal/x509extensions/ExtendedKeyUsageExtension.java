/*
 * Holds an X.509 extended key usage extension as a list of OID strings and converts it to and from
 * DER. decode reads rawValue as a SEQUENCE of OIDs, and encode writes the list back as a SEQUENCE
 * wrapped in an OCTET STRING. toString prints one labeled line per OID.
 */
package com.belvovio.editor.internal.c.a.s.internal.x509extensions;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.asn1.DerValue;
import com.belvovio.editor.internal.c.a.s.internal.asn1.OidCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.x509.UnitConverter;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

import java.util.Iterator;

public class ExtendedKeyUsageExtension extends UnitConverter {
    /**
     * OID strings, filled by decode or by callers through getUsages; encode reads them back in
     * list order.
     */
    private ArrayList usages;
    private static final NameIndex purposeIndex = new NameIndex("", "", "", "", "", "");


    public ExtendedKeyUsageExtension() {
        oid = "";
        this.usages = new ArrayList();
    }


    /**
     * Builds from an existing extension through the superclass. usages is not set here, so it
     * stays null until decode runs.
     */
    public ExtendedKeyUsageExtension(UnitConverter extension) {
        super(extension);
    }


    @Override
    protected void decode() {
        this.usages = new ArrayList();
        DerValue derValue1 = new DerValue(this.rawValue.getBytes());
        // the value must be a SEQUENCE
        if (TypeHelper.toInt(derValue1.getTag(), 6) != 48) {
            throw new ArgumentException("Invalid ExtendedKeyUsage extension");
        } else {
            for (int i = 0; i < derValue1.size(); ++i) {
                this.usages.addItem(OidCodec.decode(derValue1.get(i)));
            }

        }
    }


    @Override
    protected void encode() {
        // Tag 48 is SEQUENCE, and an empty list still produces an empty SEQUENCE.
        DerValue derValue1 = new DerValue((byte) 48);
        Iterator iterator = this.usages.iterator();

        while (iterator.hasNext()) {
            String usage = (String) iterator.next();
            derValue1.add(OidCodec.encode(usage));
        }

        // wrap the sequence in an OCTET STRING
        this.rawValue = new DerValue((byte) 4);
        this.rawValue.add(derValue1);
    }


    /**
     * Returns the list itself, so changes made to it show up in the next encode and toString.
     */
    public ArrayList getUsages() {
        return this.usages;
    }


    @Override
    public String toString() {
        TextBuilder2 textBuilder = new TextBuilder2();
        Iterator iterator = this.usages.iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Labels come from the position of the OID in purposeIndex; any position outside 0 to
            // 5 prints unknown.
            switch (purposeIndex.indexOf(key)) {
                case 0:
                    textBuilder.append("Server Authentication");
                    break;
                case 1:
                    textBuilder.append("Client Authentication");
                    break;
                case 2:
                    textBuilder.append("Code Signing");
                    break;
                case 3:
                    textBuilder.append("Email Protection");
                    break;
                case 4:
                    textBuilder.append("Time Stamping");
                    break;
                case 5:
                    textBuilder.append("OCSP Signing");
                    break;
                default:
                    textBuilder.append("unknown");
            }

            // Each entry ends with the platform newline, so the result has a trailing one unless
            // the list is empty.
            textBuilder.appendFormat(" ({0}){1}", new Object[]{key, PlatformEnvironment.getNewLine()});
        }

        return textBuilder.toString();
    }
}
