/*
 * Emits the CSS collected by a document exporter into HTML output, either as a style element
 * inside the head or as a link to a separately written style sheet. The constructor creates an
 * external CSS sink only when the stylesheet type is 2: a resource-based writer when a resource
 * saver is given, otherwise a file writer built from the output name and options. save() runs the
 * user CSS-saving callback once per writer and may write the CSS to a stream the callback
 * supplies. It then adds markup according to the stylesheet type. Fragment exports get a warning
 * instead of any style markup.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextFileWriter;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class HtmlCssWriter
{
	/**
	 * Set only by the constructor, and only for stylesheet type 2; writeLinkedStyle is its only
	 * user.
	 */
	private UriWriter cssOutput;
	/**
	 * Created lazily on the first save that has styles, so the callback and the stream write
	 * happen at most once per writer.
	 */
	private CssSavingArgs cssSavingArgs;
	private HtmlSaveOptions saveOptions;
	private String fileName;
	private Document document;
	private boolean isFragment;
	private WarningReporter warningCallback;

	HtmlCssWriter(String outputFileName, HtmlSaveOptions options, Document document, boolean isExportingDocumentFragment, ElementList2 documentResourceSaver, WarningReporter warningCallback, KindleResourceNamer resourcePathNamer) throws Exception
	{
		this.fileName = outputFileName;
		if(options.getCssStyleSheetType() == 2)
		{
			if(documentResourceSaver != null)
			{
				this.cssOutput = new StylesheetResource(documentResourceSaver, resourcePathNamer);
			}
			else
			{
				this.cssOutput = new CssStyleSheetWriter(outputFileName, options);
			}
		}

		this.saveOptions = options;
		this.document = document;
		this.isFragment = isExportingDocumentFragment;
		this.warningCallback = warningCallback;
	}

	final void save(DocumentSource exporter, StyleTreeBuilder builder) throws Exception
	{
		String[] cssStyles = null;

		// With no styles nothing happens at all: no callback, no warning and no markup.
		if((cssStyles = exporter.getCssStyles()).length == 0)
		{
			return;
		}

		if(this.cssSavingArgs == null)
		{
			this.cssSavingArgs = new CssSavingArgs(this.document);
			if(this.saveOptions.getCssSavingCallback() != null)
			{
				this.saveOptions.getCssSavingCallback().cssSaving(this.cssSavingArgs);
			}
			// The stream gets resource formatting, with CRLF between rules and no header comment.
			if(this.cssSavingArgs.hasCssStream())
			{
				OutputHandle streamOptions = this.cssSavingArgs.createStreamOptions();
				DataStream stream = streamOptions.getWriter();
				String content = this.buildCssText(cssStyles, true, false);
				TextFileWriter writer = new TextFileWriter(stream);
				writer.write(content);
				writer.flush();
				streamOptions.finish();
			}
		}
		// The callback can suppress all markup through this flag, even after the stream was
		// written. On later saves the flag from the first call still decides.
		if(!this.cssSavingArgs.isExportNeeded())
		{
			return;
		}

		// The fragment check comes after the callback, so for fragments the callback still runs
		// and the stream still receives the CSS.
		if(this.isFragment)
		{
			if(this.warningCallback != null)
			{
				this.warningCallback.warn(1,
						"Embedded and external CSS styles aren't available when a document fragment is exported!");
			}
			return;
		}

		// Types 0 and 1 both embed; any value other than 0, 1 or 2 throws.
		switch(this.saveOptions.getCssStyleSheetType())
		{
	        case 0:
	        case 1:
	            this.writeEmbeddedStyle(cssStyles, builder);
	            break;
	        case 2:
	            this.writeLinkedStyle(cssStyles, builder, this.cssSavingArgs.hasCssStream());
	            break;
	        default:
	            throw new IllegalStateException("Unexpected CSS type.");
		}
	}

	private void writeEmbeddedStyle(String[] styles, StyleTreeBuilder builder)
	{
		builder.getRoot();
		// A separate builder rooted at the head element appends the markup there, independent of
		// the caller's builder.
		MarkupElement head = builder.getRoot().getChildren5().findByName("head");
		StyleTreeBuilder styleBuilder = new StyleTreeBuilder(head);
		styleBuilder.openElement("style", 0);
		styleBuilder.addStyleAttribute("type", "text/css");
		// Embedded CSS gets CRLF separators only when pretty formatting is on, and never a header
		// comment.
		styleBuilder.addFlagAttribute(this.buildCssText(styles, false, false), true);
		styleBuilder.closeNamedElement("style");
	}

	private void writeLinkedStyle(String[] styles, StyleTreeBuilder builder, boolean hasCssStream) throws Exception
	{
	    // A null or empty URI for the external sheet throws before any markup is added.
	    if(!StringUtils.isNotNullOrEmpty(this.cssOutput.getUri()))
		{
			throw new IllegalStateException("You are saving HTML to a stream and requesting the CSS style sheet to be written into a separate file. In this case you must specify path and name of the CSS file in save options.");
		}

		builder.getRoot();
		MarkupElement head = builder.getRoot().getChildren5().findByName("head");
		StyleTreeBuilder linkBuilder = new StyleTreeBuilder(head);
		linkBuilder.openElement("link", 1);
		String uri = this.cssOutput.getUri();
		// For example, "styles.css" becomes "cid:styles.css"; absolute URIs are left unchanged.
		if(this.saveOptions.getSaveFormat() == 51
				&& this.saveOptions.getExportCidUrlsForMhtmlResources() && !UriHelper.isAbsoluteUri(uri))
		{
			uri = new StringBuilder("cid:").append(uri).toString();
		}

		linkBuilder.addStyleAttribute("href", uri);
		linkBuilder.addStyleAttribute("type", "text/css");
		linkBuilder.addStyleAttribute("rel", "stylesheet");
		linkBuilder.closeNamedElement("link");
		// The link is added on every call, but the sheet content is skipped when the callback
		// stream already received the CSS or the sink reports it was already written.
		if(hasCssStream || this.cssOutput.isWritten())
		{
			return;
		}
		String content = this.buildCssText(styles, true, true);
		this.cssOutput.write(content);
	}

	/**
	 * The separator goes only between entries. It is empty unless isResource or pretty format is
	 * set, so ["a{}","b{}"] gives "a{}b{}" or "a{}\r\nb{}". When a header was appended, the
	 * builder is no longer empty, so the first rule is also preceded by the separator.
	 */
	private String buildCssText(String[] styles, boolean isResource, boolean exportGeneratorName)
	{
		StringBuilder css = new StringBuilder();
		if(exportGeneratorName)
		{
			this.appendHeaderComment(css);
		}

		String newLine = "";
		if(isResource || this.saveOptions.getPrettyFormat())
		{
			newLine = "\r\n";
		}

	    for(String value : styles)
		{
			if(css.length() > 0)
			{
				MapUtil.append(css, newLine);
			}

			MapUtil.append(css, value);
		}
		return css.toString();
	}

	// Writes a boxed comment block naming the source document and, optionally, the generator.
	private void appendHeaderComment(StringBuilder builder)
	{
		// The fallback text covers saves to a stream, where the file name is null or empty.
		String fileNameOrAlt = StringUtils.isNotNullOrEmpty(this.fileName) ? this.fileName : "document saved to a stream";
		String firstLine = StringFormatter.format("Styles for {0}", fileNameOrAlt);
		String secondLine = "";
		if(this.saveOptions.getExportGeneratorName())
		{
			secondLine = StringFormatter.format("Generated by {0}", "Aspose.Words for Java 23.6.0");
		}
		int maxLength = Math.max(firstLine.length(), secondLine.length());
		int borderLength = maxLength + 4;

		builder.append('/');
		MapUtil.appendRepeated(builder, '*', borderLength);
		MapUtil.appendFormat(builder, "/\r\n/* {0}", new Object[]
		{ firstLine });
		MapUtil.appendRepeated(builder, ' ', maxLength - firstLine.length());
		if(!StringFormatter.areEqual(secondLine, ""))
		{
			MapUtil.appendFormat(builder, " */\r\n/* {0}", new Object[]
			{ secondLine });
			MapUtil.appendRepeated(builder, ' ', maxLength - secondLine.length());
		}
		MapUtil.append(builder, " */\r\n/");
		MapUtil.appendRepeated(builder, '*', borderLength);
		MapUtil.append(builder, "/\r\n");
	}
}
