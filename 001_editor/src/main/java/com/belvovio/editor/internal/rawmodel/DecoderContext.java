/*
 * Groups the header segment, decode profile, frame info, decode state and exposure info that
 * decoding reads, and creates each one so a new context has no null parts. Setters replace a part
 * by reference.
 */
package com.belvovio.editor.internal.rawmodel;

public class DecoderContext
{

	private Segment header;

	public Segment getHeader()
	{
		return header;
	}

	public void setHeader(Segment value)
	{
		header = value;
	}

	/**
	 * Created by this field initializer, which runs before the constructor body fills the other
	 * four fields.
	 */
	private com.belvovio.editor.internal.c.a.i.internal.rawdecoder.DecodeProfile profile = new com.belvovio.editor.internal.c.a.i.internal.rawdecoder.DecodeProfile();

	public com.belvovio.editor.internal.c.a.i.internal.rawdecoder.DecodeProfile getProfile()
	{
		return profile;
	}

	public void setProfile(com.belvovio.editor.internal.c.a.i.internal.rawdecoder.DecodeProfile value)
	{
		profile = value;
	}

	private FrameInfo lookup;

	public FrameInfo getLookup()
	{
		return lookup;
	}

	public void setLookup(FrameInfo value)
	{
		lookup = value;
	}

	private com.belvovio.editor.internal.c.a.i.internal.cJ.DecodeState matrix;

	public com.belvovio.editor.internal.c.a.i.internal.cJ.DecodeState getMatrix()
	{
		return matrix;
	}

	public void setMatrix(com.belvovio.editor.internal.c.a.i.internal.cJ.DecodeState value)
	{
		matrix = value;
	}

	private ExposureInfo exposure;

	public ExposureInfo getExposure()
	{
		return exposure;
	}

	public void setExposure(ExposureInfo value)
	{
		exposure = value;
	}

	/**
	 * Every part gets a fresh object here, so two contexts never share parts unless a setter makes
	 * them do so.
	 */
	public DecoderContext()
	{
		header = new Segment();
		matrix = new com.belvovio.editor.internal.c.a.i.internal.cJ.DecodeState();
		exposure = new ExposureInfo();
		lookup = new FrameInfo();
	}
}
