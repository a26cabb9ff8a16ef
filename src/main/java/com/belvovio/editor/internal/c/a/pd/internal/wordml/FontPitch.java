/*
 * Models a single font pitch setting as an XML node. It stores an int code from the nested
 * PitchType set and writes it out as one "val" attribute, whose text comes from
 * XmlWordAttribute.enumToString. getValueAsString gives the raw registered name for the same code.
 * The node has no child elements, and both name lookups resolve against the names that PitchType
 * registers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(Name = "T:Aspose.Html.Rendering.Doc.ML.Wpitch")
@ApiType
public class FontPitch implements ValueHolder, XmlNode {

    /**
     * Starts at NULL_VALUE (3), the code registered as "NullValue", so an untouched node still
     * holds a code that has a registered name.
     */
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wpitch._val")
    @ApiField
    private int val = PitchType.NULL_VALUE;

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wpitch.Val")
    @ApiOverride
    @ApiMember
    public final int getVal() {
        return val;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wpitch.Val")
    @ApiOverride
    @ApiMember
    public final void setVal(int value) {
        // Stores any int without a range check; only 0 to 3 have registered names.
        val = value;
    }

    @Override
    @DocReference(Name = "M:Aspose.Html.Rendering.Doc.ML.Wpitch.GetAttributes()")
    @ApiMember
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[] {
            new XmlWordAttribute("val", XmlWordAttribute
                    .enumToString(PitchType.class, getVal()))
        };
    }

    @Override
    @DocReference(Name = "M:Aspose.Html.Rendering.Doc.ML.Wpitch.GetElements()")
    @ApiMember
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[] {};
    }

    @Override
    @DocReference(Name = "M:Aspose.Html.Rendering.Doc.ML.Wpitch.GetValueAsString()")
    @ApiMember
    public final String getValueAsString() {
        // Looks up the registered name for the current code, so VARIABLE (1) resolves against the
        // name registered as "Variable". Unlike getAttributes, it does not go through
        // enumToString.
        return EnumHelper.getNameRaw(PitchType.class, getVal());
    }

    @DocReference(Name = "T:Aspose.Html.Rendering.Doc.ML.Wpitch.WpitchEltType")
    @ApiClass()
    @ApiType()
    public static final class PitchType extends EnumBase {

        public static final int FIXED = 0;
        public static final int VARIABLE = 1;
        public static final int DEFAULT = 2;
        public static final int NULL_VALUE = 3;

        static {
            // Registers a name for each of the four codes with EnumBase, keyed by PitchType.class;
            // these are the names that getAttributes and getValueAsString look up.
            EnumBase.register(new EnumBase.EnumRegistration(PitchType.class, Integer.class) {
                {
                    addValue("Fixed", (long) FIXED);
                    addValue("Variable", (long) VARIABLE);
                    addValue("Default", (long) DEFAULT);
                    addValue("NullValue", (long) NULL_VALUE);
                }
            });
        }

        /**
         * Private constructor: the class only serves as a holder of constants and as the class
         * token for registration and lookup.
         */
        private PitchType() {
        }
    }
}
