/*
 * Interface whose implementations report a name and enabled flag, return a provider for given
 * CellAddress options, resolve, check and format those options, and build a ShapePathList layout.
 */
package com.belvovio.editor.internal.presentation;

interface ChartTextProvider {

	String getName();

	boolean isEnabled();

	ChartTextProvider withOptions(CellAddress options);

	CellAddress resolveOptions(CellAddress options);

	boolean isSupported(CellAddress options);

	String formatValue(CellAddress options);

	ShapePathList createLayout(ElementVisitor2 idxProvider);
}
