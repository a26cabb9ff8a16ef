package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/**
 Defines a parameter for specifying a flip state.
*/
public class BlockFlipParameter extends BlockParameter
{
	/** 
	 The initial state of the flip action parameter.
	*/
	private IntProperty flipState;

	/** 
	 Up-flip grips for this flip action parameter.
	*/
	private StringTag upFlip;

	/** 
	 Left-flip grips for this flip action parameter.
	*/
	private StringTag leftFlip;

	/** 
	 Right-flip grips for this flip action parameter.
	*/
	private StringTag rightFlip;

	/** 
	 End-flip grips for this flip action parameter.
	*/
	private StringTag endFlip;

	/** 
	 Start-flip grips for this flip action parameter.
	*/
	private StringTag startFlip;

	/**
	 * The BlockParameter constructor has already created primary and secondary under
	 * AcDbBlockParameter before this type code and the flip properties below are set.
	 */
	public BlockFlipParameter()
	{
		this.setTypeCode(37);
		// Creation runs start, end, right, left, up over codes 305 to 309, the reverse of the
		// field declaration order, so keep each code paired with its own field. Each cast must
		// match the kind of value the factory returns for that code, or construction throws
		// ClassCastException.
		startFlip = (StringTag)DxfValueFactory.create(305, this, "AcDbBlockFlipParameter");
		endFlip = (StringTag)DxfValueFactory.create(306, this, "AcDbBlockFlipParameter");
		rightFlip = (StringTag)DxfValueFactory.create(307, this, "AcDbBlockFlipParameter");
		leftFlip = (StringTag)DxfValueFactory.create(308, this, "AcDbBlockFlipParameter");
		upFlip = (StringTag)DxfValueFactory.create(309, this, "AcDbBlockFlipParameter");
		// flipState is created last, with code 96, and is an IntProperty rather than a StringTag
		// like the five grips.
		flipState = (IntProperty)DxfValueFactory.create(96, this, "AcDbBlockFlipParameter");
	}

	/** 
	 The initial state of the flip action parameter.
	*/
	public final IntProperty getFlipState()
	{
		return flipState;
	}

	public final void setFlipState(IntProperty value)
	{
		flipState = value;
	}

	/** 
	 Up-flip grips for this flip action parameter.
	*/
	public final StringTag getUpFlip()
	{
		return upFlip;
	}

	public final void setUpFlip(StringTag value)
	{
		upFlip = value;
	}

	/** 
	 Left-flip grips for this flip action parameter.
	*/
	public final StringTag getLeftFlip()
	{
		return leftFlip;
	}

	public final void setLeftFlip(StringTag value)
	{
		leftFlip = value;
	}

	/** 
	 Right-flip grips for this flip action parameter.
	*/
	public final StringTag getRightFlip()
	{
		return rightFlip;
	}

	public final void setRightFlip(StringTag value)
	{
		rightFlip = value;
	}

	/** 
	 End-flip grips for this flip action parameter.
	*/
	public final StringTag getEndFlip()
	{
		return endFlip;
	}

	public final void setEndFlip(StringTag value)
	{
		endFlip = value;
	}

	/** 
	 Start-flip grips for this flip action parameter.
	*/
	public final StringTag getStartFlip()
	{
		return startFlip;
	}

	public final void setStartFlip(StringTag value)
	{
		startFlip = value;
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
