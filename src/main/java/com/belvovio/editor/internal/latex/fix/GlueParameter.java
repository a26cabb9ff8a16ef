/*
 * Defines the eighteen named glue parameters, codes 0 to 17, as fixed instances and indexes them
 * by code in a static dictionary. Codes from firstMuCode (15) up are the mu skips, and getTypeCode
 * returns 75 below that and 76 from it. GlueNode.fromSpec turns a code into a node subtype by
 * adding one.
 */
package com.belvovio.editor.internal.latex.fix;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

final class GlueParameter {
    static final GlueParameter lineSkip = new GlueParameter(0,  "lineskip");
    static final GlueParameter baselineSkip = new GlueParameter(1,  "baselineskip");
    static final GlueParameter parSkip = new GlueParameter(2,  "parskip");
    static final GlueParameter aboveDisplaySkip = new GlueParameter(3,  "abovedisplayskip");
    static final GlueParameter belowDisplaySkip = new GlueParameter(4,  "belowdisplayskip");
    static final GlueParameter aboveDisplayShortSkip = new GlueParameter(5,  "abovedisplayshortskip");
    static final GlueParameter belowDisplayShortSkip = new GlueParameter(6,  "belowdisplayshortskip");
    static final GlueParameter leftSkip = new GlueParameter(7,  "leftskip");
    static final GlueParameter rightSkip = new GlueParameter(8,  "rightskip");
    static final GlueParameter topSkip = new GlueParameter(9,  "topskip");
    static final GlueParameter splitTopSkip = new GlueParameter(10,  "splittopskip");
    static final GlueParameter tabSkip = new GlueParameter(11,  "tabskip");
    static final GlueParameter spaceSkip = new GlueParameter(12,  "spaceskip");
    static final GlueParameter xSpaceSkip = new GlueParameter(13,  "xspaceskip");
    static final GlueParameter parFillSkip = new GlueParameter(14,  "parfillskip");
    static final GlueParameter thinMuSkip = new GlueParameter(15,  "thinmuskip");
    static final GlueParameter medMuSkip = new GlueParameter(16,  "medmuskip");
    static final GlueParameter thickMuSkip = new GlueParameter(17,  "thickmuskip");
    
    /**
     * Fixed at 15 to match the code of thinMuSkip, the first mu entry.
     */
    static final int firstMuCode = 15;

    /**
     * Must be initialised before the static block below runs; static initialisers run in text
     * order, so moving this declaration after that block would make register hit a null map.
     */
    private static final Dictionary2<Integer, GlueParameter> byCode = new Dictionary2<Integer, GlueParameter>();
    private final int code;
    private final String name;

    private GlueParameter(int code, String name) {
        this.code = code;
        this.name = name;
    }

    int getCode() {
        return code;
    }

    String getName() {
        return name;
    }

    int getTypeCode() {
        // For example medMuSkip, code 16, is at least 15 and gives 76; parSkip, code 2, gives 75.
        return code < firstMuCode ? 75 : 76;
    }

    static String nameOf(int code) {
        // Looks the code up in byCode, so only codes 0 to 17 registered below are known.
        return byCode.get_Item(code).name;
    }

    private static void register(GlueParameter param) {
        byCode.addItem(param.code, param);
    }

    static IGenericEnumerator<GlueParameter> values() {
        return byCode.getValues().iterator();
    }

    static {
        // Each instance must be registered here; the constructor does not add itself to byCode.
        register(lineSkip);
        register(baselineSkip);
        register(parSkip);
        register(aboveDisplaySkip);
        register(belowDisplaySkip);
        register(aboveDisplayShortSkip);
        register(belowDisplayShortSkip);
        register(leftSkip);
        register(rightSkip);
        register(topSkip);
        register(splitTopSkip);
        register(tabSkip);
        register(spaceSkip);
        register(xSpaceSkip);
        register(parFillSkip);
        register(thinMuSkip);
        register(medMuSkip);
        register(thickMuSkip);
    }
}
