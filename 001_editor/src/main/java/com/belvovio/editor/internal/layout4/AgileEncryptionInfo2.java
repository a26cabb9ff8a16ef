/*
 * Parses an XML encryption descriptor from the reader's underlying stream and keeps the key
 * encryptor and the two base64-decoded HMAC values for the getters. The constructor copies the
 * whole stream into memory and walks the child elements of the root. It dispatches each element by
 * its position in TAG_NAMES, and elements that carry only attributes go to the two private
 * helpers. Any unrecognised element or attribute name stops parsing with IllegalStateException.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class AgileEncryptionInfo2 extends EncryptionInfoBase {
    private AgileEncryptionInfo keyEncryptor;
    private byte[] hmacKeyBytes;
    private byte[] hmacValueBytes;

    /**
     * The switch statements below match on positions in this table, so inserting or reordering
     * names changes which branch handles each tag.
     */
    private static final KeywordTable TAG_NAMES = new KeywordTable(
            "keyData",
            "dataIntegrity",
            "keyEncryptors",
            "keyEncryptor",
            "encryptedKey",
            "encryptedHmacKey",
            "encryptedHmacValue"
    );

    AgileEncryptionInfo2(BinaryReader2 reader) throws Exception {
        ByteStream2 xmlStream = new ByteStream2();
        MapUtil.copyStream(reader.getBaseStream(), xmlStream);

        OoxmlReader r = new OoxmlReader(xmlStream);
        String parent = r.getLocalName();

        while (r.moveToNextChild(parent)) {
            String tag = r.getLocalName();
            // keyEncryptors and keyEncryptor are accepted without reading anything. Only
            // encryptedKey builds the key encryptor, and a later encryptedKey replaces an earlier
            // one.
            switch (TAG_NAMES.indexOf(tag)) {
                case 0:
                    readKeyEncryptors(r);
                    break;

                case 1:
                    readEncryptedValues(r);
                    break;

                case 2:
                    break;

                case 3:
                    break;

                case 4:
                    keyEncryptor = new AgileEncryptionInfo(r);
                    break;

                default:
                    throw new IllegalStateException("Unknown tag name.");
            }
        }
    }

    private void readKeyEncryptors(OoxmlReader r) {
        // Every attribute of keyData must be consumed by the inherited readCommon, and a false
        // result ends parsing.
        while (r.moveToNextAttribute()) {
            if (!readCommon(r))
                throw new IllegalStateException("Unknown tag name.");
        }
    }

    private void readEncryptedValues(OoxmlReader r) {
        while (r.moveToNextAttribute()) {
            String tag = r.getLocalName();
            switch (TAG_NAMES.indexOf(tag)) {
                case 5:
                    hmacKeyBytes = MapUtil.decodeBase64(r.getValue());
                    break;

                case 6:
                    hmacValueBytes = MapUtil.decodeBase64(r.getValue());
                    break;

                default:
                    throw new IllegalStateException("Unknown tag name.");
            }
        }
    }

    final byte[] getHmacKeyBytes() {
        return hmacKeyBytes;
    }

    final byte[] getHmacValueBytes() {
        return hmacValueBytes;
    }

    final AgileEncryptionInfo getKeyEncryptor() {
        return keyEncryptor;
    }
}
