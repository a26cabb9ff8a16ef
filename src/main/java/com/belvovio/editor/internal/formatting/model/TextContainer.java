/*
 * Holds a list of LinesAndCookies runs and forwards list changes through a ChangeHandler. Built
 * from a dictionary, the runs are parsed from RunArray. Built from a rectangle, a single run is
 * created whose box bounds span the rectangle.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.ElementList;
import com.belvovio.editor.internal.pdf.serialization.ChangeNotifier.ChangeHandler;

public class TextContainer extends DictionaryObject {

    private int kind;
    private final ElementList<LinesAndCookies> runs;

    public TextContainer(Dictionary<String, Object> data) {
        super(data);
        runs = new ElementList<LinesAndCookies>(LinesAndCookies.class, getValue(List.class, "RunArray"));

        hookListener();
    }

    /**
     * kind is 0 here, as it is in the dictionary constructor, where it keeps Java's default.
     */
    public TextContainer(Rectangle rect) {
        kind = 0;
        this.runs = new ElementList();
        LinesAndCookies linesAndCookies = new LinesAndCookies();

        // A 300 by 50 rectangle gives bounds [0, 0, 300, 50]. There is no isEmpty check, so an
        // empty rectangle still sets bounds.
        DoubleList dvals = new DoubleList();
        dvals.add(0);
        dvals.add(0);
        dvals.add(rect.getWidth());
        dvals.add(rect.getHeight());

        linesAndCookies.getCookie().getPhotoshop().setBoxBounds(dvals);

        runs.addItem(linesAndCookies);
        // The list is serialized after the run is added, so the stored entry includes that run.
        setValue("Children", runs.toValues());

        hookListener();
    }

    public final int getKind() {
        return kind;
    }

    public final ElementList<LinesAndCookies> getRuns() {
        return runs;
    }

    private void hookListener() {
        runs.listeners.add(new ChangeHandler(this));
    }
}
