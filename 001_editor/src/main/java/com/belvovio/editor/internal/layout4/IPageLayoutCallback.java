package com.belvovio.editor.internal.layout4;

/**
 Represents an object that receives notifications about the layout process.
*/
public interface IPageLayoutCallback
{
	/**
	 Called during the layout (pagination) process.

	 @param args Information about current page(s) layout process.
	*/
	void notify(PageLayoutCallbackArgs args) throws Exception;
}
