/*
 * Holds an ordered list of signature key-info entries, read from child elements named Cert and
 * written back in the same order as xd:Cert children. Both constructors create the list first, so
 * it is never null. addCertificate appends a new empty entry for the caller to fill in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CertificateList extends TextElementBase {
    private List<SignatureKeyInfoElement> certificates;
    private static final NameIndex certificateName = new NameIndex("Cert");


    public CertificateList(XmlReader2 reader) {
        initCertificates();
        // Only children whose local name is Cert are consumed; returning false leaves any other
        // child to readChildren.
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                switch (certificateName.indexOf(reader.getLocalName())) {
                    case 0:
                        SignatureKeyInfoElement certificate = new SignatureKeyInfoElement(reader);
                        certificates.addItem(certificate);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

    }


    public CertificateList() {
        initCertificates();
    }


    private void initCertificates() {
        certificates = new List<SignatureKeyInfoElement>();
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The caller's prefix names this element, but children are always written with prefix xd,
        // whatever prefix they were read with.
        writer.writeAttributeValue(prefix, localName, null);
        {
            Iterator<SignatureKeyInfoElement> certificateIterator = this.certificates.iterator();
            try {
                while (certificateIterator.hasNext()) {
                    certificateIterator.next().writeElement("xd", writer, "Cert");
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable.
                if (TypeHelper.isDisposableIterator(certificateIterator, IDisposable.class)) {
                    ((IDisposable) certificateIterator).dispose();
                }
            }
        }


        writer.writeEndElement();
    }


    /**
     * Returns the appended entry so the caller can fill it in; it is written after all entries
     * already present.
     */
    public final SignatureKeyInfoElement addCertificate() {
        SignatureKeyInfoElement certificate = new SignatureKeyInfoElement();
        certificates.addItem(certificate);
        return certificate;
    }
}
