package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Description: Represents EMR_COLORMATCHTOTARGETW record type
 */
public final class EmfColorMatchToTargetW extends EmfStateRecordType
{
	/**
	 * Initializes a new instance of the EmfColorMatchToTargetW class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfColorMatchToTargetW(EmfRecord record)
	{
		super(record);
	}
	
	/**
	 * Gets a 32-bit unsigned integer that specifies the action to be taken.
	 */
	private int dwAction;
	/**
	 * Gets 32-bit unsigned integers that are reserved and MUST be 0.
	 */
	private int dwFlags;
	/**
	 * Gets a 32-bit unsigned integer that specifies the size, in bytes, of the virtual color space name in wData.
	 * If there is no virtual color space name for the color profile specified by cbData, this field MUST be 0.
	 */
	private int cbName;
	/**
	 * Gets a 32-bit unsigned integer that specifies the size, in bytes, of the virtual color space profile specified in wData.
	 * If there is no virtual color space profile specified by cbName, this field MUST be 0.
	 */
	private int cbData;
	/**
	 * Gets or sets optional virtual color profile (variable)
	 */
	private byte[] data;
	/**
	 * Gets the name of the virtual color space name in wData
	 */
	private String name;
	/**
	 * Gets A virtual color profile.
	 */
	private byte[] rawData;
	
	public int getDwAction()
	{ 
		return dwAction; 
	}

	public void setDwAction(int value)
	{ 
		dwAction = value; 
	}

	public int getDwFlags()
	{ 
		return dwFlags; 
	}

	public void setDwFlags(int value)
	{ 
		dwFlags = value; 
	}

	public int getCbName()
	{ 
		return cbName; 
	}

	public void setCbName(int value)
	{ 
		cbName = value; 
	}

	public int getCbData()
	{ 
		return cbData; 
	}

	public void setCbData(int value)
	{ 
		cbData = value; 
	}

	public byte[] getData()
	{
		return data;
	}
	
	/**
	 * Reads cbName and cbData, so set both before calling this. A null value fails with
	 * NullPointerException at the length check.
	 */
	public void setData(byte[] value)
	{
		data = value;

		// Written as a subtraction so cbName + cbData cannot overflow int. Example: 16 bytes with
		// cbName 6 and cbData 10 pass, while cbData 11 throws.
		if (cbName < 0 || cbData < 0 || cbName > data.length || cbData > data.length - cbName)
		{
			throw new IndexOutOfBoundsException("cbName and cbData exceed the length of the record data");
		}

		// The first cbName bytes hold the name, the next cbData bytes the profile
		name = TextEncodings.getUnicode().getString(data, 0, cbName);
        
        // rawData gets its own copy, so later writes to data do not change it.
        byte[] rawDataTmp = new byte[cbData];
        System.arraycopy(data, this.cbName, rawDataTmp, 0, this.cbData);

		rawData = rawDataTmp;
	}

	/**
	 * name and rawData change only through setData.
	 */
	public String getName()
	{
		return name;
	}
	
	public byte[] getRawData()
	{ 
		return rawData; 
	}

}
