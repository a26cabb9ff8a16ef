package com.belvovio.editor.internal.presentation;

import java.io.InputStream;

// Represents the collection of slides.
public interface ISlideCollection extends IGenericCollection<ISlide> {

	// Gets ISlide object by its index.
	public ISlide get_Item(int index);

	// Adds a copy of the `slideSample` slide to the collection.
	public ISlide addClone(ISlide slideSample);

	// Adds a copy of the `slideSample` slide to the specified section.
	public ISlide addClone(ISlide slideSample, ISection section);

	// Inserts new slide at the specified position in the collection.
	public ISlide insertClone(int index, ISlide slideSample);

	// Adds new slide with the specified slide layout.
	public ISlide addEmptySlide(ILayoutSlide layout);

	// Inserts new slide with the specified slide layout.
	public ISlide insertEmptySlide(int index, ILayoutSlide layout);

	// Adds a copy of the `slideSample` slide with the specified slide layout.
	public ISlide addClone(ISlide slideSample, ILayoutSlide layoutSlide);

	// Inserts a copy of the `slideSample` slide at the specified position in
	// the collection with the specified slide layout.
	public ISlide insertClone(int index, ISlide slideSample, ILayoutSlide layoutSlide);

	// Adds a copy of the `slideSample` slide with the specified master slide.
	public ISlide addClone(ISlide slideSample, IMasterSlide masterSlide, boolean addShapes);

	// Inserts new slide at the specified position in the collection.
	public ISlide insertClone(int index, ISlide slideSample, IMasterSlide masterSlide, boolean addShapes);

	// Removes slide from the collection. The `slide` parameter is a slide
	// object.
	public void remove(ISlide slide);

	// Removes slide from the collection. The `index` parameter is an index of
	// slide.
	public void removeAt(int index);

	// Returns an array of slide objects.
	public ISlide[] toArray();

	// Returns an array of slide objects.
	public ISlide[] toArray(int offset, int length);

	// Changes the slide order. ``newOrder`` is a new position for `slide`.
	public void reorder(int newOrder, ISlide slide);

	/**
	 * Moves several slides to the position given by newOrder.
	 */
	public void reorder(int newOrder, ISlide... slides);

	// Gets index of slide.
	public int indexOf(ISlide slide);

	/**
	 * Adds slides built from the PDF file at the given path and returns the slides that were
	 * added.
	 */
	public ISlide[] addFromPdf(String pdfFile);

	/**
	 * Same as the path overload, but reads the PDF from a stream.
	 */
	public ISlide[] addFromPdf(InputStream pdfStream);

	/**
	 * Adds slides built from HTML text; the resolver and encoding control how external resources
	 * and text bytes are read.
	 */
	public ISlide[] addFromHtml(String html, IExternalResourceResolver resolver, String encoding);

	/**
	 * Adds slides from HTML text without a resolver or encoding.
	 */
	public ISlide[] addFromHtml(String html);

	/**
	 * Adds slides from an HTML stream, with a resolver and encoding.
	 */
	public ISlide[] addFromHtml(InputStream htmlStream, IExternalResourceResolver resolver, String encoding);

	/**
	 * Adds slides from an HTML stream without a resolver or encoding.
	 */
	public ISlide[] addFromHtml(InputStream htmlStream);

	/**
	 * Like addFromHtml, but the new slides go in at index instead of at the end.
	 */
	public ISlide[] insertFromHtml(int index, String html, IExternalResourceResolver resolver, String encoding);

	/**
	 * Inserts slides from HTML text at index, without a resolver or encoding.
	 */
	public ISlide[] insertFromHtml(int index, String html);

	/**
	 * Inserts slides from an HTML stream at index, with a resolver and encoding.
	 */
	public ISlide[] insertFromHtml(int index, InputStream htmlStream, IExternalResourceResolver resolver, String encoding);

	/**
	 * Inserts slides from an HTML stream at index, without a resolver or encoding.
	 */
	public ISlide[] insertFromHtml(int index, InputStream htmlStream);
}
