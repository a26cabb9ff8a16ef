/*
 * Names the node kinds as int constants and registers each value with EnumBase under a mixed-case
 * name. The constants cover list, rule, insert, mark, glue, kern, penalty and the noad kinds,
 * among others. Kinds 0 to 33 run without gaps, while CHAR_NODE sits apart at 100.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class NodeType2 extends EnumBase {
    public static final int H_LIST_NODE = 0;
    public static final int V_LIST_NODE = 1;
    public static final int RULE_NODE = 2;
    public static final int INS_NODE = 3;
    public static final int MARK_NODE = 4;
    public static final int ADJUST_NODE = 5;
    public static final int LIGATURE_NODE = 6;
    public static final int DISC_NODE = 7;
    public static final int WHATSIT_NODE = 8;
    public static final int MATH_NODE = 9;
    public static final int GLUE_NODE = 10;
    public static final int KERN_NODE = 11;
    public static final int PENALTY_NODE = 12;
    public static final int UNSET_NODE = 13;
    public static final int STYLE_NODE = 14;
    public static final int CHOICE_NODE = 15;
    /**
     * The noad kinds run without gaps from ORD_NOAD at 16 to RIGHT_NOAD at 31, so a test for
     * 16..31 selects exactly these.
     */
    public static final int ORD_NOAD = 16;
    public static final int OP_NOAD = 17;
    public static final int BIN_NOAD = 18;
    public static final int REL_NOAD = 19;
    public static final int OPEN_NOAD = 20;
    public static final int CLOSE_NOAD = 21;
    public static final int PUNCT_NOAD = 22;
    public static final int INNER_NOAD = 23;
    public static final int RADICAL_NOAD = 24;
    public static final int FRACTION_NOAD = 25;
    public static final int UNDER_NOAD = 26;
    public static final int OVER_NOAD = 27;
    public static final int ACCENT_NOAD = 28;
    public static final int VCENTER_NOAD = 29;
    public static final int LEFT_NOAD = 30;
    public static final int RIGHT_NOAD = 31;
    public static final int SPAN_NODE = 32;
    public static final int ALIGN_RECORD = 33;
    /**
     * CHAR_NODE is 100 rather than 34, so a range check up to ALIGN_RECORD, or a table sized by
     * the contiguous kinds, leaves it out.
     */
    public static final int CHAR_NODE = 100;

    /**
     * The private constructor keeps the class from being instantiated elsewhere, since it only
     * carries constants.
     */
    private NodeType2() {
    }

    static {
        // Registers the same 35 values as the fields above. A field added there must also be added
        // here, with the same number, or it has no registered name.
        EnumBase.register(new EnumBase.EnumRegistration(NodeType2.class, Integer.class) {
            {
                addConstant("HListNode", (long) 0);
                addConstant("VListNode", (long) 1);
                addConstant("RuleNode", (long) 2);
                addConstant("InsNode", (long) 3);
                addConstant("MarkNode", (long) 4);
                addConstant("AdjustNode", (long) 5);
                addConstant("LigatureNode", (long) 6);
                addConstant("DiscNode", (long) 7);
                addConstant("WhatsItNode", (long) 8);
                addConstant("MathNode", (long) 9);
                addConstant("GlueNode", (long) 10);
                addConstant("KernNode", (long) 11);
                addConstant("PenaltyNode", (long) 12);
                addConstant("UnsetNode", (long) 13);
                addConstant("StyleNode", (long) 14);
                addConstant("ChoiceNode", (long) 15);
                addConstant("OrdNoad", (long) 16);
                addConstant("OpNoad", (long) 17);
                addConstant("BinNoad", (long) 18);
                addConstant("RelNoad", (long) 19);
                addConstant("OpenNoad", (long) 20);
                addConstant("CloseNoad", (long) 21);
                addConstant("PunctNoad", (long) 22);
                addConstant("InnerNoad", (long) 23);
                addConstant("RadicalNoad", (long) 24);
                addConstant("FractionNoad", (long) 25);
                addConstant("UnderNoad", (long) 26);
                addConstant("OverNoad", (long) 27);
                addConstant("AccentNoad", (long) 28);
                addConstant("VCenterNoad", (long) 29);
                addConstant("LeftNoad", (long) 30);
                addConstant("RightNoad", (long) 31);
                addConstant("SpanNode", (long) 32);
                addConstant("AlignRecord", (long) 33);
                addConstant("CharNode", (long) 100);
            }
        });
    }
}
