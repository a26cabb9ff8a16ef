/*
 * Getters for rendering: two Dml effect rendering modes, a cache store, the style set and a map
 * from shapes to attributes.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.Attribute;
import com.belvovio.editor.internal.cmap.CacheStore;

import java.util.Map;

interface IRenderingSettings {
	int getDmlEffectsRenderingMode();

	int getDml3DEffectsRenderingMode();

	CacheStore getCacheStore();

	StyleSet getStyleSet();

	Map<ShapeBase, Attribute> getShapeCache();
}
