/*
 * Static helpers that a mail library shares for byte-level parsing, text encoding and message
 * content extraction. Raw bytes are searched, read as little-endian integers and matched against
 * signatures, so detectFormat can run a fixed chain of header checks, and getEncodingType maps its
 * result through the static codePageNames table, which getMappedId also uses. Other helpers set
 * typed string properties, read code pages from culture identifiers, build and read binary header
 * blobs, and parse OLE-style attachment streams. For mail messages, body text is taken from the
 * message or its alternate views, and referenced images are re-encoded and written into the text
 * byte by byte. The only shared state is the pair of tables filled once by the static initializer.
 */
package com.belvovio.editor.internal.bundled.library.mail;

import com.belvovio.editor.internal.bundled.library.mail.internal.common.BufferHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bundled.library.mail.internal.formats.ImageFormat;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.bundled.library.mail.internal.helpers.HeaderMapping;
import com.belvovio.editor.internal.bundled.library.mail.internal.helpers.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SourceImage;
import com.belvovio.editor.internal.bmp2.IntSize;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.bundled.library.mail.internal.io.ResourceNameHelper;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

class MailUtils {

    private static final PatternMatcher emptyDecoder = new PatternMatcher(EncodedStrings.decode(new byte[] {}), 0);
    /**
     * Integer code page numbers, added once in ascending numeric order by the static initializer,
     * which runs before any static method of the class can be called.
     */
    static final List<Integer> supportedCodePages = new List<>();
    /**
     * Lookup table built from thirteen strings; its lookup result picks the case in
     * getEncodingType (results 0 to 3) and in getMappedId (results 4 to 12), and any other result
     * makes both of them return -1.
     */
    private static final HeaderMapping codePageNames;

    static {
        supportedCodePages.addItem(37);
        supportedCodePages.addItem(437);
        supportedCodePages.addItem(500);
        supportedCodePages.addItem(708);
        supportedCodePages.addItem(720);
        supportedCodePages.addItem(737);
        supportedCodePages.addItem(775);
        supportedCodePages.addItem(850);
        supportedCodePages.addItem(852);
        supportedCodePages.addItem(855);
        supportedCodePages.addItem(857);
        supportedCodePages.addItem(858);
        supportedCodePages.addItem(860);
        supportedCodePages.addItem(861);
        supportedCodePages.addItem(862);
        supportedCodePages.addItem(863);
        supportedCodePages.addItem(864);
        supportedCodePages.addItem(865);
        supportedCodePages.addItem(866);
        supportedCodePages.addItem(869);
        supportedCodePages.addItem(870);
        supportedCodePages.addItem(874);
        supportedCodePages.addItem(875);
        supportedCodePages.addItem(932);
        supportedCodePages.addItem(936);
        supportedCodePages.addItem(949);
        supportedCodePages.addItem(950);
        supportedCodePages.addItem(1026);
        supportedCodePages.addItem(1047);
        supportedCodePages.addItem(1140);
        supportedCodePages.addItem(1141);
        supportedCodePages.addItem(1142);
        supportedCodePages.addItem(1143);
        supportedCodePages.addItem(1144);
        supportedCodePages.addItem(1145);
        supportedCodePages.addItem(1146);
        supportedCodePages.addItem(1147);
        supportedCodePages.addItem(1148);
        supportedCodePages.addItem(1149);
        supportedCodePages.addItem(1200);
        supportedCodePages.addItem(1201);
        supportedCodePages.addItem(1250);
        supportedCodePages.addItem(1251);
        supportedCodePages.addItem(1252);
        supportedCodePages.addItem(1253);
        supportedCodePages.addItem(1254);
        supportedCodePages.addItem(1255);
        supportedCodePages.addItem(1256);
        supportedCodePages.addItem(1257);
        supportedCodePages.addItem(1258);
        supportedCodePages.addItem(1361);
        supportedCodePages.addItem(10000);
        supportedCodePages.addItem(10001);
        supportedCodePages.addItem(10002);
        supportedCodePages.addItem(10003);
        supportedCodePages.addItem(10004);
        supportedCodePages.addItem(10005);
        supportedCodePages.addItem(10006);
        supportedCodePages.addItem(10007);
        supportedCodePages.addItem(10008);
        supportedCodePages.addItem(10010);
        supportedCodePages.addItem(10017);
        supportedCodePages.addItem(10021);
        supportedCodePages.addItem(10029);
        supportedCodePages.addItem(10079);
        supportedCodePages.addItem(10081);
        supportedCodePages.addItem(10082);
        supportedCodePages.addItem(12000);
        supportedCodePages.addItem(12001);
        supportedCodePages.addItem(20000);
        supportedCodePages.addItem(20001);
        supportedCodePages.addItem(20002);
        supportedCodePages.addItem(20003);
        supportedCodePages.addItem(20004);
        supportedCodePages.addItem(20005);
        supportedCodePages.addItem(20105);
        supportedCodePages.addItem(20106);
        supportedCodePages.addItem(20107);
        supportedCodePages.addItem(20108);
        supportedCodePages.addItem(20127);
        supportedCodePages.addItem(20261);
        supportedCodePages.addItem(20269);
        supportedCodePages.addItem(20273);
        supportedCodePages.addItem(20277);
        supportedCodePages.addItem(20278);
        supportedCodePages.addItem(20280);
        supportedCodePages.addItem(20284);
        supportedCodePages.addItem(20285);
        supportedCodePages.addItem(20290);
        supportedCodePages.addItem(20297);
        supportedCodePages.addItem(20420);
        supportedCodePages.addItem(20423);
        supportedCodePages.addItem(20424);
        supportedCodePages.addItem(20833);
        supportedCodePages.addItem(20838);
        supportedCodePages.addItem(20866);
        supportedCodePages.addItem(20871);
        supportedCodePages.addItem(20880);
        supportedCodePages.addItem(20905);
        supportedCodePages.addItem(20924);
        supportedCodePages.addItem(20932);
        supportedCodePages.addItem(20936);
        supportedCodePages.addItem(20949);
        supportedCodePages.addItem(21025);
        supportedCodePages.addItem(21866);
        supportedCodePages.addItem(28591);
        supportedCodePages.addItem(28592);
        supportedCodePages.addItem(28593);
        supportedCodePages.addItem(28594);
        supportedCodePages.addItem(28595);
        supportedCodePages.addItem(28596);
        supportedCodePages.addItem(28597);
        supportedCodePages.addItem(28598);
        supportedCodePages.addItem(28599);
        supportedCodePages.addItem(28603);
        supportedCodePages.addItem(28605);
        supportedCodePages.addItem(29001);
        supportedCodePages.addItem(38598);
        supportedCodePages.addItem(50220);
        supportedCodePages.addItem(50221);
        supportedCodePages.addItem(50222);
        supportedCodePages.addItem(50225);
        supportedCodePages.addItem(50227);
        supportedCodePages.addItem(51932);
        supportedCodePages.addItem(51936);
        supportedCodePages.addItem(51949);
        supportedCodePages.addItem(52936);
        supportedCodePages.addItem(54936);
        supportedCodePages.addItem(57002);
        supportedCodePages.addItem(57003);
        supportedCodePages.addItem(57004);
        supportedCodePages.addItem(57005);
        supportedCodePages.addItem(57006);
        supportedCodePages.addItem(57007);
        supportedCodePages.addItem(57008);
        supportedCodePages.addItem(57009);
        supportedCodePages.addItem(57010);
        supportedCodePages.addItem(57011);
        supportedCodePages.addItem(65000);
        supportedCodePages.addItem(65001);
        codePageNames = new HeaderMapping(EncodedStrings.decode(new byte[] {}),
                EncodedStrings.decode(new byte[] {}),
                EncodedStrings.decode(new byte[] {}),
                EncodedStrings.decode(new byte[] {}), "", "",
                EncodedStrings.decode(new byte[] {}), "",
                EncodedStrings.decode(new byte[] {}), "", "",
                "", EncodedStrings.decode(new byte[] {}));
    }

    /**
     * Accepts a GUID in a 36-character form or a 38-character form wrapped in braces, after
     * trimming. Length, the four hyphen positions and the hex digits are checked in that order,
     * and the first failed check returns false; null or empty input returns false before trimming.
     */
    static boolean isGuidString(String mailString)
    {
        if (StringHelper.isNullOrEmpty(mailString))
        {
            return false;
        }

        // Trimming happens before any index check, so surrounding whitespace does not count toward
        // the 36 or 38 characters.
        mailString = StringHelper.trim(mailString);

        // A leading brace demands exactly 38 characters with a closing brace at index 37;
        // otherwise the length must be exactly 36. A 37-character string starting with a brace
        // fails here.
        boolean isValidId = ((('{' == mailString.charAt(0)) && mailString.length() >= 38) ? ('}' == mailString.charAt(37)) && (38 == mailString.length()) : (36 == mailString.length()));
        if (!isValidId)
        {
            return false;
        }

        // Offset past the optional brace, so the hyphen checks at +8, +13, +18 and +23 land on the
        // same group boundaries in both forms.
        int start = (('{' == mailString.charAt(0)) ? 1 : 0);

        //move on to checking the format
        isValidId = ('-' == mailString.charAt(start + 8)) && ('-' == mailString.charAt(start + 13)) && ('-' == mailString.charAt(start + 18)) && ('-' == mailString.charAt(start + 23));
        if (!isValidId)
        {
            return false;
        }

        // For the braced form end is 37, so the loop scans indexes 1 to 36 and skips both braces;
        // for the plain form it scans 0 to 35. Hyphens pass this loop anywhere because their
        // places were already fixed above.
        int end = mailString.length() - start;
        for (int i = start; i < end; i++)
        {
            char c = mailString.charAt(i);
            isValidId = ('A' <= c && 'F' >= c) || ('a' <= c && 'f' >= c) || ('0' <= c && '9' >= c) || ('-' == c);

            if (!isValidId)
            {
                break;
            }
        }

        return isValidId;
    }

    /**
     * Tests whether the upper 16 bits of the tag lie between 0x8000 and 0xFFFE inclusive. Example:
     * 0x8001001F shifts to 0x8001 and returns true; 0xFFFF0000 shifts to 0xFFFF and returns false.
     */
    static boolean isNamedPropertyId(long propId)
    {
        return (propId >> 16) >= 0x8000L && (propId >> 16) <= 0xfffeL;
    }

    /**
     * Writes the low 32 bits of value in little-endian order. Example: 0x12345678 gives bytes 78
     * 56 34 12; bits above 31 are dropped by the byte casts after each shift.
     */
    static byte[] longToBytes4(long value)
    {
        byte[] retvalue = new byte[4];
        retvalue[0] = (byte) (value & 0x000000FF);
        retvalue[1] = (byte) ((value & 0x0000FF00) >> 8);
        retvalue[2] = (byte) ((value & 0x00FF0000) >> 16);
        retvalue[3] = (byte) ((value & 0xFF000000) >> 24);
        return retvalue;
    }

    /**
     * Writes u1 little-endian into bytes 0 to 3 but u2 big-endian into bytes 4 to 7. Example: u1 =
     * 0x11223344 and u2 = 0x55667788 give 44 33 22 11 55 66 77 88.
     */
    static byte[] longsToBytes8(long u1, long u2)
    {
        byte[] retvalue = new byte[8];
        retvalue[0] = (byte) (u1 & 0x000000FF);
        retvalue[1] = (byte) ((u1 & 0x0000FF00) >>> 8);
        retvalue[2] = (byte) ((u1 & 0x00FF0000) >>> 16);
        retvalue[3] = (byte) ((u1 & 0xFF000000) >>> 24);
        retvalue[4] = (byte) ((u2 & 0xFF000000) >>> 24);
        retvalue[5] = (byte) ((u2 & 0x00FF0000) >>> 16);
        retvalue[6] = (byte) ((u2 & 0x0000FF00) >>> 8);
        retvalue[7] = (byte) (u2 & 0x000000FF);
        return retvalue;
    }

    /**
     * Reads four bytes at posRaw as an unsigned little-endian value, widened to long so values
     * above 0x7FFFFFFF stay positive. Example: bytes 78 56 34 12 return 0x12345678; FF FF FF FF
     * returns 4294967295.
     */
    static long readUInt32(byte[] bytes, int posRaw)
    {
        if (posRaw + 4 <= bytes.length)
        {
            return (((long)((int)(bytes[(3 + posRaw)] & 0xFF)) << 24) & 0xFFFFFFFFL) | (((long)((int)(bytes[(2 + posRaw)] & 0xFF)) << 16) & 0xFFFFFFFFL) |
                (((long)((int)(bytes[(1 + posRaw)] & 0xFF)) << 8) & 0xFFFFFFFFL) | bytes[0 + posRaw] & 0x00FF & 0xFFFFFFFFL;
        }
        else
        {
            // Fewer than four bytes remain after posRaw, so the read would run past the array.
            throw new ArgumentOutOfRangeException(EncodedStrings.decode(new byte[] {}));
        }
    }

    /**
     * Returns the offset of the first ASCII match of element anywhere in bytes, or -1, by
     * delegating to indexOfFrom with start 0.
     */
    static int indexOfBytes(byte[] bytes, String element)
    {
        return indexOfFrom(bytes, element, 0);
    }

    // Returns the offsets of every occurrence of the ASCII-encoded element.
    static Integer[] findAllOffsets(byte[] bytes, String element)
    {
        List<Integer> retValue = new List<Integer>();
        byte[] elementBytes = TextEncoding.ascii().encode(element);

        // A haystack shorter than the element cannot hold a match, so an empty array comes back.
        if (bytes.length < elementBytes.length)
        {
            return retValue.toArray(new Integer[0]);
        }

        // Candidates are found by locating the element's first byte and then comparing the rest
        // byte by byte; the next search starts one past the candidate, so overlapping matches are
        // all reported, for example "aa" in "aaa" gives 0 and 1.
        int idx = Array.indexOf(Array.boxing(bytes), Byte.valueOf(elementBytes[0]));
        while (idx != -1)
        {
            // Once the tail from idx is shorter than the element no later candidate can fit
            // either, so the scan ends.
            if (bytes.length - idx < elementBytes.length)
            {
                break;
            }

            boolean found = true;
            for (int j = 0; j < element.length(); j++)
            {
                if (bytes[idx + j] != elementBytes[j])
                {
                    found = false;
                    break;
                }
            }
            if (found)
            {
                retValue.addItem(idx);
            }

            idx = Array.indexOfFrom(Array.boxing(bytes), Byte.valueOf(elementBytes[0]), idx + 1);
        }

        return retValue.toArray(new Integer[0]);
    }

    /**
     * Same search as findAllOffsets but returns the first match at or after startIdx. It returns
     * -1 when the first byte stops occurring, or as soon as a candidate's remaining tail is too
     * short for the whole element.
     */
    static int indexOfFrom(byte[] bytes, String element, int startIdx)
    {
        byte[] elementBytes = TextEncoding.ascii().encode(element);

        if (bytes.length < elementBytes.length)
        {
            return -1;
        }

        int idx = Array.indexOfFrom(Array.boxing(bytes), Byte.valueOf(elementBytes[0]), startIdx);
        while (idx != -1)
        {
            if (bytes.length - idx < elementBytes.length)
            {
                return -1;
            }

            boolean found = true;
            for (int j = 0; j < element.length(); j++)
            {
                if (bytes[idx + j] != elementBytes[j])
                {
                    found = false;
                    break;
                }
            }
            if (found)
            {
                return idx;
            }

            idx = Array.indexOfFrom(Array.boxing(bytes), Byte.valueOf(elementBytes[0]), idx + 1);
        }
        // Reached only when the first byte no longer occurs, so idx is -1 here.
        return idx;
    }

    /**
     * Copies length bytes starting at startIdx into a new array and decodes them as ASCII; the
     * range must lie inside bytes.
     */
    static String decodeRange(byte[] bytes, int startIdx, int length)
    {
        byte[] result = new byte[length];
        BufferHelper.arraycopy(Array.boxing(bytes), startIdx, Array.boxing(result), 0, length);
        return TextEncoding.ascii().decode(result);
    }

    /**
     * Replaces only the first occurrence of target by removing it and inserting replacement at the
     * same index. Example: source "a-b-c", target "-", replacement "+" gives "a+b-c". A null or
     * empty source yields an empty string, an empty target returns source unchanged, and a null
     * replacement acts as deletion.
     */
    static String replaceFirstOccurrence(String source, String target, String replacement)
    {
        if (StringHelper.isNullOrEmpty(source))
        {
            return StringHelper.EMPTY;
        }

        if (StringHelper.isNullOrEmpty(target))
        {
            return source;
        }

        if (StringHelper.isNullOrEmpty(replacement))
        {
            replacement = StringHelper.EMPTY;
        }

        int idx = StringHelper.indexOf(source, target, 0);

        if (idx == -1)
        {
            return source;
        }

        // Remove then insert at idx, so later occurrences of target stay as they were.
        String newString = StringHelper.remove(source, idx, target.length());
        newString = StringHelper.insertAt(newString, idx, replacement);

        return newString;
    }

    /**
     * Regex test against a decoded pattern using the overload without option flags; null input
     * returns false instead of reaching PatternMatcher.
     */
    static boolean hasDecodingMarker(String str)
    {
        if (str == null)
        {
            return false;
        }
        return PatternMatcher.isMatch(str, EncodedStrings.decode(new byte[] {}));
    }

    /**
     * Null-guarded regex test like hasDecodingMarker, but with its own decoded pattern and option
     * value 66 passed to PatternMatcher.
     */
    static boolean hasEncodingMarker(String str)
    {
        if (str == null)
        {
            return false;
        }
        return PatternMatcher.isMatch(str, EncodedStrings.decode(new byte[] {}), 66);
    }

    /**
     * Another null-guarded regex test with its own decoded pattern and the same option value 66.
     */
    static boolean isMarkedEncoded(String str)
    {
        if (str == null)
        {
            return false;
        }
        return PatternMatcher.isMatch(str, EncodedStrings.decode(new byte[] {}), 66);
    }

    /**
     * Same shape as isMarkedEncoded, differing only in the decoded pattern it matches.
     */
    static boolean isMarkedQuoted(String str)
    {
        if (str == null)
        {
            return false;
        }
        return PatternMatcher.isMatch(str, EncodedStrings.decode(new byte[] {}), 66);
    }

    /**
     * Type 1 selects UTF-8; every other value, including 0 and negative numbers, selects ASCII.
     */
    static byte[] encodeText(String str, int encodingType)
    {
        if (encodingType == 1)
        {
            return TextEncoding.utf8().encode(str);
        }
        else
        {
            return TextEncoding.ascii().encode(str);
        }
    }

    /**
     * The encoding comes from EncodingHelper.remapLcid, called with the accumulator's length after
     * str was appended; the accumulator is then reset and str is encoded with that encoding.
     */
    static byte[] encodeAuto(String str)
    {
        StringAccumulator ms = new StringAccumulator();
        ms.append(str);

        TextEncoding encoding = EncodingHelper.remapLcid(ms.getLength());
        ms.reset();
        return encoding.encode(str);
    }

    /**
     * Compares the encoding from the object's own code page with the one implied by its locale
     * property, using the identifiers EncodingHelper.getLcid reports after remapping both. When
     * getCodePage yields no usable code page (0), the check passes.
     */
    static boolean hasSameCodePage(MapiPropertyContainer messageLikeObj)
    {
        int definedCodePage = getCodePage(messageLikeObj);
        if (definedCodePage > 0)
        {
            TextEncoding msgEncoding = EncodingHelper.remapLcid(messageLikeObj.getCodePage());
            TextEncoding userEncoding = EncodingHelper.remapLcid(definedCodePage);

            return EncodingHelper.getLcid(msgEncoding) == EncodingHelper.getLcid(userEncoding);
        }
        else
        {
            return true;
        }
    }

    /**
     * Reads an integer property by tag into a one-element array that acts as an out parameter,
     * treats it as a culture identifier and returns that culture's code page. A missing property,
     * or any RuntimeException while resolving the culture, yields 0, which hasSameCodePage reads
     * as no code page.
     */
    static int getCodePage(MapiPropertyContainer mapiObj)
    {
        int[] lcidHolder = {0};
        boolean found = mapiObj.tryGetInt(1072758787L, lcidHolder);
        int lcid = lcidHolder[0];
        if (found)
        {
            try
            {
                return CultureInfo2.fromLcid(lcid).getInfo().getCodePage();
            }
            catch (RuntimeException ignored)
            {
                return 0;
            }
        }

        return 0;
    }

    /**
     * Builds a byte payload: a prefix made by joining three byte arrays around Newlines.value,
     * then three UTF-8 strings, each followed by two zero bytes. The first string is
     * rtfReplacement, or the trimmed messageId when rtfReplacement is null or empty; the second is
     * inReplyTo untrimmed; the third is the trimmed messageId. Example: messageId " <a> ",
     * rtfReplacement null and inReplyTo "b" write prefix, "<a>", 00 00, "b", 00 00, "<a>", 00 00.
     */
    static byte[] buildStreamPayload(String messageId, String rtfReplacement, String inReplyTo)
    {
        byte[] result;
        String cleanedMessageId = StringHelper.trim(messageId);

        final List<byte[]> nl_nl = new List<byte[]>();
        nl_nl.add(new byte[] {});
        nl_nl.add(Newlines.value);
        nl_nl.add(new byte[] {});

        byte[] tag0 = ByteUtils.concat(nl_nl);

        byte[] elementSeparator = new byte[] {(byte) 0x00, (byte) 0x00};

        MemoryStream ms = new MemoryStream();
        try
        {
            ms.write(tag0, 0, tag0.length);

            byte[] rtfReplacementBytes = TextEncoding.utf8().encode(StringHelper.isNullOrEmpty(rtfReplacement) ? cleanedMessageId : rtfReplacement);
            ms.write(rtfReplacementBytes, 0, rtfReplacementBytes.length);
            ms.write(elementSeparator, 0, elementSeparator.length);

            byte[] inReplyToBytes = TextEncoding.utf8().encode(inReplyTo);
            ms.write(inReplyToBytes, 0, inReplyToBytes.length);
            ms.write(elementSeparator, 0, elementSeparator.length);

            byte[] cleanedMessageIdBytes = TextEncoding.utf8().encode(cleanedMessageId);
            ms.write(cleanedMessageIdBytes, 0, cleanedMessageIdBytes.length);
            ms.write(elementSeparator, 0, elementSeparator.length);

            // The bytes are copied out before the finally block disposes the stream, which also
            // runs if an encode or write throws.
            result = ms.toArray();
        }
        finally
        {
            if (ms != null)
            {
                ms.dispose();
            }
        }

        return result;
    }

    /**
     * Compares the first prefixLength bytes of array and prefix. Both being the same reference, or
     * either being null, counts as a match. Example: array 01 02 03, prefix 01 02 and prefixLength
     * 2 return true; prefixLength 4 returns false because both arrays are too short.
     */
    static boolean startsWithBytes(byte[] array, byte[] prefix, int prefixLength)
    {
        if ((array == prefix) || (array == null) || (prefix == null))
        {
            return true;
        }

        // Not enough elements to even contain the prefix.
        if ((array.length < prefixLength) || (prefix.length < prefixLength))
        {
            return false;
        }

        for (int i = 0; i < prefixLength; i++)
        {
            if (array[i] != prefix[i])
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Stores value as raw bytes encoded with the item's default encoding, under a tag whose lower
     * 16 bits become 0x001F for a Unicode item or 0x001E otherwise while the upper 16 bits stay.
     * Example: 0x0037001E on a Unicode item becomes 0x0037001F, and on a non-Unicode item stays
     * 0x0037001E. Removal for null or empty values also uses the adjusted tag.
     */
    static void setStringProperty(long propName, String value, MapiMessageItemBase mapiitem)
    {
        // Set the string property type according to the item's Unicode flag
        propName = (mapiitem.isUnicode()) ? ((propName & 0xFFFF0000L) | 0x001FL) : ((propName & 0xFFFF0000L) | 0x001EL);

        if (!StringHelper.isNullOrEmpty(value))
        {
            byte[] bytes = mapiitem.getDefaultEncoding().encode(value);
            MapiProperty singleProperty = MapiProperty.createBytes(propName, bytes);
            mapiitem.setProperty(singleProperty);
        }
        else
        {
            // An empty value removes the property
            mapiitem.getPropertyCollection().remove(propName);
        }
    }

    /**
     * Sniffs the format name with detectFormat and maps codePageNames lookup results 0, 1, 2 and 3
     * to 3, 1, 4 and 0; every other lookup result returns -1.
     */
    static int getEncodingType(byte[] mailBytes)
    {
        String emailFormat = detectFormat(mailBytes);

        switch (codePageNames.lookup(emailFormat))
        {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 0;
            default:
                break;
        }

        return -1;
    }

    /**
     * Identifies raw message bytes by trying signature checks in a fixed order and returning the
     * decoded name of the first that matches, so an earlier check wins when several would match.
     * Null or shorter than four bytes returns null; when nothing matches, StringHelper.EMPTY is
     * returned.
     */
    static String detectFormat(byte[] mailBytes)
    {
        if (mailBytes == null || mailBytes.length < 4)
        {
            return null;
        }

        byte[] msgBytes = TextEncoding.ascii().encode("");

        byte[] oleAsciiFormatBytes = TextEncoding.ascii().encode(EncodedStrings.decode(new byte[] {}));

        byte[] mime7BitFormatBytes = new byte[] {};
        byte[] mime7BitHeaderFormatBytes = new byte[] {};

        byte[] mime8BitFormatBytes = new byte[] {};
        byte[] mime8BitHeaderFormatBytes = new byte[] {};
        byte[] mime8BitMultipartFormatBytes = new byte[] {};

        byte[] oleUnicodeFormatBytes = new byte[] {};

        // A four-byte copy of the start of the data, made by reading it as an unsigned integer
        // with BitConverter and converting it back, used for all the short prefix tests.
        byte[] header = BitConverter.getBytesUInt32(BitConverter.toUInt32(mailBytes, 0));

        // Each prefix test compares the full length of its own signature against the header.
        if (startsWithBytes(header, msgBytes, msgBytes.length))
        {
            return EncodedStrings.decode(new byte[] {});
        }
        else if (startsWithBytes(header, oleAsciiFormatBytes, oleAsciiFormatBytes.length))
        {
            return EncodedStrings.decode(new byte[] {});
        }
        else if (startsWithBytes(header, mime7BitFormatBytes, mime7BitFormatBytes.length) || startsWithBytes(header, mime7BitHeaderFormatBytes, mime7BitHeaderFormatBytes.length))
        {
            return EncodedStrings.decode(new byte[] {});
        }
        else if (startsWithBytes(header, mime8BitFormatBytes, mime8BitFormatBytes.length) || startsWithBytes(header, mime8BitHeaderFormatBytes, mime8BitHeaderFormatBytes.length) || startsWithBytes(header, mime8BitMultipartFormatBytes, mime8BitMultipartFormatBytes.length))
        {
            return EncodedStrings.decode(new byte[] {});
        }
        else if (isSupportedFormat(mailBytes))
        {
            return EncodedStrings.decode(new byte[] {});
        }
        else if (isEmfHeader(mailBytes))
        {
            return EncodedStrings.decode(new byte[] {});
        }
        else if (isMapiHeader(mailBytes))
        {
            return EncodedStrings.decode(new byte[] {});
        }
        else if (mailBytes.length >= 8)
        {
            byte[] headerBytes = BitConverter.getBytesUInt64(BitConverter.toUInt64(mailBytes, 0));

            if (startsWithBytes(headerBytes, oleUnicodeFormatBytes, oleUnicodeFormatBytes.length))
            {
                return EncodedStrings.decode(new byte[] {});
            }
        }

        return StringHelper.EMPTY;
    }

    /**
     * Accepts bytes only when the first two 32-bit values read by BinaryReader2 equal two fixed
     * constants, in that order; the first mismatch returns false without reading further, and the
     * stream is disposed on every path.
     */
    public static boolean isMapiHeader(byte[] bytes)
    {
        MemoryStream ms = new MemoryStream(bytes);
        try
        {
            BinaryReader2 binaryReader = new BinaryReader2(ms);
            long docStorageVersion = binaryReader.readUInt32();
            if (docStorageVersion != 1196314761L)
            {
                return false;
            }

            long docStorageClass = binaryReader.readUInt32();
            if (docStorageClass != 169478669L)
            {
                return false;
            }
            return true;
        }
        finally
        {
            if (ms != null)
            {
                ms.dispose();
            }
        }
    }

    /**
     * True when either isRtfLikeHeader or isDocumentHeader accepts the bytes; the RTF-like check
     * runs first and short-circuits the other.
     */
    public static boolean isSupportedFormat(byte[] bytes)
    {
        return (isRtfLikeHeader(bytes) || isDocumentHeader(bytes));
    }

    /**
     * Checks an 18-byte record: a first 16-bit value of 0 or 1, a second 16-bit value of 9, twelve
     * bytes read and ignored, then a 16-bit value of 0 at offset 16.
     */
    public static boolean isRtfLikeHeader(byte[] bytes)
    {
        MemoryStream ms = new MemoryStream(bytes);
        try
        {
            BinaryReader2 binaryReader = new BinaryReader2(ms);
            short byteOrderMark = binaryReader.readInt16();
            if (byteOrderMark != 0x0000 && byteOrderMark != 0x0001)
            {
                return false;
            }
            short type = binaryReader.readInt16();
            if (type != 9)
            {
                return false;
            }
            // Skips 2 + 4 + 2 + 4 = 12 bytes whose values are not checked, to reach offset 16.
            binaryReader.readInt16();
            binaryReader.readInt32();
            binaryReader.readInt16();
            binaryReader.readInt32();
            short padding = binaryReader.readInt16();
            if (padding != 0)
            {
                return false;
            }
            return true;
        }
        finally
        {
            if (ms != null)
            {
                ms.dispose();
            }
        }
    }

    /**
     * Requires a fixed 32-bit mark at offset 0 followed by a zero 16-bit value at offset 4; the
     * stream is disposed on every path.
     */
    public static boolean isDocumentHeader(byte[] bytes)
    {
        MemoryStream ms = new MemoryStream(bytes);
        try
        {
            BinaryReader2 binaryReader = new BinaryReader2(ms);
            long versionMark = binaryReader.readUInt32();
            if (versionMark != 2596720087L)
            {
                return false;
            }
            short padding = binaryReader.readInt16();
            if (padding != 0)
            {
                return false;
            }
            return true;
        }
        finally
        {
            if (ms != null)
            {
                ms.dispose();
            }
        }
    }

    /**
     * Requires a first 32-bit value of 1 and a fixed 32-bit signature at offset 0x28.
     */
    public static boolean isEmfHeader(byte[] bytes)
    {
        MemoryStream ms = new MemoryStream(bytes);
        try
        {
            BinaryReader2 binaryReader = new BinaryReader2(ms);
            // Header type. Must be 0x00000001
            long headerType = binaryReader.readUInt32();
            if (headerType != 1L)
            {
                return false;
            }
            // The signature at 0x28 occupies bytes 0x28 to 0x2B, so anything shorter than 0x2C
            // (44) bytes is rejected before seeking.
            if (binaryReader.getBaseStream().getLength() < 0x2C)
            {
                return false;
            }
            // Check the signature at offset 0x28
            binaryReader.getBaseStream().setPosition(0x28);
            long wmfHeader = binaryReader.readUInt32();
            if (wmfHeader != 1179469088L)
            {
                return false;
            }
            return true;
        }
        finally
        {
            if (ms != null)
            {
                ms.dispose();
            }
        }
    }

    /**
     * Builds a header for a fresh random GUID string and the current UTC time, through
     * createHeaderBytes and buildHeader.
     */
    static byte[] createDefaultHeader()
    {
        String ipmData = Guid2.newGuid().toString();
        return createHeaderBytes(ipmData);
    }

    static byte[] createHeaderBytes(String ipmData)
    {
        // A copy of the current UTC time is passed on, so buildHeader works on its own value.
        DateTime utcNow = DateTime.getUtcNow().cloneValue();

        return buildHeader(utcNow, ipmData);
    }

    /**
     * Assembles the header as a base prefix, four zero bytes, an eight-byte time field, eight zero
     * bytes, a four-byte payload length, then the payload. The payload is ipmData in the default
     * encoding, or its GUID bytes when it splits into five parts and Guid2 can parse it.
     */
    static byte[] buildHeader(DateTime utcNow, String ipmData)
    {
        final byte[] base1 = null;
        final byte[] base3 = new byte[] {};

        byte[] data = TextEncoding.defaultEncoding().encode(ipmData);

        // If Guid2 rejects the string the exception is swallowed and the encoded text stays as the
        // payload.
        if (isSplitFive(ipmData))
        {
            try
            {
                Guid2 guid = new Guid2(ipmData);
                data = guid.toBytes();
            }
            catch (Throwable ex)
            {
            }
        }

        byte[] version0 = new byte[0x4];

        final byte[] base2 = ByteArrayHelper.concat(ByteArrayHelper.concat(base1, base3), version0);

        final byte[] messageDeliveryTime;

        // DateTime.MIN_VALUE stands for no time and is written as eight zero bytes instead of a
        // time property.
        if (DateTime.opEquality(utcNow, DateTime.MIN_VALUE))
        {
            byte[] version08 = new byte[0x8];
            messageDeliveryTime = ByteArrayHelper.concat(base2, version08);
        }
        else
        {
            // The time field is the data of a time property built under a fixed tag from a copy of
            // utcNow.
            messageDeliveryTime = ByteArrayHelper.concat(base2, MapiProperty.createTime(805765184L, utcNow.cloneValue()).getData());
        }

        byte[] version10 = new byte[0x8];
        // The payload length is written as a four-byte integer right before the payload, the same
        // length-then-data shape that decodeLengthPrefixed reads at offsets 36 and 40.
        byte[] idpIdLength = BitConverter.getBytesInt32(data.length);
        byte[] ipmId = data;

        final byte[] result = ByteArrayHelper.concat(ByteArrayHelper.concat(ByteArrayHelper.concat(messageDeliveryTime, version10), idpIdLength), ipmId);

        return result;
    }

    /**
     * True when ipmData.split with the given pattern yields exactly five parts; buildHeader uses
     * it to decide whether to try parsing ipmData as a GUID.
     */
    private static boolean isSplitFive(String ipmData)
    {
        String[] splitFive = ipmData.split("");
        return splitFive.length == 5;
    }

    /**
     * Reads a four-byte length at offset 36 and that many payload bytes from offset 40. Arrays
     * shorter than 40 bytes, lengths below 1 and lengths past the end give an empty string. The
     * payload is returned as a GUID string when Guid2 accepts it, otherwise decoded as text in the
     * default encoding.
     */
    static String decodeLengthPrefixed(byte[] bytes)
    {
        if (bytes == null || bytes.length < 0x28)
        {
            return StringHelper.EMPTY;
        }

        int len = BitConverter.toInt32(bytes, 36);

        // Example: a 50-byte array leaves 10 bytes after offset 40, so a length of 11 or more is
        // rejected, while 10 copies bytes 40 to 49.
        if (len < 0x01 || bytes.length - 0x28 < len)
        {
            return StringHelper.EMPTY;
        }

        byte[] toReturn = new byte[len];

        Array.copy(Array.boxing(bytes), 0x28, Array.boxing(toReturn), 0x0, len);

        // A RuntimeException from Guid2 is ignored so the bytes fall through to plain text
        // decoding.
        try
        {
            Guid2 guid = new Guid2(toReturn);

            return guid.toString();
        }
        catch (RuntimeException ignored)
        {
        }

        return TextEncoding.defaultEncoding().decode(toReturn);
    }

    /**
     * Joins the entries of addresses into one string. Each entry contributes its display name when
     * non-empty; otherwise its source text with replacements applied when onlyDInames is true, or
     * its bare address when false. An empty collection gives an empty string.
     */
    static String joinAddresses(MailAddressCollection addresses, boolean onlyDInames)
    {
        TextBuilder2 sb = new TextBuilder2(100);
        for (int i = 0; i < addresses.size(); i++)
        {
            String displayName = addresses.get_Item(i).getDisplayName();
            if (displayName.length() > 0)
            {
                sb.appendString(displayName).appendString("");
            }
            else
            {
                if (onlyDInames)
                {
                    sb.appendString(StringHelper.replace(addresses.get_Item(i).getSource(), "", " ")).appendString("");
                }
                else
                {
                    sb.appendString(addresses.get_Item(i).getAddress()).appendString("");
                }
            }
        }
        // When the builder holds any text, its final character is cut before returning.
        if (sb.charCount() > 0)
        {
            sb.setLength(sb.charCount() - 1);
        }
        return sb.toString();
    }

    /**
     * Returns message.getBody() when non-empty; otherwise reads the whole stream of the first
     * alternate view whose media type equals a decoded type name, using the view's encoding or the
     * default encoding when none is set. Returns an empty string when no view matches.
     */
    static String getPlainBody(MailMessage message)
    {
        String PlainBody = message.getBody();

        if (!StringHelper.isNullOrEmpty(PlainBody))
        {
            return PlainBody;
        }

        for (int i = 0; i < message.getAlternateViews().size(); i++)
        {
            if (StringHelper.compare(message.getAlternateViews().get_Item(i).getContentType().getMediaType(), EncodedStrings.decode(new byte[] {})) == 0)
            {
                try
                {
                    TextEncoding encoding = message.getAlternateViews().get_Item(i).getEncodingInfo().getEncoding();
                    if (encoding == null)
                    {
                        encoding = TextEncoding.defaultEncoding();
                    }

                    // The view is flushed before its stream is wrapped in a reader and read to the
                    // end.
                    message.getAlternateViews().get_Item(i).flush();
                    return new StreamReader(message.getAlternateViews().get_Item(i).getStream(), encoding).readToEnd();
                }
                finally
                {
                    // The stream is rewound to 0 even after a successful read, so later readers of
                    // the same view start from the beginning; a failing seek is ignored so it
                    // cannot replace the returned text.
                    try
                    {
                        message.getAlternateViews().get_Item(i).getStream().seek(0L, 0);
                    }
                    catch (RuntimeException ignored)
                    {
                    }
                }
            }
        }

        return StringHelper.EMPTY;
    }

    /**
     * Same lookup as getPlainBody, but it starts from message.getPlainBody() and falls back to the
     * first alternate view matching its own decoded media type; the view stream is rewound
     * afterwards in the same way.
     */
    static String getHtmlBody(MailMessage message)
    {
        String HtmlBody = message.getPlainBody();

        if (!StringHelper.isNullOrEmpty(HtmlBody))
        {
            return HtmlBody;
        }

        for (int i = 0; i < message.getAlternateViews().size(); i++)
        {
            if (StringHelper.compare(message.getAlternateViews().get_Item(i).getContentType().getMediaType(), EncodedStrings.decode(new byte[] {})) == 0)
            {
                try
                {
                    TextEncoding encoding = message.getAlternateViews().get_Item(i).getEncodingInfo().getEncoding();
                    if (encoding == null)
                    {
                        encoding = TextEncoding.defaultEncoding();
                    }

                    message.getAlternateViews().get_Item(i).flush();
                    return new StreamReader(message.getAlternateViews().get_Item(i).getStream(), encoding).readToEnd();
                }
                finally
                {
                    try
                    {
                        message.getAlternateViews().get_Item(i).getStream().seek(0L, 0);
                    }
                    catch (RuntimeException ignored)
                    {
                    }
                }
            }
        }

        return StringHelper.EMPTY;
    }

    /**
     * Copies the whole stream of the first alternate view whose media type compares equal, in
     * comparison mode 5, to a decoded type. The search stops at that view even when its stream is
     * null, giving null; null also comes back when no view matches.
     */
    static byte[] getFirstViewBytes(MailMessage message)
    {
        byte[] imageBytes = null;

        for (AlternateView view : message.getAlternateViews())
        {
            if (StringHelper.compareUsing(view.getContentType().getMediaType(), EncodedStrings.decode(new byte[] {}), (short) 5) == 0)
            {
                if (view.getStream() != null)
                {
                    // The buffer is sized from the stream length and the stream is rewound before
                    // the single read, so the copy starts at byte 0 whatever the earlier position.
                    imageBytes = new byte[(int) view.getStream().getLength()];
                    view.getStream().seek(0L, 0);
                    view.getStream().read(imageBytes, 0, imageBytes.length);
                }
                break;
            }
        }

        return imageBytes;
    }

    /**
     * Scans the values of one header, converting each to RtfDateField, and returns the last date
     * that is present, differs from the file-time origin and differs from the value already held.
     * Returns DateTime.MIN_VALUE when the header has no values or none qualify.
     */
    static DateTime getClampedDate(MailMessage message)
    {
        // A clone, so cloneTo below overwrites this local copy and never the shared MIN_VALUE.
        DateTime result = DateTime.MIN_VALUE.cloneValue();
        final DateTime fileTimeOrigin = DateTime.fromFileTime(0L).cloneValue();

        List values = message.getHeaders().getValues(BitConstants.get(27));
        if (values == null)
        {
            return result;
        }

        for (Object value : values)
        {
            RtfDateField rtfDate = TypeConverter.convert(value, RtfDateField.class);
            // Values that do not convert, carry no date, or equal the file-time origin are
            // skipped.
            if ((rtfDate != null) && (rtfDate.getDate() != null) && DateTime.opInequality(rtfDate.getDate(), fileTimeOrigin) &&
                DateTime.opInequality(rtfDate.getDate(), result))
            {
                rtfDate.getDate().cloneTo(result);
            }
        }

        return result;
    }

    /**
     * Tries StringCodec.decodeDefault on decode1 first, then StringCodec.compressAscii on
     * alternativeDecode, keeping the first non-null result; exceptions from either are swallowed.
     * An empty input skips its own step, and when both steps give nothing a decoded default string
     * is returned.
     */
    static String decodeEither(String decode1, String alternativeDecode)
    {
        String result = null;

        if (decode1.length() > 0)
        {
            try
            {
                result = StringCodec.decodeDefault(decode1);
            }
            catch (RuntimeException ignored)
            {
            }
        }

        if ((result == null) && (alternativeDecode.length() > 0))
        {
            try
            {
                result = StringCodec.compressAscii(alternativeDecode);
            }
            catch (RuntimeException ignored)
            {
            }
        }

        if (result == null)
        {
            result = EncodedStrings.decode(new byte[] {});
        }

        return result;
    }

    /**
     * Deletes every match of one decoded pattern, then applies a second pattern and replacement
     * twice in a row, so text still matching after the first pass is replaced by the second. All
     * three calls pass option value 66.
     */
    public static String normalizeText(String text)
    {
        text = PatternMatcher.replace(text, EncodedStrings.decode(new byte[] {}), StringHelper.EMPTY, 66);
        String pattern = EncodedStrings.decode(new byte[] {});
        String replacement = EncodedStrings.decode(new byte[] {});
        text = PatternMatcher.replace(PatternMatcher.replace(text, pattern, replacement, 66), pattern, replacement, 66);
        return text;
    }

    /**
     * Runs normalizeText only when text contains a decoded marker, then applies three literal
     * replacements in order, each on the previous result, so reordering them can change the
     * output.
     */
    private static String cleanAddress(String text)
    {
        if (StringHelper.contains(text, EncodedStrings.decode(new byte[] {})))
        {
            text = normalizeText(text);
        }

        text = StringHelper.replace(text, EncodedStrings.decode(new byte[] {}), "");
        text = StringHelper.replace(text, EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}));
        text = StringHelper.replace(text, EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}));
        return text;
    }

    /**
     * Deletes matches of one decoded pattern without option flags, applies four literal
     * replacements in sequence, and finishes with a regex replacement using option value 66; each
     * step sees the previous step's output.
     */
    private static String cleanText(String text)
    {
        text = PatternMatcher.replace(text, EncodedStrings.decode(new byte[] {}), StringHelper.EMPTY);
        text = StringHelper.replace(text, EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}));
        text = StringHelper.replace(text, EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}));
        text = StringHelper.replace(text, EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}));
        text = StringHelper.replace(text, EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}));

        return PatternMatcher.replace(text, EncodedStrings.decode(new byte[] {}), EncodedStrings.decode(new byte[] {}), 66);
    }

    /**
     * Produces the message text according to getBodyHtmlValue and passes it through cleanText. A
     * null body returns an empty string before any case runs, and a value other than 0, 1 or 2
     * throws ArgumentOutOfRangeException.
     */
    public static String getMessageText(MailMessage mailMessage)
    {
        if (mailMessage.getBody() == null)
        {
            return StringHelper.EMPTY;
        }

        String result = "";
        switch (mailMessage.getBodyHtmlValue())
        {
            case 0:
            {
                // Case 0: the body goes through StringCodec.compressAscii with no image inlining.
                result = StringCodec.compressAscii(mailMessage.getBody());
                break;
            }

            case 1:
            {
                // Case 1: the plain body is cleaned and decoded with the message encoding, then
                // images are inlined from attachments, the message's linked resources and each
                // alternate view's linked resources, in that order; each stage works on the
                // previous stage's text.
                String clearText = cleanAddress(mailMessage.getPlainBody());
                String plainBody = StringCodec.decodeWithFallback(clearText, mailMessage.getEncoding());

                String fileAttached = embedAttachments(mailMessage.getAttachments(), plainBody);

                String fileInlined = embedLinkedResources(mailMessage.getLinkedResources(), fileAttached);

                for (AlternateView view : mailMessage.getAlternateViews())
                {
                    fileInlined = embedLinkedResources(view.getLinkedResources(), fileInlined);
                }

                result = fileInlined;
                break;
            }

            case 2:
            {
                // Case 2: only attachments are inlined, into the body as it is.
                String fileAttached = embedAttachments(mailMessage.getAttachments(), mailMessage.getBody());
                result = fileAttached;
                break;
            }
            default:
                throw new ArgumentOutOfRangeException();
        }

        // cleanText runs on the output of every case, including case 0.
        result = cleanText(result);
        return result;
    }

    /**
     * Inlines each qualifying attachment into fileInlined. An attachment qualifies when it has a
     * content type whose media type starts with a decoded prefix, a non-empty content id, a
     * non-null stream with length above 0, and a disposition type different from a decoded value;
     * its reference string is a decoded prefix plus the content id.
     */
    private static String embedAttachments(AttachmentCollection attachmentCollection, String fileInlined)
    {
        for (Attachment attachment : attachmentCollection)
        {
            if ((attachment.getContentType() != null) && attachment.getContentType().getMediaType().startsWith(EncodedStrings.decode(new byte[] {})) && !StringHelper.isNullOrEmpty(attachment.getContentId()) && (attachment.getStream() != null) && (attachment.getStream().getLength() > 0) && !(EncodedStrings.decode(new byte[] {})).equals(attachment.getContentDisposition().getDispositionType()))
            {
                // handle attachment as inline resource
                String imgSrcHeader = EncodedStrings.decode(new byte[] {}) + attachment.getContentId();
                byte[] imageBytes = new byte[(int) attachment.getStream().getLength()];

                // The stream is rewound only when its position is not already 0, so the read below
                // starts at byte 0.
                if (attachment.getStream().getPosition() != 0)
                {
                    attachment.getStream().seek(0L, 0);
                }

                attachment.getStream().read(imageBytes, 0, imageBytes.length);
                String mediaType = attachment.getContentType().getMediaType();

                fileInlined = replaceImageSource(fileInlined, imgSrcHeader, mediaType, imageBytes);
            }
        }

        return fileInlined;
    }

    /**
     * Same inlining as embedAttachments, for linked resources. A resource qualifies when its
     * content type name differs, ignoring case, from two decoded names, it has a content id and a
     * non-empty stream, and its media type starts with either of two decoded prefixes.
     */
    private static String embedLinkedResources(LinkedResourceCollection linkedResourceCollection, String fileInlined)
    {
        for (LinkedResource attachment : linkedResourceCollection)
        {
            if ((attachment.getContentType() != null) && !StringHelper.equalsIgnoreCase(attachment.getContentType().getName(), EncodedStrings.decode(new byte[] {})) && !StringHelper.equalsIgnoreCase(attachment.getContentType().getName(), EncodedStrings.decode(new byte[] {})) && !StringHelper.isNullOrEmpty(attachment.getContentId()) && (attachment.getStream() != null) && (attachment.getStream().getLength() > 0) && (StringHelper.startsWith(attachment.getContentType().getMediaType(), EncodedStrings.decode(new byte[] {})) || StringHelper.startsWith(attachment.getContentType().getMediaType(), EncodedStrings.decode(new byte[] {}))))
            {
                // handle attachment as inline resource
                String imgSrcHeader = StringHelper.join(new String[]{EncodedStrings.decode(new byte[] {}), attachment.getContentId()});

                byte[] imageBytes = new byte[(int) attachment.getStream().getLength()];

                if (attachment.getStream().getPosition() != 0)
                {
                    attachment.getStream().seek(0L, 0);
                }

                attachment.getStream().read(imageBytes, 0, imageBytes.length);
                String mediaType = attachment.getContentType().getMediaType();

                fileInlined = replaceImageSource(fileInlined, imgSrcHeader, mediaType, imageBytes);
            }
        }

        return fileInlined;
    }

    /**
     * Builds the replacement text for one image. The bytes are reopened and saved as JPEG; an
     * ArgumentException from save returns null, which makes replaceImageSource leave the text
     * alone, and any other exception while opening or converting keeps the original bytes. The
     * pixel size is then read with readJpegDimensions and scaled for the size fragment.
     */
    private static String buildImageTag(String fileInlined, byte[] imageBytes, String imgSrcHeader)
    {
        TextBuilder2 sb = new TextBuilder2();

        byte[] imageData = imageBytes;
        MemoryStream streamOut = new MemoryStream();
        try
        {
            // re-encode the image as JPEG; keep the original bytes if it can't be loaded
            MemoryStream streamIn = new MemoryStream(imageData);
            try
            {
                // An exception from opening the image reaches the outer handler below, which keeps
                // the original bytes.
                SourceImage image = SourceImage.open(streamIn);
                try
                {
                    image.save(streamOut, ImageFormat.getJpeg());
                }
                catch (ArgumentException e)
                {
                    // Returning null skips replacement for this image; the finally blocks still
                    // dispose the image and both streams.
                    return null;
                }
                finally
                {
                    if (image != null)
                    {
                        image.dispose();
                    }
                }

                // Reached only when save succeeded, so the JPEG output replaces the input bytes.
                imageData = streamOut.toArray();
            }
            catch (Exception ignored)
            {
                imageData = imageBytes;
            }
            finally
            {
                if (streamIn != null)
                {
                    streamIn.dispose();
                }
            }
        }
        finally
        {
            if (streamOut != null)
            {
                streamOut.dispose();
            }
        }

        // readJpegDimensions returns 0 by 0 for data it cannot measure, such as original bytes
        // that were kept after a failed conversion; normalize() is applied to its result.
        final IntSize dimensions = readJpegDimensions(new MemoryStream(imageData)).normalize();
        // Each dimension is multiplied by 96 and divided by 8, a factor of 12: a 100-pixel width
        // becomes 1200.0 before formatting.
        String width = StringHelper.format(EncodedStrings.decode(new byte[] {}), new Object[] {Float.valueOf(dimensions.getWidth() * 96.0f / 8.0f)});
        String height = StringHelper.format(EncodedStrings.decode(new byte[] {}), new Object[] {Float.valueOf(dimensions.getHeight() * 96.0f / 8.0f)});

        // The size fragment is added only when the text does not already contain the same width,
        // height and reference formatted together, so it is not written twice.
        if (!StringHelper.contains(fileInlined, StringHelper.format(EncodedStrings.decode(new byte[] {}), new Object[] {width, height, imgSrcHeader})))
        {
            sb.appendFormat(EncodedStrings.decode(new byte[] {}), width, height);
        }

        sb.appendString(EncodedStrings.decode(new byte[] {}));

        // When the builder holds text, each image byte is appended through a decoded format string
        // and the joined text is returned; an empty builder yields null.
        if (sb.charCount() > 0)
        {
            for (byte value : imageData)
            {
                sb.appendString(StringHelper.format(EncodedStrings.decode(new byte[] {}), new Object[] {Byte.valueOf(value)}));
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Formats the reference string into the exact text to look for, builds the replacement with
     * buildImageTag, and substitutes it in fileInlined with StringHelper.replace; a null tag
     * leaves fileInlined unchanged.
     */
    private static String replaceImageSource(String fileInlined, String imgSrcHeader, String mediaType, byte[] imageBytes)
    {
        String imgSrcFooter = StringHelper.format(EncodedStrings.decode(new byte[] {}), new Object[] {imgSrcHeader});
        String hexStr = buildImageTag(fileInlined, imageBytes, imgSrcFooter);

        if (hexStr != null)
        {
            fileInlined = StringHelper.replace(fileInlined, imgSrcFooter, hexStr);
        }
        return fileInlined;
    }

    /**
     * Maps codePageNames lookup results 4 to 12 onto 1 to 9, that is the result minus 3; result 7
     * gives 4. Any other result gives -1.
     */
    public static long getMappedId(String charset)
    {
        switch (codePageNames.lookup(charset))
        {
            case 4:
                return 0x0001;
            case 5:
                return 0x0002;
            case 6:
                return 0x0003;
            case 7:
                return 0x0004;
            case 8:
                return 0x0005;
            case 9:
                return 0x0006;
            case 10:
                return 0x0007;
            case 11:
                return 0x0008;
            case 12:
                return 0x0009;
            default:
                break;
        }

        return -1;
    }

    /**
     * Reads width and height from a JPEG stream starting at its current position. The data must
     * open with the SOI and APP0 markers FF D8 FF E0, an APP0 identifier equal to a decoded
     * string, and a zero byte after it; segments are then walked until a baseline frame marker FF
     * C0 is found. Every failed check, and a stream with no such segment, gives 0 by 0.
     */
    public static IntSize readJpegDimensions(Stream oStream)
    {
        byte[] data = new byte[4];
        oStream.read(data, 0, 4);
        if (((data[0] & 0xff) != 0xff) || ((data[1] & 0xff) != 0xd8) || ((data[2] & 0xff) != 0xff) || ((data[3] & 0xff) != 0xe0))
        {
            return new IntSize(0, 0);
        }

        // Position of the APP0 length field, 4 for a stream read from 0; adding the segment
        // length, which counts its own two bytes, lands on the next marker.
        long blockLength = oStream.getPosition();

        oStream.read(data, 0, 2);
        int blockSize = ((data[0] & 0xff) << 8) + (data[1] & 0xff);

        oStream.read(data, 0, 4);
        // The four bytes after the APP0 length must equal a decoded identifier when read as ASCII.
        if (!EncodedStrings.decode(new byte[] {}).equals(TextEncoding.ascii().decode(data, 0, 4)))
        {
            return new IntSize(0, 0);
        }

        if (oStream.readByte() != 0)
        {
            return new IntSize(0, 0);
        }

        // Example: an APP0 length of 16 read at offset 4 puts the next marker at offset 20.
        blockLength += blockSize;

        // The walk ends when the next segment would start at or past the end of the stream.
        while (blockLength < oStream.getLength())
        {
            oStream.setPosition(blockLength);

            oStream.read(data, 0, 4);

            // Each segment starts with two marker bytes followed by a two-byte big-endian length.
            blockSize = ((data[2] & 0xff) << 8) + (data[3] & 0xff);
            // A baseline frame segment needs a length of at least 7 to hold precision, height and
            // width; shorter segments and other markers, including other frame types, are skipped.
            if ((blockSize >= 7) && ((data[0] & 0xff) == 0xFF) && ((data[1] & 0xff) == 0xc0))
            {
                // Skips the one-byte sample precision, so the next four bytes are height then
                // width, both big-endian.
                oStream.setPosition(oStream.getPosition() + 1);

                oStream.read(data, 0, 4);

                int imageHeight = ((data[0] & 0xff) << 8) + (data[1] & 0xff);
                int imageWidth = ((data[2] & 0xff) << 8) + (data[3] & 0xff);

                return new IntSize(imageWidth, imageHeight);
            }

            // Advance past the two marker bytes plus the length, which includes its own two bytes.
            // Example: FF DB with length 67 at offset 20 moves to offset 89.
            blockLength = blockLength + blockSize + 2;
        }

        return new IntSize(0, 0);
    }

    /**
     * Parses a packed attachment record from attach and fills newAttachment. The walk goes through
     * 6 skipped bytes, two NUL-terminated strings, 8 skipped bytes, a third NUL-terminated string,
     * a four-byte data length, the data, then trailing bytes that hold the name. Reaching the end
     * while skipping a string returns early with newAttachment untouched.
     */
    public static void parseAttachmentStream(MemoryStream attach, AttachmentBase newAttachment)
    {
        final byte[] dummyNullTerminateByte = new byte[10];

        // Skip 6 bytes
        attach.read(dummyNullTerminateByte, 0, 6);

        int result;

        // Skip to the next null byte
        do
        {
            // continue in a do-while jumps to the always-true condition, so the loop keeps reading
            // until it sees a NUL byte or the end of the stream (-1).
            if ((result = attach.readByte()) != 0 && (result != -1))
            {
                continue;
            }

            break;
        }
        while (true);
        if (result == -1)
        {
            return;
        }

        // Skip to the next null byte
        do
        {
            if ((result = attach.readByte()) != 0 && (result != -1))
            {
                continue;
            }

            break;
        }
        while (true);
        if (result == -1)
        {
            return;
        }

        // Skip 8 bytes
        attach.read(dummyNullTerminateByte, 0, 8);

        // Skip to the next null byte
        do
        {
            if ((result = attach.readByte()) != 0 && (result != -1))
            {
                continue;
            }

            break;
        }
        while (true);
        if (result == -1)
        {
            return;
        }

        // file length
        attach.read(dummyNullTerminateByte, 0, 4);

        // A negative length stops parsing; a length larger than what remains is cut to the
        // remaining byte count. Example: length 1000 with 300 bytes left reads 300.
        int coffLength = BitConverter.toInt32(dummyNullTerminateByte, 0);
        if (coffLength < 0)
        {
            return;
        }
        long coffAvailable = Math.max(0L, attach.getLength() - attach.getPosition());
        if (coffLength > coffAvailable)
        {
            coffLength = (int) coffAvailable;
        }
        byte[] coffBytes = new byte[coffLength];

        int bytesRead = attach.read(coffBytes, 0, coffLength);

        // The media type is set to a decoded value and only the bytes actually read are written;
        // the attachment stream is then rewound so consumers read it from the start.
        newAttachment.getContentType().setMediaType(EncodedStrings.decode(new byte[] {}));
        newAttachment.getStream().write(coffBytes, 0, bytesRead); //put data
        newAttachment.getStream().seek(0L, 0); //set position

        // Name of file
        int fileNameLength = (int) (attach.getLength() - attach.getPosition());
        byte[] fileName = new byte[fileNameLength];

        attach.read(fileName, 0, fileNameLength);
        String[] splitted = StringHelper.split(TextEncoding.utf8().decode(fileName), new char[] {(char) 0}, (short) 1);

        if (splitted.length > 0 && newAttachment instanceof Attachment)
        {
            ((Attachment) newAttachment).setName(ResourceNameHelper.cleanName(splitted[splitted.length - 1]));
        }
    }

    /**
     * True when the mime tag matches, ignoring case, one of three decoded values and the file name
     * starts with a decoded prefix, ignoring case under the invariant culture. The long file name
     * is used when set, otherwise the short one.
     */
    private static boolean isEmbeddedAttachment(MapiAttachment att)
    {
        String fileName = !StringHelper.isNullOrEmpty(att.getLongFileName()) ? att.getLongFileName() : att.getFileName();
        boolean hasMatchingMimeTag = StringHelper.matchesIgnoreCase(att.getMimeTag(), EncodedStrings.decode(new byte[] {}), (short) 5) || StringHelper.matchesIgnoreCase(att.getMimeTag(), EncodedStrings.decode(new byte[] {}), (short) 5) || StringHelper.matchesIgnoreCase(att.getMimeTag(), EncodedStrings.decode(new byte[] {}), (short) 5);
        return hasMatchingMimeTag
            && StringHelper.startsWithOptions(fileName, EncodedStrings.decode(new byte[] {}), true, CultureInfo2.invariant());
    }

    /**
     * Looks for named properties whose name matches a decoded name, ignoring case; with no break,
     * the last match wins. Its string value, read with the message code page, must contain both of
     * two decoded substrings; no match or an empty value returns false.
     */
    private static boolean hasInlineMarker(MapiMessage msg)
    {
        String inlineInfo = null;
        for (MapiNamedProperty namedProp : (IGenericCollection<MapiNamedProperty>) msg.getMessageProperties().getItems())
        {
            if (StringHelper.matchesIgnoreCase(namedProp.getNameString(), EncodedStrings.decode(new byte[] {}), (short) 5))
            {
                inlineInfo = namedProp.getString(msg.getCodePage());
            }
        }

        if (StringHelper.isNullOrEmpty(inlineInfo))
        {
            return false;
        }
        return (StringHelper.contains(inlineInfo, EncodedStrings.decode(new byte[] {}))) && (StringHelper.contains(inlineInfo, EncodedStrings.decode(new byte[] {})));
    }

    /**
     * True only for a message with exactly one attachment that passes isEmbeddedAttachment and has
     * an inline marker according to hasInlineMarker; the checks run in that order and stop at the
     * first failure.
     */
    static boolean hasSingleAttachment(MapiMessage mapiMessage)
    {
        if (mapiMessage.getAttachments().size() != 1)
        {
            return false;
        }
        else if (!isEmbeddedAttachment(mapiMessage.getAttachments().get_Item(0)))
        {
            return false;
        }
        else if (!hasInlineMarker(mapiMessage))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Needs a subject suffix starting and ending with decoded texts, exactly one attachment
     * passing isEmbeddedAttachment, and no inline marker. The last check is the opposite of the
     * one in hasSingleAttachment, so no message satisfies both methods.
     */
    static boolean isPlainAttachmentMessage(MapiMessage mapiMessage)
    {
        if (!(StringHelper.startsWithIgnoreCase(mapiMessage.getSubjectSuffix(), EncodedStrings.decode(new byte[] {}), (short) 5) && StringHelper.endsWithIgnoreCase(mapiMessage.getSubjectSuffix(), EncodedStrings.decode(new byte[] {}), (short) 5)))
        {
            return false;
        }
        if (mapiMessage.getAttachments().size() != 1)
        {
            return false;
        }
        else if (!isEmbeddedAttachment(mapiMessage.getAttachments().get_Item(0)))
        {
            return false;
        }
        else if (hasInlineMarker(mapiMessage))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Needs the same kind of subject suffix test, exactly one attachment, an integer property
     * under a fixed tag that is present and equal to 1, and a mime tag matching a decoded value,
     * ignoring case.
     */
    static boolean isSignedAttachment(MapiMessage mapiMessage)
    {
        if (!(StringHelper.startsWithIgnoreCase(mapiMessage.getSubjectSuffix(), EncodedStrings.decode(new byte[] {}), (short) 5) && StringHelper.endsWithIgnoreCase(mapiMessage.getSubjectSuffix(), EncodedStrings.decode(new byte[] {}), (short) 5)))
        {
            return false;
        }
        if (mapiMessage.getAttachments().size() != 1)
        {
            return false;
        }
        else
        {
            MapiAttachment att = mapiMessage.getAttachments().get_Item(0);
            // One-element array used as the out parameter of tryGetInt; a missing property returns
            // false before its value is looked at.
            int[] attachMethod = {0};
            boolean found = att.tryGetInt(923074563L, attachMethod);
            int prop = attachMethod[0];
            if (!found)
            {
                return false;
            }

            if (prop != 1)
            {
                return false;
            }
            else
            {
                if (!StringHelper.matchesIgnoreCase(att.getMimeTag(), EncodedStrings.decode(new byte[] {}), (short) 5))
                {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Reads one OLE-style object entry and returns the embedded item bytes, or null when the entry
     * is rejected. The one-element arrays act as out parameters: oleclassLocal gets the class
     * name, and OLEversionLocal and FormatIDLocal get the two integers after the 16-byte GUID.
     * Read order is class name field, topic or file name, GUID, version, format ID, item size,
     * item data.
     */
    public static byte[] readStreamEntry(MemoryStream ms, int[] OLEversionLocal, int[] FormatIDLocal, String[] oleclassLocal)
    {
        byte[] buffer = new byte[4];
        ms.read(buffer, 0, buffer.length);

        // Read as unsigned so the two marker values compare above every accepted length.
        long classNameLiteralLength = BitConverter.toUInt32(buffer, 0);

        // OLE object type: embedded or link
        if (classNameLiteralLength == 0xFFFFFFFFL || classNameLiteralLength == 0xFFFFFFFEL)
        {
            // After a marker value a four-byte type follows: 2 rejects the entry, 3, 8 and 0x0E
            // set a fixed decoded class name, and any other type leaves oleclassLocal as the
            // caller set it and reading goes on.
            ms.read(buffer, 0, buffer.length);
            int oleobjecttype = (int) BitConverter.toUInt32(buffer, 0);
            switch (oleobjecttype)
            {
                case 0x00000002:
                {
                    return null;
                }

                case 0x00000003:
                {
                    oleclassLocal[0] = EncodedStrings.decode(new byte[] {});
                    break;
                }
                case 0x00000008:
                {
                    oleclassLocal[0] = EncodedStrings.decode(new byte[] {});
                    break;
                }
                case 0x0000000E:
                {
                    oleclassLocal[0] = EncodedStrings.decode(new byte[] {});
                    break;
                }
            }
        }
        else if ((classNameLiteralLength & 0xFFFFFFFFL) > 0x00000000L && (classNameLiteralLength & 0xFFFFFFFFL) <= 0x00000201L) // 513
        {
            // Any other value is a class-name length: 1 to 513 bytes are read and decoded as
            // ASCII, while 0 or more than 513 rejects the entry.
            byte[] classnamebuffer = new byte[(int) (classNameLiteralLength & 0xFFFFFFFFL)];
            ms.read(classnamebuffer, 0, classnamebuffer.length);
            oleclassLocal[0] = TextEncoding.ascii().decode(classnamebuffer);
        }
        else if ((classNameLiteralLength & 0xFFFFFFFFL) == 0x00000000L || (classNameLiteralLength & 0xFFFFFFFFL) > 0x00000201L) // 513
        {
            return null;
        }

        // The topic name or file name length
        buffer = new byte[4];
        ms.read(buffer, 0, buffer.length);
        long topicOrFileNameLength = BitConverter.toUInt32(buffer, 0);
        // Lengths of 5 or more are skipped, capped at the bytes left; smaller lengths consume
        // nothing beyond the length field itself.
        if ((topicOrFileNameLength & 0xFFFFFFFFL) >= 0x00000005L && (topicOrFileNameLength & 0xFFFFFFFFL) <= 0xFFFFFFFFL)
        {
            // The topic or file name is skipped
            long topicAvailable = Math.max(0L, ms.getLength() - ms.getPosition());
            byte[] topicOrFileNameBytes = new byte[(int) Math.min(topicOrFileNameLength & 0xFFFFFFFFL, topicAvailable)];
            ms.read(topicOrFileNameBytes, 0, topicOrFileNameBytes.length);
        }

        // GUID header
        byte[] ignored = new byte[0x10];
        ms.read(ignored, 0, ignored.length);

        // OLE version and format ID
        buffer = new byte[4];
        ms.read(buffer, 0, buffer.length);
        // These two integers only fill the out arrays; they do not change what is read next.
        OLEversionLocal[0] = BitConverter.toInt32(buffer, 0);
        ms.read(buffer, 0, buffer.length);
        FormatIDLocal[0] = BitConverter.toInt32(buffer, 0);

        // Embedded item content
        ms.read(buffer, 0, 4);
        // A negative size rejects the entry; a size past the end is cut to what remains, so a
        // truncated stream returns a shorter array. Example: size 500 with 120 bytes left returns
        // 120 bytes.
        int embeddedItemSize = BitConverter.toInt32(buffer, 0);
        if (embeddedItemSize < 0)
        {
            return null;
        }
        long embeddedAvailable = Math.max(0L, ms.getLength() - ms.getPosition());
        byte[] embeddedItemData = new byte[(int) Math.min((long) embeddedItemSize, embeddedAvailable)];
        ms.read(embeddedItemData, 0, embeddedItemData.length);
        return embeddedItemData;
    }

    /**
     * False for null or empty input, otherwise whether mime starts with a decoded prefix.
     */
    static boolean isNonEmptyMatch(String mime)
    {
        if (StringHelper.isNullOrEmpty(mime))
        {
            return false;
        }
        else
        {
            return StringHelper.startsWith(mime, EncodedStrings.decode(new byte[] {}));
        }
    }

    /**
     * Decodes the bytes as ASCII and applies isNonEmptyMatch; null bytes return false.
     */
    static boolean isBytesMatch(byte[] bytes)
    {
        if (bytes == null)
        {
            return false;
        }
        return isNonEmptyMatch(TextEncoding.ascii().decode(bytes));
    }

    /**
     * Unpacks a packed date and time. Day is bits 0 to 4, month bits 5 to 8, and year bits 9 and
     * up, used as is with no offset added. Time is used only when dosTime is positive: second bits
     * 0 to 5, minute bits 6 to 11, hour bits 12 to 16. A date of 0 or below returns
     * DateTime.MIN_VALUE.
     */
    static DateTime fromDosDateTime(int dosDate, int dosTime)
    {
        if (dosDate <= 0)
        {
            return DateTime.MIN_VALUE;
        }

        int hour = 0;
        int minute = 0;
        int second = 0;
        // Example: dosDate 0x0A21 gives day 1, month (0x0A21 >> 5) & 0xF = 1 and year 0x0A21 >> 9
        // = 5.
        int day = dosDate & 0x1F;
        int month = (dosDate >> 5) & 0xF;
        int year = (dosDate >> 9) & 0x3FFFFF;

        if (dosTime > 0)
        {
            // Example: dosTime 0x578F gives second 15, minute (0x578F >> 6) & 0x3F = 30 and hour
            // 0x578F >> 12 = 5.
            second = dosTime & 0x3F;
            minute = (dosTime >> 6) & 0x3F;
            hour = (dosTime >> 12) & 0x1F;
        }
        return new DateTime(year, month, day, hour, minute, second, 1L);
    }

}
