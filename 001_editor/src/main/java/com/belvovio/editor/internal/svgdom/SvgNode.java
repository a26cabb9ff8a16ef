/*
 * Represents one element of an SVG tree: its attributes, fallback defaults, style maps and a keyed
 * child list whose entries point back to it as parent. inheritAttributes reads the attribute map
 * and inline style at call time and fills in stroke-width and defaults only where neither already
 * supplies them. deepClone rebuilds a node through NodeFactory from its tag name, then copies
 * every map and clones the children recursively.
 */
package com.belvovio.editor.internal.svgdom;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.svg.attributes.FillRuleMapper;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgDefs;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class SvgNode {
    public SvgNode parent = null;
    public AttributeMap attributes = new AttributeMap();
    /**
     * Fallback values that inheritAttributes copies into attributes when neither the attribute nor
     * a style entry supplies them; every constructor seeds stroke-width "0" and fill "black".
     */
    public Dictionary<String, String> defaults = new Dictionary();
    public Dictionary<String, String> cssStyles = new Dictionary();
    public Dictionary<String, String> extraAttributes = new Dictionary();
    /**
     * Created by each constructor with this node as owner, so appended children get this node as
     * parent.
     */
    private NodeList2 children;
    public String tagName = StringHelper.EMPTY;
    public int index = -1;

    /**
     * attrs is stored as given, not copied, so changes made through either reference are shared.
     */
    public SvgNode(String tagName, AttributeMap attrs, SvgNode parent) {
        this.tagName = tagName;
        this.parent = parent;
        this.attributes = attrs;
        this.initDefaults();
        this.children = new NodeList2(this);
    }

    public SvgNode() {
        this.initDefaults();
        this.children = new NodeList2(this);
    }

    private void initDefaults() {
        this.defaults.addItem("stroke-width", "0");
        this.defaults.addItem("fill", "black");
    }

    /**
     * Fills in missing presentation values. An explicit stroke with no stroke-width gets width 1,
     * then each default is added unless the attribute map or the style attribute already names it.
     * Example: style="fill:red" leaves fill out of attributes, while a node with neither gets
     * fill="black" and stroke-width="0".
     */
    public final void inheritAttributes() {
        boolean hasStyle = false;
        Dictionary<String, String> style = parseStyle(this);
        if (this.attributes.hasKey("stroke") || style.containsKey("stroke")) {
            if (!this.attributes.hasKey("stroke-width") && !style.containsKey("stroke-width")) {
                // Written before the defaults loop, so the later stroke-width "0" default sees the
                // key present and is skipped.
                this.attributes.putValue("stroke-width", "1");
            }
        }

        Iterator iterator = this.defaults.iterator();

        try {
            while(iterator.hasNext()) {
                KeyValuePair<String, String> pair = (KeyValuePair)iterator.next();
                hasStyle = false;
                if (this.attributes.hasKey((String)pair.getKey())) {
                    hasStyle = true;
                } else if (this.attributes.hasKey("style") && style.containsKey(pair.getKey())) {
                    hasStyle = true;
                }

                if (!hasStyle) {
                    this.attributes.putValue((String)pair.getKey(), (String)pair.getValue());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

    }

    // Splits the "style" attribute into name/value pairs.
    private static Dictionary<String, String> parseStyle(SvgNode node) {
        Dictionary<String, String> result = new Dictionary();
        if (!node.attributes.hasKey("style")) {
            return result;
        } else {
            String[] styleEntries = StringHelper.split(node.attributes.getValue("style").toString(), new String[]{";"}, 1);
            String[] entries = styleEntries;
            int count = styleEntries.length;

            for(int i = 0; i < count; ++i) {
                String str = entries[i];
                String[] entry = StringHelper.split(str, new String[]{":"}, 1);
                // Entries without a colon, e.g. "bold", are ignored, and names and values are
                // trimmed, so " fill : red " is stored as fill with value red.
                if (entry.length >= 2) {
                    result.addItem(StringHelper.trim(entry[0]), StringHelper.trim(entry[1]));
                }
            }

            return result;
        }
    }

    public boolean hasChildren() {
        return this.children.getCount() > 0;
    }

    public final String getId() {
        return this.attributes.getValue("id");
    }

    public final void setId(String value) {
        this.attributes.setValue("id", value);
    }

    /**
     * True when this node or any ancestor is an SvgDefs. It walks up through parent until it
     * reaches a node with no parent.
     */
    public final boolean isWithinClipPath() {
        if (TypeHelper.isInstanceOf(this, SvgDefs.class)) {
            return true;
        } else {
            return this.parent != null && this.parent.isWithinClipPath();
        }
    }

    public SvgNode getParent() {
        return this.parent;
    }

    public final NodeList2 getChildren() {
        return this.children;
    }

    public final void addChild(SvgNode node) {
        this.children.append(node);
    }

    public int getClipRule() {
        // A missing clip-rule is read as "nonzero" before conversion, and getFillRule does the
        // same for fill-rule.
        return FillRuleMapper.parseFillRule(this.attributes.getValueOrDefault("clip-rule", "nonzero"));
    }

    public int getFillRule() {
        return FillRuleMapper.parseFillRule(this.attributes.getValueOrDefault("fill-rule", "nonzero"));
    }

    public final void setClipPath(String value) {
        this.attributes.setValue("clip-path", value);
    }

    public final String getTransform() {
        return this.attributes.getValue("transform");
    }

    public final void setTransform(String value) {
        this.attributes.setValue("transform", value);
    }

    public final boolean hasTransform() {
        return this.attributes.hasKey("transform");
    }

    /**
     * Builds a new node of the same class via NodeFactory, copies all four string maps and then
     * clones the children recursively under the same keys. Keys the new node already holds, such
     * as the defaults its constructor seeded, keep the new node's values rather than the source's.
     */
    public SvgNode deepClone() {
        SvgNode clone = NodeFactory.create(this.tagName);
        Iterator iterator = this.attributes.iterator();

        try {
            while(iterator.hasNext()) {
                KeyValuePair<String, String> entry = (KeyValuePair)iterator.next();
                if (!clone.attributes.hasKey((String)entry.getKey())) {
                    clone.attributes.putValue((String)entry.getKey(), (String)entry.getValue());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        iterator = this.defaults.iterator();

        try {
            while(iterator.hasNext()) {
                KeyValuePair<String, String> entry = (KeyValuePair)iterator.next();
                if (!clone.defaults.containsKey(entry.getKey())) {
                    clone.defaults.addItem((String)entry.getKey(), entry.getValue());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        iterator = this.cssStyles.iterator();

        try {
            while(iterator.hasNext()) {
                KeyValuePair<String, String> entry = (KeyValuePair)iterator.next();
                if (!clone.cssStyles.containsKey(entry.getKey())) {
                    clone.cssStyles.addItem((String)entry.getKey(), entry.getValue());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        iterator = this.extraAttributes.iterator();

        try {
            while(iterator.hasNext()) {
                KeyValuePair<String, String> entry = (KeyValuePair)iterator.next();
                if (!clone.extraAttributes.containsKey(entry.getKey())) {
                    clone.extraAttributes.addItem((String)entry.getKey(), entry.getValue());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        // The clone points at the source's parent but is not added to that parent's child list.
        clone.parent = this.parent;
        iterator = this.children.iterator();

        try {
            while(iterator.hasNext()) {
                KeyValuePair<Integer, SvgNode> entry = (KeyValuePair)iterator.next();
                SvgNode child = ((SvgNode)entry.getValue()).deepClone();
                child.parent = clone;
                // put keeps the source key, so the child order and any gaps in the keys are
                // reproduced.
                clone.getChildren().put((int)entry.getKey(), child);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        return clone;
    }
}
