package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/** 
 Represents a parser for single characters.
*/
abstract class CharacterToken extends NumberFormatParser
{
    /** 
     A single allowed character.
    */
    private char character;
    /** 
     A regular expression to match the character.
    */
    private RegexPattern pattern;
    
    /** 
     Initializes a new instance of the   {@link CharacterToken}   class.
     
     @param value A single allowed character.
     @param whitespace Indicates only whitespace characters may follow this character.
    */
    protected CharacterToken(char value, boolean whitespace)
    {
        super(true, false, 23);
        this.character = value;
        //Set character set according to the whitespace flag.
        String charSet = (whitespace == false) ? "(\\w|\\s)" : "\\s";
        this.pattern = new RegexPattern(StringFormatter.format("^\\u{0:X4}{1}", (int)this.character, charSet), 0);
    }
    
    /** 
     Initializes a new instance of the   {@link CharacterToken}   class.
     @param value A single allowed character.
    */
    protected CharacterToken(char value)
    {
        this(value, false);
    }
    
    /** 
     Attempts to parse the beginning of the specified string for a segment formatted as this value.
     
     @param input Input string to parse.
     
     @return An instance of  {@link TextSegment3}   class, or  {@code null}   if the input string doesn't match this format.
    */
    @Override
    final TextSegment3 parseFormat(String input)
    {
        RegexMatch match = this.pattern.match(input);
        if (match.isSuccess())
        {
            // Only the character itself goes into the segment; the following character checked by
            // the pattern is not included.
            String[] parts = new String[] { Character.toString(this.character) };
            return new TextSegment3(parts, parts[0]);
        }
        return null;
    }
    
    /** 
     Verifies whether the specified format item matches this definition.
     
     @param item Formatted item.
     
     @return  {@code true}   if the format matches, otherwise  {@code false}  .
    */
    @Override
    final boolean matches(String item)
    {
        // Only a one-character item equal to this character matches.
        return item.length() == 1 && item.charAt(0) == this.character;
    }
    
    /** 
     Normalizes the specified format item by putting it into canonical format.
     
     @param item Input format item.
     
     @return Canonicalized format item.
    */
    @Override
    final String normalize(String item)
    {
        // The input is ignored; the canonical form is always the single character.
        return Character.toString(this.character);
    }
    
    /** 
     Converts the specified integer to portion using this format.
     
     @param value Value to format.
     
     @return Formatted number.
    */
    @Override
    final String formatNumber(int value)
    {
        return Character.toString(this.character);
    }
}
