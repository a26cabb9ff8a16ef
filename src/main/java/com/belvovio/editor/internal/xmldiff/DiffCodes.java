/*
 * Codes 4 and 22 are not reportable; every other code is.
 */
package com.belvovio.editor.internal.xmldiff;

public class DiffCodes
{
    public static boolean isReportable(int code)
    {
        switch (code)
        {
            case 4:
            case 22:
                return false;
        }
        return true;
    }
}
