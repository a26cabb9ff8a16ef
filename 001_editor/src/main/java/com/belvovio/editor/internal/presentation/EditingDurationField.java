package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.TransformingEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.ppt.records.NullLinkEmbedController;
import com.belvovio.editor.internal.encoding.TextBuilder2;

class EditingDurationField {
	
	
	private List<String> tagStack = new List<String>(); 

	private boolean tagOpen;

	private TextBuilder2 output;
	private int lineLength = 0;
	private TextToHtmlConversionOptions options;
	private boolean emitSpans = true;


	private void writeMeta(String name, String content)
	{
	    startElement("meta");
	    writeAttribute("name", name);
	    writeAttribute("content", content);
	    endElement();
	}
	private void writeMetaHttpEquiv(String name, String content)
	{
	    startElement("meta");
	    writeAttribute("http-equiv", name);
	    writeAttribute("content", content);
	    endElement();
	}
	
	private static void writeOffset(TextBuilder2 output, int index, int value)
	{
	    String offset = Int32.toStringFormat(value, "d10");
	    for (int i = 0; i < offset.length(); i++)
	    {
	    	output.setCharAt(index + i ,offset.charAt(i));
	    }
	}

	private EditingDurationField(TextBuilder2 output, TextToHtmlConversionOptions options)
	{
	    this.output = output;
	    this.options = options;
	}
	
	private void startElement(String element)
	{
	    if (tagOpen)
	    	closeStartTag();

	    output.append("<{0}", new Object[]{element});

	    tagOpen = true;
	    tagStack.addItem(element);
	}

	private void closeStartTag()
	{
	    tagOpen = false;
	    writeChunk(">", false, false);
	}
	private void writeText(String text)
	{
	    if (tagOpen)
	    	closeStartTag();

	    int write = 0;
	    int i = 0;
	    while (i < text.length())
	    {
	        char c = text.charAt(i);
	        String special = null;
	        if (c == '<')
	            special = "&lt;";
	        else if (c == '>')
	            special = "&gt;";
	        else if (c == '&')
	            special = "&amp;";
	        else if (c > 32)
	        {
	            i++;
	            continue;
	        }

	        if (write < i)
	            writeSegment(text, write, i - write, false, false);

	        if (special != null)
	        {
	            writeChunk(special, false, false);
	            i++;
	            write = i;
	            continue;
	        }

	        switch (c)
	        {
	            case '\n':
	            case '\r':
	            case 11:
	                {
	                    startElement("br");
	                    endElement();
	                    i++;
	                    write = i;
	                    break;
	                }

	            case '\t':
	                {

	                    int end = i + 1;

	                    while (end < text.length() && text.charAt(end) == '\t')
	                        end++;

	                    if (emitSpans)
	                    {
	                        startElement("span");
	                        writeAttribute("style", StringHelper.format("mso-tab-count:{0}", new Object[]{Integer.valueOf(end - i)}));
	                        closeStartTag();
	                    }

	                    while (i < end)
	                    {
	                        i++;
	                        writeChunk("\u00A0 ", true, true);
	                    }

	                    if (emitSpans)
	                        endElement();

	                    write = i;
	                    break;
	                }

	            default:
	                {
	                    int end = i + 1;

	                    while (end < text.length() && (text.charAt(end) <= 32 &&
	                        text.charAt(end) != '\t' && text.charAt(end) != '\n' &&
	                        text.charAt(end) != '\r' && text.charAt(end) != 11))
	                        end++;

	                    boolean preserveWhiteSpace = emitSpans && i + 1 < end;
	                    if (preserveWhiteSpace)
	                    {
	                        startElement("span");
	                        writeAttribute("style", "mso-spacerun:yes");
	                        closeStartTag();
	                    }

	                    while (i < end - 1)
	                    {
	                        i++;
	                        writeChar('\u00A0', false, false);
	                    }

	                    if (preserveWhiteSpace)
	                        endElement();

	                    writeSpace();
	                    i++;
	                    write = i;
	                    break;
	                }
	        }
	    }

	    if (write < i)
	        writeSegment(text, write, i - write, false, false);
	}

	private void writeAttribute(String name, String value)
	{
	    if (!tagOpen)
	        throw new InvalidOperationException("Trying to write element without element tag opening");

	    if (name == null || value == null)
	        return;

	    writeSpace();
	    writeChunk(name, true, false);
	    writeChunk("=\"", true, false);
	    writeChunk(escapeAttribute(value), false, false);
	    writeChar('\"', false, false);
	}
	
	private static boolean isScriptUrl(String url)
	{
	    StringBuilder scheme = new StringBuilder();
	    for (int i = 0; i < url.length(); i++)
	    {
	        char c = url.charAt(i);
	        if (c == ':')
	        {
	            String s = scheme.toString().toLowerCase(java.util.Locale.ROOT);
	            return s.equals("javascript") || s.equals("vbscript");
	        }
	        if (c <= 32)
	            continue;
	        if (c == '/' || c == '?' || c == '#')
	            return false;
	        scheme.append(c);
	    }
	    return false;
	}

	private String escapeAttribute(String text)
	{
	    TextBuilder2 result = new TextBuilder2(text.length() + (text.length() / 8));

	    for (int i = 0; i < text.length(); i++)
	    {
	        if (text.charAt(i) == '&')
	            result.append("&amp;");
	        else if (text.charAt(i) == '\"')
	            result.append("&quot;");
	        else
	            result.append(text.charAt(i));
	    }

	    return result.toString();
	}
	private void endElement()
	{
	    if (tagOpen)
	        writeChunk("/>", false, false);
	    else
	        writeChunk(StringHelper.format("</{0}>", new Object[]{tagStack.get_Item(tagStack.size() - 1)}), false, false);

	    tagStack.removeAt(tagStack.size() - 1);
	    tagOpen = false;
	}
	private void writeComment(String text)
	{
	    if (tagOpen)
	    	closeStartTag();

	    if (StringHelper.indexOf(text, "--") >= 0)
	        text = StringHelper.replace(text, "--", "-- -->\r\n<!-- ");

	    output.append("\r\n<!-- ");
	    output.append(text);
	    output.append("-->\r\n");
	    lineLength = 0;
	}

	private void writeChunk(String value, boolean atomic, boolean allowBreak)
	{
	    writeSegment(value, 0, value.length(), atomic, allowBreak);
	}

	private void writeSegment(String value, int start, int length, boolean atomic, boolean allowBreak)
	{
	    if (atomic && (lineLength >= 80 || lineLength + length >= 80))
	    {
	        output.append("\r\n");
	        lineLength = 0;
	    }

	    output.append(value, start, length);
	    lineLength = lineLength + length;

	    if (allowBreak && lineLength >= 80)
	    {
	        output.append("\r\n");
	        lineLength = 0;
	    }
	}
	
	private void writeChar(char value, boolean atomic, boolean allowBreak)
	{
	    if (atomic && lineLength >= 80)
	    {
	        output.append("\r\n");
	        lineLength = 0;
	    }

	    output.append(value);
	    lineLength++;

	    if (allowBreak && lineLength >= 80)
	    {
	        output.append("\r\n");
	        lineLength = 0;
	    }
	}

	private void writeSpace()
	{
	    if (lineLength >= 80)
	    {
	        output.append("\r\n");
	        lineLength = 0;
	    }
	    else
	    {
	        output.append(' ');
	        lineLength++;
	    }
	}


	static String toHtml(final Paragraph[] paragraphs, TextToHtmlConversionOptions options, BaseSlide slide, FloatColor color)
	{
	    ILinkEmbedController linkEmbedController = options.getLinkEmbedController();
	    ObjectIndexTable linkTable = new ObjectIndexTable();

	    if (linkEmbedController == null)
	        linkEmbedController = NullLinkEmbedController.INSTANCE;

	    String[] listTexts = ListLabelBuilder.buildListLabels(new TransformingEnumerable(ArrayHelper2.toEnumerable(paragraphs), new UnaryDelegate()
	    {
	        public ItemContainer wrap(Paragraph value)
	        {
	            return new ParagraphWrapper(value);
	        }
	        
	        @Override
	        public Object invoke(Object value)
	        {
	        	return wrap((Paragraph)value);
	        }
	        
	    }), paragraphs.length, false);


	    TextBuilder2 output = new TextBuilder2();
	    int startHtmlPos = 0, endHtmlPos = 0, startFragmentPos = 0, endFragmentPos = 0;
	    
	    boolean isEmpty;
		
	    // Clipboard header; its placeholders are overwritten with the real offsets at the end
	    if (options.getAddClipboardFragmentHeader())
	    {
	        output.append("Version:1.0\r\nStartHTML:!HTMLSTART\r\nEndHTML:!HTMLEND!!\r\nStartFragment:!FRAGSTART\r\nEndFragment:!FRAGEND!!\r\n\r\n");
	    }

	    EditingDurationField writer = new EditingDurationField(output, options);

	    startHtmlPos = writer.output.length();
	    writer.startElement("html");
	    writer.startElement("head");

	    writer.writeMetaHttpEquiv("Content-Type", (options.getEncodingName() != null && !"".equals(options.getEncodingName())) ? StringHelper.format("text/html; charset={0}", new Object[]{options.getEncodingName()}) : "text/html");
	    writer.writeMeta("ProgId", "PowerPoint.Slide");
	    writer.writeMeta("Generator", "Aspose.Slides");

	    writer.endElement();

	    writer.startElement("body");

	    if (options.getAddClipboardFragmentHeader())
	    {
	        writer.writeComment("StartFragment");
	        writer.output.append("\r\n\r\n");
	        writer.lineLength = 0;
	    }

	    startFragmentPos = writer.output.length();

	    // let's call the output for each paragraph
	    for (int parIdx = 0; parIdx < paragraphs.length; ++parIdx)
	    {
	        Paragraph paragraph = paragraphs[parIdx];
	        IParagraphFormat format = paragraph.getParagraphFormat();
	        boolean listItem = format.getBullet().getType() != -1 && format.getBullet().getType() != 0 && paragraph.dz().length() > 0;

	        if (listItem)
	            writer.startElement("div");
	        else
	            writer.startElement("p");

	        String style = CssStyleConverter.buildParagraphStyle(format);

	        writer.writeAttribute("style", style);

	        if (format.getDepth() > 0)
	        {
	            writer.writeAttribute("class", StringHelper.concat(new String[]{"O", Int16.formatDefault(format.getDepth())}));
	        }

	        if (listItem)
	        {
	            // Writing the list item identifier
	            if (format.getBullet().getType() == 3)
	            {
	                
	        		String src = null;
	                if (((BulletFormat)(format.getBullet())).getPicture().getImage() != null)
	                {
	                    IPPImage image = ((BulletFormat)(format.getBullet())).getPicture().getImage();
	                    int linkIndex = 0;
	                    byte[] rawContent = image.getBinaryData();
						final int[] linkResult = { 0 };
	                    linkIndex = linkTable.getOrAddIndex(linkEmbedController, image, rawContent, "pictureBullet", image.getContentType(), "image", linkResult);
	                    int rc = linkResult[0];
	                    
	                    switch (rc)
	                    {
	                        case 0: // link
	                            src = linkEmbedController.getUrl(linkIndex, 0);
	                            break;
	                        case 2:
	                            break;
	                        default: // embedded data
	                            src = StringHelper.format("data:{0};base64,{1}", new Object[]{image.getContentType(), HexParser.encode(rawContent)});
	                            break;
	                    }

	                }
	                else
	                {
	                    src = ((BulletFormat)(format.getBullet())).getPicture().getLinkPathLong();
	                }
	                if (src != null)
	                {
	                    if (writer.emitSpans)
	                    {
	                        writer.startElement("span");
	                        writer.writeAttribute("style", "mso-special-format: bullet");
	                    }

	                    writer.startElement("img");
	                    writer.writeAttribute("src", src);
	                    writer.writeAttribute("alt", "*");
	                    writer.endElement();

	                    if (writer.emitSpans)
	                        writer.endElement();
	                }
	            }
	            else
	            {
	                writer.startElement("span");
	                writer.writeAttribute("style", CssStyleConverter.buildBulletStyle(paragraph, writer.emitSpans, slide, color));

	                String text = listTexts[parIdx];
	                writer.writeText(text);

	                writer.endElement();
	            }
	        }
	        else
	        {
	            String text = paragraph.dz();

	            isEmpty = (text.equals(""));

	            if (!isEmpty)
	            {
	                isEmpty = text.length() == 1 && text.charAt(0) <= ' ' && (text.charAt(0) != '\t' && text.charAt(0) != '\u000b' && text.charAt(0) != '\n' && text.charAt(0) != '\r');
	            }

	            if (isEmpty)
	                writer.writeText("\u00A0");
	        }

	        for (int i = 0; i < paragraph.getPortions().getCount(); i++)
	        {
	            Portion portion = (Portion)paragraph.getPortions().get_Item(i);
	            writer.startElement("span");

	            writer.writeAttribute("style", CssStyleConverter.buildPortionStyle(portion.getPortionFormat(), writer.emitSpans, slide, color));

	            int subElements = 0;

	            if (portion.getPortionFormat().getStrikethroughType() != -1 && portion.getPortionFormat().getStrikethroughType() != 0)
	            {
	                writer.startElement("s");
	                subElements++;
	            }

	            if (portion.getPortionFormat().getFontUnderline() != -1 && portion.getPortionFormat().getFontUnderline() != 0)
	            {
	                writer.startElement("u");
	                subElements++;
	            }

	            if (portion.getPortionFormat().getHyperlinkClick() != null
	                     && portion.getPortionFormat().getHyperlinkClick().getExternalUrl() != null)
	            {
	                writer.startElement("a");
	                String url = portion.getPortionFormat().getHyperlinkClick().getExternalUrl();
	                if (!isScriptUrl(url))
	                    writer.writeAttribute("href", url);
	                subElements++;
	            }

	            writer.writeText(portion.po());

	            while (subElements-- > 0)
	                writer.endElement();

	            writer.endElement();
	        }

	        writer.endElement();
	    }

	    endFragmentPos = writer.output.length();

	    if (options.getAddClipboardFragmentHeader())
	    {
	        writer.output.append("\r\n\r\n");
	        writer.writeComment("EndFragment");
	    }

	    writer.endElement();

	    writer.endElement();

	    endHtmlPos = writer.output.length();

	    if (options.getAddClipboardFragmentHeader())
	    {
	        // Now we write the offsets of the fragments into the header
	        writeOffset(output, 23, startHtmlPos);
	        writeOffset(output, 43, endHtmlPos);
	        writeOffset(output, 69, startFragmentPos);
	        writeOffset(output, 93, endFragmentPos);
	    }

	    return output.toString();


	}
}
