/*
 * Holds one optional content value and two optional byte-array payloads, and each accessor locks
 * only the monitor of its own part, so reading one part never waits on another. Content is set
 * either from a string, with its length capped through MAX_VALUE_COUNT, or from raw bytes, and can
 * be read back in either form. Equality and hashing combine all three parts, and copy snapshots
 * each part under its own lock before building a new instance.
 */
package com.belvovio.editor.internal.imagedata;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.shared.lib.imaging.internal.metadata.MetadataContent;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;

/**
 * Stores metadata content.
 */
public class MetadataBlock implements DeepCloneable
{
	/**
	 * Upper bound on the length that setContentString hands to MetadataContent; a 300-character
	 * string is passed with 255, a 10-character one with 10.
	 */
	public static final int MAX_VALUE_COUNT = 255;

	/**
	 * Separate monitors for content, first payload and second payload; methods that touch several
	 * parts take them one after another, never nested.
	 */
	private final java.lang.Object contentLock = new java.lang.Object();
	private final java.lang.Object firstLock = new java.lang.Object();
	private final java.lang.Object secondLock = new java.lang.Object();

	private MetadataContent content;

	private byte[] firstPayload;
	
	private byte[] secondPayload;
	
	public MetadataBlock()
	{
	}
	
	public MetadataBlock(String content, byte[] firstPayload, byte[] secondPayload)
	{
		this.setContentString(content);
		this.firstPayload = firstPayload;
		this.secondPayload = secondPayload;
	}
	
	public final byte[] getFirstPayload()
	{
		synchronized (firstLock)
		{
			// Returns the stored array itself, so changes the caller makes to it are seen by this
			// block.
			return firstPayload;
		}
	}

	public final void setFirstPayload(byte[] value)
	{
		synchronized (firstLock)
		{
			this.firstPayload = value;
		}
	}
	
	public final byte[] getSecondPayload()
	{
		synchronized (secondLock)
		{
			return secondPayload;
		}
	}

	public final void setSecondPayload(byte[] value)
	{
		synchronized (secondLock)
		{
			this.secondPayload = value;
		}
	}

	/**
	 * Gets the content of the metadata block as string.
	 */
	public final String getContentString()
	{
		synchronized (contentLock)
		{
			return content == null ? null : content.toString();
		}
	}

	/**
	 * Sets the content of the metadata block using string.
	 */
	public final void setContentString(String value)
	{
		synchronized (contentLock)
		{
			if (value == null)
			{
				content = null;
			}
			else
			{
				content = new MetadataContent(value, MathUtils.min(MetadataBlock.MAX_VALUE_COUNT, value.length()));
			}
		}
	}

	/**
	 * Gets the content of the metadata block as byte array.
	 */
	public final byte[] getContentBytes()
	{
		synchronized (contentLock)
		{
			return content == null ? null : content.getBytes();
		}
	}

	/**
	 * Sets the content of the metadata block using byte array.
	 */
	public final void setContentBytes(byte[] value)
	{
		synchronized (contentLock)
		{
			if (value == null)
			{
				content = null;
			}
			else
			{
				content = new MetadataContent(value);
			}
		}
	}

	/**
	 * Specifies whether content of the metadata block is textual.
	 */
	public final boolean isContentTextual()
	{
		synchronized (contentLock)
		{
			// With no content, the block is reported as not textual.
			return content == null ? false : content.isTextual();
		}
	}

	public static boolean areEqual(MetadataBlock left, MetadataBlock right)
	{
		// Two null arguments compare equal and exactly one null compares unequal; only when both
		// are present are content and payloads compared.
		if (ReferenceHelper.referenceEquals(left, null))
		{
			return ReferenceHelper.referenceEquals(right, null);
		}

		if (ReferenceHelper.referenceEquals(right, null))
		{
			return ReferenceHelper.referenceEquals(left, null);
		}

		return left.isEqualTo(right);
	}

	public static boolean areNotEqual(MetadataBlock left, MetadataBlock right)
	{
		return !areEqual(left, right);
	}

	@Override
	public boolean equals(Object obj)
	{
		return this == obj || (obj instanceof MetadataBlock) && isEqualTo((MetadataBlock)obj);
	}

	public final boolean isEqualTo(MetadataBlock other)
	{
		// Needs a non-null other, which areEqual and equals check first; all three parts must
		// match, content through MetadataContent.areEqual and each payload through
		// ArrayUtils.arraysEqual.
		return MetadataContent.areEqual(content, other.content) && ArrayUtils.arraysEqual(firstPayload, other.firstPayload) && ArrayUtils.arraysEqual(secondPayload, other.secondPayload);
	}

	@Override
	public int hashCode()
	{
		// Null parts add nothing and each payload byte is folded in as an unsigned value; with no
		// content, firstPayload {-1} and no second payload the result is 23 * 17 + 255 = 646.
		int result = 17;
		synchronized (contentLock)
		{
			if (content != null)
			{
				result = 23 * result + content.hashCode();
			}
		}

		synchronized (firstLock)
		{
			if (firstPayload != null)
			{
				for (byte val : firstPayload)
				{
					result = 23 * result + ByteHelper2.toUnsignedInt(val);
				}
			}
		}

		synchronized (secondLock)
		{
			if (secondPayload != null)
			{
				for (byte val : secondPayload)
				{
					result = 23 * result + ByteHelper2.toUnsignedInt(val);
				}
			}
		}

		return result;
	}

	public final MetadataBlock copy()
	{
		String localContent;
		synchronized (contentLock)
		{
			// Content is copied as its string form, so the new block rebuilds it through
			// setContentString and the 255 cap is applied again.
			localContent = content == null ? null : content.toString();
		}

		byte[] localFirstPayload;
		synchronized (firstLock)
		{
			// The payload arrays are cloned, so the copy does not share byte storage with this
			// block.
			localFirstPayload = firstPayload == null ? null : firstPayload.clone();
		}

		byte[] localSecondPayload;
		synchronized (secondLock)
		{
			localSecondPayload = secondPayload == null ? null : secondPayload.clone();
		}

		return new MetadataBlock(localContent, localFirstPayload, localSecondPayload);
	}

	@Override
	public Object deepClone()
	{
		return copy();
	}
}
