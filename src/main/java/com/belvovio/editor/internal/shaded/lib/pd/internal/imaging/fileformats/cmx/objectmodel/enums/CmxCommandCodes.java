package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Command codes for CMX files.
 */
public final class CmxCommandCodes extends Enum {
    /**
     *  Adds a clipping region.
     */
    public static final short AddClippingRegion = (short) 88;
    /**
     *  Adds the specified transformation matrix to the cumulative global transformation matrix.
     */
    public static final short AddGlobalTransform = (short) 94;
    /**
     * Opens an embedded section; its closing code is EndEmbedded (23), one above this one.
     */
    public static final short BeginEmbedded = (short) 22;
    /**
     *  Without clipping, begins a group of object commands that the viewing application may regard as a logical object.
     */
    public static final short BeginGroup = (short) 13;
    /**
     *  Begins a layer.
     */
    public static final short BeginLayer = (short) 11;
    /**
     *  Begins a page.
     */
    public static final short BeginPage = (short) 9;
    /**
     *  Marks the beginning of a paragraph
     */
    public static final short BeginParagraph = (short) 99;
    /**
     *  Begins a procedure group.
     */
    public static final short BeginProcedure = (short) 17;
    /**
     *  Begins a group of text objects
     */
    public static final short BeginTextGroup = (short) 72;
    /**
     *  Begins a new text object
     */
    public static final short BeginTextObject = (short) 70;
    /**
     *  Begins a text stream
     */
    public static final short BeginTextStream = (short) 20;
    /**
     *  Character info
     */
    public static final short CharInfo = (short) 101;
    /**
     *  Text characters
     */
    public static final short Characters = (short) 102;
    /**
     *  Clears/nulls all clipping regions on the clipping matrix stack.
     */
    public static final short ClearClipping = (short) 90;
    /**
     *  Inserts a comment in the record.
     */
    public static final short Comment = (short) 2;
    /**
     * DrawImage (69) is declared before DrawChars (65). Field order here does not follow the
     * numbers, so neighbouring fields say nothing about neighbouring codes.
     */
    public static final short DrawImage = (short) 69;
    /**
     * The drawing codes run without gaps from 65 (DrawChars) through Ellipse (66), PolyCurve (67)
     * and Rectangle (68) to 69 (DrawImage).
     */
    public static final short DrawChars = (short) 65;
    /**
     *  Draws an ellipse
     */
    public static final short Ellipse = (short) 66;
    /**
     * Closes a section opened by BeginEmbedded (22).
     */
    public static final short EndEmbedded = (short) 23;
    /**
     *  Ends a group
     */
    public static final short EndGroup = (short) 14;
    /**
     *  Ends a layer
     */
    public static final short EndLayer = (short) 12;
    /**
     *  Ends a page
     */
    public static final short EndPage = (short) 10;
    /**
     *  Marks the end of a paragraph
     */
    public static final short EndParagraph = (short) 100;
    /**
     *  Ends a procedure
     */
    public static final short EndSection = (short) 18;
    /**
     *  Ends a group of text objects
     */
    public static final short EndTextGroup = (short) 73;
    /**
     *  Ends a text object
     */
    public static final short EndTextObject = (short) 71;
    /**
     *  Ends a text stream
     */
    public static final short EndTextStream = (short) 21;
    /**
     *  Seek to word address
     */
    public static final short JumpAbsolute = (short) 111;
    /**
     *  Draws an arbitrary poly curve
     */
    public static final short PolyCurve = (short) 67;
    /**
     *  Pops the mapping mode.
     */
    public static final short PopMappingMode = (short) 92;
    /**
     *  Pops tint off tint stack
     */
    public static final short PopTint = (short) 104;
    /**
     *  Pushes the mapping mode for use with subsequent drawing commands.
     */
    public static final short PushMappingMode = (short) 91;
    /**
     *  Pushes tint on tint stack
     */
    public static final short PushTint = (short) 103;
    /**
     *  Draws a rectangle.
     */
    public static final short Rectangle = (short) 68;
    /**
     *  Removes the last clipping region.
     */
    public static final short RemoveLastClippingRegion = (short) 89;
    /**
     *  Removes the last transformation from the global transformation matrix stack.
     */
    public static final short RestoreLastGlobalTransfo = (short) 95;
    /**
     *  Sets the character attributes using the given style ID
     */
    public static final short SetCharStyle = (short) 85;
    /**
     *  Pops all transformations from the global transformation matrix stack and loads the new one specified.
     */
    public static final short SetGlobalTransfo = (short) 93;
    /**
     *  Sets character attributes and draws text
     */
    public static final short SimpleWideText = (short) 86;
    /**
     *  Marks the beginning of a text frame.
     */
    public static final short TextFrame = (short) 98;
    
    /**
     * Private so the class is never instantiated. Every field is a compile-time constant, so Java
     * copies its value into calling code; a changed number takes effect in other classes only
     * after they are recompiled.
     */
    private CmxCommandCodes() {}
    
    static {
        // Short.class matches the declared field type. Each code is widened to long for
        // registration; every code here is positive and at most 111, so widening keeps it
        // unchanged. The name strings are the field names verbatim and must be updated with them.
        register(new SimpleEnum(CmxCommandCodes.class, Short.class) {
            {
                addConstant("AddClippingRegion", (long) AddClippingRegion);
                addConstant("AddGlobalTransform", (long) AddGlobalTransform);
                addConstant("BeginEmbedded", (long) BeginEmbedded);
                addConstant("BeginGroup", (long) BeginGroup);
                addConstant("BeginLayer", (long) BeginLayer);
                addConstant("BeginPage", (long) BeginPage);
                addConstant("BeginParagraph", (long) BeginParagraph);
                addConstant("BeginProcedure", (long) BeginProcedure);
                addConstant("BeginTextGroup", (long) BeginTextGroup);
                addConstant("BeginTextObject", (long) BeginTextObject);
                addConstant("BeginTextStream", (long) BeginTextStream);
                addConstant("CharInfo", (long) CharInfo);
                addConstant("Characters", (long) Characters);
                addConstant("ClearClipping", (long) ClearClipping);
                addConstant("Comment", (long) Comment);
                addConstant("DrawImage", (long) DrawImage);
                addConstant("DrawChars", (long) DrawChars);
                addConstant("Ellipse", (long) Ellipse);
                addConstant("EndEmbedded", (long) EndEmbedded);
                addConstant("EndGroup", (long) EndGroup);
                addConstant("EndLayer", (long) EndLayer);
                addConstant("EndPage", (long) EndPage);
                addConstant("EndParagraph", (long) EndParagraph);
                // EndSection (18) is the closing code for BeginProcedure (17), although the names
                // differ. The registered name stays EndSection.
                addConstant("EndSection", (long) EndSection);
                addConstant("EndTextGroup", (long) EndTextGroup);
                addConstant("EndTextObject", (long) EndTextObject);
                addConstant("EndTextStream", (long) EndTextStream);
                // JumpAbsolute (111) is the highest code defined here.
                addConstant("JumpAbsolute", (long) JumpAbsolute);
                addConstant("PolyCurve", (long) PolyCurve);
                addConstant("PopMappingMode", (long) PopMappingMode);
                addConstant("PopTint", (long) PopTint);
                addConstant("PushMappingMode", (long) PushMappingMode);
                addConstant("PushTint", (long) PushTint);
                addConstant("Rectangle", (long) Rectangle);
                addConstant("RemoveLastClippingRegion", (long) RemoveLastClippingRegion);
                // Clipping codes occupy 88 to 90 and global transform codes 93 to 95, with the
                // mapping-mode codes 91 and 92 between them.
                addConstant("RestoreLastGlobalTransfo", (long) RestoreLastGlobalTransfo);
                addConstant("SetCharStyle", (long) SetCharStyle);
                addConstant("SetGlobalTransfo", (long) SetGlobalTransfo);
                addConstant("SimpleWideText", (long) SimpleWideText);
                addConstant("TextFrame", (long) TextFrame);
            }
        });
    }
}
