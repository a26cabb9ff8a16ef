/*
 * Wraps a dictionary that has three named parts, an EditorDocument engine and two PdfRawObject
 * resource holders, and writes them back as a "<< ... >>" block of UTF-16 bytes. It can be built
 * from an existing dictionary, which is read key by key. It can also be built from a media box,
 * which fills the parts from built-in resource texts and stores their dictionaries in the backing
 * dictionary. Both constructors end by subscribing one handler to all three parts, so a change in
 * any part reaches this object's onChanged and, from there, its own listeners.
 */
package com.belvovio.editor.internal.pdf.serialization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.formatting.model.EditorDocument;
import com.belvovio.editor.internal.c.a.i.internal.events.WeakHandler;
import com.belvovio.editor.internal.bytestreams.ByteArrayStream;
import com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class Document2 extends DictionaryObject
{
	private static final String engineDictKey = "EngineDict";
	private static final String resourceDictKey = "ResourceDict";
	private static final String documentResourcesKey = "DocumentResources";

	private final EditorDocument engine;

    public final EditorDocument getEngine()
    {
        return this.engine;
	}

	private final PdfRawObject documentResources;

	public final PdfRawObject getDocumentResources()
    {
        return this.documentResources;
	}

    @Override
	public byte[] toBytes(int depth)
    {
        byte[] head = (PdfSerializer.toUtf16Bytes("<<\n"));

		// The local byte arrays shadow the fields, so this.engine is needed here to reach the
		// EditorDocument. Each entry is written at indent 0, while its value is nested one level
		// deeper at depth + 1.
		byte[] engine = PdfSerializer.writeEntry(engineDictKey, PdfSerializer.writeObject(this.engine.getDict(), depth + 1), 0);
        byte[] resourceDict = PdfSerializer.writeEntry(resourceDictKey, this.resourceDict.toBytes(depth + 1), 0);
        byte[] documentResources = PdfSerializer.writeEntry(documentResourcesKey, this.documentResources.toBytes(depth + 1), 0);

        byte[] tail = PdfSerializer.toUtf16Bytes(">>");

        // The output order is fixed: head, engine, resourceDict, documentResources, tail. Each
        // part is copied at the running sum of the earlier lengths; for example, with a 6-byte
        // head and a 40-byte engine entry, the resource entry starts at offset 46.
        int length = engine.length + resourceDict.length + documentResources.length + head.length + tail.length;
        byte[] bytes = new byte[length];

        System.arraycopy(head, 0, bytes, 0, head.length);
        System.arraycopy(engine, 0, bytes, head.length, engine.length);
        System.arraycopy(resourceDict, 0, bytes, head.length + engine.length, resourceDict.length);
        System.arraycopy(documentResources, 0, bytes, head.length + engine.length + resourceDict.length, documentResources.length);
        System.arraycopy(tail, 0, bytes, head.length + engine.length + resourceDict.length + documentResources.length, tail.length);

        return bytes;
	}

    private PdfRawObject resourceDict;
	public final PdfRawObject getResourceDict()
    {
        return this.resourceDict;
	}
	public final void setResourceDict(PdfRawObject value)
    {
        this.resourceDict = value;
	}

	public final byte[] getContents()
    {
        ByteArrayStream stream = new ByteArrayStream();
        // Two leading newlines and one trailing newline frame the top-level block, which is
        // serialized starting at depth 0.
        byte[] head = PdfSerializer.toUtf16Bytes("\n\n");
        byte[] body = toBytes(0);
        byte[] tail = PdfSerializer.toUtf16Bytes("\n");
        stream.write(head);
        stream.write(body);
        stream.write(tail);

        return stream.toByteArray();
	}

    public Document2(Dictionary<String, Object> dict)
    {
        super(dict);
        engine = new EditorDocument((Dictionary<String, Object>)dict.get_Item(engineDictKey));
        resourceDict = new PdfRawObject((Dictionary<String, Object>)dict.get_Item(resourceDictKey));
        // When the key is absent, the part falls back to the default resource text, and that
        // fallback is not written into the backing dictionary the way the media-box constructor
        // stores it.
        if (dict.containsKey(documentResourcesKey))
        {
            documentResources = new PdfRawObject((Dictionary<String, Object>)(dict.get_Item(documentResourcesKey)));
        }
        else
        {
            documentResources = new PdfRawObject(ResourceLoader.readText("DefaultDocumentResources"));
        }
        registerListeners();
	}

    public Document2()
	{
        // Delegates to the media-box constructor with a newly constructed Rectangle.
        this(new Rectangle());
	}

    public Document2(Rectangle mediaBox)
    {
        // The superclass starts from an empty dictionary here, so each part's dictionary is stored
        // through setValue. Each of these three calls also raises a change notification before any
        // listener is registered on the parts.
        engine = new EditorDocument(mediaBox.Clone());
        resourceDict = new PdfRawObject(ResourceLoader.readText("DefaultResourceDict"));
        documentResources = new PdfRawObject(ResourceLoader.readText("DefaultDocumentResources"));
		
        setValue(engineDictKey, engine.getDict());
        setValue(resourceDictKey, resourceDict.getDict());
        setValue(documentResourcesKey, documentResources.getDict());

        registerListeners();
	}

	private void registerListeners()
    {
        // A single handler object is shared by all three parts. It ignores the target and sender
        // it receives and calls this instance's onChanged.
        WeakHandler<Document2, EventArgs2> handler = new WeakHandler<Document2, EventArgs2>(this)
        {
            @Override
			protected void handle(Document2 target, Object sender, EventArgs2 e)
            {
                Document2.this.onChanged();
			}
		};
        engine.listeners.add(handler);
        resourceDict.listeners.add(handler);
        documentResources.listeners.add(handler);
	}
}
