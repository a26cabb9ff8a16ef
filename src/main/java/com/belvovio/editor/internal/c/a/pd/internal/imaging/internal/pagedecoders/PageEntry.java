/*
 * Holds one page's offset, size and loaded content. releaseContent disposes the content and, if it
 * is iterable, each disposable element first, then clears it, so the entry can be filled again.
 * Disposing the entry releases its content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagedecoders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

class PageEntry extends DisposableObject2 {

    private long Offset;
    private long Size;
    /**
     * May be a single image or an iterable of them; releaseContent handles both.
     */
    private Object Content;

    public final long getOffset() {
        return this.Offset;
    }

    public final void setOffset(long value) {
        this.Offset = value;
    }

    public final long getSize() {
        return this.Size;
    }

    public final void setSize(long value) {
        this.Size = value;
    }

    public final Object getContent() {
        return this.Content;
    }

    public final void setContent(Object value) {
        this.Content = value;
    }

    public final void releaseContent() {
        // Returns early when there is nothing loaded, so a second call does nothing.
        if (this.Content == null) {
            return;
        }
        // Elements of an iterable content are disposed one by one; those that are not Disposable
        // are skipped.
        Iterable imgList = TypeHelper.tryCast(this.Content, Iterable.class);
        if (imgList != null) {
            Iterator it = imgList.iterator();
            while (it.hasNext()) {
                Disposable item = TypeHelper.tryCast(it.next(), Disposable.class);
                if (item != null) {
                    item.dispose();
                }
            }
        }
        // The content itself is also disposed if it is Disposable, even after its elements were.
        Disposable disposable = TypeHelper.tryCast(this.Content, Disposable.class);
        if (disposable != null) {
            disposable.dispose();
        }
        this.Content = null;
    }

    @Override
    protected void releaseManagedResources() {
        this.releaseContent();
        super.releaseManagedResources();
    }
}
