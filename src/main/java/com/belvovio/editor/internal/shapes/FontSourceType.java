package com.belvovio.editor.internal.shapes;

/**
 * Font source kinds as int constants 0 to 2; the class only holds constants and cannot be
 * instantiated.
 */
public final class FontSourceType {

    /**
     Represents font source type as the file on the disk.
    */
    
    public static final int FONT_FILE = 0;

    /** 
     Represents font source type as the folder on the disk.
	*/
    public static final int FONTS_FOLDER = 1;

    /** 
     Represents font source type as the font in the memory.
	*/
    public static final int MEMORY_FONT = 2;

    private FontSourceType() {}
}
