// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import org.apache.poi.hpsf.ClassID;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes Outlook MSG files (MS-OXMSG): a compound file whose streams
 * "__substg1.0_IIIITTTT" hold the variable-size properties (IIII the property id, TTTT its type)
 * and whose "__properties_version1.0" stream holds the fixed-size ones; recipients and
 * attachments are storages of their own. The compound file is Apache POI's POIFS.
 */
final class MsgFormat {
    private static final int PT_LONG = 0x0003;
    private static final int PT_BOOLEAN = 0x000B;
    private static final int PT_STRING8 = 0x001E;
    private static final int PT_UNICODE = 0x001F;
    private static final int PT_SYSTIME = 0x0040;
    private static final int PT_BINARY = 0x0102;

    private static final String PROPERTIES = "__properties_version1.0";
    private static final String RECIPIENT_PREFIX = "__recip_version1.0_#";
    private static final String ATTACHMENT_PREFIX = "__attach_version1.0_#";
    // Milliseconds between 1601-01-01 (FILETIME) and 1970-01-01
    private static final long FILETIME_EPOCH_MILLIS = 11644473600000L;

    private MsgFormat() {
    }

    static MailMessage read(InputStream stream) {
        try (POIFSFileSystem fs = new POIFSFileSystem(stream)) {
            DirectoryEntry root = fs.getRoot();
            Map<Integer, byte[]> fixed = readFixed(root, 32);
            Charset charset = charsetOf(fixed);
            MailMessage message = new MailMessage();
            String messageClass = readString(root, 0x001A, charset);
            message.setEncrypted("IPM.Note.SMIME".equalsIgnoreCase(messageClass));
            message.setSubject(readString(root, 0x0037, charset));
            String address = firstOf(readString(root, 0x5D01, charset), readString(root, 0x0C1F, charset),
                    readString(root, 0x0065, charset));
            String name = firstOf(readString(root, 0x0C1A, charset), readString(root, 0x0042, charset));
            if (address != null || name != null) {
                message.setFrom(new MailAddress(address != null ? address : name,
                        name != null && !name.equals(address) ? name : null, charset, true));
            }
            byte[] date = fixed.containsKey(0x0039) ? fixed.get(0x0039) : fixed.get(0x0E06);
            if (date != null) {
                message.setDate(fromFileTime(ByteBuffer.wrap(date).order(ByteOrder.LITTLE_ENDIAN).getLong()));
            }
            byte[] importance = fixed.get(0x0017);
            if (importance != null) {
                int level = ByteBuffer.wrap(importance).order(ByteOrder.LITTLE_ENDIAN).getInt();
                message.setPriority(level == 2 ? MailPriority.High : level == 0 ? MailPriority.Low : MailPriority.Normal);
            }
            String html = readHtml(root, charset);
            if (html != null) {
                message.setBody(html, true);
            } else {
                String plain = readString(root, 0x1000, charset);
                message.setBody(plain == null ? "" : plain, false);
            }
            for (Entry entry : root) {
                if (entry.isDirectoryEntry() && entry.getName().startsWith(RECIPIENT_PREFIX)) {
                    readRecipient((DirectoryEntry) entry, message, charset);
                }
            }
            for (Entry entry : root) {
                if (entry.isDirectoryEntry() && entry.getName().startsWith(ATTACHMENT_PREFIX)) {
                    readAttachment((DirectoryEntry) entry, message, charset);
                }
            }
            return message;
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a readable MSG file: " + e.getMessage(), e);
        }
    }

    private static void readRecipient(DirectoryEntry storage, MailMessage message, Charset charset) throws IOException {
        Map<Integer, byte[]> fixed = readFixed(storage, 8);
        String name = readString(storage, 0x3001, charset);
        String address = firstOf(readString(storage, 0x39FE, charset), readString(storage, 0x3003, charset), name);
        if (address == null) {
            return;
        }
        MailAddress mailAddress = new MailAddress(address, address.equals(name) ? null : name, charset, true);
        byte[] type = fixed.get(0x0C15);
        int kind = type == null ? 1 : ByteBuffer.wrap(type).order(ByteOrder.LITTLE_ENDIAN).getInt();
        (kind == 2 ? message.getCc() : kind == 3 ? message.getBcc() : message.getTo()).addAddress(mailAddress);
    }

    private static void readAttachment(DirectoryEntry storage, MailMessage message, Charset charset) throws IOException {
        byte[] data = readBytes(storage, "__substg1.0_37010102");
        if (data == null) {
            // an embedded message or an OLE object: not a file
            return;
        }
        String name = firstOf(readString(storage, 0x3707, charset), readString(storage, 0x3704, charset),
                readString(storage, 0x3001, charset));
        String type = readString(storage, 0x370E, charset);
        message.getAttachments().add(new Attachment(name, type, data));
    }

    // PR_BODY_HTML: binary in the message code page, or a Unicode string
    private static String readHtml(DirectoryEntry root, Charset charset) throws IOException {
        byte[] binary = readBytes(root, "__substg1.0_10130102");
        if (binary != null) {
            return new String(binary, charset);
        }
        return readString(root, 0x1013, charset);
    }

    private static Charset charsetOf(Map<Integer, byte[]> fixed) {
        byte[] codePage = fixed.containsKey(0x3FDE) ? fixed.get(0x3FDE) : fixed.get(0x3FFD);
        if (codePage != null) {
            int cp = ByteBuffer.wrap(codePage).order(ByteOrder.LITTLE_ENDIAN).getInt();
            for (String name : new String[]{cp == 65001 ? "UTF-8" : "windows-" + cp, "cp" + cp}) {
                if (Charset.isSupported(name)) {
                    return Charset.forName(name);
                }
            }
        }
        return Charset.forName("windows-1252");
    }

    private static String readString(DirectoryEntry storage, int id, Charset charset) throws IOException {
        byte[] unicode = readBytes(storage, streamName(id, PT_UNICODE));
        if (unicode != null) {
            return trimNul(new String(unicode, StandardCharsets.UTF_16LE));
        }
        byte[] ansi = readBytes(storage, streamName(id, PT_STRING8));
        return ansi == null ? null : trimNul(new String(ansi, charset));
    }

    private static String trimNul(String text) {
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }

    private static byte[] readBytes(DirectoryEntry storage, String name) throws IOException {
        if (!storage.hasEntry(name)) {
            return null;
        }
        Entry entry = storage.getEntry(name);
        if (!entry.isDocumentEntry()) {
            return null;
        }
        try (DocumentInputStream in = new DocumentInputStream((DocumentEntry) entry)) {
            return in.readAllBytes();
        }
    }

    // The fixed-size properties: after a header, 16-byte entries of tag, flags and an 8-byte value.
    private static Map<Integer, byte[]> readFixed(DirectoryEntry storage, int headerSize) throws IOException {
        Map<Integer, byte[]> values = new HashMap<Integer, byte[]>();
        byte[] data = readBytes(storage, PROPERTIES);
        if (data == null) {
            return values;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        for (int at = headerSize; at + 16 <= data.length; at += 16) {
            int tag = buffer.getInt(at);
            byte[] value = new byte[8];
            System.arraycopy(data, at + 8, value, 0, 8);
            values.put(tag >>> 16, value);
        }
        return values;
    }

    private static String firstOf(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String streamName(int id, int type) {
        return String.format("__substg1.0_%04X%04X", id, type);
    }

    private static Date fromFileTime(long fileTime) {
        return new Date(fileTime / 10000 - FILETIME_EPOCH_MILLIS);
    }

    private static long toFileTime(Date date) {
        return (date.getTime() + FILETIME_EPOCH_MILLIS) * 10000;
    }

    static void write(MailMessage message, OutputStream stream) {
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            DirectoryEntry root = fs.getRoot();
            root.setStorageClsid(new ClassID("{00020D0B-0000-0000-C000-000000000046}"));
            // the named property mapping: readers expect its three streams even when empty
            DirectoryEntry names = root.createDirectory("__nameid_version1.0");
            for (String stream3 : new String[]{"__substg1.0_00020102", "__substg1.0_00030102", "__substg1.0_00040102"}) {
                names.createDocument(stream3, new ByteArrayInputStream(new byte[0]));
            }
            Properties props = new Properties(root);
            props.string(0x001A, "IPM.Note");
            props.string(0x0037, message.getSubject());
            props.string(0x0E1D, message.getSubject());
            if (message.isBodyHtml()) {
                props.binary(0x1013, message.getBody().getBytes(StandardCharsets.UTF_8));
                props.fixed(0x3FDE, PT_LONG, 65001);
            } else {
                props.string(0x1000, message.getBody());
            }
            MailAddress from = message.getFrom();
            if (from != null) {
                for (int id : new int[]{0x0C1A, 0x0042}) {
                    props.string(id, from.getDisplayName());
                }
                for (int id : new int[]{0x0C1F, 0x0065, 0x5D01, 0x5D02}) {
                    props.string(id, from.getAddress());
                }
                props.string(0x0C1E, "SMTP");
                props.string(0x0064, "SMTP");
            }
            props.string(0x0E04, displayNames(message.getTo()));
            props.string(0x0E03, displayNames(message.getCc()));
            props.string(0x0E02, displayNames(message.getBcc()));
            long time = toFileTime(message.getDate());
            props.fixed(0x0039, PT_SYSTIME, time);
            props.fixed(0x0E06, PT_SYSTIME, time);
            props.fixed(0x0017, PT_LONG, message.getPriority() == MailPriority.High ? 2
                    : message.getPriority() == MailPriority.Low ? 0 : 1);
            // MSGFLAG_READ
            props.fixed(0x0E07, PT_LONG, 1);
            // STORE_UNICODE_OK: the strings are Unicode
            props.fixed(0x340D, PT_LONG, 0x00040000);
            props.fixed(0x0E1B, PT_BOOLEAN, message.getAttachments().size() > 0 ? 1 : 0);

            int recipientCount = 0;
            int[] kinds = {1, 2, 3};
            MailAddressCollection[] fields = {message.getTo(), message.getCc(), message.getBcc()};
            for (int k = 0; k < fields.length; k++) {
                for (MailAddress address : fields[k]) {
                    Properties recipient = new Properties(root.createDirectory(
                            String.format("%s%08X", RECIPIENT_PREFIX, recipientCount)));
                    recipient.fixed(0x0C15, PT_LONG, kinds[k]);
                    recipient.fixed(0x3000, PT_LONG, recipientCount);
                    // MAPI_MAILUSER
                    recipient.fixed(0x0FFE, PT_LONG, 6);
                    recipient.fixed(0x3900, PT_LONG, 0);
                    recipient.string(0x3001, address.getDisplayName());
                    recipient.string(0x5FF6, address.getDisplayName());
                    recipient.string(0x3002, "SMTP");
                    recipient.string(0x3003, address.getAddress());
                    recipient.string(0x39FE, address.getAddress());
                    recipient.write(8);
                    recipientCount++;
                }
            }
            int attachmentCount = 0;
            for (Attachment attachment : message.getAttachments()) {
                Properties entry = new Properties(root.createDirectory(
                        String.format("%s%08X", ATTACHMENT_PREFIX, attachmentCount)));
                // ATTACH_BY_VALUE
                entry.fixed(0x3705, PT_LONG, 1);
                entry.fixed(0x0E21, PT_LONG, attachmentCount);
                // MAPI_ATTACH
                entry.fixed(0x0FFE, PT_LONG, 7);
                entry.binary(0x3701, attachment.getContent());
                entry.string(0x3707, attachment.getName());
                entry.string(0x3704, attachment.getName());
                entry.string(0x3001, attachment.getName());
                entry.string(0x370E, attachment.getContentType());
                int dot = attachment.getName().lastIndexOf('.');
                if (dot >= 0) {
                    entry.string(0x3703, attachment.getName().substring(dot));
                }
                entry.write(8);
                attachmentCount++;
            }
            // top-level header: 8 reserved, next recipient id, next attachment id, recipient count,
            // attachment count, 8 reserved
            ByteBuffer header = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
            header.putInt(8, recipientCount).putInt(12, attachmentCount).putInt(16, recipientCount).putInt(20, attachmentCount);
            props.write(header.array());
            fs.writeFilesystem(stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String displayNames(MailAddressCollection addresses) {
        StringBuilder names = new StringBuilder();
        for (MailAddress address : addresses) {
            if (names.length() > 0) {
                names.append("; ");
            }
            names.append(address.getDisplayName());
        }
        return names.toString();
    }

    /**
     * The properties of one storage: variable-size ones become streams at once, fixed-size ones
     * and the size entries of the others go to its properties stream on write.
     */
    private static final class Properties {
        private final DirectoryEntry storage;
        private final ByteArrayOutputStream entries = new ByteArrayOutputStream();

        Properties(DirectoryEntry storage) {
            this.storage = storage;
        }

        void string(int id, String value) throws IOException {
            if (value == null || value.isEmpty()) {
                return;
            }
            byte[] data = value.getBytes(StandardCharsets.UTF_16LE);
            // the size entry counts the terminating null character, the stream does not hold it
            variable(id, PT_UNICODE, data, data.length + 2);
        }

        void binary(int id, byte[] data) throws IOException {
            variable(id, PT_BINARY, data, data.length);
        }

        private void variable(int id, int type, byte[] data, int size) throws IOException {
            this.storage.createDocument(streamName(id, type), new ByteArrayInputStream(data));
            entry(id, type, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(0, size).array());
        }

        void fixed(int id, int type, long value) {
            ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            if (type == PT_SYSTIME) {
                buffer.putLong(0, value);
            } else {
                buffer.putInt(0, (int) value);
            }
            entry(id, type, buffer.array());
        }

        private void entry(int id, int type, byte[] value) {
            ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            // flags: PROPATTR_READABLE | PROPATTR_WRITABLE
            buffer.putInt(0, (id << 16) | type).putInt(4, 6);
            buffer.position(8);
            buffer.put(value);
            this.entries.write(buffer.array(), 0, 16);
        }

        void write(int headerSize) throws IOException {
            write(new byte[headerSize]);
        }

        void write(byte[] header) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(header);
            this.entries.writeTo(out);
            this.storage.createDocument(PROPERTIES, new ByteArrayInputStream(out.toByteArray()));
        }
    }
}
