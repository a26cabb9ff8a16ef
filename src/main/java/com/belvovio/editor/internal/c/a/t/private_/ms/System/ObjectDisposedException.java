/*
 * Error for use of a disposed object, extending InvalidOperationException; it may carry the
 * object's name, which getMessage adds on its own line.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class ObjectDisposedException extends InvalidOperationException {
    private String objectName;

    /**
     * Private, so callers must use a constructor that takes the object name; this one passes null,
     * which leaves only the default message.
     */
    private ObjectDisposedException() {
        this((String) null, "Cannot access a disposed object.");
    }

    public ObjectDisposedException(String objectName) {
        this(objectName, "Cannot access a disposed object.");
    }

    public ObjectDisposedException(String objectName, String message) {
        super(message);
        this.objectName = objectName;
    }

    @Override
    public String getMessage() {
        // A null or empty objectName adds nothing; otherwise the result is the message, a newline,
        // then the formatted object-name line.
        if (this.objectName == null || this.objectName.length() <= 0) {
            return super.getMessage();
        } else {
            String objectNameMessage = StringFormatter.format("Object name: '{0}'.", new Object[]{this.objectName});
            return super.getMessage() + "\n" + objectNameMessage;
        }
    }
}
