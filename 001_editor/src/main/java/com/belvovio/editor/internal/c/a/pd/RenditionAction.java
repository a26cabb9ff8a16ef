/*
 * Builds and reads a PDF rendition action that plays a media file on a screen annotation. The
 * public constructor assembles three nested dictionaries: the action, a media rendition under "R",
 * and a media clip under "C" that points to a file specification. Each inner dictionary is created
 * in its parent's document context, and each is then linked to its parent by an indirect
 * reference. The package-level constructor wraps an existing dictionary, and the accessors read or
 * write its "R", "OP" and "JS" entries.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class RenditionAction extends PdfAction
{

	/** 
	 Initializes a new instance of the {@link RenditionAction} class.
	 
	 @param fileName The file name.
	 @param linkedScreenAnnot The linked screen annotation.
	*/
	public RenditionAction(String fileName, ScreenAnnotation linkedScreenAnnot)
	{
		// The annotation's engine object supplies the document context, so the action lands in the
		// same document as the annotation it controls.
		PdfDictionary actionDict = PdfObjectFactory.createDictionary((DocumentContext) linkedScreenAnnot.getEngineObj());
		actionDict.put("S", PdfObjectFactory.createName("Rendition"));
		actionDict.put("AN", linkedScreenAnnot.getEngineObj());
		actionDict.put("OP", PdfObjectFactory.createInteger(RenditionOperation.PlayStop));

		// Each nested dictionary takes its context from its parent, which keeps all three in one
		// document.
		PdfDictionary r = PdfObjectFactory.createDictionary((DocumentContext) actionDict);
		r.put("S", PdfObjectFactory.createName("MR"));

		// Only the file-name part of the path goes into the titles: "C:/media/intro.swf" yields
		// "Rendition from intro.swf".
		String fileTitle = PathUtil.getFileName(fileName);
		r.put("N", PdfObjectFactory.createString(StringUtil.concat(new String[]{"Rendition from ", fileTitle}), r));

		PdfDictionary c = PdfObjectFactory.createDictionary((DocumentContext) r);
		c.put("S", PdfObjectFactory.createName("MCD"));
		c.put("N", PdfObjectFactory.createString(StringUtil.concat(new String[]{"Media clip from ", fileTitle}), c));
		c.put("CT", PdfObjectFactory.createString("application/x-shockwave-flash", c));

		PdfDictionary p = PdfObjectFactory.createDictionary((DocumentContext) c);
		p.put("Type", PdfObjectFactory.createName("MediaPermissions"));
		p.put("TF", PdfObjectFactory.createString("TEMPACCESS", p));
		c.put("P", p);

		FileSpecification spec = new FileSpecification(fileName, linkedScreenAnnot);

		c.put("D", spec.getEngineObj());

		// References are built from the innermost dictionary outward, each with generation 0 and
		// the object number its context assigns.
		r.put("C", PdfObjectFactory.createReference(c, c.getContext().getObjectNumber(), 0, c));
		actionDict.put("R", PdfObjectFactory.createReference(r, r.getContext().getObjectNumber(), 0, r));
        setDictionary(PdfObjectFactory.createReference(actionDict, actionDict.getContext().getObjectNumber(), 0, actionDict));
	}

	/**
	 * Wraps a dictionary that has already been read; no entries are added or checked.
	 */
	RenditionAction(PdfDictionary dictionary)
	{
        setDictionary(dictionary);
	}

	/**
	 * Holds the rendition parsed from "R" so it is only built once.
	 */
	private Rendition rendition;

	/** 
	 Gets the rendition.
	*/
	public final Rendition getRendition()
	{
		// Parsed lazily on first call; if "R" is absent, null is returned and the lookup is
		// retried on the next call.
		if (rendition == null && getDictionary().containsKey("R"))
		{
			rendition = Rendition.fromObject(getDictionary().get("R").getObject());
		}
		return rendition;
	}

    /** 
	 Gets the operation to be performed on the linked rendition.
	*/
	public final int getRenditionOperation()
	{
		// -1 matches RenditionOperation.Undefined and is returned when "OP" is missing or not a
		// number, or when it is not a registered constant (for example, 7 gives -1).
		int result = -1;
		if (getDictionary() != null && getDictionary().containsKey("OP") && getDictionary().get("OP").getNumber() != null)
		{
			
			int value = getDictionary().get("OP").getNumber().intValue();
			result = EnumBase.isDefined(TypeHelper.typeOf(RenditionOperation.class), value)? value : -1;
		}
		return result;
	}
	public final void setRenditionOperation(int value)
	{
		if (getDictionary() != null)
		{
			// Stores the value without checking it against RenditionOperation, and does nothing
			// when there is no dictionary.
			getDictionary().set("OP", new GlyphProperty(value));
		}
	}

	/** 
	 Gets the JavaScript source.
	*/
	public final String getJavaScript()
	{
		String result = null;
		if (getDictionary() != null)
		{
			// "JS" may hold either a string or a stream; the string form is tried first, and a
			// stream is decoded with the default text encoding.
			result = DoubleUtil.getString(getDictionary(), "JS");
			if (result == null)
			{
				Stream stream = DoubleUtil.getStream(getDictionary(), "JS");
                if (stream != null)
                {
                    result = StringUtil.asString(TextEncoding.getDefault()
                            .getString(DoubleUtil.getBytes(stream)));
                }
			}
		}
		return result;
	}
	public final void setJavaScript(String value)
	{
		if (getDictionary() != null)
		{
			// The new string is bound to the dictionary's own document context.
			getDictionary().set("JS", new PdfString(TypeHelper.cast(getDictionary(), DocumentContext.class),
                    value));
		}
	}
}
