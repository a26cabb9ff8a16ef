/*
 * Splits a LinkedElement at a height limit with the same front-to-back moves as ChainCollector:
 * children go one by one into an empty copy until adding the next one would bring its total height
 * to maxLength or more.
 */
package com.belvovio.editor.internal.core.shared.runtime.internal.splitting;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.layout.elements.BaseElement;
import com.belvovio.editor.internal.layout2.LinkedElement;
import com.belvovio.editor.internal.layout2.Typesetter;

public class ChainCollectorF extends Splitter {
    public ChainCollectorF(Typesetter typesetter) {
        super(typesetter);
    }

    @Override
    public BaseElement[] split(float maxLength, BaseElement e) {
        List<BaseElement> list = new List<BaseElement>();
        // Any other element type fails here with ClassCastException.
        LinkedElement containerElement = (LinkedElement)e;
        boolean cutted = false;
        LinkedElement head = (LinkedElement) containerElement.copyEmpty();
        // If the empty copy alone is not below maxLength, nothing moves and only the input comes
        // back.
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
                    break;
                }
            }
        }
        // The head is listed only when it received a child, so callers get one element when
        // nothing fit and two for a split.
        if (cutted) {
            list.addItem(head);
        }
        list.addItem(containerElement);
        return (BaseElement[]) list.toArray(new BaseElement[0]);
    }
}
