/*
 * Numeric calendar property holding a long, formatted through Base64Codec and parsed with
 * LongUtils.tryParse.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.LongUtils;

class LongValue extends CalendarProperty {
    private long value;

    @Override
    protected String formatValue() {
        return Base64Codec.format(Long.valueOf(getValue()));
    }

    public LongValue() {
        super(NUMBER_TYPE);
        this.value = 0;
    }

    public LongValue(PropertyParent parent, String text) {
        super(NUMBER_TYPE, parent);
        parseValue(text);
    }

    public LongValue(int value) {
        super(NUMBER_TYPE);
        this.value = value;
    }

    @Override
    protected void parseValue(String text) {
        // tryParse reports its result through a one-element array, seeded with the current value.
        // Whatever it leaves there is stored before validity is checked, so the field is updated
        // even when a FormatException follows.
        long[] parsed = { this.value };
        boolean valid = LongUtils.tryParse(text, parsed);
        this.value = parsed[0];
        if (!valid) {
            throw new FormatException(StringDecoder.decode(new byte[] {}));
        }
    }

    public long getValue() {
        return value;
    }
}
