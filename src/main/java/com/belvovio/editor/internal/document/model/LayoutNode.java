/*
 * Describes one layout element: a NameObject tag, a TransformData, a list of doubles for bounds
 * and a list of child LayoutNode objects. The child list makes the class recursive, so trees of
 * any depth can be built from it. TextView keeps lists of these nodes as its strikes. The
 * constructor registers four FieldBindings whose order differs from the order of their ids.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.NameObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Layout data node; may hold child nodes of the same kind.
 */
public class LayoutNode extends DataTreeNode {
    /**
     * Bound under id 99, unlike the small ids used by the other fields.
     */
    private NameObject streamTag;
    private TransformData transform;
    /**
     * Stored by reference, with no check on how many values the list holds.
     */
    private DoubleList bounds;
    /**
     * Null until set; a leaf can carry null or an empty list, and the list is held by reference,
     * not copied.
     */
    private List<LayoutNode> children;

    public final NameObject getStreamTag()
    {
    	return streamTag;
    }
    public final void setStreamTag(NameObject value)
    {
    	streamTag = value;
    }

    public final TransformData getTransform()
    {
    	return transform;
    }
    public final void setTransform(TransformData value)
    {
    	transform = value;
    }

    public final DoubleList getBounds()
    {
    	return bounds;
    }
    public final void setBounds(DoubleList value)
    {
    	bounds = value;
    }

    public final List<LayoutNode> getChildren()
    {
    	return children;
    }
    public final void setChildren(List<LayoutNode> value)
    {
    	children = value;
    }

    /**
     * Registration order is StreamTag, Transform, Bounds, Children, but their ids are 99, 0, 1 and
     * 6, so neither order can be inferred from the other.
     */
    public LayoutNode()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getStreamTag();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setStreamTag((NameObject)newValue);
			}
		}, AttributeType.fromClass(NameObject.class), "StreamTag", "99"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getTransform();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setTransform((TransformData)newValue);
			}
		}, AttributeType.fromClass(TransformData.class), "Transform", "0"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getBounds();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setBounds((DoubleList)newValue);
			}
		}, AttributeType.fromClass(DoubleList.class), "Bounds", "1"));
        // LayoutNode is passed as the element descriptor, the same descriptor TextView uses for
        // its strikes list.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getChildren();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// The cast checks only the raw List type; child elements are not checked when the
				// list is assigned.
				setChildren((List<LayoutNode>)newValue);
			}
		}, AttributeType.fromClass(List.class), AttributeType.fromClass(LayoutNode.class), "Children", "6"));
    }
}
