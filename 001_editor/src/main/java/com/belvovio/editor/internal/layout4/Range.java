/*
 * Wraps a single document node and runs text, collection, deletion, find-and-replace and field
 * operations on that node's subtree. Each collection getter builds its collection from the node on
 * the first call and then returns the cached instance for the life of the Range. Every replace
 * overload ends in one of two paths that choose between two replacer classes by the options'
 * legacy flag and return the replacer's replaceAll result.
 */
package com.belvovio.editor.internal.layout4;

import java.util.regex.Pattern;

import com.belvovio.editor.internal.support.internal.RegexPattern;

public class Range {
    /**
     * The node that every operation here works on; it is set once by the constructor and never
     * reassigned in this class.
     */
    private Node node;
    private FormFieldCollection formFields;
    private BookmarkCollection bookmarks;
    private FieldCollection fields;
    private StructuredDocumentTagCollection structuredDocumentTags;
    private RevisionCollection revisions;

    Range(Node node) {
        this.node = node;
    }

    public String getText() {
        return this.node.getText();
    }

    public FormFieldCollection getFormFields() {
        // The collection is built lazily and cached, so repeated calls return the same collection
        // object rather than a fresh one; the other collection getters follow the same pattern.
        if (this.formFields == null) {
            this.formFields = new FormFieldCollection(this.node);
        }

        return this.formFields;
    }

    public BookmarkCollection getBookmarks() {
        if (this.bookmarks == null) {
            this.bookmarks = new BookmarkCollection(this.node);
        }

        return this.bookmarks;
    }

    public FieldCollection getFields() {
        if (this.fields == null) {
            this.fields = new FieldCollection(this.node);
        }

        return this.fields;
    }

    public StructuredDocumentTagCollection getStructuredDocumentTags() {
        if (this.structuredDocumentTags == null) {
            this.structuredDocumentTags = new StructuredDocumentTagCollection(this.node);
        }

        return this.structuredDocumentTags;
    }

    public void delete() {
        // Children are cleared first and then the node itself is detached. A node with no parent
        // is not removed from anything, but if it is composite it still ends up empty, and the
        // Range keeps referring to it afterwards.
        if (this.node.isComposite()) {
            ((CompositeNode) this.node).removeAllChildren();
        }

        if (this.node.getParentNode() != null) {
            this.node.getParentNode().removeChild(this.node);
        }

    }

    public int replace(String findText, String replacementText) throws Exception {
        // Uses fresh default options, so the result follows whatever FindReplaceOptions sets by
        // default, including its legacy flag.
        return this.replace(findText, replacementText, new FindReplaceOptions());
    }

    private int replaceMatches(RegexPattern pattern, String replacement) throws Exception {
        return this.replaceMatchesWithOptions(pattern, replacement, new FindReplaceOptions());
    }

    public int replace(Pattern pattern, String replacement) throws Exception {
        return this.replaceMatches(RegexPattern.fromPattern(pattern), replacement);
    }

    public int replace(String findText, String replacementText, FindReplaceOptions options) throws Exception {
        // Legacy mode passes only the match-case and whole-word flags to TextReplacer3, so every
        // other option is ignored on that path, while TextReplacer2 receives the whole options
        // object.
        if (options.getLegacyMode()) {
            TextReplacer3 replacer = new TextReplacer3(this.node, findText, replacementText, options.getMatchCase(), options.getFindWholeWordsOnly());
            return replacer.replaceAll();
        } else {
            TextReplacer2 replacer = new TextReplacer2(this.node, findText, replacementText, options);
            return replacer.replaceAll();
        }
    }

    final int replaceMatchesWithOptions(RegexPattern pattern, String replacement, FindReplaceOptions options) throws Exception {
        if (options.getLegacyMode()) {
            // The legacy regex path forwards the replacing callback and a boolean that is true
            // only when the direction option is 0.
            TextReplacer3 replacer = new TextReplacer3(this.node, pattern, replacement, options.getReplacingCallback(), options.getDirection() == 0);
            return replacer.replaceAll();
        } else {
            TextReplacer2 replacer = new TextReplacer2(this.node, pattern, replacement, options);
            return replacer.replaceAll();
        }
    }

    public int replace(Pattern pattern, String replacement, FindReplaceOptions options) throws Exception {
        return this.replaceMatchesWithOptions(RegexPattern.fromPattern(pattern), replacement, options);
    }

    public void updateFields() throws Exception {
        FieldUpdater.updateFields(this.node);
    }

    public void unlinkFields() throws Exception {
        FieldUnlinker.unlinkNodeFields(this.node);
    }

    public void normalizeFieldTypes() {
        // Every field that FieldVisitor.collect finds under the node is normalized in turn.
        for (Field current : FieldVisitor.collect(this.node)) {
            current.normalizeFieldTypes();
        }

    }

    public Document toDocument() throws Exception {
        return StyleResolver2.applyFill(this);
    }

    final Node getNode() {
        return this.node;
    }

    public RevisionCollection getRevisions() {
        if (this.revisions == null) {
            this.revisions = new RevisionCollection(this.node);
        }

        return this.revisions;
    }
}
