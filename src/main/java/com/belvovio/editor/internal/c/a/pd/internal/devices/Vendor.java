/*
 * Lists fourteen vendor codes, 0 to 13, as integer constants and registers a display name for each
 * through a static block. The class holds only these constants and cannot be instantiated, so
 * callers pass the plain int codes around.
 */
package com.belvovio.editor.internal.c.a.pd.internal.devices;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Devices.Vendor")
public final class Vendor extends EnumBase{
    static {
        // Safe to run before the declarations below, because those fields are compile-time
        // constants whose values are fixed before any static code runs.
        EnumBase.register(new EnumBase.EnumRegistration(Vendor.class, Integer.class) {
            {
                // Each registered name is paired with its code in the same order as the
                // declarations, so code 0 reads back as "Undefined".
                addValue("Undefined", UNDEFINED);
                addValue("Microsoft", MICROSOFT);
                addValue("Mozilla", MOZILLA);
                addValue("OperaSoftware", OPERA_SOFTWARE);
                addValue("AdvancedTelevisionStandardsCommittee", ADVANCED_TELEVISION_STANDARDS_COMMITTEE);
                addValue("TheWapForum", THE_WAP_FORUM);
                addValue("Kde", KDE);
                addValue("Apple", APPLE);
                addValue("YesLogic", YES_LOGIC);
                addValue("AntennaHouse", ANTENNA_HOUSE);
                addValue("HewlettPackard", HEWLETT_PACKARD);
                addValue("RealObjects", REAL_OBJECTS);
                addValue("ResearchInMotion", RESEARCH_IN_MOTION);
                addValue("TallComponents", TALL_COMPONENTS);
            }
        });
    }
    /**
     * Undefined vendor
     */
    public static final int UNDEFINED = 0;
    /**
     * Microsoft vendor
     */
    public static final int MICROSOFT = 1;
    /**
     * Mozilla vendor
     */
    public static final int MOZILLA = 2;
    /**
     * OperaSoftware vendor
     */
    public static final int OPERA_SOFTWARE = 3;
    /**
     * AdvancedTelevisionStandardsCommittee vendor
     */
    public static final int ADVANCED_TELEVISION_STANDARDS_COMMITTEE = 4;
    /**
     * TheWapForum vendor
     */
    public static final int THE_WAP_FORUM = 5;
    /**
     * KDE vendor
     */
    public static final int KDE = 6;
    /**
     * Apple vendor
     */
    public static final int APPLE = 7;
    /**
     * YesLogic vendor
     */
    public static final int YES_LOGIC = 8;
    /**
     * AntennaHouse vendor
     */
    public static final int ANTENNA_HOUSE = 9;
    /**
     * HewlettPackard vendor
     */
    public static final int HEWLETT_PACKARD = 10;
    /**
     * RealObjects vendor
     */
    public static final int REAL_OBJECTS = 11;
    /**
     * ResearchInMotion vendor
     */
    public static final int RESEARCH_IN_MOTION = 12;
    /**
     * TallComponents vendor
     */
    public static final int TALL_COMPONENTS = 13;

    /**
     * Private, so no instances exist; the type serves only as a holder for the codes and their
     * registration.
     */
    private Vendor() {
    }
}
