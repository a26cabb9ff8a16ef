package com.belvovio.editor.exception;

/**
 * Raised when there are any problems or restrictions related to the license.
 */
public class LicenseException
    extends BelvoVioException
{

    /**
     * Carries no message or cause; the type alone signals the problem.
     */
    public LicenseException()
    {
        super();
    }
}
