package com.belvovio.editor.internal.mail;

/**
 * Literal value holder.
 */
class TextHolder extends BaseValue {
    //
    // The text.
    //
    private final String text;

    //
    // Initializes a new instance of the <see cref="TextHolder"/> class.
    //
    //The text.
    public TextHolder(String text) {
        super(TEXT_KIND);
        // The text is unquoted once here, so getText always returns the unquoted form.
        this.text = TextQuoting.unquote(text);
    }

    //
    // Gets the text.
    //
    @Override
    protected String getText() {
        return this.text;
    }
}
