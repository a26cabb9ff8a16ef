/*
 * Turns a subject type name into an int code. A name that parses to a defined SubjectType value
 * gives that value. Otherwise the code comes from a normalized lookup in a small table, or is 1
 * when neither source matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.SubjectType;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class TypeIndexParser {
    private Dictionary2<String, Integer> typeCodes;

    public TypeIndexParser() {
        this.initDefaults();
    }

    public final int parseIndex(String type) {
        try {
            int number;
            number = (int) EnumBase.parse(TypeHelper.getType(SubjectType.class), type, Boolean.valueOf(true));
            // A parsed number that is not a defined member falls through to the table lookup
            // instead of being returned.
            if (EnumBase.isDefined(TypeHelper.getType(SubjectType.class), number)) {
                return number;
            }
            if (!this.typeCodes.containsKey(StringUtils.normalize(type))) {
                return 1;
            }
            return this.typeCodes.get_Item(StringUtils.normalize(type)).intValue();
        } catch (RuntimeException ignored) {
            if (this.typeCodes.containsKey(StringUtils.normalize(type))) {
                return this.typeCodes.get_Item(StringUtils.normalize(type)).intValue();
            }
            return 1;
        }
    }

    private void initDefaults() {
        this.typeCodes = new Dictionary2<String, Integer>();
        // The only built-in code maps person to 0.
        this.typeCodes.addItem("person", Integer.valueOf(0));
    }
}
