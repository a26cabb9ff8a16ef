/*
 * Static text helpers. cleanText removes or rewrites fixed substrings, findValue looks up a key
 * among "key=value" entries, and parseDateTime rebuilds a compact date-time string into a
 * formatted one and parses it under the invariant culture.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

class TextUtils {
    static String cleanText(String text) {
        // A null input is returned as null rather than passed to the replace calls.
        if (text == null) {
            return null;
        }
        else {
            // Three replacements remove their targets, with spaces dropped on the third, and the
            // last turns its target into a line feed.
            text = StringHelper.replace(text, StringDecoder.decode(new byte[]{}), "");
            text = StringHelper.replace(text, StringDecoder.decode(new byte[]{}), "");
            text = StringHelper.replace(text, " ", "");
            text = StringHelper.replace(text, StringDecoder.decode(new byte[]{}), "\n");
            return text;
        }
    }

    // Returns the part after '=' of the first "key=value" entry whose key matches, or null.
    static String findValue(String[] entries, String key) {
        int index;
        // Keys compare case-insensitively and the first matching entry wins, so a repeated key
        // later in the array is never reached.
        for(index = 0; index < entries.length; ++index) {
            String[] parts = StringHelper.split(entries[index], '=');
            if (StringHelper.compareIgnoreCase(parts[0], key, true) == 0) {
                return parts[1];
            }
        }

        return null;
    }

    static DateTime parseDateTime(String text) {
        // Rejects null before any string operation runs.
        Preconditions.requireNonNull(text, StringDecoder.decode(new byte[]{}));
        long kind = StringHelper.endsWith(text, "") ? 1L : 0L;
        String normalized = StringHelper.replace(text, "", "");
        if (StringHelper.indexOf(normalized, "", (short)4) == -1) {
            normalized = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{});
        }

        String digits = StringHelper.replace(normalized, "", "");

        try {
            // The slices are rebuilt with separators, and the time slice gets its inner insert at
            // 4 first, so for six characters abcdef it becomes abcd:ef and then ab:cd:ef.
            String datePart = StringHelper.insertAt(StringHelper.substring(digits, 4, 4), 2, "-");
            String yearPart = StringHelper.substring(digits, 0, 4);
            String timePart = StringHelper.insertAt(StringHelper.insertAt(StringHelper.substring(digits, 8, 6), 4, ":"), 2, ":");
            String formatted = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{datePart, "-", yearPart, " ", timePart});
            // Parsing uses the invariant culture so the host's locale settings cannot change the
            // result, and specifyKind attaches the 1 or 0 computed at the top.
            return DateTime.specifyKind(DateTime.parse(formatted, CultureInfo2.getInvariant()), kind);
        } catch (FormatException e) {
            throw new AsposeException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{normalized}));
        }
    }
}
