/*
 * Base for renderers that turn a source area into drawing output at a given scale. Subclasses
 * supply the condition, evaluation, readiness check and item list. createProvider hands out a
 * provider that returns the source area while it has cells. Otherwise the provider builds a new
 * area for the renderer's condition, keeps it, and disposes only such a built area on release.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

abstract class FormatRenderer {
	final Area2 source;
	final double scale;

	protected FormatRenderer(Area2 source, double scale) {
		this.source = source;
		this.scale = scale;
	}

	protected AreaProvider createProvider() {
		return new CachedProvider();
	}

	abstract FormatCondition getCondition();

	public abstract DrawingGroup evaluate(RectF bounds, double[] values, int startIndex, int endIndex) throws Exception;

	public abstract boolean isReady() throws Exception;

	public abstract ArrayList getItems(RectF bounds) throws Exception;

	private class CachedProvider implements AreaProvider {
		private Area2 current;

		CachedProvider() {
			this.current = FormatRenderer.this.source;
		}

		@Override
		public Area2 get() {
			// The current area is returned as is when it has any cells. This is the source area
			// until a replacement has been built.
			if (this.current.cells != null && !this.current.cells.isEmpty()) {
				return this.current;
			} else {
				CalculationOptions options = new CalculationOptions();
				options.enabled = true;
				options.recursive = false;
				FormatCondition condition = FormatRenderer.this.getCondition();
				Area2 area = new Area2(condition.owner.worksheet, 3, options);
				area.setCondition(condition);
				// The built area takes the current area's start row and column, so its position
				// lines up with the area it replaces.
				area.startRow = this.current.startRow;
				area.startColumn = this.current.startColumn;
				this.current = area;
				return area;
			}
		}

		@Override
		public void release() {
			// The source area is never disposed here; only an area that get created is released.
			if (this.current != FormatRenderer.this.source) {
				this.current.dispose();
			}

		}
	}
}
