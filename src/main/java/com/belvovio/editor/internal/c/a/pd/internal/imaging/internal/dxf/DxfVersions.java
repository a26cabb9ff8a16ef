package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * A collection of the known DXF versions and related information. Version codes are ascending.
 */
public final class DxfVersions {
    /**
     * Must stay in ascending order, since joinVersionNames lists names in this order; every code
     * here needs an entry in versionNames.
     */
    public static ObjectList<String> versionCodes = new ObjectList<>();
    public static Dictionary2<String, String> versionNames = new Dictionary2<>();

    /**
     * Determines if a version code is known.
     *
     * @param code A string, containing a version code.
     * @return true if a version code is known by the system; false otherwise.
     */
    public static boolean isKnownVersion(String code) {
        return versionCodes.containsItem(code);
    }

    /**
     * Returns a list of slash-separated names of the known versions in an ascending order.
     *
     * @return A list of slash-separated names of known DXF versions.
     */
    public static String joinVersionNames() {
        String result = StringUtils.EMPTY;
        for (int i = 0; i < versionCodes.size(); i++) {
            // Each name is followed by a slash, and some names contain slashes themselves, so the
            // joined text, e.g. "R11/R12/R13/", cannot be split back into one part per version.
            result = StringUtils.concat(result, StringUtils.concat(new String[]{versionNames.get_Item(versionCodes.get_Item(i)), "/"}));
        }
        return StringUtils.substring(result, result.length() - 1, 1);
    }

    // Suppresses default constructor, ensuring non-instantiability.
    private DxfVersions() {
    }

    static {
        // Added oldest first to keep versionCodes ascending.
        versionCodes.addItem("AC1009");
        versionCodes.addItem("AC1012");
        versionCodes.addItem("AC1014");
        versionCodes.addItem("AC1015");
        versionCodes.addItem("AC1018");
        versionCodes.addItem("AC1021");
        versionCodes.addItem("AC1024");
        versionCodes.addItem("AC1027");
        versionCodes.addItem("AC1032");
        versionNames.addItem("AC1009", "R11/R12");
        versionNames.addItem("AC1012", "R13");
        versionNames.addItem("AC1014", "R14");
        versionNames.addItem("AC1015", "R2000");
        versionNames.addItem("AC1018", "R2004");
        versionNames.addItem("AC1021", "R2007");
        versionNames.addItem("AC1024", "R2010");
        versionNames.addItem("AC1027", "R2013/R2014/R2015/R2016/R2017");
        versionNames.addItem("AC1032", "R2018/R2019/R2020");
    }
}
