/*
 * Compares and searches strings for one culture, either char by char (ordinal) or through a
 * java.text.Collator chosen by the culture's LCID. The public compare, isPrefix, isSuffix, indexOf
 * and lastIndexOf overloads fill in default ranges and check nulls, ranges and option bits. The
 * compare calls and the non-ordinal searches then reach internal_compare, which cuts out the two
 * ranges and picks ordinal or collator comparison. Collators are cached in a static map keyed by
 * LCID and shared by every instance of that culture, and each comparison rewrites the collator's
 * strength and decomposition before using it. Equality and hash code depend only on the LCID.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.text.CollationKey;
import java.text.Collator;
import java.util.HashMap;

public class CompareInfo {
    /**
     * 0x5000001F covers the five Ignore* bits plus Ordinal and OrdinalIgnoreCase but not
     * StringSort. Searches and prefix or suffix tests check against it, so an option of 0x20000000
     * passes compare but throws there.
     */
    private final static long VALID_COMPARE_OPTIONS_NO_STRING_SORT = 1342177311L; // 0x5000001F;
    /**
     * 0x7000001F covers the same bits plus StringSort and is the mask for the compare overloads.
     */
    private final static long VALID_COMPARE_OPTIONS = 1879048223L; // 0x7000001F;

    private CultureInfo culture;
    private int lcid;
    /**
     * Holds this instance's reference to the cached collator, filled on the first getCollator
     * call.
     */
    private Collator collator;

    /**
     * Shared across instances and keyed by LCID; reads and writes happen under monitor.
     */
    private static HashMap<Integer, Collator> collators = new HashMap<Integer, Collator>();
    private static final Object monitor = new Object();

    private CompareInfo() {
    }

    CompareInfo(CultureInfo ci) {
        culture = ci;
        lcid = ci.getLCID();
    }

    /**
     * Reads the cache under the lock, builds a collator for the culture outside the lock when none
     * is cached, then stores it back. If two threads both build one, the later put wins and each
     * keeps its own reference. After that the instance field is returned without locking.
     */
    private Collator getCollator() {
        if (collator == null) {
            synchronized (monitor) {
                collator = collators.get(lcid);
            }
            if (collator == null) {
                collator = Collator.getInstance(CultureInfo.toJava(culture));
            }
            synchronized (monitor) {
                collators.put(lcid, collator);
            }
        }
        return collator;
    }

    private int internal_compare(String string1, int offset1, int length1, String string2, int offset2, int length2,
            long options) {
        // The public overloads validate the ranges first; otherwise substring would throw
        // StringIndexOutOfBoundsException.
        String s1 = string1.substring(offset1, offset1 + length1);
        String s2 = string2.substring(offset2, offset2 + length2);
        // This tests exact equality, so Ordinal or OrdinalIgnoreCase combined with any other flag
        // falls through to the collator path.
        if ((options == CompareOptions.Ordinal) || (options == CompareOptions.OrdinalIgnoreCase)) {
            return this.compareOrdinal(s1, s2, options == CompareOptions.OrdinalIgnoreCase);
        } else {
            int strength = Collator.PRIMARY;
            // Case counts (TERTIARY) unless IgnoreCase or OrdinalIgnoreCase is set; then
            // IgnoreNonSpace lowers strength to PRIMARY, otherwise it is SECONDARY. For example,
            // options 3 (IgnoreCase | IgnoreNonSpace) gives PRIMARY.
            if ((options & CompareOptions.IgnoreCase) != CompareOptions.IgnoreCase
                    && (options & CompareOptions.OrdinalIgnoreCase) != CompareOptions.OrdinalIgnoreCase) {
                strength = Collator.TERTIARY;
            } else {
                if ((options & CompareOptions.IgnoreNonSpace) == CompareOptions.IgnoreNonSpace) {
                    strength = Collator.PRIMARY;
                } else {
                    strength = Collator.SECONDARY;
                }
            }
            int decomposition;
            // Width, symbol and kana flags ask for full decomposition, IgnoreNonSpace alone asks
            // for canonical, and with none of them there is no decomposition; options 3 therefore
            // pairs PRIMARY with CANONICAL_DECOMPOSITION.
            if ((options & CompareOptions.IgnoreWidth) == CompareOptions.IgnoreWidth
                    || (options & CompareOptions.IgnoreSymbols) == CompareOptions.IgnoreSymbols
                    || (options & CompareOptions.IgnoreKanaType) == CompareOptions.IgnoreKanaType) {
                decomposition = Collator.FULL_DECOMPOSITION;
            } else {
                if ((options & CompareOptions.IgnoreNonSpace) == CompareOptions.IgnoreNonSpace) {
                    decomposition = Collator.CANONICAL_DECOMPOSITION;
                } else {
                    decomposition = Collator.NO_DECOMPOSITION;
                }
            }
            Collator col = getCollator();
            // Both settings are written on every call because the collator is shared through the
            // cache and keeps whatever the previous caller set.
            col.setStrength(strength);
            col.setDecomposition(decomposition);
            return col.compare(s1, s2);
        }
    }

    /**
     * When ignoreCase is true, both strings are first upper-cased with the invariant culture. The
     * result is the code difference of the first unequal chars: "abc" vs "abd" gives 'c' - 'd' =
     * -1. If one string is a prefix of the other, the result is -1 or 1 by length: "ab" vs "abc"
     * gives -1.
     */
    private int compareOrdinal(String string1, String string2, boolean ignoreCase) {
        if (ignoreCase) {
            string1 = StringExtensions.toUpper(string1, CultureInfo.getInvariantCulture());
            string2 = StringExtensions.toUpper(string2, CultureInfo.getInvariantCulture());
        }

        int code = 0;
        int i;
        for (i = 0; i < string1.length() && i < string2.length(); i++) {
            if (string1.charAt(i) != string2.charAt(i)) {
                code = string1.charAt(i) - string2.charAt(i);
                break;
            }
        }
        if (code == 0 && string1.length() != string2.length()) {
            code = (string1.length() - string2.length()) > 0 ? 1 : -1;
        }

        return code;
    }

    public int compare(String string1, String string2) {
        return this.compare(string1, string2, 0L);
    }

    public int compare(String string1, String string2, long options) {
        // Option bits outside VALID_COMPARE_OPTIONS throw before any null handling.
        if ((options & CompareInfo.VALID_COMPARE_OPTIONS) != options) {
            throw new ArgumentException("options");
        }

        // Null sorts before any non-null string and equals null.
        if (string1 == null) {
            if (string2 == null) {
                return 0;
            }

            return -1;
        }

        if (string2 == null) {
            return 1;
        }

        // Two empty strings are equal without touching the collator.
        if (string1.length() == 0 && string2.length() == 0) {
            return 0;
        }

        return this.internal_compare(string1, 0, string1.length(), string2, 0, string2.length(), options);
    }

    public int compare(String string1, int offset1, String string2, int offset2) {
        return this.compare(string1, offset1, string2, offset2, 0L);
    }

    public int compare(String string1, int offset1, String string2, int offset2, long options) {
        if ((options & CompareInfo.VALID_COMPARE_OPTIONS) != options) {
            throw new ArgumentException("options");
        }

        if (string1 == null) {
            if (string2 == null) {
                return 0;
            }

            return -1;
        }

        if (string2 == null) {
            return 1;
        }

        // An offset at the end of its string counts as an empty range, and two empty ranges return
        // 0 before the offsets are validated.
        if ((string1.length() == 0 || offset1 == string1.length())
                && (string2.length() == 0 || offset2 == string2.length())) {
            return 0;
        }

        if (offset1 < 0 || offset2 < 0) {
            throw new ArgumentException("Parameter name: Offsets must not be less than " + "zero");
        }

        // An offset equal to the length passes and gives an empty range; only a larger one throws.
        if (offset1 > string1.length()) {
            throw new ArgumentException("Parameter name: Offset1 is greater than or equal to the length of " + "string1");
        }

        if (offset2 > string2.length()) {
            throw new ArgumentException("Parameter name: Offset2 is greater than or equal to the length of " + "string2");
        }

        // Each range runs from its offset to the end of its string.
        return this.internal_compare(string1, offset1, string1.length() - offset1, string2, offset2,
                string2.length() - offset2, options);
    }

    public int compare(String string1, int offset1, int length1, String string2, int offset2, int length2) {
        return this.compare(string1, offset1, length1, string2, offset2, length2, 0L);
    }

    public int compare(String string1, int offset1, int length1, String string2, int offset2, int length2, long options) {
        if ((options & CompareInfo.VALID_COMPARE_OPTIONS) != options) {
            throw new ArgumentException("options");
        }

        if (string1 == null) {
            if (string2 == null) {
                return 0;
            }

            return -1;
        }

        if (string2 == null) {
            return 1;
        }

        // A zero length also makes a range empty, so compare("abc", 3, 0, "", 0, 0) returns 0
        // without further checks.
        if ((string1.length() == 0 || offset1 == string1.length() || length1 == 0)
                && (string2.length() == 0 || offset2 == string2.length() || length2 == 0)) {
            return 0;
        }

        if (offset1 < 0 || length1 < 0 || offset2 < 0 || length2 < 0) {
            throw new ArgumentException("Parameter name: Offsets and lengths must not be less than " + "zero");
        }

        if (offset1 > string1.length()) {
            throw new ArgumentException("Parameter name: Offset1 is greater than or equal to the length of " + "string1");
        }

        if (offset2 > string2.length()) {
            throw new ArgumentException("Parameter name: Offset2 is greater than or equal to the length of " + "string2");
        }

        // The length must fit between the offset and the end, so "abc" with offset 1 allows a
        // length of at most 2.
        if (length1 > string1.length() - offset1) {
            throw new ArgumentException("Parameter name: Length1 is greater than the number of characters " + "from offset1 to the end of string1");
        }

        if (length2 > string2.length() - offset2) {
            throw new ArgumentException("Parameter name: Length2 is greater than the number of characters " + "from offset2 to the end of string2");
        }

        return this.internal_compare(string1, offset1, length1, string2, offset2, length2, options);
    }

    @Override
    public boolean equals(Object value) {
        // Null and non-CompareInfo values fail the instanceof test and give false; two instances
        // match when they share an LCID.
        CompareInfo ci = value instanceof CompareInfo ? (CompareInfo) value : null;
        if (ci == null) {
            return false;
        }

        return ci.lcid == this.lcid;
    }

    public static CompareInfo getCompareInfo(int lcid) {
        // Builds a new CultureInfo on each call and returns the CompareInfo that culture supplies.
        return new CultureInfo(lcid).getCompareInfo();
    }

    public static CompareInfo getCompareInfo(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        return new CultureInfo(name).getCompareInfo();
    }

    @Override
    public int hashCode() {
        // Uses the LCID so that it stays consistent with equals.
        return this.getLCID();
    }

    public CollationKey getSortKey(String str) {
        // Uses the shared collator's current strength and decomposition, which are whatever the
        // last compare or getSortKey call left set.
        return getCollator().getCollationKey(str);
    }

    public CollationKey getSortKey(String str, long fo) {
        // Unlike internal_compare, only the IgnoreCase bit lowers strength here, so
        // OrdinalIgnoreCase alone leaves TERTIARY. IgnoreCase with IgnoreNonSpace gives PRIMARY,
        // and IgnoreCase alone gives SECONDARY.
        int strength = Collator.PRIMARY;
        if ((fo & CompareOptions.IgnoreCase) == CompareOptions.IgnoreCase) {
            if ((fo & CompareOptions.IgnoreNonSpace) == CompareOptions.IgnoreNonSpace) {
                strength = Collator.PRIMARY;
            } else {
                strength = Collator.SECONDARY;
            }
        } else {
            strength = Collator.TERTIARY;
        }
        int decomposition;
        // Decomposition follows the same rules as in internal_compare.
        if ((fo & CompareOptions.IgnoreWidth) == CompareOptions.IgnoreWidth
                || (fo & CompareOptions.IgnoreSymbols) == CompareOptions.IgnoreSymbols
                || (fo & CompareOptions.IgnoreKanaType) == CompareOptions.IgnoreKanaType) {
            decomposition = Collator.FULL_DECOMPOSITION;
        } else {
            if ((fo & CompareOptions.IgnoreNonSpace) == CompareOptions.IgnoreNonSpace) {
                decomposition = Collator.CANONICAL_DECOMPOSITION;
            } else {
                decomposition = Collator.NO_DECOMPOSITION;
            }
        }
        Collator col = getCollator();
        col.setStrength(strength);
        col.setDecomposition(decomposition);

        return col.getCollationKey(str);
    }

    public boolean isPrefix(String source, String prefix) {
        return isPrefix(source, prefix, 0L);
    }

    public boolean isPrefix(String source, String prefix, long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (prefix == null) {
            throw new ArgumentNullException("prefix");
        }

        if ((options & CompareInfo.VALID_COMPARE_OPTIONS_NO_STRING_SORT) != options) {
            throw new ArgumentException("options");
        }

        // A source shorter than the prefix cannot start with it, and returning here also keeps the
        // range check in compare from throwing.
        if (source.length() < prefix.length()) {
            return false;
        }

        // Compares the first prefix.length() chars of source with the whole prefix. For example,
        // "Hello" and "he" with IgnoreCase compares "He" to "he" at SECONDARY strength and returns
        // true.
        return this.compare(source, 0, prefix.length(), prefix, 0, prefix.length(), options) == 0;
    }

    public boolean isSuffix(String source, String suffix) {
        return isSuffix(source, suffix, 0L);
    }

    public boolean isSuffix(String source, String suffix, long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (suffix == null) {
            throw new ArgumentNullException("suffix");
        }

        if ((options & CompareInfo.VALID_COMPARE_OPTIONS_NO_STRING_SORT) != options) {
            throw new ArgumentException("options");
        }

        if (source.length() < suffix.length()) {
            return false;
        }

        // The range starts suffix.length() chars back from the end, so "report.TXT" and ".txt"
        // give offset 6 and length 4.
        return this.compare(source, source.length() - suffix.length(), suffix.length(), suffix, 0, suffix.length(),
                options) == 0;
    }

    public int indexOf(String source, char value) {
        // Searches the whole string; the overloads that take only startIndex use count = length -
        // startIndex.
        return this.indexOf(source, value, 0, source.length(), 0L);
    }

    public int indexOf(String source, String value) {
        return this.indexOf(source, value, 0, source.length(), 0L);
    }

    public int indexOf(String source, char value, long options) {
        return this.indexOf(source, value, 0, source.length(), options);
    }

    public int indexOf(String source, char value, int startIndex) {
        return this.indexOf(source, value, startIndex, source.length() - startIndex, 0L);
    }

    public int indexOf(String source, String value, long options) {
        return this.indexOf(source, value, 0, source.length(), options);
    }

    public int indexOf(String source, String value, int startIndex) {
        return this.indexOf(source, value, startIndex, source.length() - startIndex, 0L);
    }

    public int indexOf(String source, char value, int startIndex, long options) {
        return this.indexOf(source, value, startIndex, source.length() - startIndex, options);
    }

    public int indexOf(String source, char value, int startIndex, int count) {
        return this.indexOf(source, value, startIndex, count, 0L);
    }

    public int indexOf(String source, String value, int startIndex, long options) {
        return this.indexOf(source, value, startIndex, source.length() - startIndex, options);
    }

    public int indexOf(String source, String value, int startIndex, int count) {
        return this.indexOf(source, value, startIndex, count, 0L);
    }

    public int indexOf(String source, char value, int startIndex, int count, long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        // The window must lie inside source: startIndex 2 on a 5-char string allows a count of up
        // to 3, and a startIndex past the end makes the right side negative and always throws.
        if (count < 0 || source.length() - startIndex < count) {
            throw new ArgumentOutOfRangeException("count");
        }

        if ((options & CompareInfo.VALID_COMPARE_OPTIONS_NO_STRING_SORT) != options) {
            throw new ArgumentException("options");
        }

        // An empty window finds nothing, and this is decided only after all argument checks have
        // run.
        if (count == 0) {
            return -1;
        }

        // When the Ordinal bit is set, even with other bits, chars are matched by exact equality.
        // Otherwise each char goes through compare as a one-char string with the given options.
        if ((options & CompareOptions.Ordinal) != 0) {
            for (int i = startIndex; i < startIndex + count; i++) {
                if (source.charAt(i) == value) {
                    return i;
                }
            }
        } else {
            for (int i = startIndex; i < startIndex + count; i++) {
                if (this.compare(Character.toString(source.charAt(i)), Character.toString(value), options) == 0) {
                    return i;
                }
            }
        }

        return -1;
    }

    public int indexOf(String source, String value, int startIndex, int count, long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        if (count < 0 || source.length() - startIndex < count) {
            throw new ArgumentOutOfRangeException("count");
        }

        if ((options & CompareInfo.VALID_COMPARE_OPTIONS_NO_STRING_SORT) != options) {
            throw new ArgumentException("options");
        }

        // An empty value matches at startIndex, even when count is 0.
        if (value.length() == 0) {
            return startIndex;
        }

        if (count == 0) {
            return -1;
        }

        // When the lengths differ, every start position in the window is tried. The slice taken at
        // i is at most value.length() chars and is shorter near the end of source.
        if (source.length() != value.length()) {
            for (int i = startIndex; i < startIndex + count; i++) {
                int vlen = value.length();
                int slen = source.length();
                String src = StringExtensions.substring(source, i, Math.min(vlen, slen - i));
                int res = this.compare(src, value, options);
                if (res == 0) {
                    // A match counts only if the whole value fits inside the window. For "abcabc"
                    // and "ca" with startIndex 0 and count 3, the match at 2 ends at 4 > 3 and is
                    // rejected, while count 6 returns 2.
                    if (i >= startIndex && i + vlen <= count + startIndex) {
                        return i;
                    }
                }
            }
        } else {
            // With equal lengths there is one comparison of the window against the whole value,
            // returning startIndex or -1.
            return this.compare(source, startIndex, count, value, 0, value.length(), options) == 0 ? startIndex : -1;
        }

        return -1;
    }

    public int lastIndexOf(String source, char value) {
        // Searches backward from the last char over the whole string; an empty source passes
        // startIndex -1, which the range check rejects.
        return this.lastIndexOf(source, value, source.length() - 1, source.length(), 0L);
    }

    public int lastIndexOf(String source, String value) {
        return this.lastIndexOf(source, value, source.length() - 1, source.length(), 0L);
    }

    public int lastIndexOf(String source, char value, long options) {
        return this.lastIndexOf(source, value, source.length() - 1, source.length(), options);
    }

    public int lastIndexOf(String source, char value, int startIndex) {
        // With only startIndex given, count is startIndex + 1, so the search runs back to index 0.
        return this.lastIndexOf(source, value, startIndex, startIndex + 1, 0L);
    }

    public int lastIndexOf(String source, String value, long options) {
        return this.lastIndexOf(source, value, source.length() - 1, source.length(), options);
    }

    public int lastIndexOf(String source, String value, int startIndex) {
        return this.lastIndexOf(source, value, startIndex, startIndex + 1, 0L);
    }

    public int lastIndexOf(String source, char value, int startIndex, long options) {
        return this.lastIndexOf(source, value, startIndex, startIndex + 1, options);
    }

    public int lastIndexOf(String source, char value, int startIndex, int count) {
        return this.lastIndexOf(source, value, startIndex, count, 0L);
    }

    public int lastIndexOf(String source, String value, int startIndex, long options) {
        return this.lastIndexOf(source, value, startIndex, startIndex + 1, options);
    }

    public int lastIndexOf(String source, String value, int startIndex, int count) {
        return this.lastIndexOf(source, value, startIndex, count, 0L);
    }

    public int lastIndexOf(String source, char value, int startIndex, int count, long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        // count may cover at most startIndex + 1 chars, so the window is [startIndex - count + 1,
        // startIndex]; startIndex 4 allows a count of up to 5.
        if (count < 0 || startIndex - count < -1) {
            throw new ArgumentOutOfRangeException("count");
        }

        if ((options & CompareInfo.VALID_COMPARE_OPTIONS_NO_STRING_SORT) != options) {
            throw new ArgumentException("options");
        }

        if (count == 0) {
            return -1;
        }

        // Uses the same split between ordinal matching and compare as the forward char search,
        // scanning from startIndex down.
        if ((options & CompareOptions.Ordinal) != 0) {
            for (int i = startIndex; i > startIndex - count; i--) {
                if (source.charAt(i) == value) {
                    return i;
                }
            }
        } else {
            for (int i = startIndex; i > startIndex - count; i--) {
                if (this.compare(Character.toString(source.charAt(i)), Character.toString(value), options) == 0) {
                    return i;
                }
            }
        }

        return -1;
    }

    public int lastIndexOf(String source, String value, int startIndex, int count, long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        if (count < 0 || startIndex - count < -1) {
            throw new ArgumentOutOfRangeException("count");
        }

        if ((options & CompareInfo.VALID_COMPARE_OPTIONS_NO_STRING_SORT) != options) {
            throw new ArgumentException("options");
        }

        // Unlike indexOf, an empty window returns -1 before the empty-value case is checked.
        if (count == 0) {
            return -1;
        }

        int vlen = value.length();

        // Otherwise an empty value matches at startIndex.
        if (vlen == 0) {
            return startIndex;
        }

        if (source.length() != value.length()) {
            for (int i = startIndex; i > startIndex - count; i--) {
                int vvlen = value.length();
                int slen = source.length();
                String src = StringExtensions.substring(source, i, Math.min(vvlen, slen - i));
                int res = this.compare(src, value, options);
                if (res == 0) {
                    // A match must end at or before startIndex, and value must not be longer than
                    // the window. For "abcabc" and "bc" with startIndex 5 and count 6, i = 5 gives
                    // the slice "c" and fails, then i = 4 matches and returns 4.
                    if (i <= startIndex && i >= startIndex - count && i + vvlen - 1 <= startIndex && vlen <= count) {
                        return i;
                    }
                }
            }
        } else {
            // When the lengths match, a whole-string comparison decides between index 0 and -1.
            return this.compare(source, value, options) == 0 ? 0 : -1;
        }

        return -1;
    }

    @Override
    public String toString() {
        return "CompareInfo - " + lcid;
    }

    public int getLCID() {
        return lcid;
    }

}
