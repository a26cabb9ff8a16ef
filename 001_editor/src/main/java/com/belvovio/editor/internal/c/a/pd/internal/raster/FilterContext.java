/*
 * Holds the state that the primitives of one filter run share. This includes a stack of
 * dictionaries mapping names to buffers, the name of the most recent result, the two resolution
 * values and the unit modes. Primitives fetch inputs through getResult, which looks up a stored
 * name or else renders a standard input such as the source graphic, its alpha, the background, or
 * the fill or stroke paint. They publish output through setResult, which also marks that output as
 * the last result. resetResults opens a new scope and saveLastResult closes it, carrying only the
 * last result into the enclosing scope. FilterBuilder reads getLastResult once all primitives have
 * run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ElementImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgElementRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderSession;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.SvgRenderer;

import java.util.Iterator;

public class FilterContext {
    public static final String SOURCE_GRAPHIC = "sourcegraphic";
    public static final String SOURCE_ALPHA = "sourcealpha";
    public static final String BACKGROUND_IMAGE = "backgroundimage";
    public static final String BACKGROUND_ALPHA = "backgroundalpha";
    public static final String FILL_PAINT = "fillpaint";
    public static final String STROKE_PAINT = "strokepaint";
    /**
     * The order of these names fixes the indices used by the switch in createResult.
     */
    private static final KeywordTable INPUT_NAMES = new KeywordTable(SOURCE_GRAPHIC, SOURCE_ALPHA, BACKGROUND_IMAGE, BACKGROUND_ALPHA, FILL_PAINT, STROKE_PAINT);
    /**
     * The constructor pushes one dictionary as the base scope. setResult always writes into the
     * top dictionary.
     */
    private final ObjectStack<Dictionary2<String, PixelBuffer>> results;
    private final RenderContext2 renderContext;
    private final SvgElementRenderer sourceElement;
    /**
     * Stays null until the first setResult. An empty input name refers to this value.
     */
    private String lastResult = null;
    private float width;
    private float height;
    private GraphicsContext graphicsContext;
    private int filterUnits;
    private int primitiveUnits;
    /**
     * Holds the downscale matrix from FilterBuilder. Source-graphic rendering receives it through
     * getViewport.
     */
    private Matrix2 viewport;

    public FilterContext(RenderContext2 renderContext, GraphicsContext graphicsContext, SvgElementRenderer sourceElement, float width, float height, int filterUnits, int primitiveUnits, Matrix2 viewport) {
        this.results = new ObjectStack<Dictionary2<String, PixelBuffer>>();
        this.results.push(new Dictionary2<String, PixelBuffer>());
        this.renderContext = renderContext;
        this.graphicsContext = graphicsContext;
        this.sourceElement = sourceElement;
        this.width = width;
        this.height = height;
        this.primitiveUnits = primitiveUnits;
        this.filterUnits = filterUnits;
        this.viewport = viewport;
    }

    public SvgElementRenderer getSourceElement() {
        return this.sourceElement;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public GraphicsContext getGraphicsContext() {
        return this.graphicsContext;
    }

    /**
     * A copy is returned so callers cannot alter the shared matrix.
     */
    public Matrix2 getViewport() {
        return this.viewport.copy();
    }

    /**
     * FilterBuilder passes the horizontal resolution as the width, so this gives the resolution
     * scale. For example, 192 gives 2.
     */
    public float getWidthInches() {
        return this.width / 96;
    }

    public float getHeightInches() {
        return this.height / 96;
    }

    public RenderContext2 getRenderContext() {
        return this.renderContext;
    }

    /**
     * Must be paired with a later saveLastResult, which pops the dictionary pushed here.
     */
    public void resetResults() {
        this.results.push(new Dictionary2<String, PixelBuffer>());
    }

    /**
     * Pops the current scope. If nothing was stored in it, the scope is simply dropped. Otherwise
     * only the entry named by lastResult is copied into the enclosing scope, and any other names
     * set inside the scope are lost.
     */
    public void saveLastResult() {
        Dictionary2<String, PixelBuffer> lastDict = this.results.pop();
        if (lastDict.size() == 0) return;
        results.peek().set_Item(lastResult, lastDict.get_Item(lastResult));
    }

    /**
     * Searches the dictionaries in the stack's iteration order and returns the first match. The
     * buffer comes back through the single-element array, and the boolean reports whether the name
     * was found.
     */
    private boolean lookupResult(String str, PixelBuffer[] result) {
        result[0] = null;
        Iterator<Dictionary2<String, PixelBuffer>> iterator = this.results.iterator();
        try {
            while (iterator.hasNext()) {
                Dictionary2<String, PixelBuffer> dict = iterator.next();
                if (dict.containsKey(str)) {
                    result[0] = dict.get_Item(str);
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    /**
     * An empty name means the previous primitive's output. Before any result exists, an empty name
     * means the source graphic. A name that is not stored is built by createResult, and that
     * buffer is returned without being stored.
     */
    public PixelBuffer getResult(Rectangle2 bounds, String str) {
        PixelBuffer result = null;
        if (str.length() == 0) {
            if (lastResult == null) {
                return createResult(bounds.copy(), SOURCE_GRAPHIC);
            }
            str = lastResult;
        }
        PixelBuffer[] found = {result};
        boolean isFound = lookupResult(str, found);
        result = found[0];
        if (isFound)
            return result;
        return createResult(bounds.copy(), str);
    }

    public void setResult(String name, PixelBuffer value) {
        this.results.peek().set_Item(name, value);
        this.lastResult = name;
    }

    /**
     * Matching ignores case, so both SourceGraphic and sourcegraphic select index 0. Indices 0 and
     * 1 render the page, without and with alpha only. Indices 2 and 3 render the content the same
     * way. Indices 4 and 5 paint the fill or stroke brush. Any other name yields an empty buffer
     * covering the given bounds.
     */
    public PixelBuffer createResult(Rectangle2 bounds, String str) {
        switch (INPUT_NAMES.indexOf(StringUtil.toLower(str))) {
            case 0:
                return PageRenderer.renderPage(bounds.copy(), sourceElement, renderContext, width, height, false, getViewport());
            case 1:
                return PageRenderer.renderPage(bounds.copy(), sourceElement, renderContext, width, height, true, getViewport());
            case 2:
                return PageRenderer.renderContent(bounds.copy(), sourceElement, renderContext, width, height, false);
            case 3:
                return PageRenderer.renderContent(bounds.copy(), sourceElement, renderContext, width, height, true);
            case 4:
                return PageRenderer.renderBrush(bounds.copy(), graphicsContext.getComputedStyle2().getFill(), width, height);
            case 5:
                return PageRenderer.renderBrush(bounds.copy(), graphicsContext.getComputedStyle2().getStroke(), width, height);
            default:
                return new PixelBuffer(bounds.copy());
        }
    }

    /**
     * Returns null when no primitive has stored a result. Otherwise it reads the name from the top
     * scope only.
     */
    public PixelBuffer getLastResult() {
        if (lastResult == null) {
            return null;
        }
        return results.peek().get_Item(lastResult);
    }

    /**
     * Renders one element inline into an in-memory stream through a fresh image renderer and
     * session. It then decodes that stream into a bitmap.
     */
    public BitmapImage renderToGraphic(SVGElement element) {
        ImageRenderingOptions imageOptions = PageRenderer.createImageOptions(PageRenderer.getPageBounds(renderContext).copy(), width, height);
        {
            MemoryStream2 stream = new MemoryStream2();
            try {
                {
                    ElementImageRenderer imageRenderer = new ElementImageRenderer(imageOptions, stream, TypeHelper.castTo(renderContext.getRenderer(), ElementImageRenderer.class));
                    try {
                        {
                            RenderSession session = RenderSession.create(imageRenderer.getOptions(), (SVGDocument) element.nodeDocument);
                            try {
                                {
                                    Page2 page = new SvgRenderer(session).renderElementInline(element, graphicsContext.getSize());
                                    RenderState state = RenderState.create(imageRenderer, (SVGDocument) element.nodeDocument);
                                    try {
                                        // The render state is disposed before the stream is read.
                                        // The stream itself stays open until after the decode,
                                        // because the finally blocks run after the return value
                                        // has been computed.
                                        page.render(state);
                                    } finally {
                                        if (state != null) state.dispose();
                                    }
                                    return (BitmapImage) Bitmap2.fromStream(stream);
                                }
                            } finally {
                                if (session != null) session.dispose();
                            }
                        }
                    } finally {
                        if (imageRenderer != null) imageRenderer.dispose();
                    }
                }
            } finally {
                if (stream != null) stream.dispose();
            }
        }
    }

    /**
     * Converts primitive-unit values into scale factors. In user-space mode the values are
     * multiplied by the resolution scale. In bounding-box mode they are also multiplied by the
     * content size; for example, 0.1 on content 200 wide at a scale of 1 gives 20. Any other mode
     * returns the identity point.
     */
    public PointF2 getUnitScale(float width, float height) {
        switch (primitiveUnits) {
            // userSpaceOnUse
            case 1:
                return new PointF2(width * getWidthInches(), height * getHeightInches());
            // objectBoundingBox
            case 2: {
                RectangleF2 contentBounds = this.sourceElement.getContentBounds(this.renderContext).floor();
                return new PointF2(width * contentBounds.getWidth() * getWidthInches(), height * contentBounds.getHeight() * getHeightInches());
            }
            default:
                return PointF2.Identity;
        }
    }
}
