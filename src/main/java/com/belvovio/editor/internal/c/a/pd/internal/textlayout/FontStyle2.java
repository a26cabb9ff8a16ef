/*
 * Flag values for font style, registered with the enum base under names that pair with the int
 * constants below.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class FontStyle2 extends EnumBase
{

    /**
     * Private, so the class is used only through its constants.
     */
    private FontStyle2( )
    {
    };

    static
    {
        register( new EnumInfo( FontStyle2.class, Integer.class )
        {

            {
                // Apart from Undefined, the values are distinct powers of two, so styles combine
                // bitwise; for example, BOLD | ITALIC is 2 | 4 = 6.
                addConstant( "Undefined", 0L );
                addConstant( "Regular", 1L );
                addConstant( "Bold", 2L );
                addConstant( "Italic", 4L );
                addConstant( "Mixed", 8L );
            }
        } );
    }

    public static final int UNDEFINED = 0;

    public static final int REGULAR = 1;

    public static final int BOLD = 2;

    public static final int ITALIC = 4;

    public static final int MIXED = 8;

}
