/*
 * A mail message that also carries the ampBody text. On saves with EML options it reconciles that
 * text with its alternate views before the base class writes the message. save wraps the output
 * stream through StreamHelper and sends it to saveTo, so both entry points reach the same sync
 * step.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.LineSeparator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.streams.StreamAction;
import com.belvovio.editor.internal.mail.internal.streams.StreamHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

public class AmpMessage extends MailMessage {
    final static String bodyKey = StringDecoder.decode(new byte[]{});
    private final String contentTypeName = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{LineSeparator.getNewLine()});
    /**
     * Text of the extra view; null or empty means the view stored under bodyKey is removed on the
     * next EML save.
     */
    String ampBody;

    @Override
    public void save(OutputStream output, SaveOptions options) {
        StreamHelper.execute(new StreamAction(output) {
            @Override
            public void invoke(Stream stream) {
                AmpMessage.this.saveTo(stream, options);
            }
        });
    }

    @Override
    void saveTo(Stream stream, SaveOptions options) {
        // Only EmlSaveOptions trigger the sync; other save formats write the alternate views as
        // they stand.
        if ((EmlSaveOptions) TypeHelper.asType(options, EmlSaveOptions.class) != null) {
            this.syncAlternateView();
        }

        super.saveTo(stream, options);
    }

    // Adds, replaces or removes the alternate view that carries the AMP body
    private void syncAlternateView() {
        if (StringHelper.isNullOrEmpty(this.ampBody)) {
            AlternateView existing = this.getAlternateViews().getByKey(bodyKey);
            if (existing != null) {
                this.getAlternateViews().removeItem(existing);
            }
        } else {
            ContentType contentType = new ContentType(StringHelper.join(new String[]{}));
            AlternateView ampView = AlternateView.fromContent(this.ampBody, contentType);
            // An existing view under bodyKey is replaced in place, so repeated saves do not add
            // duplicates.
            if (this.getAlternateViews().containsKey(bodyKey)) {
                this.setAlternateView(bodyKey, ampView);
            } else {
                // With an HTML view, the new view is inserted at the HTML view's index, ahead of
                // it. Without one, it is added and the body rebuilt from ampBody only when there
                // is no plain-text view either; a message with only a plain-text view gets no
                // extra view.
                AlternateView htmlView = this.getHtmlView();
                if (htmlView == null) {
                    if (this.getPlainTextView() == null) {
                        this.getAlternateViews().addItem(ampView);
                        this.setBody((new BodyBuilder()).build(this.ampBody, false));
                    }
                } else {
                    int index = this.getAlternateViews().indexOfItem(htmlView);
                    this.getAlternateViews().insertAt(index, ampView);
                }
            }
        }
    }
}
