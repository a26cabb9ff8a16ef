/*
 * Declares the seven font parameter numbers, 1 to 7, as int constants and registers each under a
 * display name with EnumBase so values can be looked up by name. No member uses 0.
 */
package com.belvovio.editor.internal.latex.fix;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class FontParameter extends EnumBase 
{

    public static final int slant = 1;
    public static final int space = 2;
    public static final int spaceStretch = 3;
    public static final int spaceShrink = 4;
    public static final int xHeight = 5;
    public static final int quad = 6;
    public static final int extraSpace = 7;

    private FontParameter()
    {
    }

    static
    {
        register(new EnumBase.EnumRegistration(FontParameter.class, Integer.class)
        {

            {
                // Registered values must stay equal to the matching constants above.
                addMember("Slant", 1L);
                addMember("Space", 2L);
                addMember("SpaceStretch", 3L);
                addMember("SpaceShrink", 4L);
                addMember("XHeight", 5L);
                addMember("Quad", 6L);
                addMember("ExtraSpace", 7L);
            }
        });
    }
}
