/*
 * Gives a CachedImage an intrinsic size that depends only on resolution: the constructor stores
 * 300 for width and 150 for height, each passed through the inherited scaleByDpi with the given
 * dpi. getIntrinsicSize hands back holders for that pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.IFrameImage")
class IFrameImage extends CachedImage
{
    /**
     * Both size fields start at 0, but the only constructor replaces them, so a built instance
     * never reports the zero defaults.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.IFrameImage._intrinsic_height")
    @ApiField
    private DefaultHolder< Float > intrinsicHeight = new DefaultHolder< Float >(Float.class, (float) 0);

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.IFrameImage._intrinsic_width")
    @ApiField
    private DefaultHolder< Float > intrinsicWidth = new DefaultHolder< Float >(Float.class, (float) 0);

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.IFrameImage.#ctor(int)")
    public IFrameImage(int dpi)
    {
        intrinsicWidth = new DefaultHolder< Float >(Float.class, scaleByDpi(300f, dpi));
        intrinsicHeight = new DefaultHolder< Float >(Float.class, scaleByDpi(150f, dpi));
    }

    /**
     * fontSize is ignored. The result is copy() of each holder, width first, then height.
     */
    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.IFrameImage.GetIntrinsicSize(float)")
    public Tuple2< DefaultHolder< Float >, DefaultHolder< Float > >
    getIntrinsicSize(float fontSize)
    {
        return Tuple.of(intrinsicWidth.copy(), intrinsicHeight.copy());
    }
}
