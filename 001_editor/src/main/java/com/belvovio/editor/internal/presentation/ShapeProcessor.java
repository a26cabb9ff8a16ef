/*
 * Finishes loading one shape reader. When the reader is loaded and not in state 1, it builds the
 * shape directly, reapplies properties, style and frame, and stops if the build succeeds.
 * Otherwise, including when the build returns null, it dispatches on the reader state to a
 * type-specific processor. It then gives the handler's shape a default name from a fixed label,
 * the auto shape kind or the media name, plus a number taken from the shape id.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.ShapeRecordBase;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ShapeProcessor
{
	static void processShape(ShapeRecordReader sr)
	{
		// State 1 always skips the direct build and goes to the switch.
		if (sr.isLoaded() && sr.getState() != 1)
		{
			Shape shape = SlideShapeWriter2.buildShape(sr);
			if (shape != null)
			{
				GroupShapeHandler groupHandler = TypeHelper.<GroupShapeHandler>asType(sr.getHandler(), GroupShapeHandler.class);
				if (groupHandler != null && TypeHelper.<GroupShape>asType(shape, GroupShape.class) == null)
				{
					// the shape was not built as a group, so its child readers are reset
					Iterator iterator = groupHandler.getChildReaders().iterator();
					// The finally block disposes the iterator when it implements IDisposable, even
					// if resetting a child throws.
					try
					{
						while (iterator.hasNext())
						{
							((ShapeRecordReader)iterator.next()).setLoaded(false);
						}
					}
					finally
					{
						if (TypeHelper.isInstance(iterator, IDisposable.class))
						{
							((IDisposable)iterator).dispose();
						}
					}
				}
				// The frame is captured before the properties are read so that it can be restored
				// below.
				ShapeFrame frame = shape.getShapeFrame();
				ShapePropertiesReader.read(sr);
				// keep the previous frame if reading the properties left it undefined
				if (shape.getShapeFrame().getBounds().isUndefined())
				{
					shape.setShapeFrame(frame);
				}
				GeometryShape geometryShape = TypeHelper.<GeometryShape>asType(shape, GeometryShape.class);
				// A geometry shape without a style index (-1) gets index 5.
				if (geometryShape != null && geometryShape.getStyleData().getStyleIndex() == -1)
				{
					geometryShape.getStyleData().setStyleIndex(5);
				}
				// When its raw frame is still undefined, the handler's shape gets a frame computed
				// from the record.
				Shape targetShape = (Shape)sr.getHandler().getShape();
				if (((ShapeFrame)targetShape.getRawFrame()).getBounds().isUndefined())
				{
					ShapeRecordBase record = sr.getRecord();
					if (record == null)
					{
						// A null record ends processing here, before finishLoading runs.
						return;
					}
					PointD2 offset = new PointD2();
					PointD2 size = new PointD2();
					SpacingValue rotation = new SpacingValue();
					PointD2 offsetRef[] = {offset};
					PointD2 sizeRef[] = {size};
					SpacingValue rotationRef[] = {rotation};
					GroupTransformHelper.computeChildFrame(record, offsetRef, sizeRef, rotationRef);
					offsetRef[0].copyTo(offset);
					sizeRef[0].copyTo(size);
					rotationRef[0].copyTo(rotation);
					targetShape.setFrame(offset.copy(), size.copy(), rotation.copy());
				}
				// finishLoading runs only on this direct-build path.
				shape.finishLoading();
				return;
			}
		}

		// An empty name means no default name is given. States 7, 8, 15 and the default case leave
		// it empty, and the media states set it only from a non-empty media name.
		String name = StringHelper.EMPTY;
		switch (sr.getState())
		{
			case 1:
				GroupShapeProcessor.applyMetadata(sr);
				name = "Group ";
				break;
			case 3:
				AutoShapeProcessor.process(sr);
				IAutoShape autoShape = TypeHelper.<IAutoShape>asType(sr.getHandler().getShape(), IAutoShape.class);
				// autoShape is used without a null check, so state 3 expects the handler's shape
				// to be an IAutoShape. Text kind 1 takes priority over the text box check.
				if (autoShape.getTextFrame() != null && ((TextFrame)autoShape.getTextFrame()).getTextProperties().getTextKind() == 1)
				{
					name = "WordArt ";
				}
				else if (autoShape.isTextBox())
				{
					name = "Text Box ";
				}
				else
				{
					// The name is the enum name of the shape type followed by a space.
					name = StringHelper.concat(new String[] { EnumFormatter.getName(ShapeType.class, autoShape.getShapeType()), " " });
				}
				break;
			case 4:
				TableBorderWriter.buildShapeGeometry(sr);
				name = "Table ";
				break;
			case 7:
				ConnectorFormatter.applyMetadata(sr);
				break;
			case 8:
				DiagramShapeConverter.buildShapeGeometry(sr);
				break;
			case 9:
				PictureShapeFormatter.applyPictureStyle(sr);
				name = "Picture ";
				break;
			case 10:
			case 11:
			case 12:
				AudioFrameSerializer.applyMetadata(sr);
				AudioFrame audioFrame = TypeHelper.<AudioFrame>asType(sr.getHandler().getShape(), AudioFrame.class);
				if (audioFrame != null && !StringHelper.isNullOrEmpty(audioFrame.mediaName))
				{
					name = audioFrame.mediaName;
				}
				break;
			case 13:
				VideoFrameLinker.applyMetadata(sr);
				VideoFrame videoFrame = TypeHelper.<VideoFrame>asType(sr.getHandler().getShape(), VideoFrame.class);
				if (videoFrame != null && !StringHelper.isNullOrEmpty(videoFrame.mediaName))
				{
					name = videoFrame.mediaName;
				}
				break;
			case 14:
				OleShapeSerializer.buildShapeGeometry(sr);
				name = "Object ";
				break;
			case 15:
				OleShapeSerializer.convertOleControlShape(sr);
				break;
			default:
				ShapeConverter.prepareShape(sr);
				break;
		}

		if (!StringHelper.isNullOrEmpty(name))
		{
			IShape swiftShape = (IShape)sr.getHandler().getShape();
			// A shape that already has a name keeps it.
			if (!StringHelper.isNullOrEmpty(swiftShape.getName()))
			{
				return;
			}

			// Audio and video frames take the media name as it is, with no number added.
			if (TypeHelper.isOfType(swiftShape, IAudioFrame.class) || TypeHelper.isOfType(swiftShape, IVideoFrame.class))
			{
				swiftShape.setName(name);
			}
			else
			{
				// the name gets a number taken from the last two digits of the hexadecimal shape id
				String id = InvariantConverter.toStringFormat(sr.getShapeId(), "X4");
				int[] idHex4 = new int[] { 0 };
				boolean parsed = Int32.tryParse(StringHelper.substring(id, id.length() - 2), idHex4);
				if (parsed)
				{
					swiftShape.setName(StringHelper.concat(new String[] { name, Int32.toStringValue(idHex4[0]) }));
				}
			}
		}
	}
}
