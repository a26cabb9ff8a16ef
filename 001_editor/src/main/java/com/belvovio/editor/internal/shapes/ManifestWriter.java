/*
 * Writes the META-INF/manifest.xml part of an OpenDocument-style package. The output is a manifest
 * root that carries the namespace and an optional version, then one file-entry per item in the
 * entries list, each of which may carry encryption data. The constructor fixes the entry name and
 * starts with an empty list, and setEntries replaces that list before renderPath runs. renderPath
 * emits the whole document and then closes the writer.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.AdjustValueConverter;
import java.util.ArrayList;

class ManifestWriter extends AbstractPathRenderer {
    /**
     * Holds Relationship objects; renderPath casts each element, so an element of any other type
     * fails with a ClassCastException.
     */
    private ArrayList entries;
    private String namespace;
    private String version;

    ManifestWriter(String namespace, String version) {
        this.entryName = "META-INF/manifest.xml";
        this.namespace = namespace;
        this.version = version;
        this.entries = new ArrayList();
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the next
     * renderPath.
     */
    void setEntries(ArrayList arrayList) {
        this.entries = arrayList;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractPathRenderer
    void renderPath(XmlWriter xmlWriter) throws Exception {
        xmlWriter.writeStartDocument();
        xmlWriter.writeStartElement("manifest:manifest");
        // Declares the manifest prefix on the root so that every later manifest-qualified element
        // and attribute resolves to this namespace.
        xmlWriter.writeAttributeString("xmlns", "manifest", null, this.namespace);
        if (this.version != null) {
            xmlWriter.writeAttributeString("manifest", "version", null, this.version);
        }
        for (int i = 0; i < this.entries.size(); i++) {
            Relationship relationship = (Relationship) this.entries.get(i);
            xmlWriter.writeStartElement("manifest", "file-entry", null);
            // The Relationship getters map onto attributes as follows: getId supplies media-type,
            // getTarget the optional version, getType the full-path and getTargetMode the size.
            xmlWriter.writeAttributeString("manifest", "media-type", null, relationship.getId());
            if (relationship.getTarget() != null) {
                xmlWriter.writeAttributeString("manifest", "version", null, relationship.getTarget());
            }
            xmlWriter.writeAttributeString("manifest", "full-path", null, relationship.getType());
            // A negative value leaves out the size attribute, so -1 writes no size while 0 writes
            // size 0.
            if (relationship.getTargetMode() >= 0) {
                xmlWriter.writeAttributeString("manifest", "size", null, NumberFormatter2.format(relationship.getTargetMode()));
            }
            // Encryption data nests algorithm, key-derivation and start-key-generation children
            // inside encryption-data; the byte values (checksum, initialisation vector and salt)
            // pass through AdjustValueConverter.encode before being written.
            if (relationship.getExtraData() != null) {
                CryptoProvider cryptoProvider = relationship.getExtraData();
                xmlWriter.writeStartElement("manifest", "encryption-data", null);
                xmlWriter.writeAttributeString("manifest", "checksum-type", null, cryptoProvider.getChecksumType());
                xmlWriter.writeAttributeString("manifest", "checksum", null, AdjustValueConverter.encode(cryptoProvider.getChecksum()));
                xmlWriter.writeStartElement("manifest", "algorithm", null);
                xmlWriter.writeAttributeString("manifest", "algorithm-name", null, cryptoProvider.getAlgorithmName());
                xmlWriter.writeAttributeString("manifest", "initialisation-vector", null, AdjustValueConverter.encode(cryptoProvider.getInitialisationVector()));
                xmlWriter.writeEndElement();
                xmlWriter.writeStartElement("manifest", "key-derivation", null);
                xmlWriter.writeAttributeString("manifest", "key-derivation-name", null, cryptoProvider.getKeyDerivationName());
                xmlWriter.writeAttributeString("manifest", "key-size", null, NumberFormatter2.format(cryptoProvider.getKeySize()));
                xmlWriter.writeAttributeString("manifest", "iteration-count", null, NumberFormatter2.format(cryptoProvider.getIterationCount()));
                xmlWriter.writeAttributeString("manifest", "salt", null, AdjustValueConverter.encode(cryptoProvider.getSalt()));
                xmlWriter.writeEndElement();
                xmlWriter.writeStartElement("manifest", "start-key-generation", null);
                xmlWriter.writeAttributeString("manifest", "start-key-generation-name", null, cryptoProvider.getStartKeyGenerationName());
                xmlWriter.writeAttributeString("manifest", "key-size", null, NumberFormatter2.format(cryptoProvider.getStartKeySize()));
                xmlWriter.writeEndElement();
                // This end closes encryption-data and the next one closes the file-entry, so the
                // start and end calls must stay balanced if children are added.
                xmlWriter.writeEndElement();
            }
            xmlWriter.writeEndElement();
        }
        xmlWriter.writeEndElement();
        xmlWriter.writeEndDocument();
        xmlWriter.close(1);
    }
}
