package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/**
 Defines a linear grip for an action
*/
public class BlockLinearGrip extends CadObject
{
	/** 
	 Distance from the start of the linear grip for the starting point of the grip.
	*/
	private DoubleProperty gripStart;

	/** 
	 Distance from the start of the linear grip for the middle point of the grip.
	*/
	private DoubleProperty gripMid;

	/** 
	 Distance from the start of the linear grip for the ending point of the grip.
	*/
	private DoubleProperty gripEnd;

	public BlockLinearGrip()
	{
		this.setTypeCode(14);
		// Codes 140, 141 and 142 go to start, middle and end in that order. Each DoubleProperty
		// cast throws ClassCastException if the factory yields another kind for that code.
		gripStart = (DoubleProperty)DxfValueFactory.create(140, this, "AcDbBlockLinearGrip");
		gripMid = (DoubleProperty)DxfValueFactory.create(141, this, "AcDbBlockLinearGrip");
		gripEnd = (DoubleProperty)DxfValueFactory.create(142, this, "AcDbBlockLinearGrip");
	}

	/** 
	 Distance from the start of the linear grip for the starting point of the grip.
	*/
	public final DoubleProperty getGripStart()
	{
		return gripStart;
	}

	/**
	 * Stores the given property as is, including null, and every later getGripStart caller sees
	 * that value.
	 */
	public final void setGripStart(DoubleProperty value)
	{
		gripStart = value;
	}

	/** 
	 Distance from the start of the linear grip for the middle point of the grip.
	*/
	public final DoubleProperty getGripMid()
	{
		return gripMid;
	}

	public final void setGripMid(DoubleProperty value)
	{
		gripMid = value;
	}

	/** 
	 Distance from the start of the linear grip for the ending point of the grip.
	*/
	public final DoubleProperty getGripEnd()
	{
		return gripEnd;
	}

	public final void setGripEnd(DoubleProperty value)
	{
		gripEnd = value;
	}

	/** 
	  Accepts an <see cref="DxfEntityVisitor"/> visitor.

	 @param visitor The visitor.
	*/
	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		visitor.visit(this);
	}
}
