/*
 * Represents one run of text in the drawing tree: its font, fill brush, stroke pen, position, text
 * extent, and optional transform, clip, decoration and border. Setting the brush or pen also sets
 * fontColor and strokeColor, which take a colour only from a solid brush. Visitors reach the node
 * through accept only while getDisplayNode() is true. getOrigin, getBottom and getBounds combine
 * the position with font metrics. buildPath runs a PathBuilder and then a PathWriter over the
 * node, and dispose releases the clip and decoration before calling the base class.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.content.ContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Tag;

@Tag
public class GlyphsNode extends ApsNode implements ItemNode
{
	/**
	 * Defaults to 1. Only the constructors that take a mode, and setMode, change it; copy carries
	 * it over.
	 */
	private byte mode = 1;

	private boolean hidden;
	
	private final Font2 font;
	private DrColor fontColor;
	private Brush2 brush;
	private DrColor strokeColor;
	private Pen2 pen;
	private float width;
	
	/**
	 * position and textOffset belong to this node. Constructors and setters copy values into them
	 * rather than keeping the caller's object.
	 */
	private PointF2 position = PointF2.EMPTY.copy();
	/**
	 * Holds the run's width and height rather than a shift from position. getBounds uses it as the
	 * rectangle size, and appendText widens it.
	 */
	private Size2 textOffset = Size2.EMPTY.copy();
	private String text;
	private Matrix2 transform;
	private GraphicsPath2 clip;
	private DrawtoCommandReturn lineDecoration;
	private ComboBox border;
	private final float lineHeight;
	private int lineIndex = 0;
	private TextDecoration decoration;
	private Object userData;
	private boolean selected = false;
	/**
	 * Used both as the default pen width for constructors without a width and as the ascent factor
	 * in getBaselineY.
	 */
	private static final float HALF = 0.5F;

	/**
	 * Colour-based constructor with an explicit mode. It delegates with pen width HALF, so the
	 * stroke is 0.5 wide.
	 */
	public GlyphsNode(Font2 font1, DrColor fontColor, DrColor strokeColor,
			PointF2 position1, String text1, Size2 textOffset1,
			float lineHeight1, byte mode)
	{
		this(font1, fontColor, strokeColor, HALF, position1.copy(), text1,
				textOffset1.copy(), lineHeight1, mode);
	}

	public GlyphsNode(
		Font2 font1, DrColor fontColor, DrColor strokeColor,
			PointF2 position1, String text1, Size2 textOffset1,
			float lineHeight1)
	{
		this(font1, fontColor, strokeColor, HALF, position1.copy(), text1,
				textOffset1.copy(), lineHeight1);
	}

	/**
	 * Brush and pen variant. The width becomes HALF, so a pen's own width is not read.
	 */
	public GlyphsNode(
		Font2 font1, Brush2 brush1, Pen2 pen1,
		PointF2 position1, String text1, Size2 textOffset1, float lineHeight1)
	{
		this(font1, brush1, pen1, HALF, position1.copy(), text1, textOffset1.copy(),
				lineHeight1);
	}

	/**
	 * Every other constructor ends here. Font and text must be non-null. Brush and pen may be
	 * null, in which case the derived colours become DrColor.EMPTY.
	 */
	public GlyphsNode(Font2 font1, Brush2 brush1, Pen2 pen1,
			float width1, PointF2 position1,
			String text1, Size2 textOffset1, float lineHeight1)
	{
		if (font1 == null)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("font");
		}

		if (text1 == null)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("text");
		}

		this.font = font1;
		// Goes through the setters rather than plain field assignment so that fontColor and
		// strokeColor get derived from the brush and pen.
		this.setBrush(brush1);
		this.setPen(pen1);
		this.width = width1;
		position1.copyTo(this.position);
		this.text = text1;
		textOffset1.copyTo(this.textOffset);
		this.lineHeight = lineHeight1;
	}

	public GlyphsNode(Font2 font1, DrColor fontColor,
			DrColor strokeColor, float width1,
			PointF2 position1, String text1,
			Size2 textOffset1, float lineHeight1)
	{
		// Wraps the colours in a solid brush and a pen of width1, so setBrush gets fontColor back
		// from the brush.
		this(font1, new DrSolidBrush(fontColor),
				new Pen2(strokeColor, width1), width1, position1.copy(), text1,
						textOffset1.copy(), lineHeight1);

	}

	public GlyphsNode(Font2 font1, DrColor fontColor,
			DrColor strokeColor, float width1,
			PointF2 position1, String text1, Size2 textOffset1,
			float lineHeight1, byte mode1)
	{
		this(font1, new DrSolidBrush(fontColor),
				new Pen2(strokeColor, width1), width1,
				position1.copy(), text1, textOffset1.copy(), lineHeight1);
		// Set after delegation because the delegated constructor has no mode parameter.
		this.mode = mode1;
	}

	@Override
	public void accept(DrawingVisitor visitor)
	{
		// Both visitor types silently skip a node whose getDisplayNode() is false.
		if (this.getDisplayNode())
		{
			visitor.visitGlyphs(this);
		}
	}

	@Override
	public void accept(ContentVisitor visitor)
	{
		if (this.getDisplayNode())
		{
			visitor.visitGlyphs(this);
		}
	}

	@Override
	public ApsNode findChild(Element2 nodeId)
	{
		// A glyph run has no children, so any id resolves to the node itself.
		return this;
	}

	@Override
	public boolean isHidden() 
	{
		return this.hidden;
	}

	@Override
	public void setHidden(boolean hidden) 
	{
		this.hidden = hidden;	
	}

	public byte getMode()
	{
		return this.mode;
	}

	public void setMode(byte value)
	{
		this.mode = value;
	}

	public Font2 getFont()
	{
		return this.font;
	}

	public DrColor getFontColor()
	{
		return this.fontColor;
	}

	public Brush2 getBrush()
	{
		return this.brush;
	}

	/**
	 * fontColor follows the brush: the brush's colour for brush type 0, otherwise DrColor.EMPTY,
	 * including for a null brush.
	 */
	public void setBrush(Brush2 brush1)
	{
		this.brush = brush1;

		if (this.brush != null)
		{
			// brush type 0 is a solid brush
			this.fontColor = (this.brush.getBrushType() == 0)
					? ((DrSolidBrush) this.brush).getColor()
					: DrColor.EMPTY;
		}
		else
		{
			this.fontColor = DrColor.EMPTY;
		}
	}

	public DrColor getStrokeColor()
	{
		return this.strokeColor;
	}

	public Pen2 getPen()
	{
		return this.pen;
	}

	public void setPen(Pen2 pen1)
	{
		this.pen = pen1;

		if (this.pen == null)
		{
			this.strokeColor = DrColor.EMPTY;
			return;
		}

		// A pen without a brush leaves strokeColor at its previous value. Only a null pen resets
		// it to EMPTY.
		if (this.pen.getBrush() != null)
		{
			this.strokeColor = (this.pen.getBrush().getBrushType() == 0)
					? ((DrSolidBrush) this.pen.getBrush()).getColor()
					: DrColor.EMPTY;
		}
	}

	public float getWidth()
	{
		return this.width;
	}

	/**
	 * Returns the node's own instance, not a copy.
	 */
	public PointF2 getPosition()
	{
		return position;
	}

	public void setPosition(PointF2 position1)
	{
		position1.copyTo(this.position);
	}

	public Size2 getTextOffset()
	{
		return this.textOffset;
	}

	public void setTextOffset(Size2 textOffset1)
	{
		textOffset1.copyTo(this.textOffset);
	}

	public String getText()
	{
		return this.text;
	}

	@Override
	public Matrix2 getTransform()
	{
		return this.transform;
	}

	public void setTransform(Matrix2 transform1)
	{
		this.transform = transform1;
	}

	@Override
	public GraphicsPath2 getClipPath()
	{
		return this.clip;
	}

	public void setClip(GraphicsPath2 clip1)
	{
		this.clip = clip1;
	}

	public DrawtoCommandReturn getLineDecoration()
	{
		return this.lineDecoration;
	}

	public void setLineDecoration(DrawtoCommandReturn lineDecoration1)
	{
		this.lineDecoration = lineDecoration1;
	}

	public ComboBox getBorder()
	{
		return this.border;
	}

	public void setBorder(ComboBox border1)
	{
		this.border = border1;
	}

	public float getLineHeight()
	{
		return this.lineHeight;
	}

	public int getLineIndex()
	{
		return lineIndex;
	}

	public void setLineIndex(int lineIndex1)
	{
		lineIndex = lineIndex1;
	}

	public TextDecoration getDecoration()
	{
		return this.decoration;
	}

	public void setDecoration(TextDecoration decoration1)
	{
		this.decoration = decoration1;
	}

	public Object getUserData()
	{
		return this.userData;
	}

	public void setUserData(Object userData1)
	{
		this.userData = userData1;
	}

	public PointF2 getOrigin()
	{
		return new PointF2(this.getX(), this.getBaselineY());
	}

	/**
	 * Subtracts the cap height from position y, unless half the ascent exceeds the cap height, in
	 * which case it subtracts the full ascent. With ascent 10: cap height 7 gives 5 > 7 false, so
	 * the result is y - 7. Cap height 3 gives 5 > 3 true, so the result is y - 10.
	 */
	public float getBaselineY()
	{
		return this.position.getY()
				- (this.font.getAscent() * HALF > this.font.getCapHeight()
						? this.font.getAscent()
						: this.font.getCapHeight());
	}

	public float getBottom()
	{
		return this.position.getY() + this.font.getDescent();
	}

	public float getX()
	{
		return this.position.getX();
	}

	public RectangleF2 getBounds()
	{
		// The rectangle's top-left corner is (getX, getBaselineY) and its size comes from
		// textOffset.
		return new RectangleF2(this.getX(), this.getBaselineY(), 
			this.getTextOffset().getWidth(), this.getTextOffset().getHeight());
	}

	public boolean hasDecoration()
	{
		return this.decoration != null && this.decoration.isVisible();
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean value)
	{
		this.selected = value;
	}

	public void appendText(String appendString, float appendWidth)
	{
		// The width grows by the caller-supplied appendWidth and the height is unchanged. Unlike
		// setTextOffset, this replaces the Size2 object, so a reference taken earlier from
		// getTextOffset keeps the old size.
		this.text = Strings.concat(this.text, appendString);
		this.textOffset = new Size2(this.textOffset.getWidth() + appendWidth,
				this.textOffset.getHeight());
	}

	public void clearText()
	{
		this.text = "";
		// Resets textOffset in place, so references from getTextOffset see the empty size.
		Size2.EMPTY.copyTo(this.textOffset);
	}

	public GraphicsPath2 toPath()
	{
		return this.buildPath(false);
	}

	/**
	 * build must finish before getResult feeds the PathWriter. isVertical affects only the writer.
	 */
	public GraphicsPath2 buildPath(boolean isVertical)
	{
		PathBuilder pathBuilder = new PathBuilder(this);
		pathBuilder.build();

		PathWriter pathWriter = new PathWriter(this, pathBuilder.getResult(),
				isVertical);
		pathWriter.write();

		return pathWriter.getPath();
	}

	public GlyphsNode copy()
	{
		// Uses the brush/pen constructor, which sets width to HALF and derives the colours; the
		// assignments below then overwrite those with this node's values. Transform, clip,
		// decoration, border and user data are shared by reference, and only position and
		// textOffset get their own instances. hidden is not carried over.
		GlyphsNode lineNode = new GlyphsNode(this.font, this.brush, this.pen,
				this.position, this.text, this.textOffset, this.lineHeight);
		lineNode.fontColor = this.fontColor;
		lineNode.strokeColor = this.strokeColor;
		lineNode.width = this.width;
		lineNode.transform = this.transform;
		lineNode.clip = this.clip;
		lineNode.lineDecoration = this.lineDecoration;
		lineNode.border = this.border;
		lineNode.lineIndex = this.lineIndex;
		lineNode.decoration = this.decoration;
		lineNode.userData = this.userData;
		lineNode.selected = this.selected;
		lineNode.mode = this.mode;

		return lineNode;
	}

	@Override
	void dispose()
	{
		// Returns early once mIsDisposed is set, so the clip and decoration are released only once
		// per node.
		if (this.mIsDisposed)
		{
			return;
		}

		this.fontColor = null;
		this.strokeColor = null;
		this.transform = null;

		if (this.clip != null)
		{
			this.clip.dispose();
		}

		this.clip = null;
		this.lineDecoration = null;
		this.border = null;

		if (this.decoration != null)
		{
			this.decoration.release();
		}

		this.decoration = null;

		super.dispose();
	}

}
