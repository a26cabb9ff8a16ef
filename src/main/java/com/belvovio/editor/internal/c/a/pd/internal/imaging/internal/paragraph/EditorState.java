/*
 * Aggregates the editor text, paragraph runs, style runs, grid info and rendered shape of a text
 * block, keeping each as a live child object and as a nested dictionary entry. Either constructor
 * builds all five children first and then calls registerChildListeners, so a change raised by any
 * child is forwarded to this object's onChange. toDictionary rebuilds a fresh dictionary from the
 * children's current state plus the two scalar flags, rather than returning the stored one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources22.ResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.GridInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public final class EditorState extends PropertyContainer {
    private final TextData editor;
    private final ParagraphRunData paragraphRun;
    private final RunArrayContainer styleRun;

    private final PropertyContainer gridInfo;
    private final PropertyContainer rendered;

    public EditorState(Dictionary2<String, Object> dictionary) {
        super(dictionary);
        this.editor = new TextData((Dictionary2) dictionary.get_Item("Editor"));
        this.paragraphRun = new ParagraphRunData(
                (Dictionary2) dictionary.get_Item("ParagraphRun"));
        this.styleRun = new RunArrayContainer((Dictionary2) dictionary.get_Item("StyleRun"));
        // Grid info is not taken from the dictionary here: both constructors parse the bundled
        // "DefaultTyShGridInfo" text resource, so any "GridInfo" entry in the input is not read by
        // this constructor.
        this.gridInfo = new GridInfo(ResourceReader.readText("DefaultTyShGridInfo"));
        this.rendered = new ShapeContainer((Dictionary2) dictionary.get_Item("Rendered"));
        registerChildListeners();
    }

    public EditorState(Rectangle2 bounds) {
        this.editor = new TextData();
        this.paragraphRun = new ParagraphRunData();
        this.styleRun = new RunArrayContainer();

        this.gridInfo = new GridInfo(ResourceReader.readText("DefaultTyShGridInfo"));
        // Passes a clone of bounds, not the caller's instance, to the rendered container.
        this.rendered = new ShapeContainer(bounds.Clone());

        // Register in dictionary
        setProperty("Editor", this.editor.toDictionary());
        setProperty("ParagraphRun", this.paragraphRun.toDictionary());
        setProperty("StyleRun", this.styleRun.toDictionary());

        setProperty("GridInfo", this.gridInfo.toDictionary());
        setProperty("Rendered", this.rendered.toDictionary());
        // Listeners are attached only after every child field is assigned; called earlier, the
        // child references would still be null.
        registerChildListeners();
    }

    @Override
    public Dictionary2<String, Object> toDictionary() {
        Dictionary2 dictionary = new Dictionary2<String, Object>();
        dictionary.addItem("Editor", this.editor.toDictionary());
        dictionary.addItem("ParagraphRun", this.paragraphRun.toDictionary());
        dictionary.addItem("StyleRun", this.styleRun.toDictionary());
        dictionary.addItem("GridInfo", this.gridInfo.toDictionary());
        dictionary.addItem("Rendered", this.rendered.toDictionary());
        // The two scalar entries are read back through their getters, so they come from this
        // object's own stored properties rather than from a child.
        dictionary.addItem("UseFractionalGlyphWidths", (Boolean.valueOf(isUseFractionalGlyphWidths())));
        dictionary.addItem("AntiAlias", (getAntiAlias()));
        return dictionary;
    }

    public final TextData getEditor() {
        return this.editor;
    }

    public final ParagraphRunData getParagraphRun() {
        return this.paragraphRun;
    }

    public final RunArrayContainer getStyleRun() {
        return this.styleRun;
    }

    public final PropertyContainer getGridInfo() {
        return this.gridInfo;
    }

    public final boolean isUseFractionalGlyphWidths() {
        return getProperty(Boolean.class, "UseFractionalGlyphWidths").booleanValue();
    }

    public final void setUseFractionalGlyphWidths(boolean value) {
        setProperty("UseFractionalGlyphWidths", Boolean.valueOf(value));
    }

    public final int getAntiAlias() {
        return getProperty(Integer.class, "AntiAlias").intValue();
    }

    public final void setAntiAlias(int value) {
        setProperty("AntiAlias", value);
    }


    public final PropertyContainer getRendered() {
        return this.rendered;
    }

    private void registerChildListeners() {
        ChangeHandler<EditorState, ChangeEvent> action = new ChangeHandler<EditorState, ChangeEvent>(
                this) {
            @Override
            protected void handle(EditorState owner, Object o, ChangeEvent c) {
                // Every child shares this one handler; it forwards the sender and event unchanged
                // to onChange, so a change anywhere below is seen at this level.
                EditorState.this.onChange(o, c);
            }

        };

        this.editor.listeners.add(action);
        this.paragraphRun.listeners.add(action);
        this.styleRun.listeners.add(action);
        this.gridInfo.listeners.add(action);
        this.rendered.listeners.add(action);
    }
}
