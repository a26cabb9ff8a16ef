/*
 * Decodes stored text in two stages: it turns bytes into a string with a code page chosen from
 * three candidate indexes, then expands inline escapes. A \U+ escape with four code characters
 * becomes that char value. A \M+ escape with one digit from 1 to 5 and four code characters
 * becomes two bytes, decoded in a chosen code page. Code page indexes pass through CodePages, so
 * TextEncodings always receives an identifier from its tables.
 */
package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public final class EscapeDecoder {

    /**
     * Same as the full overload, with the fallback index set to 0.
     */
    public static String decodeBytes(byte[] content, int sourceCodePage, int unspecifiedCodePage, int encodingCodePage, boolean unicodeEscapeSupport) {
        return decodeBytes(content, sourceCodePage, 0, unspecifiedCodePage, encodingCodePage, unicodeEscapeSupport);
    }

    public static String decodeBytes(byte[] content, int sourceCodePage, int fallbackCodePage, int unspecifiedCodePage, int encodingCodePage, boolean unicodeEscapeSupport) {
        // Index 0 means unset here. The first nonzero value among unspecified, fallback and source
        // wins, and if all three are 0, index 0 itself is used.
        unspecifiedCodePage = unspecifiedCodePage == 0 ? fallbackCodePage : unspecifiedCodePage;
        unspecifiedCodePage = unspecifiedCodePage == 0 ? sourceCodePage : unspecifiedCodePage;
        TextEncodings encInfo = TextEncodings.getEncoding(CodePages.getCodePageNumber(unspecifiedCodePage), "\uFFFD", "\uFFFD");
        String text = encInfo.getString(content);
        return decodeUnicodeEscapes(text, encodingCodePage, unicodeEscapeSupport);
    }

    /**
     * Resolves the code page exactly as decodeBytes does and returns the encoding without decoding
     * anything.
     */
    public static TextEncodings getEncoding(int sourceCodePage, int fallbackCodePage, int unspecifiedCodePage, int encodingCodePage) {
        unspecifiedCodePage = unspecifiedCodePage == 0 ? fallbackCodePage : unspecifiedCodePage;
        unspecifiedCodePage = unspecifiedCodePage == 0 ? sourceCodePage : unspecifiedCodePage;
        TextEncodings encInfo = TextEncodings.getEncoding(CodePages.getCodePageNumber(unspecifiedCodePage), "\uFFFD", "\uFFFD");
        return encInfo;
    }

    /**
     * Runs a \U+ pass and then a \M+ pass over the text, each rebuilding the string in sb. Both
     * passes repeat while any escape was decoded, so escapes that only appear after a decode are
     * expanded too.
     */
    public static String decodeUnicodeEscapes(String text, int encodingCodePage, boolean unicodeEscapeSupport) {
        boolean decodingRequired = false;

        //Unicode escape sequence - \U+xxxx
        int pos = 0;
        int lastPos = pos;
        TextBuilder2 sb = new TextBuilder2();
        do {
            int slashPos = StringHelper.indexOf(text, "U+", pos, (short) 5);
            // A match counts as an escape only if a backslash comes before it or
            // unicodeEscapeSupport is set. Otherwise, or when no match is left, the rest of the
            // text is copied and the pass ends.
            if (slashPos < 0 || !((slashPos > 0 && text.charAt(slashPos - 1) == '\\') || unicodeEscapeSupport)) {
                sb.append(StringHelper.substring(text, lastPos));
                break;
            }
            int delta = 0;
            // With a backslash, the escape starts one char earlier, so slashPos moves onto the
            // backslash and delta adds one to every offset.
            if (slashPos > 0 && text.charAt(slashPos - 1) == '\\') {
                delta = 1;
                slashPos--;
            }
            // An escape needs 6 chars, or 7 with the backslash; a shorter tail is copied as it is.
            if (text.length() < slashPos + 6 + delta) {
                sb.append(StringHelper.substring(text, lastPos));
                break;
            }
            sb.append(StringHelper.substring(text, lastPos, slashPos - lastPos));
            String codeStr = StringHelper.substring(text, slashPos + 2 + delta, 4);
            int[] resultHolder = {0};
            boolean parsed = GroupCodes.tryParse(codeStr, 515, CultureInfo2.getInvariantCulture(), resultHolder);
            int code = resultHolder[0];
            if (parsed) {
                decodingRequired = true;
                sb.append(CharHelper.charToString((char) code));
                // Example: in "a\U+0041b" the match at 2 moves to the backslash at 1, the code is
                // read from 4, and copying resumes at 8 with "b".
                lastPos = slashPos + 6 + delta;
            } else {
                // A code that cannot be parsed keeps the escape text, because the next copy starts
                // at slashPos.
                lastPos = slashPos;
            }
            // The search resumes after "U+", so a failed escape is not matched again.
            pos = slashPos + 2 + delta;
        } while (pos >= 0);
        text = sb.toString();

        //Non-Unicode escape sequence - \M+Ennnn
        pos = 0;
        lastPos = pos;
        sb = new TextBuilder2();
        do {
            int slashPos = StringHelper.indexOf(text, "M+", pos, (short) 5);
            if (slashPos < 0 || !((slashPos > 0 && text.charAt(slashPos - 1) == '\\') || unicodeEscapeSupport)) {
                sb.append(StringHelper.substring(text, lastPos));
                break;
            }
            int delta = 0;
            if (slashPos > 0 && text.charAt(slashPos - 1) == '\\') {
                delta = 1;
                slashPos--;
            }
            // This form needs 7 chars, or 8 with the backslash: "M+", one digit and four code
            // chars.
            if (text.length() < slashPos + 7 + delta) {
                sb.append(StringHelper.substring(text, lastPos));
                break;
            }
            sb.append(StringHelper.substring(text, lastPos, slashPos - lastPos));
            String codepageStr = StringHelper.substring(text, slashPos + 2 + delta, 1);
            int[] resultHolder = {0};
            boolean decoded = false;
            boolean parsed = GroupCodes.tryParse(codepageStr, resultHolder);
            int codepageNum = resultHolder[0];
            // Only the digits 1 to 5 are accepted, compared on the low 16 bits; any other char
            // leaves the escape text in place.
            if ((parsed) && (((int) codepageNum & 0xFFFF) >= 1) && (((int) codepageNum & 0xFFFF) <= 5)) {
                int escapeCodePage;
                // A nonzero encodingCodePage overrides the digit when choosing the code page for
                // the bytes.
                if (encodingCodePage == 0) {
                    escapeCodePage = CodepageMapper.codepageFromName(codepageStr);
                } else {
                    escapeCodePage = CodepageMapper.codepageFromCode(encodingCodePage);
                }
                String codeStr = StringHelper.substring(text, slashPos + 3 + delta, 4);
                int[] resultHolder2 = {0};
                boolean parsedString = GroupCodes.tryParse(codeStr, 515, CultureInfo2.getInvariantCulture(), resultHolder2);
                int code = resultHolder2[0];
                if (parsedString) {
                    decoded = true;
                    decodingRequired = true;

                    byte[] bytesLe = ByteConverter2.getBytesFromUInt16(code);
                    // The bytes from getBytesFromUInt16 are reversed before they are decoded.
                    byte[] bytesBe = new byte[bytesLe.length];
                    for (int i = 0; i < bytesLe.length; i++) {
                        bytesBe[i] = bytesLe[bytesLe.length - 1 - i];
                    }

                    // escapeCodePage goes through CodePages, so it must be an index from 0 to 45
                    // or a CodepageException is thrown.
                    TextEncodings encInfo = TextEncodings.getEncoding(CodePages.getCodePageNumber(escapeCodePage));
                    String decoded2 = encInfo.getString(bytesBe);
                    sb.append(decoded2);

                    lastPos = slashPos + 7 + delta;
                }
            }

            if (!decoded)
                lastPos = slashPos;

            pos = slashPos + 2 + delta;
        } while (pos >= 0);
        text = sb.toString();

        // make the decoding recursive
        if (decodingRequired)
            text = decodeUnicodeEscapes(text, encodingCodePage, unicodeEscapeSupport);
        return text;
    }

    private EscapeDecoder() {
    }
}
