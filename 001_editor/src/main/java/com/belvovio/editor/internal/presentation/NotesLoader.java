/*
 * Rebuilds a presentation's masters, layouts, handout master and page sizes from an ODF
 * document-styles element, and writes them back out. loadNotes wraps that element in
 * OdfDocumentStyles and installs its style sets as the element writer's link context. applyMasters
 * and applySlideSize then read everything from that context, so registerMasterStyles must run
 * first. saveNotes goes the other way: it registers a new styles object, copies each master and
 * the handout master into it, has the content writer write the presentation, and only then
 * serializes the styles. Master pages are grouped by the number in their names when every name
 * matches masterPattern; otherwise each page is a master with no layouts.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.markup.elements.MasterPage;
import com.belvovio.editor.internal.markup.elements.MasterPages;
import com.belvovio.editor.internal.markup.elements.OdfDocumentStyles;
import com.belvovio.editor.internal.markup.elements.PageStyle;
import com.belvovio.editor.internal.markup.elements.PresentationPage;
import com.belvovio.editor.internal.markup.elements.StyleList;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class NotesLoader extends AbstractOdpElement {
	/**
	 * Group 1 captures the digits between "Master" and a hyphen, so a name such as
	 * "Master12-Title" yields 12. allMatchPattern tests names against it and groupByLayout parses
	 * the captured number.
	 */
	private static final PatternMatcher masterPattern = new PatternMatcher(StringHelper.format("Master([0-9]+)\\-", new Object[]{"index"}), 0);

	final void loadNotes(Presentation presentation) {
		parse(new String[0]);
		// Each node with type 1 and local name document-styles is processed in full, and each one
		// replaces the link context and reapplies masters and sizes. All other nodes are skipped.
		while (getReader().read()) {
			if (getReader().getNodeType() == 1 && "document-styles".equals(getReader().getLocalName())) {
				// The interruption check runs before each styles element is converted, so a
				// cancelled load stops before the presentation is changed for that element.
				getElementWriter().getInterruptionToken().throwIfInterruptionRequested();
				OdfDocumentStyles styles = new OdfDocumentStyles(getReader());
				// The order matters: applyMasters, readSlideSize, readNotesSize and parseSize read
				// master pages, page layouts and the handout master from the link context set
				// here.
				registerMasterStyles(styles);
				applyMasters(presentation, styles);
				applySlideSize(presentation);
			}
		}
		closeReader();
	}

	final void saveNotes(Presentation presentation, OdpContentWriter contentWriter) {
		openWriter();
		OdfDocumentStyles styles = new OdfDocumentStyles();
		// The styles object is registered before the masters and the presentation are written, and
		// it is serialized only after both, so anything those steps add to it reaches the output.
		getSerializationContext().setDocumentStyles(styles);
		styles.addStyles();
		copyMasters(presentation, styles);
		contentWriter.writePresentation(presentation);
		styles.write(null, getWriter(), "document-styles");
		closeWriter();
	}

	public NotesLoader(PartEntry part, MediaResourceLoader loader) {
		super(part, loader);
	}

	public NotesLoader(PartEntry part, OdpSerializationContext context) {
		super(part, context);
	}

	private void registerMasterStyles(OdfDocumentStyles styles) {
		// Bundles the common, automatic and master style sets into one MasterStyles and makes it
		// the element writer's link context, which is the shared state the rest of the load reads.
		MasterStyles masterStyles = new MasterStyles(styles.getStyles(), styles.getAutomaticStyles(), styles.getMasterStyles());
		getElementWriter().setLinkContext(masterStyles);
	}

	private void applyMasters(Presentation presentation, OdfDocumentStyles styles) {
		// One SlideStyleIndex over the automatic styles is shared by every master, layout and
		// handout copy below.
		SlideStyleIndex styleIndex = new SlideStyleIndex(getElementWriter(), styles.getAutomaticStyles());
		// The first master serves as the template. Its shapes are cleared, then it is cloned once
		// per extra group, so groups and masters line up by index. With one group or none, no
		// clone is made.
		IMasterSlide slide = presentation.getMasters().get_Item(0);
		slide.getShapes().clear();
		IGenericList<KeyValuePair<MasterPage, IGenericList<MasterPage>>> list = getMasterGroups();
		if (list.size() > 1) {
			for (int i = 1; i < list.size(); i++) {
				presentation.getMasters().addClone(slide);
			}
		}
		for (int i = 0; i < list.size(); i++) {
			KeyValuePair<MasterPage, IGenericList<MasterPage>> pair = ((KeyValuePair<MasterPage, IGenericList<MasterPage>>) list.get_Item(i)).Clone();
			// Group i is copied into master i, and the master's body style is reset before the
			// master page content goes in.
			MasterSlide slide1 = (MasterSlide) presentation.getMasters().get_Item(i);
			resetBodyStyle(slide1);
			SlideCopier2.copySlideContent(slide1, (MasterPage) pair.getKey(), styleIndex);
			for (int i1 = 0; i1 < ((IGenericList) pair.getValue()).size(); i1++) {
				MasterPage page = (MasterPage) ((IGenericList) pair.getValue()).get_Item(i1);
				ILayoutSlide slide2;
				// Layout pages are matched by position. An existing layout at index i1 is reused
				// with its shapes cleared; otherwise a new layout is created on the master.
				if (slide1.getLayoutSlides().size() > i1) {
					slide2 = slide1.getLayoutSlides().get_Item(i1);
					slide2.getShapes().clear();
				} else {
					slide2 = slide1.ky((byte) 11);
					((LayoutSlide) slide2).x6().w9(presentation.b4().gg());
				}
				SlideLayoutLoader.loadSlide(slide2, page, styleIndex);
			}
			if (((IGenericList) pair.getValue()).size() == 0) {
				// Without layout pages every layout gets the master's non-placeholder shapes
				Iterator iterator = slide1.getLayoutSlides().iterator();
				try {
					while (iterator.hasNext()) {
						LayoutSlide slide3 = (LayoutSlide) iterator.next();
						// Display of master shapes is switched off on this layout before the
						// master's placeholder-free shapes are cloned onto it.
						slide3.setShowMasterShapes(false);
						Iterator shapeIterator = slide1.getShapes().iterator();
						try {
							while (shapeIterator.hasNext()) {
								Shape shape = (Shape) shapeIterator.next();
								if (shape.getPlaceholder() == null) {
									slide3.getShapes().addClone(shape);
								}
							}
						} finally {
							// The iterator is disposed in finally when it is disposable, even if
							// cloning throws; every iteration in this class uses the same pattern.
							if (TypeHelper.isDisposableIterator(shapeIterator, IDisposable.class)) {
								((IDisposable) shapeIterator).dispose();
							}
						}
						BaseSlideHeaderFooterManager headerFooterManager = (BaseSlideHeaderFooterManager) slide3.getHeaderFooterManager();
						// Slide number, footer and date-time follow one rule. If the item is
						// visible on the master, the master placeholder's text goes into the
						// layout's matching placeholder when the layout has one. If it is hidden
						// on the master, it is hidden on the layout too.
						if (slide1.getHeaderFooterManager().isSlideNumberVisible()) {
							AutoShape shape2 = (AutoShape) slide1.w9((byte) 5);
							AutoShape shape3 = (AutoShape) slide3.w9((byte) 5);
							if (shape3 != null) {
								shape3.ky().w9((ITextFrame) shape2.ky());
							}
						} else {
							headerFooterManager.setSlideNumberVisibility(false);
						}
						if (slide1.getHeaderFooterManager().isFooterVisible()) {
							AutoShape shape4 = (AutoShape) slide1.w9((byte) 6);
							AutoShape shape5 = (AutoShape) slide3.w9((byte) 6);
							if (shape5 != null) {
								shape5.ky().w9((ITextFrame) shape4.ky());
							}
						} else {
							headerFooterManager.setFooterVisibility(false);
						}
						if (slide1.getHeaderFooterManager().isDateTimeVisible()) {
							AutoShape shape6 = (AutoShape) slide1.w9((byte) 4);
							AutoShape shape7 = (AutoShape) slide3.w9((byte) 4);
							if (shape7 != null) {
								shape7.ky().ky(shape6.ky());
							}
						} else {
							headerFooterManager.setDateTimeVisibility(false);
						}
					}
				} finally {
					if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
			}
		}
		if (getElementWriter().getLinkContext().getHandoutMaster() != null) {
			PresentationPage handoutMaster = getElementWriter().getLinkContext().getHandoutMaster();
			IMasterHandoutSlide handoutSlide = presentation.getMasterHandoutSlideManager().setDefaultMasterHandoutSlide();
			// The override theme is disabled while the office theme is applied to it and
			// re-enabled afterwards, so the handout has that theme active before its content is
			// copied.
			handoutSlide.getThemeManager().setOverrideThemeEnabled(false);
			OfficeThemeBuilder2.applyOfficeTheme(handoutSlide.getThemeManager().getOverrideTheme());
			handoutSlide.getThemeManager().setOverrideThemeEnabled(true);
			SlideCopier.copyHandoutSlide((MasterHandoutSlide) handoutSlide, handoutMaster, styleIndex);
		}
	}

	private void resetBodyStyle(MasterSlide slide) {
		TextStyle textStyle = (TextStyle) slide.getBodyStyle();
		textStyle.eb();
	}

	private void applySlideSize(Presentation presentation) {
		// readSlideSize returns width, height and a flag. A nonzero flag sets orientation 1 and
		// zero sets orientation 0.
		float[] size = readSlideSize();
		((SlideSize) presentation.getSlideSize()).setSize(size[0], size[1], 0);
		presentation.getSlideSize().setOrientation((int) ((size[2] == 0.0F) ? 0 : 1));
		// The notes size uses only width and height; the flag returned for notes is not read.
		float[] notesSize = readNotesSize();
		((NotesSize) presentation.getNotesSize()).w9(new SizeF2((float) notesSize[0], (float) notesSize[1]));
	}

	private float[] readSlideSize() {
		// With no master pages the name stays empty, and parseSize falls back to its slide
		// defaults.
		String s = "";
		if (getElementWriter().getLinkContext().getMasterPages().size() > 0) {
			s = ((MasterPage) getElementWriter().getLinkContext().getMasterPages().get_Item(0)).getPageLayoutName();
		}
		return parseSize(s, false);
	}

	private float[] readNotesSize() {
		// Uses the notes layout name of the first master page. A missing page or missing notes
		// leaves the name empty, which gives the notes defaults.
		String s = "";
		MasterPage page = null;
		if (getElementWriter().getLinkContext().getMasterPages().size() > 0) {
			page = (MasterPage) getElementWriter().getLinkContext().getMasterPages().get_Item(0);
		}
		if (page != null && page.getNotes() != null) {
			s = page.getNotes().getPageLayoutName();
		}
		return parseSize(s, true);
	}

	// Returns width, height and an orientation flag (1 for portrait)
	private float[] parseSize(String s, boolean notes) {
		// The flag starts at 0 and becomes 1 only for a matching style whose print orientation is
		// 1.
		float[] size = new float[3];
		size[2] = 0.0F;
		if (!StringHelper.isNullOrEmpty(s)) {
			// Page layouts are scanned in iteration order, and the first whose style name equals s
			// wins; the method returns from inside the loop.
			Iterator iterator = getElementWriter().getLinkContext().getPageLayouts().iterator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair pair = (KeyValuePair) iterator.next();
					if (StringHelper.areEqual(((PageStyle) pair.getValue()).getStyleName(), s)) {
						// 720 by 540 is kept when the style has no layout properties, and these
						// values are passed to parseLengthOr as the fallback for each dimension.
						double d = 720.0;
						double d2 = 540.0;
						if (((PageStyle) pair.getValue()).getPageLayoutProperties() != null) {
							d = CssValues.parseLengthOr(((PageStyle) pair.getValue()).getPageLayoutProperties().getPageWidth(), d);
							d2 = CssValues.parseLengthOr(((PageStyle) pair.getValue()).getPageLayoutProperties().getPageHeight(), d2);
						}
						size[0] = (float) d;
						size[1] = (float) d2;
						if (((PageStyle) pair.getValue()).getPageLayoutProperties() != null && ((PageStyle) pair.getValue()).getPageLayoutProperties().getPrintOrientation() == 1) {
							size[2] = 1.0F;
						}
						float[] result = size;
						return result;
					}
				}
			} finally {
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
		// Reached when s is empty or no page layout matches. Slides get 793.75 by 595.25 with flag
		// 0; notes get the swapped 595.25 by 793.75 with flag 1.
		size[0] = (float) (notes ? 595.25 : 793.75);
		size[1] = (float) (notes ? 793.75 : 595.25);
		size[2] = notes ? 1.0F : 0.0F;
		return size;
	}

	private void copyMasters(Presentation presentation, OdfDocumentStyles styles) {
		MasterPages masterPages = styles.addMasterStyles();
		StyleList styleList = styles.addAutomaticStyles();
		// One style factory and one page layout writer are shared by every master and by the
		// handout master.
		OdpStyleFactory styleFactory = new OdpStyleFactory(styleList, getSerializationContext(), "M");
		OdpPageLayoutWriter pageLayoutWriter = new OdpPageLayoutWriter(getSerializationContext(), styles);
		Iterator enumerator = presentation.getMasters().iterator();
		try {
			while (enumerator.hasNext()) {
				MasterSlide slide = (MasterSlide) enumerator.next();
				// The factory's context is pointed at each slide before that slide is copied, and
				// at the handout master before it is converted.
				styleFactory.getContext().setSlide(slide);
				MasterSlideCopier.copyMasterSlide(slide, masterPages, styles, pageLayoutWriter, styleFactory);
			}
		} finally {
			if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
				((IDisposable) enumerator).dispose();
			}
		}
		if (presentation.getMasterHandoutSlideManager().getMasterHandoutSlide() != null) {
			MasterHandoutSlide masterHandoutSlide = (MasterHandoutSlide) presentation.getMasterHandoutSlideManager().getMasterHandoutSlide();
			styleFactory.getContext().setSlide(masterHandoutSlide);
			HandoutMasterConverter.applyHandoutMaster(masterHandoutSlide, masterPages, pageLayoutWriter, styleFactory);
		}
	}

	private IGenericList<KeyValuePair<MasterPage, IGenericList<MasterPage>>> getMasterGroups() {
		IGenericList<MasterPage> list = getElementWriter().getLinkContext().getMasterPages();
		// If any master page name fails masterPattern, grouping is skipped. Each page becomes its
		// own group with an empty layout list, so applyMasters makes one master per page and fills
		// that master's existing layouts from it.
		if (!allMatchPattern(list)) {
			MasterPage[] pages = (MasterPage[]) ((List) list).toArray(new MasterPage[0]);
			MasterPage[] emptyPages = new MasterPage[0];
			List<KeyValuePair<MasterPage, IGenericList<MasterPage>>> list1 = new List<KeyValuePair<MasterPage, IGenericList<MasterPage>>>();
			for (int i = 0; i < pages.length; i++) {
				list1.add(new KeyValuePair(pages[i], ArrayHelper2.asList(emptyPages)));
			}
			return list1;
		} else {
			return groupByLayout(list);
		}
	}

	// Groups master pages by the number in their "MasterN-" style name; the first page of a group becomes its key
	private IGenericList<KeyValuePair<MasterPage, IGenericList<MasterPage>>> groupByLayout(IGenericList<MasterPage> pages) {
		IGenericList<KeyValuePair<MasterPage, IGenericList<MasterPage>>> list = new List<KeyValuePair<MasterPage, IGenericList<MasterPage>>>();
		// Maps each layout number to the index of its group in list, so groups keep the order in
		// which their numbers first appear.
		Dictionary<Integer, Integer> dictionary = new Dictionary<Integer, Integer>(pages.size());
		Iterator iterator = pages.iterator();
		try {
			while (iterator.hasNext()) {
				MasterPage page = (MasterPage) iterator.next();
				// The match always succeeds here, because getMasterGroups calls this method only
				// after allMatchPattern has accepted every name.
				int layoutKey = Int32.parseInt(masterPattern.match(page.getStyleName()).getGroups().get(1).getValue());
				// Example: "Master1-a", "Master2-b", "Master1-c" give two groups, (a, [c]) at
				// index 0 and (b, []) at index 1. The first page with a given number is the key,
				// and later pages join its value list.
				IGenericList<MasterPage> list2 = dictionary.containsKey(layoutKey) ? list.get_Item(dictionary.get_Item(layoutKey)).getValue() : new List<MasterPage>();
				if (!dictionary.containsKey(layoutKey)) {
					list.addItem(new KeyValuePair(page, list2));
					dictionary.addItem(layoutKey, list.size() - 1);
				} else {
					list2.addItem(page);
				}
			}
		} finally {
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return list;
	}

	/**
	 * Returns false at the first name that does not match. An empty list returns true, which leads
	 * to an empty group list.
	 */
	private static boolean allMatchPattern(IGenericList<MasterPage> pages) {
		Iterator iterator = pages.iterator();
		try {
			MasterPage page;
			do {
				if (!iterator.hasNext()) {
					return true;
				}
				page = (MasterPage) iterator.next();
			} while (masterPattern.isMatch(page.getStyleName()));
			return false;
		} finally {
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}
}
