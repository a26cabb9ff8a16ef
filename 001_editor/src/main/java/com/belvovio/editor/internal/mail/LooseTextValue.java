/*
 * Calendar property value that parses its text into a ByteString, or keeps the raw text when
 * parsing fails. parseValue narrows input that is not well formed to a pattern match, applies two
 * replacements and strips single quotes before parsing. formatValue prints the parsed value when
 * there is one, otherwise the kept text or an empty string.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;

class LooseTextValue extends CalendarProperty {
    /**
     * Quote-stripped text kept when parsing throws; formatValue reads it only while parsedValue is
     * null.
     */
    private String fallbackValue = null;
    private ByteString parsedValue;

    public LooseTextValue() {
        super(VALUE_TYPE);

    }

    public LooseTextValue(String data) {
        super(VALUE_TYPE);
        parseValue(data);

    }

    public LooseTextValue(PropertyOwner parent, String data) {
        super(VALUE_TYPE, parent);
        parseValue(data);

    }

    @Override
    protected void parseValue(String data) {
        String value = data;
        if (!ByteString.isWellFormed(data, 0)) {
            // When the pattern does not match, the input is used unchanged.
            Match m = PatternMatcher.match(data, StringDecoder.decode(new byte[]{}), 66);
            if (m.isSuccess()) {
                value = m.getValue();
            }

        }

        value = StringHelper.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

        value = StringHelper.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

        // A RuntimeException from parsing does not escape; the same quote-stripped text is kept
        // instead.
        try {
            this.parsedValue = new ByteString(StringHelper.replace(value, "'", StringHelper.EMPTY), 0);
        } catch (RuntimeException err) {
            // keep the raw text when it cannot be parsed
            this.fallbackValue = StringHelper.replace(value, "'", StringHelper.EMPTY);
        }

    }

    @Override
    protected String formatValue() {
        if (this.parsedValue == null) {
            return this.fallbackValue == null ? StringHelper.EMPTY : this.fallbackValue;
        }
        // If formatting the parsed value throws, its original string is returned instead.
        try {
            return this.parsedValue.toString();
        } catch (RuntimeException err) {
            return this.parsedValue.getOriginalString();
        }

    }

}
