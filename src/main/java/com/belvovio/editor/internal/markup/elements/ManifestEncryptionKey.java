/*
 * Holds the key-derivation attributes of an encryption key element. The reader constructor copies
 * the four attributes into fields and passes over any content, and writeElement writes them back.
 * Both constructors call resetDefaults, so the key size starts with all ones in its low 32 bits,
 * the value that writeElement leaves out. The derivation name, salt and iteration count are
 * written every time.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ManifestEncryptionKey extends TextElementBase
{
    /**
     * key derivation name
     */
    private String keyDerivationName;
    /**
     * salt
     */
    private String salt;
    /**
     * iteration count
     */
    private long iterationCount;
    /**
     * key size
     */
    private long keySize;

    /**
     * Attributes
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("manifest:key-derivation-name", "manifest:salt", "manifest:iteration-count","manifest:key-size");

    public ManifestEncryptionKey(final XmlReader2 reader)
    {

        // Runs before readAttributes, so a missing manifest:key-size keeps the marker and is left
        // out on write.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attribute, String value)
            {
                switch (ATTRIBUTES.indexOf(attribute))
                {
                    case 0:
                    {
                        keyDerivationName = value;
                        return true;
                    }
                    case 1:
                    {
                        salt = value;
                        return true;
                    }
                    case 2:
                    {
                        // A long holds the full unsigned 32-bit range, up to 4294967295, as a
                        // positive number.
                        iterationCount = parseUnsignedLong(value);
                        return true;
                    }

                    case 3:
                    {
                        keySize = parseUnsignedLong(value);
                        return true;
                    }
                }
                return false;
            }
        });

        // Only attributes are read from this element; any child content is passed over.
        skipElement(reader);
    }

    public ManifestEncryptionKey() {
        resetDefaults();
    }
    
    private void resetDefaults() {
        keySize = 0xFFFFFFFFL;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        writer.writeAttributeUri("manifest:key-derivation-name", keyDerivationName);
        writer.writeAttributeUri("manifest:salt", salt);
        // iterationCount is written even when it is still 0 because no attribute set it.
        writer.writeAttributeUri("manifest:iteration-count", XmlConvert.toXmlString(iterationCount));

        // The mask compares only the low 32 bits. So 0xFFFFFFFF and 0x1FFFFFFFF are both left out,
        // while a key size of 16 is written as "16".
        if ((keySize & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("manifest:key-size", XmlConvert.toXmlString(keySize));
        }

        writer.endElement();
    }

    /**
     * Gets the key derivation name
     *
     * @return The key derivation name.
     */
    public final String getKeyDerivationName()
    {
        return keyDerivationName;
    }

    /**
     * Sets the key derivation name
     *
     * @param value The value to set.
     */
    public final void setKeyDerivationName(String value)
    {
        this.keyDerivationName = value;
    }

    public final String getSalt() {
        return salt;
    }

    public final void setSalt(String salt) {
        this.salt = salt;
    }

    public final long getIterationCount() {
        return iterationCount;
    }

    public final void setIterationCount(long iterationCount) {
        this.iterationCount = iterationCount;
    }

    public final long getKeySize() {
        return keySize;
    }

    /**
     * There is no range check; setting 0xFFFFFFFF here makes writeElement leave the attribute out.
     */
    public final void setKeySize(long keySize) {
        this.keySize = keySize;
    }
}
