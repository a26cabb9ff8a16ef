/*
 * Reads and writes the attributes of an encryption-information element. The fields cover the
 * provider type, algorithm class and type held as ints, the algorithm SID and spin count held as
 * longs, and salt and hash held as strings, plus optional provider and extension attributes. The
 * three int fields are converted from text and back by CryptoProviderType, HashStateMap and
 * WildcardTypeValues, so each pair of conversions must agree for a round trip. writeElement always
 * writes the first seven attributes. It writes the other five only when they are not null and not
 * the 0xFFFFFFFF sentinel set in initDefaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FileEncryptionInfo extends TextElementBase {

    private int cryptProviderType;
    private int cryptAlgorithmClass;
    private int cryptAlgorithmType;
    private long cryptAlgorithmSid;
    private long spinCount;
    private String saltData;
    private String hashData;
    private String cryptProvider;
    private long algIdExt;
    private String algIdExtSource;
    private long cryptProviderTypeExt;
    private String cryptProviderTypeExtSource;

    /**
     * Both constructors call this, so an object built from a reader and an empty one start from
     * the same state. The three ints start at 0 and the two extension numbers at the sentinel. The
     * strings start null and the other longs at Java's default of 0.
     */
    private void initDefaults() {
        cryptProviderType = 0;
        cryptAlgorithmClass = 0;
        cryptAlgorithmType = 0;
        // 0xFFFFFFFF marks the optional values as not set
        algIdExt = 0xffff_ffffL;
        cryptProviderTypeExt = 0xffff_ffffL;
    }

    public FileEncryptionInfo(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                // Case labels are the positions of the names in NAME_INDEX. That list puts
                // algIdExt and algIdExtSource on one line, but they are still two entries (8 and
                // 9), and inserting a name shifts every later case.
                switch (NAME_INDEX.indexOf(localName)) {
                    case 0: {
                        cryptProviderType = CryptoProviderType.fromName(value);
                        return true;
                    }
                    case 1: {
                        cryptAlgorithmClass = HashStateMap.parseHashState(value);
                        return true;
                    }
                    case 2: {
                        cryptAlgorithmType = WildcardTypeValues.parseType(value);
                        return true;
                    }
                    case 3: {
                        cryptAlgorithmSid = parseUnsignedLong(value);
                        return true;
                    }
                    case 4: {
                        spinCount = parseUnsignedLong(value);
                        return true;
                    }
                    case 5: {
                        saltData = value;
                        return true;
                    }
                    case 6: {
                        hashData = value;
                        return true;
                    }
                    case 7: {
                        cryptProvider = value;
                        return true;
                    }
                    case 8: {
                        // A parsed value equal to 0xFFFFFFFF cannot be told apart from "not set",
                        // so writeElement drops it.
                        algIdExt = parseUnsignedLong(value);
                        return true;
                    }
                    case 9: {
                        algIdExtSource = value;
                        return true;
                    }
                    case 10: {
                        cryptProviderTypeExt = parseUnsignedLong(value);
                        return true;
                    }
                    case 11: {
                        cryptProviderTypeExtSource = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Runs after readAttributes, and no child content of this element is stored.
        skipElement(reader);
    }

    public FileEncryptionInfo() {
        initDefaults();
    }

    @Override
    public void writeElement(String nsId, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(nsId, elementName, null);
        // These seven attributes are written on every call. saltData and hashData are passed even
        // when null, as they are after the no-argument constructor.
        writer.writeAttributeUri("cryptProviderType", CryptoProviderType.toName(cryptProviderType));
        writer.writeAttributeUri("cryptAlgorithmClass", HashStateMap.formatHashState(cryptAlgorithmClass));
        writer.writeAttributeUri("cryptAlgorithmType", WildcardTypeValues.formatType(cryptAlgorithmType));
        // Unlike algIdExt, these two longs have no sentinel, so a value of 0 is still written.
        writer.writeAttributeUri("cryptAlgorithmSid", XmlConvert.toString(cryptAlgorithmSid));
        writer.writeAttributeUri("spinCount", XmlConvert.toString(spinCount));
        writer.writeAttributeUri("saltData", saltData);
        writer.writeAttributeUri("hashData", hashData);
        // cryptProvider, algIdExtSource and cryptProviderTypeExtSource are optional strings,
        // written only when set.
        if (cryptProvider != null) {
            writer.writeAttributeUri("cryptProvider", cryptProvider);
        }
        // A set algIdExt such as 26128 is written as its decimal text, while the sentinel
        // 4294967295 is skipped.
        if ((algIdExt & 0xffff_ffffL) != 0xffff_ffffL) {
            writer.writeAttributeUri("algIdExt", XmlConvert.toString(algIdExt));
        }
        if (algIdExtSource != null) {
            writer.writeAttributeUri("algIdExtSource", algIdExtSource);
        }
        if ((cryptProviderTypeExt & 0xffff_ffffL) != 0xffff_ffffL) {
            writer.writeAttributeUri("cryptProviderTypeExt", XmlConvert.toString(cryptProviderTypeExt));
        }
        if (cryptProviderTypeExtSource != null) {
            writer.writeAttributeUri("cryptProviderTypeExtSource", cryptProviderTypeExtSource);
        }
        writer.writeEndElement();
    }

    public final void setCryptProviderType(int value) {
        cryptProviderType = value;
    }

    public final int getCryptProviderType() {
        return cryptAlgorithmClass;
    }

    public final void setCryptAlgorithmClass(int value) {
        cryptAlgorithmClass = value;
    }

    public final int getCryptAlgorithmClass() {
        return cryptAlgorithmType;
    }

    public final void setCryptAlgorithmType(int value) {
        cryptAlgorithmType = value;
    }

    public final long getCryptAlgorithmSid() {
        return cryptAlgorithmSid;
    }

    public final void setCryptAlgorithmSid(long value) {
        cryptAlgorithmSid = value;
    }

    public final long getSpinCount() {
        return spinCount;
    }

    /**
     * No range or sign check is made here, so any long set here reaches XmlConvert.toString
     * unchanged.
     */
    public final void setSpinCount(long value) {
        spinCount = value;
    }

    public final String getSaltData() {
        return saltData;
    }

    public final void setSaltData(String value) {
        saltData = value;
    }

    public final String getHashData() {
        return hashData;
    }

    public final void setHashData(String value) {
        hashData = value;
    }

    /**
     * The order of these names fixes the case numbers in the reading constructor's switch.
     */
    private static final NameIndex NAME_INDEX = new NameIndex(
            "cryptProviderType",
            "cryptAlgorithmClass",
            "cryptAlgorithmType",
            "cryptAlgorithmSid",
            "spinCount",
            "saltData",
            "hashData",
            "cryptProvider",
            "algIdExt", "algIdExtSource",
            "cryptProviderTypeExt",
            "cryptProviderTypeExtSource");

}
