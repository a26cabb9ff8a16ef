package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;

/**
 Defines a base block parameter.
*/
public abstract class BlockParameter extends CadObject
{
	/** 
	 The primary designation code for this parameter.
	*/
	private ShortProperty primary;

	/** 
	 The secondary designation code for this parameter.
	*/
	private ShortProperty secondary;

	/** 
	 The entry's list of items.
	*/
	private ObjectList<BlockEntry> entries;

	/**
	 * Runs before every subclass constructor. Primary is created with code 280 and secondary with
	 * 281 under AcDbBlockParameter before a subclass sets its type code or creates its own
	 * properties.
	 */
	public BlockParameter()
	{
		primary = (ShortProperty)DxfValueFactory.create(280, this, "AcDbBlockParameter");
		secondary = (ShortProperty)DxfValueFactory.create(281, this, "AcDbBlockParameter");
		// Starts empty. BlockListParameter and BlockRotationParameter keep further lists beside
		// this one, so filling those leaves this one untouched.
		entries = new ObjectList<BlockEntry>();
	}

	/** 
	 The primary designation code for this parameter.
	*/
	public final ShortProperty getPrimary()
	{
		return primary;
	}

	public final void setPrimary(ShortProperty value)
	{
		primary = value;
	}

	/** 
	 The secondary designation code for this parameter.
	*/
	public final ShortProperty getSecondary()
	{
		return secondary;
	}

	public final void setSecondary(ShortProperty value)
	{
		secondary = value;
	}

	/** 
	 The entry's list of items.
	*/
	public final ObjectList<BlockEntry> getEntries()
	{
		return entries;
	}

	public final void setEntries(ObjectList<BlockEntry> value)
	{
		entries = value;
	}
}
