/*
 * Holds an ordered list of relationship transforms, which can be read from and written to XML and
 * applied in sequence to a byte stream. applyTransforms feeds each transform's output into the
 * next, in the order the transforms were added.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.support.internal.XmlWriter;
import java.util.ArrayList;
import java.util.Iterator;

final class TransformCollection implements Iterable<RelationshipTransform> {

    private ArrayList<RelationshipTransform> transforms = new ArrayList<RelationshipTransform>();

    final void add(RelationshipTransform transform) {
	ListUtil.add(transforms, transform);
    }

    final void readTransforms(XmlReader2 reader) {
	// Reads Transform children one after another while the reader stays within Transforms; any
	// other element name throws IllegalStateException.
	while (reader.isElement("Transforms")) {
	    if (!"Transform".equals(reader.getLocalName())) {
		throw new IllegalStateException("");
	    }

	    add(RelationshipTransform.read(reader));
	}
    }

    final void writeTransforms(XmlWriter writer) {
	// An empty collection writes nothing at all, not even an empty Transforms element.
	if (transforms.size() == 0) {
	    return;
	}

	writer.writeStartElement("Transforms");

	for (RelationshipTransform transform : transforms) {
	    transform.writeParameters(writer);
	}

	writer.writeEndElement("Transforms");
    }

    final ByteStream2 applyTransforms(ByteStream2 input) throws Exception {
	// With A added before B, the result is B applied to A's output; with no transforms the input
	// is returned unchanged.
	for (RelationshipTransform transform : transforms) {
	    input = transform.apply(input);
	}

	return input;
    }

    @Override
    public final Iterator<RelationshipTransform> iterator() {
	return transforms.iterator();
    }
}
