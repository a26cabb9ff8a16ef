package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/**
 Defines a stretch action.
*/
public class BlockStretchAction extends ContainerEntity
{
	/** 
	 A list of entities affected by the stretch action.
	*/
	private ObjectList<EntityListReader> handles;

	/** 
	 An integer for the first grip to move independently.
	*/
	private IntProperty grip1;

	/** 
	 The action applied to the first grip.
	*/
	private StringTag action1;

	/** 
	 An integer for the second grip to move independently.
	*/
	private IntProperty grip2;

	/** 
	 The action applied to the second grip.
	*/
	private StringTag action2;

	/** 
	 The action's first parameter.
	*/
	private ShortProperty param1;

	/** 
	 The action's second parameter.
	*/
	private ShortProperty param2;

	/** 
	 The first defining point for the action.
	*/
	private DoubleProperty point1;

	/** 
	 The second defining point for the action.
	*/
	private DoubleProperty point2;

	/** 
	 The action's third parameter.
	*/
	private ShortProperty param3;

	/**
	 * Type code 17 is set first. handles holds EntityListReader items rather than BlockEntry and
	 * starts empty.
	 */
	public BlockStretchAction()
	{
		this.setTypeCode(17);
		handles = new ObjectList<EntityListReader>();
		// Grips and their actions are created interleaved: grip1 with 92, action1 with 301, grip2
		// with 93, then action2 with 302. Each cast must match the kind the factory returns for
		// that code, or construction throws ClassCastException.
		grip1 = (IntProperty)DxfValueFactory.create(92, this, "AcDbBlockStretchAction");
		action1 = (StringTag)DxfValueFactory.create(301, this, "AcDbBlockStretchAction");
		grip2 = (IntProperty)DxfValueFactory.create(93, this, "AcDbBlockStretchAction");
		action2 = (StringTag)DxfValueFactory.create(302, this, "AcDbBlockStretchAction");
		param1 = (ShortProperty)DxfValueFactory.create(72, this, "AcDbBlockStretchAction");
		param2 = (ShortProperty)DxfValueFactory.create(73, this, "AcDbBlockStretchAction");
		// point1 takes code 141 and point2 takes 140, the reverse of their numbering, so keep this
		// pairing if the lines are reordered.
		point1 = (DoubleProperty)DxfValueFactory.create(141, this, "AcDbBlockStretchAction");
		point2 = (DoubleProperty)DxfValueFactory.create(140, this, "AcDbBlockStretchAction");
		// param3 uses code 280, the number BlockParameter gives primary, but under the
		// AcDbBlockStretchAction name, and this class does not extend BlockParameter.
		param3 = (ShortProperty)DxfValueFactory.create(280, this, "AcDbBlockStretchAction");
	}

	/** 
	 A list of entities affected by the stretch action.
	*/
	public final ObjectList<EntityListReader> getHandles()
	{
		return handles;
	}

	/**
	 * Keeps the list by reference, so outside edits show here, and a null value makes getHandles
	 * return null.
	 */
	public final void setHandles(ObjectList<EntityListReader> value)
	{
		handles = value;
	}

	/** 
	 An integer for the first grip to move independently.
	*/
	public final IntProperty getGrip1()
	{
		return grip1;
	}

	public final void setGrip1(IntProperty value)
	{
		grip1 = value;
	}

	/** 
	 The action applied to the first grip.
	*/
	public final StringTag getAction1()
	{
		return action1;
	}

	public final void setAction1(StringTag value)
	{
		action1 = value;
	}

	/** 
	 An integer for the second grip to move independently.
	*/
	public final IntProperty getGrip2()
	{
		return grip2;
	}

	public final void setGrip2(IntProperty value)
	{
		grip2 = value;
	}

	/** 
	 The action applied to the second grip.
	*/
	public final StringTag getAction2()
	{
		return action2;
	}

	public final void setAction2(StringTag value)
	{
		action2 = value;
	}

	/** 
	 The action's first parameter.
	*/
	public final ShortProperty getParam1()
	{
		return param1;
	}

	public final void setParam1(ShortProperty value)
	{
		param1 = value;
	}

	/** 
	 The action's second parameter.
	*/
	public final ShortProperty getParam2()
	{
		return param2;
	}

	public final void setParam2(ShortProperty value)
	{
		param2 = value;
	}

	/** 
	 The first defining point for the action.
	*/
	public final DoubleProperty getPoint1()
	{
		return point1;
	}

	public final void setPoint1(DoubleProperty value)
	{
		point1 = value;
	}

	/** 
	 The second defining point for the action.
	*/
	public final DoubleProperty getPoint2()
	{
		return point2;
	}

	public final void setPoint2(DoubleProperty value)
	{
		point2 = value;
	}

	/** 
	 The action's third parameter.
	*/
	public final ShortProperty getParam3()
	{
		return param3;
	}

	public final void setParam3(ShortProperty value)
	{
		param3 = value;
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
