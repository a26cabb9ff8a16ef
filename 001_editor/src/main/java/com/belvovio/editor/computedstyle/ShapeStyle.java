/*
 * Computes a shape's height, width, z-index, top, left, alignment code and rotation from a stack
 * of CSS declaration blocks. A caller builds it with a stack and then calls load(), which runs one
 * static reader per property and stores each result through a private setter. The getters return
 * the default field values until load() has run. Each reader walks the blocks from the last index
 * down to 0 and returns from the first block that declares its property, so a later block wins
 * over an earlier one. When no block matches, a reader returns 0, or 1 for alignment. load()
 * throws when width, height, left, top and z-index all come out as 0.
 */
package com.belvovio.editor.computedstyle;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.transforms.Rotate;
import com.belvovio.editor.htmlcss.css.specificdeclarations.AlignItemsValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Left;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Top;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Display;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ZIndex;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Transform;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.c.Color;

public class ShapeStyle
{
    /**
     * The declaration stack given at construction; every reader scans it again on each load()
     * call.
     */
    private final DeclarationStack context;

    /**
     * Gets the height.
     *
     * @return The height.
     */
    private float height;

    /**
     * Holds the height from the last load(), in unit type 7 because readHeight converts to it; 0
     * before load() runs.
     */
    public final float getHeight()
    {
        return height;
    }

    private void setHeight(float value)
    {
        height = value;
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    private float width;

    public final float getWidth()
    {
        return width;
    }

    private void setWidth(float value)
    {
        width = value;
    }

    /**
     * Gets the zIndex.
     *
     * @return The zIndex.
     */
    private int zIndex;

    public final int getZIndex()
    {
        return zIndex;
    }

    private void setZIndex(int value)
    {
        zIndex = value;
    }

    /**
     * Gets the Top.
     *
     * @return The Top.
     */
    private float top;

    public final float getTop()
    {
        return top;
    }

    private void setTop(float value)
    {
        top = value;
    }

    /**
     * Gets the Left.
     *
     * @return The Left.
     */
    private float left;

    public final float getLeft()
    {
        return left;
    }

    private void setLeft(float value)
    {
        left = value;
    }

    /**
     * Gets the alignment.
     *
     * @return The alignment.
     */
    private byte alignment;

    /**
     * One of the codes 0 to 3 produced by readAlignment, with 1 as the default when no qualifying
     * block exists.
     */
    public final byte getAlignment()
    {
        return alignment;
    }

    private void setAlignment(byte value)
    {
        alignment = value;
    }

    /**
     * Gets the rotation.
     *
     * @return The rotation.
     */
    private float rotation;

    public final float getRotation()
    {
        return rotation;
    }

    private void setRotation(float value)
    {
        rotation = value;
    }

    private Color color = new Color();

    /**
     * Only stores the stack; nothing is read until load() is called.
     */
    ShapeStyle(DeclarationStack defaultStyle)
    {
        this.context = defaultStyle;
    }

    /**
     * Returns the topmost height in unit type 7: a length already in unit 7 is returned as is, and
     * any other unit goes through to((byte) 7). For a stack [A declaring height, B declaring only
     * width] with count 2, i = 1 checks B and moves on, then i = 0 returns A's height.
     */
    private static float readHeight(DeclarationStack context)
    {
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("height"))
            {
                // The switch and the conversion work on a clone of the declaration's length.
                Length length = block.<Height>getDeclaration(Height.class).getLength().Clone();
                switch (length.getUnitType())
                {
                    case 7:
                        return length.getFloatValue();

                    default:
                        return length.to((byte) 7);
                }
            }
        }
        return 0;
    }

    /**
     * Same top-down search as readHeight, but the float value of the width is returned in whatever
     * unit it was declared in.
     */
    private static float readWidth(DeclarationStack context)
    {
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("width"))
            {
                Length length = block.<Width>getDeclaration(Width.class).getLength().Clone();
                return length.getFloatValue();
            }
        }
        return 0;
    }

    /**
     * Returns the numeric value of the topmost z-index declaration, or 0 when none is declared.
     */
    private static int readZIndex(DeclarationStack context)
    {
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("z-index"))
                return block.<ZIndex>getDeclaration(ZIndex.class).getNumericValue();
        }
        return 0;
    }

    /**
     * Returns the float value of the topmost top length as declared, with no unit conversion.
     */
    private static float readTop(DeclarationStack context)
    {
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("top"))
                return block.<Top>getDeclaration(Top.class).getLength().getFloatValue();
        }
        return 0;
    }

    /**
     * Returns the float value of the topmost left length as declared, with no unit conversion.
     */
    private static float readLeft(DeclarationStack context)
    {
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("left"))
                return block.<Left>getDeclaration(Left.class).getLength().getFloatValue();
        }
        return 0;
    }

    /**
     * A block counts only when it declares align-items and also has an entry under the flex
     * display name. A block with align-items alone is skipped, and the search continues downward.
     * The value maps as STRETCH to 3, create(0, 5) to 0, create(0, 6) to 2, and any other value to
     * 1.
     */
    private static byte readAlignment(DeclarationStack context)
    {
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("align-items"))
            {
                // only taken into account together with the display declaration
                if (block.get_Item(Display.FLEX.getName()) != null)
                {
                    AlignItemsValue value = block.<AlignItemsValue>getDeclaration(AlignItemsValue.class).copy();
                    if (value.equalsValue(AlignItemsValue.STRETCH))
                        return 3;
                    if (value.equalsValue(AlignItemsValue.create((byte) 0, (byte) 5).copy()))
                        return 0;
                    if (value.equalsValue(AlignItemsValue.create((byte) 0, (byte) 6).copy()))
                        return 2;
                    return 1;
                }
            }
        }
        return 1;
    }

    /**
     * Reads the first function of the topmost transform as a Rotate and returns its angle's float
     * value. A transform whose first function is not a Rotate makes the cast throw
     * ClassCastException.
     */
    private static float readRotation(DeclarationStack context)
    {
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("transform"))
                return ((Rotate) block.<Transform>getDeclaration(Transform.class).getFunctions().getFirst()).copy().getAngle().getFloatValue();
        }
        return 0;
    }

    /**
     * True when at least one of the five values is nonzero; rotation and alignment are not
     * checked. For example, width 0, height 0 and left 10 pass.
     */
    final boolean isValid()
    {
        return getWidth() != 0 || getHeight() != 0 || getLeft() != 0 || getTop() != 0 || getZIndex() != 0;
    }

    /**
     * Re-reads every property on each call and returns this, so a caller can write new
     * ShapeStyle(stack).load().
     */
    public final ShapeStyle load()
    {
        setHeight(readHeight(context));
        setWidth(readWidth(context));

        setZIndex(readZIndex(context));

        setTop(readTop(context));
        setLeft(readLeft(context));
        setAlignment(readAlignment(context));
        setRotation(readRotation(context));

        // The check runs after all setters, so the fields keep the values read even when the
        // exception is thrown.
        if (!isValid())
        {
            throw new ArgumentException("File is corrupted. The size (width/height) and position (x/y) of the shape can not be 0.", "ShapeFormat");
        }

        return this;
    }
}
