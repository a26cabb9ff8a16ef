package com.belvovio.editor.internal.c.a.e.internal.text;

/**
 * Description:  Helper for converting regular expression patterns; expands the word class escape
 * into a Unicode-aware character class.
 */
public class RegexConverter {


    public static final String convert(String sourcePattern) {
        // Initial capacity: 100 extra chars per backslash leaves room for the expanded word class.
        // The buffer still grows if needed.
        int target = sourcePattern.length();
        for (int i = 0; i < sourcePattern.length(); i++) {
            if (sourcePattern.charAt(i) == '\\') {
                target += 100;
            }
        }
        StringBuffer sb = new StringBuffer(target);
        // In state 0 characters are copied. State 1 means the previous character was a lone
        // backslash.
        int state = 0;
        int i = 0;

        // use codepoints to support surrogate pairs (and other large unicode symbols)
        while (i < sourcePattern.length()) {
            int c = sourcePattern.codePointAt(i);
            // A supplementary code point takes two chars, so i skips the low surrogate here and
            // advances again at the loop end.
            if (sourcePattern.codePointAt(i) > 0xffff) { // supplementary code point
                i++; // second part of surrogate pair
            }

            if (state == 0) {
                if (c == '\\')
                    state = 1;
                else
                    sb.append(Character.toChars(c));
            } else {
                // A doubled backslash is copied unchanged and resets state, so a 'w' after it
                // stays a literal letter.
                if (c == '\\') {
                    state = 0;
                    sb.append("\\\\");
                } else {
                    switch (c) {
                        case 'w':
                            sb.append("[\\p{L}\\p{M}\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                            break;

                        default:
                            sb.append('\\').append(Character.toChars(c));
                            break;
                    }
                    state = 0;
                }
            }
            i++;
        }

        // A trailing lone backslash is kept as it is.
        if (state != 0) {
            sb.append('\\');
        }

        return sb.toString();
    }
}
