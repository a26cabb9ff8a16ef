/*
 * Keeps the raw text of a date field and parses it into a DateTime lazily, on the first getDate
 * call, using only the last token of the text.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class RtfDateField {
    private String   text;
    private DateTime date   = new DateTime();
    private boolean  parsed;

    public RtfDateField() {
    }

    RtfDateField(String text) {
        this.text = text;
    }

    public final DateTime getDate() {
        // Parsing runs only while date still equals DateTime.MIN_VALUE and no attempt has been
        // made, so repeated calls never reparse.
        if (DateTime.isEqual(date, DateTime.MIN_VALUE) &&!parsed) parseDate();

        return date;
    }

    @Override
    public String toString() {
        return text;
    }

    // =================================== Helpers ====================================

    private void parseDate() {
        // Set before the early return, so empty or unparsable text is not retried on every
        // getDate.
        parsed = true;
        if (StringHelper.isNullOrEmpty(text)) return;
        String[] tokens = StringHelper.split(text, new char[]{});
        TimeSpan2 interval = new TimeSpan2();

        if (tokens.length > 0) {
            String value = tokens[tokens.length - 1];

            try {
                TimeSpan2[] intervalOut = new TimeSpan2[] { interval };
                // A FormatException skips the copy and leaves date at its previous value.
                TimeSpanParser.parse(StringHelper.trimEnd(value, new char[]{}), intervalOut).copyTo(date);
                intervalOut[0].copyTo(interval);
            } catch (FormatException ex) {
            }
        }
    }
}
