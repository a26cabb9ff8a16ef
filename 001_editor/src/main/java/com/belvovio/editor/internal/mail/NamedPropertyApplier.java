package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class NamedPropertyApplier extends StorageReader
{

	@Override
	// / <summary>
	// / Read in all named property assignments and attach
	// / appropriately.
	// / </summary>
	// / <param name="properties">
	// / Property container to set assignments in.
	// / </param>
	// / <param name="mappings">
	// / Property mappings to read; may be null.
	// / </param>
	// / <param name="storage">
	// / Refers to the storage for this set of property
	// / assignments.
	// / </param>
	protected void readEntries(MapiPropertyContainer properties, PropertyMapping parent, PropertyMappingList mappings, StorageNode storage)
	{
		if (mappings == null || mappings.size() <= 0)
			return;

		MapiNamedPropertyMappingStorage alterable = new MapiNamedPropertyMappingStorage();
		for (PropertyMapping mapping : mappings)
		{
			alterable.getPropertyReader(mapping.getKind()).readInto(alterable, mapping, storage);
		}

		MapiMessageItemBase importerBase = TypeHelper.safeCast(properties, MapiMessageItemBase.class);
		if (importerBase != null)
		{
			importerBase.setNamedPropertyStorage(alterable);
		}
		else
		{
			MapiAttachment attachment = TypeHelper.safeCast(properties, MapiAttachment.class);
			if (attachment != null)
			{
				attachment.setNamedPropertyStorage(alterable);
			}
		}
	}

	@Override
	public long getTag()
	{
		return 9223372036854774805L;
	}
}
