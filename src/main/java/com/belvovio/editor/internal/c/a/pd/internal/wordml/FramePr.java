/*
 * Describes the placement of a frame for WordprocessingML output as a node with attributes and no
 * child elements. Int fields hold codes from small EnumBase registrations and are turned into
 * names by XmlWordAttribute.enumToString, each using the class that matches its attribute.
 * Measurement, count and on/off fields are objects handed straight to XmlWordAttribute.
 * getAttributes always emits the same fifteen attributes in a fixed order, whatever the field
 * values. The int codes whose registration classes appear here default to their NullValue entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiEnum;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WframePr")
public class FramePr implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._anchor_lock")
    private OnOffValue anchorLock;
    /**
     * Defaults to 3, the code registered as NullValue in DropCapValue.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._drop_cap")
    private int dropCap = 3;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._h")
    private TwipsValue h;
    /**
     * Written as the hRule attribute, named through HeightRuleType.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._h_rule")
    private int hRule = 3;
    /**
     * hAnchor and vAnchor are both named through AnchorValue, so they share one set of codes.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._hanchor")
    private int hAnchor = 3;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._heightRuleType")
    private int heightRuleType = 3;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._hspace")
    private TwipsValue hSpace;
    /**
     * Passed to the lines attribute as a DecimalNumberType object rather than as a bare int.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._lines")
    private DecimalNumberType lines;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._vanchor")
    private int vAnchor = 3;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._vspace")
    private TwipsValue vSpace;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._w")
    private TwipsValue w;
    /**
     * Defaults to 6, the code registered as NullValue in WrapValue.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._wrap")
    private int wrap = 6;
    /**
     * x and y use SignedTwipsMeasure, unlike the TwipsValue used for sizes and spacing.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._x")
    private SignedTwipsMeasure x;
    /**
     * xAlign is named through AlignType while yAlign uses AlignType2, so the two alignments do not
     * share a code table.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._x_align")
    private int xAlign = 5;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._y")
    private SignedTwipsMeasure y;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WframePr._y_align")
    private int yAlign = 6;

    
    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WframePr.H")
    public final TwipsValue getH() {
        return this.h;
    }

    
    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WframePr.W")
    public final TwipsValue getW() {
        return this.w;
    }

    
    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WframePr.X")
    public final SignedTwipsMeasure getX() {
        return this.x;
    }

    
    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WframePr.Y")
    public final SignedTwipsMeasure getY() {
        return this.y;
    }

    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WframePr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // The order of these calls fixes the order of attributes in the output. Every attribute is
        // added even when its field is null or holds a NullValue code.
        List2<XmlWordAttribute> attributes = new List2<XmlWordAttribute>();
        // With the default dropCap of 3, the lookup runs against DropCapValue, where 3 is
        // registered under the name NullValue.
        attributes.addItem(new XmlWordAttribute("dropCap", XmlWordAttribute.enumToString(DropCapValue.class, this.dropCap)));
        attributes.addItem(new XmlWordAttribute("lines", this.lines));
        attributes.addItem(new XmlWordAttribute("w", this.w));
        attributes.addItem(new XmlWordAttribute("h", this.h));
        attributes.addItem(new XmlWordAttribute("vSpace", this.vSpace));
        attributes.addItem(new XmlWordAttribute("hSpace", this.hSpace));
        // Same lookup pattern with WrapValue, where the default 6 is registered as NullValue.
        attributes.addItem(new XmlWordAttribute("wrap", XmlWordAttribute.enumToString(WrapValue.class, this.wrap)));
        attributes.addItem(new XmlWordAttribute("hAnchor", XmlWordAttribute.enumToString(AnchorValue.class, this.hAnchor)));
        attributes.addItem(new XmlWordAttribute("vAnchor", XmlWordAttribute.enumToString(AnchorValue.class, this.vAnchor)));
        attributes.addItem(new XmlWordAttribute("x", this.x));
        attributes.addItem(new XmlWordAttribute("xAlign", XmlWordAttribute.enumToString(AlignType.class, this.xAlign)));
        attributes.addItem(new XmlWordAttribute("y", this.y));
        attributes.addItem(new XmlWordAttribute("yAlign", XmlWordAttribute.enumToString(AlignType2.class, this.yAlign)));
        attributes.addItem(new XmlWordAttribute("hRule", XmlWordAttribute.enumToString(HeightRuleType.class, this.hRule)));
        attributes.addItem(new XmlWordAttribute("anchorLock", this.anchorLock));
        // Copies into a typed array; a new array is built on each call.
        return (XmlWordAttribute[]) attributes.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WframePr.GetElements()")
    public final XmlWordElement[] getElements() {
        // Frame properties carry no child elements, so an empty array rather than null is
        // returned.
        return new XmlWordElement[0];
    }

    /**
     * Not a Java enum: the int constants are plain codes, and the static block registers each with
     * a display name so enumToString can map a code back to its name. The private constructor
     * stops instances.
     */
    @ApiEnum
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WframePr.WdropCapValue")
    public static final class DropCapValue extends EnumBase {
        
        
        static {
            // Registration runs once, when the class is first initialised, with Integer as the
            // underlying type of the codes.
            register(new EnumRegistration(DropCapValue.class, Integer.class) {
                {
                    addValue("None", NONE);
                    addValue("Drop", DROP);
                    addValue("Margin", MARGIN);
                    addValue("NullValue", NULL_VALUE);
                }
            });
        }
        
        public static final int NONE = 0;

        public static final int DROP = 1;

        public static final int MARGIN = 2;

        public static final int NULL_VALUE = 3;

        private DropCapValue() {
        }
    }

    /**
     * Follows the DropCapValue pattern with seven codes, 0 to 6. Code 6 is NullValue, the default
     * for FramePr.wrap.
     */
    @ApiEnum
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WframePr.WwrapValue")
    public static final class WrapValue extends EnumBase {
        
        
        static {
            register(new EnumRegistration(WrapValue.class, Integer.class) {
                {
                    addValue("Auto", AUTO);
                    // The registered name is exactly Not_beside, underscore and case included, and
                    // it is the name tied to code 1.
                    addValue("Not_beside", NOT_BESIDE);
                    addValue("Around", AROUND);
                    addValue("Tight", TIGHT);
                    addValue("Through", THROUGH);
                    addValue("None", NONE);
                    addValue("NullValue", NULL_VALUE);
                }
            });
        }
        
        public static final int AUTO = 0;

        public static final int NOT_BESIDE = 1;

        public static final int AROUND = 2;

        public static final int TIGHT = 3;

        public static final int THROUGH = 4;

        public static final int NONE = 5;

        public static final int NULL_VALUE = 6;

        private WrapValue() {
        }
    }
}
