package com.belvovio.editor.internal.c.a.s.internal.events3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.xml.XmlLocation;

/**
 * Implementation of the {@link PointF2} interface that does nothing.
 * (Null Object Pattern)
 */
public class NullStructureListener implements PointF2 {
	/**
	 * The registry hands this out for PointF2 requests. Every overload has an empty body, so any
	 * arguments, null data and null locations included, are accepted and ignored.
	 */
	@Override
	public final void onEvent(Object ctx, String p1, String p2, XmlLocation position) {
		// does nothing
	}

	@Override
	public final void onEvent(Object eventData, String p1, boolean p2, XmlLocation p3) {
		// does nothing
	}

	@Override
	public final void onEvent(Object eventData, String p1, String p2, int p3, boolean p4, boolean p5, XmlLocation p6) {
		// does nothing
	}

	@Override
	public final void onEvent(Object eventData, String p1, int p2, boolean p3, boolean p4, XmlLocation p5) {
		// does nothing
	}

	@Override
	public final void onEvent(Object eventData, String p1, int p2, XmlLocation p3) {
		// does nothing
	}

	@Override
	public final void onEvent(Object eventData, String p1, int p2, int p3, XmlLocation p4) {
		// does nothing
	}

	@Override
	public final void onEvent(Object eventData, String p1, XmlLocation p2) {
		// does nothing
	}

	@Override
	public final void onEvent(Object eventData, XmlLocation p1) {
		// does nothing
	}

	@Override
	public final void onEvent(Object eventData) {
		// does nothing
	}
}
