/*
 * Gives lazy, cached access to the name trees held in a names dictionary and adds document-level
 * JavaScript actions to it. On first use, each supported getter turns its matching entry into a
 * string tree through PdfObjectFactory.createStringTree, which takes a reference. Direct entries
 * are therefore first wrapped in a new cross-reference entry numbered by the xref's next object
 * number. Several kinds of tree are not served and throw NotSupportedException3. addJavaScript
 * relies on getJavaScriptTree: when the tree is missing it stores an empty dictionary under
 * JavaScript, reads the tree again, and files the action under a generated Js name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/** 
 <summary>
 Represents Names Dictionary
 </summary>

*/
public class NameDictionary extends com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary implements INameDictionary {
    /**
     * Cached trees; each stays null until its getter finds the matching entry, and once set it is
     * returned without reading the dictionary again.
     */
    private NameTreeNode javaScript;
    private NameTreeNode renditions;
    private NameTreeNode embeddedFiles;
    private NameTreeNode dests;

    /**
     *
     * @param context The document containing this object.
     */
    public NameDictionary(com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext context) {
        super(context);
    }

    public NameDictionary(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dict) {
        super(dict);
    }

    @Override
    public NameTreeNode getDests() {
        // The tree is built only when Dests is present and resolves to a reference; otherwise the
        // field stays null and the check is repeated on the next call.
        if (dests == null && containsKey("Dests")) {
            com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef r = this.getEntry("Dests").asReference();
            if (r != null) {
                dests = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createStringTree(r);
            }
        }
        return dests;
    }

    @Override
    public NameTreeNode getAP() {
        throw new NotSupportedException3();
    }

    @Override
    public NameTreeNode getJavaScriptTree() {
        return loadJavaScript(false);
    }

    /**
     * Makes sure the JavaScript entry and the Names entry in the dictionary it refers to both
     * exist. Each missing one is created as a new cross-reference entry numbered by the xref's
     * next object number, with generation 0. Returns the JavaScript reference.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef ensureJavaScriptAction(String key) {
        com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef jsRef = null;
        com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef namesRef = null;
        //
        //    The JavaScript entry refers to a dictionary whose Names entry
        //    holds the JavaScript name tree; both are created when missing.
        //
        if (this.getDictionary().containsKey("JavaScript")) {
            jsRef = this.getDictionary().get("JavaScript").asReference();
        } else {
            // The new entry is stored under JavaScript at once, so the Names check below runs
            // against it.
            jsRef = new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext>cast(this, com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext.class), this.getXref().getNextObjectNumber(), 0, new com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext>cast(this, com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext.class)));
            this.set("JavaScript", jsRef);
        }
        if (jsRef.asDictionary().containsKey("Names")) {
            namesRef = jsRef.asDictionary().get("Names").asReference();
        } else {
            namesRef = new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext>cast(this, com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext.class), this.getXref().getNextObjectNumber(), 0, new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfNamesDictionary(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext>cast(this, com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext.class)));
            jsRef.asDictionary().put("Names", namesRef);
        }
        return jsRef;
    }

    /**
     * Returns the cached JavaScript tree or builds it. When the entry is missing and
     * createIfNotExist is false it returns null and caches nothing; once the tree is cached the
     * flag has no effect.
     */
    public NameTreeNode loadJavaScript(boolean createIfNotExist) {
        if (javaScript == null) {
            if (containsKey("JavaScript")) {
                com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject obj = this.getEntry("JavaScript");
                com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef or = null;
                // createStringTree needs a reference, so a direct JavaScript object is wrapped in
                // one with the next object number; the wrapper is used only to build the tree and
                // is not put back into the dictionary.
                if (obj.isReference()) {
                    or = obj.asReference();
                } else {
                    or = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createReference(this, this.getXref().getNextObjectNumber(), 0, obj);
                }
                javaScript = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createStringTree(or);
            } else if (createIfNotExist) {
                // With no entry, ensureJavaScriptAction creates the JavaScript and Names structure
                // first, and the tree is built over the reference it returns.
                javaScript = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createStringTree(ensureJavaScriptAction("JavaScript"));
            }
        }
        return javaScript;
    }

    @Override
    public NameTreeNode getTemplates() {
        throw new NotSupportedException3();
    }

    @Override
    public NameTreeNode getIdTree() {
        throw new NotSupportedException3();
    }

    @Override
    public NameTreeNode getUrls() {
        throw new NotSupportedException3();
    }

    @Override
    public NameTreeNode getAlternatePresentations() {
        throw new NotSupportedException3();
    }

    @Override
    public NameTreeNode getEmbeddedFiles() {
        // Runs only while no tree is cached and the entry exists; afterwards the cached tree is
        // returned.
        if (embeddedFiles == null && containsKey("EmbeddedFiles")) {
            com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject obj = this.getEntry("EmbeddedFiles");
            // A direct EmbeddedFiles object is replaced in this dictionary by a cross-reference
            // entry holding it, so the read below sees a reference.
            if (obj.asReference() == null) {
                put("EmbeddedFiles", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext>cast(this, com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext.class), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext>cast(this, com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext.class).getXref().getNextObjectNumber(), 0, obj));
            }
            embeddedFiles = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createStringTree(this.getEntry("EmbeddedFiles").asReference());
        }
        return embeddedFiles;
    }

    @Override
    public NameTreeNode getNames() {
        throw new NotSupportedException3();
    }

    @Override
    public NameTreeNode getRenditionsTree() {
        if (renditions == null && containsKey("Renditions")) {
            renditions = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createStringTree(this.getEntry("Renditions").asReference());
        }
        return renditions;
    }

    @Override
    public void addJavaScript(String javaScriptCode) {
        // Creates the JavaScript entry as an empty dictionary when none is present; the second
        // getJavaScriptTree call then finds the key and builds the tree over it.
        if (this.getJavaScriptTree() == null) {
            this.put("JavaScript", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createDictionary((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext) this));
        }
        NameTreeNode node = this.getJavaScriptTree();
        if (node != null) {
            // A root with no kids gets one child, so there is always a first branch to descend.
            if ((node.getChildren() == null) || (node.getChildren().length == 0)) {
                node.addChild();
            }
            if (node.getChildren() != null) {
                // Descends through the first child at each level, adding a child where a node has
                // none, until it reaches a leaf; every new script therefore lands in the leftmost
                // leaf.
                node = node.getChildren()[0];
                while (!node.isLeaf()) {
                    if ((node.getChildren() == null) || (node.getChildren().length == 0)) {
                        node = node.addChild();
                    } else {
                        node = node.getChildren()[0];
                    }
                }

                com.belvovio.editor.internal.c.a.pd.internal.actions.JavaScriptAction jsAction = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createJavaScriptAction(this, javaScriptCode);
                // The action is stored as an indirect object with the next object number, and that
                // reference becomes the value of the new name entry.
                com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef actionRef = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createReference(this, this.getXref().getNextObjectNumber(), 0, jsAction);
                String jsNameBase = "Js";
                // The name is made unique only among the entries of this leaf, for example Js0
                // when the leaf is empty.
                node.addEntry(com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createString(buildUniqueName(jsNameBase, node.getNameEntries()), this), actionRef);
            }
        }
    }

    /**
     * Returns baseName followed by the smallest number, counting up from 0, that matches no entry
     * key. The scan restarts after each hit so earlier entries are checked again against the new
     * number. For entries Js1, Js0 with base Js: Js0 is found at index 1 and the number becomes 1.
     * The rescan finds Js1 at index 0 and the number becomes 2. A final pass finds no match,
     * giving Js2.
     */
    private static String buildUniqueName(String baseName, NameTreeEntry[] curEntries) {
        int uniqueNumber = 0;
        // Builds a format such as Js{0}, where {0} is filled with the candidate number at each
        // comparison.
        String format = StringUtil.concat(new String[]{baseName, "{0}"});
        for (int index = 0; index < curEntries.length; index++) {
            if (StringUtil.equals(StringUtil.format(format, new Object[]{uniqueNumber}), curEntries[index].getKey().toString())) {
                uniqueNumber += 1;
                // restart the scan from the first entry after the increment
                index = -1;
            }
        }
        return StringUtil.format(format, new Object[]{uniqueNumber});
    }
}
