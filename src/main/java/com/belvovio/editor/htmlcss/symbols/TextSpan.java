/*
 * Represents an immutable window onto a base string, stored as a start index and a positive
 * length, with the text built only when first asked for. Three static factories (by length, by
 * inclusive end index, or up to the base end) check the bounds, so every span built here lies
 * fully inside a non-empty base string. Spans count as sharing a base string only when they hold
 * the very same String reference, and equality, overlap tests and ordering all rest on that.
 * Ordering puts null first, then sorts by base string text, then by start index, then by length.
 */
package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public final class TextSpan implements IEquatable<TextSpan>, Comparable {
    /**
     * Held by reference; sharesBaseString and equalsSpan compare this field by reference equality,
     * not by content.
     */
    private final String baseString;
    private final int startIndex;
    private final int _length;
    /**
     * Filled by the first getValue call and reused afterwards; stays null until then.
     */
    private String cachedValue;
    
    private TextSpan(String baseStr, int startIdx, int len) {
        this.baseString = baseStr;
        this.startIndex = startIdx;
        this._length = len;
    }
    
    /**
     * Builds a span of len characters starting at startIdx. For "abcdef", start 2 and length 3
     * give "cde", while start 4 and length 3 throw because 4 + 3 = 7 exceeds the length 6.
     */
    public final static TextSpan fromLength(String baseStr, int startIdx, int len) {
        if (baseStr == null) {
            throw new NullPointerException("baseStr");
        }
        if (baseStr.length() == 0) {
            throw new ArgumentException("Base string cannot be empty", "baseStr");
        }
        if (startIdx < 0) {
            throw new IllegalArgumentException("Start index cannot be negative");
        }
        if (len < 0) {
            throw new IllegalArgumentException("Length cannot be negative");
        }
        if (len == 0) {
            throw new IllegalArgumentException("Length cannot be 0");
        }
        if (startIdx >= baseStr.length()) {
            throw new IllegalArgumentException(StringExtensions.format("Start index '{0}' cannot be greater then the max possible index in the bease string '{1}'", startIdx, (baseStr.length() - 1)));
        }
        // Checked after the start-index test, so at this point only the end can run past the base
        // string.
        if (startIdx + len > baseStr.length()) {
            throw new ArgumentException(StringExtensions.format(StringExtensions.concat(new String[]{ "The sum of start index '{0}' and length '{1}' ", "is '{2}' and cannot be greater then the length of the base string '{3}'" }), startIdx, len, (startIdx + len), baseStr.length()));
        }
        
        return new TextSpan(baseStr, startIdx, len);
    }
    
    /**
     * endIdx is inclusive: start 2 and end 5 on "abcdef" yield length 5 - 2 + 1 = 4, value "cdef".
     * Equal indexes give a one-character span, so this factory never produces a zero length.
     */
    public final static TextSpan fromRange(String baseStr, int startIdx, int endIdx) {
        if (baseStr == null) {
            throw new NullPointerException("Base string cannot be null");
        }
        if (baseStr.length() == 0) {
            throw new ArgumentException("Base string cannot be empty", "baseStr");
        }
        if (startIdx < 0) {
            throw new IllegalArgumentException("Start indesx cannot be negative");
        }
        if (endIdx < 0) {
            throw new IllegalArgumentException("End index cannot be negative");
        }
        if (endIdx < startIdx) {
            throw new ArgumentException(StringExtensions.format("End index '{0}' cannot be lesser then start index '{1}'", endIdx, startIdx));
        }
        if (startIdx >= baseStr.length()) {
            throw new IllegalArgumentException(StringExtensions.format("Start index '{0}' cannot be greater then max possible index in the base string '{1}'", startIdx, (baseStr.length() - 1)));
        }
        if (endIdx >= baseStr.length()) {
            throw new IllegalArgumentException(StringExtensions.format("End index '{0}' cannot be greater then max possible index in the base string '{1}'", endIdx, baseStr.length() - 1));
        }
        
        int len = endIdx - startIdx + 1;
        
        return new TextSpan(baseStr, startIdx, len);
    }
    
    /**
     * The span runs from startIdx to the last character; start 4 on "abcdef" gives length 2, value
     * "ef".
     */
    public final static TextSpan fromStart(String baseStr, int startIdx) {
        if (baseStr == null) {
            throw new NullPointerException("Base string cannot be null");
        }
        if (baseStr.length() == 0) {
            throw new ArgumentException("Base string cannot be empty", "baseStr");
        }
        if (startIdx < 0) {
            throw new IllegalArgumentException("Start indesx cannot be negative");
        }
        if (startIdx >= baseStr.length()) {
            throw new IllegalArgumentException(StringExtensions.format("Start index '{0}' cannot be greater then max possible index in the base string '{1}'", startIdx, (baseStr.length() - 1)));
        }
        
        return new TextSpan(baseStr, startIdx, baseStr.length() - startIdx);
    }
    
    public final int getStartIndex() {
        return startIndex;
    }
    
    /**
     * Inclusive end: start 2 with length 3 ends at index 4.
     */
    public final int getEndIndex() {
        return startIndex + _length - 1;
    }
    
    public final int getLength() {
        return _length;
    }
    
    /**
     * The same start over count more characters of the base string (a new span: spans are immutable).
     */
    public final TextSpan extend(int count) {
        // Goes through fromLength, so a count that makes the length zero or negative, or pushes
        // the end past the base string, throws there; a negative count that still leaves a
        // positive length shortens the span.
        return fromLength(baseString, startIndex, _length + count);
    }
    
    public final String getValue() {
        // Built once from the base string and then served from the cache, which stays valid
        // because the base string and both indexes are final.
        if (cachedValue == null) {
            cachedValue = StringExtensions.substring(baseString, startIndex, _length);
        }
        return cachedValue;
    }
    
    public final String getBaseString() {
        return baseString;
    }
    
    public final boolean endsAtBaseEnd() {
        // True when the span's last character is the base string's last one: start 4, length 2 on
        // "abcdef" gives 4 + 2 == 6.
        return startIndex + _length == baseString.length();
    }
    
    /**
     * idx is relative to the span and is shifted by startIndex before reading, so index 2 of a
     * span starting at 3 reads base index 5.
     */
    public final char charAt(int idx) {
        if (idx < 0) {
            throw new IllegalArgumentException("Requested index cannot be negative");
        }
        if (idx >= _length) {
            throw new IllegalArgumentException(StringExtensions.format("Requested index '{0}' cannot be greater then max possible index in this substring '{1}'", idx, _length - 1));
        }
        
        idx = startIndex + idx;
        return baseString.charAt(idx);
    }
    
    /**
     * Returns false if either span is null, and otherwise compares the base strings by reference,
     * so two equal-content strings that are different objects do not count as shared.
     */
    public final static boolean sharesBaseString(TextSpan x, TextSpan y) {
        if (ObjectExtensions.referenceEquals(x, null) || ObjectExtensions.referenceEquals(null, y)) {
            return false;
        }
        
        if (ObjectExtensions.referenceEquals(x, y)) {
            return true;
        }
        
        return ObjectExtensions.referenceEquals(x.baseString, y.baseString);
    }
    
    /**
     * Needs at least two spans. Only neighbours are compared; since reference identity is
     * transitive, every adjacent pair matching means all spans match, and a null anywhere makes
     * the result false.
     */
    public final static boolean allShareBaseString(TextSpan ... substrings) {
        if (substrings == null) {
            throw new NullPointerException("substrings");
        }
        if (substrings.length == 0) {
            throw new ArgumentException("Set of substrings cannot be empty", "substrings");
        }
        if (substrings.length == 1) {
            throw new ArgumentException("Set of substrings cannot contain only one substring", "substrings");
        }
        if (substrings.length == 2) {
            return sharesBaseString(substrings[0], substrings[1]);
        }
        
        for (int i = 0, len = substrings.length - 1; i < len; ++i) {
            if (!sharesBaseString(substrings[i], substrings[i + 1])) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Null arguments throw, equal spans count as overlapping, and spans on different base strings
     * throw rather than return false.
     */
    public final static boolean overlaps(TextSpan x, TextSpan y) {
        if (x == null) {
            throw new NullPointerException("first");
        }
        if (y == null) {
            throw new NullPointerException("second");
        }
        
        if (TextSpan.valueEquals(x, y)) {
            return true;
        }
        
        if (!sharesBaseString(x, y)) {
            throw new ArgumentException("Specified substrings don't have a common base string");
        }
        
        // True when one span starts at or before the other's start and reaches it; x = 2..5 and y
        // = 5..7 share index 5, while x = 2..4 and y = 5..7 give false.
        return x.getEndIndex() >= y.getStartIndex() && x.getStartIndex() <= y.getStartIndex() 
                || y.getEndIndex() >= x.getStartIndex() && y.getStartIndex() <= x.getStartIndex();
    }
    
    /**
     * Equal means the same base string reference, the same start and the same length; two nulls
     * are equal, exactly one null is not.
     */
    public final static boolean equalsSpan(TextSpan x, TextSpan y) {
        if (ObjectExtensions.referenceEquals(x, y)) {
            return true;
        }
        
        if (ObjectExtensions.referenceEquals(x, null) || ObjectExtensions.referenceEquals(null, y)) {
            return false;
        }
        
        if (!ObjectExtensions.referenceEquals(x.baseString, y.baseString)) {
            return false;
        }
        
        return x._length == y._length && x.startIndex == y.startIndex;
    }
    
    /**
     * Orders null before any span. Spans on different base strings are ordered by comparing the
     * base text, with the result clamped to -1, 0 or 1; spans sharing a base order by start index,
     * then by length.
     */
    public final static int compareSpans(TextSpan x, TextSpan y) {
        if (ObjectExtensions.referenceEquals(x, y)) {
            return 0;
        }
        
        // nulls are less
        if (ObjectExtensions.referenceEquals(x, null)) {
            return -1;
        }
        if (ObjectExtensions.referenceEquals(y, null)) {
            return 1;
        }
        
        int res;
        if (!sharesBaseString(x, y)) {
            res = StringExtensions.compare(x.getBaseString(), y.getBaseString(), (short) 4);
            if (res < 0) {
                res = -1;
            } else if (res > 0) {
                res = 1;
            } else {
                res = 0;
            }
        } else {
            if (x.getStartIndex() != y.getStartIndex()) {
                res = Int32Extensions.compareTo(x.getStartIndex(), y.getStartIndex());
            } else {
                // lesser length has more priority
                res = Int32Extensions.compareTo(x.getLength(), y.getLength());
            }
        }
        
        return res;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        
        // The exact runtime types must match; since TextSpan is final this rejects objects of any
        // other class.
        if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this)) {
            return false;
        }
        
        return TextSpan.equalsSpan(this, (TextSpan) obj);
    }
    
    public final int compareSpan(TextSpan other) {
        return TextSpan.compareSpans(this, other);
    }
    
    @Override
    public int hashCode() {
        // Mixes the base string hash, the start and the length by multiplying by 397 and XOR-ing;
        // spans equal under equalsSpan share a base reference and both indexes, so their hashes
        // match.
        int num = baseString.hashCode();
        num = num * 397 ^ startIndex;
        num = num * 397 ^ _length;
        return num;
    }
    
    public static boolean valueEquals(TextSpan x, TextSpan y) {
        return TextSpan.equalsSpan(x, y);
    }
    
    @Override
    public int compareTo(Object obj) {
        // The raw Comparable takes Object, so a non-TextSpan argument raises ClassCastException at
        // this cast, while null reaches compareSpans and ranks below this span.
        return compareSpan((TextSpan)obj);
    }
}
