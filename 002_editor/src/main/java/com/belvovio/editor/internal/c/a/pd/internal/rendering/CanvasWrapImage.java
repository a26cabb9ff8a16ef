package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Lazy;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ICanvasService;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// Represents an image that wraps the PNG data of a canvas element.
///

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.CanvasWrapImage")
public class CanvasWrapImage extends BaseImage {
    /// Initializes a new instance of the <see cref="CanvasWrapImage"/> class.
    ///
    /// <param name="canvas">A canvas element to be wrapped.</param>
    /// <param name="dpi">Image resolution in dpi; not used, 96 dpi is applied.</param>

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.CanvasWrapImage.#ctor(HTMLCanvasElement,int)")
    public CanvasWrapImage(final HTMLCanvasElement canvas, int dpi) {
        // The dpi argument is never read. Both the size conversion and the stored resolution use
        // 96.
        int DEFAULT_DPI = 96;
        // The loader only asks the canvas service for PNG bytes when invoked. Wrapped in Lazy, the
        // pixel data is read on first use, not at construction.
        Function0<byte[]> loader = new Function0<byte[]>() {
            public byte[] getPngData() {
                return canvas.getOwnerDocument().getContext().getService(ICanvasService.class).getPngImageData(canvas);
            }

            // invoke is the Function0 entry point that Lazy calls; it only delegates to
            // getPngData.
            @Override
            public Object invoke() {
                return getPngData();
            }
        };

        // The size is taken from the canvas width and height now, at construction, while the PNG
        // bytes come later from the loader. Horizontal and vertical resolution are both set to 96.
        initialize(new Lazy<byte[]>(loader),
                new Size2(toPixels(TypeHelper.convert(Long.valueOf(canvas.getWidth()), 12), DEFAULT_DPI),
                        toPixels(TypeHelper.convert(Long.valueOf(canvas.getHeight()), 12), DEFAULT_DPI)),
                DEFAULT_DPI, DEFAULT_DPI);
    }
}
