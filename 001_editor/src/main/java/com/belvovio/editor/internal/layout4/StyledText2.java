package com.belvovio.editor.internal.layout4;

//
// Text paired with its format.
//
//
final class StyledText2
{
///#region Constructors
    
    StyledText2(String value, FontKey format)
    {
        StyledText2.this.text = value;
        StyledText2.this.format = format;
    }
    
///#endregion
    
///#region Implementation
    private FontKey format;
    private String text;
    
///#endregion
    
///#region Properties
    
    final FontKey getFormat()
    {
        return StyledText2.this.format;
    }
    
    final String getText()
    {
        return StyledText2.this.text;
    }
    
    /**
     * Only the text can be replaced. The format stays fixed from construction.
     */
    final void setText(String value)
    {
        StyledText2.this.text = value;
    }
    
///#endregion
}
