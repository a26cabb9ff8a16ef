package com.belvovio.editor.internal.layout4;

/**
 * A chart item that can show a text of its own (a legend entry, a data label): its generated and
 * explicit text, its text and shape properties, and the text properties shared by its collection.
 */
interface ChartItem
{
	/** The text generated for the item, or null when it has none. */
	String generateItemText();

	/** The explicit text of the item, or null. */
	TextElement getItemTx();

	StyleContainer getItemTxPr();

	void setItemTxPr(StyleContainer value);

	/** The shape properties of the item, or null. */
	ShapeAppearanceImpl getItemSpPr();

	/** The text properties that all items of the collection share. */
	StyleContainer getCollectionTxPr();
}
