package com.belvovio.editor.internal.presentation;

/**
 Format data of bullet to draw.
 */
public interface IBulletFormat {
    /**
     Gets type of bullet.
     */
    byte getType();
    
    /**
     * Takes the same byte type code that getType returns.
     */
    void setType(byte value);
    
    /**
     Gets char code of bullet character.
     */
    char getChar();
    
    /**
     * Sets the character code of the bullet, whose font comes from getFont.
     */
    void setChar(char value);
    
    /**
     Gets font of bullet character.
     */
    IFontData getFont();
    
    void setFont(IFontData value);
    
    /**
     Gets height of bullet.
     */
    float getHeight();
    
    /**
     * Takes a float, matching getHeight.
     */
    void setHeight(float value);
    
    /**
     Gets color of bullet.
     */
    IColorFormat getColor();
    
    /**
     Gets picture of bullet.
     */
    ISlidesPicture getPicture();
    
    /**
     Gets integer that specifies where to begin ( starting number ) numbering for this group of list items.
     */
    short getNumberedBulletStartWith();
    
    /**
     * Takes a short, so the starting number is bounded by the short range.
     */
    void setNumberedBulletStartWith(short value);
    
    /**
     Gets style for numbered bullets.
     */
    byte getNumberedBulletStyle();
    
    void setNumberedBulletStyle(byte value);
    
    /**
     Gets if bullet color is hard or it is default.
     */
    byte isBulletHardColor();
    
    /**
     * Takes a byte, not a boolean, matching the getter.
     */
    void setBulletHardColor(byte value);
    
    /**
     Gets if bullet font is hard or it is default.
     */
    byte isBulletHardFont();
    
    /**
     * Takes a byte, not a boolean, like the color flag above.
     */
    void setBulletHardFont(byte value);
    
    /**
     Applies default paragraph indent shifts.
     */
    void applyDefaultParagraphIndentsShifts();
    
    /**
     Gets effective data of bullet.
     */
    IBulletFormatEffectiveData getEffective();
}
