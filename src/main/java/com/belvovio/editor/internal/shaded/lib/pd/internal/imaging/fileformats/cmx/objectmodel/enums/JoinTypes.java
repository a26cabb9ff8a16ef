/*
 * Gives the three line join styles, mitered, round and beveled, the int codes 0, 1 and 2 and
 * registers them by name with the Enum base.
 */
package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Join Types
 */
public final class JoinTypes extends Enum {
    /**
     *  Miter join
     */
    public static final int MiteredCorners = (int) 0;
    /**
     *  Round join
     */
    public static final int RoundCorners = (int) 1;
    /**
     *  Bevel join
     */
    public static final int BeveledCorners = (int) 2;
    
    private JoinTypes() {}
    
    static {
        // Each addConstant call pairs the field's name with its value cast to long.
        register(new SimpleEnum(JoinTypes.class, Integer.class) {
            {
                addConstant("MiteredCorners", (long) MiteredCorners);
                addConstant("RoundCorners", (long) RoundCorners);
                addConstant("BeveledCorners", (long) BeveledCorners);
            }
        });
    }
}
