package com.belvovio.editor.internal.cad.lib.port.internal.datatable;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents the data table entity.
 */
public class DataTable2 extends DwgVertexEntity {

	private ShortTag version;
	private IntTag columnCount;
	private IntTag rowCount;
	private StringTag name;

	/**
	 * Gets a list of Column entries.
	 * 
	 */
	private List<DataTableColumn> columns;

	public final List<DataTableColumn> getColumns() {
		return columns;
	}

	public final void setColumns(List<DataTableColumn> value) {
		columns = value;
	}

	/**
	 * Code 70 - Version flag.
	 * 
	 */
	public final ShortTag getVersion() {
		return version;
	}

	public final void setVersion(ShortTag value) {
		version = value;
	}

	/**
	 * Code 90 - Column count.
	 * 
	 */
	public final IntTag getColumnCount() {
		return columnCount;
	}

	public final void setColumnCount(IntTag value) {
		columnCount = value;
	}

	/**
	 * Code 91 - Row count.
	 * 
	 */
	public final IntTag getRowCount() {
		return rowCount;
	}

	public final void setRowCount(IntTag value) {
		rowCount = value;
	}

	/**
	 * Code 1 - The data table name.
	 * 
	 */
	public final StringTag getTableName() {
		return name;
	}

	public final void setTableName(StringTag value) {
		name = value;
	}

	/**
	 * Gets a list of labels.
	 * 
	 */
	private List<StringTag> labels;

	public final List<StringTag> getLabels() {
		return labels;
	}

	public final void setLabels(List<StringTag> value) {
		labels = value;
	}

	/**
	 * Gets a list of keys.
	 * 
	 */
	private List<StringTag> keys;

	public final List<StringTag> getKeys() {
		return keys;
	}

	public final void setKeys(List<StringTag> value) {
		keys = value;
	}

	/**
	 * Gets a list of data values.
	 * 
	 */
	private List<StringTag> values;

	public final List<StringTag> getValues() {
		return values;
	}

	public final void setValues(List<StringTag> value) {
		values = value;
	}

	/**
	 * Gets a list of display formats of the row.
	 * 
	 */
	private List<StringTag> formats;

	public final List<StringTag> getFormats() {
		return formats;
	}

	public final void setFormats(List<StringTag> value) {
		formats = value;
	}

	/**
	 * Gets a list of extra information.
	 * 
	 */
	private List<StringTag> extras;

	public final List<StringTag> getExtras() {
		return extras;
	}

	public final void setExtras(List<StringTag> value) {
		extras = value;
	}

	/**
	 * Instantiates a new instance of the DataTable entity.
	 */
	public DataTable2() {

		// Every tag and list is created here, so the getters return non-null values until a setter
		// replaces one with null.
		setMode(38);
		// The tags are created through the factory with this entity as owner and the AcDbDataTable
		// marker. The casts throw ClassCastException if the factory returns another tag type for
		// codes 70, 90, 91 or 1.
		this.version = (ShortTag) TagFactory.create(70, this, "AcDbDataTable");
		this.columnCount = (IntTag) TagFactory.create(90, this, "AcDbDataTable");
		this.rowCount = (IntTag) TagFactory.create(91, this, "AcDbDataTable");

		this.name = (StringTag) TagFactory.create(1, this, "AcDbDataTable");

		this.labels = new List<StringTag>();
		this.keys = new List<StringTag>();
		this.values = new List<StringTag>();
		this.formats = new List<StringTag>();
		this.extras = new List<StringTag>();

		// The column and row count tags are separate from this list and from the label, key,
		// value, format and extra lists. Nothing in this class keeps them in step.
		columns = new List<DataTableColumn>();

	}

	/**
	 * Accept the visitor.
	 * 
	 * @param visitor The visitor.
	 */
	@Override
	public void accept(NodeVisitor visitor) {
		// Passing this with its static type selects the visitor overload for DataTable2.
		visitor.visit(this);
	}
}
