/*
 * Serializes document text and replaces the leading characters of some text nodes with a marker
 * string. The constructor counts text nodes at least as long as the marker and allows one
 * replacement per hundred of them, with a minimum of one. As nodes are written, qualifying ones
 * are numbered, and the node whose number equals splitIndex gets the marker, after which the next
 * target is drawn at random. Style elements suppress their text. A registry adapter is invoked
 * with the active document and this writer when the body starts and when it ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.visitor;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MutablePair;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.markup.DelegatingWriter;
import com.belvovio.editor.internal.c.a.pd.internal.markup.MarkupSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SubtractiveRandom;

public class DocumentTextVisitor extends DelegatingWriter
{
	/**
	 * Used both as the divisor for the replacement budget and as the width of the random gap
	 * between replaced nodes.
	 */
	private static final double PERCENT_SCALE = 100;

	public String name = null;
	protected boolean skipText;

	private int textCount = 0;
	private int splitIndex = 0;
	private int chunkCount = 0;
	private int maxChunks = 0;
	private SubtractiveRandom random = new SubtractiveRandom();
	/**
	 * While true, writeElement skips the body hook. It starts as !isBody and becomes true once a
	 * body element has been handled.
	 */
	private boolean inStyle = true;

	private Element currentElement;

	private MutablePair<Integer, String> marker;

    public DocumentTextVisitor(MarkupSerializer fallback, HtmlDocument document, boolean isBody)
    {
        super(fallback);
			inStyle = !isBody;
			splitIndex = 0;
			marker = new MutablePair<Integer, String>(42, "7632647832");

			// The registry entry is fetched by key, invoked with the document and the marker pair,
			// and its result, if not null, is disposed right away.
			AsyncFunc2 documentAdapter = (AsyncFunc2)NamedObjectRegistry.getEntry("Func3<Document, EditableTuple<Integer,String>, IDisposable>");
            Disposable disposable = (Disposable)documentAdapter.invoke(document, marker);
			if (disposable != null)
			{
				disposable.dispose();
			}
			// 4 selects text nodes only
			INodeIterator iter = document.createNodeIterator(document, 4L, null);

			try
			{
				int len = 0;

				Node node;
				while ((node = iter.nextNode()) != null)
				{
					Text text = TypeHelper.<Text>tryCast(node, Text.class);
					// Only nodes whose data is at least as long as the marker are counted,
					// matching the test in writeText.
					if (text != null && text.getData().length() >= marker.getSecond().length())
					{
						len++;
					}
				}

				// Example: 250 qualifying nodes give 2.5, which rounds up to 3 replacements. With
				// 0 nodes the result is 0, which the next step raises to 1.
				maxChunks = TypeHelper.toInt(MathUtil.ceiling(len / PERCENT_SCALE), 14);
				if (maxChunks == 0)
				{
					maxChunks = 1;
				}
			}
			finally
			{
				if (iter != null)
				{
					iter.dispose();
				}
			}
    }

	public static String encode(String src)
	{
		// Converts the string to bytes and decodes them with the default text encoding.
		byte[] bytes = Convert.toBytes(src);

		return TextEncoding.getDefault().getString(bytes);
	}

	@Override
	public void endElement(Element element, SerializationContext context)
	{
		skipText = false;

		// Matches only the body element recorded in writeElement. The adapter receives this writer
		// before the base class finishes the element.
		if (RuntimeTypes.referenceEquals(element, this.currentElement))
		{
			AsyncFunc2 documentAdapter = (AsyncFunc2)NamedObjectRegistry.getEntry("Func3<Document, TextWriter, IDisposable>");
			Disposable disposable = (Disposable)documentAdapter.invoke(context.getContext().getOwner().getActiveDocument(), (Object)this);
            if (disposable != null) 
			{
				disposable.dispose();
			}
		}

		super.endElement(element, context);
	}

	@Override
	public void writeText(Text text, SerializationContext context)
	{
		if (skipText)
			return;

		String result = null;
		if (text.getData().length() >= marker.getSecond().length())
		{
			// textCount numbers the qualifying nodes. A replacement happens when that number
			// reaches splitIndex and the budget is not yet spent.
			if (chunkCount < maxChunks && textCount == splitIndex)
			{
				if (text.getData().length() == marker.getSecond().length())
				{
					result = marker.getSecond();
				}
				else
				{
					// Example: 15 characters of data become the marker followed by the characters
					// from marker length onward, so the output length stays 15.
					result = StringUtil.concat(new String[]{marker.getSecond(), StringUtil.substring(text.getData(), marker.getSecond().length())});
				}
				this.writeString(result);
				// Example: with splitIndex 0, the next target is drawn from roughly positions 1 to
				// 100 further on.
				splitIndex = random.nextInt(splitIndex + 1, splitIndex + TypeHelper.<Double>toInt(PERCENT_SCALE, 14));
				chunkCount++;
			}

			textCount++;
		}

		// result is set only when a replacement was written, so replaced nodes are not written a
		// second time.
		if (StringUtil.isNullOrEmpty(result))
		{
			this.writeString(text.getData());
		}
	}


	@Override
	public void writeElement(Element element, SerializationContext context)
	{
		super.writeElement(element, context);

		// skipText is set after the style element's start is written, so its text is dropped until
		// the next endElement clears the flag.
		if (TypeHelper.isInstance(element, HTMLStyleElement.class) || TypeHelper.isInstance(element,
				SVGStyleElement.class))
		{
			skipText = true;
		}

		// Runs for the first body element only. It records the element and sets inStyle so that
		// later body tags skip this.
		if (!inStyle && element._Tag.isTag(DomConstants.HtmlTagNames.BODY))
		{
			AsyncFunc2 documentAdapter = (AsyncFunc2)NamedObjectRegistry.getEntry("Func3<Document, TextWriter, IDisposable>");
			Disposable tw = (Disposable)documentAdapter.invoke(context.getContext().getOwner().getActiveDocument(), (Object)this);
			try
			{
				this.currentElement = element;
				inStyle = true;
			}
			finally
			{
				if (tw != null)
				{
					tw.dispose();
				}
			}
		}
	}
}
