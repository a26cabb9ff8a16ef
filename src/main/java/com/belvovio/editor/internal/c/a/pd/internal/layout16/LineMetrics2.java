/*
 * Value holder for one line's measurements during layout: its own height, a sum height, two type
 * codes, flags and an inline marker. Sum height and line type can be updated after construction;
 * the rest are fixed. The nested ContainerType and LineType classes supply int codes and register
 * their names with EnumBase, which toString relies on through EnumHelper.formatEnumName.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout16;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LineMetrics2 {
    private int height;
    /**
     * Cumulative height; the only height callers can change after construction.
     */
    private int sumHeight;
    private int lineType;
    private int containerType;
    private int flags;
    private boolean inlineFlag;

    public LineMetrics2(int height, int sumHeight, int containerType, int lineType, int flags, boolean inlineFlag) {
        this.height = height;
        this.sumHeight = sumHeight;
        this.containerType = lineType;
        this.flags = flags;
        this.inlineFlag = inlineFlag;
        this.lineType = containerType;
    }

    public boolean isInline() {
        return this.inlineFlag;
    }

    public int getHeight() {
        return this.height;
    }

    public int getSumHeight() {
        return this.sumHeight;
    }

    public void setSumHeight(int value) {
        this.sumHeight = value;
    }

    public int getLineType() {
        return this.lineType;
    }

    public void setLineType(int value) {
        this.lineType = value;
    }

    public int getContainerType() {
        return this.containerType;
    }

    public int getFlags() {
        return this.flags;
    }

    @Override
    public String toString() {
        // Debug text with both heights and the registered names for two of the stored codes,
        // produced by EnumHelper from the registrations below.
        return StringUtil.format("h:{0},sumH:{1},lineType:{2},containerType:{3}", new Object[] {
                Integer.valueOf(this.height), Integer.valueOf(this.sumHeight),
                EnumHelper.formatEnumName(ContainerType.class, this.containerType),
                EnumHelper.formatEnumName(LineType.class, this.flags)});
    }

    /**
     * Thirteen codes, 0 to 12; each constant must equal the value registered under its name in the
     * static block, or formatted names will not match.
     */
    public static final class ContainerType extends EnumBase {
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
        public static final int FLOW_HEIGHT_OFFSET = 11;
        public static final int FLOAT_HEIGHT_OFFSET = 12;

        /**
         * Private constructor, so the class only carries constants and is never instantiated.
         */
        private ContainerType() {

        }

        static {
            // Registers name-to-value pairs with EnumBase when the class loads; values are widened
            // to long for registration.
            EnumBase.register(new EnumBase.EnumRegistration(ContainerType.class, Integer.class) {
                {
                    this.add("Line", 0L);
                    this.add("MarginTop", 1L);
                    this.add("MarginBottom", 2L);
                    this.add("BorderTop", 3L);
                    this.add("BorderBottom", 4L);
                    this.add("PaddingTop", 5L);
                    this.add("PaddingBottom", 6L);
                    this.add("InlineOffset", 7L);
                    this.add("Inline", 8L);
                    this.add("FloatLine", 9L);
                    this.add("HeightOffset", 10L);
                    this.add("FlowHeightOffset", 11L);
                    this.add("FloatHeightOffset", 12L);
                }
            });
        }
    }

    /**
     * Six codes, 0 to 5, registered the same way as ContainerType.
     */
    public static final class LineType extends EnumBase {
        public static final int LINE = 0;
        public static final int BLOCK = 1;
        public static final int BLOCK_CONTAINER = 2;
        public static final int INLINE_CONTAINER = 3;
        public static final int FLOAT = 4;
        public static final int LIST_ITEM = 5;

        private LineType() {
        }

        static {
            // Registration runs in the static initializer, so the names are available once
            // LineType is loaded.
            EnumBase.register(new EnumBase.EnumRegistration(LineType.class, Integer.class) {
                {
                    this.add("Line", 0L);
                    this.add("Block", 1L);
                    this.add("BlockContainer", 2L);
                    this.add("InlineContainer", 3L);
                    this.add("Float", 4L);
                    this.add("ListItem", 5L);
                }
            });
        }
    }
}
