/*
 * Turns a layout box into a matching absolute placeholder object. It reads the box's numeric type
 * value, casts the box to the concrete type that placeholder's constructor takes, and builds a new
 * placeholder from it. create does the dispatch and returns null for type values it does not map.
 * createPair calls create and then records a second box on the result as its source box. Neither
 * method keeps state, so each call yields a new placeholder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.FlexBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.FloatBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.GenericBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableRowBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableRowGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ImageBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineBlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.LineFragmentBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IInlineReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableColumnBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableColumnGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableRowBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderBlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderBlockReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderFlexBox;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderFloatBox;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderGenericBox;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderImageBox;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderInlineBlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderInlineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderInlineReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderLineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderParentBox;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderRootBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderTableBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderTableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderTableColumnBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderTableColumnGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderTableRowBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderTableRowGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.placeholders.AbsolutePlaceholderTableRowItemBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholderTextBox;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Declares no fields and only static methods, so nothing needs to be set up before calling it.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.AbsolutePlaceHolderFactory")
@ApiType
public class AbsolutePlaceHolderFactory
{
    /**
     * Gets the placeholder by switching on box.getBoxType().getValue(). For example, a box whose
     * type value is 15 is cast to TableBox and wrapped in a new AbsolutePlaceholderTableBox. box
     * must not be null, since its type is read first.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.AbsolutePlaceHolderFactory.Create(IBox)")
    public static AbsolutePlaceholder create(IBox box)
    {
        // Each case casts box to the type its placeholder constructor expects, so the box's type
        // value and its runtime class must agree. A box that reports 2 but is not a BlockBox makes
        // the cast throw ClassCastException.
        switch (box.getBoxType().getValue())
        {
            // Value 1 takes a LineBox and gives a root placeholder, while value 11 takes a
            // LineFragmentBox and gives AbsolutePlaceholderLineBox. Placeholder names therefore do
            // not line up one-to-one with box class names.
            case 1:
                return new AbsolutePlaceholderRootBox((LineBox)box);
            case 2:
                return new AbsolutePlaceholderBlockBox((BlockBox)box);
            // Value 3 accepts any ContainerBox rather than a narrower box class.
            case 3:
                return new AbsolutePlaceholderBlockReplacedBox((ContainerBox)box);
            case 4:
                return new AbsolutePlaceholderInlineBox((InlineBox)box);
            case 5:
                return new AbsolutePlaceholderImageBox((ImageBox)box);
            case 6:
                return new AbsolutePlaceholderFloatBox((FloatBox)box);
            case 7:
                return new AbsolutePlaceholderInlineBlockBox((InlineBlockBox)box);
            case 8:
                return new AbsolutePlaceholderGenericBox((GenericBox)box);
            case 9:
                return new AbsolutePlaceholderInlineReplacedBox((IInlineReplacedBox)box);
            case 10:
                return new AbsolutePlaceholderFlexBox((FlexBox)box);
            case 11:
                return new AbsolutePlaceholderLineBox((LineFragmentBox)box);
            case 14:
                return new AbsolutePlaceholderParentBox((ParentBox)box);
            case 15:
                return new AbsolutePlaceholderTableBox((TableBox)box);
            case 16:
                return new AbsolutePlaceholderTableRowBox((TableRowBox)box);
            case 17:
                return new AbsolutePlaceholderTableCellBox((TableCellBox)box);
            case 18:
                return new AbsolutePlaceholderTableColumnBox((TableColumnBox)box);
            case 19:
                return new AbsolutePlaceholderTableColumnGroupBox((TableColumnGroupBox)box);
            // Values 20 to 22 cast to interfaces, so any class implementing ITableRowBox,
            // ITableRowGroupBox or ITextBox is accepted for those values.
            case 20:
                return new AbsolutePlaceholderTableRowItemBox((ITableRowBox)box);
            case 21:
                return new AbsolutePlaceholderTableRowGroupBox((ITableRowGroupBox)box);
            case 22:
                return new AbsolutePlaceholderTextBox((ITextBox)box);
            // Values 12 and 13, and any value below 1 or above 22, fall through here and give null
            // rather than an exception, so callers of create must check the result.
            default:
                return null;
        }
    }

    /**
     * Combines create with setSrcBox. The placeholder's kind and constructor input come from box,
     * while srcBox is stored on it separately, so the two boxes may differ.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.AbsolutePlaceHolderFactory.Create(IBox,IBox)")
    public static AbsolutePlaceholder createPair(IBox box, IBox srcBox)
    {
        // box must carry one of the type values that create maps, since the next line calls a
        // method on the result.
        AbsolutePlaceholder placeholder = create(box);

        // Set after construction because none of the placeholder constructors called by create
        // take a source box.
        placeholder.setSrcBox(srcBox);

        return placeholder;
    }
}
