/*
 * Bundles a freshly created cell options object and chart options object.
 */
package com.belvovio.editor.internal.shapes;

class ChartSettingsHolder
{
	CellOptions cellSettings = new CellOptions();
	ChartOptions chartSettings = new ChartOptions();

}
