// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads TNEF streams (winmail.dat, MS-OXTNEF): after the signature and a legacy key, a list of
 * attributes (level, id, length, data, checksum) of the message and of its attachments; the
 * MAPI properties of the message, of the recipients and of each attachment come as property lists.
 */
final class TnefFormat {
    private static final int SIGNATURE = 0x223E9F78;
    private static final int LEVEL_ATTACHMENT = 0x02;

    private static final int ATT_SUBJECT = 0x00018004;
    private static final int ATT_BODY = 0x0002800C;
    private static final int ATT_DATE_SENT = 0x00038005;
    private static final int ATT_PRIORITY = 0x0004800D;
    private static final int ATT_ATTACH_DATA = 0x0006800F;
    private static final int ATT_ATTACH_TITLE = 0x00018010;
    private static final int ATT_ATTACH_REND_DATA = 0x00069002;
    private static final int ATT_MSG_PROPS = 0x00069003;
    private static final int ATT_RECIP_TABLE = 0x00069004;
    private static final int ATT_ATTACHMENT = 0x00069005;
    private static final int ATT_OEM_CODEPAGE = 0x00069007;

    private static final int PT_SHORT = 0x0002;
    private static final int PT_LONG = 0x0003;
    private static final int PT_FLOAT = 0x0004;
    private static final int PT_ERROR = 0x000A;
    private static final int PT_BOOLEAN = 0x000B;
    private static final int PT_OBJECT = 0x000D;
    private static final int PT_STRING8 = 0x001E;
    private static final int PT_UNICODE = 0x001F;
    private static final int PT_CLSID = 0x0048;
    private static final int PT_BINARY = 0x0102;
    private static final int MV_FLAG = 0x1000;

    private TnefFormat() {
    }

    static MailMessage read(InputStream stream) {
        byte[] data;
        try {
            data = stream.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 6 || in.getInt() != SIGNATURE) {
            throw new IllegalArgumentException("Not a TNEF stream: no signature");
        }
        in.getShort();
        Charset charset = Charset.forName("windows-1252");
        MailMessage message = new MailMessage();
        Map<Integer, Object> messageProps = new HashMap<Integer, Object>();
        String body = null;
        String attachName = null;
        byte[] attachData = null;
        Map<Integer, Object> attachProps = null;
        boolean inAttachment = false;
        while (in.remaining() >= 9) {
            int level = in.get() & 0xFF;
            int id = in.getInt();
            int length = in.getInt();
            if (length < 0 || length > in.remaining() - 2) {
                throw new IllegalArgumentException("Not a TNEF stream: an attribute runs past the end");
            }
            byte[] value = new byte[length];
            in.get(value);
            in.getShort();
            ByteBuffer v = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
            if (id == ATT_ATTACH_REND_DATA) {
                // a new attachment starts: the one before it is complete
                if (inAttachment) {
                    addAttachment(message, attachName, attachData, attachProps, charset);
                }
                inAttachment = true;
                attachName = null;
                attachData = null;
                attachProps = null;
                continue;
            }
            if (level == LEVEL_ATTACHMENT) {
                if (id == ATT_ATTACH_TITLE) {
                    attachName = cString(value, charset);
                } else if (id == ATT_ATTACH_DATA) {
                    attachData = value;
                } else if (id == ATT_ATTACHMENT) {
                    attachProps = readProperties(v, charset);
                }
                continue;
            }
            switch (id) {
                case ATT_OEM_CODEPAGE:
                    charset = charsetOf(v.getInt(0), charset);
                    break;
                case ATT_SUBJECT:
                    message.setSubject(cString(value, charset));
                    break;
                case ATT_BODY:
                    body = cString(value, charset);
                    break;
                case ATT_DATE_SENT:
                    message.setDate(readDate(v));
                    break;
                case ATT_PRIORITY: {
                    int priority = v.getShort(0);
                    message.setPriority(priority == 1 ? MailPriority.High : priority == 3 ? MailPriority.Low : MailPriority.Normal);
                    break;
                }
                case ATT_MSG_PROPS:
                    messageProps.putAll(readProperties(v, charset));
                    break;
                case ATT_RECIP_TABLE: {
                    int rows = v.getInt();
                    for (int r = 0; r < rows; r++) {
                        addRecipient(message, readProperties(v, charset));
                    }
                    break;
                }
                default:
                    break;
            }
        }
        if (inAttachment) {
            addAttachment(message, attachName, attachData, attachProps, charset);
        }
        applyMessageProperties(message, messageProps, body, charset);
        return message;
    }

    private static void applyMessageProperties(MailMessage message, Map<Integer, Object> props, String body, Charset charset) {
        Object html = props.get(0x1013);
        if (html instanceof byte[]) {
            Object cpid = props.get(0x3FDE);
            Charset htmlCharset = cpid instanceof Integer ? charsetOf((Integer) cpid, charset) : charset;
            message.setBody(new String((byte[]) html, htmlCharset), true);
        } else if (html instanceof String) {
            message.setBody((String) html, true);
        } else if (body != null) {
            message.setBody(body, false);
        } else if (props.get(0x1000) instanceof String) {
            message.setBody((String) props.get(0x1000), false);
        }
        if (message.getSubject().isEmpty() && props.get(0x0037) instanceof String) {
            message.setSubject((String) props.get(0x0037));
        }
        String address = firstString(props, 0x5D01, 0x0C1F, 0x0065);
        String name = firstString(props, 0x0C1A, 0x0042);
        if (address != null || name != null) {
            message.setFrom(new MailAddress(address != null ? address : name,
                    name != null && !name.equals(address) ? name : null, charset, true));
        }
        Object importance = props.get(0x0017);
        if (importance instanceof Integer) {
            int level = (Integer) importance;
            message.setPriority(level == 2 ? MailPriority.High : level == 0 ? MailPriority.Low : MailPriority.Normal);
        }
        if (!message.hasDate() && props.get(0x0039) instanceof Long) {
            message.setDate(fromFileTime((Long) props.get(0x0039)));
        }
    }

    private static void addRecipient(MailMessage message, Map<Integer, Object> props) {
        String name = firstString(props, 0x3001);
        String address = firstString(props, 0x39FE, 0x3003);
        if (address == null) {
            address = name;
        }
        if (address == null) {
            return;
        }
        MailAddress mailAddress = new MailAddress(address, address.equals(name) ? null : name, StandardCharsets.UTF_8, true);
        Object type = props.get(0x0C15);
        int kind = type instanceof Integer ? (Integer) type : 1;
        (kind == 2 ? message.getCc() : kind == 3 ? message.getBcc() : message.getTo()).addAddress(mailAddress);
    }

    private static void addAttachment(MailMessage message, String title, byte[] data, Map<Integer, Object> props, Charset charset) {
        String name = title;
        String type = null;
        if (props != null) {
            String longName = firstString(props, 0x3707);
            if (longName != null) {
                name = longName;
            }
            type = firstString(props, 0x370E);
            if (data == null && props.get(0x3701) instanceof byte[]) {
                data = (byte[]) props.get(0x3701);
            }
        }
        if (data != null) {
            message.getAttachments().add(new Attachment(name, type, data));
        }
    }

    private static String firstString(Map<Integer, Object> props, int... ids) {
        for (int id : ids) {
            Object value = props.get(id);
            if (value instanceof String && !((String) value).isEmpty()) {
                return (String) value;
            }
        }
        return null;
    }

    /**
     * A property list: a count, then for each property its type and id (a named property adds
     * its GUID and its number or name), then its value(s), each padded to 4 bytes. Integers come
     * back as Integer, times and 8-byte integers as Long, strings as String, binaries as byte[].
     */
    private static Map<Integer, Object> readProperties(ByteBuffer in, Charset charset) {
        Map<Integer, Object> props = new HashMap<Integer, Object>();
        int count = in.getInt();
        for (int i = 0; i < count; i++) {
            int type = in.getShort() & 0xFFFF;
            int id = in.getShort() & 0xFFFF;
            if (id >= 0x8000) {
                in.position(in.position() + 16);
                int kind = in.getInt();
                if (kind == 0) {
                    in.getInt();
                } else {
                    int nameLength = in.getInt();
                    in.position(in.position() + nameLength);
                    skipPadding(in, nameLength);
                }
            }
            boolean multi = (type & MV_FLAG) != 0;
            int base = type & ~MV_FLAG;
            boolean variable = base == PT_STRING8 || base == PT_UNICODE || base == PT_BINARY || base == PT_OBJECT;
            int values = multi || variable ? in.getInt() : 1;
            Object first = null;
            for (int k = 0; k < values; k++) {
                Object value = readValue(in, base, charset);
                if (k == 0) {
                    first = value;
                }
            }
            if (!multi) {
                props.put(id, first);
            }
        }
        return props;
    }

    private static Object readValue(ByteBuffer in, int type, Charset charset) {
        switch (type) {
            case PT_SHORT:
            case PT_BOOLEAN: {
                int value = in.getShort();
                in.getShort();
                return value;
            }
            case PT_LONG:
            case PT_ERROR:
            case PT_FLOAT:
                return in.getInt();
            case PT_CLSID:
                in.position(in.position() + 16);
                return null;
            case PT_STRING8:
            case PT_UNICODE:
            case PT_BINARY:
            case PT_OBJECT: {
                int length = in.getInt();
                byte[] bytes = new byte[length];
                in.get(bytes);
                skipPadding(in, length);
                if (type == PT_UNICODE) {
                    return trimNul(new String(bytes, StandardCharsets.UTF_16LE));
                }
                if (type == PT_STRING8) {
                    return trimNul(new String(bytes, charset));
                }
                return bytes;
            }
            default:
                // PT_DOUBLE, PT_APPTIME, PT_CURRENCY, PT_I8, PT_SYSTIME
                return in.getLong();
        }
    }

    // values are padded to a multiple of 4 bytes
    private static void skipPadding(ByteBuffer in, int length) {
        in.position(in.position() + (4 - length % 4) % 4);
    }

    private static String cString(byte[] value, Charset charset) {
        return trimNul(new String(value, charset));
    }

    private static String trimNul(String text) {
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }

    private static Charset charsetOf(int codePage, Charset fallback) {
        for (String name : new String[]{codePage == 65001 ? "UTF-8" : "windows-" + codePage, "cp" + codePage}) {
            if (Charset.isSupported(name)) {
                return Charset.forName(name);
            }
        }
        return fallback;
    }

    // DTR: year, month, day, hour, minute, second, day of week (16 bits each), in UTC
    private static java.util.Date readDate(ByteBuffer v) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(v.getShort(0), v.getShort(2) - 1, v.getShort(4), v.getShort(6), v.getShort(8), v.getShort(10));
        return calendar.getTime();
    }

    private static java.util.Date fromFileTime(long fileTime) {
        return new java.util.Date(fileTime / 10000 - 11644473600000L);
    }
}
