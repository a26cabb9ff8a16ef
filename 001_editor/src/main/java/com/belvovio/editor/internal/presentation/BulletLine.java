package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/** 
 Layout item that draws the bullet text of a paragraph.
*/
class BulletLine extends LayoutItem
{
	
	/** 
	 Bullet text
	*/
	public final String text;
	
	/** 
	 Font handler for the portion
	*/
	private final PortionStyle font;
	
	/** 
	 Horizontal offset for the bullet
	*/
	private final float offsetX;
	
	/** 
	 Create paragraph bullet  object for a specified portion accoriding to the portion format and index in the collection
	 
	 @param paragraphPortions The portions that constitute paragraph.
	 @param fs The fs.
	 @param layoutEngine The layout engine.
	 @param scale Coordinate scale factor.
	 @param paragraphOrigin Paragraph origin offset.
	 @return The bullet  object if it can be created; otherwise, null.
	*/
	public static BulletLine create(ParagraphRuns paragraphPortions, PortionFontResolver fs, TextLayoutEngine layoutEngine, float scale, OffsetF paragraphOrigin)
	{
		// Check for numbering text existence
		if (!ListLabelBuilder.hasNumberingText(paragraphPortions))
		{
			return null;
		}
		// Assumes at least one segment and that the first one is a NamedPortion.
		NamedPortion firstPortion = (NamedPortion)paragraphPortions.getSegments().get_Item(0);

		BulletLine bullet = null;

        // Bullet type 3 yields no bullet, and neither does a null text from applyCase; in both
        // cases null is returned.
        if (firstPortion.portion.mp().getParagraphFormat().getBullet().getType() != 3)
		{
			// Create the bullet portion style
			PortionStyle portion = fs.createBulletFont(paragraphPortions, firstPortion, scale);
			String text = ParagraphIndentHelper.applyCase(paragraphPortions.getText(), paragraphPortions.format.getRightToLeft());

			if (text != null)
			{
				// Surrounding whitespace is trimmed when the bullet text is measured.
				final boolean TrimWhitespace = true;
				FontInfo2 font = portion.getFont();

				Vector3 vector = new Vector3();
				Vector3[] position = new Vector3[] { vector };

				SizeF2 textSize = layoutEngine.layoutText(text, font, portion, TrimWhitespace, Integer.MIN_VALUE, position).getSize();
				// layoutText may replace position[0]; copying it back keeps vector in step with
				// the result.
				position[0].copyTo(vector);

				float leftOffset = ParagraphIndentHelper.getLeftOffset(paragraphPortions, textSize.getHeight());
				float leftMarginWithIndent = ParagraphIndentHelper.getLeftMarginWithIndent(paragraphPortions.format);

				// Only y is taken from the paragraph origin; x is replaced by leftOffset, which
				// depends on the measured text height.
				Vector33 vector2 = new Vector33(paragraphOrigin.x, paragraphOrigin.y);
				vector2.x = leftOffset;

				bullet = new BulletLine(text, vector2.copy(), portion, leftMarginWithIndent);
			}
		}

		return bullet;
	}
	
	/** 
	 Creates the bullet layout item.
	 
	 @param text The text of the bullet.
	 @param possition The position of the bullet.
	 @param portion Font handler.
	 @param offsetX Horizontal offset for the bullet
	*/
	public BulletLine(String text, Vector33 possition, PortionStyle portion, float offsetX)
	{
		this.text = text;
		this.font = portion;
		this.setOffset(possition.copy());
		this.offsetX = offsetX;
	}
	
	/** 
	 Handles measurement of the layout item size
	 
	 @param constraint Allowed margins
	*/
	@Override
	public void measure(PointF3 constraint, boolean fitShapeByHeight, float scale)
	{
	}
	
	/** 
	 Handles layout item drawing
	 
	 @param context Rendering context
	*/
	@Override
	public void draw(RenderContext3 context)
	{
		// x comes from the location plus offsetX, not from the stored offset's x; y does add the
		// stored offset's y. Zero width and height mean only the top-left point positions the
		// string.
		RectangleF2 destBounds = new RectangleF2(this.getLocation().x + this.offsetX, this.getLocation().y + this.getOffset().y, 0f, 0f);

        context.drawString(this.text, destBounds, this.font);
	}
}
