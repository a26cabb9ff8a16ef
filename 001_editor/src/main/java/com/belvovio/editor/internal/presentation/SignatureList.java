/*
 * Moves digital signatures between a relationships part and the model. readSignatures collects
 * every Signature element from an XML reader, and writeSignature builds one DigitalSignature2 from
 * a DigitalSignature via PackageSignatureWriter.applySignature and writes it. updateSignatures
 * reads the part between beginRead and endRead and applies the given signature to each stored one,
 * while replaceSignatures writes a single signature between beginWrite and endWrite.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DigitalSignature2;
import com.belvovio.editor.internal.opc.contenttypes.PresentationPackage;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Reads and writes digital signatures.
 */
class SignatureList extends BaseSerializer {

    public static List<DigitalSignature2> readSignatures(XmlReader2 xr) {
        // Stays null until the first Signature element is found, so callers get null rather than
        // an empty list when there are none.
        List<DigitalSignature2> signatures = null;
        while (xr.read()) {
            // Only nodes of type 1 with the exact name Signature are used; each is parsed by the
            // DigitalSignature2 constructor from the reader's current position.
            if (xr.getNodeType() != 1)
                continue;
            if (!"Signature".equals(xr.getName())) {
                continue;
            }
            DigitalSignature2 signature = new DigitalSignature2(xr);
            if (signatures == null)
				signatures = new List<DigitalSignature2>();
            signatures.addItem(signature);
        }
        return signatures;
    }

    public static void writeSignature(OoxmlUriWriter xw, DigitalSignature signature, PresentationPackage pack) {
        final String elementName = "Signature";
        DigitalSignature2 ds2 = new DigitalSignature2();
        xw.setFormatting(0);
        PackageSignatureWriter.applySignature(signature, ds2, pack);
        ds2.writeElement(null, xw, elementName);
    }

    final void updateSignatures(DigitalSignature signature) {
        beginRead();
        List<DigitalSignature2> signatures = readSignatures(getReader());
        if (signatures != null) {
            Iterator<DigitalSignature2> iterator = signatures.iterator();
            try {
                // The given signature is applied to every stored signature in turn; the finally
                // block disposes the iterator when it is disposable.
                while (iterator.hasNext())
                    PackageSignatureWriter.applySignature(signature, iterator.next(), getPackageContext());
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
        endRead();
    }

    final void replaceSignatures(DigitalSignature signature) {
        beginWrite();
        writeSignature(getWriter(), signature, getContext().getPresentationPackage());
        endWrite();
    }

    public SignatureList(RelationshipsPart part, PptxMediaContext context) {
        super(part, context);
    }

    public SignatureList(RelationshipsPart part, PresentationContext3 context) {
        super(part, context);
    }



}
