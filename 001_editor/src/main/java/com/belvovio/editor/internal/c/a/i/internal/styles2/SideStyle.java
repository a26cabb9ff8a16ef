/*
 * Reads the box properties of one side of a box, chosen by the side code fixed at construction.
 * Each getter switches on that code to pick the left, right, top or bottom PropertyId, then reads
 * it the same way the other style classes do. The nested Side class holds the four codes and
 * registers their names with the enum registry. Codes outside 0 to 3 fall to defaults, which
 * differ by getter.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertySource;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.values.ConditionalOperand;
import com.belvovio.editor.internal.constants.internal.kinds.ScaleKind;

public class SideStyle extends StyleHolder
{
    /**
     * Holds one of the Side codes. It never changes after construction, so every getter on an
     * instance reads the same side.
     */
    private final int side;

    /**
     * The constructor is package-private, so only code in this package creates instances.
     */
    SideStyle(PropertySource source, int side)
    {
        super(source);
        this.side = side;
    }

    public Color2 getBoxLayout()
    {
        switch (this.side)
        {
            case Side.LEFT:
                return this.getDefinition(PropertyId.LEFT_BOX_LAYOUT);
            case Side.RIGHT:
                return this.getDefinition(PropertyId.RIGHT_BOX_LAYOUT);
            case Side.TOP:
                return this.getDefinition(PropertyId.TOP_BOX_LAYOUT);
            case Side.BOTTOM:
                return this.getDefinition(PropertyId.BOTTOM_BOX_LAYOUT);
            default:
                // An unknown side yields Color2.empty() rather than null.
                return Color2.empty();
        }
    }

    public ConditionalOperand getInset()
    {
        switch (this.side)
        {
            case Side.LEFT:
                return ConditionalOperand.create(this.getValue(PropertyId.LEFT_INSET));
            case Side.RIGHT:
                return ConditionalOperand.create(this.getValue(PropertyId.RIGHT_INSET));
            case Side.TOP:
                return ConditionalOperand.create(this.getValue(PropertyId.TOP_INSET));
            case Side.BOTTOM:
                return ConditionalOperand.create(this.getValue(PropertyId.BOTTOM_INSET));
            default:
                // Unlike the other two getters, an unknown side gives null here, so callers of
                // getInset must handle null.
                return null;
        }
    }

    public ScaleKind getBorder()
    {
        switch (this.side)
        {
            case Side.LEFT:
                return getTypedValue(PropertyId.LEFT_BORDER, ScaleKind.class);
            case Side.RIGHT:
                return getTypedValue(PropertyId.RIGHT_BORDER, ScaleKind.class);
            case Side.TOP:
                return getTypedValue(PropertyId.TOP_BORDER, ScaleKind.class);
            case Side.BOTTOM:
                return getTypedValue(PropertyId.BOTTOM_BORDER, ScaleKind.class);

            // Unknown sides fall back to ScaleKind.DEFAULT.
            default: return ScaleKind.DEFAULT;
        }
    }

    static final class Side extends com.belvovio.editor.internal.c.a.e.system.Enum
    {
        public static final int LEFT = 0;
        public static final int RIGHT = 1;
        public static final int TOP = 2;
        public static final int BOTTOM = 3;

        /**
         * This runs once, when Side is initialized, and registers the names Left, Right, Top and
         * Bottom with their int codes. The codes are compile-time constants, so the switches above
         * use them inline and do not trigger this initialization themselves.
         */
        static
        {
            register(new SideRegistry());
        }

        /**
         * Side only holds codes and is never instantiated.
         */
        private Side()
        {
        }

        private static final class SideRegistry extends SimpleEnum
        {
            SideRegistry()
            {
                super(Side.class, Integer.class);
                addConstant("Left", LEFT);
                addConstant("Right", RIGHT);
                addConstant("Top", TOP);
                addConstant("Bottom", BOTTOM);
            }
        }
    }
}
