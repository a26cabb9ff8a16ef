package com.belvovio.editor.internal.opentype;

/** 
 Represents Sized Font information.
*/
public class SizedFontRecord extends FontRecordBase {
    /**
     * Kept only here; the base class receives just the name, the resource and the resource size.
     */
    private int size;
    /** 
     Initializes a new instance of the
     class.
     
     @param size
     The size.
     @param fontName
     Name of the font.
     @param resource
     The resource.
     @param resSize
     Size of the resource.
    */
    public SizedFontRecord(int size, String fontName, FontResource resource, long resSize) {
        super(fontName, resource, resSize);

        this.size = size;
    }
}
