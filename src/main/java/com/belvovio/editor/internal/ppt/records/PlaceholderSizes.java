/*
 * Maps a placeholder type in the range 0 to 26 to a fixed code. For one group of types the size
 * argument also picks the code, and any input outside the accepted values throws
 * ArgumentOutOfRangeException naming the bad argument.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class PlaceholderSizes
{
    public static int getPlaceholderSize(int placeholderType, int size)
    {
        // Most types ignore size, so getPlaceholderSize(3, 9) returns 6.
        switch (placeholderType)
        {
            case 0:
                return 4;
            case 1:
            case 13:
                return 0;
            case 2:
            case 14:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                // Only the types listed just above read size, and only 0, 1 or 2 are accepted, so
                // type 19 with size 1 gives 7.
                switch (size)
                {
                    case 0:
                        return 1;
                    case 1:
                        return 7;
                    case 2:
                        return 8;
                    default:
                        throw new ArgumentOutOfRangeException("size");
                }
            case 3:
            case 15:
                return 6;
            case 4:
            case 16:
                return 5;
            case 5:
            case 10:
            case 17:
            case 25:
            case 26:
                return 4;
            case 6:
            case 11:
            case 12:
                return 2;
            case 7:
            case 8:
            case 9:
                return 4;
            default:
                // Every type from 0 to 26 has a case above, so only values below 0 or above 26
                // reach this throw.
                throw new ArgumentOutOfRangeException("placeholderType");
        }
    }
}
