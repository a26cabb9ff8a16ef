package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Property;

/**
 * Represents the result of a rendering operation.
 */
public class SaveResult implements Disposable {
    /**
     * Represents a successful saving operation.
     */
    public static final SaveResult success = new SaveResult();

    /**
     * Creates a new SaveResult.
     */
    public SaveResult(String errorMessage, boolean isValid)
    {
        // Every result from this constructor gets a non-null exception wrapping errorMessage, even
        // when isValid is true.
        setErrorMessage(errorMessage);
        setValid(isValid);
        setException(new SystemException2(errorMessage));
    }

    /**
     * Initializes a new instance of the {@link SaveResult} class.
     * @param exception The exception.
     */
    public SaveResult(SystemException2 exception)
    {
        setException(exception);
        // exception must not be null, because its message is read here.
        setErrorMessage(exception.getMessage());
        setValid(false);
    }

    /**
     * Private, so the shared success instance is the only result built this way: valid, empty
     * message and null exception.
     */
    private SaveResult()
    {
        setErrorMessage(StringUtil.EMPTY);
        setValid(true);
    }

    private boolean valid;

    /**
     * Gets a value indicating whether this operation finished successfully.
     */
    @Property(name = "IsValid")
    public final boolean isValid()
    {
        return valid;
    }

    /**
     * Sets a value indicating whether this operation finished successfully.
     * @param value The value.
     */
    @Property(name = "IsValid")
    protected final void setValid(boolean value)
    {
        valid = value;
    }

    private String errorMessage;

    /**
     * Gets the error message.
     */
    @Property(name = "ErrorMessage")
    public final String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Sets the error message.
     * @param value The value.
     */
    @Property(name = "ErrorMessage")
    public final void setErrorMessage(String value)
    {
        // The setter is public and success is one shared instance, so a message set on it is seen
        // by every holder of success.
        errorMessage = value;
    }

    private SystemException2 exception;

    /**
     * Gets the exception.
     */
    @Property(name = "Exception")
    public final SystemException2 getException()
    {
        return exception;
    }

    /**
     * Sets the exception.
     * @param value The value.
     */
    @Property(name = "Exception")
    private void setException(SystemException2 value)
    {
        exception = value;
    }

    /**
     * Override this function to add additional actions during disposing of the instance.
     */
    protected void disposeResources(boolean disposing)
    {
    }

    /**
     * Disposes all unmanaged resources used by this instance.
     */
    @Override
    public final void dispose()
    {
        // disposeResources runs before finalization is suppressed; the base hook does nothing, so
        // subclasses add their cleanup there.
        disposeResources(true);
        GarbageCollector.suppressFinalize(this);
    }
}
