package com.belvovio.editor.internal.layout4;

/** 
 Represents a glyph from a font.
*/
public class Glyph
{
    private int glyphIndex;
    private short advance;
    private short advanceOffset;
    private short ascenderOffset;
 
    /** 
     Initializes a new instance of the  class.
     
     :param glyphIndex: The glyph index.
     :param advance: The advance.
     :param advanceOffset: The advance offset.
     :param ascenderOffset: The ascender offset.
    */
    public Glyph(int glyphIndex, short advance, short advanceOffset, short ascenderOffset)
    {
        this.glyphIndex = glyphIndex;
        this.setAdvance(advance);
        this.advanceOffset = advanceOffset;
        this.ascenderOffset = ascenderOffset;
    }

    /** 
     Gets the index into the font's glyph table.
    */
    public int getGlyphIndex()
    {
        return this.glyphIndex;
    }
  
    /** 
     Gets the distance between the origin of this glyph
     and the origin of the next.
    */
    public short getAdvance()
    {
        return this.advance;
    }
    public void setAdvance(short value)
    {
        this.advance = value;
    }
  
    /** 
     Gets the distance between the origin of this glyph
     and the leftmost edge of the character's bounding box.
    */
    public short getAdvanceOffset()
    {
        return this.advanceOffset;
    }
  
    /** 
     Gets the distance between the origin of this glyph
     and the topmost edge of the character's bounding box.
    */
    public short getAscenderOffset()
    {
        return this.ascenderOffset;
    }
 
    /** 
     Gets the horizontal distance (in pixels) from this glyph
     character origin to the next.
     
     :param unitsPerEm: Font design units per em.
     :param fontSize: Font size in pixels.
     :returns: Horizontal distance in pixels.
    */
    public float getWidth(int unitsPerEm, float fontSize)
    {
        // Advance is in font design units, so scaling by fontSize / unitsPerEm gives pixels. For
        // example, advance 1024 with unitsPerEm 2048 at 12 px gives 6.0. A unitsPerEm of zero
        // yields Infinity or NaN rather than an exception.
        return this.getAdvance() * fontSize / unitsPerEm;
    }

    /**
     * All fields are primitives, so the copy shares no state with this glyph.
     */
    public Glyph deepClone()
    {
        return new Glyph(this.getGlyphIndex(), this.getAdvance(),  
                         this.getAdvanceOffset(), this.getAscenderOffset());
    }
}
