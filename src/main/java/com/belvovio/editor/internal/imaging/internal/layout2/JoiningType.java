/*
 * Defines four int joining-position constants, 0 to 3. A static initializer registers them with
 * EnumBase through a builder that pairs each display name with its value.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class JoiningType extends EnumBase
{
    public final static int INITIAL = 0;
    public final static int MEDIAL = 1;
    public final static int TERMINAL = 2;
    public final static int ISOLATED = 3;

    private static final class JoiningTypeRegistration extends ConstantEnumBuilder
    {
        JoiningTypeRegistration()
        {
            super(JoiningType.class, Integer.class);
            addConstant("Initial", INITIAL);
            addConstant("Medial", MEDIAL);
            addConstant("Terminal", TERMINAL);
            addConstant("Isolated", ISOLATED);
        }
    }

    /**
     * Registration runs once, when the class is initialised.
     */
    static
    {
        EnumBase.register(new JoiningTypeRegistration());
    }

    /**
     * The private constructor blocks instantiation; only the constants are used.
     */
    private JoiningType()
    {
    }

}
