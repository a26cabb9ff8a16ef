/*
 * Turns a group of diagram shapes into a legacy VML group and back, filling markup elements from
 * shapes and their binary option records. ConvertDiagram reads a shape collection into a
 * LegacyDiagram and registers it as a placeholder. writeDiagram builds a VML group only when the
 * diagram has none, then names the graphic after the number the parser context assigns.
 * buildVmlGroup writes the root picture and then each connector or autoshape child, adding each
 * shape type definition once per context. It passes a one-element counter array through writeShape
 * so relationship ids stay in sequence across children.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.markup.elements.ChartNodeBase;
import com.belvovio.editor.internal.markup.elements.ContainerElement2;
import com.belvovio.editor.internal.markup.elements.ContainerElement3;
import com.belvovio.editor.internal.markup.elements.DiagramProperties;
import com.belvovio.editor.internal.markup.elements.GraphicData3;
import com.belvovio.editor.internal.markup.elements.IdElement;
import com.belvovio.editor.internal.markup.elements.ItemListElement;
import com.belvovio.editor.internal.markup.elements.LineElement;
import com.belvovio.editor.internal.markup.elements.OvalElement;
import com.belvovio.editor.internal.markup.elements.PathElement2;
import com.belvovio.editor.internal.markup.elements.PictureElement;
import com.belvovio.editor.internal.markup.elements.ShapeElement3;
import com.belvovio.editor.internal.markup.elements.ShapeIdReference2;
import com.belvovio.editor.internal.markup.elements.ShapeLockProperties;
import com.belvovio.editor.internal.markup.elements.ShapeTypeDefinition;
import com.belvovio.editor.internal.markup.elements.TextBoxElement;
import com.belvovio.editor.internal.markup.elements.VmlShape;
import com.belvovio.editor.internal.markup.elements.VmlStroke;
import com.belvovio.editor.internal.ppt.records.ElementTableRecord;
import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.ppt.records.TextRunHolder;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

/**
 * Converts shape collection to legacy diagram.
 */
class VmlDiagramConverter
{
	/**
	 * Converts shape collection to legacy diagram.
	 *
	 * @param shapes      Shapes collection.
	 * @param graphicData Graphic data.
	 * @param context     Serialization context.
	 * @return Legacy diagram.
	 */
	public static ILegacyDiagram ConvertDiagram( ShapeCollection shapes, GraphicData3 graphicData,
			SerializationContext context )
	{
		// The collection does the conversion itself; the rest of this method only decorates and
		// registers the result.
		LegacyDiagram legacyDiagram = shapes.toLegacyDiagram();

		// Formatting is applied before registration, so the placeholder stored in the context
		// already carries the graphic data's format.
		ShapeFormatApplier.applyFormat( legacyDiagram, graphicData, context );

		ShapeIdReference2 shapeIdReference =
				graphicData.getGraphic().getNonVisualProperties().getShapeIdReference();

		// Without a shape id reference there is nothing to key a placeholder on, so the diagram is
		// returned unregistered.
		if ( shapeIdReference != null )
		{
			// The name suggests registration is attempted and may be skipped, for example when the
			// id already holds a placeholder; its result is ignored here.
			context.tryAddPlaceholder( shapeIdReference.getShapeId(), legacyDiagram );
		}

		return legacyDiagram;
	}

	/**
	 * Writes diagram.
	 *
	 * @param diagram     Legacy diagram.
	 * @param graphicData Graphic data.
	 * @param context     Parser context.
	 */
	public static void writeDiagram( LegacyDiagram diagram, GraphicData3 graphicData, ParserContext context )
	{
		// A VML group is built only when none exists and an image store is present, so an already
		// built group is kept and the relation table set below is never null.
		if ( diagram.getDrawingInfo().getVmlGroup() == null && diagram.getDrawingInfo().getImageStore() != null )
		{
			diagram.getDrawingInfo().setVmlGroup( buildVmlGroup( diagram, context ) );
		}

		// The format comes from the parser context's owner, whereas ConvertDiagram receives a
		// serialization context directly.
		ShapeFormatApplier.applyFormat( diagram, graphicData, context.getOwner() );

		// registerDiagram returns the number used in the name; {0:D4} zero-pads it to at least
		// four digits, so 7 gives "_x0000_s0007" and 12345 gives "_x0000_s12345".
		graphicData.getGraphic().getNonVisualProperties().getNameElement()
				.setName( StringHelper.format( "_x0000_s{0:D4}", context.registerDiagram( diagram ) ) );
	}

	/**
	 * Builds VML group.
	 *
	 * @param diagram  Legacy diagram.
	 * @param context  Parser context.
	 * @return VML group.
	 */
	private static ShapeElement3 buildVmlGroup( LegacyDiagram diagram, ParserContext context )
	{
		// Builds the whole group in one pass: group attributes first, then diagram properties from
		// the option records, then the root shape and each child. When the options record or its
		// store is missing, only the group attributes and style are written and the group has no
		// children.
		ShapeElement3 vmlGroup = new ShapeElement3();
		GroupShape shape = diagram.getShape();
		// Both points are copied, so the scaling below cannot change the shape's own offset or
		// child transform.
		PointD2 shapeOffset = shape.getOffset().copy();
		PointD2 diagramOffset = shape.getChildTransform().copy();
		// The title uses "_s" plus the invariant id and the format uses the padded "_x0000_s"
		// form, so id 3 gives "_s3" and "_x0000_s0003"; child shapes below follow the same
		// pattern.
		vmlGroup.setTitle( StringHelper.concat( "_s", InvariantConverter.toInvariantString( shape.getGroupFormat().getId() ) ) );
		vmlGroup.setFormat( StringHelper.format( "_x0000_s{0:D4}", shape.getGroupFormat().getId() ) );
		// Each coordinate is multiplied by 12,700 and converted to an int before joining, so an
		// offset of (2, 0.5) becomes "25400,6350".
		vmlGroup.setOffset( StringHelper.concat( Int32.toStringValue( TypeHelper.toInt( shapeOffset.x * 12_700.0, 14 ) ), ",",
				Int32.toStringValue( TypeHelper.toInt( shapeOffset.y * 12_700.0, 14 ) ) ) );

		// Uses the same scaling as the offset above, applied to the child transform.
		vmlGroup.setChildOffset(  StringHelper.concat( Int32.toStringValue( TypeHelper.toInt( diagramOffset.x * 12_700.0, 14 ) ), ",",
				Int32.toStringValue( TypeHelper.toInt( diagramOffset.y * 12_700.0, 14 ) ) ) );

		//style for group
		ShapeStyleCodec.writeStyle( vmlGroup, diagram.getFrame() );

		//layout of diagram
		DiagramProperties diagramProperties =
				(DiagramProperties) vmlGroup.findEntry( "diagram" ).getElement();

		// The diagram properties element comes from findEntry("diagram"); the cast throws
		// ClassCastException if that entry holds another element type.
		diagramProperties.setExtId( 2 );

		// The option records are read from the group shape's node info, not from the diagram
		// itself.
		IntArrayRecord optionsRecord = diagram.getShape().getNodeInfo().getOptionsRecord();

		if ( optionsRecord != null && optionsRecord.getRecordStore() != null )
		{
			ShapeOption layout =
					TypeHelper.asType( optionsRecord.getRecordStore().getRecord( 1280 ), ShapeOption.class );
			if ( layout != null )
			{
				// Raw values 0 through 6 map to counts 1 through 7, so a stored 2 gives 3; any
				// other value, negative ones included, gives 0. If record 1280 is missing, no
				// count is set.
				switch ( (int) layout.getValue() )
				{
					case 0:
						vmlGroup.setCount( 1 );
						break;
					case 1:
						vmlGroup.setCount( 2 );
						break;
					case 2:
						vmlGroup.setCount( 3 );
						break;
					case 3:
						vmlGroup.setCount( 4 );
						break;
					case 4:
						vmlGroup.setCount( 5 );
						break;
					case 5:
						vmlGroup.setCount( 6 );
						break;
					case 6:
						vmlGroup.setCount( 7 );
						break;
					default:
						vmlGroup.setCount( 0 );
						break;
				}
			}


			// Records 1281, 1285, 1286 and 1287 are copied the same way, each only when present
			// and cast to int, and each is left unset when absent.
			ShapeOption dgmStyle =
					TypeHelper.asType( optionsRecord.getRecordStore().getRecord( 1281 ), ShapeOption.class );
			if ( dgmStyle != null )
			{
				diagramProperties.setDgmStyle( (int) dgmStyle.getValue() );
			}


			ShapeOption scaleX =
					TypeHelper.asType( optionsRecord.getRecordStore().getRecord( 1285 ), ShapeOption.class );
			if ( scaleX != null )
			{
				diagramProperties.setScaleX( (int) scaleX.getValue() );
			}

			ShapeOption scaleY =
					TypeHelper.asType( optionsRecord.getRecordStore().getRecord( 1286 ), ShapeOption.class );
			if ( scaleY != null )
			{
				diagramProperties.setScaleY( (int) scaleY.getValue() );
			}

			ShapeOption fontScale =
					TypeHelper.asType( optionsRecord.getRecordStore().getRecord( 1287 ), ShapeOption.class );
			if ( fontScale != null )
			{
				diagramProperties.setFontSize( (int) fontScale.getValue() );
			}

			// The image store is attached whenever an options store exists; writeDiagram only
			// calls this method when the image store is non-null.
			diagramProperties.setRelationTable( diagram.getDrawingInfo().getImageStore() );

			ElementTableRecord elementTable =
					TypeHelper.asType( optionsRecord.getRecordStore().getRecord( 1288 ), ElementTableRecord.class );

			// Only the low 16 bits of the element count are compared. The stored values are used
			// only when exactly four elements are present, otherwise the fixed "0,0,0,0" is parsed
			// below.
			if ( elementTable != null && ( elementTable.getElementCount() & 0xffff ) == 4 )
			{
				String lock = StringHelper.EMPTY;
				// Reads an int from offset 0 of each element and joins them with commas, so
				// elements holding 1, 0, 2 and 5 give "1,0,2,5".
				for ( int i = 0; i < ( elementTable.getElementCount() & 0xffff ); i++ )
				{
					// A comma goes in before every value except the first, which is detected by
					// the string still being empty.
					if ( !StringHelper.equals( lock, StringHelper.EMPTY ) )
					{
						lock = StringHelper.concat( lock, "," );
					}

					lock = StringHelper.append( lock, BinaryConverter.readInt( elementTable.getElementBytes( i ), 0 ) );
				}

				diagramProperties.parseLong( lock );
			}
			else
			{
				// Any table with other than four elements, or a missing table, falls back to four
				// zeros.
				diagramProperties.parseLong( "0,0,0,0" );
			}

			// These flags stop a shape type from being added again within this group; the
			// serialized names list also guards across groups, so each definition is written at
			// most once per context.
			boolean writeConnectorSummary = false, writeCurvedConnectorType = false,
					writeLineSummary = false, writeTriangleSummary = false,
					writeDonutSummary = false, writeArcSummary = false;

			// Relationship ids start at 1, so the first child with text gets "rId1". The value
			// passes into writeShape through a one-element array and is read back after each call.
			int currentIndex = 1;

			// This list is shared through the parser context; the add methods both check it and
			// append to it.
			List<String> serializedTypes = context.getNames();

			// The picture type is added up front because the root node below always refers to
			// "#_x0000_t75".
			addPictureShapeType( vmlGroup, serializedTypes );

			// Item 0 is taken as the diagram's base and written as a picture node; the loop below
			// starts at index 1 so it is not written twice.
			Shape shperBaseShape = (Shape) shape.getShapes().get_Item( 0 );
			PictureElement rootNode =
					(PictureElement) vmlGroup.findEntry( "shape" ).getElement();

			// The root node gets the same title and padded format pattern as the group, using the
			// base shape's own id.
			rootNode.setTitle( StringHelper.concat( "_s", InvariantConverter.toInvariantString( shperBaseShape.getIdentity().getId() ) ) );
			rootNode.setFormat( StringHelper.format( "_x0000_s{0:D4}", shperBaseShape.getIdentity().getId() ) );
			rootNode.setSummary( StringHelper.concat( "#", "_x0000_t75" ) );
			writeShapeGeometry( rootNode, shperBaseShape );

			// The root node gets the full style export, which also receives the drawing info;
			// plain connectors below use exportStyle without it.
			ShapeStyleMapper.exportStyleFull( rootNode, shperBaseShape.getFillFormat(), shperBaseShape.getLineFormat(),
					diagram.getDrawingInfo(), context );

			//base of diagram is always first
			for ( int i = 1; i < shape.getShapes().size(); i++ )
			{
				// The effect record may be null; each write method checks it before reading
				// adjustment values.
				Shape baseShape = (Shape) shape.getShapes().get_Item( i );

				PictureEffectRecord pictur =
						baseShape.getNodeInfo().getEffectRecord();

				// Connectors are tested first; because the AutoShape test is an else-branch, a
				// shape matching both is only ever handled as a connector. Shapes matching neither
				// are skipped.
				if ( TypeHelper.isInstance2( baseShape, Connector.class ) )
				{
					Connector connector = (Connector) baseShape;

					// Only connector types 1, 97 and 98 are written; any other type falls through
					// the switch and produces no element.
					switch ( connector.getShapeType() )
					{
						case 1:
						{
							// For layout type 3, a type 1 connector becomes a line element with
							// start and end points; for any other layout it becomes a generic
							// shape referring to "#_x0000_t32".
							if ( vmlGroup.getLayoutType() == 3 )
							{
								LineElement line =
										(LineElement) vmlGroup.findEntry( "line" ).getElement();

								writeConnector( line, connector, pictur, context );
							}
							else
							{
								// The flag is checked before the call so the line type is
								// requested only once per group even when many straight connectors
								// occur.
								if ( !writeLineSummary )
								{
									addLineShapeType( vmlGroup, serializedTypes );
									writeLineSummary = true;
								}

								PictureElement shapeNode =
										(PictureElement) vmlGroup.findEntry( "shape" ).getElement();

								// The summary points the node at the matching shape type by its
								// title with a "#" prefix.
								shapeNode.setSummary( StringHelper.concat( "#", "_x0000_t32" ) );
								writeConnectorBody( shapeNode, connector, pictur, context );
							}

							break;
						}

						case 97:
						{
							// Type 97 uses the elbow definition "_x0000_t33" and type 98 below
							// uses "_x0000_t34", each added only on first use.
							if ( !writeConnectorSummary )
							{
								addElbowShapeType( vmlGroup, serializedTypes );
								writeConnectorSummary = true;
							}

							PictureElement shapeBentNode =
									(PictureElement) vmlGroup.findEntry( "shape" ).getElement();

							shapeBentNode.setSummary( StringHelper.concat( "#", "_x0000_t33" ) );
							writeConnectorBody( shapeBentNode, connector, pictur, context );
							break;
						}

						case 98:
						{
							if ( !writeCurvedConnectorType )
							{
								addCurvedConnectorType( vmlGroup, serializedTypes );
								writeCurvedConnectorType = true;
							}

							PictureElement shapeCurvedNode =
									(PictureElement) vmlGroup.findEntry( "shape" ).getElement();

							shapeCurvedNode.setSummary( StringHelper.concat( "#", "_x0000_t34" ) );
							writeConnectorBody( shapeCurvedNode, connector, pictur, context );
							break;
						}
					}
				}
				else if ( TypeHelper.isInstance2( baseShape, AutoShape.class ) )
				{
					AutoShape autoShape = (AutoShape) baseShape;
					// Only autoshape types 0, 5, 26, 35, 42 and 106 are written; others are
					// skipped without consuming a relationship id.
					switch ( autoShape.getShapeType() )
					{
						case 0:
						{
							// Type 0 is written only when an anchor exists and its type is 8; in
							// all other cases the shape is dropped without output.
							if ( baseShape.getNodeInfo().getAnchor() != null )
							{
								if ( baseShape.getNodeInfo().getAnchor().getType() == 8 )
								{
									if ( !writeTriangleSummary )
									{
										addTriangleShapeType( vmlGroup, serializedTypes );
										writeTriangleSummary = true;
									}

									PictureElement shapeTriNode =
											(PictureElement) vmlGroup.findEntry( "shape" ).getElement();

									shapeTriNode.setSummary( StringHelper.concat( "#", "_x0000_t8" ) );
									// Java cannot pass an int by reference, so the counter is
									// wrapped in an array that writeShape can increment and is
									// then copied back.
									int[] nextIndex = { currentIndex };

									writeShape( shapeTriNode, autoShape, diagram, context, nextIndex );
									currentIndex = nextIndex[0];
								}

								break;
							}

							break;
						}

						// Types 5, 26 and 35 use built-in elements looked up by name and need no
						// shape type definition.
						case 5:
						{
							PathElement2 rect =
									(PathElement2) vmlGroup.findEntry( "rect" ).getElement();

							int[] nextIndex = { currentIndex };
							writeShape( rect, autoShape, diagram, context, nextIndex );
							currentIndex = nextIndex[0];

							break;
						}

						case 26:
						{
							OvalElement oval =
									(OvalElement) vmlGroup.findEntry( "roundrect" ).getElement();

							int[] nextIndex = { currentIndex };
							writeShape( oval, autoShape, diagram, context, nextIndex );
							currentIndex = nextIndex[0];

							break;
						}

						case 35:
						{
							TextBoxElement textBox =
									(TextBoxElement) vmlGroup.findEntry( "oval" ).getElement();

							int[] nextIndex = { currentIndex };
							writeShape( textBox, autoShape, diagram, context, nextIndex );
							currentIndex = nextIndex[0];

							break;
						}

						// Types 42 and 106 add their definitions "_x0000_t23" and "_x0000_t42"
						// lazily, the same way the triangle does.
						case 42:
						{
							if ( !writeDonutSummary )
							{
								addDonutShapeType( vmlGroup, serializedTypes );
								writeDonutSummary = true;
							}

							PictureElement shapeDonutNode =
									(PictureElement) vmlGroup.findEntry( "shape" ).getElement();

							shapeDonutNode.setSummary( StringHelper.concat( "#", "_x0000_t23" ) );
							int[] nextIndex = { currentIndex };

							writeShape( shapeDonutNode, autoShape, diagram, context, nextIndex );
							currentIndex = nextIndex[0];
							break;
						}

						case 106:
						{
							if ( !writeArcSummary )
							{
								addArcShapeType( vmlGroup, serializedTypes );
								writeArcSummary = true;
							}

							PictureElement shapeArcNode =
									(PictureElement) vmlGroup.findEntry( "shape" ).getElement();

							shapeArcNode.setSummary( StringHelper.concat( "#", "_x0000_t42" ) );
							int[] nextIndex = { currentIndex };

							writeShape( shapeArcNode, autoShape, diagram, context, nextIndex );
							currentIndex = nextIndex[0];
							break;
						}
					}
				}
			}
		}

		// Returned with or without children, depending on whether the option records were present.
		return vmlGroup;
	}

	/**
	 * Writes shape.
	 *
	 * @param shapeNode    Node to export.
	 * @param baseShape    Source shape.
	 * @param diagram      Source legacy diagram.
	 * @param context      Parser context.
	 * @param indexCounter Relationship id counter.
	 */
	private static void writeShape( ChartNodeBase shapeNode, Shape baseShape,
			LegacyDiagram diagram, ParserContext context, int[] indexCounter )
	{
		// Writes a child autoshape: ids, adjustment values, geometry, full style, two style
		// options, and text data when a text run exists. Only the text path reads or advances
		// indexCounter[0].
		shapeNode.setTitle( StringHelper.concat( "_s", InvariantConverter.toInvariantString( baseShape.getIdentity().getId() ) ) );
		shapeNode.setFormat( StringHelper.format( "_x0000_s{0:D4}", baseShape.getIdentity().getId() ) );

		PictureEffectRecord pictur =
				baseShape.getNodeInfo().getEffectRecord();

		// With no effect record there are no adjustment values and the footer is left unset.
		if ( pictur != null )
		{
			// Records 327 through 334 are read in order and each present value is appended with a
			// trailing comma; missing records are skipped, not written as blanks.
			String adjustments = StringHelper.EMPTY;

			ShapeOption adjust1 =
					TypeHelper.asType( pictur.getEffectList().getRecord( 327 ), ShapeOption.class );

			if ( adjust1 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust1.getValue() ), "," ) );
			}

			ShapeOption adjust2 =
					TypeHelper.asType( pictur.getEffectList().getRecord( 328 ), ShapeOption.class );
			if ( adjust2 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust2.getValue() ), "," ) );
			}

			ShapeOption adjust3 =
					TypeHelper.asType( pictur.getEffectList().getRecord( 329 ), ShapeOption.class );
			if ( adjust3 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust3.getValue() ), "," ) );
			}

			ShapeOption adjust4 =
					TypeHelper.asType( pictur.getEffectList().getRecord( 330 ), ShapeOption.class );
			if ( adjust4 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust4.getValue() ), "," ) );
			}

			ShapeOption adjust5 =
					TypeHelper.asType( pictur.getEffectList().getRecord( 331 ), ShapeOption.class );
			if ( adjust5 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust5.getValue() ), "," ) );
			}

			ShapeOption adjust6 =
					TypeHelper.asType( pictur.getEffectList().getRecord( 332 ), ShapeOption.class );
			if ( adjust6 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust6.getValue() ), "," ) );
			}

			ShapeOption adjust7 =
					TypeHelper.asType( pictur.getEffectList().getRecord( 333 ), ShapeOption.class );
			if ( adjust7 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust7.getValue() ), "," ) );
			}

			ShapeOption adjust8 =
					TypeHelper.asType( pictur.getEffectList().getRecord( 334 ), ShapeOption.class );
			if ( adjust8 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust8.getValue() ), "," ) );
			}

			// The trailing comma is cut off, so values 10800 and 5400 produce "10800,5400,", which
			// is stored as "10800,5400". An empty string means no record was found and the footer
			// is not set.
			if ( !StringHelper.equals( adjustments, StringHelper.EMPTY ) )
			{
				shapeNode.setFooter( StringHelper.substring( adjustments, 0, adjustments.length() - 1 ) );
			}
		}

		// Geometry comes after the footer, and style after geometry; each writes to a different
		// part of the node.
		writeShapeGeometry( shapeNode, baseShape );

		ShapeStyleMapper.exportStyleFull( shapeNode, baseShape.getFillFormat(), baseShape.getLineFormat(),
				diagram.getDrawingInfo(), context );

		// Options here come from the child shape itself; record 777 sets the node's style and
		// record 778 its decimals, each only when present.
		IntArrayRecord optionsRecord = baseShape.getNodeInfo().getOptionsRecord();

		if ( optionsRecord != null )
		{
			ShapeOption shapeTypeId =
					TypeHelper.asType( optionsRecord.getRecordStore().getRecord( 777 ), ShapeOption.class );

			if ( shapeTypeId != null )
			{
				shapeNode.setStyle( (int) shapeTypeId.getValue() );
			}

			ShapeOption decimalSymbol =
					TypeHelper.asType( optionsRecord.getRecordStore().getRecord( 778 ), ShapeOption.class );

			if ( decimalSymbol != null )
			{
				shapeNode.setDecimals( (int) decimalSymbol.getValue() );
			}
		}

		// A text run produces both a textbox element with zero inset and a textdata element
		// pointing at a relationship holding the run's bytes.
		if ( baseShape.getNodeInfo().getTextRun() != null )
		{
			ContainerElement2 textBoxElement =
					(ContainerElement2) shapeNode.findEntry( "textbox" ).getElement();

			textBoxElement.setContent( "<v:textbox inset=\"0,0,0,0\"/>" );


			IdElement textData =
					(IdElement) shapeNode.findEntry( "textdata" ).getElement();

			// The current counter value names the relationship, so counter 2 gives "rId2".
			textData.parseLong( StringHelper.concat( "rId", Int32.toStringValue( indexCounter[0] ) ) );

			TextRunHolder textRunHolder = baseShape.getNodeInfo().getTextRun();
			// The header's record type is set to 4130 before writing, so the serialized bytes
			// carry that type whatever the run held before.
			textRunHolder.getHeader().setRecordType( 4130 );

			// The buffer is sized as data length plus record size, which the stream is expected to
			// fill when the record is written.
			byte[] buffer =
					new byte[textRunHolder.getDataLength() + textRunHolder.getRecordSize()];
			MemoryStream2 ms = new MemoryStream2( buffer );

			// The stream is disposed in finally so it is released even if writing fails; the
			// exception still propagates and no relation is added.
			try
			{
				textRunHolder.writeRecord( new BinaryWriter( ms ) );
			}
			finally
			{
				if ( ms != null )
				{
					ms.dispose();
				}
			}

			// The bytes are stored under the textdata element, tying the "rId" value written above
			// to this buffer.
			diagram.getDrawingInfo().getRelations().addItem( textData, buffer );

			// Incremented only after the relation is added, so ids stay consecutive across
			// text-bearing children and shapes without text leave gaps unused.
			indexCounter[0]++;
		}
	}

	/**
	 * Writes connector.
	 *
	 * @param connectorElement Output line.
	 * @param source           Input connector.
	 * @param effectRecord     Effect record.
	 * @param context          Parser context.
	 */
	private static void writeConnector( ChartNodeBase connectorElement, Connector source,
			PictureEffectRecord effectRecord, ParserContext context )
	{
		// Writes a connector as a line: the style holds only rotation and flip, while the start
		// and end points go into separate attributes.
		connectorElement.setTitle(
				StringHelper.concat( "_s", InvariantConverter.toInvariantString( source.getConnectorIdentity().getId() ) ) );

		connectorElement.setFormat( StringHelper.format( "_x0000_s{0:D4}", source.getConnectorIdentity().getId() ) );

		ElementLayoutData sourceLayout = source.getLayoutData();
		TextBuilder2 style = new TextBuilder2( "position:absolute" );

		// Rotation is written only when it is a number and not zero, so NaN and 0 both omit it.
		if ( !DoubleUtils.isNaN( sourceLayout.getRotation() ) && sourceLayout.getRotation() != 0 )
		{
			style.appendFormat( ";rotation:{0}", XmlConvert.toString(
					sourceLayout.getRotation() ) );
		}

		// Either flag equal to 1 opens ";flip:"; both give ";flip:xy", horizontal only gives
		// ";flip:x".
		if ( sourceLayout.getHorizontalAlignment() == 1 || sourceLayout.getVerticalAlignment() == 1 )
		{
			style.append( ";flip:" );
			if ( sourceLayout.getHorizontalAlignment() == 1 )
			{
				style.append( "x" );
			}

			if ( sourceLayout.getVerticalAlignment() == 1 )
			{
				style.append( "y" );
			}
		}

		connectorElement.setSubtitle( style.toString() );
		// The alias holds the start point, the position scaled by 12,700, so (10, 20) gives
		// "127000,254000".
		connectorElement.setAlias( StringHelper.concat( XmlConvert.toString( TypeHelper.toInt(
				sourceLayout.getPosition().x * 12_700.0, 14 ) ), ",",
				XmlConvert.toString( TypeHelper.toInt(
						sourceLayout.getPosition().y * 12_700.0, 14 ) ) ) );

		// The end point is position plus size, scaled by 12,700; position (10, 20) and size (30,
		// 5) give (508000, 317000).
		PointD2 size = PointD2.multiply( PointD2.add( sourceLayout.getPosition(),
				source.getSize() ), 12_700 ).copy();

		// The caption holds the end point; unlike the alias, the scaling was already applied when
		// the point was computed.
		connectorElement.setCaption( StringHelper.concat( XmlConvert.toString( TypeHelper.toInt( size.x,
				14 ) ), ",",
				XmlConvert.toString( TypeHelper.toInt( size.y,
						14 ) ) ) );

		// Lines use exportStyle, which does not take the drawing info used for full shape styles.
		ShapeStyleMapper.exportStyle( connectorElement, source.getFillFormat(), source.getLineFormat(),
				context );
	}

	/**
	 * Writes connector body.
	 *
	 * @param connectorNode Output line.
	 * @param source        Input connector.
	 * @param effectRecord  Effect record.
	 * @param context       Parser context.
	 */
	private static void writeConnectorBody( ChartNodeBase connectorNode, Connector source,
			PictureEffectRecord effectRecord, ParserContext context )
	{
		connectorNode.setTitle(
				StringHelper.concat( "_s", InvariantConverter.toInvariantString( source.getConnectorIdentity().getId() ) ) );

		connectorNode.setFormat( StringHelper.format( "_x0000_s{0:D4}", source.getConnectorIdentity().getId() ) );
		// Writes a connector as a generic shape: ids, a fixed width of 3, up to three adjustment
		// values, geometry and style.
		connectorNode.setWidth( 3 );

		// Only records 327 to 329 are read here, against the eight read by writeShape, with the
		// same trailing comma trim.
		if ( effectRecord != null )
		{
			String adjustments = StringHelper.EMPTY;

			ShapeOption adjust1 =
					TypeHelper.asType( effectRecord.getEffectList().getRecord( 327 ), ShapeOption.class );

			if ( adjust1 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust1.getValue() ), "," ) );
			}

			ShapeOption adjust2 =
					TypeHelper.asType( effectRecord.getEffectList().getRecord( 328 ), ShapeOption.class );
			if ( adjust2 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust2.getValue() ), "," ) );
			}

			ShapeOption adjust3 =
					TypeHelper.asType( effectRecord.getEffectList().getRecord( 329 ), ShapeOption.class );
			if ( adjust3 != null )
			{
				adjustments = StringHelper.concat( adjustments, StringHelper.concat( Int32.toStringValue( (int) adjust3.getValue() ), "," ) );
			}

			if ( !StringHelper.equals( adjustments, StringHelper.EMPTY ) )
			{
				connectorNode.setFooter( StringHelper.substring( adjustments, 0, adjustments.length() - 1 ) );
			}
		}

		// Connectors share the geometry routine with autoshapes, so their position and size go
		// into the style string.
		writeShapeGeometry( connectorNode, source );

		ShapeStyleMapper.exportStyle( connectorNode, source.getFillFormat(), source.getLineFormat(), context );
	}

	/**
	 * Writes geometry data.
	 *
	 * @param shapeNode  Output shape.
	 * @param sourceNode Source shape.
	 */
	private static void writeShapeGeometry( ChartNodeBase shapeNode, Shape sourceNode )
	{
		// Builds one CSS-like style string starting with "position:absolute"; each value that is
		// NaN is left out instead of written.
		ElementLayoutData shapeLayout = sourceNode.getLayoutData();
		// The size is copied before use so the source shape's size is not changed.
		PointD2 sourceSize = sourceNode.getSize().copy();
		TextBuilder2 style = new TextBuilder2( "position:absolute" );

		// Position and size are scaled by 12,700 and truncated: position (2, 3) and size (4, 1)
		// with no rotation or flip give
		// "position:absolute;left:25400;top:38100;width:50800;height:12700".
		if ( !DoubleUtils.isNaN( shapeLayout.getPosition().x ) )
		{
			style.appendFormat( ";left:{0}",
					XmlConvert.toString( TypeHelper.toInt( shapeLayout.getPosition().x * 12_700.0,
							14 ) ) );
		}

		if ( !DoubleUtils.isNaN( shapeLayout.getPosition().y ) )
		{
			style.appendFormat( ";top:{0}",
					XmlConvert.toString( TypeHelper.toInt( shapeLayout.getPosition().y * 12_700.0,
							14 ) ) );
		}

		if ( !DoubleUtils.isNaN( sourceSize.x ) )
		{
			style.appendFormat( ";width:{0}",
					XmlConvert.toString( TypeHelper.toInt( sourceSize.x * 12_700.0,
							14 ) ) );
		}

		if ( !DoubleUtils.isNaN( sourceSize.y ) )
		{
			style.appendFormat( ";height:{0}",
					XmlConvert.toString( TypeHelper.toInt( sourceSize.y * 12_700.0,
							14 ) ) );
		}

		// Rotation follows the same rule as in writeConnector: omitted when NaN or zero.
		if ( !DoubleUtils.isNaN( shapeLayout.getRotation() ) && shapeLayout.getRotation() != 0 )
		{
			style.appendFormat( ";rotation:{0}",
					XmlConvert.toString( shapeLayout.getRotation() ) );
		}

		if ( shapeLayout.getHorizontalAlignment() == 1 || shapeLayout.getVerticalAlignment() == 1 )
		{
			style.append( ";flip:" );

			if ( shapeLayout.getHorizontalAlignment() == 1 )
			{
				style.append( "x" );
			}

			if ( shapeLayout.getVerticalAlignment() == 1 )
			{
				style.append( "y" );
			}
		}

		// Text settings apply only to autoshapes that have a text frame; connectors and other
		// shapes get none.
		if ( TypeHelper.isInstance2( sourceNode, AutoShape.class ) )
		{
			if ( ( (AutoShape) sourceNode ).getTextFrame() != null )
			{
				ITextFrameFormat format =
						( (AutoShape) sourceNode ).getTextFrame().getTextFrameFormat();

				// A wrap value of 0 turns wrapping off.
				if ( format.getWrapText() == 0 )
				{
					style.append( ";mso-wrap-style:none" );
				}

				// Anchoring 1 gives middle and 2 gives bottom; any other value adds nothing.
				switch ( format.getAnchoringType() )
				{
					case 1:
						style.append( ";v-text-anchor:middle" );
						break;
					case 2:
						style.append( ";v-text-anchor:bottom" );
						break;
				}
			}
		}

		// The finished string replaces whatever subtitle the node had.
		shapeNode.setSubtitle( style.toString() );
	}

	/**
	 * Serialize picture shape type.
	 *
	 * @param vmlGroup         VML shape
	 * @param serializedTypes  Serialized elements
	 */
	private static void addPictureShapeType( ShapeElement3 vmlGroup, List<String> serializedTypes )
	{
		// Adds the picture shape type once per context; the name is recorded only after the
		// definition is fully built.
		if ( !serializedTypes.containsItem( "_x0000_t75" ) )
		{
			ShapeTypeDefinition shapeTypeElement =
					(ShapeTypeDefinition) vmlGroup.findEntry( "shapetype" ).getElement();
			shapeTypeElement.setCoordSize( "21600,21600" );
			shapeTypeElement.setTitle( "_x0000_t75" );
			shapeTypeElement.setScale( 75 );
			shapeTypeElement.setPreferRelative( 2 );
			// Path references such as @4 and @11 point at formula results by index, so the
			// formulas below must stay in their order.
			shapeTypeElement.setHeader( "m@4@5l@4@11@9@11@9@5xe" );
			shapeTypeElement.setStroked( 2 );
			shapeTypeElement.setFilled( 2 );

			VmlStroke stroke = (VmlStroke) shapeTypeElement.findEntry( "stroke" ).getElement();
			stroke.setJoinStyle( (byte) 2 );

			ContainerElement3 formulas =
					(ContainerElement3) shapeTypeElement.findEntry( "formulas" ).getElement();

			// Each formula gets the next index, starting at 0; later entries such as "sum @0 1 0"
			// use earlier results, so adding, removing or reordering entries shifts every later
			// reference.
			formulas.createItem().setValue( "if lineDrawn pixelLineWidth 0" );
			formulas.createItem().setValue( "sum @0 1 0" );
			formulas.createItem().setValue( "sum 0 0 @1" );
			formulas.createItem().setValue( "prod @2 1 2" );
			formulas.createItem().setValue( "prod @3 21600 pixelWidth" );
			formulas.createItem().setValue( "prod @3 21600 pixelHeight" );
			formulas.createItem().setValue( "sum @0 0 1" );
			formulas.createItem().setValue( "prod @6 1 2" );
			formulas.createItem().setValue( "prod @7 21600 pixelWidth" );
			formulas.createItem().setValue( "sum @8 21600 0" );
			formulas.createItem().setValue( "prod @7 21600 pixelHeight" );
			formulas.createItem().setValue( "sum @10 21600 0" );

			VmlShape vmlShape =
					(VmlShape) shapeTypeElement.findEntry( "path" ).getElement();
			vmlShape.setExtrusionOk( 2 );
			vmlShape.setGradientShapeOk( 1 );
			vmlShape.setConnectType( 2 );

			ShapeLockProperties lockProperties =
					(ShapeLockProperties) shapeTypeElement.findEntry( "lock" ).getElement();
			lockProperties.setVExt( 2 );
			lockProperties.setAspectRatio( 1 );
			// Recording the name is what stops later groups in the same context from writing this
			// definition again.
			serializedTypes.addItem( "_x0000_t75" );
		}
	}

	/**
	 * Serialize line shape type.
	 *
	 * @param vmlGroup         VML shape
	 * @param serializedTypes  Serialized elements
	 */
	private static void addLineShapeType( ShapeElement3 vmlGroup, List<String> serializedTypes )
	{
		// Adds the straight connector type "_x0000_t32" once; its path runs from 0,0 to
		// 21600,21600 within the 21600 coordinate size.
		if ( !serializedTypes.containsItem( "_x0000_t32" ) )
		{
			ShapeTypeDefinition shapeTypeElement =
					(ShapeTypeDefinition) vmlGroup.findEntry( "shapetype" ).getElement();
			shapeTypeElement.setCoordSize( "21600,21600" );
			shapeTypeElement.setTitle( "_x0000_t32" );
			shapeTypeElement.setScale( 32 );
			shapeTypeElement.setConnectorType( 1 );
			// The path is a single line from corner to corner of the coordinate space.
			shapeTypeElement.setHeader( "m,l21600,21600e" );
			shapeTypeElement.setStroked( 2 );

			VmlShape vmlShape =
					(VmlShape) shapeTypeElement.findEntry( "path" ).getElement();
			vmlShape.setArrowOk( 1 );
			vmlShape.setFillOk( 2 );
			vmlShape.setConnectType( 1 );

			ShapeLockProperties lockProperties =
					(ShapeLockProperties) shapeTypeElement.findEntry( "lock" ).getElement();
			lockProperties.setVExt( 2 );
			lockProperties.setShapeType( 1 );
			// Recorded last, as in the other add methods.
			serializedTypes.addItem( "_x0000_t32" );
		}
	}

	/**
	 * Serialize elbow shape type.
	 *
	 * @param vmlGroup         VML shape
	 * @param serializedTypes  Serialized elements
	 */
	private static void addElbowShapeType( ShapeElement3 vmlGroup, List<String> serializedTypes )
	{
		// Adds the elbow connector type "_x0000_t33" once, with the same connector, path and lock
		// settings as the straight type plus a stroke join style.
		if ( !serializedTypes.containsItem( "_x0000_t33" ) )
		{
			ShapeTypeDefinition shapeTypeElement =
					(ShapeTypeDefinition) vmlGroup.findEntry( "shapetype" ).getElement();
			shapeTypeElement.setCoordSize( "21600,21600" );
			shapeTypeElement.setTitle( "_x0000_t33" );
			shapeTypeElement.setScale( 33 );
			shapeTypeElement.setConnectorType( 1 );
			shapeTypeElement.setHeader( "m,l21600,r,21600e" );
			shapeTypeElement.setStroked( 2 );

			VmlStroke stroke = (VmlStroke) shapeTypeElement.findEntry( "stroke" ).getElement();
			stroke.setJoinStyle( (byte) 2 );

			VmlShape vmlShape =
					(VmlShape) shapeTypeElement.findEntry( "path" ).getElement();
			vmlShape.setArrowOk( 1 );
			vmlShape.setFillOk( 2 );
			vmlShape.setConnectType( 1 );

			ShapeLockProperties lockProperties =
					(ShapeLockProperties) shapeTypeElement.findEntry( "lock" ).getElement();
			lockProperties.setVExt( 2 );
			lockProperties.setShapeType( 1 );
			serializedTypes.addItem( "_x0000_t33" );
		}
	}

	/**
	 * Serialize curved connector type.
	 *
	 * @param vmlGroup         VML shape
	 * @param serializedTypes  Serialized elements
	 */
	private static void addCurvedConnectorType( ShapeElement3 vmlGroup, List<String> serializedTypes )
	{
		// Adds the curved connector type "_x0000_t34" once; its path bends at @0, which the single
		// formula takes from adjustment #0.
		if ( !serializedTypes.containsItem( "_x0000_t34" ) )
		{
			ShapeTypeDefinition shapeTypeElement =
					(ShapeTypeDefinition) vmlGroup.findEntry( "shapetype" ).getElement();
			shapeTypeElement.setCoordSize( "21600,21600" );
			shapeTypeElement.setTitle( "_x0000_t34" );
			shapeTypeElement.setScale( 34 );
			shapeTypeElement.setConnectorType( 1 );
			// The footer holds the default adjustment value, the same field writeShape and
			// writeConnectorBody fill from records 327 and on.
			shapeTypeElement.setFooter( "10800" );
			shapeTypeElement.setHeader( "m,l@0,0@0,21600,21600,21600e" );
			shapeTypeElement.setStroked( 2 );

			VmlStroke stroke = (VmlStroke) shapeTypeElement.findEntry( "stroke" ).getElement();
			stroke.setJoinStyle( (byte) 2 );

			ContainerElement3 formulas =
					(ContainerElement3) shapeTypeElement.findEntry( "formulas" ).getElement();
			// This formula reads adjustment #0; it becomes @0, which the path uses for the bend
			// position.
			formulas.createItem().setValue( "val #0" );

			VmlShape vmlShape =
					(VmlShape) shapeTypeElement.findEntry( "path" ).getElement();
			vmlShape.setArrowOk( 1 );
			vmlShape.setFillOk( 2 );
			vmlShape.setConnectType( 1 );

			ItemListElement handles =
					(ItemListElement) shapeTypeElement.findEntry( "handles" ).getElement();

			// The handle moves adjustment #0 along one axis while its other coordinate stays at
			// the center.
			handles.addEntry().setValue( "#0,center" );

			ShapeLockProperties lockProperties =
					(ShapeLockProperties) shapeTypeElement.findEntry( "lock" ).getElement();
			lockProperties.setVExt( 2 );
			lockProperties.setShapeType( 1 );
			serializedTypes.addItem( "_x0000_t34" );
		}
	}

	/**
	 * Serialize triangle shape type.
	 *
	 * @param vmlGroup         VML shape
	 * @param serializedTypes  Serialized elements
	 */
	private static void addTriangleShapeType( ShapeElement3 vmlGroup, List<String> serializedTypes )
	{
		// Adds the triangle type "_x0000_t8" once, with default adjustment 5400 and thirteen
		// formulas that the path, connection points and text boxes refer to.
		if ( !serializedTypes.containsItem( "_x0000_t8" ) )
		{
			ShapeTypeDefinition shapeTypeElement =
					(ShapeTypeDefinition) vmlGroup.findEntry( "shapetype" ).getElement();
			shapeTypeElement.setCoordSize( "21600,21600" );
			shapeTypeElement.setTitle( "_x0000_t8" );
			shapeTypeElement.setScale( 8 );
			// Default adjustment 5400; the handle range below limits #0 to 0 through 10800.
			shapeTypeElement.setFooter( "5400" );
			shapeTypeElement.setHeader( "m0,0l@0,21600@1,21600,21600,0xe" );

			VmlStroke stroke = (VmlStroke) shapeTypeElement.findEntry( "stroke" ).getElement();
			stroke.setJoinStyle( (byte) 2 );

			ContainerElement3 formulas =
					(ContainerElement3) shapeTypeElement.findEntry( "formulas" ).getElement();

			// These thirteen formulas get indices 0 through 12; the path uses @0 and @1, and the
			// connection points use @2 and @3.
			formulas.createItem().setValue( "val #0" );
			formulas.createItem().setValue( "sum width 0 #0" );
			formulas.createItem().setValue( "prod #0 1 2" );
			formulas.createItem().setValue( "sum width 0 @2" );
			formulas.createItem().setValue( "mid #0 width" );
			formulas.createItem().setValue( "mid @1 0" );
			formulas.createItem().setValue( "prod height width #0" );
			formulas.createItem().setValue( "prod @6 1 2" );
			formulas.createItem().setValue( "sum height 0 @7" );
			formulas.createItem().setValue( "prod width 1 2" );
			formulas.createItem().setValue( "sum #0 0 @9" );
			formulas.createItem().setValue( "if @10 @8 0" );
			formulas.createItem().setValue( "if @10 @7 height" );

			VmlShape vmlShape =
					(VmlShape) shapeTypeElement.findEntry( "path" ).getElement();
			vmlShape.setGradientShapeOk( 1 );
			vmlShape.setConnectType( 4 );
			vmlShape.setConnectLocs( "@3,10800;10800,21600;@2,10800;10800,0" );
			// Three text rectangles separated by semicolons, each as left, top, right and bottom
			// in the 21600 coordinate space.
			vmlShape.parseLong( "1800,1800,19800,19800;4500,4500,17100,17100;7200,7200,14400,14400" );

			ItemListElement handles =
					(ItemListElement) shapeTypeElement.findEntry( "handles" ).getElement();

			handles.addEntry().setValue( "#0,bottomRight" );
			// The second handle entry only sets the range, while the first sets the handle
			// position from #0.
			handles.addEntry().setValueRange( "0,10800" );
			serializedTypes.addItem( "_x0000_t8" );
		}
	}

	/**
	 * Serialize donut shape type.
	 *
	 * @param vmlGroup         VML shape
	 * @param serializedTypes  Serialized elements
	 */
	private static void addDonutShapeType( ShapeElement3 vmlGroup, List<String> serializedTypes )
	{
		// Adds the donut type "_x0000_t23" once; the inner ring of the path uses formulas @0 to
		// @2, derived from adjustment #0 with default 5400.
		if ( !serializedTypes.containsItem( "_x0000_t23" ) )
		{
			ShapeTypeDefinition shapeTypeElement =
					(ShapeTypeDefinition) vmlGroup.findEntry( "shapetype" ).getElement();
			shapeTypeElement.setCoordSize( "21600,21600" );
			shapeTypeElement.setTitle( "_x0000_t23" );
			shapeTypeElement.setScale( 23 );
			shapeTypeElement.setFooter( "5400" );
			shapeTypeElement.setHeader(
					"m0,10800qy10800,,21600,10800,10800,21600,,10800xm@0,10800qy10800@2@1,10800,10800@0@0,10800xe" );

			ContainerElement3 formulas =
					(ContainerElement3) shapeTypeElement.findEntry( "formulas" ).getElement();
			// Six formulas at indices 0 to 5; @3 scales @0 by 2929 over 10000, and @4 and @5 are
			// derived from @3.
			formulas.createItem().setValue( "val #0" );
			formulas.createItem().setValue( "sum width 0 #0" );
			formulas.createItem().setValue( "sum height 0 #0" );
			formulas.createItem().setValue( "prod @0 2929 10000" );
			formulas.createItem().setValue( "sum width 0 @3" );
			formulas.createItem().setValue( "sum height 0 @3" );

			VmlShape vmlShape =
					(VmlShape) shapeTypeElement.findEntry( "path" ).getElement();
			vmlShape.setConnectType( 4 );
			vmlShape.setConnectLocs(
					"10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163" );
			// One text rectangle, given as left, top, right and bottom.
			vmlShape.parseLong( "3163,3163,18437,18437" );

			ItemListElement handles =
					(ItemListElement) shapeTypeElement.findEntry( "handles" ).getElement();

			handles.addEntry().setValue( "#0,center" );
			handles.addEntry().setValueRange( "0,10800" );
			serializedTypes.addItem( "_x0000_t23" );
		}
	}

	/**
	 * Serialize arc shape type.
	 *
	 * @param vmlGroup         VML shape
	 * @param serializedTypes  Serialized elements
	 */
	private static void addArcShapeType( ShapeElement3 vmlGroup, List<String> serializedTypes )
	{
		// Adds the arc type "_x0000_t42" once; six formulas copy adjustments #0 to #5, which the
		// path and handles use as three points.
		if ( !serializedTypes.containsItem( "_x0000_t42" ) )
		{
			ShapeTypeDefinition shapeTypeElement =
					(ShapeTypeDefinition) vmlGroup.findEntry( "shapetype" ).getElement();
			shapeTypeElement.setCoordSize( "21600,21600" );
			shapeTypeElement.setTitle( "_x0000_t42" );
			shapeTypeElement.setScale( 42 );
			// Six default adjustment values, one for each of #0 through #5, in order.
			shapeTypeElement.setFooter( "-10080,24300,-3600,4050,-1800,4050" );
			shapeTypeElement.setHeader(
					"m@0@1l@2@3@4@5nfem0,0l21600,,21600,21600,,21600nsxe" );

			VmlStroke stroke = (VmlStroke) shapeTypeElement.findEntry( "stroke" ).getElement();
			stroke.setJoinStyle( (byte) 2 );

			ContainerElement3 formulas =
					(ContainerElement3) shapeTypeElement.findEntry( "formulas" ).getElement();
			// Formula n copies adjustment #n, so @0 to @5 equal #0 to #5; the path and first
			// connection point depend on that order.
			formulas.createItem().setValue( "val #0" );
			formulas.createItem().setValue( "val #1" );
			formulas.createItem().setValue( "val #2" );
			formulas.createItem().setValue( "val #3" );
			formulas.createItem().setValue( "val #4" );
			formulas.createItem().setValue( "val #5" );

			VmlShape vmlShape =
					(VmlShape) shapeTypeElement.findEntry( "path" ).getElement();
			vmlShape.setArrowOk( 1 );
			vmlShape.setGradientShapeOk( 1 );
			vmlShape.setExtrusionOk( 2 );
			vmlShape.setConnectType( 4 );
			vmlShape.setConnectLocs( "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );

			ItemListElement handles =
					(ItemListElement) shapeTypeElement.findEntry( "handles" ).getElement();

			// Each handle moves one pair of adjustments: #0,#1, then #2,#3, then #4,#5.
			handles.addEntry().setValue( "#0,#1" );
			handles.addEntry().setValue( "#2,#3" );
			handles.addEntry().setValue( "#4,#5" );
			// As in every add method, the name is recorded only after the definition is complete.
			serializedTypes.addItem( "_x0000_t42" );
		}
	}
}
