/*
 * Wraps a SmartArtConnection and exposes its fields under other names: order is the type, key the
 * source id, name the destination id, offset the source ordinal, and title and text the two
 * transition ids. The update methods write a point id into the connection. They then set an
 * ordinal equal to how many other records in a list share the same endpoint id and type. Records
 * sort by the source ordinal, compared as unsigned 32-bit values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.SmartArtConnection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ShapeRecord implements Comparable {
	private final SmartArtConnection record;

	public final int getOrder() {
		return this.record.getType();
	}

	public final String getName() {
		return this.record.getDestId();
	}

	public final String getKey() {
		return this.record.getSrcId();
	}

	public final long getOffset() {
		return this.record.getSrcOrd();
	}

	public final String getTitle() {
		return this.record.getParTransId();
	}

	public final String getText() {
		return this.record.getSibTransId();
	}

	public ShapeRecord(SmartArtConnection record) {
		this.record = record;
	}

	/**
	 * Starts a fresh connection by passing a braced, upper-cased new GUID string to parseLong; the
	 * endpoint and presentation ids start empty and both transition ids start as "0".
	 */
	public ShapeRecord(int type) {
		this.record = new SmartArtConnection();
		this.record.parseLong(StringHelper.concat(new String[] { "{",
				StringHelper.toUpper(Guid2.newGuid().toString()), "}" }));

		this.record.setType(type);
		this.record.setPresId(StringHelper.EMPTY);
		this.record.setDestId(StringHelper.EMPTY);
		this.record.setParTransId("0");
		this.record.setSibTransId("0");
	}

	public final void updateHorizontalCount(ShapeSynchronizer point, ListItemCollection list) {
		if (point == null) {
			throw new ArgumentNullException("point");
		}

		// The source id is set before counting so that getKey compares against the new point's id;
		// for example, two other records already keyed to this point with the same type give
		// ordinal 2.
		this.record.setSrcId(point.getId());

		long count = 0L;

		Iterator iterator = list.iterator();
		try {
			while (iterator.hasNext()) {
				ShapeRecord r = (ShapeRecord) iterator.next();
				// The reference check skips this record, so it may already be in the list without
				// counting itself.
				if (r != this && StringHelper.areEqual(r.getKey(), this.getKey()) && r.getOrder() == this.getOrder()) {
					count++;
				}
			}
		} finally {
			// The iterator is disposed only when it implements IDisposable, and this happens even
			// if the loop throws.
			if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		this.record.setSrcOrd(count);
	}

	/**
	 * Works like updateHorizontalCount for the destination side, writing the destination id and
	 * the destination ordinal.
	 */
	public final void updateVerticalCount(ShapeSynchronizer point, ListItemCollection list) {
		if (point == null) {
			throw new ArgumentNullException("point");
		}

		this.record.setDestId(point.getId());

		long count = 0L;

		Iterator iterator = list.iterator();
		try {
			while (iterator.hasNext()) {
				ShapeRecord r = (ShapeRecord) iterator.next();
				if (r != this && StringHelper.areEqual(r.getName(), this.getName()) && r.getOrder() == this.getOrder()) {
					count++;
				}
			}
		} finally {
			if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		this.record.setDestOrd(count);
	}

	public final void setAnchorX(ShapeSynchronizer point) {
		if (point == null) {
			throw new ArgumentNullException("point");
		}

		this.record.setParTransId(point.getId());
		// Besides storing the id, this registers the connection's model id with the point.
		point.attachConnection(this.record.getModelId());
	}

	public final void setAnchorY(ShapeSynchronizer point) {
		if (point == null) {
			throw new ArgumentNullException("point");
		}

		this.record.setSibTransId(point.getId());
		point.attachConnection(this.record.getModelId());
	}

	public final void setLayoutId(String layoutId) {
		if (layoutId == null) {
			throw new ArgumentNullException("layoutId");
		}

		this.record.setPresId(layoutId);
	}

	// Compares the offsets as unsigned 32-bit values.
	public final int compareOffset(ShapeRecord other) {
		// Masking keeps only the low 32 bits, so an offset of 0x100000001 ranks equal to 1.
		if ((getOffset() & 0xffffffffL) > (other.getOffset() & 0xffffffffL)) {
			return 1;
		}

		if ((getOffset() & 0xffffffffL) < (other.getOffset() & 0xffffffffL)) {
			return -1;
		}

		return 0;
	}

	public static SmartArtConnection getRecord(ShapeRecord record) {
		return record.record;
	}

	@Override
	public int compareTo(Object other) {
		// The cast is unchecked, so comparing with anything other than a ShapeRecord throws
		// ClassCastException.
		return compareOffset((ShapeRecord) other);
	}
}
