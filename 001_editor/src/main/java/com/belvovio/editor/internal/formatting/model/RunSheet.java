/*
 * Models a run sheet as a serializable dictionary: a default run style, a list of TextStyle runs,
 * a run-length array and a joinable flag. Nested objects are either parsed from the matching
 * entries of a source dictionary or created fresh with a single default run. Every nested object's
 * change events are forwarded to this sheet's onChanged, so an edit deep in the style tree reaches
 * whoever listens to the sheet. getDict rebuilds its output from the live child objects rather
 * than returning the stored entries.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.common.graphics.imaging.internal.delegates.OwnedEventHandler;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.ElementList;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;

public class RunSheet extends DictionaryObject {

    public static final String RUN_ARRAY = "RunArray";
    public static final String DEFAULT_RUN_DATA = "DefaultRunData";
    public static final String RUN_LENGTH_ARRAY = "RunLengthArray";
    public static final String IS_JOINABLE = "IsJoinable";

    private final ElementList<TextStyle> runs;
    private final DefaultRunStyle defaultRunData;

    /**
     * Wraps an existing dictionary. The runs are parsed from its RunArray entry and the default
     * style from its DefaultRunData entry. Listeners are attached last because hookListener
     * dereferences both fields.
     */
    public RunSheet(Dictionary<String, Object> data) {
        super(data);
        runs = new ElementList<TextStyle>(TextStyle.class, getValue(List.class, "RunArray"));
        defaultRunData = new DefaultRunStyle(getValue(Dictionary.class, DEFAULT_RUN_DATA));

        hookListener();
    }

    /**
     * Builds a minimal sheet with one default TextStyle run, run lengths [5] and IsJoinable 1. It
     * then stores the child dictionaries so that the backing data matches the fields, and attaches
     * listeners after both fields exist.
     */
    public RunSheet() {
        defaultRunData = new DefaultRunStyle();
        runs = new ElementList<TextStyle>();

        TextStyle trs = new TextStyle();
        runs.addItem2(trs);

        List<Integer> runLengthArray = new List<Integer>();
        runLengthArray.addItem(5);

        setRunLengthArray(runLengthArray);
        setIsJoinable(1);

        setValue("DefaultRunData", defaultRunData.getDict());
        setValue("RunArray", runs.toValues());

        hookListener();
    }

    public final DefaultRunStyle getDefaultRunData() {
        return defaultRunData;
    }

    public final ElementList<TextStyle> getRuns() {
        return runs;
    }

    /**
     * runs is final, so the items of value are appended to the live list instead of replacing it.
     * The RunArray entry is then written from value's own values.
     */
    public final void setRuns(ElementList<TextStyle> value) {
        runs.addAll(value);
        setValue("RunArray", value.toValues());
    }

    public final List<Integer> getRunLengthArray() {
        // Reads the stored RunLengthArray list and passes it through PdfSerializer.copyDoubles
        // before returning it.
        return PdfSerializer.copyDoubles(getValue(List.class, "RunLengthArray"));
    }

    public final void setRunLengthArray(List<Integer> value) {
        setValue("RunLengthArray", PdfSerializer.cloneList(getValue(List.class, "RunLengthArray"), value));
    }

    public final int getIsJoinable() {
        // Unboxes the stored Integer. If getValue yields null for a missing key, unboxing throws a
        // NullPointerException.
        return getValue(Integer.class, "IsJoinable");
    }

    public final void setIsJoinable(int value) {
        setValue("IsJoinable", value);
    }

    /**
     * For a freshly built sheet the output holds DefaultRunData from the default style, a RunArray
     * with one run, RunLengthArray [5] and IsJoinable 1.
     */
    @Override
    public Dictionary<String, Object> getDict() {
        Dictionary<String, Object> dict = new Dictionary();
        dict.addItem("DefaultRunData", defaultRunData.getDict());
        dict.addItem("RunArray", runs.toValues());
        dict.addItem("RunLengthArray", PdfSerializer.cloneList(new List(), getRunLengthArray()));
        dict.addItem("IsJoinable", this.getIsJoinable());

        return dict;
    }

    /**
     * A single handler instance is shared by the default style and the run list. Whichever of them
     * fires, onChanged is called on this sheet.
     */
    private void hookListener() {
        OwnedEventHandler h = new OwnedEventHandler<RunSheet, EventArgs2>(this) {
            @Override
            protected void invoke(RunSheet owner, Object sender, EventArgs2 e) {
                RunSheet.this.onChanged();
            }
        };

        defaultRunData.listeners.add(h);
        runs.listeners.add(h);
    }
}
