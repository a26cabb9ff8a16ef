/*
 * Merges the XFA form of another document into this one. When this document has no XFA yet, update
 * adopts the source XDP outright. Otherwise, inside a cached-update bracket, it clones the source
 * template's top-level subforms and fields under a lazily built "root" subform, then copies the
 * source data values in by dotted path. Building the root also counts the existing data names in
 * nameCounts, which the data pass reads, so the template pass must run first.
 * rebuildAcroFormFields then nests the AcroForm fields under one root field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.collections.StringMap;
import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfNewDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.text.DoubleEquality;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.xml.NamespaceResolver;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XfaDataNode;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XfaNodeList;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XfaValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlAttribute;

public class XfaFormProcessor {
    private IDocument document;
    /**
     * This is created by getRootSubform on the first merged template node; while it is null,
     * rebuildAcroFormFields does nothing.
     */
    private Context rootSubform = null;
    /**
     * Holds a per-name count of data nodes already under the new data root. createRootSubform
     * seeds it and processDatasets increments it, so merged data gets the next index.
     */
    private Dictionary<String, Integer> nameCounts = new Dictionary<String, Integer>();

    public boolean hasRootSubform() {
        return this.rootSubform != null;
    }

    public XfaFormProcessor(IDocument document) {
        this.document = document;
    }

    public void update(IDocument document, StringMap<String, String> nodes) {
        if (!document.getForm().hasXfa())
            return;
        // If the target has no XFA, it takes the source's XDP as a whole, and the template and
        // data passes are skipped.
        if (!this.document.getForm().hasXfa())
            this.document.getForm().assignXfa(document.getForm().getXFA().getXDP());
        else {
            this.document.getForm().getXFA().beginCachedUpdates();
            // The template goes before the datasets because getRootSubform, reached only from this
            // pass, fills the nameCounts that processDatasets reads.
            processTemplate(document.getForm().getXFA().getTemplate(), nodes);
            processDatasets(document.getForm().getXFA().getDatasets(), nodes);
            this.document.getForm().getXFA().endCachedUpdates();
        }
    }

    /**
     * The named attribute is reused when present and created only when missing, so repeated calls
     * overwrite it instead of adding a duplicate.
     */
    private void setNodeAttribute(Context node, String name, String value) {
        XmlAttribute attr = node.getAttributes().get(name);
        if (attr == null) {
            attr = node.getDocument().createAttribute(name);
            node.getAttributes().add(attr);
        }
        attr.setValue(value);
    }

    private String getNodeAttribute(Context node, String name) {
        String value = Strings.EMPTY;
        XmlAttribute attr = node.getAttributes().get(name);
        if (attr != null)
            value = attr.getValue();
        return value;
    }

    // Moves the existing template subform and the first data node under new "root" nodes.
    private Context createRootSubform() {
        // Takes the first template subform in document order; the template must contain one,
        // because its parent is read without a check.
        Context tplSubform = this.document.getForm().getXFA().getTemplate().selectSingleNode("//tpl:subform", this.document.getForm().getXFA().getNamespaceManager());
        Context parent = tplSubform.getParent();

        Context rootSF = this.document.getForm().getXFA().getXDP().createElement("subform", this.document.getForm().getXFA().getTemplate().getNamespace());
        setNodeAttribute(rootSF, "name", "root");
        setNodeAttribute(rootSF, "layout", "tb");
        parent.addChild(rootSF);

        // The pageSet is placed under root first and the original subform after it, so root holds
        // the page set followed by the former top subform.
        Context pageSet = tplSubform.selectSingleNode("tpl:pageSet", this.document.getForm().getXFA().getNamespaceManager());
        tplSubform.appendChild(pageSet);
        rootSF.addChild(pageSet);
        parent.appendChild(tplSubform);
        rootSF.addChild(tplSubform);

        // The first child of the first dataset is taken as the existing data root; when there is
        // none, the new "root" data element stays empty.
        Context rootDataset = this.document.getForm().getXFA().getDatasets().getChildren().item(0);
        Context rootData = rootDataset.getChildren().item(0);

        Document2 docXml = this.document.getForm().getXFA().getXDP();
        XfaNodeList rootDataChildren = docXml.createElement("root", Strings.EMPTY);

        if (rootData != null) {
            rootDataset.appendChild(rootData);
            rootDataChildren.addChild(rootData);
        }

        rootDataset.addChild(rootDataChildren);
        // Only the moved data root can be here, so nameCounts ends with at most one entry; for
        // example, form1 maps to 1 when the existing data root is named form1.
        for (Context child : (Iterable<Context>) rootDataChildren) {
            int c = 0;
            if (this.nameCounts.containsKey(child.getName()))
                c = this.nameCounts.get_Item(child.getName());
            this.nameCounts.set_Item(child.getName(), c + 1);
        }

        return rootSF;
    }

    private Context getRootSubform() {
        if (this.rootSubform == null)
            this.rootSubform = createRootSubform();
        return this.rootSubform;
    }

    private boolean isSubformOrField(Context node) {
        return ("subform".equals(node.getName()) || "field".equals(node.getName()));
    }

    private void copyChildren(Context node, Context target) {
        for (Context child : (Iterable<Context>) node.getChildren()) {
            Context clone = cloneNode(child, target.getDocument(), target.getNamespace());
            if (clone != null) target.addChild(clone);
        }
    }

    /**
     * Type 8 nodes are copied as XfaDataNode data, type 3 as XfaValueNode text, and type 1 as
     * elements with all their attributes and, through copyChildren, their children; any other type
     * yields null and is skipped by copyChildren. Cloned elements take the given namespace, while
     * copied attributes keep their own.
     */
    private Context cloneNode(Context node, Document2 document, String namespace) {
        Context clone = null;

        if (node.getNodeType() == 8) {
            clone = document.createDataNode(TypeHelper.cast(node, XfaDataNode.class).getData());
        } else {
            if (node.getNodeType() == 3) {
                clone = document.createValueNode(TypeHelper.cast(node, XfaValueNode.class).getText());
            } else {
                if (node.getNodeType() == 1) {
                    clone = document.createElement(node.getName(), namespace);

                    for (XmlAttribute attr : (Iterable<XmlAttribute>) node.getAttributes()) {
                        XmlAttribute newAttr = document.createAttribute(attr.getName(), attr.getNamespace());
                        newAttr.setValue(attr.getValue());
                        clone.getAttributes().add(newAttr);
                    }

                    copyChildren(node, clone);
                }
            }
        }
        return clone;
    }

    private Context findChildByName(String name, Context node) {
        Context foundNode = null;
        for (Context child : (Iterable<Context>) node.getChildren()) {
            if (isSubformOrField(child) && Strings.areEqual(getNodeAttribute(child, "name"), name)) {
                foundNode = child;
                break;
            }
        }

        return foundNode;
    }

    // Appends "_<n>" to "id" attributes that repeat among the selected nodes.
    private void makeIdsUnique(Context node, String xpath, NamespaceResolver namespaceResolver) {
        Iterable nodes = node.selectNodes(xpath, namespaceResolver);
        StringMap ids = new StringMap();
        for (Context child : (Iterable<Context>) nodes) {
            XmlAttribute attr = child.getAttributes().get("id");
            if (attr != null) {
                String id = attr.getValue();
                String newId = id;
                // The suffix starts at 1 because i is incremented before newId is built; for
                // example, three nodes with id pg become pg, pg_1 and pg_2.
                for (int i = 0; ids.get(newId) != null; newId = Strings.concat(new Object[]{id, "_", Integer.valueOf(i)}))
                    ++i;

                if (!Strings.areEqual(newId, id)) {
                    attr.setValue(newId);
                }

                // The final id is recorded, so a later node whose own id equals a generated one,
                // such as pg_1, is renamed too, here to pg_1_1.
                ids.put(newId, child);
            }
        }

    }

    /**
     * Walks the node's children. Text nodes set the XFA value at offset. "xfa:data" is descended
     * without changing the path. Every other element extends the path with its name and an index
     * taken from counts. Nested levels start with fresh counts and no rename map, so renames from
     * nodes apply only directly below the datasets or xfa:data.
     */
    private void processDataNode(Context node, String offset, Dictionary<String, Integer> counts, StringMap<String, String> nodes) {
        Dictionary cnt = new Dictionary();
        if (counts == null) {
            counts = cnt;
        }

        for (Context child : (Iterable<Context>) node) {
            if (child.getNodeType() == 3) {
                this.document.getForm().getXFA().set_Item(offset, child.getValue());
            } else {
                if (child.getNodeType() == 1) {
                    String childName = child.getName();
                    if ("xfa:data".equals(childName)) {
                        processDataNode(child, offset, counts, nodes);
                    } else {
                        int cn = 0;
                        if (cnt.containsKey(childName)) {
                            cn = ((Integer) cnt.get_Item(childName));
                        }

                        cnt.set_Item(childName, cn);
                        // A nodes entry keyed by name and index, such as "form1[0]", replaces the
                        // element's name in the path.
                        if (nodes != null && nodes.get(Strings.concat(new String[]{childName, "[", Int32Helper.toString(cn), "]"})) != null) {
                            childName = nodes.get(Strings.concat(new String[]{childName, "[", Int32Helper.toString(cn), "]"}));
                        }

                        int c = 0;
                        if (counts.containsKey(childName)) {
                            c = counts.get_Item(childName).intValue();
                        }

                        counts.set_Item(childName, c + 1);
                        String offs = null;
                        if (DoubleEquality.isEmpty(offset)) {
                            offs = Strings.EMPTY;
                        } else {
                            offs = Strings.concat(new String[]{offset, "."});
                        }

                        // Example: with nameCounts holding form1 mapped to 1 and offset "root[0]",
                        // a merged form1 element gets the path "root[0].form1[1]", and a text
                        // child of its field f has its value set at "root[0].form1[1].f[0]".
                        processDataNode(child, Strings.concat(new Object[]{offs, childName, "[", Integer.valueOf(c), "]"}), null, null);
                    }
                }
            }
        }

    }

    private void processDatasets(Context datasets, StringMap<String, String> nodes) {
        // Paths start at "root[0]", matching the data root made by createRootSubform, and share
        // nameCounts, so indexes continue after the existing data.
        processDataNode(datasets, "root[0]", this.nameCounts, nodes);
    }

    private void processTemplate(Context template, StringMap<String, String> nodes) {
        Dictionary counts = new Dictionary();

        for (Context child : (Iterable<Context>) template.getChildren()) {
            if (isSubformOrField(child)) {
                String name = getNodeAttribute(child, "name");
                String newName = name;
                int c = 0;
                if (counts.containsKey(name)) {
                    c = ((Integer) counts.get_Item(name));
                    counts.set_Item(name, (c + 1));
                }

                // The key, such as "subform1[0]", is looked up in nodes; a mapped value becomes
                // the clone's name, otherwise the original name is kept.
                String idx = Strings.concat(new String[]{name, "[", Int32Helper.toString(c), "]"});
                if (nodes != null && nodes.get(idx) != null) {
                    newName = nodes.get(idx);
                }

                Context newNode = cloneNode(child, this.document.getForm().getXFA().getXDP(), this.document.getForm().getXFA().getTemplate().getNamespace());
                setNodeAttribute(newNode, "name", newName);

                // When there is no break with a before attribute, one with before pageArea and
                // startNew 1 is appended so that the merged content begins on a new page.
                Context br = newNode.selectSingleNode("//tpl:break[@before]", this.document.getForm().getXFA().getNamespaceManager());
                if (br == null) {
                    br = this.document.getForm().getXFA().getXDP().createElement("break", this.document.getForm().getXFA().getTemplate().getNamespace());
                    setNodeAttribute(br, "before", "pageArea");
                    setNodeAttribute(br, "startNew", "1");
                    newNode.addChild(br);
                }

                getRootSubform().addChild(newNode);
                // This runs after every addition, because cloned content can repeat the ids of
                // page areas and content areas already in the template.
                makeIdsUnique(this.document.getForm().getXFA().getTemplate(), "//tpl:pageSet/tpl:pageArea", this.document.getForm().getXFA().getNamespaceManager());
                makeIdsUnique(this.document.getForm().getXFA().getTemplate(), "//tpl:pageSet/tpl:pageArea/tpl:contentArea", this.document.getForm().getXFA().getNamespaceManager());
            }
        }

    }

    // Groups the existing AcroForm fields as kids of a single "root[0]" field.
    public void rebuildAcroFormFields() {
        if (this.document.getForm().getXFA() != null && this.hasRootSubform()) {
            PdfDocument xmlNode = TypeHelper.cast(this.document.getEngineDoc().getNativeDoc(), PdfDocument.class);
            // The catalog's AcroForm dictionary and its Fields array are expected to exist; an
            // empty array leaves the form unchanged.
            Dictionary2 acroForm = this.document.getEngineDoc().getNativeDoc().asDictionary().getItem("AcroForm").asDictionary();
            ArrayObject fields = acroForm.getItem("Fields").asArray();
            if (fields.size() > 0) {
                acroForm.remove("Fields");
                ArrayObject newFields = new PdfArray(xmlNode);
                acroForm.put("Fields", newFields);

                Dictionary2 o = new PdfNewDictionary(xmlNode);
                o.put("T", new PdfString(xmlNode, "root[0]", 6));
                // The old Fields array is reused as Kids, so every existing top-level field
                // becomes a child of the single root field.
                o.put("Kids", fields);
                PdfImage obj1 = FontProgramFactory.create(xmlNode, xmlNode.getPages().getRoot(), 0, o);
                newFields.add(obj1);

                for (CharMetric field : fields) {
                    // Setting Parent prefixes each field's fully qualified name with "root[0].",
                    // in line with the data paths written by processDatasets.
                    field.asDictionary().put("Parent", obj1);
                }
            }

        }
    }
}
