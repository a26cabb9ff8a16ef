/*
 * Small stateless string predicates: a membership test against a candidate list, checks for single
 * and double dot path segments including their percent-encoded spellings, and checks for
 * two-character drive-letter strings. Each check is a fixed comparison, so calls can come in any
 * order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.utils;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiStatic
@DocReference(value = "T:Aspose.Html.Dom.Utils.StringUtils")
@ApiType
public class StringUtils {
    /**
     * Stops at the first candidate that matches under Strings.equalsWithComparison with comparison
     * mode 5. An empty candidate array returns false.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.StringUtils.InListIgnoreCase(string,string[])")
    public static boolean inListIgnoreCase(String str, String... candidates) {
        for (String candidate : candidates) {
            if (Strings.equalsWithComparison(str, candidate, (short) 5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts exactly seven spellings, compared exactly through Strings.equals: "..", ".%2e",
     * ".%2E", "%2e.", "%2E.", "%2e%2e" and "%2E%2E".
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.StringUtils.IsDoubleDotPathSegment(string)")
    public static boolean isDoubleDotPathSegment(String str) {
        return Strings.equals(str, "..") || Strings.equals(str, ".%2e") || Strings.equals(str, ".%2E") || Strings.equals(str, "%2e.") || Strings.equals(str, "%2E.") || Strings.equals(str, "%2e%2e") || Strings.equals(str, "%2E%2E");
    }

    /**
     * The length must be exactly 2 before CharUtils sees the characters, so "C:" is passed on
     * while "C:/" is rejected outright; a null argument throws at length().
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.StringUtils.IsNormalizedWindowsDriveLetter(string)")
    public static boolean isNormalizedWindowsDriveLetter(String str) {
        return str.length() == 2 && CharUtils.isNormalizedWindowsDriveLetter(str.charAt(0), str.charAt(1));
    }

    /**
     * Accepts exactly three spellings: ".", "%2e" and "%2E".
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.StringUtils.IsSingleDotPathSegment(string)")
    public static boolean isSingleDotPathSegment(String str) {
        return Strings.equals(str, ".") || Strings.equals(str, "%2e") || Strings.equals(str, "%2E");
    }

    /**
     * Uses the same length-2 guard as the normalized check, then CharUtils decides on the pair.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Utils.StringUtils.IsWindowsDriveLetter(string)")
    public static boolean isWindowsDriveLetter(String str) {
        return str.length() == 2 && CharUtils.isWindowsDriveLetter(str.charAt(0), str.charAt(1));
    }
}
