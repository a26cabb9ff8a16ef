/*
 * Keeps a run array in the property dictionary: a list of StyleSheetHolder entries, a list of run
 * lengths, a default style and an IsJoinable flag. The loading constructor wraps the stored
 * "RunArray" list and "DefaultRunData" dictionary. The no-argument constructor builds one holder,
 * one run length of 5 and IsJoinable 1. toDictionary rebuilds a new dictionary from the live
 * objects. Changes in the default style or the run array are passed on through onChange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class RunArrayContainer extends PropertyContainer {
    private final PropertyArray<StyleSheetHolder> runArray;
    private final StyleSheetData defaultRunData;

    public RunArrayContainer(Dictionary2<String, Object> baseDictionary) {
        super(baseDictionary);
        // Both fields are final, so each constructor must assign them exactly once before
        // registerListeners reads them.
        runArray = new PropertyArray<>(StyleSheetHolder.class, getProperty(ObjectList.class, "RunArray"));
        defaultRunData = new StyleSheetData(getProperty(Dictionary2.class, "DefaultRunData"));
        registerListeners();
    }

    public RunArrayContainer() {
        defaultRunData = new StyleSheetData();
        runArray = new PropertyArray<>();
        // The single holder is paired with one run length of 5, so both lists start with one
        // entry.
        StyleSheetHolder holder = new StyleSheetHolder();
        runArray.add(holder);

        ObjectList<Integer> array = new ObjectList<>();
        array.addItem(5);
        setRunLengthArray(array);

        setIsJoinable(1);
        // These are stored after the setters run, so the dictionary receives the new default style
        // and the values of the one-holder array.
        setProperty("DefaultRunData", defaultRunData.toDictionary());
        setProperty("RunArray", runArray.getValues());

        registerListeners();
    }

    public final StyleSheetData getDefaultRunData() {
        return this.defaultRunData;
    }

    public final PropertyArray<StyleSheetHolder> getRunArray() {
        return this.runArray;
    }

    public final void setRunArray(PropertyArray<StyleSheetHolder> array) {
        // Appends the given holders to the existing array instead of replacing it. The values
        // stored under "RunArray" come from the passed array.
        runArray.addAll(array);
        setProperty("RunArray", array.getValues());
    }

    public final ObjectList<Integer> getRunLengthArray() {
        // The stored list is passed through CadObject.convertList to get a list typed as Integer.
        return CadObject.convertList((ObjectList<Object>) getProperty(ObjectList.class, "RunLengthArray"));
    }

    public final void setRunLengthArray(ObjectList<Integer> value) {
        setProperty("RunLengthArray", CadObject.copyList(getProperty(ObjectList.class, "RunLengthArray"), value));
    }

    public final int getIsJoinable() {
        // A null result from getProperty fails when unboxed to int.
        return (Integer) getProperty(Integer.class, "IsJoinable");
    }

    public final void setIsJoinable(int value) {
        setProperty("IsJoinable", value);
    }

    @Override
    public Dictionary2<String, Object> toDictionary() {
        // Builds a new dictionary on each call rather than returning the stored one.
        // RunLengthArray goes through CadObject.copyList with a new empty list as the target.
        Dictionary2<String, Object> dict = new Dictionary2<>();
        dict.addItem("DefaultRunData", defaultRunData.toDictionary());
        dict.addItem("RunArray", runArray.getValues());
        dict.addItem("RunLengthArray", CadObject.copyList(new ObjectList<Object>(), getRunLengthArray()));
        dict.addItem("IsJoinable", getIsJoinable());

        return dict;
    }

    private void registerListeners() {
        // One handler instance, bound to this container, serves both sources, so events from
        // either one reach onChange with their own sender.
        ChangeHandler<RunArrayContainer, ChangeEvent> callback = new ChangeHandler<RunArrayContainer, ChangeEvent>(this) {
            @Override
            protected void handle(RunArrayContainer owner, Object sender, ChangeEvent args) {
                onChange(sender, args);
            }
        };

        defaultRunData.listeners.add(callback);
        runArray.listeners.add(callback);
    }
}
