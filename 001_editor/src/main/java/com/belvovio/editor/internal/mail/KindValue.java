/*
 * Border-typed value that unquotes its text on construction. Its seven shared constants are the
 * instances that FormatRegistry's border factory returns in place of an equal parsed value.
 */
package com.belvovio.editor.internal.mail;

class KindValue extends BaseValue {
    public static final KindValue KIND_1 = new KindValue(StringDecoder.decode(new byte[]{}));
    public static final KindValue KIND_2 = new KindValue(StringDecoder.decode(new byte[]{}));
    public static final KindValue KIND_3 = new KindValue(StringDecoder.decode(new byte[]{}));
    public static final KindValue KIND_4 = new KindValue(StringDecoder.decode(new byte[]{}));
    public static final KindValue KIND_5 = new KindValue(StringDecoder.decode(new byte[]{}));
    public static final KindValue KIND_6 = new KindValue(StringDecoder.decode(new byte[]{}));
    public static final KindValue KIND_7 = new KindValue(StringDecoder.decode(new byte[]{}));
    private final String value;

    public KindValue(String text) {
        super(BORDER_TYPE);
        // The constants go through this same constructor, so they and parsed values have their
        // stored text normalised by the same unquote step before equalsValue compares them.
        this.value = TextQuoting.unquote(text);
    }

    @Override
    protected String getValue() {
        return this.value;
    }
}
