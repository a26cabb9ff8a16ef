/*
 * Holds a list of LineData runs. The loading constructor wraps the stored "RunArray" list. The
 * rectangle constructor creates one LineData, sets its box bounds from the rectangle's size, and
 * stores the run list's values under "Children". Changes in the run list are passed on through
 * onChange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;

public class RunContainer extends PropertyContainer {
    private PropertyArray<LineData> runs;
    private int ready;

    public RunContainer(Dictionary2<String, Object> baseDictionary) {
        super(baseDictionary);
        // ready is not assigned here and keeps the int default 0, the same value the rectangle
        // constructor sets explicitly.
        runs = new PropertyArray<>(LineData.class, getProperty(ObjectList.class, "RunArray"));
        registerListener();
    }

    public RunContainer(Rectangle2 geometry) {
        setReady(0);

        setRuns(new PropertyArray<LineData>());
        LineData series = new LineData();

        // The bounds start at the origin: a 300 by 120 rectangle gives [0, 0, 300, 120]. Unlike
        // BoxContainer, there is no empty check, so an empty rectangle still writes bounds.
        DoubleList bounds = new DoubleList();
        bounds.add(0d);
        bounds.add(0d);
        bounds.add((double) geometry.getWidth());
        bounds.add((double) geometry.getHeight());

        // The bounds are set on the object reached through the new run's getCookie chain before
        // the run is added to the list.
        series.getCookie().getPhotoshop().setBoxBounds(bounds);
        getRuns().add(series);

        // Stored after the run is added, so the stored values include the single new run.
        setProperty("Children", getRuns().getValues());
        registerListener();
    }

    public final int getReady() {
        return this.ready;
    }

    private void setReady(int value) {
        this.ready = value;
    }

    public final PropertyArray<LineData> getRuns() {
        return this.runs;
    }

    private void setRuns(PropertyArray<LineData> value) {
        this.runs = value;
    }

    private void registerListener() {
        // Relies on runs being set, which happens earlier in both constructors.
        getRuns().listeners.add(new DeferredAction() {
            @Override
            public void execute(Object sender, ChangeEvent e) {
                onChange(sender, e);
            }
        });
    }
}
