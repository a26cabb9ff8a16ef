/*
 * Reads and writes a manifest encryption-data element and computes its checksum. The element has
 * checksum-type and base64 checksum attributes, plus algorithm, key-derivation and
 * start-key-generation children, each handled by its own object. readFrom consumes attributes
 * before children, and writeTo emits the attributes before any child element, as an XML writer
 * requires. computeChecksum reads checksumType, so setDefaults or readFrom must run before
 * setChecksum.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlReader2;

final class EncryptionData2
{
    private byte[] checksum;
    private String checksumType;
    private EncryptionData algorithm;
    private AttrSource keyDerivation;
    private ManifestKeyGeneration startKeyGeneration;
    /**
     * One table holds both the known checksum type names (indices 0–5) and the attribute and child
     * element names (6–10), so every switch case here depends on this exact order.
     */
    private static final KeywordTable manifestAttributeNames;

    EncryptionData2()
    {
        // The three child objects exist from construction on, so readChildren and writeTo can use
        // them whether or not the element was read.
        this.algorithm = new EncryptionData();
        this.keyDerivation = new AttrSource();
        this.startKeyGeneration = new ManifestKeyGeneration();
    }

    final void readFrom(final XmlReader2 in)
    {
        this.readAttributes(in);
        this.readChildren(in);
    }

    final void writeTo(final OpenXmlElementWriter writer)
    {
        writer.writeStartElement("manifest:encryption-data");
        writer.writeAttributeString("manifest:checksum-type", this.checksumType);
        writer.writeAttribute("manifest:checksum", MapUtil.toBase64(this.checksum));
        this.algorithm.writeXml(writer);
        this.keyDerivation.writeXml(writer);
        this.startKeyGeneration.writeXml(writer);
        writer.writeEndElement("manifest:encryption-data");
    }

    final void setDefaults()
    {
        // This default ends in "1k", so by default only the first 1024 bytes are hashed.
        this.checksumType = "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k";
        this.algorithm.initDefaults();
        this.keyDerivation.setDefaults();
        this.startKeyGeneration.setDefaults();
    }

    final void setChecksum(final byte[] input)
    {
        this.checksum = this.computeChecksum(input);
    }

    private byte[] computeChecksum(final byte[] input)
    {
        // For example, with "SHA256/1K" a 5000-byte input hashes bytes 0–1023 and a 300-byte input
        // is hashed whole, while plain "SHA256" hashes every byte.
        final String type = this.checksumType;
        int algId;
        // SHA1 names (indices 0–2) select algorithm id 1 and SHA256 names (3–5) select id 3. Any
        // other string, including one read from a file, throws.
        switch (EncryptionData2.manifestAttributeNames.indexOf(type))
        {
            case 0:
            case 1:
            case 2:
            {
                algId = 1;
                break;
            }
            case 3:
            case 4:
            case 5:
            {
                algId = 3;
                break;
            }
            default:
            {
                throw new IllegalStateException(StringFormatter.format("Unexpected checksum type: {0}", (Object)this.checksumType));
            }
        }
        // "1K" variants hash only the first 1024 bytes
        return MapUtil.computeHash(algId, input, 0, (StringFormatter.endsWith(this.checksumType, "1K", StringComparison2.ORDINAL) || StringFormatter.endsWith(this.checksumType, "1k", StringComparison2.ORDINAL)) ? Math.min(1024, input.length) : input.length);
    }

    private void readAttributes(final XmlReader2 in)
    {
        // Attributes other than checksum-type and checksum are passed over.
        while (in.moveToNextAttribute())
        {
            switch (EncryptionData2.manifestAttributeNames.indexOf(in.getLocalName()))
            {
                case 6:
                {
                    this.checksumType = in.getValue();
                    continue;
                }
                case 7:
                {
                    this.checksum = MapUtil.fromBase64(in.getValue());
                    continue;
                }
            }
        }
    }

    private void readChildren(final XmlReader2 in)
    {
        // Walks the children of encryption-data; elements other than the three known ones are
        // passed over without being read.
        while (in.moveToNextChild("encryption-data"))
        {
            switch (EncryptionData2.manifestAttributeNames.indexOf(in.getLocalName()))
            {
                case 8:
                {
                    this.algorithm.readAttributes(in);
                    continue;
                }
                case 9:
                {
                    this.keyDerivation.readFrom(in);
                    continue;
                }
                case 10:
                {
                    this.startKeyGeneration.readAttributes(in);
                    continue;
                }
            }
        }
    }

    final EncryptionData getAlgorithm()
    {
        return this.algorithm;
    }

    final AttrSource getKeyDerivation()
    {
        return this.keyDerivation;
    }

    final ManifestKeyGeneration getStartKeyGeneration()
    {
        return this.startKeyGeneration;
    }

    static
    {
        manifestAttributeNames = new KeywordTable("SHA1", "SHA1/1K", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha1-1k", "SHA256", "SHA256/1K", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k", "checksum-type", "checksum", "algorithm", "key-derivation", "start-key-generation");
    }
}
