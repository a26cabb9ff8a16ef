/*
 * A block box for a table caption. Its fixed answers mark it as block-level, as
 * internal-table-or-caption and as a proper table child, and its box type is TABLE_CAPTION_BOX.
 * getProperParents names TableBox and TableWrapperBox as the types it belongs directly under.
 * Construction only forwards the style to BlockBox.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableChild;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCaptionBox")
@ApiType
public class TableCaptionBox extends BlockBox implements TableChild {
    @Override
    @ApiMethod
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCaptionBox.BoxType")
    public BoxType getBoxType() {
        // A constant, so the type never depends on style or content.
        return BoxType.TABLE_CAPTION_BOX;
    }

    @Override
    @ApiMethod
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCaptionBox.IsBlockLevelBox")
    public boolean isBlockLevelBox() {
        // Always true, whatever display value the style carries.
        return true;
    }

    @Override
    @ApiMethod
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCaptionBox.IsInternalTableOrCaption")
    public boolean isInternalTableOrCaption() {
        return true;
    }

    @Override
    @ApiMethod
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCaptionBox.IsProperTableChild")
    public boolean isProperTableChild() {
        // Always true, independent of style or parent, so table-child checks accept this box.
        return true;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCaptionBox.#ctor(RenderStyle)")
    public TableCaptionBox(RenderStyle style) {
        super(style);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCaptionBox.GetProperParents()")
    public RuntimeType[] getProperParents() {
        // A new array is built on each call, with TableBox first and TableWrapperBox second.
        return new RuntimeType[]{TypeHelper.typeOf(TableBox.class), TypeHelper.typeOf(TableWrapperBox.class)};
    }
}
