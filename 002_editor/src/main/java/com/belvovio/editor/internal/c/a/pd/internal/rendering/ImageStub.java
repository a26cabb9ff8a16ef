/*
 * Acts as a replaced box that either wraps a text box for layout and drawing, or carries only a
 * width and height. The first constructor records the source box's style size and builds an
 * inline-block wrapper around the text box. doLayout then lays that wrapper out against the
 * containing box's width and keeps the result, and draw paints a box found in that result. The
 * size-only constructor leaves the wrapper null, so doLayout and draw return at once for such
 * stubs, while getIntrinsicSize works for both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Box;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.BoxFinders;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.BoxSizeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.DeviceSize;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.ImageStub")
public class ImageStub extends ReplacedBox
{
    /**
     * Intrinsic height and width default to 0. The size-only constructor leaves one of them at 0
     * when only one dimension is a length and fixed is false.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.ImageStub.intrinsicHeight")
    private DefaultHolder< Float > intrinsicHeight = new DefaultHolder< Float >(Float.class, (float) 0);

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.ImageStub.intrinsicWidth")
    private DefaultHolder< Float > intrinsicWidth = new DefaultHolder< Float >(Float.class, (float) 0);

    /**
     * Wrapper box that the first constructor builds around the text box. It is null for stubs
     * created from sizes, and doLayout and draw both test for that.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.ImageStub.textBoxWrapper")
    private IBox textBoxWrapper;

    /**
     * Result of the last doLayout. draw reads it, so draw depends on doLayout having run first
     * with a non-null wrapper.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.ImageStub.textBoxWrapperAfterLayout")
    private IBox textBoxWrapperAfterLayout;

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.ImageStub.#ctor(IBox,ITextBox,BoxBuildingContext)")
    public ImageStub(IBox box, ITextBox textBox, BoxBuildingContext context)
    {

        // The intrinsic size comes from getValue2 of the source box's style width and height.
        intrinsicWidth = new DefaultHolder< Float >(Float.class, box.getStyle().getWidth().getValue2());
        intrinsicHeight = new DefaultHolder< Float >(Float.class, box.getStyle().getHeight().getValue2());
        // The wrapper is built with the text box as its only child. The built box is then passed
        // to BoxWrapping.wrap, and the box it returns replaces it.
        Box.ChildBoxList childs = new Box.ChildBoxList();
        childs.add(textBox);

        textBoxWrapper = BoxBuilder.build(BoxType.InlineBlockBox, box, childs, context);
        textBoxWrapper = BoxWrapping.wrap(textBoxWrapper, context);
    }

    /**
     Creates a new image stub.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.ImageStub.#ctor(LayoutUnit,LayoutUnit,bool)")
    public ImageStub(LayoutUnit width, LayoutUnit height, boolean fixed)
    {

        // Width takes priority. When width is a length it is used, and a fixed stub copies it into
        // height as well; otherwise height is used and, if fixed, copied into width. For example,
        // width 40 with a non-length height gives 40 by 40 when fixed and 40 by 0 when not.
        if (width.isLength() && height.isLength())
        {
            intrinsicWidth = new DefaultHolder< Float >(Float.class, width.getValue2());
            intrinsicHeight = new DefaultHolder< Float >(Float.class, height.getValue2());
        }
        else if (width.isLength())
        {
            intrinsicWidth = new DefaultHolder< Float >(Float.class, width.getValue2());
            if (fixed) intrinsicHeight = new DefaultHolder< Float >(Float.class, width.getValue2());
        }
        else
        {
            intrinsicHeight = new DefaultHolder< Float >(Float.class, height.getValue2());
            if (fixed) intrinsicWidth = new DefaultHolder< Float >(Float.class, height.getValue2());
        }

    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.ImageStub.DoLayout(LayoutContext,IBox,IndexSelector,float,IBox,DeviceSize,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>)")
    public void doLayout(LayoutContext layoutContext, IBox containingBox, IndexSelector selector, float availableHeight,
                         IBox parentBox, DeviceSize deviceSize,
                         List2< AbsolutePlaceholder > flowingFloats, List2< AbsolutePlaceholder > absolutes,
                         List2< AbsolutePlaceholder > blockPlaceholders)
    {
        // Stubs from the size-only constructor have no wrapper, so there is nothing to lay out.
        if (textBoxWrapper == null)
            return;

        // Before layout the wrapper is placed at the top and made as wide as the containing box.
        // availableHeight is not passed on; the height limit given is positive infinity.
        textBoxWrapper.setPositionY(LayoutUnit.fromInt(0).copy());
        textBoxWrapper.getStyle().setWidth(containingBox.getWidth().copy());
        textBoxWrapperAfterLayout = BoxSizeHelper.layout(layoutContext,
                                                         textBoxWrapper,
                                                         LayoutUnit.fromInt(0).copy(),
                                                         Float.POSITIVE_INFINITY,
                                                         selector,
                                                         parentBox,
                                                         deviceSize,
                                                         flowingFloats,
                                                         absolutes,
                                                         blockPlaceholders).getResult();
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.ImageStub.Draw(Draw,IDevice,float,float,ImageRendering,bool,LayoutContext)")
    public void draw(Draw drawing, RenderingDevice device, float left, float top, byte imageRendering, boolean focus,
                     LayoutContext context)
    {
        // left, top and imageRendering are not used. The drawn box is looked up in the laid-out
        // result, not in the pre-layout wrapper.
        if (textBoxWrapper == null)
            return;

        drawing.draw(BoxFinders.BoxFinder.find(textBoxWrapperAfterLayout, 1), focus, context);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.ImageStub.GetIntrinsicSize(float)")
    public Tuple2< DefaultHolder< Float >, DefaultHolder< Float > >
    getIntrinsicSize(float fontSize)
    {
        return Tuple.of(intrinsicWidth.copy(), intrinsicHeight.copy());
    }
}
