/*
 * Keeps eleven fixed GUID strings in braced form and answers whether a given string is one of
 * them. The public constants can be used one by one, while the private array gathers all eleven so
 * isKnownGuid can search them in one call.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class KnownGuids
{
    public static final String firstGuid = "{633C80A4-1843-482B-9EF2-BE2834C5FDD4}";
    public static final String secondGuid = "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}";
    public static final String thirdGuid = "{537E597D-251E-48DA-9664-29CA496B70F8}";
    public static final String fourthGuid = "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}";
    public static final String fifthGuid = "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}";
    public static final String sixthGuid = "{718F2615-7933-40E3-A511-5F68FE14DD74}";
    public static final String seventhGuid = "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}";
    public static final String eighthGuid = "{99C354EC-2A31-4F3A-8C34-17A803B33A25}";
    public static final String ninthGuid = "{74D29D05-69A4-4266-9549-3CC52836B632}";
    public static final String tenthGuid = "{63CBF3EE-C526-402C-8F71-62C540BF5142}";
    public static final String eleventhGuid = "{1077AF00-2848-4441-9489-44AD4C2D7A2C}";

    /**
     * Order in this array does not matter, because isKnownGuid only checks whether a match exists.
     */
    private static final String[] knownGuids = new String[] { KnownGuids.firstGuid, KnownGuids.secondGuid, KnownGuids.thirdGuid,
        KnownGuids.fourthGuid, KnownGuids.fifthGuid, KnownGuids.sixthGuid,
        KnownGuids.seventhGuid, KnownGuids.eighthGuid, KnownGuids.ninthGuid,
        KnownGuids.tenthGuid, KnownGuids.eleventhGuid };

    public static boolean isKnownGuid(String guid)
    {
        // ArrayHelper2.wrap puts the array into a form that ArrayHelper2.indexOf can search; a
        // result of -1 means no match, so any index of 0 or higher returns true.
        return ArrayHelper2.indexOf(ArrayHelper2.wrap((Object) knownGuids), guid) > -1;
    }
}
