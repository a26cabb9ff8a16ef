/*
 * Abstract base for page item media sources. It holds the renderer given at construction and
 * leaves getType to subclasses, which return an ImageFormat2 constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.svg.rendering.BaseRenderer;

/*
 * Class represent media data source used in Page item.
 */
public abstract class ImageSource {
	private BaseRenderer resource;

	public BaseRenderer getResource(){
		return resource;
	}
	/**
	 * Private and called only from the constructor, so the resource cannot change after
	 * construction.
	 */
	private void setResource(BaseRenderer resource){
        this.resource = resource;
	}

    public abstract int getType();

    public ImageSource(BaseRenderer resource){
		setResource(resource);
	}
}
