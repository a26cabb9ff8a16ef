/*
 * Records drawing calls as a tree of render nodes and groups them into pages for APS output.
 * Shapes, text and patterns become path, glyph or image nodes added under the node on top of
 * nodeStack; a DeviceState holds the current transform and a stack of clip canvases whose root
 * carries that transform. save pushes the state's top canvas as the parent for later nodes, links
 * the departing state's root under the previously saved node and starts a fresh state; restore
 * pops those stacks. newPage must run before beginSizedPage, and each accepted beginSizedPage must
 * be matched by endPage. Copies share the page list, stacks, bounds map and brush cache, so
 * savePages writes what every copy drew.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BoundsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.ImageResources;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.RenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.RenderColor;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.RenderMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.RenderPen;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.format.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.pageexport.ApsReader;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.GraphicsContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ImagePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceApi;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceBase;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.PageDevice;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.PageListProvider;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.TextRenderOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.xps.FontConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/// Renders output device to an APS format
public class ApsDevice extends com.belvovio.editor.internal.c.a.pd.internal.aps3.AbstractGraphics implements PageDevice, JpegOptions2
{
	private float scale = (float) (3.0f) / 4.0f;


	/**
	 * Converts AWT shapes and clip geometry into path nodes for fill, stroke and drawAt.
	 */
	private final ShapePathBuilder shapeConverter = new com.belvovio.editor.internal.c.a.pd.internal.aps3.ShapePathBuilder();
	/**
	 * Supplies the node bounds that anchor bookmarks, tags and outlines.
	 */
	private final BoundsVisitor nodeFactory = new BoundsVisitor();

	/**
	 * The outer list gets one entry per newPage; each inner list collects the Page2 objects that
	 * beginSizedPage accepts, and savePages writes them in this order.
	 */
	private List<List<Page2>> pages = new ArrayList<List<Page2>>();

	private com.belvovio.editor.internal.c.a.pd.internal.aps3.ApsDevice.DeviceState state;
	/**
	 * Both stacks are pushed together in save and popped together in restore; the top of nodeStack
	 * is the parent that addNode attaches new nodes to.
	 */
	private Stack<Canvas> saveStack = new Stack<Canvas>();
	private Stack<Canvas> nodeStack = new Stack<Canvas>();

	/**
	 * Counts every beginSizedPage call, including filtered-out pages; newPage does not reset it,
	 * resetState does.
	 */
	private int pageNumber = 0;
	/**
	 * Unlike pageNumber, set back to zero by newPage.
	 */
	private int itemCount = 0;
	/**
	 * Source of the names given to type 7 destinations; restarts at zero on every page.
	 */
	private int labelIndex = 0;
	/**
	 * One-based page numbers to keep; null or empty keeps every page.
	 */
	private java.util.List<Integer> pageFilter;


	/**
	 * Keyed by page number; putPageBounds stores only the first rectangle given for a page.
	 */
	java.util.Map<Integer, ArrayList<Rectangle2>> pageBounds = new java.util.HashMap<Integer, ArrayList<Rectangle2>>();

	public java.util.Map<Integer, ArrayList<Rectangle2>> getPageBounds()
	{
		return pageBounds;
	}


	/**
	 Creates a new instance of <see cref="ApsDevice" /> class.
	*/
	public ApsDevice()
	{
		initialize();
	}

	/**
	 Creates a new instance of <see cref="ApsDevice" /> class.
	 
	 @param size The page size.
	*/
	public ApsDevice(Dimension size)
	{
		super(size);
		initialize();
	}

	/**
	 Resets the state of the device.
	*/
	@Override
	public void resetAll()
	{
		super.resetAll();
		initialize();
	}

	private void initialize()
	{
		resetState();
		// The default text font is 12-point Times New Roman from the system font manager,
		// converted for this device.
		super.setFont(FontConverter.convert(SystemFontManager.getInstance().createFont("Times New Roman", 12, 0)));
		// Default brush and pen
		PositionedTextOptions defaultPaint = new PositionedTextOptions(Color2.getDefaultColor());

		Pen2 defaultPen = new Pen2(defaultPaint, 1.0F);
		defaultPen.setLineCaps(0, 0, 0);

		setFillPaint(defaultPaint);
		setStroke(defaultPen);
	}

	/**
	 Initializes a new instance of <see cref="ApsDevice" /> class.
	*/
	protected ApsDevice(com.belvovio.editor.internal.c.a.pd.internal.aps3.ApsDevice original)
	{
		super(original);

		// A copy starts with its own empty transform and clip state but writes into the same
		// pages, stacks and caches as the original, so its nodes land under whatever node was
		// saved last.
		state = new com.belvovio.editor.internal.c.a.pd.internal.aps3.ApsDevice.DeviceState();
		alpha = 1.0F;

		// Copy data that is shared by all page devices
		pages = original.pages;
		// Counters are copied by value, so numbers advanced on the copy are not seen by the
		// original.
		pageNumber = original.pageNumber;
		itemCount = original.itemCount;
		labelIndex = original.labelIndex;

		saveStack = original.saveStack;
		nodeStack = original.nodeStack;
		pageBounds = original.pageBounds;
		brushCache = original.brushCache;
	}

	public List<List<Page2>> getPages()
	{
		return pages;
	}

	private void addNode(ApsNode node)
	{
		// With no open save there is no parent, and the node is silently discarded.
		if (nodeStack.size() > 0)
		{
			nodeStack.peek().addChild(node);
		}
	}

	/**
	 Resets the state of the device.
	*/
	@Override
	public void reset()
	{
		resetState();
	}

	/**
	 Clears drawing cache.
	*/
	@Override
	public void clearCache()
	{
		brushCache.clear();
	}

	/**
	 Clears the state of the device.
	*/
	@Override
	public void resetState()
	{
		// Shared collections are cleared in place, so copies made with copy lose their pages and
		// stacks too; labelIndex and pageFilter are left as they are.
		pageNumber = 0;
		itemCount = 0;
		pages.clear();
		nodeStack.clear();
		saveStack.clear();

		// A fresh DeviceState discards the transform and clips.
		state = new com.belvovio.editor.internal.c.a.pd.internal.aps3.ApsDevice.DeviceState();
		alpha = 1.0F;
	}

	/**
	 Returns current drawing target.
	*/
	private ApsNode currentNode()
	{
		// Outside any save the last Page2 of the last page group is returned, which needs at least
		// one page to exist.
		if (nodeStack.size() == 0)
		{
			List page = pages.get(pages.size() - 1);
			return (ApsNode) page.get(page.size() - 1);
		}

		// Otherwise the target is the last node added under the current parent, or the parent
		// itself when nothing has been drawn into it yet.
		ContainerNode container = nodeStack.peek();
		return container.getChildCount() == 0 ? container
				: container.getChild(container.getChildCount() - 1);
	}

	@Override
	public void readPageFilter()
	{
		// A page-list provider with no numbers leaves any earlier filter in place.
		if (options instanceof PageListProvider && ((PageListProvider) options).getPageNumbers() == null)
		{
			return;
		}
		// Each call builds a new filter from the provider's numbers, replacing the previous one.
		pageFilter = new ArrayList<>();
		for (int i : ((PageListProvider) options).getPageNumbers())
		{
			pageFilter.add(i);
		}
	}

	/**
	 Begins a new page. Each page has its own flow.
	 
	 @param label The page label. Label is not used.
	 @return True if page should be drawn.
	*/
	@Override
	public boolean beginPage(String label)
	{
		// Uses the device's target size for the page.
		return beginSizedPage((float) target.getWidth(), (float) target.getHeight());
	}

	@Override
	public boolean beginSizedPage(float width, float height)
	{

		// Counters advance before the filter is checked, so skipped pages still consume a number:
		// with filter [2], the first call yields 1 and returns false, the second yields 2 and
		// builds the page.
		this.pageNumber++;
		this.itemCount++;
		labelIndex = 0;

		if (pageFilter != null && pageFilter.size() > 0 && !pageFilter.contains(this.pageNumber))
		{
			// Returning before save means no parent is pushed, so endPage must be called only for
			// pages that returned true, or restore unbalances the stacks.
			return false;
		}

		Page2 page = new Page2(width, height);
		// The content is the state's innermost clip canvas, taken before the transform and save
		// below so it is the very node pushed as the parent for this page's drawing.
		page.setContent((ApsNode) currentTarget());

		alpha = 1.0F;

		// Flip the y axis for linearized documents.
		if (options instanceof DocumentOptions && ((DocumentOptions) options).isLinearized())
		{
			// Maps y to height - y; for a height of 792, y = 0 goes to 792 and y = 792 to 0. The
			// matrix lands on the state's root canvas.
			concatenateTransform(new AffineTransform(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, height));
		}

		// Save the stack
		save();

		// Requires newPage to have created a page group; with an empty pages list this get fails.
		pages.get(pages.size() - 1).add(page);
		return true;
	}

	/**
	 Ends the page.
	*/
	@Override
	public void endPage()
	{
		// Pops the parent pushed by beginSizedPage.
		restore();

		// Image brushes cached by convertImage are dropped after every 20th page number, such as
		// 20, 40 and 60.
		if (pageNumber % 20 == 0)
		{
			brushCache.clear();
		}
	}

	/**
	 Ignores the format.
	*/
	@Override
	public void setFormat(DeviceApi value)
	{
	}

	/**
	 Gets the page number.
	*/
	@Override
	public int getPageNumber()
	{
		return pageNumber;
	}

	/**
	 Gets the current items count.
	*/
	@Override
	public int getItemCount()
	{
		return itemCount;
	}

	/**
	 Creates new page.
	*/
	@Override
	public void newPage()
	{
		// Starts a new page group; later pages go into it until the next newPage.
		pages.add(new ArrayList<Page2>());

		itemCount = 0;
	}

	/**
	 End the document
	*/
	@Override
	public void endDocument()
	{
	}

	/**
	 Adds a bookmark to the current page
	 
	 @param toname The bookmark target name.
	*/
	@Override
	public void addBookmark(String toname)
	{
		// The bookmark covers the bounds of the most recently drawn node.
		ApsNode node = currentNode();
		addElement(new DestinationValue(nodeFactory.boundsOf(node), toname));
	}

	/**
	 Adds a tag to the current page
	 
	 @param level The tag level.
	*/
	@Override
	public void addTag(int level)
	{
		// When embedFonts is set the tag uses a fixed 10 by 10 rectangle at the origin instead of
		// node bounds, and its level is raised by one, so level 2 becomes 3.
		boolean useDummy = options instanceof DocumentOptions && ((DocumentOptions) options).isEmbedFonts();

		Rectangle2 bounds = useDummy ? new Rectangle2(0, 0, 10, 10) : nodeFactory.boundsOf(currentNode());
		int tagLevel = level + (useDummy ? 1 : 0);

		addElement(new DestinationValue(bounds, tagLevel));
	}

	/**
	 Add item to the layer
	 
	 @param layer
	*/
	protected void addElement(DestinationValue layer)
	{
		if (layer.getType() == 7)
		{
			// Type 7 destinations are named by a per-page counter: the first on a page gets "0",
			// the next "1".
			layer.setName(labelIndex++ + "");
		}

		ApsNode target = currentNode();

		// The layer is attached only to path, glyph or canvas targets; for any other node, such as
		// an image or outline node, it is dropped.
		if (target instanceof PathObject)
		{
			((PathObject) target).setLayer(layer);
		}
		else if (target instanceof GlyphRun)
		{
			((GlyphRun) target).setLayer(layer);
		}
		else if (target instanceof Canvas)
		{
			((Canvas) target).setLayer(layer);
		}
	}

	/**
	 Adds the outline at the current position
	 
	 @param level Outline level
	 @param name Outline name
	*/
	@Override
	public void addOutline(int level, String name)
	{
		// Only one outline may be added for a node.
		ApsNode node = currentNode();
		// A most recent node that is an outline means one was just added here, so a second one is
		// refused.
		if (node instanceof RenderNode)
		{
			throw new ArgumentException2("Outline has already been added.");
		}

		// The outline points at the top-left corner of the node's bounds.
		PointF2 position = nodeFactory.boundsOf(node).getLocation();

		addOutlineNode(new RenderNode(position, level, name));
	}

	/**
	 Adds the outline at the specified position
	 
	 @param target Start position
	 @param level Outline level
	 @param name Outline name
	*/
	@Override
	public void addOutlineAt(Point2D target, int level, String name)
	{
		// Unlike addOutline, this attaches the outline straight to the last Page2 rather than the
		// node tree, and needs a page to exist.
		RenderNode outline = new RenderNode(new PointF2((float) target.getX(), (float) target.getY()), level, name);

		List page = pages.get(pages.size() - 1);

		Page2 p = (Page2) page.get(page.size() - 1);

		p.addOutline(outline);
	}

	/**
	 Adds an outline node to the current page.
	 
	 @param outline The outline node.
	*/
	protected void addOutlineNode(RenderNode outline)
	{
		addNode(outline);
	}

	public void putPageBounds(int page, Rectangle2 bounds)
	{
		// Later bounds for a page already present are ignored, so each list holds one rectangle.
		if (!pageBounds.containsKey(page))
		{
			ArrayList<Rectangle2> rectangle2Array = new ArrayList<Rectangle2>();
			rectangle2Array.add(bounds);
			pageBounds.put(page, rectangle2Array);
		}
	}

	/**
	 Creates a copy of the current page device.
	 
	 @return Instance of <see cref="ApsDevice" />.
	*/
	@Override
	public DeviceBase copy()
	{
		// The save pushes the current top canvas, so whatever the copy draws is nested under the
		// node current when the copy is made.
		save();
		return new com.belvovio.editor.internal.c.a.pd.internal.aps3.ApsDevice(this);
	}

	/**
	 Restores the state of the current page device.
	*/
	@Override
	public void restoreState()
	{
		restore();
	}

	/**
	 The drawing target
	*/
	protected Canvas currentTarget()
	{
		// The innermost clip canvas of the current state, or its root when no clip is set.
		return state.getTop();
	}

	/**
	 Saves current state
	*/
	protected void save()
	{
		// Links the root of the state being left under the previous saved node, so transforms and
		// clips set since that save wrap what is drawn after this one; the first save has no
		// parent and links nothing.
		if (saveStack.size() > 0)
		{
			saveStack.peek().addChild(state.getRoot());
		}

		// Push the node we saved on to the stack
		// as the new parent
		saveStack.push(state.getTop());
		// The same canvas goes on both stacks and becomes the parent for nodes added from now on.
		nodeStack.push(state.getTop());

		// Setup a new node for the next state
		state = new com.belvovio.editor.internal.c.a.pd.internal.aps3.ApsDevice.DeviceState();
	}

	/**
	 Restore the previously saved state
	*/
	protected void restore()
	{
		// Only the stacks are popped; state keeps the DeviceState made by the latest save, so
		// earlier transforms and clips are not brought back.
		if (saveStack.size() == 0)
		{
			throw new InvalidOperationException2("ApsDevice: unbalanced saves()/restores()");
		}

		saveStack.pop();
		nodeStack.pop();
	}

	/**
	 Add new node
	 
	 @param transform Transform
	 @param area Clip path
	*/
	@Override
	void drawAt(Matrix2 transform, GeometryPath area)
	{
		// Needs an open save, since nodeStack is peeked unchecked. Applies only to the latest node
		// under the current parent; with no such node, or with neither transform nor clip, nothing
		// changes.
		if (nodeStack.peek().getChildCount() == 0 || (transform == null && area == null))
		{
			return;
		}

		RenderMatrix matrix = null;
		if (transform != null)
		{
			matrix = TransformConverter.toFloatMatrix(transform);
		}

		PathObject path = null;
		if (area != null)
		{
			path = shapeConverter.buildPath(area);
		}

		// Only path and glyph nodes take the transform and clip; a null transform passed with a
		// clip clears any transform on the node.
		ApsNode node = nodeStack.peek().getChild(nodeStack.peek().getChildCount() - 1);

		PathObject pathNode = TypeHelper.asType(node, PathObject.class);

		GlyphRun glyphRun = TypeHelper.asType(node, GlyphRun.class);

		if (pathNode != null)
		{
			// Now set the transform.
			pathNode.setTransform(matrix);

			// Also set the clip on the geometry.
			pathNode.setClip(path);
		}

		if (glyphRun != null)
		{
			// Now set the transform.
			glyphRun.setTransform(matrix);

			// Also set the clip on the geometry.
			glyphRun.setClip(path);
		}
	}

	/**
	 Gets the transformation matrix
	*/
	@Override
	public java.awt.geom.AffineTransform getTransform()
	{
		// Returns a copy so callers cannot change the state's matrix; null means no transform has
		// been set.
		return state.getTransform() == null ? null : new java.awt.geom.AffineTransform(state.getTransform());
	}

	/**
	 Sets the transformation matrix
	 
	 @param value Transformation
	*/
	@Override
	public void setTransform(AffineTransform value)
	{
		applyTransform(value);
	}

	/**
	 Concatenates the current transform with the specified matrix
	 
	 @param value The second transform
	*/
	@Override
	public void concatenateTransform(AffineTransform value)
	{
		// An identity matrix would not change the result, so the state is left alone.
		if (value.isIdentity())
		{
			return;
		}

		// The state's stored matrix is modified in place and passed back through applyTransform,
		// which copies it and updates the root canvas.
		AffineTransform currentValue = state.getTransform() != null ? state.getTransform() : new AffineTransform();
		currentValue.concatenate(value);
		applyTransform(currentValue);
	}

	/**
	 Translate the manipulation matrix by the specified offset
	 
	 @param offsetX X translation
	 @param offsetY Y translation
	*/
	@Override
	public void translate(double offsetX, double offsetY)
	{
		// Zero offsets change nothing, so the state is left untouched.
		if (DoubleHelper.equalsDouble(offsetX, 0.0) && DoubleHelper.equalsDouble(offsetY, 0.0))
		{
			return;
		}

		AffineTransform currentValue = state.getTransform() != null ? state.getTransform() : new AffineTransform();
		currentValue.translate(offsetX, offsetY);
		applyTransform(currentValue);
	}

	/**
	 Rotate manipulation matrix by the specified angle
	 
	 @param angle Angle to rotate
	*/
	@Override
	public void rotate(double angle)
	{
		if (DoubleHelper.equalsDouble(angle, 0.0))
		{
			return;
		}

		AffineTransform currentValue = state.getTransform() != null ? state.getTransform() : new AffineTransform();
		currentValue.rotate(angle * 57.29577951308232);
		applyTransform(currentValue);
	}

	/**
	 Scale the manipulation matrix
	 
	 @param scaleX Scale factor in the X direction.
	 @param scaleY Scale factor in the Y direction.
	*/
	@Override
	public void scale(double scaleX, double scaleY)
	{
		// Applies the scale after the current matrix, like AffineTransform.scale; scale (1, 1) is
		// skipped.
		if (DoubleHelper.equalsDouble(scaleX, 1.0) && DoubleHelper.equalsDouble(scaleY, 1.0))
		{
			return;
		}

		AffineTransform currentValue = state.getTransform() != null ? state.getTransform() : new AffineTransform();
		currentValue.concatenate(new AffineTransform(scaleX, 0, 0, scaleY, 0, 0));
		applyTransform(currentValue);
	}

	/**
	 Shears the manipulation matrix
	 
	 @param shearX Shear in the X direction.
	 @param shearY Shear in the Y direction.
	*/
	@Override
	public void shear(double shearX, double shearY)
	{
		if (DoubleHelper.equalsDouble(shearX, 0.0) && DoubleHelper.equalsDouble(shearY, 0.0))
		{
			return;
		}

		AffineTransform currentValue = state.getTransform() != null ? state.getTransform() : new AffineTransform();
		currentValue.shear(shearX, shearY);
		applyTransform(currentValue);
	}

	protected void applyTransform(AffineTransform value)
	{
		// Every transform change goes through here, keeping the root canvas matrix in step with
		// the stored transform.
		state.setTransform(value);
	}

	/**
	 Set up clip area.
	 
	 @param clipPath Clip path
	*/
	@Override
	public void clip(Shape clipPath)
	{
		clipShape(clipPath);
	}

	/**
	 Clip with specified path.
	 
	 @param path Clipping path
	*/
	protected void clipShape(Shape path)
	{
		addClipPath(path);
	}

	protected void addClipPath(Shape path)
	{
		// Each clip either nests a new canvas or resets the clip stack, as DeviceState.addShape
		// decides.
		state.addShape(path);
	}

	/**
	 Fills the shape.
	 
	 @param value Shape
	*/
	@Override
	public void fill(Shape value)
	{
		// A null or empty path draws nothing.
		PathObject skPath = shapeConverter.buildPath(value);

		// Nothing to draw
		if (skPath == null || skPath.getChildCount() == 0)
		{
			return;
		}

		// The brush is built against the original shape so non-solid paints can size themselves to
		// its bounds.
		skPath.setBrush(convertPaint(currentPaint(), alpha, value, 0.0f));
		if (currentPattern() == null)
		{
			addNode(skPath);
		}
		else
		{
			// With a pattern set, the path is rasterized with the pattern into an image node
			// instead of being added as a vector.
			addNode(renderPattern(skPath, value, currentPattern()));
		}
	}

	/**
	 Strikes the shape.
	 
	 @param shape Shape
	*/
	@Override
	public void stroke(Shape shape)
	{
		PathObject skPath = shapeConverter.buildPath(shape);

		// Nothing to draw
		if (skPath == null || skPath.getChildCount() == 0)
		{
			return;
		}

		// The pen's paint is converted like a fill brush, with the stroke width passed along.
		skPath.setPen(convertStroke(currentStroke(), currentPaint(), alpha, shape));
		if (currentPattern() == null)
		{
			addNode(skPath);
		}
		else
		{
			addNode(renderPattern(skPath, shape, currentPattern()));
		}
	}

	/**
	 Draws the string.
	 
	 @param value The string to draw.
	 @param x The x.
	 @param y The y.
	*/
	@Override
	public void drawString2(String value, float x, float y)
	{
		// The width comes from measuring the string with the current font's metrics.
		drawText(value, x, y, currentFont().getMetrics().measure(value), null);
	}

	/**
	 Draws the string with the specified resources.
	 
	 @param value The string to draw.
	 @param x The x.
	 @param y The y.
	 @param width The string width.
	 @param resources The resources.
	*/
	@Override
	void drawText(String value, float x, float y, float width, ImageResources resources)
	{
		drawTextWithFlag(value, x, y, width, resources, false);
	}

	@Override
	void drawTextWithFlag(String value, float x, float y, float width, ImageResources resources, boolean convertGlyph)
	{
		// The run box is the given width by ascent plus descent; colors start empty and the brush
		// set below supplies the fill.
		GlyphRun run = new GlyphRun(currentFont().getMetrics(), RenderColor.EMPTY, RenderColor.EMPTY, new PointF2(x, y), value,
				new SizeF2(width, currentFont().getMetrics().getAscent() + currentFont().getMetrics().getDescent()), 0.0F);

		PageMode pageMode = options instanceof DocumentOptions
				? ((DocumentOptions) this.options).getPageMode()
				: PageMode.Other;
		boolean isBold = false;

		if (resources instanceof TextRenderOptions)
		{
			isBold = ((TextRenderOptions) resources).isBold();
		}

		// Render mode 1 is used only for bold text in PDF page mode; every other case uses 0.
		run.setRenderMode((pageMode == PageMode.PDF && isBold) ? 1 : 0);

		// The glyph outline serves as the shape for brush conversion, so pattern paints are sized
		// to the text.
		GeometryPath glyphPath = new GeometryPath();
		glyphPath.setPath(run.getOutline());
		run.setBrush(convertPaint(currentPaint(), alpha, glyphPath, 0.0f));
		run.setPen((RenderPen) null);
		run.setResources(resources);
		if (convertGlyph)
		{
			// With convertGlyph set, the run is replaced by the one GlyphRunCopy produces.
			run = new GlyphRunCopy(run).toGlyphRun();
		}

		addNode(run);
	}

	@Override
	public String toString()
	{
		return "ApsDevice";
	}

	RenderPen convertStroke(Stroke stroke, Paint paint, float alpha, Shape path)
	{
		RenderPen skPen;
		// Pen2 strokes keep their own caps, join and dash settings; BasicStroke values are mapped
		// below; any other stroke gets a fallback pen.
		Pen2 pen = stroke instanceof Pen2 ? (Pen2) stroke : null;
		if (pen != null)
		{
			skPen = new RenderPen(
					convertPaint(paint, alpha, path, pen.getWidth()), pen.getWidth());
			skPen.setStartCap(pen.getStartCap());
			skPen.setEndCap(pen.getEndCap());
			skPen.setLineJoin(pen.getLineJoin());
			skPen.setMiterLimit(pen.getMiterLimit());
			skPen.setDashOffset(pen.getDashOffset());

			skPen.setDashStyle(pen.getDashStyle());
			// Custom dash style
			if (pen.getDashStyle() == 5)
			{
				// The dash pattern is copied into a fresh array, and the dash cap is carried over
				// only for this style.
				float[] customDashes = new float[pen.getDashPattern().length];
				for (int i = 0; i < customDashes.length; i++)
				{
					customDashes[i] = pen.getDashPattern()[i];
				}

				skPen.setDashPattern(customDashes);

				skPen.setDashCap(pen.getDashCap());
			}

			return skPen;
		}
		BasicStroke st = stroke instanceof BasicStroke ? (BasicStroke) stroke : null;
		if (st != null)
		{
			float strokeWidth = st.getLineWidth();
			skPen = new RenderPen(
					convertPaint(paint, alpha, path, strokeWidth), strokeWidth);

			// BasicStroke has a single cap, so both ends take it; CAP_ROUND (1) maps to 2.
			skPen.setStartCap(mapLineCap(st.getEndCap()));
			skPen.setEndCap(mapLineCap(st.getEndCap()));
			skPen.setLineJoin(mapLineJoin(st.getLineJoin()));
			skPen.setMiterLimit(st.getMiterLimit());
			skPen.setDashOffset(st.getDashPhase());

			// A solid BasicStroke has no dash array, so the pattern stays unset.
			if (st.getDashArray() != null)
			{
				float[] dashArray = new float[st.getDashArray().length];
				for (int i = 0; i < dashArray.length; i++)
				{
					dashArray[i] = st.getDashArray()[i];
				}

				skPen.setDashPattern(dashArray);
			}

			return skPen;
		}

		// Strokes of any other type get a solid pen in the fallback color.
		return new RenderPen(
				new SolidBrush2(RenderColor.FALLBACK_COLOR));
	}

	/**
	 * Swaps the BasicStroke round and square cap codes: 0 stays 0, 1 becomes 2, 2 becomes 1, and
	 * unknown values give 0.
	 */
	static int mapLineCap(int lineCap)
	{
		switch (lineCap)
		{
			case 0:
				return 0;
			case 1:
				return 2;
			case 2:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * Swaps the BasicStroke round and bevel join codes: 0 stays 0, 1 becomes 2, 2 becomes 1;
	 * unknown values give 1, unlike mapLineCap.
	 */
	static int mapLineJoin(int lineJoin)
	{
		switch (lineJoin)
		{
			case 0:
				return 0;
			case 1:
				return 2;
			case 2:
				return 1;
			default:
				return 1;
		}
	}

	/**
	 * Keyed by ImagePaint; filled only when subsetFonts is set, cleared by clearCache and every
	 * 20th page, and shared with copies.
	 */
	private java.util.Map<ImagePaint, Bitmap2> brushCache = new java.util.HashMap<ImagePaint, Bitmap2>();

	private Bitmap2 convertImage(ImagePaint paint)
	{
		// A cached bitmap keeps the alpha it was built with; later hits return it unchanged even
		// if the device alpha has since changed.
		boolean cacheBrush = options instanceof DocumentOptions
				&& ((DocumentOptions) options).isSubsetFonts();

		if (cacheBrush)
		{
			Bitmap2 lookup = brushCache.get(paint);
			if (lookup != null)
			{
				return lookup;
			}
		}

		// The paint image is encoded as PNG bytes, and the paint's own transform and smoothing
		// carry over.
		byte[] renderedData = renderToBytes(paint.getData(), ImageFormat2.getPng());

		Bitmap2 returnValue = new Bitmap2(renderedData);
		returnValue.setMatrix(TransformConverter.toFloatMatrix(paint.getTransform()));
		returnValue.setSmooth(paint.isSmooth());
		// Uses the device's alpha field, not the alpha argument given to convertPaint.
		returnValue.setAlpha(alpha);

		if (cacheBrush)
		{
			brushCache.put(paint, returnValue);
		}

		return returnValue;
	}

	Brush2 convertPaint(Paint paint, float alpha, Shape path, float lineWidth)
	{
		// Color paints become solid brushes with their alpha multiplied by the given alpha.
		if (paint instanceof Color)
		{
			return new SolidBrush2(convertColor((Color) paint,
					alpha));
		}
		if (paint instanceof ImagePaint)
		{
			ImagePaint awtBitmapPaint = (ImagePaint) paint;
			return convertImage(awtBitmapPaint);
		}
		BasePaint basePaint = paint instanceof BasePaint ? (BasePaint) paint : null;
		PositionedTextOptions textOptions = basePaint instanceof PositionedTextOptions
				? (PositionedTextOptions) basePaint
				: null;

		if (basePaint != null)
		{

			// Text options give a solid brush from their color; any other BasePaint needs a shape
			// to size its bitmap.
			if (textOptions != null || path != null)
			{
				if (textOptions != null)
				{
					Color2 gColors = textOptions.getColor();
					// Alpha is scaled and truncated: a color alpha of 200 with alpha 0.5 gives
					// 100.
					Brush2 fillBrush = new SolidBrush2(
							new RenderColor((int) (alpha * gColors.getAlpha()), gColors.getRed(), gColors.getGreen(),
									gColors.getBlue()));

					return fillBrush;
				}
				else
				{
					// The paint is rendered once over the shape's bounds; for bounds (10, 20,
					// 30.7, 40) the bitmap is 30 by 40 pixels, since the int cast truncates.
					Rectangle2D extraParams = path.getBounds2D();
					Rectangle2 bounds = new Rectangle2((float) extraParams.getX(), (float) extraParams.getY(),
							(float) extraParams.getWidth(), (float) extraParams.getHeight());
					BitmapImage bitmap = new BitmapImage((int) bounds.getWidth(), (int) bounds.getHeight());
					try
					{
						bitmap.setResolution(96, 96);
						GraphicsContext canvas = GraphicsContext.fromImage(bitmap);
						try
						{
							MemoryStream2 ms = new MemoryStream2();
							try
							{
								canvas.setQuality(2);
								canvas.setTextHint(2);
								// Moves the bounds origin to pixel (0, 0); with bounds at (10,
								// 20), the canvas is shifted by (-10, -20).
								canvas.setTransform(new Matrix2(1f, 0, 0, 1f, -bounds.getX(), -bounds.getY()));
								canvas.fillRectangle(basePaint, bounds);
								bitmap.save(ms, ImageFormat2.getPng());
								// The bitmap is decoded and re-encoded as PNG bytes, then placed
								// back at the bounds origin by the translation matrix.
								Bitmap2 patternBrush = new Bitmap2(renderToBytes(new BitmapImage(ms),
										ImageFormat2.getPng()));
								patternBrush
										.setMatrix(new RenderMatrix(1f, 0, 0, 1f, bounds.getX(), bounds.getY()));
								patternBrush.setAlpha(alpha);
								return patternBrush;
							}
							finally
							{
								if (ms != null)
								{
									ms.dispose();
								}
							}
						}
						finally
						{
							if (canvas != null)
							{
								canvas.dispose();
							}
						}
					}
					finally
					{
						if (bitmap != null)
						{
							bitmap.dispose();
						}
					}
				}
			}
		}

		// Reached for any paint not handled above, including a non-text BasePaint given a null
		// shape.
		throw new NotSupportedException2(paint.getClass().getSimpleName() + " is not convertible to DrTextureBrush.");
	}

	private static RenderColor convertColor(Color color, float alpha)
	{
		// The scaled alpha is truncated, so 255 with alpha 0.5 gives 127.
		return RenderColor.fromArgb((byte) (color.getAlpha() * alpha), color.getRed(), color.getGreen(),
				color.getBlue());
	}

	private static byte[] renderToBytes(Image2 image, ImageFormat2 format)
	{
		byte[] imageData;
		// The stream is disposed even if saving fails.
		MemoryStream2 ms = new MemoryStream2();
		try
		{
			image.save(ms, format);
			imageData = ms.toArray();
		}
		finally
		{
			if (ms != null)
			{
				ms.dispose();
			}
		}

		return imageData;
	}

	// Takes the color channels from front and the alpha channel from back.
	private static BitmapImage blendAlpha(BitmapImage front, BitmapImage back)
	{
		// Only front's size drives the loop, so back must be at least as large; all bitmaps are
		// locked in the same pixel format.
		Rectangle3 r = new Rectangle3(0, 0, front.getWidth(), front.getHeight());

		BitmapBuffer b =
				back.lockPixels(r.getX(), 1, 0x0026200A);
		BitmapBuffer b1 = front.lockPixels(r.getX(),
				1, 0x0026200A);

		// Pixel data is copied out to Java arrays, four bytes per pixel, so it can be combined
		// away from the locked buffers.
		byte[] b_bytes = new byte[b.getStride() * front.getHeight()];
		byte[] b1_bytes = new byte[b1.getStride() * front.getHeight()];

		MarshalUtil.copyToArray(b.getBuffer(), b_bytes, 0, b_bytes.length);
		MarshalUtil.copyToArray(b1.getBuffer(), b1_bytes, 0, b1_bytes.length);

		BitmapImage bmp3 = new BitmapImage(front.getWidth(), front.getHeight(), 0x0026200A);
		
		BitmapBuffer b3 =
				bmp3.lockPixels(r.getX(), 2, 0x0026200A);
		byte[] b3_bytes = new byte[b3.getStride() * front.getHeight()];
		
		for (int y = 0; y < front.getHeight(); y++)
		{
			// Offsets use the output stride for all three arrays, which holds because the three
			// bitmaps share width and format.
			int rowStart = y * b3.getStride();
			for (int x = 0; x < front.getWidth(); x++)
			{
				b3_bytes[rowStart + x * 4] = b1_bytes[rowStart + x * 4];
				b3_bytes[rowStart + x * 4 + 1] = b1_bytes[rowStart + x * 4 + 1];
				b3_bytes[rowStart + x * 4 + 2] = b1_bytes[rowStart + x * 4 + 2];
				// Byte 3 of each pixel comes from back; bytes 0 to 2 come from front.
				b3_bytes[rowStart + x * 4 + 3] = b_bytes[rowStart + x * 4 + 3];
			}
		}
		// Inputs are unlocked before the result is written back, and the output is unlocked only
		// after its bytes are copied in.
		back.unlockPixels(b);
		front.unlockPixels(b1);

		MarshalUtil.copyFromArray(b3_bytes, 0, b3.getBuffer(), b3_bytes.length);
		bmp3.unlockPixels(b3);

		return bmp3;
	}

	private ImageNode renderPattern(PathObject contents, Shape path, Paint pattern)
	{
		PathGeometryVisitor visitor = new PathGeometryVisitor();
		contents.accept(visitor);

		// The bounds of the rasterized path decide the image's position and size.
		Rectangle2 bounds = visitor.getCurrentPath().getBounds().getBounds();

		// Sizes the bitmaps at 200 dpi against 96: a bounds width of 30 gives ceil(30 × 200/96) =
		// ceil(62.5) = 63 pixels.
		float dpiScale = (float) (200.0f) / 96.0f;
		int width = TypeHelper.toInt(MathUtil.ceiling((double) (bounds.getWidth() * dpiScale)), 14);
		int height = TypeHelper.toInt(MathUtil.ceiling((double) (bounds.getHeight() * dpiScale)), 14);

		BitmapImage returnValue1 = new BitmapImage(width, height, 0x0026200A);
		try
		{
			returnValue1.setResolution(200.0f, 200.0f);

			BitmapImage shapeOutline = new BitmapImage(width, height, 0x0026200A);
			try
			{
				shapeOutline.setResolution(200.0f, 200.0f);

				// Draw the contents into the first bitmap
				PathRenderer skDrawVisitor = new PathRenderer();
				GraphicsContext tempTarget;
				tempTarget = GraphicsContext.fromImage(returnValue1);

				try
				{
					// Contents are drawn scaled by 0.75 with the bounds' top-left moved to the
					// origin.
					tempTarget
							.setTransform(new Matrix2(0.75F, 0, 0, 0.75F, -bounds.getLeft() * 0.75F,
									-bounds.getTop() * 0.75F));
					skDrawVisitor.renderNode(contents, tempTarget);
				}
				finally
				{
					if (tempTarget != null)
					{
						tempTarget.dispose();
					}
				}

				GraphicsContext tempTarget1 = GraphicsContext.fromImage(shapeOutline);
				try
				{
					// The pattern fill uses the dpi scale and moves the bounds' top-left to the
					// origin, filling the same path that was measured.
					tempTarget1.scale(dpiScale, dpiScale);
					tempTarget1.translate(-bounds.getLeft(), -bounds.getTop());
					// The pattern is converted with alpha 1.
					tempTarget1.fillPath(BrushConverter.toBrush(
							convertPaint(pattern, 1.0f, path, 0.0f)), visitor.getCurrentPath());
				}
				finally
				{
					if (tempTarget1 != null)
					{
						tempTarget1.dispose();
					}
				}

				// The result keeps the contents' colors and takes its alpha from the pattern fill.
				BitmapImage merged = blendAlpha(returnValue1, shapeOutline);
				try
				{
					MemoryStream2 memory = new MemoryStream2();

					try
					{
						merged.save(memory, ImageFormat2.getPng());

						// The image node sits at the bounds' top-left with the bounds' width and
						// the PNG bytes.
						return new ImageNode(bounds.getLocation().getPoint(), bounds.getSize().getWidth(),
								memory.toArray());
					}
					finally
					{
						if (memory != null)
						{
							memory.dispose();
						}
					}
				}
				finally
				{
					if (merged != null)
					{
						merged.dispose();
					}
				}

			}
			finally
			{
				if (shapeOutline != null)
				{
					shapeOutline.dispose();
				}
			}
		}
		finally
		{
			if (returnValue1 != null)
			{
				returnValue1.dispose();
			}
		}
	}

	void savePages(String fileName)
	{
		ApsReader writer = new ApsReader();
		for (int x = 0; x < pages.size(); x++)
		{
			for (int y = 0; y < pages.get(x).size(); y++)
			{
				// One file per page, named from the directory and file name of fileName plus the
				// one-based group and page index; the second page of the first group ends in
				// _1_2.aps.
				Stream output = FileAccess.open(StringUtil.format("{0}/{1}_{2}_{3}.aps",
						new Object[] {PathUtil.getDirectory(fileName), PathUtil.getFileName(fileName),
								Integer.valueOf(x + 1), Integer.valueOf(y + 1)}), 2);

				try
				{
					writer.write(output, pages.get(x).get(y), true);
				}
				finally
				{
					if (output != null)
					{
						output.dispose();
					}
				}
			}
		}
	}

	private static RenderMatrix toMatrix(java.awt.geom.AffineTransform matrix)
	{
		// Null maps to null, so no matrix is set.
		if (matrix == null)
		{
			return null;
		}

		double[] elements = new double[6];
		// getMatrix fills m00, m10, m01, m11, m02, m12, passed straight through as the six render
		// matrix values.
		matrix.getMatrix(elements);
		return new RenderMatrix((float) elements[0], (float) elements[1], (float) elements[2],
				(float) elements[3], (float) elements[4], (float) elements[5]);
	}

	/**
	 * Holds the current transform and a stack of nested clip canvases; the root canvas at the
	 * bottom carries the transform, and the top is what save pushes as the parent for drawing.
	 */
	private class DeviceState
	{
		private java.awt.geom.AffineTransform transform;
		/**
		 * Records each non-empty clip shape applied to this state.
		 */
		private java.util.List<Shape> shapes = new ArrayList<Shape>();

		private Stack<Canvas> nodeStack = new Stack<Canvas>();
		private Canvas rootNode = new Canvas();

		DeviceState()
		{
			// Starts with the root as the only, unclipped canvas.
			nodeStack.push(rootNode);
		}

		AffineTransform getTransform()
		{
			return transform;
		}

		java.util.List<Shape> getShapes()
		{
			return shapes;
		}

		Canvas getRoot()
		{
			return rootNode;
		}

		Canvas getTop()
		{
			return nodeStack.peek();
		}

		void setTransform(java.awt.geom.AffineTransform value)
		{
			rootNode = nodeStack.size() > 0 ? rootNode : new Canvas();
			// Identity and null store no matrix on the root; the stored transform is a copy, so
			// later changes to the caller's matrix don't reach it.
			rootNode.setTransform(value == null || value.isIdentity() ? null : toMatrix(value));
			transform = new AffineTransform(value);
		}

		void addShape(Shape path)
		{
			// A null clip or one with no segments resets clipping.
			boolean emptyPath = path == null || path.getPathIterator(new AffineTransform()).isDone();
			if (emptyPath && nodeStack.size() == 0)
			{
				return;
			}

			if (emptyPath && nodeStack.size() > 0)
			{
				// The clip stack collapses back to the root, whose own clip is removed.
				Canvas tempNode = rootNode;

				tempNode.setClip((PathObject) null);
				nodeStack.clear();
				nodeStack.push(tempNode);
				return;
			}

			Canvas target = nodeStack.size() > 0 ? nodeStack.peek() : (rootNode = new Canvas());

			// Clips intersect by nesting: a second clip goes on a new child canvas under the
			// first, which then becomes the top.
			if (target.getClip() != null)
			{
				// A clip has previously been set.
				// Add a new child.
				target = new Canvas();

				nodeStack.peek().addChild(target);
				nodeStack.push(target);
			}
			// The path is built with a new builder rather than the device's shapeConverter.
			target.setClip(new ShapePathBuilder().buildPath(path));

			shapes.add(path);
		}
	}
}
