/*
 * Gathers the outcome of sending mail: messages sent, messages still pending, and a failure map
 * from message to the Throwable raised. merge folds another result into this one and returns this,
 * so results from several sends can be chained.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.mail.MailMessage;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class SendMessagesResult {
    private final List<MailMessage> sentMessages = new List<>();
    private final Dictionary<MailMessage, Throwable> failures = new Dictionary<>();
    private final List<MailMessage> pendingMessages = new List<>();

    List<MailMessage> getSentMessages() {
        return this.sentMessages;
    }

    public final Dictionary<MailMessage, Throwable> getFailures() {
        return this.failures;
    }

    List<MailMessage> getPendingMessages() {
        return this.pendingMessages;
    }

    /**
     * A null argument leaves this result unchanged. Lists only gain messages not already present,
     * so merging the same result twice adds nothing.
     */
    final SendMessagesResult merge(SendMessagesResult newMessages) {
        if (newMessages == null) {
            return this;
        }
        for (MailMessage item : newMessages.getSentMessages()) {
            if (!getSentMessages().containsItem(item)) {
                getSentMessages().addItem(item);
            }
        }
        for (MailMessage item2 : newMessages.getPendingMessages()) {
            if (!getPendingMessages().containsItem(item2)) {
                getPendingMessages().addItem(item2);
            }
        }
        Iterator iterator = newMessages.getFailures().iterator();
        while (iterator.hasNext()) {
            KeyValuePair<MailMessage, ? extends Throwable> pair = (KeyValuePair) iterator.next();
            // When both results record a failure for one message, the exception already held here
            // is kept and the other is dropped.
            if (!getFailures().containsKey(pair.getKey())) {
                getFailures().addItem(pair.getKey(), pair.getValue());
            }
        }
        return this;
    }
}
