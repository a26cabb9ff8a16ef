/*
 * Prepares one page of a CDR document for rendering. The constructor accepts either a whole image
 * or a single page and works out a page index. render then looks up a ContentOperation for the
 * document container, builds the frame map, and passes itself, the container and a
 * ProcessingContext carrying that index to the operation. The scale, margin, size, style and
 * marker properties are plain mutable state on this loader; the shown code fills only frames.
 * buildFrameMap runs before processNode, so getFrames is populated by the time the operation runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.ContentOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.registry.FactoryMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.ProcessingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.cdr.image.CdrDocumentHolder;
import com.belvovio.editor.internal.cdr.image.CdrImage2;
import com.belvovio.editor.internal.cdr.image.CdrPage2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.DocumentContainer;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.document4.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class PageLoader
{
	private final TextBuilder2 textBuilder = new TextBuilder2();

	public final TextBuilder2 getTextBuilder()
	{
		return this.textBuilder;
	}
	private double scaleX;

	public final double getScaleX()
	{
		return this.scaleX;
	}
	public final void setScaleX(double value)
	{
		this.scaleX = value;
	}
	private double scaleY;

	public final double getScaleY()
	{
		return this.scaleY;
	}
	public final void setScaleY(double value)
	{
		this.scaleY = value;
	}
	private final DocumentContainer container;

	public final DocumentContainer getContainer()
	{
		return this.container;
	}
	private int unitMode;

	public final int getUnitMode()
	{
		return this.unitMode;
	}
	public final void setUnitMode(int value)
	{
		this.unitMode = value;
	}

	private float leftMargin;

	public final float getLeftMargin()
	{
		return this.leftMargin;
	}
	public final void setLeftMargin(float value)
	{
		this.leftMargin = value;
	}

	private float topMargin;

	public final float getTopMargin()
	{
		return this.topMargin;
	}
	public final void setTopMargin(float value)
	{
		this.topMargin = value;
	}

	private float rightMargin;

	public final float getRightMargin()
	{
		return this.rightMargin;
	}
	public final void setRightMargin(float value)
	{
		this.rightMargin = value;
	}

	private float bottomMargin;

	public final float getBottomMargin()
	{
		return this.bottomMargin;
	}
	public final void setBottomMargin(float value)
	{
		this.bottomMargin = value;
	}
	/**
	 * getSize and setSize both clone, so callers never share the stored SizeF2 with this loader;
	 * setSize(null) throws a NullPointerException on the Clone call.
	 */
	private SizeF2 size = new SizeF2();

	public final SizeF2 getSize()
	{
		return size.Clone();
	}
	public final void setSize(SizeF2 value)
	{
		size = value.Clone();
	}

	private boolean useBounds;

	public final boolean isUseBounds()
	{
		return this.useBounds;
	}
	public final void setUseBounds(boolean value)
	{
		this.useBounds = value;
	}
	private StyleRecord style;

	public final StyleRecord getStyle()
	{
		return this.style;
	}
	public final void setStyle(StyleRecord value)
	{
		this.style = value;
	}

	private byte marker;

	public final byte getMarker()
	{
		return this.marker;
	}
	public final void setMarker(byte value)
	{
		this.marker = value;
	}

	private SortedMap<Short, Frame> frames;

	public final SortedMap<Short, Frame> getFrames()
	{
		return this.frames;
	}
	public final void setFrames(SortedMap<Short, Frame> value)
	{
		this.frames = value;
	}

	private final int pageIndex;

	/**
	 * The argument must be a CdrImage2 or a CdrPage2, otherwise an ArgumentException is thrown.
	 * For a whole image the index is 1 when the header reports more than one page, else 0. For a
	 * single page it is the page's own index, raised by one when the header version is above 300;
	 * page 0 of a version 400 file therefore gets index 1.
	 */
	public PageLoader(CdrDocumentHolder image)
	{
		CdrImage2 header = TypeHelper.tryCast(image, CdrImage2.class);
		if (header != null)
		{
			this.pageIndex = header.getHeader().getPageCount() > 1 ? 1 : 0;
		}
		else
		{
			CdrPage2 page = TypeHelper.tryCast(image, CdrPage2.class);
			if (page == null)
			{
				throw new ArgumentException("input image is not CdrImage or CdrImagePage");
			}
			if (image.getHeader().getVersion() > 300)
			{
				this.pageIndex = page.getPageIndex() + 1;
			}
			else
			{
				this.pageIndex = page.getPageIndex();
			}
		}

		this.container = image.getHeader();
	}

	public final void render()
	{
		ContentOperation factory = FactoryMap.findProcessor(this.container);
		// With no operation registered for this container the method returns without building
		// frames or touching any state.
		if (factory == null)
		{
			return;
		}
		this.buildFrameMap();
		ProcessingContext context = new ProcessingContext();
		context.setPageIndex(this.pageIndex);
		factory.processNode(this, this.container, context);
	}

	/**
	 * If every key from getShortValues is present in getIndexMap, that map is used as is.
	 * Otherwise a new TreeMap pairs each key in ordering with the index map's next value in
	 * iteration order. Once the values run out, the remaining keys reuse the last value, or null
	 * when the index map is empty. Example: ordering [5, 6, 7] with {1:A, 2:B} gives {5:A, 6:B,
	 * 7:B}. A repeated key keeps only its last pairing.
	 */
	private void buildFrameMap()
	{
		boolean modified = false;
		ObjectList<Short> ordering = this.container.getShortValues();
		SortedMap<Short, Frame> records = this.container.getIndexMap();
		int i = 0;

		int length = ordering.size();
		while (i < length)
		{
			if (!records.containsKey(ordering.get_Item(i)))
			{
				modified = true;
				break;
			}
			i++;
		}
		if (modified == false)
		{
			this.frames = this.container.getIndexMap();
		}
		else
		{
			this.frames = new TreeMap<>();
			Frame current = null;
			Iterator<Frame> iterator = this.container.getIndexMap().values().iterator();
			for (Short key : ordering)
			{
				if (iterator.hasNext())
				{
					current = iterator.next();
				}
				this.frames.put(key, current);
			}
		}
	}
}
