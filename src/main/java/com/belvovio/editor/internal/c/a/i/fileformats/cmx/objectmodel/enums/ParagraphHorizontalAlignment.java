/*
 * Integer codes for horizontal paragraph alignment, running without gaps from NoAlign at 0 to
 * ForceJustify at 5. They are registered as plain values with the project's Enum helper.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

public final class ParagraphHorizontalAlignment extends com.belvovio.editor.internal.c.a.i.system.Enum
{

    /**
     * NoAlign is 0, the default value of an int field, so an alignment that was never set reads as
     * NoAlign.
     */
    public static final int NoAlign = 0;
    public static final int Left = 1;
    public static final int Center = 2;
    public static final int Right = 3;
    public static final int FullJustify = 4;
    public static final int ForceJustify = 5;
    static
    {
        // Registration runs once, when the class is first initialised, and each name and value
        // must match its field.
        com.belvovio.editor.internal.c.a.i.system.Enum.<ParagraphHorizontalAlignment>register(new ParagraphHorizontalAlignmentDefinition());
    }

    // To prevent creation
    private ParagraphHorizontalAlignment() {
        super();
    }

    /*Enum definition class*/
    private static final class ParagraphHorizontalAlignmentDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        ParagraphHorizontalAlignmentDefinition()
        {
            super(ParagraphHorizontalAlignment.class, Integer.class);
            this.addConstant("NoAlign", 0);
            this.addConstant("Left", 1);
            this.addConstant("Center", 2);
            this.addConstant("Right", 3);
            this.addConstant("FullJustify", 4);
            this.addConstant("ForceJustify", 5);
        }
    }
}
