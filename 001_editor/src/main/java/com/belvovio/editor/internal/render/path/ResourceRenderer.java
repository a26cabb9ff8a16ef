/*
 * Loads an SVG resource and renders it into an in-memory image stream. parse reads the file,
 * collects and inlines referenced styles, normalizes the tree and writes style sheets, rebuilding
 * the shared style index each time. renderDocument then lays out the root, scales it by a
 * resolution factor, draws it onto an EMF-backed DualSurface and returns the serialized result.
 * Renderers can be chained through a parent link, so a nested load can detect a name already being
 * rendered further up. The helper objects built in the constructor are shared with each
 * SvgRenderer this class creates.
 */
package com.belvovio.editor.internal.render.path;

import com.belvovio.editor.internal.c.a.s.internal.elements.SvgRoot;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.SizeFactory;
import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.css2.ImageLoader;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.css2.SvgTransformer;
import com.belvovio.editor.internal.css2.TransformHolder;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.drawing4.ShapeRenderer2;
import com.belvovio.editor.internal.svgdom.ElementFinder;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyleException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.render3.SvgRenderUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.svg2.SvgParser;

/**
 * Class to render SVG
 */
public class ResourceRenderer {

    private final TransformHolder pathBuilder;

    /**
     * Renderer that started this one, or null for a top-level renderer, which ends the walk in
     * checkCycle.
     */
    private ResourceRenderer parent;
    private final int maxCycle = 1;

    private final CssValueSource loader;
    private final LengthConverter bezierBuffer;
    private final SvgTransformer pathRecorder;

    private NodeIndex graphicsState;
    
    /**
     * Name most recently passed to renderDocument; checkCycle in child renderers compares the
     * requested name against it.
     */
    public String currentName;

    /**
     * Uses a default ImageLoader as the value source.
     */
    public ResourceRenderer() {
        this(new ImageLoader());
    }

    public ResourceRenderer(final CssValueSource loader) {
        this.loader = loader;
        this.graphicsState = new NodeIndex();
        this.pathBuilder = new TransformHolder();
        this.bezierBuffer = new LengthConverter();
        this.pathRecorder = new SvgTransformer(bezierBuffer);
    }

    /**
     * Creates a renderer nested in {@code parent}, used to detect loading cycles.
     */
    public ResourceRenderer(final CssValueSource loader, final ResourceRenderer parent) {
        this(loader);
        this.parent = parent;
    }

    /**
     * Loads renderer and returns stream with rendered binary data.
     *
     * @param name           File name.
     * @param resolutionCoef Scaling factor.
     * @return Stream with rendered image.
     */
    public final MemoryStream2 render(final String name, final float resolutionCoef) {
        // Passes a page size of 0 by 0 through to layout.
        return render(name, 0, 0, resolutionCoef);
    }

    public final MemoryStream2 render(final String name, final int pageWidth, final int pageHeight,
            final float resolutionCoef) {
        // parse runs before renderDocument, so the style index it rebuilds is the one used for
        // drawing.
        return renderDocument(name, parse(name), pageWidth, pageHeight, resolutionCoef);
    }

    public final MemoryStream2 renderDocument(final String name, final ElementFinder svgDocument, final int pageWidth,
            final int pageHeight, final float resolutionCoef) {
    	
    	// Stored before the cycle check; checkCycle inspects only ancestors, so this renderer's
    	// own earlier name is not compared.
    	this.currentName = name;
    	
        final MemoryStream2 res;
        checkCycle(name);
        final SvgRoot root = svgDocument.findElement();
        // A document without a root element yields null instead of a stream.
        if (root == null) {
            return null;
        }

        // Lays out the root against the page size converted to pixels and copies the resulting
        // bounds.
        final SizeF2 bounds =
                root.layout(bezierBuffer, new SizeF2(bezierBuffer.toPixels(pageWidth), bezierBuffer.toPixels(pageHeight)))
                .getBounds()
                .copy();
        // Bounds of 100 by 50 with resolutionCoef 2 give a 200 by 100 surface, and the transform
        // below then scales drawing by 2 on each axis.
        final SizeF2 zoomedBounds = SizeFactory
                .create(bounds.getWidth() * resolutionCoef, bounds.getHeight() * resolutionCoef).copy();
        // Type 1 makes the surface record into an EMF metafile.
        final DualSurface bmp = new DualSurface(1,
                TypeHelper.toInt(MathHelper.round((double) zoomedBounds.getWidth()), 14),
                TypeHelper.toInt(MathHelper.round((double) zoomedBounds.getHeight()), 14));
        try {
            final ShapeRenderer2 graphics = ShapeRenderer2.create(bmp);
            try {
                graphics.setOpacity(2);
                graphics.setFlags(2);
                // The scale is the ratio of zoomed bounds to layout bounds, so content drawn in
                // layout units fills the enlarged surface.
                graphics.setTransform(
                        new Matrix2(zoomedBounds.getWidth() / bounds.getWidth(), 0.0F, 0.0F,
                                zoomedBounds.getHeight() / bounds.getHeight(), 0.0F, 0.0F));
                new SvgRenderer(graphics, this, graphicsState, bezierBuffer, pathBuilder, pathRecorder, loader)
                        .renderElement(svgDocument.parent, bounds.copy(), null);
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }
            }

            // The image is written out only after drawing has finished and the graphics object is
            // disposed, and the stream is rewound to position 0 so the caller reads from the
            // start.
            final MemoryStream2 stream = new MemoryStream2();
            bmp.setPropertyItems(stream);
            stream.seek(0L, 0);
            res = stream;
        } finally {
            if (bmp != null) {
                bmp.dispose();
            }
        }
        return res;
    }

    /**
     * Prevent cyclic references while loading external resources.
     *
     * @param name Resource name.
     */
    private void checkCycle(final String name) {
        // Walks each ancestor renderer, and a matching name throws SvgStyleException before any
        // layout or drawing happens.
        ResourceRenderer current = this.parent;
        while (current != null) {
            if (StringHelper.equals(current.currentName, name, (short) 5)) {
                throw new SvgStyleException("External resources loading cycle detected.");
            }
            current = current.parent;
        }
    }

    /**
     * Parses an SVG resource and prepares its styles.
     *
     * @param resourceName SVG resource file path.
     * @return Resource definition.
     */
    public final ElementFinder parse(final String resourceName) {
        // Replaces the style index, so styles from a previously parsed document do not carry over.
        this.graphicsState = new NodeIndex();
        final ElementFinder svgDocument = SvgParser.parseSvg(resourceName);
        final SvgNode document = svgDocument.parent;
        // References are collected before they are inlined, and normalization and style-sheet
        // writing run on the tree after inlining.
        SvgStyleHelper.collectReferencedStyles(document, this.graphicsState, this.loader);
        SvgStyleHelper.inlineReferences(document, this.graphicsState);
        SvgRenderUtil.normalize(document);

        SvgStyleHelper.writeStyleSheets(document, this.loader, this.pathBuilder);
        return svgDocument;
    }
}
