/*
 * Converts FontWeight3 values to and from the keywords none, rows and columns. format maps the
 * getValue code to a keyword, and tryParse maps a normalized keyword back to a constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeight3;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class HeaderScopeConverter extends KeywordConverter<FontWeight3>{
	
	private static final KeywordTable keywords = new KeywordTable("none", "rows", "columns");

	   @Override
	   public String format(FontWeight3 value)
	    {
	        // Only codes 0, 1 and 2 have keywords; any other code throws ArgumentException.
	        switch (value.getValue())
	        {
	            case 0:
	                return "none";
	            case 1:
	                return "rows";
	            case 2:
	                return "columns";
	            default:
	                throw new ArgumentException("value");
	        }
	    }

	    @Override
	    public boolean tryParse(String text, FontWeight3[] outValue)
	    {
	        // The position in the table picks the constant, e.g. "rows" is index 1 and yields
	        // FontWeight3.Rows. Other positions return false with outValue[0] untouched.
	        switch (keywords.indexOf(StringUtils.normalize(text)))
	        {
	            case 0:
	                outValue[0] = FontWeight3.None;
	                return true;
	            case 1:
	                outValue[0] = FontWeight3.Rows;
	                return true;
	            case 2:
	                outValue[0] = FontWeight3.Columns;
	                return true;
	            default:
	                return false;
	        }
	    }

}
