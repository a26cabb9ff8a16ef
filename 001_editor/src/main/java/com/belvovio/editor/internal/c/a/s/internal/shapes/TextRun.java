package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.opentype.FontResolver;
import com.belvovio.editor.internal.opentype.ValueObject;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// Describes a run of glyphs.
final class TextRun extends ShapeGroup {
    
    public TextRun(ShapeFormat format, PointF2 position) {
        super();
        // The run works on its own copy of the format.
        frame = format.copy();
        // loadFontScale must run before loadFont, because loadFont reads fontScale to choose the
        // font.
        loadFontScale();
        loadFont();
        textWidth = 0;
        // Needs the font loaded, so it has to follow loadFont.
        startX = (getFrame().getMiterLimit() - font.getMetrics().getDescent(getFrame().getMiterLimit())) * getScale();
        text = StringHelper.Empty;
    }
    
    /// Frame properties.
    private final ShapeFormat frame;
    
    /**
     Frame properties.
    
    */
    public final ShapeFormat getFrame() {
        return frame;
    }
    
    /// Font settings taken from the frame.
    private ArrowEnd fontScale;
    
    /// Font to draw glyphs.
    private FontResolver font;
    
    /**
     Places a glyph for each character of the text.
    
    */
    /// Places a glyph for each character of the text.
    public final void layoutGlyphs() {
        // Kerning between the previous and current character is added before each glyph is placed,
        // so the glyph origins include it.
        double xoffset = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            
            if (i > 0) {
                xoffset += kerning(text.charAt(i - 1), c);
            }
            
            GlyphOutline glyph = new GlyphOutline(c, getFrame(), font);
            glyph.setOrigin(new DoublePoint(xoffset, 0));
            addChild(glyph);
            
            xoffset += glyph.getSize().getWidth();
        }
    }
    
    @Override
    public PointF2 getPosition() {
        // The text width is returned as the first component and startX as the second.
        return new PointF2(textWidth, startX);
    }
    
    /// Width of all characters.
    private double textWidth;
    
    /// X origin.
    private final double startX;
    
    /// Text of the run.
    private String text;
    
    /**
     Gets the text of the run.
    
    */
    /// Gets the text of the run.
    public final String getText() {
        return text;
    }
    
    /**
     Updates text structure.
     @param c The c.
    
    */
    /// Updates text structure.
    /// <param name="c">The c.</param>
    public final void appendChar(char c) {
        // Кернинг
        if (text.length() > 0) {
            // Only added when a previous character exists; the first character of a run has no
            // kerning.
            double kerning = kerning(text.charAt(text.length() - 1), c);
            textWidth += kerning;
        }
        
        // Вычисляем текущую ширину
        GlyphOutline glyph = new GlyphOutline(c, getFrame(), font);
        double cwid = glyph.getSize().getWidth();
        
        // Измеряем
        // measure.
        textWidth += cwid + getFrame().getRotation();
        
        // Добавляем еще один символ
        text = StringHelper.concat(new Object[]{text, Character.valueOf(c)});
    }
    
    /**
     Removes last character.
     <returns>Removed character.</returns>
    
    */
    /// Removes last character.
    /// <returns>Removed character.</returns>
    public final char removeLastChar() {
        // Throws StringIndexOutOfBoundsException when the text is empty.
        char lastChar = text.charAt(text.length() - 1);
        
        // Kerning is subtracted only when a preceding character remains to pair with.
        if (text.length() > 1) {
            double kerning = kerning(text.charAt(text.length() - 2), lastChar);
            textWidth -= kerning;
        }
        
        GlyphOutline glyph = new GlyphOutline(lastChar, getFrame(), font);
        double cwid = glyph.getSize().getWidth();
        textWidth -= cwid;
        
        text = StringHelper.substring(text, 0, text.length() - 1);
        
        return lastChar;
    }
    
    /// Loads font to draw glyphs.
    private void loadFont() {
        // Looks the font up by the name taken from fontScale, so fontScale has to be set first.
        font = FontRegistry.getInstance().findFont(fontScale.getName(), getFrame().isVisible(), getFrame().isHidden());
    }
    
    /// Loads the font settings of the frame.
    private void loadFontScale() {
        ArrowEnd arrowEnd = getFrame().getStartArrow();
        
        fontScale = arrowEnd;
    }
    
    /**
     Gets kerning value for two glyphs.
     @param c1 First glyph.
     @param c2 Second glyph.
     <returns>Kerning value for two specified glyphs.</returns>
    
    */
    /// Gets kerning value for two glyphs.
    /// <param name="c1">First glyph.</param>
    /// <param name="c2">Second glyph.</param>
    /// <returns>Kerning value for two specified glyphs.</returns>
    private double kerning(char c1, char c2) {
        // Kerning is looked up by glyph index, not by character code.
        ValueObject charIndex1 = font.getCharMap().getGlyphIndex(c1);
        ValueObject charIndex2 = font.getCharMap().getGlyphIndex(c2);
        // units per em is unsigned
        return font.getMetrics().getKerning(charIndex1, charIndex2) * getFrame().getMiterLimit() / (font.getMetrics().getUnitsPerEm() & 0xffffffffL) * getScale();
    }
}
