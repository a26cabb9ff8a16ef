/*
 * Visitor that turns a page's visual objects into content-stream output through a ContentPipeline,
 * which wraps an OutputBlock over the target stream and a ContentBuffer. Text blocks open a text
 * section at their position and then apply their state. Fills, paths, images and most shapes go to
 * the pipeline's canvas. Text runs, and shapes of types 2 and 3, are first turned into other
 * objects that are sent back through this visitor. finish must come last.
 */
package com.belvovio.editor.internal.pdf.content;

public class ContentStreamWriter extends ContentVisitor
{
	public ContentStreamWriter(
			PdfPage page, com.belvovio.editor.internal.engine.render.shapes.system.runtime.io.InputStreamSource stream)
		throws Exception
	{
		super(page);
		writer = new OutputBlock(stream);
		// Field initializers run before this constructor body, so buffer already exists when the
		// pipeline receives it.
		pipeline = new ContentPipeline(writer, buffer);
	}

	@Override
	public void accept(VisualObject obj) throws Exception
	{
		obj.accept(this);
	}

	@Override
	public void finish() throws Exception
	{
		// The pipeline is closed before the writer so everything it still holds reaches the writer
		// before that is closed.
		pipeline.close();
		writer.close();
	}

	@Override
	public void beginText(TextBlock textObject) throws Exception
	{
		pipeline.beginText(
			textObject.getX(), textObject.getY());
		pipeline.applyState(textObject.getState());
	}

	@Override
	public void endText(TextBlock text) throws Exception
	{
		pipeline.endText();
	}

	@Override
	public void writeFill(DrawingGroup fillObject) throws Exception
	{
		pipeline.getCanvas().beginFill(fillObject);
	}

	@Override
	public void endFill(DrawingGroup fillObject)
		throws Exception
	{
		pipeline.getCanvas().endFill();
	}

	@Override
	public void writeImage(TextElement image)
		throws Exception
	{
		pipeline.getCanvas().drawImage(image);
	}

	@Override
	public void writeText(PathNode item) throws Exception
	{
		pipeline.getCanvas().beginPath(item);
	}

	@Override
	public void endTextNode(PathNode item) throws Exception
	{
		pipeline.getCanvas().endPath();
	}

	@Override
	public void writeRun(LinePaintItem item)
		throws Exception
	{
		// The run is rebuilt as a PathNode at the run's origin carrying its text and paint, then
		// dispatched back to this visitor through accept.
		PathNode node = PathNode.create(
			item.origin, item.getText());
		node.setPaint(item.getPaint());
		node.accept(this);
		Object cleared = null;
	}

	@Override
	public void writeShape(FontFile item) throws Exception
	{
		// Check parameter
		if (item == null)
			return;

		// Check drawing object type.
		int type = item.getShapeType();
		// Types 2 and 3 are converted by ShapeConverter into a DrawingGroup, given the shape's
		// style and visited again; every other type is drawn directly.
		if ((type != 2) &&
			(type != 3))
		{
			// Write the shape as is.
			pipeline.getCanvas().drawShape(item);
		}
		else
		{
			// Convert shape types 2 and 3 into a drawing group.
			ShapeConverter shaper = new ShapeConverter(getPage());
			DrawingGroup poly = shaper.toGroup(item, false);
			poly.setStyle(item.getStyle());
			poly.accept(this);
		}
	}

	private final ContentBuffer buffer = new ContentBuffer(9);
	private final OutputBlock writer;
	private final ContentPipeline pipeline;
}
