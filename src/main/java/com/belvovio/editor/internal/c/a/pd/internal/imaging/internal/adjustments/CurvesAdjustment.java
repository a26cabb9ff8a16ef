package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

//////////////////////////////////////////////////////////////////////////
/// <summary>
/// Curves adjustment layer resource block;
/// provides access to the curves adjustment which are an advanced way of adjusting
/// tonality and color balance of images.
/// </summary>
public class CurvesAdjustment extends RawDataBlock2
{

	///////////////////////////////////	

    /// <summary>
    /// Resource ID of this resource.
    /// </summary>
	public static final int TYPE_ID = 1668641398;


	///////////////////////////////////

	private byte[][] curveBytes;
	private int channelCount;
	private boolean legacy;
	private TransferFunctionResource legacyCurve;
	private CurveData curve;

	//////////////////////////////////////////////////////////////////////////
	/// <summary>
	/// Creates and initializes instance of the curves adjustment.
	/// </summary>    
	/// <param name="channelCount">Channel count of the resource.</param>
	public CurvesAdjustment(int channelCount)
	{
		// The default legacy is false, so setting true is a change and allocates curveBytes.
		this.channelCount = channelCount;
		this.setLegacy(true);
		this.createCurves();
	}

    //////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// Loades given raw byte array and initializes instance of curves adjustment.
    /// </summary>
    /// <param name="data">Raw byte array containing resource.</param>
	public CurvesAdjustment(byte[] data)
	{
		// Loaded data is always treated as four channels.
		this.channelCount = 4;
		this.setData(data);
		// The first data byte is the legacy flag and selects which curve readCurves fills.
		// createCurves must run before readCurves.
		this.setLegacy(NumberConverter2.toBoolean(Byte.valueOf(data[0])));
		this.createCurves();
		this.readCurves(data);
	}


	//////////////////////////////////////////////////////////////////////////
	/// <summary>
	/// Resource ID of the Curves Adjustment resource.
	/// </summary>
	@Override
	public int getId()
	{
		return TYPE_ID;
	}

	//////////////////////////////////////////////////////////////////////////
	/// <summary>
	/// Gets length of the resource block. 
	/// </summary>
	@Override
	public int getLength()
	{
		// Matches writeContent: one flag byte plus the active curve bytes, then aligned.
		return Alignment.align(
				1 // legacy flag
				+ getActiveCurve().getBytes().length
				);
	}

	//////////////////////////////////////////////////////////////////////////
	/// <summary>
	/// Gets the version of the resource block.
	/// </summary>
	@Override
	public int getVersion8()
	{
		return 4;
	}

	//////////////////////////////////////////////////////////////////////////
	/// <summary>
	/// Gets an option indicating whether legacy mode is enabled.
	/// </summary>
	public final boolean isLegacy()
	{
		return legacy;
	}

	//////////////////////////////////////////////////////////////////////////
	/// <summary>
	/// Sets an option indicating whether legacy mode is enabled.
	/// </summary>
	/// <remarks>Setting a new value to this property switches the active curve.</remarks>
	public final void setLegacy(boolean value)
	{
		// Only a change of value reaches ensureCurveBytes, so if the flag is loaded as false,
		// curveBytes stays null.
		if (value == this.legacy)
		{
			return;
		}

		this.legacy = value;

		// Allocate curve bytes if not done yet
		this.ensureCurveBytes();
	}

	//////////////////////////////////////////////////////////////////////////
	/// <summary>
	/// Returns raw data for the specified curve.
	/// </summary>
	/// <param name="i">Index of the curve.</param>
	/// <returns>Raw bytes for the curve.</returns>
	public final byte[] getCurveBytes(int i)
	{
		// Valid indices are 0..channelCount-1; curveBytes is null until setLegacy has changed the
		// flag.
		return curveBytes[i];
	}

	//////////////////////////////////////////////////////////////////////////        
	/// <summary>
	/// Active curve property
	/// </summary>
	public final TransferFunctionBase getActiveCurve()
	{
		// Both curves exist from createCurves. Switching only selects one; no data is copied
		// between them.
		if (this.legacy)
		{
			return legacyCurve;
		}
		else
		{
			return curve;
		}
	}

    //////////////////////////////////////////////////////////////////////////        
    /// <summary>
    /// Write contents of the resource block to the stream.
    /// </summary>
    /// <param name="stream">The stream to save resource data.</param>
    /// <param name="version">Version of the saved file.</param>
	@Override
	public void writeContent(StreamContainer2 stream, int version)
	{
		this.write(stream);

		// Taken after the block header, so padding covers the flag byte and the curve data.
		long dataStartPosition = stream.getPosition();

		// Write legacy flag
		Object object = legacy;
		stream.write(new byte[] { 
				NumberConverter2.toByte(object)
		});

		// Write active curve data
		stream.write(getActiveCurve().getBytes());

		// Pad to alignment
		Alignment.writePadding(stream, dataStartPosition);
	}

	//////////////////////////////////////////////////////////////////////////        
	/// <summary>
	/// Curve property
	/// </summary>
	public final TransferFunctionBase getCurve()
	{
		// Returns the same object as getActiveCurve.
		if (this.legacy)
		{
			return legacyCurve;
		}
		else
		{
			return curve;
		}
	}

	//////////////////////////////////////////////////////////////////////////        
	/// <summary>
	/// Read curves from resource byte array
	/// </summary>
	private void readCurves(byte[] data)
	{
		// Drops the leading flag byte and the final byte, e.g. 10 data bytes pass bytes 1..8. A
		// 1-byte array makes a negative size and throws.
		byte[] curveData = new byte[data.length - 2];
		System.arraycopy(data, 1, curveData, 0, curveData.length);
		this.getActiveCurve().load(curveData);
	}

	//////////////////////////////////////////////////////////////////////////        
	/// <summary>
	/// Init bytes for all curves
	/// </summary>
	private void ensureCurveBytes()
	{
		// Allocated once with channelCount slots; the inner arrays start as null.
		if (curveBytes == null)
		{
			curveBytes = new byte[channelCount][];
		}
	}

	//////////////////////////////////////////////////////////////////////////        
	/// <summary>
	/// Creates curve and legacyCurve
	/// </summary>
	private void createCurves()
	{
		this.curve = new CurveData(this.channelCount);
		this.legacyCurve = new TransferFunctionResource(this.channelCount);
	}
}
