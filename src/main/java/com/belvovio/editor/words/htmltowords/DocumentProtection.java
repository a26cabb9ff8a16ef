package com.belvovio.editor.words.htmltowords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The protection type and password to protect the document.
 * <p/>
 * This object can be specified, for example, in {@link WordsSaveOptions#setProtection(DocumentProtection)} property.
 */
public final class DocumentProtection {

    /**
     * Zero by default, which equals NoProtection and maps to -1.
     */
    private byte protectionType;
    private String password;

    /**
     * Initializes the object with its default values.
     */
    @Public
    public DocumentProtection() {
    }

    /**
     * Initializes the object with the given values.
     *
     * @param protectionType The protection type to set.
     * @param password       The password to set.
     */
    @Public
    public DocumentProtection(byte protectionType, String password) {
        // Goes through the setters, which store values unchecked; an undefined protection type is
        // only caught once mapProtectionType is called.
        setProtectionType(protectionType);
        setPassword(password);
    }

    /**
     * Gets a value representing the type of protection to apply to the document.
     *
     * @return Default is {@link DocumentProtectionType#NoProtection}.
     */
    @Public
    public byte getProtectionType() {
        return protectionType;
    }

    /**
     * Sets a value representing the type of protection to apply to the document.
     *
     * @param value Default is {@link DocumentProtectionType#NoProtection}.
     */
    @Public
    public void setProtectionType(byte value) {
        protectionType = value;
    }

    /**
     * Gets a password to set for the document.
     *
     * @return Default is {@code null}.
     */
    @Public
    public String getPassword() {
        return this.password;
    }

    /**
     * Sets a password to set for the document.
     *
     * @param value Default is {@code null}.
     */
    @Public
    public void setPassword(String value) {
        password = value;
    }

    /**
     * Shifts the public values down by one onto the range -1..3. For example, NoProtection (0)
     * becomes -1 and ReadOnly (4) becomes 3. Any other byte, such as 5, throws
     * InvalidOperationException, so every new DocumentProtectionType constant needs a case here.
     */
    static int mapProtectionType(byte documentProtectionType) {
        switch (documentProtectionType) {
            case DocumentProtectionType.NoProtection:
                return -1;

            case DocumentProtectionType.AllowOnlyRevisions:
                return 0;

            case DocumentProtectionType.AllowOnlyComments:
                return 1;

            case DocumentProtectionType.AllowOnlyFormFields:
                return 2;

            case DocumentProtectionType.ReadOnly:
                return 3;

            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the DocumentProtectionType enumeration",
                        Operators.boxing(Byte.valueOf(documentProtectionType)), Operators.boxing(Integer.valueOf(documentProtectionType))));
        }
    }
}
