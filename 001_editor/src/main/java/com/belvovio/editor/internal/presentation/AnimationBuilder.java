/*
 * Moves animation-behavior data between a markup AnimateBehavior and slide timing records, in both
 * directions, using static methods only. The two writeConditions overloads read records into the
 * behavior. Start and end condition lists go through TimingConverter via deferred delegates, and
 * then writeChildRecords adds the target, attribute names and additive. addTripleValueAtom and
 * addShapeContainer go the other way, appending new records built from the behavior's additive and
 * attribute names. toConditionCode and fromConditionCode keep the additive values consistent
 * between the two sides.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AttributeNameList;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.ConditionList;
import com.belvovio.editor.internal.ppt.records.Record;
import com.belvovio.editor.internal.ppt.records.ShapeContainer;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.TableCellPropertyGroup;
import com.belvovio.editor.internal.ppt.records.TripleValueAtom;
import com.belvovio.editor.internal.ppt.records.UnicodeString;

import java.util.Iterator;

class AnimationBuilder
{
	/**
	 * Does nothing when either record is null, and the behavior itself is not checked. Conditions
	 * are written before the child records.
	 */
	public static void writeConditions(final AnimateBehavior behavior, TableCellPropertyGroup cellRange, SlideChildRecords colInfo, SlideLoader loader)
	{
		if (cellRange == null || colInfo == null)
		{
			return;
		}

		// Each delegate calls getCTn() and then addStCondLst or addEndCondLst only when it is
		// invoked, not when it is built. Its id joins the time node's identity hash with a fixed
		// method string.
		TimingConverter.writeAnimation(behavior.getCTn(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(behavior.getCTn()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
			}

			@Override
			public Object invoke()
			{
				return getStartConditions();
			}

			public ConditionList getStartConditions()
			{
				return behavior.getCTn().addStCondLst();
			}
		}, new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(behavior.getCTn()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
			}

			@Override
			public Object invoke()
			{
				return getEndConditions();
			}

			public ConditionList getEndConditions()
			{
				return behavior.getCTn().addEndCondLst();
			}
		}, cellRange, loader);

		writeChildRecords(behavior, colInfo, loader);
	}

	public static void writeConditions(final AnimateBehavior anim, SlideContainer2 frmTl, SlideChildRecords colInfo, SlideLoader loader)
	{
		if (frmTl == null || colInfo == null)
		{
			return;
		}

		TimingConverter.writeAnimation(anim.getCTn(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(anim.getCTn()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
			}

			@Override
			public Object invoke()
			{
				return getStartConditions();
			}

			public ConditionList getStartConditions()
			{
				return anim.getCTn().addStCondLst();
			}
		}, new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(anim.getCTn()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
			}

			@Override
			public Object invoke()
			{
				return getEndConditions();
			}

			public ConditionList getEndConditions()
			{
				return anim.getCTn().addEndCondLst();
			}
		}, frmTl, loader);

		writeChildRecords(anim, colInfo, loader);
	}

	private static void writeChildRecords(AnimateBehavior behavior, SlideChildRecords colInfo, SlideLoader loader)
	{
		if (colInfo == null)
		{
			return;
		}

		if (colInfo.getFourthChild() != null)
		{
			AnimationWriter.writeAnimation(behavior.getTgtEl(), colInfo.getFourthChild().getTargetAtom(), loader);
		}

		// A second child with zero data length leaves the behavior without an attribute-name list.
		if (colInfo.getSecondChild() != null && colInfo.getSecondChild().getDataLength() > 0)
		{
			AttributeNameList ctAttrNameLst = behavior.addAttrNameList();
			Iterator i = colInfo.getSecondChild().getChildRecords().iterator();
			try
			{

				while (i.hasNext())
				{
					// Records for which asType gives null are skipped, so only UnicodeString
					// children contribute names, in record order.
					UnicodeString attrName = TypeHelper.asType((Record) i.next(), UnicodeString.class);

					if (attrName != null)
					{
						ctAttrNameLst.parseLong(attrName.getValue());
					}
				}

			}
			finally
			{
				// This runs in finally, so the iterator is released even if reading a name throws,
				// but only when the iterator implements IDisposable.
				if (TypeHelper.isType(i, IDisposable.class))
				{
					((IDisposable) i).dispose();
				}
			}
		}

		if (colInfo.getFirstChild().isAdditiveUsed())
		{
			behavior.setAdditive(toConditionCode(colInfo.getFirstChild().getAdditive()));
		}

		// These are always written as -1, the value addTripleValueAtom reads as an unset additive.
		// The additive itself keeps its prior value unless the first child marks it as used.
		behavior.setAccumulate((byte) -1);
		behavior.setXfrmType((byte) -1);
		behavior.setOverride((byte) -1);
	}

	// Maps a record value (0, 1) to the behavior code (1, 2); anything else gives 0.
	private static byte toConditionCode(long value)
	{
		// The long is narrowed to int first, so 4294967296L becomes 0 and maps to 1.
		switch ((int) value)
		{
			case 0:
				return 1;
			case 1:
				return 2;
			default:
				return 0;
		}
	}

	// Inverse of toConditionCode; unknown codes map to 0.
	private static long fromConditionCode(byte code)
	{
		switch (code)
		{
			case 1:
				return 0L;
			case 2:
				return 1L;
			// Code 0, which toConditionCode returns for any unknown value, also lands here. So a
			// record value of 5 comes back as 0, the same as code 1.
			default:
				return 0L;
		}
	}

	/**
	 * Both arguments must be non-null, or InvalidOperationException is thrown before any record is
	 * appended.
	 */
	public static void addTripleValueAtom(AnimateBehavior bhvr, SlideChildRecords childRecords)
	{
		if (bhvr == null)
		{
			throw new InvalidOperationException();
		}
		if (childRecords == null)
		{
			throw new InvalidOperationException();
		}

		TripleValueAtom animInfo = new TripleValueAtom();
		childRecords.getChildRecords().addItem(animInfo);

		//Set FlagByte 
		if (bhvr.getAdditive() != -1)
		{
			animInfo.setFlagBit1(true);
			// Example: code 2 sets flag bit 1 and stores 1. Code 1 stores 0, the same first value
			// as the unset branch, so only the flag tells the two apart.
			animInfo.setFirstValue((fromConditionCode(bhvr.getAdditive())));
		}
		else
		{
			animInfo.setFlagBit1(false);
			animInfo.setFirstValue(0);
		}

		if (bhvr.getAttrNameList() != null && bhvr.getAttrNameList().getNames().length > 0)
		{
			// Only whether names exist is recorded here; addShapeContainer writes the names
			// themselves.
			animInfo.setFlagBit4(true);
		}
		else
		{
			animInfo.setFlagBit4(false);
		}

		animInfo.setSecondValue(0);

		animInfo.setThirdValue(0);

	}

	/**
	 * childRecords must be non-null, and this is checked after the container is created. A null
	 * behavior or an empty name list still appends an empty container. Names become UnicodeString
	 * children in list order, the record type that writeChildRecords reads names from.
	 */
	public static void addShapeContainer(AnimateBehavior bhvr, SlideChildRecords childRecords)
	{
		ShapeContainer shapeCont = new ShapeContainer();
		if (childRecords == null)
		{
			throw new NullReferenceException("TimeNode couldn't be empty.");
		}
		else
		{
			childRecords.getChildRecords().addItem(shapeCont);
		}
		if (bhvr != null && bhvr.getAttrNameList() != null && bhvr.getAttrNameList().getNames().length != 0)
		{

			for (String sTemp : bhvr.getAttrNameList().getNames())
			{
				UnicodeString attr = new UnicodeString(sTemp);
				shapeCont.getChildRecords().addItem(attr);
			}
		}
	}
}
