/*
 * Holds document-level settings and loaded model parts: view flags, zoom, tab and page state,
 * embedded resources, raw thumbnail and preview bytes, and two id counters. Most members are plain
 * getters and setters with no checks. setServerZoom validates its range, and the counter methods
 * hand out ids and raise the counters past ids already in use.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.DefaultElement;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.ShapeExtension;
import com.belvovio.editor.internal.markup.elements.ThemeExtensionElement;

class ImageCountField extends MetricsBase
{

	/**
	 * Created with the object and never replaced. Like sortState and annotations it has no setter,
	 * so callers change it through the returned reference.
	 */
	private XmlAttributeMatcher options = new XmlAttributeMatcher();
	private int currentPage = 0;
	private ThemeExtensionElement documentModel;
	private DefaultElement viewModel;
	private ShapeExtension sheetModel;
	private ItemGroup chartModel;
	/**
	 * The default zoom is 0.5; setServerZoom accepts 0 to 100.
	 */
	private float serverZoom = 0.5f;
	private boolean showGridlines = true;
	private boolean showHeaders = false;
	private boolean showFormulas = false;
	private boolean freezePanes = false;
	private boolean showZeros = true;
	private boolean printGridlines = false;
	private boolean autoRecalc = true;
	private int tabIndex = 1;
	private SlideMapping selection;
	private AxisSettings filter;
	private EmbeddedResourceCollection sortState = new EmbeddedResourceCollection();
	private List<SenderCityField> annotations = new List<>();
	private TableStyleCollection protection;
	/**
	 * Next shape id, starting at 256. nextShapeId hands it out, and raiseNextShapeId moves it past
	 * ids already in use.
	 */
	private long shapeCounter = 256;
	/**
	 * Next tracking id, starting at 2147483648, which is 2^31.
	 */
	private long trackingCounter = 2147483648L;
	private byte[] thumbnailBytes;
	private byte[] previewBytes;
	private VbaProject vbaProject;
	private GuideListHolder externalLinks;

	public final XmlAttributeMatcher getOptions()
	{
		return options;
	}
	public final void setCurrentPage(int value)
	{
		currentPage = value;
	}
	public final ThemeExtensionElement getDocumentModel()
	{
		return documentModel;
	}
	public final void setDocumentModel(ThemeExtensionElement value)
	{
		documentModel = value;
	}
	public final GuideListHolder getExternalLinks()
	{
		return externalLinks;
	}
	public final void setExternalLinks(GuideListHolder value)
	{
		externalLinks = value;
	}
	public final DefaultElement getViewModel()
	{
		return viewModel;
	}
	public final void setViewModel(DefaultElement value)
	{
		viewModel = value;
	}
	public final ShapeExtension getSheetModel()
	{
		return sheetModel;
	}
	public final void setSheetModel(ShapeExtension value)
	{
		sheetModel = value;
	}
	public final ItemGroup getChartModel()
	{
		return chartModel;
	}
	public final void setChartModel(ItemGroup value)
	{
		chartModel = value;
	}
	public final float getServerZoom()
	{
		return serverZoom;
	}
	public final void setServerZoom(float value)
	{
		// Both bounds are inclusive: 0 and 100 are accepted, while -0.1 or 100.5 throw
		// ArgumentOutOfRangeException and keep the old value.
		if (value < 0 || value > 100)
			throw new ArgumentOutOfRangeException("ServerZoom must be in range [0;100]");
		serverZoom = value;
	}
	public final boolean isShowGridlines()
	{
		return showGridlines;
	}
	public final void setShowGridlines(boolean value)
	{
		showGridlines = value;
	}
	public final boolean isShowHeaders()
	{
		return showHeaders;
	}
	public final void setShowHeaders(boolean value)
	{
		showHeaders = value;
	}
	public final boolean isShowFormulas()
	{
		return showFormulas;
	}
	public final void setShowFormulas(boolean value)
	{
		showFormulas = value;
	}
	public final boolean isFreezePanes()
	{
		return freezePanes;
	}
	public final void setFreezePanes(boolean value)
	{
		freezePanes = value;
	}
	public final boolean isShowZeros()
	{
		return showZeros;
	}
	public final void setShowZeros(boolean value)
	{
		showZeros = value;
	}
	public final boolean isPrintGridlines()
	{
		return printGridlines;
	}
	public final void setPrintGridlines(boolean value)
	{
		printGridlines = value;
	}
	public final boolean isAutoRecalc()
	{
		return autoRecalc;
	}
	public final void setAutoRecalc(boolean value)
	{
		autoRecalc = value;
	}
	public final int getTabIndex()
	{
		return tabIndex;
	}
	public final void setTabIndex(int value)
	{
		tabIndex = value;
	}
	public final SlideMapping getSelection()
	{
		return selection;
	}
	public final void setSelection(SlideMapping value)
	{
		selection = value;
	}
	public final AxisSettings getFilter()
	{
		return filter;
	}
	public final void setFilter(AxisSettings value)
	{
		filter = value;
	}
	public final EmbeddedResourceCollection getSortState()
	{
		return sortState;
	}
	public final List<SenderCityField> getAnnotations()
	{
		return annotations;
	}
	public final TableStyleCollection getProtection()
	{
		return protection;
	}
	public final void setProtection(TableStyleCollection value)
	{
		protection = value;
	}
	public final byte[] getThumbnailBytes()
	{
		return thumbnailBytes;
	}
	public final void setThumbnailBytes(byte[] value)
	{
		thumbnailBytes = value;
	}
	public final VbaProject getVbaProject()
	{
		return vbaProject;
	}
	public final void setVbaProject(VbaProject value)
	{
		vbaProject = value;
	}
	public final byte[] getPreviewBytes()
	{
		return previewBytes;
	}
	public final void setPreviewBytes(byte[] value)
	{
		previewBytes = value;
	}

	/**
	 * Returns the current value and then adds one, so a fresh instance gives 256, then 257, and so
	 * on.
	 */
	public final long nextShapeId()
	{
		return shapeCounter++;
	}

	// ids are compared and stored as unsigned 32-bit values
	public final void raiseNextShapeId(long lastId)
	{
		// Only raises the counter, never lowers it. With the counter at 256, lastId 300 makes it
		// 301, while lastId 100 leaves it at 256. A lastId of 0xFFFFFFFF wraps the counter to 0.
		if ((shapeCounter & 0xffffffffL) <= (lastId & 0xffffffffL))
			shapeCounter = ((lastId & 0xffffffffL) + 1L) & 0xffffffffL;
	}

	/**
	 * Returns the current value and then adds one, with no masking here, unlike in
	 * raiseNextTrackingId.
	 */
	public final long nextTrackingId()
	{
		return trackingCounter++;
	}

	public final void raiseNextTrackingId(long lastId)
	{
		// Same raise as for shape ids, except that a lastId whose low 32 bits are 0xFFFFFFFF is
		// ignored, so this counter never wraps to 0. For example, counter 2147483648 and lastId
		// 2147483700 give 2147483701.
		if ((lastId & 0xffffffffL) != 4294967296L - 1 && (trackingCounter & 0xffffffffL) <= (lastId & 0xffffffffL))
			trackingCounter = ((lastId & 0xffffffffL) + 1L) & 0xffffffffL;
	}
}
