package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/** 
 Контейнер записей типа 1016.
*/
public class ContainerRecord extends SlideContainer
{
	private static final int[] recordIds = new int[] {1007, Integer.MAX_VALUE, 2032, 6, 4003, Integer.MAX_VALUE, 1059, Integer.MAX_VALUE, 1017, 0, 4057, Integer.MAX_VALUE, 1059, Integer.MAX_VALUE, 1036, Integer.MAX_VALUE, 2032, 1, 4026, 3, 5000, Integer.MAX_VALUE, 1038, Integer.MAX_VALUE, 1039, Integer.MAX_VALUE, 1054, Integer.MAX_VALUE, 1053, Integer.MAX_VALUE, 1052, Integer.MAX_VALUE, 11021, Integer.MAX_VALUE, 11019, Integer.MAX_VALUE, 4026, 2};

	/** 
	 *  Кэш дочерних записей LayoutSlideData, заполняется при первом вызове getShapesById().
	*/
	private SortedList<Integer, LayoutSlideData> shapeCache = null;

	public ContainerRecord()
	{
		getHeader().setRecordType(1016);
	}

	public final TextMasterStyleAtom findChildByType(int type)
	{
		for (int i = 0; i < getChildren().size(); i++)
		{
			TextMasterStyleAtom atom = TypeHelper.asType(getChildren().get_Item(i), TextMasterStyleAtom.class);
			if (atom != null)
			{
				// The argument is cast to short, so only its low 16 bits count: 65535 matches
				// instance -1. The first matching atom is returned.
				if (atom.getHeader().getInstance() == (short)type)
				{
					return (TextMasterStyleAtom)atom.mark();
				}
			}
		}

		return null;
	}

	/** 
	 Ищет среди записей ExtraDataContainer запись типа 4013 с указанным экземпляром.
	 
	 @param instance Экземпляр искомой записи.
	 @return Найденная запись или null.
	*/
	public final ItemListRecord findSxByIndex(int instance)
	{
		SlideExtraDataContainer dataContainer = getExtraDataContainer();
		if (dataContainer != null)
		{
			CellCollectionNode cellCollNode = dataContainer.getPpt9();
			if (cellCollNode != null)
			{
				Iterator iterator = cellCollNode.getChildren().iterator();
				try
				{
					while (iterator.hasNext())
					{
						Record node = (Record)iterator.next();
						// Matches on the low 16 bits of getSize(). The first hit is cast to
						// ItemListRecord, which throws if the node is a different Record type.
						if ((node.getSize() & 0xffff) == 4013 && node.getHeader().getInstance() == instance)
						{
							return (ItemListRecord)node;
						}
					}
				}
				finally
				{
					// Also runs on the early return, so a disposable iterator is released on every
					// exit path.
					if (TypeHelper.is(iterator, IDisposable.class))
					{
						((IDisposable)iterator).dispose();
					}
				}
			}
		}

		return null;
	}


	/** 
	 Допустимые параметры.
	 
	 @return Список с подходящими идентификаторами записей.
	*/
	@Override
	protected int[] getAllowedChildKeys()
	{
		return recordIds;
	}

	/** 
	 Текст дочерней строковой записи с экземпляром 2.
	*/
	public final String getText()
	{
		TextRecord2 textNode = findByType((short)2);
		// A missing instance-2 record yields an empty string, never null.
		return textNode != null ? textNode.getText() : "";
	}
	public final void setText(String value)
	{
		this.setStringRecord((short)2, value);
	}

	/** 
	 Возвращает дочерние записи PaletteRecord с экземпляром 6.
	*/
	public final PaletteRecord[] getType6Children()
	{
		com.belvovio.editor.internal.presentation.Collections.Generic.List<PaletteRecord> selected = new com.belvovio.editor.internal.presentation.Collections.Generic.List<PaletteRecord>();
		for (int i = 0; i < getChildren().size(); i++)
		{
			PaletteRecord node = TypeHelper.asType(getChildren().get_Item(i), PaletteRecord.class);
			if (node != null)
			{
				if (node.getHeader().getInstance() == 6)
				{
					selected.addItem(node);
				}
			}
		}
		// Returns an empty array rather than null when no child has instance 6, and keeps the
		// order of the child list.
		return (PaletteRecord[])selected.toArray(new PaletteRecord[0]);
	}

	/** 
	 Возвращает все дочерние записи TextMasterStyleAtom.
	*/
	public final TextMasterStyleAtom[] getElementChildren()
	{
		com.belvovio.editor.internal.presentation.Collections.Generic.List<TextMasterStyleAtom> selected = new com.belvovio.editor.internal.presentation.Collections.Generic.List<TextMasterStyleAtom>();
		for (int i = 0; i < getChildren().size(); i++)
		{
			TextMasterStyleAtom node = TypeHelper.asType(getChildren().get_Item(i), TextMasterStyleAtom.class);
			if (node != null)
			{
				selected.addItem(node);
			}
		}
		return (TextMasterStyleAtom[])selected.toArray(new TextMasterStyleAtom[0]);
	}

	public final BlipStoreContainer getRecord1059()
	{
		// Throws ClassCastException if the type-1059 child is a different record class.
		return (BlipStoreContainer)getChildByType(1059);
	}

	/** 
	 Строит и возвращает кэш дочерних записей LayoutSlideData; null, если таких записей нет.
	*/
	public final SortedList<Integer, LayoutSlideData> getShapesById()
	{
		if (shapeCache == null)
		{
			for (int i = 0; i < getChildren().size(); i++)
			{
				LayoutSlideData node = TypeHelper.asType(getChildren().get_Item(i), LayoutSlideData.class);
				if (node != null)
				{
					// The cache is created on demand, so it stays null when no child is
					// LayoutSlideData, and the scan repeats on every call.
					if (shapeCache == null)
					{
						shapeCache = new SortedList<Integer, LayoutSlideData>();
					}

					// Keyed by record type. Once built, the cache does not reflect children added
					// or removed later.
					shapeCache.addItem(node.getRecordType(), node);
				}
			}
		}

		return shapeCache;
	}
}
