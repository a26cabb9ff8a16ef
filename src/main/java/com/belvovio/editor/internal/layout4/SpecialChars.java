package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

// Special character constants and their classification.
final class SpecialChars
{
///#region Data
    
    static String shapeMarker = Character.toString('\uE003');
    static String footnoteMarker = Character.toString('\uE004');
    static String fieldMarker = Character.toString('\uE008');
    static String SECTION_BREAK = Character.toString('\uE00F');
    static String commentMarker = Character.toString('\uE010');
    static String drawingMarker = Character.toString('\uE013');
    static String oleMarker = Character.toString('\uE014');
    static String tableMarker = Character.toString('\uE016');
    static String textBoxMarker = Character.toString('\uE017');
    static String hyperlinkMarker = Character.toString('\uE018');
    static String bookmarkMarker = Character.toString('\uE019');
    static String symbolMarker20 = Character.toString('\uE020');
    static String symbolMarker21 = Character.toString('\uE021');
    static String symbolMarker22 = Character.toString('\uE022');
    static String symbolMarker23 = Character.toString('\uE023');
    static String symbolMarker24 = Character.toString('\uE024');
    static String PARAGRAPH_BREAK = Character.toString('\uE10D');
    static String rowEndMarker = Character.toString('\uE10E');
    static String privateUseStart = Character.toString('\uF400');

///#endregion
    
///#region Private Members
    
    static int classifyChar(char text)
    {
        if (text == '\u00A0')
        {
            return 6;
        }
        if (ListUtil.isConnector(text))
        {
            return 3;
        }
        if (Character.isLetter(text))
        {
            return 1;
        }
        if (Character.isDigit(text))
        {
            return 2;
        }
        if (isSpecialChar(text))
        {
            return 4;
        }
        switch (text)
        {
            case '!':
            case '"':
            case ',':
            case '.':
            case '(':
            case ')':
            case ';':
            case ':':
            case '?':
            case '>':
            case '<':
            case '[':
            case ']':
            case '\u2264':
            case '\u3002':
            case '\uFF0C':
            case '\u00AE':
            case '/':
            case '-':
                return 6;
            case '_':
                return 3;
        }
        return 5;
    }
    
    static boolean isSpecialChar(char text)
    {
        if (isPrivateUseBlockA(text) ||
                isPrivateUseBlockB(text) ||
                isPrivateUseBlockC(text) ||
                isPrivateUseBlockD(text))
        {
            return true;
        }
        switch (text)
        {
            case '\uE003':
            case '\uE004':
            case '\uE008':
            case '\uE00F':
            case '\uE010':
            case '\uE013':
            case '\uE014':
            case '\uE016':
            case '\uE018':
            case '\uE017':
            case '\uE019':
            case '\u0002':
                return true;
        }
        switch (text)
        {
            case '\uE020':
            case '\uE021':
            case '\uE022':
            case '\uE023':
            case '\uE024':
                return true;
        }
        if (text == '\uE10D' || text == '\uE10E')
        {
            return true;
        }
        switch (text)
        {
            case 4:
            case 5:
                return true;
        }
        return false;
    }
    
    static boolean isPrivateUseBlockA(char text)
    {
        return '\uF400' <= text && text < '\uFA00';
    }
    
    static boolean isSinglePrivateUseBlockA(String text)
    {
        return text.length() == 1 && '\uF400' <= text.charAt(0) && text.charAt(0) < '\uFA00';
    }
    
    static boolean isBreakChar(char text)
    {
        if (text != '\uE10D' && text != '\uE10E')
        {
            return false;
        }
        return true;
    }
    
    static String offsetChar(char text, int offset)
    {
        return StringFormatter.repeat( (char) (text + offset), 1);
    }
    
///#endregion
    
///#region Implementation
    
    static boolean isPrivateUseBlockB(char text)
    {
        return '\uE200' <= text && text < '\uE800';
    }
    
///#endregion
    
    static boolean isPrivateUseBlockC(char text)
    {
        return '\uE800' <= text && text < '\uEE00';
    }
    
    static boolean isPrivateUseBlockD(char text)
    {
        return '\uEE00' <= text && text < '\uF400';
    }
}
