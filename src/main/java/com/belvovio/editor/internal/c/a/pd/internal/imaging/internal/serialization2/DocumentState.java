/*
 * Models a document state as three child containers, an editor engine state and two resource
 * grids, held under the keys EngineDict, ResourceDict and DocumentResources. It is built either
 * from a parsed dictionary or from a bounding box plus default resource texts. In both cases one
 * shared listener is then attached to every child, so a child's changes reach this container's
 * onChange. Serialization writes the three children as keyed entries between << and >>, and
 * toBytes frames that output with leading and trailing newlines.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph.EditorState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources22.ResourceReader;

public class DocumentState extends PropertyContainer {
    private final EditorState engineState;
    private final GridInfo resourceDict;
    private final GridInfo documentResources;

    /**
     * Creates a new instance.
     *
     * @param entries The entries.
     */
    public DocumentState(Dictionary2<String, Object> entries) {
        // The whole input dictionary, including the three child dictionaries, becomes this
        // container's entries, so getProperty and getEntryCount see it as given.
        super(entries);
        engineState = new EditorState((Dictionary2<String, Object>) entries.get_Item("EngineDict"));
        resourceDict = new GridInfo((Dictionary2<String, Object>) entries.get_Item("ResourceDict"));
        // DocumentResources is optional in the input; when it is absent, the grid is parsed from
        // the default resource text, and it then serializes that text verbatim.
        if (entries.containsKey("DocumentResources")) {
            documentResources = new GridInfo((Dictionary2<String, Object>) entries.get_Item("DocumentResources"));
        } else {
            documentResources = new GridInfo(ResourceReader.readText("DefaultDocumentResources"));
        }

        // Runs last, after every final child field is assigned, so the handler can be attached to
        // all three children.
        registerChildListeners();
    }

    /**
     * Creates a new instance.
     */
    public DocumentState() {
        this(new Rectangle2());
    }

    /**
     * Creates a new instance.
     *
     * @param bbox The bounding box.
     */
    public DocumentState(Rectangle2 bbox) {
        // This path goes through the no-argument base constructor and starts from an empty entries
        // dictionary, so the defaults below must be written into it explicitly.
        engineState = new EditorState(bbox.Clone());
        resourceDict = new GridInfo(ResourceReader.readText("DefaultResourceDict"));
        documentResources = new GridInfo(ResourceReader.readText("DefaultDocumentResources"));

        // Stores the children's dictionaries in this container's entries so toDictionary sees them.
        // These puts happen before the child listeners are registered.
        setProperty("EngineDict", engineState.toDictionary());
        setProperty("ResourceDict", resourceDict.toDictionary());
        setProperty("DocumentResources", documentResources.toDictionary());

        registerChildListeners();
    }

    /**
     * Gets the engine state.
     *
     * @return The engine state.
     */
    public final EditorState getEngineState() {
        return engineState;
    }

    /**
     * Gets the resource dict.
     *
     * @return The resource dict.
     */
    public final GridInfo getResourceDict() {
        return resourceDict;
    }

    /**
     * Gets the document resources.
     *
     * @return The document resources.
     */
    public final GridInfo getDocumentResources() {
        return documentResources;
    }

    /**
     * Serializes this instance.
     *
     * @param baseIndentation The base indentation.
     * @return The serialized data.
     */
    @Override
    public byte[] serialize(int baseIndentation) {
        byte[] prolog = CadObject.encodeUnicode("<<\n");
        byte[] epilog = CadObject.encodeUnicode(">>");

        // Each child is serialized one level deeper than this container. The engine state goes
        // through its dictionary, while the two grids use their own serialize, so a text-built
        // grid writes its original text.
        byte[] engineDictData = CadObject.serializeEntry("EngineDict", CadObject.serializeObject(engineState.toDictionary(), baseIndentation + 1), 0);
        byte[] resourceDictData = CadObject.serializeEntry("ResourceDict", resourceDict.serialize(baseIndentation + 1), 0);
        byte[] documentResourcesData = CadObject.serializeEntry("DocumentResources", documentResources.serialize(baseIndentation + 1), 0);

        // The parts are placed back to back with no separators. For example, with a 3-byte prolog,
        // a 20-byte engine entry and an 8-byte resource entry, the document resources entry starts
        // at offset 31, and the epilog follows it.
        byte[] result = new byte[engineDictData.length + resourceDictData.length + documentResourcesData.length + prolog.length + epilog.length];

        System.arraycopy(prolog, 0, result, 0, prolog.length);
        System.arraycopy(engineDictData, 0, result, prolog.length, engineDictData.length);
        System.arraycopy(resourceDictData, 0, result, prolog.length + engineDictData.length, resourceDictData.length);
        System.arraycopy(documentResourcesData, 0, result, prolog.length + engineDictData.length + resourceDictData.length, documentResourcesData.length);
        System.arraycopy(epilog, 0, result, prolog.length + engineDictData.length + resourceDictData.length + documentResourcesData.length, epilog.length);

        return result;
    }

    /**
     * Produces the top-level byte form: two newlines, then the body serialized at indentation 0,
     * then one newline.
     */
    public final byte[] toBytes() {
        ByteArrayWriter baos = new ByteArrayWriter();

        byte[] requiredData = CadObject.encodeUnicode("\n\n");
        byte[] serialized = serialize(0);
        byte[] finalData = CadObject.encodeUnicode("\n");

        baos.write(requiredData);
        baos.write(serialized);
        baos.write(finalData);

        return baos.toArray();
    }

    private void registerChildListeners() {
        // All three children share one handler instance. It does not use its sender and passes the
        // child's handler argument and event to this container's onChange.
        ChangeHandler<DocumentState, ChangeEvent> onChildChanged = new ChangeHandler<DocumentState, ChangeEvent>(this) {
            @Override
            protected void handle(DocumentState sender, Object handler, ChangeEvent e) {
                DocumentState.this.onChange(handler, e);
            }
        };

        engineState.listeners.add(onChildChanged);
        resourceDict.listeners.add(onChildChanged);
        documentResources.listeners.add(onChildChanged);
    }
}
