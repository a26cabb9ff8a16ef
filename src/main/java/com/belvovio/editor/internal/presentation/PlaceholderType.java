package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

//// 
//// Represents a type of the placeholder.
//// 
public final class PlaceholderType extends EnumHelper {
    //
    // Placeholder for the document title.
    //
    public final static byte Title = (byte) 0x00;

    //
    // Placeholder for the body of the document.
    //
    public final static byte Body = (byte) 0x01;

    //
    // Placeholder for centered title text.
    //
    public final static byte CenteredTitle = (byte) 0x02;

    //
    // Placeholder for subtitle text.
    //
    public final static byte Subtitle = (byte) 0x03;

    //
    // Placeholder for date and time text.
    //
    public final static byte DateAndTime = (byte) 0x04;

    //
    // Placeholder for slide number text.
    //
    public final static byte SlideNumber = (byte) 0x05;

    //
    // Placeholder for footer text.
    //
    public final static byte Footer = (byte) 0x06;

    //
    // Placeholder for header text.
    //
    public final static byte Header = (byte) 0x07;

    //
    // Placeholder for OLE objects stored in the presentation.
    //
    public final static byte Object = (byte) 0x08;

    //
    // A placeholder for charts.
    //
    public final static byte Chart = (byte) 0x09;

    //
    // A placeholder for tables.
    //
    public final static byte Table = (byte) 0x0A;

    //
    // A placeholder for clip art.
    //
    public final static byte ClipArt = (byte) 0x0B;

    //
    // A placeholder for diagrams.
    //
    public final static byte Diagram = (byte) 0x0C;

    //
    // A placeholder for media.
    //
    public final static byte Media = (byte) 0x0D;

    //
    // A placeholder for slide image.
    //
    public final static byte SlideImage = (byte) 0x0E;

    //
    // A placeholder for pictures.
    //
    public final static byte Picture = (byte) 0x0F;
    
    static {
        // Registered with Byte.class because the constants are bytes, matching the byte type
        // returned by Placeholder.getType. The sixteen values run without gaps from 0x00 to 0x0F.
        EnumHelper.register(new ValueInfo(PlaceholderType.class, Byte.class) {
            {
                addConstant("Title", Title);
                addConstant("Body", Body);
                addConstant("CenteredTitle", CenteredTitle);
                addConstant("Subtitle", Subtitle);
                addConstant("DateAndTime", DateAndTime);
                addConstant("SlideNumber", SlideNumber);
                addConstant("Footer", Footer);
                addConstant("Header", Header);
                addConstant("Object", Object);
                addConstant("Chart", Chart);
                addConstant("Table", Table);
                addConstant("ClipArt", ClipArt);
                addConstant("Diagram", Diagram);
                addConstant("Media", Media);
                addConstant("SlideImage", SlideImage);
                addConstant("Picture", Picture);
            }
        });
    }

    /**
     * Only constants are held here, so the class cannot be instantiated.
     */
    private PlaceholderType() {
    }
}
