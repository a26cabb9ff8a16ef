/*
 * Holds the view side of a text object: a list of frame holders, a run array of LineInfo as
 * rendered data, and a list of LayoutNode strikes. The constructor binds the three fields as
 * Frames, RenderedData and Strikes. The Frames binding describes a two-level element type,
 * ResourceHolder of Integer, through an array of descriptors.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.resources.ResourceHolder;
import com.belvovio.editor.internal.c.a.i.internal.resources.RunArrayNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TextView extends DataTreeNode {
    /**
     * Each element wraps an Integer in a ResourceHolder; both the list and its holders are stored
     * by reference.
     */
    private List<ResourceHolder<Integer>> frames;
    /**
     * Each element carries a line count; the run array is stored by reference.
     */
    private RunArrayNode<LineInfo> renderedData;
    private List<LayoutNode> strikes;

    public final List<ResourceHolder<Integer>> getFrames()
    {
    	return frames;
    }
    public final void setFrames(List<ResourceHolder<Integer>> value)
    {
    	frames = value;
    }

    public final RunArrayNode<LineInfo> getRenderedData()
    {
    	return renderedData;
    }
    public final void setRenderedData(RunArrayNode<LineInfo> value)
    {
    	renderedData = value;
    }

    public final List<LayoutNode> getStrikes()
    {
    	return strikes;
    }
    public final void setStrikes(List<LayoutNode> value)
    {
    	strikes = value;
    }

    /**
     * Bindings are registered as Frames with id 0, RenderedData with an empty id, and Strikes with
     * id 2.
     */
    public TextView()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getFrames();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// The cast checks only that the value is a List; neither the ResourceHolder
				// elements nor their Integer contents are verified here, even though the
				// descriptor array names both.
				setFrames((List<ResourceHolder<Integer>>)newValue);
			}
		}, AttributeType.fromClass(List.class), new ManagedType[] { AttributeType.fromClass(ResourceHolder.class), AttributeType.fromClass(Integer.class)}, "Frames", "0"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getRenderedData();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// The cast checks only the raw RunArrayNode type; elements are not confirmed to be
				// LineInfo when assigned.
				setRenderedData((RunArrayNode<LineInfo>)newValue);
			}
		}, AttributeType.fromClass(RunArrayNode.class), AttributeType.fromClass(LineInfo.class), "RenderedData", ""));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getStrikes();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// The cast checks only the raw List type; LayoutNode elements are not verified
				// here.
				setStrikes((List<LayoutNode>)newValue);
			}
		}, AttributeType.fromClass(List.class), AttributeType.fromClass(LayoutNode.class), "Strikes", "2"));
    }
}
