/*
 * Writes animation time nodes into slide containers. applyFormatFromShape passes the element's
 * time node list to the writer with the loader's ppt10 slide container. It does nothing when the
 * style table, its ppt10 data or that container is null. applyFormatToFrame expects exactly one
 * top-level holder of node type 8. It converts that node and its properties into the container
 * before writing the node's children.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.SlideExtraDataContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.presentation.internal.xmlmodel.SlideElement;
import com.belvovio.editor.internal.markup.elements.TimeNodeHolder;
import com.belvovio.editor.internal.markup.elements.Timing;

class ShapeFormatApplier2
{
	public static void applyFormatFromShape(SlideElement shape, SlideLoader z4r1)
	{
		SlideExtraDataContainer nx1 = (SlideExtraDataContainer)z4r1.getStyleTable();
		if (nx1 == null || nx1.getPpt10() == null || nx1.getPpt10().getSlideContainer() == null)
		{
			return;
		}
		TimeNodeWriter.writeTimeNodes(shape.getTiming().getTimeNodeList(), new SlideContainer2[] { nx1.getPpt10().getSlideContainer() }, true, z4r1);
	}

	public static void applyFormatToFrame(Timing q1x1, SlideContainer2 h, ShapeIdRegistry sfn1)
	{
		if (q1x1 == null || q1x1.getTimeNodes() == null)
		{
			return;
		}
		TimeNodeHolder qsw1;
		// Any other layout is rejected with InvalidOperationException: no items, a count other
		// than one, an element that is not a TimeNodeHolder, or a different node type. A null
		// timing or node list returns quietly instead.
		if (q1x1.getTimeNodes().getItems() == null || q1x1.getTimeNodes().getItems().size() != 1 || ((qsw1 = TypeHelper.asType(((NamedObject)q1x1.getTimeNodes().getItems().get_Item(0)).getElement(), TimeNodeHolder.class)) == null) || qsw1.getTimeNode().getNodeType() != 8)
		{
			throw new InvalidOperationException();
		}

		TimingConverter.convertNode(qsw1.getTimeNode(), h, 0);
		TimingConverter.convertProperties(qsw1.getTimeNode(), h);
		TimeNodeWriter.writeTimeNode(qsw1.getTimeNode().getChildren(), h, sfn1);
	}
}
