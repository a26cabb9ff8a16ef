package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Animation specification container record.
/// </summary>
public class TimeNodeContainer extends ContainerRecord2
{
	
	/// Initializes a new instance of the TimeNodeContainer class.
	TimeNodeContainer()
	{
		// Version 0x0F is the container version in the record header; the instance is set to 1.
		this.getHeader().setVersion((byte)0x0F);
		this.getHeader().setRecordInstance((short)0x01);
	}
	
	/// Gets the time node atom of this node.
	public final FrameHeaderRecord getTimeNodeAtom()
	{
		// Each getter casts the child found by type, so a child of that type but another class
		// fails the cast.
		return (FrameHeaderRecord)getChildByType(61735);
	}
	
	/// Gets the time modifier of this node.
	public final RecordCollection2 getTimeModifier()
	{
		return (RecordCollection2)getChildByType(0xF13D);
	}
	
	/// Gets the time behavior of this node.
	public final ShapeGroup getTimeBehavior()
	{
		return (ShapeGroup)getChildByType(61740);
	}
	
	/// Gets the time effect of this node.
	public final SlideRecordContainer getTimeEffect()
	{
		return (SlideRecordContainer)getChildByType(61745);
	}
	
	/// Gets the time animate of this node.
	public final TimeAnimateAtom getTimeAnimate()
	{
		return (TimeAnimateAtom)getChildByType(61746);
	}
	
	/// Gets the time filter of this node.
	public final PictureHolder getTimeFilter()
	{
		return (PictureHolder)getChildByType(61756);
	}
	
	/// Gets the main sequence nodes of this container.
	public final UnsignedPairAtom[] getMainSequenceNodes()
	{
		// Collects every UnsignedPairAtom child in child order.
		List list = new List();
		UnsignedPairAtom pair = null;
		for (int i = 0; i < getChildren().size(); i++)
		{
			
			pair = TypeHelper.asType(getChildren().get_Item(i), UnsignedPairAtom.class);
			if (pair != null)
			{
				list.addItem(pair);
			}
		}
		// Returns null, not an empty array, when there are no matches.
		return (list.size() > 0 ? (UnsignedPairAtom[])list.toArray(new UnsignedPairAtom[0]) : null);
	}
	
	/// Gets the children of this container that are start conditions.
	public final ShapeGroupRecord[] getStartConditions()
	{
		// getTimeNodeAtom is fetched for each ShapeGroupRecord child. If it is missing,
		// isStartCondition throws as soon as the first such child is reached.
		List list = new List();
		ShapeGroupRecord condition = null;
		for (int i = 0; i < getChildren().size(); i++)
		{
			
			condition = TypeHelper.asType(getChildren().get_Item(i), ShapeGroupRecord.class);
			if (condition != null && isStartCondition(condition, this.getTimeNodeAtom()))
			{
				list.addItem(condition);
			}
		}
		// Returns null, not an empty array, when there are no matches.
		return (list.size() > 0 ? (ShapeGroupRecord[])list.toArray(new ShapeGroupRecord[0]) : null);
	}
	
	/// Gets the children of this container that are end conditions.
	public final ShapeGroupRecord[] getEndConditions()
	{
		List list = new List();
		ShapeGroupRecord condition = null;
		for (int i = 0; i < getChildren().size(); i++)
		{
			
			condition = TypeHelper.asType(getChildren().get_Item(i), ShapeGroupRecord.class);
			if (condition != null && isEndCondition(condition, this.getTimeNodeAtom()))
			{
				list.addItem(condition);
			}
		}
		// Returns null, not an empty array, when there are no matches.
		return (list.size() > 0 ? (ShapeGroupRecord[])list.toArray(new ShapeGroupRecord[0]) : null);
	}
	
	/// This method specifies whether this record specifies start condition of a sequence.
	///<param name="timeCondition">A condition to be checked.</param>
	///<param name="timeNodeAtom">A valid time node.</param>
	///<return>True if the condition is an start condition.</return>
	static boolean isStartCondition(ShapeGroupRecord timeCondition, FrameHeaderRecord timeNodeAtom)
	{
		// Both arguments must be non-null even when the instance alone decides the result.
		if (timeCondition == null)
		{
			throw new ArgumentNullException("timeCondition");
		}
		
		if (timeNodeAtom == null)
		{
			throw new ArgumentNullException("timeNodeAtom");
		}
		// Instance 1 is always a start condition. Instance 3 counts only when the time node's
		// record type is 1.
		if (timeCondition.getHeader().getRecordInstance() == 1)
		{
			return true;
		}
		if (timeCondition.getHeader().getRecordInstance() == 3)
		{
			if (timeNodeAtom.getRecordType() == 1)
			{
				return true;
			}
		}
		return false;
	}
	
	/// This method specifies whether this record specifies end condition of a sequence.
	///<param name="timeCondition">A condition to be checked.</param>
	///<param name="timeNodeAtom">A valid time node.</param>
	private boolean isEndCondition(ShapeGroupRecord timeCondition, FrameHeaderRecord timeNodeAtom)
	{
		if (timeCondition == null)
		{
			throw new ArgumentNullException("timeCondition");
		}
		
		if (timeNodeAtom == null)
		{
			throw new ArgumentNullException("timeNodeAtom");
		}
		// Mirrors isStartCondition: instance 2 is always an end condition, and instance 4 counts
		// only when the time node's record type is 1.
		if (timeCondition.getHeader().getRecordInstance() == 2)
		{
			return true;
		}
		if (timeCondition.getHeader().getRecordInstance() == 4)
		{
			if (timeNodeAtom.getRecordType() == 1)
			{
				return true;
			}
		}
		return false;
	}
}
