/*
 * Models the block-container element. loadProperties reads the content model, margins, sizes,
 * alignment, z-index, flags and transforms into fields, and the getters return them. The border
 * and padding accessors delegate to a GraphicsState built from two resolved values. finishElement
 * registers the container with the builder and finishContent unregisters it. Between the two,
 * processStartElement sets a flag for a known marker child, and finishContent reports the content
 * model when no marker was flagged. position and baseline can also be changed through their
 * setters after loading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fo;

import com.belvovio.editor.internal.c.a.pd.internal.datatypes.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.datatypes.LayoutTarget;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.dom.FormatElement;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Ancestor;
import com.belvovio.editor.internal.c.a.pd.internal.state3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Listener;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Renderer;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.properties.ContentModel;
import com.belvovio.editor.internal.c.a.pd.internal.border.Outline;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.Fill2;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.transform3.TransformList;
import com.belvovio.editor.internal.c.a.pd.internal.transforms.TransformOrigin;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values.BoxRect;
import com.belvovio.editor.internal.c.a.pd.internal.values.OverflowAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.sax.Locator;

/**
 Represents the XSL-FO "block-container" element.
*/
public class BlockContainer extends FormatElement implements Ancestor
{
	
	/**
	 * Set in loadProperties from ids 69 and 49 and changeable through the setters.
	 * SizedBlockContainer exposes them as its start and end offsets.
	 */
	private int position;
	private int baseline;
	
	/**
	 Gets or sets the position of the container.
	*/
	public int getPosition()
	{
		return position;
	}

	public void setPosition(int value)
	{
		position = value;
	}
	
	private TransformList sourceLocation;
	private TransformOrigin destination;
	
	public TransformList getSourceLocation()
	{
		return sourceLocation;
	}
	
	public TransformOrigin getDestination()
	{
		return destination;
	}
	
	/**
	 * processStartElement reads contentModel.type, so loadProperties must run before any marker
	 * child is processed.
	 */
	protected ContentModel contentModel;
	
	
	private Outline attributes;
	
	
	
	private OverflowAnchor overflowAnchor;
	private int flags;
	private BoxRect topMargin;
	private BoxRect rightMargin;
	private BoxRect bottomMargin;
	private int width;
	private int height;
	private int minHeight;
	private GraphicsState inlineBox;
	
	private int displayAlign;
	private int zIndex;
	
	
	private boolean clipped;
	
	
	private boolean fixed;
	private LayoutItem tracker;
	private int orientation;
	
	/**
	 * Set only when a known XSL-FO marker child arrives and the content model type is not 1, 51 or
	 * 215.
	 */
	private boolean markerSeen = false;
	

	/**
	Initializes a new instance of the {@link BlockContainer} class with a parent element.
	@param parent The parent element.
	*/
	public BlockContainer(ElementNode parent)
	{
		super(parent);
	}

	/**
	Initializes a new instance of the {@link BlockContainer} class with no parent element.
	*/
	public BlockContainer()
	{
		this(null);
	}

	@Override
	public void loadProperties(PropertyResolver style)
	{
		super.loadProperties(style);
		contentModel = new ContentModel(style);
		
		attributes = Outline.fromStyle(style);
		overflowAnchor = OverflowAnchor.parse(style);
		flags = style.resolve(62).as_int();
		topMargin = style.resolve(99).as_BoxRect();
		rightMargin = style.resolve(100).as_BoxRect();
		bottomMargin = style.resolve(101).as_BoxRect();
		width = style.resolve(135).as_int();
		height = style.resolve(136).as_int();
		minHeight = style.resolve(180).as_int();
		// The renderer comes from id 208 and the listener from id 198. Every border, padding and
		// background getter below reads from this object.
		inlineBox = new GraphicsState(Renderer.fromValue(style.resolve(208).as_int()), Listener.fromValue(style.resolve(198).as_int()));
		displayAlign = style.resolve(214).as_int();
		zIndex = style.resolve(200).as_int();
		// Only a resolved value of exactly 149 gives true; any other value gives false. fixed
		// follows the same rule.
		clipped = style.resolve(232).as_int() == 149;
		position = style.resolve(69).as_int();
		baseline = style.resolve(49).as_int();
		fixed = style.resolve(235).as_int() == 149;
		// May be null here, unlike the LayoutItem fields of the abstract area classes.
		tracker = style.resolve(76).as_LayoutItemOrNull();
		orientation = style.resolve(236).as_int();
		sourceLocation = TransformList.parse(style);
		destination = TransformOrigin.parse(style);
	}
	
	 @Override
	public ElementNode getOwnerRoot()
	{
		// Under a Fill2 parent this container is its own owner root. Otherwise the question is
		// passed up to the parent.
		return TypeHelper.is(parent, Fill2.class) ? this : parent.getOwnerRoot();
	}
	
	 @Override
	public void finishElement()
	{
		super.finishElement();
		// Registration happens after the superclass finishes; finishContent later unregisters the
		// same instance.
		getBuilder().register(this);
	}

	public int getOrientation()
	{
		return orientation;
	}

	 @Override
	public void processStartElement(Locator locator, String ns, String name)
	{
		// Only marker elements in the XSL-FO namespace are examined. Any other name or namespace
		// returns with no action.
		if (StringExtensions.areEqual("http://www.w3.org/1999/XSL/Format", ns) && StringExtensions.areEqual("marker", name))
		{
			// For content model types 1, 51 and 215 the marker is reported with this node's index
			// and is not counted.
			if (contentModel.type == 1 || contentModel.type == 51 || contentModel.type == 215)
			{
				getReporter().report(this, this.nodeIndex);
			}
			else if (isKnownChild("http://www.w3.org/1999/XSL/Format", name))
			{
				markerSeen = true;
			}
			else
			{
				handleUnknownElement(locator, "http://www.w3.org/1999/XSL/Format", name);
			}
		}
	}

	 @Override
	public void finishContent()
	{
		// With no counted marker, the expected model "marker* (%block;)+" is reported. The builder
		// is unregistered in either case.
		if (!markerSeen)
		{
			this.reportContentModel("marker* (%block;)+");
		}
		getBuilder().unregister(this);
	}

	 @Override
	public boolean isBlockLevel()
	{
		// Always true, whatever the loaded properties are.
		return true;
	}
	
	public ContentModel getContentModel()
	{
		return contentModel;
	}
	
	public Outline getAttributes()
	{
		return attributes;
	}
	
	public LayoutItem getTracker()
	{
		return tracker;
	}
	
	public int getFlags()
	{
		return flags;
	}

	public BoxRect getRightMargin()
	{
		return rightMargin;
	}

	public BoxRect getBottomMargin()
	{
		return bottomMargin;
	}

	public BoxRect getTopMargin()
	{
		return topMargin;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getMinHeight()
	{
		return minHeight;
	}

	public int getDisplayAlign()
	{
		return displayAlign;
	}

	@Override
	public Alignment getBorderLeft()
	{
		return inlineBox.getStrokePaint();
	}

	@Override
	public Alignment getBorderRight()
	{
		return inlineBox.getFillPaint();
	}

	@Override
	public Listener getBorderStyle()
	{
		return inlineBox.getListener();
	}

	@Override
	public Alignment getPaddingLeft()
	{
		return inlineBox.getTextPaint();
	}

	@Override
	public Alignment getPaddingRight()
	{
		return inlineBox.getShadowPaint();
	}

	@Override
	public Alignment getPaddingTop()
	{
		return inlineBox.getClipPaint();
	}

	@Override
	public Renderer getBackground()
	{
		return inlineBox.getRenderer();
	}

	 @Override
	public String getElementName()
	{
		return "block-container";
	}
	
	 @Override
	public int getNodeKind()
	{
		// Kind 4 is not one of the kinds renderNode branches on, so a retrieved copy of this
		// container copies its children only.
		return 4;
	}

	/**
	 Gets the z-index of the container.
	*/
	public int getZIndex()
	{
		return zIndex;
	}

	public int getBaseline()
	{
		return baseline;
	}

	public void setBaseline(int value)
	{
		baseline = value;
	}
	
	/**
	 Gets a value indicating whether the container is clipped.
	*/
	public boolean isClipped()
	{
		return clipped;
	}
	
	public boolean isFixed()
	{
		return fixed;
	}
	
	public LayoutTarget getOverflowAnchor()
	{
		// Null when loadProperties has not set the anchor or parsing gave null, and also when the
		// anchor is none. Otherwise the parsed anchor is returned.
		if (overflowAnchor == null)
		{
			return null;
		}
		if (overflowAnchor.isNone())
		{
			return null;
		}
		return overflowAnchor.getAnchor();
	}

}
