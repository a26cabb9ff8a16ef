/*
 * Top padding declaration: gives PaddingBase the name padding-top and offers ready instances for
 * zero length and the inherit, initial and unset keywords.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.padding;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.NonNegativeLength;
import com.belvovio.editor.utils.common.Public;

public class PaddingTop extends PaddingBase {
    @Public
    public static final String Name = "padding-top";
    /**
     * State 0 through the byte constructor zero-fills the length, so DEFAULT equals new
     * PaddingTop().
     */
    public static final PaddingTop DEFAULT = new PaddingTop((byte) 0);
    public static final PaddingTop INHERIT = new PaddingTop((byte) 1);
    public static final PaddingTop INITIAL = new PaddingTop((byte) 2);
    public static final PaddingTop UNSET = new PaddingTop((byte) 3);

    public PaddingTop() {
    }

    private PaddingTop(byte globalState) {
        super(globalState);
    }

    private PaddingTop(NonNegativeLength value) {
        super(value.copy());
    }

    @Override
    public String getName() {
        return "padding-top";
    }

    @Override
    public int hashCode() {
        // The 888 factor separates these hashes from other sides that hold the same state and
        // length.
        return 888 * super.hashCode();
    }

    /**
     * The Length is cloned and wrapped by NonNegativeLength.ofLength before reaching the
     * explicit-state constructor.
     */
    public static PaddingTop fromLength(Length length) {
        return new PaddingTop(NonNegativeLength.ofLength(length.Clone()).copy());
    }

    public static PaddingTop fromValue(NonNegativeLength value) {
        return new PaddingTop(value.copy());
    }
}
