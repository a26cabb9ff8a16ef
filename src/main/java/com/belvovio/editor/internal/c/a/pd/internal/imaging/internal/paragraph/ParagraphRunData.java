/*
 * Holds a paragraph run: a default ParagraphStyleData, an array of paragraph style sheets, a list
 * of run lengths and an "IsJoinable" flag. The default style and sheet array are live child
 * objects whose change events are forwarded to this object's onChange, while the run lengths and
 * flag live only in the property map. The no-argument constructor builds one sheet and one run
 * length, and toDictionary assembles a fresh dictionary from the current children and properties.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public class ParagraphRunData extends PropertyContainer {
    private final ParagraphStyleData defaultRunData;
    private PropertyArray<ParagraphSheetContainer> runArray;

    public ParagraphRunData(Dictionary2<String, Object> dictionary) {
        super(dictionary);
        this.defaultRunData = new ParagraphStyleData(getProperty(Dictionary2.class, "DefaultRunData"));
        // PropertyArray uses the class token to type the raw "RunArray" list into
        // ParagraphSheetContainer elements.
        this.runArray = new PropertyArray<ParagraphSheetContainer>(ParagraphSheetContainer.class, getProperty(ObjectList.class, "RunArray"));
        registerListeners();
    }

    public ParagraphRunData() {
        this.defaultRunData = new ParagraphStyleData();
        this.runArray = new PropertyArray<ParagraphSheetContainer>();

        // Add one paragraph style sheet
        ParagraphSheetContainer sheet = new ParagraphSheetContainer();
        this.runArray.add(sheet);

        //Create array of single run
        ObjectList runArrayList = new ObjectList();
        // With this single entry the sheet array and the run-length list each hold one element.
        runArrayList.addItem(5);

        setRunLengthArray(runArrayList);
        setJoinable(1);

        setProperty("DefaultRunData", this.defaultRunData.toDictionary());
        setProperty("RunArray", this.runArray.getValues());
        // Registered last, after both child fields hold their objects, so the shared handler is
        // attached to real instances.
        registerListeners();
    }

    public final ParagraphStyleData getDefaultRunData() {
        return this.defaultRunData;
    }

    public final PropertyArray<ParagraphSheetContainer> getRunArray() {
        return this.runArray;
    }

    public final void setRunArray(PropertyArray<ParagraphSheetContainer> value) {
        // toDictionary reads this field, so a replaced array is what the next call serializes.
        this.runArray = value;
    }

    public final ObjectList<Integer> getRunLengthArray() {
        return CadObject.convertList(getProperty(ObjectList.class, "RunLengthArray"));
    }

    public final void setRunLengthArray(ObjectList<Integer> value) {
        // Passes the list currently stored under "RunLengthArray" and the new values to
        // CadObject.copyList and stores the result back under that key.
        setProperty("RunLengthArray", CadObject.copyList(getProperty(ObjectList.class, "RunLengthArray"), value));
    }

    public final int getJoinable() {
        return getProperty(Integer.class, "IsJoinable").intValue();
    }

    public final void setJoinable(int value) {
        setProperty("IsJoinable", Integer.valueOf(value));
    }


    @Override
    public Dictionary2<String, Object> toDictionary() {
        Dictionary2 dictionary = new Dictionary2<String, Object>();

        dictionary.addItem("DefaultRunData", this.defaultRunData.toDictionary());
        dictionary.addItem("RunArray", this.runArray.getValues());

        // Copy of the run lengths in a new list
        dictionary.addItem("RunLengthArray", CadObject.copyList(
                new ObjectList<Object>(), getRunLengthArray()));
        // The flag is read through getJoinable, which unboxes the stored Integer.
        dictionary.addItem("IsJoinable", getJoinable());

        return dictionary;
    }

    private void registerListeners() {
        // Register changes of child object

        ChangeHandler<ParagraphRunData, ChangeEvent> action = new ChangeHandler<ParagraphRunData, ChangeEvent>(
                this) {
            @Override
            protected void handle(ParagraphRunData owner, Object o, ChangeEvent c) {
                // The same handler instance serves both children and forwards sender and event
                // unchanged.
                ParagraphRunData.this.onChange(o, c);
            }

        };

        this.defaultRunData.listeners.add(action);
        this.runArray.listeners.add(action);
    }


}
