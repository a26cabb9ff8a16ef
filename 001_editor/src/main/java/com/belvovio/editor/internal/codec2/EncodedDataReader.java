package com.belvovio.editor.internal.codec2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Read an encoded data from given verification data object.
 */
public final class EncodedDataReader
{
	/**
	 * Gets the root data on image properties hierarchy.
	 *
	 * @param data the data
	 * @return the root data
	 */
	public static Object getRootData(Image data)
	{		
		// Walks to the outermost container and returns its data. Returns null for a null image.
		Object container = null;
		if (data != null)
		{
			Image cImage = null;
			for (cImage = data.getContainer(); cImage != null; 
				cImage = cImage.getContainer())
			{
				data = cImage;
			}

			container = data.j();
		}
		return container;
	}
	
	/**
	 * Gets the value of given data.
	 *
	 * @param data the data
	 * @return the value, if data is valid; 0 otherwise
	 */
	public static int getImageValue(Image data)
	{
		// Returns 0 when the root data is not a VerificationData or fails the check.
		Object container = getRootData(data);
		int value = 0;
		if (TypeHelper.isInstance(container, VerificationData.class))
		{
			value = getValue(container);
		}
		return value;
	}
	
	/**
	 * Gets the value from given container.
	 *
	 * @param container the container
	 * @return the value, if data is valid; 0 otherwise
	 */
	public static int getValue(Object container)
	{
		int value = 0;
		VerificationData data = TypeHelper.tryCast(container, VerificationData.class);
		if (data != null)
		{	
			int[] i = { 75211, 258, 75157, 19088815, 33379411, 
				135771144, 2 };
			// Operator precedence makes this (i0*i1 - i2) ^ (i3 + i4) ^ (i5 / i6).
			int verificationCode = i[0] * i[1] - i[2] ^ i[3] + i[4] ^ i[5] / i[6];
			if ((data.hashCode() ^ verificationCode) == data.checksum)
			{
				// A stored version of 0 cannot be told apart from a failed check.
				value = data.version;
			}
		}
		return value;
	}
	
	/**
	 * Parses image settings from given container.
	 *
	 * @param container the container
	 * @return the encoded settings, if data is valid; null otherwise
	 */
	public static EncodedSettings parseSettings(Object container)
	{
		// The payload layout matches ImageDrawer.decodeImage for entries 0 to 3. Here entry 4 is
		// the raw key, 5 the line spacing and 6 the alignment. Returns null if any check fails.
		EncodedSettings settings = null;
		VerificationData data = TypeHelper.tryCast(container, VerificationData.class);
		if (data != null)
		{	
			int[] i = { 154634248, 8, 607530, 7606189, 44254507, 
				10142, 6693, 5166 };
			// Operator precedence makes this (i0/i1) ^ (i2 + i3 + i4) ^ (i5*i6 + i7).
			int verificationCode = i[0] / i[1] ^ i[2] + i[3] + i[4] ^ i[5] * i[6] + i[7];
			if ((data.hashCode() ^ verificationCode) == data.checksum)
			{
				Object[] fontData = TypeHelper.tryCast(data.payload, Object[].class);
				int dataVersion = data.version;
				if ((fontData != null) && (fontData.length > 3) && (dataVersion == (1)) 
					&& (TypeHelper.isInstance(fontData[0], byte[].class)) 
					&& (TypeHelper.isInstance(fontData[1], Float.class)) 
					&& (TypeHelper.isInstance(fontData[2], Integer.class)) 
					&& (TypeHelper.isInstance(fontData[3], Integer.class)))
				{
					byte[] data1 = TypeHelper.cast(fontData[0], byte[].class);
					float fontSize = TypeHelper.unbox(fontData[1], float.class);
					int width = TypeHelper.unbox(fontData[2], int.class);
					int height = TypeHelper.unbox(fontData[3], int.class);
					if ((data1 != null) && (data1.length > 0) && (fontSize > 0) 
						&& (width > 0) && (height > 0))
					{
						byte[] displayKey = { 0, 0, 0, 0, 0 };
						int alignment = 1;
						int lineSpacing = 1;
						if ((fontData.length >= 5) && (TypeHelper.isInstance(fontData[4], byte[].class)))
						{
							displayKey = TypeHelper.cast(fontData[4], byte[].class);
						}
						if ((fontData.length >= 6) && (TypeHelper.isInstance(fontData[5], Integer.class)))
						{
							lineSpacing = TypeHelper.unbox(fontData[5], int.class);
						}
						if ((fontData.length >= 7) && (TypeHelper.isInstance(fontData[6], Integer.class)))
						{
							alignment = TypeHelper.unbox(fontData[6], int.class);
						}
						
						settings = new EncodedSettings();
						settings.lineSpacing = lineSpacing;
						settings.alignment = alignment;
						// The payload arrays are stored as given, so later changes to them show
						// through the getters.
						settings.data = data1;
						settings.width = width;
						settings.height = height;
						settings.fontSize = fontSize;
						settings.key = displayKey;
					}
				}
			}
		}
		return settings;
	}
	
	/**
	 * Instantiates a new instance of the EncodedDataReader.
	 */
	private EncodedDataReader()
	{
		super();
	}
}
