/*
 * Gathers the outcome of sending mail messages into three groups: sent, skipped, and failed, each
 * failure paired with its Throwable. mergeFrom folds another result into this one, adding only
 * entries not yet present, and returns this instance so merges can be chained.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 Holds result of email messages send operation.
*/
public class SendMessagesResult
{
    /**
     * The three collections are final and handed out live by the getters, so changes made through
     * a getter show in this result.
     */
    private final List<MailMessage> sentMessages = new List<MailMessage>();

    private final Dictionary<MailMessage, Throwable> failedMessages = new Dictionary<MailMessage, Throwable>();

    private final List<MailMessage> skippedMessages = new List<MailMessage>();

    List<MailMessage> getSentMessages()
    {
        return sentMessages;
    }

    /**
	 Gets the {@link MailMessage} objects which are not sent successfully.
	*/
    public final Dictionary<MailMessage, Throwable> getFailedMessages()
    {
        return failedMessages;
    }

    List<MailMessage> getSkippedMessages()
    {
        return skippedMessages;
    }

    /**
	 Adds the messages of the given result that are not present yet.
	*/
	final SendMessagesResult mergeFrom(SendMessagesResult result)
    {
        if (result == null)
        {
            return this;
        }

        // Duplicates are checked only within each group, so a message can end up both sent and
        // skipped.
        for (MailMessage sent : result.getSentMessages())
        {
            if (!getSentMessages().containsItem(sent))
            {
                getSentMessages().addItem(sent);
            }
        }

        for (MailMessage skipped : result.getSkippedMessages())
        {
            if (!getSkippedMessages().containsItem(skipped))
            {
                getSkippedMessages().addItem(skipped);
            }
        }

        for (Iterator iterator = result.getFailedMessages().iterator(); iterator.hasNext();)
        {
            KeyValuePair fail = (KeyValuePair) iterator.next();
            // The first failure recorded for a message wins: a later Throwable for the same
            // message is dropped, not overwritten.
            if (!((Dictionary) getFailedMessages()).containsKey(fail.getKey()))
            {
                ((Dictionary) getFailedMessages()).addItem(fail.getKey(), fail.getValue());
            }
        }

        return this;
    }
}
