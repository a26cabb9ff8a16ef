/*
 * Builds a tree of canvases, paths, glyph runs and images for each laid-out page by overriding the
 * drawing callbacks of RendererBase. A stack of ApsCanvas nodes holds the current drawing target.
 * startPage pushes a page's main canvas; beginPath/endPath, clips and transformed elements push
 * and pop nested canvases whose render transforms combine into page positions. An outline stack
 * and an id stack count the nodes each element registers and tag them with its id. Queued link
 * annotations become transparent hyperlink rectangles on their own canvas during startPage.
 * finishPage rebuilds every page with ApsTreeBuilder, reorders its top-level canvases by depth,
 * then optionally runs a PathFinder pass and an annotation visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AnnotationAppearance;
import com.belvovio.editor.internal.c.a.pd.internal.area.Area;
import com.belvovio.editor.internal.c.a.pd.internal.area.ClipBounds;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Dependency;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.area.Trait;
import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderInfo;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.converters.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.core.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.core.RenderException;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.GeometryMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.Font;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontSet;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.fontsources.FontCollection;
import com.belvovio.editor.internal.c.a.pd.internal.foreign.ApsContent;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.foundation.rendering.FormFieldButton;
import com.belvovio.editor.internal.foundation.rendering.FormFieldCheckbox;
import com.belvovio.editor.internal.foundation.rendering.FormFieldRadioButton;
import com.belvovio.editor.internal.foundation.rendering.FormFieldText;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.RenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GlyphFont;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.inline.ForeignObject;
import com.belvovio.editor.internal.c.a.pd.internal.inline.ImageArea;
import com.belvovio.editor.internal.c.a.pd.internal.inline.InlineArea;
import com.belvovio.editor.internal.c.a.pd.internal.inline.InlineParent;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Leader;
import com.belvovio.editor.internal.c.a.pd.internal.inline.SpaceArea;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.links.ActionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.links.Hyperlink;
import com.belvovio.editor.internal.c.a.pd.internal.links.LinkAction;
import com.belvovio.editor.internal.c.a.pd.internal.links.LinkAnnotation;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.CharExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericStack;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.css2.AnnotationWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.properties.BorderRadius;
import com.belvovio.editor.internal.c.a.pd.internal.properties.FontFileConverter;
import com.belvovio.editor.internal.c.a.pd.internal.css2.FontSpecHolder;
import com.belvovio.editor.internal.c.a.pd.internal.css2.GlyphPlacement;
import com.belvovio.editor.internal.c.a.pd.internal.css2.NameToken;
import com.belvovio.editor.internal.c.a.pd.internal.render.FontState;
import com.belvovio.editor.internal.c.a.pd.internal.render.RendererBase;
import com.belvovio.editor.internal.c.a.pd.internal.resources.AreaIterator;
import com.belvovio.editor.internal.c.a.pd.internal.resources.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ImageCache;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ImageResource;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ListAreaIterator;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceContext;
import com.belvovio.editor.internal.c.a.pd.internal.resources.SvgCache;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.ApsSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.svg.SvgCanvasBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.util.CharUtil;
import com.belvovio.editor.internal.c.a.pd.internal.util.ColorUtil;
import com.belvovio.editor.internal.c.a.pd.internal.values.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.values.Length;
import com.belvovio.editor.internal.c.a.pd.internal.values.PercentBaseContext;
import com.belvovio.editor.internal.c.a.pd.internal.values.UriHelper;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

/// <summary>
/// Renders page objects into the destination format.
/// </summary>
public class ApsPageRenderer
  extends RendererBase
{
  /**
   * Renderer-option key read by the constructor; the stored value is cast to Boolean, so it must
   * be one.
   */
  public static String TRANSPARENT_BACKGROUND_KEY = "transparent-page-background";

  /**
   * Returned by getContentType.
   */
  public static String CONTENT_TYPE = "application/X-fop-aps";

  /**
   * Exposed only through setScale and getScale in this class.
   */
  protected double scale = 1.0;

  protected int pageIndexBase = 0;

  protected int nodeDepth = 0;

  /**
   * Dependency list kept apart from pageList: addPage fills it, getPage and getPageCount read it,
   * and clearPages empties it.
   */
  protected GenericList<Dependency> pages = new GenericList<Dependency>();

  /**
   * Number of startPage calls since the last reset. pushCanvas uses it as the pageList index for a
   * page's root canvas; it is incremented only after that push, so it matches the newly added page
   * when pageList started empty.
   */
  private int currentPageIndex = 0;

  protected boolean fillEnabled = true;

  protected boolean strokeEnabled = true;

  /**
   * Set from TRANSPARENT_BACKGROUND_KEY in the constructor or by setTransparentBackground.
   */
  protected boolean transparentBackground = false;

  /**
   * Becomes true once finishPage has run and is reported by isDrawn.
   */
  private boolean drawn;

  /**
   * Path under construction by moveTo and lineTo. fillPath moves it into the current canvas and
   * resets it to null, so the next moveTo or lineTo starts a new PathObject.
   */
  private PathObject currentPath = null;

  /**
   * End of the last moveTo or lineTo, and the start point of the next lineTo segment.
   */
  private PointF currentPoint = PointF.EMPTY.deepClone();

  /**
   * Pages being built, either supplied by the caller or created here; startPage appends one Page2
   * per call and finishPage replaces each entry with its rebuilt page.
   */
  private GenericList<Page2> pageList = new GenericList<Page2>();

  /**
   * Becomes false when the constructor receives a caller-supplied page list.
   */
  private boolean ownsPageList = true;

  private Stream outputStream;

  /**
   * Holds ApsCanvas instances only, because getCurrentCanvas and buildClipBounds cast every
   * element; the top is where drawing goes.
   */
  private GenericStack<Object> canvasStack = new GenericStack<Object>();

  /**
   * Ids of the open outline entries that have non-empty ids; registerNode tags new nodes with the
   * top id.
   */
  protected GenericStack<String> idStack = new GenericStack<String>();

  /**
   * Region bounds in points, captured from the first page whose dependency has a region;
   * finishPage gives it to PathFinder.
   */
  private Rectangle2 pageBox = Rectangle2.EMPTY.deepClone();

  /**
   * When true, finishPage runs PathFinder over the pages using pathSet.
   */
  private boolean renderPaths = false;

  /**
   * Open outline groups. The first startPage pushes a root group, so registerNode always has a
   * group to count into after that.
   */
  private GenericStack<Element2> outlineStack = new GenericStack<Element2>();

  /**
   * Link annotations queued by addAnnotations until startPage turns them into hyperlink paths.
   */
  private GenericList<LinkAnnotation> pendingAnnotations =
          new GenericList<LinkAnnotation>();

  private ActionFactory annotationFactory =
          new ActionFactory();

  /**
   * Set once any startPage finds queued annotations; finishPage then runs ApsVisitorAnnotations
   * over all pages.
   */
  private boolean hasAnnotations = false;

  /**
   * Main canvas of the first page; getCanvasStack seeds its replacement stack with it.
   */
  private ApsCanvas firstCanvas = null;

  /**
   * Builds the rounded-corner figures for fillRect and drawBorderBox.
   */
  private CornerPathBuilder clipper =
          new CornerPathBuilder();

  /**
   * Image nodes drawn in draft mode, handed to PathFinder in finishPage.
   */
  private Dictionary<ApsNode, Boolean> pathSet = new Dictionary<ApsNode, Boolean>();

  /**
   * Returns the identity when no canvas is open. Otherwise it starts from the current canvas's
   * transform and multiplies in the transform of each ancestor while the parent is still an
   * ApsCanvas. It then shifts by the height of every page before the last, so outline rectangles
   * land in one tall coordinate space.
   */
  private Matrix computeCanvasTransform()
  {
    if (canvasStack.size() == 0)
      return new Matrix();

    Matrix tm = null;
    if (getCurrentCanvas().getRenderTransform() != null)
      tm = getCurrentCanvas().getRenderTransform().deepClone();
    else
      tm = new Matrix();

    for (ApsCanvas cnv = Operators.as(getCurrentCanvas().getParent(), ApsCanvas.class); cnv != null; cnv = Operators.as(cnv.getParent(), ApsCanvas.class))
      if (cnv.getRenderTransform() != null)
        tm.multiply(cnv.getRenderTransform().deepClone(), 1);

    // Uses the first page's height for every earlier page. Example: with three pages of height
    // 842, yOffset is 2 × 842 = 1684.
    float yOffset = (pageList.size() - 1) * pageList.get_Item(0).getHeight();
    if (yOffset > 0.0f)
      tm.multiply(new Matrix(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, yOffset), 1);

    return tm;
  }

  /**
   * Multiplies the render transforms of the given stack's canvases in iteration order. The offsets
   * are returned scaled by 1000, back into the layout's thousandths units; toGeometryMatrix
   * reverses this. Every element must be an ApsCanvas or the cast fails.
   */
  @Override
  protected ClipBounds buildClipBounds(GenericStack<Object> stack)
  {
    Matrix cm = new Matrix();
    Iterator iterator = stack.iterator();
    try
    {
      while (iterator.hasNext())
      {
        ApsCanvas cnv = (ApsCanvas) iterator.next();
        if (cnv.getRenderTransform() != null)
          cm.multiply(cnv.getRenderTransform(), 1);
      }
    }
    finally
    {
      // The iterator is disposed only when it implements IDisposable; plain Java iterators are
      // left alone. The same pattern recurs below.
      if (Operators.is(iterator, IDisposable.class))
        ((IDisposable) iterator).dispose();
    }
    return new ClipBounds(cm.getM11(), cm.getM12(), cm.getM21(), cm.getM22(),
            cm.getOffsetX() * 1000.0f, cm.getOffsetY() * 1000.0f);
  }

  /**
   * Opens an outline group for an element whose title is its id. A non-empty id is pushed on
   * idStack so the nodes registered inside get tagged with it. The group is nested under the
   * current group, and its counter starts at 0 for registerNode to increment.
   */
  protected void addOutlineEntry(String title, Rectangle2 area)
  {
    Element2 oe = new Element2();
    oe.setId(title);
    if (oe.getId().length() > 0)
      idStack.push(title);

    // Only non-empty titles are recorded in the outlines map, under the area transformed into the
    // combined multi-page space of computeCanvasTransform.
    if (renderContext.outlines != null && title.length() > 0)
    {
      Matrix t = computeCanvasTransform();
      renderContext.outlines.set_Item(oe.getId(), t.transform(area.deepClone()).deepClone());
    }

    oe.setCounter(Operators.box(Integer.valueOf(0)));
    if (outlineStack.size() > 0)
      outlineStack.peek().add((ApsNode) oe);
    outlineStack.push(oe);
  }

  /**
   * Must pair with addOutlineEntry. The idStack pop mirrors the conditional push so the two stacks
   * stay aligned.
   */
  protected Element2 popOutlineEntry()
  {
    Element2 oe = Operators.as(outlineStack.pop(), Element2.class);
    if (oe.getId().length() > 0)
      idStack.pop();

    // A group that registered no nodes and has no child groups is placed directly on the current
    // canvas, so an element that drew nothing still leaves a marker in the tree.
    if ((oe != null) && 0 == Operators.unbox(oe.getCounter(), int.class).intValue() + oe.getChildCount())
      getCurrentCanvas().add((ApsNode) oe);
    return oe;
  }

  public ApsCanvas getCurrentCanvas()
  {
    return (ApsCanvas) canvasStack.peek();
  }

  /**
   * Moves the renderer's pending text state onto the new canvas and resets it to
   * DEFAULT_TEXT_STATE, so only the first canvas pushed afterwards receives it.
   */
  private void pushCanvas(ApsCanvas canvas)
  {
    canvas.setTextState(currentTextState);
    currentTextState = DEFAULT_TEXT_STATE;
    // Guarantees a non-null transform, because setTransform and applyClip multiply into it in
    // place.
    if (canvas.getRenderTransform() == null) canvas.setRenderTransform(new Matrix());
    // A nested canvas becomes a child of the current canvas; the first canvas of a page attaches
    // to pageList at currentPageIndex.
    if (canvasStack.size() > 0)
      getCurrentCanvas().add((ApsNode) canvas);
    else
      pageList.get_Item(currentPageIndex).add((ApsNode) canvas);
    canvasStack.push(canvas);
  }

  /**
   * Removes the canvas only from the stack; it stays in the tree as its parent's child.
   */
  private void popCanvas()
  {
    canvasStack.pop();
  }

  /**
   * Returns the area's ID trait, or the empty string when absent; callers use the result as the
   * outline title and id.
   */
  protected String getDefaultFontName(Area elem)
  {
    if (elem.hasTrait(Trait.ID))
      return (String) elem.getTrait(Trait.ID);
    else
      return StringExtensions.EMPTY;
  }

  /**
   * Prefers the NAME trait and falls back to the ID trait or the empty string.
   */
  protected String getFontName(Area elem)
  {
    if (elem.hasTrait(Trait.NAME))
      return (String) elem.getTrait(Trait.NAME);
    else
      return getDefaultFontName(elem);
  }

  /**
   * Works out the element's box in points and, when it carries a TRANSFORM trait with placements,
   * pushes a canvas holding the combined matrix. It then opens an outline entry, maps the box to
   * page space and lets the base class draw the children. The finally block pops in reverse order
   * of the pushes, so an exception in the children cannot leave the outline or canvas stacks
   * unbalanced.
   */
  @Override
  protected void drawElement(Parent elem)
  {
    String title = getDefaultFontName((Area) elem);

    // Layout positions and sizes are in thousandths, so dividing by 1000 gives points; for
    // example, a width of 120000 becomes 120.
    Rectangle2 area = new Rectangle2(positionX / 1000f, cursor.getPosition() / 1000f, elem.getWidth() / 1000f, elem.getHeight() / 1000f);
    Matrix t = new Matrix();

    float vertOff = elem.getYOffset() / 1000f;
    float horOff = elem.getXOffset() / 1000f;
    float heightDiff = elem.getHeightDifference();
    t.translate(horOff, vertOff);
    t.translate(0.0f, heightDiff);

    area = t.transform(area.deepClone()).deepClone();

    // clipGlyphs is true only for a non-empty placement list; it decides both the canvas push here
    // and the pop in finally.
    FontSpecHolder fontSpecs = (FontSpecHolder) elem.getTrait(Trait.TRANSFORM);
    boolean clipGlyphs = fontSpecs != null && (fontSpecs.getItems() != null) && (fontSpecs.getItems().size() != 0);
    if (clipGlyphs)
    {
      ApsCanvas cnv = new ApsCanvas();
      AnnotationWrapper box = (AnnotationWrapper) elem.getTrait(Trait.TRANSFORM_ORIGIN);
      float originX;
      // A non-absolute origin is resolved against the area width (for X) or height (for Y), cast
      // to an int. An absolute origin is in thousandths and divided by 1000.
      if (!box.getX().isAbsolute())
      {
        PercentBaseContext context = new PercentBaseContext(null,
                17, Operators.castToInt32(area.getWidth(), 13));
        originX = box.getX().resolve(context);
      }
      else
        originX = box.getX().getValue() / 1000f;
      float originY;
      if (!box.getY().isAbsolute())
      {
        PercentBaseContext context = new PercentBaseContext(null,
                18, Operators.castToInt32(area.getHeight(), 13));
        originY = box.getY().resolve(context);
      }
      else
        originY = box.getY().getValue() / 1000f;
      // Transform origin in page coordinates. Rotate and skew steps translate the box so that its
      // centre returns to this point.
      PointF worldOfs = new PointF(area.getX() + originX, area.getY() + originY);
      Iterator iterator = fontSpecs.getItems().iterator();
      try
      {
        while (iterator.hasNext())
        {
          GlyphPlacement p = (GlyphPlacement) iterator.next();
          new PointF();
          // Each placement multiplies into t and re-transforms area, so a later step sees the box
          // as changed by the earlier ones.
          switch (p.getType())
          {
            case 0: // rotate
              t.rotate(p.getAngle());
              t.transform(area.deepClone()).copyTo(area);
              // Example: if the rotated box's centre is (60,40) and worldOfs is (50,50), t is
              // translated by (-10,10).
              if (worldOfs.getX() != 0.0f || worldOfs.getY() != 0.0f)
              {
                PointF curOfs = new PointF(area.getX() + area.getWidth() / 2.0f, area.getY() + area.getHeight() / 2.0f);
                t.translate(worldOfs.getX() - curOfs.getX(), worldOfs.getY() - curOfs.getY(), 1);
              }
              break;
            // Both scale lengths and both translate lengths go through resolveLength with the area
            // width as the percentage base.
            case 2: // scale y
              t.scale(1.0f, resolveLength(p.getLength(),
                      16,
                      Operators.castToInt32(Float.valueOf(area.getWidth()), 13)));
              t.transform(area.deepClone()).copyTo(area);
              break;
            case 1: // scale x
              t.scale(resolveLength(p.getLength(),
                      15,
                      Operators.castToInt32(Float.valueOf(area.getWidth()), 13)), 1.0f);
              t.transform(area.deepClone()).copyTo(area);
              break;
            case 6: // translate x
              t.translate(resolveLength(p.getLength(),
                      15,
                      Operators.castToInt32(Float.valueOf(area.getWidth()), 13)), 0.0f);
              t.transform(area.deepClone()).copyTo(area);
              break;
            case 7: // translate y
              t.translate(0.0f, resolveLength(p.getLength(),
                      16,
                      Operators.castToInt32(Float.valueOf(area.getWidth()), 13)));
              t.transform(area.deepClone()).copyTo(area);
              break;
            case 4: // skew x
            {
              t.shear(p.getAngle(), 0.0);
              t.transform(area.deepClone()).copyTo(area);
              PointF curOfs = new PointF(area.getX() + area.getWidth() / 2.0f, area.getY() + area.getHeight() / 2.0f);
              t.translate(worldOfs.getX() - curOfs.getX(), worldOfs.getY() - curOfs.getY(), 1);
              break;
            }
            case 5: // skew y
            {
              t.shear(0.0, p.getAngle());
              t.transform(area.deepClone()).copyTo(area);
              PointF curOfs = new PointF(area.getX() + area.getWidth() / 2.0f, area.getY() + area.getHeight() / 2.0f);
              t.translate(worldOfs.getX() - curOfs.getX(), worldOfs.getY() - curOfs.getY(), 1);
              break;
            }
            default:
              break;
          }
        }
      }
      finally
      {
        if (Operators.is(iterator, IDisposable.class))
          ((IDisposable) iterator).dispose();
      }
      // The push below attaches this canvas under the current one, so getPosition and the children
      // see the combined transform.
      cnv.setRenderTransform(t);

      pushCanvas(cnv);
    }
    // The outline entry receives the box before getPosition, while annotations get the box after
    // it has been mapped through the canvas chain.
    addOutlineEntry(title, area.deepClone());
    getPosition(area.deepClone()).copyTo(area);
    try
    {
      super.drawElement(elem);
      addAnnotations((Area) elem, area.deepClone());
    }
    finally
    {
      popOutlineEntry();
      if (clipGlyphs)
        popCanvas();
    }
  }

  /**
   * Returns 0 for an absolute length within 0.001 of zero. A non-absolute length is resolved
   * through a percent context built from property and widthValue. Any other absolute length is
   * divided by 1000; for example, 2500 gives 2.5.
   */
  private float resolveLength(Length unit, int property, int widthValue)
  {
    float o = 0.0f;
    if (!unit.isAbsolute() || MathExtensions.abs(unit.getValue() - 0.0f) > 0.001)
    {
      if (!unit.isAbsolute())
        o = unit.resolve(new PercentBaseContext(null, property, widthValue));
      else o = unit.getValue() / 1000f;
    }
    return o;
  }

  /**
   * Registers itself as the context's renderer. With a non-null pages list, pages are added to the
   * caller's list instead of the list created by the field initializer.
   */
  public ApsPageRenderer(RenderContext2 ctx, GenericList<Page2> pages, boolean renderPaths)
  {
    super(ctx);
    if (pages != null)
    {
      this.pageList = pages;
      ownsPageList = false;
    }
    this.renderPaths = renderPaths;
    ctx.setRenderer(this);
    if (ctx.getRendererOptions().containsKey(TRANSPARENT_BACKGROUND_KEY))
      transparentBackground = (Boolean) ctx.getRendererOptions().get_Item(TRANSPARENT_BACKGROUND_KEY);
  }

  @Override
  public RenderContext2 getRenderContext()
  {
    return renderContext;
  }

  @Override
  public String getContentType()
  {
    return CONTENT_TYPE;
  }

  /**
   * Besides storing the measurer, this builds a FontCollection from the font manager's source and
   * the context's font folders and registers it as the only font set under getFontKey().
   */
  @Override
  public void setTextMeasurer(TextMeasurer2 value)
  {
    textMeasurer = value;
    FontCollection fontSet = new FontCollection(renderContext.getFactory().getFontManager().getFontSource());
    fontSet.setFolders(renderContext.getFontFolders());
    FontSet[] sets = new FontSet[]{fontSet};
    renderContext.getFactory().getFontManager().registerFontSets(getFontKey(), sets);
  }

  public void setScale(double value)
  {
    scale = value;
  }

  public double getScale()
  {
    return scale;
  }

  /**
   * Specifies the output stream to write the document to.
   * <p/>
   * {@param OutputStream}
   * The output stream.
   */
  @Override
  public void setOutputStream(Stream value)
  {
    // Keeps its own reference as well as passing the stream to the base class.
    outputStream = value;
    super.setOutputStream(value);
  }

  /**
   * Serializes one page with ApsSerializer into a file stream on the fixed name shown; the finally
   * block disposes the stream even when serialization throws.
   */
  private void writePage(Page2 page)
  {
    ApsSerializer sout = new ApsSerializer();
    FileStream fileStream = new FileStream("aps_Java#.aps", 2);
    try
    {
      sout.serialize(fileStream, page, true);
    }
    finally
    {
      if (fileStream != null)
        fileStream.dispose();
    }
  }

  /**
   * Finishes processing the document.
   */
  @Override
  public void finishPage()
  {
    // Each page is rebuilt by ApsTreeBuilder into properly nested canvases, reordered by
    // addPageAnnotations, and then replaces the original in pageList. This happens before the path
    // and annotation passes, so those passes only see rebuilt pages.
    for (int pix = 0; pix < pageList.size(); pix++)
    {
      final ApsTreeBuilder treeBuilder = new ApsTreeBuilder();
      pageList.get_Item(pix).accept(treeBuilder);
      addPageAnnotations(treeBuilder.getPage());
      pageList.set_Item(pix, treeBuilder.getPage());
    }
    if (renderPaths)
    {
      PathFinder finder = new PathFinder(pathSet);
      // Without a captured region box, the first page's full size is used, which requires at least
      // one page in pageList.
      Rectangle2 pb = !pageBox.isEmpty() ? pageBox : new Rectangle2(0.0f, 0.0f, pageList.get_Item(0).getWidth(), pageList.get_Item(0).getHeight()).deepClone();
      finder.process(pageList, pb.deepClone());
    }
    // Runs only if some startPage emitted hyperlink paths.
    if (hasAnnotations)
    {
      ApsVisitorAnnotations aa = new ApsVisitorAnnotations();
      Iterator iterator = pageList.iterator();
      try
      {
        while (iterator.hasNext())
          ((Page2) iterator.next()).accept(aa);
      }
      finally
      {
        if (Operators.is(iterator, IDisposable.class))
          ((IDisposable) iterator).dispose();
      }
    }
    drawn = true;
    if (currentPageIndex == 0)
      new RenderException("No page could be rendered");
  }

  public boolean isDrawn()
  {
    return drawn;
  }

  /**
   * Counts startPage calls since construction or the last clearPages or setPageIndex.
   */
  public int getPageIndex()
  {
    return currentPageIndex;
  }

  /**
   * Changing the index changes which pageList entry receives the next page's root canvas in
   * pushCanvas.
   */
  public void setPageIndex(int value)
  {
    currentPageIndex = value;
  }

  /**
   * Counts the Dependency list filled by addPage, not the rendered pageList.
   */
  public int getPageCount()
  {
    return pages.size();
  }

  /**
   * Clears the current pages
   */
  public void clearPages()
  {
    // Leaves pageList and its rendered pages untouched.
    pages.clear();
    setPageIndex(0);
  }

  @Override
  public void startPage(Dependency dep)
  {
    // Only the first region seen is kept; later pages never overwrite pageBox.
    if (pageBox.isEmpty())
    {
      LayoutContext ctx = dep.getRegion();
      if (ctx != null)
      {
        Rectangle2 bounds = ctx.getRegionArea().getBounds().deepClone();
        pageBox = new Rectangle2(bounds.getX() / 1000f, bounds.getY() / 1000f, bounds.getWidth() / 1000f, bounds.getHeight() / 1000f);
      }
    }
    // The page size comes from the view area, converted from thousandths to points.
    SizeF pageSize = new SizeF(dep.getViewArea().getWidth() / 1000f, dep.getViewArea().getHeight() / 1000f);
    Page2 p = new Page2(pageSize.getWidth(), pageSize.getHeight());
    pageList.addItem(p);
    ApsCanvas mainCanvas = new ApsCanvas();
    // The root outline group and firstCanvas are set up only for the first page in pageList, so
    // later pages' groups keep nesting under the same root.
    if (pageList.size() == 1)
    {
      Element2 OE = new Element2();
      OE.setCounter(Operators.box(Integer.valueOf(0)));
      OE.setId("root");
      outlineStack.push(OE);
      firstCanvas = mainCanvas;
    }
    // Clearing first makes the new main canvas the bottom of the stack, so pushCanvas attaches it
    // to the page rather than to a canvas left open from the previous page.
    canvasStack.clear();
    pushCanvas(mainCanvas);
    super.startPage(dep);

    ApsCanvas annotations = new ApsCanvas();
    annotations.setTextState(FontFileConverter.convert(NameToken.create(9, "AUTO")));

    if (pendingAnnotations.size() > 0)
    {
      hasAnnotations = true;
      // compareAnnotations returns 0 when the union of the two rectangles is empty; otherwise 1 if
      // the union contains a's rectangle, -1 if it contains only b's, and 0 otherwise.
      pendingAnnotations.sort(new AnnotationComparator());
      Iterator iterator = pendingAnnotations.iterator();
      try
      {
        while (iterator.hasNext())
        {
          LinkAnnotation note = (LinkAnnotation) iterator.next();
          // Only Hyperlink actions produce nodes. Each becomes a closed rectangular path with a
          // transparent pen that carries a DestinationValue with the rectangle and URI. Other
          // actions are dropped by the clear below.
          Hyperlink link = Operators.as(note.getAction(), Hyperlink.class);
          if (link != null)
          {
            PathObject po = new PathObject(new Pen(Colors.TRANSPARENT));
            po.setHyperlink(new DestinationValue(note.getRect().deepClone(), link.getUri()));
            PathFigure frm = new PathFigure();
            frm.addRectangle(note.getRect().deepClone());
            frm.setClosed(true);
            po.add((ApsNode) frm);
            annotations.add((ApsNode) po);
          }
        }
      }
      finally
      {
        if (Operators.is(iterator, IDisposable.class))
          ((IDisposable) iterator).dispose();
      }
      // Clearing prevents the same annotations from being emitted again on the next page.
      pendingAnnotations.clear();
      if (annotations.getChildCount() > 0)
        p.add((ApsNode) annotations);
    }
    // Incremented last, so pushCanvas above used the index of the page just added.
    currentPageIndex++;
  }

  protected void addPage(Dependency page)
  {
    pages.addItem(page);
  }

  /**
   * Range check against the Dependency list. Example: with 3 pages, getPage(3) throws "Requested
   * page number is out of range: 3; only 3 page(s) available."
   */
  public Dependency getPage(int page)
  {
    if (page < 0 || page >= pages.size())
      throw new RenderException(StringExtensions.concat(new String[]{"Requested page number is out of range: ",
              Int32Extensions.toString(page), "; only ", Int32Extensions.toString(pages.size()), " page(s) available."}));
    return pages.get_Item(page);
  }

  /**
   * Orders link annotations by rectangle containment before startPage turns them into paths.
   */
  private static class AnnotationComparator
    implements Comparator
  {
    public int compareAnnotations(LinkAnnotation a, LinkAnnotation b)
    {
      Rectangle2 bounds = Rectangle2.union(a.getRect().deepClone(), b.getRect().deepClone());
      bounds = bounds.deepClone();
      if (bounds.isEmpty())
        return 0;
      else
      {
        if (Rectangle2.contains(bounds, a.getRect()))
          return 1;
        else if (Rectangle2.contains(bounds, b.getRect()))
          return -1;
        return 0;
      }
    }

    public int compare(Object o, Object o1)
    {
      return compareAnnotations((LinkAnnotation) o, (LinkAnnotation) o1);
    }
  }

  /**
   * Rebuilds the page's child order. Each top-level child is wrapped with its original index as
   * level, the wrappers are nested by canvas depth starting from depth 0, and the page is refilled
   * depth-first. Every top-level child must be an ApsCanvas because buildEntryTree casts them.
   */
  private static void addPageAnnotations(Page2 pg)
  {
    if (pg == null)
      return;
    GenericList<ApsNodeEntry> rawTree = new GenericList<ApsNodeEntry>();
    for (int i = 0; i < pg.getChildCount(); i++)
      rawTree.addItem(new ApsNodeEntry(pg.getChild(i), i));

    GenericList<ApsNodeEntry> root = buildEntryTree(rawTree, 0, 0);
    pg.clearChildren();
    appendEntries(root, pg);
  }

  // Collects the entries of one canvas depth, nesting deeper runs under the preceding entry.
  private static GenericList<ApsNodeEntry> buildEntryTree(GenericList<ApsNodeEntry> nodes, int start, int currentLevel)
  {
    // Entries at currentLevel are collected. A deeper run is built recursively as the children of
    // the last collected entry, so a deeper entry must not come first. A shallower entry ends this
    // level.
    GenericList<ApsNodeEntry> result = new GenericList<ApsNodeEntry>();

    int i = start;
    while (i < nodes.size())
    {
      if (((ApsCanvas) nodes.get_Item(i).getNode()).getDepth() == currentLevel)
      {
        result.addItem(nodes.get_Item(i));
      }
      else if (((ApsCanvas) nodes.get_Item(i).getNode()).getDepth() > currentLevel)
      {
        // The recursive call removes the entries it collected from nodes, so index i now points at
        // the first unconsumed entry.
        result.get_Item(result.size() - 1).setChildren(buildEntryTree(nodes, i, ((ApsCanvas) nodes.get_Item(i).getNode()).getDepth()));
        // Trace for depths [A0,B1,C1,D0]: A is collected, and the recursion at i=1 collects B and
        // C and stops at D. It removes them, leaving [A,D]. Since D at i=1 is back at level 0, i--
        // then i++ re-examines index 1 and collects D.
        if ((i != nodes.size()) && (((ApsCanvas) nodes.get_Item(i).getNode()).getDepth() == currentLevel))
        {
          i--;
        }
        else
        {
          break;
        }
      }
      else
      {
        break;
      }
      i++;
    }
    // Sorting happens per level, so children are ordered only among their siblings.
    result.sort(new ApsEntryComparator());
    // Removes this level's collected entries from nodes starting at start, which is what lets the
    // caller's loop continue at the next unconsumed entry.
    nodes.removeRange(start, result.size());
    return result;
  }

  /**
   * Adds nodes depth-first, each parent before its children.
   */
  private static void appendEntries(GenericList<ApsNodeEntry> root, Page2 pg)
  {
    Iterator iterator = root.iterator();
    try
    {
      while (iterator.hasNext())
      {
        ApsNodeEntry an = (ApsNodeEntry) iterator.next();
        ApsCanvas e = (ApsCanvas) an.getNode();
        // Canvases with no children are left out, but their child entries are still appended.
        if (e == null || e.getChildCount() != 0)
        {
          pg.add(an.getNode());
        }
        if (an.getChildren().size() != 0)
          appendEntries(an.getChildren(), pg);
      }
    }
    finally
    {
      if (Operators.is(iterator, IDisposable.class))
        ((IDisposable) iterator).dispose();
    }
  }

  /**
   * Every beginPath must be matched by endPath, since each call pushes a fresh canvas that scopes
   * later drawing and transforms.
   */
  @Override
  protected void beginPath()
  {
    pushCanvas(new ApsCanvas());
  }

  @Override
  protected void endPath()
  {
    popCanvas();
  }

  /**
   * Multiplies into the current canvas's own transform in place. This relies on pushCanvas having
   * given every canvas a non-null matrix.
   */
  @Override
  protected void setTransform(GeometryMatrix tm)
  {
    getCurrentCanvas().getRenderTransform().multiply(MatrixConverter.toMatrix(tm));
  }

  /**
   * Inverse of the scaling in buildClipBounds: offsets are divided by 1000, so an offset of 72000
   * becomes 72.
   */
  public static GeometryMatrix toGeometryMatrix(ClipBounds m)
  {
    if (null == m)
    {
      throw new ArgumentNullException("Matrix must not be null");
    }

    double[] e = m.toArray();
    return new GeometryMatrix(
            (float) e[0], (float) e[1], (float) e[2], (float) e[3],
            (float) e[4] / 1000.0f, (float) e[5] / 1000.0f);
  }

  /**
   * Opens a nested canvas through beginPath that endClip later pops. If the area is non-empty, a
   * rectangle path in points is added to it, and then the clip transform is multiplied into that
   * canvas.
   */
  @Override
  protected void applyClip(ClipBounds tm, Rectangle2 area)
  {
    beginPath();
    if (!area.isEmpty())
      rectangle(area.getX() / 1000f, area.getY() / 1000f, area.getWidth() / 1000f, area.getHeight() / 1000f);

    getCurrentCanvas().getRenderTransform().multiply(MatrixConverter.toMatrix(toGeometryMatrix(tm)));
  }

  @Override
  protected void endClip()
  {
    endPath();
  }

  /**
   * Hands out the live stack and continues on a new stack holding only the first page's main
   * canvas. Passing the returned stack to setCanvasStack restores it.
   */
  @Override
  protected GenericStack<Object> getCanvasStack()
  {
    GenericStack<Object> r = canvasStack;
    canvasStack = new GenericStack<Object>();
    canvasStack.push(firstCanvas);
    return r;
  }

  @Override
  protected void setCanvasStack(GenericStack<Object> source)
  {
    canvasStack = source;
  }

  /**
   * winding selects the fill color, otherwise the stroke color; both are read later by fillRect
   * and stay on the canvas until it is replaced.
   */
  @Override
  protected void setClipRect(Color color, boolean winding)
  {
    if (winding)
      getCurrentCanvas().setFillMatrix(color.deepClone());
    else
      getCurrentCanvas().setStrokeMatrix(color.deepClone());
  }

  /**
   * Throws when no moveTo or lineTo has started a path.
   */
  @Override
  protected void fillPath()
  {
    if (currentPath == null)
      throw new InvalidOperationException("No current path available!");
    getCurrentCanvas().add(currentPath);
    currentPath = null;
  }

  /// <summary>
  /// Closes the last figure of the current path if it has segments.
  /// </summary>
  @Override
  protected void closePath()
  {
    if ((currentPath.getChildCount() != 0) && (((PathFigure) currentPath.getChild(currentPath.getChildCount() - 1)).getChildCount() != 0))
    {
      ((PathFigure) currentPath.getChild(currentPath.getChildCount() - 1)).setClosed(true);
    }
  }

  /**
   * The path is created lazily. A new figure is added only when the last figure already has
   * segments, so repeated moveTo calls do not pile up empty figures; the first figure is created
   * by lineTo.
   */
  @Override
  protected void moveTo(float x, float y)
  {
    if (currentPath == null)
    {
      currentPath = new PathObject();
      registerNode(currentPath);
    }
    currentPoint = new PointF(x, y);
    if ((currentPath.getChildCount() != 0) && (((PathFigure) currentPath.getChild(currentPath.getChildCount() - 1)).getChildCount() != 0))
    {
      PathFigure frm = new PathFigure();
      registerNode(frm);
      currentPath.add((ApsNode) frm);
    }
  }

  /**
   * Each segment starts at the previous currentPoint. Consecutive lineTo calls extend the last
   * segment's point list instead of adding segments. Example: moveTo(0,0), lineTo(10,0),
   * lineTo(10,10) creates one segment from (0,0) to (10,0), and (10,10) is then added to its
   * points.
   */
  @Override
  protected void lineTo(float x, float y)
  {
    if (currentPath == null)
    {
      currentPath = new PathObject();
      registerNode(currentPath);
    }
    PointF previousPoint = currentPoint.deepClone();
    currentPoint = new PointF(x, y);
    if (currentPath.getChildCount() == 0)
    {
      registerNode(new PathFigure());
      currentPath.add((ApsNode) new PathFigure());
      {
        BezierSegment2 bz = new BezierSegment2(previousPoint.deepClone(), currentPoint.deepClone());
        registerNode(bz);
        ((PathFigure) currentPath.getChild(currentPath.getChildCount() - 1)).add(bz);
      }
    }
    else
    {
      PathFigure f = (PathFigure) currentPath.getChild(currentPath.getChildCount() - 1);
      if (f.getChildCount() == 0)
      {
        BezierSegment2 bz = new BezierSegment2(previousPoint.deepClone(), currentPoint.deepClone());
        registerNode(bz);
        f.add(bz);
      }
      else
      {
        // Assumes the figure's last child is a BezierSegment2, which holds as long as figures are
        // filled only by lineTo.
        Operators.as(f.getChild(f.getChildCount() - 1), BezierSegment2.class).getPoints().add(currentPoint.deepClone());
      }
    }
  }

  /**
   * Adds a closed rectangle as its own path on the current canvas, independent of currentPath.
   */
  @Override
  protected void rectangle(float x, float y, float width, float height)
  {
    PathFigure frm = new PathFigure();
    registerNode(frm);
    PathObject po = new PathObject();
    registerNode(po);
    frm.addRectangle(new Rectangle2(x, y, width, height));
    frm.setClosed(true);
    po.add((ApsNode) frm);
    getCurrentCanvas().add(po);
  }

  /**
   * A fill color set on the canvas becomes a SolidBrush; Color.EMPTY gives a null brush, so the
   * rectangle is left unfilled.
   */
  @Override
  protected void fillRect(float x, float y, float width, float height, BorderInfo top, BorderInfo right, BorderInfo bottom, BorderInfo left)
  {
    if (this.getCurrentCanvas() == null) return;
    fillRect(x, y, width, height, top, right, bottom, left, Color.notEquals(this.getCurrentCanvas().getFillMatrix(), Color.EMPTY) ? new SolidBrush(ColorConverter.toDrawingColor(getCurrentCanvas().getFillMatrix().deepClone())) : null);
  }

  @Override
  protected void fillRect(float x, float y, float width, float height, BorderInfo top, BorderInfo right, BorderInfo bottom, BorderInfo left, Brush brush)
  {
    if (this.getCurrentCanvas() == null) return;
    // A rounded outline is built only when all four sides have a radius; any missing side or
    // radius gives a plain rectangle with fill rule 0.
    if (top == null || top.radius == null || right == null || right.radius == null || bottom == null || bottom.radius == null || left == null || left.radius == null)
    {
      // rectangle
      {
        PathObject po = new PathObject();
        registerNode(po);
        if (Color.notEquals(this.getCurrentCanvas().getStrokeMatrix(), Color.EMPTY))
          po.setStroke(new Pen(ColorConverter.toDrawingColor(getCurrentCanvas().getStrokeMatrix().deepClone())));
        if (brush != null)
          po.setFill(brush);
        PathFigure frm = new PathFigure();
        registerNode(frm);
        frm.addRectangle(new Rectangle2(x, y, width, height));
        frm.setClosed(true);
        po.add((ApsNode) frm);
        po.setFillRule(0);
        this.getCurrentCanvas().add((ApsNode) po);
      }
    }
    else
    {
      // rounded rectangle
      {
        PathObject po = new PathObject();
        if (Color.notEquals(getCurrentCanvas().getStrokeMatrix(), Color.EMPTY))
          po.setStroke(new Pen(ColorConverter.toDrawingColor(getCurrentCanvas().getStrokeMatrix().deepClone())));
        if (brush != null)
          po.setFill(brush);
        Rectangle2 r = new Rectangle2(x, y, width, height);
        PathFigure frm = new PathFigure();
        // The four corner pieces are built clockwise: top, right, bottom and left. Each uses the
        // radii of the two corners its side touches, and their children are merged into one closed
        // figure drawn with fill rule 1.
        PathFigure medFrm = clipper.buildTopLeft(r.deepClone(),
                new PointF(top.radius.topLeftX, top.radius.topLeftY),
                new PointF(top.radius.topRightX, top.radius.topRightY));
        for (int i = 0; i < medFrm.getChildCount(); i++)
          frm.add(medFrm.getChild(i));

        medFrm = clipper.buildTopRight(r.deepClone(),
                new PointF(right.radius.topRightX, right.radius.topRightY),
                new PointF(right.radius.bottomRightX, right.radius.bottomRightY));
        for (int i = 0; i < medFrm.getChildCount(); i++)
          frm.add(medFrm.getChild(i));

        medFrm = clipper.buildBottomRight(r.deepClone(),
                new PointF(bottom.radius.bottomRightX, bottom.radius.bottomRightY),
                new PointF(bottom.radius.bottomLeftX, bottom.radius.bottomLeftY));
        for (int i = 0; i < medFrm.getChildCount(); i++)
          frm.add(medFrm.getChild(i));

        medFrm = clipper.buildBottomLeft(r.deepClone(),
                new PointF(left.radius.bottomLeftX, left.radius.bottomLeftY),
                new PointF(left.radius.topLeftX, left.radius.topLeftY));
        for (int i = 0; i < medFrm.getChildCount(); i++)
          frm.add(medFrm.getChild(i));

        frm.setClosed(true);
        po.add((ApsNode) frm);
        po.setFillRule(1);
        this.getCurrentCanvas().add((ApsNode) po);
      }
    }
  }

  protected void setDashPattern(double[][] dash, int[] phases)
  {

  }

  /**
   * Takes the radius of the first side that has one, checking top, right, bottom and left in that
   * order. drawBorderBox uses that single BorderRadius for all four corners. A non-null value
   * switches setBorderSide and buildBorderPens into collecting mode.
   */
  @Override
  protected void setBorders(BorderInfo top, BorderInfo right, BorderInfo bottom, BorderInfo left)
  {
    if (top != null && top.radius != null)
      firstBorderPoint = top.radius;
    else if (right != null && right.radius != null)
      firstBorderPoint = right.radius;
    else if (bottom != null && bottom.radius != null)
      firstBorderPoint = bottom.radius;
    else if (left != null && left.radius != null)
      firstBorderPoint = left.radius;
  }

  /**
   * Adds the polygon as a closed figure inside a nested PathObject, so it is part of po.
   */
  private static void addPathPoints(PathObject po, PointF[] pp)
  {
    PathObject hpo = new PathObject();
    PathFigure handleF = new PathFigure();
    handleF.addPolygon(pp);
    handleF.setClosed(true);
    hpo.add((ApsNode) handleF);
    po.add(hpo);
  }

  /**
   * Acts only when setBorders found a radius. The passed rectangle itself is moved inward by half
   * of each present side's first pen width, while the clone bb is moved outward by the same
   * amount. Each side then draws its rounded piece plus a polygon reaching to bb's outer corners.
   */
  @Override
  protected void drawBorderBox(Rectangle2 area)
  {
    Rectangle2 bb = area.deepClone();
    if (firstBorderPoint != null)
    {
      // Example: a top pen 4 wide gives s = 2, so area moves down 2 and loses 2 of height, while
      // bb moves up 2 and gains 2.
      if (borderSets[0] != null)
      {
        float s = borderSets[0][0].getWidth() / 2.0f;
        area.setY(area.getY() + s);
        area.setHeight(area.getHeight() - s);
        bb.setY(bb.getY() - s);
        bb.setHeight(bb.getHeight() + s);
      }

      if (borderSets[1] != null)
      {
        float s = borderSets[1][0].getWidth() / 2.0f;
        area.setWidth(area.getWidth() - s);
        bb.setWidth(bb.getWidth() + s);
      }

      if (borderSets[2] != null)
      {
        float s = borderSets[2][0].getWidth() / 2.0f;
        area.setHeight(area.getHeight() - s);
        bb.setHeight(bb.getHeight() + s);
      }

      if (borderSets[3] != null)
      {
        float s = borderSets[3][0].getWidth() / 2.0f;
        area.setX(area.getX() + s);
        area.setWidth(area.getWidth() - s);
        bb.setX(bb.getX() - s);
        bb.setWidth(bb.getWidth() + s);
      }

      // For an area at x=0, y=0 with width 100 and height 20, these points are (10,10) and
      // (90,10): half the height in from each side, at the vertical middle.
      PointF topRightCenter = new PointF(area.getX() + area.getHeight() / 2.0f, area.getY() + area.getHeight() / 2.0f);
      PointF bottomRightCenter = new PointF(area.getRight() - area.getHeight() / 2.0f, area.getY() + area.getHeight() / 2.0f);

      if (borderSets[0] != null)
      {
        PathObject po = new PathObject(borderSets[0][0]);
        po.add((ApsNode) clipper.buildTopLeft(area.deepClone(), new PointF(firstBorderPoint.topLeftX, firstBorderPoint.topLeftY), new PointF(firstBorderPoint.topRightX, firstBorderPoint.topRightY)));
        addPathPoints(po, new PointF[]{
                topRightCenter,
                new PointF(bb.getLeft(), bb.getTop()),
                new PointF(bb.getRight(), bb.getTop()),
                bottomRightCenter});
        getCurrentCanvas().add((ApsNode) po);
      }

      if (borderSets[1] != null)
      {
        PathObject po = new PathObject(borderSets[1][0]);
        po.add((ApsNode) clipper.buildTopRight(area.deepClone(), new PointF(firstBorderPoint.topRightX, firstBorderPoint.topRightY), new PointF(firstBorderPoint.bottomRightX, firstBorderPoint.bottomRightY)));
        addPathPoints(po, new PointF[]{
                bottomRightCenter,
                new PointF(bb.getRight(), bb.getTop()),
                new PointF(bb.getRight(), bb.getBottom())});
        getCurrentCanvas().add((ApsNode) po);
      }

      if (borderSets[2] != null)
      {
        PathObject po = new PathObject(borderSets[2][0]);
        po.add((ApsNode) clipper.buildBottomRight(area.deepClone(), new PointF(firstBorderPoint.bottomRightX, firstBorderPoint.bottomRightY), new PointF(firstBorderPoint.bottomLeftX, firstBorderPoint.bottomLeftY)));
        addPathPoints(po, new PointF[]{
                bottomRightCenter,
                new PointF(bb.getRight(), bb.getBottom()),
                new PointF(bb.getLeft(), bb.getBottom()),
                topRightCenter});
        getCurrentCanvas().add((ApsNode) po);
      }

      if (borderSets[3] != null)
      {
        PathObject po = new PathObject(borderSets[3][0]);
        po.add((ApsNode) clipper.buildBottomLeft(area.deepClone(), new PointF(firstBorderPoint.bottomLeftX, firstBorderPoint.bottomLeftY), new PointF(firstBorderPoint.topLeftX, firstBorderPoint.topLeftY)));
        addPathPoints(po, new PointF[]{
                topRightCenter,
                new PointF(bb.getLeft(), bb.getBottom()),
                new PointF(bb.getLeft(), bb.getTop())});
        getCurrentCanvas().add((ApsNode) po);
      }

      // borderSets holds the pens per side as top, right, bottom, left (indexes 0 to 3). Resetting
      // it and the radius ends collecting mode, so the next box starts without stale pens.
      borderSets = new Pen[4][];
      firstBorderPoint = null;
    }
  }

  /**
   * buildBorderPens draws the line itself when no radius is pending. With a radius, its pens are
   * kept for drawBorderBox under the given side index.
   */
  @Override
  protected void setBorderSide(float x, float y, float width, float height, boolean horizontal, boolean start, int style, Color color, int side)
  {
    Pen[] borderPens = buildBorderPens(Rectangle2.fromLTRB(x, y, width, height).deepClone(),
            horizontal, start, style, color.deepClone());
    if (firstBorderPoint != null)
      borderSets[side] = borderPens;
  }

  /**
   * Style 2 maps to dash cap 2 and every other style to 0.
   */
  public static int toDashCap(int principalLineStyle)
  {
    switch (principalLineStyle)
    {
      case 2:
        return 2;
      default:
        return 0;
    }
  }

  /**
   * Sets po's stroke to pen, replacing any earlier stroke, then appends a two-point line figure.
   */
  private void addBorderLine(PathObject po, Pen pen, PointF p0, PointF p1)
  {
    po.setStroke(pen);
    PathFigure pf = new PathFigure();
    registerNode(pf);
    pf.addLine(p0.deepClone(), p1.deepClone());
    po.add((ApsNode) pf);
  }

  /**
   * dashStyle sets both line caps and, when a dash array is given, the dash cap through toDashCap.
   * lineCap sets the line join, and dashOffset sets the miter limit.
   */
  private static Pen createBorderPen(Color color, float width, int dashStyle, int lineCap, float dashOffset, float[] dashArray)
  {
    Pen barePen = new Pen(ColorConverter.toDrawingColor(color.deepClone()));
    barePen.setWidth(width);
    barePen.setStartCap(dashStyle);
    barePen.setEndCap(dashStyle);
    barePen.setLineJoin(lineCap);
    barePen.setMiterLimit(dashOffset);
    if (dashArray != null)
    {
      barePen.setDashPattern(dashArray);
      barePen.setDashCap(toDashCap(dashStyle));
    }
    return barePen;
  }

  /* border styles */
  private Pen[][] borderSets = new Pen[4][];

  /**
   * Radius chosen by setBorders; while non-null, border lines are collected instead of drawn
   * directly.
   */
  private BorderRadius firstBorderPoint = null;

  /**
   * Pen width equals the border thickness: the rectangle height for horizontal borders and its
   * width for vertical ones. Single lines run along the centre line. Styles 37, 55, 119 and 57
   * return no pens, so they contribute nothing to a rounded box.
   */
  public Pen[] buildBorderPens(Rectangle2 rect, boolean horizontal, boolean start, int borderStyle, Color color)
  {
    Pen[] pens;

    float l = rect.getX();
    float t = rect.getY();
    float r = l + rect.getWidth();
    float b = t + rect.getHeight();
    float w = rect.getWidth();
    float h = rect.getHeight();
    pens = new Pen[0];
    // A negative width or height returns the empty array before anything is added to the canvas.
    if (w < 0.0f || h < 0.0f)
      return pens;

    PathObject po = new PathObject();
    registerNode(po);

    switch (borderStyle)
    {
      // Styles 31 and 36 differ only in cap and dash array: {3,2} with cap 0 for 31, and {0,2}
      // with cap 2 for 36.
      case 31:
        if (horizontal)
        {
          int dashCount = Operators.castToInt32(w / MathExtensions.abs(2.0f * h), 13);
          if ((dashCount % 2) == 0) dashCount++;
          float dashLen = w / dashCount; // base dash length
          float y = t + h / 2.0f;

          pens = new Pen[]{
                  createBorderPen(color.deepClone(), h, 0, 0, 10.0f, new float[]{3.0f, 2.0f})
          };
          if (firstBorderPoint == null)
            addBorderLine(po, pens[0], new PointF(l, y), new PointF(r, y));
        }
        else
        {
          int dashCount = Operators.castToInt32(h / MathExtensions.abs(2.0f * w), 13);
          if ((dashCount % 2) == 0) dashCount++;
          float dashLen = h / dashCount; // base dash length
          float x = l + w / 2.0f;

          pens = new Pen[]{
                  createBorderPen(color.deepClone(), w, 0, 0, 10.0f, new float[]{3.0f, 2.0f})
          };
          if (firstBorderPoint == null)
            addBorderLine(po, pens[0], new PointF(x, t), new PointF(x, b));
        }
        break;
      case 36:
        if (horizontal)
        {
          int dashCount = Operators.castToInt32(w / MathExtensions.abs(2.0f * h), 13);
          if ((dashCount % 2) == 0) dashCount++;
          float dashLen = w / dashCount; // base dash length
          float y = t + h / 2.0f;

          pens = new Pen[]{
                  createBorderPen(color.deepClone(), h, 2, 0, 10.0f, new float[]{0.0f, 2.0f})
          };
          if (firstBorderPoint == null)
            addBorderLine(po, pens[0], new PointF(l, y), new PointF(r, y));
        }
        else
        {
          int dashCount = Operators.castToInt32(h / MathExtensions.abs(2.0f * w), 13);
          if ((dashCount % 2) == 0) dashCount++;
          float dashLen = h / dashCount; // base dash length
          float x = l + w / 2.0f;

          pens = new Pen[]{
                  createBorderPen(color.deepClone(), w, 2, 0, 10.0f, new float[]{0.0f, 2.0f})
          };
          if (firstBorderPoint == null)
            addBorderLine(po, pens[0], new PointF(x, t), new PointF(x, b));
        }
        break;
      case 37:
        {
          // two thin lines at the outer thirds
          if (horizontal)
          {
            float smallW = h / 3.0f;
            float top1 = t + smallW / 2.0f;
            float top2 = top1 + smallW + smallW;
            Pen[] doublePens = {
                    createBorderPen(color.deepClone(), smallW, 1, 0, 10.0f, null)
            };
            addBorderLine(po, doublePens[0], new PointF(l, top1), new PointF(r, top1));
            addBorderLine(po, doublePens[0], new PointF(l, top2), new PointF(r, top2));
          }
          else
          {
            float smallW = w / 3.0f;
            float left1 = l + smallW / 2.0f;
            float left2 = left1 + smallW + smallW;
            Pen[] doublePens = {
                    createBorderPen(color.deepClone(), smallW, 1, 0, 10.0f, null)
            };
            addBorderLine(po, doublePens[0], new PointF(left1, t), new PointF(left1, b));
            addBorderLine(po, doublePens[0], new PointF(left2, t), new PointF(left2, b));
          }
        }
        break;
      case 55:
      case 119:
        {
          // Three lines, each a third of the thickness: the outer thirds get colours shifted by
          // -factor and +factor, and the middle keeps the original. Style 55 uses factor 0.4, so
          // its first line shifts by -0.4; 119 reverses the shifts.
          float factor = borderStyle == 55 ? 0.4f : -0.4f;
          if (horizontal)
          {
            Color colTm = color.deepClone();
            Color colTop = ColorUtil.adjustBrightness(color.deepClone(), -factor).deepClone();
            Color colBot = ColorUtil.adjustBrightness(color.deepClone(), factor).deepClone();
            float smallW = h / 3.0f;
            float top1 = t + smallW / 2.0f;
            Pen[] shadedPens = {
                    createBorderPen(colTop.deepClone(), smallW, 1, 0, 10.0f, null),
                    createBorderPen(colTm, smallW, 1, 0, 10.0f, null),
                    createBorderPen(colBot.deepClone(), smallW, 1, 0, 10.0f, null)
            };
            addBorderLine(po, shadedPens[0], new PointF(l, top1), new PointF(r, top1));
            addBorderLine(po, shadedPens[1], new PointF(l, top1 + smallW), new PointF(r, top1 + smallW));
            addBorderLine(po, shadedPens[2], new PointF(l, top1 + smallW + smallW), new PointF(r, top1 + smallW + smallW));
          }
          else
          {
            Color colTm = color.deepClone();
            Color colTop = ColorUtil.adjustBrightness(color.deepClone(), -factor).deepClone();
            Color colBot = ColorUtil.adjustBrightness(color.deepClone(), factor).deepClone();

            float smallW = w / 3.0f;
            float left1 = l + smallW / 2.0f;
            Pen[] shadedPens = {
                    createBorderPen(colTop.deepClone(), smallW, 1, 0, 10.0f, null),
                    createBorderPen(colTm, smallW, 1, 0, 10.0f, null),
                    createBorderPen(colBot.deepClone(), smallW, 1, 0, 10.0f, null)
            };
            addBorderLine(po, shadedPens[0], new PointF(left1, t), new PointF(left1, b));
            addBorderLine(po, shadedPens[1], new PointF(left1 + smallW, t), new PointF(left1 + smallW, b));
            addBorderLine(po, shadedPens[2], new PointF(left1 + smallW + smallW, t), new PointF(left1 + smallW + smallW, b));
          }
        }
        break;
      // Draws nothing and returns no pens.
      case 57:
        break;
      case 67:
      case 101:
        {
          float factor = borderStyle == 101 ? 0.4f : -0.4f;
          if (horizontal)
          {
            // The brightness shift writes into the passed color itself, and its sign flips with
            // start, so start and end sides shade opposite ways.
            ColorUtil.adjustBrightness(color.deepClone(), (start ? 1 : -1) * factor).copyTo(color);
            float y = t + h / 2.0f;

            pens = new Pen[]{
                    createBorderPen(color.deepClone(), h, 1, 0, 10.0f, null)
            };
            if (firstBorderPoint == null)
              addBorderLine(po, pens[0], new PointF(l, y), new PointF(r, y));
          }
          else
          {
            ColorUtil.adjustBrightness(color.deepClone(), (start ? 1 : -1) * factor).copyTo(color);
            float x = l + w / 2.0f;

            pens = new Pen[]{
                    createBorderPen(color.deepClone(), w, 1, 0, 10.0f, null)
            };
            if (firstBorderPoint == null)
              addBorderLine(po, pens[0], new PointF(x, t), new PointF(x, b));
          }
        }
        break;
      default:
        if (horizontal)
        {
          float y = t + h / 2.0f;

          pens = new Pen[]{
                  createBorderPen(color.deepClone(), h, 1, 0, 10.0f, null)
          };
          if (firstBorderPoint == null)
            addBorderLine(po, pens[0], new PointF(l, y), new PointF(r, y));
        }
        else
        {
          float x = l + w / 2.0f;

          pens = new Pen[]{
                  createBorderPen(color.deepClone(), w, 1, 0, 10.0f, null)
          };
          if (firstBorderPoint == null)
            addBorderLine(po, pens[0], new PointF(x, t), new PointF(x, b));
        }
        break;
    }
    // po is added in every case past the size check, even when it received no lines.
    getCurrentCanvas().add((ApsNode) po);
    return pens;
  }

  /**
   * Text is wrapped in its own canvas through beginPath and endPath so the translation applies
   * only to its glyph runs. positionX is saved first and set afterwards to the saved value plus
   * the advance, whether or not the text is visible, so following runs keep their positions.
   */
  @Override
  protected void visitTextRun(TextLine text)
  {
    int dx = positionX;
    if (isVisible(text))
    {
      drawInlineBackground((InlineArea) text);
      {
        // Origin in thousandths: the inline offset is added to x, and the block and baseline
        // offsets to the cursor row.
        int tx = positionX + text.getOffset();
        int ty = cursor.getPosition() + text.getBlockOffset() + text.getBaselineOffset();
        Font font = getFont((Area) text);

        beginPath();
        Matrix tm = new Matrix();
        tm.translate(tx / 1000f, ty / 1000f);
        this.renderText(text, tm, font);

        endPath();
        drawTextDecoration((FontMetrics) textMeasurer.getFonts().get(font.getFontName()),
                text.getTraitValue(Trait.TEXT_DECORATION),
                text, ty, tx);
        // The annotation rectangle is the line box at the current position, mapped through the
        // canvas chain.
        addAnnotations(text, getPosition(new Rectangle2(positionX / 1000f, cursor.getPosition() / 1000f, text.getWidth() / 1000f, text.getHeight() / 1000f)));
      }
    }
    // Example: a saved positionX of 10000 and an advance of 5000 give 15000.
    positionX = dx + text.getAdvance();
  }

  // An area is visible unless the nearest explicitly set visibility up the tree is hidden.
  private static boolean isVisible(Area lineN)
  {
    do
    {
      if (lineN.getVisibility() != 0)
        return lineN.getVisibility() != 57;
      lineN = lineN.getParentArea();
    }
    while (lineN != null);
    return true;
  }

  // Counts the node in the current outline group and tags it with the current id.
  protected void registerNode(ApsNode node)
  {
    // Nothing is counted before the first startPage pushes the root group.
    if (outlineStack.size() == 0) return;

    Element2 oe = Operators.as(outlineStack.peek(), Element2.class);
    if (oe != null)
    {
      // popOutlineEntry checks this counter to decide whether a group is empty.
      oe.setCounter(Operators.box(Integer.valueOf(Operators.unbox(oe.getCounter(), int.class).intValue() + 1)));
      if (idStack.size() > 0)
        node.setId(idStack.peek());
    }
  }

  /**
   * The same colour is passed for both colour arguments, and the glyph list comes from measuring
   * the text with the glyph font.
   */
  protected void addGlyphRun(GlyphFont ft,
                             Color color, PointF location,
                             String text, Matrix tm)
  {
    GlyphRun run = new GlyphRun(ft, ColorConverter.toDrawingColor(color.deepClone()),
            ColorConverter.toDrawingColor(color.deepClone()), location.deepClone(), text, ft.measure(text).getGlyphs(), 0.0f);
    run.setRenderTransform(tm);
    getCurrentCanvas().add(run);
    registerNode(run);
  }

  /**
   * Walks the line's children and tracks the running x advance in points as a Decimal. Each word
   * is drawn at the current advance, which then grows by the word's measured width. Spaces only
   * add to the advance, and any child that is neither a word nor a space throws.
   */
  public void renderText(TextLine textLine, Matrix tm, Font font)
  {
    int wordSpace;
    Color color = Operators.unbox(textLine.getTrait(Trait.COLOR), Color.class).deepClone();

    GlyphFont ft = font.getGlyphFont();
    Decimal adv = Operators.castToDecimal(0, 9).copy();
    AreaIterator e = new ListAreaIterator<>(textLine.getChildAreas());
    while (e.hasNext())
    {
      InlineArea l = (InlineArea) e.next();
      if (Operators.is(l, TextRun.class))
      {
        TextRun run = (TextRun) l;
        String text = run.getWord();
        int[] offsets = run.getLetterAdjustArray();
        float indent = 0.0f;
        if ((offsets != null) || textLine.getLetterSpaceAdjust() != 0 || textLine.getWordSpaceAdjust() != 0)
        {
          int[] dxForce = computeAdvances(text, font, textLine, offsets);
          float dxTot = 0.0f;
          for (int i = 0; i < dxForce.length; i++)
            dxTot += dxForce[i] / 1000f;
        }
        // For variant 131, each lower-case letter is drawn as its upper-case glyph. It is scaled
        // horizontally by charWidth/newCharWidth and vertically by xHeight/capHeight; for example,
        // a cap height of 700 and an x-height of 500 scale it by about 0.714.
        if (font.getVariant() == 131)
        {
          // lower-case letters are drawn as scaled upper-case glyphs
          float pp = ft.getMetrics().scaleToSize(ft.getMetrics().getCapHeight(), ft.getSize());
          float mm = ft.getMetrics().scaleToSize(ft.getMetrics().getXHeight(), ft.getSize());
          double x = Operators.castToDouble(adv, 15);
          for (int i = 0; i < text.length(); i++)
          {
            char ch = text.charAt(i);
            float charWidth = font.getCharWidth(ch);
            if (CharExtensions.isLower(ch))
            {
              char newChar = CharExtensions.toUpper(ch);
              float newCharWidth = font.getCharWidth(newChar);
              Matrix localOfs = tm.deepClone();
              localOfs.scale(charWidth / newCharWidth, mm / pp);
              // The location is pre-multiplied by newCharWidth/charWidth because the local scale
              // also applies to it. Example: x = 10, charWidth 500 and newCharWidth 600 give a
              // location of 12, which scales back to 10.
              double y = Operators.castToInt32(newCharWidth / charWidth * (x * 1000.0), 14) / 1000.0;
              addGlyphRun(ft, color.deepClone(), new PointF((float) y, 0.0f), StringExtensions.fromChar(newChar, 1), localOfs);
            }
            else
            {
              addGlyphRun(ft, color.deepClone(), new PointF((float) x, 0.0f), StringExtensions.fromChar(ch, 1), tm);
            }
            x += (double) (charWidth / 1000f);
          }
        }
        else
        {
          // With letter spacing, every character is drawn separately and advances by its width
          // plus the adjustment.
          if (textLine.getLetterSpaceAdjust() != 0)
          {
            double x = Operators.castToDouble(adv, 15);
            // The spacing for the whole word is added to indent so the advance below includes it;
            // for example, 200 on a three-letter word adds 0.6.
            indent += textLine.getLetterSpaceAdjust() * text.length() / 1000f;
            for (int i = 0; i < text.length(); i++)
            {
              char ch = text.charAt(i);
              float charWidth = font.getCharWidth(ch);
              addGlyphRun(ft, color.deepClone(), new PointF((float) x, 0.0f), StringExtensions.fromChar(ch, 1), tm);
              x += (double) ((charWidth + textLine.getLetterSpaceAdjust()) / 1000f);
            }
          }
          else
          {
            addGlyphRun(ft, color.deepClone(),
                    new PointF(Operators.castToFloat(adv, 15), 0.0f),
                    text, tm);
          }
        }
        // The advance is rounded through an integer count of thousandths before being added.
        Decimal.add(adv,
                Operators.castToDecimal(Float.valueOf(Operators.castToInt32(Float.valueOf((ft.measure(text)
                        .getWidth() + indent) * 1000.0f), 13) / 1000.0f), 13)).cloneTo(adv);
      }
      else
      {
        if (!Operators.is(l, SpaceArea.class))
        {
          throw new InvalidOperationException("Unsupported child element: " + l);
        }
        else
        {
          SpaceArea tab = (SpaceArea) l;
          float x;
          // Only the first character of the space string is measured.
          char ch = tab.getSpace().charAt(0);
          wordSpace = 0;
          if (tab.isAdjustable())
            wordSpace = textLine.getWordSpaceAdjust() + textLine.getLetterSpaceAdjust();
          // Example: a char width of 250 plus a word-space adjustment of 500 adds 0.75 to the
          // advance.
          x = font.getCharWidth(ch) + wordSpace;
          Decimal.add(adv,
                  Operators.castToDecimal(Float.valueOf(x / 1000f), 13)).cloneTo(adv);
        }
      }
    }
  }

  /**
   * Returns per-character advances in thousandths, using the widths of the mapped characters.
   */
  private static int[] computeAdvances(String stText, Font font,
                                       TextLine textLine, int[] offsets)
  {
    int l = stText.length();
    int[] dxFixed = new int[l];
    for (int i = 0; i < l; i++)
    {
      char b = font.mapChar(stText.charAt(i));
      int wordSpace = CharUtil.isSpace(b) ? textLine.getWordSpaceAdjust() : 0;
      // Letter-adjust offsets are read from the next index, and letter spacing is skipped for the
      // last character. Example: "ab" with widths 500 and 600, letter spacing 100 and offsets
      // [0,20] gives [620, 600].
      dxFixed[i] = font.getWidth((int) b) + ((offsets != null) && (i < l - 1) ? offsets[i + 1] : 0) + (i < l - 1 ? textLine.getLetterSpaceAdjust() : 0) + wordSpace;
    }
    return dxFixed;
  }

  /**
   * Draws the rule as one horizontal line, as thick as the rule, from the leader's inline offset
   * across its width at the current row, then lets the base class continue.
   */
  @Override
  protected void visitPath(Leader pthObj)
  {
    drawInlineBackground((InlineArea) pthObj);
    float thickness = pthObj.getRuleThickness() / 1000f;
    float x0 = (positionX + pthObj.getOffset()) / 1000f;
    float y0 = (cursor.getPosition() + pthObj.getBlockOffset() + thickness / 2.0f) / 1000f;
    float x1 = (positionX + pthObj.getOffset() + pthObj.getWidth()) / 1000f;
    float y1 = y0;
    Color color = Operators.unbox(pthObj.getTrait(Trait.COLOR), Color.class).deepClone();
    PointF p0 = new PointF(x0, y0);
    PointF p1 = new PointF(x1, y1);
    PathObject po = new PathObject();
    addBorderLine(po, createBorderPen(color.deepClone(), thickness, 1, 0, 10.0f, null), p0.deepClone(), p1.deepClone());
    getCurrentCanvas().add((ApsNode) po);
    super.visitPath(pthObj);
  }

  /**
   * The outline entry is opened only for images with an id, and the finally block closes it only
   * under the same condition.
   */
  @Override
  public void visitImage(ImageArea img, Rectangle2 sourceRect)
  {
    Rectangle2 itemPt =
            getPosition(new Rectangle2(
                    (positionX + sourceRect.getX()) / 1000f,
                    (cursor.getPosition() + sourceRect.getY()) / 1000f,
                    sourceRect.getWidth() / 1000f,
                    sourceRect.getHeight() / 1000f)).deepClone();
    String title = getDefaultFontName(img);
    if (title.length() > 0)
      addOutlineEntry(title, itemPt.deepClone());
    try
    {
      drawImage(img.getUrl(), sourceRect.deepClone(), false, 0.0f);
      addAnnotations((Area) img, itemPt.deepClone());
    }
    finally
    {
      if (title.length() > 0)
        popOutlineEntry();
    }
  }

  ///
  /// Draws image.
  ///
  /// The name of the image.
  /// The image destination rectangle.
  /// The source of image data.
  /// Indicates whether the image is marked for the path pass
  /// The opacity used for SVG images.
  @Override
  protected void drawImage(String name, Rectangle2 destRect, ImageSource imgSource, boolean draft, float opacity)
  {
    // SVG is detected only by the ".svg" ending of the URI path.
    String origPath = UriHelper.getPath(name);
    boolean isSvg = StringExtensions.endsWith(origPath, ".svg");
    ResourceContext ctx = getRenderContext().getResourceContext();
    if (isSvg)
    {
      SvgCache cacheStore = getRenderContext().getFactory().getSvgCache();
      // Without an SVG cache the image is skipped silently.
      if (cacheStore == null)
        return;
      String svgCode = cacheStore.getSvgCode(origPath, ctx);
      Canvas svgCanvas;
      SvgCanvasBuilder svgBuilder = new SvgCanvasBuilder(getRenderContext().getSvgContext().getResolver());
      // The caller's destRect is shifted in place by the current position, in thousandths, before
      // the builder uses it.
      destRect.setX(destRect.getX() + positionX);
      destRect.setY(destRect.getY() + cursor.getPosition());
      svgCanvas = svgBuilder.build(svgCode, destRect.deepClone(), opacity);
      getCurrentCanvas().add((ApsNode) svgCanvas);
      registerNode(svgCanvas);
    }
    else
    {
      {
        ImageCache imageCache = getRenderContext().getFactory().getImageCache();
        // An IOException from the image cache or from saving is caught and ignored, so the image
        // is skipped.
        try
        {
          ImageResource resObj = imageCache.getResource(origPath, ctx);
          // A missing resource is skipped without drawing anything.
          if (resObj == null)
            return;
          Image imageSource = imageCache.getImage(resObj, ctx);
          MemoryStream dataStream = new MemoryStream();
          try
          {
            // The image is re-encoded in its raw format into memory, and those bytes are stored in
            // the ImageNode.
            imageSource.save(dataStream, imageSource.getRawFormat());

            Canvas cnv;
            beginPath();
            // topOffset is applied only when it is non-zero and the destination starts above zero.
            if (topOffset != 0 && destRect.getY() < 0.0f)
              destRect.setY(destRect.getY() + topOffset);
            ImageNode img2 = new ImageNode(
                    new PointF((positionX + destRect.getX()) / 1000f,
                        (cursor.getPosition() + destRect.getY()) / 1000f),
                    new SizeF(destRect.getWidth() / 1000f,
                        destRect.getHeight() / 1000f),
                    dataStream.toArray());
            // Draft images are recorded so the PathFinder pass in finishPage can find them.
            if (draft)
            {
              pathSet.addItem(img2, Boolean.valueOf(true));
            }
            cnv = new Canvas();
            cnv.add(img2);
            getCurrentCanvas().add((ApsNode) cnv);
            registerNode(img2);
            endPath();
          }
          finally
          {
            if (dataStream != null)
              dataStream.dispose();
          }
        }
        catch (IOException e)
        {

        }
      }
    }
  }

  @Override
  protected FontState createTextState(int fontSize,
                                      int createFont,
                                      int fontStyle, int length, Dictionary<FontDescriptor, String> ffd)
  {
    return super.createTextState(fontSize, createFont, fontStyle, length, ffd);
  }

  @Override
  protected void saveGraphicsState()
  {
  }

  @Override
  protected void restoreGraphicsState()
  {
  }

  public void setTransparentBackground(boolean value)
  {
    this.transparentBackground = value;
  }

  /**
   * Only ApsContent documents are drawn. Their children go into a new canvas translated to the
   * current position, in points, and any other document is ignored.
   */
  @Override
  public void renderForeignObject(ForeignObject area, Rectangle2 rect)
  {
    restoreGraphicsState();
    ApsContent t = Operators.as(area.document, ApsContent.class);
    if (t != null)
    {
      int dx = this.positionX;
      int dy = cursor.getPosition();
      Matrix tm = new Matrix();
      tm.translate(dx / 1000f, dy / 1000f);
      ApsCanvas brushCanvas = new ApsCanvas();
      brushCanvas.setRenderTransform(tm);
      brushCanvas.setTextState(currentTextState);
      for (int i = 0; i < t.content.getChildCount(); i++)
        brushCanvas.add(t.content.getChild(i));
      getCurrentCanvas().add((ApsNode) brushCanvas);
    }
  }

  /**
   * Collects the transforms from the current canvas up through every Canvas ancestor. Unlike
   * computeCanvasTransform, it adds no multi-page offset.
   */
  protected Rectangle2 getPosition(Rectangle2 rect)
  {
    GenericList<Matrix> localTransforms;
    Matrix tm;

    Canvas currentCanvas = this.getCurrentCanvas();
    localTransforms = new GenericList<Matrix>();
    do
    {
      if (currentCanvas.getRenderTransform() != null)
        localTransforms.addItem(currentCanvas.getRenderTransform());
      currentCanvas = Operators.as(currentCanvas.getParent(), Canvas.class);
    }
    while (currentCanvas != null);
    tm = new Matrix();
    // Reversed so the outermost transform is applied first. Example: translations of (10,0) and
    // (0,5) on two nested canvases map (0,0) to (10,5).
    localTransforms.reverse();
    Iterator iterator = localTransforms.iterator();
    try
    {
      while (iterator.hasNext())
        tm.multiply((Matrix) iterator.next());
    }
    finally
    {
      if (Operators.is(iterator, IDisposable.class))
        ((IDisposable) iterator).dispose();
    }
    return tm.transform(rect.deepClone());
  }

  /**
   * Queues a link annotation for the area's rectangle, to be emitted by the next startPage.
   */
  protected void addAnnotations(Area annotations, Rectangle2 rect)
  {
    LinkAction action = null;
    boolean hasLink = false;
    // An internal-link trait sets hasLink, which also skips the external-link lookup, but leaves
    // action null, so nothing is queued for it.
    Trait.InternalLink dest =
            (Trait.InternalLink) annotations.getTrait(Trait.INTERNAL_LINK);
    if (dest != null)
    {
      hasLink = true;
      String id = dest.getPageId();
      String path = dest.getIdRef();

      boolean isExternal = id != null && id.length() > 0;
      boolean hasArea = path != null && path.length() > 0;
    }
    if (!hasLink)
    {
      Trait.ExternalLink link =
              (Trait.ExternalLink) annotations.getTrait(Trait.EXTERNAL_LINK);
      if (link != null)
      {
        String href = link.getDestination();
        if (!StringExtensions.isNullOrEmpty(href))
        {
          hasLink = true;
          final Hyperlink hlnk = new Hyperlink(href, link.getTarget());
          action = annotationFactory.createAction(hlnk);
        }
      }
    }
    // Only an external link with a non-empty destination reaches this point with an action.
    if (hasLink && action != null)
    {
      action.setAppearance((AnnotationAppearance) annotations.getTrait(Trait.LINK_STYLE));
      LinkAnnotation annotation = new LinkAnnotation(action, rect.deepClone());
      pendingAnnotations.addItem(annotation);
    }
  }

  /**
   * Each line gets its own canvas. The box is mapped after the push, whose identity transform
   * leaves it equal to the parent chain's mapping. Annotations are queued after the children are
   * drawn.
   */
  @Override
  protected void visitLine(InlineParent line)
  {
    beginPath();
    // The block offset is added in points to the cursor row.
    Rectangle2 bRect = new Rectangle2(positionX / 1000f, cursor.getPosition() / 1000f + line.getBlockOffset() / 1000f, line.getWidth() / 1000f, line.getHeight() / 1000f);
    getPosition(bRect.deepClone()).copyTo(bRect);
    super.visitLine(line);
    addAnnotations(line, bRect.deepClone());
    endPath();
  }

  /// <summary>
  /// Makes a proper nesting of elements, and removes dummy elements.
  /// </summary>
  public static class ApsTreeBuilder
    extends ApsVisitor
  {
    /**
     * Replaced by a fresh page of the same size at visitPageStart; this is the result read by
     * getPage.
     */
    private Page2 page;
    /**
     * Original canvases currently open in the visit.
     */
    private GenericStack<Canvas> canvases = new GenericStack<Canvas>();
    /**
     * Rebuilt node for each open canvas; leaf content is added to the top entry.
     */
    private GenericStack<ApsCanvas> treeStack = new GenericStack<ApsCanvas>();
    /**
     * Top-level rebuilt nodes in visit order, held until the outermost canvas closes.
     */
    private LinkedList<ApsCanvas> pending = new LinkedList<ApsCanvas>();
    /**
     * A counter and map that give each qualifying canvas an increasing order number the first time
     * it is at index 0; buildNode uses that number as the depth.
     */
    private int nextOrder = 0;
    private Dictionary<ApsCanvas, Integer> orderMap = new Dictionary<ApsCanvas, Integer>();

    public Page2 getPage()
    {
      return page;
    }

    private ContainerNode currentContainer()
    {
      return treeStack.peek();
    }

    @Override
    public void visitPageStart(Page2 page)
    {
      this.page = new Page2(page.getWidth(), page.getHeight());
    }

    /**
     * Flattens the open canvases into a chain where only clipping canvases become nodes.
     * Transforms of canvases without clips are accumulated into tm. The deepest node of the chain
     * is returned, carrying the text state, the depth and any hyperlink.
     */
    private ApsCanvas buildNode()
    {
      Matrix tm = new Matrix();
      FontFile localFontFile = ApsPageRenderer.DEFAULT_TEXT_STATE;
      ApsCanvas leaf = null;
      int localOrderIndex = 0;
      ApsCanvas root = null;
      // The loop walks from the last array index down to index 0, and index 0 gets the
      // order-number and text-state treatment.
      Object[] stack = canvases.toArray(new Object[0]);
      DestinationValue localDest = null;
      for (int i = stack.length - 1; i >= 0; i--)
      {
        Canvas node = Operators.as(stack[i], ApsCanvas.class);
        if (node != null && node.getHyperlink() != null)
          localDest = node.getHyperlink();
        // The leaf is the last canvas above index 0 whose text state kind is not 9, and its order
        // number becomes the depth.
        if (i != 0 && node != null && ((ApsCanvas) node).getTextState().getKind() != 9) // ignore root node
          leaf = (ApsCanvas) node;
        // Canvases of kind 9 are never numbered, and the root's text state is taken from the
        // index-0 canvas.
        if (i == 0)
        {
          if (node != null)
          {
            if (((ApsCanvas) node).getTextState().getKind() != 9 &&
                    !orderMap.containsKey((ApsCanvas) node))
            {
              nextOrder++;
              orderMap.addItem((ApsCanvas) node, Integer.valueOf(nextOrder));
            }
            localFontFile = ((ApsCanvas) node).getTextState();
          }
          if (leaf != null)
            localOrderIndex = orderMap.get_Item(leaf).intValue();
        }
        if (node == null)
          node = Operators.as(stack[i], Canvas.class);
        // A clipping canvas becomes a new node holding a copy of its clip and a clone of its
        // transform, linked under the previous node.
        if (node.getClip() != null)
        {
          // create new node and link it to the previous
          ApsCanvas cnv = new ApsCanvas();
          if (node.getClip() != null)
            cnv.setClip(node.getClip().copy());
          if (node.getRenderTransform() != null)
            cnv.setRenderTransform(node.getRenderTransform().deepClone());
          // Transforms accumulated since the last clip get their own wrapper node, and tm is then
          // reset.
          if (!tm.isIdentity())
          {
            // wrap the accumulated transformation into its own node
            ApsCanvas wCnv = new ApsCanvas();
            wCnv.setRenderTransform(tm);
            tm = new Matrix();
            wCnv.add((ApsNode) cnv);
            if (root != null)
              root.add((ApsNode) wCnv);
          }
          else
          {
            if (root != null)
              root.add((ApsNode) cnv);
          }
          root = cnv;
        }
        else
        {
          // accumulate transformations
          if (node.getRenderTransform() != null)
            tm.multiply(node.getRenderTransform().deepClone(), 0);
        }
      }
      // Without any clip, a single canvas holds the whole accumulated transform.
      if (root == null)
      {
        root = new ApsCanvas();
        root.setRenderTransform(tm);
      }
      else if (!tm.isIdentity())
      {
        // Leftover transforms after the last clip become a child wrapper, which is returned as the
        // deepest node.
        ApsCanvas wCnv = new ApsCanvas();
        wCnv.setRenderTransform(tm);
        root.add((ApsNode) wCnv);
        root = wCnv;
      }
      // With no hyperlink on any open canvas, none is set; otherwise the one found last in the
      // walk, nearest index 0, wins.
      root.setTextState(localFontFile);
      root.setDepth(localOrderIndex);
      if (localDest != null)
        root.setHyperlink(localDest);
      return root;
    }

    /**
     * The deepest rebuilt node goes on treeStack to receive content. When that node has ancestors,
     * its text state and depth are copied to the top ancestor, and the top ancestor is queued in
     * its place.
     */
    @Override
    public void visitCanvasStart(Canvas canvas)
    {
      canvases.push(canvas);
      ApsCanvas node = buildNode();
      treeStack.push(node);
      if (node.getParent() != null)
      {
        FontFile fontFile = node.getTextState();
        int orderIndex = node.getDepth();
        node = rootOf(node.getParent());
        node.setTextState(fontFile);
        node.setDepth(orderIndex);
      }
      pending.offer(node);
    }

    /**
     * Follows parents up to the node with no parent.
     */
    private ApsCanvas rootOf(ApsNode n)
    {
      if (n.getParent() == null)
        return (ApsCanvas) n;
      else
        return rootOf(n.getParent());
    }

    /**
     * Pops both stacks. When the outermost canvas closes, the queued nodes are moved to the page
     * in order.
     */
    @Override
    public void visitCanvasEnd(Canvas canvas)
    {
      canvases.pop();
      treeStack.pop();
      if (canvases.size() == 0)
      {
        while (pending.size() != 0)
        {
          ApsCanvas cnv = pending.poll();
          // Nodes with no children and the default text state are dropped.
          if (cnv.getChildCount() > 0 || !cnv.getTextState().equals(ApsPageRenderer.DEFAULT_TEXT_STATE))
            page.add((ApsNode) cnv);
        }
      }
    }

    /**
     * Leaf content, here and in the visitors below, is added to the node on top of treeStack.
     */
    @Override
    public void visitGlyphs(GlyphRun run)
    {
      currentContainer().add(run);
    }

    @Override
    public void visitPathEnd(PathObject path)
    {
      currentContainer().add((ApsNode) path);
    }

    @Override
    public void visitImage(ImageNode node)
    {
      currentContainer().add(node);
    }

    @Override
    public void visitBookmark(Bookmark bm)
    {
      currentContainer().add(bm);
    }

    @Override
    public void visitOutlineItem(RenderNode oe)
    {
      currentContainer().add(oe);
    }

    /* Form Fields */

    @Override
    public void visitFormFieldText(FormFieldText e)
    {
      currentContainer().add(e);
    }

    @Override
    public void visitFormFieldCheckbox(FormFieldCheckbox e)
    {
      currentContainer().add(e);
    }

    @Override
    public void visitFormComboBox(FormComboBox e)
    {
      currentContainer().add(e);
    }

    @Override
    public void visitFormFieldRadioButton(FormFieldRadioButton e)
    {
      currentContainer().add(e);
    }

    @Override
    public void visitFormFieldButton(FormFieldButton e)
    {
      currentContainer().add(e);
    }

    @Override
    public boolean visitGroup(Element2 group)
    {
      currentContainer().add((ApsNode) group);
      return true;
    }
  }

  /**
   * Pairs a page child with its original position among the page's children, plus the child
   * entries nested under it by buildEntryTree.
   */
  public static class ApsNodeEntry
  {
    private ApsNode node;
    /**
     * Original index in the page's child list; ApsEntryComparator uses it as the tie-breaker.
     */
    private int level;
    private GenericList<ApsNodeEntry> children = new GenericList<ApsNodeEntry>();

    public GenericList<ApsNodeEntry> getChildren()
    {
      return children;
    }

    public void setChildren(GenericList<ApsNodeEntry> value)
    {
      children = value;
    }

    public int getLevel()
    {
      return level;
    }

    public ApsNodeEntry(ApsNode node, int level)
    {
      this.node = node;
      this.level = level;
    }

    public ApsNode getNode()
    {
      return node;
    }
  }

  /**
   * Orders entries by their canvases' text-state values cast to int, falling back to the original
   * level on ties or when either node is not an ApsCanvas. Example: values 1 and 3 put the first
   * entry ahead; equal values keep levels 0 and 4 in their original order.
   */
  public static class ApsEntryComparator
    implements Comparator
  {
    public int compareEntries(ApsNodeEntry existingEntry, ApsNodeEntry compareTo)
    {
      ApsCanvas toExisting = Operators.as(existingEntry.getNode(), ApsCanvas.class);
      ApsCanvas toCompare = Operators.as(compareTo.getNode(), ApsCanvas.class);
      int existingTotalEntry = (toExisting != null && toCompare != null)
              ? Operators.castToInt32(Double.valueOf(toExisting.getTextState().getValue()), 14)
              : existingEntry.getLevel();
      int compareEntryAndTotal = (toExisting != null && toCompare != null)
              ? Operators.castToInt32(Double.valueOf(toCompare.getTextState().getValue()), 14)
              : compareTo.getLevel();
      if (existingTotalEntry == compareEntryAndTotal)
      {
        existingTotalEntry = existingEntry.getLevel();
        compareEntryAndTotal = compareTo.getLevel();
      }
      return Int32Extensions.compare(existingTotalEntry, compareEntryAndTotal);
    }

    public int compare(Object o, Object o1)
    {
      return compareEntries((ApsNodeEntry) o, (ApsNodeEntry) o1);
    }
  }

  /**
   * Canvas extended with the fill and stroke colours set by setClipRect, a text state, and the
   * depth that ApsTreeBuilder and buildEntryTree use for ordering.
   */
  public static class ApsCanvas
    extends Canvas
  {
    /**
     * Fill colour for fillRect. Color.EMPTY means no fill, and the setter writes into this
     * instance with copyTo rather than storing the argument.
     */
    private Color fillMatrix = Color.EMPTY.deepClone();

    public Color getFillMatrix()
    {
      return fillMatrix;
    }

    public void setFillMatrix(Color value)
    {
      value.copyTo(fillMatrix);
    }

    /**
     * Stroke colour for fillRect paths; Color.EMPTY means no stroke pen is set.
     */
    private Color strokeMatrix = Color.EMPTY.deepClone();

    public Color getStrokeMatrix()
    {
      return strokeMatrix;
    }

    public void setStrokeMatrix(Color value)
    {
      value.copyTo(strokeMatrix);
    }

    /**
     * Set by pushCanvas from the renderer's pending text state. ApsTreeBuilder reads its kind, and
     * ApsEntryComparator reads its value.
     */
    private FontFile textState;

    public FontFile getTextState()
    {
      return textState;
    }

    public void setTextState(FontFile value)
    {
      textState = value;
    }

    /**
     * Order number assigned by ApsTreeBuilder; buildEntryTree nests entries by it.
     */
    private int depth;

    public int getDepth()
    {
      return depth;
    }

    public void setDepth(int value)
    {
      depth = value;
    }
  }
}
