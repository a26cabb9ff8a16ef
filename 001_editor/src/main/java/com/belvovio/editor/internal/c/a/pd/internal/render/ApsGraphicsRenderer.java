/*
 * Turns the drawing calls that StateRenderer dispatches into a tree of Canvas, Element2,
 * PathObject, GlyphRun and ImageNode nodes under a Page2, which the constructor adds to the page's
 * item list. All drawing goes to getCurrentLayer, which is the top of activeLayers when that stack
 * is non-empty and otherwise the top of baseLayers. Groups, masks, layers and clips push canvases
 * onto these stacks. savedLayerStacks keeps whole activeLayers stacks, so the stack swaps made by
 * saveAndReverse, beginGroup and beginMask are undone by restoreState, endGroup and endMask
 * through popLayers. Boolean flags set by the caller choose between branches: text as glyph runs
 * or as outlines, shading images, the two mask schemes and rebuilt glyph placements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.GlyphPlacements;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathBuilderSink;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.StateRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.PatternColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.ShadingCache;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.ShadingColor;
import com.belvovio.editor.internal.c.a.pd.internal.operators.FillOp;
import com.belvovio.editor.internal.c.a.pd.internal.operators.GlyphInfo;
import com.belvovio.editor.internal.c.a.pd.internal.operators.GraphicsOp;
import com.belvovio.editor.internal.c.a.pd.internal.operators.ImageOp;
import com.belvovio.editor.internal.c.a.pd.internal.operators.MaskOp;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PointOffset;
import com.belvovio.editor.internal.c.a.pd.internal.operators.StrokeOp;
import com.belvovio.editor.internal.c.a.pd.internal.operators.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.operators.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.image.RenderTarget;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.DocumentHolder;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CollectingTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Transformer2;
import com.belvovio.editor.internal.c.a.pd.internal.transforms.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.function.FunctionBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitutionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.vector.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.vector.Matrix2D;
import com.belvovio.editor.internal.c.a.pd.internal.vector.PathGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.vector.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Callers pair each begin or add call with its matching end or pop call, so that the same canvas
 * is current again afterwards.
 */
public class ApsGraphicsRenderer extends StateRenderer
{
    /**
     * Same object as the RenderTarget given to the constructor, cast to PageContext, so any other
     * kind of target makes construction throw ClassCastException; it holds the item list and is
     * what getNativeObject returns.
     */
    private PageContext page;

    /**
     * Text X and Y saved by beginGroup and restored by endGroup, one entry per open group.
     */
    private ObjectStack<Float> savedTextX = new ObjectStack<Float>();
    private ObjectStack<Float> savedTextY = new ObjectStack<Float>();

    /**
     * Bottom stack of canvases: the page canvas, group canvases, unmasked-mask canvases, and
     * layers or masks opened while activeLayers is empty.
     */
    private ObjectStack<Canvas> baseLayers = new ObjectStack<Canvas>();
    /**
     * Canvases pushed by clips, layers and masked masks above the current base canvas;
     * pushLayerStack and saveAndReverse replace the whole stack.
     */
    private ObjectStack<Canvas> activeLayers = new ObjectStack<Canvas>();
    /**
     * Earlier activeLayers stacks, which popLayers brings back one at a time.
     */
    private ObjectStack<ObjectStack<Canvas>> savedLayerStacks = new ObjectStack<ObjectStack<Canvas>>();

    private boolean visible = false;

    public boolean getVisible()
    {
        return visible;
    }

    public void setVisible(boolean value)
    {
        this.visible = value;
    }

    private boolean outlined = false;

    boolean getOutlined()
    {
        return outlined;
    }

    public void setOutlined(boolean value)
    {
        outlined = value;
    }

    /**
     * Chooses which of the two mask schemes beginMask and endMask use; both calls must see the
     * same value for the stacks to balance.
     */
    private boolean masked;

    boolean getMasked()
    {
        return masked;
    }

    public void setMasked(boolean value)
    {
        masked = value;
    }

    /**
     * In masked mode, endMask runs the luminosity conversion only when this is set.
     */
    private boolean renderText;

    boolean getRenderText()
    {
        return renderText;
    }

    public void setRenderText(boolean value)
    {
        renderText = value;
    }

    /**
     * When set, the next flushPending reorders the top active canvas before it clears the flag.
     */
    private boolean pendingFlush = false;

    public final boolean getPendingFlush()
    {
        return pendingFlush;
    }

    public final void setPendingFlush(boolean value)
    {
        pendingFlush = value;
    }

    /**
     * drawShadingImage draws nothing unless this is set.
     */
    private boolean shading = false;

    public boolean getShading()
    {
        return shading;
    }

    public void setShading(boolean value)
    {
        shading = value;
    }

    /**
     * When set, drawText always goes through drawTextAsPaths.
     */
    private boolean skipPaths;

    boolean getSkipPaths()
    {
        return skipPaths;
    }

    public void setSkipPaths(boolean value)
    {
        skipPaths = value;
    }

    /**
     * When set, drawText draws text in render mode 3 instead of skipping it.
     */
    private boolean forceRaster = false;

    public boolean getApplyTransform()
    {
        return applyTransform;
    }

    public void setApplyTransform(boolean value)
    {
        applyTransform = value;
    }

    /**
     * When set, fillPath rebuilds the glyph placements from the glyph metrics.
     */
    private boolean applyTransform = false;

    /**
     * drawPath hands shading-colour fills to the op's shading only while this is true.
     */
    private boolean preserveClip = true;

    boolean getPreserveClip()
    {
        return preserveClip;
    }

    public void setPreserveClip(boolean value)
    {
        preserveClip = value;
    }

    public String getLayerName()
    {
        return layerName;
    }

    public void setLayerName(String value)
    {
        layerName = value;
    }

    private String layerName;

    /**
     * Names pushed by addLayer, in call order.
     */
    private ObjectStack<String> layerNames = new ObjectStack<String>();

    /**
     * Fill path recorded by drawPath while the inherited capturing flag is set; the next
     * drawGlyphs attaches its stroke to this same node and clears it, so a fill followed by a
     * stroke yields one node.
     */
    private PathObject capturedPath;

    private static final Logger LOG = DebugUtil.createLogger(ApsGraphicsRenderer.class.getName());

    public ApsGraphicsRenderer(RenderTarget cc)
    {

        // Builds a default graphics state, then pushes one more empty canvas onto baseLayers,
        // which becomes the current layer.
        this(cc, GraphicsHelper.createGraphicsState(1));
        baseLayers.push(new Canvas());
    }

    public ApsGraphicsRenderer(RenderTarget cc, TransformMatrix resources)
    {
        super(1, cc, resources);
        page = (PageContext) cc;
        // This first base canvas is the drawing surface that is attached to the new Page2 below.
        baseLayers.push(new Canvas());

        Page2 currentPage = new Page2(pageWidth(), pageHeight());
        Canvas layer = getCurrentLayer();
        currentPage.addChild(layer);

        page.getItems().addItem(currentPage);

        // Both paints start as opaque black.
        state().setFillPaint(new RgbColor((byte) 0, (byte) 0, (byte) 0));
        state().setStrokePaint(new RgbColor((byte) 0, (byte) 0, (byte) 0));
    }

    @Override
    public void addLayer(String name)
    {
        // Wraps a new canvas in an Element2 tagged Type=Layer with the given id and hangs the
        // element under the current layer. The inner canvas becomes current by being pushed onto
        // the same stack that supplied the parent, so popLayer later removes it from that stack.
        layerNames.push(name);

        Element2 element = new Element2();
        element.getAttributes().setAttribute("Type", "Layer");
        element.setId(name);
        Canvas canvas = new Canvas();
        element.addChild(canvas);

        if (activeLayers.size() > 0)
        {

            Canvas last = activeLayers.peek();
            if (last != null)
            {
                last.addChild(element);
            }

            activeLayers.push(canvas);
        } else
        {

            Canvas last = baseLayers.peek();
            if (last != null)
            {
                last.addChild(element);
            }

            baseLayers.push(canvas);
        }
    }

    @Override
    public void popLayer()
    {
        // Pops from activeLayers when it has entries, else from baseLayers; this undoes addLayer
        // only if nothing else was pushed on top in between.
        if (activeLayers.size() > 0)
        {
            activeLayers.pop();
        } else
        {
            baseLayers.pop();
        }
    }

    @Override
    public void beginGroup(GraphicsOp op)
    {
        // Group content goes into a fresh base canvas with an empty active stack, so canvases
        // opened outside the group do not receive it; endGroup attaches the finished canvas where
        // the group began.
        baseLayers.push(new Canvas());
        pushLayerStack();

        savedTextX.push(state().getTextX());
        savedTextY.push(state().getTextY());

        // Text X and Y hold the current stroke and fill alpha while the group is open; endGroup
        // puts the previous values back.
        state().setTextX(state().strokeAlpha());
        state().setTextY(state().fillAlpha());
    }

    @Override
    public void endGroup(GraphicsOp op)
    {
        state().setTextX(savedTextX.pop());
        state().setTextY(savedTextY.pop());

        // The outer active stack comes back before the pop, so getCurrentLayer then returns the
        // layer that was current when the group opened, and that layer receives the group canvas.
        popLayers();

        Canvas top = TypeHelper.cast(baseLayers.pop(), Canvas.class);
        getCurrentLayer().addChild(top);
    }

    @Override
    public void beginMask(GraphicsOp op, MaskOp maskOp)
    {

        // With masked set, the mask becomes an Element2 tagged Type=mask inside the current layer,
        // and its canvas is pushed like a layer. Otherwise the content is drawn into a detached
        // base canvas with a fresh active stack, and endMask discards it.
        if (getMasked())
        {
            Element2 element = new Element2();
            element.getAttributes().setAttribute("Type", "mask");

            Canvas canvas = new Canvas();
            element.addChild(canvas);

            if (activeLayers.size() > 0)
            {

                Canvas last = TypeHelper.cast(activeLayers.peek(), Canvas.class);
                if (last != null)
                {
                    last.addChild(element);
                }

                activeLayers.push(canvas);
            } else
            {

                Canvas last = TypeHelper.cast(baseLayers.peek(), Canvas.class);
                if (last != null)
                {
                    last.addChild(element);
                }

                baseLayers.push(canvas);
            }
        } else
        {
            baseLayers.push(new Canvas());
            pushLayerStack();
        }
    }

    @Override
    public void endMask(GraphicsOp op)
    {

        if (getMasked())
        {
            // In masked mode the op must be a ShadingResource, or this cast throws.
            ShadingResource sh = (ShadingResource) op;

            Canvas canvas;
            if (activeLayers.size() > 0)
            {
                canvas = TypeHelper.cast(activeLayers.pop(), Canvas.class);
            } else
            {
                canvas = TypeHelper.cast(baseLayers.pop(), Canvas.class);
            }

            // The visitor recolours every filled path in the mask canvas as gray-as-alpha; a
            // failure is logged and passed to DoubleUtil.handle instead of propagating.
            if (getRenderText() && canvas != null)
            {
                try
                {
                    canvas.accept(new LuminosityVisitor(sh.getDictionary()));
                } catch (RuntimeException e)
                {
                    LOG.log(Level.INFO, "Exception occur", e);
                    DoubleUtil.handle(e);
                }
            }
        } else
        {
            // Unmasked scheme: the drawn mask content is dropped, the op becomes the clip, and the
            // outer active stack returns.
            baseLayers.pop();
            state().setClip(op);
            popLayers();
        }
    }

    @Override
    public void flushPending()
    {
        if (pendingFlush)
        {
            // Requires a canvas on activeLayers whenever pendingFlush is set.
            Canvas node = activeLayers.pop();

            GenericList<ApsNode> list = new GenericList<>();
            GenericList<ApsNode> contentAps = new GenericList<>();

            // Stable partition: children that hasAnyAps accepts, or that are filled paths, move to
            // the front, and all others follow in their existing order. For children [text, filled
            // path, plain canvas] the result is [filled path, text, plain canvas].
            for (int i = 0; i < node.getChildCount(); i++)
            {
                if (!hasAnyAps(node.getChild(i)) && !isMaskNode(node.getChild(i)))
                {
                    list.addItem(node.getChild(i));
                } else
                {
                    contentAps.addItem(node.getChild(i));
                }
            }

            node.clear();

            node.addChildren(contentAps.toArray(new ApsNode[0]));
            node.addChildren(list.toArray(new ApsNode[0]));

            activeLayers.push(node);
        }

        // writeHeader runs on every call, whether or not anything was reordered.
        writeHeader();
        pendingFlush = false;
    }

    private boolean isMaskNode(ApsNode node)
    {
        // Only a PathObject with a fill counts; stroke-only paths and other node types give false.
        PathObject pathNode = TypeHelper.cast(node, PathObject.class);
        return pathNode != null && pathNode.getFill() != null;
    }

    // Only the first canvas child is inspected.
    private boolean hasAnyAps(ApsNode node)
    {
        // drawPath, drawGlyphs, drawImage and drawShadingImage set apsGraphic on the layer they
        // draw into, so this finds nested canvases that received such drawing; non-canvas nodes
        // and empty canvases give false.
        Canvas canvas = TypeHelper.cast(node, Canvas.class);

        if (canvas != null && canvas.getChildCount() > 0)
        {
            for (int i = 0; i < canvas.getChildCount(); i++)
            {
                if (TypeHelper.isInstanceOf(canvas.getChild(i), Canvas.class))
                {

                    if (canvas.getChild(i).getAttributes().hasAttribute("apsGraphic"))
                    {
                        return true;
                    }
                    return hasAnyAps(canvas.getChild(i));
                }
            }
            return false;
        }
        return false;
    }

    public boolean getForceRaster()
    {
        return forceRaster;
    }

    public void setForceRaster(boolean value)
    {
        forceRaster = value;
    }

    @Override
    public void transform(float a, float b, float c, float d, float e, float f)
    {
        // Copies the current matrix into an AffineMatrix, multiplies it by the operand matrix, and
        // writes the six results back into the state's existing matrix object.
        TransformMatrix matrix = state().getMatrix();
        AffineMatrix v =
                new AffineMatrix(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(),
                        matrix.getF());
        v.multiply(new AffineMatrix(a, b, c, d, e, f));

        float[] arr = v.toArray();
        state().getMatrix().setValues(arr[0], arr[1], arr[2], arr[3], arr[4], arr[5]);
    }

    // Draws a header text on the page unless the document check succeeds.
    private void writeHeader()
    {
        // isDebug becomes true, so nothing is drawn, only when item 3 exists and holds either a
        // null document or one that InternalHelper.isValid accepts; a page without item 3 always
        // gets the text, with a null document passed to DoubleUtil.describe.
        boolean isDebug = false;
        Document doc = null;
        if (page.hasItem(3))
        {
            doc = (Document) ((DocumentHolder) page.getItem(3)).getDocument();
            isDebug = (doc == null || InternalHelper.isValid(doc));
        }

        if (isDebug)
        {
            return;
        }

        FontProgram font = null;
        // Falls back to DejaVu Serif when Arial is not registered; fc is passed on even if both
        // lookups fail.
        FontContext fc = FontRegistry.getInstance().find("Arial");
        if (fc == null)
        {
            fc = FontRegistry.getInstance().find("DejaVu Serif");
        }

        font = PdfObjectFactory.createFontProgram(fc);

        // An 800-wide page gives scale 2 and font size 16; a 4000-wide page gives scale 10 and
        // font size 20.
        double scale = pageWidth() / 400;
        double fontSize = scale * ((pageWidth() >= 4000) ? 2 : 8);

        beginTextBlock();

        // The state is saved before the font and colours change and restored at the end, so later
        // content keeps its own paints.
        saveAndReverse();
        textState().setFont(font);
        textState().setFontSize(fontSize);

        state().setFillPaint(new RgbColor((byte) 255, (byte) 0, (byte) 100));
        state().setStrokePaint(new RgbColor((byte) 255, (byte) 0, (byte) 100));

        state().getMatrix().multiply(GraphicsHelper.createTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1));
        // Places the text 20 units from the left, at the page height minus 15 times the scale.
        textState().textMatrix().multiply(GraphicsHelper.createTransform(1.0F, 0.0F, 0.0F, 1.0F, 20.0F,
                (float) pageHeight() - (float) (15.0 * scale), 1));

        showText(GraphicsHelper.createTextRender(this, DoubleUtil.describe(doc), font, fontSize));

        endTextBlock();
        restoreState();
    }

    public void drawTextAsPaths(TextRun text, PathBuilder[] clipPath)
    {
        // Outlines each glyph as a PathObject and adds it to the current layer with a fill, a
        // stroke or both according to the render mode. For modes 4 to 7 it also returns, through
        // clipPath[0], a builder holding every glyph outline placed by the text matrix alone.
        PathObject capture = null;
        // clipPath is an out parameter whose slot 0 stays null unless a clip render mode is
        // active.
        clipPath[0] = null;

        if (text.getFont() == null)
        {
            throw new ArgumentException2("Text has not font information.");
        }

        FontProgram renderFont = null;
        double px = 0.0, py = 0.0;

        // A FontProgram2 font is replaced by a substitute resolved from its name, and glyphs are
        // then looked up by character through the substitute's encoding instead of by the run's
        // glyph key.
        if (text.getFont() instanceof FontProgram2)
        {
            renderFont =
                    PdfObjectFactory.createFontProgram(FontSubstitutionHelper
                            .getSubstitutionFontDefinition(FontResolver.getSubstitution(text.getFont().getName(),
                                    false)));
        }

        Brush fill = (Brush) GraphicsHelper.createFillPaint(state().fillPaint(),
                state().fillAlpha(), getRenderContext(), this).getBrush();
        Pen stroke = (Pen) GraphicsHelper.createStrokePaint(state().strokePaint(),
                state().strokeAlpha(), getRenderContext(), this).getBrush();

        if (textState().renderMode() >= 4)
        {
            capture = new PathObject();
        }

        for (GlyphInfo glyph : text.getGlyphs().getItems())
        {

            PathBuilder currentShape = GraphicsHelper.createPathBuilder(getRenderContext());

            GlyphKey k = glyph.getKey();

            // The offset is the running pen position minus the glyph's own origin, taken before
            // this glyph's advance is added.
            PointOffset offsets =
                    GraphicsHelper.createOffset(getRenderContext(), (float) (px - glyph.getMetrics().getX())
                            , (float) (py - glyph.getMetrics().getY()));

            // Horizontal runs increase px by advance plus spacing; vertical runs increase py by
            // height only, without spacing.
            if (text.isHorizontal())
            {
                px += glyph.getMetrics().getAdvance() + glyph.getSpacing();
            } else
            {
                py += glyph.getMetrics().getHeight();
            }

            // The horizontal scale percent applies to x only: font size 12 with scale 50 gives an
            // x scale of 6 and a y scale of 12.
            FontMatrix glyphMatrix = new FontMatrix(new double[] { textState().fontSize() *
                    textState().horizontalScale() / 100.0, 0.0, 0.0, textState().fontSize(), offsets.getX(), offsets.getY() });

            PathBuilderSink sink = new PathBuilderSink(currentShape);
            Transformer2 chain = new CollectingTransformer(sink);

            if (renderFont == null)
            {
                chain.transformAndCollect(text.getFont(), k, glyphMatrix);
            } else
            {
                chain.transformAndCollect(renderFont,
                        renderFont.getEncoding().getGlyph(text.getText().charAt(glyph.getIndex())), glyphMatrix);
            }

            currentShape.setMatrix(textState().textMatrix());

            // The copy is taken after the text matrix is set and before the graphics matrix is,
            // and only this copy feeds the clip.
            PathObject glyphPath = ((PathObject) currentShape.getObject()).copy();

            if (capture != null)
            {
                for (int i = 0; i < glyphPath.getChildCount(); i++)
                {
                    capture.addChild(glyphPath.getChild(i));
                }
            }

            currentShape.setMatrix(state().getMatrix());

            // This local shadows state(); it is the glyph node read after the graphics matrix is
            // set.
            PathObject state = (PathObject) currentShape.getObject();

            // Modes 0 to 2 fill, stroke or both; modes 3 and 7 set neither; modes 4 to 6 repeat 0
            // to 2 and also clip; any other mode throws.
            switch (textState().renderMode())
            {
                case 0:
                    state.setFill(fill);
                    break;
                case 1:
                    state.setStroke(stroke);
                    break;
                case 2:
                    state.setFill(fill);
                    state.setStroke(stroke);
                    break;
                case 3:
                case 7:
                    break;
                case 4:
                    state.setFill(fill);
                    break;
                case 5:
                    state.setStroke(stroke);
                    break;
                case 6:
                    state.setFill(fill);
                    state.setStroke(stroke);
                    break;
                default:
                    throw new ArgumentOutOfRangeException2();
            }

            // The glyph node is added in every mode, including 3 and 7, where it has neither fill
            // nor stroke.
            getCurrentLayer().addChild(state);
        }

        if (capture != null)
        {
            clipPath[0] = GraphicsHelper.createPathBuilder(1);
            ((PointPath) clipPath[0]).setNodes(capture);
        }
    }

    @Override
    protected void drawGlyphs(StrokeOp op, PathBuilder currentShape)
    {

        // Fill-then-stroke case: the path that drawPath just filled gets this pen, and no new node
        // is added.
        if (capturing && capturedPath != null)
        {
            capturedPath.setStroke(TypeHelper.cast(op.getShape(), Pen.class));
            if (capturedPath.getStroke() != null)
            {
                capturedPath.getStroke().setWidth((float) toPoints(state().getLineWidth()));
            }
            capturedPath = null;
            return;
        }
        // Otherwise copies width, dash pattern, caps, join and miter limit from the graphics state
        // onto the op's Pen, applies the stroke alpha, and adds the path to the current layer.
        op.setWidth((float) toPoints(state().getLineWidth()));

        // A width whose bits are all zero becomes 1, which also keeps the dash divisions below
        // from dividing by zero.
        if (Float.floatToRawIntBits(op.getWidth()) == 0)
        {
            op.setWidth(1.0F);
        }

        Pen simple = TypeHelper.cast(op.getShape(), Pen.class);

        int vectorCap = PageRenderer.mapCapStyle(state().getLineCap());

        if (state().getDashArray() != null)
        {
            int dashCount = state().getDashArray().length;

            // Needs at least two entries and a second entry above 0.01 in magnitude. The last
            // entry is read as the phase, and the remaining entries become the pattern, measured
            // in multiples of the pen width.
            if (dashCount > 1 && MathUtil.abs(state().getDashArray()[1]) > 0.01F)
            {
                simple.setDashOffset((float) toPoints(state().getDashArray()[dashCount - 1]) / op.getWidth());
                float[] dashArray = new float[dashCount - 1];
                Array2.copyElements(Array2.wrap(state().getDashArray()), 0, Array2.wrap(dashArray), 0, dashCount - 1);

                for (int i = 0; i < Array2.wrap(dashArray).getLength(); i++)
                {

                    dashArray[i] = (float) toPoints(dashArray[i]) / op.getWidth();
                }
                // A non-flat cap lengthens the first dash by one width and shortens the first gap
                // by one width.
                if (vectorCap != 0)
                {
                    dashArray[0] += 1.0F;
                    dashArray[1] -= 1.0F;
                }

                // Entries are clamped to at least 1. If toPoints gives 6 and 3 with width 2, the
                // pattern is 3 and 1.5, a non-flat cap makes it 4 and 0.5, and the clamp gives 4
                // and 1.
                for (int i = 0; i < Array2.wrap(dashArray).getLength(); i++)
                {
                    if (dashArray[i] < 1.0F)
                    {
                        dashArray[i] = 1.0F;
                    }
                }
                simple.setDashPattern(dashArray);
                simple.setDashCap(PageRenderer.mapDashStyle(state().getLineCap()));
            }
        }

        simple.setStartCap(vectorCap);
        simple.setLineJoin(PageRenderer.mapJoinStyle(state().getLineJoin()));
        simple.setMiterLimit(state().getMiterLimit());

        simple.setEndCap(vectorCap);

        PathObject g = TypeHelper.cast(currentShape.getObject(), PathObject.class);

        g.setStroke(TypeHelper.cast(op.getShape(), Pen.class));

        float sa = state().strokeAlpha();

        // Stroke alpha below 1 goes either onto a bitmap brush or into the ARGB alpha of a solid
        // brush; 0.5 gives alpha 127.
        if (Float.compare(sa, 1.0F) != 0)
        {
            Bitmap2 bb = TypeHelper.cast(g.getStroke().getBrush(), Bitmap2.class);
            if (bb != null)
            {
                bb.setAlpha(sa);
            } else
            {
                SolidBrush2 sb = TypeHelper.cast(g.getStroke().getBrush(), SolidBrush2.class);

                if (sb != null && Float.compare(sa, 1.0F) != 0)
                {
                    Color2 brushColor = sb.getColor();
                    sb.setColor(Color2.fromArgb((int) (sa * 255.0F), brushColor.getR(),
                            brushColor.getG(), brushColor.getB()));
                }
            }
        }

        getCurrentLayer().addChild(g);

        // Marks the layer so that hasAnyAps and flushPending treat it as drawn into.
        getCurrentLayer().getAttributes().setAttribute("apsGraphic", "path");
    }

    @Override
    public void saveAndReverse()
    {
        // After the inherited save, the current active stack is stored and replaced by a new stack
        // filled by pushing the array entries from last to first; restoreState brings the stored
        // stack back.
        super.saveAndReverse();

        savedLayerStacks.push(activeLayers);

        Canvas[] a = activeLayers.toArray(new Canvas[0]);
        int count = activeLayers.size();
        activeLayers = new ObjectStack<Canvas>();

        while (count != 0)
        {

            activeLayers.push(a[--count]);
        }
    }

    private void pushLayerStack()
    {
        savedLayerStacks.push(activeLayers);
        activeLayers = new ObjectStack<Canvas>();
    }

    private void popLayers()
    {
        // Does nothing when no stack is saved, so an extra call leaves activeLayers unchanged.
        if (savedLayerStacks.size() > 0)
        {
            activeLayers = savedLayerStacks.pop();
        }
    }

    @Override
    public void restoreState()
    {
        super.restoreState();

        // popLayers runs only while a state remains after the inherited restore, undoing the stack
        // swap made by saveAndReverse.
        if (state() != null)
        {
            popLayers();
        }
    }

    @Override
    protected void drawPath(FillOp op, PathBuilder currentShape)
    {
        float alpha = state().fillAlpha();

        PathObject g = TypeHelper.cast(currentShape.getObject(), PathObject.class);

        g.setFill(TypeHelper.cast(op.getShape(), Brush.class));

        // Bitmap fills take the fill alpha directly, and pattern fills also get a y-flip
        // multiplied onto the bitmap transform. Shading-colour fills with preserveClip are handed
        // to the op's shading, with the current layer and the path, which requires op to be a
        // FillPaint.
        Bitmap2 bitmap = TypeHelper.cast(g.getFill(), Bitmap2.class);

        if (bitmap != null)
        {
            bitmap.setAlpha(alpha);

            if (op.getFill() instanceof PatternColor)
            {
                bitmap
                        .getTransform()
                        .multiply(new Matrix2D(1.0F, 0.0F,
                                0.0F, -1.0F, 0.0F, 0.0F));
            }
        } else
            if (TypeHelper.isInstanceOf(state().fillPaint(), ShadingColor.class) && preserveClip)
            {
                ((FillPaint) op).getShading().apply(getCurrentLayer(), g);
            } else
            {
                // A solid fill with alpha below 1 gets it as the ARGB alpha: 0.25 gives 63.
                SolidBrush2 f = TypeHelper.cast(g.getFill(), SolidBrush2.class);
                if (f != null && Float.compare(alpha, 1.0F) != 0)
                {
                    Color2 color = f.getColor();
                    f.setColor(Color2.fromArgb((int) (alpha * 255.0F), color.getR(),
                            color.getG(), color.getB()));
                }
            }

        // Remembered so that a following drawGlyphs strokes this same node.
        if (capturing)
        {
            capturedPath = g;
        }

        getCurrentLayer().addChild(g);
        getCurrentLayer().getAttributes().setAttribute("apsGraphic", "path");
    }

    private static boolean needsEscape(String name)
    {
        // Gives true when the name is non-empty and holds at least one character that CharHelper
        // does not accept as regular; an empty name gives false.
        if (!ConversionUtils2.isNonEmpty(name))
        {
            return false;
        }

        for (int i = 0; i < name.length(); i++)
        {
            if (!CharHelper.isRegularChar(name.charAt(i)))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void drawText(TextRun text, PathBuilder[] clipPath)
    {
        clipPath[0] = null;

        // Only runs backed by a native GlyphRun are drawn; the outer cast needs a NativeTextRun.
        GlyphRun glyphRun = TypeHelper.cast(TypeHelper.cast(text, NativeTextRun.class).getNative(),
                GlyphRun.class);
        if (glyphRun == null)
        {
            return;
        }

        int mode = textState().renderMode();

        // Render mode 3, invisible text, returns here unless forceRaster is set.
        switch (mode)
        {
            case 3:

                if (!getForceRaster())
                {
                    return;
                }
                break;
        }

        boolean capture = false;

        // Clip modes 4 to 7 need outlines. Outlines are also used when the transform has a nonzero
        // off-diagonal term and both off-diagonal ratios give the same nonzero angle.
        if (textState().renderMode() >= 4)
        {
            capture = true;
        } else
            if (glyphRun.getTransform() != null &&
                    (Float.floatToRawIntBits(glyphRun.getTransform().getM12()) != 0 ||
                            Float.floatToRawIntBits(glyphRun.getTransform().getM21()) != 0))
            {
                Matrix2D matrix = glyphRun.getTransform();
                // The arctangents are scaled from radians to whole degrees. M11=M22=0.866 with
                // M12=0.5 and M21=-0.5 gives -30 for both, so the run is drawn as outlines; a
                // shear with M21=0.5 and M12=0 gives 26 and 0, so fillPath runs instead.
                int angle = (int) (MathUtil.atan(matrix.getM21() / matrix.getM22()) * 57.29577951308232);
                int angle1 = (int) (MathUtil.atan(-matrix.getM12() / matrix.getM11()) * 57.29577951308232);
                if (angle == angle1 && angle != 0)
                {
                    capture = true;
                }
            }

        if (capture || skipPaths)
        {
            drawTextAsPaths(text, clipPath);
        } else
        {
            fillPath(text);
        }
    }

    @Override
    public void drawGlyphsPlaceholder(float x, float y)
    {

    }

    @Override
    public void drawImage(ImageOp imageOp)
    {
        // The native image data is placed at the origin with the op's width and height, and the
        // wrapping canvas transform positions it; reverseMatrix reduces a singular graphics matrix
        // to its translation.
        ImageNode name = new ImageNode(new PointF2(0.0F, 0.0F), new SizeF2(imageOp.getWidth(),
                imageOp.getHeight()), ((ImageNode) imageOp.getNative()).getData());

        Canvas c = new Canvas();
        c.setTransform(reverseMatrix(((Matrix2D) state().getMatrix().getNative()).copy()));
        c.addChild(name);
        getCurrentLayer().addChild(c);
        getCurrentLayer().getAttributes().setAttribute("apsGraphic", "image");
    }

    @Override
    public void drawShadingImage(ShadingCache cache)
    {
        // The cache draws into the current layer using the fill alpha and the page height.
        if (shading)
        {
            cache.drawShadingImage(getCurrentLayer(), state().fillAlpha(), pageHeight());
            getCurrentLayer().getAttributes().setAttribute("apsGraphic", "shadingImage");
        }
    }

    @Override
    protected void applyClipMode(PathBuilder currentShape, int rule)
    {
        // A null shape adds no clip.
        if (currentShape != null)
        {
            Canvas canvas = new Canvas();
            getCurrentLayer().addChild(canvas);
            // The clip canvas becomes current, so everything drawn until the active stack is
            // restored lands inside it.
            activeLayers.push(canvas);

            PathBuilder builder = currentShape.copy();
            builder.setMatrix(state().getMatrix());
            // The second matrix flips y about the page height: on an 800-high page, y=100 maps to
            // 700.
            builder.setMatrix(GraphicsHelper.createTransform(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, pageHeight(),
                    getRenderContext()));
            canvas.setClip(TypeHelper.cast(builder.getObject(), PathObject.class).copy());

            // An empty clip still gets a single-point figure at the builder's width and height.
            if (canvas.getClip().getChildCount() == 0)
            {
                PathFigure fig = new PathFigure();
                fig.setPoints(new PointF2[] { new PointF2(builder.getWidth(), builder.getHeight()) });
                canvas.getClip().addChild(fig);
            }

            // Rule 0 or 1 passes through as the clip mode; any other value throws.
            switch (rule)
            {
                case 0:
                    canvas.getClip().setClipMode(0);
                    break;
                case 1:
                    canvas.getClip().setClipMode(1);
                    break;
                default:
                    throw new ArgumentOutOfRangeException2("value");
            }
        }
    }

    private void fillPath(TextRun text)
    {
        GlyphRun run = TypeHelper.cast(TypeHelper.cast(text, NativeTextRun.class).getNative(), GlyphRun.class);

        // Runs with a zero font size are dropped.
        if (run != null && !Single.isEqual(run.getFont().getSize(), 0.0F))
        {
            if (applyTransform)
            {

                // Each placement takes advance plus spacing floored at 0, the x offset, and the
                // negated y offset; advance 5 with spacing -7 gives 0.
                GlyphPlacements.Builder ir = new GlyphPlacements.Builder();

                for (GlyphInfo glyph : text.getGlyphs().getItems())
                {

                    ir.add(null, (float) MathUtil.max(glyph.getMetrics().getAdvance() + glyph.getSpacing(), 0.0)
                            , (float) glyph.getMetrics().getX(),
                            -(float) glyph.getMetrics().getY());
                }

                run.setPlacements(ir.getResult());
            }

            getCurrentLayer().addChild(run);
        }
    }

    // A singular matrix is replaced by one that only keeps the translation.
    private Matrix2D reverseMatrix(Matrix2D matrix)
    {

        // Uses the determinant M11·M22 − M12·M21. A matrix with M11=2 and the other three terms 0
        // has determinant 0 and becomes the identity with the same offsets; any invertible matrix
        // is returned as it is.
        if (!Single.isEqual(matrix.getM11() * matrix.getM22() - matrix.getM12() * matrix.getM21(), 0.0F))
        {
            return matrix;
        } else
        {
            return new Matrix2D(1.0F, 0.0F, 0.0F, 1.0F, matrix.getOffsetX(), matrix.getOffsetY());
        }
    }

    @Override
    public void dispose()
    {
        logDebug("[Dispose(...)]");
    }

    @Override
    public RenderTarget getNativeObject()
    {
        logDebug("[get NativeObject(...)]");
        // Returns the page object given to the constructor.
        return page;
    }

    @Override
    public boolean isRasterizable()
    {
        return true;
    }

    public Canvas getCurrentLayer()
    {
        if (activeLayers.size() > 0)
        {
            return TypeHelper.cast(activeLayers.peek(), Canvas.class);
        } else
        {
            return TypeHelper.cast(baseLayers.peek(), Canvas.class);
        }
    }

    public Matrix2D computeBounds()
    {
        // Combines the transforms of every canvas on the stack in use, in iteration order,
        // skipping canvases without one; with no transforms the result is a default Matrix2D.
        ObjectStack<Canvas> stack = activeLayers.size() > 0 ? activeLayers : baseLayers;
        Matrix2D result = new Matrix2D();

        for (Canvas node : stack)
        {
            if (node.getTransform() != null)
            {
                result.combine(node.getTransform(), 1);
            }
        }

        return result;
    }

    /**
     * Recolours the filled paths of a mask so that each colour becomes black with its gray value
     * as alpha. Solid brushes change directly and linear or path gradients change per stop; other
     * fill kinds and unfilled paths stay as they are.
     */
    static class LuminosityVisitor extends ApsVisitor
    {
        private PdfDictionary dictionary;

        LuminosityVisitor(PdfDictionary dictionary)
        {
            this.dictionary = dictionary;
        }

        @Override
        public void visitPathStart(PathObject node)
        {

            if (node.getFill() == null)
            {
                return;
            }

            switch (node.getFill().getKind())
            {
                case 0:
                {
                    SolidBrush2 s = (SolidBrush2) node.getFill();
                    s.setColor(Color2.fromArgb(TypeHelper.toInt32(Byte.valueOf(toGray(s.getColor())), 6), 0, 0, 0));
                    break;
                }
                case 3:
                    for (GradientStop point : ((LinearGradientBrush) node.getFill()).getStops())
                    {
                        point.setColor(Color2.fromArgb(TypeHelper.toInt32(Byte.valueOf(toGray(point.getColor())), 6),
                                0, 0, 0));
                    }

                    break;
                case 5:
                    for (GradientStop stop : ((PathGradientBrush) node.getFill()).getStops())
                    {
                        stop.setColor(Color2.fromArgb(TypeHelper.toInt32(Byte.valueOf(toGray(stop.getColor())), 6),
                                0, 0, 0));
                    }

                    break;
                default:
                    break;
            }
        }

        private byte toGray(Color2 value)
        {
            // Applies only when the mask dictionary's S is Luminosity; otherwise it returns -1.
            if (dictionary.containsKey("S") && "Luminosity".equals(dictionary.get("S").asName().toString()))
            {
                // convert to gray
                double gray = 0.3 * value.getR() + 0.59 * value.getG() + 0.11 * value.getB();

                // TR Identity returns the gray unchanged. Any other TR becomes a function from a
                // stream or a dictionary whose first output is scaled by 255; an empty output or a
                // missing TR falls back to the gray. Pure red 255 gives 0.3·255 = 76.5.
                if (dictionary.containsKey("TR"))
                {
                    PdfObject obj = dictionary.get("TR");
                    if (obj.isDirect() && "Identity".equals(obj.asName().getName()))
                    {
                        return TypeHelper.toByte(Double.valueOf(gray), 14);
                    }

                    FunctionBase fn;

                    if (obj.isStream())
                    {
                        fn = PdfObjectFactory.createFunction(obj.asStream());
                    } else
                    {
                        fn = PdfObjectFactory.createFunctionFromDict(obj.asDictionary());
                    }

                    double[] values = fn.apply(new double[] { gray });
                    if (values.length > 0)
                    {
                        return TypeHelper.toByte(Double.valueOf(values[0] * 255.0), 14);
                    }
                }

                return TypeHelper.toByte(Double.valueOf(gray), 14);
            }

            return -1;
        }
    }

    private static void logDebug(String message)
    {
    }
}
