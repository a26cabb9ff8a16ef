package com.belvovio.editor.cells.htmltocells;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Contains spreadsheet protection params
 */
public final class WorksheetProtection {
    /**
     * Defaults to 0, which is WorksheetProtectionType.None.
     */
    private byte protectionType;
    private String password;

    /**
     * Gets type of spreadsheet protection
     *
     * @return type of spreadsheet protection
     */
    @Public
    public byte getProtectionType() {
        return this.protectionType;
    }

    /**
     * Sets type of spreadsheet protection
     *
     * @param value type of spreadsheet protection
     */
    @Public
    public void setProtectionType(byte value) {
        this.protectionType = value;
    }

    /**
     * Gets password for open protected spreadsheet
     *
     * @return password for open protected spreadsheet
     */
    @Public
    public String getPassword() {
        return this.password;
    }

    /**
     * Sets password for open protected spreadsheet
     *
     * @param value password for open protected spreadsheet
     */
    @Public
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Maps a public WorksheetProtectionType value to a different internal numbering. For example,
     * All 1 becomes 0, Contents 2 becomes 1 and Window 6 becomes 5, while None 0 moves to the end
     * as 6. Any other byte throws InvalidOperationException, which shows the value both as given
     * and as an int.
     */
    static int toInternalValue(byte type) {
        switch (type) {
            case WorksheetProtectionType.All:
                return 0;

            case WorksheetProtectionType.Contents:
                return 1;

            case WorksheetProtectionType.Objects:
                return 2;

            case WorksheetProtectionType.None:
                return 6;

            case WorksheetProtectionType.Scenarios:
                return 3;

            case WorksheetProtectionType.Structure:
                return 4;

            case WorksheetProtectionType.Window:
                return 5;

            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value \'{0}\' (\'{1}\') of the WorksheetProtectionType enumeration", Operators.boxing(type), Operators.boxing((int) type)));
        }
    }
}
