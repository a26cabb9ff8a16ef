/*
 * Turns one slide's HTML element and its stylesheet into a slide of a presentation. create builds
 * the builder, which chooses a stylesheet once at construction. run or convertSlides then prepares
 * a target slide, stores it as currentSlide and hands each child container element of the slide
 * element to a shape converter in document order. run also sets slide size and orientation and
 * always replaces the first slide. convertSlides places the slide where the save options say and
 * skips master and layout shape containers. Image lookups go through getImageCache, which copies
 * the document's raster images into the presentation.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.htmlcss.dom.attributes.data.SlideAttribute;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.CssStylesheetCollection;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.ILayoutSlide;
import com.belvovio.editor.internal.presentation.IMasterLayoutSlideCollection;
import com.belvovio.editor.internal.presentation.IPPImage;
import com.belvovio.editor.internal.presentation.IPresentation;
import com.belvovio.editor.internal.presentation.ISlide;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.options.PresentationSaveOptions;
import com.belvovio.editor.presentation.PresentationOrientation;
import com.belvovio.editor.presentation.export.shapes.ExportTask;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

public class SlideBuilder extends SlideElementBase {
	/**
	 * The stylesheet used by getStyleSheet and applySlideSize is selected here, once, from the
	 * origin document's sheets.
	 */
	private SlideBuilder(IPresentation presentation, EditableDocument document) {
		super(document);
		this.presentation = presentation;
		this.document = document;
		cssDocument = selectCssDocument(this.document.getOrigin().getStyleSheets());
	}

	/**
	 * Parses the slideLayout attribute as an integer and returns -1 when tryParse rejects it, so
	 * "7" gives 7 and "x" gives -1. Callers pass the result as the layout type, cast to byte.
	 */
	public final int getSlideIndex() {
		String s = SlideAttribute.slideLayout.valueIn(getHtmlElement());
		boolean pinvokeResult;
		int[] outTyped = new int[1];
		pinvokeResult = Int32Extensions.tryParse(s, outTyped);
		int typedResult;
		typedResult = outTyped[0];
		if (!pinvokeResult) {
			return -1;
		}
		return typedResult;
	}

	@Override
	public IPresentation getPresentation() {
		return presentation;
	}

	@Override
	public Dictionary<String, IPPImage> getImageCache() {
		return copyImages(document.getImagesInternal(), getPresentation());
	}

	@Override
	public CssStylesheet getStyleSheet() {
		return cssDocument;
	}

	private final EditableDocument document;
	private final IPresentation presentation;
	private final CssStylesheet cssDocument;

	/**
	 * Null until run or convertSlides has prepared a slide; both overwrite it.
	 */
	private ISlide currentSlide;

	public ISlide getCurrentSlide() {
		return currentSlide;
	}

	/**
	 * Rejects a null presentation before construction; the document is used right away by the
	 * constructor to pick a stylesheet.
	 */
	public static SlideBuilder create(Presentation presentation, EditableDocument document) {
		if (presentation == null)
			throw new NullPointerException("Input presentation document is NULL or it is not presentation format");
		return new SlideBuilder(presentation, document);
	}

	/**
	 * Keys are file names with extension, and only RasterImageResourceBase resources are taken.
	 * When two images share a name, the first wins and the later one is not added to the
	 * presentation, e.g. a.png, b.png, a.png adds two images.
	 */
	private static Dictionary<String, IPPImage> copyImages(IGenericEnumerable<IImageResource> input,
			IPresentation presentation) {
		Dictionary<String, IPPImage> result = new Dictionary<String, IPPImage>();
		for (IImageResource imageResource : input) {
			RasterImageResourceBase rastr = Operators.as(imageResource, RasterImageResourceBase.class);
			if (rastr == null || result.containsKey(rastr.getFilenameWithExtension())) {
				continue;
			}
			result.addItem(rastr.getFilenameWithExtension(), presentation.getImages().addImage(rastr.getByteContent()));
		}
		return result;
	}

	/**
	 * Needs at least one existing slide, because slide 0 is read and removed before the
	 * replacement is inserted at the same position.
	 */
	private static ISlide prepareFirstSlide(IPresentation presentation, int slideLayout) {
		if (presentation == null) {
			throw new NullPointerException("Input presentation document is NULL or it is not presentation format");
		}

		// Remove the first slide of the presentation.
		ISlide old = presentation.getSlides().get_Item(0);
		presentation.getSlides().remove(old);

		IMasterLayoutSlideCollection allLayoutSlides = presentation.getMasters().get_Item(0).getLayoutSlides();
		// The layout of type slideLayout and the layout of type 11 are both looked up and combined
		// by Operators.question2 to pick the one used.
		ILayoutSlide layoutSlide = Operators.question2(allLayoutSlides.getByType((byte) slideLayout),
				allLayoutSlides.getByType((byte) 11));
		presentation.getSlides().insertEmptySlide(0, layoutSlide);

		ISlide slide = presentation.getSlides().get_Item(0);
		// Starts from an empty shape list so the slide holds only the shapes the converters add.
		slide.getShapes().clear();
		return slide;
	}

	/**
	 * Picks or creates the slide that receives the converted shapes, from the save options. Slide
	 * number 0 replaces the first slide. A positive number n means position n, and a negative one
	 * counts from the end.
	 */
	private static ISlide prepareSlide(IPresentation presentation, int slideLayout,
			PresentationSaveOptions saveOptions) {
		if (presentation == null) {
			throw new NullPointerException("Input presentation document is NULL or it is not presentation format");
		}

		if (saveOptions.getSlideNumber() == 0) {
			return prepareFirstSlide(presentation, slideLayout);
		}

		int slideIndex;
		if (saveOptions.getInsertAsNewSlide()) {
			IMasterLayoutSlideCollection allLayoutSlides = presentation.getMasters().get_Item(0).getLayoutSlides();
			ILayoutSlide layoutSlide = Operators.question2(allLayoutSlides.getByType((byte) slideLayout),
					allLayoutSlides.getByType((byte) 11));
			// Worked example for inserting: with 5 slides, 3 gives index 2, -1 gives 5 + (-1) + 1
			// = 5, which is after the last slide, and -2 gives 4.
			if (saveOptions.getSlideNumber() > 0) {
				slideIndex = saveOptions.getSlideNumber() - 1;
			} else {
				slideIndex = presentation.getSlides().size() + saveOptions.getSlideNumber() + 1;
			}
			// normalize slide boundaries
			if (slideIndex < 0)
				slideIndex = 0;
			if (slideIndex > presentation.getSlides().size())
				slideIndex = presentation.getSlides().size();

			// addEmptySlide appends the slide. It is moved only when its current position, slide
			// number minus one, differs from the wanted index, and it is then fetched again by
			// that index below.
			ISlide slide = presentation.getSlides().addEmptySlide(layoutSlide);
			if (slideIndex != slide.getSlideNumber() - 1) {
				presentation.getSlides().reorder(slideIndex, slide);
			}
		} else {
			if (saveOptions.getSlideNumber() > 0) {
				slideIndex = saveOptions.getSlideNumber() - 1;
			} else {
				// Worked example for overwriting: with 5 slides, -1 gives 4, the last slide, and 3
				// gives 2.
				slideIndex = presentation.getSlides().size() + saveOptions.getSlideNumber();
			}
			// normalize slide boundaries
			if (slideIndex >= presentation.getSlides().size())
				slideIndex = presentation.getSlides().size() - 1;
			if (slideIndex < 0)
				slideIndex = 0;
		}

		ISlide slide = presentation.getSlides().get_Item(slideIndex);
		slide.getShapes().clear();
		return slide;
	}

	/**
	 * Sets orientation from the orientation attribute even when there is no stylesheet. Size is
	 * then read from the width and height of the ".slide" ruleset; a missing ruleset or an
	 * undefined length throws InvalidOperationException.
	 */
	private static void applySlideSize(IPresentation presentation, SlideElementBase source) {
		if (presentation == null) {
			throw new NullPointerException("Input presentation document is NULL or it is not presentation format");
		}
		CssStylesheet cssDocument = source.getStyleSheet();
		String orientation = SlideAttribute.orientation
				.valueIn(source.getHtmlElement());
		SelectorList slideStyleSelectorList = SelectorList
				.ofSimpleSelector(new com.belvovio.editor.htmlcss.css.selectors.ClassSelector("slide"));
		presentation.getSlideSize().setOrientation(PresentationOrientation.orientationIndex(orientation));
		if (cssDocument == null) {
			return;
		}
		// The false argument is passed as given to getRuleSetFor; the ruleset must exist whenever
		// a stylesheet was found.
		Ruleset slideStyle = cssDocument.getRuleSetFor(slideStyleSelectorList, false);
		if (slideStyle == null) {
			throw new InvalidOperationException(
					"Input html document is corrupted. The slide's metainfo is empty. Actual slide size, orientation etc.");
		}
		{
			CssDeclarationBlock declarations = slideStyle.getDeclarations();
			Width width = declarations.getDeclaration(com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width.class);
			Height height = declarations.getDeclaration(com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height.class);
			if (!width.isLengthDefined() || !height.isLengthDefined()) {
				throw new InvalidOperationException(
						"Input html document is corrupted \u2014 Dimensions (Width or Height) of the slide are not defined");
			}
			// Both lengths are taken as float values from the CSS declarations and passed
			// unchanged to setSize.
			presentation.getSlideSize().setSize(width.getLength().getFloatValue(), height.getLength().getFloatValue(), 0);
		}
	}

	/**
	 * Order matters: the slide size is applied before the first slide is replaced and shapes are
	 * converted. Master and layout shape containers go to PlainShapeConverter, every other
	 * container goes to GenericShape.
	 */
	public final void run() {
		applySlideSize(getPresentation(), this);
		currentSlide = prepareFirstSlide(getPresentation(), getSlideIndex());
		// The walk covers direct children through findNextElement. It stops at the first element
		// that Operators.as does not yield as a ContainerElement.
		for (ContainerElement slideShape = Operators.as(getHtmlElement().getFirstChildElement(),
				ContainerElement.class); slideShape != null; slideShape = Operators
						.as(slideShape.findNextElement(), ContainerElement.class)) {
			if (slideShape.getAttributes().getClassList().contains("masterShapes")) {
				runComponent(new PlainShapeConverter(this, slideShape));
			} else if (slideShape.getAttributes().getClassList().contains("layoutShapes")) {
				runComponent(new PlainShapeConverter(this, slideShape));
			} else {
				runComponent(new GenericShape(this, slideShape));
			}
		}
	}

	/**
	 * Unlike run, this leaves slide size and orientation untouched. It lets the save options
	 * choose the target slide, and converts only containers that are neither masterShapes nor
	 * layoutShapes.
	 */
	public final void convertSlides(PresentationSaveOptions options) {
		currentSlide = prepareSlide(getPresentation(), getSlideIndex(), options);
		for (ContainerElement slideShape = Operators.as(getHtmlElement().getFirstChildElement(),
				ContainerElement.class); slideShape != null; slideShape = Operators
						.as(slideShape.findNextElement(), ContainerElement.class)) {
			if (slideShape.getAttributes().getClassList().contains("masterShapes")) {
				continue;
			} else if (slideShape.getAttributes().getClassList().contains("layoutShapes")) {
				continue;
			}
			runComponent(new GenericShape(this, slideShape));
		}
	}

	private static void runComponent(ExportTask component) {
		component.run();
	}

	/**
	 * Prefers a sheet keyed "style.css". With zero sheets it returns null, and with one it returns
	 * that sheet. Otherwise it returns the first sheet holding a ruleset for the "slide" class
	 * selector's string form, falling back to the first sheet.
	 */
	private static CssStylesheet selectCssDocument(CssStylesheetCollection cssStyles) {
		if (cssStyles.containsKey("style.css")) {
			return cssStyles.get_Item("style.css");
		}
		if (cssStyles.size() <= 1) {
			return (cssStyles.size() == 0) ? null : cssStyles.get_Item(0);
		}
		ClassSelector styleSelector = new ClassSelector("slide");

		for (int i = 0; i < cssStyles.size(); i++) {
			CssStylesheet repository = cssStyles.get_Item(i);
			if (repository.hasRuleSet(styleSelector.toString())) {
				return repository;
			}
		}
		// Reached only with two or more sheets, so this returns the first sheet.
		return (cssStyles.size() == 0) ? null : cssStyles.get_Item(0);
	}
}
