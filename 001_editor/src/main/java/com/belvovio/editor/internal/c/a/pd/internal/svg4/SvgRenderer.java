/*
 * Converts a tree of page nodes into SVG markup, returning it as a string or handing UTF-8 bytes
 * to an ImageHandler. Every public entry point ends in renderPageDocument, which can first mirror
 * the page with YFlipVisitor, then writes the svg root and renders each top-level Canvas through
 * the recursive renderGroup. renderGroup hands its children to renderPath, renderText, renderImage
 * and the polyline and line writers. While rendering, these append clip paths, masks, gradients,
 * patterns and font-face rules to the shared defs and styles buffers, which are placed ahead of
 * the body once the page is done. Images and fonts are inlined as base64 data unless a callback is
 * set, in which case the callback stores the bytes and its returned URI is referenced instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ThreadContext;
import com.belvovio.editor.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.Graphics;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.BoundsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.FlagIndexMap;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.ShapeElement2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageInfoReader;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayout2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.format.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.raster.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSource2;
import com.belvovio.editor.internal.c.a.pd.internal.web.UriUtil;
import com.belvovio.editor.internal.c.a.pd.internal.util.Ref;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.Style;
import com.belvovio.editor.internal.c.a.pd.internal.svg5.SvgWriter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance carries counters, buffers and the mask handoff across the whole recursive render of
 * a page, so its methods rely on that shared state rather than on return values alone.
 */
public class SvgRenderer {
    /**
     * Shared by every static helper and passed explicitly to Single.toText, so numbers written
     * through that call do not take their format from the thread culture.
     */
    private static CultureInfo baseContext = new CultureInfo("");
    /**
     * When non-null, image bytes, pattern bitmaps and font files are passed to it and the URI it
     * returns goes into the markup; when null they are embedded as base64 data URIs.
     */
    private ImageHandler callback = null;
    /**
     * Selects between a viewBox with preserveAspectRatio on the root element and plain width and
     * height attributes.
     */
    private boolean useViewBox = false;
    /**
     * When true, each root-level group (indent 0) has its transform scaled by 1.3333 on both axes
     * before it is written.
     */
    private boolean applyScale = true;
    /**
     * Starts empty; an empty viewport makes the viewBox fall back to the page's own width and
     * height.
     */
    private RectangleF viewport = RectangleF.fromRectangle(Rectangle.EMPTY).copy();
    /**
     * Only read by renderPage; the static helpers pass their own flag straight to
     * renderPageDocument.
     */
    private boolean flipY = false;
    /**
     * Null for instances made by the no-argument constructor, so renderPage only works on
     * instances built with a page list.
     */
    private final List<Page2> pages;
    /**
     * Used only by linkHref, to build file names for links that point at bookmarks on another
     * page.
     */
    private final String targetFileName;
    /**
     * Picks which page's bookmarks renderGroup appends and decides whether a named link stays in
     * the current document.
     */
    private int pageIndex = 0;
    /**
     * Incremented before each use, so files passed to the callback are named svg_img1.png,
     * svg_img2.png and so on; it is not reset between pages, which keeps the names distinct for
     * one instance.
     */
    private int imageCounter = 0;
    /**
     * Numbers the font files handed to the callback in the same way as images.
     */
    private int fontCounter = 0;
    @ThreadStatic
    private static int bodyCounter = 0;
    /**
     * Gives each mask definition its own number, counting across all groups of the instance.
     */
    private int maskCounter = 0;
    /**
     * Carries a mask id from the child loop in renderGroup into the next nested renderGroup call,
     * which wraps itself in a masked group and then clears this field.
     */
    private String currentMask;
    private List<FontMetrics2> loadedFonts = new LinkedList<FontMetrics2>();
    /**
     * Page index to the bookmarks found directly under that page, filled once by indexAnnotations.
     */
    private Dictionary2<Integer, List<Bookmark>> annotationsByPage = new Dictionary2<Integer, List<Bookmark>>();
    /**
     * Bookmark name to page index, read by linkHref to resolve named destinations.
     */
    private Dictionary2<String, Integer> pageByAnnotationId = new Dictionary2<String, Integer>();
    /**
     * Numbers clipPath definitions; reset to 0 after each page, so clip ids restart at 1 on every
     * document.
     */
    private int clipCounter = 0;
    /**
     * Set whenever a link is written; at the end of the page it adds a CSS rule giving anchors a
     * pointer cursor.
     */
    private boolean needsPointerCursor = false;
    /**
     * Collects definitions while the body is rendered; it is emitted before the body and cleared
     * once the page is finished.
     */
    private StringBuilder defs = new StringBuilder();
    private StringBuilder styles = new StringBuilder();

    /**
     * Used by the static helpers: pages and targetFileName stay null and both bookmark maps stay
     * empty, so no bookmarks are written and named links cannot be resolved.
     */
    public SvgRenderer() {
        this.pages = null;
        this.targetFileName = null;
    }

    /**
     * Keeps the page list for renderPage calls and indexes the bookmarks of every page right away,
     * so pages must not be null here.
     */
    public SvgRenderer(List<Page2> pages, String targetFileName, boolean flipY, RectangleF viewport, boolean applyScale) {
        this.targetFileName = targetFileName;
        this.pages = pages;
        this.applyScale = applyScale;
        viewport.copyTo(this.viewport);
        // A non-empty viewport switches on viewBox output, and that viewport is then used as the
        // viewBox rectangle.
        if (!this.viewport.isEmpty()) {
            this.useViewBox = true;
        }
        this.flipY = flipY;
        this.indexAnnotations();
    }

    /**
     * Only direct children of each page are checked, and only those that cast to Bookmark count.
     * For example, bookmarks a and b on page 0 and c on page 2 give annotationsByPage {0:[a,b],
     * 2:[c]} and pageByAnnotationId {a:0, b:0, c:2}.
     */
    private void indexAnnotations() {
        for (int index = 0; index < this.pages.size(); ++index) {
            Page2 page = this.pages.get(index);
            for (int childIndex = 0; childIndex < page.getChildCount(); ++childIndex) {
                Bookmark bookmark = TypeHelper.cast(page.getChild(childIndex), Bookmark.class);
                if (bookmark == null) continue;
                // tryGetValue reports its value through a one-element array that stands in for an
                // out parameter; the list is created and registered the first time a page has a
                // bookmark.
                List[] pageListRef = {null};
                boolean isNewPage = !this.annotationsByPage.tryGetValue(Integer.valueOf(index), pageListRef);
                List pageList = pageListRef[0];
                if (isNewPage) {
                    pageList = new ArrayList<>();
                    this.annotationsByPage.addItem(Integer.valueOf(index), pageList);
                }
                pageList.add(bookmark);
                this.pageByAnnotationId.addItem(bookmark.getName(), Integer.valueOf(index));
            }
        }
    }

    /**
     * Rejects a null callback before any work is done, renders the page with an empty viewport,
     * then passes the UTF-8 bytes of the document to the callback tagged "svg".
     */
    public static void renderPageToCallback(Page2 page, boolean flipY, ImageHandler callback) {
        if (callback == null) {
            throw new ArgumentNullException("callback can't be null");
        }
        SvgRenderer svgRenderer = new SvgRenderer();
        svgRenderer.callback = callback;
        String text = svgRenderer.renderPageDocument(page, flipY, RectangleF.EMPTY.copy());
        callback.write(Encoding.getUtf8().getBytes(text), "svg");
    }

    /**
     * Same as renderToStringWithViewport with an empty viewport, so the root gets width and height
     * attributes.
     */
    public static String renderToString(Page2[] pages, boolean flipY) {
        return SvgRenderer.renderToStringWithViewport(pages, flipY, RectangleF.EMPTY.copy());
    }

    /**
     * Same as renderToStringWithOptions with applyScale true.
     */
    public static String renderToStringWithViewport(Page2[] pages, boolean flipY, RectangleF viewport) {
        return SvgRenderer.renderToStringWithOptions(pages, flipY, viewport, true);
    }

    /**
     * Only pages[0] is rendered, and with no callback every image and font is inlined; a non-empty
     * viewport turns on the viewBox.
     */
    public static String renderToStringWithOptions(Page2[] pages, boolean flipY, RectangleF viewport, boolean applyScale) {
        SvgRenderer svgRenderer = new SvgRenderer();
        svgRenderer.applyScale = applyScale;
        if (!viewport.isEmpty()) {
            svgRenderer.useViewBox = true;
        }
        return svgRenderer.renderPageDocument(pages[0], flipY, viewport.copy());
    }

    public static void renderToCallback(Page2[] pages, MarkupRule options) {
        SvgRenderer.renderToCallbackWithViewport(pages, options, RectangleF.EMPTY.copy());
    }

    /**
     * Takes the handler, viewBox and scale settings from options. With useViewBox on and an empty
     * viewport, the viewBox becomes 0 0 width height of the page.
     */
    public static void renderToCallbackWithViewport(Page2[] pages, MarkupRule options, RectangleF viewport) {
        if (options.getHandler() == null) {
            throw new ArgumentNullException("callback can't be null");
        }
        SvgRenderer svgRenderer = new SvgRenderer();
        svgRenderer.callback = options.getHandler();
        svgRenderer.useViewBox = options.isUseViewBox();
        svgRenderer.applyScale = options.isApplyScale();
        String text = svgRenderer.renderPageDocument(pages[0], options.isFlipY(), viewport.copy());
        options.getHandler().write(Encoding.getUtf8().getBytes(text), "svg");
    }

    /**
     * Sets the shared counter back so the next document written by any renderer gets id body_1.
     */
    public static void resetBodyCounter() {
        bodyCounter = 0;
    }

    /**
     * Stores the index before rendering, because renderGroup and linkHref read this.pageIndex to
     * pick the bookmarks and same-page links.
     */
    public String renderPage(int pageIndex) {
        this.pageIndex = pageIndex;
        return this.renderPageDocument(this.pages.get(this.pageIndex), this.flipY, this.viewport.copy());
    }

    /**
     * Builds the XML prolog and svg root, renders the body, then places the collected defs and
     * styles before it. Per-page buffers are reset in finally, even when rendering throws.
     */
    private String renderPageDocument(Page2 page, boolean flipY, RectangleF viewport) {
        CultureInfo previousCulture = null;
        try {
            // The thread culture is set to invariant for the whole render and restored in finally,
            // but only when the previous culture was read successfully.
            previousCulture = ThreadContext.getCurrent().getCulture();
            ThreadContext.getCurrent().setCulture(CultureInfo.getInvariant());
            // YFlipVisitor changes node origins and transforms on the page itself, before any
            // output is produced.
            if (flipY) {
                page.accept(new YFlipVisitor());
            }
            float width = page.getWidth();
            float height = page.getHeight();
            TextBuilder builder = new TextBuilder();
            builder.append("<?xml version=\"1.0\" standalone=\"no\"?>\n");
            builder.append("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.0//EN\" \"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">\n");
            builder.append("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" id=\"body_");
            // Pre-increment, so the first document is body_1 and each later one takes the next
            // number.
            builder.appendNumber(++bodyCounter).append("\"");
            if (this.useViewBox) {
                // Example: a viewport at (10, 20) of size 300 x 400 writes viewBox 10 20 300 400;
                // with an empty viewport a 612 x 792 page writes viewBox 0 0 612 792.
                if (!viewport.isEmpty()) {
                    builder.appendFormat(" preserveAspectRatio=\"xMinYMin meet\" viewBox=\"{0} {1} {2} {3}\"", Float.valueOf(viewport.getLeft()), Float.valueOf(viewport.getTop()), Float.valueOf(viewport.getWidth()), Float.valueOf(viewport.getHeight()));
                } else {
                    builder.appendFormat(" preserveAspectRatio=\"xMinYMin meet\" viewBox=\"0 0 {0} {1}\"", new Object[]{Float.valueOf(width), Float.valueOf(height)});
                }
            } else {
                builder.appendFormat(" width=\"{0}\"", new Object[]{Float.valueOf(width)});
                builder.appendFormat(" height=\"{0}\"", new Object[]{Float.valueOf(height)});
            }
            builder.append(">\n");
            int indent = 0;
            String pageBody = "";
            // Only Canvas children are rendered here; bookmarks come in through the root
            // renderGroup call, and other node types directly under the page produce nothing.
            for (int i2 = 0; i2 < page.getChildCount(); ++i2) {
                if (!(page.getChild(i2) instanceof Canvas)) continue;
                Canvas group = (Canvas)page.getChild(i2);
                // The body is rendered first because rendering is what fills defs and styles, yet
                // the output places defs before the body.
                pageBody = pageBody + this.renderGroup(page, group, indent);
            }
            // Added after the body has been rendered, because only then is it known whether any
            // link was written.
            if (this.needsPointerCursor) {
                this.styles.append("a { cursor: pointer; }\n");
            }
            if (this.styles.length() != 0) {
                this.defs.append("<style type=\"text/css\"><![CDATA[\n");
                this.defs.append(this.styles);
                this.defs.append("]]></style>\n");
            }
            if (this.defs.length() != 0) {
                builder.append("\n<defs>\n");
                builder.append(this.defs);
                builder.append("</defs>\n");
            }
            builder.append(pageBody);
            builder.append("\n</svg>");
            String string = builder.toString();
            return string;
        }
        finally {
            // Clearing defs and clipCounter lets the same instance render another page without
            // carrying over its clip and fill definitions.
            this.defs.setLength(0);
            this.clipCounter = 0;
            if (previousCulture != null) {
                ThreadContext.getCurrent().setCulture(previousCulture);
            }
        }
    }

    // Indentation is the same four spaces at every level.
    private static String indent(int level) {
        return "    ";
    }

    /**
     * Writes one Canvas as a g element, recursing for nested groups and for mask contents. The
     * indent value also marks the root call: 0 turns on the root scale and the bookmark output.
     */
    private String renderGroup(Page2 page, Canvas group, int indent) {
        // A group clip is written into defs under a new clip id, and that id is then referenced in
        // the group's clip-path attribute further down.
        if (group.getGraphics() != null && group.getGraphics().getChildCount() != 0) {
            ++this.clipCounter;
            this.defs.append(StringHelper.format("{0}<clipPath  id=\"{1}\">\n", new Object[]{SvgRenderer.indent(indent + 1), Integer.valueOf(this.clipCounter)}));
            this.defs.append(this.renderPath(group.getGraphics(), false, indent + 2, true));
            this.defs.append(StringHelper.format("{0}</clipPath>\n", new Object[]{SvgRenderer.indent(indent + 1)}));
        }
        SvgWriter x = new SvgWriter();
        x.writeNewLine().indent(indent).openGroup();
        // Mask handoff: the call that receives a mask id writes only a g element with a mask
        // attribute, clears the field, then renders the same group again one level deeper inside
        // it. Clearing first is what stops the inner call from wrapping itself again.
        if (!StringHelper.isNullOrEmpty(this.currentMask)) {
            x.write(StringHelper.format(" mask=\"url(#{0})\" ", new Object[]{this.currentMask})).closeStartTag();
            this.currentMask = StringHelper.EMPTY;
            x.write(this.renderGroup(page, group, indent + 1));
            x.writeNewLine().indent(indent).endElement();
            return x.getText();
        }
        // The scale changes the group's stored transform. For example, a child point at (100, 50)
        // ends up near (133.33, 66.67) in the output.
        boolean isRootGroup = indent == 0;
        if (isRootGroup && this.applyScale) {
            group.setResources(group.getResources() != null ? group.getResources() : new Matrix2());
            group.getResources().scale(1.3333f, 1.3333f, 1);
            x.writeTransform(group.getResources());
        } else if (group.getResources() != null) {
            x.writeTransform(group.getResources());
        }
        if (group.getGraphics() != null) {
            x.write(StringHelper.format(" clip-path=\"url(#{0})\" ", new Object[]{Integer.valueOf(this.clipCounter)}));
        }
        // Only a layer of kind 0 with a non-empty destination becomes an xlink:href on the group;
        // the destination is URI-encoded.
        if (group.getLayer() != null && group.getLayer().getKind() == 0 && !StringHelper.isNullOrEmpty(group.getLayer().getDestination())) {
            this.needsPointerCursor = true;
            x.write(StringHelper.format(" xlink:href=\"{0}\" target=\"_parent\" ", new Object[]{UriUtil.encode(group.getLayer().getDestination())}));
        }
        x.closeStartTag();
        // Once a mask element is found, this local keeps its id, and the assignment to currentMask
        // on every later pass makes each Canvas child that follows inside this group get wrapped
        // in that mask.
        String mask = StringHelper.EMPTY;
        List<PathObject> annotations = new LinkedList<PathObject>();
        for (int i2 = 0; i2 < group.getChildCount(); ++i2) {
            int maskNumber;
            Element2 element = group.getChild(i2) instanceof Element2 ? (Element2)group.getChild(i2) : null;
            if (element != null) {
                // The Type attribute is matched without regard to case. Every child of a mask
                // element is cast to Canvas and rendered into defs inside the mask element, so a
                // mask must hold only groups.
                if (element.getAttributes().containsKey("Type") && element.getAttributes().get("Type").toLowerCase().equals("mask")) {
                    maskNumber = ++this.maskCounter;
                    mask = StringHelper.format("", new Object[]{Integer.valueOf(maskNumber)});
                    this.defs.append(StringHelper.format("<mask id=\"{0}\">\n", new Object[]{mask}));
                    for (int j2 = 0; j2 < element.getChildCount(); ++j2) {
                        this.defs.append(this.renderGroup(page, (Canvas)element.getChild(j2), indent + 1));
                    }
                    this.defs.append("\n</mask>\n");
                }
                // PathObject children of a graphictext element are collected and written after all
                // other children, so they are painted on top of the group's content.
                if (element.getAttributes().containsKey("Type") && StringHelper.toLowerInvariant(element.getAttributes().get("Type")).equals("graphictext")) {
                    for (int j2 = 0; j2 < element.getChildCount(); ++j2) {
                        if (!(element.getChild(j2) instanceof PathObject)) continue;
                        annotations.add((PathObject)element.getChild(j2));
                    }
                }
            }
            this.currentMask = mask;
            // Children are matched by runtime type; an Element2 writes nothing itself here, and
            // its contents appear only through the mask and graphictext handling above.
            if (group.getChild(i2) instanceof BezierSegment3) {
                x.write(SvgRenderer.renderLine(i2, (BezierSegment3)group.getChild(i2), indent + 1));
            }
            if (group.getChild(i2) instanceof PathObject) {
                x.write(this.renderPath((PathObject)group.getChild(i2), true, indent + 1, false));
            }
            if (group.getChild(i2) instanceof BezierSegment2) {
                x.write(SvgRenderer.renderPolyline(page, (BezierSegment2)group.getChild(i2), indent + 1));
            }
            if (group.getChild(i2) instanceof GlyphRun) {
                x.write(this.renderText(page, (GlyphRun)group.getChild(i2), indent + 1));
            }
            if (group.getChild(i2) instanceof Canvas) {
                x.write(this.renderGroup(page, (Canvas)group.getChild(i2), indent + 1));
            }
            if (!(group.getChild(i2) instanceof ImageNode)) continue;
            x.write(this.renderImage((ImageNode)group.getChild(i2), indent + 1));
        }
        // Cleared so that a mask found in this group does not reach groups rendered after this
        // call returns.
        this.currentMask = StringHelper.EMPTY;
        for (PathObject annotation : annotations) {
            x.write(this.renderPath(annotation, true, indent + 1, false));
        }
        // Each root-level call appends the bookmarks stored for this.pageIndex as the last
        // children of that group; renderers made by the static helpers have no bookmarks, so this
        // is skipped for them.
        if (indent == 0 && this.annotationsByPage.size() > 0) {
            List[] pageAnnotationsRef = {null};
            boolean hasPageAnnotations = this.annotationsByPage.tryGetValue(Integer.valueOf(this.pageIndex), pageAnnotationsRef);
            Iterable pageAnnotations = pageAnnotationsRef[0];
            if (hasPageAnnotations) {
                for (Bookmark bookmark : (Iterable<Bookmark>)pageAnnotations) {
                    x.write(this.renderAnnotation(bookmark, indent + 1));
                }
            }
        }
        x.writeNewLine().indent(indent).endElement();
        return x.getText();
    }

    /**
     * addColors decides whether stroke, fill and opacity attributes are written; onlyClip marks
     * content inside a clipPath and adds an evenodd clip rule. Clip paths are rendered by calling
     * this method again, without colors.
     */
    private String renderPath(PathObject path, boolean addColors, int indent, boolean onlyClip) {
        TextBuilder result = new TextBuilder("");
        // Only a hyperlink of kind 0 with a destination wraps the path in an anchor; linkHref
        // turns a named destination into a same-page fragment or another page's file.
        boolean hasLink = path.getHyperlink() != null && path.getHyperlink().getKind() == 0 && !StringHelper.isNullOrEmpty(path.getHyperlink().getDestination());
        if (hasLink) {
            this.needsPointerCursor = true;
            result.append(StringHelper.format("\n{0}<a xlink:href=\"{1}\" target=\"_parent\" >", new Object[]{SvgRenderer.indent(indent), this.linkHref(path.getHyperlink())}));
        }
        // The id is passed through escapeXmlAttribute, so quotes and markup characters in names
        // such as bookmark titles stay valid inside the attribute.
        result.append(StringHelper.format("\n{0}<path id=\"{1}\" ", new Object[]{SvgRenderer.indent(indent), SvgRenderer.escapeXmlAttribute(path.getId())}));
        if (onlyClip) {
            result.append(" clip-rule=\"evenodd\"");
        }
        // A missing transform is replaced by a default Matrix2 and stored on the node, so the
        // following branch writes a transform for every path. The six values follow the SVG matrix
        // order a b c d e f.
        path.setTransform(path.getTransform() != null ? path.getTransform() : new Matrix2());
        if (path.getTransform() != null) {
            result.append(StringHelper.format(" transform=\"matrix({0} {1} {2} {3} {4} {5})\" ", new Object[]{Single.toText(path.getTransform().getScaleX(), baseContext), Single.toText(path.getTransform().getShearY(), baseContext), Single.toText(path.getTransform().getShearX(), baseContext), Single.toText(path.getTransform().getScaleY(), baseContext), Single.toText(path.getTransform().getOffsetX(), baseContext), Single.toText(path.getTransform().getOffsetY(), baseContext)}));
        }
        // A per-path clip takes the next clip id, the path references it, and the clip's own
        // geometry is written into defs by calling this method again with onlyClip set.
        if (path.getClip() != null && path.getClip().getChildCount() != 0) {
            ++this.clipCounter;
            result.append(StringHelper.format(" clip-path=\"url(#{0})\" ", new Object[]{Integer.valueOf(this.clipCounter)}));
            this.defs.append(StringHelper.format("{0}<clipPath  id=\"{1}\">\n", new Object[]{SvgRenderer.indent(indent + 1), Integer.valueOf(this.clipCounter)}));
            this.defs.append(this.renderPath(path.getClip(), false, indent + 2, true));
            this.defs.append(StringHelper.format("{0}</clipPath>\n", new Object[]{SvgRenderer.indent(indent + 1)}));
        }
        result.append("");
        // The index passed for each segment decides whether it starts a subpath. Inside a
        // PathFigure it is the segment's position within the figure; for bare segments it is the
        // position within the path.
        for (int i2 = 0; i2 < path.getChildCount(); ++i2) {
            PathFigure pathFigure = TypeHelper.cast(path.getChild(i2), PathFigure.class);
            if (pathFigure != null) {
                for (int j2 = 0; j2 < pathFigure.getChildCount(); ++j2) {
                    // Example: a figure holding a polyline segment [(0,0),(10,0)] and then
                    // [(10,10)] gives a move to (0,0), a line to (10,0) and a line to (10,10), all
                    // in one subpath.
                    if (pathFigure.getChild(j2) instanceof BezierSegment3) {
                        result.append(SvgRenderer.pathData(j2, (BezierSegment3)pathFigure.getChild(j2)));
                    }
                    if (!(pathFigure.getChild(j2) instanceof BezierSegment2)) continue;
                    result.append(SvgRenderer.pathCommands(j2, (BezierSegment2)pathFigure.getChild(j2)));
                }
                if (!pathFigure.isClosed()) continue;
                result.append("");
                continue;
            }
            if (path.getChild(i2) instanceof BezierSegment3) {
                result.append(SvgRenderer.pathData(i2, (BezierSegment3)path.getChild(i2)));
            }
            if (!(path.getChild(i2) instanceof BezierSegment2)) continue;
            result.append(SvgRenderer.pathCommands(i2, (BezierSegment2)path.getChild(i2)));
        }
        result.append("\"");
        if (addColors) {
            float strokeOpacity = 1.0f;
            float fillOpacity = 1.0f;
            // The stroke brush is cast to SolidBrush2, so stroke colors are written only for solid
            // brushes, as RGB hex; alpha goes into a separate opacity value.
            if (path.getStroke() != null && path.getStroke().getBrush() != null && ((SolidBrush2)path.getStroke().getBrush()).getColor() != null) {
                result.append(StringHelper.concat(new String[]{" stroke=\"#", ValueFormatter.formatIntHex2Upper(((SolidBrush2)path.getStroke().getBrush()).getColor().getR()), ValueFormatter.formatIntHex2Upper(((SolidBrush2)path.getStroke().getBrush()).getColor().getG()), ValueFormatter.formatIntHex2Upper(((SolidBrush2)path.getStroke().getBrush()).getColor().getB()), "\""}));
                result.append(StringHelper.format(" stroke-width=\"{0}\"", new Object[]{Float.valueOf(path.getStroke().getWidth())}));
                // Alpha becomes a 0-to-1 opacity: A = 128 gives 128 / 255, about 0.502, while A =
                // 255 gives 1.0, which writes no opacity attribute later.
                if (((SolidBrush2)path.getStroke().getBrush()).getColor().getA() != 1) {
                    strokeOpacity = (float)((SolidBrush2)path.getStroke().getBrush()).getColor().getA() / 255.0f;
                }
                // Cap style 1 maps to square and 2 to round; any other value writes nothing and
                // leaves the SVG default cap.
                switch (path.getStroke().getCapStyle()) {
                    case 1: {
                        result.append(" stroke-linecap=\"square\"");
                        break;
                    }
                    case 2: {
                        result.append(" stroke-linecap=\"round\"");
                        break;
                    }
                    default:
                        break;
                }
                // The dash values are written in order, separated by commas, into a single
                // stroke-dasharray attribute.
                if (Array.wrap(path.getStroke().getDashArray()).getLength() > 0) {
                    result.append(" stroke-dasharray=\"");
                    for (int dashIndex = 0; dashIndex < Array.wrap(path.getStroke().getDashArray()).getLength(); ++dashIndex) {
                        if (dashIndex > 0) {
                            result.append(",");
                        }
                        result.append(Convert.toFloatString(Float.valueOf(path.getStroke().getDashArray()[dashIndex])));
                    }
                    result.append("\"");
                }
            } else {
                result.append(" stroke=\"none\"");
            }
            // Fill is chosen by brush type: solid colors inline, gradients and patterns as
            // definitions in defs referenced by url(#id), and no brush writes fill none.
            if (path.getFill() != null) {
                if (path.getFill() instanceof SolidBrush2) {
                    result.append(StringHelper.format(" fill=\"#{0}{1}{2}\"", new Object[]{ValueFormatter.formatIntHex2Upper(((SolidBrush2)path.getFill()).getColor().getR()), ValueFormatter.formatIntHex2Upper(((SolidBrush2)path.getFill()).getColor().getG()), ValueFormatter.formatIntHex2Upper(((SolidBrush2)path.getFill()).getColor().getB())}));
                    if (((SolidBrush2)path.getFill()).getColor().getA() != 1) {
                        fillOpacity = (float)((SolidBrush2)path.getFill()).getColor().getA() / 255.0f;
                    }
                    // Fill rule 0 writes evenodd and 1 writes nonzero; other values leave the SVG
                    // default.
                    switch (path.getFillRule()) {
                        case 0: {
                            result.append(" fill-rule=\"evenodd\"");
                            break;
                        }
                        case 1: {
                            result.append(" fill-rule=\"nonzero\"");
                            break;
                        }
                        default:
                            break;
                    }
                } else if (path.getFill() instanceof GradientBrush) {
                    GradientBrush gradientBrush = TypeHelper.cast(path.getFill(), GradientBrush.class);
                    // The gradient id is the current length of defs plus one. For example, with
                    // 120 characters already in defs it is 121, and since defs only grows within a
                    // page, each later definition gets a larger number.
                    String gradientId = Int32.toText(this.defs.length() + 1);
                    StringBuilder gradientDef = new StringBuilder();
                    gradientDef.append(SvgRenderer.indent(1)).append("<linearGradient gradientUnits=\"userSpaceOnUse\" ");
                    if (gradientBrush.getTransform() != null) {
                        gradientDef.append(StringHelper.format(" transform=\"matrix({0} {1} {2} {3} {4} {5})\" ", new Object[]{Single.toText(gradientBrush.getTransform().getScaleX(), baseContext), Single.toText(gradientBrush.getTransform().getShearY(), baseContext), Single.toText(gradientBrush.getTransform().getShearX(), baseContext), Single.toText(gradientBrush.getTransform().getScaleY(), baseContext), Single.toText(gradientBrush.getTransform().getOffsetX(), baseContext), Single.toText(gradientBrush.getTransform().getOffsetY(), baseContext)}));
                    }
                    // The brush's start and end points are used only when neither is zero;
                    // otherwise the coordinates come from the brush rectangle.
                    if (!gradientBrush.getStartPoint().isZero() && !gradientBrush.getEndPoint().isZero()) {
                        gradientDef.append(StringHelper.format("", new Object[]{gradientId, Single.toText(gradientBrush.getStartPoint().getX(), baseContext), Single.toText(gradientBrush.getStartPoint().getY(), baseContext), Single.toText(gradientBrush.getEndPoint().getX(), baseContext), Single.toText(gradientBrush.getEndPoint().getY(), baseContext)}));
                    } else {
                        gradientDef.append(StringHelper.format("", new Object[]{gradientId, Single.toText(gradientBrush.getRectangle().getLeft(), baseContext), Single.toText(gradientBrush.getRectangle().getTop(), baseContext), Single.toText(gradientBrush.getRectangle().getRight(), baseContext), Single.toText(gradientBrush.getRectangle().getY(), baseContext)}));
                    }
                    // Without an explicit stop list, the start and end colors become stops at 0%
                    // and 100%. Otherwise each offset is scaled to a percentage and rounded, so
                    // 0.25 gives 25% and 0.333 gives 33%.
                    if (gradientBrush.getStops() == null) {
                        gradientDef.append(StringHelper.format("<stop stop-color=\"{0}\" offset=\"0%\"/>", new Object[]{SvgRenderer.colorToHex(gradientBrush.getStartColor())}));
                        gradientDef.append(StringHelper.format("<stop stop-color=\"{0}\" offset=\"100%\"/>", new Object[]{SvgRenderer.colorToHex(gradientBrush.getEndColor())}));
                    } else {
                        for (GradientStop stop : gradientBrush.getStops()) {
                            gradientDef.append(StringHelper.format("<stop stop-color=\"{0}\" offset=\"{1}%\"/>", new Object[]{SvgRenderer.colorToHex(stop.getColor()), Integer.valueOf(Math.round(stop.getOffset() * 100.0f))}));
                        }
                    }
                    gradientDef.append(StringHelper.format("\n{0}</linearGradient>", new Object[]{SvgRenderer.indent(1)}));
                    this.defs.append(StringHelper.concat(new Object[]{gradientDef, "\n"}));
                    result.append(StringHelper.format(" fill=\"url(#{0})\"", new Object[]{gradientId}));
                } else if (path.getFill() instanceof ShapeElement2 || path.getFill() instanceof ImageBrush) {
                    ShapeElement2 pattern = path.getFill() instanceof ShapeElement2 ? (ShapeElement2)path.getFill() : null;
                    RectangleF patternBounds = new BoundsVisitor().boundsOf(path);
                    ImageBrush bitmap = pattern != null ? SvgRenderer.rasterizePattern(pattern, patternBounds) : (ImageBrush)path.getFill();
                    ImageLayout2 imageInfo = ImageInfoReader.getLayout(bitmap.getBytes());
                    RectangleF rectangle = new RectangleF(0.0f, 0.0f, imageInfo.getWidth(), imageInfo.getHeight());
                    // The image inside the pattern is sized to the path bounds only for a
                    // rasterized shape with tile mode 4; otherwise it is the full bitmap size.
                    RectangleF crop = pattern != null && bitmap.getTileMode() == 4 ? patternBounds : rectangle;
                    String patternId = String.valueOf(this.defs.length() + 1);
                    StringBuilder patternDef = new StringBuilder();
                    patternDef.append(SvgRenderer.indent(1)).append("<pattern");
                    if (bitmap.getTransform() != null) {
                        patternDef.append(StringHelper.format(" patternTransform=\"matrix({0} {1} {2} {3} {4} {5})\" ", new Object[]{Single.toText(bitmap.getTransform().getScaleX(), baseContext), Single.toText(bitmap.getTransform().getShearY(), baseContext), Single.toText(bitmap.getTransform().getShearX(), baseContext), Single.toText(bitmap.getTransform().getScaleY(), baseContext), Single.toText(bitmap.getTransform().getOffsetX(), baseContext), Single.toText(bitmap.getTransform().getOffsetY(), baseContext)}));
                    }
                    patternDef.append(StringHelper.format(" id=\"{0}\" x=\"0\" y=\"0\" width=\"{1}\" height=\"{2}\" patternUnits=\"userSpaceOnUse\">", new Object[]{patternId, Single.toText(rectangle.getWidth(), baseContext), Single.toText(rectangle.getHeight(), baseContext)}));
                    patternDef.append(StringHelper.format("\n{0}<image ", new Object[]{SvgRenderer.indent(2)}));
                    patternDef.append("");
                    patternDef.append(StringHelper.format(" width=\"{0}\" height=\"{1}\"", new Object[]{Single.toText(crop.getWidth(), baseContext), Single.toText(crop.getHeight(), baseContext)}));
                    // Pattern bitmaps go through the callback under the same svg_img counter as
                    // ordinary images, so their file names never collide within one instance.
                    if (this.callback != null) {
                        String uri = this.callback.saveBytes(bitmap.getBytes(), 1, "svg_img" + ++this.imageCounter + ".png");
                        patternDef.append(" xlink:href=").append("\"").append(SvgRenderer.escapeSvgText(uri)).append("\"");
                    } else {
                        patternDef.append(" xlink:href=\"data:image/");
                        patternDef.append("png");
                        patternDef.append(";base64,");
                        patternDef.append(Convert.toBase64String(bitmap.getBytes()) + "\"");
                    }
                    patternDef.append("/>");
                    patternDef.append(StringHelper.format("\n{0}</pattern>", new Object[]{SvgRenderer.indent(1)})).append("\n");
                    this.defs.append(patternDef);
                    result.append(StringHelper.format(" fill=\"url(#{0})\"", new Object[]{patternId}));
                }
            } else {
                result.append(" fill=\"none\"");
            }
            // Equal, non-unit opacities collapse into one opacity attribute; for example, stroke
            // and fill both 0.5 write opacity 0.5, while stroke 1 and fill 0.5 write only
            // fill-opacity. A path with no stroke keeps strokeOpacity at 1.
            if (Single.isEqual(strokeOpacity, fillOpacity) && !Single.isEqual(fillOpacity, 1.0f)) {
                result.append(StringHelper.format(" opacity=\"{0}\"", new Object[]{Float.valueOf(fillOpacity)}));
            } else {
                if (!Single.isEqual(strokeOpacity, 1.0f)) {
                    result.append(StringHelper.format(" stroke-opacity=\"{0}\"", new Object[]{Single.toText(strokeOpacity, baseContext)}));
                }
                if (!Single.isEqual(fillOpacity, 1.0f)) {
                    result.append(StringHelper.format(" fill-opacity=\"{0}\"", new Object[]{Single.toText(fillOpacity, baseContext)}));
                }
            }
        }
        result.append(" />");
        if (hasLink) {
            result.append(StringHelper.format("", new Object[]{SvgRenderer.indent(indent)}));
        }
        return result.toString();
    }

    // Bookmarks are written as empty paths so that their id can serve as a link target.
    private String renderAnnotation(Bookmark bookmark, int indent) {
        // The figure gets a single point but no segment children, so renderPath writes a path
        // carrying the bookmark's id and no drawing commands. Without colors it adds no paint
        // attributes either.
        PathObject pathObject = new PathObject();
        pathObject.setId(bookmark.getName());
        PathFigure pathFigure = new PathFigure();
        pathObject.addChild((ApsNode)pathFigure);
        pathFigure.setPoints(new PointF[]{bookmark.getLocation()});
        return this.renderPath(pathObject, false, indent + 1, false);
    }

    /**
     * Writes a lone cubic segment as its own path element, with a fixed black stroke one unit
     * wide.
     */
    private static String renderLine(int index, BezierSegment3 line, int indent) {
        TextBuilder result = new TextBuilder(StringHelper.format("\n{0}<path d=\"", new Object[]{SvgRenderer.indent(indent)}));
        result.append(StringHelper.concat(new String[]{SvgRenderer.pathData(index, line), "\""}));
        result.append(" stroke=\"black\" stroke-width=\"1\"");
        result.append(" />\n");
        return result.toString();
    }

    /**
     * Returns the value exactly as given; the page argument does not change it.
     */
    private static float passThrough(Page2 page, float value) {
        return value;
    }

    /**
     * Hands the four control points to SvgWriter.curveTo, passing whether this is not the first
     * segment as the last argument.
     */
    private static String pathData(int lineIndex, BezierSegment3 line) {
        SvgWriter x = new SvgWriter();
        x.curveTo(line.getPoints().getStart().getPoint(), line.getPoints().getControl1().getPoint(), line.getPoints().getControl2().getPoint(), line.getPoints().getEnd().getPoint(), lineIndex != 0);
        return x.getText();
    }

    /**
     * A destination that is not named is URI-encoded as it is. A named destination must be a
     * bookmark indexed by the constructor: on the current page it becomes '#' plus the encoded
     * name; otherwise the target file name without extension, a hyphen, the 1-based page number
     * and the extension come first, so page index 2 adds -3.
     */
    private String linkHref(DestinationValue link) {
        if (!link.isNamed()) {
            return UriUtil.encode(link.getDestination());
        }
        int linkPage = this.pageByAnnotationId.get_Item(link.getDestination()).intValue();
        if (linkPage == this.pageIndex) {
            return StringHelper.concat(new Object[]{TypeHelper.asObject(Character.valueOf('#')), UriUtil.encode(link.getDestination())});
        }
        return StringHelper.concat(new Object[]{PathUtil.getFileNameWithoutExtension(this.targetFileName), TypeHelper.asObject(Character.valueOf('-')), Int32.toText(linkPage + 1), PathUtil.getExtension(this.targetFileName), TypeHelper.asObject(Character.valueOf('#')), UriUtil.encode(link.getDestination())});
    }

    /**
     * Decodes the image data and writes an image element sized by the node rather than by the
     * pixel size. The image is referenced as a PNG, either through the callback or inline as
     * base64.
     */
    private String renderImage(ImageNode image, int indent) {
        MemoryStream2 stream = new MemoryStream2(image.getImageData());
        String svgImageElement;
        try {
            Image originalImage = Image.fromStream(stream);
            Bitmap svgCompatibleImage;
            // Metafiles are redrawn into a bitmap before being exported as PNG.
            if (!ImageFormat2.getWmf().equals(originalImage.getRawFormat()) && !ImageFormat2.getEmf().equals(originalImage.getRawFormat())) {
                // Non-metafile images are used directly as Bitmap, so any raster format that
                // decodes has to come back as a Bitmap instance.
                svgCompatibleImage = (Bitmap)originalImage;
            } else {
                svgCompatibleImage = new Bitmap(originalImage, originalImage.getWidth(), originalImage.getHeight());
            }
            try {
                StringBuilder builder = new StringBuilder();
                builder.append(StringHelper.format("\n{0}<image ", new Object[]{SvgRenderer.indent(indent)}));
                float imageWidth = image.getSize().getX();
                float imageHeight = image.getSize().getY();
                builder.append(StringHelper.format("", new Object[]{Single.toText(image.getLocation().getX(), baseContext), Single.toText(image.getLocation().getY(), baseContext)}));
                byte[] buffer;
                // With a non-zero crop region, the region is worked out against the image bounds
                // and the cropped part is copied into a new bitmap, re-encoded as PNG, and the
                // temporary bitmap and stream are disposed.
                if (image.getCropRegion() != null && !image.getCropRegion().isZero()) {
                    CropRegion cropRegion = image.getCropRegion();
                    // The Ref holds the unit value that getBounds reads and updates, standing in
                    // for a by-reference argument.
                    Ref unitRef = new Ref<>(2);
                    RectangleF region = originalImage.getBounds(unitRef).copy();
                    ((Integer)unitRef.value).intValue();
                    cropRegion.cropRect(region.copy()).copyTo(region);
                    Bitmap cropped = SvgRenderer.translatedCopy(svgCompatibleImage, region.copy());
                    try {
                        MemoryStream2 output = new MemoryStream2();
                        try {
                            cropped.save(output, ImageFormat2.getPng());
                            buffer = output.toArray();
                        }
                        finally {
                            if (output != null) {
                                output.dispose();
                            }
                        }
                    }
                    finally {
                        if (cropped != null) {
                            cropped.dispose();
                        }
                    }
                } else if (ImageFormat2.getPng().equals(originalImage.getRawFormat())) {
                    buffer = image.getImageData();
                } else {
                    MemoryStream2 output = new MemoryStream2();
                    try {
                        svgCompatibleImage.save(output, ImageFormat2.getPng());
                        buffer = output.toArray();
                    }
                    finally {
                        if (output != null) {
                            output.dispose();
                        }
                    }
                }
                // With a callback, the bytes are stored under the next svg_img number and the
                // returned URI is escaped for the attribute; otherwise the PNG bytes go inline as
                // a base64 data URI.
                if (this.callback != null) {
                    String uri = this.callback.saveBytes(buffer, 1, "svg_img" + ++this.imageCounter + ".png");
                    builder.append(" xlink:href=").append("\"").append(SvgRenderer.escapeSvgText(uri)).append("\"");
                } else {
                    builder.append(" xlink:href=\"data:image/");
                    builder.append("png");
                    builder.append(";base64,");
                    builder.append(StringHelper.concat(new String[]{Convert.toBase64String(buffer), "\""}));
                }
                builder.append(StringHelper.format(" width=\"{0}\" height=\"{1}\"", new Object[]{Single.toText(imageWidth, baseContext), Single.toText(imageHeight, baseContext)}));
                builder.append("/>");
                svgImageElement = builder.toString();
            }
            finally {
                if (svgCompatibleImage != null) {
                    svgCompatibleImage.dispose();
                }
            }
        }
        finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        return svgImageElement;
    }

    /**
     * Writes a text element for one glyph run, first making sure its font is declared in styles,
     * and optionally wraps it in a link element. Indent grows by one for each wrapper so the text
     * nests inside it.
     */
    private String renderText(Page2 page, GlyphRun glyphs, int indent) {
        boolean wrap = false;
        // Each distinct font metrics object gets one @font-face rule per instance. The whole font
        // stream is either given to the callback or embedded as base64 truetype data.
        if (!this.loadedFonts.contains(glyphs.getFontMetrics())) {
            this.styles.append("@font-face {");
            // The family name goes through escapeCssString because it is placed inside a quoted
            // CSS string.
            this.styles.append(StringHelper.format("font-family:'{0}';\n", new Object[]{SvgRenderer.escapeCssString(glyphs.getFontMetrics().getName())}));
            if (this.callback != null) {
                String uri = this.callback.saveFont(this.readStream(glyphs.getFontMetrics().getFont().getSource()), "svg_font" + ++this.fontCounter + "");
                this.styles.append(StringHelper.format("src: url(\"{0}\");\n", new Object[]{uri}));
            } else {
                this.styles.append(StringHelper.format("src: url(\"data:font/truetype;charset=utf-8;base64,{0}\");\n", new Object[]{Convert.toBase64String(this.readStream(glyphs.getFontMetrics().getFont().getSource()))}));
            }
            this.styles.append("}\n");
            this.loadedFonts.add(glyphs.getFontMetrics());
        }
        String text = StringHelper.trim(glyphs.getChars(), new char[0]);
        SvgWriter x = new SvgWriter();
        x.writeNewLine().indent(indent);
        // A link of kind 7 targets the parent frame. When its destination contains the link's page
        // number as text, the encoded destination is placed into a template that starts with the
        // literal token $targetFileName$, which nothing in this class replaces.
        if (glyphs.getLink() != null && glyphs.getLink().getKind() == 7 && !StringHelper.isNullOrEmpty(glyphs.getLink().getDestination())) {
            wrap = true;
            String href = UriUtil.encode(glyphs.getLink().getDestination());
            if (StringHelper.contains(glyphs.getLink().getDestination(), Int32.toText(glyphs.getLink().getPageNumber()))) {
                href = StringHelper.format("$targetFileName$_{0}.svg", new Object[]{href});
            }
            ++indent;
            x.startElement("");
            x.write(StringHelper.format(" xlink:href=\"{0}\" target=\"_parent\" ", new Object[]{href}));
            x.closeStartTag().writeNewLine().indent(indent);
        }
        // A link of kind 0 opens in a new window through target _blank; a run that matches both
        // conditions gets two nested wrappers.
        if (glyphs.getLink() != null && glyphs.getLink().getKind() == 0 && !StringHelper.isNullOrEmpty(glyphs.getLink().getDestination())) {
            wrap = true;
            ++indent;
            x.startElement("");
            x.write(StringHelper.format(" xlink:href=\"{0}\" target=\"_blank\" ", new Object[]{UriUtil.encode(glyphs.getLink().getDestination())}));
            x.closeStartTag().writeNewLine().indent(indent);
        }
        x.openText();
        // As with paths, a default matrix is stored when the run has none, so a transform
        // attribute is written for every text element.
        glyphs.setTransform(glyphs.getTransform() != null ? glyphs.getTransform() : new Matrix2());
        if (glyphs.getTransform() != null) {
            x.writeTransform(glyphs.getTransform());
        }
        // Without glyph indices only the origin x is written; with them, glyphPositions supplies a
        // position for each character. The y value is the origin y as given.
        x.writeAttribute("", glyphs.getGlyphIndices() == null ? Single.toText(glyphs.getOrigin().getX(), baseContext) : StringHelper.trimEnd(SvgRenderer.glyphPositions(glyphs), new char[0])).writeFloatAttribute("", SvgRenderer.passThrough(page, glyphs.getOrigin().getY()));
        Style style = x.openStyle();
        style.appendFontSize(glyphs.getFontSize());
        style.appendFontFamily(glyphs.getFontMetrics().getName());
        if (glyphs.getFontMetrics().isItalic()) {
            style.appendFontStyle("italic");
        }
        if (glyphs.getFontMetrics().isBold()) {
            style.appendFontWeight("bold");
        }
        // After the style, a separate font-size attribute is written from the font metrics size,
        // and the text content is escaped by the writer.
        style.endStyle().writeFloatAttribute("font-size", glyphs.getFontMetrics().getSize()).closeStartTag().writeNewLine().writeEscaped(StringHelper.trimEnd(text, new char[0])).writeNewLine().indent(indent).endElement();
        if (wrap) {
            --indent;
            x.writeNewLine().indent(indent).write("");
        }
        return x.getText();
    }

    // Builds the per-character x positions, advancing by the glyph width unless an explicit advance is given.
    private static String glyphPositions(GlyphRun glyphs) {
        // Example with each glyph 5 wide, no explicit advances and origin x 10: the text ab c
        // gives positions 10, 15, 20 and 25, because the space takes one position and the whole
        // whitespace run is skipped before c is placed.
        String text = StringHelper.trimEnd(glyphs.getChars(), new char[0]);
        float x = glyphs.getOrigin().getX();
        StringBuilder positions = new StringBuilder();
        // An advance weight of -1 means no explicit advance was given for that character, and the
        // font's character width is used instead.
        FlagIndexMap glyphIndexMap = new FlagIndexMap(glyphs.getGlyphIndices(), glyphs.getChars().length());
        int count = glyphIndexMap.getLength();
        for (int i2 = 0; i2 < count && i2 < text.length(); ++i2) {
            // A leading whitespace run adds no position because nothing has been written yet; a
            // whitespace run later in the text adds one position at its start.
            if (Character.isWhitespace(text.charAt(i2))) {
                if (!positions.toString().equalsIgnoreCase("")) {
                    positions.append(" " + Single.toText(x, baseContext));
                }
                // This inner loop moves i2 past the entire whitespace run, so the statements below
                // work on the first character after it.
                for (; i2 < text.length() && Character.isWhitespace(text.charAt(i2)); ++i2) {
                    float width = glyphs.getFontMetrics().getCharWidthPixels(CharHelper.getCharCode(text.charAt(i2))).getWidth();
                    float glyphWeight = glyphIndexMap.getWeight(i2);
                    x += Single.isEqual(glyphWeight, -1.0f) ? width : glyphWeight;
                }
            } else if (positions.toString().equalsIgnoreCase("")) {
                positions.append(" " + Single.toText(x, baseContext));
            }
            if (i2 > 0) {
                positions.append(" " + Single.toText(x, baseContext));
            }
            if (i2 >= text.length()) break;
            float width = glyphs.getFontMetrics().getCharWidthPixels(CharHelper.getCharCode(text.charAt(i2))).getWidth();
            float glyphWeight = glyphIndexMap.getWeight(i2);
            x += Single.isEqual(glyphWeight, -1.0f) ? width : glyphWeight;
        }
        return positions.toString();
    }

    /**
     * Only the first point of the segment at index 0 becomes a move; every other point is a line,
     * so consecutive segments continue the same subpath.
     */
    private static String pathCommands(int index, BezierSegment2 path) {
        SvgWriter x = new SvgWriter();
        for (int i2 = 0; i2 < path.getPoints().size(); ++i2) {
            PointF point = ((PointF)path.getPoints().get(i2)).copy();
            if (index == 0 && i2 == 0) {
                x.moveTo(point);
                continue;
            }
            x.lineTo(point);
        }
        return x.getText();
    }

    /**
     * Every coordinate is followed by a comma: points (1,2) and (3,4) give 1,2,3,4, with a comma
     * at the end as well.
     */
    private static String polylinePoints(Page2 page, BezierSegment2 line) {
        TextBuilder result = new TextBuilder("");
        for (int i2 = 0; i2 < line.getPoints().size(); ++i2) {
            PointF point = ((PointF)line.getPoints().get(i2)).copy();
            result.append(StringHelper.format("{0},{1},", new Object[]{Single.toText(point.getX(), baseContext), Single.toText(SvgRenderer.passThrough(page, point.getY()), baseContext)}));
        }
        return result.toString();
    }

    /**
     * Writes the segment's points as a polyline with a fixed black stroke one unit wide.
     */
    private static String renderPolyline(Page2 page, BezierSegment2 line, int indent) {
        return StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.format("\n{0}<polyline points=\"{1}", new Object[]{SvgRenderer.indent(indent), SvgRenderer.polylinePoints(page, line)}), "\""), " stroke=\"black\" stroke-width=\"1\""), " />\n");
    }

    /**
     * Writes '#' followed by the R, G and B channels; the alpha channel is left out, so gradient
     * stops carry no opacity.
     */
    private static String colorToHex(Color color) {
        return StringHelper.concat(StringHelper.concat(StringHelper.concat("#", ValueFormatter.formatIntHex2Upper(color.getR())), ValueFormatter.formatIntHex2Upper(color.getG())), ValueFormatter.formatIntHex2Upper(color.getB()));
    }

    /**
     * Sizes the buffer to the font source's stated length, reads it with a single call, and
     * disposes the stream in finally.
     */
    private byte[] readStream(FontSource2 fontSource) {
        byte[] buffer = new byte[fontSource.getLength()];
        Stream stream = fontSource.getStream();
        try {
            stream.read(buffer, 0, buffer.length);
        }
        finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        return buffer;
    }

    // Renders a shape pattern into a bitmap brush covering both the pattern and the target bounds.
    private static ImageBrush rasterizePattern(ShapeElement2 fillBrush, RectangleF dstRect) {
        ImageBrush bitmap;
        RectangleF boundsRect = new BoundsVisitor().boundsOf(fillBrush.getShape());
        RectangleF drawRect = boundsRect;
        drawRect.union(dstRect);
        // The raster covers the union of the shape bounds and the target rectangle, rounded up;
        // for example, a 10.2 x 7.5 union gives an 11 x 8 image.
        RasterImage image = new RasterImage((int)Math.ceil(drawRect.getWidth()), (int)Math.ceil(drawRect.getHeight()));
        try {
            PatternPaint sourceBrush = (PatternPaint)BrushConverter.toTextureBrush(fillBrush);
            try {
                Matrix2 initialMatrix = TransformConverter.toMatrix(sourceBrush.getMatrix());
                // While drawing, the brush matrix is replaced by a translation that moves a
                // positive bounds origin to zero. Negative coordinates are clamped, so bounds at x
                // 12, y -3 translate by (-12, 0).
                sourceBrush.setMatrix(new Matrix(1.0f, 0.0f, 0.0f, 1.0f, boundsRect.getX() > 0.0f ? -boundsRect.getX() : 0.0f, boundsRect.getY() > 0.0f ? -boundsRect.getY() : 0.0f));
                DrawingContext ctx = new DrawingContext(image);
                try {
                    ctx.getContext().drawPattern(sourceBrush, 0.0f, 0.0f, image.getWidth(), image.getHeight());
                }
                finally {
                    if (ctx != null) {
                        ctx.dispose();
                    }
                }
                MemoryStream2 stream = new MemoryStream2();
                byte[] bytes;
                try {
                    image.saveAs(stream, 5);
                    bytes = stream.toArray();
                }
                finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
                // The new brush keeps the original brush matrix, with the translation that was
                // removed while drawing added back, and takes the pattern mode of the source
                // shape.
                ImageBrush result = new ImageBrush(bytes);
                result.setTransform(initialMatrix);
                result.getTransform().multiplyAt(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, boundsRect.getX() > 0.0f ? boundsRect.getX() : 0.0f, boundsRect.getY() > 0.0f ? boundsRect.getY() : 0.0f), 0);
                result.setPatternMode(fillBrush.getPatternMode());
                bitmap = result;
            }
            finally {
                if (sourceBrush != null) {
                    sourceBrush.dispose();
                }
            }
        }
        finally {
            if (image != null) {
                image.dispose();
            }
        }
        return bitmap;
    }

    /**
     * Creates a bitmap the size of rect and draws the source shifted by minus its left and top.
     * For example, a rect at (20, 30) of size 100 x 50 yields a 100 x 50 image of the source
     * starting at (20, 30).
     */
    public static Bitmap translatedCopy(Bitmap image, RectangleF rect) {
        Bitmap ret = new Bitmap(Convert.toInt32(Float.valueOf(rect.getWidth())), Convert.toInt32(Float.valueOf(rect.getHeight())));
        Graphics.fromImage(ret).drawImage(image, -rect.getLeft(), -rect.getTop());
        return ret;
    }

    /**
     * Replaces the five XML special characters with entities, so a"b becomes a&quot;b; a null
     * value is returned as null.
     */
    private static String escapeXmlAttribute(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(value.length());
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&apos;"); break;
                default: escaped.append(ch);
            }
        }
        return escaped.toString();
    }

    /**
     * Letters, digits, space, hyphen and underscore are kept; any other character becomes a CSS
     * hex escape ending in a space, so A+B becomes A\2b B.
     */
    private static String escapeCssString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(value.length());
        for (char ch : value.toCharArray()) {
            if (Character.isLetterOrDigit(ch) || ch == ' ' || ch == '-' || ch == '_') {
                escaped.append(ch);
            } else {
                escaped.append('\\').append(Integer.toHexString(ch)).append(' ');
            }
        }
        return escaped.toString();
    }

    /**
     * Used on URIs returned by the callback before they go into xlink:href; an ampersand becomes
     * %26.
     */
    static String escapeSvgText(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char ch2 : text.toCharArray()) {
            switch (ch2) {
                case '<': {
                    escaped.append("");
                    break;
                }
                case '>': {
                    escaped.append("");
                    break;
                }
                case '&': {
                    escaped.append("%26");
                    break;
                }
                default: {
                    escaped.append(ch2);
                }
            }
        }
        return escaped.toString();
    }

    // Mirrors page content vertically so that bottom-up coordinates render top-down in SVG.
    public static class YFlipVisitor
    extends ApsVisitor {
        /**
         * Set in visitPageStart, so a traversal has to start at the page node for the later visits
         * to use the right height.
         */
        private float pageHeight;

        @Override
        public void visitPageStart(Page2 node) {
            this.pageHeight = node.getPageHeight();
        }

        @Override
        public void visitGlyphs(GlyphRun node) {
            // Without a transform only the origin moves: on a page 792 high, y 100 becomes 692.
            // With a transform, a y-negating matrix and a matrix mapping y to pageHeight - y are
            // combined into it instead.
            if (node.getTransform() == null) {
                node.setOrigin(new PointF(node.getOrigin().getX(), this.pageHeight - node.getOrigin().getY()));
            } else {
                node.getTransform().multiplyAt(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f), 0);
                node.getTransform().multiplyAt(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.pageHeight), 1);
            }
        }

        @Override
        public void visitImage(ImageNode image) {
            // An image with negative height gets a y-negating matrix added to its parent Canvas,
            // which is given a new matrix first if it has none.
            if (image.getSize().getY() < 0.0f) {
                Canvas group = TypeHelper.cast(image.getParent(), Canvas.class);
                if (group != null) {
                    if (group.getResources() == null) {
                        group.setResources(new Matrix2());
                    }
                    group.getResources().multiply(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f));
                }
            }
        }

        @Override
        public void visitPathStart(PathObject path) {
            // Every path gets a transform, and the added matrix maps y to pageHeight - y; on a
            // page 792 high, y 100 becomes 692.
            if (path.getTransform() == null) {
                path.setTransform(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
            }
            path.getTransform().multiplyAt(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.pageHeight), 1);
        }

        @Override
        public void visitCanvasStart(Canvas group) {
            // A group holding a single image is mapped into a flipped unit square and then
            // mirrored across the page. For a 200 x 100 image the first matrix scales x by 1/200
            // and maps y to 1 - y/100, so y 0..100 becomes 1..0.
            if (group.getResources() != null && group.getChildCount() == 1 && group.getChild(0) instanceof ImageNode) {
                ImageNode image = TypeHelper.cast(group.getChild(0), ImageNode.class);
                group.getResources().multiplyAt(new Matrix2(1.0f / image.getSize().getX(), 0.0f, 0.0f, -1.0f / image.getSize().getY(), 0.0f, 1.0f), 0);
                group.getResources().multiplyAt(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.pageHeight), 1);
            }
        }
    }
}
