/*
 * Holds eleven fixed GUID strings in braced, upper-case form and answers whether a given string is
 * one of them by searching a private array built from those constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

public final class KnownGuids
{

    private KnownGuids()
    {
    }

    public static final String guid0 = "{633C80A4-1843-482B-9EF2-BE2834C5FDD4}";
    public static final String guid1 = "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}";
    public static final String guid2 = "{537E597D-251E-48DA-9664-29CA496B70F8}";
    public static final String guid3 = "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}";
    public static final String guid4 = "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}";
    public static final String guid5 = "{718F2615-7933-40E3-A511-5F68FE14DD74}";
    public static final String guid6 = "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}";
    public static final String guid7 = "{99C354EC-2A31-4F3A-8C34-17A803B33A25}";
    public static final String guid8 = "{74D29D05-69A4-4266-9549-3CC52836B632}";
    public static final String guid9 = "{63CBF3EE-C526-402C-8F71-62C540BF5142}";
    public static final String guid10 = "{1077AF00-2848-4441-9489-44AD4C2D7A2C}";
    /**
     * Gathers every public guid constant so isKnownGuid can search them; a new constant must also
     * be added here, or the lookup will not find it.
     */
    private static final String[] knownGuids
            = {
                guid0, guid1, guid2, guid3,
                guid4, guid5, guid6, guid7,
                guid8, guid9, guid10
            };

    public static boolean isKnownGuid(String guid)
    {
        // Any index of 0 or more means the string was found in the array, so the result is true; a
        // result of -1 gives false.
        return ArrayUtils.indexOf(knownGuids, guid) > -1;
    }
}
