/*
 * A chart shape that holds a ChartModel parent, whose owner is set back to this shape, plus many
 * formatting parts and plain properties. copyShape gives the copy its own copies of every
 * reference-typed part listed there. Fill and outline go through a ShapeAppearanceImpl that is
 * created on first use. Name, title, alternative text, hidden and aspect-ratio lock take effect
 * only when getShape3() reports a top-level shape. Otherwise reads return "" or false and writes
 * are dropped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

class ChartImpl extends AbstractShape implements ShapeStyle3
{
	private OleEmbedding2 link;
	private ExtensionList<ShapeProperties5> resources;
	private boolean autoUpdate = true;
	private StyleSnapshot formatting;
	private ChartModel parent;
	private boolean wrap;
	private String description;
	private OrderedNamedItem geometry;
	private FlagSet textBody;
	private boolean hasFrame;
	private ShapeAppearanceImpl fillOutline;
	/**
	 * Defaults to 2; setSpanCount keeps it within 1..48.
	 */
	private int spanCount = 2;
	/**
	 * Integer.MIN_VALUE keeps hasRank false until a positive rank is stored; 0 and negative ranks
	 * also count as no rank.
	 */
	private int rank = Integer.MIN_VALUE;
	private StyleContainer shadow;
	private boolean topLevel;
	private String pageName;
	private Theme theme;
	private BorderSet borders;
	private PropertyBag2 lineStyle;
	private ItemCollection3 effects;
	private ArrayList<CloneableNode> children;

	ChartImpl()
	{
		this(false);
	}

	ChartImpl(boolean topLevel)
	{
		this.topLevel = topLevel;
	}

	@Override
	final AbstractShape copyShape(boolean shallow, NodePairComparer context)
	{
		// The superclass builds the copy. Each non-null part below is then replaced on it with a
		// fresh copy, so edits to one shape's parts do not reach the other.
		ChartImpl copy = (ChartImpl)super.copyShape(shallow, context);
		if (this.parent != null)
		{
			// The cloned model must belong to the copy, not to this shape; setParent already
			// points its owner at the copy.
			copy.setParent(this.parent.deepClone());
			copy.parent.setOwner(copy);
		}

		if (this.fillOutline != null)
		{
			copy.fillOutline = this.fillOutline.copy();
		}

		if (this.geometry != null)
		{
			copy.geometry = this.geometry.copy();
		}

		if (this.textBody != null)
		{
			copy.textBody = this.textBody.copy();
		}

		if (this.shadow != null)
		{
			copy.shadow = this.shadow.copy();
		}

		if (this.theme != null)
		{
			copy.theme = this.theme.copy();
		}

		if (this.formatting != null)
		{
			copy.formatting = this.formatting.copy();
		}

		if (this.borders != null)
		{
			copy.borders = this.borders.deepClone();
		}

		if (this.lineStyle != null)
		{
			copy.lineStyle = this.lineStyle.deepCopy();
		}

		if (this.effects != null)
		{
			copy.effects = this.effects.deepCopy();
		}

		if (this.children != null)
		{
			// Children are deep-cloned one by one into a new list, so adding or removing a child
			// on either shape leaves the other's list alone.
			copy.children = new ArrayList<CloneableNode>();

			for (Iterator<CloneableNode> it = this.children.iterator(); it.hasNext(); )
			{
				CloneableNode node = it.next();
				ListUtil.add(copy.children, node.deepClone());
			}
		}

		if (this.resources != null)
		{
			// The resources are rebuilt with each clone stored under the URI that clone reports.
			copy.resources = new ExtensionList<ShapeProperties5>();
			for (ShapeProperties5 prop : this.resources.values())
			{
				ShapeProperties5 clone = prop.deepCopy();
				copy.resources.set(clone.getUri(), clone);
			}
		}

		return copy;
	}

	final void clearLinkAndName()
	{
		this.link = null;
		this.pageName = null;
	}

	@Override
	final int getShapeKind()
	{
		// Depends only on the flag fixed at construction: 13 when topLevel is true, otherwise 6.
		return this.topLevel ? 13 : 6;
	}

	@Override
	public final ShapeElement2 getFill()
	{
		// Fill and outline accessors go through getFillOutline, so the first call of any of them
		// creates the appearance object.
		return getFillOutline().getFill();
	}

	@Override
	public final void setFill(ShapeElement2 value)
	{
		getFillOutline().setFill(value);
	}

	@Override
	public final LineFormat2 getOutline()
	{
		return getFillOutline().getOutline();
	}

	@Override
	public final void setOutline(LineFormat2 value)
	{
		getFillOutline().setOutline(value);
	}

	@Override
	public final PropertySet getShadow()
	{
		// Always returns null; the stored StyleContainer is reached through getShadow2.
		return null;
	}

	@Override
	public final void setGeometry(PropertySet value)
	{
	}

	final ChartModel getParent()
	{
		return this.parent;
	}

	/**
	 * value must not be null, because its owner is set before it is stored.
	 */
	final void setParent(ChartModel value)
	{
		value.setOwner(this);
		this.parent = value;
	}

	/**
	 * Both child accessors read through parent, so setParent must have been called first.
	 */
	final ArrayList<ChartModel2> getChildItems()
	{
		return this.parent.getSeriesCollection().getChartGroups();
	}

	final ChartModel2 getFirstChildItem()
	{
		return this.parent.getSeriesCollection().getFirstGroup();
	}

	final boolean getWrap()
	{
		return this.wrap;
	}

	final void setWrap(boolean value)
	{
		this.wrap = value;
	}

	final OleEmbedding2 getLink()
	{
		return this.link;
	}

	final void setLink(OleEmbedding2 value)
	{
		this.link = value;
	}

	final String getPageName()
	{
		return this.pageName;
	}

	final void setPageName(String value)
	{
		this.pageName = value;
	}

	/**
	 * True when either field is set; clearLinkAndName resets both at once.
	 */
	final boolean hasLinkOrName()
	{
		return (this.link != null) || (this.pageName != null);
	}

	final String getDescription2()
	{
		return this.description;
	}

	final void setDescription2(String value)
	{
		this.description = value;
	}

	final OrderedNamedItem getGeometry()
	{
		return this.geometry;
	}

	final void setGeometry(OrderedNamedItem value)
	{
		this.geometry = value;
	}

	final FlagSet getTextBody()
	{
		return this.textBody;
	}

	final void setTextBody(FlagSet value)
	{
		this.textBody = value;
	}

	final boolean getHasFrame()
	{
		return this.hasFrame;
	}

	final void setHasFrame(boolean value)
	{
		this.hasFrame = value;
	}

	/**
	 * Created on first request, so this getter never returns null.
	 */
	final ShapeAppearanceImpl getFillOutline()
	{
		if (this.fillOutline == null)
		{
			this.fillOutline = new ShapeAppearanceImpl();
		}

		return this.fillOutline;
	}

	final int getSpanCount()
	{
		return this.spanCount;
	}

	// Values outside 1..48 are ignored.
	final void setSpanCount(int value)
	{
		if ((value > 0) && (value <= 48))
		{
			this.spanCount = value;
		}
	}

	final int getRank()
	{
		return this.rank;
	}

	final void setRank(int value)
	{
		this.rank = value;
	}

	/**
	 * Created on first request; until then copyShape has no shadow to copy.
	 */
	final StyleContainer getShadow2()
	{
		if (this.shadow == null)
		{
			this.shadow = new StyleContainer();
		}

		return this.shadow;
	}

	final Theme getTheme()
	{
		return this.theme;
	}

	final void setTheme(Theme value)
	{
		this.theme = value;
	}

	final boolean getAutoUpdate()
	{
		return this.autoUpdate;
	}

	final void setAutoUpdate(boolean value)
	{
		this.autoUpdate = value;
	}

	final StyleSnapshot getFormatting()
	{
		return this.formatting;
	}

	final void setFormatting(StyleSnapshot value)
	{
		this.formatting = value;
	}

	final BorderSet getBorders()
	{
		return this.borders;
	}

	final void setBorders(BorderSet value)
	{
		this.borders = value;
	}

	final PropertyBag2 getLineStyle()
	{
		return this.lineStyle;
	}

	final void setLineStyle(PropertyBag2 value)
	{
		this.lineStyle = value;
	}

	final boolean hasRank()
	{
		return this.rank > 0;
	}

	/**
	 * False when the shape is not in a document; otherwise the document is cast to Document and
	 * its built-in properties are asked.
	 */
	final boolean hasBuiltInProperty()
	{
		Document d = null;
		if ((d = (Document)getShape3().getDocument()) == null)
		{
			return false;
		}
		return d.getBuiltInDocumentProperties().hasBuiltInProperty();
	}

	@Override
	public final String getAlternativeText()
	{
		// Each of these top-level checks asks getShape3(), not the topLevel flag given to the
		// constructor.
		if (getShape3().isTopLevel())
		{
			return super.getAlternativeText();
		}
		return "";
	}

	@Override
	public final void setAlternativeText(String value)
	{
		// On a shape that is not top level the value is dropped without error.
		if (getShape3().isTopLevel())
		{
			super.setAlternativeText(value);
		}
	}

	@Override
	public final String getTitle()
	{
		if (getShape3().isTopLevel())
		{
			return super.getTitle();
		}
		return "";
	}

	@Override
	public final void setTitle(String value)
	{
		if (getShape3().isTopLevel())
		{
			super.setTitle(value);
		}
	}

	@Override
	public final String getName()
	{
		if (getShape3().isTopLevel())
		{
			return super.getName();
		}
		return "";
	}

	@Override
	public final void setName(String value)
	{
		if (getShape3().isTopLevel())
		{
			super.setName(value);
		}
	}

	@Override
	final boolean getHidden()
	{
		// A shape that is not top level always reports itself as not hidden.
		if (getShape3().isTopLevel())
		{
			return super.getHidden();
		}
		return false;
	}

	@Override
	final boolean getAspectRatioLocked()
	{
		if (getShape3().isTopLevel())
		{
			return super.getAspectRatioLocked();
		}
		return false;
	}

	@Override
	final void setAspectRatioLocked(boolean value)
	{
		if (getShape3().isTopLevel())
		{
			super.setAspectRatioLocked(value);
		}
	}

	final boolean getTopLevel()
	{
		return this.topLevel;
	}

	final ItemCollection3 getEffects()
	{
		// Created on first request, like the children list below.
		if (this.effects == null)
		{
			this.effects = new ItemCollection3();
		}

		return this.effects;
	}

	final ArrayList<CloneableNode> getChildren()
	{
		if (this.children == null)
		{
			this.children = new ArrayList<CloneableNode>();
		}

		return this.children;
	}
}
