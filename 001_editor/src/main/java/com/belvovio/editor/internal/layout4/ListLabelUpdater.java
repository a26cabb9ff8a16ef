package com.belvovio.editor.internal.layout4;

/**
	Updates the list labels of a document once.
*/
final class ListLabelUpdater implements Updatable
{
	private boolean updated;
	private Document document;

	/**
	 Creates new instance.
	*/
	ListLabelUpdater(Document document)
	{
		this.document = document;
	}

	/**
	 Updates list labels.
	*/
	@Override
	public final void updateLabels() throws Exception
	{
		// Later calls return at once, so labels are updated at most once per instance.
		if (updated)
		{
			return;
		}

		document.updateListLabels();
		// The flag is set only after success. If updateListLabels throws, the next call tries
		// again.
		updated = true;
	}

	@Override
	public final Class getOwnerClass()
	{
		return this.getClass();
	}
}
