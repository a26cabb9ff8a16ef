package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.globalization.UniqueId;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.MatchCollection;
import com.belvovio.editor.internal.mail.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable {

    private final String uniqueToken = StringHelper.concat(new String[]{UniqueId.newId().toString(),
            StringDecoder.decode(new byte[]{}), DateTime.getNow().toLongTimeString(), StringDecoder.decode(new byte[]{}),
            IdFormatter.format(new LaggedFibonacciRandom().next())});
    private static final String STORED_TEXT = StringDecoder.decode(new byte[]{});
    private static final String STORED_TOKEN = StringDecoder.decode(new byte[]{});
    AlternateViewCollection alternateViews = new AlternateViewCollection();
    String body;
    boolean primaryFlag;
    boolean secondaryFlag;
    HeaderStore headers;
    TextEncoding encoding;
    Stream contentStream;
    private boolean disposed;
    private ParsedDocument document;

    private void removeAlternateView() {

        if (getBodyHtmlValue() == 0) {
            return;
        }

        for (int i = 0; i < getAlternateViews().size(); i++) {
            ContentType contentType = getAlternateViews().get_Item(i).getContentType();
            if (contentType != null && StringHelper.indexOfComparing(contentType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) >= 0) {
                getAlternateViews().removeAt(i);
                break;
            }
        }
    }

    final void setAlternateView(String mediaType, AlternateView value) {
        for (int i = 0; i < alternateViews.size(); i++) {
            if (StringHelper.compare(alternateViews.get_Item(i).getContentType().getMediaType(), mediaType, true) == 0) {
                if (alternateViews.get_Item(i).getLinkedResources() != null) {
                    for (LinkedResource linkedResource : alternateViews.get_Item(i).getLinkedResources()) {
                        value.getLinkedResources().addItem(linkedResource);
                    }
                }
                alternateViews.set_Item(i, value);
                document = null;
                contentStream = null;
                return;
            }
        }

        alternateViews.addItem(value);
    }

    private boolean hasAlternateView(String mediaType) {
        for (int i = 0; i < alternateViews.size(); i++) {
            if (StringHelper.compare(alternateViews.get_Item(i).getContentType().getMediaType(), mediaType, true) == 0) {
                return true;
            }
        }

        return false;
    }

    private MailMessage prepareForMht(MhtSaveOptions saveOptions) {
        int layers = saveOptions.getRetryCount();
        MailMessage msgToSave = deepCopy();

        if (saveOptions.isRemoveScripts()) {
            Regex regex = new Regex(StringDecoder.decode(new byte[]{}));
            MatchCollection matches = regex.matchAll(msgToSave.getPlainBody());
            if (matches.count() > 0) {
                TextBuilder2 stringBuilder = new TextBuilder2(msgToSave.getPlainBody());
                for (Match match : matches) {
                    String groupValue = match.getGroups().getItem(1).getValue();
                    if (groupValue != null) {
                        if (!StringHelper.areEqual(groupValue, StringHelper.EMPTY)) {
                            stringBuilder.replaceAll(groupValue, StringHelper.EMPTY);
                        }
                    }
                }

                msgToSave.setPlainBody(stringBuilder.toString());
            }
        }

        if (!StringHelper.isNullOrEmpty(msgToSave.getPlainBody())) {
            msgToSave.setPlainBody(StringHelper.replace(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}), StringHelper.EMPTY));
            normalizeMhtHeaders(msgToSave);

            if (StringHelper.contains(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}))) {
                rewriteReversedMatches(msgToSave, saveOptions);
                if (StringHelper.contains(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{})))
                    rewriteMatches(msgToSave, saveOptions);
            }

            if (StringHelper.indexOfComparing(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion()) == -1) {
                if (StringHelper.indexOfComparing(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion()) > 0) {
                    msgToSave.setPlainBody(StringHelper.replace(msgToSave.getPlainBody(), StringDecoder.decode(new byte[]{}), StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{msgToSave.encoding.getName()})));
                } else {
                    msgToSave.setPlainBody(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[] { msgToSave.encoding.getName(), msgToSave.getPlainBody() }));
                }
            } else if (msgToSave.getHeaderEncoding() != null && msgToSave.encoding != null && LocaleHelper.localesEqual(msgToSave.encoding, TextEncoding.getDefault())) {
                String contentHeader = replaceCharset(msgToSave.getPlainBody(), msgToSave.getHeaderEncoding());
                if (!StringHelper.isNullOrEmpty(contentHeader)) {
                    msgToSave.setPlainBody(contentHeader);
                }
            } else if (msgToSave.encoding != null) {
                String contentHeader = replaceCharset(msgToSave.getPlainBody(), msgToSave.encoding);
                if (!StringHelper.isNullOrEmpty(contentHeader)) {
                    msgToSave.setPlainBody(contentHeader);
                }
            }
        } else {
            if (msgToSave.body != null) {
                msgToSave.setPlainBody(msgToSave.getEncoding() != null
                        ? StringCodec.compressWith(msgToSave.body, msgToSave.getEncoding().equals(TextEncoding.getDefault()) ? TextEncoding.getSubstitute() : msgToSave.getEncoding())
                        : StringCodec.compress(msgToSave.body));
            } else {
                msgToSave.setPlainBody(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{msgToSave.encoding.getName()}));
            }
        }

        if ((layers & 0x1) == 0x1) {
            new MhtHeaderWriter(saveOptions).writeHeaders(msgToSave, layers);
        } else {
            msgToSave.setPlainBody(MhtHeaderWriter.insertHeaderValue(msgToSave.getPlainBody(), saveOptions.getTemplate()));
        }

        if ((layers & 0x2) != 0x2) {
            for (int i = msgToSave.getAttachments().size() - 1; i >= 0; i--) {
                if (!msgToSave.getAttachments().get_Item(i).getContentDisposition().isInline())
                    msgToSave.getAttachments().removeAt(i);
            }
        }

        if ((layers & 0x8) == 0x8) {
            for (AlternateView av : msgToSave.getAlternateViews()) {
                av.setTransferEncoding(3);
                for (LinkedResource linkedResource : av.getLinkedResources()) {
                    linkedResource.setTransferEncoding(3);
                }
            }

            for (Attachment attachment : msgToSave.getAttachments()) {
                attachment.setTransferEncoding(3);
            }

            for (LinkedResource linkedResource : msgToSave.getLinkedResources()) {
                linkedResource.setTransferEncoding(3);
            }
        }

        String savedHeaderValue = msgToSave.getHeaders().get_Item(StringDecoder.decode(new byte[]{}));

        if (!(saveOptions.isUseProxy())) {
            msgToSave.headers.setHeaders(filterHeaders(msgToSave.getHeaders(), saveOptions));
        }

        if (!StringHelper.isNullOrEmpty(savedHeaderValue)) {
            msgToSave.getHeaders().set_Item(StringDecoder.decode(new byte[]{}), savedHeaderValue);
        }

        msgToSave.getHeaders().set_Item(BitConstants.getHeaderName(0x10), StringDecoder.decode(new byte[]{}));

        return msgToSave;
    }

    private static HeaderCollection filterHeaders(HeaderCollection hc, MhtSaveOptions options) {
        HeaderCollection filteredHeaders = new HeaderCollection();
        for (String key : hc.getKeys()) {
            if (options.getHeaderNames().containsItem(key))
                filteredHeaders.setValue(key, hc.getFirstValue(key));
        }

        return filteredHeaders;
    }

    private static void normalizeMhtHeaders(MailMessage msgToNormalize) {
        int firstIndex = StringHelper.indexOf(msgToNormalize.getPlainBody(), StringDecoder.decode(new byte[]{}));
        int lastIndex = StringHelper.lastIndexOf(msgToNormalize.getPlainBody(), StringDecoder.decode(new byte[]{}));

        if (firstIndex >= 0 && lastIndex >= 0 && firstIndex != lastIndex) {
            String plainBody = StringHelper.substring(msgToNormalize.getPlainBody(), 0, firstIndex + StringDecoder.decode(new byte[]{}).length());
            if (StringHelper.contains(plainBody, StringDecoder.decode(new byte[]{})) &&
                    !StringHelper.contains(plainBody, StringDecoder.decode(new byte[]{}))) {
                int startIndex = StringHelper.indexOf(msgToNormalize.getPlainBody(), StringDecoder.decode(new byte[]{}));
                int endIndex = StringHelper.lastIndexOf(msgToNormalize.getPlainBody(), "}") + 1;
                if (startIndex >= 0 && endIndex >= 0 && startIndex < endIndex) {
                    plainBody = StringHelper.remove(plainBody, startIndex, endIndex - startIndex);
                }
            }

            plainBody = replaceDelimitedText(plainBody, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            plainBody = replaceDelimitedText(plainBody, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            plainBody = replaceDelimitedText(plainBody, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            msgToNormalize.setPlainBody(plainBody);
        }
    }

    // Removes both markers when only one of them occurs in the text.
    private static String replaceDelimitedText(String text, String value, String termination) {
        if (StringHelper.contains(text, value) && !StringHelper.contains(text, termination) ||
                !StringHelper.contains(text, value) && StringHelper.contains(text, termination)) {
            text = StringHelper.replace(text, value, StringHelper.EMPTY);
            text = StringHelper.replace(text, termination, StringHelper.EMPTY);
        }

        return text;
    }

    // Matches the reversed pattern against the reversed body; the search is bounded by the save options' timeout.
    private static void rewriteReversedMatches(MailMessage msgToReWrite, final MhtSaveOptions saveOptions) {

        final TextBuilder2 stringBuilder = new TextBuilder2(msgToReWrite.getPlainBody());
        final MailMessage message = msgToReWrite;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Pattern regex = Pattern.compile(new StringBuilder(StringDecoder.decode(new byte[]{})).reverse().toString());
                Matcher matcher = regex.matcher(new StringBuilder(message.getPlainBody()).reverse());
                java.util.List<String> hits = new ArrayList<String>();
                while (matcher.find()) {
                    hits.add(new StringBuilder(matcher.group()).reverse().toString());
                }

                for (int i = 0; i < hits.size(); i++) {
                    String hit = hits.get(i);
                    if (!StringHelper.areEqual(hit, StringHelper.EMPTY)) {
                        if (Regex.isMatch(hit, StringDecoder.decode(new byte[]{}))) {
                            if (i < hits.size() - 1) {
                                String nextHit = hits.get(i + 1);
                                if (!nextHit.contains(StringDecoder.decode(new byte[]{}))) {
                                    String resultHit = StringHelper.replace(hit, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                                    stringBuilder.replaceAll(hit, resultHit);
                                }
                            }
                        }
                    }
                }
            }
        };

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(runnable);
        try {
            if (saveOptions.getTimeout() <= 0) {
                future.get();
            } else {
                future.get((long) saveOptions.getTimeout(), TimeUnit.MILLISECONDS);
            }
        } catch (java.util.concurrent.TimeoutException e) {
            saveOptions.fireTimeout(msgToReWrite);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            if (e.getCause() != null) {
                throw new AsposeException(e.getCause());
            }
        } finally {
            future.cancel(true);
            executor.shutdownNow();
        }

        msgToReWrite.setPlainBody(stringBuilder.toString());
    }

    // The search is bounded by the save options' timeout.
    private static void rewriteMatches(MailMessage msgToReWrite, final MhtSaveOptions saveOptions) {

        final TextBuilder2 stringBuilder = new TextBuilder2(msgToReWrite.getPlainBody());
        final MailMessage message = msgToReWrite;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Pattern regex = Pattern.compile(StringDecoder.decode(new byte[]{}));
                Matcher matcher = regex.matcher(message.getPlainBody());
                while (matcher.find()) {
                    String hit = matcher.group();
                    String resultHit = StringHelper.replace(hit, StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
                    resultHit = StringHelper.replace(resultHit, StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
                    stringBuilder.replaceAll(hit, resultHit);
                }
            }
        };

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(runnable);
        try {
            if (saveOptions.getTimeout() <= 0) {
                future.get();
            } else {
                future.get((long) saveOptions.getTimeout(), TimeUnit.MILLISECONDS);
            }
        } catch (java.util.concurrent.TimeoutException te) {
            saveOptions.fireTimeout(msgToReWrite);
        } catch (InterruptedException ie) {
        } catch (ExecutionException ee) {
            if (ee.getCause() != null) {
                throw new AsposeException(ee.getCause());
            }
        } finally {
            future.cancel(true);
            executor.shutdownNow();
        }

        msgToReWrite.setPlainBody(stringBuilder.toString());
    }

    private String replaceCharset(String plainBody, TextEncoding newEncoding) {
        String contentHeader = StringHelper.EMPTY;
        int headerStartIndex = StringHelper.indexOfComparing(plainBody, StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion());
        if (headerStartIndex != -1) {
            int bodyStartIndex = StringHelper.indexOfFrom(plainBody, ">", headerStartIndex);
            String additionalBody = StringHelper.substring(plainBody, headerStartIndex + StringDecoder.decode(new byte[]{}).length(),
                    bodyStartIndex - (headerStartIndex + StringDecoder.decode(new byte[]{}).length()));
            contentHeader = StringHelper.replace(plainBody, additionalBody, StringHelper.concatObjects(new Object[]{newEncoding.getName(), Character.valueOf('"')}));
        }

        return contentHeader;
    }

    static TextEncoding parseCharset(String headerValue) {
        if (StringHelper.isNullOrEmpty(headerValue))
            return null;

        TextEncoding preferredCharset = null;
        int headerStartIndex = StringHelper.findComparing(headerValue, StringDecoder.decode(new byte[]{}), LocaleHelper.getVersion());
        if (headerStartIndex != -1) {
            int bodyStartIndex = StringHelper.indexOfFrom(headerValue, ">", headerStartIndex);
            String charsetHeaderHit = StringHelper.substring(headerValue, headerStartIndex +
                    StringDecoder.decode(new byte[]{}).length(), bodyStartIndex - (headerStartIndex + StringDecoder.decode(new byte[]{}).length()));
            try {
                preferredCharset = LocaleHelper.localeFromName(StringHelper.replace(charsetHeaderHit, "\"", StringHelper.EMPTY));
            } catch (RuntimeException rex) {
                // If the character set cannot be parsed, preferredCharset stays null
            }
        }

        return preferredCharset;
    }
}
