/*
 * Links a node to its parent provider and gives it its own fill format holder and effect
 * container, each built with this node as owner.
 */
package com.belvovio.editor.internal.presentation;

class ChildNode implements ParentProvider {

	/**  Parent provider. */
    private ParentProvider parent;
	public final FillFormatHolder getFillFormatHolder() {
        return fillFormatHolder;
    }
	/**  Child fill format holder. */
	private FillFormatHolder fillFormatHolder;
    public final EffectContainer getEffectContainer() {
        return effectContainer;
    }
	/**  Child effect container. */
	private EffectContainer effectContainer;
    /**
     * The parent is stored before the two holders are built, so it is already set if they ask this
     * node for it during construction.
     */
    ChildNode(ParentProvider parent){
		this.parent = parent;
        this.fillFormatHolder = new FillFormatHolder(this);
        this.effectContainer = new EffectContainer(this);
	}

	//===========================================================================================
	//	Immediate parent.
	//===========================================================================================
    @Override
    public final ParentProvider getParent_Immediate(){
    	return this.parent;
	}
}
