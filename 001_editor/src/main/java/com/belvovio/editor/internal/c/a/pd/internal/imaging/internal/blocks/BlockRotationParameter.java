package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/**
 Defines a parameter to specify a rotation angle.
*/
public class BlockRotationParameter extends BlockParameter
{
	/** 
	 The list of rotations.
	*/
	private ObjectList<BlockEntry> rotations;

	/** 
	 The start rotation angle.
	*/
	private StringTag startRotation;

	/** 
	 The end rotation angle.
	*/
	private StringTag endRotation;

	public BlockRotationParameter()
	{
		this.setTypeCode(34);
		// rotations is kept apart from the inherited entries list, and both start empty.
		rotations = new ObjectList<BlockEntry>();
		// Codes 305 and 306 are the same numbers BlockFlipParameter uses for startFlip and
		// endFlip, but here they are created under the AcDbBlockRotationParameter name. The angles
		// are held as StringTag values, not numbers.
		startRotation = (StringTag)DxfValueFactory.create(305, this, "AcDbBlockRotationParameter");
		endRotation = (StringTag)DxfValueFactory.create(306, this, "AcDbBlockRotationParameter");
	}

	/** 
	 The list of rotations.
	*/
	public final ObjectList<BlockEntry> getRotations()
	{
		return rotations;
	}

	public final void setRotations(ObjectList<BlockEntry> value)
	{
		rotations = value;
	}

	/** 
	 The start rotation angle.
	*/
	public final StringTag getStartRotation()
	{
		return startRotation;
	}

	public final void setStartRotation(StringTag value)
	{
		startRotation = value;
	}

	/** 
	 The end rotation angle.
	*/
	public final StringTag getEndRotation()
	{
		return endRotation;
	}

	public final void setEndRotation(StringTag value)
	{
		endRotation = value;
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
