/*
 * Holds four integer codes for kinds of formatting loss and registers each one by name with
 * EnumBase so it can be handled as an enum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FormattingLossType extends EnumBase
{

    static
    {
        // The constants are compile-time constants, so this block, though it sits above them,
        // registers the values 1, 2, 3 and 99.
        EnumBase.register( new EnumRegistration( FormattingLossType.class , Integer.class )
        {

            {
                addConstant( "DataLoss" , DATA_LOSS );
                addConstant( "MajorFormattingLoss" , MAJOR_FORMATTING_LOSS );
                addConstant( "MinorFormattingLoss" , MINOR_FORMATTING_LOSS );
                addConstant( "UnexpectedContent" , UNEXPECTED_CONTENT );
            }
        } );
    }
    public static final int DATA_LOSS = 1;
    public static final int MAJOR_FORMATTING_LOSS = 2;
    public static final int MINOR_FORMATTING_LOSS = 3;
    public static final int UNEXPECTED_CONTENT = 99;

    private FormattingLossType( )
    {
    }
}
