/*
 * Stores the measures of one laid-out line as an immutable value. It holds two heights, an extra
 * amount, a line type, a container type and a flag for the last line. The nested BoxType and
 * BoxProperty classes register named integer codes with EnumBase in their static initializers. The
 * metrics keep their types as plain ints.
 */
package com.belvovio.editor.internal.layout3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LineMetrics2 {
	private boolean isFinal;
	private int height;
	private int sumHeight;
	private int extra;
	private int lineType;
	private int containerType;

	/**
	 * Note the order: extra comes third but the last-line flag comes last, and it is stored as
	 * isFinal.
	 */
	public LineMetrics2(int height, int sumHeight, int extra, int lineType,
			int containerType, boolean lastLine) {
		this.height = height;
		this.sumHeight = sumHeight;
		this.lineType = lineType;
		this.containerType = containerType;
		this.isFinal = lastLine;
		this.extra = extra;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public int getHeight() {
		return height;
	}

	public int getSumHeight() {
		return sumHeight;
	}

	public int getExtra() {
		return extra;
	}

	public int getLineType() {
		return lineType;
	}

	public int getContainerType() {
		return containerType;
	}

	@Override
	public String toString() {
		// Extra and isFinal are left out; height 12, sumHeight 30, lineType 0, containerType 1
		// gives "h:12,sumH:30,lineType:0,containerType:1".
		return StringUtil.format("h:{0},sumH:{1},lineType:{2},containerType:{3}",
				new Object[]{TypeHelper.box(Integer.valueOf(height)),
				TypeHelper.box(Integer.valueOf(sumHeight)),
				TypeHelper.box(Integer.valueOf(lineType)),
				TypeHelper.box(Integer.valueOf(containerType))});
	}

	/**
	 * Six box kinds coded 0 to 5, each also registered under a display name.
	 */
	public static final class BoxType extends EnumBase {
		public static final int LINE = 0;
		public static final int BLOCK = 1;
		public static final int BLOCK_CONTAINER = 2;
		public static final int INLINE_CONTAINER = 3;
		public static final int FLOAT = 4;
		public static final int LIST_ITEM = 5;

		static {
			// Runs once when the class initializes; each constant is widened to long and paired
			// with its name, so new constants need a matching addValue.
			register(new EnumRegistration(BoxType.class, Integer.class) {
				{
					addValue("Line", (long) LINE);

					addValue("Block", (long) BLOCK);

					addValue("BlockContainer", (long) BLOCK_CONTAINER);

					addValue("InlineContainer", (long) INLINE_CONTAINER);

					addValue("Float", (long) FLOAT);

					addValue("ListItem", (long) LIST_ITEM);

				}
			});

		}

		/**
		 * Never instantiated; the class serves only as a holder of codes.
		 */
		private BoxType() {
		}
	}

	/**
	 * Eleven codes, 0 to 10, for the vertical parts of a box and its inline and float variants.
	 * They overlap BoxType's numbers, so an int alone does not tell which set it came from.
	 */
	public static final class BoxProperty extends EnumBase {
		public static final int LINE = 0;
		public static final int MARGIN_TOP = 1;
		public static final int MARGIN_BOTTOM = 2;
		public static final int BORDER_TOP = 3;
		public static final int BORDER_BOTTOM = 4;
		public static final int PADDING_TOP = 5;
		public static final int PADDING_BOTTOM = 6;
		public static final int INLINE_OFFSET = 7;
		public static final int INLINE = 8;
		public static final int FLOAT_LINE = 9;
		public static final int HEIGHT_OFFSET = 10;

		static {
			// Registered the same way as BoxType, so every constant needs its own addValue entry.
			register(new EnumRegistration(BoxProperty.class, Integer.class) {
				{
					addValue("Line", (long) LINE);

					addValue("MarginTop", (long) MARGIN_TOP);

					addValue("MarginBottom", (long) MARGIN_BOTTOM);

					addValue("BorderTop", (long) BORDER_TOP);

					addValue("BorderBottom", (long) BORDER_BOTTOM);

					addValue("PaddingTop", (long) PADDING_TOP);

					addValue("PaddingBottom", (long) PADDING_BOTTOM);

					addValue("InlineOffset", (long) INLINE_OFFSET);

					addValue("Inline", (long) INLINE);

					addValue("FloatLine", (long) FLOAT_LINE);

					addValue("HeightOffset", (long) HEIGHT_OFFSET);
				}
			});
		}

		private BoxProperty() {
		}
	}
}
