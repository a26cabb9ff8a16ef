/*
 * Abstract image type for metafiles. The static loader tries the stream as EMF first, then as WMF,
 * and returns the result of whichever reader recognises it. Subclasses supply the value and the
 * renderable bounds. Equality and hashing rest only on the header element list held here, and
 * getPixelFormat returns the default size reported by a renderer created for this metafile.
 */
package com.belvovio.editor.internal.c.a.s.internal.color2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers.EmfReader;
import com.belvovio.editor.internal.c.a.s.internal.readers.WmfReader;
import com.belvovio.editor.internal.render.metafile.MetafileRenderer;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Base class for metafile images.
 */
public abstract class Metafile extends Image2
{
	/**
	 * Header list used by equality and hashing. dispose sets it to null, after which hashCode
	 * returns 0.
	 */
	private ElementList header = new ElementList();

	protected Metafile()
	{
	}

	public Metafile(int width, int height)
	{
	}

    /**
     * Loads metafile from a stream.
     *
     * @param stream The stream to load from.
     * @return Metafile.
     */
    public static Metafile load(SeekableStream stream)
	{
		EmfReader reader = new EmfReader(stream);
		if (reader.isEmf())
		{
			return reader.readEmfRecords();
		}

		WmfReader wmfReader = new WmfReader(stream);
		if (wmfReader.isWmf())
		{
			return wmfReader.readWmfRecords();
		}

		// Neither format was recognised, so loading throws instead of returning null.
		throw new ArgumentException("Unable to read Metafile.");
	}

	/**
	 * Gets the index.
	 *
	 * @return The index.
	 */
	public final ElementList getIndex()
	{
		return header;
	}

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public abstract int getValue();

    /**
     * Gets the renderable rectangle.
     *
     * @return The renderable rectangle.
     */
    public abstract Rectangle2 getRenderable();

    protected final boolean equalsHeader(Metafile other)
	{
		return ObjectHelper.areEqual(header, other.header);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		// Exact runtime types must match, so instances of two different subclasses never compare
		// equal, even with equal headers.
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsHeader((Metafile) obj);
	}

	@Override
	public int hashCode()
	{
		return header != null ? header.hashCode() : 0;
	}

	@Override
	public RasterBitmap getPixelFormat()
	{
		MetafileRenderer renderer = MetafileRenderer.create(this);
		return renderer.getDefaultSize();
	}

	@Override
	public void dispose()
	{
		header = null;
	}
}
