/*
 * Validates XML-style names character by character. isXmlName rejects null or empty input and then
 * checks the whole string. isQualifiedName splits at the first colon and checks the prefix and the
 * local part as separate ranges. Both rely on isXmlNameRange, which requires the first character
 * to pass the name-start test and every later one to pass the name-character test, which accepts
 * every name-start character too.
 */
package com.belvovio.editor.internal.c.a.pd.internal.utils;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiStatic
@DocReference(value = "T:Aspose.Html.Dom.Utils.XmlNameUtils")
@ApiType
public class XmlNameUtils {
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.XmlNameUtils.IsQualifiedName(string)")
    public static boolean isQualifiedName(String str) {
        // Without a colon, the whole string is checked as a single name, including the null and
        // empty checks.
        int colonIndex = Strings.indexOf(str, ':');
        if (colonIndex == -1) {
            return isXmlName(str);
        }
        // The prefix is the range before the first colon: for "svg:rect" the colon index is 3, so
        // characters 0 to 2 are checked.
        if (!isXmlNameRange(str, 0, colonIndex)) {
            return false;
        }
        int localStart = colonIndex + 1;
        // The local part starts after the colon: for "svg:rect" that is index 4 with length 8 - 4
        // = 4. An empty local part, as in "svg:", or a second colon right after the first, as in
        // "a::b", rejects the name before the range check runs.
        if (localStart >= str.length() || str.charAt(localStart) == ':' || !isXmlNameRange(str, localStart, str.length() - localStart)) {
            return false;
        }
        return true;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.XmlNameUtils.IsXmlName(string)")
    public static boolean isXmlName(String str) {
        if (Strings.isNullOrEmpty(str)) {
            return false;
        }
        return isXmlNameRange(str, 0, str.length());
    }

    // Checks the substring of the given length that begins at start.
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.XmlNameUtils.IsXmlName(string,int,int)")
    @ApiField
    private static boolean isXmlNameRange(String str, int start, int length) {
        // Precondition: length is at least 1 and start lies inside the string, because the first
        // character is read before the loop. end is exclusive.
        int end = start + length;
        int index = start + 1;
        if (!isXmlNameStart(str.charAt(start))) {
            return false;
        }
        // Covers indices start+1 up to end-1 and returns false at the first failing character.
        while (index < end) {
            int next = index + 1;
            if (!isXmlNameChar(str.charAt(index))) {
                return false;
            }
            index = next;
        }
        return true;
    }

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.XmlNameUtils.IsXmlNameChar(char)")
    @ApiField
    private static boolean isXmlNameChar(char c) {
        // Name characters are all name-start characters plus hyphen, dot, digits as judged by
        // CharHelper, and the listed code points and ranges.
        return isXmlNameStart(c) || c == '-' || c == '.' || CharHelper.isDigit(c) || c == 183 || CharUtils.inRange(c, 768, 879) || CharUtils.inRange(c, 8255, 8256) || c == '\"';
    }

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.XmlNameUtils.IsXmlNameStart(char)")
    @ApiField
    private static boolean isXmlNameStart(char c) {
        // Compares the char's numeric value against fixed ranges through CharUtils.inRange. A
        // colon counts as a valid start here, and each surrogate half is accepted on its own
        // through CharHelper.isSurrogate.
        return c == ':' || CharHelper.isLetter(c) || c == '_' || CharUtils.inRange(c, 192, 214) || CharUtils.inRange(c, 216, 246) || CharUtils.inRange(c, 248, 767) || CharUtils.inRange(c, 880, 893) || CharUtils.inRange(c, 895, 8191) || CharUtils.inRange(c, 8204, 8205) || CharUtils.inRange(c, 8304, 8591) || CharUtils.inRange(c, 11264, 12271) || CharUtils.inRange(c, 12289, 55295) || CharUtils.inRange(c, 63744, 64975) || CharUtils.inRange(c, 65008, 65533) || CharUtils.inRange(c, 65536, 983039) || CharHelper.isSurrogate(c);
    }
}
