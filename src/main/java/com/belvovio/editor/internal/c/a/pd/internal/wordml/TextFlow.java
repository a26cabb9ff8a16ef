package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Text flow element. Its single <b>val</b> attribute holds a {@link TextFlow.TextDirectionValue}.
 It has no child elements.
 */
@ApiType
@DocReference(
        value = "T:Aspose.Html.Rendering.Doc.ML.WtextFlow")
public class TextFlow implements XmlNode {
    /**
     Value of the <b>val</b> attribute, one of {@link TextFlow.TextDirectionValue}.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtextFlow._val")
    private int value;
    /**
     Gets the <b>val</b> attribute.

     @return one of {@link TextFlow.TextDirectionValue}
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtextFlow.Val")
    public final int getValue( ) {
        return value;
    }

    /**
     Sets the <b>val</b> attribute.

     @param value one of {@link TextFlow.TextDirectionValue}
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtextFlow.Val")
    public final void setValue( int value ) {
        // Stores any int as given. The name written by getAttributes depends on it matching a
        // constant registered in TextDirectionValue.
        this.value = value;
    }

    /**
     Constructor.

     @param value one of {@link TextFlow.TextDirectionValue}
     */
    @ApiType
    @DocReference(
            value = "M:Aspose.Html.Rendering.Doc.ML.WtextFlow.#ctor(WtextDirectionValue)")
    public TextFlow( int value ) {
        // There is no no-argument constructor, so every instance starts with an explicit
        // direction; pass NULL_VALUE for none.
        this.value = value;
    }

    /**
     Returns the attributes of this node.

     @return the <b>val</b> attribute
     */
    @Override
    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Rendering.Doc.ML.WtextFlow.GetAttributes()")
    public final XmlWordAttribute[] getAttributes( ) {
        // Always returns exactly one val attribute, even when value is NULL_VALUE. The text comes
        // from the names registered in TextDirectionValue, so a constant and its name must change
        // together.
        return new XmlWordAttribute[] { new XmlWordAttribute("val", XmlWordAttribute.enumToString(TextDirectionValue.class, value))};
    }

    /**
     Returns the child elements of this node.

     @return an empty array, this is a leaf element
     */
    @Override
    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Rendering.Doc.ML.WtextFlow.GetElements()")
    public final XmlWordElement[] getElements( ) {
        return new XmlWordElement[] {};
    }

    /**
     Possible values of the <b>val</b> attribute.
     */
    @ApiClass
    @ApiType
    @DocReference(
            value = "T:Aspose.Html.Rendering.Doc.ML.WtextFlow.WtextDirectionValue")
    public static final class TextDirectionValue extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {
        public static final int LR_TB = 0;
        public static final int TB_RL = 1;
        public static final int BT_LR = 2;
        public static final int LR_TB_V = 3;
        public static final int TB_RL_V = 4;
        /**
         No value set.
         */
        public static final int NULL_VALUE = 5;

        static {
            // Pairs each constant with its attribute name, with Integer as the underlying type;
            // the (long) casts widen the int constants. A constant added without an add() line
            // here has no name.
            register(new EnumBase.EnumRegistration(TextDirectionValue.class, Integer.class) {{
                add("Lr_tb", (long) LR_TB);
                add("Tb_rl", (long) TB_RL);
                add("Bt_lr", (long) BT_LR);
                add("Lr_tb_v", (long) LR_TB_V);
                add("Tb_rl_v", (long) TB_RL_V);
                add("NullValue", (long) NULL_VALUE);

            }});
        }

        /**
         * Private constructor: the class only carries constants and is never instantiated.
         */
        private TextDirectionValue() {
        }
    }
}
