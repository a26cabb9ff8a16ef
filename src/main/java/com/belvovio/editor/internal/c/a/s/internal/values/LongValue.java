/*
 * Wraps one long: the constructor sets it from text through LongUtils.parse, toValueString turns
 * it back into text through LongUtils.toStringValue, and setTicks can replace it afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.values;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.naming.ValueBase;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class LongValue extends ValueBase {
    private long ticks;


    public LongValue(String value) {
        // Null and empty text fail here with ArgumentNullException naming value; any other text
        // goes to LongUtils.parse unchecked.
        if (StringHelper.isNullOrEmpty(value)) {
            throw new ArgumentNullException("value");
        } else {
            this.setTicks(LongUtils.parse(value));
        }
    }


    public final long getTicks() {
        return this.ticks;
    }


    public final void setTicks(long value) {
        this.ticks = value;
    }


    @Override
    public String toValueString() {
        return LongUtils.toStringValue(this.getTicks());
    }
}
