// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import jakarta.activation.DataHandler;
import jakarta.mail.Address;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimeUtility;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads and writes MIME messages (EML, MHTML, EMLX) with Jakarta Mail.
 */
final class MimeFormat {
    private MimeFormat() {
    }

    private static Session session() {
        Properties properties = new Properties();
        // header fields with raw UTF-8 (RFC 6532) are read as UTF-8
        properties.setProperty("mail.mime.allowutf8", "true");
        return Session.getInstance(properties);
    }

    static MailMessage read(InputStream stream) {
        try {
            MimeMessage mime = new MimeMessage(session(), stream);
            MailMessage message = new MailMessage();
            Address[] from = mime.getFrom();
            if (from != null && from.length > 0) {
                message.setFrom(toMailAddress(from[0]));
            }
            addAll(message.getTo(), mime.getRecipients(Message.RecipientType.TO));
            addAll(message.getCc(), mime.getRecipients(Message.RecipientType.CC));
            addAll(message.getBcc(), mime.getRecipients(Message.RecipientType.BCC));
            message.setSubject(mime.getSubject());
            message.setDate(mime.getSentDate());
            message.setPriority(readPriority(mime));
            if (isEnveloped(mime)) {
                message.setEncrypted(true);
                return message;
            }
            Body body = new Body();
            collect(mime, message, body);
            if (body.html != null) {
                message.setBody(inlineResources(body), true);
            } else if (body.plain != null) {
                message.setBody(body.plain, false);
            }
            return message;
        } catch (MessagingException e) {
            throw new IllegalArgumentException("Not a readable MIME message: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * EMLX: a line with the byte count of the message, the message, then a property list.
     */
    static MailMessage readEmlx(InputStream stream) {
        try {
            StringBuilder count = new StringBuilder();
            int b;
            while ((b = stream.read()) != -1 && b != '\n') {
                count.append((char) b);
            }
            int length = Integer.parseInt(count.toString().trim());
            byte[] eml = stream.readNBytes(length);
            return read(new ByteArrayInputStream(eml));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not an EMLX file: no byte count line", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void write(MailMessage message, OutputStream stream) {
        try {
            toMime(message).writeTo(stream);
        } catch (MessagingException e) {
            throw new IllegalStateException(e.getMessage(), e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void writeEmlx(MailMessage message, OutputStream stream) throws IOException {
        byte[] eml = message.toEml();
        stream.write((eml.length + "\n").getBytes(StandardCharsets.US_ASCII));
        stream.write(eml);
        stream.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
                + "<plist version=\"1.0\">\n<dict>\n\t<key>flags</key>\n\t<integer>0</integer>\n</dict>\n</plist>\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static MimeMessage toMime(MailMessage message) throws MessagingException {
        MimeMessage mime = new MimeMessage(session());
        if (message.getFrom() != null) {
            mime.setFrom(toInternetAddress(message.getFrom()));
        }
        setRecipients(mime, Message.RecipientType.TO, message.getTo());
        setRecipients(mime, Message.RecipientType.CC, message.getCc());
        setRecipients(mime, Message.RecipientType.BCC, message.getBcc());
        mime.setSubject(message.getSubject(), "UTF-8");
        mime.setSentDate(message.getDate());
        if (message.getPriority() == MailPriority.High) {
            mime.setHeader("X-Priority", "1");
            mime.setHeader("Importance", "high");
        } else if (message.getPriority() == MailPriority.Low) {
            mime.setHeader("X-Priority", "5");
            mime.setHeader("Importance", "low");
        }
        String subtype = message.isBodyHtml() ? "html" : "plain";
        if (message.getAttachments().size() == 0) {
            mime.setText(message.getBody(), "UTF-8", subtype);
        } else {
            MimeMultipart mixed = new MimeMultipart("mixed");
            MimeBodyPart text = new MimeBodyPart();
            text.setText(message.getBody(), "UTF-8", subtype);
            mixed.addBodyPart(text);
            for (Attachment attachment : message.getAttachments()) {
                MimeBodyPart part = new MimeBodyPart();
                part.setDataHandler(new DataHandler(new ByteArrayDataSource(attachment.getContent(), attachment.getContentType())));
                part.setDisposition(Part.ATTACHMENT);
                if (!attachment.getName().isEmpty()) {
                    part.setFileName(attachment.getName());
                }
                mixed.addBodyPart(part);
            }
            mime.setContent(mixed);
        }
        mime.saveChanges();
        return mime;
    }

    private static void setRecipients(MimeMessage mime, Message.RecipientType type, MailAddressCollection addresses)
            throws MessagingException {
        if (addresses.size() == 0) {
            return;
        }
        InternetAddress[] list = new InternetAddress[addresses.size()];
        int i = 0;
        for (MailAddress address : addresses) {
            list[i++] = toInternetAddress(address);
        }
        mime.setRecipients(type, list);
    }

    private static InternetAddress toInternetAddress(MailAddress address) {
        try {
            return address.hasDisplayName()
                    ? new InternetAddress(address.getAddress(), address.getDisplayName(), StandardCharsets.UTF_8.name())
                    : new InternetAddress(address.getAddress(), false);
        } catch (UnsupportedEncodingException | MessagingException e) {
            throw new IllegalArgumentException("Not an e-mail address: " + address.getAddress(), e);
        }
    }

    private static void addAll(MailAddressCollection target, Address[] addresses) {
        if (addresses != null) {
            for (Address address : addresses) {
                target.addAddress(toMailAddress(address));
            }
        }
    }

    private static MailAddress toMailAddress(Address address) {
        if (address instanceof InternetAddress) {
            InternetAddress internet = (InternetAddress) address;
            return new MailAddress(internet.getAddress(), internet.getPersonal(), StandardCharsets.UTF_8, true);
        }
        return new MailAddress(address.toString(), null, StandardCharsets.UTF_8, true);
    }

    // X-Priority 1-2 is high and 4-5 low; without it, the Importance field.
    private static MailPriority readPriority(MimeMessage mime) throws MessagingException {
        String xPriority = mime.getHeader("X-Priority", null);
        if (xPriority != null && !xPriority.trim().isEmpty()) {
            char level = xPriority.trim().charAt(0);
            if (level == '1' || level == '2') {
                return MailPriority.High;
            }
            if (level == '4' || level == '5') {
                return MailPriority.Low;
            }
        }
        String importance = mime.getHeader("Importance", null);
        if (importance != null) {
            if ("high".equalsIgnoreCase(importance.trim())) {
                return MailPriority.High;
            }
            if ("low".equalsIgnoreCase(importance.trim())) {
                return MailPriority.Low;
            }
        }
        return MailPriority.Normal;
    }

    // S/MIME enveloped data (RFC 8551): application/pkcs7-mime with smime-type enveloped-data,
    // authEnveloped-data, or no smime-type at all.
    private static boolean isEnveloped(MimeMessage mime) throws MessagingException {
        if (!mime.isMimeType("application/pkcs7-mime") && !mime.isMimeType("application/x-pkcs7-mime")) {
            return false;
        }
        String smimeType = new ContentType(mime.getContentType()).getParameter("smime-type");
        return smimeType == null || "enveloped-data".equalsIgnoreCase(smimeType)
                || "authEnveloped-data".equalsIgnoreCase(smimeType);
    }

    private static final class Body {
        String html;
        String plain;
        // the inline parts (pictures of the HTML body) by the names the HTML uses for them:
        // "cid:" + Content-ID, and Content-Location
        final Map<String, String> resources = new LinkedHashMap<String, String>();
    }

    // The HTML body with its inline parts as data: URIs, so that it shows without them.
    private static String inlineResources(Body body) {
        String html = body.html;
        for (Map.Entry<String, String> resource : body.resources.entrySet()) {
            String name = resource.getKey();
            if (name.regionMatches(true, 0, "cid:", 0, 4)) {
                html = html.replace(name, resource.getValue());
            } else {
                html = html.replace("\"" + name + "\"", "\"" + resource.getValue() + "\"")
                        .replace("'" + name + "'", "'" + resource.getValue() + "'");
            }
        }
        return html;
    }

    private static void addResource(Part part, Body body) throws MessagingException, IOException {
        if (!(part instanceof MimeBodyPart)) {
            return;
        }
        MimeBodyPart mimePart = (MimeBodyPart) part;
        String contentId = mimePart.getContentID();
        String location = mimePart.getHeader("Content-Location", null);
        if (contentId == null && location == null) {
            return;
        }
        String type = new ContentType(part.getContentType()).getBaseType();
        String uri = "data:" + type + ";base64," + Base64.getEncoder().encodeToString(readBytes(part));
        if (contentId != null) {
            String id = contentId.trim();
            if (id.startsWith("<") && id.endsWith(">")) {
                id = id.substring(1, id.length() - 1);
            }
            body.resources.put("cid:" + id, uri);
        }
        if (location != null && !location.trim().isEmpty()) {
            body.resources.put(location.trim(), uri);
        }
    }

    // The first HTML part and the first plain-text part that are not attachments make the body;
    // parts with a file name (other than inline resources named by Content-ID) are attachments;
    // other parts named by Content-ID or Content-Location are resources of the HTML body.
    private static void collect(Part part, MailMessage message, Body body) throws MessagingException, IOException {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                collect(multipart.getBodyPart(i), message, body);
            }
            return;
        }
        String fileName = part.getFileName();
        boolean attachment = Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())
                || part.isMimeType("message/rfc822")
                || (fileName != null && !(part instanceof MimeBodyPart && ((MimeBodyPart) part).getContentID() != null));
        if (!attachment && part.isMimeType("text/html") && body.html == null) {
            body.html = readText(part);
        } else if (!attachment && part.isMimeType("text/plain") && body.plain == null) {
            body.plain = readText(part);
        } else if (!attachment) {
            addResource(part, body);
        } else {
            String name = fileName == null ? "" : MimeUtility.decodeText(fileName);
            if (name.isEmpty() && part.isMimeType("message/rfc822")) {
                name = "message.eml";
            }
            String type = new ContentType(part.getContentType()).getBaseType();
            message.getAttachments().add(new Attachment(name, type, readBytes(part)));
        }
    }

    private static String readText(Part part) throws MessagingException, IOException {
        try {
            Object content = part.getContent();
            if (content instanceof String) {
                return (String) content;
            }
        } catch (UnsupportedEncodingException e) {
            // an unknown charset: the bytes are read as Latin-1 below
        }
        return new String(readBytes(part), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBytes(Part part) throws MessagingException, IOException {
        // decoded from its transfer encoding; an attached message comes as its EML bytes
        try (InputStream in = part.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
