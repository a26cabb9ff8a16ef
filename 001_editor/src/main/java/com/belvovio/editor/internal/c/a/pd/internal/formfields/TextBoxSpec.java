/*
 * Carries the text-box settings of a field specification (multiline, spell check, comb layout and
 * maximum length) on top of FieldSpec's common data. FieldApplier.applyTextBox applies each one
 * that is set, after the common settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formfields;

import com.belvovio.editor.internal.c.a.pd.Rectangle;

public class TextBoxSpec extends FieldSpec
{
    private Boolean[] multiline = new Boolean[1];
	
	public final Boolean[] getMultiline()
	{
	    return new Boolean[] { multiline[0] };
	}
	public final void setMultiline(Boolean[] value)
	{
	    multiline[0] = value[0];
	}
    
    private Boolean[] spellCheck = new Boolean[1];
	
	public final Boolean[] getSpellCheck()
	{
	    return new Boolean[] { spellCheck[0] };
	}
	public final void setSpellCheck(Boolean[] value)
	{
	    spellCheck[0] = value[0];
	}
    
    private Boolean[] forceCombs = new Boolean[1];
	
	public final Boolean[] getForceCombs()
	{
	    return new Boolean[] { forceCombs[0] };
	}
	public final void setForceCombs(Boolean[] value)
	{
	    forceCombs[0] = value[0];
	}
    
    /**
     * Passed to setMaxLen only when the slot is not null; neither this class nor FieldApplier
     * checks its range first.
     */
    private Integer[] maxLen = new Integer[1];
	
	public final Integer[] getMaxLen()
	{
	    return new Integer[] { maxLen[0] };
	}
	public final void setMaxLen(Integer[] value)
	{
	    maxLen[0] = value[0];
	}
    
	/** 
	 Constructor for spec.
	 
	 @param pageIndex The page index.
	 @param rect The field location.
	*/
	public TextBoxSpec(int pageIndex, Rectangle rect)
	{
		super(pageIndex, rect);
	}
}
