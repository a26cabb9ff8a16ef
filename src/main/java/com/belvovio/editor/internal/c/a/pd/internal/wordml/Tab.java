/*
 * Models a tab stop as a justification code, a leader code and a signed twips position. The two
 * codes are plain ints drawn from the nested TabLeader and TabJustification constant classes.
 * Those classes register their names with EnumBase, which lets getAttributes turn each int into a
 * name through XmlWordAttribute.enumToString. The byte constructor converts compact 0 to 5 codes
 * into these constants. Serialization produces three attributes and no child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents a tab stop in the DOCX.
 */
@ApiType
@DocReference(id = "T:Aspose.Html.Rendering.Doc.ML.Wtab")
public class Tab implements XmlNode {
    /**
     * Defaults to TabLeader.NULL_VALUE (6), which marks the leader as unset until the byte
     * constructor assigns one.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.Wtab._leader")
    private int leader = TabLeader.NULL_VALUE;
    /**
     * Null until setPos is called; it is passed as is into the "pos" attribute.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.Wtab._pos")
    private SignedTwipsMeasure pos;
    /**
     * Defaults to TabJustification.NULL_VALUE (7), which marks the justification as unset.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.Wtab._val")
    private int val = TabJustification.NULL_VALUE;

    /**
     * Gets the tab position.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wtab.Pos")
    public final SignedTwipsMeasure getPos() {
        return pos;
    }

    /**
     * Sets the tab position.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wtab.Pos")
    public final void setPos(SignedTwipsMeasure value) {
        pos = value;
    }

    /**
     * Returns one of the TabJustification constants, or NULL_VALUE (7) if nothing was assigned.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wtab.Val")
    /**
     * Gets the stop position type.
     *
     * {@link TabJustification}
     */
    public final int getVal() {
        return (int)val;
    }

    /**
     * Sets the stop position type.
     *
     * {@link TabJustification}
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wtab.Val")
    public final void setVal(int value) {
        // Stores the int without checking that it is one of the TabJustification constants.
        val = value;
    }

    /**
     * Initializes a new instance of the {@link Tab} class.
     */
    @ApiType
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.Wtab.#ctor()")
    public Tab() {
    }

    /**
     * Initializes a new instance of the {@link Tab} class.
     *
     * @param val    Value.
     * @param leader Tab leader.
     */
    @ApiType
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.Wtab.#ctor(byte,byte)")
    public Tab(byte val, byte leader) {
        // The input code is one lower than the constant it maps to, because CLEAR (0) has no code
        // here. For example, 0x0 gives LEFT (1) and 0x3 gives DECIMAL (4). Any other byte,
        // negative ones included, matches no case and leaves val at NULL_VALUE (7).
        switch (val) {
            case 0x0:
                this.val = TabJustification.LEFT;
                break;
            case 0x1:
                this.val = TabJustification.CENTER;
                break;
            case 0x2:
                this.val = TabJustification.RIGHT;
                break;
            case 0x3:
                this.val = TabJustification.DECIMAL;
                break;
            case 0x4:
                this.val = TabJustification.BAR;
                break;
            case 0x5:
                this.val = TabJustification.LIST;
                break;
        }

        // Leader codes map to constants with the same number, so 0x2 gives HYPHEN (2). A byte
        // outside 0 to 5 matches no case and leaves leader at NULL_VALUE (6).
        switch (leader) {
            case 0x0:
                this.leader = TabLeader.NONE;
                break;
            case 0x1:
                this.leader = TabLeader.DOT;
                break;
            case 0x2:
                this.leader = TabLeader.HYPHEN;
                break;
            case 0x3:
                this.leader = TabLeader.UNDERSCORE;
                break;
            case 0x4:
                this.leader = TabLeader.HEAVY;
                break;
            case 0x5:
                this.leader = TabLeader.MIDDLE_DOT;
                break;
        }
    }

    /**
     * Works as an int-based enum: the constants are the only values, and the static block
     * registers their names with EnumBase for name lookups.
     */
    @ApiClass
    @ApiType
    @DocReference(id = "T:Aspose.Html.Rendering.Doc.ML.Wtab.WtabTLCValue")
    public static final class TabLeader extends EnumBase {
        static {
            // Each name is registered against its constant widened to long, under Integer as the
            // underlying type. NullValue is registered too, so the unset default also has a name.
            EnumBase.register(new EnumBase.EnumRegistration(TabLeader.class, Integer.class) {{
                addValue("None", (long) NONE);
                addValue("Dot", (long) DOT);
                addValue("Hyphen", (long) HYPHEN);
                addValue("Underscore", (long) UNDERSCORE);
                addValue("Heavy", (long) HEAVY);
                addValue("Middle_dot", (long) MIDDLE_DOT);
                addValue("NullValue", (long) NULL_VALUE);
            }});
        }

        /**
         * No tab leader
         */
        public static final int NONE = 0x0;

        /**
         * Dot tab leader
         */
        public static final int DOT = 0x1;

        /**
         * Hyphen tab leader
         */
        public static final int HYPHEN = 0x2;

        /**
         * Underscore tab leader
         */
        public static final int UNDERSCORE = 0x3;

        /**
         * Heavy tab leader
         */
        public static final int HEAVY = 0x4;

        /**
         * Middle dot tab leader
         */
        public static final int MIDDLE_DOT = 0x5;

        /**
         * Null value. Invalid enum.
         */
        public static final int NULL_VALUE = 0x6;

        /**
         * Private so the class is used only for its constants and is never instantiated.
         */
        private TabLeader() {
        }
    }

    /**
     * Int-based enum for tab justification, registered with EnumBase the same way as TabLeader.
     */
    @ApiClass
    @ApiType
    @DocReference(id = "T:Aspose.Html.Rendering.Doc.ML.Wtab.WtabJCValue")
    public static final class TabJustification extends EnumBase {
        static {
            // Clear is registered here even though the byte constructor never produces it, so a
            // value set through setVal can still be named.
            EnumBase.register(new EnumBase.EnumRegistration(TabJustification.class, Integer.class) {{
                addValue("Clear", (long) CLEAR);
                addValue("Left", (long) LEFT);
                addValue("Center", (long) CENTER);
                addValue("Right", (long) RIGHT);
                addValue("Decimal", (long) DECIMAL);
                addValue("Bar", (long) BAR);
                addValue("List", (long) LIST);
                addValue("NullValue", (long) NULL_VALUE);
            }});
        }

        /**
         * Clear.
         */
        public static final int CLEAR = 0x0;

        /**
         * Left aligned.
         */
        public static final int LEFT = 0x1;

        /**
         * Centered.
         */
        public static final int CENTER = 0x2;

        /**
         * Right aligned.
         */
        public static final int RIGHT = 0x3;

        /**
         * Decimal point aligned.
         */
        public static final int DECIMAL = 0x4;

        /**
         * Bar.
         */
        public static final int BAR = 0x5;

        /**
         * List.
         */
        public static final int LIST = 0x6;

        /**
         * NullValue. Invalid enum.
         */
        public static final int NULL_VALUE = 0x7;

        /**
         * Private so that only the constants are used and no instance is created.
         */
        private TabJustification() {
        }
    }

    /**
     * Gets the xml attribute list for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.Wtab.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Attributes are added in the order val, leader, pos. The two ints are turned into their
        // registered names, and the position is passed as an object.
        List<XmlWordAttribute> list = new List<XmlWordAttribute>();
        list.addItem(new XmlWordAttribute("val", XmlWordAttribute.enumToString(TabJustification.class, val)));
        list.addItem(new XmlWordAttribute("leader", XmlWordAttribute.enumToString(TabLeader.class, leader)));
        list.addItem(new XmlWordAttribute("pos", pos));
        return list.toArray(new XmlWordAttribute[0]);
    }

    /**
     * Gets the list of xml child elements for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.Wtab.GetElements()")
    public final XmlWordElement[] getElements() {
        // Always empty, because a tab stop carries all of its data as attributes.
        return new XmlWordElement[0];
    }
}
