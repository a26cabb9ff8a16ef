/*
 * Orders strings without regard to case, for use through the shared INSTANCE; nulls sort before
 * any string, and arguments that are not strings fail the cast.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.util.CharCase;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator {

    static final Comparator INSTANCE = new CaseInsensitiveComparator();

    private CaseInsensitiveComparator() {
    }

    @Override
    public int compare(Object x, Object y) {
        if (x == y) {
            return 0;
        }

        if (x == null) {
            return -1;
        } else if (y == null) {
            return 1;
        }

        String cd = (String) x;
        String cy = (String) y;

        int al = cd.length();
        int bl = cy.length();

        for (int i = 0, j = 0; i < al && j < bl; i++, j++) {
            int a = (int) cd.charAt(i);
            int b = (int) cy.charAt(j);

            // Both chars are ASCII, so clearing bit 0x20 upper-cases a to z: "abc" against "ABD"
            // ends at 'C' minus 'D' = -1, and '_' (0x5F) sorts after 'a', which compares as 0x41.
            if (((a | b) <= 0x7F)) {
                if (a >= 'a' && a <= 'z') {
                    a ^= 0x20;
                }

                if (b >= 'a' && b <= 'z') {
                    b ^= 0x20;
                }

                if (a != b) {
                    return a - b;
                }
            } else if (a != b) {
                // Outside ASCII, the upper-case forms are compared first, and only if they differ
                // are the lower-case forms of those compared.
                char a2 = CharCase.toUpper((char) a);
                char b2 = CharCase.toUpper((char) b);
                if (a2 != b2) {
                    a2 = CharCase.toLower((char) a2);
                    b2 = CharCase.toLower((char) b2);
                    if (a2 != b2) {
                        return (int) a2 - (int) b2;
                    }
                }
            }
        }

        // With an equal prefix the shorter string sorts first, e.g. "ab" against "abc" gives -1.
        return al - bl;
    }
}
