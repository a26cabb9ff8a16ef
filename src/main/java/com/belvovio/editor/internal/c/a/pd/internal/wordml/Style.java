/*
 * Holds the StyleKindValue constants for the w:style type attribute, with names registered so that
 * an int kind can be turned into its text form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The w:style element of WordprocessingML.
 */
public class Style {
    /**
     * Style kinds (w:style/@w:type), numbered in the order of StyleKindEnumHelper; NullValue marks an unset value.
     */
    @ApiType
    @ApiClass
    public static final class StyleKindValue extends EnumBase {
        public static final int Paragraph = 0;
        public static final int Character = 1;
        public static final int Table = 2;
        public static final int List = 3;
        /**
         * NullValue (4) comes after the four real kinds and marks a kind that is not set.
         */
        public static final int NullValue = 4;

        private StyleKindValue() {
        }

        static {
            // Each int is registered under the same name as its field, from Paragraph (0) through
            // NullValue (4).
            EnumBase.register(new EnumRegistration(StyleKindValue.class, Integer.class) {
                {
                    addValue("Paragraph", StyleKindValue.Paragraph);
                    addValue("Character", StyleKindValue.Character);
                    addValue("Table", StyleKindValue.Table);
                    addValue("List", StyleKindValue.List);
                    addValue("NullValue", StyleKindValue.NullValue);
                }
            });
        }
    }
}
