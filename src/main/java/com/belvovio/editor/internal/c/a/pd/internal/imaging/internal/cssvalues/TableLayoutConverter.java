/*
 * Converts BlendMode3 values to and from the keywords auto and fixed. It formats by the getValue
 * code and parses by the normalized text's position in the keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BlendMode3;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TableLayoutConverter extends KeywordConverter<BlendMode3>{
	 /**
	  * Positions run opposite to format's codes: "auto" is index 0 but is emitted for code 1, and
	  * "fixed" is index 1 but code 0, so edit the two switches separately.
	  */
	 private static final KeywordTable keywords = new KeywordTable("auto", "fixed");
	
	    @Override
	    public String format(BlendMode3 value)
	    {
	        switch (value.getValue())
	        {
	            case 0:
	                return "fixed";
	            case 1:
	                return "auto";
	            default:
	                throw new ArgumentException("value");
	        }
	    }

	    @Override
	    public boolean tryParse(String text, BlendMode3[] outValue)
	    {
	        // Unmatched text returns false; outValue[0] is written only on a match.
	        switch (TableLayoutConverter.keywords.indexOf(StringUtils.normalize(text)))
	        {
	            case 1:
	                outValue[0] = BlendMode3.Fixed;
	                return true;
	            case 0:
	                outValue[0] = BlendMode3.Auto;
	                return true;
	            default:
	                return false;
	        }
	    }
}
