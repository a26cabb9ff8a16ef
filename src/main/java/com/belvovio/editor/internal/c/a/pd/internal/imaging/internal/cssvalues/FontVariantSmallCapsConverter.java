/*
 * Converts small-caps keyword text to and from SmallCapsValue: code 0 and table position 0 both
 * mean "normal", and 1 means "small-caps".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SmallCapsValue;

class FontVariantSmallCapsConverter extends KeywordConverter<SmallCapsValue> {
    
	/**
	 * A word's position in this table must match its case label in tryParse.
	 */
	private static final KeywordTable keywords = new KeywordTable("normal", "small-caps");

	@Override
	public String format(SmallCapsValue value) 
    {
        switch (value.getCode()) 
        {
	        case 0 :
	            return "normal";
	        case 1 :
	            return "small-caps";
	        // Any code other than 0 or 1 throws an exception.
	        default :
	            throw new ArgumentException("value");
        }
	}
 
 	
 	@Override
 	public boolean tryParse(String value, SmallCapsValue[] result) 
    {
	     switch (keywords.indexOf(StringUtils.normalize(value))) 
         {
             case 0 :
	            result[0] = SmallCapsValue.NORMAL;
	            return true;
     	      
             case 1 :
	            result[0] = SmallCapsValue.SMALL_CAPS;
	            return true;
		     // Unknown text leaves result[0] unchanged and returns false.
		     default:
		    	return false;
		}
	}
}
