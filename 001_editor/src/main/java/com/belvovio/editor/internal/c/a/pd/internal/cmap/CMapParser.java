package com.belvovio.editor.internal.c.a.pd.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.exceptions.InvalidFileFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.AbstractCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CIDSystemInfo;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PeekableReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public abstract class CMapParser
{

/**
 The CMap instance being parsed.
*/
protected  AbstractCMap cMap;

/**
 A Registry value of CID System Info 
*/
protected String registry;

/**
 A Ordering value of CID System Info 
*/
protected String ordering;

/**
 A Supplement value of CID System Info 
*/
protected int supplement;

/**
 Indicates the CMap is currently in usecmap statement 
*/
protected boolean inUsecmap = false;

/**
 Keyword Def 
*/
protected static final String DEF = "def";

/**
 Keyword usecmap
*/
protected static final String USECMAP = "usecmap";

/**
 Keyword wmode
*/
protected static final String WMODE = "/WMode";

/**
 Comment DSC BOF marker 
*/
protected static final String BEGIN_RESOURCE = "%%BeginResource:";

/**
 White space characters 
*/
protected static String WHITESPACE = "\n\r\b\\\t\f ";

protected static String WHITESPACE_NO_SPACE = "\n\r\b\\\t\f";

private static final KeywordTable keywords = new KeywordTable("begincodespacerange", "beginbfchar", "beginbfrange", "begincidchar", "begincidrange", "beginnotdefrange", "beginnotdefchar", USECMAP, WMODE, BEGIN_RESOURCE, "/CMapName", "/CIDSystemInfo", DEF, "/Registry", "/Ordering", "/Supplement"); 

/**
 Creates new instance of CMapParser.
 @param cMap CMap instance to read.
*/
protected CMapParser(AbstractCMap cMap)

{

    this.cMap = cMap;

}









public void parse(Stream stream)

{

    PeekableReader reader = new PeekableReader(stream); 
    
    
    try
    {

      
        this.cMap.getMapping().beginMapping();
        

        String previous = StringUtil.EMPTY;

        while (!NumberFormatter.isEnd(reader))

        {

            String token = StringUtil.trim(this.readToken(reader), new char[] {'\0' }); 
          
            
            switch (keywords.indexOf(token))

            {

                case 0: 

                   
                    
                    this.parseCodespaceRange(reader, Int32Helper.parse(previous), "endcodespacerange"); 
                    
                    
                    break; 

                case 1: 

                    
                    this.parseBfChar(reader, Int32Helper.parse(previous), "endbfchar"); 
                    
                    
                    break; 

                case 2: 

                    this.parseBfRange(reader, Int32Helper.parse(previous), "endbfrange"); 
                     
                    
                    break; 

                case 3: 

                  
                    this.parseCidChar(reader, Int32Helper.parse(previous), "endcidchar"); 
                    
                    
                    break; 

                case 4: 

                   
                    this.parseCidRange(reader, Int32Helper.parse(previous), "endcidrange"); 
                    
                    
                    break; 

                case 5: 

                    
                    this.parseNotdefRange(reader, Int32Helper.parse(previous), "endnotdefrange"); 
                    
                    
                    break; 

                case 6: 

                    
                    this.parseNotdefChar(reader, Int32Helper.parse(previous), "endnotdefchar"); 
                    
                    
                    break; 

                // usecmap
                case 7: 

                    
                    this.inUsecmap = true; 

                    try
                    {

                        this.parsePredefined(StringUtil.trimStart(StringUtil.trim(previous), new char[] {'/'})); 
                         
                    }
                    finally
                    {

                        this.inUsecmap = false; 
                    }
                    
 
                    break;

                // /WMode int def
                case 8: 

                   
                    String value = this.readToken(reader); 

                    
                    if (value != null && !StringUtil.isEqual(value, StringUtil.EMPTY) && !this.inUsecmap)

                    {

                        this.cMap.setVertical(Int32Helper.parse(value) == 0); 
                    }
                    
                    
                    break; 

                // %%BeginResource: CMap (name)
                case 9: 

                  
                    if ("CMap".equals(this.readToken(reader))) // CMap

                    {

                        value = this.readToken(reader); // Name 

                        this.cMap.setName(StringUtil.trim(value, new char[] {'(', ')' })); 
                        
                        
                    }
                    
                    break; 

                // /CMapName
                case 10: 

                  
                    if (!this.inUsecmap) // don't change CMap name if inside of usecmap statment

                    {

                        ManagedStringBuilder builder = this.readTokenBuilder(reader); 
                        
                        builder.remove(0, 1); // leading '/'
                        
                        
                        this.cMap.setName(builder.toString()); 
                    }
                   
                    break; 

                // /CIDSystemInfo
                case 11: 

                   
                    if (!this.inUsecmap) this.parseCIDSystemInfo(reader); 
                    
                    
                    break; 
                    
                default:
                    break;

            }

            previous = token; 

        }

        if (!this.inUsecmap)

        {

           
            this.cMap.getMapping().endMapping();
            
            
            this.cMap.updateCodeLength(); 

        }
       

    }
    catch (RuntimeException e)

    {
        if (NumberFormatter.isEnd(reader))

        {

            throw new IOException2("Unexpected end of CMap stream", e); 
        }

    }
    finally
    {

        if (reader != null) reader.dispose();
    }

}







/**
 Parses predefined CMap
 @param name CMap name
 @see[usecmap]
*/
protected void parsePredefined(String name)

{

   
    Stream stream = CMapFactory.getCache().openPredefined(name);

    
    try
    {

        if (stream == null) throw new ArgumentException2(StringUtil.format("Unknown name of predefied CMap: {0}", new Object[] {name})); 
        
        this.parse(stream); 
    }
    finally
    {

       
        if (stream != null) stream.dispose();

    }

}






/**
 Parses range of codespaces in CMap
 @param reader 
 @param count int
 @param endToken[]string
*/
protected void parseCodespaceRange(PeekableReader reader, int count, String endToken)

{

    String codeRangeStart; 
    String codeRangeEnd; 
    
    
    for (int i = 0; i < count; i++)

    {

        codeRangeStart = this.readDelimited(reader, '<', '>'); 
        
        
        codeRangeEnd = this.readDelimited(reader, '<', '>'); 

        
        if (codeRangeStart.length() != codeRangeEnd.length())

        {

            throw new InvalidFileFormatException("Incorrect codespace range in CMap, sizes of ranges are differ"); 
        }
        
       
        byte[] startCodeBytes = new byte[codeRangeStart.length() / 2]; 
        
        
        byte[] endCodeBytes = new byte[codeRangeStart.length() / 2]; 

        
        for (int k = 0; k < startCodeBytes.length; k++)

        {

            startCodeBytes[k] = NumberConverter2.parseByte(StringUtil.substring(codeRangeStart, k * 2, 2), 16); 
            
            
            endCodeBytes[k] = NumberConverter2.parseByte(StringUtil.substring(codeRangeEnd, k * 2, 2), 16); 
            
            
        }

        this.cMap.addCodespaceRange(startCodeBytes, endCodeBytes); 

    }

}






/**
 Parses range of codes maps into arbitrary string values from parser.
 @param reader 
 @param count The count of the elements in the range.
 @param endToken The end token used in parallel stream.
*/
protected abstract void parseBfRange(PeekableReader reader, int count, String endToken); 





/**
 Map the code to the CID as a simple numeric.
 @param code The code of character.
 @param cid The CID of character.
*/
protected abstract void mapCode(long code, int cid);





/**
 Map the code from a begincidchar statement.
 @param code The code of character.
 @param cid The CID of character.
*/
protected abstract void mapBfChar(long code, int cid);





/**
 Map the code from a beginbfchar statement.
 @param code The code of character.
 @param cid The CID of character.
*/
protected abstract void mapCid(long code, int cid);






/**
 Map the code to a string value.
 @param code The code of character.
 @param value Hex-encoded string representation of the character.
*/
protected abstract void mapString(long code, String value);






/**
 Parses begincidrange statement.
 @param reader 
 @param count The count of elements in the range.
 @param endToken The token of the end of parallel stream.
*/
protected void parseCidRange(PeekableReader reader, int count, String endToken)

{

    for (int i = 0; i < count; i++)

    {

        String codeRangeStart = this.readDelimited(reader, '<', '>'); 
        
        
        String codeRangeEnd = this.readDelimited(reader, '<', '>'); 
        
        
        long startCode = Int64Helper.parse(codeRangeStart, 515); 
        
        
        long endCode = Int64Helper.parse(codeRangeEnd, 515); 

        this.skipWhitespace(reader); 
        
        
        int cid = Int32Helper.parse(this.readToken(reader)); 

        
        long c = startCode;

        while (TypeHelper.truncate(c, 10) <= TypeHelper.truncate(endCode, 10))

        {

            this.mapCode(c, cid++); 

            c++;

        }

    }

    while (!StringUtil.isEqual(this.readToken(reader), endToken) && !NumberFormatter.isEnd(reader))

    {
    }

}






/**
 Parses begincidchar statement.
 @param reader 
 @param count The count of elements in the range.
 @param endToken The token denotes the end of parallel statement.
*/
protected  void parseCidChar(PeekableReader reader, int count, String endToken)

{

    for (int i = 0; i < count; i++)

    {

        String code = this.readDelimited(reader, '<', '>'); 
        
        
        int c = 0; 

        this.skipWhitespace(reader); 

        String data = StringUtil.EMPTY; 

        if (reader.peek() != '<') // decimal value

        {

            data = this.readToken(reader); 
            
            c = Int32Helper.parse(data); 
        }

        else

        {

        	data = this.readDelimited(reader, '<', '>');
        	c = Convert2.toInt32(data, 16);
        	
        }

        this.mapBfChar(Int64Helper.parse(code, 515), c); 

    }
    

    while (!StringUtil.isEqual(this.readToken(reader), endToken) && !NumberFormatter.isEnd(reader))

    {
    }

}






/**
 Parses beginbfchar statement.
 @param reader 
 @param count The count of elements in the range.
 @param endToken The token denotes the end of parallel statement.
*/
protected void parseBfChar(PeekableReader reader, int count, String endToken)

{

    for (int i = 0; i < count; i++)

    {

        String code = this.readDelimited(reader, '<', '>'); 

        this.skipWhitespace(reader); 

        String data = StringUtil.EMPTY; 
        
        long charCode = Int64Helper.parse(code, 515); 

        if (reader.peek() != '<')

        {

            data = this.readToken(reader); // int or literal string

            int[] parsed = {0};
            
            if (Int32Helper.tryParse(data, parsed)) this.mapCid(charCode, parsed[0]); 
            
        }

        else

        {

            data = this.readDelimited(reader, '<', '>'); 
            
            this.mapString(charCode, data); 

        }

    }

    while (!StringUtil.isEqual(this.readToken(reader), endToken) && !NumberFormatter.isEnd(reader))

    {
    }

}






/**
 Parses cid system info dictionary
 @param reader Reader used for parsing.
*/
protected void parseCIDSystemInfo(PeekableReader reader)

{

    int beginsCount = 0; 

    String key = this.readToken(reader); // begin int beginsCount

    int[] parsed = {0};

    if (!Int32Helper.tryParse(key, parsed))

    {

        beginsCount = 1; 
    }

    else

    {

        beginsCount = parsed[0]; 
    }


    while (!NumberFormatter.isEnd(reader))

    {

        key = this.readToken(reader); // /key or dict

        switch (keywords.indexOf(key))

        {

            // registry
            case 13: 
            


                this.registry = this.readDelimited(reader, '(', ')'); 

            
                break; 


            // ordering

            case 14: 
            

                this.ordering = this.readDelimited(reader, '(', ')'); 
            

                break; 


            // supplement

            case 15: 
            

                try
                
                {


                    this.supplement = Int32Helper.parse(this.readWord(reader)); 
                

                }
                catch (RuntimeException e)
                
                {


                    this.supplement = 0; 
                

                }
    

                break; 


            // def

            case 12: 
            

                // end

                if (--beginsCount == 0)


                {


                    this.cMap.setSystemInfo(new CIDSystemInfo(this.registry, this.ordering, this.supplement)); 
                

                    return; 
                

                }
    
                break;
            
            default:
                break;
    
        }

    }

}






/**
 Parses beginnotdefrange statement.
 @param reader 
 @param count The count of elements in the range.
 @param endToken The token of the end of parallel stream.
*/
protected void parseNotdefRange(PeekableReader reader, int count, String endToken)

{

   
    CMapBase map = TypeHelper.cast(this.cMap.getMapping(), CMapBase.class); 
    
    
    for (int i = 0; i < count; i++)

    {

        String codeRangeStart = this.readDelimited(reader, '<', '>'); 
        
        
        String codeRangeEnd = this.readDelimited(reader, '<', '>'); 
        
        
        long startCode = Int64Helper.parse(codeRangeStart, 515); 
        
        
        long endCode = Int64Helper.parse(codeRangeEnd, 515); 

        this.skipWhitespace(reader); 
        
        
        int cid = Int32Helper.parse(this.readToken(reader)); 

        
        long c = startCode;

        while (TypeHelper.truncate(c, 10) < TypeHelper.truncate(TypeHelper.truncate(endCode, 10) + 1, 10))

        {

            map.put(c, cid); 

            c++;

        }

    }
    
   
    while (!StringUtil.isEqual(this.readToken(reader), endToken) && !NumberFormatter.isEnd(reader))

    {
    }

}






/**
 Parses notdefchar CMap statement.
 @param reader 
 @param count The count of not defined characters.
 @param endToken The token denotes the end of parallel statement.
*/
protected void parseNotdefChar(PeekableReader reader, int count, String endToken)

{

   
    CMapBase map = TypeHelper.cast(this.cMap.getMapping(), CMapBase.class); 
    
    for (int i = 0; i < count; i++)

    {

        String codeRangeStart = this.readDelimited(reader, '<', '>'); 

        
        long code = Int64Helper.parse(codeRangeStart, 515); 

       
        this.skipWhitespace(reader); 

        
        int cid = Int32Helper.parse(this.readToken(reader)); 

        map.put(code, cid); 

    }

    while (!StringUtil.isEqual(this.readToken(reader), endToken) && !NumberFormatter.isEnd(reader))

    {
    }

}






/**
 Reads next token from stream.
 @return String value of token.
*/
protected String readToken(PeekableReader reader)
{

    
    return this.readTokenBuilder(reader).toString(); 

}






/**
 Reads next token from stream.
 @return String value of token.
*/
protected ManagedStringBuilder readTokenBuilder(PeekableReader reader)

{

   
    ManagedStringBuilder builder = new ManagedStringBuilder(); 

    this.skipWhitespace(reader); 

    if (!this.isHexStart(reader))

    {

        while (!NumberFormatter.isEnd(reader) && !this.isWhitespace(reader) && !this.isHexStart(reader))

        {

            char ch = (char) reader.read(); 

            builder.append(ch);

        }

        this.skipWhitespace(reader); 

        return builder; 

    }


    while (!NumberFormatter.isEnd(reader) && !this.isWhitespace(reader))

    {

        builder.append((char) reader.read()); 

    }

    this.skipWhitespace(reader); 

    return builder; 

}






/**
 Reads next token from stream and trims value 
 @return String value of token.
*/
protected ManagedStringBuilder readTrimmedToken(PeekableReader reader)

{

    ManagedStringBuilder builder = new ManagedStringBuilder(); 

    this.skipWhitespace(reader); 

    if (!this.isHexStart(reader))

    {

        while (!NumberFormatter.isEnd(reader) && !this.isCharIn(reader, WHITESPACE_NO_SPACE) && !this.isHexStart(reader))

        {

            builder.append((char) reader.read()); 

        }

    }

    else

    {

        while (!NumberFormatter.isEnd(reader) && !this.isCharIn(reader, WHITESPACE_NO_SPACE))

        {

            builder.append((char) reader.read()); 

        }

    }

    this.skipWhitespace(reader); 

    this.trimTrailingDef(builder); 

    return builder; 

}






/**
 Remove trailing def keyword (if present)
 @param builder The symbol array.
*/
protected void trimTrailingDef(ManagedStringBuilder builder)

{

    int last = builder.getLength() - 1; 
    
    
    // remove trailing white spaces

    while (last > 0 && NumberFormatter.contains(WHITESPACE, builder.charAt(last)))

    {

        last--;
    }
    

    if (last - 2 < 0) return; 
    

    if (builder.charAt(last) == 'f' && builder.charAt(last - 1) == 'e' && builder.charAt(last - 2) == 'd') // trim this def keyword

    {

        last -= 2; 
        
        
        // remove any white spaces from current value

        int firstSpace = last - 1; 
        
        
        while (firstSpace > 0 && NumberFormatter.contains(WHITESPACE, builder.charAt(firstSpace)))

        {

            firstSpace--;
        }
        
        
        if (firstSpace == last - 1) firstSpace = last; 
        else firstSpace++; 

        
        builder.remove(firstSpace, builder.getLength() - firstSpace); 
    }
    

}






/**
 Reads on string value enclosed in angle brackets.
 @param reader 
 @param open The opening token char.
 @param close The end token char.
 @return Return string value of CID.
*/
protected String readDelimited(PeekableReader reader, char open, char close)

{

   
    while (reader.peek() != open && !NumberFormatter.isEnd(reader))

    {

        reader.read(); // skip up to the opening char

    }

    reader.read(); 

    this.skipWhitespace(reader); 

    ManagedStringBuilder builder = new ManagedStringBuilder(); 
    
  
    while (!NumberFormatter.isEnd(reader) && !this.isWhitespace(reader) && reader.peek() != close)

    {

        builder.append((char) reader.read()); 

    }

    if (!NumberFormatter.isEnd(reader))

    {

        this.skipWhitespace(reader); 

        if (!NumberFormatter.isEnd(reader)) reader.read(); // closing char
        
    }
   

    return builder.toString(); 

}






/**
 Reads on string value enclosed in angle brackets without whitespaces.
 @param reader Reader.
 @param open The opening token char.
 @param close The end token char.
 @return Return string value of CID.
*/
protected String readDelimitedNoSpace(PeekableReader reader, char open, char close)

{

    while (reader.peek() != open && !NumberFormatter.isEnd(reader))

    {

        reader.read(); // skip up to the opening char

    }

    reader.read(); 

    this.skipWhitespace(reader); 

    ManagedStringBuilder sb = new ManagedStringBuilder(); 

    while (!NumberFormatter.isEnd(reader) && !this.isCharIn(reader, WHITESPACE_NO_SPACE) && reader.peek() != close)

    {

        sb.append((char) reader.read()); 

    }

    if (!NumberFormatter.isEnd(reader))

    {

        this.skipWhitespace(reader); 

        if (!NumberFormatter.isEnd(reader)) reader.read(); // closing char
        
       
    }
    

    return sb.toString(); 

}






/**
 Read one word
 @param reader 
 @return String value of word.
*/
protected String readWord(PeekableReader reader)

{

   
    this.skipWhitespace(reader); 


    ManagedStringBuilder sb = new ManagedStringBuilder(); 

    while (!NumberFormatter.isEnd(reader) && !this.isWhitespace(reader) && CharHelper.isLetter((char) reader.peek()))

    {

        sb.append((char) reader.read()); 

    }

    return sb.toString(); 

}






/**
 Skips whitespace and return a position at token start.
 @param reader 
*/
protected void skipWhitespace(PeekableReader reader)

{

   
    while (!NumberFormatter.isEnd(reader) && this.isWhitespace(reader))

    {

        reader.read(); 
    }
    

}






/**
 Skips characters
 @param reader 
 @param chars String of chars to skip
*/
protected void skipChars(PeekableReader reader, String chars)

{

    while (!NumberFormatter.isEnd(reader) && this.isCharIn(reader, chars))

    {

        reader.read(); 
    }

}






/**
 Determines whether next symbol is white space
 @param reader 
 @return Returns true if next symbol is white space
*/
protected boolean isWhitespace(PeekableReader reader)

{

    return NumberFormatter.contains(WHITESPACE, (char) reader.peek()); 

}






/**
 Determines whether next symbol is one of the given chars
 @param reader Reader.
 @param chars String of chars to look for
 @return[bool]Returns true if next char is in chars.
*/
protected boolean isCharIn(PeekableReader reader, String chars)

{

    return NumberFormatter.contains(chars, (char) reader.peek()); 

}






/**
 Determines whether next symbol is &lt;
 @param reader 
 @return Returns true if next symbol is &lt;
*/
protected boolean isHexStart(PeekableReader reader)

{

    return reader.peek() == '<'; 

}

}
