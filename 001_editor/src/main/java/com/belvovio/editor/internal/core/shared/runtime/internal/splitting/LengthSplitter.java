/*
 * Splits a Section2 at a height limit like ChainCollector, moving whole children into an empty
 * copy while its total height stays below maxLength. It goes one step further for the first child
 * that does not fit: the space still left is handed to the splitter that forElement picks for that
 * child. A successful split puts the first piece in the head and leaves the rest at the front of
 * the section.
 */
package com.belvovio.editor.internal.core.shared.runtime.internal.splitting;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.layout.elements.BaseElement;
import com.belvovio.editor.internal.layout.elements.Section2;
import com.belvovio.editor.internal.layout2.Typesetter;

public class LengthSplitter extends Splitter {
    public LengthSplitter(Typesetter typesetter) {
        super(typesetter);
    }

    @Override
    public BaseElement[] split(float maxLength, BaseElement e) {
        List<BaseElement> list = new List<BaseElement>();
        Section2 containerElement = (Section2)e;
        boolean cutted = false;
        Section2 head = (Section2) containerElement.copyEmpty();
        if (head.getTotalHeight() < maxLength) {
            while (containerElement.getCount() > 0) {
                BaseElement child = containerElement.getChild(0);
                PointF2 childLoc = child.getLocation();
                head.addChild(child);
                if (head.getTotalHeight() < maxLength) {
                    containerElement.removeChildAt(0);
                    cutted = true;
                } else {
                    head.removeChildAt(head.getCount() - 1);
                    child.copyLocationTo(childLoc);
                    // With maxLength 100 and the head at 80, the child gets 20 to split into; a
                    // head already at 100 or more leaves nothing to split.
                    float new_maxLength = (maxLength - head.getTotalHeight());
                    if (new_maxLength <= 0)
                        break;
                    // split the child that does not fit and move its first part into the head
                    BaseElement[] split2 = forElement(child).split(new_maxLength, child);
                    // One piece back means the child could not be divided, the same shape these
                    // splitters return when nothing moved.
                    if (split2.length == 1)
                        break;
                    head.addChild(split2[0]);
                    containerElement.removeChildAt(0);
                    containerElement.insertChild(0, split2[1]);
                    cutted = true;
                    break;
                }
            }
        }
        if (cutted) {
            list.addItem(head);
        }
        list.addItem(containerElement);
        return (BaseElement[]) list.toArray(new BaseElement[0]);
    }
}
