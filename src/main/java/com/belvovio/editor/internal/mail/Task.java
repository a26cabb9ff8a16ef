package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.io.Closeable;

public class Task implements IDisposable, Closeable
{
    /**
     Gets subject of the task.
     
     @return The subject of the task.
    */
    protected String subject;

    public final String getSubject()
    {
        return this.subject;
    }

    /**
     Gets start date of the task.
     
     @return The start date of the task.
    */
    protected DateTime startDate;

    DateTime getStartDate()
    {
        return this.startDate;
    }

    /**
     Gets due date of the task.
     
     @return The due date of the task.
    */
    protected DateTime dueDate;

    DateTime getDueDate()
    {
        return this.dueDate;
    }

    /**
     Gets percentage of completion task.
     
     @return The percentage of completion.
    */
    protected float percentComplete;

    public final float getPercentComplete()
    {
        return this.percentComplete;
    }

    /**
     Gets body of the task.
     
     @return The body of the task.
    */
    protected String body;

    public final String getBody()
    {
        return this.body;
    }

    /**
     Gets message recipients.
     
     @return The message recipients.
    */
    protected MailAddressCollection recipients;

    public final MailAddressCollection getRecipients()
    {
        return this.recipients;
    }

    /**
     Gets message sender.
     
     @return The message sender.
    */
    protected MailAddress sender;

    public final MailAddress getSender()
    {
        return this.sender;
    }

    /**
     Gets all attachments of the message.
     
     @return The attachment items.
    */
    protected AttachmentCollection attachments;

    public final AttachmentCollection getAttachments()
    {
        return this.attachments;
    }

  @Override
  public void close() {
    dispose();
  }

    /**
     Releases all resources used by the Task object.
    */
    protected void dispose(boolean disposing)
    {
        if (!disposed)
        {
            if (disposing && getAttachments() != null)
            {
                getAttachments().dispose();
            }
            disposed = true;
        }
    }

    /**
     Releases all resources used by the Task object.
    */
    @Override
    public final void dispose()
    {
        dispose(true);
        DisposeHelper.suppressFinalize(this);
    }
    
    private boolean disposed;
}
