// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import org.apache.poi.hpsf.ClassID;
import org.apache.poi.hsmf.MAPIMessage;
import org.apache.poi.hsmf.datatypes.AttachmentChunks;
import org.apache.poi.hsmf.datatypes.Chunk;
import org.apache.poi.hsmf.datatypes.Chunks;
import org.apache.poi.hsmf.datatypes.MAPIProperty;
import org.apache.poi.hsmf.datatypes.PropertyValue;
import org.apache.poi.hsmf.datatypes.RecipientChunks;
import org.apache.poi.hsmf.datatypes.StringChunk;
import org.apache.poi.hsmf.exceptions.ChunkNotFoundException;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes Outlook MSG files (MS-OXMSG). Reading goes through Apache POI's HSMF
 * (MAPIMessage). Writing, which no served package does, is done here over POI's compound file
 * (POIFS): streams "__substg1.0_IIIITTTT" hold the variable-size properties (IIII the property
 * id, TTTT its type), the "__properties_version1.0" stream the fixed-size ones; recipients and
 * attachments are storages of their own.
 */
final class MsgFormat {
    private static final int PT_LONG = 0x0003;
    private static final int PT_BOOLEAN = 0x000B;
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
        try (MAPIMessage msg = new MAPIMessage(stream)) {
            msg.setReturnNullOnMissingChunk(true);
            // 8-bit strings in the message's code page
            msg.guess7BitEncoding();
            Chunks main = msg.getMainChunks();
            // HSMF gives an 8-bit PR_BODY the code page of PR_INTERNET_CPID only: without it, the message's
            StringChunk textBody = main.getTextBodyChunk();
            if (textBody != null && main.getMessageClass() != null && !main.getProperties().containsKey(MAPIProperty.INTERNET_CPID)) {
                textBody.set7BitEncoding(main.getMessageClass().get7BitEncoding());
            }
            MailMessage message = new MailMessage();
            message.setEncrypted("IPM.Note.SMIME".equalsIgnoreCase(msg.getStringFromChunk(main.getMessageClass())));
            message.setSubject(msg.getSubject());
            // PR_SENDER_SMTP_ADDRESS, PR_SENDER_EMAIL_ADDRESS, PR_SENT_REPRESENTING_EMAIL_ADDRESS
            String address = firstOf(string(main, 0x5D01), msg.getStringFromChunk(main.getEmailFromChunk()), string(main, 0x0065));
            String name = firstOf(msg.getDisplayFrom(), string(main, 0x0042));
            if (address != null || name != null) {
                message.setFrom(new MailAddress(address != null ? address : name,
                        name != null && !name.equals(address) ? name : null, StandardCharsets.UTF_8, true));
            }
            Calendar date = msg.getMessageDate();
            if (date != null) {
                message.setDate(date.getTime());
            }
            Object importance = value(main.getProperties(), MAPIProperty.IMPORTANCE);
            if (importance instanceof Integer) {
                int level = (Integer) importance;
                message.setPriority(level == 2 ? MailPriority.High : level == 0 ? MailPriority.Low : MailPriority.Normal);
            }
            String html = msg.getHtmlBody();
            String text = html == null ? msg.getTextBody() : null;
            if (html != null || text != null) {
                message.setBody(html != null ? html : text, html != null);
            } else if (main.getRtfBodyChunk() != null) {
                message.setRtfBody(msg.getRtfBody());
            }
            for (RecipientChunks recipient : msg.getRecipientDetailsChunks()) {
                String recipientName = recipient.getRecipientName();
                String recipientAddress = firstOf(recipient.getRecipientEmailAddress(), recipientName);
                if (recipientAddress == null) {
                    continue;
                }
                Object type = value(recipient.getProperties(), MAPIProperty.RECIPIENT_TYPE);
                int kind = type instanceof Integer ? (Integer) type : 1;
                (kind == 2 ? message.getCc() : kind == 3 ? message.getBcc() : message.getTo()).addAddress(new MailAddress(
                        recipientAddress, recipientAddress.equals(recipientName) ? null : recipientName, StandardCharsets.UTF_8, true));
            }
            for (AttachmentChunks attachment : msg.getAttachmentFiles()) {
                // an embedded message or an OLE object is not a file
                if (attachment.getAttachData() != null) {
                    message.getAttachments().add(new Attachment(firstOf(value(attachment.getAttachLongFileName()),
                            value(attachment.getAttachFileName()), value(attachment.getAttachDisplayName())),
                            value(attachment.getAttachMimeTag()), attachment.getAttachData().getValue()));
                }
            }
            return message;
        } catch (IOException | ChunkNotFoundException e) {
            // missing chunks read as null: a ChunkNotFoundException is not thrown
            throw new IllegalArgumentException("Not a readable MSG file: " + e.getMessage(), e);
        }
    }

    // a string property that HSMF keeps as a chunk but has no getter for
    private static String string(Chunks chunks, int id) {
        for (List<Chunk> list : chunks.getAll().values()) {
            for (Chunk chunk : list) {
                if (chunk.getChunkId() == id && chunk instanceof StringChunk) {
                    return ((StringChunk) chunk).getValue();
                }
            }
        }
        return null;
    }

    private static String value(StringChunk chunk) {
        return chunk == null ? null : chunk.getValue();
    }

    private static Object value(Map<MAPIProperty, List<PropertyValue>> properties, MAPIProperty property) {
        List<PropertyValue> values = properties.get(property);
        return values == null || values.isEmpty() ? null : values.get(0).getValue();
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
