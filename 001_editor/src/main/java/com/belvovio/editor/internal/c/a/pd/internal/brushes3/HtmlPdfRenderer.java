/*
 * Turns a laid-out HTML document into PDF content: page callbacks create pages, path and clip
 * calls feed the page's content-stream path builder, text goes through TextFragment and
 * TextBuilder, images become page resources, and form elements and links become AcroForm fields
 * and link annotations. Calls must follow an order: renderNode sets the HTML context, drawShape
 * opens a page and its text block, beginPath closes and writes that page, and endPage2 resolves
 * internal link targets once every page exists. The current page, operator collection and text
 * builder are shared by all drawing methods, and two font caches let each distinct font be loaded
 * and registered once per renderer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.Border;
import com.belvovio.editor.internal.c.a.pd.CheckboxField;
import com.belvovio.editor.internal.c.a.pd.Color;
import com.belvovio.editor.internal.c.a.pd.ComboBoxField;
import com.belvovio.editor.internal.c.a.pd.DateField;
import com.belvovio.editor.internal.c.a.pd.DefaultAppearance;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.GoToAction;
import com.belvovio.editor.internal.c.a.pd.GoToURIAction;
import com.belvovio.editor.internal.c.a.pd.HorizontalAlignment;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.LightweightOperatorCollection;
import com.belvovio.editor.internal.c.a.pd.LinkAnnotation;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.NumberField;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Position;
import com.belvovio.editor.internal.c.a.pd.RadioButtonField;
import com.belvovio.editor.internal.c.a.pd.RadioButtonOptionField;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.TextBoxField;
import com.belvovio.editor.internal.c.a.pd.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.TextFragment;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.XYZExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAnchorElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ISolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ITrueTypeFont;
import com.belvovio.editor.internal.html.rendering.AbstractRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.MemoryByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.TtcFontCollection;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.contentstream.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.content.ContentStreamBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageColor;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.FrameContainer;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil.Stopwatch;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.CachingContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.dispatch.NativeLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.text.TextProcessingContext;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Renderer that is also the graphics context's DrawingSink (renderNode passes itself as paint
 * params), so drawing calls made on the PageGraphicContext arrive back here and are written to the
 * current page.
 */
class HtmlPdfRenderer<T extends RenderSettings> extends AbstractRenderer<PageGraphicContext, T>
    implements DrawingSink {
  private final static Logger logger = DebugUtil.createLogger(HtmlPdfRenderer.class.getName());

  /**
   * Read by drawText; when false, each text fragment's font is marked as not embedded.
   */
  public final boolean getEmbedFonts() {
    return embedFonts;
  }

  /**
   * Set only through setInitialized, which the constructor calls with its embedFonts argument.
   */
  private boolean embedFonts;


  /**
   * Writes embedFonts, not any initialization flag; the constructor uses it to store the embed
   * setting.
   */
  public final void setInitialized(boolean value) {
    embedFonts = value;
  }


  /**
   * The constructor sets this to true. When true, text boxes, buttons and combo boxes are inflated
   * and drawn with a 1-point black border; when false, text box borders get width 0.
   */
  private boolean compactLayout;


  public boolean getCompactLayout() {
    return compactLayout;
  }

  public void setCompactLayout(boolean value) {
    compactLayout = value;
  }

  /**
   * Current page; addPage replaces it on each drawShape, and every drawing and form method writes
   * to it, so none may run before the first drawShape.
   */
  protected Page page;

  /**
   * Target document that pages, image resources, form fields and default form fonts are added to.
   */
  protected Document document3;
  /**
   * Set by renderNode; fillTextBox reads computed CSS through it, so form fields can only be built
   * after renderNode.
   */
  private HtmlDocument htmlContext;
  /**
   * Opened with beginMassChanges in drawShape and closed and cleared in beginPath, so it is
   * non-null only while a page is open.
   */
  private TextProcessingContext textContext;
  /**
   * Operators for the current page; the TextBuilder appends into it and flushPage adds the whole
   * collection to the page contents.
   */
  protected LightweightOperatorCollection operators;
  protected TextBuilder textBuilder;
  /**
   * One writer reused for every page; its content builder and page are set again before each
   * write, so it never holds on to an earlier page.
   */
  protected final ContentWriter pageWriter;

  /**
   * Radio fields grouped first by page number, then by the input's name or id, so radios sharing a
   * name on one page become options of one field while the same name on another page starts a new
   * field.
   */
  private final Dictionary2<Integer, Dictionary2<String, RadioButtonField>> radioGroups;
  /**
   * Parsed font programs keyed by getFontKey, so a font's bytes are read and parsed only once.
   */
  private final Dictionary2<String, EditableFont> fontCache;
  /**
   * PDF fonts already added to the form's default resources, with the same key as fontCache.
   */
  private final Dictionary2<String, Font> fontsByFamily;
  /**
   * Taken from the first element with a non-null base URI and not changed afterwards.
   */
  private String baseUri;

  /**
   * The HTML-to-PDF state starts empty; pages and the HTML context are supplied later through
   * drawShape and renderNode.
   */
  public HtmlPdfRenderer(Document doc, final T settings, boolean embedFonts) {
    super(settings, new RenderState());
    this.document3 = doc;
    this.pageWriter = new ContentWriter();
    this.radioGroups = new Dictionary2<Integer, Dictionary2<String, RadioButtonField>>();
    this.fontCache = new Dictionary2<String, EditableFont>();
    this.fontsByFamily = new Dictionary2<String, Font>();
    this.setCompactLayout(true);
    this.setInitialized(embedFonts);
  }

  /**
   * Emits a save-state operator in the PDF stream alongside the base class's saved state.
   * restoreLevel runs first so states pushed by saveLevel are popped before, keeping the stream's
   * save and restore pairs balanced; the direct-matrix flag is set only around super.save().
   */
  @Override
  public void save() {
    restoreLevel();
    page.getEnginePage().getContentBuilder().getWriter().saveState();
    getGraphics().setDirectMatrix(true);
    super.save();
    getGraphics().setDirectMatrix(false);
  }

  /**
   * Pops any saveLevel states, then one PDF state, mirroring save(); the page's flip transform set
   * after the save in drawShape is undone by the restore in beginPath.
   */
  @Override
  public void restore() {
    restoreLevel();
    page.getEnginePage().getContentBuilder().getWriter().restoreState();
    super.restore();
  }

  /**
   * Appends only a rectangle path; the clip takes effect when setFillMode later applies the clip
   * operator and ends the path.
   */
  @Override
  public void clipRect(Rectangle2 clipRect) {
    page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().
        rectangle(clipRect.getX(), clipRect.getY(),
            clipRect.getWidth(), clipRect.getHeight());
  }

  private Stopwatch documentLog;
  private Stopwatch pageLog;

  /**
   * Starts a document: sets the document stopwatch and the HTML context, resets the base
   * renderer's state, and registers this renderer as the graphics context's paint target.
   */
  @Override
  public void renderNode(HtmlDocument node) {
    this.documentLog = new Stopwatch();
    this.htmlContext = node;
    this.resetState();
    this.getGraphics().setPaintParams(this);
  }

  /**
   * Maps form and link elements to PDF objects at the element's layout rectangle. Each add method
   * gets a clone of the rectangle because it overwrites its bounds argument with the transformed
   * result. Returns false after a text box, checkbox, radio, date, number or select field is
   * created, and true for buttons, links and everything else.
   */
  @Override
  public boolean beginElement(Element element, Rectangle2 rectangle2) {
    // baseUri is set only while it is still null, so later elements do not overwrite it.
    if (element != null && this.baseUri == null) {
      this.baseUri = element.getBaseURI();
    }
    if (element != null && !StringUtil.isNullOrEmpty(this.baseUri)) {
      // Records the page on which the base URI is first seen; later pages do not replace that
      // number.
      if (!this.pageNumbersByUri.containsKey(this.baseUri)) {
        this.pageNumbersByUri.set_Item(this.baseUri, this.page.getNumber());
      }
    }

    final HTMLElement el = TypeHelper.dotnetAs(element, HTMLElement.class);

    final HTMLTextAreaElement textArea = TypeHelper.dotnetAs(element, HTMLTextAreaElement.class);
    if (textArea != null) {
      this.addTextBox(textArea, rectangle2.deepClone());
      return false;
    }
    final HTMLInputElement input = TypeHelper.dotnetAs(element, HTMLInputElement.class);
    if (input != null) {
      // Case numbers are positions in inputTypes counted from zero: 0 checkbox, 1–3 button, reset,
      // submit, 4–6 password, search, text, 7 date, 8 number, 9 radio. A type not in the table
      // leaves the switch and returns true.
      switch (HtmlPdfRenderer.inputTypes.indexOf(input.getType())) {
        case 6:
        case 4:
        case 5:
          this.addTextBox(input, rectangle2.deepClone());
          return false;
        case 0:
          this.addCheckbox(input, rectangle2.deepClone());
          return false;
        case 9:
          this.addRadioOption(input, rectangle2.deepClone());
          return false;
        case 1:
        case 2:
        case 3:
          this.addButton(input, rectangle2.deepClone());
          return true;
        case 7:
          this.addDateField(input, rectangle2.deepClone());
          return false;
        case 8:
          this.addNumberField(input, rectangle2.deepClone());
          return false;
      }
      return true;
    }

    final HTMLSelectElement select = TypeHelper.dotnetAs(element, HTMLSelectElement.class);
    if (select != null) {
      this.addComboBox(select, rectangle2.deepClone());
      return false;
    }

    if (el != null) {
      // Case-insensitive comparison mode 3, so "button" and "BUTTON" both match.
      if (StringUtil.equals(el.getTagName(), "BUTTON", (short) 3)) {
        this.addButton(el, rectangle2.deepClone());
        return true;
      }
      if (StringUtil.equals(el.getTagName(), "", (short) 3)) {
        this.addLinkAnnotation(el, rectangle2.deepClone());
      }
    }
    return true;
  }

  /**
   * Appends a page to the document and sizes it from the layout size; subclasses may override how
   * pages are created.
   */
  protected void addPage(SizeF2 size) {
    this.page = this.document3.getPages().add();
    this.page.setPageSize(size.getWidth(), size.getHeight());
  }

  /**
   * Operators are built over the new page's contents; drawShape must call addPage first.
   */
  protected LightweightOperatorCollection createOperatorCollection() {
    return new LightweightOperatorCollection(this.page.getContents());
  }

  /**
   * Flips the y axis so layout coordinates (origin top-left, y down) map to PDF's bottom-up space:
   * with height 842, layout y 100 becomes 842 − 100 = 742.
   */
  protected void applyPageTransform(SizeF2 size) {
    this.getGraphics().transform(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, size.getHeight()));
  }

  /**
   * Opens a page; the steps must run in this order: page before anything that reads it, mass text
   * changes opened (closed in beginPath), the text block begun (ended in flushPage), then a save
   * before the flip so the restore in beginPath undoes it.
   */
  @Override
  public void drawShape(SizeF2 size) {
    this.pageLog = new Stopwatch();
    this.addPage(size.deepClone());
    this.getGraphics().setPage(this.page);
    this.textContext = TextProcessingContext.getInstance(this.page.getEnginePage().getEngineDocument());
    this.textContext.beginMassChanges();
    this.operators = this.createOperatorCollection();
    this.textBuilder = new TextBuilder(this.page, this.operators);
    this.textBuilder.getSegmenter().getWriter().beginText();
    this.save();
    this.applyPageTransform(size.deepClone());
  }

  /**
   * Ends the text block begun in drawShape, adds the accumulated operators to the page contents,
   * then writes the page's content builder through pageWriter.
   */
  protected void flushPage() {
    this.textBuilder.getSegmenter().getWriter().endText();
    this.page.getContents().add(this.operators);
    this.pageWriter.setContentBuilder(TypeHelper
        .dotnetAs(this.page.getEnginePage().getContentBuilder(), ContentStreamBuilder.class));
    this.pageWriter.setPage(this.page.getEnginePage());
    this.pageWriter.write();
  }

  /**
   * Closes the current page: restore balances the save in drawShape and must come before flushPage
   * writes the stream. The null check on textContext keeps a repeated call from ending mass
   * changes twice.
   */
  @Override
  public void beginPath() {
    this.restore();
    this.flushPage();
    if (this.textContext != null) {
      this.textContext.endMassChanges();
      this.textContext = null;
    }
    if (this.pageLog != null) {
      this.pageLog.logElapsed("PdfDevice.beginPage()->endPage() (" + this.page.getNumber() + "");
    }
  }

  /**
   * 0 selects the nonzero-winding clip, any other value the even-odd clip; endPath then ends the
   * path without painting, as clipping paths require.
   */
  @Override
  public void setFillMode(int fillMode) {
    if (fillMode == 0) {
      this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().clip();
    } else {
      this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().clipEvenOdd();
    }
    this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().endPath();
  }

  /**
   * Closes the current subpath with a line back to its start point.
   */
  @Override
  public void resetClip() {
    this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().closePath();
  }

  /**
   * Appends a cubic Bézier segment with p0 and p1 as control points and p2 as end point, each
   * coordinate rounded by roundCoordinate.
   */
  @Override
  public void curveTo(PointF2 p0,
                      PointF2 p1, PointF2 p2) {
    this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder()
        .curveTo(roundCoordinate(p0.getX()),
            roundCoordinate(p0.getY()),
            roundCoordinate(p1.getX()),
            roundCoordinate(p1.getY()),
            roundCoordinate(p2.getX()),
            roundCoordinate(p2.getY()));
  }

  /**
   * Adds the image bytes as a page image resource and draws the newest resource into the
   * rectangle. Only format 3 is decoded first; other formats are added as raw bytes.
   */
  @Override
  public void drawImage(byte[] bytes, int imageFormat, Rectangle2 rectangle) {
    if (imageFormat == 3) {

      FrameContainer imageContainer =
          TypeHelper.dotnetAs(RasterImage2.load(new MemoryStream2(bytes).toInputStream()),
              FrameContainer.class);

      try {
        NativeLoader.invokeDefault(imageContainer);

        // Registers the decoded image with the document before any page resource is added.
        InternalHelper.registerImage(document3, imageContainer);
        ImageColor.fromArgb(255, 0, 0, 0);
        // an image with a transparent color is redrawn onto a transparent canvas first
        if (imageContainer != null && imageContainer.getPalette() != null &&
            imageContainer.hasTransparentColor()) {
          // Objects are released in reverse order of creation by the nested finally blocks:
          // stream, canvas, bitmap image, source bitmap, and the frame container in the outer
          // finally.
          Bitmap2 imageBitmap = Bitmap2.fromStream(new MemoryStream2(bytes));
          try {
            BitmapImage img = new BitmapImage(imageContainer.getWidth(),
                imageContainer.getHeight());
            try {
              Canvas g = Canvas.create(img);
              try {
                g.clear(Color2.getTransparent().deepClone());
                g.drawImage(imageBitmap, 0, 0);
                MemoryStream2 ms = new MemoryStream2();
                try {
                  img.save(ms, ImageFormat2.getPng());
                  // Rewinds to the start so the resource is read from the first PNG byte, not from
                  // the end left by save.
                  ms.setPosition(0);
                  page.getResources().getImages().add(ms.toInputStream());
                } finally {
                  ms.dispose();
                }
              } finally {
                if (g != null) {
                  g.dispose();
                }
              }
            } finally {
              img.dispose();
            }
          } finally {
            if (imageBitmap != null) {
              imageBitmap.dispose();
            }
          }
        } else {
          page.getResources().getImages()
              .add(new MemoryStream2(bytes).toInputStream());
        }

      } catch (NullPointerException ex) {
        logger.log(Level.INFO, "Exception occur", ex);
        DoubleUtil.trace(ex);
        DebugUtil.logError(ex);
      } finally {
        if (imageContainer != null) {
          imageContainer.dispose();
        }
      }
    } else {
      page.getResources().getImages().add(new MemoryStream2(bytes).toInputStream());
    }
    // Uses the resource at position size(), which in this collection is the last image added above
    // (item 1 is the first, as elsewhere in this code).
    if (this.page.getResources().getImages().size() > 0) {
      XImage image = this.page.getResources().getImages().
          get_Item(this.page.getResources().getImages().size());

      // The first matrix scales the unit image square to the rectangle and moves it there; the
      // second flips it within the square (y → 1 − y) so the image is upright under the page's
      // flipped transform. For rectangle x 50, y 100, width 200, height 80, image corner (0,0)
      // goes to (0,1) and then to (50,180), and the image's top edge lands on y 100.
      this.page.getEnginePage().getContentBuilder().getWriter().saveState().
          concatMatrix(rectangle.getWidth(), 0, 0, rectangle.getHeight(), rectangle.getX(), rectangle.getY()).
          concatMatrix(1.0, 0.0, 0.0, -1.0, 0.0, 1.0).
          getXObjectWriter().drawXObject(image.getName()).getWriter().restoreState();
    }
  }

  /**
   * Gives link annotations a GoToAction once all pages exist. A destination "top" in any letter
   * case goes to the top of page 1; a destination equal to another target's anchor name goes to
   * that annotation's page at its left edge and upper y. The anchor scan runs after the "top" case
   * and keeps the last match, so a later matching anchor replaces an earlier action. Targets with
   * no destination are only anchors and get no action.
   */
  private void resolveLinks() {
    for (LinkTarget target : this.linkTargets) {
      if (target.getDestination() == null) {
        continue;
      }
      if ("top".equals(StringUtil.toLowerInvariant(target.getDestination()))) {
        target.getAnnotation().setAction(new GoToAction(
            XYZExplicitDestination.createDestination(this.document3.getPages().get_Item(1), 0,
                this.document3.getPages().get_Item(1).getRect().getHeight(), 0, true)));
      }
      for (LinkTarget otherTarget : this.linkTargets) {
        if (StringUtil.equals(target.getDestination(), otherTarget.getAnchorName())) {
          target.getAnnotation().setAction(new GoToAction(
              XYZExplicitDestination.createDestination(otherTarget.getAnnotation().getPage(),
                  otherTarget.getAnnotation().getRect().getLLX(),
                  otherTarget.getAnnotation().getRect().getURY(), 0, true)));
        }
      }
    }
  }

  /**
   * Runs after all pages, which resolveLinks needs because a link can point to an anchor on a
   * later page.
   */
  @Override
  public void endPage2() {
    this.resolveLinks();
    if (this.documentLog != null) {
      this.documentLog.logElapsed("PdfDevice.beginDocument()->endDocument() ms: ");
    }
  }

  protected void saveDocument() {
    this.document3.save();
  }

  /**
   * A link annotation with the name it jumps to (null when it is only a named anchor) and the
   * anchor name other links can match.
   */
  private static class LinkTarget {

    LinkTarget(LinkAnnotation annotation, String destination, String anchorName) {
      this.annotation = annotation;
      this.anchorName = anchorName;
      this.destination = destination;
    }

    private final LinkAnnotation annotation;
    private final String destination;
    private final String anchorName;


    LinkAnnotation getAnnotation() {
      return this.annotation;
    }


    String getDestination() {
      return this.destination;
    }


    String getAnchorName() {
      return this.anchorName;
    }
  }

  @Override
  public void endElement(Element element) {
  }

  /**
   * 0 selects nonzero-winding fill then stroke, any other value even-odd fill then stroke.
   */
  @Override
  public void setLineWidth2(int lineWidth) {
    if (lineWidth == 0) {
      this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().fillStroke();
    } else {
      this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().fillStrokeEvenOdd();
    }
  }

  /**
   * Adds one text run at the point through the page's TextBuilder and writes it out at once. The
   * text matrix (1,0,0,−1,0,0) flips glyphs back upright under the page's y-flip; font size, font
   * and style come from the graphics context.
   */
  @Override
  public void drawText(String s, PointF2 point) {
    TextFragment textFragment = new TextFragment(s);
    // Segment 1 is the fragment's first segment; language transformation is switched off so the
    // string is written as given.
    textFragment.getSegments().get_Item(1).
        setTextEditOptions(
            new TextEditOptions(TextEditOptions.LanguageTransformation.None));

    textFragment.getTextState()
        .setFontSize(getGraphics().getFontSize());

    ITrueTypeFont font = getGraphics().getFont();
    textFragment.getTextState()
        .setFont(getPdfFont(font));

    InternalHelper.setRenderingMode(textFragment.getTextState(), 0);
    textFragment.setPosition(new Position(point.getX(), point.getY()));
    InternalHelper.setMatrix(textFragment.getTextState(),
        new Matrix(1, 0, 0, -1, 0, 0));
    // Only style values 1 and 2 are copied to the text state; any other value keeps the fragment's
    // default style.
    if (this.getGraphics().getFontStyle() == 1) {
      textFragment.getTextState().setFontStyle(1);
    }
    if (this.getGraphics().getFontStyle() == 2) {
      textFragment.getTextState().setFontStyle(2);
    }
    // The text colour is set only for brush type 0, which is cast to ISolidBrush; for other brush
    // types the fragment keeps its default colour.
    if ((this.getGraphics().getFillBrush() != null)) {
      if (this.getGraphics().getFillBrush().getType() == 0) {
        textFragment.getTextState().setForegroundColor(Color.fromRgb(
            ((ISolidBrush) this.getGraphics().getFillBrush()).getColor().toJavaColor()));
      }
    }
    if (!this.getEmbedFonts()) {
      textFragment.getTextState().getFont().setEmbedded(false);
    }

    this.textBuilder.appendText(textFragment);
    // The builder is fetched again before each write, so text goes to whichever page is current.
    this.pageWriter.setContentBuilder(TypeHelper
        .dotnetAs(this.page.getEnginePage().getContentBuilder(), ContentStreamBuilder.class));
    this.pageWriter.writeText(this.textBuilder.getSegmenter().getWriter());
  }

  @Override
  public void moveTo(PointF2 point) {
    this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().
        moveTo(roundCoordinate(point.getX()), roundCoordinate(point.getY()));
  }

  @Override
  public void drawPoint(PointF2 point) {
    this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().
        lineTo(roundCoordinate(point.getX()), roundCoordinate(point.getY()));
  }

  /**
   * The dash pattern is applied before the stroke operator so it governs this stroke.
   */
  @Override
  public void closeFigure() {
    applyLineDash();
    this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().stroke();
  }

  /**
   * Sets the dash, then fills: 0 uses nonzero winding, any other value even-odd.
   */
  @Override
  public void setOpacity(int opacity) {
    applyLineDash();
    if (opacity == 0) {
      this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().fill();
    } else {
      this.page.getEnginePage().getContentBuilder().getWriter().getPathBuilder().fillEvenOdd();
    }
  }

  @Override
  public void drawString(String text, PointF2 point) {
  }

  // rounds a coordinate to four decimal places
  private static double roundCoordinate(float f) {
    return TypeHelper.toDouble(
        MathUtil.round(Convert2
            .fromSingle(Float.valueOf(f)).deepClone()
            .deepClone(), 4),
        15);
  }

  /**
   * Resolves an HTML font to a PDF font: first from fontCache by getFontKey, otherwise by reading
   * the font's full data stream and parsing it. Any RuntimeException, or a font that cannot be
   * parsed, falls through to Times New Roman, then BPGArial; the result is null if neither is
   * found.
   */
  private Font getPdfFont(ITrueTypeFont font) {
    try {
      String fontFamily = this.getFontKey(font);
      EditableFont[] fontFile = {null};
      // A lookup is attempted only for a non-empty key; fontFile is the out-slot that tryGetValue
      // fills.
      boolean getFontFile = !StringUtil.isNullOrEmpty(fontFamily) &&
          this.fontCache.tryGetValue(fontFamily, fontFile);
      if (!getFontFile) {
        final Stream stream = font.getData();
        byte[] b = new byte[(int) stream.getLength()];
        try {
          stream.seek(0, 0);
          stream.read(b, 0, b.length);
        } finally {
          if (stream != null) {
            stream.dispose();
          }
        }
        byte[] fontBytes = b;

        // "ttc" signature: a TrueType collection, pick the face of the requested family
        if (b[0] == 116 && b[1] == 116 &&
            b[2] == 99) {
          // Each openStream call returns a new stream over the same bytes, so every read of the
          // collection starts at byte zero.
          for (FontContext f : new TtcFontCollection(new ByteStream() {
            @Override
            public InputStream openStream() {

              return new MemoryStream2(fontBytes).toInputStream();
            }

            @Override
            public Object createCachingStream() {
              return new CachingContentStream(this);
            }
          }).loadFonts()) {
            // When no face name equals the requested family name, fontFile stays null and the
            // fallback font is returned.
            if (f.getName().equals(font.getFamilyName())) {
              fontFile[0] = (EditableFont) FontProgram.load(f);
              break;
            }
          }
        } else {
          fontFile[0] =
              (EditableFont) FontProgram.load(
                  new FontContext(FontFormat.TTF,
                      new MemoryByteStream(fontBytes)));
        }
        // Only successfully parsed fonts are cached, so a failed lookup is tried again on the next
        // call.
        if (!StringUtil.isNullOrEmpty(fontFamily) && fontFile[0] != null) {
          fontCache.set_Item(fontFamily, fontFile[0]);
        }
      }
      EditableFont freetypeFont = fontFile[0];
      if (freetypeFont != null) {
        return InternalHelper.createFont(freetypeFont);
      }
    } catch (RuntimeException ex) {
      logger.log(Level.INFO, "Exception occur", ex);
      DoubleUtil.trace(ex);
    }
    Font lib = FontRepository.findFont("Times New Roman");
    if (lib == null) {
      lib = FontRepository.findFont("BPGArial");
    }
    return lib;
  }

  /**
   * Builds the cache key from the full name and sub-family name (each only when non-empty) and the
   * data size: full name "Sample Serif", sub-family "Italic" and size 52000 give "Sample
   * SerifItalic52000", so same-named fonts with different data get different keys.
   */
  private String getFontKey(ITrueTypeFont font) {
    ManagedStringBuilder familyRecipeBuilder = new ManagedStringBuilder();
    if (font.getFullFontName() != null &&
        !StringUtil.equals(font.getFullFontName(), StringUtil.EMPTY)) {
      familyRecipeBuilder.append(font.getFullFontName());
    }
    if (font.getSubFamilyName() != null &&
        !StringUtil.equals(font.getSubFamilyName(), StringUtil.EMPTY)) {
      familyRecipeBuilder.append(font.getSubFamilyName());
    }
    familyRecipeBuilder.append(font.getDataSize());
    return familyRecipeBuilder.toString();
  }


  /**
   * Dash style 0 leaves the current dash unchanged; any other style builds a pattern from the
   * style, the custom pattern, the line width and whether the line cap is non-zero, and applies it
   * with the current offset.
   */
  private void applyLineDash() {
    if (this.getGraphics().getLineDashStyle() != 0) {
      double[] dash =
          BrushConverter.createDashPattern(this.getGraphics().getLineDashStyle(),
              this.getGraphics().getLineDashPattern(),
              this.getGraphics().getLineWidth(),
              this.getGraphics().getLineCap() != 0);
      this.page.getEnginePage().getContentBuilder().getWriter().
          setDash(dash,
              this.getGraphics().getLineDashOffset());
    }

  }

  /**
   * Returns the form font for a field and registers it in the form's default resources once per
   * key. The default resources and the Helv entry are created only when the form has none yet.
   */
  private Font getOrAddFont(ITrueTypeFont font) {
    if (this.document3.getForm().getDefaultResources() == null) {
      InternalHelper.initDefaultResources(document3.getForm());
      this.document3.getForm().getDefaultResources().getFonts().
          add("Helv", "Helvetica");
    }
    Font targetFont = null;
    String fontName = this.getFontKey(font);
    Font[] fontFiles = {targetFont};
    // 1 means the key was not found and the font has to be loaded and registered.
    int fontLoaded = !fontsByFamily.tryGetValue(fontName, fontFiles) ? 1 : 0;
    targetFont = fontFiles[0];
    if (fontLoaded != 0) {
      targetFont = getPdfFont(font);
      this.document3.getForm().getDefaultResources().getFonts().
          add(targetFont);
      this.fontsByFamily.addItem(fontName, targetFont);
    }
    return targetFont;

  }


  /**
   * Turns x, y, width, height into corner coordinates: (10, 20, 100, 30) becomes (10, 20, 110,
   * 50).
   */
  private static Rectangle toRectangle(Rectangle2 bounds) {
    return new Rectangle(bounds.getX(), bounds.getY(),
        bounds.getRight(), bounds.getBottom());
  }

  /**
   * Returns the bounds unchanged when there is no transform or it is the identity; callers copy
   * the result back into their own rectangle with cloneTo.
   */
  protected Rectangle2 transformBounds(Rectangle2 bounds) {
    if (this.getGraphics().getTransformationMatrix() != null &&
        !this.getGraphics().getTransformationMatrix().isIdentity()) {
      return applyMatrix(this.getGraphics().getTransformationMatrix(), bounds.deepClone());
    } else {
      return bounds;
    }
  }


  /**
   * Transforms two opposite corners and rebuilds an axis-aligned rectangle from their minimum and
   * absolute difference, since a flip can swap the corners. With the page flip (1,0,0,−1,0,842),
   * rect (10,20,100,30) maps (10,20)→(10,822) and (110,50)→(110,792), giving (10,792,100,30).
   */
  private static Rectangle2 applyMatrix(Matrix2 matrix, Rectangle2 originalRect) {
    PointF2 ul = new PointF2(originalRect.getLeft(), originalRect.getTop());
    PointF2 br = new PointF2(originalRect.getRight(), originalRect.getBottom());
    PointF2[] lineCoordinates =
            (PointF2[]) Array2.getDataOf(
                    Array2.
                            createOneDim(TypeHelper
                            .typeOf(
                                    PointF2.class),
                    2));
    lineCoordinates[0] = ul;
    lineCoordinates[1] = br;
    matrix.transformPoints(lineCoordinates);
    return new Rectangle2(MathUtil.min(lineCoordinates[0].getX(),
            lineCoordinates[1].getX()),
            MathUtil.min(lineCoordinates[0].getY(), lineCoordinates[1].getY()),
            MathUtil.abs(lineCoordinates[0].getX() - lineCoordinates[1].getX()),
            MathUtil.abs(lineCoordinates[0].getY() - lineCoordinates[1].getY()));
  }

  /**
   * Hook for subclasses to adjust field and annotation rectangles; here it returns the rectangle
   * unchanged.
   */
  protected Rectangle adjustRectangle(Rectangle rect) {
    return rect;
  }


  /**
   * Creates a radio field on the current page with a white background and registers it in the form
   * on that page.
   */
  private RadioButtonField addRadioButton(Rectangle bounds) {
    bounds = this.adjustRectangle(bounds);
    final RadioButtonField field = new RadioButtonField(document3.getPages()
        .get_Item(page.getNumber()), bounds);
    field.getCharacteristics()
        .setBackground(TypeHelper.toPdfColor(Color2.getWhite()));
    field.setPartialName("radio");

    this.document3.getForm().add(field, this.page.getNumber());
    return field;
  }

  /**
   * Radios are grouped by name; an unnamed input falls back to its id.
   */
  private String getRadioGroupKey(final HTMLInputElement obj) {
    if (!StringUtil.isNullOrEmpty(obj.getName())) {
      return obj.getName();
    }
    return obj.getId();
  }

  /**
   * Adds one option for the input to its group's radio field, creating the field and the page's
   * group map when first needed. An existing field is added to the page again before the option is
   * attached.
   */
  protected void addRadioOption(HTMLInputElement input, Rectangle2 bounds) {
    this.transformBounds(bounds.deepClone()).cloneTo(bounds);

    RadioButtonField radio = null;

    Rectangle rect = toRectangle(bounds.deepClone());
    final String key = this.getRadioGroupKey(input);
    if (this.radioGroups.containsKey(page.getNumber())) {
      Dictionary2<String, RadioButtonField> groupState = radioGroups.get_Item(page.getNumber());
      if (groupState.containsKey(key)) {
        radio = groupState.get_Item(key);
      } else {
        radio = this.addRadioButton(rect);
        groupState.addItem(key, radio);
      }
      InternalHelper.addToPage(radio, this.page);
    } else {
      rect = adjustRectangle(rect);
      radio = this.addRadioButton(rect);

      Dictionary2<String, RadioButtonField> groupState = new Dictionary2<String, RadioButtonField>();
      groupState.addItem(key, radio);
      this.radioGroups.addItem(page.getNumber(), groupState);
    }
    // The option takes the transformed rectangle, so each radio keeps its own position inside the
    // shared field.
    RadioButtonOptionField option =
        new RadioButtonOptionField(document3.getPages().get_Item(page.getNumber()), rect);
    // The name uses the option count before adding: the first option is "Item0", the second
    // "Item1".
    option.setOptionName_Rename_Namesake(StringUtil.concat(new String[]{"Item",
        Int32Helper.toText(radio.getOptions().size())}));
    option.getCharacteristics().setBorder(Color2.getBlack().toJavaColor());
    radio.add(option);

    // After the add, size() is this option's one-based position, so a checked third option selects
    // 3.
    if (input.getChecked()) {
      radio.setSelected(radio.getOptions().size());
    }
  }

  /**
   * Creates a text box in the transformed bounds; in compact layout the box is first enlarged by
   * 0.75 in the vertical direction only.
   */
  protected void addTextBox(HTMLElement input, Rectangle2 bounds) {
    this.transformBounds(bounds.deepClone()).cloneTo(bounds);
    if (this.getCompactLayout()) {
      bounds.inflate(0f, 0.75f);
    }
    // This is a static setting on TextBoxField, set before each field is constructed.
    TextBoxField.setFitIntoRectangle(false);
    final TextBoxField field = new TextBoxField(this.page, toRectangle(bounds.deepClone()));
    this.fillTextBox(field, input);
  }

  /**
   * Like addTextBox but with a DateField in "dd.MM.yyyy" format; init runs after fillTextBox has
   * added the field to the form.
   */
  protected final void addDateField(HTMLElement input, Rectangle2 bounds) {
    this.transformBounds(bounds.deepClone()).cloneTo(bounds);
    if (this.getCompactLayout()) {
      bounds.inflate(0f, 0.75f);
    }
    TextBoxField.setFitIntoRectangle(false);
    final DateField field = new DateField(this.page, toRectangle(bounds.deepClone()));
    field.setDateFormat("dd.MM.yyyy");
    this.fillTextBox(field, input);
    field.init(this.page);
  }

  /**
   * Like addTextBox but creates a NumberField.
   */
  protected final void addNumberField(HTMLElement input, Rectangle2 bounds) {
    this.transformBounds(bounds.deepClone()).cloneTo(bounds);
    if (this.getCompactLayout()) {
      bounds.inflate(0f, 0.75f);
    }
    TextBoxField.setFitIntoRectangle(false);
    final NumberField field = new NumberField(this.page, toRectangle(bounds.deepClone()));
    this.fillTextBox(field, input);
  }

  /**
   * Names, fills and styles a text field, adds it to the form on the current page, and sets its
   * default appearance. Requires htmlContext from renderNode for the computed style.
   */
  protected final void fillTextBox(TextBoxField field, HTMLElement input) {
    field.setPartialName(input.getId());
    final HTMLInputElement hi = TypeHelper
        .<HTMLInputElement>dotnetAs((Object) input, HTMLInputElement.class);
    if (hi != null) {
      // A non-null name replaces the id as partial name and also sets the field name.
      if ((hi.getName()) != null) {
        field.setName(hi.getName());
        field.setPartialName(hi.getName());
      }
      // Only a non-empty value of a "date" input is parsed into a date; this relies on the field
      // being a DateField, which addDateField creates for that type.
      if (("date").equals(hi.getType()) &&
          !StringUtil.equals(hi.getValue(), StringUtil.EMPTY)) {
        TypeHelper.<DateField>dotnetAs((Object) field, DateField.class)
            .setValue_DateField_New(DateTime2.toJavaDate(DateTime2.parse(hi.getValue())));
      } else {
        field.setValue((String) hi.getValue());
      }
    } else {
      final HTMLTextAreaElement hta = TypeHelper
          .<HTMLTextAreaElement>dotnetAs((Object) input, HTMLTextAreaElement.class);
      if (hta != null) {
        if (("date").equals(hta.getType()) &&
            !StringUtil.equals(hta.getValue(), StringUtil.EMPTY)) {
          TypeHelper.<DateField>dotnetAs((Object) field, DateField.class)
              .setValue_DateField_New(DateTime2.toJavaDate(DateTime2.parse(hta.getValue())));
        } else {
          field.setValue((String) hta.getValue());
        }
        // Only textarea elements become multiline fields.
        field.setMultiline(true);
      }
    }


    ICSSStyleDeclaration calculated = ((IViewCSS) this.htmlContext.getContext().getWindow().getDefaultView())
        .getComputedStyle(input);
    if (calculated != null) {
      String textAlign = calculated.getPropertyValue("text-align");
      if (!StringUtil.isNullOrEmpty(textAlign)) {
        // Only "center" changes the alignment; every other text-align value keeps the field's
        // default.
        if ("center".equals(textAlign)) {
          field.setTextHorizontalAlignment(HorizontalAlignment.Center);
        }
      }
    }

    field.setBorder(new Border(field));
    if (this.getCompactLayout()) {
      field.getBorder().setWidth(1);
      field.getBorder().setStyle(0);
      field.getCharacteristics().setBorder(Color2.getBlack().toJavaColor());
    } else {
      field.getBorder().setWidth(0);
    }

    this.document3.getForm().add(field, this.page.getNumber());

    // The font comes from the graphics context's current font; the appearance text colour is
    // always black.
    Font font = getOrAddFont(this.getGraphics().getFont());
    field.setDefaultAppearance(
        new DefaultAppearance(font, this.getGraphics().getFontSize(), Color2.getBlack().toJavaColor()));
  }


  /**
   * Shrinks the bounds by 1 on each axis before creating the box; the partial name comes from the
   * id and the box is ticked only when the input is checked.
   */
  protected void addCheckbox(HTMLInputElement input, Rectangle2 bounds) {
    this.transformBounds(bounds.deepClone()).cloneTo(bounds);
    bounds.inflate(-1f, -1f);
    final CheckboxField cb =
        new CheckboxField(this.page, adjustRectangle(toRectangle(bounds.deepClone())));

    cb.setPartialName(input.getId());
    if (input.getChecked()) {
      cb.setChecked(true);
    }
    this.document3.getForm().add(cb, this.page.getNumber());
  }

  /**
   * In compact layout the bounds are enlarged by 2 horizontally and 1.5 vertically. For a BUTTON
   * element the cast yields null, so the helper gets no input element.
   */
  protected void addButton(HTMLElement input, Rectangle2 bounds) {
    this.transformBounds(bounds.deepClone()).cloneTo(bounds);
    if (this.getCompactLayout()) {
      bounds.inflate(2f, 1.5f);
    }
    InternalHelper
        .addButton(this.page, toRectangle(bounds.deepClone()),
            this.getCompactLayout(),
            TypeHelper.<HTMLInputElement>dotnetAs((Object) input,
                HTMLInputElement.class), this.document3);
  }

  /**
   * Builds a combo box from the select's options; nothing is created when the graphics context has
   * no current font, since the default appearance needs one.
   */
  protected void addComboBox(HTMLSelectElement input, Rectangle2 bounds) {
    if (this.getGraphics().getFont() == null) {
      return;
    }
    this.transformBounds(bounds.deepClone()).cloneTo(bounds);
    // Both layouts shrink the width by 0.25; compact layout grows the height by 1, otherwise it
    // shrinks by 0.25.
    bounds.inflate(-0.25f, this.getCompactLayout() ? 1f : -0.25f);

    final ComboBoxField combo =
        new ComboBoxField(this.page, toRectangle(bounds.deepClone()));
    combo.setPartialName(input.getId());
    this.document3.getForm().add(combo, this.page.getNumber());
    Font font = getOrAddFont(this.getGraphics().getFont());
    combo.setDefaultAppearance(
        new DefaultAppearance(font, this.getGraphics().getFontSize(),
            Color2.getBlack().toJavaColor()));

    int selectedIndex = -1;
    for (int opNo = 0; opNo < input.getOptions().getLength(); opNo++) {
      final HTMLOptionElement eli = (HTMLOptionElement) input.getOptions().get_Item(opNo);
      if (eli.getSelected()) {
        // Holds the zero-based index of this option, taken before it is added; with several
        // selected options the last one wins.
        selectedIndex = combo.getOptions().size();
      }
      // only a text node as first child gives the option its label
      if (eli.getFirstChild() != null &&
          TypeHelper.castToUInt16(Integer.valueOf(eli.getFirstChild()
              .getNodeType()), 8) == TypeHelper
          .castToUInt16(Integer.valueOf(3), 8)) {
        String data = eli.getFirstChild().getNodeValue();
        if (data == null) {
          data = StringUtil.EMPTY;
        }
        combo.addOption(StringUtil.trim(data, new char[]{}));
      } else {
        combo.addOption(StringUtil.EMPTY);
      }
    }

    // setSelected takes a one-based position, so with options A, B, C and B selected,
    // selectedIndex 1 becomes setSelected(2).
    if (selectedIndex == -1 && (combo.getOptions().size() > 0)) {
      // nothing selected: select the first option
      combo.setSelected(1);
    }
    if (selectedIndex > -1) {
      combo.setSelected(selectedIndex + 1);
    }

    if (this.getCompactLayout()) {
      combo.setBorder(new Border(combo));
      combo.getBorder().setWidth(1);
      combo.getCharacteristics().setBorder(Color2.getBlack().toJavaColor());
    }
  }

  /**
   * Links and anchors waiting for resolveLinks; filled by addLinkAnnotation.
   */
  private final GenericList<LinkTarget> linkTargets = new GenericList<LinkTarget>();
  /**
   * Maps the base URI to the number of the page where it was first seen.
   */
  private final Dictionary2<String, Integer> pageNumbersByUri = new Dictionary2<String, Integer>();


  /**
   * Adds a borderless link annotation over the element's transformed bounds, coloured dark blue. A
   * well-formed href becomes a URI action; an href starting with '/' becomes a URI action as
   * written; no href records a named anchor; other hrefs longer than one character are recorded
   * for resolveLinks.
   */
  protected void addLinkAnnotation(HTMLElement input, Rectangle2 bounds) {
    this.transformBounds(bounds.deepClone()).cloneTo(bounds);
    final LinkAnnotation annotation = new LinkAnnotation(this.page,
        new Rectangle(
            bounds.getLeft(), bounds.getTop(),
            bounds.getLeft() + bounds.getWidth(), bounds.getTop() + bounds.getHeight()));


    annotation.setRect(adjustRectangle(annotation.getRect()));
    Border border = new Border(annotation);
    border.setWidth(0);
    annotation.setBorder(border);

    String href = input.getAttribute("href");
    // A well-formed href is resolved against the owner document's location before it is used.
    if (href != null && Uri.isWellFormedUriString(href, 0)) {
      href = input.getOwnerDocument().getContext().getService(INetworkService.class)
          .getUrlResolver()
          .resolve(input.getOwnerDocument().getLocation().toString(), href).getHref();
    }
    if (Uri.isWellFormedUriString(href, 0)) {
      annotation.setAction(new GoToURIAction(href));
    } else if (href == null) {
      this.linkTargets.addItem(
          new LinkTarget(annotation, null,
              TypeHelper.<HTMLAnchorElement>dotnetAs((Object) input, HTMLAnchorElement.class)
                  .getName()));
    } else if (StringUtil.startsWith(href, CharHelper.toChar('/'))) {
      annotation.setAction(new GoToURIAction(href));
    } else if (href.length() > 1) {
      final String[] splits = StringUtil.split(href, new char[]{}, (short) 1);
      // Without a second piece, the destination is the href starting after its first character,
      // and the anchor name comes from the element's name.
      if (splits.length < 2) {
        this.linkTargets.addItem(
            new LinkTarget(annotation, StringUtil.substring(href, 1, href.length() - 1),
                TypeHelper
                    .<HTMLAnchorElement>dotnetAs((Object) input, HTMLAnchorElement.class).getName()));
      } else {
        final String key = splits[0];
        // A second piece becomes the anchor name only when the split gives exactly two pieces;
        // more pieces give an empty name.
        final String anchorName = splits.length == 2 ? splits[1] : StringUtil.EMPTY;
        this.linkTargets.addItem(new LinkTarget(annotation, key, anchorName));
      }
    }

    annotation.setColor(Color.getDarkBlue());
    this.page.getAnnotations().add(annotation);
  }

  @Override
  protected String getDefaultPrefix() {
    return StringUtil.EMPTY;
  }

  /**
   * Pushes a PDF graphics state and uses the render mode as a depth counter, so restoreLevel knows
   * how many states to pop.
   */
  @Override
  public void saveLevel() {
    page.getEnginePage().getContentBuilder().getWriter().saveState();
    this.getGraphics().setRenderMode(this.getGraphics().getRenderMode() + 1);
  }

  /**
   * Pops every state pushed by saveLevel: after two saveLevel calls the mode is 2, two restores
   * are written and the mode ends at 0.
   */
  @Override
  public void restoreLevel() {
    while (this.getGraphics().getRenderMode() > 0) {
      this.getGraphics().setRenderMode(getGraphics().getRenderMode() - 1);
      this.page.getEnginePage().getContentBuilder().getWriter().restoreState();
    }
  }

  @Override
  protected Class<PageGraphicContext> getGraphicContextClass() {
    return PageGraphicContext.class;
  }

  /**
   * The order of these keywords defines the case numbers used in beginElement; reordering them
   * changes which field an input type gets.
   */
  private static final KeywordTable inputTypes =
      new KeywordTable("checkbox", "button", "reset", "submit",
          "password", "search", "text", "date", "number", "radio");
}
