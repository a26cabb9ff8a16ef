/*
 * Converts WindowMode values to and from the keywords window, tab and none. format switches on the
 * getValue code, and tryParse switches on the normalized text's position in the keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.WindowMode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class WindowModeConverter extends KeywordConverter<WindowMode>{
	
	/**
	 * Table positions 0 to 2 match format's codes keyword for keyword, e.g. "tab" is index 1 and
	 * code 1.
	 */
	private static final KeywordTable keywords = new KeywordTable("window", "tab", "none");
	
    @Override
    public String format(WindowMode value)
    {
        switch (value.getValue())
        {
            case 0:  return "window";
            case 1:  return "tab";
            case 2:  return "none";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, WindowMode[] outValue)
    {
        // Unmatched text returns false and outValue[0] keeps its prior content. A match needs the
        // array to have at least one slot.
        switch (keywords.indexOf(StringUtils.normalize(text)))
        {
            case 0:
                outValue[0] = WindowMode.Window;
                return true;
            case 1:
                outValue[0] = WindowMode.Tab;
                return true;
            case 2:
                outValue[0] = WindowMode.None;
                return true;
            default:
                return false;
        }
    }
}
