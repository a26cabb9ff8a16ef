package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.ppt.records.ParentNode;
import com.belvovio.editor.internal.c.a.s.internal.records.TagEntry;
import com.belvovio.editor.internal.ppt.records.TextRecord2;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ReferenceComparer {

    /// Copies tags from tree to tag collection.
    /// 
    /// @param tagCollection Tag collection.
    /// @param tree Tree.
    static void copyFromTree(ITagCollection tagCollection, ParentNode tree) {

        if (tree == null) {
            return;
        }

        for (TagEntry tagNode : tree.getShapes()) {

            String key = "";
            String value = "";

            if (tagNode.getKeyRecord() != null && tagNode.getValueRecord() != null) {

                key = tagNode.getKeyRecord().getText();
                value = StringHelper.isValidText(tagNode.getValueRecord().getText()) ? tagNode.getValueRecord().getText() :
                        PatternMatcher.replace(tagNode.getValueRecord().getText(),
                                "[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F]",
                                "");
            }

            if (key.length() > 0) {
                tagCollection.add(StringHelper.normalizeKey(key), value);
            }
        }
    }

    /// Copies tags from tag collection to tree.
    /// 
    /// @param tagCollection Tag collection.
    /// @param tree Tree.
    static void copyToTree(ITagCollection tagCollection, ParentNode tree) {

        if (tagCollection == null) {
            return;
        }

        Iterator<KeyValuePair<String, String>> iterator = tagCollection.iterator();
        try {
            while (iterator.hasNext()) {

                KeyValuePair<String, String> item = iterator.next();
                TagEntry tagNode = new TagEntry();
                tree.getChildren().addItem(tagNode);
                TextRecord2 keyNode = new TextRecord2((item.getKey()), (short) 0);
                tagNode.getChildren().addItem(keyNode);
                TextRecord2 valueNode = new TextRecord2((item.getValue()), (short) 1);
                tagNode.getChildren().addItem(valueNode);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
