/*
 * Holds one float ratio and four byte channel values, all zero until set.
 */
package com.belvovio.editor.internal.rawmodel;

public class ChannelInfo{

  	private float ratio;
  	public float getRatio()
	{
		return ratio;
	}
	public void setRatio(float ratio)
	{
		this.ratio = ratio;
	}
  	/**
  	 * Java bytes are signed, so a value above 127 reads back negative: (byte) 200 is returned as
  	 * -56, and callers needing 0 to 255 must mask with 0xFF.
  	 */
  	private byte channelA;
	public byte getChannelA()
	{
		return channelA;
	}
	public void setChannelA(byte channelA)
	{
		this.channelA = channelA;
	}

	private byte channelB;
	public byte getChannelB()
	{
		return channelB;
	}
	public void setChannelB(byte channelB)
	{
		this.channelB = channelB;
	}
	private byte channelC;
	public byte getChannelC()
	{
		return channelC;
	}
	public void setChannelC(byte channelC)
	{
		this.channelC = channelC;
	}

	private byte channelD;
	public byte getChannelD()
	{
		return channelD;
	}
	public void setChannelD(byte channelD)
	{
		this.channelD = channelD;
	}

}
