/*
 * Declares the two EPS file kinds as int constants, 0 and 1, and registers their names so each
 * value maps back to Binary or Interchange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.eps.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * EPS file types.
 */
public final class EpsType extends Enum
{
    /**
     * Binary EPS file.
     */
    public static final int Binary = 0;
    /**
     * Interchange EPS file.
     */
    public static final int Interchange = 1;

    private EpsType()
    {
        super();
    }

    static
    {
        // Registration runs once, when the class loads.
        Enum.register(new SimpleEnum(EpsType.class, Integer.class)
        {
            {
                {
                    addConstant("Binary", 0L);
                    // The registered values must match the int constants above.
                    addConstant("Interchange", 1L);
                }
            }
        });
    }
}
