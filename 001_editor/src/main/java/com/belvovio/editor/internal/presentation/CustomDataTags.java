/*
 * Moves tag data between a custom-data object and a record-tree node. setTags reads shape groups
 * and tags from the tree into the object, and removeTags writes the object's tags back into a
 * tree.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.ppt.records.ParentNode;

class CustomDataTags {
	static void setTags(ICustomData cust, ParentNode fromTree) {
		if (fromTree == null) return;

		// The cast requires the CustomData implementation; any other ICustomData fails here with a
		// ClassCastException.
		CustomData custom = (CustomData)cust;
		custom.getTagState().setShapeGroups(fromTree.getShapeGroups());
		TagTreeMapper.copyFromTree(custom.getTags(), fromTree);
	}
	
	static void removeTags(ICustomData cust, ParentNode toTree) {
		// With no tags to write, a missing target tree is not an error; it only raises when tags
		// exist.
		if (cust == null || cust.getTags() == null || cust.getTags().size() == 0) return;
		
		if (toTree == null) {
			throw new InvalidOperationException();
		}
		
		TagTreeMapper.copyToTree(cust.getTags(), toTree);
	}

}
