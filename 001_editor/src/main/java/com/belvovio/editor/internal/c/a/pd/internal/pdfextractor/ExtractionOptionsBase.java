/*
 * Abstract base for extraction option objects that keep an ordered list of data items. addItem
 * appends to one private list, and getItems hands that same list out as a java.util.List through
 * GenericList.toJava. Subclasses only supply a display name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdfextractor;

import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataItem;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractorOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.List;

/**
 * Provides specific settings for components that configure the extraction of data from documents.
 * 
 */
public abstract class ExtractionOptionsBase implements ExtractorOptions, ExtractionOptions {

	/**
	 * Starts empty. getItemList returns this same instance to package code, so items added there
	 * also appear in getItems.
	 */
	private GenericList<DataItem> items = new GenericList<DataItem>();

	protected ExtractionOptionsBase() {
	}

	public abstract String getName();

	@Override
	public final List<DataItem> getItems() {
		return GenericList.toJava(getItemList());
	}

	GenericList<DataItem> getItemList() {
		return items;
	}

	@Override
	public final void addItem(DataItem item) {
		getItemList().addItem(item);
	}
}
