/*
 * Holds the fields of one data table column as typed tags, each built with its group code, and
 * fills them from a DXF tag stream. The caller passes the current tag and the reader to
 * readFields. It consumes tags only in a fixed order: 92, 2, 71, 93, 40 and 3, then the 10/20 pair
 * and the 11/21/31 triple. It skips any code that is missing and returns the first tag it did not
 * consume, so the caller can carry on parsing.
 */
package com.belvovio.editor.internal.cad.lib.port.internal.datatable;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;

/**
 * Represents a column of the data table.
 */
public class DataTableColumn {
	private IntTag entryCount;
	private StringTag name;
	private ShortTag flag;
	private IntTag rowTotal;
	private DoubleTag scale;
	private StringTag label;
	private DimensionPoint dimensionSpec;
	private Vector3 rowSpec;

	/**
	 * Code 92
	 * 
	 */
	public final IntTag getEntryCount() {
		return entryCount;
	}

	public final void setEntryCount(IntTag value) {
		entryCount = value;
	}

	/**
	 * Code 2
	 * 
	 */
	public final StringTag getName() {
		return name;
	}

	public final void setName(StringTag value) {
		name = value;
	}

	/**
	 * Code 71
	 * 
	 */
	public final ShortTag getFlag() {
		return flag;
	}

	public final void setFlag(ShortTag value) {
		flag = value;
	}

	/**
	 * Code 93
	 * 
	 */
	public final IntTag getRowTotal() {
		return rowTotal;
	}

	public final void setRowTotal(IntTag value) {
		rowTotal = value;
	}

	/**
	 * Code 40
	 * 
	 */
	public final DoubleTag getScale() {
		return scale;
	}

	public final void setScale(DoubleTag value) {
		scale = value;
	}

	/**
	 * Code 3
	 * 
	 */
	public final StringTag getLabel() {
		return label;
	}

	public final void setLabel(StringTag value) {
		label = value;
	}

	/**
	 * Codes 10 and 20
	 * 
	 */
	public final DimensionPoint getDimensionSpec() {
		return dimensionSpec;
	}

	public final void setDimensionSpec(DimensionPoint value) {
		dimensionSpec = value;
	}

	/**
	 * Codes 11, 21 and 31
	 * 
	 */
	public final Vector3 getRowSpec() {
		return rowSpec;
	}

	public final void setRowSpec(Vector3 value) {
		rowSpec = value;
	}

	/**
	 * Instantiates a new instance of the DataTableColumn class.
	 */
	public DataTableColumn() {

		// Every field gets a default tag with its code, so the getters return usable objects even
		// when readFields never runs or skips a code.
		this.entryCount = new IntTag(92);
		this.name = new StringTag(2);
		this.flag = new ShortTag(71);
		this.rowTotal = new IntTag(93);
		this.scale = new DoubleTag(40);
		this.label = new StringTag(3);
		this.dimensionSpec = DimensionPoint.ofHandles(10, 20);
		this.rowSpec = Vector3.create(11, 21, 31);
	}

	/**
	 * Each step reads a tag only if its code matches, then advances the reader. A tag that arrives
	 * out of order stops the matching for the steps before it. For example, input 2, 40, 99 fills
	 * name and scale, skips 92, 71, 93 and 3, and returns the code-99 tag unread.
	 */
	public final TypedValue readFields(TypedValue currentTag, DxfReader dxfReader) {
		TypedValue tag = currentTag;
		if (tag.getFlags() == 92) {
			entryCount.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 2) {
			name.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 71) {
			flag.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 93) {
			rowTotal.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 40) {
			scale.read(tag);
			tag = dxfReader.next();
		}
		if (tag.getFlags() == 3) {
			label.read(tag);
			tag = dxfReader.next();
		}
		// Assumes the Y tag follows the X tag directly: the next tag is read into the Y handle
		// whatever its code.
		if (tag.getFlags() == 10) {
			DimensionPoint spec = DimensionPoint.ofHandles(10, 20);
			spec.getXHandle().read(tag);
			tag = dxfReader.next();
			spec.getYHandle().read(tag);
			tag = dxfReader.next();
			// The field is replaced only after both coordinates are read into a fresh point, so
			// the default object is never partly overwritten.
			this.dimensionSpec = spec;
		}
		// Reads three consecutive tags as X, Y and Z, assuming codes 21 and 31 follow 11, then
		// replaces rowSpec with the new vector.
		if (tag.getFlags() == 11) {
			Vector3 spec = Vector3.create(11, 21, 31);
			spec.getXHandle().read(tag);
			tag = dxfReader.next();
			spec.getYHandle().read(tag);
			tag = dxfReader.next();
			spec.getZSource().read(tag);
			tag = dxfReader.next();
			this.rowSpec = spec;
		}

		// This tag has already been fetched but not consumed, so the caller must start from it
		// rather than call next() again.
		return tag;
	}

}
