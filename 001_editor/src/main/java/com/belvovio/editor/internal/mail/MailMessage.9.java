package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.e.system.io.StreamWriter;

import java.io.Closeable;

// This part of MailMessage writes HTML output, embeds attachments and linked resources into
// the markup, and looks up the HTML and plain-text views and attachments.
public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable
{
    private final String uniqueId = StringHelper.concat(new String[]{Guid2.newGuid().toString(), StringDecoder.decode(new byte[]{}), DateTime.getNow().toLongTimeString(), StringDecoder.decode(new byte[]{}), IdFormatter.format(new LaggedFibonacciRandom().next())});
    private static final String PREFIX_TEXT = StringDecoder.decode(new byte[]{}), SUFFIX_TEXT = StringDecoder.decode(new byte[]{});
    String bodyText;
    boolean enabled;
    TextEncoding contentEncoding;
    private boolean internalFlag;
    private ConversionProgressEventHandler progressHandler;

    private void writeHtml(Stream stream, HtmlSaveOptions options)
    {
        try
        {
            this.progressHandler = options.getProgressHandler();
            ProgressEventHandlerInfo info = new ProgressEventHandlerInfo();
            String header = StringHelper.EMPTY;
            if (this.contentEncoding != null)
            {
                header = buildContentTypeHeader(getHtmlBody(), this.contentEncoding);
            }

            String html = PatternMatcher.replace(StringHelper.isNullOrEmpty(header) ? getHtmlBody() : header, StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
            if ((options.getFormatFlags() & 1) == 1 || (options.getFormatFlags() & 128) == 128 || (options.getFormatFlags() & 128) == 128)
            {
                FlagSet flags = new FlagSet();
                if ((options.getFormatFlags() & 1) == 1)
                {
                    flags.setFlagH(true);
                    flags.setFlagA((options.getFormatFlags() & 2) == 2);
                    flags.setFlagD((options.getFormatFlags() & 4) == 4);
                    flags.setFlagB((options.getFormatFlags() & 8) == 8);
                    flags.setFlagE((options.getFormatFlags() & 16) == 16);
                    flags.setFlagF((options.getFormatFlags() & 32) == 32);
                    flags.setFlagG((options.getFormatFlags() & 64) == 64);
                    flags.setFlagC(true);
                }

                boolean useBodyPart = (options.getFormatFlags() & 128) == 128 || (options.getFormatFlags() & 512) == 512;
                boolean useRecipients = (options.getFormatFlags() & 256) == 256;
                MessageFormatter formatter = new MessageFormatter(options);
                MessageContent[] contentHolder = new MessageContent[]{null};
                RecipientList recipients = null;
                RecipientList[] recipientsHolder = new RecipientList[]{recipients};
                MessageFormatter.extractParts(this, contentHolder, recipientsHolder);
                MessageContent content = contentHolder[0];
                RecipientList recipientList = recipientsHolder[0];
                if (content != null && useBodyPart)
                {
                    html = formatter.formatBodyPart(content, getHtmlBody(), getEncoding(), flags.copy());
                }
                else if (recipientList != null && recipientList.size() > 0 && useRecipients)
                {
                    setBodyEncoding(TextEncoding.getDefault());
                    html = formatter.renderAttachments(recipientList);
                }
                else
                {
                    TextBuilder2 headerBlock = formatter.buildHtmlRecipients(this, flags.copy());
                    if (headerBlock.getLength() > 0)
                    {
                        headerBlock.append(StringDecoder.decode(new byte[]{}));
                    }

                    if (StringHelper.isNullOrEmpty(html) && !StringHelper.isNullOrEmpty(this.bodyText))
                    {
                        html = StringCodec.compressWith(this.bodyText, getEncoding());
                    }

                    SingleLevel wrapper = new SingleLevel();
                    wrapper.setContent(MessageFormatter.insertHeaderValue(MessageFormatter.decodeHeaderValue(html), formatter.getCharset()));
                    html = wrapper.wrapBody(headerBlock.toString());
                }
            }

            List<AttachmentBase> resources = new List<AttachmentBase>();
            for (LinkedResource resource : getLinkedResources())
            {
                resources.addItem(resource);
            }

            for (Attachment attachment : getAttachments())
            {
                resources.addItem(attachment);
            }

            AlternateView htmlView = getHtmlView();
            if (htmlView != null)
            {
                for (LinkedResource resource : htmlView.getLinkedResources())
                {
                    resources.addItem(resource);
                }
            }

            info.setEventType(0);
            info.setCurrent(resources.size() == 0 ? 1 : resources.size() + 1);
            raiseProgress(info);
            if (!StringHelper.isNullOrEmpty(html))
            {
                info.setEventType(1);
                info.setTotal(1);
                raiseProgress(info);
            }

            if (resources.size() > 0)
            {
                html = embedAttachments(options, info, html, resources);
            }

            if (StringHelper.isNullOrEmpty(html) && !StringHelper.isNullOrEmpty(this.bodyText))
            {
                html = StringCodec.compressWith(this.bodyText, getEncoding());
            }

            if (StringHelper.compare(html, StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion()) < 0 && StringHelper.compare(html, StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion()) < 0)
            {
                html = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{html});
            }

            if (info.getTotal() == 0)
            {
                info.setEventType(1);
                info.setTotal(1);
                raiseProgress(info);
            }

            TextEncoding encoding = getBodyEncoding();
            if (encoding == null)
            {
                encoding = getEncoding();
            }

            StreamWriter writer = new StreamWriter(stream, encoding);
            StreamReader reader = new StreamReader(new MemoryStream(TextEncoding.getDefault().toBytes(html)));
            while (true)
            {
                String line = reader.readLine();
                if (line == null)
                {
                    break;
                }

                // drop a trailing soft line break marker
                if (StringHelper.endsWith(line, "="))
                {
                    line = StringHelper.substring(line, 0, line.length() - 1);
                }

                writer.writeLine(line);
            }

            writer.flush();
            info.setEventType(2);
            raiseProgress(info);
        }
        finally
        {
            this.progressHandler = null;
        }
    }

    private String embedAttachments(HtmlSaveOptions options, ProgressEventHandlerInfo info, String html, List<AttachmentBase> resources)
    {
        if (options.getResourceMode() == 1)
        {
            for (AttachmentBase resource : resources)
            {
                html = inlineAttachment(html, resource);
                if (!StringHelper.isNullOrEmpty(html))
                {
                    info.setEventType(1);
                    info.setTotal(info.getTotal() + 1);
                    raiseProgress(info);
                }
            }
        }
        else if (options.getResourceMode() == 2 || options.getResourceMode() == 3)
        {
            for (AttachmentBase resource : resources)
            {
                ResourceHtmlRenderingEventArgs args = new ResourceHtmlRenderingEventArgs();
                options.raiseRendering(resource, args);
                String source = StringHelper.EMPTY;
                if (!StringHelper.isNullOrEmpty(args.getSource()))
                {
                    if (options.getResourceMode() == 2)
                    {
                        resource.save(args.getSource());
                    }

                    source = args.getSource();
                }
                else if (options.getRenderingHandler() != null)
                {
                    String[] sourceHolder = new String[]{source};
                    options.getRenderingHandler().render(resource, sourceHolder);
                    source = sourceHolder[0];
                }

                html = replaceAttachmentReference(html, resource, source, args.getCaption());
                if (!StringHelper.isNullOrEmpty(html))
                {
                    info.setEventType(1);
                    info.setTotal(info.getTotal() + 1);
                    raiseProgress(info);
                }
            }
        }

        return html;
    }

    private static String inlineAttachment(String html, AttachmentBase resource)
    {
        String mediaType = resource.getContentType() != null && !StringHelper.isNullOrEmpty(resource.getContentType().getMediaType()) ? resource.getContentType().getMediaType() : StringDecoder.decode(new byte[]{});
        String dataPrefix = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{mediaType});
        String data = Base64Codec.encode(((MemoryStream)resource.getStream()).toArray());
        String reference = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{resource.getContentId()});
        if (!StringHelper.contains(html, reference) && resource.getMailAddress() != null)
        {
            reference = resource.getMailAddress().getAngleAddress();
        }

        return StringHelper.replace(html, reference, StringHelper.concat(new String[]{dataPrefix, data}));
    }

    private static String replaceAttachmentReference(String html, AttachmentBase resource, String source, String caption)
    {
        String reference = StringHelper.EMPTY;
        if (StringHelper.contains(html, StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{resource.getContentId()})))
        {
            reference = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{resource.getContentId()});
        }
        else if (StringHelper.contains(html, StringDecoder.decode(new byte[]{})))
        {
            reference = StringDecoder.decode(new byte[]{});
        }
        else
        {
            Match match = PatternMatcher.match(html, StringDecoder.decode(new byte[]{}));
            if (match.isSuccess())
            {
                reference = match.getValue();
            }
        }

        if (StringHelper.isNullOrEmpty(reference))
        {
            return html;
        }

        if (StringHelper.isNullOrEmpty(caption))
        {
            return TextReplacer.replaceFirstOccurrence(html, reference, source);
        }

        int referenceIndex = StringHelper.indexOf(html, reference);
        int tagEnd = StringHelper.indexOfFrom(html, ">", referenceIndex);
        String withCaption = StringHelper.insert(html, ++tagEnd, StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{caption}));
        // walk back to the start of the tag holding the reference
        int tagStart = referenceIndex;
        char current;
        do
        {
            --tagStart;
            current = withCaption.charAt(tagStart);
        }
        while (current != '<' && tagStart != 0);
        return TextReplacer.replaceFirstOccurrence(StringHelper.insert(withCaption, tagStart, StringDecoder.decode(new byte[]{})), reference, source);
    }

    final AlternateView getHtmlView()
    {
        for (AlternateView view : getAlternateViews())
        {
            if (view.getContentType() != null && !StringHelper.isNullOrEmpty(view.getContentType().getMediaType()) && StringHelper.startsWith(view.getContentType().getMediaType(), MediaTypeNames.Text.HTML, (short)5))
            {
                return view;
            }
        }

        return null;
    }

    final AlternateView getPlainTextView()
    {
        for (AlternateView view : getAlternateViews())
        {
            if (view.getContentType() != null && !StringHelper.isNullOrEmpty(view.getContentType().getMediaType()) && StringHelper.startsWith(view.getContentType().getMediaType(), MediaTypeNames.Text.PLAIN_TEXT, (short)5))
            {
                return view;
            }
        }

        return null;
    }

    private boolean hasEmbeddedBody()
    {
        for (AttachmentBase item : getAllAttachments())
        {
            if (item.getContentType() != null && (StringHelper.endsWith(item.getContentType().getMediaType(), StringDecoder.decode(new byte[]{})) || item.getContentType().getParameters().containsKey(StringDecoder.decode(new byte[]{})) && StringHelper.startsWith(item.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{}), (short)5)) || (StringDecoder.decode(new byte[]{}).equals(item.getContentType().getMediaType()) || StringDecoder.decode(new byte[]{}).equals(item.getContentType().getMediaType())) && (StringDecoder.decode(new byte[]{}).equals(item.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[]{}))) || StringDecoder.decode(new byte[]{}).equals(item.getContentType().getName()) && !StringDecoder.decode(new byte[]{}).equals(item.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[]{})))))
            {
                return true;
            }
        }

        return false;
    }

    private boolean hasContentIdRefs()
    {
        for (AttachmentBase item : getAllAttachments())
        {
            if (item.getContentType() != null && item.getContentType().getParameters().containsKey(StringDecoder.decode(new byte[]{})) && StringHelper.startsWith(item.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{}), (short)5))
            {
                return true;
            }
        }

        return false;
    }

    private List<AttachmentBase> getAllAttachments()
    {
        List<AttachmentBase> items = new List<AttachmentBase>();
        for (AlternateView view : getAlternateViews())
        {
            items.addItem(view);
        }

        for (Attachment attachment : getAttachments())
        {
            items.addItem(attachment);
        }

        return items;
    }

    // replaced[0] tells whether a replacement was made
    private static String replaceInMarkup(String html, String target, String replacement, boolean[] replaced)
    {
        replaced[0] = true;
        if (StringHelper.isNullOrEmpty(html) || StringHelper.isNullOrEmpty(target) || StringHelper.isNullOrEmpty(replacement))
        {
            return html;
        }

        int targetIndex = StringHelper.indexOfString(html, target);
        if (targetIndex == -1)
        {
            replaced[0] = false;
            return html;
        }

        String before = StringHelper.substring(html, 0, targetIndex);
        int openIndex = StringHelper.positionOf(before, StringDecoder.decode(new byte[]{}), (short)5);
        int closeIndex = StringHelper.positionOf(before, StringDecoder.decode(new byte[]{}), (short)5);
        if (openIndex > closeIndex)
        {
            int start = openIndex;
            String template = StringDecoder.decode(new byte[]{});
            return StringHelper.replace(html, StringHelper.substring(html, start, targetIndex + target.length() - start), StringHelper.format(template, new Object[]{replacement}));
        }

        replaced[0] = false;
        return html;
    }

    private static String escapeRegexChars(String text)
    {
        return StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(text, ".", StringDecoder.decode(new byte[]{})), "+", StringDecoder.decode(new byte[]{})), "[", StringDecoder.decode(new byte[]{})), "]", StringDecoder.decode(new byte[]{})), "$", StringDecoder.decode(new byte[]{})), "^", StringDecoder.decode(new byte[]{})), "(", StringDecoder.decode(new byte[]{})), ")", StringDecoder.decode(new byte[]{})), "{", StringDecoder.decode(new byte[]{})), "}", StringDecoder.decode(new byte[]{}));
    }

    private String convertEncoding(String value, String text)
    {
        String pattern = StringHelper.concat(new String[]{});
        return new PatternMatcher(pattern, 66).replace(text, StringHelper.EMPTY);
    }

    private void closeSource()
    {
        if (this.getExtraData() != null)
        {
            this.getExtraData().setFlag(true);
        }
    }
}
