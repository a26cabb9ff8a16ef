/*
 * Holds paragraph run data: default run data, an ordered list of per-run paragraph formats, a
 * matching list of run lengths and an IsJoinable value. Built from a dictionary, it wraps the
 * DefaultRunData and RunArray entries. Built from nothing, it creates one default run of length 5
 * with IsJoinable set to 1. Changes in the default data or in the run list raise this object's
 * onChanged, and getDict reassembles all four entries from current state.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.events.OwnerEventHandler;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.ElementList;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;

public class ParagraphRuns extends DictionaryObject {

    private final ParagraphLayout defaultRunData;
    private ElementList<ParagraphFormat2> runArray;

    public ParagraphRuns(Dictionary<String, Object> dict) {
        super(dict);
        // Children are built from getValue results, so DefaultRunData must hold a dictionary and
        // RunArray a list.
        this.defaultRunData = new ParagraphLayout(this.<Dictionary<String, Object>>getValue(Dictionary.class, "DefaultRunData"));
        this.runArray = new ElementList<ParagraphFormat2>(ParagraphFormat2.class, this.<List<Object>>getValue(List.class, "RunArray"));
        attachListener();
    }

    public ParagraphRuns() {
        this.defaultRunData = new ParagraphLayout();
        this.runArray = new ElementList<>();

        // The default layout is one run paired with the run length array [5], so RunArray and
        // RunLengthArray each hold one element and stay aligned.
        ParagraphFormat2 paragraphRun =new ParagraphFormat2();
        this.runArray.addItem2(paragraphRun);
        List<Integer> runLengthArray = new List<Integer>();
        runLengthArray.addItem(5);
        this.setRunLengthArray(runLengthArray);

        this.setJoinable(1);
        this.setValue("DefaultRunData", this.defaultRunData.getDict());

        // RunArray is stored as toValues() of the list taken after the single default run was
        // added.
        this.setValue("RunArray", this.runArray.toValues());
        attachListener();
    }

    public final ParagraphLayout getDefaultRunData() {
        return this.defaultRunData;
    }

    public final ElementList<ParagraphFormat2> getRunArray() {
        return this.runArray;
    }

    public final void setRunArray(ElementList<ParagraphFormat2> runArray) {
        this.runArray = runArray;
    }

    public final List<Integer> getRunLengthArray() {
        return PdfSerializer.cloneList(this.<List<Object>>getValue(List.class, "RunLengthArray"));
    }

    public final void setRunLengthArray(List<Integer> runLengthArray) {
        // copyInto receives the list currently stored under RunLengthArray together with the new
        // lengths, and its result is written back under that key.
        this.setValue("RunLengthArray", PdfSerializer.<Integer>copyInto(this.<List<Object>>getValue(List.class, "RunLengthArray"), runLengthArray));
    }

    public final int getJoinable() {
        return this.<Integer>getValue(Integer.class, "IsJoinable");
    }

    public final void setJoinable(int isJoinable) {
        this.setValue("IsJoinable", isJoinable);
    }

    @Override
    public Dictionary<String, Object> getDict() {
        Dictionary<String, Object> dict = new Dictionary<>();
        dict.addItem("DefaultRunData", this.defaultRunData.getDict());
        dict.addItem("RunArray", this.runArray.toValues());
        // The run lengths from the getter are copied into a fresh List<Object> before they go into
        // the output dictionary.
        dict.addItem("RunLengthArray", PdfSerializer.copyInto(new List<Object>(), this.getRunLengthArray()));
        dict.addItem("IsJoinable", this.getJoinable());
        return dict;
    }

    private void attachListener() {
        OwnerEventHandler<ParagraphRuns, EventArgs> onChanged = new OwnerEventHandler<ParagraphRuns, EventArgs>(this) {
            @Override
            protected void handle(ParagraphRuns paragraphRuns, Object sender, EventArgs args) {
                ParagraphRuns.this.onChanged();
            }
        };
        // Only defaultRunData and runArray get the handler; RunLengthArray and IsJoinable are
        // plain stored values with no listeners.
        this.defaultRunData.listeners.add(onChanged);
        this.runArray.listeners.add(onChanged);
    }
}
