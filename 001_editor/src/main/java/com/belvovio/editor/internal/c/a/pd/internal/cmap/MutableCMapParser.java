/*
 * Fills a mutable CMap with code-to-CID entries. It supplies the mapping hooks that the base
 * parser calls while it walks the bfchar, cidchar, cidrange and bfrange blocks of a CMap stream.
 * Every path ends in setCidText on the CMap's mapping cast to MutableCMap, so that mapping must be
 * a MutableCMap. Ranges give consecutive CIDs that start from the destination value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.exceptions.IncorrectFontUsageException;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.AbstractCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.MutableCMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PeekableReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public class MutableCMapParser extends CMapParser
{


/**
 Creates new instance of MutableCMapParser.
 @param cMap 
*/
public MutableCMapParser(AbstractCMap cMap)

{

    super(cMap);

}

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

        
        
        // The destination's first character picks the form: an angle-bracketed value, an array,
        // which is rejected, or a plain token.
        switch (reader.peek())

        {

            // hex codepoint value

            case (char) '<': 
            


               
                String value = this.readDelimited(reader, '<', '>'); 
                
                
                int cid = 0; 

                int[] parsed = {0};
                
                
                // A destination that cannot be parsed falls back to CID 0 instead of failing, so
                // the range is still filled.
                if (!Int32Helper.tryParse(value, 515, null, parsed))
                    cid = 0;
                else
                	cid = parsed[0];
                

                long code = startCode; 

             
                // Codes from start to end inclusive each take the next CID; a three-code range
                // whose destination is 5 gets CIDs 5, 6 and 7.
                while (TypeHelper.truncate(code, 10) <= TypeHelper.truncate(endCode, 10))

                {

                    
                    ((MutableCMap)this.cMap.getMapping()).setCidText(code, cid++);

                    code++;


                }


                break;


            // array. not valid
            case (char) '[':
                // An array holds a separate destination for each code and cannot be turned into a
                // run of CIDs, so this parser rejects it.
                throw new IncorrectFontUsageException("Incorrect BRange in CMap data");
            
                
            default:

                
                // A plain token must be a number; here a non-numeric token throws instead of
                // falling back to 0.
                cid = Int32Helper.parse(this.readToken(reader)); 

                code = startCode; 
                
                
                while (TypeHelper.truncate(code, 10) <= TypeHelper.truncate(endCode, 10))

                {
                    
                   
                    ((MutableCMap)this.cMap.getMapping()).setCidText(code, cid++);
                    
                    
                    code++;


                }
               
                
                break; 

        }

    }
    
    
   
    // Consumes tokens up to the block's end keyword so the main loop resumes after it, and stops
    // at the end of the stream if the keyword is missing.
    while (!StringUtil.isEqual(this.readToken(reader), endToken) && !NumberFormatter.isEnd(reader))

    {
    }

}


/**
 Map the code to the CID as a simple numeric.
 @param code 
 @param cid 
*/
@Override
protected void mapCode(long code, int cid)

{

    
    MutableCMap map = (MutableCMap)this.cMap.getMapping(); 

   
    map.setCidText(code, cid);

}


/**
 Map the code from a begincidchar statement.
 @param code 
 @param cid 
*/
@Override
protected void mapBfChar(long code, int cid)

{

    // Both char statements share mapCode, so cidchar and bfchar entries are stored the same way.
    this.mapCode(code, cid); 

}


/**
 Maps the code from a beginbfchar statement.
 @param code 
 @param cid 
*/
@Override
protected void mapCid(long code, int cid)

{

    this.mapCode(code, cid); 

}


/**
 Map the code to a string value.
 @param code 
 @param value Hex-encoded string representation of the character.
*/
@Override
protected void mapString(long code, String value)

{

    // The whole hex string becomes one base-16 integer, so "0041" gives CID 65.
    this.mapCode(code, Convert2.toInt32(value, 16)); 

}

}
