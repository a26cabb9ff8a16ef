/*
 * Returns the siblings that follow a node: convertFirst supplies the parent, convertWith(3,
 * parent) supplies its children, and the node's type chooses where the result starts.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class FollowingSiblingsResolver extends NodeConverterBase {

    public FollowingSiblingsResolver(DataModelQuery context, boolean throws_) {
        super(context, throws_);
    }

    @Override
    public final ArrayList<ElementStyle> convert(ElementStyle source) {
        ElementStyle parent = this.convertFirst(source);
        if (parent == null) { return new ArrayList<>(); }
        ArrayList<ElementStyle> siblings = this.convertWith(3, parent);
        // A node missing from its parent's list, or of type 1 or an unlisted type, yields an empty
        // list.
        if (!siblings.contains(source)) {
            source.getType();
            this.isStrict();
            return new ArrayList<>();
        }
        int startIndex;
        switch (source.getType()) {
            case 1:
                return new ArrayList<>();
            case 3:
            case 5:
                startIndex = siblings.indexOf(source) + 1;
                break;
            case 2:
                // For type 2 the start is the point the context finds after the fourth slot of the
                // slots ending at the node's parent range.
                MathNodeSlots slots = this.getContext().findFirstByEnd(source.getParentRange());
                ElementStyle beyond = this.getContext().nextPointAfterSibling(slots.getFourthSlot());
                startIndex = siblings.indexOf(beyond);
                break;
            default:
                return new ArrayList<>();
        }

        // The last argument is the size minus startIndex, so five siblings with startIndex 2 pass
        // 2 and 3.
        return ListUtil.subList(siblings, startIndex, siblings.size() - startIndex);
    }
}
