package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** 
 The class describes options for displaying the list of usage information for a specific resource in a project. 
*/
public final class ResourceUsageView extends UsageView
{
	private ResourceUsageViewFieldCollection fieldCollection;
	
	ResourceUsageView()
	{
		IGenericList<Integer> list = new List<>();
		list.addItem(0);
		this.fieldCollection = new ResourceUsageViewFieldCollection(list);
		this.applyDefaults();
	}
	
	/** 
	 Initializes a new instance of the ResourceUsageView class. 
	 
	 @param fieldMask The mask that specifies which fields need to be shown.
	*/
	ResourceUsageView(int fieldMask)
	{
		super(fieldMask);
		IGenericList<Integer> list = new List<>();
		list.addItem(0);
		this.fieldCollection = new ResourceUsageViewFieldCollection(list);
		this.applyDefaults();
	}
	
	/** 
	 Retrieves the collection which controls which fields should be shown.
	*/
	public final ResourceUsageViewFieldCollection getFieldCollection()
	{
		return this.fieldCollection;
	}
	
	final void setFieldCollection(ResourceUsageViewFieldCollection value)
	{
		this.fieldCollection = value;
	}
	
	private void applyDefaults()
	{
		// Default field mask
		this.setFieldMask(15);
	}
}
