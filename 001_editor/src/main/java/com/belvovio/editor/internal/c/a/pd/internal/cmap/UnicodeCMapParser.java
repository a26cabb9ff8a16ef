package com.belvovio.editor.internal.c.a.pd.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.cmap2.AbstractCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.ExtendedCharacterMapping;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.UnicodeCMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PeekableReader;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public class UnicodeCMapParser extends CMapParser
{


/**
 Creates new instance of UnicodeCMapParser.
 @param cMap 
*/
public UnicodeCMapParser(AbstractCMap cMap)

{

    super(cMap);

}





/**
 Parses range of codes maps into arbitrary string values from parser.
 @param reader 
 @param count The count of the elements in the range.
 @param endToken The end token used in parallel stream.
*/
@Override
protected void parseBfRange(PeekableReader reader, int count, String endToken)

{

   
    for (int i = 0; i < count; i++)

    {

        String codeRangeStart = this.readDelimited(reader, '<', '>'); 
        
        
        String codeRangeEnd = this.readDelimited(reader, '<', '>'); 
        
        
        long startCode = Int64Helper.parse(codeRangeStart, 515); 
        
        
        long endCode = Int64Helper.parse(codeRangeEnd, 515); 

        
        this.skipWhitespace(reader); 

        
        
        switch (reader.peek())

        {

            // hex codepoint value

            case (char) '<': 
            


                String value = this.readDelimited(reader, '<', '>'); 
                
               
                int length = value.length(); 

                if (length <= 4)

                {

                    
                    int cid = Int32Helper.parse(value, 515); 

                    long code = startCode; 

                   
                    while (TypeHelper.truncate(code, 10) <= TypeHelper.truncate(endCode, 10))

                    {

                       
                        ((ExtendedCharacterMapping)this.cMap.getMapping()).mapCodeSingle(code, cid++);

                        code++;


                    }


                }

                else
                {
                	
	                if (length == 8)
	                {
	
	                    
	                    int c1 = CMapUtils.decodeSurrogatePair(value); 
	
	                   
	                    if (c1 != -1)
	                    {
	                    	
		
		                    long code = startCode; 
		
		                    while (TypeHelper.truncate(code, 10) <= TypeHelper.truncate(endCode, 10))
		
		                    {
		
		                        
		                        ((UnicodeCMap)this.cMap.getMapping()).mapCodeSingle(code, c1++);
		
		                        code++;
		
		
		                    }
	
	                    }
	
	                    else  if (TypeHelper.truncate(Long.valueOf(startCode), 10) == TypeHelper.truncate(Long.valueOf(endCode), 10)) this.mapHexCodes(startCode, value);
	
	                    else this.mapRangeCodes(startCode, endCode, value);
	                }

                    else if (TypeHelper.truncate(Long.valueOf(startCode), 10) == TypeHelper.truncate(Long.valueOf(endCode), 10)) this.mapHexCodes(startCode, value);
                }
                    



                break;


            // array
            case (char) '[':

               
                reader.read(); // skip square brackets

                String data; 

                long code = startCode; 

                
                while (TypeHelper.truncate(code, 10) <= TypeHelper.truncate(endCode, 10))

                {

                    
                    data = this.readDelimited(reader, '<', '>'); 

                    this.mapHexCodes(code, data); 

                    code++;

                }


              
                break; 

                
            default:

               
                int cid = Int32Helper.parse(this.readToken(reader)); 

                code = startCode; 

                
                while (TypeHelper.truncate(code, 10) <= TypeHelper.truncate(endCode, 10))

                {

                   
                    ((UnicodeCMap)this.cMap.getMapping()).mapCodeSingle(code, cid++);

                    code++;


                }


               
                break; 



        }

    }

    while (!StringUtil.isEqual(this.readToken(reader), endToken) && !NumberFormatter.isEnd(reader))

    {
    }

}




/**
 Maps each code of the range to a pair of characters whose second one grows with the code.
 @param from First code of the range.
 @param to Last code of the range.
 @param value Hex-encoded 8-digit character pair.
*/
protected void mapRangeCodes(long from, long to, String value)

{

    int c1 = 0; 

    byte[] parsedByte = {0};

    boolean byteParsed = ByteHelper.tryParseByte(StringUtil.substringFrom(value, 6), 515, null, parsedByte);

    byte b1 = parsedByte[0]; 

    if (!byteParsed

            || TypeHelper.toUnsignedInt(b1, 6) > TypeHelper.truncate(255L - TypeHelper.truncate(TypeHelper.truncate(to, 10) - TypeHelper.truncate(from, 10), 10), 10))

    {

        return; 
    }


    int[] parsed = {0};

    if (!Int32Helper.tryParse(StringUtil.substring(value, 0, 4), 515, null, parsed)) return; 

    c1 = parsed[0]; 

    int[] parsedPair = {0};

    if (!Int32Helper.tryParse(value, 515, null, parsedPair)) return; 

    int c2 = parsedPair[0]; 

    for (long code = from; TypeHelper.truncate(code, 10) <= TypeHelper.truncate(to, 10); code++)

    {

        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Integer> chars = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Integer>(); 
        
        chars.addItem(c1); 
       
        chars.addItem(c2++); 
    
        
        ((UnicodeCMap)this.cMap.getMapping()).replaceCharsOf(code, chars); 

    }

}


/**
 Map the code to the CID as a simple numeric.
 @param code The code of character.
 @param cid The CID of character.
*/
@Override
protected void mapCode(long code, int cid)

{

    
    this.mapCid(code, cid); 

}




/**
 Map the code from a begincidchar statement.
 @param code The code of character.
 @param cid The CID of character.
*/
@Override
protected void mapBfChar(long code, int cid)

{

    
    this.mapCid(code, cid); 

}







/**
 Maps the code from a beginbfchar statement.
 @param code The code of character.
 @param cid The CID of character.
*/
@Override
protected void mapCid(long code, int cid)

{

    
    ((UnicodeCMap)this.cMap.getMapping()).mapCodeSingle(code, cid); 

}




/**
 Maps the code to a string value.
 @param code The code of character.
 @param value Hex-encoded string representation of the character.
*/
@Override
protected void mapString(long code, String value)

{

    int length = value.length(); 

    if (length <= 4)

    {

        int[] parsed = {0};

        if (Int32Helper.tryParse(value, 515, null, parsed)) ((UnicodeCMap)this.cMap.getMapping()).mapCodeSingle(code, parsed[0]);

        return; 
        
    }
    

    if (length == 8)

    {

        int c1 = CMapUtils.decodeSurrogatePair(value); 
        

        if (c1 != -1)

        {

        	((UnicodeCMap)this.cMap.getMapping()).mapCodeSingle(code, c1);

            return; 
        }

    }


    
    // handle as under-complete set of codes

    this.mapHexCodes(code, value); 

}


private void mapHexCodes(long code, String value)

{

 
    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Integer> chars = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Integer>(); 
 
   
    for (int i = 0; i < value.length(); i += 4)

    {

        String single = StringUtil.substring(value, i, MathUtil.min(4, value.length() - i)); 

        int c = Convert2.toInt32(single, 16); 

        chars.addItem(c); 

    }

   
    ((UnicodeCMap)this.cMap.getMapping()).replaceCharsOf(code, chars); 

}

}
