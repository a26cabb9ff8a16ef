/*
 * Mutable holder of a text run's drawing state: font entries, fill, size, spacing values, text and
 * line matrices, rise, leading, clipping and annotation paths. Most members are plain accessors;
 * three methods compute. getTransformedLineMatrix combines the line matrix with the text matrix,
 * measureWidth scales the font size by matrix terms, and copy creates a new state that shares most
 * references.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Matrix2;

/**
 * Text state of a run: fonts, colours, matrices and spacing values.
 */
public class TextState2
{
	/**
	 * Starts at 0 while charSpacing starts at 1; the two are separate values with their own
	 * defaults.
	 */
	private float spacing = 0;
	
	private int renderMode = 0;
	
	private String text;
	
	private ContentStream.GraphicsStateEntry font;
	
	private ContentStream.GraphicsStateEntry fallbackFont;
	
	private DocumentHost fill;
	
	private float fontSize = 0;
	
	private com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathBuilder> annotations = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathBuilder>();
	
	private Rectangle bounds;
	
	/**
	 * offsetX and offsetY hold colour values, both initialised to GrayColor(0.0) rather than null.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2 offsetX = new com.belvovio.editor.internal.c.a.pd.internal.color.GrayColor(0.0);
	
	private com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2 offsetY = new com.belvovio.editor.internal.c.a.pd.internal.color.GrayColor(0.0);
	
	private com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader clipPath = null;
	
	/**
	 * Default 100; copy carries it over.
	 */
	private float horizontalScale = 100;
	
	/**
	 * Both matrices start as identity {1, 0, 0, 1, 0, 0}, so measureWidth and the combined matrix
	 * work on a fresh state.
	 */
	private Matrix2 matrix = new Matrix2(new double[]{1, 0, 0, 1, 0, 0});
	
	private float rise = 0;
	
	private float leading = 0;
	
	private Matrix2 lineMatrix = new Matrix2(new double[]{1, 0, 0, 1, 0, 0});
	
	private float wordSpacing = 0;
	
	private boolean clipped;
	
	private double ascent = 0;
	private double descent = 0;
	
	/**
	 * Null until set; copy passes them on by reference.
	 */
	private Matrix2 startMatrix = null;
	private Matrix2 endMatrix = null;
	private float charSpacing = 1;
	private Object tag = null;
	
	public void applyPaint(com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2 paint)
	{
	}
	
	public float getSpacing()
	{
		return spacing;
	}
	
	public void setSpacing(float value)
	{
		spacing = value;
	}
	
	public int getRenderMode()
	{
		return renderMode;
	}
	
	public void setRenderMode(int value)
	{
		renderMode = value;
	}
	
	public String getText()
	{
		return text;
	}
	
	public void setText(String value)
	{
		text = value;
	}
	
	public ContentStream.GraphicsStateEntry getFont()
	{
		return font;
	}
	
	public void setFont(ContentStream.GraphicsStateEntry value)
	{
		font = value;
	}
	
	public ContentStream.GraphicsStateEntry getFallbackFont()
	{
		return fallbackFont;
	}
	
	public void setFallbackFont(ContentStream.GraphicsStateEntry value)
	{
		fallbackFont = value;
	}
	
	public DocumentHost getFill()
	{
		return fill;
	}
	
	public void setFill(DocumentHost value)
	{
		fill = value;
	}
	
	public float getFontSize()
	{
		return fontSize;
	}
	
	public void setFontSize(float value)
	{
		fontSize = value;
	}
	
	public float getCharSpacing()
	{
		return charSpacing;
	}
	
	public void setCharSpacing(float value)
	{
		charSpacing = value;
	}
	
	public com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2 getOffsetX()
	{
		return offsetX;
	}
	
	public void setOffsetX(com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2 value)
	{
		offsetX = value;
	}
	
	public com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2 getOffsetY()
	{
		return offsetY;
	}
	
	public void setOffsetY(com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2 value)
	{
		offsetY = value;
	}
	
	public com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader getClipPath()
	{
		return clipPath;
	}
	
	public void setClipPath(com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader value)
	{
		clipPath = value;
	}
	
	public float getHorizontalScale()
	{
		return horizontalScale;
	}
	
	public void setHorizontalScale(float value)
	{
		horizontalScale = value;
	}
	
	public Matrix2 getLineMatrix()
	{
		return lineMatrix;
	}
	
	public void setLineMatrix(Matrix2 value)
	{
		lineMatrix = value;
	}
	
	public Matrix2 getMatrix()
	{
		return matrix;
	}
	
	public void setMatrix(Matrix2 value)
	{
		matrix = value;
	}
	
	public Matrix2 getStartMatrix()
	{
		return startMatrix;
	}
	
	public void setStartMatrix(Matrix2 value)
	{
		startMatrix = value;
	}
	
	public Matrix2 getEndMatrix()
	{
		return endMatrix;
	}
	
	public void setEndMatrix(Matrix2 value)
	{
		endMatrix = value;
	}
	
	public float getRise()
	{
		return rise;
	}
	
	public void setRise(float value)
	{
		rise = value;
	}
	
	public float getLeading()
	{
		return leading;
	}
	
	public void setLeading(float value)
	{
		leading = value;
	}
	
	public float getWordSpacing()
	{
		return wordSpacing;
	}
	
	public void setWordSpacing(float value)
	{
		wordSpacing = value;
	}
	
	public final boolean isClipped()
	{
		return clipped;
	}
	
	public final void setClipped(boolean value)
	{
		clipped = value;
	}
	
	double getAscent()
	{
		return ascent;
	}
	
	void setAscent(double value)
	{
		ascent = value;
	}
	
	double getDescent()
	{
		return descent;
	}
	
	void setDescent(double value)
	{
		descent = value;
	}
	
	public Object getTag()
	{
		return tag;
	}
	
	void setTag(Object value)
	{
		tag = value;
	}
	
	final Rectangle getBounds()
	{
		return bounds;
	}
	
	final void setBounds(Rectangle value)
	{
		bounds = value;
	}
	
	/**
	 * Returns the line matrix multiplied by the text matrix, treating a null line matrix as a new
	 * Matrix2 and skipping the product when the text matrix is null.
	 */
	public final Matrix2 getTransformedLineMatrix()
	{
		Matrix2 result = lineMatrix != null ? lineMatrix : new Matrix2();
		if (this.matrix != null)
		{
			// Multiplication order is lineMatrix times matrix; swapping the operands can change
			// the result for non-commuting matrices.
			result = result.multiply(this.matrix);
		}
		return result;
	}
	
	public final com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathBuilder> getAnnotations()
	{
		return annotations;
	}
	
	public final void setAnnotations(com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathBuilder> value)
	{
		annotations = value;
	}
	
	/** 
	 Returns a copy of this state.
	 
	 @return A copy of this state.
	*/
	TextState2 copy()
	{
		// Font, fallback font, clip path, clipped flag and bounds are not carried over, so the
		// copy starts with null or false for them.
		TextState2 copy = new TextState2();
		copy.spacing = this.spacing;
		copy.renderMode = this.renderMode;
		copy.wordSpacing = this.wordSpacing;
		copy.charSpacing = this.charSpacing;
		copy.fill = this.fill;
		copy.text = this.text;
		copy.fontSize = this.fontSize;
		copy.offsetX = this.offsetX;
		copy.offsetY = this.offsetY;
		copy.horizontalScale = this.horizontalScale;
		// Matrices and colours are assigned by reference, so the copy and the original share those
		// objects.
		copy.matrix = this.matrix;
		copy.lineMatrix = this.lineMatrix;
		copy.rise = this.rise;
		copy.ascent = this.ascent;
		copy.descent = this.descent;
		
		copy.endMatrix = this.endMatrix;
		copy.startMatrix = this.startMatrix;
		copy.setTag(this.tag);
		// Annotations go into a new ObjectList built from the current one instead of sharing the
		// original list object.
		copy.setAnnotations(new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathBuilder>(annotations));
		return copy;
	}
	
	final double measureWidth()
	{
		// fontSize times (line C * text B + line D * text D); with identity matrices and size 12
		// this gives 12 * (0 * 0 + 1 * 1) = 12. Both matrices are read directly, so neither may be
		// null here.
		return this.fontSize * (this.lineMatrix.getC() * this.matrix.getB() + this.lineMatrix.getD() * this.matrix.getD());
	}
}
