/*
 * Signs the entries of a ZipPackage and merges the resulting signature XML into
 * /META-INF/documentsignatures.xml. addSignatures builds one XmlSignatureReference per collected
 * entry name, has SignaturePropertiesWriter produce the signed XML stream, rewinds it and passes
 * it to appendSignatureXml. That method creates the signatures entry with an empty
 * document-signatures root in the OpenDocument digital-signature namespace when it is missing. It
 * then imports the new document's root under that root and rewrites the entry. The signatures file
 * itself is held in the skip set, which keeps it out of the collected names.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlFactory;
import com.belvovio.editor.internal.support.internal.XmlWriter;

import java.util.ArrayList;

final class DocumentSignaturesWriter {

    DocumentSignaturesWriter(ZipPackage container) {
        this.skippedEntries = new ObjectSet<>();
        this.container = container;
        this.initSkippedEntries();
    }

    final void addSignatures(DigitalSignature signature) throws Exception {
        MathElementCollection references = new MathElementCollection(new FontResolver(container));
        for (String item : this.collectEntryNames()) {
            references.add(new XmlSignatureReference(item));
        }

        ByteStream2 doc = DocumentSignaturesWriter.signDocument(references, signature);
        // Rewinds the built stream so that parsing in appendSignatureXml starts at its beginning.
        doc.seek(0L);
        this.appendSignatureXml(doc);
    }

    private static ByteStream2 signDocument(MathElementCollection references, DigitalSignature signature) throws Exception {
        SignaturePropertiesWriter writer = new SignaturePropertiesWriter();
        return writer.buildSignature(references, signature);
    }

    private void appendSignatureXml(DataStream data) throws Exception
    {
        PackagePart signatureEntry = this.container.getEntry("/META-INF/documentsignatures.xml");
        if (signatureEntry == null) {
            signatureEntry = this.container.createEntry(null, "/META-INF/documentsignatures.xml");
            XmlWriter xmlWriter = new XmlWriter(signatureEntry.getRelationships(), false);
            xmlWriter.writeStartElement("document-signatures");
            xmlWriter.writeAttribute("xmlns", "urn:oasis:names:tc:opendocument:xmlns:digitalsignature:1.0");
            xmlWriter.writeEndElement();
            // Rewinds after writing the new root so that the parse below reads the freshly written
            // XML.
            signatureEntry.getRelationships().seek(0L);
        }
        org.w3c.dom.Document signatureXml = XmlFactory.parse(signatureEntry.getRelationships(), false);
        org.w3c.dom.Document filesDocument = XmlFactory.parse(data, false);
        signatureXml.getDocumentElement();
        filesDocument.getDocumentElement();
        org.w3c.dom.Node signaturesID = signatureXml.importNode(filesDocument.getDocumentElement(), true);
        signatureXml.getDocumentElement().appendChild(signaturesID);
        // Rewinds before writing so the merged document overwrites the entry from the start, and
        // again afterwards so later readers begin at offset zero.
        signatureEntry.getRelationships().seek(0L);
        XmlFactory.write(signatureXml.getDocumentElement(), signatureEntry.getRelationships());
        signatureEntry.getRelationships().seek(0L);
    }

    private boolean isSkippedEntry(PackagePart entry) {
        if (this.skippedEntries.contains(entry.getName())) {
            return true;
        }
        // Any name beginning with a slash is skipped, as well as the names in the set.
        if (StringFormatter.startsWith(entry.getName(), "/", StringComparison2.ORDINAL)) {
            return true;
        }
        return false;
    }

    private ArrayList<String> collectEntryNames() {
        ArrayList<String> result = new ArrayList<>();
        for (PackagePart item : this.container.getEntries()) {
            if (this.isSkippedEntry(item)) {
                continue;
            }
            // Each kept entry contributes StringFormatter.parentPath of its name, with '/' as the
            // separator, rather than the name itself.
            ListUtil.add(result, StringFormatter.parentPath(item.getName(), '/'));
        }
        return result;
    }

    private void initSkippedEntries() {
        this.skippedEntries.add("/META-INF/documentsignatures.xml");
    }

    /**
     * Names excluded from signing, seeded by initSkippedEntries.
     */
    private ObjectSet<String> skippedEntries;
    private ZipPackage container;
}
