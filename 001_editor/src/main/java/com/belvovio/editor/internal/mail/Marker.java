/*
 * A MARKER_KIND value whose text has one pair of enclosing double quotes removed when it is built.
 * The five shared constants are created from decoded strings.
 */
package com.belvovio.editor.internal.mail;

class Marker extends BaseValue {
    public static final Marker Primary = new Marker(StringDecoder.decode(new byte[]{}));
    public static final Marker Secondary = new Marker(StringDecoder.decode(new byte[]{}));
    public static final Marker Tertiary = new Marker(StringDecoder.decode(new byte[]{}));
    public static final Marker Quaternary = new Marker(StringDecoder.decode(new byte[]{}));
    public static final Marker Quinary = new Marker(StringDecoder.decode(new byte[]{}));

    private final String value;

    public Marker(String text) {
        super(MARKER_KIND);
        // Unquoting happens once, here; getValue returns the stored text as it is.
        this.value = TextQuoting.unquote(text);
    }

    @Override
    protected String getValue() {
        return this.value;
    }
}
