/*
 * Bottom padding declaration: gives PaddingBase the name padding-bottom and offers ready instances
 * for zero length and the inherit, initial and unset keywords.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.padding;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.NonNegativeLength;
import com.belvovio.editor.utils.common.Public;

public final class PaddingBottom extends PaddingBase {
    @Public
    public static final String Name = "padding-bottom";
    /**
     * Built through the byte constructor with state 0, which zero-fills the length, so DEFAULT
     * equals new PaddingBottom().
     */
    public static final PaddingBottom DEFAULT = new PaddingBottom((byte) 0);
    public static final PaddingBottom INHERIT = new PaddingBottom((byte) 1);
    public static final PaddingBottom INITIAL = new PaddingBottom((byte) 2);
    public static final PaddingBottom UNSET = new PaddingBottom((byte) 3);

    public PaddingBottom() {
    }

    private PaddingBottom(byte globalState) {
        super(globalState);
    }

    private PaddingBottom(NonNegativeLength value) {
        super(value.copy());
    }

    @Override
    public String getName() {
        return "padding-bottom";
    }

    @Override
    public int hashCode() {
        // The 555 factor separates these hashes from other sides that hold the same state and
        // length.
        return 555 * super.hashCode();
    }

    /**
     * The Length is cloned and wrapped by NonNegativeLength.ofLength before reaching the
     * explicit-state constructor.
     */
    public static PaddingBottom fromLength(Length length) {
        return new PaddingBottom(NonNegativeLength.ofLength(length.Clone()).copy());
    }

    public static PaddingBottom fromValue(NonNegativeLength value) {
        return new PaddingBottom(value.copy());
    }
}
