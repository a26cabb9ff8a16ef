/*
 * Right padding declaration: gives PaddingBase the name padding-right and offers ready instances
 * for zero length and the inherit, initial and unset keywords.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.padding;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.NonNegativeLength;
import com.belvovio.editor.utils.common.Public;

public class PaddingRight extends PaddingBase {
    @Public
    public static final String Name = "padding-right";
    /**
     * State 0 through the byte constructor zero-fills the length, so DEFAULT equals new
     * PaddingRight().
     */
    public static final PaddingRight DEFAULT = new PaddingRight((byte) 0);
    public static final PaddingRight INHERIT = new PaddingRight((byte) 1);
    public static final PaddingRight INITIAL = new PaddingRight((byte) 2);
    public static final PaddingRight UNSET = new PaddingRight((byte) 3);

    public PaddingRight() {
    }

    private PaddingRight(byte globalState) {
        super(globalState);
    }

    private PaddingRight(NonNegativeLength value) {
        super(value.copy());
    }

    @Override
    public String getName() {
        return "padding-right";
    }

    @Override
    public int hashCode() {
        // The 777 factor separates these hashes from other sides that hold the same state and
        // length.
        return 777 * super.hashCode();
    }

    /**
     * The Length is cloned and wrapped by NonNegativeLength.ofLength before reaching the
     * explicit-state constructor.
     */
    public static PaddingRight fromLength(Length length) {
        return new PaddingRight(NonNegativeLength.ofLength(length.Clone()).copy());
    }

    public static PaddingRight fromValue(NonNegativeLength value) {
        return new PaddingRight(value.copy());
    }
}
