package com.belvovio.editor.internal.layout4;

/**
 An argument passed into {@link IPageLayoutCallback#notify(PageLayoutCallbackArgs)}: which layout
 event happened, in which document, and for which part of its layout.
*/
public class PageLayoutCallbackArgs
{
	private Document document;
	private DocumentLayout layout;
	private ActionContext part;
	private int event;

	PageLayoutCallbackArgs(Document document, DocumentLayout layout, ActionContext part, int event)
	{
		this.document = document;
		this.layout = layout;
		this.part = part;
		this.event = event;
	}

	/**
	 Gets the event: the layout movement that was reported.
	*/
	public int getEvent()
	{
		return event;
	}

	/**
	 Gets the document whose layout is in progress.
	*/
	public Document getDocument()
	{
		return document;
	}

	/**
	 The layout that raised the event.
	*/
	final DocumentLayout getLayout()
	{
		return layout;
	}

	/**
	 The part of the layout (a layout box or column section) the event is about.
	*/
	final ActionContext getPart()
	{
		return part;
	}
}
