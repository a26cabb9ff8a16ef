package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.i.internal.codec.EncoderInstance;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

import java.util.HashMap;

public final class CodecInfo implements Cloneable
{
	private Guid2 options = new Guid2();
	private Guid2 settings = new Guid2();
	private String description;
	private String shortName;
	private int flags;
	private String extension;
	private String mimeType;
	private String codecName;
	private byte[][] headers;
	private byte[][] trailers;
	private int priority;

	/**
	 * Returns shallow clones made by Object.clone, so the ByteSinks and the header and trailer
	 * arrays are shared with the registered instances. The result order follows HashMap iteration
	 * and is not defined.
	 */
	public static CodecInfo[] loadAll()
	{
		HashMap map = EncoderInstance.getInstances();

		CodecInfo[] set = new CodecInfo[map.size()];
		int i = 0;
		for (Object value : map.values())
		{
			CodecInfo codec = (CodecInfo) value;

			try
			{
				set[i++] = (CodecInfo) codec.clone();
			}
			catch (CloneNotSupportedException e)
			{
				// Cannot be thrown, since the class implements Cloneable; it is wrapped only
				// because clone declares it.
				throw new RuntimeException(e);
			}
		}

		return set;
	}

	/**
	 * Builds new instances field by field. References are shared just as in loadAll, and the
	 * result order is likewise undefined.
	 */
	public static CodecInfo[] loadCopies()
	{
		HashMap map = EncoderInstance.getInstanceCopies();

		CodecInfo[] set = new CodecInfo[map.size()];
		int i = 0;
		for (Object value : map.values())
		{
			CodecInfo moved = new CodecInfo();
			CodecInfo codec = (CodecInfo) value;

			moved.options = codec.options;
			moved.settings = codec.settings;
			moved.description = codec.description;
			moved.shortName = codec.shortName;
			moved.flags = codec.flags;
			moved.extension = codec.extension;
			moved.mimeType = codec.mimeType;
			moved.codecName = codec.codecName;
			moved.headers = codec.headers;
			moved.trailers = codec.trailers;
			moved.priority = codec.priority;

			set[i++] = moved;
		}

		return set;
	}

	public Guid2 getOptions()
	{
		return options;
	}

	/**
	 * Copies into the caller's sink. getOptions, by contrast, returns the live sink.
	 */
	public void copyOptionsTo(Guid2 options)
	{
		options.copyFrom(this.options);
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * Stores into description, which getDescription reads back.
	 */
	public void setName(String value)
	{
		description = value;
	}

	public String getExtension()
	{
		return extension;
	}

	public void setExtension(String value)
	{
		extension = value;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int value)
	{
		flags = value;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	public void setMimeType(String value)
	{
		mimeType = value;
	}

	public Guid2 getSettings()
	{
		return settings;
	}

	public void copySettingsTo(Guid2 settings)
	{
		settings.copyFrom(this.settings);
	}

	public String getCodecName()
	{
		return this.codecName;
	}

	public void setCodecName(String value)
	{
		codecName = value;
	}

	/**
	 * The stored array is returned as is, not copied; setHeaders keeps the caller's array the same
	 * way.
	 */
	public byte[][] getHeaders()
	{
		return this.headers;
	}

	public void setHeaders(byte[][] value)
	{
		headers = value;
	}

	public byte[][] getTrailers()
	{
		return this.trailers;
	}

	public void setTrailers(byte[][] value)
	{
		trailers = value;
	}

	public int getPriority()
	{
		return this.priority;
	}

	public void setPriority(int value)
	{
		priority = value;
	}

	public String getShortName()
	{
		return shortName;
	}

	public void setShortName(String value)
	{
		shortName = value;
	}
}
