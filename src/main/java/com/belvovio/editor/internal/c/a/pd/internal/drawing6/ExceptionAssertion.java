package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

/**
 * Represents an exception validation scenario.
 */
public abstract class ExceptionAssertion
{
    private RuntimeType exceptionType;

    protected ExceptionAssertion(RuntimeType exceptionType)
    {
        if (exceptionType == null)
        {
            throw new ArgumentNullException2("exceptionType");
        }

        this.exceptionType = exceptionType;
    }

    /**
     * Gets the type of the exception that is expected to be thrown.
     */
    public RuntimeType getExceptionType()
    {
        return exceptionType;
    }

    /**
     * Sets the type of the exception that is expected to be thrown.
     */
    public void setExceptionType(RuntimeType value)
    {
        if (value == null)
        {
            throw new ArgumentNullException2("ExceptionType");
        }

        if (value != exceptionType)
        {
            exceptionType = value;
        }
    }

    /**
     * Executes the scenario and tells whether it threw; a SystemException2 of another type is rethrown.
     */
    public boolean throwsExpectedException()
    {
        boolean result = false;

        try
        {
            execute();
        }
        catch (SystemException2 ex)
        {
            // Types are compared by reference, so a subclass of the expected type does not count
            // as a match and is rethrown.
            if (ex.getType() != exceptionType)
            {
                //rethrow the exception
                throw ex;
            }
            else
            {
                result = true;
            }
        }
        catch (Exception | OutOfMemoryError x)
        {
            result = true;
        }

        return result;
    }

    /**
     * Executes the scenario.
     */
    protected abstract void execute();

}
