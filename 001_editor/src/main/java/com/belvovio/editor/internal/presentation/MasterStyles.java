/*
 * Collects the named styling definitions of a document into one lookup table per kind, plus a
 * master page list, and fills them once in the constructor. Each loader walks the children of its
 * input, casts each child to NamedObject and hands it to CssValues helpers, together with a tag
 * string such as "marker" and a selector that computes the key. Styles, page layouts and master
 * pages go into separate collections, so no loader reads another loader's results and the call
 * order does not change what is stored. The getters return the live collections, so edits made
 * through them change this object's state.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DashedLineStyle;
import com.belvovio.editor.internal.markup.elements.DrawGradient;
import com.belvovio.editor.internal.markup.elements.DrawShapeProperties;
import com.belvovio.editor.internal.markup.elements.DrawingProperties;
import com.belvovio.editor.internal.markup.elements.DrawingShape2;
import com.belvovio.editor.internal.markup.elements.DrawingShapeStyle;
import com.belvovio.editor.internal.markup.elements.FieldType;
import com.belvovio.editor.internal.markup.elements.HyperlinkElement2;
import com.belvovio.editor.internal.markup.elements.LayerList;
import com.belvovio.editor.internal.markup.elements.MasterPage;
import com.belvovio.editor.internal.markup.elements.MasterPages;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PageStyle;
import com.belvovio.editor.internal.markup.elements.PresentationPage;
import com.belvovio.editor.internal.markup.elements.PresentationStyle;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.StyleElement2;
import com.belvovio.editor.internal.markup.elements.StyleList;
import com.belvovio.editor.internal.markup.elements.StylesElement;
import com.belvovio.editor.internal.markup.elements.TableStyleSet;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class MasterStyles
{
	// Fields
	private final IGenericList<MasterPage> masterPages = new List<MasterPage>();
	/**
	 * Each dictionary below is keyed by the string that its selector in loadStyles or
	 * loadPageLayouts computes. Because the fields are final, each dictionary is created once and
	 * never replaced.
	 */
	private final IGenericDictionary<String, PageStyle> pageLayouts = new DictionaryAdapter<String, PageStyle>(new Dictionary<String, PageStyle>());
	private final IGenericDictionary<String, StyleElement> styles = new DictionaryAdapter<String, StyleElement>(new Dictionary<String, StyleElement>());
	private final IGenericDictionary<String, StyleElement2> defaultStyles = new DictionaryAdapter<String, StyleElement2>(new Dictionary<String, StyleElement2>());
	private final IGenericDictionary<String, DrawingShape2> markers = new DictionaryAdapter<String, DrawingShape2>(new Dictionary<String, DrawingShape2>());
	private final IGenericDictionary<String, DashedLineStyle> strokeDashes = new DictionaryAdapter<String, DashedLineStyle>(new Dictionary<String, DashedLineStyle>());
	private final IGenericDictionary<String, HyperlinkElement2> fillImages = new DictionaryAdapter<String, HyperlinkElement2>(new Dictionary<String, HyperlinkElement2>());
	private final IGenericDictionary<String, DrawGradient> gradients = new DictionaryAdapter<String, DrawGradient>(new Dictionary<String, DrawGradient>());
	private final IGenericDictionary<String, DrawShapeProperties> opacities = new DictionaryAdapter<String, DrawShapeProperties>(new Dictionary<String, DrawShapeProperties>());
	private final IGenericDictionary<String, DrawingShapeStyle> hatches = new DictionaryAdapter<String, DrawingShapeStyle>(new Dictionary<String, DrawingShapeStyle>());
	private final IGenericDictionary<String, PresentationStyle> presentationPageLayouts = new DictionaryAdapter<String, PresentationStyle>(new Dictionary<String, PresentationStyle>());
	/**
	 * Only loadMasterPages fills this, from layer-set entries, and it keeps the first layer seen
	 * for each name.
	 */
	private final IGenericDictionary<String, DrawingProperties> layerSets = new DictionaryAdapter<String, DrawingProperties>(new Dictionary<String, DrawingProperties>());
	private final IGenericDictionary<String, TableStyleSet> tableTemplates = new DictionaryAdapter<String, TableStyleSet>(new Dictionary<String, TableStyleSet>());
	/**
	 * Stays null unless a handout-master entry whose element is a PresentationPage is loaded.
	 */
	private PresentationPage handoutMaster;

	// Methods
	public MasterStyles(StylesElement stylesElementData, StyleList pageLayoutsElementData, MasterPages masterStylesElementData)
	{
		// Each input is optional; a null input leaves its collections empty instead of failing.
		if (stylesElementData != null)
		{
			loadStyles(stylesElementData);
		}
		if (pageLayoutsElementData != null)
		{
			loadPageLayouts(pageLayoutsElementData);
		}
		if (masterStylesElementData != null)
		{
			loadMasterPages(masterStylesElementData);
		}
	}

	public final IGenericDictionary<String, PageStyle> getPageLayouts() {
		return pageLayouts;
	}
	public final IGenericDictionary<String, DrawingShape2> getMarkers() {
		return markers;
	}
	public final IGenericDictionary<String, StyleElement2> getDefaultStyles() {
		return defaultStyles;
	}
	public final IGenericDictionary<String, DashedLineStyle> getStrokeDashes() {
		return strokeDashes;
	}
	public final IGenericDictionary<String, HyperlinkElement2> getFillImages() {
		return fillImages;
	}
	public final IGenericDictionary<String, DrawGradient> getGradients() {
		return gradients;
	}
	public final IGenericDictionary<String, DrawShapeProperties> getOpacities() {
		return opacities;
	}
	public final IGenericDictionary<String, DrawingShapeStyle> getHatches() {
		return hatches;
	}
	public final IGenericDictionary<String, StyleElement> getStyles() {
		return styles;
	}
	public final IGenericDictionary<String, PresentationStyle> getPresentationPageLayouts() {
		return presentationPageLayouts;
	}
	public final IGenericDictionary<String, DrawingProperties> getLayerSets() {
		return layerSets;
	}
	public final IGenericDictionary<String, TableStyleSet> getTableTemplates() {
		return tableTemplates;
	}

	public final IGenericList<MasterPage> getMasterPages() {
		return masterPages;
	}

	public final PresentationPage getHandoutMaster() {
		return handoutMaster;
	}

	private void loadMasterPages(MasterPages masterStylesElementData)
	{
		// Rejects null with ArgumentNullException. The constructor already checks before calling,
		// so this guard is reached only if that check changes.
		if (masterStylesElementData == null)
		{
			throw new ArgumentNullException("masterStylesElementData");
		}

		// The raw iterator yields Object, so each element is cast to NamedObject; an element of
		// any other type throws ClassCastException.
		Iterator iterator = masterStylesElementData.getMasterPages().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject namedObjectData = (NamedObject) iterator.next();
				// Every entry is first offered to the master page list with the "master-page" tag
				// and keyed by its style name. The layer-set and handout-master checks then run on
				// the same entry.
				CssValues.addNamedToList(MasterPage.class, masterPages, "master-page", namedObjectData, new CssValues.KeySelector<MasterPage>() {
						@Override
						public String keyOf(MasterPage x) {
							return x.getStyleName();
						} });
				if (("layer-set".equals(namedObjectData.getName())))
				{
					// A null result from asType skips the entry without error.
					LayerList layerSetElementData = TypeHelper.asType(namedObjectData.getElement(), LayerList.class);
					if (layerSetElementData != null)
					{
						for (DrawingProperties layerElementData : layerSetElementData.getLayers())
						{
							// Only the first layer for each name is stored; a later layer with the
							// same name, from this layer set or another one, is ignored rather
							// than replacing it. Example: layers A, B, A store A once, taken from
							// its first occurrence.
							if (!layerSets.containsKey(layerElementData.getName()))
							{
								layerSets.addItem(layerElementData.getName(), layerElementData);
							}
						}
					}
				}
				if ("handout-master".equals(namedObjectData.getName()))
				{
					PresentationPage pageData = TypeHelper.asType(namedObjectData.getElement(), PresentationPage.class);
					if (pageData != null)
					{
						// Each matching entry overwrites the previous one, so the last handout
						// master in the input wins.
						handoutMaster = pageData;
					}
				}
			}
		}
		finally
		{
			// Runs even when a helper throws, and releases the iterator only if it implements
			// IDisposable; other iterators are left alone.
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	private void loadStyles(StylesElement stylesElementData)
	{
		// There is no null check here because the constructor calls this only with a non-null
		// argument.
		Iterator iterator = stylesElementData.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject namedObjectData = (NamedObject) iterator.next();
				// Every child is offered to all ten dictionaries in turn, each with its own tag,
				// so one pass sorts the children by kind.
				CssValues.addNamedToDictionary(StyleElement.class, styles, "style", namedObjectData, new CssValues.KeySelector<StyleElement>() {
						@Override
						public String keyOf(StyleElement x) {
							return x.getName();
						} });
				CssValues.addNamedToDictionary(StyleElement2.class, defaultStyles, "default-style", namedObjectData, new CssValues.KeySelector<StyleElement2>() {
						@Override
						public String keyOf(StyleElement2 x) {
							// Default styles are keyed by the FieldType enum name of their family
							// number, not by a style name, so two default styles of the same
							// family share one key.
							return EnumHelper.getName(TypeHelper.typeOf(FieldType.class), Integer.valueOf(x.getFamily()));
						} });
				CssValues.addNamedToDictionary(DrawingShape2.class, markers, "marker", namedObjectData, new CssValues.KeySelector<DrawingShape2>() {
						@Override
						public String keyOf(DrawingShape2 x) {
							return x.getName();
						} });
				CssValues.addNamedToDictionary(DashedLineStyle.class, strokeDashes, "stroke-dash", namedObjectData, new CssValues.KeySelector<DashedLineStyle>() {
						@Override
						public String keyOf(DashedLineStyle x) {
							return x.getName();
						} });
				CssValues.addNamedToDictionary(HyperlinkElement2.class, fillImages, "fill-image", namedObjectData, new CssValues.KeySelector<HyperlinkElement2>() {
						@Override
						public String keyOf(HyperlinkElement2 x) {
							return x.getName();
						} });
				CssValues.addNamedToDictionary(DrawGradient.class, gradients, "gradient", namedObjectData, new CssValues.KeySelector<DrawGradient>() {
						@Override
						public String keyOf(DrawGradient x) {
							return x.getName();
						} });
				CssValues.addNamedToDictionary(DrawShapeProperties.class, opacities, "opacity", namedObjectData, new CssValues.KeySelector<DrawShapeProperties>() {
						@Override
						public String keyOf(DrawShapeProperties x) {
							return x.getName();
						} });
				CssValues.addNamedToDictionary(DrawingShapeStyle.class, hatches, "hatch", namedObjectData, new CssValues.KeySelector<DrawingShapeStyle>() {
						@Override
						public String keyOf(DrawingShapeStyle x) {
							return x.getName();
						} });
				CssValues.addNamedToDictionary(PresentationStyle.class, presentationPageLayouts, "presentation-page-layout", namedObjectData, new CssValues.KeySelector<PresentationStyle>() {
						@Override
						public String keyOf(PresentationStyle x) {
							return x.getStyleName();
						} });
				CssValues.addNamedToDictionary(TableStyleSet.class, tableTemplates, "table-template", namedObjectData, new CssValues.KeySelector<TableStyleSet>() {
						@Override
						public String keyOf(TableStyleSet x) {
							// Table templates fall back to the style name when they have no name.
							// For example, name null and style name "T1" give the key "T1", while
							// a non-null name is used even when a style name is also set.
							String key = x.getName();
							if (key == null)
							{
								key = x.getStyleName();
							}

							return key;
						} });
			}
		}
		finally
		{
			// Same release rule as in loadMasterPages, and it also applies when a helper throws.
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	private void loadPageLayouts(StyleList pageLayoutsElementData)
	{
		Iterator iterator = pageLayoutsElementData.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject namedObjectData = (NamedObject) iterator.next();
				// Every child goes through this single call with the "page-layout" tag, and the
				// key comes from the style name.
				CssValues.addNamedToDictionary(PageStyle.class, pageLayouts, "page-layout", namedObjectData, new CssValues.KeySelector<PageStyle>() {
						@Override
						public String keyOf(PageStyle x) {
							return x.getStyleName();
						} });
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
}
