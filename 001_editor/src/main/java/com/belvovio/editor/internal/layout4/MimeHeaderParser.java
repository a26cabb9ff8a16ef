/*
 * Parses the heading of a MIME part, starting at a position in a larger text, into a MimeHeader.
 * The heading ends at the first blank line and is split into logical lines. Each "name: value"
 * field is dispatched by its index in a keyword table to handlers for Content-Type, transfer
 * encoding, Content-ID, Content-Location and Content-Disposition. Parameters are read by
 * repeatedly matching parameterPattern after the main token. Filenames and locations are decoded
 * from encoded words or have their =XX escapes rewritten. An InvalidFieldStateException marks the
 * heading invalid, or becomes an IllegalStateException when the caller asks for throwing.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.MatchGroup;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class MimeHeaderParser {

    /**
     * Matches a blank line after LF or CRLF line ends. The $ alternative makes the search succeed
     * at end of input when there is no blank line.
     */
    private static RegexPattern blankLinePattern = new RegexPattern("\\r?\\n\\r?\\n|$", 0);
    /**
     * Splits only at line breaks followed by non-whitespace, so folded continuation lines stay
     * attached to their field.
     */
    private static RegexPattern linePattern = new RegexPattern("\\r?\\n(?=\\S)", 0);
    /**
     * Used with a split limit of two, so colons inside the value are kept.
     */
    private static RegexPattern headerSeparatorPattern = new RegexPattern("\\s*:\\s*", 0);
    /**
     * A line break followed by a space or tab is a fold; applyField replaces each fold with a
     * single space.
     */
    private static RegexPattern lineFoldPattern = new RegexPattern("\\r?\\n[ \\t]", 0);
    /**
     * A slash or backslash with whitespace beside it is normalised to "/" in decodeFilename.
     */
    private static RegexPattern pathSeparatorPattern = new RegexPattern("\\s+[/\\\\]\\s*|[/\\\\]\\s+", 0);
    /**
     * The main token must start the value; the length of this match is the offset where parameter
     * matching begins.
     */
    private static RegexPattern contentTypePattern = new RegexPattern("\\A([^\\s;]+)\\s*;?\\s*", 0);
    /**
     * The value lands in group 2 (quoted, no spaces), group 3 (quoted, after an optional prefix,
     * may contain spaces) or group 4 (unquoted, ends at ';'). getHeaderValue checks them in that
     * order.
     */
    private static RegexPattern parameterPattern = new RegexPattern("([^\\s=]+)\\s*=\\s*(?:\"([^\"\\s]+)\\s*|(?:(?:[^\"\\s]*\\s*\")([^\"]*)\"|([^\"\\s;]+)))\"?\\s*;?\\s*");
    /**
     * Captures charset, Q/B flag and text of an encoded word. Surrounding whitespace is consumed,
     * so adjacent encoded words join without spaces.
     */
    private static RegexPattern encodedWordPattern = new RegexPattern("\\s*=\\?([^\\s\\(\\)<>@,;:\"/\\[\\]\\?\\.=]+)\\?([QqBb])\\?([^\\s\\?]*)\\?=\\s*", 0);
    /**
     * Matches only uppercase hex digits after '='.
     */
    private static RegexPattern quotedPrintableHexPattern = new RegexPattern("=([0-9A-F]{2})", 0);
    /**
     * The indexes serve as case labels in several methods: 0–4 are field names, 5–9 Content-Type
     * parameters, 10–12 multipart subtypes, 13 the attachment disposition and 14 the filename
     * parameter. The order must stay as it is.
     */
    private static final KeywordTable mimeAttributeNames = new KeywordTable("content-type", "content-transfer-encoding",
        "content-id", "content-location", "content-disposition", "boundary", "charset",
        "type", "name", "start", "related", "alternative", "signed", "attachment", "filename");

    /**
     * When count is zero or the text starts with a line break, returns a valid empty heading of
     * length 0. Otherwise the length includes the blank-line terminator. For "Content-Type:
     * text/html\r\n\r\nbody" at index 0, the blank line is found at 23 with length 4, so
     * headingLength is 27.
     */
    static MimeHeader parseMimeHeading(String text, int index, int count, boolean throwOnError) throws Exception {
        if (count != 0 && (index >= text.length() || text.charAt(index) != '\r' && text.charAt(index) != '\n')) {
            RegexMatch blank;
            int headingLength = (blank = blankLinePattern.findFrom(text, index, count)).getIndex()
                    + blank.getLength() - index;
            MimeHeader heading = new MimeHeader(headingLength);
            boolean parsed = true;
            String parseError = "";
            int nameCount = 0;
            String headingText = StringFormatter.trim(text.substring(index, index + headingLength));
            String[] lines;
            String[] array = lines = linePattern.split(headingText);
            for (int n = array.length, i = 0;
                    i < n; i++) {
                String line = array[i];
                String[] nameValue;
                // Lines without a separator are ignored; any other result shorter than two parts
                // stops parsing as invalid.
                if ((nameValue = headerSeparatorPattern.split(line, 2)).length == 1) {
                    continue;
                }
                if (nameValue.length < 2) {
                    parsed = false;
                    break;
                }
                try {
                    // Only recognised fields count toward validity.
                    if (applyField(nameValue[0], nameValue[1], heading)) {
                        ++nameCount;
                    }
                } catch (InvalidFieldStateException e) {
                    parsed = false;
                    parseError = e.getMessage();
                    break;
                }
            }
            if (!parsed && throwOnError) {
                throw new IllegalStateException(new StringBuilder("Unexpected format of MIME heading. ").append(parseError).toString());
            }
            // The heading is returned with its length even when invalid. Valid means no error and
            // at least one recognised field.
            heading.setValid(parsed && nameCount > 0);
            return heading;
        }
        MimeHeader heading;
        (heading = new MimeHeader(0)).setValid(true);
        return heading;
    }

    /**
     * Unfolds the value, then matches the field name case-insensitively. Returns false for names
     * outside indexes 0–4 and leaves the heading unchanged in that case.
     */
    private static boolean applyField(String fieldName, String value, MimeHeader mimeHeading) throws Exception {
        String rawValue = lineFoldPattern.replace(value, " ");
        boolean recognized = true;
        switch (mimeAttributeNames.indexOf(StringFormatter.toLowerInvariant(fieldName))) {
        case 0: {
            applyContentType(rawValue, mimeHeading);
            break;
        }
        case 1: {
            mimeHeading.setTransferEncoding(StringFormatter.toLowerInvariant(rawValue));
            break;
        }
        case 2: {
            mimeHeading.setContentId(parseContentId(rawValue));
            break;
        }
        case 3: {
            // Strips one pair of surrounding quotes; the raw location keeps the unquoted but
            // undecoded text.
            if (rawValue.length() > 1 && rawValue.charAt(0) == '\"' && rawValue.charAt(rawValue.length() - 1) == '\"') {
                rawValue = rawValue.substring(1, 1 + (rawValue.length() - 2));
            }
            mimeHeading.setLocation(decodeFilename(rawValue));
            mimeHeading.setRawLocation(rawValue);
            break;
        }
        case 4: {
            applyContentDisposition(rawValue, mimeHeading);
            // Set even when applyContentDisposition found no leading token and returned without
            // changes.
            mimeHeading.setHasDisposition(true);
            break;
        }
        default: {
            recognized = false;
            break;
        }

        }
        return recognized;
    }

    /**
     * Throws when no leading type token is found. Parameters are then matched one after another
     * from the end of that token, advancing by each match's length, until parameterPattern stops
     * matching.
     */
    private static void applyContentType(String rawValue, MimeHeader mimeHeading) {
        RegexMatch contentType;
        if (!(contentType = contentTypePattern.match(rawValue)).isSuccess()) {
            throw new InvalidFieldStateException("Bad Content-Type declaration.");
        }
        mimeHeading.setContentType(StringFormatter.toLowerInvariant(contentType.getGroups().getGroup(1).getValue()));
        mimeHeading.setMultipartType(getMultipartType(mimeHeading.getContentType()));
        int index = contentType.getLength();
        for (RegexMatch parameter = parameterPattern.matchFrom(rawValue, index);
                parameter.isSuccess(); parameter = parameterPattern.matchFrom(rawValue, index)) {
            switch (mimeAttributeNames.indexOf(StringFormatter.toLowerInvariant(parameter.getGroups().getGroup(1).getValue()))) {
            case 6: {
                mimeHeading.setCharset(StringFormatter.toLowerInvariant(getHeaderValue(parameter)));
                break;
            }
            case 7: {
                StringFormatter.toLowerInvariant(getHeaderValue(parameter));
                break;
            }
            case 8: {
                mimeHeading.setName(StringFormatter.toLowerInvariant(getHeaderValue(parameter)));
                break;
            }
            case 9: {
                mimeHeading.setStartId(parseContentId(StringFormatter.toLowerInvariant(getHeaderValue(parameter))));
                break;
            }
            // The boundary keeps its original case, unlike the other parameters, which are
            // lowercased.
            case 5: {
                mimeHeading.setBoundary(getHeaderValue(parameter));
                //intentional fall-through
            }
            default: {
                break;
            }

            }
            index += parameter.getLength();
        }
        // A multipart type with an empty boundary is rejected, which marks the heading invalid.
        if (mimeHeading.getBoundary().length() == 0 && mimeHeading.getMultipartType() != 0) {
            throw new InvalidFieldStateException("Boundary is missing in MIME heading with multipart Content-Type.");
        }
    }

    /**
     * A blank value gives "". A value wrapped in angle brackets has only the brackets removed, so
     * "<part1@x>" becomes "part1@x"; any other value is trimmed.
     */
    private static String parseContentId(String value) {
        if (!StringUtils.hasText(value)) {
            return "";
        }
        if (value.charAt(0) == '<' && value.charAt(value.length() - 1) == '>') {
            return value.substring(1, 1 + (value.length() - 2));
        }
        return StringFormatter.trim(value);
    }

    /**
     * Looks up the text after the 10-character "multipart/" prefix: related gives 1, alternative
     * 2, signed 4 and any other subtype 3, so "multipart/mixed" gives 3. Non-multipart types give
     * 0.
     */
    private static int getMultipartType(String contentType) {
        if (!StringFormatter.startsWith(contentType, "multipart/", StringComparison2.ORDINAL)) {
            return 0;
        }
        switch (mimeAttributeNames.indexOf(contentType.substring(10))) {
        case 10: {
            return 1;
        }
        case 11: {
            return 2;
        }
        case 12: {
            return 4;
        }
        default: {
            return 3;
        }

        }
    }

    /**
     * If no leading token matches, the disposition is left untouched. Only "attachment" maps to
     * attachment; any other token becomes inline. Of the parameters, only filename is used.
     */
    private static void applyContentDisposition(String rawValue, MimeHeader mimeHeading) throws Exception {
        RegexMatch contentType;
        if (!(contentType = contentTypePattern.match(rawValue)).isSuccess()) {
            return;
        }
        switch (mimeAttributeNames.indexOf(StringFormatter.toLowerInvariant(contentType.getGroups().getGroup(1).getValue()))) {
        case 13: {
            mimeHeading.setDisposition("attachment");
            break;
        }
        default: {
            mimeHeading.setDisposition("inline");
            break;
        }

        }
        int index = contentType.getLength();
        for (RegexMatch parameter = parameterPattern.matchFrom(rawValue, index);
                parameter.isSuccess(); parameter = parameterPattern.matchFrom(rawValue, index)) {
            switch (mimeAttributeNames.indexOf(StringFormatter.toLowerInvariant(parameter.getGroups().getGroup(1).getValue()))) {
            case 14: {
                mimeHeading.setFileName(decodeFilename(getHeaderValue(parameter)));
                break;
            }
            default: {
                break;
            }

            }
            index += parameter.getLength();
        }
    }

    /**
     * Normalises path separators first. If encoded words are found, literal text between them is
     * copied and each word is decoded in place. Otherwise =XX escapes become %XX, so "a=3Fb"
     * becomes "a%3Fb".
     */
    private static String decodeFilename(String filename) throws Exception {
        String formattedName = pathSeparatorPattern.replace(filename, "/");
        RegexMatch encodedWord;
        if ((encodedWord = encodedWordPattern.match(formattedName)).isSuccess()) {
            StringBuilder decodedFilename = new StringBuilder();
            int lastMatchEnd = 0;
            do {
                // Copies the literal text between the previous match end and this match.
                decodedFilename.append(formattedName, lastMatchEnd, lastMatchEnd + (encodedWord.getIndex() - lastMatchEnd));
                String charsetName = StringFormatter.toLowerInvariant(encodedWord.getGroups().getGroup(1).getValue());
                String encoding = encodedWord.getGroups().getGroup(2).getValue();
                // Any flag other than B or b is treated as quoted-printable.
                boolean base64 = "B".equals(encoding) || "b".equals(encoding);
                String encodedText;
                MapUtil.append(decodedFilename, decodeWord(encodedText = encodedWord.getGroups().getGroup(3).getValue(), charsetName, base64));
                lastMatchEnd = encodedWord.getIndex() + encodedWord.getLength();
            } while ((encodedWord = encodedWordPattern.matchFrom(formattedName, lastMatchEnd)).isSuccess());
            decodedFilename.append(formattedName, lastMatchEnd, lastMatchEnd + (formattedName.length() - lastMatchEnd));
            return decodedFilename.toString();
        }
        return quotedPrintableHexPattern.replace(formattedName, "%$1");
    }

    /**
     * An unrecognised charset yields "", so that encoded word vanishes from the result. The text
     * is decoded to bytes first and then read back as characters in the given charset.
     */
    private static String decodeWord(String encodedText, String charsetName, boolean base64) throws Exception {
        CodePage charset;
        if ((charset = TransferDecoder.tryParse(charsetName)) == null) {
            return "";
        }
        ByteStream2 buffer = new ByteStream2();
        if (base64) {
            TransferDecoder.decodeBase64(buffer, encodedText, 0, encodedText.length());
        } else {
            TransferDecoder.decodeQuoted(buffer, encodedText, 0, encodedText.length());
        }
        // Rewinds the buffer because writing left its position at the end, and reading starts from
        // the current position.
        buffer.seek(0L);
        ByteStringDecoder byteParser;
        return (byteParser = new ByteStringDecoder(buffer, charset)).decode();
    }

    /**
     * Returns the first successful group among 2, 3 and 4, matching the alternatives in
     * parameterPattern. Throws when none matched.
     */
    private static String getHeaderValue(RegexMatch parameter) {
        int[] array;
        int[] valueGroups = array = new int[] { 2, 3, 4 };
        for (int n = array.length, j = 0;
                j < n; ++j) {
            int groupIndex = valueGroups[j];
            MatchGroup group;
            if ((group = parameter.getGroups().getGroup(groupIndex)).isSuccess()) {
                return group.getValue();
            }
        }
        throw new InvalidFieldStateException("Malformed MIME heading value.");
    }
}
