/*
 * Gathers static string helpers: substring extraction with inclusive or exclusive ends, suffix and
 * token trimming, and searches that return TextSpan windows onto the input. The searches between a
 * start and an end token, or up to a delimiter, build their results through TextSpan's factories,
 * so a returned span always lies inside the input and has a positive length, and null is returned
 * when nothing fits. replaceSpans takes such spans keyed to replacement text and rebuilds the
 * string in one pass. The direction-dependent methods take a SearchDirection byte and reject other
 * values.
 */
package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import org.apache.commons.lang3.ArrayUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TextUtils {
    
    /**
     * Returns the text between two indexes, with each end included or excluded by its flag. On
     * "abcdef" with start 1 and end 4, including both ends gives "bcde" and excluding only the end
     * gives "bcd".
     */
    public static String getSubstring(String input, int startIdx, int endIdx, boolean includeStartIdx, boolean includeEndIdx, boolean allowOverflow) {
        if (input == null) {
            throw new NullPointerException("input");
        }
        
        int len = input.length();
        if (len == 0) {
            throw new ArgumentException("Input string doesn't contain characters", "input");
        }
        
        if (startIdx < 0) {
            throw new IllegalArgumentException("Start index cannot be lesser then 0");
        }
        
        if (startIdx >= len) {
            throw new IllegalArgumentException("Start index = " + Int32Extensions.toString(startIdx) + " cannot be bigger then input string length = " + Int32Extensions.toString(len));
        }
        
        if (endIdx < startIdx) {
            throw new IllegalArgumentException("End index = " + Int32Extensions.toString(endIdx) + " cannot be lesser then start index = " + Int32Extensions.toString(startIdx));
        }
        
        String result;
        // When the indexes coincide there is at most one character, and it is returned only when
        // both ends are included.
        if (startIdx == endIdx) {
            if (includeStartIdx && includeEndIdx) {
                result = StringExtensions.substring(input, startIdx, 1);
            } else {
                result = StringExtensions.Empty;
            }
        } else if (endIdx - startIdx == 1) {
            if (includeStartIdx && includeEndIdx) {
                result = StringExtensions.substring(input, startIdx, 2);
            } else if (!includeStartIdx && !includeEndIdx) {
                result = StringExtensions.Empty;
            } else if (includeStartIdx) {
                result = StringExtensions.substring(input, startIdx, 1);
            } else {
                result = StringExtensions.substring(input, startIdx + 1, 1);
            }
        } else {
            int start;
            if (includeStartIdx) {
                start = startIdx;
            } else {
                start = startIdx + 1;
            }
            
            int end;
            // Only this general branch checks endIdx against the input length.
            if (!allowOverflow && endIdx >= len) {
                throw new IllegalArgumentException("End index = " + Int32Extensions.toString(endIdx) + " cannot be bigger then input string length = " + Int32Extensions.toString(len));
            } else if (allowOverflow && endIdx >= len) {
                end = len;
            } else if (!includeEndIdx) {
                end = endIdx;
            } else {
                end = endIdx + 1;
            }
            
            result = StringExtensions.substring(input, start, end - start);
        }
        
        return result;
    }
    
    /**
     * Keeps the start index, drops the end index and clips an oversized end, so "abcdef" from 1 to
     * 4 gives "bcd".
     */
    public static String getSubstringInclusive(String input, int startIdx, int endIdx) {
        return getSubstring(input, startIdx, endIdx, true, false, true);
    }
    
    /**
     * Removes suffix once if source ends with it under the given StringComparison2 value. Example:
     * "style.css" with ".css" gives "style". A null or empty suffix returns source unchanged.
     */
    public static String removeSuffix(String source, String suffix, int suffixComparisionOptions) {
        if (StringExtensions.isNullOrEmpty(source)) {
            throw new ArgumentException("Input string cannot be NULL or empty", "source");
        }
        
        if (StringExtensions.isNullOrEmpty(suffix)) {
            return source;
        }
        
        if (!StringExtensions.endsWith(source, suffix, (short)suffixComparisionOptions)) {
            return source;
        }
        
        // Drops as many trailing characters as the suffix has.
        return StringExtensions.substring(source, 0, source.length() - suffix.length());
    }
    
    /**
     * Rebuilds input with each key span replaced by its value, so "a b c" with span 2..2 mapped to
     * "X" gives "a X c". The spans must share one base string reference, and the dictionary must
     * yield them in ascending start order, because each step copies the text from the previous
     * span's end up to the next span's start; only consecutive spans are checked for overlap.
     */
    public static String replaceSpans(String input, IGenericDictionary<TextSpan, String> replacementList) {
        if (input == null) {
            throw new NullPointerException("input");
        }
        
        if (input.length() == 0) {
            throw new ArgumentException("Input string cannot be empty", "input");
        }
        
        if (CollectionUtils.isEmpty(Arrays.asList(replacementList))) {
            return input;
        }
        
        TextSpan[] substrings = new TextSpan[replacementList.getKeys().size()];
        replacementList.getKeys().copyToTArray(substrings, 0);
        // allShareBaseString rejects fewer than two spans, so a single span skips this check.
        if (substrings.length > 1 && !TextSpan.allShareBaseString(substrings)) {
            throw new ArgumentException("Not all of the substrings from the replacement list have the same base string", "replacementList");
        }
        
        msStringBuilder result = new msStringBuilder(input.length());
        int idx = 0;
        TextSpan previous = null;
        Iterator<KeyValuePair<TextSpan, String>> iterator = replacementList.iterator();
        try {
        while (iterator.hasNext()) {
            KeyValuePair<TextSpan, String> kvp = iterator.next();
            
            if (previous != null) {
                if (TextSpan.overlaps(previous, kvp.getKey())) {
                    throw new ArgumentException("There are intersecting substrings in the replacement list", "replacementList");
                }
            }
            
            // Copies the untouched text between the previous span and this one, then the
            // replacement; idx then moves past this span's inclusive end.
            result.append(StringExtensions.substring(input, idx, kvp.getKey().getStartIndex() - idx));
            result.append(kvp.getValue());
            idx = kvp.getKey().getEndIndex() + 1;
            previous = kvp.getKey();
        }
        } finally {
            // The iterator is disposed when it supports IDisposable, including when an overlap
            // throws midway.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        
        // Appends whatever follows the last replaced span.
        result.append(StringExtensions.substring(input, idx));
        
        return result.toString();
    }
    
    /**
     * Finds the first startToken within startIndex..end index, then an end token after it, and
     * returns the span between them with or without the tokens. On "a[bc]d" with "[" and "]" from
     * 0 the tokens sit at 1 and 4, giving 2..3 ("bc") without tokens or 1..4 ("[bc]") with them.
     * Returns null when either token is missing.
     */
    public static TextSpan findEnclosedSpan(String input, String startToken, String endToken, int startIndex, int endIndex, boolean includeTokens, byte endTokenSearchDirection, int comparisionOptions) {
        if (isBlank(input)) {
            throw new ArgumentException("Input string cannot be NULL, empty or whitespaces", "input");
        }
        
        if (StringExtensions.isNullOrEmpty(startToken)) {
            throw new ArgumentException("Start token cannot be NULL or empty", "startToken");
        }
        
        if (StringExtensions.isNullOrEmpty(endToken)) {
            throw new ArgumentException("End token cannot be NULL or empty", "endToken");
        }
        
        if (startIndex < 0) {
            throw new IllegalArgumentException("Start index cannot be negative");
        }
        
        if (startIndex >= input.length()) {
            throw new IllegalArgumentException(StringExtensions.format("Start index ('{0}') cannot be greater or equal of the input string length ('{1}')", startIndex, input.length()));
        }
        
        // a non-positive or out-of-range end index means the last index of the input
        int end_idx = endIndex > 0 && endIndex < input.length() ? endIndex : input.length() - 1;
        if (end_idx <= startIndex) {
            throw new IllegalArgumentException(StringExtensions.format("End index ('{0}') cannot be lesser or equal of the start index ('{1}')", endIndex, startIndex));
        }
        
        // comparisionOptions must be a defined StringComparison2 value; it is then passed as the
        // comparison mode to both token searches.
        if (!com.belvovio.editor.internal.c.a.ms.System.Enum.isDefinedValue(Operators.typeOf(StringComparison2.class), comparisionOptions)) {
            throw new InvalidEnumArgumentException("comparisionOptions", comparisionOptions, Operators.typeOf(StringComparison2.class));
        }
        
        // The count end_idx - startIndex + 1 keeps the search inside the inclusive range.
        int start_idx = StringExtensions.indexOf(input, startToken, startIndex, end_idx - startIndex + 1, (short)comparisionOptions);
        if (start_idx == -1) {
            return null;
        }
        
        int end_token_idx;
        if (endTokenSearchDirection == SearchDirection.FromStartToEnd) {
            // The forward search begins just after the start token, so the two tokens never share
            // characters.
            end_token_idx = start_idx + startToken.length();
            end_token_idx = StringExtensions.indexOf(input, endToken, end_token_idx, end_idx - end_token_idx + 1, (short)comparisionOptions);
        } else if (endTokenSearchDirection == SearchDirection.FromEndToStart) {
            // Searching backward from end_idx picks the end token nearest the range end rather
            // than the one nearest the start token.
            end_token_idx = StringExtensions.lastIndexOf(input, endToken, end_idx, end_idx - (start_idx + startToken.length()), (short)comparisionOptions);
        } else {
            throw new ArgumentException(StringExtensions.format("Value '{0}' ('{1}') of 'Direction' enumeration is not supported", SearchDirection.getAll().get(Byte.valueOf(endTokenSearchDirection)), endTokenSearchDirection & 0xFF), "endTokenSearchDirection");
        }
        
        if (end_token_idx == -1) {
            return null;
        }
        
        TextSpan result;
        if (!includeTokens) {
            start_idx += startToken.length(); // ignore the start token
            end_token_idx--;
            // With tokens excluded, adjacent tokens such as "[]" leave nothing between them, so
            // the result is null instead of an empty span.
            result = start_idx > end_token_idx ? null : TextSpan.fromRange(input, start_idx, end_token_idx);
        } else {
            // The end covers the whole end token: a one-character end token at 4 ends the span at
            // 4.
            result = TextSpan.fromRange(input, start_idx, end_token_idx + endToken.length() - 1);
        }
        
        return result;
    }
    
    /**
     * Cuts input at a token: forward keeps what precedes the first occurrence, backward keeps what
     * follows the last one, and keepToken puts the token back on the cut side. For "a/b/c" with
     * "/", forward gives "a" or "a/", backward gives "c" or "/c". A missing token returns input
     * unchanged.
     */
    public static String trimToken(String input, String token, boolean keepToken, byte dir, short sc) {
        if (isBlank(input)) {
            throw new ArgumentException("Input string cannot be NULL, empty or whitespaces", "input");
        }
        
        if (StringExtensions.isNullOrEmpty(token)) {
            throw new ArgumentException("Token cannot be NULL or empty", "token");
        }
        
        // An input equal to the token under sc is rejected, since cutting it would leave nothing.
        if (StringExtensions.compare(input, token, sc) == 0) {
            throw new ArgumentException("Input string cannot be the same as the token");
        }

        String result;
        switch (dir) {
            case SearchDirection.FromStartToEnd:
                int idx = StringExtensions.indexOf(input, token, sc);
                if (idx < 0) {
                    result = input;
                } else {
                    // A token at index 0 leaves an empty string here.
                    result = StringExtensions.substring(input, 0, idx);
                    if (keepToken) {
                        result = StringExtensions.concat(new String[]{result, token});
                    }
                }
                break;
            case SearchDirection.FromEndToStart:
                idx = token.length();
                int max_idx = StringExtensions.lastIndexOf(input, token, sc);
                if (max_idx < 0) {
                    result = input;
                } else {
                    // The kept length is everything after the last token: in "a/b/c" the last "/"
                    // is at 3, so 5 - (3 + 1) = 1 character. When the token ends the input this
                    // length is 0 and takeLast throws.
                    result = takeLast(input, input.length() - (max_idx + idx), true);
                    if (keepToken) {
                        result = StringExtensions.concat(new String[]{token, result});
                    }
                }
                break;
            default:
                throw new InvalidEnumArgumentException("dir", dir & 0xFF, Operators.typeOf(SearchDirection.class));
        }
        
        return result;
    }
    
    /**
     * Returns the span from startIndex up to the first occurrence of substring, optionally
     * including it. For "color:red;" with ";" from 0, the match at 9 gives 0..9 with the substring
     * or 0..8 ("color:red") without it.
     */
    public static TextSpan findSpanFromIndex(String input, String substring, boolean includeSubstring, boolean assumeEndIfNotFound, int startIndex, int comparisonType) {
        if (isBlank(input)) {
            throw new ArgumentException("Input string cannot be NULL, empty or whitespaces", "input");
        }
        
        if (StringExtensions.isNullOrEmpty(substring)) {
            throw new ArgumentException("Token cannot be NULL or empty", "token");
        }
        
        if (startIndex < 0 || startIndex >= input.length()) {
            throw new IllegalArgumentException("startIndex");
        }

        TextSpan result = null;
        int idx = StringExtensions.indexOf(input, substring, startIndex, comparisonType);
        if (idx < 0) {
            // Without a match the span runs to the input end only when assumeEndIfNotFound is set;
            // otherwise the result is null.
            if (assumeEndIfNotFound) {
                result = TextSpan.fromStart(input, startIndex);
            }
        } else {
            // A match right at startIndex leaves nothing before it, so excluding the substring
            // yields null rather than an empty span.
            if (startIndex == idx) { // substring starts at startIndex
                if (includeSubstring) {
                    result = TextSpan.fromLength(input, startIndex, substring.length());
                }
            } else {
                if (includeSubstring) {
                    result = TextSpan.fromRange(input, startIndex, idx + substring.length() - 1);
                } else {
                    result = TextSpan.fromRange(input, startIndex, idx - 1);
                }
            }
        }
        
        return result;
    }
    
    /**
     * Returns the last length characters, so "abcdef" with 2 gives "ef". With allowOverflow a
     * longer request returns the whole input instead of throwing.
     */
    public static String takeLast(String input, int length, boolean allowOverflow) {
        if (input == null) {
            throw new NullPointerException("input");
        }
        
        if (StringExtensions.isNullOrEmpty(input)) {
            throw new ArgumentException("Input string cannot be empty", "input");
        }
        
        if (length < 1) {
            throw new IllegalArgumentException("Length cannot be lesser then 1");
        }
        
        if (!allowOverflow && length > input.length()) {
            throw new IllegalArgumentException("Length = " + Int32Extensions.toString(length) + " exceeds the input string length = " + Int32Extensions.toString(input.length()));
        }
        
        String result;
        if (allowOverflow && length > input.length()) {
            result = input;
        } else {
            result = StringExtensions.substring(input, input.length() - length);
        }
        
        return result;
    }
    
    /**
     * True for null, empty or whitespace-only text; the scan stops at the first non-whitespace
     * character.
     */
    public static boolean isBlank(String input) {
        boolean result = true;
        if (!StringExtensions.isNullOrEmpty(input)) {
            for (int i = 0; i < input.length(); ++i) {
                if (!Char.isWhiteSpace(input.charAt(i))) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Upper-cases the first character and lower-cases the rest with invariant rules, so "hELLO"
     * becomes "Hello"; blank input, including whitespace-only text, comes back unchanged.
     */
    public static String capitalize(String input) {
        String string;
        
        if (TextUtils.isBlank(input)) {
            string = input;
        } else if (input.length() == 1) {
            string = StringExtensions.toUpperInvariant(input);
        } else {
            char[] chars = StringExtensions.toCharArray(input);
            chars[0] = Char.toUpperInvariant(chars[0]);
            for (int i = 1; i < chars.length; ++i) {
                chars[i] = Char.toLowerInvariant(chars[i]);
            }
            
            string = StringExtensions.newString(chars);
        }
        
        return string;
    }
    
    /**
     * Concatenates input count times, so "ab" with 3 gives "ababab"; a count of 0 gives an empty
     * string, and null or empty input is returned as it is.
     */
    public static String repeat(String input, int count) {
        String result;
        
        if (StringExtensions.isNullOrEmpty(input)) {
            result = input;
        } else {
            msStringBuilder sb = new msStringBuilder(input.length() * count);
            for (int i = 1; i <= count; ++i) {
                sb.append(input);
            }
            result = sb.toString();
        }
        
        return result;
    }
    
    /**
     * Collects non-overlapping occurrences of each token left to right, grouped by token in
     * argument order rather than sorted by position. With source "aaaa" and token "aa" the spans
     * start at 0 and 2. An empty token makes fromLength throw, as its length is 0.
     */
    public static List<TextSpan> findAllTokens(String source, int sc, String ... tokens) {
        if (StringExtensions.isNullOrEmpty(source)) {
            throw new ArgumentException("Source string cannot be NULL or empty", "source");
        }
        
        // sc must be one of the listed values, otherwise InvalidEnumArgumentException is thrown.
        if (!ArrayUtils.contains(new int[] { 0, 1, 2, 3, 4, 5 }, sc)) {
            throw new InvalidEnumArgumentException("comparisonType", sc, Operators.typeOf(StringComparison2.class));
        }
        
        if (tokens == null) {
            throw new NullPointerException("tokens");
        }
        
        if (tokens.length == 0) {
            throw new ArgumentException("Set of tokens cannot be empty");
        }
        
        List<TextSpan> result = new List<TextSpan>();
        for (int i = 0; i < tokens.length; ++i) {
            String token = tokens[i];
            for (int j = 0; j < source.length(); ++j) {
                int idx = -1;
                try {
                    idx = source.indexOf(token, j);
                } catch (IllegalArgumentException ex) {
                    ex.getMessage();
                }
                
                // When no further occurrence exists, the scan of this token ends and the next
                // token starts from index 0.
                if (idx == -1) {
                    break;
                }
                
                TextSpan sub = TextSpan.fromLength(source, idx, token.length());
                result.addItem(sub);
                
                // the loop increment moves the search right behind the found token
                j = idx + token.length() - 1;
            }
        }
        return result;
    }
    
    /**
     * Returns the first argument that is not blank, checked in order, or null when all six are
     * blank.
     */
    public static String firstNonBlank(String str1, String str2, String str3, String str4, String str5, String str6) {
        if (!isBlank(str1)) {
            return str1;
        } else if (!isBlank(str2)) {
            return str2;
        } else if (!isBlank(str3)) {
            return str3;
        } else if (!isBlank(str4)) {
            return str4;
        } else if (!isBlank(str5)) {
            return str5;
        } else if (!isBlank(str6)) {
            return str6;
        } else {
            return null;
        }
    }
    
    /**
     * True only for a one-character string holding exactly ch; null, empty and longer strings give
     * false.
     */
    public static boolean equalsSingleChar(String str, char ch) {
        if (!StringExtensions.isNullOrEmpty(str) && str.length() == 1) {
            return str.charAt(0) == ch;
        } else {
            return false;
        }
    }
    
    /**
     * Follows the same single-character rule, matching any of the three characters.
     */
    public static boolean isOneOfChars(String str, char ch1, char ch2, char ch3){
    	if (!StringExtensions.isNullOrEmpty(str) && str.length() == 1) {
    		char ch = str.charAt(0);
    		return ch == ch1 || ch == ch2 || ch == ch3;
    	} else {
            return false;
        }
    }
    
    /**
     * Byte constants for the two scan directions accepted by findEnclosedSpan and trimToken.
     */
    public static final class SearchDirection extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        public final static byte FromStartToEnd = 0;
        public final static byte FromEndToStart = 1;
        
        private SearchDirection() { }
        
        /**
         * Builds a new value-to-name map on each call; findEnclosedSpan uses it to look up a
         * direction's name for its error message.
         */
        public static Map<Byte, String> getAll() {
            Map<Byte, String> values = new HashMap<Byte, String>();
            values.put(FromStartToEnd, "FromStartToEnd");
            values.put(FromEndToStart, "FromEndToStart");
            return values;
        }
    }
}
