package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.bytestreams.util.StreamCopier;
import com.belvovio.editor.internal.codec.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.vendor.office.cells.platform.runtime.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.util.ArrayList;

class OleEncryptionWriter {
    static void readEncryptedEntries(final InputStreamSource inputStream, final AbortFlag obj, final FileNameField f) throws Exception {
        // the header holds the offset and length of the entry table
        final byte[] header = new byte[8];
        inputStream.read(header, 0, 8);
        final byte[] decryptedHeader = f.encrypt(header, 0L);
        final int bodyOffset = ByteConverter2.readInt(decryptedHeader, 0);
        final int bodyLength = ByteConverter2.readInt(decryptedHeader, 4);
        final long streamLength = inputStream.getLength();
        checkRange(bodyOffset, bodyLength, streamLength);
        final byte[] body = new byte[bodyLength];
        inputStream.seek(bodyOffset, 0);
        inputStream.read(body, 0, body.length);
        final byte[] decryptedBody = f.encrypt(body, 0L);
        int offset = 0;
        checkRange(offset, 4, decryptedBody.length);
        final int count = ByteConverter2.readInt(decryptedBody, offset);
        offset += 4;
        // every entry takes at least 18 bytes of the table
        if (count < 0 || count > (decryptedBody.length - 4) / 18) {
            throw new Exception("Invalid encryption entry table.");
        }
        EncryptedEntry[] entries = new EncryptedEntry[count];
        for (int i = 0; i < count; ++i) {
            final EncryptedEntry info = new EncryptedEntry();
            checkRange(offset, 12, decryptedBody.length);
            info.offset = ByteConverter2.readInt(decryptedBody, offset);
            info.length = ByteConverter2.readInt(decryptedBody, offset + 4);
            offset += 8;
            info.index = ByteConverter2.readShort(decryptedBody, offset);
            offset += 2;
            final int nameLength = decryptedBody[offset] & 0xFF;
            ++offset;
            info.isStream = ((decryptedBody[offset] & 0xFF & 0x1) != 0x0);
            ++offset;
            offset += 4;
            checkRange(offset, nameLength * 2, decryptedBody.length);
            info.name = Encoding.getUnicode().a(decryptedBody, offset, nameLength * 2);
            offset += nameLength * 2 + 2;
            entries[i] = info;
        }
        if (entries != null) {
            for (int j = 0; j < entries.length; ++j) {
                final EncryptedEntry info2 = entries[j];
                checkRange(info2.offset, info2.length, streamLength);
                inputStream.seek(info2.offset, 0);
                final byte[] body2 = new byte[info2.length];
                inputStream.read(body2, 0, body2.length);
                final byte[] decrypted = f.encrypt(body2, info2.index);
                if (info2.isStream) {
                    obj.getStorage().addStream(info2.name, new ByteArrayOutput(decrypted));
                }
                else {
                    // storages are restored as nested documents when they can be parsed
                    AbortFlag subDoc = null;
                    try {
                        subDoc = new AbortFlag(new ByteArrayOutput(decrypted));
                    }
                    catch (Exception ex) {}
                    if (subDoc != null) {
                        obj.getStorage().replaceStream(info2.name, subDoc.getStorage());
                    }
                    else {
                        obj.getStorage().replaceStream(info2.name, new ByteArrayOutput(decrypted));
                    }
                }
            }
        }
    }
    
    private static void checkRange(final long offset, final long length, final long limit) throws Exception {
        if (offset < 0 || length < 0 || offset > limit || length > limit - offset) {
            throw new Exception("Invalid encryption entry table.");
        }
    }
    
    static void writeEncryption(final AbortFlag obj, final FileNameField f) throws Exception {
        final ByteArrayOutput buffer = new ByteArrayOutput();
        final byte[] header = new byte[8];
        buffer.write(header, 0, header.length);
        boolean added = false;
        final ArrayList<EncryptedEntry> entries = new ArrayList<EncryptedEntry>();
        for (final String name : (Iterable<String>) obj.getStorage().getEntryNames()) {
            if ("XML".equals(name)) {
                addEntry(buffer, obj, name, entries, f);
                added = true;
            }
            else if (name.length() == 11 && (name.startsWith("MBD") || name.startsWith("LNK"))) {
                addEntry(buffer, obj, name, entries, f);
                added = true;
            }
        }
        if (!added) {
            return;
        }
        addEntry(buffer, obj, "\u0005SummaryInformation", entries, f);
        final int bodyOffset = (int)buffer.getPosition();
        final ByteArrayOutput body = new ByteArrayOutput();
        body.write(ByteConverter2.intToBytes(entries.size()), 0, 4);
        for (final EncryptedEntry info : entries) {
            obj.getStorage().removeEntry(info.name);
            body.write(ByteConverter2.intToBytes(info.offset), 0, 4);
            body.write(ByteConverter2.intToBytes(info.length), 0, 4);
            body.write(ByteConverter2.intToBytes(info.index), 0, 2);
            body.writeByte((byte)info.name.length());
            body.writeByte((byte)(info.isStream ? 1 : 0));
            body.write(header, 0, 4);
            body.write(Encoding.getUnicode().a(info.name), 0, info.name.length() * 2);
            body.write(header, 0, 2);
        }
        final int bodyLength = (int)body.getLength();
        final byte[] bodyBytes = f.encrypt(body.toByteArray(), 0L);
        buffer.write(bodyBytes, 0, bodyBytes.length);
        System.arraycopy(ByteConverter2.intToBytes(bodyOffset), 0, header, 0, 4);
        System.arraycopy(ByteConverter2.intToBytes(bodyLength), 0, header, 4, 4);
        final byte[] encryptedHeader = f.encrypt(header, 0L);
        buffer.seek(0L, 0);
        buffer.write(encryptedHeader, 0, encryptedHeader.length);
        buffer.seek(0L, 0);
        obj.getStorage().addStream("encryption", buffer);
    }
    
    private static void addEntry(final ByteArrayOutput buffer, final AbortFlag obj, final String entryName, final ArrayList<EncryptedEntry> entries, final FileNameField f) throws Exception {
        final EncryptedEntry info = new EncryptedEntry();
        ListUtil.add(entries, info);
        info.name = entryName;
        info.index = entries.size();
        info.offset = (int)buffer.getPosition();
        InputStreamSource written;
        final Object file = obj.getStorage().getEntry(entryName);
        if (file instanceof PackageFolder) {
            written = new ByteArrayOutput();
            new AbortFlag((PackageFolder)file).writeTo(written);
            written.seek(0L, 0);
            info.isStream = false;
        }
        else {
            written = (ByteArrayOutput)file;
            info.isStream = true;
        }
        final byte[] sourceBytes = f.encrypt(StreamCopier.toBytes(written, false), info.index);
        info.length = sourceBytes.length;
        buffer.write(sourceBytes, 0, sourceBytes.length);
    }
}
