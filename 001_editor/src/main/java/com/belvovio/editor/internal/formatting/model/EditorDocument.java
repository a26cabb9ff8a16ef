/*
 * Models an editor document as a dictionary-backed object with five child sections: editor
 * settings, paragraph runs, style runs, grid info and a rendered shape element. One constructor
 * wraps an existing dictionary and builds each child from the entry under its key. The other
 * builds empty children around a bounding box and writes their dictionaries in. Both finish by
 * registering one handler on every child, so a change in any section raises onChanged on the
 * document. getDict rebuilds the whole dictionary from the children's current state plus two
 * scalar values read from this object.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.events.OwnerEventHandler;
import com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.serialization.ParsedDictionaryObject;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;

public final class EditorDocument extends DictionaryObject {

    private final EditorSettings editor;
    private final ParagraphRuns paragraphRun;
    private final RunSheet styleRun;
    private final DictionaryObject gridInfo;
    /**
     * Typed as DictionaryObject, but both constructors fill it with a ShapesElement.
     */
    private final DictionaryObject rendered;

    /**
     * Each child receives the sub-dictionary stored under its key, and the casts require those
     * entries to be dictionaries.
     */
    public EditorDocument(Dictionary<String, Object> dict) {
        super(dict);
        //noinspection unchecked
        this.editor = new EditorSettings((Dictionary<String, Object>) dict.get_Item("Editor"));
        //noinspection unchecked
        this.paragraphRun = new ParagraphRuns((Dictionary<String, Object>) dict.get_Item("ParagraphRun"));
        //noinspection unchecked
        this.styleRun = new RunSheet((Dictionary<String, Object>) dict.get_Item("StyleRun"));
        // GridInfo is always built from the bundled default resource
        this.gridInfo = new ParsedDictionaryObject(ResourceLoader.readText("DefaultTyShGridInfo"));
        //noinspection unchecked
        this.rendered = new ShapesElement((Dictionary<String, Object>) dict.get_Item("Rendered"));
        // attachListener must run last because it dereferences every child field, and each one is
        // still null until it is assigned above.
        attachListener();
    }

    public EditorDocument(Rectangle bbox) {
        this.editor = new EditorSettings();
        this.paragraphRun = new ParagraphRuns();
        this.styleRun = new RunSheet();
        this.gridInfo = new ParsedDictionaryObject(ResourceLoader.readText("DefaultTyShGridInfo"));
        // The shape element is built from bbox.Clone() rather than from the argument itself.
        this.rendered = new ShapesElement(bbox.Clone());
        // Each child's dictionary is stored under the same key the dictionary constructor reads
        // back.
        this.setValue("Editor", this.editor.getDict());
        this.setValue("ParagraphRun", this.paragraphRun.getDict());
        this.setValue("StyleRun", this.styleRun.getDict());
        this.setValue("GridInfo", this.gridInfo.getDict());
        this.setValue("Rendered", this.rendered.getDict());
        attachListener();
    }

    @Override
    public Dictionary<String, Object> getDict() {
        // A new dictionary is built on every call, so it reflects edits made to the children after
        // construction; the last two entries come from getValue on this object.
        Dictionary<String, Object> dict = new Dictionary<>();
        dict.addItem("Editor", this.editor.getDict());
        dict.addItem("ParagraphRun", this.paragraphRun.getDict());
        dict.addItem("StyleRun", this.styleRun.getDict());
        dict.addItem("GridInfo", this.gridInfo.getDict());
        dict.addItem("Rendered", this.rendered.getDict());
        dict.addItem("UseFractionalGlyphWidths", this.isUseFractionalGlyphWidths());
        dict.addItem("AntiAlias", this.getAntiAlias());
        return dict;
    }

    public final EditorSettings getEditor() {
        return this.editor;
    }

    public final ParagraphRuns getParagraphRun() {
        return this.paragraphRun;
    }

    public final RunSheet getStyleRun() {
        return this.styleRun;
    }

    public final DictionaryObject getGridInfo() {
        return this.gridInfo;
    }

    public final boolean isUseFractionalGlyphWidths() {
        return this.<Boolean>getValue(Boolean.class, "UseFractionalGlyphWidths");
    }

    public final void setUseFractionalGlyphWidths(boolean useFractionalGlyphWidths) {
        this.setValue("UseFractionalGlyphWidths", useFractionalGlyphWidths);
    }

    public final int getAntiAlias() {
        return this.<Integer>getValue(Integer.class, "AntiAlias");
    }

    public final void setAntiAlias(int antiAlias) {
        this.setValue("AntiAlias", antiAlias);
    }

    public final DictionaryObject getRendered() {
        return this.rendered;
    }

    private void attachListener() {
        // One handler instance is shared by all five children; handle ignores the sender and args
        // and always calls the document's onChanged.
        OwnerEventHandler<EditorDocument, EventArgs> onChanged = new OwnerEventHandler<EditorDocument, EventArgs>(this) {
            @Override
            protected void handle(EditorDocument editorDocument, Object sender, EventArgs args) {
                EditorDocument.this.onChanged();
            }
        };
        this.editor.listeners.add(onChanged);
        this.paragraphRun.listeners.add(onChanged);
        this.styleRun.listeners.add(onChanged);
        this.gridInfo.listeners.add(onChanged);
        this.rendered.listeners.add(onChanged);
    }
}
