/*
 * Presents a structured document tag, reached through a NestedFieldNode, as a TimedEntry whose
 * behaviour depends on the node's start index. Index 0 supplies the tag's text, and index 2
 * supplies its list level and item display texts. getTimestamp packs two ints computed one way for
 * index 1 and another for 0 or 2, and throws for any other index. getLayoutRect reinterprets the
 * packed value as the rectangle's third value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;

import java.util.ArrayList;

final class StructuredTagField extends TimedEntry {
	StructuredTagField(ActionContext range) throws Exception {
		super(range);
		// Loads the node up front; the accessors cast sourceNode to NestedFieldNode.
		if (range instanceof NestedFieldNode) {
			((NestedFieldNode) range).load();
		}
	}

	private StructuredDocumentTag getControlTag() {
		return ((NestedFieldNode) sourceNode).getControlTag();
	}

	@Override
	final int getStartIndex() throws Exception {
		return ((NestedFieldNode) sourceNode).getStartIndex();
	}

	@Override
	final boolean isVisible() {
		return !getControlTag().getLockContents();
	}

	@Override
	final String getText12() throws Exception {
		return getStartIndex() == 0 ? getControlTag().getText() : "";
	}

	@Override
	final String getLabel() {
		return "";
	}

	@Override
	final int getMaxLength() {
		return 0;
	}

	@Override
	final int getLevel() throws Exception {
		return getStartIndex() == 2 ? getControlTag().getListItems().getLevel() : 0;
	}

	@Override
	final ArrayList<String> getValues() throws Exception {
		// Only index 2 has list items; other indexes return null, not an empty list.
		if (getStartIndex() != 2) {
			return null;
		}

		ArrayList<String> list = new ArrayList<String>(); // the item values

		for (int i = 0; i < getControlTag().getListItems().getCount(); i++) {
			ListUtil.add(list, getControlTag().getListItems().get(i).getDisplayText());
		}

		return list;
	}

	@Override
	final String getName() {
		return Integer.toString(getControlTag().getId());
	}

	@Override
	final long getTimestamp() throws Exception {
		switch (getStartIndex()) {
		case 1:
			CharacterInfo lnk = getPortion().getDepth() == 2 ? getPortion() : getPortion().getParent();
			CharacterInfo next = (CharacterInfo) lnk.getNext();

			lnk.getParent();
			int end = next.getSizeInfo().getSize();
			return MapUtil.toLong(MapUtil.pack(end, end));

		case 0:
		case 2

		:

			CharacterInfo opt = getPortion();
			ControlItemList values = (ControlItemList) opt.getItems();

			CharacterInfo lnk2 = getPortion().getDepth() == 2 ? getPortion() : getPortion().getParent();
			CharacterInfo root2 = getPortion().getDepth() == 3 ? getPortion() : getPortion().getParent();
			ControlItemList stl = (ControlItemList) root2.getItems();
			// If root2 and lnk2 hold different item lists, the value is lnk2's item count minus
			// its start offset (10 − 3 = 7); otherwise it is root2's end minus that offset.
			int end2 = stl != (ControlItemList) lnk2.getItems() ? ((ControlItemList) lnk2.getItems()).getItemCount() - lnk2.getStartOffset() : root2.getEnd() - lnk2.getStartOffset();

			return MapUtil.toLong(MapUtil.pack(end2, values.getSize()));

		default:
			throw new IllegalStateException("Unknown control type.");
		}
	}

	@Override
	final RectF getLayoutRect() throws Exception {
		long ts = getTimestamp();
		// The cast keeps the low 32 bits of the packed long, and intBitsToFloat reads them as raw
		// float bits rather than converting the number.
		int offset = (int) ts;
		float y = Float.intBitsToFloat(offset);

		return new RectF(super.getLayoutRect().getLeft(), super.getLayoutRect().getTop(), y, super.getLayoutRect().getHeight());
	}
}
