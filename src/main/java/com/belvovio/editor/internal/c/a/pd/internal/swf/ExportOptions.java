package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the options available to a user when exporting document to a SWF (Shockwave Flash) file.
 */
public class ExportOptions {
    ///<summary>
    /// A value indicating whether text is to be included in the SWF document.  The default is {@code true}.
    /// </summary>
    private boolean includeText = true;
    ///<summary>
    /// A value indicating whether images are to be included in the SWF document.  The default is {@code true}.
    /// </summary>
    private boolean includeImages = true;
    ///<summary>
    /// A value indicating the first page to start exporting from.
    /// </summary>
    private int startPage;
    ///<summary>
    /// A value indicating the last page to end exporting on.
    /// </summary>
    private int endPage;
    ///<summary>
    /// A value indicating the number of twips (1 tw = 1/20 pt) to pad exported shapes with.  The default is 0.
    /// </summary>
    private int padding;
    ///<summary>
    /// A value indicating whether text is to be anti-aliased in the SWF document.  The default is {@code true}.
    /// </summary>
    private boolean antialiasText = true;
    ///<summary>
    /// Determines whether textual content should be compressed, such as vectorized glyphs.  The default is {@code true}.
    /// </summary>
    private boolean compressText = true;
    ///<summary>
    /// A value indicating whether shape borders (boundaries) are to be shown in the SWF document.  The default is
    /// {@code true}.
    /// </summary>
    private boolean showBorders = true;
    ///<summary>
    /// Determines whether fonts should be embedded into a SWF document.  The default is {@code true}.
    /// </summary>
    private boolean embedFonts = true;
    ///<summary>
    /// Determines whether exported document should contain images composed of grayscale colors.
    /// The default is {@code true}.
    /// </summary>
    private boolean grayscale = true;
    ///<summary>
    /// Determines whether diagnostic messages should be written.  The default is {@code true}.
    /// </summary>
    private boolean debug = true;
    ///<summary>
    /// A value indicating whether images are to be masked to ensure they maintain their aspect ratio.
    /// The default is {@code true}.
    /// </summary>
    private boolean keepAspect = true;
    ///<summary>
    /// A value indicating whether hidden shapes are to be included in the SWF document.  The default is {@code false}.
    /// </summary>
    private boolean hidden = false;
    ///<summary>
    /// Determines whether hyperlinks in the PDF document should be rendered as active links in the generated SWF file.
    /// The default is {@code true}.
    /// </summary>
    private boolean linkAnnotations = true;
    ///<summary>
    /// A value indicating whether text is to wrap normally in exported SWF documents.  The default is {@code true}.
    /// </summary>
    private boolean wrapLines = true;
    ///<summary>
    /// The percentage of magnification for the current view to exported SWF files.  The default is 0.
    /// </summary>
    private int zoom;
    ///<summary>
    /// The amount to scale the exported document.  The default is 0.
    /// </summary>
    private int scale;
    ///<summary>
    /// The TrueType or OpenType font to embed in the SWF document.
    /// </summary>
    private byte[] fontData;
    ///<summary>
    /// The title set for the SWF document.
    /// </summary>
    private String title;
    ///<summary>
    /// The default font for the SWF document to use if it cannot locate a necessary font.  The default is Arial.
    /// </summary>
    private String defaultFont = "Arial";
    ///<summary>
    /// Maps font names to their font ID value in the SWF document.
    /// </summary>
    private Map<String, String> fontMap = new HashMap<String, String>();
    /**
     * None of the maps have setters and none is ever replaced, so they are never null and callers
     * change them only through the instance a getter returns.
     */
    private Map<String, String> characterMap = new HashMap<String, String>();
    private Map<String, String> imageMap = new HashMap<String, String>();
    private Map<String, String> symbolMap = new HashMap<String, String>();
    private Map<String, String> metadata = new HashMap<String, String>();
    ///<summary>
    /// The compression level (0-100) of all images in the SWF.
    /// </summary>
    private int jpegQuality = 95;

    /// <summary>
    /// A value indicating whether text is to be included in the SWF document. 
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getIncludeText(){
        return this.includeText;
    }

    /// <summary>
    /// A value indicating whether text is to be included in the SWF document. 
    /// The default is <c>true</c>.
    /// </summary>
    public void setIncludeText(boolean value){
        this.includeText = value;
    }

    /// <summary>
    /// A value indicating whether images are to be included in the SWF document. 
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getIncludeImages(){
        return this.includeImages;
    }

    /// <summary>
    /// A value indicating whether images are to be included in the SWF document. 
    /// The default is <c>true</c>.
    /// </summary>
    public void setIncludeImages(boolean value){
        this.includeImages = value;
    }

    /// <summary>
    /// A value indicating the first page to start exporting from.
    /// </summary>
    public int getStartPage(){
        return this.startPage;
    }

    /// <summary>
    /// A value indicating the first page to start exporting from.
    /// </summary>
    public void setStartPage(int value){
        // There is no range check and no check against endPage; both default to 0 and any int is
        // stored.
        this.startPage = value;
    }

    /// <summary>
    /// A value indicating the last page to end exporting on.
    /// </summary>
    public int getEndPage(){
        return this.endPage;
    }

    /// <summary>
    /// A value indicating the last page to end exporting on.
    /// </summary>
    public void setEndPage(int value){
        // Any int is stored, including one lower than startPage.
        this.endPage = value;
    }

    /// <summary>
    /// A value indicating the number of <c>Twips</c> (1 tw = 1/20 pt) to pad exported shapes with.
    /// The default is 0.
    /// </summary>
    public int getPadding(){
        return this.padding;
    }

    /// <summary>
    /// A value indicating the number of <c>Twips</c> (1 tw = 1/20 pt) to pad exported shapes with.
    /// The default is 0.
    /// </summary>
    public void setPadding(int value){
        // Not validated; negative values are stored as given.
        this.padding = value;
    }

    /// <summary>
    /// A value indicating whether text is to be anti-aliased in the SWF document. 
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getAntialiasText(){
        return this.antialiasText;
    }

    /// <summary>
    /// A value indicating whether text is to be anti-aliased in the SWF document. 
    /// The default is <c>true</c>.
    /// </summary>
    public void setAntialiasText(boolean value){
        this.antialiasText = value;
    }

    /// <summary>
    /// Determines whether textual content should be compressed, such as vectorized glyphs.
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getCompressText(){
        return this.compressText;
    }

    /// <summary>
    /// Determines whether textual content should be compressed, such as vectorized glyphs.
    /// The default is <c>true</c>.
    /// </summary>
    public void setCompressText(boolean value){
        this.compressText = value;
    }

    /// <summary>
    /// A value indicating whether shape borders (boundaries) are to be shown in the SWF document.
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getShowBorders(){
        return this.showBorders;
    }

    /// <summary>
    /// A value indicating whether shape borders (boundaries) are to be shown in the SWF document.
    /// The default is <c>true</c>.
    /// </summary>
    public void setShowBorders(boolean value){
        this.showBorders = value;
    }

    /// <summary>
    /// Determines whether fonts should be embedded into a SWF document.
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getEmbedFonts(){
        return this.embedFonts;
    }

    /// <summary>
    /// Determines whether fonts should be embedded into a SWF document.
    /// The default is <c>true</c>.
    /// </summary>
    public void setEmbedFonts(boolean value){
        this.embedFonts = value;
    }

    /// <summary>
    /// Determines whether exported document should contain images composed of grayscale colors.
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getGrayscale(){
        return this.grayscale;
    }

    /// <summary>
    /// Determines whether exported document should contain images composed of grayscale colors.
    /// The default is <c>true</c>.
    /// </summary>
    public void setGrayscale(boolean value){
        this.grayscale = value;
    }

    /// <summary>
    /// Determines whether diagnostic messages should be written.
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getDebug(){
        return this.debug;
    }

    /// <summary>
    /// Determines whether diagnostic messages should be written.
    /// The default is <c>true</c>.
    /// </summary>
    public void setDebug(boolean value){
        this.debug = value;
    }

    /// <summary>
    /// A value indicating whether images are to be masked to ensure they maintain their aspect ratio.
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getKeepAspect(){
        return this.keepAspect;
    }

    /// <summary>
    /// A value indicating whether images are to be masked to ensure they maintain their aspect ratio.
    /// The default is <c>true</c>.
    /// </summary>
    public void setKeepAspect(boolean value){
        this.keepAspect = value;
    }

    /// <summary>
    /// A value indicating whether hidden shapes are to be included in the SWF document.  The default is <c>false</c>.
    /// </summary>
    public boolean getHidden(){
        return this.hidden;
    }

    /// <summary>
    /// A value indicating whether hidden shapes are to be included in the SWF document.  The default is <c>false</c>.
    /// </summary>
    public void setHidden(boolean value){
        // This is the only boolean option whose default is false.
        this.hidden = value;
    }

    /// <summary>
    /// Determines whether hyperlinks in the PDF document should be rendered as active links in the generated SWF file.
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getLinkAnnotations(){
        return this.linkAnnotations;
    }

    /// <summary>
    /// Determines whether hyperlinks in the PDF document should be rendered as active links in the generated SWF file.
    /// The default is <c>true</c>.
    /// </summary>
    public void setLinkAnnotations(boolean value){
        this.linkAnnotations = value;
    }

    /// <summary>
    /// A value indicating whether text is to wrap normally in exported SWF documents.
    /// The default is <c>true</c>.
    /// </summary>
    public boolean getWrapLines(){
        return this.wrapLines;
    }

    /// <summary>
    /// A value indicating whether text is to wrap normally in exported SWF documents.
    /// The default is <c>true</c>.
    /// </summary>
    public void setWrapLines(boolean value){
        this.wrapLines = value;
    }

    /// <summary>
    /// The percentage of magnification for the current view to exported SWF files.
    /// The default is 0.
    /// </summary>
    public int getZoom(){
        return this.zoom;
    }

    /// <summary>
    /// The percentage of magnification for the current view to exported SWF files.
    /// The default is 0.
    /// </summary>
    public void setZoom(int value){
        // Any int is stored; unlike jpegQuality there is no range check, and 0 is the default.
        this.zoom = value;
    }

    /// <summary>
    /// The amount to scale the exported document.  The default is 0.
    /// </summary>
    public int getScale(){
        return this.scale;
    }

    /// <summary>
    /// The amount to scale the exported document.  The default is 0.
    /// </summary>
    public void setScale(int value){
        // Any int is stored, including 0 (the default) and negative values.
        this.scale = value;
    }

    /// <summary>
    /// The TrueType or OpenType font to embed in the SWF document.
    /// </summary>
    public byte[] getFontData(){
        // Returns the stored array itself, so changes to it affect this options object; null until
        // a font is set.
        return this.fontData;
    }

    /// <summary>
    /// The TrueType or OpenType font to embed in the SWF document.
    /// </summary>
    public void setFontData(byte[] value){
        // Stores the caller's array reference without copying, so later changes the caller makes
        // to that array show through here.
        this.fontData = value;
    }

    /// <summary>
    /// The title set for the SWF document.
    /// </summary>
    public String getTitle(){
        return this.title;
    }

    /// <summary>
    /// The title set for the SWF document.
    /// </summary>
    public void setTitle(String value){
        // Null is accepted; the title is null until set.
        this.title = value;
    }

    /// <summary>
    /// The default font for the SWF document to use if it cannot locate a necessary font.
    /// </summary>
    public String getDefaultFont(){
        return this.defaultFont;
    }

    /// <summary>
    /// The default font for the SWF document to use if it cannot locate a necessary font.
    /// </summary>
    public void setDefaultFont(String value){
        // Null or empty values are accepted and replace the "Arial" default.
        this.defaultFont = value;
    }

    /// <summary>
    /// Maps font names to their font ID value in the SWF document.
    /// </summary>
    public Map<String, String> getFontMap(){
        // Returns the live map, not a copy; entries put or removed through it change this options
        // object.
        return this.fontMap;
    }

    /**
     * Live map, like getFontMap; changes made through it are kept.
     */
    public Map<String, String> getCharacterMap(){
        return this.characterMap;
    }

    /**
     * Live map, like getFontMap; changes made through it are kept.
     */
    public Map<String, String> getImageMap(){
        return this.imageMap;
    }

    /**
     * Live map, like getFontMap; changes made through it are kept.
     */
    public Map<String, String> getSymbolMap(){
        return this.symbolMap;
    }

    /**
     * Live map of string pairs; it is never null because the field is initialised and has no
     * setter.
     */
    public Map<String, String> getMetadata(){
        return this.metadata;
    }

    /// <summary>
    /// The compression level (0-100) of all images in the SWF.  The default is 95.
    /// </summary>
    public int getJpegQuality(){
        return this.jpegQuality;
    }

    /// <summary>
    /// The compression level (0-100) of all images in the SWF.  The default is 95.
    /// </summary>
    public void setJpegQuality(int value){
        // Both ends are inclusive, so 0 and 100 are accepted; a rejected value throws before
        // anything is stored, which leaves the previous quality (95 by default) in place.
        if(value < 0 || value > 100)
            throw new ArgumentException2("value");
        this.jpegQuality = value;
    }
}
