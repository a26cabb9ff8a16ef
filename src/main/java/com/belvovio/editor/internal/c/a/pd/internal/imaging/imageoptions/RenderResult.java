package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

/**
 * Render result. Contains render error code and message.
 */
public class RenderResult 
{
	/**
	 * Gets the message.
	 */
	public String getMessage() 
	{
		return this.message;
	}
	
	/**
	 * Sets the message.
	 */
	public void setMessage(String value) 
	{
		this.message = value;
	}
	
	private String message;
	
	/**
	 * Gets the rendering error code (See {@link RenderErrorCode}).
	 */
	public int getRenderCode() 
	{
		return this.renderCode;
	}
	
	/**
	 * Sets the rendering error code (See {@link RenderErrorCode}).
	 */
	public void setRenderCode(int value) 
	{
		this.renderCode = value;
	}
	
	/**
	 * Defaults to 0, which equals RenderErrorCode.MissingHeader. The message stays null until set.
	 */
	private int renderCode;
}
