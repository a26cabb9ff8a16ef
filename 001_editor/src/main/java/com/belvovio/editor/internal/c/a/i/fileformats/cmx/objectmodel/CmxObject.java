/*
 * Groups a fill style, an outline and an object spec for one document element, each of them
 * optional. Equality and hashing both use exactly these three references, so two objects with
 * equal parts are interchangeable in hashed collections. Text output is delegated to the shared
 * stringifier.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.ICmxObjectSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.cmx.io.ObjectStringifier;

public class CmxObject implements ICmxDocElement {
	
	private CmxFillStyle fillStyle;
	private CmxOutline outline;
	private ICmxObjectSpec objectSpec;

	/**
	 * Gets or sets fill style
	 */
	public final CmxFillStyle getFillStyle() {
		return this.fillStyle;
	}

	public final void setFillStyle(CmxFillStyle value) {
		this.fillStyle = value;
	}

	/**
	 * Gets or sets outline style
	 */
	public final CmxOutline getOutline() {
		return this.outline;
	}

	public final void setOutline(CmxOutline value) {
		this.outline = value;
	}

	/**
	 * Gets or sets a value of the object spec.
	 */
	public final ICmxObjectSpec getObjectSpec() {
		return this.objectSpec;
	}

	public final void setObjectSpec(ICmxObjectSpec value) {
		this.objectSpec = value;
	}
	
	@Override
	public String toString() {
		// Formatting is left to ObjectStringifier, so the text shown depends on that helper and
		// not on this class.
		return ObjectStringifier.toFormattedString(this);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (!(obj instanceof CmxObject))
			return false;
		
		CmxObject that = (CmxObject) obj;
		
		// All three pairs must match through ReferenceHelper.areEqual; a subclass would not be
		// told apart by this check alone.
		return ReferenceHelper.areEqual(this.fillStyle, that.fillStyle) && ReferenceHelper.areEqual(this.outline, that.outline)
				&& ReferenceHelper.areEqual(this.objectSpec, that.objectSpec);
	}
	
	@Override
	public int hashCode() {
		// A null field contributes 0 to the hash.
		int hash = fillStyle != null ? fillStyle.hashCode() : 0;
		// Each step multiplies the running hash by 397 and XORs in the next field, so field order
		// changes the result; with all three fields null the hash is 0.
		hash = hash * 397 ^ (outline != null ? outline.hashCode() : 0);
		hash = hash * 397 ^ (objectSpec != null ? objectSpec.hashCode() : 0);
		return hash;
	}
	
}
