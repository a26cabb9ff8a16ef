/*
 * A fixed set of eighteen named glue parameters, each with a code from 0 to 17 and a printable
 * name. Codes are chained so each is one above the previous. A static block files every instance
 * in a map keyed by code, which nameOf and getAll read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

final class GlueParam {

    static final GlueParam LineSkip = new GlueParam(0, "lineskip");

    static final GlueParam BaselineSkip = new GlueParam(LineSkip.code + 1, "baselineskip");

    static final GlueParam ParSkip = new GlueParam(BaselineSkip.code + 1, "parskip");

    static final GlueParam AboveDisplaySkip = new GlueParam(ParSkip.code + 1, "abovedisplayskip");

    static final GlueParam BelowDisplaySkip = new GlueParam(AboveDisplaySkip.code + 1, "belowdisplayskip");

    static final GlueParam AboveDisplayShortSkip = new GlueParam(BelowDisplaySkip.code + 1, "abovedisplayshortskip");

    static final GlueParam BelowDisplayShortSkip = new GlueParam(AboveDisplayShortSkip.code + 1, "belowdisplayshortskip");

    static final GlueParam LeftSkip = new GlueParam(BelowDisplayShortSkip.code + 1, "leftskip");

    static final GlueParam RightSkip = new GlueParam(LeftSkip.code + 1, "rightskip");

    static final GlueParam TopSkip = new GlueParam(RightSkip.code + 1, "topskip");

    static final GlueParam SplitTopSkip = new GlueParam(TopSkip.code + 1, "splittopskip");

    static final GlueParam TabSkip = new GlueParam(SplitTopSkip.code + 1, "tabskip");

    static final GlueParam SpaceSkip = new GlueParam(TabSkip.code + 1, "spaceskip");

    static final GlueParam XSpaceSkip = new GlueParam(SpaceSkip.code + 1, "xspaceskip");

    static final GlueParam ParFillSkip = new GlueParam(XSpaceSkip.code + 1, "parfillskip");

    static final GlueParam ThinMuSkip = new GlueParam(ParFillSkip.code + 1, "thinmuskip");

    static final GlueParam MedMuSkip = new GlueParam(ThinMuSkip.code + 1, "medmuskip");

    static final GlueParam ThickMuSkip = new GlueParam(MedMuSkip.code + 1, "thickmuskip");

    /**
     * The threshold used by getSpacingCode; it equals ThinMuSkip's code, 15.
     */
    static final int ParFillIndex = 15;

    /**
     * Declared after the constants and filled by the static block below. Java runs static
     * initializers in textual order, so the constants exist before this map, and registration
     * comes after both.
     */
    private static final Dictionary2<Integer, GlueParam> byCode = new Dictionary2<Integer, GlueParam>();

    private final int code;
    private final String name;

    private GlueParam(int code, String name) {
        this.code = code;
        this.name = name;
    }

    int getCode() {
        return code;
    }

    String getName() {
        return name;
    }

    /**
     * Codes 0 to 14, LineSkip through ParFillSkip, return 75; codes 15 to 17, the three mu skips,
     * return 76.
     */
    int getSpacingCode() {
        return code < ParFillIndex ? 75 : 76;
    }

    /**
     * Looks the code up in byCode; only codes 0 to 17 are registered.
     */
    static String nameOf(int code) {
        return byCode.get_Item(code).name;
    }

    /**
     * Called only from the static block, once per constant, so each code is added once.
     */
    private static void register(GlueParam param) {
        byCode.addItem(param.code, param);
    }

    static IGenericEnumerator<GlueParam> getAll() {
        return byCode.getValues().iterator();
    }


    static {
        // Every constant is registered here; a new constant needs its own line, or nameOf and
        // getAll will not see it.
        register(LineSkip);
        register(BaselineSkip);
        register(ParSkip);
        register(AboveDisplaySkip);
        register(BelowDisplaySkip);
        register(AboveDisplayShortSkip);
        register(BelowDisplayShortSkip);
        register(LeftSkip);
        register(RightSkip);
        register(TopSkip);
        register(SplitTopSkip);
        register(TabSkip);
        register(SpaceSkip);
        register(XSpaceSkip);
        register(ParFillSkip);
        register(ThinMuSkip);
        register(MedMuSkip);
        register(ThickMuSkip);
    }
}
