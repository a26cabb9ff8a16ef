/*
 * Holds a message's attachments in a synchronized list that refuses null entries and, once
 * disposed, refuses any change. Insert, set, remove and clear each check the disposed flag before
 * they call the base list, and insert and set also reject null. Dispose disposes every attachment
 * held, empties the list and sets the flag. After that, every mutator shown throws
 * ObjectDisposedException, named after the runtime type.
 */
package com.belvovio.editor.internal.c.a.i.internal.ms.System.Net.Mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.collections.wrappers.SynchronizedList;
import com.belvovio.editor.internal.c.a.i.internal.core.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public final class AttachmentCollection extends SynchronizedList<Attachment>
  implements IDisposable
{
  /**
   * Set once by dispose and never cleared again; every mutator checks it before doing anything
   * else.
   */
  private boolean disposed;

  AttachmentCollection()
  {
  }

  @Override
  public void dispose()
  {
    // A repeated dispose skips this block, so each attachment is disposed at most once. The flag
    // is set only after the list is emptied.
    if (!this.disposed) {
      Iterator iterator = iterator();
      while (iterator.hasNext()) {
        Attachment attachment = (Attachment)iterator.next();
        attachment.dispose();
      }
      super.clear();
      this.disposed = true;
    }
    MemoryManager.keepAlive(this);
  }

  protected void clearItems() {
    if (this.disposed) {
      throw new ObjectDisposedException(ReferenceHelper.getType(this).getName());
    }
    super.clear();
  }

  @Override
  public void insertItem(int index, Attachment attachment)
  {
    if (this.disposed) {
      throw new ObjectDisposedException(ReferenceHelper.getType(this).getName());
    }
    // A null check here and in setItem keeps every stored element non-null, so the loop in dispose
    // can call dispose on each one without a check.
    if (attachment == null) {
      throw new ArgumentNullException("item");
    }
    super.insertItem(index, attachment);
  }

  protected void removeItem(int index)
  {
    if (this.disposed) {
      throw new ObjectDisposedException(ReferenceHelper.getType(this).getName());
    }
    super.removeAt(index);
  }

  @Override
  protected void setItem(int index, Attachment attachment)
  {
    if (this.disposed) {
      throw new ObjectDisposedException(ReferenceHelper.getType(this).getName());
    }
    if (attachment == null) {
      throw new ArgumentNullException("item");
    }
    super.setItem(index, attachment);
  }
}
