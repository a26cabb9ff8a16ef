/*
 * Value object that passes MARKER to its base and keeps the unquoted form of its text, which
 * getValue returns; DEFAULT and ALTERNATE are shared instances.
 */
package com.belvovio.editor.internal.mail;

class NamedValue2 extends BaseValue {
    public static final NamedValue2 DEFAULT   = new NamedValue2(StringDecoder.decode(new byte[]{}));
    public static final NamedValue2 ALTERNATE = new NamedValue2(StringDecoder.decode(new byte[]{}));

    private final String value;

    public NamedValue2(String value) {
        super(MARKER);
        this.value = TextQuoting.unquote(value);
    }    

    @Override
    protected String getValue() {
        return value;
    }
}
