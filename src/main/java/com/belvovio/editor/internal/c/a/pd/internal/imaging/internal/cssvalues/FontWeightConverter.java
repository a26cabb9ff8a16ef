/*
 * Converts FontWeight2 values to and from the keywords bold, bolder, lighter and normal. It
 * formats by the integer from getValue and parses by the normalized text's position in a shared
 * keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeight2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class FontWeightConverter extends KeywordConverter<FontWeight2>{
	 /**
	  * The table order differs from format's numbering: "normal" sits at index 3 here but is
	  * emitted for code 0, so the two switches must be edited separately.
	  */
	 private static final KeywordTable keywords = new KeywordTable("bold", "bolder", "lighter", "normal");
	
	 @Override
	 public String format(FontWeight2 value)
	    {
	        switch (value.getValue())
	        {
	            case 0: return "normal";
	            case 1: return "bold";
	            case 2: return "bolder";
	            case 3: return "lighter";
	            default:
	                throw new ArgumentException("value");
	        }
	    }

	    @Override
	    public boolean tryParse(String text, FontWeight2[] outValue)
	    {
	        // Case order has no effect; only the position matters, e.g. "bold" at index 0 gives
	        // FontWeight2.Bold. Unmatched text returns false without writing outValue[0].
	        switch (FontWeightConverter.keywords.indexOf(StringUtils.normalize(text)))
	        {
	            case 1:
	                outValue[0] = FontWeight2.Bolder;
	                return true;
	            case 2:
	                outValue[0] = FontWeight2.Lighter;
	                return true;
	            case 3:
	                outValue[0] = FontWeight2.Normal;
	                return true;
	            case 0:
	                outValue[0] = FontWeight2.Bold;
	                return true;
	            default:
	                return false;
	        }
	    }
}
