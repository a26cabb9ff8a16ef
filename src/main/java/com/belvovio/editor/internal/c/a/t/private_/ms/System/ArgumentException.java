package com.belvovio.editor.internal.c.a.t.private_.ms.System;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class ArgumentException extends SystemException {
    private static final long serialVersionUID = 6998194733006622236L;
    /**
     * Set only by the two constructors that take it; null or empty leaves getMessage returning the
     * plain message.
     */
    private String paramName;

    public ArgumentException() {
        super("Value does not fall within the expected range.");
    }

    public ArgumentException(String message) {
        super(message);
    }

    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    public ArgumentException(String message, String paramName) {
        super(message);
        this.paramName = paramName;
    }

    public ArgumentException(String message, String paramName, Throwable cause) {
        super(message, cause);
        this.paramName = paramName;
    }

    @Override
    public String getMessage() {
        // Example: message "Bad value" with paramName "count" gives "Bad value", a newline, then
        // the parameter-name line formatted by StringFormatter.
        if (this.paramName == null || this.paramName.length() <= 0) {
            return super.getMessage();
        } else {
            String paramNameMessage = StringFormatter.format("Parameter name: {0}", new Object[]{this.paramName});
            return super.getMessage() + "\n" + paramNameMessage;
        }
    }
}
