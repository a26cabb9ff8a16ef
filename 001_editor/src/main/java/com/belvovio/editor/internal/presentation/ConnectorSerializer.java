/*
 * Transfers connector state between the connector model and the markup element classes.
 * writeConnector takes values from the element into the connector: geometry, common and non-visual
 * properties, lock, style references, and extension lists kept in the connector's ElementHolder.
 * writeConnectorPart goes the other way, filling the element from the connector and its holder,
 * and it adds start and end connection references only for ends that are attached. Extension lists
 * are stored in the ElementHolder by the first method and written back from it by the second.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Transfers connector data between the connector model and its XML element data.
/// </summary>
class ConnectorSerializer
{
	public static void writeConnector(IConnector connector, com.belvovio.editor.internal.markup.elements.PresentationPropertiesBase base, SerializationContext context)
	{
		// With a null element nothing is read and the connector is left unchanged.
		if (base == null)
		{
			return;
		}

		ElementHolder res = ((Connector)connector).getElementHolder();
		ShapeGeometry4.applyGeometry(connector, base.getPrintProperties(), context.getContext());

		com.belvovio.editor.internal.markup.elements.ElementContainer noFill = base.getShowProperties();
		ShapePropertiesApplier.applyShapeCommonProps(connector, noFill.getThirdChild(), context);
		ShapePropertiesApplier.applyNonVisualProps(connector, noFill.getFirstChild(), context);

		com.belvovio.editor.internal.markup.elements.ConnectionShapeLocksElement noSelect = noFill.getSecondChild();
		// The connector and its locks element are recorded in the context's connector data before
		// the lock values are applied.
		context.getConnectorData().addItem(connector, noSelect);
		ConnectorLockApplier.applyLock(connector.getConnectorLock(), noSelect.getCxnSpLocks());

		ShapeStyleApplier.applyStyleReferences(connector, base.getColorMru());
		// Both extension lists are kept in the holder so that writeConnectorPart can restore them
		// onto the element.
		res.setExtensionList(noSelect.getExtLst());
		res.setContent(base.getExtensionList());
	}

	public static void writeConnectorPart(IConnector connector, com.belvovio.editor.internal.markup.elements.PresentationPropertiesBase base, PptxMediaContext context)
	{
		ElementHolder res = ((Connector)connector).getElementHolder();
		// The holder's stored content is copied onto the element only when the element is a
		// ConnectorShape.
		if (TypeHelper.isInstance2(base, com.belvovio.editor.internal.markup.elements.ConnectorShape.class))
		{
			base.setExtensionList(res.getContent());
		}
		else if (TypeHelper.isInstance2(base, com.belvovio.editor.internal.markup.elements.ConnectorElement.class))
		{
		}

		ShapeGeometry4.applyGeometry(connector, base.getPrintProperties(), context);

		com.belvovio.editor.internal.markup.elements.ElementContainer noFill = base.getShowProperties();
		ShapePropertiesApplier.applyShapeCommonProps(connector, noFill.getThirdChild(), context);
		ShapePropertiesApplier.applyNonVisualProps(connector, noFill.getFirstChild(), context);

		final com.belvovio.editor.internal.markup.elements.ConnectionShapeLocksElement noSelect = noFill.getSecondChild();
		// The locks element is reached through a delegate, so addCxnSpLocks runs only if the
		// copier invokes it.
		ShapeLockCopier.applyConnectorLock((ConnectorLock)connector.getConnectorLock(), new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				// The identity hash ties the delegate id to this particular locks element
				// instance.
				return System.identityHashCode(noSelect)
					+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualConnectorPropertiesElementData.AddCxnSpLocks()";
			}

			public com.belvovio.editor.internal.markup.elements.ShapeLocks6 getConnectorLocks()
			{
				return noSelect.addCxnSpLocks();
			}
			@Override
			public Object invoke() {
				return getConnectorLocks();
			}
		});

		// A start connection is written only when one exists. Its id is the connected shape's
		// shape id and its index is the connection site index.
		if (connector.getStartShapeConnectedTo() != null)
		{
			com.belvovio.editor.internal.markup.elements.ElementRef stCxn = noSelect.addStCxn();
			stCxn.setElementId(((Shape)connector.getStartShapeConnectedTo()).getShapeData().getShapeId());
			stCxn.setIndex(connector.getStartShapeConnectionSiteIndex());
		}

		// The end connection follows the same rule as the start connection.
		if (connector.getEndShapeConnectedTo() != null)
		{
			com.belvovio.editor.internal.markup.elements.ElementRef endCxn = noSelect.addEndCxn();
			endCxn.setElementId(((Shape)connector.getEndShapeConnectedTo()).getShapeData().getShapeId());
			endCxn.setIndex(connector.getEndShapeConnectionSiteIndex());
		}

		// Style references come from the element's color list, obtained through a delegate in the
		// same way as the locks.
		ShapeStyleApplier.applyStyleMatrix(connector.getShapeStyle(), new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(base)
					+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ConnectorElementData.AddStyle()";
			}

			public com.belvovio.editor.internal.markup.elements.StyleReferences getStyleReferences()
			{
				return base.getColorList();
			}
			@Override
			public Object invoke() {
				return getStyleReferences();
			}
		});
		// The non-visual extension list is restored last, from the holder that writeConnector
		// filled.
		noSelect.setExtLst(res.getExtensionList());
	}
}
