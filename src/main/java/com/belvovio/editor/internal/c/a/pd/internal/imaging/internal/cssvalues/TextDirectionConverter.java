/*
 * Converts PenStyle values to and from the keywords ltr and rtl. format maps codes 0 and 1 to
 * them, and tryParse maps the normalized text's table position back to PenStyle.Ltr or
 * PenStyle.Rtl.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PenStyle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextDirectionConverter extends KeywordConverter<PenStyle>{
	    private static final KeywordTable keywords = new KeywordTable("ltr", "rtl");

	     @Override
	     public String format(PenStyle value)
	    {
	        // Any code other than 0 or 1 throws ArgumentException.
	        switch (value.getValue())
	        {
	            case 0: return "ltr";
	            case 1: return "rtl";
	            default:
	                throw new ArgumentException("value");
	        }
	    }

	     @Override
	     public boolean tryParse(String text, PenStyle[] outValue)
	    {
	        // For example, "rtl" is at index 1 and yields PenStyle.Rtl; unmatched text returns
	        // false.
	        switch (keywords.indexOf(StringUtils.normalize(text)))
	        {
	            case 0:
	                outValue[0] = PenStyle.Ltr;
	                return true;
	            case 1:
	            	outValue[0] =PenStyle.Rtl;
	                return true;
	            default:
	                return false;
	        }
	    }
}
