package com.belvovio.editor.internal.c.a.pd.internal.fields;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Title, label and kind are fixed by the constructor, since their setters are private; subclasses
 * supply only the text and the validity check.
 */
public abstract class Element2 {
    /**
     * Gets the kind of the field
     *
     * @return the kind
     */
    public TextEncoding getKind() {
        return kind;
    }

    private void setKind(TextEncoding value) {
            kind = value;
    }

    private TextEncoding kind;

    /**
     * Gets the label
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    private void setLabel(String value) {
            label = value;
    }

    private String label;

    /**
     * Gets the title
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    private void setTitle(String value) {
            title = value;
    }

    private String title;

    /**
     * Gets the value of the field.
     */
    public abstract String getText();


    abstract public boolean isValid();

    /**
     * Package-private, so subclasses must live in this package; the arguments are stored as given,
     * null included.
     */
    Element2(String title, String label, TextEncoding kind) {
        this.setLabel((label));
        this.setTitle((title));
        this.setKind((kind));
    }

}
