/*
 * Flattens ArrayPair entries into one dictionary keyed by each name, every name of a pair pointing
 * to that pair's items array.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class NameToEntryMap
	{
		public NameToEntryMap(ArrayPair[] arr)
		{
			for (ArrayPair item : arr)
			{
				for (String name : item.getNames())
				{
					map.set_Item(name, item.getItems());
				}
			}
		}

		private final Dictionary<String, NameValuePair[]> map = new Dictionary<String, NameValuePair[]>();

		public Dictionary<String, NameValuePair[]> getMap()
		{
			return map;
		}
	}
