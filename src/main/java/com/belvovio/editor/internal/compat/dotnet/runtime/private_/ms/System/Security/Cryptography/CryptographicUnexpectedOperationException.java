/*
 * The no-argument constructor implicitly uses the parent's default cryptographic message; the
 * other forwards the caller's text.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Security.Cryptography;

public class CryptographicUnexpectedOperationException extends CryptographicException
{
    public CryptographicUnexpectedOperationException()
    {
    }

    public CryptographicUnexpectedOperationException(String message)
    {
        super(message);
    }
}
