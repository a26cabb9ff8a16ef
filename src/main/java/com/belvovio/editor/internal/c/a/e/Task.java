/*
 * Holds a mail task's subject, body, creation and modification times, priority, recipients, sender
 * and attachments, exposed only through getters, with the fields left protected. close and dispose
 * both run dispose(true), which disposes the attachments once and sets a flag so later calls do
 * nothing.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.mail.AttachmentCollection;
import com.belvovio.editor.internal.mail.MailAddress;
import com.belvovio.editor.internal.mail.MailAddressCollection;

import java.io.Closeable;

public class Task implements IDisposable, Closeable {
    private boolean disposed;
    protected AttachmentCollection attachments;
    protected String body;
    protected DateTime creationTime;
    protected DateTime lastModifiedTime;
    protected float priority;
    protected MailAddressCollection recipients;
    protected MailAddress sender;
    protected String subject;

    public final String getSubject() {
        return this.subject;
    }

    DateTime getCreationTime() {
        return this.creationTime;
    }

    DateTime getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public final float getPriority() {
        return this.priority;
    }

    public final String getBody() {
        return this.body;
    }

    public final MailAddressCollection getRecipients() {
        return this.recipients;
    }

    public final MailAddress getSender() {
        return this.sender;
    }

    public final AttachmentCollection getAttachments() {
        return this.attachments;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * With disposing false the attachments are left alone, yet the flag is still set, so a later
     * dispose(true) will not release them.
     */
    protected void dispose(boolean disposing) {
        if (!this.disposed) {
            if (disposing && getAttachments() != null) {
                getAttachments().dispose();
            }
            this.disposed = true;
        }
    }

    @Override
    public final void dispose() {
        dispose(true);
        // Finalization is suppressed only after dispose(true) has finished releasing the
        // attachments.
        GarbageCollector.suppressFinalize(this);
    }
}
