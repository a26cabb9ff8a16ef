/*
 * Holds the state for one serialization run: the markup writer, the node filter, the resource
 * writer, two flags, and a save session it may open. The public constructor builds the root
 * context from settings. copy() makes child contexts whose private constructor points parent at
 * the root, so every getter reads the root's fields however deep the copy is. filterNode maps a
 * node to a write, drop or skip code for DomSerializer.writeNode. Disposing the root ends its save
 * session and clears its references, so copies see nulls after that.
 */
package com.belvovio.editor.internal.c.a.pd.internal.domserialization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MutablePair;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.html.io.FileCreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.SaveService;
import com.belvovio.editor.internal.c.a.pd.internal.markup.MarkupSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml2.ProviderStreamFactory;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.ResourceWriter;
import com.belvovio.editor.internal.pdf.filters.CombinedNodeFilter;

public class SerializationContext implements Disposable
{
    /**
     * Save handle from beginSave; it stays null when the settings supplied a resource writer, and
     * dispose then ends nothing.
     */
    private Disposable wrapped;
    private SerializationContext parent;
    private SerializerFilter nodeFilter;
    private MarkupSerializer writer;
    private boolean reuseContext;
    private ResourceWriter context;
    private boolean writeToFile;
    private boolean skipChildren;


    public SerializationContext(Node root, TextWriter writer, SerializationSettings settings)
    {
        // The pair starts with the settings' filter and a writer the factory made for this root
        // and output writer. Both are read back only after the registered function runs, so
        // anything that function stores in the pair is what gets used.
        MutablePair settingsPair = new MutablePair<>(settings.getNodeFilter(),
            settings.getWriterFactory().createWriter(root, settings, writer));

        AsyncFunc3 domSettingsFactory = (AsyncFunc3)
            NamedObjectRegistry.getEntry("Func4<Document, DOMSerializationSettings, EditableTuple<ILSSerializerFilter, DOMWriter>, IDisposable>");
        Disposable wrappedObject = (Disposable) domSettingsFactory.invoke(root.nodeDocument, settings, settingsPair);

        try
        {
            if (settings.getContext() == null)
            {
                // Without a supplied resource writer, one is created from the document's
                // SaveService, and a save is begun at the document location.
                context = root.nodeDocument.getContext().getService(SaveService.class).createResourceHandler(root.nodeDocument.getBrowsingContext());

                Disposable saveHandle = context.beginSave(root.nodeDocument.getLocation());

                wrapped = saveHandle;

                if(settings.isWriteToFile())
                    context.getContext().setOutputDirectory(settings.getOutputPath());

                // The stream factory uses the output path whether or not writeToFile is set; that
                // path defaults to the current directory.
                context.getContext().setStreamFactory(new ProviderStreamFactory(
                    new FileCreateStreamProvider(settings.getOutputPath(), null)));
            }
            else
                context = settings.getContext();
        }
        finally
        {
            if (wrappedObject != null)
                wrappedObject.dispose();
        }

        this.writeToFile = settings.isWriteToFile();
        // The root points at itself so the getters, which all go through parent, behave the same
        // on the root and on copies.
        this.parent = this;

        nodeFilter = (SerializerFilter) settingsPair.getFirst();

        // JavaScript mode 2 adds the script filter to the node filter
        if (context.getContext().getOptions().getJavaScript() == 2)
            if (nodeFilter != null)
                nodeFilter = new CombinedNodeFilter(nodeFilter, new ScriptNodeFilter());
            else
                nodeFilter = new ScriptNodeFilter();

        this.reuseContext = settings.isReuseContext();
        writer = (MarkupSerializer) settingsPair.getSecond();
    }

    private SerializationContext(SerializationContext parent)
    {
        // Copies take the root, not the immediate parent, so chains of copies stay one hop from
        // the shared state while the copy's own fields stay unset.
        this.parent = parent.parent;
    }

    public boolean isSkipChildren()
    {
        return skipChildren;
    }

    public void setSkipChildren(boolean value)
    {
        this.skipChildren = value;
    }

    public MarkupSerializer getWriter()
    {
        return parent.writer;
    }

    public boolean isReuseContext()
    {
        return parent.reuseContext;
    }

    public boolean isWriteToFile()
    {
        return parent.writeToFile;
    }

    public ResourceWriter getContext()
    {
        return parent.context;
    }

    private SerializerFilter getNodeFilter()
    {
        return parent.nodeFilter;
    }

    public SerializationContext copy()
    {
        return new SerializationContext(this);
    }

    public short filterNode(Node node)
    {
        // With no filter, or when the filter's whatToShow mask shares no bit with the node's type
        // mask, the node is accepted (1) without calling acceptNode. For example, a mask covering
        // only elements lets every text node through unasked.
        if (getNodeFilter() == null)
            return 1;
        long filterMask = NodeFilter.getFilterNodeType(node);
        if ((getNodeFilter().getWhatToShow() & filterMask) == 0L)
            return 1;

        return getNodeFilter().acceptNode(node);
    }

    @Override
    public void dispose()
    {
        if (wrapped != null)
        {
            wrapped.dispose();
            wrapped = null;
        }

        nodeFilter = null;
        parent= null;
        writer = null;
        context = null;
    }
}
