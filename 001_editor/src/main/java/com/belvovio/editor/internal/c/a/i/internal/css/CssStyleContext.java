/*
 * Style sheet context that owns the top-level node list and carries the settings a sheet needs:
 * name, source text, media list, root node, enabled flag, nesting level, and a namespace context
 * over its own name table. Construction sets only the level and an empty node list. Config and
 * meta stay null until init is called, and the parent stays null until setParent is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.cssom.MediaTypeList;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNodeList;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssStyleContext;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.IStyleSheet;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.e.internal.xml.NameTableImpl;
import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;

public class CssStyleContext implements ICssStyleContext {
    private ICssStyleContext parent;
    @Override
    public IStyleSheet getParentContextInterface() { return getParentContext(); }
    private StyleResolver config;
    public StyleResolver getConfig() { return config; }
    private CssNodeList nodes;
    public ICssNodeList getNodes() { return nodes; }
    private String name;
    public String getName() { return name; }
    public void setName(String value) {
        name = value;
    }
    private Node2 meta;
    public Node2 getMeta() { return meta; }
    private String text;
    public String getText() { return text; }
    public void setText(String value) {
        text = value;
    }
    /**
     * Each context starts with its own new media list.
     */
    private MediaTypeList format = new EntryCollection();
    public MediaTypeList getFormat() { return format; }
    private ICssNode root;
    public ICssNode getRoot() { return root; }
    public void setRoot(ICssNode value) {
        root = value;
    }
    private boolean enabled;
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean value) {
        enabled = value;
    }
    private int level;
    public int getLevel() { return level; }
    private NameTableImpl buffer = new NameTableImpl();
    /**
     * The namespace context is built over this context's own name table, so names are not shared
     * between contexts.
     */
    private NamespaceContext2 output = new NamespaceContext2(buffer);
    public NamespaceContext2 getOutput() { return output; }
    public String getMimeType() { return "text/css"; }
    public CssStyleContext() {
        this(0);
    }
    public CssStyleContext(int level) {
        this.level = level;
        this.nodes = new CssNodeList(this);
    }
    public void init(StyleResolver config, Node2 meta) {
        this.config = config;
        this.meta = meta;
    }
    public long measureText(String text, int maxwidth) {
        // Every call throws NotImplementedException, whatever the text and width.
        throw new NotImplementedException();
    }
    public void removeAt(int index) {
        nodes.removeAt(index);
    }

    @Override
    public String toString() {
        // Renders the top-level nodes' texts joined by ", ", or the empty string when there are
        // none.
        return nodes.toString();
    }

    public ICssStyleContext getParentContext() {
        return parent;
    }
    public void setParent(ICssStyleContext value) {
        parent = value;
    }
}
