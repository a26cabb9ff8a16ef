/*
 * Reports that the resource assembly for a required culture was not found. Only the (message,
 * cultureName) constructor records the culture; with the others, getCultureName returns null.
 */
package com.belvovio.editor.internal.c.a.i.internal.Exceptions.Resources;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class MissingSatelliteAssemblyException extends SystemException 
{
    private String cultureName;

    public MissingSatelliteAssemblyException()
    {
        // Default text used when no message is given.
        super("The satellite assembly was not found for the required culture.");
    }

    public MissingSatelliteAssemblyException(String message)
    {
        super(message);
    }

    public MissingSatelliteAssemblyException(String message, String cultureName)
    {
        super(message);
        this.cultureName = cultureName;
    }

    /**
     * The cause has the package's own Exception type rather than Throwable.
     */
    public MissingSatelliteAssemblyException(String message, Exception innerException)
    {
        super(message, innerException);
    }

    public String getCultureName()
    {
        return cultureName;
    }
}
