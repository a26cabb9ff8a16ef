/*
 * Sets up the renderer and page-to-pixel transform for drawing one PDF page into an output image,
 * and holds the drawing state that content processing reads and updates. The main constructor
 * reads integer-keyed entries from RenderParameters. It has computeImageTransform measure the crop
 * or art box, apply page rotation and resolution, and return a pixel size and base matrix. It then
 * adjusts that matrix for fitting, scaling and alignment, and writes the final pixel size back
 * under key 6 before creating the renderer. Resource lookups try a stack of pushed sources first,
 * then inherited page resources, then the page's own resources. Font helpers reload cached fonts
 * and apply simple substitutions through the document's font manager.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

import com.belvovio.editor.internal.c.a.pd.HorizontalAlignment;
import com.belvovio.editor.internal.c.a.pd.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.SaveFormat;
import com.belvovio.editor.internal.c.a.pd.VerticalAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.render.ApsGraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsRenderParameters;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.SubstitutedFont;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SynchronizedDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.devices.MarkedContentDevice;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.Dpi;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.l5v.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.model.BoxRect;
import com.belvovio.editor.internal.c.a.pd.internal.model.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.MemoryByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.inlineimage.InlineImageDictOperator;
import com.belvovio.editor.internal.c.a.pd.internal.optionalcontent.OcStateTracker;
import com.belvovio.editor.internal.c.a.pd.internal.optionalcontent.OcVisibility;
import com.belvovio.editor.internal.c.a.pd.internal.output.OutputSettings;
import com.belvovio.editor.internal.c.a.pd.internal.parameters.FixedSizeParameters;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderParameters;
import com.belvovio.editor.internal.c.a.pd.internal.content.PageResources;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.textstate.TextState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitution;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitutionHelper;
import com.belvovio.editor.internal.c.a.pd.text.SimpleFontSubstitution;

import java.util.Iterator;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PageRenderer {
    /**
     * Used only to log the runtime failure caught in embedSubstitutedFonts.
     */
    private static final Logger LOGGER = DebugUtil.createLogger(PageRenderer.class.getName());
    private PageObject page;
    private PdfDocument document;
    /**
     * Holds the page's own resources, or the source handed to the resource-only constructor. It is
     * the last fallback of getResources and the source that inheritResources merges from.
     */
    private ResourceSource resources;
    /**
     * Set by inheritResources and reset by clearPageResources. When non-null it wins over
     * resources, but a non-empty resourceStack still wins over it.
     */
    private ResourceSource pageResources;
    private GraphicsStateWriter renderer;
    /**
     * Replaced by initPainter each time setRenderer installs a renderer.
     */
    private ColorConverter2 painter;
    /**
     * The top entry, when any, is what getResources returns, so pushResources and popResources
     * must be paired around nested content.
     */
    private final ObjectStack<ResourceSource> resourceStack = new ObjectStack<ResourceSource>();
    private ObjectStack<InlineImageDictOperator> annotationList = new ObjectStack<InlineImageDictOperator>();
    /**
     * Forced visible for PDF/X-1:2001 documents and given a state tracker when the document has
     * optional content; both happen in the main constructor.
     */
    private OcVisibility colorSpaces = new OcVisibility();
    private TextState textState = new TextState();
    private boolean clipping = false;
    private boolean transparent = false;
    private boolean antiAlias = false;
    private boolean ignoreErrors = false;
    private RenderingOptions renderingOptions;
    /**
     * computeImageTransform uses this value as both the horizontal and vertical resolution, in
     * place of the physical DPI, when key 12 holds true.
     */
    private float defaultLineWidth = 220F;
    private int rotation;
    private OutputSettings outputSettings;
    private SaveFormat saveFormat;
    /**
     * Names pushed by pushMarker are handed back, last in first out, to endMarkedContent by
     * popMarker.
     */
    private Stack<String> markerStack = new Stack<String>();
    private boolean inTextBlock;

    /**
     * Rejects a null page but accepts a null document; the resources always come from the page
     * info.
     */
    private PageRenderer(PdfDocument document, PageObject page) {
        if (page == null) {
            throw new ArgumentNullException2("page");
        }
        this.page = page;
        this.document = document;
        this.resources = this.page.getPageInfo().getResources();
    }

    /**
     * Leaves page and document null and installs no renderer, so callers of this constructor must
     * go through setRenderer before the painter exists.
     */
    private PageRenderer(ResourceSource resources) {
        this.resources = resources;
    }

    /**
     * Stores a DocumentHolder under key 3 only when a document is given. The matrix goes to
     * createRenderer unchanged, and setRenderer throws if that returns null.
     */
    public PageRenderer(PdfDocument document, ResourceSource resources, RenderParameters params, Matrix2 matrix) {
        this(resources);

        if (document != null) {
            params.set(3, new DocumentHolder(document.getContent().getOwner().getDocumentContext()));
        }

        setRenderer(GraphicsHelper.createRenderer(params, matrix));
    }

    /**
     * Builds the final page-to-bitmap matrix in stages: the base transform from
     * computeImageTransform, then one of three branches (fit to output under key 0, stretch to a
     * preset size under key 6, or natural size with alignment). After that it sets up
     * optional-content handling, creates the renderer, and for APS renderers adds the clip box.
     */
    public PageRenderer(PdfDocument document, PageObject page, RenderParameters params) {
        this(document, page);

        // m and n become the translation of the base matrix built in computeImageTransform; they
        // stay zero without key 11.
        float m = 0, n = 0;

        IntValue dictType;

        float scale = 1f;
        float llx = 0;
        float lly = 0;
        float ury = 0;
        float urx = 0;

        int rotate = 0;
        double w = 0;
        double h = 0;

        Matrix2 bitmapRect = null;

        boolean oriPort = true;

        float dx = 0;
        float dy = 0;

        VerticalAlignment verticalAlignment = VerticalAlignment.Top;
        HorizontalAlignment horizontalAlignment = HorizontalAlignment.Left;

        // Single-element arrays act as out parameters: computeImageTransform writes the pixel
        // width, pixel height and base matrix into them.
        double[] bitmapRect_0 = {w};
        double[] bitmapRect_1 = {h};
        Matrix2[] bitmapRect_2 = new Matrix2[]{bitmapRect};

        // True for any parameters other than FixedSizeParameters; computeImageTransform then lets
        // the imaging context adjust the measured size.
        boolean minSize = !(params instanceof FixedSizeParameters);

        if (params.contains(11)) {
            // The ordinate is negated before it becomes the vertical translation n.
            PointD2 draw = (PointD2) params.get(11);
            m = (float) draw.getAbscissa();
            n = (float) -draw.getOrdinate();
        }

        if (params.contains(14)) {
            scale = ((ScaleValue) params.get(14)).getValue();
        }

        if (params.contains(9)) {
            // These four values act as insets later: llx and ury are subtracted from the output
            // width, lly and urx from the output height.
            RectF border = (RectF) params.get(9);
            llx = border.getLlx();
            lly = border.getLly();
            ury = border.getUry();
            urx = border.getUrx();
        }

        if (!params.contains(13)) {
            // Storing a 72 by 72 DPI default here means the read of key 13 a few lines below
            // always finds an entry.
            params.set(13, new DpiScale(new Dpi(72.0F, 72.0F)));
        }

        if (params.contains(5)) {
            rotate = ((IntHolder) params.get(5)).getValue();
        }

        if (params.contains(15)) {
            verticalAlignment = ((VerticalAlignmentValue) params.get(15)).getAlignment();
        }

        if (params.contains(8)) {
            horizontalAlignment = ((HorizontalAlignmentValue) params.get(8)).getAlignment();
        }

        Dpi physicalDpi = ((DpiScale) params.get(13)).getValue().getDpi();
        IntPoint outSize;

        if (params.contains(4)) {
            outSize = (IntPoint) params.get(4);
            // True when the output is taller than wide, and it stays true when key 4 is absent.
            // For example, an 800 by 600 output gives false.
            oriPort = outSize.getOrdinate() > outSize.getAbscissa();
        }

        computeImageTransform(page, params, physicalDpi.copy(), m, n, oriPort, rotate, minSize, bitmapRect_0, bitmapRect_1, bitmapRect_2);

        w = bitmapRect_0[0];
        h = bitmapRect_1[0];
        bitmapRect = bitmapRect_2[0];

        // Keeps the base transform so each branch below can compose its own scale and offset with
        // it.
        Matrix2 gp = bitmapRect;

        // Fit mode: the output size is read from key 4 and reduced by the insets, and the image is
        // scaled uniformly by s, the smaller of the two axis ratios. For example, w 1000 and h 500
        // into 800 by 600 give rx 0.8, ry 1.2, s 0.8, so the size becomes 800 by 400.
        if (params.contains(0)) {
            outSize = (IntPoint) params.get(4);
            int sizeX = (int) w;
            int sizeY = (int) h;
            double wUser = outSize.getAbscissa() - llx - ury;
            double hUser = outSize.getOrdinate() - lly - urx;
            double rx = wUser / w;
            double ry = hUser / h;
            double s = Math.min(rx, ry);

            // When both ratios are exactly 1 the truncated w and h are kept as they are; any other
            // ratio rescales both axes by the same s.
            if (Double.compare(rx, 1.0) != 0 || Double.compare(ry, 1.0) != 0) {
                sizeX = (int) (w * s);
                sizeY = (int) (h * s);
            }

            // Left alignment leaves dx at zero. For example, with wUser 800 and a scaled width of
            // 600, Right gives dx 200 and Center gives 100.
            switch (horizontalAlignment) {
                case Right: {
                    // all the extra space should fall to the left of the image
                    dx = (float) MathUtil.round(wUser - sizeX * scale);
                    break;
                }
                case Center: {
                    // 0.5 cut the distance between imageWidth and clipboxWidth
                    dx = (float) MathUtil.round((wUser - sizeX * scale) / 2.0);
                    break;
                }
                default:
                    break;
            }

            // Top alignment leaves dy at zero; Bottom and Center split the spare height the same
            // way dx splits the spare width.
            switch (verticalAlignment) {
                case Bottom: {
                    // all the extra space should fall above the image
                    dy = (float) MathUtil.round(hUser - sizeY * scale);
                    break;
                }
                case Center: {
                    // 0.5 cut the distance between imageHeight and clipboxHeight
                    dy = (float) MathUtil.round((hUser - sizeY * scale) / 2.0);
                    break;
                }
                default:
                    break;
            }

            // The fit scale times the user scale goes on the diagonal. The translation adds the
            // left inset plus dx, and subtracts the bottom inset and dy because the vertical axis
            // was negated. The result is then combined with the base transform.
            bitmapRect = GraphicsHelper.createMatrix((float) s * scale, 0.0F, 0.0F,
                    (float) s * scale, llx + dx, -lly - dy, params.getMode());
            bitmapRect.multiply(gp);

            // Writes the fitted pixel size back under key 6, truncated toward zero after scaling.
            params.set(6, new IntRange2(
                    (int) (sizeX * scale),
                    (int) (sizeY * scale)));
        } else if (params.contains(6)) {
            // With a preset pixel size the axes are stretched separately. For example, a 400 by
            // 300 range over w 800 and h 600 at scale 1 gives factors of 0.5 in both axes, with no
            // alignment offset.
            IntRange2 range = (IntRange2) params.get(6);
            // Scale bitmaps
            bitmapRect = GraphicsHelper.createMatrix(
                    (float) (range.getStart() / w) * scale, 0.0F, 0.0F,
                    (float) (range.getEnd() / h) * scale, 0.0F, 0.0F, params.getMode());
            bitmapRect.multiply(gp);
        } else {
            // Natural-size mode keeps the computed size and only shifts the image when it is
            // smaller than the inset output area from key 4.
            if (params.contains(4)) {
                outSize = (IntPoint) params.get(4);
                double wUser = outSize.getAbscissa() - llx - ury;
                double hUser = outSize.getOrdinate() - lly - urx;

                // An image wider than the available width keeps dx at zero, so alignment only
                // applies when there is spare room.
                if (w * scale < wUser) {
                    switch (horizontalAlignment) {
                        case Right: {
                            // all the extra space should fall to the left of the image
                            dx = (float) MathUtil.round(wUser - w * scale);
                            break;
                        }
                        case Center: {
                            // 0.5 cut the distance between imageWidth and clipboxWidth
                            dx = (float) MathUtil.round((wUser - w * scale) / 2.0);
                            break;
                        }
                        default:
                            break;
                    }
                }

                if (h * scale < hUser) {
                    switch (verticalAlignment) {
                        case Bottom: {
                            // all the extra space should fall above the image
                            dy = (float) MathUtil.round(hUser - h * scale);
                            break;
                        }
                        case Center: {
                            // 0.5 cut the distance between imageHeight and clipboxHeight
                            dy = (float) MathUtil.round((hUser - h * scale) / 2.0);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            // Only M11 and M22 are multiplied by scale. The off-diagonal terms are copied, and the
            // alignment offsets are added to the existing translation, with dy subtracted.
            bitmapRect = GraphicsHelper.createMatrix(
                    (bitmapRect.getM11() * scale),
                    bitmapRect.getM12(), bitmapRect.getM21(),
                    (bitmapRect.getM22() * scale), bitmapRect.getDx() + dx, bitmapRect.getDy() - dy, params.getMode());

            // When a page narrower than one unit rounds to zero pixels at a positive scale, it is
            // raised to one pixel. For example, w 0.3 at scale 1 gives width 1.
            int width = TypeHelper.round(w * scale, 14);
            if (w < 1.0 && scale > 0.0F && width == 0) {
                width = 1;
            }
            // The same one-pixel minimum applies to the height.
            int height = TypeHelper.round(h * scale, 14);
            if (h < 1.0 && scale > 0.0F && height == 0) {
                height = 1;
            }

            params.set(6, new IntRange2(width, height));
        }
        // Looks for a PDF/X version first in the document dictionary, where it may be a string or
        // a name. Otherwise it checks two metadata keys in order; std stays empty when none is
        // present.
        if (document != null) {
            // Is it a pdf/x?
            String std = StringUtil.EMPTY;
            if (document.getTextRoot().getDictionary().containsKey("GTS_PDFXVersion")) {
                PdfObject val = document.getTextRoot().getDictionary()
                        .getObject("GTS_PDFXVersion");
                if (val.isString()) {
                    std = val.toPdfString().getValue();
                } else if (val.isName()) {
                    std = val.toNameObject().getName();
                }
            } else if (document.getContent().getMetadata().containsKey("pdfxid:GTS_PDFXVersion")) {
                std = document.getContent().getMetadata().get("pdfxid:GTS_PDFXVersion")
                        .toString();
            } else if (document.getContent().getMetadata().containsKey("pdfx:GTS_PDFXVersion")) {
                std = document.getContent().getMetadata().get("pdfx:GTS_PDFXVersion")
                        .toString();
            }

            // Only this exact version string forces optional content to be visible; other PDF/X
            // versions leave visibility to the tracker.
            if ("PDF/X-1:2001".equals(std)) {
                colorSpaces.setForceVisible(true);
            }

            // A tracker is attached only when the document defines optional content.
            if (document.getContent().getOptionalContent() != null) {
                colorSpaces.setTracker(new OcStateTracker(document
                        .getContent().getOptionalContent()));
            }

            // Key 3 receives a holder for the page owner's document context, so the renderer
            // created next can reach the document.
            params.set(3, new DocumentHolder(page.getOwner()
                    .getDocumentContext()));
        }

        // Must run after the matrix is final, because the renderer is created with it and
        // setRenderer immediately picks the painter.
        setRenderer(GraphicsHelper.createRenderer(params, bitmapRect));

        // The box type defaults to 1. Value 0 clips to the crop box; any other value clips to the
        // art box here, while computeImageTransform uses the art box only when it is smaller than
        // the crop box.
        if (params.contains(2)) {
            dictType = (IntValue) params.get(2);
        } else {
            dictType = new IntValue(1);
        }
        BoxRect clipBox = (dictType.getValue() == 0) ? page.getPageInfo().getCropBox()
                : page.getPageInfo().getArtBox();
        // Traces the box from the lower-left corner up, across, down and back to the start, then
        // closes the figure.
        PathBuilder pb = GraphicsHelper.createPath(params.getMode());
        pb.moveTo((float) clipBox.getLLX(), (float) clipBox.getLLY());
        pb.lineTo((float) clipBox.getLLX(), (float) clipBox.getURY());
        pb.lineTo((float) clipBox.getURX(), (float) clipBox.getURY());
        pb.lineTo((float) clipBox.getURX(), (float) clipBox.getLLY());
        pb.lineTo((float) clipBox.getLLX(), (float) clipBox.getLLY());
        pb.closeFigure();

        // Only an APS renderer with enabled APS parameters gets the box added to its clip path and
        // filled; other renderers get no clip here.
        if (TypeHelper.isInstance(getRenderer(), ApsGraphicsRenderer.class) &&
                (TypeHelper.cast(params, ApsRenderParameters.class)).isEnabled()) {
            getRenderer().lineTo((float) clipBox.getLLX(), (float) clipBox.getLLY());
            getRenderer().getClipPath().addPath(pb);
            getRenderer().fillPath();
        }
    }

    /**
     * Render modes 0 and 1 get a new converter from the factory. Any other mode throws, which
     * makes setRenderer, and so every public constructor, fail.
     */
    private void initPainter() {
        switch (getRenderer().getTextRenderMode()) {
            case 0:
            case 1:
                painter = ColorConverterFactory.create();
                return;
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    // Writes max x, max y, min x, min y, width and height of the box.
    private void measureCorners(BoxRect clipBox, float[] bitmapRect_0, float[] bitmapRect_1, float[] bitmapRect_2, float[] bitmapRect_3, float[] bitmapRect_4, float[] bitmapRect_5) {

        // Taking the max and min of each pair makes the result independent of corner order. For
        // example, LLX 612 and URX 0 still give a maximum of 612, a minimum of 0 and a width of
        // 612.
        bitmapRect_0[0] = (float) MathUtil.max(clipBox.getURX(), clipBox.getLLX());
        bitmapRect_1[0] = (float) MathUtil.max(clipBox.getURY(), clipBox.getLLY());
        bitmapRect_2[0] = (float) MathUtil.min(clipBox.getLLX(), clipBox.getURX());
        bitmapRect_3[0] = (float) MathUtil.min(clipBox.getLLY(), clipBox.getURY());
        bitmapRect_4[0] = bitmapRect_0[0] - bitmapRect_2[0];
        bitmapRect_5[0] = bitmapRect_1[0] - bitmapRect_3[0];
    }

    // Computes the output size in pixels and the page-to-bitmap transform.
    private void computeImageTransform(PageObject page, RenderParameters params, Dpi physicalDpi, float m, float n, boolean oriPort, int rotate, boolean minSize, double[] bitmapRect_0, double[] bitmapRect_1, Matrix2[] bitmapRect_2) {

        double angle = 0;
        IntValue dictType;
        double w;
        double h;
        // The same key 2 default of 1 as in the constructor decides whether the art box is a
        // candidate.
        if (params.contains(2)) {
            dictType = (IntValue) params.get(2);
        } else {
            dictType = new IntValue(1);
        }

        // Both boxes are read every time, but the art box only matters when the type is 1.
        BoxRect clipBox = page.getPageInfo().getArtBox();
        BoxRect defaultClipBox = page.getPageInfo().getCropBox();

        float[] defaultClipX_0 = {0.0F};
        float[] defaultClipY_0 = {0.0F};
        float[] defaultMinX_0 = {0.0F};
        float[] defaultMinY_0 = {0.0F};
        float[] defaultClipWidth_0 = {0.0F};
        float[] defaultClipHeight_0 = {0.0F};

        measureCorners(defaultClipBox, defaultClipX_0, defaultClipY_0, defaultMinX_0, defaultMinY_0, defaultClipWidth_0, defaultClipHeight_0);

        float defaultClipX = defaultClipX_0[0];
        float defaultClipY = defaultClipY_0[0];
        float defaultMinX = defaultMinX_0[0];
        float defaultMinY = defaultMinY_0[0];
        float defaultClipWidth = defaultClipWidth_0[0];
        float defaultClipHeight = defaultClipHeight_0[0];

        float clipX;
        float clipY;
        float minX;
        float minY;
        double clipWidth;
        double clipHeight;

        // With type 1 the art box replaces the crop box only when it is narrower or shorter in at
        // least one axis. For example, an art box of 500 by 700 against a crop box of 612 by 792
        // is used, while an equal or larger art box falls back to the crop box.
        if (dictType.getValue() == 1) {
            float[] artX_0 = {0.0F};
            float[] artY_0 = {0.0F};
            float[] artMinX_0 = {0.0F};
            float[] artMinY_0 = {0.0F};
            float[] artWidth_0 = {0.0F};
            float[] artHeight_0 = {0.0F};

            measureCorners(clipBox, artX_0, artY_0, artMinX_0, artMinY_0, artWidth_0, artHeight_0);

            float artX = artX_0[0];
            float artY = artY_0[0];
            float artMinX = artMinX_0[0];
            float artMinY = artMinY_0[0];
            float artWidth = artWidth_0[0];
            float artHeight = artHeight_0[0];

            if (!(artWidth < defaultClipWidth) && !(artHeight < defaultClipHeight)) {
                clipX = defaultClipX;
                clipY = defaultClipY;
                minX = defaultMinX;
                minY = defaultMinY;
                clipWidth = defaultClipWidth;
                clipHeight = defaultClipHeight;
            } else {
                clipX = artX;
                clipY = artY;
                minX = artMinX;
                minY = artMinY;
                clipWidth = artWidth;
                clipHeight = artHeight;
            }
        } else {
            clipX = defaultClipX;
            clipY = defaultClipY;
            minX = defaultMinX;
            minY = defaultMinY;
            clipWidth = defaultClipWidth;
            clipHeight = defaultClipHeight;
        }

        ObjectProperty iType;

        // Normalizes the page rotation into the range 0 to under 360. For example, -90 becomes 270
        // and 450 becomes 90.
        if ((iType = page.getPageInfo().getRotate()) != null) {
            angle = iType.toDouble();
            while (angle < 0) {
                angle += 360;
            }
            while (angle >= 360) {
                angle -= 360;
            }
        }

        // Without a requested rotation the width and height are not swapped, and the angle stays
        // the page's own rotation.
        if (rotate != 0) {
            // swap width and height once for every 90 degree step of the page rotation
            for (int times = 0; times < angle / 90.0; times++) {
                double oldWidth = clipWidth;
                clipWidth = clipHeight;
                clipHeight = oldWidth;
            }
            // add the requested rotation when the page orientation doesn't match the output orientation
            if ((oriPort && clipWidth > clipHeight) || (!oriPort && clipHeight > clipWidth)) {
                angle += (double) rotate;
            }
        }

        Matrix2 rotMatrix;

        // A zero angle gets an identity matrix. Any other angle goes to buildRotationTransform,
        // with the box maxima clipX and clipY passed as its width and height arguments.
        if (Double.doubleToRawLongBits(angle) != 0L) {
            rotMatrix = buildRotationTransform(angle, clipX, clipY, params.getMode());
        } else {
            rotMatrix = GraphicsHelper.createMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, params.getMode());
        }

        // Both corners are mapped through the rotation so that the rotated extent can be measured.
        float[] x_0 = {minX};
        float[] y_0 = {minY};

        rotMatrix.transformPoint(minX, minY, x_0, y_0);

        float lowX = x_0[0];
        float lowY = y_0[0];

        x_0 = new float[]{clipX};
        y_0 = new float[]{clipY};

        rotMatrix.transformPoint(clipX, clipY, x_0, y_0);

        float highX = x_0[0];
        float highY = y_0[0];

        // Despite their names, paintLeft and paintBottom hold the maxima, and paintRight and
        // paintTop hold the minima. Their differences are the rotated box size in user units.
        float paintLeft = Math.max(highX, lowX);
        float paintBottom = Math.max(highY, lowY);
        float paintRight = Math.min(lowX, highX);
        float paintTop = Math.min(lowY, highY);
        double clipWidth_1 = (double) paintLeft - paintRight;
        double clipHeight_1 = (double) paintBottom - paintTop;

        w = clipWidth_1;
        h = clipHeight_1;

        // Only for non-fixed-size parameters may the imaging context change the measured width and
        // height for this page at the physical DPI.
        if (minSize) {
            double[] w_0 = {w};
            double[] h_0 = {h};
            ImageRenderingContext.getInstance(page.getDocument())
                    .adjustSize(page, physicalDpi.getX(), physicalDpi.getY(), w_0, h_0);

            w = w_0[0];
            h = h_0[0];
        }

        // below is rescale the output image to the size we want
        double m_1;
        boolean fixedResolution = false;
        if (params.contains(12)) {
            fixedResolution = ((BooleanValue) params.get(12)).getValue();
        }
        // When key 12 is true, defaultLineWidth replaces the physical DPI on both axes.
        if (fixedResolution) {
            m_1 = defaultLineWidth;
        } else {
            m_1 = physicalDpi.getX();
        }
        double n_1;
        if (fixedResolution) {
            n_1 = defaultLineWidth;
        } else {
            n_1 = physicalDpi.getY();
        }

        // this is to get new values for the width and height in pixels for the
        // size given in PDF
        double m_2 = m_1 * w / 72.0;
        double n_2 = n_1 * h / 72.0;
        bitmapRect_0[0] = m_2;
        bitmapRect_1[0] = n_2;

        // The scale on each axis is pixel size over rotated box size, and m and n form the
        // translation. The matrix is then translated by the negated minima and combined with the
        // rotation, in that order. For example, 816 pixels over 612 units gives a scale of about
        // 1.333.
        bitmapRect_2[0] = GraphicsHelper.createMatrix(TypeHelper.roundToFloat(
                (Double) (bitmapRect_0[0] / clipWidth_1), 14), 0.0F, 0.0F,
                TypeHelper.roundToFloat(
                        (Double) (bitmapRect_1[0] / clipHeight_1), 14), m, n,
                params.getMode());
        bitmapRect_2[0].translate(-paintRight, -paintTop);
        bitmapRect_2[0].multiply(rotMatrix);
    }

    /**
     * Narrows the double components to floats and builds a matrix in the given mode.
     */
    private Matrix2 buildRotationTransform(double angle,
                                           float clipWidth, float clipHeight, int galleyType) {
        double[] matrix = rotationMatrixComponents(angle, clipWidth, clipHeight);
        return GraphicsHelper.createMatrix((float) matrix[0],
                (float) matrix[1], (float) matrix[2], (float) matrix[3],
                (float) matrix[4], (float) matrix[5], galleyType);
    }

    /**
     * The angle is truncated to an integer before normalizing. Only 0, 90, 180 and 270 get a
     * translation; any other angle keeps x and y at zero. The result is cos, minus sin, sin, cos,
     * x and y. For example, 90 gives about 0, -1, 1, about 0, 0 and clipWidth.
     */
    public static double[] rotationMatrixComponents(double angle,
                                                    float clipWidth, float clipHeight) {
        angle = NumberFormatter.normalize((float) (int) angle);
        double m = angle * 3.141592653589793 / 180.0;
        float x = 0;
        float y = 0;

        switch ((int) angle) {
            case 0:
                // Unrotated
                x = 0;
                y = 0;
                break;
            case 90:
                // 90 degrees
                x = 0;
                y = clipWidth;
                break;
            case 180:
                // 180 degrees
                x = clipWidth;
                y = clipHeight;
                break;
            case 270:
                // 270 degrees
                x = clipHeight;
                y = 0;
                break;
            default:
                break;
        }

        // build rotation matrix
        return new double[]{
                (float) Math.cos(m), -(float) Math.sin(m),
                (float) Math.sin(m), (float) Math.cos(m), x, y};
    }

    /**
     * Returns the direction of the vector in degrees, from atan2 of its y and x. For example, {0,
     * 1} gives 90 and {-1, 0} gives 180.
     */
    public static float vectorAngleDegrees(
            float[] vector) {
        return (float) (MathUtil.atan2(
                vector[1], vector[0]) * 180.0 / 3.141592653589793);
    }

    public OcVisibility getColorSpaces() {
        return colorSpaces;
    }

    public TextState getTextState() {
        return textState;
    }

    public PageObject getPage() {
        return page;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int limit) {
        rotation = limit;
    }

    public PdfDocument getDocument() {
        return document;
    }

    public GraphicsStateWriter getRenderer() {
        return renderer;
    }

    /**
     * Rejects null, then reselects the painter, so the painter always matches the installed
     * renderer's text render mode.
     */
    private void setRenderer(GraphicsStateWriter renderer) {
        if (renderer == null) {
            throw new ArgumentNullException2();
        }
        this.renderer = renderer;
        initPainter();
    }

    public ColorConverter2 getPainter() {
        return painter;
    }

    /**
     * A pushed source wins over inherited page resources, which win over the page's own resources.
     */
    public ResourceSource getResources() {
        if (resourceStack.size() > 0) {
            return resourceStack.peek();
        }

        return (null != pageResources) ? pageResources : resources;
    }

    /**
     * Copies each key of dic1 into the dictionary that resources holds under key, but only keys
     * not already present, so existing entries win. Nothing happens when dic1 is null or when
     * resources has no dictionary under that key.
     */
    private static void mergeResourceEntries(PdfDictionary dic1, ResourceSource resources,
                                             String key) {
        if (dic1 == null) {
            return;
        }

        PdfDictionary dic0 = TypeHelper.cast(resources.get(key), PdfDictionary.class);

        if (dic0 == null) {
            return;
        }

        if (!resources.containsKey(key)) {
            resources.put(key, new PageDictionary((DocumentContext) TypeHelper
                    .cast(dic1, DocumentContext.class)));
        }
        Iterator iterator = dic1.getKeys().iterator();
        while (iterator.hasNext()) {
            String k = (String) iterator.next();
            if (!dic0.containsKey(k)) {
                dic0.put(k, dic1.get(k));
            }
        }
    }

    /**
     * Wraps the given resources, then fills in six resource categories with entries from this
     * renderer's own resources. Entries already present in the given resources are kept.
     */
    public void inheritResources(ResourceSource resources) {
        pageResources = new PageResources(resources);

        mergeResourceEntries(this.resources.getExtGState(), pageResources, "ExtGState");
        mergeResourceEntries(this.resources.getColorSpace(), pageResources, "ColorSpace");
        mergeResourceEntries(this.resources.getPatterns(), pageResources, "Pattern");
        mergeResourceEntries(this.resources.getShadings(), pageResources, "Shading");
        mergeResourceEntries(this.resources.getXObjects(), pageResources, "XObject");
        mergeResourceEntries(this.resources.getFonts(), pageResources, "Font");
    }

    /**
     * After this, getResources falls back to the original resources whenever the stack is empty.
     */
    public void clearPageResources() {
        pageResources = null;
    }

    public void pushResources(ResourceSource resources) {
        resourceStack.push(resources);
    }

    /**
     * Returns null on an empty stack instead of throwing.
     */
    public ResourceSource popResources() {
        if (resourceStack.size() == 0) {
            return null;
        }

        return resourceStack.pop();
    }

    public ObjectStack<InlineImageDictOperator> getAnnotationList() {
        return annotationList;
    }

    public boolean isClipping() {
        return clipping;
    }

    public void setClipping(boolean clipping) {
        this.clipping = clipping;
    }

    public final RenderingOptions getRenderingOptions() {
        return renderingOptions;
    }

    public final void setRenderingOptions(RenderingOptions value) {
        renderingOptions = value;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public boolean isIgnoreErrors() {
        return ignoreErrors;
    }

    public void setIgnoreErrors(boolean ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public OutputSettings getOutputSettings() {
        return outputSettings;
    }

    public void setOutputSettings(OutputSettings outputSettings) {
        this.outputSettings = outputSettings;
    }

    /**
     * Reloads the cached fonts as TrueType and registers them with the document's font manager.
     */
    public void embedSubstitutedFonts() {
        // For each cache key, every font is saved to memory and reloaded as TrueType. The
        // converted font is registered in a new FontRegistry for that key, its cache data is
        // copied by name, and the registry is stored in the embedded-font map. A key whose
        // registry has no fonts stores null.
        SynchronizedDictionary fontCache = getResources().getDocument().getFontManager().getFontCache().getEntries();
        Iterator iterator = fontCache.getKeys().iterator();
        while (iterator.hasNext()) {
            DocumentHost indirect = (DocumentHost) iterator.next();
            FontRegistry fontRegistry = null;
            try {
                Object indirect0 = fontCache.getValue(indirect);
                FontRegistry fontRegistryObj = (FontRegistry) indirect0;
                GenericList fonts = fontRegistryObj.getFonts();
                for (int i = 0; i < fonts.size(); i++) {
                    EditableFont font = (EditableFont) fonts.get_Item(i);
                    MemoryStream2 memoryStream = new MemoryStream2();
                    EditableFont convertedFont;
                    try {
                        font.save(memoryStream.toOutputStream());
                        memoryStream.dispose();
                        convertedFont = (EditableFont) FontProgram.load(FontFormat.TTF, new MemoryByteStream(memoryStream.toArray()));
                    } finally {
                        if (memoryStream != null) {
                            memoryStream.dispose();
                        }
                    }
                    if (fontRegistry == null) {
                        fontRegistry = new FontRegistry(indirect);
                    }

                    fontRegistry.registerFont(convertedFont);
                    fontRegistry.copyCacheFrom(fontRegistryObj, convertedFont.getName());
                }
                getResources().getDocument().getFontManager().getEmbeddedFonts().put(indirect, fontRegistry);
            } catch (RuntimeException rex) {

                LOGGER.log(Level.INFO, "Exception occur", rex);

                Object indirect0 = fontCache.getValue(indirect);
                FontRegistry fontRegistryObj = (FontRegistry) indirect0;
                GenericList fonts = fontRegistryObj.getFonts();
                for (int i = 0; i < fonts.size(); i++) {
                    EditableFont font = (EditableFont) fonts.get_Item(i);
                    MemoryStream2 memoryStream = new MemoryStream2();
                    EditableFont convertedFont;
                    try {
                        convertedFont = (EditableFont) FontProgram.load(FontFormat.TTF, new MemoryByteStream(memoryStream.toArray()));
                    } finally {
                        if (memoryStream != null) {
                            memoryStream.dispose();
                        }
                    }
                    if (fontRegistry == null) {
                        fontRegistry = new FontRegistry(indirect);
                    }

                    fontRegistry.registerFont(convertedFont);
                    fontRegistry.copyCacheFrom(fontRegistryObj, convertedFont.getName());
                }
                getResources().getDocument().getFontManager().getEmbeddedFonts().put(indirect, fontRegistry);
            }
        }
    }

    /**
     * Applies simple font substitutions to the fonts of the current resources.
     */
    public void applySimpleFontSubstitutions() {
        // The font mode is set before iterating, and the release in the finally block runs even
        // when a substitution throws.
        getResources().getDocument().getFontManager().setFontMode(3);
        Iterator iterator = getResources().getDocument().getFontManager().getFontResources().getFontTable().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                DocumentHost indirect = (DocumentHost) iterator.next();
                // Only substituted fonts with a non-null simple substitution that
                // FontSubstitutionHelper accepts are changed; all other entries are skipped.
                if (TypeHelper.isInstance(indirect, SubstitutedFont.class)) {
                    SubstitutedFont fontObject = TypeHelper
                            .cast(indirect, SubstitutedFont.class);
                    FontSubstitution fontSubstitution = fontObject.getFontSubstitution();
                    if (fontSubstitution != null
                            && TypeHelper.isInstance(fontSubstitution, SimpleFontSubstitution.class)
                            && FontSubstitutionHelper.canApply((SimpleFontSubstitution) fontSubstitution)) {
                        fontObject.applySubstitution();
                    }
                }
            }
        } finally {
            getResources().getDocument().getFontManager().release();
        }
    }

    public SaveFormat getSaveFormat() {
        return saveFormat;
    }

    public void setSaveFormat(SaveFormat saveFormat) {
        this.saveFormat = saveFormat;
    }

    /**
     * The renderer must be a MarkedContentDevice, or the cast throws after the marker has already
     * been pushed.
     */
    public void pushMarker(String marker) {
        markerStack.push(marker);
        ((MarkedContentDevice) getRenderer()).beginMarkedContent();
    }

    /**
     * Does nothing on an empty stack. Otherwise it ends marked content with the most recently
     * pushed name, so calls must nest like pushMarker calls.
     */
    public void popMarker() {
        if (markerStack.empty()) {
            return;
        }
        ((MarkedContentDevice) getRenderer()).endMarkedContent(markerStack.pop());
    }

    public final boolean isInTextBlock() {
        return inTextBlock;
    }

    public final void setInTextBlock(boolean value) {
        inTextBlock = value;
    }
}
