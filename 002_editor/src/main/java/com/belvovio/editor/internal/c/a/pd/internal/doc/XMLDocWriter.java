/*
 * Turns rendering calls into a DOCX package. beginDocument creates the package, the output context
 * and the document body. beginPage sets the page width, section properties and a per-page picture
 * paragraph, and shifts the device graphic context by the page margins. addText, createFigure and
 * drawImage then add VML text boxes, VML shapes and anchored pictures to that page's containers.
 * endPage only advances pageIndex, and flush writes the document and its parts into the device
 * output. All of these share the globalId and globalZIndex counters and the pageIndex-keyed maps
 * in container, so beginDocument must run before any other call, and beginPage before drawing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NullableValue;
import com.belvovio.editor.internal.c.a.pd.internal.docutil.ConversionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.docutil.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.docutil.FontDescription;
import com.belvovio.editor.internal.c.a.pd.internal.docutil.ImageAnchorLocation;
import com.belvovio.editor.internal.c.a.pd.internal.docutil.LineKey;
import com.belvovio.editor.internal.c.a.pd.internal.docutil.StyleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.docutil.TextureOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.IDrawingFactory;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.utils2.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IInterpolationColor;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ILinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ISolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ITextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.LengthOrAuto;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Margin;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.SolidBrushAdapter;
import com.belvovio.editor.internal.html.rendering.TextureBrushAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.NativeTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ValueWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MovetoReturn;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Ratio;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionParser;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.DocxPackage;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.DocxPackageConfigurer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.AdjustValues;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Anchor;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Blip;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.BlipExtension;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.BlipFill;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.DrawingPicture;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.EffectExtent;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.EmbedRegular;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.ExtensionList;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Extents;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.FillRectProperties;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.GraphicData;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.GraphicFrame;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.GraphicFrameLocks;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.GraphicFramePrElement;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.HorizontalPosition;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.LineBreak;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.LongValueAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.NamespacesManager;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.NonVisualDrawingProperties;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.NonVisualPictureDrawingProperties;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.NonVisualPictureProperties;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Offset;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PageMargins;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PageSize;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Picture;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PosOffset;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PresetGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Run;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.SectionProperties;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.ShapeProperties;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.SignedTwipsMeasure;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.SimpleDecimal;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.SimpleInt32;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.SimplePosition;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.SourceRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.StretchProperties;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Text2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TextBoxContent;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TextBoxElement;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Tile;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Transform2D;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TwipsValue;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.UseLocalDpi;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.VerticalPosition;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.VmlFill;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.VmlPath;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.VmlShape;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.VmlSkew;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.VmlStroke;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.WordBody;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.WordDocument;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.WordDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.WordExtent;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.WordFont;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.WordprocessingDocPrElement;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.WrapNone;
import com.belvovio.editor.internal.c.a.pd.internal.zip.IZipFactory;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.XMLDocWriter")
public class XMLDocWriter implements IDocWriter {
    /**
     * Limit used by constructImageAnchor to decide whether a clip changed the picture scale enough
     * to crop it. For example, a scale of 0.995 differs from 1 by 0.005, which is under 0.01, so
     * no crop is written.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.tolerance")
    private static final float TOLERANCE = 0.01f;
    /**
     * Source of the graphic context (transform, clip bounds, line settings, current font data) and
     * of the output stream that flush saves into.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.device")
    private final DocDevice device;
    /**
     * Passed to the DocxPackage that beginDocument creates.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.zipFactory")
    private final IZipFactory zipFactory;
    /**
     * Body of wordProcessingDocument, set in beginDocument. Each beginPage appends section
     * properties, an optional page-break paragraph and the page container paragraph to it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.body")
    private WordBody body;
    /**
     * Per-writer maps keyed by page index (pictures) and by line key (text paragraphs). Entries
     * persist across pages because the keys carry the page index.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.container")
    private Container container;
    /**
     * Used only in createFigure, to turn a texture brush adapter into its native brush so the
     * image size and offset can be read.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.drFactory")
    private IDrawingFactory drFactory;
    /**
     * Fonts recorded by embedFont, keyed by font name so each name is embedded once. writeSettings
     * emits a font table only when this map is not empty.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.fontTableParts")
    private IGenericDictionary<String, WordFont> fontTableParts;
    /**
     * Next id for text-box shapes. Each text line consumes two ids, one for the shape and one for
     * its text box: the first call uses 1 and 2, and the next starts at 3.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.globalId")
    private long globalId = 1L;
    /**
     * Stacking counter, starting at 2. It is written as z-index in VML styles and as
     * relativeHeight in anchors, and it is incremented after each use so later items sit above
     * earlier ones.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.globalZIndex")
    private long globalZIndex = 2L;
    /**
     * Package created in beginDocument, filled through xmlDocumentWriter and saved by saveDocx.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.package")
    private DocxPackage docxPackage;
    /**
     * Id generated afresh on each beginPage and stored as the page paragraph's rsid addition.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.pageContainerID")
    private String pageContainerID;
    /**
     * Current page number, starting at 1 and advanced only by endPage. It is the key for
     * pagePictureContainer and part of each LineKey.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.pageIndex")
    private int pageIndex = 1;
    /**
     * Usable page width in points, used to size text boxes from their start x to the right edge.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.pageWidth")
    private double pageWidth;
    /**
     * Paragraph holding the current page's picture run. drawImage appends its drawing runs here,
     * so it must be set by beginPage first.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.paragraphPageContainer")
    private Paragraph2 paragraphPageContainer;
    /**
     * Null until the first beginDocument. The null check there makes the setup run only once.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.wordProcessingDocument")
    private WordDocument wordProcessingDocument;
    /**
     * X of the most recent text line origin, set by both line-container methods and used for box
     * width and left margin.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.xStart")
    private float xStart;
    /**
     * Writer over docxPackage. It stores images and fonts and writes every document part, and it
     * stays null until beginDocument.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.xmlDocumentWriter")
    private OutputStreamContext xmlDocumentWriter;
    /**
     * Y of the most recent text line origin. getTextHeight reads it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.yPrevious")
    private float yPrevious;

    /**
     * Stores the collaborators and creates the empty page maps and font map. The package, document
     * and body are left null until beginDocument.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.#ctor(DocDevice,IDrawingFactory,IZipFactory)")
    public XMLDocWriter(DocDevice device, IDrawingFactory drFactory, IZipFactory zipFactory) {
        this.device = device;
        this.drFactory = drFactory;
        this.zipFactory = zipFactory;
        this.container = new Container();
        this.fontTableParts = new Dictionary2<String, WordFont>();
    }

    /**
     * Builds "#RRGGBB" from the red, green and blue channels, each as two uppercase hex digits via
     * the "X2" format; alpha is dropped. For example, red 255, green 128, blue 0 gives "#FF8000".
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GetColorValue(Color)")
    private static String getColorValue(Color2 color) {
        return Strings.concat(new String[]{"#", MemoryStream2.format(color.getRed(), "X2"), MemoryStream2.format(color.getGreen(), "X2"), MemoryStream2.format(color.getBlue(), "X2")});
    }

    /**
     * Each call creates a new text-box shape through getParagraphLineContainerModified, even for a
     * y already seen. It then fills the box's paragraph with one styled run for the text followed
     * by a run holding a single space.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.AddText(string,FontDescription,PointF,float)")
    public final void addText(String str, FontDescription fontDescription, PointF2 pointF2, float width) {
        Paragraph2 paragraphLineContainerModified = getParagraphLineContainerModified(pointF2.copy(), width, fontDescription.copy());
        Run textRunElement = getTextRunElement(str, fontDescription.copy());
        paragraphLineContainerModified.getRuns().addItem(textRunElement);
        Run spaceRunElement = getSpaceEmptyRun();
        paragraphLineContainerModified.getRuns().addItem(spaceRunElement);
    }

    /**
     * Sets up the package, the writer context and the empty document. A second call finds
     * wordProcessingDocument set and does nothing, so the document argument is not read.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.BeginDocument(Document)")
    public final void beginDocument(HtmlDocument document) {
        if (this.wordProcessingDocument == null) {
            // Sets a value on the shared NamespacesManager instance before any part is built, so
            // every part written afterwards sees it.
            NamespacesManager.getInstance().setType(1);
            this.docxPackage = new DocxPackage(this.zipFactory);
            this.xmlDocumentWriter = new OutputStreamContext(this.docxPackage);
            this.wordProcessingDocument = new WordDocument();
            this.body = this.wordProcessingDocument.getBody();
        }
    }

    /**
     * Starts a page: computes the usable width, creates this page's picture container and
     * paragraph, records section properties and translates the graphic context by the margins. The
     * body then receives the section properties, the break paragraph (after page one) and the page
     * paragraph, in that order.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.BeginPage(Page)")
    public final void beginPage(Page page) {
        // If either side margin has no length, the full page width is used. Otherwise both margins
        // are subtracted: a 595 pt page with 72 pt margins gives 451 pt.
        if (page.getMargin().getLeft().getLength() == null || page.getMargin().getRight().getLength() == null) {
            this.pageWidth = page.getSize().getWidth().getValue(UnitType.Pt);
        } else {
            this.pageWidth = page.getSize().getWidth().getValue(UnitType.Pt) - page.getMargin().getLeft().getLength().getValue(UnitType.Pt) - page.getMargin().getRight().getLength().getValue(UnitType.Pt);
        }
        this.pageContainerID = ConversionUtils.generateId(8);
        // With pageIndex not yet in the map, this creates the page's Picture. Later text and
        // figure calls on this page fetch the same one.
        Picture picturePageContainer = getPicturePageContainer();
        Run pictureRun = new Run();
        pictureRun.getPict().addItem(picturePageContainer);
        this.paragraphPageContainer = new Paragraph2();
        this.paragraphPageContainer.setRsidParagraphAddition(pageContainerID);
        this.paragraphPageContainer.getRuns().addItem(pictureRun);
        // Section properties are added to the body before the page paragraph is appended.
        setCurrentPageSettings(page);
        // Saves the graphic context before the margin translation, so the translation is layered
        // onto the saved state.
        this.device.saveGraphicContext();
        Margin margin = page.getMargin();
        float marginLeft = (float) ConversionUtils.toPoints(margin.getLeft(), UnitType.Pt);
        float marginTop = (float) ConversionUtils.toPoints(margin.getTop(), UnitType.Pt);
        // Translation by the negated left and top margins. With margins 72 and 36, a point at (72,
        // 36) maps to (0, 0), so drawing coordinates become relative to the content area.
        Matrix matrix = new Matrix(1.0f, 0.0f, 0.0f, 1.0f, -marginLeft, -marginTop);
        this.device.getGraphicContext().transform(matrix);
        if (this.pageIndex != 1) {
            // every page after the first starts with a page break
            Run breakRun = new Run();
            LineBreak lineBreak = new LineBreak();
            lineBreak.setType(0);
            breakRun.setBr(lineBreak);
            Paragraph2 paragraph2 = new Paragraph2();
            paragraph2.getRuns().addItem(breakRun);
            this.body.addElement(paragraph2);
        }
        // The page paragraph goes last so it follows any page-break paragraph.
        this.body.addElement(this.paragraphPageContainer);
    }

    /**
     * Builds a floating DrawingML anchor for an image already stored under imageId. location holds
     * fixed-point width, height, x and y from drawImage. If the graphic context has clip bounds,
     * the rectangle is first intersected with them, and the ratio of the clipped to the original
     * size drives an optional source crop. The result carries position offsets, extents, no
     * wrapping, either stretch or tile fill, and a transform whose extents equal the possibly
     * clipped size.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.ConstructImageAnchor(string,ImageAnchorLocation,DocDevice.DocGraphicContext,TextureOptions)")
    private Anchor constructImageAnchor(String imageId, ImageAnchorLocation location, DocDevice.DocGraphicContext docGraphicContext, TextureOptions textureOptions) {
        long width = location.getWidth();
        long height = location.getHeight();
        long x = location.getX();
        long y = location.getY();
        double scaleX = 1.0d;
        double scaleY = 1.0d;
        NullableValue clipBounds = docGraphicContext.getClipBounds().copy();
        if (clipBounds.hasValue()) {
            // keep only the part of the image inside the clip region
            long clipWidth = ConversionUtils.toFixed(25, ((RectangleF2) clipBounds.getValue()).getWidth(), 23);
            long clipHeight = ConversionUtils.toFixed(25, ((RectangleF2) clipBounds.getValue()).getHeight(), 23);
            long clipX = ConversionUtils.toFixed(25, ((RectangleF2) clipBounds.getValue()).getX(), 23);
            long clipY = ConversionUtils.toFixed(25, ((RectangleF2) clipBounds.getValue()).getY(), 23);
            RectangleF2 rectangleF2 = new RectangleF2(x, y, width, height);
            rectangleF2.intersect(new RectangleF2(clipX & 0xffffffffL, clipY & 0xffffffffL, clipWidth & 0xffffffffL, clipHeight & 0xffffffffL));
            // The scales must be taken before width and height are overwritten below. For example,
            // width 1000 clipped to 600 gives a scaleX of 0.6.
            scaleX = rectangleF2.getWidth() / width;
            scaleY = rectangleF2.getHeight() / height;
            // The clipped rectangle replaces the original size and position, so the extents and
            // offsets below describe only the visible part.
            width = TypeHelper.roundToLong(rectangleF2.getWidth(), 13);
            height = TypeHelper.roundToLong(rectangleF2.getHeight(), 13);
            x = TypeHelper.roundToLong(rectangleF2.getX(), 13);
            y = TypeHelper.roundToLong(rectangleF2.getY(), 13);
        }
        // createAnchor reads the current globalZIndex as relativeHeight, and the increment
        // afterwards gives the next shape or anchor a higher value.
        Anchor createAnchor = createAnchor();
        this.globalZIndex++;
        SimplePosition simplePosition = new SimplePosition();
        simplePosition.setX(new LongValue(0L));
        simplePosition.setY(new LongValue(0L));
        HorizontalPosition horizontalPosition = new HorizontalPosition();
        horizontalPosition.setRelativeFrom(7);
        PosOffset horizontalOffset = new PosOffset();
        // The x offset is written as text into the horizontal position, and y into the vertical
        // one below.
        horizontalOffset.setInnerText(NumberFormatter.format(x));
        horizontalPosition.setPosOffset(horizontalOffset);
        VerticalPosition verticalPosition = new VerticalPosition();
        verticalPosition.setRelativeFrom(6);
        PosOffset verticalOffset = new PosOffset();
        verticalOffset.setInnerText(NumberFormatter.format(y));
        verticalPosition.setPosOffset(verticalOffset);
        WordExtent wordExtent = new WordExtent();
        wordExtent.setCx(new LongValue(width));
        wordExtent.setCy(new LongValue(height));
        EffectExtent effectExtent = new EffectExtent();
        effectExtent.setLeft(new LongValue(0L));
        effectExtent.setTop(new LongValue(0L));
        effectExtent.setRight(new LongValue(0L));
        effectExtent.setBottom(new LongValue(0L));
        WrapNone wrapNone = new WrapNone();
        WordprocessingDocPrElement wordprocessingDocPrElement = new WordprocessingDocPrElement();
        wordprocessingDocPrElement.setId(new LongValueAttribute(2L));
        wordprocessingDocPrElement.setName("Picture 1");
        GraphicFramePrElement graphicFramePrElement = new GraphicFramePrElement();
        GraphicFrameLocks graphicFrameLocks = new GraphicFrameLocks();
        graphicFrameLocks.setNoChangeAspect(new BooleanValue(true));
        graphicFramePrElement.setGraphicFrameLocks(graphicFrameLocks);
        GraphicFrame graphicFrame = new GraphicFrame();
        GraphicData graphicData = new GraphicData();
        graphicData.setUri("http://schemas.openxmlformats.org/drawingml/2006/picture");
        DrawingPicture drawingPicture = new DrawingPicture();
        NonVisualPictureProperties nonVisualPictureProperties = new NonVisualPictureProperties();
        NonVisualDrawingProperties nonVisualDrawingProperties = new NonVisualDrawingProperties();
        nonVisualDrawingProperties.setId(new LongValueAttribute(0L));
        nonVisualDrawingProperties.setName("New Bitmap Image.jpg");
        nonVisualPictureProperties.setCNvPr(nonVisualDrawingProperties);
        nonVisualPictureProperties.setCNvPicPr(new NonVisualPictureDrawingProperties());
        BlipFill blipFill = new BlipFill();
        Blip blip = new Blip();
        blip.setEmbed(imageId);
        blip.setCompressionState(2);
        ExtensionList extensionList = new ExtensionList();
        UseLocalDpi useLocalDpi = new UseLocalDpi();
        useLocalDpi.setVal(new BooleanValue(false));
        BlipExtension blipExtension = new BlipExtension();
        blipExtension.setUri("{28A0092B-C50C-407E-A947-70E740481C1C}");
        blipExtension.setUseLocalDpi(useLocalDpi);
        extensionList.setExt(blipExtension);
        blip.setExtLst(extensionList);
        blipFill.setBlip(blip);
        // A crop is written only when both scales differ from 1 by more than TOLERANCE; a clip
        // that narrows only one axis leaves srcRect unset. A scale of 0.6 gives cropRight = 0.4 ×
        // 100000 = 40000.
        if (MathHelper.abs(scaleX - 1.0d) > ((double) TOLERANCE) && MathHelper.abs(scaleY - 1.0d) > ((double) TOLERANCE)) {
            // crop the source picture to the clipped part, in thousandths of a percent
            double cropRight = (1.0d - scaleX) * 100000.0d;
            double cropBottom = (1.0d - scaleY) * 100000.0d;
            SourceRectangle sourceRectangle = new SourceRectangle();
            // Only right and bottom are set, so the crop always removes from the right and bottom
            // edges of the source.
            sourceRectangle.setRight(new SimpleInt32(TypeHelper.toInt(Double.valueOf(cropRight), 14)));
            sourceRectangle.setBottom(new SimpleInt32(TypeHelper.toInt(Double.valueOf(cropBottom), 14)));
            blipFill.setSrcRect(sourceRectangle);
        }
        // The two checks are complementary, so exactly one of stretch or tile is set on the fill.
        if (!textureOptions.isTile()) {
            StretchProperties stretchProperties = new StretchProperties();
            stretchProperties.setFillRect(new FillRectProperties());
            blipFill.setStretch(stretchProperties);
        }
        if (textureOptions.isTile()) {
            Tile tile = new Tile();
            // The texture brush's wrap mode is mapped to the tile's flip setting through
            // StyleConverter.
            int wrapMode = textureOptions.getBrush().getWrapMode();
            tile.setFlip(StyleConverter.toWrapMode(wrapMode));
            tile.setAlignment(0);
            tile.setHorizontalOffset(new LongValue(0L));
            tile.setVerticalOffset(new LongValue(0L));
            blipFill.setTile(tile);
        }
        ShapeProperties shapeProperties = new ShapeProperties();
        Transform2D transform2D = new Transform2D();
        Offset offset = new Offset();
        offset.setX(new LongValue(0L));
        offset.setY(new LongValue(0L));
        Extents extents = new Extents();
        // Shape extents repeat the anchor extent values, keeping the drawn picture the same size
        // as its frame.
        extents.setCx(new LongValue(width));
        extents.setCy(new LongValue(height));
        transform2D.setOffset(offset);
        transform2D.setExtents(extents);
        PresetGeometry presetGeometry = new PresetGeometry();
        presetGeometry.setPreset(0);
        presetGeometry.setAdjustValue(new AdjustValues());
        shapeProperties.setTransform(transform2D);
        shapeProperties.setPresetGeometry(presetGeometry);
        drawingPicture.setNvPicPr(nonVisualPictureProperties);
        drawingPicture.setBlipFill(blipFill);
        drawingPicture.setShapeProperties(shapeProperties);
        graphicData.setPic(drawingPicture);
        graphicFrame.setGraphicData(graphicData);
        createAnchor.setSimplePos(simplePosition);
        createAnchor.setPositionH(horizontalPosition);
        createAnchor.setPositionV(verticalPosition);
        createAnchor.setExtent(wordExtent);
        createAnchor.setEffectExtent(effectExtent);
        createAnchor.setWrapNone(wrapNone);
        createAnchor.setDocPr(wordprocessingDocPrElement);
        createAnchor.setCNvGraphicFramePr(graphicFramePrElement);
        createAnchor.setGraphic(graphicFrame);
        return createAnchor;
    }

    /**
     * Creates the anchor shell with zero wrap distances, no simple positioning, in front of text,
     * overlap allowed and relativeHeight from the current globalZIndex. Every anchor gets the same
     * edit and anchor id strings.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.CreateAnchor()")
    private Anchor createAnchor() {
        Anchor anchor = new Anchor();
        anchor.setDistT(new LongValueAttribute(0L));
        anchor.setDistB(new LongValueAttribute(0L));
        anchor.setDistL(new LongValueAttribute(0L));
        anchor.setDistR(new LongValueAttribute(0L));
        anchor.setSimplePosBool(new BooleanValue(false));
        anchor.setRelativeHeight(new LongValueAttribute(this.globalZIndex));
        anchor.setBehindDoc(new BooleanValue(false));
        anchor.setLocked(new BooleanValue(false));
        anchor.setLayoutInCell(new BooleanValue(true));
        anchor.setAllowOverlap(new BooleanValue(true));
        anchor.setEditId("2B8EEA3C");
        anchor.setAnchorId("5B501DAA");
        return anchor;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.CreateFigure(string,IBrush,IBrush)")
    public final void createFigure(String path, IBrush fillBrush, IBrush strokeBrush) {
        // The matrix is captured at the start and used below for the skew matrix and offset.
        Matrix transformationMatrix = this.device.getGraphicContext().getTransformationMatrix();
        VmlShape vshape = new VmlShape();
        vshape.setStroked(new BooleanValue(false));
        VmlPath vmlPath = new VmlPath();
        // The style uses a fixed width and height of 100 and the current z-index, which is then
        // incremented.
        vshape.setStyle(Strings.format(CommonConstants.defaultCulture, "width:{0}; height:{1};position:absolute;z-index:{2};", new Object[]{Integer.valueOf(100), Integer.valueOf(100), Long.valueOf(this.globalZIndex)}));
        this.globalZIndex++;
        // Line width in points. For example, 1.5 becomes "2px" in the stroke weight below.
        float lineWidth = this.device.getGraphicContext().getLineWidth();
        // A stroke is drawn only for a non-null solid stroke brush with positive line width.
        // Anything else leaves the shape with stroked false, as set above.
        if (strokeBrush != null && lineWidth > 0.0f) {
            SolidBrushAdapter solidBrushAdapter = TypeHelper.as(strokeBrush, SolidBrushAdapter.class);
            if (solidBrushAdapter != null) {
                Color2 color = solidBrushAdapter.getColor().toColor();
                ValueWrapper valueWrapper = new ValueWrapper(color.toColor());
                vmlPath.setStrokeOk(new BooleanValue(true));
                vshape.setStroked(new BooleanValue(true));
                // line width is converted from points to pixels
                vshape.setStrokeWeight(Strings.format(CommonConstants.defaultCulture, "{0}px", new Object[]{Float.valueOf(lineWidth / 0.75f)}));
                VmlStroke vmlStroke = new VmlStroke();
                vmlStroke.setOn(new BooleanValue(true));
                int lineJoin = StyleConverter.toLineJoin(this.device.getGraphicContext().getLineJoin());
                int lineCap = StyleConverter.toLineCap(this.device.getGraphicContext().getLineCap());
                // Opacity is alpha divided by 255. For example, alpha 128 gives about 0.502.
                vmlStroke.setOpacity(Single.format(((float) (color.getAlpha() & 255)) / 255.0f, CommonConstants.defaultCulture));
                vmlStroke.setJoinStyle(lineJoin);
                vmlStroke.setEndCap(lineCap);
                vshape.setStroke(vmlStroke);
                // The color is wrapped in a ValueWrapper so setShapeStrokeColor, which only acts
                // on ValueWrapper brushes, can read it back.
                setShapeStrokeColor(vshape, valueWrapper);
            }
        }
        if (fillBrush != null) {
            vmlPath.setFillOk(new BooleanValue(true));
            // Type 0 is handled as a solid brush, 1 as a texture brush and 2 as a linear gradient.
            // Any other type sets fillOk but adds no fill details.
            switch (fillBrush.getType()) {
                case 0:
                    setShapeSolidColor(vshape, (ISolidBrush) fillBrush);
                    break;
                case 1:
                    // A texture fill marks the shape's fill type, then draws the texture image
                    // separately as an anchored picture through drawImage. Its bounds come from
                    // the native image size moved by the brush offset, and it goes into the page
                    // paragraph rather than into this shape.
                    ITextureBrush textureBrush = (ITextureBrush) fillBrush;
                    VmlFill vmlFill = new VmlFill();
                    vmlFill.setType(3);
                    vshape.setFill(vmlFill);
                    byte[] image = textureBrush.getImage();
                    NativeTextureBrush nativeTextureBrush = (NativeTextureBrush) this.drFactory.toNative(Brush.class, ((TextureBrushAdapter) fillBrush).getNativeBrush());
                    int width = nativeTextureBrush.getImage().getWidth();
                    int height = nativeTextureBrush.getImage().getHeight();
                    RectangleF2 rectangleF2 = new RectangleF2(0.0f, 0.0f, width, height);
                    TextureOptions textureOptions = new TextureOptions(textureBrush);
                    drawImage(image, 6, GeometryUtils.transform(rectangleF2.getBounds(), nativeTextureBrush.getOffset()).getBounds().getBounds(), textureOptions);
                    break;
                case 2:
                    setShapeGradientColor(vshape, (ILinearGradientBrush) fillBrush);
                    break;
                default:
                    break;
            }
        }
        vshape.setCoordsize("100000, 100000");
        VmlSkew vmlSkew = new VmlSkew();
        // The skew matrix carries only the linear part of the transform; the translation is
        // written separately as a point offset below.
        vmlSkew.setMatrix(getStringValueMatrix(transformationMatrix));
        vmlSkew.setOn(new BooleanValue(true));
        vmlSkew.setOrigin("-0.5,-0.5");
        vmlSkew.setOffset(Strings.format(CommonConstants.defaultCulture, "{0}pt,{1}pt", new Object[]{Float.valueOf(transformationMatrix.getValues()[4]), Float.valueOf(transformationMatrix.getValues()[5])}));
        vshape.setSkew(vmlSkew);
        vmlPath.setValue(path);
        vmlPath.setConnectionPointType(3);
        vmlPath.setShowArrowhead(new BooleanValue(true));
        vshape.setPath(vmlPath);
        // Adds the shape to the current page's picture, which is created if it does not exist yet.
        getPicturePageContainer().getShape().addItem(vshape);
    }

    /**
     * Stores the image bytes in the package and gets back the id that the blip embeds. The
     * rectangle's size and position are converted to fixed-point longs, and the picture is wrapped
     * in an anchor, a drawing and a run appended to the current page paragraph. beginDocument and
     * beginPage must have run first, because xmlDocumentWriter and paragraphPageContainer are set
     * there.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.DrawImage(Byte[],ImageType,RectangleF,TextureOptions)")
    public final void drawImage(byte[] imageData, int imageType, RectangleF2 rectangleF2, TextureOptions textureOptions) {
        DocDevice.DocGraphicContext graphicContext = this.device.getGraphicContext();
        String addImage = this.xmlDocumentWriter.addImage(imageData, StyleConverter.toImageFormat(imageType));
        float width = rectangleF2.getWidth();
        float height = rectangleF2.getHeight();
        float x = rectangleF2.getLocation().getX();
        float y = rectangleF2.getLocation().getY();
        // Each of width, height, x and y goes through the same FixedPoint conversion and rounding,
        // so ImageAnchorLocation receives them in that order: width, height, x, y.
        FixedPoint fixedPoint = new FixedPoint(25, width);
        FixedPoint fixedPoint2 = new FixedPoint(25, height);
        long roundToLong = TypeHelper.roundToLong(fixedPoint.toLong(), 14);
        long roundToLong2 = TypeHelper.roundToLong(fixedPoint2.toLong(), 14);
        FixedPoint fixedPoint3 = new FixedPoint(25, x);
        FixedPoint fixedPoint4 = new FixedPoint(25, y);
        long roundToLong3 = TypeHelper.roundToLong(fixedPoint3.toLong(), 14);
        long roundToLong4 = TypeHelper.roundToLong(fixedPoint4.toLong(), 14);
        Anchor constructImageAnchor = constructImageAnchor(addImage, new ImageAnchorLocation(roundToLong, roundToLong2, roundToLong3, roundToLong4).copy(), graphicContext, textureOptions);
        WordDrawing wordDrawing = new WordDrawing();
        wordDrawing.setAnchor(constructImageAnchor);
        Run drawingRun = new Run();
        drawingRun.setDrawing(wordDrawing);
        this.paragraphPageContainer.getRuns().addItem(drawingRun);
    }

    /**
     * Embeds a font once per font name; repeated names return at once. The font bytes come from
     * the graphic context's current font, not from fontDescription, so that font must match the
     * description when this is called.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.EmbedFont(FontDescription)")
    public final void embedFont(FontDescription fontDescription) {
        if (this.fontTableParts.containsKey(fontDescription.getFontName())) {
            return;
        }
        WordFont wordFont = new WordFont();
        wordFont.setName(fontDescription.getFontName());
        EmbedRegular embedRegular = new EmbedRegular();
        Stream data = this.device.getGraphicContext().getFont().getData();
        try {
            byte[] bytes = StyleConverter.toBytes(data);
            // Single-element arrays act as out parameters: xmlDocumentWriter.embedFont fills slot
            // 0 with the font key and the relationship id that the embed entry needs.
            String str = null;
            String str2 = null;
            String[] strArr = {str};
            String[] strArr2 = {str2};
            this.xmlDocumentWriter.embedFont(wordFont.getName(), bytes, strArr, strArr2);
            String str3 = strArr[0];
            String str4 = strArr2[0];
            embedRegular.setFontKey(str3);
            embedRegular.setId(str4);
            wordFont.setEmbedRegular(embedRegular);
            // The font is recorded only after embedding succeeds. If embedding throws, the name
            // stays absent and a later call tries again.
            this.fontTableParts.addItem(wordFont.getName(), wordFont);
        } finally {
            // The font stream is disposed whether or not embedding succeeds.
            if (data != null) {
                data.dispose();
            }
        }
    }

    /**
     * Only advances the page number, so later calls use new keys for the page picture and line
     * containers. The next beginPage builds a fresh page.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.EndPage()")
    public final void endPage() {
        this.pageIndex++;
    }

    /**
     * Writes the document part, then the styles, numbering, relations, content-type and font
     * parts, and finally configures and saves the package into the device's output stream.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.Flush()")
    public final void flush() {
        this.xmlDocumentWriter.writeDocument(this.wordProcessingDocument);
        writeSettings();
        saveDocx(this.device.getOutput());
    }

    /**
     * Builds a VML gradient fill. The first stop's color becomes color and the last stop's becomes
     * color2. Any stops in between go into colors as "position% #RRGGBB" entries, and the angle is
     * taken as a ratio of the brush angle to 90. At least one interpolation color is required;
     * with exactly one, color and color2 are the same.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GenerateGradientFill(ILinearGradientBrush)")
    public final VmlFill generateGradientFill(ILinearGradientBrush linearGradientBrush) {
        linearGradientBrush.getStartColor().toColor();
        linearGradientBrush.getEndColor().toColor();
        linearGradientBrush.getStartPoint().copy();
        linearGradientBrush.getEndPoint().copy();
        Ratio angle = Ratio.of(TypeHelper.convert(Float.valueOf(linearGradientBrush.getAngle()), 13), TypeHelper.convert(Integer.valueOf(90), 9)).copy();
        TextBuilder2 textBuilder = new TextBuilder2();
        IInterpolationColor[] interpolationColors = linearGradientBrush.getInterpolationColors();
        // the inner stops go to the "colors" list, the outer ones are color and color2
        for (int i = 1; i < interpolationColors.length - 1; i++) {
            String colorPresentation = getColorPresentation(interpolationColors[i]);
            // Every inner stop but the last gets a ", " separator. With four stops at 0, 0.3, 0.7
            // and 1, the loop yields "30% #AABBCC, 70% #DDEEFF".
            if (i != interpolationColors.length - 2) {
                textBuilder.append(Strings.concat(new String[]{colorPresentation, ", "}));
            } else {
                textBuilder.append(colorPresentation);
            }
        }
        String colorValue = getColorValue(interpolationColors[0].getColor().toColor());
        String colorValue2 = getColorValue(((IInterpolationColor) Enumerable.last(Arrays2.asList(interpolationColors))).getColor().toColor());
        VmlFill vmlFill = new VmlFill();
        vmlFill.setType(1);
        vmlFill.setColor(colorValue);
        vmlFill.setColor2(colorValue2);
        vmlFill.setAngle(new SimpleDecimal(angle.copy()));
        vmlFill.setFocus("100%");
        vmlFill.setMethod(4);
        // With two or fewer stops the loop adds nothing, so colors is left unset.
        if (interpolationColors.length > 2) {
            vmlFill.setColors(textBuilder.toString());
        }
        return vmlFill;
    }

    /**
     * Formats one stop as position × 100, rounded to one decimal, then "% " and the hex color. For
     * example, position 0.333 on red gives "33.3% #FF0000".
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GetColorPresentation(IInterpolationColor)")
    private String getColorPresentation(IInterpolationColor interpolationColor) {
        double round = MathHelper.round((double) (interpolationColor.getPosition() * 100.0f), (short) 1);
        return Strings.concat(new String[]{VersionParser.formatDouble(round), "% ", getColorValue(interpolationColor.getColor().toColor())});
    }

    /**
     * Returns a paragraph for a text line keyed by y and pageIndex. If the line already exists and
     * the new x is past its stored end, that paragraph is reused and its end moves to x + width −
     * 3. For example, with a stored end of 120, text at x 125 with width 40 reuses it and sets the
     * end to 162, while text at x 110 drops the entry and creates a new text box.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GetParagraphLineContainer(PointF,float,FontDescription)")
    private Paragraph2 getParagraphLineContainer(PointF2 pointF2, float width, FontDescription fontDescription) {
        LineKey lineKey = new LineKey(pointF2.getY(), this.pageIndex);
        if (this.container.pageLineParagraphContainer.containsKey(lineKey.copy())) {
            if (this.container.pageLineParagraphContainer.get_Item(lineKey.copy()).getEndTextX() < pointF2.getX()) {
                this.container.pageLineParagraphContainer.get_Item(lineKey.copy()).setEndTextX((pointF2.getX() + width) - 3.0f);
                return this.container.pageLineParagraphContainer.get_Item(lineKey.copy()).getParagraph();
            }
            this.container.pageLineParagraphContainer.removeItemByKey(lineKey.copy());
        }
        Picture picturePageContainer = getPicturePageContainer();
        this.xStart = pointF2.getX();
        float size = fontDescription.getSize();
        this.yPrevious = pointF2.getY();
        VmlShape vshape = new VmlShape();
        vshape.setId(NumberConverter.format(this.globalId));
        this.globalId++;
        // The box spans from the line start to the right edge of the usable width. With pageWidth
        // 451 and xStart 100, it is 351 pt wide.
        double d = this.pageWidth - this.xStart;
        // The top margin comes from the line key, while height is the font size.
        vshape.setStyle(Strings.format(CommonConstants.defaultCulture, "width:{0}pt; height:{1}pt;position:absolute;margin-left:{2}pt;margin-top:{3}pt;z-index:{4};", new Object[]{Double.valueOf(d), Float.valueOf(size), Float.valueOf(this.xStart), Float.valueOf(lineKey.getTop()), Long.valueOf(this.globalZIndex)}));
        this.globalZIndex++;
        vshape.setStrokeWeight("0pt");
        picturePageContainer.getShape().addItem(vshape);
        TextBoxElement textBoxElement = new TextBoxElement();
        textBoxElement.setId(NumberConverter.format(this.globalId));
        this.globalId++;
        textBoxElement.setInset("0,0,0,0");
        vshape.setTextBox(textBoxElement);
        TextBoxContent textBoxContent = new TextBoxContent();
        textBoxElement.setTxbxContent(textBoxContent);
        Paragraph2 paragraph2 = new Paragraph2();
        textBoxContent.setParagraph(paragraph2);
        ContainerTextSize containerTextSize = new ContainerTextSize();
        containerTextSize.setParagraph(paragraph2);
        containerTextSize.setEndTextX((pointF2.getX() + width) - 3.0f);
        // The new box becomes the line's entry, so the next text on this line can reuse it.
        this.container.pageLineParagraphContainer.addItem(lineKey.copy(), containerTextSize);
        return paragraph2;
    }

    /**
     * Builds a fresh text-box shape and paragraph every time, with the same style, ids and z-order
     * steps as getParagraphLineContainer. It records the line only if the key is absent, so the
     * stored entry stays the first box on that line, and its end x is never updated.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GetParagraphLineContainerModified(PointF,float,FontDescription)")
    private Paragraph2 getParagraphLineContainerModified(PointF2 pointF2, float width, FontDescription fontDescription) {
        LineKey lineKey = new LineKey(pointF2.getY(), this.pageIndex);
        Picture picturePageContainer = getPicturePageContainer();
        this.xStart = pointF2.getX();
        float size = fontDescription.getSize();
        this.yPrevious = pointF2.getY();
        VmlShape vshape = new VmlShape();
        vshape.setId(NumberConverter.format(this.globalId));
        this.globalId++;
        double d = this.pageWidth - this.xStart;
        vshape.setStyle(Strings.format(CommonConstants.defaultCulture, "width:{0}pt; height:{1}pt;position:absolute;margin-left:{2}pt;margin-top:{3}pt;z-index:{4};", new Object[]{Double.valueOf(d), Float.valueOf(size), Float.valueOf(this.xStart), Float.valueOf(lineKey.getTop()), Long.valueOf(this.globalZIndex)}));
        this.globalZIndex++;
        vshape.setStrokeWeight("0pt");
        picturePageContainer.getShape().addItem(vshape);
        TextBoxElement textBoxElement = new TextBoxElement();
        textBoxElement.setId(NumberConverter.format(this.globalId));
        this.globalId++;
        textBoxElement.setInset("0,0,0,0");
        vshape.setTextBox(textBoxElement);
        TextBoxContent textBoxContent = new TextBoxContent();
        textBoxElement.setTxbxContent(textBoxContent);
        Paragraph2 paragraph2 = new Paragraph2();
        textBoxContent.setParagraph(paragraph2);
        ContainerTextSize containerTextSize = new ContainerTextSize();
        containerTextSize.setParagraph(paragraph2);
        containerTextSize.setEndTextX((pointF2.getX() + width) - 3.0f);
        if (!this.container.pageLineParagraphContainer.containsKey(lineKey.copy())) {
            this.container.pageLineParagraphContainer.addItem(lineKey.copy(), containerTextSize);
        }
        return paragraph2;
    }

    /**
     * Returns the Picture for the current pageIndex, creating and storing one on the first request
     * for that page.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GetPicturePageContainer()")
    private Picture getPicturePageContainer() {
        if (this.container.pagePictureContainer.containsKey(this.pageIndex)) {
            return this.container.pagePictureContainer.get_Item(this.pageIndex);
        }
        Picture picture = new Picture();
        this.container.pagePictureContainer.addItem(Integer.valueOf(this.pageIndex), picture);
        return picture;
    }

    /**
     * Builds a run holding one space; addText appends it after each text run.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GetSpaceEmptyRun()")
    private Run getSpaceEmptyRun() {
        Run run = new Run();
        Text2 text2 = new Text2();
        text2.setVal(" ");
        run.setT(text2);
        return run;
    }

    /**
     * Formats the first four matrix values followed by two zeros, so the translation is always
     * zero here and createFigure carries it in the skew offset instead.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GetStringValueMatrix(Matrix)")
    private String getStringValueMatrix(Matrix matrix) {
        TextBuilder2 textBuilder = new TextBuilder2();
        textBuilder.appendFormat(CommonConstants.defaultCulture, "{0},{1},{2},{3},{4},{5}", Float.valueOf(matrix.getValues()[0]), Float.valueOf(matrix.getValues()[1]), Float.valueOf(matrix.getValues()[2]), Float.valueOf(matrix.getValues()[3]), Integer.valueOf(0), Integer.valueOf(0));
        return textBuilder.toString();
    }

    /**
     * Returns 30 when y is below 5, otherwise 3 × y minus yPrevious. For example, y 10 with
     * yPrevious 8 gives 22.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GetTextHeight(PointF)")
    private float getTextHeight(PointF2 pointF2) {
        return pointF2.getY() < 5.0f ? 30.0f : (pointF2.getY() * 3.0f) - this.yPrevious;
    }

    /**
     * Builds a run whose properties come from StyleConverter applied to a copy of the font
     * description, holding the text unchanged.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.GetTextRunElement(string,FontDescription)")
    private Run getTextRunElement(String str, FontDescription fontDescription) {
        Run run = new Run();
        run.setRPr(StyleConverter.toRunProperties(fontDescription.copy()));
        Text2 text2 = new Text2();
        text2.setVal(str);
        run.setT(text2);
        return run;
    }

    /**
     * Applies the package configuration before saving, so the settings are in place when the
     * package is written to the stream.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.SaveDocx(Stream)")
    private void saveDocx(Stream stream) {
        DocxPackageConfigurer.configure(this.docxPackage, false);
        this.docxPackage.save(stream);
    }

    /**
     * Builds section properties for the page and appends them to the body, so each beginPage adds
     * its own. The size is read in millimetres and converted by ConversionUtils.toFixed. The four
     * margins are converted by ConversionUtils.toInt: top and bottom become signed twips measures,
     * left and right become twips values, and header, footer and gutter are zero.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.SetCurrentPageSettings(Page)")
    private void setCurrentPageSettings(Page page) {
        SectionProperties sectionProperties = new SectionProperties();
        Size size = page.getSize();
        Length width = size.getWidth();
        Length height = size.getHeight();
        double value = width.getValue(UnitType.MM);
        double value2 = height.getValue(UnitType.Mm);
        PageSize pageSize = new PageSize();
        pageSize.setWidth(new TwipsValue(ConversionUtils.toFixed(13, value, 22)));
        pageSize.setHeight(new TwipsValue(ConversionUtils.toFixed(13, value2, 22)));
        sectionProperties.setPageSize(pageSize);
        Margin margin = page.getMargin();
        LengthOrAuto bottom = margin.getBottom();
        LengthOrAuto left = margin.getLeft();
        LengthOrAuto top = margin.getTop();
        LengthOrAuto right = margin.getRight();
        int topMargin = ConversionUtils.toInt(top, 22);
        int leftMargin = ConversionUtils.toInt(left, 22);
        int rightMargin = ConversionUtils.toInt(right, 22);
        int bottomMargin = ConversionUtils.toInt(bottom, 22);
        PageMargins pageMargins = new PageMargins();
        pageMargins.setTop(new SignedTwipsMeasure(topMargin));
        pageMargins.setRight(new TwipsValue(MovetoReturn.toLong(Integer.valueOf(rightMargin))));
        pageMargins.setBottom(new SignedTwipsMeasure(bottomMargin));
        pageMargins.setLeft(new TwipsValue(MovetoReturn.toLong(Integer.valueOf(leftMargin))));
        pageMargins.setHeader(new TwipsValue(0L));
        pageMargins.setFooter(new TwipsValue(0L));
        pageMargins.setGutter(new TwipsValue(0L));
        sectionProperties.setPageMargins(pageMargins);
        this.body.addElement(sectionProperties);
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.SetShapeGradientColor(Vshape,ILinearGradientBrush)")
    private void setShapeGradientColor(VmlShape vshape, ILinearGradientBrush linearGradientBrush) {
        // Replaces the shape's fill with the gradient fill built from the brush.
        vshape.setFill(generateGradientFill(linearGradientBrush));
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.SetShapeSolidColor(Vshape,ISolidBrush)")
    private void setShapeSolidColor(VmlShape vshape, ISolidBrush solidBrush) {
        // Sets only the RGB fill color; the brush's alpha is not written.
        vshape.setFillColor(getColorValue(solidBrush.getColor().toColor().toColor()));
    }

    /**
     * Sets the stroke color only when the brush is a ValueWrapper; any other brush leaves it
     * unset. The color string uses the same "#RRGGBB" format as getColorValue.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.SetShapeStrokeColor(Vshape,Brush)")
    private void setShapeStrokeColor(VmlShape vshape, Brush brush) {
        ValueWrapper valueWrapper = TypeHelper.as(brush, ValueWrapper.class);
        if (valueWrapper != null) {
            Color2 color = valueWrapper.getColor().toColor();
            vshape.setStrokeColor(Strings.concat(new String[]{"#", MemoryStream2.format(color.getRed(), "X2"), MemoryStream2.format(color.getGreen(), "X2"), MemoryStream2.format(color.getBlue(), "X2")}));
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.WriteSettings()")
    private void writeSettings() {
        // Fixed parts are written first, the font table only if a font was embedded, and
        // flushSettings last.
        this.xmlDocumentWriter.writeStylesPart();
        this.xmlDocumentWriter.writeNumberingPart();
        this.xmlDocumentWriter.writeRelationsPart();
        this.xmlDocumentWriter.writeContentTypesPart();
        if (this.fontTableParts.getKeys().size() > 0) {
            FontTable fontTable = new FontTable();
            // Fonts are added in the map's value iteration order, and the iterator is disposed
            // afterwards when it supports disposal.
            Iterator iterator = this.fontTableParts.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    WordFont wordFont = (WordFont) iterator.next();
                    fontTable.getFonts().addItem(wordFont);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            this.xmlDocumentWriter.writeFontTable(fontTable);
        }
        this.xmlDocumentWriter.flushSettings();
    }

    /**
     * Pairs a text line's paragraph with the x where that line's text ends, which
     * getParagraphLineContainer compares with the next text start.
     */
    @ApiField
    @Constructed
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.XMLDocWriter.ContainerTextSize")
    private static final class ContainerTextSize {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.ContainerTextSize.endTextX")
        private float endTextX;
        @ApiField
        @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.ContainerTextSize.paragraph")
        private Paragraph2 paragraph;

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Rendering.Doc.XMLDocWriter.ContainerTextSize.EndTextX")
        public final float getEndTextX() {
            return this.endTextX;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Rendering.Doc.XMLDocWriter.ContainerTextSize.EndTextX")
        public final void setEndTextX(float endTextX) {
            this.endTextX = endTextX;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Rendering.Doc.XMLDocWriter.ContainerTextSize.Paragraph")
        public final Paragraph2 getParagraph() {
            return this.paragraph;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Rendering.Doc.XMLDocWriter.ContainerTextSize.Paragraph")
        public final void setParagraph(Paragraph2 paragraph2) {
            this.paragraph = paragraph2;
        }
    }

    /**
     * Holds two maps: line key to ContainerTextSize, and page index to that page's Picture. Both
     * are created empty and live for the whole writer.
     */
    @ApiField
    @Constructed
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.XMLDocWriter.Container")
    private static final class Container {
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.Container.PageLineParagraphContainer")
        public Dictionary2<LineKey, ContainerTextSize> pageLineParagraphContainer;
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Rendering.Doc.XMLDocWriter.Container.PagePictureContainer")
        public Dictionary2<Integer, Picture> pagePictureContainer = new Dictionary2<>();

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Rendering.Doc.XMLDocWriter.Container.#ctor()")
        public Container() {
            this.pageLineParagraphContainer = new Dictionary2<>();
        }
    }
}
