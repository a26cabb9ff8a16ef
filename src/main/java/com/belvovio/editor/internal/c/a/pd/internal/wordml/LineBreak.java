/*
 * Models a break node whose break type and clear setting are kept as plain ints and written out as
 * two named attributes, with no child elements. The nested BreakType and ClearType classes define
 * the valid numbers as public constants and register a name for each at class load; getAttributes
 * looks the stored ints up in them. Both setters store any int unchecked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wbr")
public class LineBreak implements XmlNode
{
    /**
     * Defaults to 4, which is ClearType.nullValue.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wbr._clear")
    private int clear = 4;
    /**
     * Defaults to 3, which is BreakType.nullValue.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wbr._type")
    private int type = 3;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wbr.Clear")
    public final int getClear()
    {
        return clear;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wbr.Clear")
    public final void setClear(int value)
    {
        // No range check: a value outside 0 to 4 is stored and only meets the ClearType lookup
        // when getAttributes runs.
        clear = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wbr.Type")
    public final int getType()
    {
        return type;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wbr.Type")
    public final void setType(int value)
    {
        // Same as setClear, against BreakType's range of 0 to 3.
        type = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wbr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        List<XmlWordAttribute> elements = new List<XmlWordAttribute>();
        // Type is emitted before clear; for example after setType(BreakType.page) on a fresh
        // break, type 0 is looked up against the constant registered as Page and clear 4 against
        // NullValue.
        elements.addItem(new XmlWordAttribute("type", XmlWordAttribute.enumToString(BreakType.class, type)));
        elements.addItem(new XmlWordAttribute("clear", XmlWordAttribute.enumToString(ClearType.class, clear)));
        return (XmlWordAttribute[])elements.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wbr.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // Always empty: a break carries everything in its attributes.
        return new XmlWordElement[0];
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wbr.WbrType")
    public static final class BreakType extends Enum
    {
        public static final int page = 0;
        public static final int column = 1;
        public static final int textWrapping = 2;
        public static final int nullValue = 3;

        static
        {
            // Registered numbers repeat the int constants above and must be kept in step with
            // them.
            register(new SimpleEnum(BreakType.class, Integer.class)
            {
                {
                    addConstant("Page", (long)0);
                    addConstant("Column", (long)1);
                    addConstant("TextWrapping", (long)2);
                    addConstant("NullValue", (long)3);
                }
            });
        }

        private BreakType()
        {
        }
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wbr.WbrClearType")
    public static final class ClearType extends Enum
    {
        public static final int none = 0;
        public static final int left = 1;
        public static final int right = 2;
        public static final int all = 3;
        public static final int nullValue = 4;

        static
        {
            // Same pairing as BreakType: each registered number, 0 through 4, equals the int
            // constant of that name.
            register(new SimpleEnum(ClearType.class, Integer.class)
            {
                {
                    addConstant("None", (long)0);
                    addConstant("Left", (long)1);
                    addConstant("Right", (long)2);
                    addConstant("All", (long)3);
                    addConstant("NullValue", (long)4);
                }
            });
        }

        private ClearType()
        {
        }
    }
}
