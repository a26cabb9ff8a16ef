/*
 * Copies marker settings between an IMarker and a ChartMarker element. applyMarker reads the
 * element into the marker, and applyMarkerDelegate writes the marker back, creating the element
 * through the delegate only when hasMarkerSettings finds something to write.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartMarker;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;

class MarkerUtils {
	public static void applyMarker(IMarker marker, ChartMarker chartMarker,
			PresentationContext3 readContext) {
		// -1 stands for "no symbol"
		marker.setSymbol(-1);

		if (chartMarker == null) {
			return;
		}

		// Symbol and size keep their current values when the element lacks them, and the size is
		// read as an unsigned 16-bit value.
		if (chartMarker.getSymbol() != null) {
			marker.setSymbol(chartMarker.getSymbol().getValue());
		}

		if (chartMarker.getSize() != null) {
			marker.setSize(chartMarker.getSize().getValue() & 0xffff);
		}

		FormatApplier.applyFormat(marker.getFormat(), chartMarker.getFormat(),
				readContext);

		((Marker) marker).getMarkerExtras().setExtLst(
				chartMarker.getExtLst());
	}

	public static void applyMarkerDelegate(IMarker marker,
			final com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<ChartMarker> chartMarkerDelegate,
			final PptxMediaContext propertySerializationContext) {
		if (chartMarkerDelegate == null) {
			return;
		}

		// Returning before invoke means no marker element is created for a marker with no format,
		// zero size and symbol -1.
		if (!MarkerUtils.hasMarkerSettings(marker)) {
			return;
		}
		final ChartMarker chartMarker = chartMarkerDelegate.invoke();

		if (marker.getSymbol() != -1) {
			chartMarker.getSymbolElement().setValue(marker.getSymbol());
		}

		// Sizes 5 and 0 are not written, yet a size of 5 alone still passes hasMarkerSettings, so
		// the element is created with no size set.
		if (marker.getSize() != 5 && marker.getSize() != 0) {
			chartMarker.getSizeElement().setValue(marker.getSize() & 0xffff);
		}

		FormatApplier.applyFormatLazy(marker
				.getFormat(),
				new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate() {
					@Override
					public String getDelegateId() {
						// The id combines the identity hash of this marker element with a fixed
						// key, tying the lazy shape-properties write to this element instance.
						return System.identityHashCode(chartMarker) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.AddSpPr()";
					}

					public ShapeProperties6 getShapeProperties() {
						return chartMarker.getShapeProperties();
					}

					@Override
					public Object invoke() {
						return getShapeProperties();
					}
				},
				propertySerializationContext, null, false);

		chartMarker.setExtLst(((Marker) marker)
				.getMarkerExtras().getExtLst());
	}

	static boolean hasMarkerSettings(IMarker marker) {
		return FormatApplier
				.hasFormatting(marker.getFormat(), null)
				|| marker.getSize() != 0
				|| marker.getSymbol() != -1;
	}
}
