/*
 * Describes a line height together with optional start and end line boxes, and turns their
 * bottoms, less a margin, into vertical offsets. Only the four-argument constructor sets lines and
 * margin; the other two leave both lines null, so every offset is 0. Whether either line sits
 * inside an element of type 93 is found once by walking the lines' ancestors, then cached.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout16;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineLayoutBox;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LineOffsets
{
    private int lineHeight;
    private BoxLayout startLine = null;
    private BoxLayout endLine = null;
    private boolean inlineFlag = false;
    private boolean computed = false;
    private boolean floatFlag = false;
    private int margin = 0;

    public LineOffsets(int lineHeight, BoxLayout startLine, BoxLayout endLine, int margin)
    {
        this.endLine = endLine;
        this.startLine = startLine;
        this.lineHeight = lineHeight;
        this.margin = margin;
    }

    public LineOffsets(int lineHeight)
    {
        this.lineHeight = lineHeight;
    }

    public LineOffsets(int lineHeight, boolean isFloat)
    {
        this.lineHeight = lineHeight;
        this.floatFlag = isFloat;
    }

    /**
     * Walks up from box through its parents until it finds a LineLayoutBox whose FoBlock has
     * element type 93. The cast requires any LineLayoutBox on the path to carry a FoBlock node.
     */
    private static boolean isFloatOwner(Box box)
    {
        if (box == null)
        {
            return false;
        }

        LineLayoutBox lineBox = TypeHelper.as(box, LineLayoutBox.class);
        if (lineBox != null && ((FoBlock) lineBox.getFoNode()).getElementType() == 93)
        {
            return true;
        }
        return isFloatOwner(box.getParent());
    }

    public boolean hasLines()
    {
        return this.startLine != null || this.endLine != null;
    }

    public int getLineHeight()
    {
        return this.lineHeight;
    }

    public void setLineHeight(int value)
    {
        this.lineHeight = value;
    }

    public boolean isFloat()
    {
        return this.floatFlag;
    }

    public boolean isInlineContent()
    {
        // The lines cannot change after construction, so the cached result stays valid.
        if (!computed)
        {
            this.inlineFlag = (this.startLine != null && isFloatOwner(this.startLine.getSource()))
                    || (this.endLine != null && isFloatOwner(this.endLine.getSource()));
            computed = true;
        }
        return this.inlineFlag;
    }

    public boolean hasStartLine()
    {
        return this.startLine != null;
    }

    public boolean hasEndLine()
    {
        return this.endLine != null;
    }

    /**
     * Larger of the two offsets, with a missing line counting as 0.
     */
    public int getHeightSpan()
    {
        return MathUtil.max(getStartOffset(), getEndOffset());
    }

    /**
     * Smaller offset when both lines exist, otherwise the one present, else 0. For bottoms 120 and
     * 80 with margin 20 the offsets are 100 and 60, so this gives 60 and getHeightSpan gives 100.
     */
    public int getOffsetSpan()
    {
        if (this.hasStartLine() && this.hasEndLine())
        {
            return MathUtil.min(getStartOffset(), getEndOffset());
        }
        if (this.hasStartLine())
        {
            return getStartOffset();
        }
        if (this.hasEndLine())
        {
            return getEndOffset();
        }
        return 0;
    }

    /**
     * Bottom of the start line minus margin, or 0 without a start line; it goes negative if margin
     * exceeds the bottom.
     */
    public int getStartOffset()
    {
        return this.startLine != null ? this.startLine.getBottom() - margin : 0;
    }

    public int getEndOffset()
    {
        return this.endLine != null ? this.endLine.getBottom() - margin : 0;
    }

}
