/*
 * Maps seven justification keywords to codes 0 through 6 in declaration order and keeps one shared
 * instance per code, registered with EnumBase after the last one is built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TextJustifyConverter reads and writes, each under the code its format switch gives it.
 */
public final class TextJustify extends EnumBase<TextJustify>
{
    /** "auto". */
    public static final int AUTO_CODE = 0;
    public static final TextJustify AUTO = new TextJustify(AUTO_CODE);
    /** "none". */
    public static final int NONE_CODE = 1;
    public static final TextJustify NONE = new TextJustify(NONE_CODE);
    /** "inter-word". */
    public static final int INTER_WORD_CODE = 2;
    public static final TextJustify INTER_WORD = new TextJustify(INTER_WORD_CODE);
    /** "inter-ideograph". */
    public static final int INTER_IDEOGRAPH_CODE = 3;
    public static final TextJustify INTER_IDEOGRAPH = new TextJustify(INTER_IDEOGRAPH_CODE);
    /** "inter-cluster". */
    public static final int INTER_CLUSTER_CODE = 4;
    public static final TextJustify INTER_CLUSTER = new TextJustify(INTER_CLUSTER_CODE);
    /** "distribute". */
    public static final int DISTRIBUTE_CODE = 5;
    public static final TextJustify DISTRIBUTE = new TextJustify(DISTRIBUTE_CODE);
    /** "kashida". */
    public static final int KASHIDA_CODE = 6;
    public static final TextJustify KASHIDA = new TextJustify(KASHIDA_CODE);

    /**
     * Must follow KASHIDA: static initializers run top to bottom, so any field below this block
     * would still be null when register runs.
     */
    static
    {
        register(TextJustify.class);
    }

    /**
     * Public, so callers outside the package can create an instance apart from the seven
     * constants; EnumBase's no-argument constructor sets its code.
     */
    public TextJustify()
    {
        super();
    }

    protected TextJustify(int value)
    {
        super(value);
    }
}
