/*
 * Color-typed value that unquotes its text on construction; its four constants are the shared
 * instances that FormatRegistry's color factory returns when a parsed value equals one of them.
 */
package com.belvovio.editor.internal.mail;

class TypeValue extends BaseValue {
    public static final TypeValue TYPE_1 = new TypeValue(StringDecoder.decode(new byte[]{}));
    public static final TypeValue TYPE_2 = new TypeValue(StringDecoder.decode(new byte[]{}));
    public static final TypeValue TYPE_3 = new TypeValue(StringDecoder.decode(new byte[]{}));
    public static final TypeValue TYPE_4 = new TypeValue(StringDecoder.decode(new byte[]{}));
    private final String value;

    public TypeValue(String text) {
        super(COLOR_TYPE);
        this.value = TextQuoting.unquote(text);
    }

    @Override
    protected String getValue() {
        return this.value;
    }
}
