package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * The exception that is thrown when the satellite assembly for the resources of the default culture is missing.
 */
@Attribute2
public class MissingSatelliteAssemblyException extends SystemException
{
	/**
	 * Only the (message, cultureName) constructor sets this. All other constructors leave it null.
	 */
	private String cultureName;

	/**
	 * Initializes a new instance of the {@link MissingSatelliteAssemblyException} class.
	 */
	public MissingSatelliteAssemblyException()
	{
		// The no-argument form still carries a fixed descriptive message rather than none.
		super("The satellite assembly was not found for the required culture.");
	}

	/**
	 * Initializes a new instance of the {@link MissingSatelliteAssemblyException} class with a
	 * specified error message.
	 *
	 * @param message A {@link String} that describes the error.
	 */
	public MissingSatelliteAssemblyException(String message)
	{
		super(message);
	}

	/**
	 * Initializes a new instance of the {@link MissingSatelliteAssemblyException} class with a
	 * specified error message and culture name.
	 *
	 * @param message A {@link String} that describes the error.
	 * @param cultureName The name of the culture that has no corresponding satellite assembly.
	 */
	public MissingSatelliteAssemblyException(String message, String cultureName)
	{
		super(message);
		this.cultureName = cultureName;
	}

	/**
	 * Initializes a new instance of the {@link MissingSatelliteAssemblyException}
	 * class with a
	 * specified error message and a reference to the inner exception that is the cause of this
	 * exception.
	 *
	 * @param message A {@link String} that describes the error.
     * @param innerException The exception that is the cause of the current exception, or null if no inner exception is specified.
	 */
	public MissingSatelliteAssemblyException(String message, Exception innerException)
	{
		super(message, innerException);
	}

	/**
	 * Gets the name of the culture for which a corresponding satellite assembly is missing.
	 *
	 * @return A {@link String} that is the culture name.
	 */
	public String getCultureName()
	{
		// May be null when no culture name was supplied.
		return this.cultureName;
	}
}
