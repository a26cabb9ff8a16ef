package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

@ApiMember
@ApiStatic
@DocReference(value = "T:Aspose.Html.Common.UriUtil")
public class UriUtil {
	/**
	 * The g chars that are escaped in uri.
	 */
	@ApiField
	@ConstantField
	@DocReference(value = "F:Aspose.Html.Common.UriUtil.gCharsThatAreEscapedInUri")
	private static final String charsThatAreEscapedInUri = " <>{}|^[]`\"%";
	/**
	 * The g chars not valid in escaped uri.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Common.UriUtil.gCharsNotValidInEscapedUri")
	@ApiStatic
	private static final char[] charsNotValidInEscapedUri = new char[] {' ', '<', '>', '{', '}', '|', '^', '[', ']', '`', '"'};
	/**
	 * The g slashes.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Common.UriUtil.gSlashes")
	@ApiStatic
	private static final char[] slashes = new char[] {'/', '\\'};
	/**
	 * Append escaped char.
	 *
	 * @param sb   The value.
	 * @param one The value.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.AppendEscapeChar(StringBuilder,char)")
	private static void appendEscapedChar(TextBuilder2 sb, char one) {
		sb.Append('%');
		// The cast keeps only the low 8 bits of the char, which loses nothing here because every
		// char in the escape set is below 0x80.
		sb.Append(MiscUtil.ByteToHex((byte) one));
	}
	/**
	 * Append sub address.
	 *
	 * @param href The value.
	 * @param subAddress The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.AppendSubAddress(string,string)")
	public static String appendSubAddress(String href, String subAddress) {
		// A null href is treated as empty, giving "#sub" or "".
		if (href == null) {
			href = StringHelper.EMPTY;
		}
		if (MiscUtil.HasChars(subAddress)) {
			return StringHelper.Concat(new String[] {href, "#", subAddress});
		} else {
			return href;
		}
	}
	/**
	 * Combine href.
	 *
	 * @param baseHref The value.
	 * @param file The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.CombineHref(string,string)")
	public static String combineHref(String baseHref, String file) {
		if (!MiscUtil.HasChars(baseHref)) {
			return file;
		}
		// The separator follows the base: any backslash in it selects '\', otherwise '/'.
		String delim = StringHelper.IndexOf(baseHref, "\\") != -1 ? "\\" : "/";
		if (StringHelper.EndsWith(baseHref, delim)) {
			return StringHelper.Concat(new String[] {baseHref, file});
		} else {
			return StringHelper.Concat(new String[] {baseHref, delim, file});
		}
	}
	/**
	 * Construct absolute uri.
	 *
	 * @param baseHref The value.
	 * @param src The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.ConstructAbsoluteUri(string,string)")
	public static String constructAbsoluteUri(String baseHref, String src) {
		return UriUtil.isAbsoluteHref(src) ? src : UriUtil.combineHref(baseHref, src);
	}
	/**
	 * Construct unescaped absolute uri.
	 *
	 * @param baseHref The value.
	 * @param src The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.ConstructUnescapedAbsoluteUri(string,string)")
	public static String constructUnescapedAbsoluteUri(String baseHref, String src) {
		// Unescaping comes first, so absoluteness is judged on the decoded text. An escaped
		// "C%3A/x" therefore counts as a local path.
		String unescaped = UriUtil.unescapeHref(src);
		return UriUtil.isAbsoluteHref(unescaped) ? unescaped : UriUtil.combineHref(baseHref, unescaped);
	}
	/**
	 * Escape href.
	 *
	 * @param href The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.EscapeHref(string)")
	public static String escapeHref(String href) {
		return UriUtil.isHrefThatNeedsEscaping(href) ? UriUtil.escapeHrefAnyway(href) : href;
	}
	/**
	 * Escape href anyway.
	 *
	 * @param href The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.EscapeHrefAnyway(string)")
	public static String escapeHrefAnyway(String href) {
		TextBuilder2 sb = new TextBuilder2();
		for (int i = 0; i < href.length(); ++i) {
			char one = href.charAt(i);
			// Every '%' is escaped, including one that already starts a valid "%XX", so an already
			// escaped href gets escaped a second time.
			if (UriUtil.isCharThatNeedsEscaping(one)) {
				UriUtil.appendEscapedChar(sb, one);
			} else {
				sb.Append(one);
			}
		}
		return sb.toString();
	}
	/**
	 * Gets the directory href.
	 *
	 * @param filePath The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.GetDirectoryHref(string)")
	public static String getDirectoryHref(String filePath) {
		int index = StringHelper.LastIndexOfAny(filePath, UriUtil.slashes);
		// Max keeps a leading slash, so "/a" gives "/" and not an empty string. "C:\dir\f.txt"
		// gives "C:\dir", and a path with no slash gives ".".
		return index < 0 ? "." : StringHelper.Substring(filePath, 0, MathHelper.Max(index, 1));
	}
	/**
	 * Gets the sub address.
	 *
	 * @param href The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.GetSubAddress(string)")
	public static String getSubAddress(String href) {
		int sharp = StringHelper.IndexOf(href, '#');
		if (sharp < 0) {
			return StringHelper.EMPTY;
		} else {
			// Everything after the first '#' is returned, including any further '#'.
			return StringHelper.Substring(href, sharp + 1);
		}
	}
	/**
	 * Checks if the specified value represents the absolute URI reference.
	 *
	 * @param href The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsAbsoluteHref(string)")
	public static boolean isAbsoluteHref(String href) {
		return UriUtil.isHrefWithScheme(href) || UriUtil.isAbsoluteLocalFilePath(href) || UriUtil.isUncPath(href);
	}
	/**
	 * Checks if the specified path represents the absolute local file path (i.e., the path has a drive letter);
	 * a null or empty path also yields true.
	 *
	 * @param path The path.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsAbsoluteLocalFilePath(string)")
	public static boolean isAbsoluteLocalFilePath(String path) {
		// A null or empty path counts as absolute, so constructAbsoluteUri returns an empty src
		// unchanged instead of combining it with the base.
		if (StringHelper.IsNullOrEmpty(path)) {
			return true;
		}
		// The separator after the colon is required, so "C:" alone or "C:file" is not absolute.
		return path.length() > 2 && UriUtil.isDriveLetter(path.charAt(0)) && path.charAt(1) == ':' && (path.charAt(2) == '\\' || path.charAt(2) == '/');
	}
	/**
	 * Checks if the char needs escaping.
	 *
	 * @param ch The value.
	 * @return The value.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsCharThatNeedsEscaping(char)")
	private static boolean isCharThatNeedsEscaping(char ch) {
		return StringHelper.IndexOf(UriUtil.charsThatAreEscapedInUri, ch) >= 0;
	}
	/**
	 * Checks if the specified value represents the "cid:" URI scheme.
	 *
	 * @param href The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsCid(string)")
	public static boolean isCid(String href) {
		return StringHelper.StartsWith(href, "cid:");
	}
	/**
	 * Checks if the specified char is the drive letter (a-z or A-Z).
	 *
	 * @param ch The character.
	 * @return The value.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsDriveLetter(char)")
	private static boolean isDriveLetter(char ch) {
		return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
	}
	/**
	 * Checks if the specified string matches the pattern for the "% hex digit hex digit" string.
	 *
	 * @param str The value.
	 * @return The value.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsEscapedCharString(string)")
	private static boolean isEscapedCharString(String str) {
		return str.length() == 3 && str.charAt(0) == '%' && MiscUtil.IsHexDigit(str.charAt(1)) && MiscUtil.IsHexDigit(str.charAt(2));
	}
	/**
	 * Checks if the specified path represents the file path (supporting both local file path and UNC path).
	 *
	 * @param path The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsFilePath(string)")
	public static boolean isFilePath(String path) {
		return UriUtil.isAbsoluteLocalFilePath(path) || UriUtil.isUncPath(path);
	}
	/**
	 * Checks if the specified URI reference needs escaping, i.e. it contains chars not valid in an escaped URI
	 * or a '%' that does not start a "% hex digit hex digit" sequence.
	 *
	 * @param href The value.
	 * @return The value.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsHrefThatNeedsEscaping(string)")
	private static boolean isHrefThatNeedsEscaping(String href) {
		if (!MiscUtil.HasChars(href)) {
			return false;
		}
		// File paths are never escaped, even when they contain spaces or '%'.
		if (UriUtil.isAbsoluteLocalFilePath(href) || UriUtil.isUncPath(href)) {
			return false;
		}
		// This set leaves out '%', so a href whose only special chars are valid "%XX" sequences is
		// left as it is.
		if (StringHelper.IndexOfAny(href, UriUtil.charsNotValidInEscapedUri) >= 0) {
			return true;
		}
		for (int i = 0; i < href.length(); ++i) {
			// A '%' needs at least two chars after it to be checked, so a '%' in either of the
			// last two positions never triggers escaping. For example, "a%" and "a%2" both return
			// false.
			if (href.charAt(i) == '%' && i + 2 < href.length() && !UriUtil.isEscapedCharString(StringHelper.Substring(href, i, 3))) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Checks if the specified value represents the URI reference with the scheme (e.g., "http", "file", etc.),
	 * but other than the local file ("C:\...") or UNC path (\\...).
	 *
	 * @param href The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsHrefWithScheme(string)")
	public static boolean isHrefWithScheme(String href) {
		// Only the first colon's position is checked, and it must be at index 2 or later, so a
		// drive letter such as "C:" is excluded. Scheme chars are not validated, so "ab/c:d" also
		// returns true.
		return StringHelper.IndexOf(href, ':') > 1;
	}
	/**
	 * Checks if the specified path has an extension.
	 *
	 * @param path The path.
	 * @return The result.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsPathWithExtension(string)")
	public static boolean isPathWithExtension(String path) {
		int dot = StringHelper.LastIndexOf(path, '.');
		int sep = StringHelper.LastIndexOfAny(path, UriUtil.slashes);
		int schemeDelim = StringHelper.IndexOf(path, "://");
		return dot > sep && (schemeDelim < 0 || schemeDelim + 2 != sep);
	}
	/**
	 * Checks if the specified value concerns the sub-address only.
	 *
	 * @param href The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsSubAddressOnly(string)")
	public static boolean isSubAddressOnly(String href) {
		return StringHelper.StartsWith(href, "#");
	}
	/**
	 * Checks if the specified value represents the UNC path (\\...).
	 *
	 * @param href The value.
	 * @return The value.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.IsUncPath(string)")
	public static boolean isUncPath(String href) {
		// Only a leading pair of backslashes counts; "//server" is not treated as UNC.
		return StringHelper.StartsWith(href, "\\\\");
	}
	/**
	 * Unescapes the char string.
	 *
	 * @param str The string.
	 * @return The char.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.UnescapeCharString(string)")
	private static char unescapeCharString(String str) {
		// The result lies in 0..255. For example, "%41" gives 4*16+1 = 65.
		return (char) (MiscUtil.HexCharToDigit(str.charAt(1)) * 16 + MiscUtil.HexCharToDigit(str.charAt(2)));
	}
	/**
	 * Unescapes the href.
	 *
	 * @param href The href.
	 * @return The href.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Common.UriUtil.UnescapeHref(string)")
	public static String unescapeHref(String href) {
		if (!MiscUtil.HasChars(href)) {
			return href;
		}
		TextBuilder2 sb = new TextBuilder2();
		int i = 0;
		while (i < href.length()) {
			char one = href.charAt(i);
			// A '%' that is not followed by two hex digits, or that sits too near the end, is
			// copied literally.
			if (one == '%' && i + 2 < href.length()) {
				String three = StringHelper.Substring(href, i, 3);
				if (UriUtil.isEscapedCharString(three)) {
					sb.Append(UriUtil.unescapeCharString(three));
					// Skipping all three chars makes decoding a single pass, so "%2541" becomes
					// "%41" and is not decoded again.
					i += 3;
					continue;
				}
			}
			sb.Append(one);
			++i;
		}
		return sb.toString();
	}
}
