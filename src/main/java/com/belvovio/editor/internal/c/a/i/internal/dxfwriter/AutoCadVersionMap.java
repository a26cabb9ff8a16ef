/*
 * Keeps a fixed table of drawing-format version codes and their release names, and joins those
 * names, in code order, into one string.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class AutoCadVersionMap {
    /**
     * Sets the order of the codes, and getAllVersionNames follows this list rather than the
     * dictionary.
     */
    private static final List<String> versionCodes;
    /**
     * Some names already contain '/', as in R11/R12, so the joined string does not show where one
     * code's names end and the next begin.
     */
    private static final Dictionary<String, String> versionNames;

    static {
        versionCodes = new List<String>();
        versionCodes.addItem("AC1009");
        versionCodes.addItem("AC1012");
        versionCodes.addItem("AC1014");
        versionCodes.addItem("AC1015");
        versionCodes.addItem("AC1018");
        versionCodes.addItem("AC1021");
        versionCodes.addItem("AC1024");
        versionCodes.addItem("AC1027");
        versionCodes.addItem("AC1032");

        versionNames = new Dictionary<String, String>();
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

    private AutoCadVersionMap() {
    }

    /**
     * Joins the names of all known versions, separated by "/".
     */
    public static String getAllVersionNames() {
        // Starting from empty, each pass appends one name and a '/'. After two passes the buffer
        // is R11/R12/R13/.
        String buffer = StringHelper.EMPTY;
        for (int i = 0; i < AutoCadVersionMap.versionCodes.size(); i++) {
            buffer = StringHelper.concat(buffer,
                    StringHelper.concat(new String[]{AutoCadVersionMap.versionNames.get_Item(AutoCadVersionMap.versionCodes.get_Item(i)), "/"}));
        }

        // The loop always leaves a trailing '/', and buffer.length() - 1 is the index of that last
        // character.
        return StringHelper.substring(buffer, buffer.length() - 1, 1);
    }
}
