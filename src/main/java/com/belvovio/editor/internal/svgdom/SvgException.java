/*
 * Exception carrying a numeric code and a detail string along with its message. detail is empty
 * unless the three-argument constructor supplies it.
 */
package com.belvovio.editor.internal.svgdom;

public class SvgException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    private int code;
    private final String message;
    private String detail;

    public SvgException(int code1, String message) {
        super(message);
        this.code = code1;
        this.message = message;
        this.detail = "";
    }

    public SvgException(int code1, String message, String detail) {
        this(code1, message);
        this.detail = detail;
    }
}
