package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public abstract class ExpectedExceptionCheck {

	/**
	 * Gets the type of the expected exception.
	 */
	private RuntimeType exceptionType;

	public RuntimeType getExceptionType() {
		return this.exceptionType;
	}

	/**
	 * Sets the type of the expected exception.
	 * 
	 * If provided value is equal to the current one, nothing is changed.
	 */
	public void setExceptionType(RuntimeType value) {
		if (value == null) {
			throw new ArgumentNullException("ExceptionType");
		}

		// Setting the same instance again changes nothing, and null is rejected above.
		if (value != this.exceptionType) {
			this.exceptionType = value;
		}
	}

	protected ExpectedExceptionCheck(RuntimeType exceptionType) {
		if (exceptionType == null) {
			throw new ArgumentNullException("exceptionType");
		}

		this.exceptionType = exceptionType;
	}

	protected abstract void execute();

	/**
	 * The check indicator
	 *
	 * @return <value>True</value> if and only if a code in {@link #execute()} method
	 *         throws an exception.
	 */
	public boolean doesThrow() {
		try {
			this.execute();
		} catch (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception ex)
		{
			// Types are compared by reference; any other library exception is rethrown.
			if (ex.getType() == this.exceptionType) {
				return true;
			}

			throw ex;
		} // any other exception also counts as thrown
		catch (Exception | OutOfMemoryError ex)
		{
			// Errors other than OutOfMemoryError are not caught and propagate.
			return true;
		}
		// Reached only when execute completes without throwing.
		return false;
	}
}
