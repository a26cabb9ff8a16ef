/*
 * Carries the combo-box data of a field specification (editable flag, option texts and selected
 * number) on top of the page index, rectangle and common settings of FieldSpec.
 * FieldApplier.applyComboBox reads it to build and fill the field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formfields;

import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ComboBoxSpec extends FieldSpec
{
    private Boolean[] editable = new Boolean[1];
	
	public final Boolean[] getEditable()
	{
	    return new Boolean[] { editable[0] };
	}
	public final void setEditable(Boolean[] value)
	{
	    editable[0] = value[0];
	}
    
	/** 
	 The option texts of the combo box.
	*/
	private GenericList<String> optionItems;
	public final java.util.List<String> getOptions() 
	{
		return GenericList.toJava(this.getOptionItems());
	}
	
	GenericList<String> getOptionItems()
	{
	    return this.optionItems;
	}
	
	public final void setOptions(java.util.List<String> value) 
	{
		// Null leaves the options unset, so FieldApplier adds none; otherwise a new GenericList is
		// built from the given list.
		this.setOptionItems(value == null ? null : new GenericList<String>(value));
	}
	
	void setOptionItems(GenericList<String> value)
	{
	    this.optionItems = value;
	}
    
    /**
     * Applied only when not null and no greater than the option count.
     */
    private Integer[] selected = new Integer[1];
	
	public final Integer[] getSelected()
	{
	    return new Integer[] { selected[0] };
	}
	public final void setSelected(Integer[] value)
	{
	    selected[0] = value[0];
	}
    
	/** 
	 Constructor for spec.
	 
	 @param pageIndex The page index.
	 @param rect The field location.
	*/
	public ComboBoxSpec(int pageIndex, Rectangle rect)
	{
		super(pageIndex, rect);
	}
}
