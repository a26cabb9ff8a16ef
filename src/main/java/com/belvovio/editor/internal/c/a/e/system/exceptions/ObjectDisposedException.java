/*
 * InvalidOperationException for use of a disposed object, optionally naming that object. When a
 * name is set, getMessage adds a second line with it. getObjectName turns a missing name into an
 * empty string.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Corresponds to the .NET System.ObjectDisposedException
 *
 */
public class ObjectDisposedException extends InvalidOperationException {

    /** Name of the disposed object */
    private String objectName;
    
    /**
     * This constructor is private, so callers must name the object or pass a message; the name
     * here stays null.
     */
    private ObjectDisposedException() {
        this((String)null, "Cannot access a disposed object.");
    }
    
    public ObjectDisposedException(String objectName) {
        this(objectName, "Cannot access a disposed object.");
    }
    
    /**
     * The first argument becomes the message and objectName stays unset, so getMessage adds no
     * name line and getObjectName returns an empty string.
     */
    public ObjectDisposedException(String objectName, Throwable innerException) {
        super(objectName, innerException);
    }
    
    public ObjectDisposedException(String objectName, String message) {
        super(message);
        this.objectName = objectName;
    }
    
    @Override
    public String getMessage() {
        if (objectName != null && objectName.length() > 0) {
            // Example: the name "stream" gives "Cannot access a disposed object." followed by a
            // line break and "Object name: 'stream'."
            return super.getMessage() + "\n" + StringHelper.format("Object name: '{0}'.", new Object[] { objectName });
        }
        return super.getMessage();
    }
    
    public String getObjectName() {
        return objectName == null ? "" : objectName;
    }

}
