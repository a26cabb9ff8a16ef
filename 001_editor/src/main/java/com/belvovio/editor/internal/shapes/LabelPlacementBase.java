/*
 * Lays out a list of measured text items. measureItems grows offset to the widest item width and
 * adds each item's offsetY to position. arrangeItems then uses those totals to stack the items
 * downward from position. It also sets each item's horizontal offset according to styleCode,
 * converting page sizes from dots to points with the factor 72 / dpi.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Iterator;

abstract class LabelPlacementBase extends MathUtil {
	LabelPlacementBase(GeometryAdjust lineText, float textDepth, float x, float y, double[] defaultValue) {
		super(lineText, textDepth, x, y, defaultValue);
	}

	@Override
	protected void arrangeItems(GeometryAdjust lineText) {
		this.offset += lineText.getAdjustment();
		float priorItemNewHeight = 0.0F;
		// For example, a page width of 1000 at 144 dpi gives 500 points.
		float maxWidth = this.pageWidth * 72.0F / this.dpi;
		float singleItemAdjustment;
		// Stretch the items over the full width and spread the extra space between them
		if (this.kind == 1821 && this.position < maxWidth) {
			if (this.items.size() > 1) {
				// The extra space goes into the gaps between items. For example, maxWidth 500,
				// position 440 and 4 items give 20 per gap, and a single item gets none.
				singleItemAdjustment = (maxWidth - this.position) / (float) (this.items.size() - 1);
			} else {
				singleItemAdjustment = 0.0F;
			}

			this.position = maxWidth;
		} else {
			singleItemAdjustment = 0.0F;
		}

		float priorItemHeight = this.position;

		for (int i = 0; i < this.items.size(); ++i) {
			TextMeasurer2 scheme = (TextMeasurer2) this.items.get(i);
			// Each item's top sits its own offsetY below the previous top, and that value is
			// stored in height.
			float itemTop = priorItemHeight - scheme.offsetY;
			scheme.height = itemTop;
			priorItemHeight = itemTop - singleItemAdjustment;
			switch (this.styleCode) {
				case 512:
					scheme.offsetX = -this.offset + lineText.getAdjustment();
					break;
				case 528:
					if (this.collapsed) {
						scheme.offsetX = -this.offset;
					} else {
						scheme.offsetX = -scheme.width - lineText.getAdjustment();
					}
					break;
				case 807:
					this.offset = this.pageHeight * 72.0F / this.dpi;
					scheme.offsetX = -this.offset;
					if (scheme.entries.size() >= 2) {
						// Entries are spread evenly across the page height, one margin per gap,
						// and a single entry is centred instead.
						scheme.margin = (this.offset - scheme.width) / (float) (scheme.entries.size() - 1);
					} else if (scheme.entries.size() == 1) {
						scheme.offsetX = -this.offset + (this.offset - scheme.width) / 2.0F;
					}
					break;
				case 1286:
				case 1802:
					scheme.offsetX = -this.offset + (this.offset - scheme.width) / 2.0F;
					break;
				case 1821:
					this.offset = this.pageHeight * 72.0F / this.dpi;
					scheme.offsetX = -this.offset;
					if (scheme.entries.size() >= 2 && !scheme.bold) {
						scheme.margin = (this.offset - scheme.width) / (float) (scheme.entries.size() - 1);
					}

					// The last item gets no trailing margin unless its margin is negative.
					if (scheme.margin >= 0.0F && i == this.items.size() - 1) {
						scheme.margin = 0.0F;
					}
					break;
				default:
					scheme.offsetX = -this.offset + lineText.getAdjustment();
			}

		}

	}

	@Override
	protected void measureItems() {
		Iterator iterator = this.items.iterator();

		while (iterator.hasNext()) {
			TextMeasurer2 item = (TextMeasurer2) iterator.next();
			// Neither total is reset here, so both grow from whatever values offset and position
			// already hold.
			if (this.offset < item.width) {
				this.offset = item.width;
			}

			this.position += item.offsetY;
		}

	}
}
