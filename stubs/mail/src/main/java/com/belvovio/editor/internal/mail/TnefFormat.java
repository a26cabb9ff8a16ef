// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import org.apache.poi.hmef.HMEFMessage;
import org.apache.poi.hmef.attribute.MAPIAttribute;
import org.apache.poi.hmef.attribute.MAPIDateAttribute;
import org.apache.poi.hmef.attribute.MAPIStringAttribute;
import org.apache.poi.hmef.attribute.TNEFAttribute;
import org.apache.poi.hmef.attribute.TNEFDateAttribute;
import org.apache.poi.hmef.attribute.TNEFMAPIAttribute;
import org.apache.poi.hmef.attribute.TNEFProperty;
import org.apache.poi.util.LittleEndian;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads TNEF streams (winmail.dat, MS-OXTNEF) with Apache POI's HMEF: the TNEF attributes and
 * the MAPI properties of the message and of each attachment. Strings in the message code page
 * (attOemCodepage) are decoded here, HMEF reads them as windows-1252.
 */
final class TnefFormat {
    private TnefFormat() {
    }

    static MailMessage read(InputStream stream) {
        try {
            HMEFMessage tnef = new HMEFMessage(stream);
            TNEFAttribute codePage = tnef.getMessageAttribute(TNEFProperty.ID_OEMCODEPAGE);
            Charset charset = codePage == null || codePage.getData().length < 4 ? Charset.forName("windows-1252")
                    : charsetOf(LittleEndian.getInt(codePage.getData()), Charset.forName("windows-1252"));
            Map<Integer, MAPIAttribute> props = byId(tnef.getMessageMAPIAttributes());
            MailMessage message = new MailMessage();
            String subject = text(tnef.getMessageAttribute(TNEFProperty.ID_SUBJECT), charset);
            if (subject == null || subject.isEmpty()) {
                // PR_SUBJECT, else PR_CONVERSATION_TOPIC (HMEF's subject)
                subject = props.containsKey(0x0037) ? string(props, 0x0037, charset) : tnef.getSubject();
            }
            message.setSubject(subject);
            readBody(tnef, props, charset, message);
            String address = firstString(props, charset, 0x5D01, 0x0C1F, 0x0065);
            String name = firstString(props, charset, 0x0C1A, 0x0042);
            if (address != null || name != null) {
                message.setFrom(new MailAddress(address != null ? address : name,
                        name != null && !name.equals(address) ? name : null, charset, true));
            }
            TNEFAttribute sent = tnef.getMessageAttribute(TNEFProperty.ID_DATESENT);
            Date date = sent != null ? TNEFDateAttribute.getAsDate(sent)
                    : props.containsKey(0x0039) ? MAPIDateAttribute.getAsDate(props.get(0x0039)) : null;
            message.setDate(date);
            TNEFAttribute priority = tnef.getMessageAttribute(TNEFProperty.ID_PRIORITY);
            if (priority != null && priority.getData().length >= 2) {
                int level = LittleEndian.getShort(priority.getData());
                message.setPriority(level == 1 ? MailPriority.High : level == 3 ? MailPriority.Low : MailPriority.Normal);
            }
            MAPIAttribute importance = props.get(0x0017);
            if (importance != null && importance.getData().length >= 4) {
                int level = LittleEndian.getInt(importance.getData());
                message.setPriority(level == 2 ? MailPriority.High : level == 0 ? MailPriority.Low : MailPriority.Normal);
            }
            TNEFAttribute recipients = tnef.getMessageAttribute(TNEFProperty.ID_RECIPIENTTABLE);
            if (recipients != null) {
                readRecipients(recipients.getData(), charset, message);
            }
            for (org.apache.poi.hmef.Attachment attachment : tnef.getAttachments()) {
                addAttachment(message, attachment, charset);
            }
            return message;
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a readable TNEF stream: " + e.getMessage(), e);
        }
    }

    // PR_BODY_HTML (binary in PR_INTERNET_CPID, or a string), else attBody or PR_BODY, else the RTF body
    private static void readBody(HMEFMessage tnef, Map<Integer, MAPIAttribute> props, Charset charset, MailMessage message) {
        MAPIAttribute html = props.get(0x1013);
        if (html != null) {
            MAPIAttribute cpid = props.get(0x3FDE);
            Charset htmlCharset = cpid != null && cpid.getData().length >= 4
                    ? charsetOf(LittleEndian.getInt(cpid.getData()), charset) : charset;
            message.setBody(html instanceof MAPIStringAttribute ? string(html, charset)
                    : trimNul(new String(html.getData(), htmlCharset)), true);
            return;
        }
        String body = text(tnef.getMessageAttribute(TNEFProperty.ID_BODY), charset);
        if (body == null) {
            body = string(props, 0x1000, charset);
        }
        if (body != null) {
            message.setBody(body, false);
        } else if (props.containsKey(0x1009)) {
            message.setRtfBody(tnef.getBody());
        }
    }

    /**
     * The recipient table (attRecipTable): a row count, then one property list a row. HMEF reads
     * property lists but not this table: its rows are cut here and each is read by HMEF as the
     * property list of an attMsgProps attribute.
     */
    private static void readRecipients(byte[] table, Charset charset, MailMessage message) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(table).order(ByteOrder.LITTLE_ENDIAN);
        int rows = in.getInt();
        for (int r = 0; r < rows; r++) {
            int start = in.position();
            skipPropertyList(in);
            byte[] row = Arrays.copyOfRange(table, start, in.position());
            // attribute id and type, length, data, a checksum HMEF does not test
            ByteBuffer attribute = ByteBuffer.allocate(10 + row.length).order(ByteOrder.LITTLE_ENDIAN);
            attribute.putShort((short) TNEFProperty.ID_MAPIPROPERTIES.id).putShort((short) TNEFProperty.TYPE_BYTE)
                    .putInt(row.length).put(row);
            TNEFAttribute parsed = TNEFAttribute.create(new ByteArrayInputStream(attribute.array()));
            addRecipient(message, byId(((TNEFMAPIAttribute) parsed).getMAPIAttributes()), charset);
        }
    }

    // A property list: a count, then each property's type and id (a named one adds its GUID and
    // its number or padded name), a value count for multi-valued and variable-size types, values
    // (variable-size ones with their length) padded to 4 bytes.
    private static void skipPropertyList(ByteBuffer in) {
        int count = in.getInt();
        for (int i = 0; i < count; i++) {
            int type = in.getShort() & 0xFFFF;
            int id = in.getShort() & 0xFFFF;
            if (id >= 0x8000) {
                in.position(in.position() + 16);
                int skip = in.getInt() == 0 ? 4 : padded(in.getInt());
                in.position(in.position() + skip);
            }
            int base = type & ~TNEFProperty.PTYPE_MULTIVALUED;
            boolean variable = base == TNEFProperty.PTYPE_STRING8 || base == TNEFProperty.PTYPE_UNICODE
                    || base == TNEFProperty.PTYPE_BINARY || base == TNEFProperty.PTYPE_OBJECT;
            int values = variable || base != type ? in.getInt() : 1;
            for (int k = 0; k < values; k++) {
                int size = variable ? padded(in.getInt()) : fixedSize(base);
                in.position(in.position() + size);
            }
        }
    }

    private static int fixedSize(int type) {
        switch (type) {
            case TNEFProperty.PTYPE_I2:
            case TNEFProperty.PTYPE_BOOLEAN:
            case TNEFProperty.PTYPE_LONG:
            case TNEFProperty.PTYPE_R4:
            case TNEFProperty.PTYPE_ERROR:
                return 4;
            case TNEFProperty.PTYPE_CLASSID:
                return 16;
            default:
                return 8;
        }
    }

    private static int padded(int length) {
        return length + (4 - length % 4) % 4;
    }

    private static void addRecipient(MailMessage message, Map<Integer, MAPIAttribute> props, Charset charset) {
        String name = firstString(props, charset, 0x3001);
        String address = firstString(props, charset, 0x39FE, 0x3003);
        if (address == null) {
            address = name;
        }
        if (address == null) {
            return;
        }
        MailAddress mailAddress = new MailAddress(address, address.equals(name) ? null : name, StandardCharsets.UTF_8, true);
        MAPIAttribute type = props.get(0x0C15);
        int kind = type != null && type.getData().length >= 4 ? LittleEndian.getInt(type.getData()) : 1;
        (kind == 2 ? message.getCc() : kind == 3 ? message.getBcc() : message.getTo()).addAddress(mailAddress);
    }

    private static void addAttachment(MailMessage message, org.apache.poi.hmef.Attachment attachment, Charset charset) {
        Map<Integer, MAPIAttribute> props = byId(attachment.getMAPIAttributes());
        String name = firstString(props, charset, 0x3707);
        if (name == null) {
            name = text(attachment.getAttribute(TNEFProperty.ID_ATTACHTITLE), charset);
        }
        TNEFAttribute data = attachment.getAttribute(TNEFProperty.ID_ATTACHDATA);
        byte[] content = data != null ? data.getData() : props.containsKey(0x3701) ? props.get(0x3701).getData() : null;
        if (content != null) {
            message.getAttachments().add(new Attachment(name, firstString(props, charset, 0x370E), content));
        }
    }

    private static Map<Integer, MAPIAttribute> byId(List<MAPIAttribute> attributes) {
        Map<Integer, MAPIAttribute> props = new HashMap<Integer, MAPIAttribute>();
        for (MAPIAttribute attribute : attributes) {
            // the first value of a multi-valued property
            props.putIfAbsent(attribute.getProperty().id, attribute);
        }
        return props;
    }

    private static String firstString(Map<Integer, MAPIAttribute> props, Charset charset, int... ids) {
        for (int id : ids) {
            String value = string(props, id, charset);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String string(Map<Integer, MAPIAttribute> props, int id, Charset charset) {
        MAPIAttribute attribute = props.get(id);
        return attribute instanceof MAPIStringAttribute ? string(attribute, charset) : null;
    }

    // PT_STRING8 in the message code page, PT_UNICODE as HMEF reads it
    private static String string(MAPIAttribute attribute, Charset charset) {
        return attribute.getType() == TNEFProperty.PTYPE_STRING8 ? trimNul(new String(attribute.getData(), charset))
                : MAPIStringAttribute.getAsString(attribute);
    }

    // a TNEF string attribute (attSubject, attBody, attAttachTitle) in the message code page
    private static String text(TNEFAttribute attribute, Charset charset) {
        return attribute == null ? null : trimNul(new String(attribute.getData(), charset));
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
}
