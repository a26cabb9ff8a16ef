/*
 * Builds the check-box or radio-button appearance for a form field and draws it with an optional
 * square or round border. After attributes load, buildAppearance picks a radio button when an
 * ExclGroup sits above this node and a check box otherwise. The button's size may shrink to fit
 * the enclosing widget's border width. arrange then sets the location, checked state, rotation,
 * enabled flag and shape and mark names, and writes the result. computeContentBounds splits the
 * available rectangle into caption and button rectangles based on the caption's placement and
 * reserve.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.WidgetAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.context.Context;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.CheckBox;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.output.CanvasWriter;

class CheckButtonWidget
  extends ContentLayoutBase
{
  /**
   * Built by buildAppearance and drawn by arrange, which skips the appearance entirely while this
   * is null.
   */
  private com.belvovio.editor.internal.foundation.rendering.Appearance appearance;
  
  public CheckButtonWidget()
  {
    // The default size of 10 is what getSize returns until a loaded attribute overrides it.
    Attributes.set(this, "mark", PdfEnumParser.ButtonIcon.CHECK);
    Attributes.set(this, "shape", PdfEnumParser.ButtonShape.SQUARE);
    Attributes.set(this, "size", 10.0F);
    Attributes.set(this, "allowNeutral", Strings.EMPTY);
    Attributes.set(this, "use", Strings.EMPTY);
    Attributes.set(this, "usehref", Strings.EMPTY);
  }
  
  /**
   * Checks the given node itself before its parents, so the nearest ExclGroup wins. A null parent
   * ends the climb and returns null.
   */
  private ExclGroup findAncestor(DomNode node)
  {
    if (node == null) {
      return null;
    }
    ExclGroup group = TypeHelper.cast(node, ExclGroup.class);
    if (group != null) {
      return group;
    }
    return findAncestor(node.getParent());
  }
  
  @Override
  protected void loadAttributes(DataSource source, Context context)
  {
    super.loadAttributes(source, context);
    // The appearance depends on the loaded size and the node's ancestors, so it can only be built
    // after the superclass has loaded the attributes.
    buildAppearance();
  }
  
  @Override
  protected Layout resolveSize(GroupElement element, Caption caption)
  {
    // Wraps the superclass layout so the button keeps a fixed, auto-sized box.
    FitTextOption option = new FitTextOption((FitTextOption)super.resolveSize(element, caption));
    option.setFixed(true);
    option.setAutoSize(true);
    return option;
  }
  
  @Override
  Size2 layoutInline(GroupElement element, Layout layout)
  {
    // Adds no inline size; the button is placed through computeContentBounds and drawn in arrange.
    return Size2.EMPTY;
  }
  
  @Override
  Canvas buildDrawing(RectangleF2 bounds, float scale)
  {
    return null;
  }
  
  private void buildAppearance()
  {
    // The search starts at the parent, so an ExclGroup two or more levels up still turns this into
    // a radio button.
    ExclGroup group = findAncestor(getParent());
    float size = getSize();
    if (TypeHelper.isInstance(getParent().getParent(), WidgetAnnotation.class))
    {
      WidgetAnnotation widget = (WidgetAnnotation)getParent().getParent();
      // A positive border narrower than the button caps the size. For example, size 10 and border
      // 4 give min(8, 4) = 4; a border of 0 or one of 10 or more leaves the size at 10.
      if ((widget.getBorderWidth() > 0.0F) && (widget.getBorderWidth() < size)) {
        size = MathHelper.min(size - 2.0F, widget.getBorderWidth());
      }
    }
    if (group != null)
    {
      appearance = new com.belvovio.editor.internal.foundation.rendering.RadioButton(PointF2.EMPTY.copy(), group.getValue(), size);
      // Radio buttons under the same group get the same name, taken from the group's hash code,
      // which ties them together as one set.
      appearance.setName(Int32Helper.toText(group.hashCode()));
    }
    else
    {
      WidgetAnnotation widget = TypeHelper.cast(getContainer(), WidgetAnnotation.class);
      // A container that is not a WidgetAnnotation leaves the check box with an empty value.
      String value = "";
      if (widget != null) {
        value = widget.getValue();
      }
      appearance = new com.belvovio.editor.internal.foundation.rendering.CheckBox(PointF2.EMPTY.copy(), value, size);
    }
  }
  
  @Override
  public Object copy()
  {
    CheckButtonWidget clone = (CheckButtonWidget)super.copy();
    // The clone gets an appearance built from its own attributes and place in the tree, not one
    // carried over from the original.
    clone.buildAppearance();
    return clone;
  }
  
  @Override
  public SvgElement createCopy()
  {
    return new CheckButtonWidget();
  }
  
  static String getKeyName()
  {
    return "checkButton";
  }
  
  public float getSize()
  {
    // Converts the stored "size" attribute to a float, so a value loaded as another type still
    // gives a number.
    return TypeHelper.convert(getAttribute("size").getValue(), float.class).floatValue();
  }
  
  @Override
  public String getTagName()
  {
    return getKeyName();
  }
  
  boolean isChecked(WidgetAnnotation widget)
  {
    // A null widget, a widget without an Items child, or a text node that does not match the first
    // item all leave this false.
    boolean checked = false;
    if (widget == null) {
      return checked;
    }
    Items items = TypeHelper.cast(widget.getChild(Items.getElementName()), Items.class);
    if (items != null)
    {
      Text2 text = widget.getTextNode();
      if ((text != null) && (text.matches(items.getFirstChild()))) {
        checked = true;
      }
    }
    return checked;
  }
  
  @Override
  public void arrange(Canvas canvas, Canvas targetCanvas, CanvasWriter writer, PointF2 location, Size2 size)
  {
    WidgetAnnotation widget = TypeHelper.cast(getContainer(), WidgetAnnotation.class);
    boolean checked = isChecked(widget);
    if (appearance != null)
    {
      // The location passed to arrange is copied into the appearance before it is drawn.
      appearance.setLocation(location.copy());
      appearance.draw(canvas);
      CheckBox checkBox = TypeHelper.cast(appearance, CheckBox.class);
      if (checkBox != null) {
        checkBox.setChecked(checked);
      }
      appearance.setRotation(TypeHelper.convert(widget.getAttribute("rotate").getValue(), float.class).floatValue());
      appearance.setEnabled(!isLocked());
      PdfEnumParser.ButtonShape shape = (PdfEnumParser.ButtonShape)getAttribute("shape").getValue();
      PdfEnumParser.ButtonIcon mark = (PdfEnumParser.ButtonIcon)getAttribute("mark").getValue();
      // A square button with a check mark is written out with a cross mark instead. Other shape
      // and mark pairs are written as they are.
      if ((shape.equals(PdfEnumParser.ButtonShape.SQUARE)) && (mark.equals(PdfEnumParser.ButtonIcon.CHECK))) {
        mark = PdfEnumParser.ButtonIcon.CROSS;
      }
      appearance.getAttributes().set("shape", PdfEnumParser.toShapeName(shape));
      appearance.getAttributes().set("mark", PdfEnumParser.toIconName(mark));
      writer.write(appearance);
    }
    BorderElement border = TypeHelper.cast(getChild(BorderElement.defaultName()), BorderElement.class);
    // The border is drawn unless its presence is hidden, no-view or no-print.
    if ((border != null) && (!border.getPresence().equals(PdfEnumParser.ValueFormat.HIDDEN)) && (!border.getPresence().equals(PdfEnumParser.ValueFormat.NO_VIEW)) && (!border.getPresence().equals(PdfEnumParser.ValueFormat.NO_PRINT)))
    {
      // Black is used unless the edge has an enabled ElementLock, whose color then replaces it.
      DrColor color = DrColor.BLACK;
      SvgEdgeElement edge = TypeHelper.cast(border.getChild(SvgEdgeElement.elementName()), SvgEdgeElement.class);
      if (edge != null)
      {
        ElementLock elementLock = TypeHelper.cast(edge.getChild(ElementLock.getElementName()), ElementLock.class);
        if ((elementLock != null) && (elementLock.isEnabled())) {
          color = elementLock.getColor();
        }
      }
      switch (((PdfEnumParser.ButtonShape)getAttribute("shape").getValue()).getValue())
      {
      case 1: 
        // Shape value 1 draws an unfilled circle that fills the button square. For example,
        // location (5, 5) and size 10 give center (10, 10) and radius 5.
        drawCheck(location.getX() + getSize() / 2.0F, location.getY() + getSize() / 2.0F, getSize() / 2.0F, canvas, color, false);
        break;
      default: 
        // Every other shape gets a closed size-by-size rectangle at the location, drawn with a
        // 0.5-wide pen.
        GraphicsPath2 path = new GraphicsPath2(new Pen2(color, 0.5F));
        PathFigure figure = new PathFigure();
        path.add((ApsNode) figure);
        figure.setBounds(new RectangleF2(location.copy(), new Size2(getSize(), getSize())));
        figure.setClosed(true);
        canvas.add((ApsNode) path);
      }
    }
    boolean skipValidation = false;
    // In a form context, a null test of NONE on the enclosing ExclGroup's validate element
    // switches off the mandatory marking for this button.
    if (writer.isFormContext())
    {
      ExclGroup group = TypeHelper.cast(widget.getParent(), ExclGroup.class);
      if (group != null)
      {
        ValidateElement groupValidate = TypeHelper.cast(group.getChild(ValidateElement.getDefaultName()), ValidateElement.class);
        if ((groupValidate != null) && (groupValidate.getNullTest().equals(PdfEnumParser.ContentOrder.NONE))) {
          skipValidation = true;
        }
      }
    }
    if (!skipValidation) {
      applyMandatoryAttribute(TypeHelper.cast(widget.getChild(ValidateElement.getDefaultName()), ValidateElement.class), appearance);
    }
    // The canvas, holding any border drawn above, is written after the appearance.
    writer.write(canvas);
  }
  
  @Override
  public String[] allowedChildNames()
  {
    // Only these three element kinds are accepted as children.
    return new String[] { BorderElement.defaultName(), Extras.getElementName(), Padding.getKeyName() };
  }
  
  // Draws a circle around (centerX, centerY) built from four cubic Bezier arcs.
  static void drawCheck(float centerX, float centerY, float radius, Canvas canvas, DrColor color, boolean filled)
  {
    GraphicsPath2 path = new GraphicsPath2(new Pen2(color, 0.5F));
    // The matrix moves the origin to the center, so the four arcs below are built around (0, 0)
    // and placed by this translation alone.
    path.setMatrix(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, centerX, centerY));
    PathFigure figure = new PathFigure();
    figure.setClosed(true);
    path.add((ApsNode) figure);
    // Control point distance factor for approximating a quarter circle with a Bezier curve
    float kappa = 0.55228F;float startX = 0.0F;float startY = 0.0F + radius;float endX = 0.0F + radius;float endY = 0.0F;
    // The arcs run from (0, r) to (r, 0), then to (0, -r), then to (-r, 0), and back to (0, r).
    // Each control point lies r times kappa along the tangent.
    figure.addSegment(new BezierSegment3(new PointF2(startX, startY), new PointF2(startX + radius * kappa, radius), new PointF2(endX, endY + radius * kappa), new PointF2(endX, endY)));
    startX = endX;startY = endY;endX = 0.0F;endY = 0.0F - radius;
    figure.addSegment(new BezierSegment3(new PointF2(startX, startY), new PointF2(startX, startY - radius * kappa), new PointF2(endX + radius * kappa, endY), new PointF2(endX, endY)));
    startX = endX;startY = endY;endX = 0.0F - radius;endY = 0.0F;
    figure.addSegment(new BezierSegment3(new PointF2(startX, startY), new PointF2(startX - radius * kappa, startY), new PointF2(endX, endY - radius * kappa), new PointF2(endX, endY)));
    startX = endX;startY = endY;endX = 0.0F;endY = 0.0F + radius;
    figure.addSegment(new BezierSegment3(new PointF2(startX, startY), new PointF2(startX, startY + radius * kappa), new PointF2(endX - radius * kappa, endY), new PointF2(endX, endY)));
    if (filled) {
      // A filled circle always gets a black brush, whatever color the pen uses.
      path.setBrush(new DrSolidBrush(DrColor.BLACK));
    }
    canvas.add((ApsNode) path);
  }
  
  @Override
  protected RectangleF2 alignVertical(RectangleF2 rect, ParagraphNode paragraph, RectangleF2 outerRect)
  {
    // When the outer rectangle is no taller than the rectangle, the rectangle comes back unchanged
    // and the superclass alignment is skipped.
    if (outerRect.getHeight() <= rect.getHeight()) {
      return rect;
    }
    return super.alignVertical(rect.copy(), paragraph, outerRect.copy());
  }
  
  // Returns the caption rectangle followed by the button rectangle.
  @Override
  RectangleF2[] computeContentBounds(RectangleF2 bounds, Size2 captionSize)
  {
    Caption caption = TypeHelper.cast(getParent().getParent().findChild(Caption.tagName()), Caption.class);
    ParagraphNode paragraph = TypeHelper.cast(getParent().getParent().findChild(ParagraphNode.getElementName()), ParagraphNode.class);
    Padding padding = TypeHelper.cast(getParent().getParent().findChild(Padding.getKeyName()), Padding.class);
    if (padding != null) {
      // Padding shrinks the bounds on all four sides. For example, bounds (0, 0, 100, 20) with
      // left 2, right 3, top 1 and bottom 1 become (2, 1, 95, 18).
      bounds = new RectangleF2(bounds.getX() + padding.getLeft(), bounds.getY() + padding.getTop(), bounds.getWidth() - padding.getLeft() - padding.getRight(), bounds.getHeight() - padding.getTop() - padding.getBottom());
    }
    RectangleF2 buttonRect = RectangleF2.EMPTY.copy();RectangleF2 captionRect = RectangleF2.EMPTY.copy();
    Size2 buttonSize = new Size2(getSize(), getSize());
    if (caption != null) {
      switch (caption.getPlacement().getValue())
      {
      case 0: 
      case 2: 
        // A reserve of -1 or 0 counts as unset and keeps the measured caption width. Any other
        // value replaces it.
        if ((!Single.isEqual(caption.getReserve(), -1.0F)) && (!Single.isEqual(caption.getReserve(), 0.0F))) {
          captionSize.setWidth(caption.getReserve());
        }
        captionRect = new RectangleF2(bounds.getX(), bounds.getY(), captionSize.getWidth(), captionSize.getHeight());
        // In these cases the caption starts at the left of the bounds and the button follows
        // directly after the caption's width.
        buttonRect = new RectangleF2(bounds.getX() + captionSize.getWidth(), bounds.getY(), buttonSize.getWidth(), buttonSize.getHeight());
        alignVertical(captionRect.copy(), paragraph, bounds.copy()).copyFrom(captionRect);
        alignVertical(buttonRect.copy(), paragraph, bounds.copy()).copyFrom(buttonRect);
        alignHorizontalRect(buttonRect.copy(), paragraph, new RectangleF2(buttonRect.getLocation().copy(), new Size2(bounds.getWidth() - captionSize.getWidth(), buttonRect.getHeight()))).copyFrom(buttonRect);
        break;
      case 1: 
        if ((!Single.isEqual(caption.getReserve(), -1.0F)) && (!Single.isEqual(caption.getReserve(), 0.0F))) {
          captionSize.setHeight(caption.getReserve());
        }
        // The caption sits above the bounds' top edge, and the button starts at the bounds' origin
        // and is only aligned horizontally.
        captionRect = new RectangleF2(bounds.getX(), bounds.getTop() - captionSize.getHeight(), captionSize.getWidth(), captionSize.getHeight());
        buttonRect = new RectangleF2(bounds.getX(), bounds.getY(), buttonSize.getWidth(), buttonSize.getHeight());
        alignHorizontalRect(buttonRect.copy(), paragraph, bounds.copy()).copyFrom(buttonRect);
        break;
      case 3: 
        int i = 0;
        if ((!Single.isEqual(caption.getReserve(), -1.0F)) && (!Single.isEqual(caption.getReserve(), 0.0F))) {
          // A reserve below -1 uses its absolute value as the width, and the caption then starts
          // right after the button. A positive reserve instead right-aligns the caption. With
          // bounds x 0, width 100 and size 10: a reserve of 30 puts the caption at x 70, and -30
          // puts it at x 10.
          if (caption.getReserve() < -1.0F)
          {
            captionSize.setWidth(MathHelper.abs(caption.getReserve()));
          }
          else
          {
            captionSize.setWidth(caption.getReserve());
            i = 1;
          }
        }
        captionRect = new RectangleF2(i != 0 ? bounds.getRight() - captionSize.getWidth() : bounds.getX() + getSize(), bounds.getY(), captionSize.getWidth(), captionSize.getHeight());
        buttonRect = new RectangleF2(bounds.getX(), bounds.getY(), buttonSize.getWidth(), buttonSize.getHeight());
        alignVertical(captionRect.copy(), paragraph, bounds.copy()).copyFrom(captionRect);
        alignVertical(buttonRect.copy(), paragraph, bounds.copy()).copyFrom(buttonRect);
        alignHorizontalRect(buttonRect.copy(), paragraph, new RectangleF2(bounds.getLocation().copy(), new Size2(bounds.getWidth() - captionSize.getWidth(), buttonRect.getHeight()))).copyFrom(buttonRect);
        break;
      case 4: 
        if ((!Single.isEqual(caption.getReserve(), -1.0F)) && (!Single.isEqual(caption.getReserve(), 0.0F))) {
          captionSize.setHeight(caption.getReserve());
        }
        captionRect = new RectangleF2(bounds.getX(), bounds.getY(), captionSize.getWidth(), captionSize.getHeight());
        // The caption takes the top of the bounds and the button is pushed down by the caption's
        // height.
        buttonRect = new RectangleF2(bounds.getX(), bounds.getY() + captionSize.getHeight(), buttonSize.getWidth(), buttonSize.getHeight());
        alignHorizontalRect(buttonRect.copy(), paragraph, bounds.copy()).copyFrom(buttonRect);
      }
    } else {
      // Without a caption, the button sits at the right and bottom edges. For example, bounds (0,
      // 0, 100, 20) with size 10 give (90, 20, 10, 10) before vertical alignment.
      buttonRect = new RectangleF2(bounds.getRight() - getSize(), bounds.getBottom(), getSize(), getSize());
      alignVertical(buttonRect.copy(), paragraph, bounds.copy()).copyFrom(buttonRect);
    }
    // When there is no caption, or the placement matches no case, the caption rectangle stays
    // empty.
    return new RectangleF2[] { captionRect, buttonRect };
  }
}
