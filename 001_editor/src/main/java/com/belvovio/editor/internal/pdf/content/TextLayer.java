/*
 * A visual object holding, for one numbered layer, a RectF, a fill DrawingGroup, a TextElement, a
 * FontFile and an opacity; accept hands it to the visitor's visitLayer.
 */
package com.belvovio.editor.internal.pdf.content;

public class TextLayer extends VisualObject
{
	public TextLayer(int index)
	{
		// The index is fixed at construction; there is no setter.
		this.index = index;
	}

	@Override
	public void accept(ContentVisitor visitor) throws Exception
	{
		visitor.visitLayer(this);
	}

	public com.belvovio.editor.internal.graphics.RectF getText()
	{
		return text;
	}
	public void setText(com.belvovio.editor.internal.graphics.RectF value)
	{
		text = value;
	}

	public DrawingGroup getFillPaint()
	{
		return fillPaint;
	}
	public void setFillPaint(DrawingGroup value)
	{
		fillPaint = value;
	}

	public TextElement getImageData()
	{
		return imageData;
	}
	public void setImageData(TextElement value)
	{
		imageData = value;
	}

	public FontFile getShader()
	{
		return shader;
	}
	public void setShader(FontFile value)
	{
		shader = value;
	}

	public int getIndex()
	{
		return index;
	}

	public float getOpacity()
	{
		return opacity;
	}
	public void setOpacity(float value)
	{
		opacity = value;
	}

	private com.belvovio.editor.internal.graphics.RectF text;
	private DrawingGroup fillPaint;
	private TextElement imageData;
	private FontFile shader;
	private int index;
	/**
	 * Opacity starts at 1 and setOpacity accepts any value without range checks.
	 */
	private float opacity = 1;
}
