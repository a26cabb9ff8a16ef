/*
 * Produces an HTML document in memory and saves it as bytes. initialize creates the html buffer
 * and sets the inherited visitor to an HtmlWriter over that buffer, so the writer's output lands
 * in html. saveToBytes encodes the buffer's current text. The name-based overrides expose html,
 * "saveToBytesAndClose" and "close" to the dynamic runtime.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.html3.ContentProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.html3.HtmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.streams.ByteOutput;
import com.belvovio.editor.internal.c.a.pd.internal.streams.WriteOptions;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;

public class HtmlDocument  extends ContentProcessor {
    
    public XmlBuffer html;
    
    /**
     * Passes Context.EMPTY and skips initialize, so html and visitor stay unset.
     */
    public HtmlDocument(Context context) {
        super(Context.EMPTY);
    }
    
    public HtmlDocument() {
        super(Context.EMPTY);
        initialize(this);
    }
    
    /**
     * The base state is reset first, then the buffer is created, so that it exists when the
     * HtmlWriter is built over it.
     */
    protected static void initialize(HtmlDocument $this) {
        ContentProcessor.reset($this);
        $this.html = new XmlBuffer();
        $this.visitor = new HtmlWriter($this.html);
    }
    
    /**
     * Writes the buffer's text as it stands, with null write options; the buffer is not cleared,
     * so saving again repeats the earlier output.
     */
    public ByteBlock saveToBytes() {
        ByteOutput stream = new ByteOutput();
        stream.write(this.html.toString(), (WriteOptions)null);
        return stream.toByteBlock();
    }
    
    /**
     * Has no body; "close" calls it through invoke.
     */
    public void dispose() {
    }
    
    @Override
    public Object setProperty(String name, Object value, boolean toInterface) {
        if (name == null) return super.setProperty(name, value, toInterface);
        switch (name) {
        case "html":
            this.html = (XmlBuffer)(XmlBuffer)value;
            return value;
        default:
            return super.setProperty(name, value, toInterface);
        }
    }
    
    @Override
    public Object getObjectProperty(String name, boolean isInterface, boolean quiet, boolean caseInsensitive) {
        if (name == null) return super.getObjectProperty(name, isInterface, quiet, caseInsensitive);
        switch (name) {
        // Both names return a DynamicInvoker that calls back into invoke under the same name.
        case "saveToBytesAndClose":
            return new DynamicInvoker(this, "saveToBytesAndClose");
        case "html":
            return this.html;
        case "close":
            return new DynamicInvoker(this, "close");
        default:
            return super.getObjectProperty(name, isInterface, quiet, caseInsensitive);
        }
    }
    
    @Override
    public Object invoke(String name, Object[] args) {
        if (name == null) return super.invoke(name, args);
        switch (name) {
        case "saveToBytesAndClose":
            // Returns the saved bytes without calling dispose.
            return this.saveToBytes();
        case "close":
            this.dispose();
            return null;
        default:
            return super.invoke(name, args);
        }
    }
    
    @Override
    public void registerPropertyNames(ObjectList<String> names) {
        // Only html is added here; the base class appends its own names after it.
        names.add("html");
        super.registerPropertyNames(names);
    }
}
