/*
 * Left padding declaration: gives PaddingBase the name padding-left and offers ready instances for
 * zero length and the inherit, initial and unset keywords.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.padding;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.NonNegativeLength;
import com.belvovio.editor.utils.common.Public;

public class PaddingLeft extends PaddingBase {
    @Public
    public static final String Name = "padding-left";
    /**
     * State 0 through the byte constructor zero-fills the length, so DEFAULT equals new
     * PaddingLeft().
     */
    public static final PaddingLeft DEFAULT = new PaddingLeft((byte) 0);
    public static final PaddingLeft INHERIT = new PaddingLeft((byte) 1);
    public static final PaddingLeft INITIAL = new PaddingLeft((byte) 2);
    public static final PaddingLeft UNSET = new PaddingLeft((byte) 3);

    public PaddingLeft() {
    }

    private PaddingLeft(byte globalState) {
        super(globalState);
    }

    private PaddingLeft(NonNegativeLength value) {
        super(value.copy());
    }

    @Override
    public String getName() {
        return "padding-left";
    }

    @Override
    public int hashCode() {
        // The 666 factor separates these hashes from other sides that hold the same state and
        // length.
        return 666 * super.hashCode();
    }

    /**
     * The Length is cloned and wrapped by NonNegativeLength.ofLength before reaching the
     * explicit-state constructor.
     */
    public static PaddingLeft fromLength(Length length) {
        return new PaddingLeft(NonNegativeLength.ofLength(length.Clone()).copy());
    }

    public static PaddingLeft fromValue(NonNegativeLength value) {
        return new PaddingLeft(value.copy());
    }
}
