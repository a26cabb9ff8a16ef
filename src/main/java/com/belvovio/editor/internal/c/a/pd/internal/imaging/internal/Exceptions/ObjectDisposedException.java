/*
 * Signals use of a disposed object, optionally naming that object on a second line of the message.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class ObjectDisposedException extends InvalidOperationException {

    private static final String defaultMessage = "Cannot access a disposed object.";

    private static final String objectNameFormat = "Object name: '{0}'.";

    private String objectName;

    /**
     * Leaves the object name null, so only the default text is reported.
     */
    private ObjectDisposedException() {
        this(null, defaultMessage);
    }

    public ObjectDisposedException(String objectName) {
        this(objectName, defaultMessage);
    }

    public ObjectDisposedException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The object name comes first; a null or empty name keeps the message to the given text alone.
     */
    public ObjectDisposedException(String objectName, String message) {
        super(message);

        this.objectName = objectName;
    }

    @Override
	public String getMessage() {
        // With name "Canvas" and the default text the result is "Cannot access a disposed
        // object.\nObject name: 'Canvas'."
        if (objectName != null && objectName.length() > 0) {
            return super.getMessage() + "\n" + StringUtils.format(objectNameFormat, new Object[]{objectName});
        }

        return super.getMessage();
    }

    public String getObjectName() {
        // Returns an empty string rather than null when no name was set.
        return objectName == null ? "" : objectName;
    }
}
