/*
 * Keeps three fixed tables of version code strings, filled once by the static initializer and
 * never changed afterwards. It answers membership queries against SUPPORTED_VERSIONS and
 * DWG_VERSIONS. It also builds a display string by walking DWG_VERSIONS and looking each code up
 * in VERSION_NAMES.
 */
package com.belvovio.editor.internal.codec;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class AcadVersions {
    /**
     * Codes accepted by isSupportedVersion; it includes early codes such as MC0.0 that have no
     * entry in VERSION_NAMES.
     */
    private static final List<String> SUPPORTED_VERSIONS = new List<String>();
    /**
     * Codes accepted by isLaterVersion, and the order in which getVersionNames emits names;
     * getVersionNames relies on each code here having a key in VERSION_NAMES.
     */
    private static final List<String> DWG_VERSIONS = new List<String>();
    private static final Dictionary<String, String> VERSION_NAMES = new Dictionary<String, String>();
    /**
     * This code is in SUPPORTED_VERSIONS but not in DWG_VERSIONS, so isLaterVersion returns false
     * for it, while VERSION_AC1014 is in both lists.
     */
    public static final String VERSION_AC1004 = "AC1004";
    public static final String VERSION_AC1014 = "AC1014";

    static {
        SUPPORTED_VERSIONS.addItem("MC0.0");
        SUPPORTED_VERSIONS.addItem("AC1.2");
        SUPPORTED_VERSIONS.addItem("AC1.40");
        SUPPORTED_VERSIONS.addItem("AC1.50");
        SUPPORTED_VERSIONS.addItem("AC2.10");
        SUPPORTED_VERSIONS.addItem("AC2.21");
        SUPPORTED_VERSIONS.addItem("AC1001");
        SUPPORTED_VERSIONS.addItem("AC2.22");
        SUPPORTED_VERSIONS.addItem("AC1002");
        SUPPORTED_VERSIONS.addItem("AC1003");
        SUPPORTED_VERSIONS.addItem("AC1004");
        SUPPORTED_VERSIONS.addItem("AC1006");
        SUPPORTED_VERSIONS.addItem("AC1009");
        SUPPORTED_VERSIONS.addItem("AC1009");
        SUPPORTED_VERSIONS.addItem("AC1012");
        SUPPORTED_VERSIONS.addItem("AC1014");
        SUPPORTED_VERSIONS.addItem("AC1015");
        SUPPORTED_VERSIONS.addItem("AC1018");
        SUPPORTED_VERSIONS.addItem("AC1021");
        SUPPORTED_VERSIONS.addItem("AC1024");
        SUPPORTED_VERSIONS.addItem("AC1027");
        SUPPORTED_VERSIONS.addItem("AC1032");

        DWG_VERSIONS.addItem("AC1009");
        DWG_VERSIONS.addItem("AC1010");
        DWG_VERSIONS.addItem("AC1011");
        DWG_VERSIONS.addItem("AC1012");
        DWG_VERSIONS.addItem("AC1014");
        DWG_VERSIONS.addItem("AC1015");
        DWG_VERSIONS.addItem("AC1018");
        DWG_VERSIONS.addItem("AC1021");
        DWG_VERSIONS.addItem("AC1024");
        DWG_VERSIONS.addItem("AC1027");
        DWG_VERSIONS.addItem("AC1032");

        VERSION_NAMES.addItem("AC1009", "R11/R12");
        VERSION_NAMES.addItem("AC1010", "preR13a");
        VERSION_NAMES.addItem("AC1011", "preR13b");
        VERSION_NAMES.addItem("AC1012", "R13");
        VERSION_NAMES.addItem("AC1014", "R14");
        VERSION_NAMES.addItem("AC1015", "R2000");
        VERSION_NAMES.addItem("AC1018", "R2004");
        VERSION_NAMES.addItem("AC1021", "R2007");
        VERSION_NAMES.addItem("AC1024", "R2010");
        VERSION_NAMES.addItem("AC1027", "R2013/R2014/R2015");
        VERSION_NAMES.addItem("AC1032", "R2018");
    }

    public static boolean isSupportedVersion(String sVersion) {
        return SUPPORTED_VERSIONS.containsItem(sVersion);
    }

    /**
     * Also true for AC1010 and AC1011, which isSupportedVersion rejects, because the two lists
     * only partly overlap.
     */
    public static boolean isLaterVersion(String version) {
        return DWG_VERSIONS.containsItem(version);
    }

    /**
     * Appends each name plus "/" in DWG_VERSIONS order, so after two entries names is
     * "R11/R12/preR13a/", and then drops the final slash after "R2018". It needs DWG_VERSIONS to
     * be non-empty, or the removal index would be -1. Names that contain "/" themselves cannot be
     * told apart from the separators.
     */
    public static String getVersionNames() {
        String names = StringHelper.EMPTY;
        for(int i = 0; i < DWG_VERSIONS.size(); i++) {
            names = StringHelper.concat(names, StringHelper.concat(new String[]
                    {VERSION_NAMES.get_Item(DWG_VERSIONS.get_Item(i)), "/"}));
        }
        // drop the trailing separator
        return StringHelper.remove(names, names.length() - 1, 1);
    }

    private AcadVersions() {}

}
