package com.belvovio.editor.internal.layout4;

/**
 * Processes the _PictureBullets element.
 */
final class PictureBulletHandler extends ElementCursor
{

	/**
	 * Processes the loaded item, marking the context read-only for _PictureBullets.
	 *
	 * @param context   The loader context.
	 * @param itemIndex Index of loaded item.
	 */
	@Override
	protected final void processElement(DocumentLoader3 context, int itemIndex)
	{
		BookmarkTable fieldTable = context.getFieldTable();
		NamedCounter group;

		// The entry at itemIndex must be a NamedCounter. Unnamed entries are skipped entirely.
		if ((group = (NamedCounter)fieldTable.getStarts().get(itemIndex)).getName() != null)
		{
			// Only this exact, case-sensitive name sets read-only. Every named group, this one
			// included, still records its limit.
			if ((PictureBulletHandler.PICTURE_BULLETS.equals(group.getName())))
			{
				// Read-only is never cleared here.
				context.setReadOnly(true);
			}

			context.getDocumentModel().setNamedLimit(group.getName(), group.getLimit());
		}
	}

	/**
	 * Name of the picture bullets element.
	 */
	private static final String PICTURE_BULLETS = "_PictureBullets";
}
