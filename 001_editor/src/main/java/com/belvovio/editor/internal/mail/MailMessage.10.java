package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.Closeable;
import java.util.Iterator;

// Event wiring and handlers that keep the cached content and body fields in step with the
// alternate views, linked resources and attachments, plus the single-item enumerator.
public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable {

    
    @Override
    public IEnumerator2 getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }
    

    private final String uniqueId = StringHelper.concat(new String[]{Guid2.newGuid().toString(),
            StringDecoder.decode(new byte[]{}), DateTime.getNow().toLongTimeString(), StringDecoder.decode(new byte[]{}),
            IdFormatter.format(new LaggedFibonacciRandom().next())});
    private static final String ampBody = StringDecoder.decode(new byte[]{});
    String body;
    String htmlBody;
    Stream contentStream;
    private EmlSource cachedDocument;
    private void subscribeEvents() {
        getAlternateViews().cleared.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewsCleared(o, eventArgs);
            }
        });
        getAlternateViews().viewRemoved.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onAlternateViewRemoved(Object o, AlternateViewRemovedEventArgs alternateViewRemovedEventArgs) {
                MailMessage.this.onAlternateViewRemoved(o, alternateViewRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewRemoved(o, (AlternateViewRemovedEventArgs)eventArgs);
            }
        });
        getAlternateViews().linkedResourceRemoved.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onLinkedResourceRemoved(Object o, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
                MailMessage.this.onLinkedResourceRemoved(o, linkedResourceRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onLinkedResourceRemoved(o, (LinkedResourceRemovedEventArgs)eventArgs);
            }
        });
        getLinkedResources().changed.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onLinkedResourceRemoved(Object o, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
                MailMessage.this.onLinkedResourceRemoved(o, linkedResourceRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onLinkedResourceRemoved(o, (LinkedResourceRemovedEventArgs)eventArgs);
            }
        });
        getAttachments().changed.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAttachmentsChanged(o, eventArgs);
            }
        });
        getAlternateViews().changed.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewsChanged(o, eventArgs);
            }
        });
        getLinkedResources().cleared.add(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                clearCache(o, eventArgs);
            }
        });
    }

    protected void unsubscribeEvents() {
        getAlternateViews().cleared.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewsCleared(o, eventArgs);
            }
        });
        getAlternateViews().viewRemoved.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onAlternateViewRemoved(Object o, AlternateViewRemovedEventArgs alternateViewRemovedEventArgs) {
                MailMessage.this.onAlternateViewRemoved(o, alternateViewRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewRemoved(o, (AlternateViewRemovedEventArgs)eventArgs);
            }
        });
        getAlternateViews().linkedResourceRemoved.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onLinkedResourceRemoved(Object o, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
                MailMessage.this.onLinkedResourceRemoved(o, linkedResourceRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onLinkedResourceRemoved(o, (LinkedResourceRemovedEventArgs)eventArgs);
            }
        });
        getLinkedResources().changed.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public void onLinkedResourceRemoved(Object o, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
                MailMessage.this.onLinkedResourceRemoved(o, linkedResourceRemovedEventArgs);
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onLinkedResourceRemoved(o, (LinkedResourceRemovedEventArgs)eventArgs);
            }
        });
        getAttachments().changed.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAttachmentsChanged(o, eventArgs);
            }
        });
        getAlternateViews().changed.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                onAlternateViewsChanged(o, eventArgs);
            }
        });
        getLinkedResources().cleared.remove(new EventHandler() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object o, EventArgs eventArgs) {
                clearCache(o, eventArgs);
            }
        });
    }

    private void clearCache(Object sender, EventArgs eventArgs) {
        cachedDocument = null;
        contentStream = null;
    }

    private void onAlternateViewsChanged(Object sender, EventArgs eventArgs) {
        cachedDocument = null;
        contentStream = null;
        getHeaders().remove(StringDecoder.decode(new byte[]{}));
        closeSource();
    }

    private void onAttachmentsChanged(Object sender, EventArgs eventArgs) {
        cachedDocument = null;
        contentStream = null;
        getHeaders().remove(StringDecoder.decode(new byte[]{}));
        closeSource();
    }

    private void onAlternateViewRemoved(Object sender, AlternateViewRemovedEventArgs alternateViewRemovedEventArgs) {
        cachedDocument = null;
        contentStream = null;
        if (alternateViewRemovedEventArgs.getAlternateView() != null && alternateViewRemovedEventArgs.getAlternateView().getContentType() != null && !StringHelper.isNullOrEmpty(alternateViewRemovedEventArgs.getAlternateView().getContentType().getMediaType())) {
            String mediaType = alternateViewRemovedEventArgs.getAlternateView().getContentType().getMediaType();
            // drop the cached body that matches the removed view's media type
            switch (defaults.lookup(mediaType)) {
                case 18:
                    body = null;
                    break;
                case 19:
                    htmlBody = null;
                    break;
            }
        }
        closeSource();
    }

    private void onAlternateViewsCleared(Object sender, EventArgs eventArgs) {
        cachedDocument = null;
        contentStream = null;
        body = null;
        htmlBody = null;
        closeSource();
    }

    private void onLinkedResourceRemoved(Object sender, LinkedResourceRemovedEventArgs linkedResourceRemovedEventArgs) {
        cachedDocument = null;
        contentStream = null;
        String plainBody = getPlainBody();
        for (String removedCid : linkedResourceRemovedEventArgs.getContentIds()) {
            plainBody = convertEncoding(removedCid, plainBody);
        }
        setPlainBody(plainBody);
        closeSource();
    }
    
    // Yields the owning message exactly once until reset.
    private static class MailMessageEnumerator implements IGenericEnumerator {
        private final MailMessage owner;

        public final MailMessage getOwner() {
            return owner;
        }

        public MailMessageEnumerator(MailMessage owner) {
            this.owner = owner;
            consumed = false;
        }

        private boolean consumed;

        @Override
        public final boolean hasNext() {
            if (consumed) {
                return false;
            }

            consumed = true;
            return true;
        }

        @Override
        public final void reset() {
            consumed = false;
        }
		
        @Override
        public final void dispose() {
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getOwner();
        }
    }
}
