/*
 * Holds header or footer content in three slots, left, center and right, each kept in two forms
 * that stay in step. One form is a raw text string with an embedded image block. The other is a
 * set of separate fields for plain text, image, size and offset. Setting a raw text parses it into
 * the separate fields, and setting any separate field rebuilds the raw text through
 * RawTextBuilder. Every change clears a cached HeaderFooterLayout, which getLayout rebuilds on
 * demand from the three raw texts.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.drawing.ImageData;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/** 
 Contains image and text header/footer information.
*/
public class HeaderFooterInfo
{
	/** 
	 Gets or sets center image of header/footer.
	*/
	public final java.awt.Image getCenteredImage()
	{
		// Converts the stored ImageData node to an AWT image on each call.
		return ImageData.toImage(getCenteredImageNode());
	}
	public final void setCenteredImage(java.awt.Image value)
	{
		// Goes through setCenteredImageNode so the size, offset and raw text follow the new image.
		setCenteredImageNode(ImageData.fromImage(value));
	}

	/** 
	 Gets center image of header/footer.
	*/
	private ImageData privateCenteredImageNode;
	ImageData getCenteredImageNode()
	{
		return privateCenteredImageNode;
	}
	void setCenteredImageNode(ImageData value)
	{
		// Size and offset are both reset from the new image's size, or from Size.EMPTY when value
		// is null. The rebuild runs last because updateCenteredText reads these fields.
		privateCenteredImageNode = value;
		(value != null ? value.getSize() : Size.EMPTY).copyTo(privateCenteredSize);
		setCenteredImageOffset((value != null ? value.getSize() : Size.EMPTY).copy());
		updateCenteredText();
	}

	private Size centeredImageOffset = new Size();
	final Size getCenteredImageOffset()
	{
		// Hands out a copy, and the setter stores a copy, so callers never share this Size
		// instance.
		return (centeredImageOffset).copy();
	}
	final void setCenteredImageOffset(Size value)
	{
		centeredImageOffset = (value).copy();
	}

	/** 
	 Gets center image size of header/footer.
	*/
	public final java.awt.Dimension getCenteredImageSize()
	{
		return Size.toDimension(getCenteredSize());
	}
	public final void setCenteredImageSize(java.awt.Dimension value)
	{
		setCenteredSize(Size.fromDimension(value));
	}

	/** 
	 Gets center size of header/footer.
	*/
	private Size privateCenteredSize = new Size();
	/**
	 * Returns the stored instance itself, not a copy; writing to it directly skips
	 * updateCenteredText, so the raw text would not follow.
	 */
	Size getCenteredSize()
	{
		return privateCenteredSize;
	}
	void setCenteredSize(Size value)
	{
		// Copies into the held instance instead of replacing it, so a reference obtained from
		// getCenteredSize stays the one in use.
		value.copyTo(privateCenteredSize);
		updateCenteredText();
	}

	/** 
	 Gets or sets raw center text of header/footer.
	*/
	private String privateCenteredTextRaw;
	final String getCenteredTextRaw()
	{
		return privateCenteredTextRaw;
	}
	/**
	 * Writes the fields directly instead of calling their setters, because each setter runs
	 * updateCenteredText, which would overwrite the raw text just stored with a rebuilt one.
	 */
	final void setCenteredTextRaw(String value)
	{
		privateCenteredTextRaw = value;
		privateCenteredText = encodeText(value);
		ImageBlock block = parseTextBlock(value);
		// With no image block, including a null or empty value, the image is cleared and size and
		// offset become Size.EMPTY.
		if (block != null)
		{
			privateCenteredImageNode = block.getImage();
			block.getSize().copyTo(privateCenteredSize);
			setCenteredImageOffset(block.getOffset().copy());
		}
		else
		{
			privateCenteredImageNode = null;
			Size.EMPTY.copyTo(privateCenteredSize);
			setCenteredImageOffset(Size.EMPTY.copy());
		}
		// The fields changed without updateCenteredText, so the layout cache is cleared here.
		cachedLayout = null;
	}

	/** 
	 Gets or sets center text of header/footer.
	*/
	private String privateCenteredText;
	public final String getCenteredText()
	{
		return privateCenteredText;
	}
	public final void setCenteredText(String value)
	{
		// Keeps the current image, size and offset and rebuilds the raw text around the new text.
		privateCenteredText = value;
		updateCenteredText();
	}

	/**
	 * Null or empty text yields no block, which sends the raw setters to their clearing branch;
	 * otherwise RawImageParser decides.
	 */
	private static ImageBlock parseTextBlock(String text)
	{
		return (StringFormatter.isNullOrEmpty(text)) ? null : RawImageParser.parse(text);
	}

	/** 
	 Gets left image of header/footer.
	*/
	public final java.awt.Image getLeftImage()
	{
		return ImageData.toImage(getLeftImageNode());
	}
	public final void setLeftImage(java.awt.Image value)
	{
		setLeftImageNode(ImageData.fromImage(value));
	}

	/** 
	 Gets left image of header/footer.
	*/
	private ImageData privateLeftImageNode;
	ImageData getLeftImageNode()
	{
		return privateLeftImageNode;
	}
	void setLeftImageNode(ImageData value)
	{
		// Same order as the center slot: image, size, offset, then the raw text rebuild.
		privateLeftImageNode = value;
		(value != null ? value.getSize() : Size.EMPTY).copyTo(privateLeftSize);
		setLeftImageOffset((value != null ? value.getSize() : Size.EMPTY).copy());
		updateLeftText();
	}

	private Size leftImageOffset = new Size();
	final Size getLeftImageOffset()
	{
		return (leftImageOffset).copy();
	}
	final void setLeftImageOffset(Size value)
	{
		leftImageOffset = (value).copy();
	}

	/** 
	 Gets left image size of header/footer.
	*/
	public final java.awt.Dimension getLeftImageSize()
	{
		return Size.toDimension(getLeftSize());
	}
	public final void setLeftImageSize(java.awt.Dimension value)
	{
		setLeftSize(Size.fromDimension(value));
	}

	/** 
	 Gets left size of header/footer.
	*/
	private Size privateLeftSize = new Size();
	Size getLeftSize()
	{
		return privateLeftSize;
	}
	void setLeftSize(Size value)
	{
		value.copyTo(privateLeftSize);
		updateLeftText();
	}

	/** 
	 Gets or sets raw left text of header/footer.
	*/
	private String privateLeftTextRaw;
	final String getLeftTextRaw()
	{
		return privateLeftTextRaw;
	}
	/**
	 * Left counterpart of setCenteredTextRaw, with the same direct field writes to avoid a
	 * rebuild.
	 */
	final void setLeftTextRaw(String value)
	{
		privateLeftTextRaw = value;
		privateLeftText = encodeText(value);
		ImageBlock block = parseTextBlock(value);
		if (block != null)
		{
			privateLeftImageNode = block.getImage();
			block.getSize().copyTo(privateLeftSize);
			setLeftImageOffset(block.getOffset().copy());
		}
		else
		{
			privateLeftImageNode = null;
			Size.EMPTY.copyTo(privateLeftSize);
			setLeftImageOffset(Size.EMPTY.copy());
		}
		cachedLayout = null;
	}

	/** 
	 Gets or sets left text of header/footer.
	*/
	private String privateLeftText;
	public final String getLeftText()
	{
		return privateLeftText;
	}
	public final void setLeftText(String value)
	{
		privateLeftText = value;
		updateLeftText();
	}

	/**
	 * Characters of the environment's newline string, used by encodeText as the set to trim.
	 */
	private static final char[] encodingChars = StringFormatter.toCharArray(Environment.getNewLine());

	/**
	 * Null or empty raw text gives an empty string. Otherwise RawTextParser extracts the text, and
	 * StringFormatter.trim strips the newline characters, so extracted text ending in a line break
	 * loses it.
	 */
	private static String encodeText(String value)
	{
		if (StringFormatter.isNullOrEmpty(value))
		{
			return StringFormatter.EMPTY;
		}
		return StringFormatter.trim((RawTextParser.extractText(value)), encodingChars);
	}

	/** 
	 Gets right image of header/footer.
	*/
	public final java.awt.Image getRightImage()
	{
		return ImageData.toImage(getRightImageNode());
	}
	public final void setRightImage(java.awt.Image value)
	{
		setRightImageNode(ImageData.fromImage(value));
	}

	/** 
	 Gets right image of header/footer.
	*/
	private ImageData privateRightImageNode;
	ImageData getRightImageNode()
	{
		return privateRightImageNode;
	}
	void setRightImageNode(ImageData value)
	{
		// Right counterpart of setCenteredImageNode.
		privateRightImageNode = value;
		(value != null ? value.getSize() : Size.EMPTY).copyTo(privateRightSize);
		setRightImageOffset((value != null ? value.getSize() : Size.EMPTY).copy());
		updateRightText();
	}

	private Size rightImageOffset = new Size();
	final Size getRightImageOffset()
	{
		return (rightImageOffset).copy();
	}
	final void setRightImageOffset(Size value)
	{
		rightImageOffset = (value).copy();
	}

	/** 
	 Gets right image size of header/footer.
	*/
	public final java.awt.Dimension getRightImageSize()
	{
		return Size.toDimension(getRightSize());
	}
	public final void setRightImageSize(java.awt.Dimension value)
	{
		setRightSize(Size.fromDimension(value));
	}

	/** 
	 Gets right size of header/footer.
	*/
	private Size privateRightSize = new Size();
	Size getRightSize()
	{
		return privateRightSize;
	}
	void setRightSize(Size value)
	{
		value.copyTo(privateRightSize);
		updateRightText();
	}

	/** 
	 Gets or sets raw right text of header/footer.
	*/
	private String privateRightTextRaw;
	final String getRightTextRaw()
	{
		return privateRightTextRaw;
	}
	final void setRightTextRaw(String value)
	{
		privateRightTextRaw = value;
		privateRightText = encodeText(value);
		ImageBlock block = parseTextBlock(value);
		if (block != null)
		{
			privateRightImageNode = block.getImage();
			block.getSize().copyTo(privateRightSize);
			setRightImageOffset(block.getOffset().copy());
		}
		else
		{
			privateRightImageNode = null;
			Size.EMPTY.copyTo(privateRightSize);
			setRightImageOffset(Size.EMPTY.copy());
		}
		cachedLayout = null;
	}

	/** 
	 Gets or sets right text of header/footer.
	*/
	private String privateRightText;
	public final String getRightText()
	{
		return privateRightText;
	}
	public final void setRightText(String value)
	{
		privateRightText = value;
		updateRightText();
	}

	private HeaderFooterLayout cachedLayout;
	/**
	 * A null cache means some slot changed since the last build; the new layout is built from the
	 * three raw texts and kept until the next change.
	 */
	final HeaderFooterLayout getLayout()
	{
		HeaderFooterLayout layout = cachedLayout;
		if (layout == null)
		{
			layout = new HeaderFooterLayout(getLeftTextRaw(), getCenteredTextRaw(), getRightTextRaw());
			cachedLayout = layout;
		}
		return layout;
	}

	/**
	 * Passes copies of size and offset, so the ImageBlock gets its own Size objects. The new raw
	 * text is what getLayout reads, hence the cache reset.
	 */
	private void updateCenteredText()
	{
		privateCenteredTextRaw = RawTextBuilder.buildCentered(privateCenteredText,
			new ImageBlock(privateCenteredImageNode, privateCenteredSize.copy(), getCenteredImageOffset().copy()));
		cachedLayout = null;
	}

	private void updateLeftText()
	{
		privateLeftTextRaw = RawTextBuilder.buildLeft(privateLeftText, new ImageBlock(privateLeftImageNode, privateLeftSize.copy(), getLeftImageOffset().copy()));
		cachedLayout = null;
	}

	private void updateRightText()
	{
		privateRightTextRaw = RawTextBuilder.buildRight(privateRightText, new ImageBlock(privateRightImageNode, privateRightSize.copy(), getRightImageOffset().copy()));
		cachedLayout = null;
	}
}
