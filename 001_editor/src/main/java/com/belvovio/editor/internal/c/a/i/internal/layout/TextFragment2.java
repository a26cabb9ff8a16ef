package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Character run.
 */
@SerializableAttribute
public class TextFragment2 extends VisualElement implements ITransformed {
  
  /**
   * Defaults to 1. Only the nine-argument color constructor replaces it; every other constructor
   * leaves it at 1.
   */
  private byte flags = 1;
  private boolean selected = false;
  private boolean renderable;
  /** Right-to-left reading order of the run (EMR text records with ETO_RTLREADING / TA_RTLREADING). */
  private boolean rightToLeft;
  private Object tag;
  final private FontInfo2 font;
  private Color2 origin;
  private Brush2 leftBound;
  private Color2 rightBound;
  private Pen2 bounds;
  /**
   * Final and owned by this fragment. Constructors and copyMatrixTo fill it through copyTo rather
   * than storing another instance.
   */
  final private PointF2 matrix = PointF2.getEmpty();
  private SizeF2 metrics = SizeF2.getEmpty();
  private String text;
  private Matrix2 extent;
  private Path2 decorations;
  private TextStyleKey style;
  final private float advance;

  private PathData path;

  private float strokeWidth;
  /**
   * Used as both the outline width and the pen width by constructors that take no offset.
   */
  private static final float DEFAULT_OFFSET = 0.5f;

  public TextFragment2(FontInfo2 font, Color2 fillColor, Color2 outlineColor, PointF2 matrix, String text, SizeF2 metrics, float advance, byte flags) {
    this(font, fillColor, outlineColor, DEFAULT_OFFSET, matrix, text, metrics, advance, flags);
  }
  public TextFragment2(FontInfo2 font, Color2 fillColor, Color2 outlineColor, PointF2 matrix, String text, SizeF2 metrics, float advance) {
    this(font, fillColor, outlineColor, DEFAULT_OFFSET, matrix, text, metrics, advance);
  }
  public TextFragment2(FontInfo2 font, Brush2 brush, Pen2 pen, PointF2 matrix, String text, SizeF2 metrics, float advance) {
    this(font, brush, pen, DEFAULT_OFFSET, matrix, text, metrics, advance);
  }

  /**
   * Initializes a new instance of the TextFragment2 class.
   * @param font The font.
   * @param brush The brush.
   * @param pen The pen.
   * @param offset The width of the text outline.
   * @param matrix The position.
   * @param text The text.
   * @param metrics The metrics.
   * @param advance The advance.
   */
  public TextFragment2(FontInfo2 font, Brush2 brush, Pen2 pen, float offset, PointF2 matrix, String text, SizeF2 metrics, float advance) {
    // Font and text must be non-null. Brush and pen may be null. A null matrix or metrics fails at
    // copyTo below with a NullPointerException.
    if (font == null) {
      throw new ArgumentNullException("font");
    }
    if (text == null) {
      throw new ArgumentNullException("text");
    }
    this.font = font;
    // These setters also derive origin and rightBound, so the fill and outline colors are set here
    // too.
    setLeftBound(brush);
    setBounds(pen);
    // Stored directly, without the negative-value check that setStrokeWidth applies.
    this.strokeWidth = offset;
    matrix.copyTo(this.matrix);
    this.text = text;
    metrics.copyTo(this.metrics);
    this.advance = advance;
  }

  public TextFragment2(FontInfo2 font, Color2 fillColor, Color2 outlineColor, float offset, PointF2 matrix, String text, SizeF2 metrics, float advance) {
    // The same offset becomes both the stored stroke width and the width of the new pen.
    this(font, new SolidBrush2(fillColor), new Pen2(outlineColor, offset), offset, matrix, text, metrics, advance);
  }

  public TextFragment2(FontInfo2 font, Color2 fillColor, Color2 outlineColor, float offset, PointF2 matrix, String text, SizeF2 metrics, float advance, byte flags) {
    this(font, new SolidBrush2(fillColor), new Pen2(outlineColor, offset), offset, matrix, text, metrics, advance);
    // Set after delegation, because the chained constructor leaves flags at its default of 1.
    this.flags = flags;
  }

  @Override
  public void accept(ShapeVisitor visitor) {
    // Invisible fragments never reach the visitor.
    if (this.isVisible()) {
      visitor.visitClip(this);
    }
  }

  public byte getFlags() {
    return flags;
  }

  public void setFlags(byte value) {
    flags = value;
  }

  public FontInfo2 getFont() {
    return font;
  }

  public Color2 getOrigin() {
    return origin;
  }

  /**
   * Gets the brush.
   * @return The brush.
   */
  public Brush2 getLeftBound() {
    return leftBound;
  }

  /**
   * Sets the brush and takes its color when it is a solid one.
   * @param brush The brush.
   */
  public void setLeftBound(Brush2 brush) {
    leftBound = brush;
    if (leftBound != null) {
      // Brush type 0 is read as a SolidBrush2 and gives its color. Any other type gives
      // Color2.EMPTY.
      origin = leftBound.getKind() == 0 ? ((SolidBrush2) leftBound).getColor() : Color2.EMPTY;
    } else {
      origin = Color2.EMPTY;
    }
  }

  public Color2 getRightBound() {
    return rightBound;
  }

  /**
   * Gets the pen.
   * @return The pen.
   */
  public Pen2 getBounds() {
    return bounds;
  }

  /**
   * Sets the pen and takes the color of its brush when it is a solid one.
   * @param value The pen.
   */
  public void setBounds(Pen2 value) {
    bounds = value;
    // A null pen clears the outline color. A pen with a null brush leaves rightBound as it was,
    // which is null during construction.
    if (bounds == null) {
      rightBound = Color2.EMPTY;
      return;
    }
    if (bounds.getBrush() != null) {
      rightBound = bounds.getBrush().getKind() == 0 ? ((SolidBrush2) bounds.getBrush()).getColor() : Color2.EMPTY;
    }
  }

  /**
   * Gets the width of the text outline.
   * @return The width of the text outline.
   */
  public float getStrokeWidth() {
    return getStrokeWidthValue();
  }

  float getStrokeWidthValue() {
    return strokeWidth;
  }

  /**
   * Sets the width of the text outline.
   * @param value The width of the text outline.
   */
  void setStrokeWidth(float value) {
    // Zero is allowed. Only negative widths are rejected.
    if (value < 0) {
      throw new ArgumentOutOfRangeException("value", StringHelper.format("Invalid value of outline stroke width {0}. A negative value is an error.", new Object[]{value}));
    }
    strokeWidth = value;
  }

  public PointF2 getPosition() {
    return this.matrix;
  }

  /**
   * Copies d into this fragment's position. The argument is the source, not the destination.
   */
  public void copyMatrixTo(PointF2 d) {
    d.copyTo(matrix);
  }

  public String getText() {
    return text;
  }

  /**
   * Gets the extent.
   * @return The extent.
   */
  @Override
  public Matrix2 getMatrix() {
    return extent;
  }

  /**
   * Sets the extent.
   * @param value The extent.
   */
  public void setExtent(Matrix2 value) {
    extent = value;
  }

  @Override
  public Path2 getTarget() {
    return decorations;
  }

  public void setDecorations(Path2 value) {
    decorations = value;
  }

  /**
   * Returns a new point on each call: the left edge and the top, not the baseline.
   */
  public PointF2 getOutlineRect() {
    return new PointF2(getLeft(), getTop());
  }

  public SizeF2 getMetrics() {
    return metrics;
  }

  /**
   * Copies d into this fragment's metrics. The argument is the source.
   */
  public void copyMetricsTo(SizeF2 d) {
    d.copyTo(metrics);
  }

  /**
   * The position's Y is the baseline. For example, Y 100 with ascent 12 gives a top of 88.
   */
  public float getTop() {
    return this.matrix.getY() - this.font.getAscent();
  }

  public float getBottom() {
    // For example, Y 100 with descent 3 gives a bottom of 103.
    return this.matrix.getY() + this.font.getDescent();
  }

  public float getLeft() {
    return this.matrix.getX();
  }

  /**
   * Gets the style.
   * @return The style.
   */
  public TextStyleKey getStyle() {
    return style;
  }

  /**
   * Sets the style.
   * @param value The style.
   */
  public void setStyle(TextStyleKey value) {
    style = value;
  }

  public float getAdvance() {
    return advance;
  }

  /**
   * Gets a value indicating whether this text needs to be rendered.
   * @return <c>true</c> if this text needs rendering; otherwise, <c>false</c>.
   */
  public void setRightToLeft(boolean value) {
    rightToLeft = value;
  }

  public final boolean isRenderable() {
    return renderable;
  }

  /**
   * Sets a value indicating whether this text needs to be rendered.
   * @param value <c>true</c> if this text needs rendering; otherwise, <c>false</c>.
   */
  public final void setRenderable(boolean value) {
    renderable = value;
  }

  /**
   * Appends text.
   * @param text The text.
   * @param offsetX The width.
   */
  public void appendText(String text, float offsetX) {
    this.text = StringHelper.concat(this.text, text);
    // Width grows by offsetX and height stays the same, e.g. 40 + 5.5 = 45.5. A new SizeF2
    // replaces the field, so an object returned earlier by getMetrics keeps the old size.
    this.metrics = new SizeF2(this.metrics.getWidth() + offsetX, metrics.getHeight());
  }

  /**
   * Resets the text and its metrics.
   */
  public void reset() {
    this.text = StringHelper.EMPTY;
    // Unlike appendText, this overwrites the existing metrics object in place, so earlier
    // getMetrics results see the reset.
    SizeF2.getEmpty().copyTo(this.metrics);
  }

  public RectangleF2 getBoundsRect() {
    // Height comes from metrics, not from ascent plus descent.
    return new RectangleF2(getLeft(), getTop(), this.metrics.getWidth(), this.metrics.getHeight());
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object value) {
    tag = value;
  }

  public PathData getPath() {
    return path;
  }

  public void setPath(PathData value) {
    path = value;
  }

  /**
   * Returns true if the item is selected or marked.
   * @return <c>true</c> if the item is selected; otherwise, <c>false</c>.
   */
  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean value) {
    selected = value;
  }
}
