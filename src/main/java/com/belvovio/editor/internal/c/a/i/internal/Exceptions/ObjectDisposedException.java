package com.belvovio.editor.internal.c.a.i.internal.Exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * The exception that is thrown when an operation is performed on a disposed object.
 */
public class ObjectDisposedException extends InvalidOperationException {
    private static final String DEFAULT_MESSAGE = "Cannot access a disposed object.";
    private static final String OBJECT_NAME_FORMAT = "Object name: \'{0}\'.";
    private String objectName;

    /**
     * Initializes a new instance of the ObjectDisposedException class with the name of the disposed object.
     *
     * @param objectName The name of the disposed object.
     */
    public ObjectDisposedException(String objectName) {
        // Always uses the default text; the name is appended by getMessage.
        this(objectName, DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the ObjectDisposedException class with the default message.
     */
    private ObjectDisposedException() {
        // Private, so an instance without a name can be built only through the message-and-cause
        // constructor.
        this(null, DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the ObjectDisposedException class with a specified error message and the cause.
     *
     * @param message The message that describes the error.
     * @param cause   The exception that is the cause of the current exception.
     */
    public ObjectDisposedException(String message, Throwable cause) {
        // Leaves objectName null, so getMessage returns the message alone.
        super(message, cause);
    }

    /**
     * Initializes a new instance of the ObjectDisposedException class with the name of the disposed object and an error message.
     *
     * @param objectName The name of the disposed object.
     * @param message    The message that describes the error.
     */
    public ObjectDisposedException(String objectName, String message) {
        super(message);
        this.objectName = objectName;
    }

    /**
     * Gets a message that describes the current exception.
     *
     * @return String The error message that explains the reason for the exception.
     */
    @Override
    public String getMessage() {
        String message = super.getMessage();

        // A null or empty name adds nothing; otherwise a line such as "Object name: 'stream'."
        // follows.
        if (objectName != null && objectName.length() > 0)
            return message + "\n" + StringHelper.format(OBJECT_NAME_FORMAT, new Object[]{objectName});

        return message;
    }

    /**
     * Gets the name of the disposed object.
     *
     * @return String The name of the disposed object.
     */
    public String getObjectName() {
        // Never null; an unnamed object yields the empty string.
        return objectName == null ? "" : objectName;
    }
}
