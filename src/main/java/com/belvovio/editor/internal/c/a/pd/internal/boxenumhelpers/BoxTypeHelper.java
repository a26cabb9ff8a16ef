/*
 * Converts between BoxType values and their names in both directions, on behalf of an
 * EnumHelperBase keyed on BoxType. getName switches on the value's getIndex() over 23 cases, each
 * returning a name. tryGetValue finds the name's position in BOX_TYPE_NAMES and switches on that
 * position to pick the constant. Both lists hold the same 23 names in the same order, so a name's
 * position equals the case number getName uses for it, and reordering one without the other breaks
 * round trips. Neither method returns a fallback: input that matches no case throws
 * InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxenumhelpers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * The constructor is protected, so only subclasses or code in the same package can create
 * instances.
 */
@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.EnumHelpers.BoxTypeHelper")
@ApiType
public class BoxTypeHelper extends EnumHelperBase<BoxType> {
    /**
     * Order matters here: tryGetValue's case numbers are positions in this list. For example,
     * "LineBox" sits at position 11, and case 11 yields BoxType.LINE_BOX. A new box type needs an
     * entry here, a case in tryGetValue and a matching case in getName, all at the same number.
     */
    private static final StringSwitchMap BOX_TYPE_NAMES = new StringSwitchMap("Box", "BlockBox", "BlockContainerBox", "BlockReplacedBox", "FlexBox", "FlexContainerBox", "InlineBlockBox", "InlineBox", "InlineFlexBox", "InlineReplacedBox", "InlineTableBox", "LineBox", "MarginBox", "PageBox", "ParentBox", "TableBox", "TableCaptionBox", "TableCellBox", "TableColumnBox", "TableColumnGroupBox", "TableRowBox", "TableRowGroupBox", "TextBox");

    protected BoxTypeHelper() {
        // Passes BoxType.class so the EnumHelperBase base knows which enum type this helper
        // serves.
        super(BoxType.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.EnumHelpers.BoxTypeHelper.GetName(BoxType)")
    public String getName(BoxType value) {
        // Dispatches on the value's numeric index, not on its identity. A null value throws
        // NullPointerException here, before any case is tried.
        switch (value.getIndex()) {
            case 0:
                return "Box";
            case 1:
                return "BlockBox";
            case 2:
                return "BlockContainerBox";
            case 3:
                return "BlockReplacedBox";
            case 4:
                return "FlexBox";
            case 5:
                return "FlexContainerBox";
            case 6:
                return "InlineBlockBox";
            case 7:
                return "InlineBox";
            case 8:
                return "InlineFlexBox";
            case 9:
                return "InlineReplacedBox";
            case 10:
                return "InlineTableBox";
            case 11:
                return "LineBox";
            case 12:
                return "MarginBox";
            case 13:
                return "PageBox";
            case 14:
                return "ParentBox";
            case 15:
                return "TableBox";
            case 16:
                return "TableCaptionBox";
            case 17:
                return "TableCellBox";
            case 18:
                return "TableColumnBox";
            case 19:
                return "TableColumnGroupBox";
            case 20:
                return "TableRowBox";
            case 21:
                return "TableRowGroupBox";
            case 22:
                return "TextBox";
            default:
                // Any index outside 0 to 22 lands here. The exception message is the parameter
                // name, not the offending index.
                throw new InvalidOperationException2("value");
        }
    }

    // value[0] receives the box type whose name matches; unknown names throw.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.EnumHelpers.BoxTypeHelper.TryGetValue(string,BoxType)")
    public boolean tryGetValue(String name, BoxType[] value) {
        // Matching follows whatever StringSwitchMap.indexOf does, and the switch sees only the
        // resulting position. For example, "FlexBox" is at position 4, so case 4 stores
        // BoxType.FLEX_BOX.
        switch (BOX_TYPE_NAMES.indexOf(name)) {
            case 0:
                // Each case writes slot 0 of the caller's array. A null array throws
                // NullPointerException, and an empty one throws ArrayIndexOutOfBoundsException,
                // before true is returned.
                value[0] = BoxType.BOX;
                return true;
            case 1:
                value[0] = BoxType.BLOCK_BOX;
                return true;
            case 2:
                value[0] = BoxType.BLOCK_CONTAINER_BOX;
                return true;
            case 3:
                value[0] = BoxType.BLOCK_REPLACED_BOX;
                return true;
            case 4:
                value[0] = BoxType.FLEX_BOX;
                return true;
            case 5:
                value[0] = BoxType.FLEX_CONTAINER_BOX;
                return true;
            case 6:
                value[0] = BoxType.INLINE_BLOCK_BOX;
                return true;
            case 7:
                value[0] = BoxType.INLINE_BOX;
                return true;
            case 8:
                value[0] = BoxType.INLINE_FLEX_BOX;
                return true;
            case 9:
                value[0] = BoxType.INLINE_REPLACED_BOX;
                return true;
            case 10:
                value[0] = BoxType.INLINE_TABLE_BOX;
                return true;
            case 11:
                value[0] = BoxType.LINE_BOX;
                return true;
            case 12:
                value[0] = BoxType.MARGIN_BOX;
                return true;
            case 13:
                value[0] = BoxType.PAGE_BOX;
                return true;
            case 14:
                value[0] = BoxType.PARENT_BOX;
                return true;
            case 15:
                value[0] = BoxType.TABLE_BOX;
                return true;
            case 16:
                value[0] = BoxType.TABLE_CAPTION_BOX;
                return true;
            case 17:
                value[0] = BoxType.TABLE_CELL_BOX;
                return true;
            case 18:
                value[0] = BoxType.TABLE_COLUMN_BOX;
                return true;
            case 19:
                value[0] = BoxType.TABLE_COLUMN_GROUP_BOX;
                return true;
            case 20:
                value[0] = BoxType.TABLE_ROW_BOX;
                return true;
            case 21:
                value[0] = BoxType.TABLE_ROW_GROUP_BOX;
                return true;
            case 22:
                value[0] = BoxType.TEXT_BOX;
                return true;
            default:
                // Any position outside 0 to 22 falls here. Every case either returns true or
                // throws, so despite its boolean result this method never returns false, and
                // callers must catch the exception to test a name.
                throw new InvalidOperationException2("token");
        }
    }

    @Override
    public RuntimeType getType() {
        // Reports the helper class itself, not BoxType, as its runtime type.
        return TypeHelper.typeOf(BoxTypeHelper.class);
    }
}
