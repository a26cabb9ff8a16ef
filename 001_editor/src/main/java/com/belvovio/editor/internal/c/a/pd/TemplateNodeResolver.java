/*
 * Script class base for template nodes. registerValue walks a node and its ancestors to register
 * child names as script fields. invokeMethod resolves a get_ name to a child node by trying, in
 * order: the existing child, getOrCreateChild, a new node built from a matching container name,
 * and a direct child of an ancestor. Names that resolve to nothing, and all non-get_ names, go to
 * ScriptClassBase.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.script2.ScriptClassBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class TemplateNodeResolver extends ScriptClassBase {
    // Registers the names of the node and all its ancestors as fields.
    protected void walkNodes(ChildNode node, Dictionary2<String, Boolean> visitedNames) {
        if (node == null)
            return;

        collectNodeNames(node, visitedNames);
        // Recursion stops at a null parent. The shared visitedNames map keeps a name registered
        // for a nearer node from being added again for an ancestor.
        walkNodes(node.getParent(), visitedNames);
    }

    protected void collectNodeNames(ChildNode node, Dictionary2<String, Boolean> visitedNames) {
        for (ChildNode attr : node.getChildNodes().toList()) {
            // A child contributes its own name only if that name is non-empty, is not an attribute
            // of the parent node, and has not been seen. Otherwise its fallback name is used,
            // unless that name was seen too.
            if (!StringUtil.isNullOrEmpty(attr.getName()) && !node.getAttributes().containsKey(attr.getName()) && !visitedNames.containsKey(attr.getName())) {
                addField(attr.getName(), 3);
                visitedNames.addItem(attr.getName(), Boolean.valueOf(true));
            } else {
                if (!visitedNames.containsKey(attr.getFallbackName())) {
                    addField(attr.getFallbackName(), 3);
                    visitedNames.addItem(attr.getFallbackName(), Boolean.valueOf(true));
                }
            }
        }

        NodeWithChildren withChildren = TypeHelper.as(node, NodeWithChildren.class);
        if (withChildren != null) {
            for (String name : withChildren.getNames()) {
                // Container nodes also expose the names listed by getNames, skipping any already
                // in visitedNames.
                if (!visitedNames.containsKey(name)) {
                    addField(name, 3);
                }
            }
        }
    }

    @Override
    protected void registerValue(ScriptValue value) {
        ChildNode node = (ChildNode) value.getObject();
        if (node == null)
            return;

        // Each registration starts with a new visited map, so duplicate names are suppressed only
        // within one walk.
        walkNodes(node, new Dictionary2<String, Boolean>());
    }

    /**
     * Checks the node and then each ancestor in turn, returning the first direct child with that
     * name, or null once past the root.
     */
    private ChildNode findNodeByName(String name, ChildNode node) {
        if (node == null)
            return null;
        ChildNode ret = node.getChild(name);
        if (ret != null)
            return ret;
        return findNodeByName(name, node.getParent());
    }

    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue host, ScriptValue[] args) {
        ChildNode node = (ChildNode) host.getObject();
        if (StringUtil.startsWith(name, "get_")) {
            String childName = StringUtil.substring(name, 4);

            ChildNode targetNode = node.getChild(childName);
            if (targetNode == null)
                targetNode = node.getOrCreateChild(childName);
            if (targetNode == null) {
                NodeWithChildren withChildren = TypeHelper.as(node, NodeWithChildren.class);
                if (withChildren != null) {
                    for (String actualName : withChildren.getNames()) {
                        if (StringUtil.matches(childName, actualName)) {
                            // Every listed name that matches childName builds a new node, attaches
                            // it to the container and adds it to its children. If several names
                            // match, targetNode ends as the last one built.
                            targetNode = LayoutFactory.getInstance().create(actualName, 1).build();
                            targetNode.setParent(withChildren);
                            withChildren.getChildNodes().add(targetNode);
                        }
                    }
                }
            }
            if (targetNode == null) {
                // The search starts at the parent because the node itself was already checked
                // above.
                targetNode = findNodeByName(childName, node.getParent());
            }

            if (targetNode != null) {
                // The node is converted as its actual runtime type, not as ChildNode.
                return convert(targetNode, RuntimeTypes.typeOf(targetNode));
            }
        }
        return super.invokeMethod(name, host, args);
    }
}
