/*
 * Builds PDF link actions from layout items. parse chooses a URI action, a named or page-number
 * destination, or a named navigation action. Each subclass writes its own PDF syntax through
 * write.
 */
package com.belvovio.editor.internal.pdf.destinations;

import com.belvovio.editor.internal.c.a.s.internal.geometry.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;

public abstract class Action {
    public abstract void write(PdfStreamWriter writer);

    /**
     * Kind 0 is a plain link, with isPrefixed choosing a named destination over a URI. Other kinds
     * map shapeIndex 0–7, with both 4 and 6 meaning the last page. Any other index returns null.
     */
    public static Action parse(LayoutItem item) {
        if (item.getKind() == 0) {
            if (!item.isPrefixed()) {
                return new UriAction(item.getName());
            } else {
                return new NamedDestination2(item.getName());
            }

        } else
            switch (item.getShapeIndex()) {
                case 0:
                    return new NamedDestination2(item.getName());
                case 1:
                    return NamedAction2.nextPage();
                case 2:
                    return NamedAction2.prevPage();
                case 3:
                    return NamedAction2.firstPage();
                case 4:
                case 6:
                    return NamedAction2.lastPage();
                case 5:
                    return NamedAction2.goBack();
                case 7:
                    // The page key is the item's level plus one, so level 0 gives page 1.
                    return new PageNumberDestination(item.getLevel() + 1);
                default:
                    return null;
            }
    }
}
