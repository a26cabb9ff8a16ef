/*
 * Splits a ContainerElement at a height limit by moving children from its front into an empty copy
 * for as long as the copy's total height stays below maxLength.
 */
package com.belvovio.editor.internal.core.shared.runtime.internal.splitting;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.layout.elements.BaseElement;
import com.belvovio.editor.internal.layout2.ContainerElement;
import com.belvovio.editor.internal.layout2.Typesetter;

public class ChainCollector extends Splitter {
    public ChainCollector(Typesetter typesetter) {
        super(typesetter);
    }

    /**
     * Returns [head, rest] when at least one child moved, otherwise just the input, and e loses
     * the moved children. With maxLength 100 and head totals of 10 while empty, then 40, 80 and
     * 130 as children are added, two children move and the third stays in e.
     */
    @Override
    public BaseElement[] split(float maxLength, BaseElement e) {
        List<BaseElement> list = new List<BaseElement>();
        ContainerElement containerElement = (ContainerElement)e;
        boolean cutted = false;
        ContainerElement head = (ContainerElement) containerElement.copyEmpty();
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
                    // The location read before the trial add is written back, so the child returns
                    // to e as it was.
                    child.copyLocationTo(childLoc);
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
