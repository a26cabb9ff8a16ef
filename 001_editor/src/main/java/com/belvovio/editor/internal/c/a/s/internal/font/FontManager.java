package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 Font manager class.
 */
public class FontManager extends FontFactory {
    /**
     * The single instance is created eagerly. The private constructor prevents any other instance.
     */
    private static final FontManager INSTANCE = new FontManager();

    /**
     Prevents a default instance of the {@link FontManager} class from being created.
    */
    private FontManager() {
        
    }

    /**
     Sets fonts folders.
     
     @param fontsFolders An array of fonts folders.
     @param recursive Indicates whether - search fonts only in folder or in subfolders to.
    */
    public final void setFontFolders(String[] fontsFolders, boolean recursive) {        
        // Only a null array is rejected. Each element is passed to addFolder as it is.
        if (fontsFolders == null) {
            throw new ArgumentNullException("fontsFolders");
        }
                
        // The recursive flag is set on the shared collection before the folders are added.
        // Existing folders are not cleared first.
        FontDataCollection.getInstance().setRecursive(recursive);
        for (String item : fontsFolders) {
            FontDataCollection.getInstance().addFolder(item);
        }
    }

    /**
     Gets fonts folders.
     
     @return An array of fonts folders.
    */
    public final String[] getFontFolders() {
        String[] fontFolders = FontDataCollection.getInstance().getFolders();
        String[] baseLineFolders = FontCache3.getInstance().getFolders();
                
        // User folders come first and baseline folders after them. For example, 2 user and 3
        // baseline folders give 5 entries, with the baseline folders at indexes 2 to 4.
        String[] result = new String[fontFolders.length + baseLineFolders.length];
        ArrayHelper2.wrap((Object) fontFolders).copyTo(ArrayHelper2.wrap((Object) result), 0);
        ArrayHelper2.wrap((Object) baseLineFolders).copyTo(ArrayHelper2.wrap((Object) result), fontFolders.length);
        return result;
    }

    /**
     Clears fonts folders.
    */
    public final void clearFontFolders() {

        // Only user folders are cleared. The baseline folders from FontCache3 still appear in
        // getFontFolders.
        FontDataCollection.getInstance().clearFolders();
    }

    /**
     Creates the font.
     
     @param faceName Font face name.
     @param index Index of face to load.
     @return Instance of font face.
    */
    @Override
    public FontFace createFont(String faceName, int index) {
        // User folders are searched first, and FontCache3 is used only on a miss. The result may
        // be null.
        FontFace face = FontDataCollection.getInstance().findFont(faceName, index);
        if (face == null) {
            face = FontCache3.getInstance().findFont(faceName, index);
        }
        
        return face;
    }

    /**
     Creates the font base on font real name from file name.
     
     @param fontName Font name as in installed fonts.
     @param index Index of font face in file
     @param fontFile Absolute path to font file.
     @return Instance of fully loaded font face.
    */
    @Override
    public FontFace createFontForName(String fontName, int index, String fontFile) {
        // The user-folder lookup ignores fontFile. Only the FontCache3 fallback uses it.
        FontFace face = FontDataCollection.getInstance().findFont(fontName, index);
        if (face == null) {
            face = FontCache3.getInstance().findFont(fontName, index, fontFile);
        }
        
        return face;
    }

    /**
     Gets the system font.
     
     @return Instance of the font.
    */
    public final FontFace getSystemFont() {
        return FontCache3.getInstance().getSystemFont();
    }

    /**
     Gets the instance.
     
     @return Instance of {@link FontManager} class.
    */
    public static FontManager getInstance() {
        return INSTANCE;
    }
}
