/*
 * Writes an IPv6 address as colon-separated hexadecimal words, replacing the longest run of two or
 * more zero words with ::. A first pass finds where that run starts; a second pass prints the
 * words and skips the run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.host.IPv6Address;

public class Ipv6Formatter {
    public String format(IPv6Address address) {
        final ManagedStringBuilder result = new ManagedStringBuilder();
        int bestRun = -1;
        // Holds the length of the best run so far, not its start; beginning at 1 means a lone zero
        // word is never compressed, and the strict comparisons keep the earliest of equal-length
        // runs.
        int bestRunStart = 1;
        boolean inBestRun = false;
        int runStart = -1;

        // Find the longest run of zero words to replace it with ::.
        for (int i = 0; i < address.getValue().length; i++) {
            if (inBestRun) {
                if ((address.getValue()[i] & 0xffff) != 0) {
                    inBestRun = false;
                    if (bestRunStart < i - runStart) {
                        bestRunStart = i - runStart;
                        bestRun = runStart;
                    }
                }
            } else if ((address.getValue()[i] & 0xffff) == 0) {
                inBestRun = true;
                runStart = i;
            }
        }

        if (inBestRun) {
            if (bestRunStart < address.getValue().length - runStart) {
                bestRun = runStart;
            }
        }

        boolean lastWasNumber = false;

        for (int i = 0; i < address.getValue().length; i++) {
            int number = address.getValue()[i];

            if (lastWasNumber) {
                if ((number & 0xffff) != 0) {
                    lastWasNumber = false;
                }
            }

            if (!lastWasNumber) {
                // Except at index 0, the previous word already ended with ':', so one more colon
                // makes ::; example: 2001, db8, five zeros, 1 prints 2001:db8::1.
                if (bestRun == i) {
                    result.append(i == 0 ? "::" : ":");
                    lastWasNumber = true;
                } else {
                    result.appendFormat("{0:x}", number);
                    if (i != address.getValue().length - 1) {
                        result.append(':');
                    }
                }
            }
        }

        return result.toString();
    }
}
