/*
 * Converts StrokeStyle values to and from the keywords start, end, center and stretch. format
 * picks a keyword by the integer from getValue, and tryParse looks the normalized text up in a
 * shared keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeStyle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class BoxAlignmentConverter extends KeywordConverter<StrokeStyle>{
	/**
	 * tryParse's case numbers are positions in this table, so "center" at index 2 yields
	 * StrokeStyle.Center; reordering entries changes parse results.
	 */
	private static final KeywordTable keywords = new KeywordTable("start", "end", "center", "stretch");
	
    @Override
    public String format(StrokeStyle value)
    {
        switch (value.getValue())
        {
            case 0:
                return "start";
            case 1:
                return "end";
            case 2:
                return "center";
            case 3:
                return "stretch";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Any position other than 0 to 3 returns false and leaves outValue[0] untouched. On success
     * the result goes into outValue[0], so the array needs at least one slot.
     */
    @Override
    public boolean tryParse(String text, StrokeStyle[] outValue)
    {
        switch (keywords.indexOf(StringUtils.normalize(text)))
        {
            case 0:
            	outValue[0]=StrokeStyle.Start;
                return true;
            case 1:
            	outValue[0]=StrokeStyle.End;
                return true;
            case 2:
            	outValue[0]=StrokeStyle.Center;
                return true;
            case 3:
            	outValue[0]=StrokeStyle.Stretch;
                return true;
            default:
                return false;
        }
    }
}
