/*
 * Turns a mail header name and its value into a typed object, and turns such objects back into
 * text. createValue works on a value that is already a string; parseValue works on the raw bytes
 * of an RtfEntry plus an optional encoding. Both lower-case the header name, look it up in the
 * shared headerTypes table and switch on its position to pick a parser. They also reuse that table
 * to map priority and sensitivity words to enum constants. parseValue may rewrite the entry's data
 * in place, and toText writes address values in their encoded form and any other value with
 * toString.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.util.HeaderMapping;
import com.belvovio.editor.internal.mail.internal.util.TypeConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.io.ByteArrayOutputStream;

class MailHeaderValues {
    /**
     * Lookup table for both header names and header values, and the switch cases below refer to
     * positions in it. The 27 entries must keep their order: 0 to 15 select a header parser, 16 to
     * 25 are priority and sensitivity words, and 26 is one more address-list header that only
     * parseValue accepts. For example, "cc" at position 6 selects the address-collection branch,
     * and "1" and "5" at positions 18 and 19 become High and Low.
     */
    private static final HeaderMapping headerTypes = new HeaderMapping(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            "",
            "cc",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            "1",
            "5",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /**
     * Requires a non-empty name, and a null or empty value yields null rather than an object. A
     * name that is not in the table falls through to the default branch, which returns the value
     * unchanged as a String.
     */
    static Object createValue(String name, String value) {
        if (StringHelper.isNullOrEmpty(name)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }

        if (StringHelper.isNullOrEmpty(value)) {
            return null;
        }

        // The name is lower-cased before the lookup, so the case of the header name does not
        // matter.
        switch (headerTypes.indexOf(StringHelper.toLower(name))) {
            case 0:
                return new ContentType(value);
            case 1:
                return new ContentDisposition(value);
            case 2:
            case 3:
            case 4: {
                MailAddress address = null;
                // A parse failure arrives as a RuntimeException, and only then is the pattern
                // fallback tried.
                try {
                    int[] offset = new int[]{0};
                    address = DateTimeStringifier.parseAddress(value, offset, false);
                    offset[0] = offset[0];
                } catch (RuntimeException e) {
                    // Fall back to a pattern match when the address cannot be parsed
                    Match match = PatternMatcher.match(value, StringDecoder.decode(new byte[]{}));
                    // When the pattern does not match either, address stays null and this header
                    // yields null.
                    if (match.isSuccess()) {
                        String displayName = StringHelper.trimChars(StringHelper.replace(value, match.getValue(), StringHelper.EMPTY), '>', '<');
                        address = new MailAddress(match.getValue(), displayName);
                    }
                }

                return address;
            }
            case 5:
            case 6:
            case 7:
            case 8: {
                MailAddressCollection collection = new MailAddressCollection();
                collection.parseAndAdd(value, false);
                return collection;
            }
            case 9:
                return new CodePageString(value);
            case 10: {
                // The value is lower-cased and looked up in the same table. Only positions 16 and
                // 17 count here, and any other word, including an unknown one, gives Normal.
                switch (headerTypes.indexOf(StringHelper.toLower(value))) {
                    case 16:
                        return MailPriority.High;
                    case 17:
                        return MailPriority.Low;
                    default:
                        return MailPriority.Normal;
                }
            }
            case 11: {
                // Here "1" gives High and "5" gives Low, while any other value, such as "3", gives
                // Normal.
                switch (headerTypes.indexOf(StringHelper.toLower(value))) {
                    case 18:
                        return MailPriority.High;
                    case 19:
                        return MailPriority.Low;
                    default:
                        return MailPriority.Normal;
                }
            }
            case 12: {
                switch (headerTypes.indexOf(StringHelper.toLower(value))) {
                    case 20:
                        return MailPriority.High;
                    case 21:
                        return MailPriority.Low;
                    default:
                        return MailPriority.Normal;
                }
            }
            case 13:
                // Only positions 22 to 25 map to a sensitivity, and an unmatched value gives None
                // rather than Normal.
                switch (headerTypes.indexOf(StringHelper.toLower(value))) {
                    case 22:
                        return MailSensitivity.CompanyConfidential;
                    case 23:
                        return MailSensitivity.Private;
                    case 24:
                        return MailSensitivity.Normal;
                    case 25:
                        return MailSensitivity.Personal;
                    default:
                        return MailSensitivity.None;
                }
            case 14:
                return new UtcOffsetProperty(value);
            case 15:
                return new RtfDateField(value);
            default:
                return value;
        }
    }

    /**
     * Requires a non-null entry with a non-empty name. Missing or zero-length data, or data that
     * holds only line breaks and whitespace, gives an empty string rather than null, unlike
     * createValue.
     */
    static Object parseValue(RtfEntry entry, TextEncoding encoding) {
        if (entry == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (StringHelper.isNullOrEmpty(entry.getName())) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        } else if (entry.getData() != null && entry.getData().length >= 1) {
            // The supplied encoding is used only when the bytes contain non-ASCII data and the
            // encoding is not null. Otherwise the text is decoded with the parser's default
            // encoding.
            String text = !CodePageConverter.isAscii(entry.getData()) && encoding != null ? encoding.getString(entry.getData()) : MimeParser.DEFAULT_ENCODING.getString(entry.getData());
            // When the text contains the marker string and an encoding is known, the marker is
            // replaced by a formatted string built from the encoding's display name. The entry's
            // data is then re-encoded from the new text, so the caller's entry changes.
            if (StringHelper.contains(text, StringDecoder.decode(new byte[]{})) && encoding != null) {
                text = StringHelper.replace(text, StringDecoder.decode(new byte[]{}),
                        StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{EncodingUtils.getDisplayName(encoding)}));
                entry.setData(CodePageConverter.isAscii(entry.getData()) ? MimeParser.DEFAULT_ENCODING.getBytes(text) : encoding.getBytes(text));
            }

            // Line breaks are removed rather than turned into spaces before trimming, so "a\r\nb"
            // becomes "ab".
            String trimmed = StringHelper.trim(StringHelper.replace(StringHelper.replace(text, "\r", StringHelper.EMPTY), "\n", StringHelper.EMPTY));
            if (StringHelper.isNullOrEmpty(trimmed)) {
                return StringHelper.EMPTY;
            } else {
                byte[] bytes;
                switch (headerTypes.indexOf(StringHelper.toLower(entry.getName()))) {
                    case 0:
                        // Non-ASCII content-type or disposition data with no encoding, or with an
                        // encoding whose code page is 65001, is decoded from the raw bytes with
                        // the encoding from remapLcid(1252). That path bypasses the CR/LF removal
                        // and the trim.
                        if (!CodePageConverter.isAscii(entry.getData()) && (encoding == null || encoding.getCodePage() == 65001)) {
                            return new ContentType(EncodingUtils.remapLcid(1252).getString(entry.getData()));
                        } else {
                            return new ContentType(trimmed);
                        }
                    case 1:
                        if (!CodePageConverter.isAscii(entry.getData()) && (encoding == null || encoding.getCodePage() == 65001)) {
                            return new ContentDisposition(EncodingUtils.remapLcid(1252).getString(entry.getData()));
                        } else {
                            return new ContentDisposition(trimmed);
                        }
                    case 2:
                    case 3:
                    case 4:
                        // No pattern fallback is tried here, unlike createValue, so any exception
                        // from parseAddress reaches the caller.
                        return DateTimeStringifier.parseAddress(trimmed, new int[]{0}, false);
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    // Position 26 is recognized only here, so that header becomes an address
                    // collection in parseValue but stays a plain string in createValue.
                    case 26:
                        MailAddressCollection collection = new MailAddressCollection();
                        collection.parseAndAdd(trimmed, false);
                        return collection;
                    case 9:
                        // This branch works on the raw bytes with folding removed, not on the
                        // trimmed text.
                        bytes = unfold(entry.getData());
                        // Detection runs on the default-encoding decoding of the bytes. When it
                        // finds nothing, the supplied encoding is used, and that may also be null.
                        TextEncoding detected = CodePageConverter.detectEncoding(MimeParser.DEFAULT_ENCODING.getString(bytes));
                        if (detected == null) {
                            detected = encoding;
                        }

                        TextEncoding textEncoding = detected;
                        if (!CodePageConverter.isAscii(bytes) && textEncoding != null) {
                            String decoded = textEncoding.getString(bytes);
                            // Text containing "=?", which starts an encoded word, is normalized
                            // and decoded. The result is stored back as UTF-8 bytes, both in bytes
                            // and in the entry.
                            if (StringHelper.contains(decoded, "=?")) {
                                String normalized = CodePageConverter.normalizeEncodedWords(decoded);
                                bytes = TextEncoding.getUtf8().getBytes(CodePageConverter.decodeEncodedWords(normalized, textEncoding, true));
                                entry.setData(bytes);
                            }
                        }

                        CodePageString subject = new CodePageString(bytes, textEncoding);

                        // getText is called only to test whether the bytes decode. On any
                        // exception, the text is replaced by a decoding with the platform default
                        // encoding.
                        try {
                            subject.getText();
                        } catch (Exception e) {
                            subject.setText(TextEncoding.getDefault().getString(subject.getBytes()));
                        }

                        // For an encoding other than UTF-8, the text is set again from
                        // textEncoding's own decoding whenever StringHelper.equals with mode 4
                        // finds the two strings equal.
                        if (textEncoding != null && !ObjectUtils.referenceOrEquals(textEncoding, TextEncoding.getUtf8()) && StringHelper.equals(subject.getText(), textEncoding.getString(subject.getBytes()), (short) 4)) {
                            subject.setText(textEncoding.getString(subject.getBytes()));
                        }

                        return subject;
                    case 10:
                        switch (headerTypes.indexOf(StringHelper.toLower(trimmed))) {
                            case 16:
                                return MailPriority.High;
                            case 17:
                                return MailPriority.Low;
                            default:
                                return MailPriority.Normal;
                        }
                    case 11:
                        // Here position 11 returns the trimmed text as it is, while createValue
                        // maps the same header to a priority.
                        return trimmed;
                    case 12:
                        switch (headerTypes.indexOf(StringHelper.toLower(trimmed))) {
                            case 20:
                                return MailPriority.High;
                            case 21:
                                return MailPriority.Low;
                            default:
                                return MailPriority.Normal;
                        }
                    case 13:
                        switch (headerTypes.indexOf(StringHelper.toLower(trimmed))) {
                            case 22:
                                return MailSensitivity.CompanyConfidential;
                            case 23:
                                return MailSensitivity.Private;
                            case 24:
                                return MailSensitivity.Normal;
                            case 25:
                                return MailSensitivity.Personal;
                            default:
                                return MailSensitivity.None;
                        }
                    case 14:
                        return new UtcOffsetProperty(trimmed);
                    case 15:
                        return new RtfDateField(trimmed);
                    default:
                        return trimmed;
                }
            }
        } else {
            return StringHelper.EMPTY;
        }
    }

    // Removes CRLF line breaks of folded header data; a byte following a lone CR is dropped
    private static byte[] unfold(byte[] data) {
        // State i tracks the bytes just seen: 0 is normal, 1 is after a CR and 2 is after a CRLF.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int i = 0;
        byte[] source = data;
        // Null input counts as empty and yields an empty array.
        if (data == null) {
            source = new byte[0];
        }

        byte[] buffer = source;
        int length = source.length;

        // For example, "a\r\n\tb" gives "a\tb", because CR and LF are dropped and the byte after
        // them, whitespace or not, is kept. By contrast, "a\rxb" gives "ab".
        for (int index = 0; index < length; ++index) {
            int current = buffer[index];
            switch (i) {
                case 0:
                    if ((current & 255) == 13) {
                        ++i;
                        continue;
                    }
                    break;
                case 1:
                    if ((current & 255) == 10) {
                        ++i;
                        continue;
                    }

                    i = 0;
                    continue;
                case 2:
                    if ((current & 255) != 9 && (current & 255) != 32) {
                        break;
                    }

                    int folded = 0;
                    break;
            }

            i = 0;
            stream.write(current);
        }

        return stream.toByteArray();
    }

    /**
     * Null gives null. An address collection is checked before a single address, and each is
     * written with toEncodedString; any other value, including enums and parsed header objects,
     * falls back to toString.
     */
    static String toText(Object value) {
        if (value == null) {
            return null;
        } else {
            MailAddressCollection collection = TypeConverter.tryCast(value, MailAddressCollection.class);
            if (collection != null) {
                return collection.toEncodedString();
            } else {
                MailAddress address = TypeConverter.tryCast(value, MailAddress.class);
                return address != null ? address.toEncodedString() : value.toString();
            }
        }
    }
}
