/*
 * A container whose allowed children and their order come from childTags, with typed accessors
 * over the shared child list. The array getters return every child of one class, in list order, as
 * a new array. The single getters return the first child whose getSize() equals a fixed number,
 * found through getChildByType and viewed as the named class.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ContainerRecordWithSubs extends BaseRecordList
{
	/**
	 * Pairs of type and instance, in the order children must keep. Only 61764 is limited to
	 * instance 1; every other type takes any instance.
	 */
	private static final int[] childTags = new int[] { 4018, 2147483647, 12000, 2147483647, 12007, 2147483647,
			12006, 2147483647, 12010, 2147483647, 12011, 2147483647, 11008, 2147483647, 61764, 1, 11010,
			2147483647 };

	public final ExHyperlinkContainer[] getExHyperlinkContainers()
	{
		List<ExHyperlinkContainer> hyperlinkList = new List<ExHyperlinkContainer>();
		for (int i = 0; i < getChildren().size(); i++)
		{
			ExHyperlinkContainer r = TypeHelper.as(getChildren().get_Item(i), ExHyperlinkContainer.class);
			if (r != null)
			{
				hyperlinkList.addItem(r);
			}
		}
		// The result is an empty array when no child is of this class.
		return hyperlinkList.toArray(new ExHyperlinkContainer[] {});
	}

	public final CommentContainer[] getCommentContainers()
	{
		List<CommentContainer> commentList = new List<CommentContainer>();
		for (int i = 0; i < getChildren().size(); i++)
		{
			CommentContainer r = TypeHelper.as(getChildren().get_Item(i), CommentContainer.class);
			if (r != null)
			{
				commentList.addItem(r);
			}
		}
		return commentList.toArray(new CommentContainer[] {});
	}

	public final ExtendedRecord getExtendedRecord()
	{
		return TypeHelper
				.as(getChildByType(12007), ExtendedRecord.class);
	}

	public final RecordType12006[] getRecordType12006Records()
	{
		List<RecordType12006> list = new List<RecordType12006>();
		for (int i = 0; i < getChildren().size(); i++)
		{
			RecordType12006 r = TypeHelper.as(getChildren().get_Item(i), RecordType12006.class);
			if (r != null)
			{
				list.addItem(r);
			}
		}
		return list.toArray(new RecordType12006[] {});
	}

	public final MarkerRecord getMarkerRecord()
	{
		return TypeHelper
				.as(getChildByType(12010), MarkerRecord.class);
	}

	public final DateTimeRecord getDateTimeRecord()
	{
		return TypeHelper
				.as(getChildByType(12011), DateTimeRecord.class);
	}

	public final UnsignedDwordRecord getUnsignedDwordRecord()
	{
		return TypeHelper
				.as(getChildByType(11008), UnsignedDwordRecord.class);
	}

	public final SlideContainer2 getSlideContainer()
	{
		// The lookup of 61764 ignores the instance, so a child with an instance other than 1 would
		// also be returned.
		return TypeHelper.as(getChildByType(61764),
				SlideContainer2.class);
	}

	public final BinaryTagContainer getBinaryTagContainer()
	{
		return TypeHelper
				.as(getChildByType(11010), BinaryTagContainer.class);
	}

	@Override
	protected int[] getAllowedChildKeys()
	{
		return childTags;
	}
}
