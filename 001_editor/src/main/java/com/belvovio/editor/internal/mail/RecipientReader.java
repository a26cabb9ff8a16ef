/*
 * Decodes a recipient table from bytes into a MapiRecipientCollection. A leading row count is
 * followed by rows, each a column count and then that many properties read by ExtendedProperty.
 * The non-standard layout adds an extra four-byte value after each count. Each row becomes one
 * recipient; a read failure is logged, and only recipients completed before it are returned.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class RecipientReader {
    RecipientReader() {
    }

    static MapiRecipientCollection readRecipients(byte[] recipientByteData) {
        return readRecipientTable(recipientByteData, true);
    }

    static MapiRecipientCollection readRecipientTable(byte[] recipientByteData, boolean isStandard) {
        BinaryReader2 reader = new BinaryReader2(new MemoryStream(recipientByteData));
        MapiRecipientCollection recipients = new MapiRecipientCollection(null);
        int recipientIndex = 0;
        try {
            long numRows = reader.readUInt32();
            if (!isStandard) {
                reader.readUInt32();
            }
            while (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength()) {
                long numCols = reader.readUInt32();
                if (!isStandard) {
                    reader.readUInt32();
                }
                MapiRecipient recipient = new MapiRecipient();
                // numCols is masked to its unsigned 32-bit value, so the loop counts it down as
                // unsigned.
                while ((4294967295L & numCols) > 0) {
                    ExtendedProperty extendedProp = new ExtendedProperty(reader, null, isStandard);
                    MapiProperty property = extendedProp.toMapiProperty();
                    long typeExt = extendedProp.getType();
                    // Properties of these three types are marked signed.
                    switch ((int) typeExt) {
                        case 3:
                        case 30:
                        case 258:
                            property.setSigned(true);
                            break;
                    }
                    recipient.setProperty(property);
                    // Both extra properties depend only on the row count and row index, so every
                    // column of a row sets the same values; with numRows 2 the first is 2 * 3 +
                    // 2399141888 = 2399141894.
                    long providerData = (4294967295L & numRows) * 3 + 2399141888L;
                    recipient.setProperty(MapiProperty.fromBinary(267780354L, TagUtils.longToBytes4(providerData)));
                    recipient.setProperty(MapiProperty.fromLong(805306371L, 4294967295L & recipientIndex, 0L));
                    numCols--;
                }
                recipients.addRecipient(recipient);
                recipientIndex++;
            }
        } catch (RuntimeException e) {
            DebugLog.logDebug(e.getMessage());
        } finally {
            // The reader is closed whether or not parsing failed.
            reader.close();
        }
        return recipients;
    }
}
