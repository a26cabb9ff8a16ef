/*
 * Builds one PDF page: a content stream, the page dictionary, and, for tagged documents, the
 * structure elements and marked-content sequences that tie drawn content to them. The constructor
 * flips the y axis, registers a destination for the page origin, and when tagging is on takes a
 * structure-parent key and the page's starting structure element. Drawing calls write operators
 * into the shared content stream, wrapping content in save/restore pairs (applyClip/endClip) and
 * balanced marked-content begin/end pairs. currentTag is shared state: beginTag moves it down to a
 * new child and endTag moves it back up. Links become LinkAnnotation2 objects collected for the
 * /Annots array, and writeTo emits the page dictionary followed by the content stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.pdf.destinations.Action;
import com.belvovio.editor.internal.pdf.content2.GraphicsStateWriter;
import com.belvovio.editor.internal.pdf.content2.PathWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.StrokeException;
import com.belvovio.editor.internal.c.a.s.internal.forms.WidgetAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FieldElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Labeled;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ShapeElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TaggedElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ValidityChecks;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.signatures.SignatureAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.tagging.MarkedContentWriter;
import com.belvovio.editor.internal.c.a.s.internal.tagging.StructElement;
import com.belvovio.editor.internal.c.a.s.internal.text.CommentBuffer;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PageWriter extends PdfObject
{
	/**
	 * Page size, used for the y-axis flip and the /MediaBox.
	 */
	private final float width;
	private final float height;
	/**
	 * The one content stream that the path, graphics, state and marked-content writers all append
	 * to.
	 */
	private final PdfStream contentStream;
	private final PathWriter canvas;
	private final GraphicsWriter graphics;
	private final GraphicsStateWriter pathWriter;
	private final MarkedContentWriter artifacts;

	/**
	 * Set only when the document is tagged; used for each mcid and written as /StructParents.
	 */
	private int structParentKey;
	/**
	 * The open structure element that new children attach to; it stays null when the document is
	 * untagged, which is why each tagging step checks isTagged first.
	 */
	private StructElement currentTag;
	/**
	 * Created on first use; while it stays null the page dictionary has no /Annots entry.
	 */
	private PdfStringArray annotations;

	public PageWriter(PdfWriterContext context, float width, float height)
	{
		super(context);
		this.width = width;
		this.height = height;
		this.contentStream = new PdfStream(document);
		this.canvas = new PathWriter(this.contentStream);
		this.graphics = new GraphicsWriter(document, this.contentStream);
		this.pathWriter = new GraphicsStateWriter(document, document.getStream(),
			this.contentStream);
		this.artifacts = new MarkedContentWriter();
		// The flip matrix gives x' = x and y' = height - y, so with height 792 the point (10, 100)
		// becomes (10, 692).
		document.getObjects().reset();
		// Flip the y axis so that the origin is at the top left corner of the page
		document.getObjects().transform(new Matrix2(1, 0, 0, -1, 0, height), this.contentStream);
		// Registers the page's top-left destination under a 1-based page number, so page index 0
		// is stored as page 1.
		PdfDestination destination = this.resolveResource(PointF2.empty.copy());
		document.getEncryption().addPageDestination(getDocument().getTextState().getPageIndex() + 1, destination);
		if (document.isTagged())
		{
			this.structParentKey = document.initEncryption().nextStructKey();
			this.currentTag = document.initEncryption().getStructElement(this.getReference());
		}
	}

	public final void finishPage()
	{
		graphics.finish();
	}

	/**
	 * Pending graphics output is flushed first, so it lands before the save that applyClip may
	 * write.
	 */
	public final void drawShape(Labeled shape)
	{
		graphics.finish();
		this.applyClip(shape, false);
	}

	/**
	 * Closes the paragraph's save/restore before drawing its margin shape, if it has one.
	 */
	public final void applyElement(ParagraphElement2 paragraph)
	{
		this.endClip(paragraph, false);
		if (paragraph.getMargin() != null)
		{
			this.drawShape(paragraph.getMargin());
		}
	}

	/**
	 * Header and Footer open /Artifact marked content, ListLabel and ListBody open marked content
	 * under their own tag, and List and ListItem only add a structure element; an unknown key
	 * leaves currentTag unchanged.
	 */
	public final void beginTag(TaggedElement tagged)
	{
		if (!document.isTagged())
		{ return; }

		StructElement element = null;

		if ("Footer".equals(tagged.getKey()))
		{
			element = this.currentTag.addElement("/Footer");
			int mcid = this.getDocument().getImageWriter().writeObject(this.structParentKey, element.getPage());
			artifacts.beginMarkedContent("/Artifact", mcid, contentStream);
		}
		else if ("Header".equals(tagged.getKey()))
		{
			element = this.currentTag.addElement("/Header");
			int mcid = this.getDocument().getImageWriter().writeObject(this.structParentKey, element.getPage());
			artifacts.beginMarkedContent("/Artifact", mcid, contentStream);
		}
		else if ("List".equals(tagged.getKey()))
		{
			element = this.currentTag.addElement("/L");
		}
		else if ("ListItem".equals(tagged.getKey()))
		{
			element = this.currentTag.addElement("/LI");
		}
		else if ("ListLabel".equals(tagged.getKey()))
		{
			element = this.currentTag.addElement("/Lbl");
			int mcid = this.getDocument().getImageWriter().writeObject(this.structParentKey, element.getPage());
			artifacts.beginMarkedContent("/Lbl", mcid, contentStream);
		}
		else if ("ListBody".equals(tagged.getKey()))
		{
			element = this.currentTag.addElement("/LBody");
			int mcid = this.getDocument().getImageWriter().writeObject(this.structParentKey, element.getPage());
			artifacts.beginMarkedContent("/LBody", mcid, contentStream);
		}

		if (element != null)
		{ this.currentTag = element; }
	}

	public final void endTag(TaggedElement tagged)
	{
		if (!document.isTagged())
		{ return; }

		// Climbs one level only when the current element is one of the six types beginTag creates
		// and its parent is not the root, so a tag opened directly under the root stays current.
		if (this.currentTag.getParent() != this.getParentTag() &&
			("/L".equals(this.currentTag.getStructType()) || "/LI".equals(this.currentTag.getStructType()) ||
				"/LBody".equals(this.currentTag.getStructType()) || "/Lbl".equals(this.currentTag.getStructType()) ||
				"/Header".equals(this.currentTag.getStructType()) || "/Footer".equals(this.currentTag.getStructType())))
		{ this.currentTag = this.currentTag.getParent(); }

		// Marked content is closed only for the four keys that opened a sequence in beginTag,
		// which keeps the begin and end operators balanced.
		if ("Footer".equals(tagged.getKey()) || "Header".equals(tagged.getKey()) ||
			"ListLabel".equals(tagged.getKey()) || "ListBody".equals(tagged.getKey()))
		{ artifacts.endMarkedContent(contentStream); }
	}

	public final void drawText(GlyphRun run)
	{
		if (document.isTagged())
		{
			// Linked runs go in a span that uses the mcid from resources; other runs get a
			// structure element whose tag comes from headingTag.
			if (run.getItem() != null)
			{
				int mcid = this.getDocument().getImageWriter().getResources().getMcid(this.structParentKey);
				artifacts.beginSpan(mcid, contentStream);
			}
			else
			{
				String tag = headingTag(run.getFont());
				StructElement element = this.currentTag.addElement(tag, run.getLanguage());
				element.setLang(run.getTextSource());
				// Marked content is opened here only when currentTag sits directly under the root;
				// the closing check further down repeats this test.
				if (this.currentTag.getParent() == this.getParentTag())
				{
					int mcid = this.getDocument().getImageWriter().writeObject(this.structParentKey, element.getPage());
					artifacts.beginMarkedContent(tag, mcid, contentStream);
				}
			}
		}

		// A visible font source forces the save/restore even when the run is not renderable; the
		// same flag is passed to endClip so the pair stays balanced.
		boolean visible = run.getFontSource() != null && run.getFontSource().isVisible();
		applyClip(run, visible);
		if (run.getItem() != null)
		{
			// When tagged, the link gets its own structure element, its structure-parent key comes
			// from the image writer, and its contents text is run.getLanguage().
			LinkAnnotation2 dest = addLink(run.getItem());
			if (document.isTagged())
			{
				StructElement link = currentTag.addLink(dest.getReference());
				this.getDocument().getImageWriter().writeObject(this.structParentKey, link.getPage());
				dest.setStructParent(this.getDocument().getImageWriter().getStructParent(link.getPage()));
				dest.setContents(run.getLanguage());
			}
		}

		graphics.applyGlyphs(run);
		endClip(run, visible);
		// Mirrors the two cases that opened marked content above, so each open is matched by
		// exactly one close.
		if (document.isTagged() && (run.getItem() != null || this.currentTag.getParent() == this.getParentTag()))
		{ artifacts.endMarkedContent(contentStream); }
	}

	/**
	 * Must be followed by endShape, which writes the paint operator and closes the save and the
	 * marked content opened here.
	 */
	public final void beginShape(ShapeElement shape)
	{
		graphics.finish();
		if (shape.getStroke() != null)
		{
			// A stroke that fails validation is rethrown unless the warning callback handles it
			RenderException[] errors = { null };
			// The error is thrown only when validation fails, a warning callback is set, and that
			// callback returns false.
			boolean rethrow = !getDocument().getStrokeValidator().tryValidate(shape.getStroke(), errors)
				&& getDocument().getOptions().getWarningCallback() != null
				&& !getDocument().getOptions().getWarningCallback().handle(errors[0]);
			RenderException error = errors[0];
			if (rethrow)
			{ throw error; }
		}

		if (document.isTagged())
		{
			// Linked shapes go in link marked content with an mcid from resources; any other shape
			// is marked as an artifact.
			if (shape.getLink() != null)
			{
				int mcid = this.getDocument().getImageWriter().getResources().getMcid(this.structParentKey);
				artifacts.beginLink(mcid, contentStream);
			}
			else
			{ artifacts.beginArtifact(contentStream); }
		}

		// Passing isRenderable makes the guard reduce to isRenderable, the same value endShape
		// uses, so a save happens exactly when a restore will.
		applyClip(shape, ValidityChecks.isRenderable(shape));
		// Fill state is written before stroke state; the path itself is painted only by the
		// operator in endShape.
		if (shape.getFill() != null)
		{ this.pathWriter.writeFill(shape.getFill(), false); }

		if (shape.getStroke() != null)
		{
			try
			{ this.pathWriter.writeStroke(shape.getStroke()); }
			catch (StrokeException e)
			{
				// A stroke failure is rethrown when no callback is set or the callback returns
				// false.
				if (getDocument().getOptions().getWarningCallback() == null
					|| !getDocument().getOptions().getWarningCallback().handle(e))
				{ throw e; }
			}
		}
	}

	public final void endShape(ShapeElement shape)
	{
		// Emits the paint operator, which may be empty when the shape has neither fill nor stroke.
		this.contentStream.writeRaw(paintOperator(shape));
		if (shape.getLink() != null)
		{
			LinkAnnotation2 dest = addLink(shape.getLink());
			if (document.isTagged())
			{
				StructElement link = currentTag.addLink(dest.getReference());
				this.getDocument().getImageWriter().writeObject(this.structParentKey, link.getPage());
				dest.setStructParent(this.getDocument().getImageWriter().getStructParent(link.getPage()));
				dest.setContents(shape.getLink().getDescription());
			}
		}

		endClip(shape, ValidityChecks.isRenderable(shape));
		if (document.isTagged())
		{ artifacts.endMarkedContent(contentStream); }
	}

	// Path painting operator: fill and/or stroke, closed or not, "*" for the even-odd fill rule
	private static String paintOperator(ShapeElement shape)
	{
		CommentBuffer builder = new CommentBuffer();
		// Example: fill and stroke, not closed, fill rule 0 gives "B*"; the same shape closed
		// gives "b*"; stroke only and closed gives "s"; neither fill nor stroke gives "".
		if (shape.getFill() != null && shape.getStroke() != null)
		{
			builder.append(shape.isClosed() ? "b" : "B");
			if (shape.getFillRule() == 0)
			{ builder.append("*"); }
		}
		else if (shape.getFill() != null)
		{
			builder.append("f");
			if (shape.getFillRule() == 0)
			{ builder.append("*"); }
		}
		else if (shape.getStroke() != null)
		{
			builder.append(shape.isClosed() ? "s" : "S");
		}

		return builder.toString();
	}

	public final void applyStroke(PathGeometry path)
	{
		this.canvas.writePath(path);
	}

	public final void endPath(PathGeometry path)
	{
		this.canvas.leaveFrameItem(path);
	}

	public final void applyColor(GroupElement group)
	{
		this.canvas.visitGroup(group);
	}

	public final void applyTransform(BezierCurve curve)
	{
		this.canvas.visitBorder(curve);
	}

	public final void drawImage(GraphicsState state)
	{
		int mcid;
		this.graphics.finish();
		// The image rectangle comes from the state's transform and is mapped back through the
		// pattern's inverse transform when a pattern is present.
		RectangleF2 rect = state.getTransform().copyRect();
		if (!RectangleTransform.isNullOrEmpty(state.getPattern()))
		{ state.getPattern().inverseTransform(rect.copyRect()).copyTo(rect); }
		if (this.document.isTagged())
		{
			// An unlinked image becomes a figure with alt text, which defaults to "Image" and is
			// stored back into the state; a linked image takes its mcid from resources, and its
			// figure is nested under the link element further down.
			if (state.getData() == null)
			{
				if (StringHelper.isNullOrEmpty(state.getAltText()))
				{ state.setAltText("Image"); }
				StructElement figure = this.currentTag.addFigure(state.getAltText(), rect.copyRect());
				mcid = this.getDocument().getImageWriter().writeObject(this.structParentKey, figure.getPage());
			}
			else
			{ mcid = this.getDocument().getImageWriter().getResources().getMcid(this.structParentKey); }

			artifacts.beginFigure(mcid, contentStream);
		}

		this.pathWriter.writeImage(state.getClip(), state.getPattern(), rect.copyRect(), state.getJoinStyle(), true);
		// The link annotation is created after the image is written, and its contents are the alt
		// text whether or not tagging is on.
		if (state.getData() != null)
		{
			LinkAnnotation2 dest = addLink(state.getData());
			dest.setContents(state.getAltText());
			if (document.isTagged())
			{
				StructElement figure = this.currentTag.addLink(dest.getReference()).addFigure(state.getAltText(),
					rect.copyRect());
				this.getDocument().getImageWriter().writeObject(this.structParentKey, figure.getPage());
			}
		}

		if (document.isTagged())
		{ artifacts.endMarkedContent(contentStream); }
	}

	/**
	 * Adds a widget's reference to the page's /Annots array.
	 */
	public final void addChildItem(WidgetAnnotation widget)
	{
		this.getAnnotations().addItem(widget.getReference());
	}

	public final void addChildItem(SignatureAnnotation signature)
	{
		this.getAnnotations().addItem(signature.getReference());
	}

	/**
	 * The page dictionary is written before the content-stream object it references.
	 */
	@Override
	public void writeTo(PdfDictionaryWriter writer)
	{
		this.writePageObject(writer);
		this.contentStream.writeTo(writer);
	}

	private void writePageObject(PdfDictionaryWriter writer)
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Page");
		writer.writeEntry("/Parent", this.document.getInfo().getReference());
		writer.writeEntry("/Contents", this.contentStream.getReference());
		// The media box runs from the origin to the page's width and height.
		writer.writeEntry("/MediaBox", new RectangleF2(0.0f, 0.0f, this.width, this.height));
		writer.writeLine("/Resources");
		writer.beginDictionary();
		this.document.getInfo().getResourceDictionary().writeTo(writer);
		writer.endDictionary();
		// The transparency group entry is written only when document.isTransparent() is false.
		if (!this.document.isTransparent())
		{ writer.writeEntry("/Group", "<</Type/Group/S/Transparency/CS/DeviceRGB>>"); }
		if (this.annotations != null)
		{
			writer.writeLine("/Annots");
			this.annotations.writeTo(writer);
		}

		// /Tabs /S and /StructParents are written only for tagged documents, using the key taken
		// in the constructor.
		if (this.document.isTagged())
		{
			writer.writeEntry("/Tabs", "/S");
			writer.writeEntry("/StructParents", this.structParentKey);
		}

		writer.endDictionary();
		writer.endObject();
	}

	/**
	 * Does nothing unless forced or the shape is renderable; otherwise it flushes graphics, saves
	 * state, applies the caption transform, and sets a clip with "W n", which clips without
	 * painting the path.
	 */
	private void applyClip(Labeled shape, boolean force)
	{
		if (!(force || ValidityChecks.isRenderable(shape)))
			return;

		this.graphics.finish();
		this.document.getObjects().save(this.contentStream);
		if (ValidityChecks.hasCaption(shape))
		{ this.document.getObjects().transform(shape.getLabel(), this.contentStream); }

		if (ValidityChecks.hasClip(shape))
		{
			new PathWriter(this.contentStream)
				.writeClipPath((Element2)shape.getOffset());
			this.contentStream.writeRaw("W n");
		}
	}

	/**
	 * Uses the same guard as applyClip, so a restore is written only when the matching call with
	 * the same shape and flag wrote a save.
	 */
	private void endClip(Labeled shape, boolean force)
	{
		if (!(force || ValidityChecks.isRenderable(shape))) {
			return;
		}

		this.graphics.finish();
		this.document.getObjects().restore(this.contentStream);
	}

	/**
	 * The item's bounds are mapped through the current object transform into page coordinates; the
	 * annotation is added to /Annots and registered with the document, and is returned so callers
	 * can set its structure parent and contents.
	 */
	public final LinkAnnotation2 addLink(LayoutItem item)
	{
		LinkAnnotation2 linkAnnotation = new LinkAnnotation2(document, document.getObjects().resolve(item.getBounds().copyRect()).copyRect(),
			Action.parse(item));
		this.getAnnotations().addItem(linkAnnotation.getReference());
		document.getEncryption().addLink(linkAnnotation);

		return linkAnnotation;
	}

	/**
	 * The destination is always registered by name, but it goes into the page list only when the
	 * page count is positive and the field is not hidden.
	 */
	public final void addFormField(FieldElement field)
	{
		PdfDestination destination = this.resolveResource(field.getLocation().copy());
		document.getEncryption().addFormField(field.getName(), destination);
		int pageCount = document.getPageSettings().getCount();
		if (pageCount > 0 && !field.isHidden())
		{ document.getPages().addField(field.getName(), pageCount, destination); }
	}

	/**
	 * The text's destination is added only when its index is below the page settings index.
	 */
	public final void addShading(TextElement2 text)
	{
		PdfDestination destination = resolveResource(text.getPosition().copy());
		int index = document.getPageSettings().getIndex();
		if (text.getIndex() < index)
		{ document.getPages().addField(text.getText(), text.getIndex(), destination); }
	}

	/**
	 * Pairs this page's reference with the point mapped through the current object transform.
	 */
	private PdfDestination resolveResource(PointF2 point)
	{
		return new PdfDestination(this.getReference(),
			this.document.getObjects().resolve(point.copy()).copy());
	}

	/**
	 * Maps a level to a structure tag: 1 gives "/H1", 2 gives "/H2", and any other value, such as
	 * 0 or 3, gives "/P".
	 */
	private static String headingTag(int level)
	{
		switch (level)
		{
			case 1:
				return "/H1";
			case 2:
				return "/H2";
			default:
				return "/P";
		}
	}

	public final float getWidth()
	{
		return width;
	}

	public final float getHeight()
	{
		return height;
	}

	/**
	 * Lazy creation means a page without annotations writes no /Annots entry.
	 */
	private PdfStringArray getAnnotations()
	{
		if (this.annotations == null)
		{ this.annotations = new PdfStringArray(); }

		return annotations;
	}

	/**
	 * The root element is where endTag and the marked-content checks stop climbing.
	 */
	private StructElement getParentTag()
	{
		return this.contentStream.getDocument().getImageWriter().getRootElement();
	}
}
