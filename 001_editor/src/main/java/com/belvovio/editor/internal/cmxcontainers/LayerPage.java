/*
 * Extends CmxPage so that its layers come from a list supplied at construction, which
 * PageSerializer's read provides. The override of getLayers returns that list, and equality and
 * hashing include it.
 */
package com.belvovio.editor.internal.cmxcontainers;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxLayer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class LayerPage extends CmxPage implements ElementContainer {

	private final IGenericList<CmxLayer> layers;


	public LayerPage(IGenericList<CmxLayer> layers) {
		// The list is stored by reference with no copy, and getLayers returns that same object.
		this.layers = layers;
	}


	@Override
	public IGenericList<CmxLayer> getLayers() {
		return layers;
	}


	@Override
	public final void visit(String name, long size, ManagedType type) {
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if ((obj instanceof LayerPage) == false) return false;
		if (!super.equals(obj)) return false;
		LayerPage other = (LayerPage) obj;
		// Pages are equal only when both are LayerPages, the CmxPage check passes and
		// ArrayUtils.collectionsEqual accepts their layer lists.
		return ArrayUtils.collectionsEqual(layers, other.layers);
	}


	@Override
	public int hashCode() {
		// A super hash of 2 becomes 794, which is then XORed with the layer list's hash, or with 0
		// for a null list.
		int result = super.hashCode();
		result *= 397;
		result ^= layers != null ? layers.hashCode() : 0;
		return result;
	}
}
