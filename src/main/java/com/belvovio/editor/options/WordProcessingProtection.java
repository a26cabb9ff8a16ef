package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents protection of a text document which affects its editing by means of editing clients.
 */
public final class WordProcessingProtection
{
    /**
     * Defaults to 0, and the password to null, when the no-argument constructor is used.
     */
    private byte protectionType;
    private String password;

    /**
     * Creates a new instance of the protection object.
     */
    public WordProcessingProtection()
    {

    }

    /**
     * Creates a new instance of the protection object.
     * 
     * @param protectionType The protection type for the object, indicating how the doc editing will be restricted.
     * @param password The password for the document. This password may be (or be not) required to be confirmed for editing.
     */
    public  WordProcessingProtection(byte protectionType, String password)
    {
        // Both setters store their values without checks, so any byte and a null password are
        // accepted here.
        setProtectionType(protectionType);
        setPassword(password);
    }

    /**
     * Gets the protection type of the current text document object, saved in its metadata.
     * 
     * @return {byte} The type of the protection.
     */
    public  final byte getProtectionType()
    {
        return protectionType;
    }

    /**
     * Sets the protection type of the current text document object, saved in its metadata.
     */
    public  final void setProtectionType(byte value)
    {
        protectionType = value;
    }

    /**
     * Gets the password for document-level protection (for which it will be required or not, depending on protection type).
     * 
     * @return {String} The password.
     */
    public  final String getPassword()
    {
        return password;
    }

    /**
     * Sets the password for document-level protection (for which it will be required or not, depending on protection type).
     */
    public  final void setPassword(String value)
    {
        password = value;
    }

    /**
     * Converts an internal editor's enumeration value representing protection type to Aspose.Words enum value.
     * 
     * @param protectionType The protection type for conversion.
     * 
     * @return {int} The coverted enum value.
     */
    public  static int convertToAsposeWords(byte protectionType)
    {
        {
            {
                // Shifts codes down by one, with 0 becoming -1. For example, 3 maps to 2 and 4
                // maps to 3. Values outside 0 to 4 fall through to the default branch.
                switch (protectionType)
                {
                    case 0:
                        return -1;
                    case 1:
                        return 0;
                    case 2:
                        return 1;
                    case 3:
                        return 2;
                    case 4:
                        return 3;
                    default:
                        // Byte is signed, so masking prints the unsigned form: (byte) 200 is -56
                        // but is shown as 200.
                        throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the WordProcessingProtectionType enumeration", WordProcessingProtectionType.getAll().get(protectionType), protectionType & 0xFF));
                }
            }
        }
    }
}
