/*
 * Mutable TIFF export settings layered on SaveOptions: DPI defaults to 96 on each axis,
 * compression to TiffCompressionTypes.Default, pixel format to 32, and hidden slides to off. Image
 * size is kept in a Size2 and converted to and from Dimension at the public accessors; the notes
 * and comments layout options are created once in the constructor.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

import java.awt.Dimension;

public class TiffOptions extends SaveOptions implements ITiffOptions 
{
	/**
	 * Created once and never reassigned; the constructor and setSize pass it to copyTo instead of
	 * replacing the field.
	 */
	private Size2 size = new Size2();
	private long dpiX = 96;
	private long dpiY = 96;
	private int compressionType = TiffCompressionTypes.Default;
	private int pixelFormat = 32;
	private boolean showHiddenSlides;
	/** 
	 Notes and comments layout parameters.
	*/
	private NotesCommentsLayoutingOptions notesCommentsLayouting;

	public TiffOptions()
	{
		Size2.defaultSize.copyTo(size);
		notesCommentsLayouting = new NotesCommentsLayoutingOptions();
	}

	/** 
	 Gets notes and comments layout parameters. You can get access to notes style
	 parameters of comments vertical layout.
	*/
	public final INotesCommentsLayoutingOptions getNotesCommentsLayouting()
	{
		return notesCommentsLayouting;
	}
	
	public final boolean getShowHiddenSlides() 
	{
		return showHiddenSlides;
	}

	public final void setShowHiddenSlides(boolean value) 
	{
		showHiddenSlides = value;
	}

	public final Dimension getImageSize()
	{
		return Size2.toDimension(getSize());
	}

        Size2 getSize() {
            return size;
        }

	public final void setImageSize(Dimension value)
	{
		setSize(Size2.fromDimension(value));
	}

        void setSize(Size2 value) {
            value.copyTo(size);
        }
	
	public final long getDpiX()
	{
		return dpiX;
	}

	/**
	 * The setters here store any value, zero or negative included, with no range check.
	 */
	public final void setDpiX(long value)
	{
		dpiX = value;
	}

	public final long getDpiY()
	{
		return dpiY;
	}

	public final void setDpiY(long value)
	{
		dpiY = value;
	}

	public final int getCompressionType()
	{
		return compressionType;
	}

	public final void setCompressionType(int value)
	{
		compressionType = value;
	}

	public final int getPixelFormat()
	{
		return pixelFormat;
	}

	public final void setPixelFormat(int value)
	{
		pixelFormat = value;
	}

	/**
	 * Returns the same object as getNotesCommentsLayouting, typed as the concrete class for
	 * package code.
	 */
	final NotesCommentsLayoutingOptions getNotesCommentsLayoutingOptions()
	{
		return notesCommentsLayouting;
	}
}
