package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

abstract class TextBase extends ItemAction
{
	
	/**
	 * The auto shape that renders the text.
	 */
	protected AutoShape shape;
	
	/**
	 * Gets the default font.
	 */
	protected abstract EditorFont clearFlags();
	
	/**
	 * Gets the default text color.
	 */
	protected abstract Color2 getTextStyle();
	
	/**
	 * Gets rotation.
	 */
	protected abstract float getRotation();
	
	/**
	 * Sets shape for rendering text.
	 * @param value Auto shape for rendering text.
	 */
	protected abstract void setShape(AutoShape value);
	
	/**
	 * Applies the portion format.
	 * @param format The source format.
	 */
	protected final void applyPortionFormat(IChartTextFormat format)
	{
		// Each underline setting is copied onto the first paragraph's default portion format only
		// when the source sets it. The shape must already exist and hold a paragraph, so call this
		// only after addText.
		if( format.getPortionFormat().isHardUnderlineFill() == 1)
		{
			this.shape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().setHardUnderlineFill((byte)1);
		}
	
		if( format.getPortionFormat().getFontUnderline() != -1)
		{
			this.shape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().setFontUnderline(format.getPortionFormat().getFontUnderline());
		}
	
		if( format.getPortionFormat().getUnderlineFillFormat().getFillType() != -1)
		{
			TypeHelper.<FillFormat>asType( this.shape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getUnderlineFillFormat(), FillFormat.class ).w9(format.getPortionFormat().getUnderlineFillFormat());
		}
	}
	
	/**
	 * Gets the text layouts.
	 */
	public final RectangleF2[] getTextLayouts()
	{
		return TextLayoutHelper.getBounds(this.shape.ky().ut_3);
	}
	
	/**
	 * Auto fit text box.
	 * @default true
	 */
	private boolean autoFit = true;
	/**
	 * With auto fit off, activate leaves the shape unplaced and unrendered.
	 */
	public final void setAutoFit(boolean value)
	{
		this.autoFit = value;
	}
	
	/**
	 * Adds the text.
	 * @param stringValue The source value.
	 * @param x The box width.
	 * @param y The box height.
	 */
	public final PointF3 addText(String stringValue, float x, float y)
	{
		return this.addText(stringValue, x, y, true);
	}
	
	/**
	 * Adds the text.
	 * @param stringValue The source value.
	 * @param x The box width.
	 * @param y The box height.
	 * @param measure measure size
	 */
	protected final PointF3 addText(String stringValue, float x, float y, boolean measure )
	{
		// The shape is created on the first call only. Later calls reuse it and replace its size,
		// rotation and text.
		if( this.shape == null)
		{
			this.shape = new AutoShape( this.getParentGroup().getLayout().getSlide());
			this.shape.setShapeType(5);
		}
	
		// A NaN rotation counts as 0.
		float aRotation = (SingleUtils.isNaN(this.getRotation())) ? 0 : this.getRotation();
	
		// Only a normalized angle of exactly 90 swaps the box. For example, a box of 100 by 20
		// becomes a shape 20 wide and 100 high.
		shape.setWidth((float)((MathHelper.normalize(aRotation) == 90 ) ? y : x));
		shape.setHeight((float)((MathHelper.normalize(aRotation) == 90 ) ? x : y));
	
		shape.setRotation(-aRotation);
	
		shape.addTextFrame(StringHelper.joinWith(stringValue,StringHelper.splitLines(PlatformEnvironment.getNewLine()) ));
		setShape( shape);
	
		// Defaults must be applied before the layout update below, or the measured bounds would
		// not reflect the default font, size and style.
		this.getDescendantsSorted();
	
		TextLayoutHelper.update( shape.ky().ut_3 );
	
		RectangleF2 bounds1 = RectangleUtils.union( this.getTextLayouts()).copyRect();
	
		// Without measuring, the requested box is returned unchanged.
		if( !measure )
			return new PointF3(x, y);
	
		TextFrameFormat textFrameFormat = (TextFrameFormat)shape.ky().getTextFrameFormat();
		// The text bounds grow by the frame insets, and a NaN sum is skipped. For example, text 50
		// wide with left and right insets of 7.2 each measures 64.4.
		float diffWidth1 = (float)(textFrameFormat.dz().left + textFrameFormat.dz().right);
		float diffWidth2 = (float)(textFrameFormat.dz().top + textFrameFormat.dz().bottom);
	
		if (!SingleUtils.isNaN(diffWidth1))
			bounds1.setWidth(bounds1.getWidth() + diffWidth1);
		if (!SingleUtils.isNaN(diffWidth2))
			bounds1.setHeight(bounds1.getHeight() + diffWidth2);
	
		Polygon wrap1 = new Polygon(bounds1.copyRect());
	
		// Vertical text types 3 to 6 lay the text out sideways. The measured height therefore
		// becomes the shape width, and the returned size is swapped back to width then height.
		boolean changeSizes = (textFrameFormat.getTextVerticalType() == 4 ||
			textFrameFormat.getTextVerticalType() == 3 ||
			textFrameFormat.getTextVerticalType() == 5 ||
			textFrameFormat.getTextVerticalType() == 6);
	
		if( changeSizes)
		{
			// Sizes are rounded to whole units, and the layout is refreshed so getTextLayouts
			// matches the final shape.
			shape.setWidth((float)(MathHelper.round((double)wrap1.getHeight())));
			shape.setHeight((float)(MathHelper.round((double)wrap1.getWidth())));
	
			TextLayoutHelper.update( shape.ky().ut_3);
			wrap1.rotate(aRotation);
	
			return new PointF3(wrap1.getHeight(), wrap1.getWidth());
		}
		else
		{
			shape.setWidth((float)(MathHelper.round((double)wrap1.getWidth())));
			shape.setHeight((float)(MathHelper.round((double)wrap1.getHeight())));
	
			TextLayoutHelper.update( shape.ky().ut_3);
			wrap1.rotate(aRotation);
	
			return new PointF3(wrap1.getWidth(), wrap1.getHeight());
		}
	}
	
	/**
	 * Formats the value.
	 * @param obj The value.
	 * @param fmt The format.
	 * @return The formatted value.
	 */
	static String formatValue(Object obj, String fmt )
	{
		String rv = NumberFormatter2.format( obj, fmt, false);
		return rv;
	}
	
	/**
	 * Activates the entity.
	 */
	@Override
	protected void activate()
	{
		// Nothing is placed or rendered until addText has created the shape, or while auto fit is
		// off.
		if( this.shape != null && autoFit)
		{
			// A rotated shape turns about its centre, so it is centred on the entity's centre. A
			// NaN rotation also takes this branch.
			if( getRotation() != 0 )
			{
				shape.setX(getCenter().getX() - shape.getWidth()/2);
				shape.setY(getCenter().getY() - shape.getHeight()/2);
			}
			else
			{
				shape.setX(this.getAbsoluteX());
				shape.setY(this.getAbsoluteY());
			}
	
			ChartLayout layout = getParentGroup().getLayout();
			RectangleF2 bounds = new RectangleF2(getParentGroup().getAbsoluteX(), getParentGroup().getAbsoluteY(), getParentGroup().getWidth30(), getParentGroup().getHeight18());
	
			PathTransformState transformState = new PathTransformState( layout);
			transformState.setTransform( bounds.copyRect());
	
			// The transform is restored even if rendering throws.
			try
			{
				this.shape.w1().render(layout.getRenderParams(), layout.getLighting(), InterruptionToken.getNone());
			}
			finally
			{
				transformState.restore();
			}
		}
	}
	
	/**
	 * Applies the default paragraph and portion formatting to the text.
	 */
	private void getDescendantsSorted()
	{
		EditorFont font = this.clearFlags();
		FontData fontData = new FontData(font.getFamily().getName());
		Color2 color1ForText = this.getTextStyle().copy();
	
		Iterator<IParagraph> textParagraphCollectionSingleEnum = this.shape.getTextFrame().getParagraphs().iterator();
		try
		{
			while(textParagraphCollectionSingleEnum.hasNext())
			{
				IParagraph textParagraph = (IParagraph)textParagraphCollectionSingleEnum.next();
			
				// replace an undefined bullet type with none
				if( textParagraph.getParagraphFormat().getBullet().getType() == -1)
					textParagraph.getParagraphFormat().getBullet().setType((byte)0);
	
				// use a solid fill for the font
				IPortionFormat portionFormat = textParagraph.getParagraphFormat().getDefaultPortionFormat();
				// Fill type and colour are always overwritten. The values below are filled in only
				// when unset (-1, null or NaN).
				portionFormat.getFillFormat().setFillType((byte)1);
	
				// set default color
				((ColorFormat)portionFormat.getFillFormat().getSolidFillColor()).w9(color1ForText.copy());
	
				// set default font if not set
				if( portionFormat.getLatinFont() == null)
					portionFormat.setLatinFont(fontData);
				if( portionFormat.getEastAsianFont() == null)
					portionFormat.setEastAsianFont(fontData);
	
				// set default font size if not set
				if( DoubleUtils.isNaN(portionFormat.getFontHeight()))
					portionFormat.setFontHeight(font.getEmSize());
	
				// set default font bold if not set
				if( portionFormat.getFontBold() == -1)
					portionFormat.setFontBold(font.isBold3() ? (byte)1 : (byte)0);
				// set default font italic if not set
				if( portionFormat.getFontItalic() == -1)
					portionFormat.setFontItalic(font.isItalic3() ? (byte)1 : (byte)0);
				// set default font underline if not set
				if( portionFormat.getFontUnderline() == -1)
					portionFormat.setFontUnderline(font.isUnderline() ? (byte)2 : (byte)0);
	
				// set default paragraph style if not set
				IParagraphFormat paragraphFormat = textParagraph.getParagraphFormat();
				if( paragraphFormat.getAlignment() == -1 )
					paragraphFormat.setAlignment(1);
				// set default font alignemnt style if not set
				if( paragraphFormat.getFontAlignment() == -1)
					paragraphFormat.setFontAlignment(2);
			}
		}
		finally
		{
			// The iterator is disposed even if a paragraph update throws.
			if( TypeHelper.isDisposableIterator(textParagraphCollectionSingleEnum, IDisposable.class ))
			{
				((IDisposable)textParagraphCollectionSingleEnum).dispose();
			}
		}
	
		// reset the rotation angle
		TextFrameFormat textFrameFormat = (TextFrameFormat)shape.ky().getTextFrameFormat();
		// Rotation is carried by the shape itself through setRotation in addText, so the frame's
		// own angle is cleared.
		textFrameFormat.setRotationAngle(Float.NaN);
	
		// set no space between text
		textFrameFormat.w9(textFrameFormat.dz().withInsets(Vector4D.Zero.copy()).copy());
	}
	
	public final AutoShape getShape()
	{
		return shape;
	}
}
