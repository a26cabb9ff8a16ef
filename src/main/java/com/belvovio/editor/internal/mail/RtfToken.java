/*
 * Mutable token record holding a type code, text, an integer parameter and a hasValue flag;
 * RtfReader exposes its type and text, and RtfDocument wraps each token it reads in an RtfElement.
 */
package com.belvovio.editor.internal.mail;

class RtfToken {
    private RtfToken parent        = null;
    /**
     * Type 0 is also what RtfReader.getType returns when there is no current token.
     */
    private int      type          = 0;
    private String   text          = null;
    private boolean  hasValue      = false;
    private int      param         = 0;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    public final boolean hasValue() {
        return hasValue;
    }

    public final void setHasValue(boolean value) {
        hasValue = value;
    }

    public final int getParam() {
        return param;
    }

    public final void setParam(int value) {
        param = value;
    }
}
