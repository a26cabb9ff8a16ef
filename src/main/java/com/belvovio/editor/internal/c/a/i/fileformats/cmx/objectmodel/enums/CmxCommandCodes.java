/*
 * Short command codes for the records of a drawing stream, registered as name and value pairs with
 * the project's Enum helper. The begin and end codes sit next to each other, for example BeginPage
 * 9 and EndPage 10, BeginLayer 11 and EndLayer 12, and BeginGroup 13 and EndGroup 14. The push and
 * pop codes are paired in the same way. The codes run from Comment at 2 up to JumpAbsolute at 111.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

public final class CmxCommandCodes extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    /**
     * Each constant is a short, matching the Short value type given to the definition, and no two
     * constants share a value.
     */
    public static final short AddClippingRegion = 88;
    public static final short AddGlobalTransform = 94;
    /**
     * BeginEmbedded and EndEmbedded are 22 and 23, and the text stream pair is 20 and 21.
     */
    public static final short BeginEmbedded = 22;
    public static final short BeginGroup = 13;
    public static final short BeginLayer = 11;
    public static final short BeginPage = 9;
    /**
     * BeginParagraph and EndParagraph are 99 and 100, and the text group and text object pairs are
     * 72 and 73 and 70 and 71.
     */
    public static final short BeginParagraph = 99;
    public static final short BeginProcedure = 17;
    public static final short BeginTextGroup = 72;
    public static final short BeginTextObject = 70;
    public static final short BeginTextStream = 20;
    public static final short CharInfo = 101;
    public static final short Characters = 102;
    public static final short ClearClipping = 90;
    public static final short Comment = 2;
    /**
     * Drawing codes DrawChars, Ellipse, PolyCurve, Rectangle and DrawImage take 65 to 69, although
     * the fields are not declared in value order.
     */
    public static final short DrawChars = 65;
    public static final short Ellipse = 66;
    public static final short DrawImage = 69;
    public static final short EndEmbedded = 23;
    public static final short EndGroup = 14;
    public static final short EndLayer = 12;
    public static final short EndPage = 10;
    public static final short EndParagraph = 100;
    public static final short EndSection = 18;
    public static final short EndTextGroup = 73;
    /**
     * EndSection is 18, right after BeginProcedure at 17.
     */
    public static final short EndTextObject = 71;
    public static final short EndTextStream = 21;
    public static final short JumpAbsolute = 111;
    /**
     * PushMappingMode is 91 and PopMappingMode is 92, and PushTint and PopTint are 103 and 104.
     */
    public static final short PopMappingMode = 92;
    public static final short PopTint = 104;
    public static final short PolyCurve = 67;
    public static final short PushMappingMode = 91;
    public static final short PushTint = 103;
    public static final short Rectangle = 68;
    /**
     * Clipping codes run 88 add, 89 remove last, 90 clear.
     */
    public static final short RemoveLastClippingRegion = 89;
    /**
     * The global transform codes are 93 set, 94 add and 95 restore last, and the names are spelled
     * as declared here.
     */
    public static final short RestoreLastGlobalTransfo = 95;
    public static final short SimpleWideText = 86;
    public static final short SetGlobalTransfo = 93;
    public static final short SetCharStyle = 85;
    public static final short TextFrame = 98;
    /**
     * Registers the definition once, when the class is first initialised.
     */
    static
    {
        com.belvovio.editor.internal.c.a.i.system.Enum.<CmxCommandCodes>register(new CmxCommandCodesDefinition());
    }

    /// To prevent creation
    private CmxCommandCodes(){
        super();
    }

    /*Enum definition class*/
    private static final class CmxCommandCodesDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        CmxCommandCodesDefinition()
        {
            // The values are passed as int literals but the definition records Short as their
            // type.
            super(CmxCommandCodes.class, Short.class);
            // The definition lists the names in a different order from the fields, but all 40 name
            // and value pairs match their constants, so a new code needs both a field and an
            // addConstant line.
            this.addConstant("AddClippingRegion", 88);
            this.addConstant("AddGlobalTransform", 94);
            this.addConstant("BeginEmbedded", 22);
            this.addConstant("BeginGroup", 13);
            this.addConstant("BeginLayer", 11);
            this.addConstant("BeginPage", 9);
            this.addConstant("BeginParagraph", 99);
            this.addConstant("BeginProcedure", 17);
            this.addConstant("BeginTextGroup", 72);
            this.addConstant("BeginTextObject", 70);
            this.addConstant("BeginTextStream", 20);
            this.addConstant("CharInfo", 101);
            this.addConstant("Characters", 102);
            this.addConstant("ClearClipping", 90);
            this.addConstant("Comment", 2);
            this.addConstant("DrawImage", 69);
            this.addConstant("DrawChars", 65);
            this.addConstant("Ellipse", 66);
            this.addConstant("EndEmbedded", 23);
            this.addConstant("EndGroup", 14);
            this.addConstant("EndLayer", 12);
            this.addConstant("EndPage", 10);
            this.addConstant("EndParagraph", 100);
            this.addConstant("EndSection", 18);
            this.addConstant("EndTextGroup", 73);
            this.addConstant("EndTextObject", 71);
            this.addConstant("EndTextStream", 21);
            this.addConstant("JumpAbsolute", 111);
            this.addConstant("PolyCurve", 67);
            this.addConstant("PopMappingMode", 92);
            this.addConstant("PopTint", 104);
            this.addConstant("PushMappingMode", 91);
            this.addConstant("PushTint", 103);
            this.addConstant("Rectangle", 68);
            this.addConstant("RemoveLastClippingRegion", 89);
            this.addConstant("RestoreLastGlobalTransfo", 95);
            this.addConstant("SetCharStyle", 85);
            this.addConstant("SetGlobalTransfo", 93);
            this.addConstant("SimpleWideText", 86);
            // TextFrame is 98, which falls between the paragraph codes and the clipping codes.
            this.addConstant("TextFrame", 98);
        }
    }
}
