package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfLogColorSpaceW;

/**
 * Description: Represents EMR_CREATECOLORSPACEW record type
 */
public final class EmfCreateColorSpaceW extends EmfObjectCreationRecordType
{
	/**
	 * Initializes a new instance of the EmfCreateColorSpaceW class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfCreateColorSpaceW(EmfRecord record)
	{
		// Only an owner-record constructor exists; fields stay at 0 or null until set.
		super(record);
	}

	/**
	 * Gets the 32-bit unsigned integer that defines the handle that corresponds to the color space that 
	 * this record creates in the EMF Object Table.
	 */
	private int ihCS;
	/**
	 * Gets a LogColorSpace object that defines the logical color space.
	 */
	private WmfLogColorSpaceW lcs;
	/**
	 * Gets the 32-bit unsigned integer that has to be set to zero.
	 */
	private int dwFlags;
	/**
	 * Gets the 32-bit unsigned integer that defines the 
	 * size in bytes, of the color profile data BYTE.
	 */
	private int cbData;
	/**
	 * Gets an LCS_GAMUT_MATCH_TABLE (1): If the dwFlags object is set to zero, this object MUST be set to zero.
	 */
	private byte[] data;
	
	public int getIhCS()
	{ 
		return ihCS; 
	}

	public void setIhCS(int value)
	{ 
		// Stored without any range check.
		ihCS = value; 
	}

	public WmfLogColorSpaceW getLcs()
	{ 
		return lcs; 
	}

	public void setLcs(WmfLogColorSpaceW value)
	{ 
		lcs = value; 
	}

	public int getDwFlags()
	{ 
		return dwFlags; 
	}

	public void setDwFlags(int value)
	{ 
		dwFlags = value; 
	}

	public int getCbData()
	{ 
		return cbData; 
	}

	public void setCbData(int value)
	{ 
		// Not tied to data. setData does not update it and this setter does not resize data, so
		// keep the two equal.
		cbData = value; 
	}

	public byte[] getData()
	{ 
		return data; 
	}

	public void setData(byte[] value)
	{ 
		// Keeps the caller's array, not a copy.
		data = value; 
	}
}
