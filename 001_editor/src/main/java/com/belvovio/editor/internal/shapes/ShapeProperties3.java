/*
 * Holds placement and appearance settings for a shape and fills the positional ones from an inline
 * style string. parseStyle splits the text into name-value declarations, matches each lower-cased
 * name against a fixed key list, and converts lengths with SizeResolver relative to the page
 * width. Sizes and margins keep their initial marker until a parsed value is accepted, so callers
 * can tell set values from unset ones. Wrap mode starts at 2, and visibility and anchoring start
 * true.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.collections.StringIndexMap;

class ShapeProperties3
{
	int zIndex;
	Shape shape;
	boolean autoSize;
	private int wrapMode = 2;
	private boolean visible = true;
	private boolean anchored = true;
	int msoHeight;
	String floatValue;
	private String styleText;
	private com.belvovio.editor.internal.drawing.ShapeFill fill;
	private String label;
	private String title;
	private int marginLeft;
	private int marginTop;
	private int width;
	private int height;
	/**
	 * The key order fixes the case numbers in parseStyle, from z-index at 0 to float at 6;
	 * reordering these names sends values to the wrong fields.
	 */
	private static final StringIndexMap styleKeys = new StringIndexMap("z-index", "margin-top", "margin-left", "width", "height", "mso-height", "float");

	// -100000 marks a size or margin that has not been set.
	ShapeProperties3(Shape shape, int zIndex)
	{
		this.zIndex = zIndex;
		this.shape = shape;
		height = -100000;
		width = -100000;
		marginTop = -100000;
		marginLeft = -100000;
	}

	ShapeProperties3()
	{
		// With no shape, z-index starts at -1 instead of a caller-given value.
		zIndex = -1;
		height = -100000;
		width = -100000;
		marginTop = -100000;
		marginLeft = -100000;
	}

	public String getStyleText()
	{
		return styleText;
	}

	public void setStyleText(String styleText)
	{
		this.styleText = styleText;
	}

	public com.belvovio.editor.internal.drawing.ShapeFill getFill()
	{
		return fill;
	}

	public void setFill(com.belvovio.editor.internal.drawing.ShapeFill value)
	{
		this.fill = value;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String value)
	{
		this.label = value;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String value)
	{
		this.title = value;
	}

	public int getMarginLeft()
	{
		return marginLeft;
	}

	public void setMarginLeft(int value)
	{
		this.marginLeft = value;
	}

	public int getMarginTop()
	{
		return marginTop;
	}

	public void setMarginTop(int value)
	{
		this.marginTop = value;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		this.width = value;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int value)
	{
		this.height = value;
	}


	public int getWrapMode()
	{
		return wrapMode;
	}

	public void setWrapMode(int value)
	{
		this.wrapMode = value;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		this.visible = value;
	}

	public boolean isAnchored()
	{
		return anchored;
	}

	public void setAnchored(boolean value)
	{
		this.anchored = value;
	}


	void parseStyle(String style, int pageWidth)
	{
		// A null or empty style returns at once and leaves every field unchanged.
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(style))
			return;

		StyleParser parser = new StyleParser();
		parser.setText(style);
		for (Declaration pair : (ArrayList<Declaration>) parser.parseDeclarations())
		{
			// Names are lower-cased before lookup, so "Z-Index" matches; unknown names reach
			// default and are ignored, and a repeated name overwrites the earlier value where it
			// is accepted.
			switch (styleKeys.indexOf(pair.getName().toLowerCase()))
			{
				case 0 :
					// Only a value passing NumberText.isDigits replaces zIndex; any other text
					// leaves it as it was.
					if (NumberText.isDigits(pair.getValue()))
						zIndex = com.belvovio.editor.internal.bytestreams.util.NumberConverter.toInt(pair.getValue());
					break;
				case 1 :
				{
					int parsed = (int)SizeResolver.parse(pageWidth, pair.getValue(), -1);
					// Margins take any parsed value, negative ones included, unlike width and
					// height.
					setMarginTop(parsed);
				}
				break;

				case 2 :
				{
					int parsed = (int)SizeResolver.parse(pageWidth, pair.getValue(), -1);
					setMarginLeft(parsed);
				}
				break;

				case 3 : {
					int parsed = (int)SizeResolver.parse(pageWidth, pair.getValue(), -1);
					// Width keeps its previous value unless the parsed size is positive, so
					// "width:0" leaves the unset marker in place.
					if (parsed > 0) {
						setWidth(parsed);
					}
					break;
				}
				case 4 : {
					int parsed = (int)SizeResolver.parse(pageWidth, pair.getValue(), -1);
					if (parsed > 0) {
						setHeight(parsed);
					}
					break;
				}
				case 5 : {
					int parsed = (int)SizeResolver.parse(pageWidth, pair.getValue(), -1);
					// mso-height accepts zero as well as positive sizes.
					if (parsed >= 0) {
						msoHeight = parsed;
					}
					break;
				}
				case 6 : {
					// The float value is kept as raw text, not parsed.
					floatValue = pair.getValue();
					break;
				}
				default : break;
			}
		}
	}

}
