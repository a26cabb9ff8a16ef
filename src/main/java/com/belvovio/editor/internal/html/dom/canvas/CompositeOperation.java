/*
 * Lists the canvas composite operations as int constants from 0 to 11. The static block registers
 * each constant with EnumBase under a display name, so conversion between names and values goes
 * through that registry.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

//
//Represents the composite operation type enumeration.
//

public final class CompositeOperation extends EnumBase {




    public static final int SOURCE_ATOP = 0;


    public static final int SOURCE_IN = 1;


    public static final int SOURCE_OUT = 2;


    /**
     The source over the destination drawing mode.
     */
    public static final int SOURCE_OVER = 3;


    public static final int DESTINATION_ATOP = 4;


    public static final int DESTINATION_IN = 5;


    public static final int DESTINATION_OUT = 6;


    public static final int DESTINATION_OVER = 7;


    public static final int LIGHTER = 8;


    public static final int COPY = 9;


    public static final int XOR = 10;


    public static final int VENDOR_OPERATION = 11;

    /**
     * Each registered value must equal the constant of the same operation. Changing one without
     * the other breaks the lookup between names and values.
     */
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(CompositeOperation.class, Integer.class)
        {{
            addValue("SourceAtop", 0L);
            addValue("SourceIn", 1L);
            addValue("SourceOut", 2L);
            addValue("SourceOver", 3L);
            addValue("DestinationAtop", 4L);
            addValue("DestinationIn", 5L);
            addValue("DestinationOut", 6L);
            addValue("DestinationOver", 7L);
            addValue("Lighter", 8L);
            addValue("Copy", 9L);
            addValue("Xor", 10L);
            // The registered name for value 11 does not follow the pattern of the other names.
            addValue("vendorName_OperationName", 11L);
        }});
    }

    /**
     * A private constructor keeps the class as a holder of constants only.
     */
    private CompositeOperation()
    {
    }
}
