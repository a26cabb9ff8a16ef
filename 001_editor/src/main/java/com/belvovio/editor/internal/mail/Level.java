package com.belvovio.editor.internal.mail;

class Level extends CalendarProperty {
    public static final Level Primary = new Level(StringDecoder.decode(new byte[]{}));
    public static final Level Secondary = new Level(StringDecoder.decode(new byte[]{}));
    public static final Level Tertiary = new Level(StringDecoder.decode(new byte[]{}));

    private String value;

    // An empty value
    public Level() {
        super(STRING_KIND);
    }

    // A simple value, from its parsed string representation
    public Level(String text) {
        super(STRING_KIND);
        this.value = text;
    }

    // A cookied value, from its parsed string representation
    public Level(CookieCollection cookies, String text) {
        super(STRING_KIND, cookies);
        this.value = text;
    }

    @Override
    protected void setValue(String value) {
        this.value = value;
    }

    @Override
    protected String getValue() {
        return this.value;
    }
}
