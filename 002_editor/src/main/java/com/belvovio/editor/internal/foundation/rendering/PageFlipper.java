/*
 * Pipeline stage that takes pages from its input tray, rebuilds each page's node tree with the y
 * axis mirrored around the page height, and puts the result on the output pipe under the same key.
 * run drives the loop, while a separate PageFlipper instance does the visiting. That instance
 * keeps the current containers on nodeStack, so each copied node is appended to the copy of its
 * parent. Paths and canvases get transforms composed with the mirror, glyph runs fold their
 * position into a mirrored transform, and segments, bookmarks, outline items and form fields are
 * attached unchanged. visitPageStart must precede a page's content because it sets flipMatrix and
 * pageHeight.
 */
package com.belvovio.editor.internal.foundation.rendering;

import java.util.Map;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.InputTray;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.OutputPipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipeKey;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipelineStage;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipelineTrace;

public final class PageFlipper extends DrawingVisitor
			implements PipelineStage<Page2>
{
	private
	InputTray<Page2>	inputTray;
	private OutputPipe<Page2>	outputPipe;
	
	@Override
	public InputTray<Page2> getInputTray() 
	{
		return this.inputTray;
	}
	
	@Override
	public void setInputTray(InputTray<Page2> inputTray1) 
	{
		this.inputTray = inputTray1;
		
	}
	
	@Override
	public OutputPipe<Page2> getOutputPipe() 
	{
		return this.outputPipe;
	}
	
	@Override
	public void setOutputPipe(OutputPipe<Page2> outputPipe1) 
	{
		this.outputPipe = outputPipe1;	
	}

	@Override
	public int getCapacity()
	{
		// Reports no limit on the number of pages this stage accepts. setPageCount below ignores
		// the count.
		return Integer.MAX_VALUE;
	}

	@Override
	public void setPageCount(long pages)
	{

	}
	
	/**
	 * The top of the stack is the container that newly copied nodes are added to. Each Start visit
	 * that pushes has a matching End visit that pops.
	 */
	private final
	Stack<ApsNode>	nodeStack;
	
	public PageFlipper()
	{
		nodeStack = new Stack<ApsNode>();
	}
	private GroupNode root;
	private Matrix2 flipMatrix;
	private float pageHeight;

	@Override
	public void run()
	{
		// Both ends must be wired before run; the checks happen before anything is traced.
		if (this.inputTray == null)
		{
			throw new IllegalArgumentException("Input tray not specified.");
		}
		
		if (this.outputPipe == null)
		{
			throw new IllegalArgumentException("Output pipe not specified.");
		}
		
		try
		{
			
			PipelineTrace.trace("started", this);
			// Visiting happens in a separate instance whose stack and per-page fields are cleared
			// by dispose in the finally block.
			PageFlipper flipper = new PageFlipper();
			try
			{
				Map.Entry<Integer, Page2>	pipeItem;
				// A key of -1 or a null page ends the loop. An exception from any page ends the
				// whole stage through fail.
				while((pipeItem = this.inputTray.take()).getKey() != -1 
					&& pipeItem.getValue() != null)
				{
					
					// The group's children are visited, so the page's visitPageStart adds the
					// flipped Page2 as root's first child, which getChild(0) then picks up.
					GroupNode pageNodes = new GroupNode(pipeItem.getValue());
					pageNodes = flipper.flattenGroup(pageNodes);

					
					Page2 page = (Page2)pageNodes.getChild(0);
					// The copied id gains a suffix, e.g. "p7" becomes "p7-flipped".
					page.setId(pipeItem.getValue().getId() + "-flipped");
					
					this.outputPipe.put(new PipeKey(
						pipeItem.getKey()), page, 
						"flipped page with key " + pipeItem.getKey(), this);
				}
			}
			finally
			{
				flipper.dispose();
			}

		}
		catch (Exception e)
		{
			this.outputPipe.fail(e);
		}
		finally
		{
			// Runs after both success and fail, so consumers are always told the stage has
			// finished.
			this.outputPipe.complete();
			PipelineTrace.trace("terminated", this);
		}

	}

	
	public GroupNode flattenGroup(GroupNode group)
	{
		// Each call starts a fresh root and pushes it so that top-level nodes land there. The root
		// stays on the stack until dispose.
		root = new GroupNode();
		nodeStack.push(root);

		for (int i = 0; i < group.getChildCount(); i++)
			group.getChild(i).accept(this);

		return root;
	}

	@Override
	public void visitPageStart(Page2 page)
	{
		Page2 flippedPage = new Page2(page.getWidth(), page.getHeight());
		flippedPage.setId(page.getId());
		// The flipped page goes straight onto root, not onto the current stack top.
		root.addChild(flippedPage);
		nodeStack.push(flippedPage);
		
		// Maps y to pageHeight - y and leaves x alone: with height 800, y 100 becomes 700 and y 0
		// becomes 800.
		flipMatrix = new Matrix2(1f, 0f, 0f, -1f, 0f, page.getHeight());
		pageHeight = page.getHeight();
	}

	@Override
	public void visitPageEnd(Page2 page)
	{
		nodeStack.pop();
	}

	@Override
	public void visitCanvasStart(Canvas canvas)
	{
		Canvas flippedCanvas = copyCanvas(canvas);
		((ContainerNode) nodeStack.peek()).addChild(flippedCanvas);
		nodeStack.push(flippedCanvas);
		
		// Only a canvas with exactly one ImageNode child gets that same image instance and a
		// rewritten transform. visitImage adds nothing, so the image is not added twice and images
		// elsewhere are not copied.
		if (canvas.getChildCount() == 1 && canvas.getChild(0) instanceof ImageNode)
		{
			addNode(canvas.getChild(0));
			flipCanvas(flippedCanvas);
		}
	}

	@Override
	public void visitCanvasEnd(Canvas canvas)
	{
		nodeStack.pop();
	}

	@Override
	public void visitGlyphs(GlyphsNode glyphs)
	{
		// mode, lineIndex, selected and hidden keep their defaults on the clone. A clone is used
		// because flipGlyphs resets its position and transform.
		GlyphsNode glyphsClone = new GlyphsNode(glyphs.getFont(),
			glyphs.getBrush(), glyphs.getPen(), glyphs.getWidth(),
			glyphs.getPosition(), glyphs.getText(),
			glyphs.getTextOffset(), glyphs.getLineHeight());
		glyphsClone.setLineDecoration(glyphs.getLineDecoration());
		glyphsClone.setBorder(glyphs.getBorder());
		glyphsClone.setDecoration(glyphs.getDecoration());
		glyphsClone.setTransform(glyphs.getTransform());
		glyphsClone.setUserData(glyphs.getUserData());
		glyphsClone.setBrush(glyphs.getBrush());
		glyphsClone.setClip(glyphs.getClipPath());
		glyphsClone.setId(glyphs.getId());
		
		flipGlyphs(glyphsClone);
		addNode(glyphsClone);
	}

	@Override
	public void visitPathStart(GraphicsPath2 path)
	{
		// Only the path's attributes are copied. Figures and segments arrive through the figure
		// visits below and attach to this copy while it is on the stack.
		GraphicsPath2 flippedPath = copyPath(path);
		addNode(flippedPath);
		nodeStack.push(flippedPath);
	}

	@Override
	public void visitPathEnd(GraphicsPath2 path)
	{
		nodeStack.pop();
	} 

	@Override
	public void visitPathFigureStart(PathFigure figure)
	{
		PathFigure newFigure = copyFigure(figure);
		addNode(newFigure);
		nodeStack.push(newFigure);
	}

	@Override
	public void visitPathFigureEnd(PathFigure figure)
	{
		nodeStack.pop();
	}

	@Override
	public void visitPolyLineSegment(PolyLine segment)
	{
		// Segments keep their original coordinates and the same instance; the mirroring lives in
		// the enclosing path's transform.
		addNode(segment);
	}

	@Override
	public void visitBezierSegment(BezierSegment segment)
	{
		addNode(segment);
	}

	@Override
	public void visitImage(ImageNode image)
	{
	}
	@Override
	public void visitBookmark(Bookmark2 bookmark)
	{
		addNode(bookmark);
	}

	@Override
	public void visitOutlineItem(OutlineItem outlineItem)
	{
		addNode(outlineItem);
	}
	@Override
	public void visitFormFieldText(TextField textField)
	{
		addNode(textField);
	}

	@Override
	public void visitFormComboBox(ComboBox comboBox)
	{
		addNode(comboBox);
	}

	@Override
	public void visitFormFieldCheckbox(CheckBox checkBox)
	{
		addNode(checkBox);
	}

	@Override
	public boolean visitGroup(GroupNode group)
	{
		GroupNode newGroup = group.cloneShallow();
		((ContainerNode) nodeStack.peek()).addChild(newGroup);
		nodeStack.push(newGroup);

		return true;
	}

	@Override
	public void endVisitGroup(GroupNode group)
	{
		nodeStack.pop();
	}

	private GraphicsPath2 copyPath(GraphicsPath2 path)
	{
		GraphicsPath2 newPath = new GraphicsPath2(path.getFillMode());
		newPath.setBrush(path.getBrush());
		newPath.setPen(path.getPen());
		newPath.setClip(path.getClipPath());
		// A path without a transform still gets flipMatrix.
		newPath.setTransform(copyMatrix(path.getTransform()));
		newPath.setUserData(path.getUserData());

		return newPath;
	}

	private Canvas copyCanvas(Canvas canvas)
	{
		Canvas newCanvas = new Canvas();
		// The transform and clip objects are shared with the source canvas.
		newCanvas.setTransform(canvas.getTransform());
		newCanvas.setClip(canvas.getClipPath());

		return newCanvas;
	}

	private Matrix2 copyMatrix(Matrix2 matrix)
	{
		// Composes the source matrix, if any, with flipMatrix and returns null when the result is
		// near identity. flipMatrix must already be set by visitPageStart.
		Matrix2 newMatrix = new Matrix2();
		if (matrix != null)
			newMatrix.multiply(matrix, 1);
		newMatrix.multiply(flipMatrix, 1);

		return isIdentity(newMatrix) ? null : newMatrix;
	}

	private void flipGlyphs(GlyphsNode glyphs)
	{
		Matrix2 glyphsMatrix = glyphs.getTransform() != null 
				? glyphs.getTransform() : new Matrix2();

		// move the glyph position into the transform and mirror the glyphs vertically
		glyphs.setTransform(new Matrix2(glyphsMatrix.getM11(), 
			glyphsMatrix.getM12(), -glyphsMatrix.getM21(), -glyphsMatrix.getM22(),
			glyphsMatrix.getM11() * glyphs.getPosition().getX()
			+ glyphsMatrix.getM21() * glyphs.getPosition().getY()
			+ glyphsMatrix.getOffsetX(), glyphsMatrix.getM12() 
			* glyphs.getPosition().getX() + glyphsMatrix.getM22() 
			* glyphs.getPosition().getY() + glyphsMatrix.getOffsetY()));

		// mirror the y axis into page coordinates
		glyphs.getTransform().multiply(
			new Matrix2(1f, 0f, 0f, -1f, 0f, pageHeight), 1);
		glyphs.setTransform(isIdentity(glyphs.getTransform()) 
			? null : glyphs.getTransform());

		// The position is zeroed because it now lives in the transform's offsets.
		glyphs.setPosition(new PointF2(0, 0));
	}

	private void flipCanvas(Canvas canvas)
	{

		Matrix2 canvasMatrix = canvas.getTransform() != null ? canvas.getTransform()
				: new Matrix2();

		// scale the image to the unit square and mirror it vertically
		ImageNode imgNode = (ImageNode)canvas.getChild(0);
		// For a 200 by 100 image the factors are 1/200 and -1/100 with a y offset of 1, so image y
		// 0 maps to 1 and y 100 maps to 0.
		canvasMatrix.multiply(new Matrix2(1f / imgNode.getSize().getWidth(), 
				0, 0, -1f / imgNode.getSize().getHeight(), 0, 1), 
				0);

		// mirror the y axis into page coordinates
		canvasMatrix.multiply(new Matrix2(1f, 0f, 0f, -1f, 0f, pageHeight), 1);

		canvas.setTransform(isIdentity(canvasMatrix) ? null : canvasMatrix);
	}

	 private
	 boolean isIdentity(Matrix2 m)
	{
			// Each component may differ from identity by up to 0.01, so an offset of 0.005 still
			// counts as identity and the matrix is dropped to null.
			return Math.abs(m.getM11() - 1.0f) <= 0.01f
					&& Math.abs(m.getM22() - 1.0f) <= 0.01f
					&& Math.abs(m.getM12()) <= 0.01f
					&& Math.abs(m.getM21()) <= 0.01f 
					&& Math.abs(m.getOffsetX()) <= 0.01f
					&& Math.abs(m.getOffsetY()) <= 0.01f;
	}

	/**
	 * Assumes the stack top is a ContainerNode; anything else throws ClassCastException.
	 */
	private void addNode(ApsNode node)
	{
		((ContainerNode) nodeStack.peek()).addChild(node);
	}

	private PathFigure copyFigure(PathFigure figure)
	{
		// Only the closed flag is copied. The segments are added later by the segment visits.
		PathFigure newFigure = new PathFigure();
		newFigure.setClosed(figure.isClosed());
		return newFigure;
	}

	@Override
	public void dispose()
	{
		// Also clears the roots that flattenGroup left on the stack.
		nodeStack.clear();
	}
}
