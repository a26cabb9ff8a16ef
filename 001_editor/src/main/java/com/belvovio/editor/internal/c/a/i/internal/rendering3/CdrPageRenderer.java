package com.belvovio.editor.internal.c.a.i.internal.rendering3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.CdrImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.CdrImagePage;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.ICdrImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.cdr.graphics.GraphicFactory;
import com.belvovio.editor.internal.cdr.handlers.BaseObjectHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.path.PathState;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class CdrPageRenderer extends DisposableObject
{
	private final CdrRenderContext renderer;

	public final CdrRenderContext getRenderer()
	{
		return renderer;
	}

	private double offsetX;

	public final double getOffsetX()
	{
		return offsetX;
	}

	public final void setOffsetX(double value)
	{
		offsetX = value;
	}

	private double offsetY;

	public final double getOffsetY()
	{
		return offsetY;
	}

	public final void setOffsetY(double value)
	{
		offsetY = value;
	}

	private final CdrDocument document;

	/** 
	 Gets the document.
	 
	*/
	public final CdrDocument getDocument()
	{
		return document;
	}

	private int layer;

	/** 
	 Gets or sets the layer.
	 
	*/
	public final int getLayer()
	{
		return layer;
	}
	/** 
	 Gets or sets the layer.
	 
	 @param value The value.
	*/
	public final void setLayer(int value)
	{
		layer = value;
	}

	private float originX;

	public final float getOriginX()
	{
		return originX;
	}

	public final void setOriginX(float value)
	{
		originX = value;
	}

	private float originY;

	public final float getOriginY()
	{
		return originY;
	}

	public final void setOriginY(float value)
	{
		originY = value;
	}

	private float scaleX;

	/** 
	 Gets or sets the used scaling.
	 
	*/
	public final float getScaleX()
	{
		return scaleX;
	}
	/** 
	 Gets or sets the used scaling.
	 
	 @param value The value.
	*/
	public final void setScaleX(float value)
	{
		scaleX = value;
	}

	private float scaleY;

	/** 
	 Gets or sets the used scaling.
	 
	*/
	public final float getScaleY()
	{
		return scaleY;
	}
	/** 
	 Gets or sets the used scaling.
	 
	 @param value The value.
	*/
	public final void setScaleY(float value)
	{
		scaleY = value;
	}

	private SizeF size = new SizeF();

	/** 
	 Gets or sets the size.
	 
	*/
	public final SizeF getSize()
	{
		return size.Clone();
	}
	/** 
	 Gets or sets the size.
	 
	 @param value The value.
	*/
	public final void setSize(SizeF value)
	{
		size = value.Clone();
	}

	private boolean filled;

	/** 
	 Gets or sets the fill state.
	 
	*/
	public final boolean getFilled()
	{
		return filled;
	}
	/** 
	 Gets or sets the fill state.
	 
	 @param value The value.
	*/
	public final void setFilled(boolean value)
	{
		filled = value;
	}

	private CdrFill fillStyle;

	/** 
	 Gets or sets the fill style.
	 
	*/
	public final CdrFill getFillStyle()
	{
		return fillStyle;
	}
	/** 
	 Gets or sets the fill style.
	 
	 @param value The value.
	*/
	public final void setFillStyle(CdrFill value)
	{
		fillStyle = value;
	}

	private byte mode;

	/** 
	 Gets or sets the render mode.
	 
	*/
	public final byte getMode()
	{
		return mode;
	}
	/** 
	 Gets or sets the render mode.
	 
	 @param value The value.
	*/
	public final void setMode(byte value)
	{
		mode = value;
	}

	private SortedMap<Short, CdrListObjects> powerClips;

	/** 
	 Gets or sets the PowerClips.
	 
	*/
	public final SortedMap<Short, CdrListObjects> getPowerClips()
	{
		return powerClips;
	}
	/** 
	 Gets or sets the PowerClips.
	 
	 @param value The value.
	*/
	public final void setPowerClips(SortedMap<Short, CdrListObjects> value)
	{
		powerClips = value;
	}

	private final MemoryManager pageData;

	public final MemoryManager getPageData()
	{
		return pageData;
	}

	private final int pageIndex;

	public CdrPageRenderer(ICdrImage source,  VectorRasterizationOptions options)
	{
		renderer = new CdrRenderContext(options);
		CdrImage cdrImage = TypeHelper.tryCast(source, CdrImage.class);
		if (cdrImage != null)
		{
			pageIndex = (cdrImage.getCdrDocument().getPageCount() > 1) ? 1 : 0;
			pageData = cdrImage.memoryManager;
		}
		else
		{
			CdrImagePage cdrPage = TypeHelper.tryCast(source, CdrImagePage.class);
			if (cdrPage != null)
			{
				pageData = cdrPage.getMemoryManager();
				if (source.getCdrDocument().getVersion() > 300)
				{
					pageIndex = cdrPage.getPageNumber() + 1;
				}
				else
				{
					pageIndex = cdrPage.getPageNumber();
				}
			}
			else
			{
				throw new ArgumentException("Input image is not CdrImage or CdrImagePage", "image");
			}
		}
		this.document = source.getCdrDocument();
	}

	public final void convert()
	{
		BaseObjectHandler reader = GraphicFactory.createGraphic(document);

		alignPowerClips();

		PathState pathState = new PathState();
		pathState.setPageIndex(pageIndex);
		reader.traverse(this, document, pathState);
	}

	private void alignPowerClips()
	{
		boolean flag = false;
		List<Short> docIds = document.getPowerClipIds();
		SortedMap<Short, CdrListObjects> docDictionary = document.getPowerClips();

		int count = docIds.size();
		for (int i = 0; i < count; i++)
		{
			if (!docDictionary.containsKey(docIds.get_Item(i)))
			{
				flag = true;
				break;
			}
		}

		if (!flag)
		{
			this.powerClips = document.getPowerClips();
			return;
		}

		powerClips = new TreeMap<Short, CdrListObjects>();

		// pair each id with the next PowerClip in order; the last one repeats when they run out
		CdrListObjects pc = null;
		Iterator<CdrListObjects> it = document.getPowerClips().values().iterator();
		for (Short id : (Iterable<Short>)docIds)
		{
			if (it.hasNext())
			{
				pc = it.next();
			}
			powerClips.put(id, pc);
		}
	}

	@Override
	protected void releaseManagedResources()
	{
		renderer.dispose();
		super.releaseManagedResources();
	}
}
