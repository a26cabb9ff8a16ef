/*
 * Holds the key-generation name and key size of a manifest encryption element, reading both from
 * attributes and writing them back. The key size starts at 0xFFFFFFFF, which the writer treats as
 * unset and leaves out.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with manifest:start-key-generation-name and manifest:key-size attributes
 */
public class ManifestEncryption extends TextElementBase {
    private String startKeyGenerationName;
    /**
     * Only its low 32 bits are compared with the unset marker when writing.
     */
    private long keySize;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "manifest:start-key-generation-name",
            "manifest:key-size"
    );

    public ManifestEncryption(final XmlReader2 reader) {
        resetKeySize();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        startKeyGenerationName = value;
                        return true;
                    case 1:
                        // Any value parsed here replaces the unset marker placed by resetKeySize.
                        keySize = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // The element's content is skipped; only its attributes are kept.
        skipElement(reader);
    }

    public ManifestEncryption() {
        resetKeySize();
    }

    private void resetKeySize() {
        keySize = 0xFFFFFFFFL;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttributeUri("manifest:start-key-generation-name", startKeyGenerationName);
        // Masking compares just the low 32 bits, so a value of 0x1FFFFFFFF counts as unset too,
        // while 0 or 256 is written.
        if ((keySize & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("manifest:key-size", XmlConvert.toString(keySize));
        }
        writer.writeEndElement();
    }

    public final String getStartKeyGenerationName() {
        return startKeyGenerationName;
    }

    public final void setStartKeyGenerationName(String value) {
        startKeyGenerationName = value;
    }

    public final void setKeySize(long value) {
        keySize = value;
    }
}
