package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.Resources.MissingSatelliteAssemblyException
 *
 */
public class MissingSatelliteAssemblyException extends SystemException {

    /** Missing Culture's name */
    private String cultureName;

    public MissingSatelliteAssemblyException() {
        super("The satellite assembly was not found for the required culture.");
    }

    public MissingSatelliteAssemblyException(String message) {
        super(message);
    }

    /**
     * cultureName is set only here; after any other constructor getCultureName returns null.
     */
    public MissingSatelliteAssemblyException(String message, String cultureName) {
        super(message);
        this.cultureName = cultureName;
    }

    public MissingSatelliteAssemblyException(String message, Exception cause) {
        super(message,cause);
    }

    /**
     * Gets the name of the culture that identifies the missing satellite assembly.
     *
     * @return The culture name.
     */
    public String getCultureName() {
        return cultureName;
    }

}
