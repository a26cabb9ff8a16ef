package com.belvovio.editor.internal.c.a.s.internal.naming;

/**
 * Base of the typed XMP property values (text, boolean, long, date, guid): each gives its XMP text
 * form, which is also its name, so XmpSchema writes it as the element content.
 */
public abstract class ValueBase implements Named {
    /**
     * @return The value as written in the XMP packet.
     */
    public abstract String toValueString();

    @Override
    public String getName() {
        return this.toValueString();
    }
}
