package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel;

import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel.CmxContainer;

/**
 * A layer of a CMX document. Equality first requires the container parts to match, then compares
 * flags, number, visibility and name.
 */
public class CmxLayer extends CmxContainer {
	
	public static final String MASTER_DESKTOP_LAYER_NAME = "Master Desktop";
	
	private long flags;
	private String layerName;
	private int number;
	private boolean visible;

	/**
	 * Gets or sets flag bits
	 */
	public final long getFlags() {
		return this.flags;
	}

	public final void setFlags(long value) {
		this.flags = value;
	}

	/**
	 * Gets or sets the name of the layer
	 */
	public final String getName() {
		return this.layerName;
	}

	public final void setName(String value) {
		this.layerName = value;
	}

	/**
	 * Gets or sets the layer number
	 */
	public final int getNumber() {
		return this.number;
	}

	public final void setNumber(int value) {
		this.number = value;
	}

	/**
	 * Gets or sets whether the layer is visible
	 */
	public final boolean isVisible() {
		return this.visible;
	}

	public final void setVisible(boolean value) {
		this.visible = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof CmxLayer))
			return false; // implicitly checks for `null` object

		if (!super.equals(obj))
			return false;

		CmxLayer that = (CmxLayer) obj;

		return this.flags == that.flags && this.number == that.number && this.visible == that.visible
				&& ReferenceHelper.areEqual(this.layerName, that.layerName);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode();
		// The cast keeps only the low 32 bits of flags, so flags that differ only above bit 31
		// hash alike. equals still tells them apart.
		hash = hash * 397 ^ (int) flags; // NOTE: possible data loss
		hash = hash * 397 ^ (layerName != null ? layerName.hashCode() : 0);
		hash = hash * 397 ^ number;
		hash = hash * 397 ^ BooleanHelper.toInt32(visible);
		return hash;
	}

}
