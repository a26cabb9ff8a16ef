/*
 * Integer constants 0 to 6 for definition kinds, registered with EnumBase under matching names so
 * each value can be looked up by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class DefinitionKind extends EnumBase {
    public final static int charDef = 0;
    public final static int mathCharDef = 1;
    public final static int countDef = 2;
    public final static int dimenDef = 3;
    public final static int skipDef = 4;
    public final static int muSkipDef = 5;
    public final static int toksDef = 6;


    static {
        // The registered names and numbers must stay in step with the constants above, since both
        // describe the same values.
        register(new EnumRegistration(DefinitionKind.class, Integer.class) {
            {
                addValue("CharDef", 0);
                addValue("MathCharDef", 1);
                addValue("CountDef", 2);
                addValue("DimenDef", 3);
                addValue("SkipDef", 4);
                addValue("MuSkipDef", 5);
                addValue("ToksDef", 6);
            }
        });
    }

    /**
     * The private constructor means only the constants and the registration are used.
     */
    private DefinitionKind() {
    }
}
