/*
 * Null-tolerant, case-insensitive ordering of strings, exposed as the shared INSTANCE. Nulls sort
 * first, and characters are compared in pairs after case folding. When one string is a prefix of
 * the other, the shorter sorts first through the length difference.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics2;

import java.util.Comparator;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class InvariantStringComparer implements Comparator {
    private InvariantStringComparer() {
    }

    public static final Comparator INSTANCE = new InvariantStringComparer();

    @Override
    public final int compare(Object lhs, Object rhs) {
        if (lhs == rhs) {
            return 0;
        }

        if (lhs == null) {
            return -1;
        }

        if (rhs == null) {
            return 1;
        }

        String strLhs = (String) lhs;
        String strRhs = (String) rhs;

        int lenLhs = strLhs.length();
        int lenRhs = strRhs.length();
        int i = 0;
        for (int lhsPos = 0; lhsPos < lenLhs; lhsPos++, i++) {
            if (i >= lenRhs) {
                break;
            }

            int ch1 = strLhs.charAt(lhsPos);
            int ch2 = strRhs.charAt(i);

            // Both characters are ASCII only when their OR stays within 0x7F. Lowercase a–z are
            // turned into uppercase by flipping bit 0x20, so 'a' (97) becomes 65 and "abc" vs
            // "ABD" returns 67 - 68 = -1.
            if (((ch1 | ch2) <= 0x7F)) {
                if (ch1 >= 97 && ch1 <= 122) {
                    ch1 = (ch1 ^ 0x20);
                }
                if (ch2 >= 97 && ch2 <= 122) {
                    ch2 = (ch2 ^ 0x20);
                }
                if (ch1 != ch2) {
                    return ch1 - ch2;
                }
                continue;
            }

            // non-ASCII: compare the case-mapped forms
            if (ch1 != ch2) {
                // A non-ASCII pair matches if its uppercase forms agree or the lowercase of those
                // forms agree; otherwise the lowercase difference is returned.
                char ch3 = CharHelper.toUpper((char) ch1);
                char ch4 = CharHelper.toUpper((char) ch2);
                if (ch3 != ch4) {
                    ch3 = CharHelper.toLower(ch3);
                    ch4 = CharHelper.toLower(ch4);
                    if (ch3 != ch4) {
                        return ch3 - ch4;
                    }
                }
            }
        }
        return lenLhs - lenRhs;
    }
}
