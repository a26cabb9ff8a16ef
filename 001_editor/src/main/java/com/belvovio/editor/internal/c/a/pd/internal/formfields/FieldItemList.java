package com.belvovio.editor.internal.c.a.pd.internal.formfields;

import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataItem;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.FileDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractorOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ItemListReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/** 
 Base class for options holding primary and secondary data items.
*/
public class FieldItemList implements ItemListReader, ExtractorOptions, ExtractionOptions
{
    /**
     * The first primary item is the source document and must be a FileDataSource for processing to
     * go ahead.
     */
    private GenericList<DataItem> items = new GenericList<DataItem>();
    
    /** 
	 Provides access to the internal list of primary items.
	*/
	GenericList<DataItem> getItemList()
	{
	    return this.items;
	}
	
	/** 
	 Provides access to the internal list of primary items.
	*/
	@Override
	public final java.util.List<DataItem> getItems() 
	{
		return GenericList.toJava(this.getItemList());
	}
    
    /**
     * Secondary items name output targets. Only the first one is read, and when present it must be
     * a FileDataSource.
     */
    private GenericList<DataItem> secondaryItems = new GenericList<DataItem>();
    
    /** 
	 Provides access to the internal list of secondary items.
	*/
	GenericList<DataItem> getSecondaryItemList()
	{
	    return this.secondaryItems;
	}
	
	/** 
	 Provides access to the internal list of secondary items.
	*/
	@Override
	public final java.util.List<DataItem> getSecondaryItems() 
	{
		return GenericList.toJava(this.getSecondaryItemList());
	}
    
    /** 
	 Is <c>true</c> if the first primary item is a FileDataSource.
	*/
	final boolean hasFileSource()
	{
		
			// An empty primary list means there is no source, so the item lookup below is never
			// reached.
			if (this.getItemList().size() < 1)
			{
				return false;
			}
		
			return TypeHelper.isInstance(this.getItemList().get_Item(0), FileDataSource.class);
		
	}

	/** 
	 Path of the first primary item.
	*/
	final String getFilePath()
	{
		
			// Callers check hasFileSource() first. Only the first primary item is considered.
			return TypeHelper.tryCast(this.getItemList().get_Item(0), FileDataSource.class).getPath();
		
	}

	/** 
	 Base constructor.
	*/
	protected FieldItemList()
	{

		
	}

	/** 
	 Adds a primary item.
	 
	 @param item The primary item.
	*/
	@Override
	public final void addItem(DataItem item)
	{
		// Order matters: the first primary item added is the one read as the source.
		this.getItemList().addItem(item);
	}

	/** 
	 Adds a secondary item.
	 
	 @param item The secondary item.
	*/
	@Override
	public final void addSecondaryItem(DataItem item)
	{
		this.getSecondaryItemList().addItem(item);
	}
}
