/*
 * Tracks memory for a tree of scopes hanging off the static root. Each scope has a limit in
 * megabytes, its own buffers, buffers tied to processor objects, and child scopes. The buffer
 * factories build a buffer while holding root's monitor, register it under its key, and then
 * rebalance from the root. That pass works top-down through computeDistribution, applyLimit and
 * sumBufferCost to work out per-buffer byte limits and pass them to the buffers. Most tree, limit
 * and processor changes lock on root, so the whole tree shares one lock. Changing a limit
 * rebalances first and then notifies the weakly held listeners of the scope and its descendants.
 */
package com.belvovio.editor.internal.c.a.i.internal.memory;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.ju.a;
import com.belvovio.editor.internal.c.a.i.internal.memory.k;
import com.belvovio.editor.internal.c.a.i.internal.memory.p;
import com.belvovio.editor.internal.c.a.i.internal.kl.q;
import com.belvovio.editor.internal.c.a.i.internal.kV.b;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.i.internal.kV.e;
import com.belvovio.editor.internal.c.a.i.internal.kV.f;
import com.belvovio.editor.internal.c.a.i.internal.kV.g;
import com.belvovio.editor.internal.c.a.i.internal.iL.h;
import com.belvovio.editor.internal.c.a.i.internal.kV.m;
import com.belvovio.editor.internal.c.a.i.internal.kV.n;
import com.belvovio.editor.internal.c.a.i.internal.kV.o;
import com.belvovio.editor.internal.c.a.i.internal.kV.r;
import com.belvovio.editor.internal.c.a.i.internal.kV.s;
import com.belvovio.editor.internal.c.a.i.internal.ng.t;
import com.belvovio.editor.internal.c.a.i.internal.nu.aV;
import com.belvovio.editor.internal.c.a.i.internal.nu.ah;
import com.belvovio.editor.internal.c.a.i.internal.nu.ak;
import com.belvovio.editor.internal.c.a.i.internal.nu.am;
import com.belvovio.editor.internal.c.a.i.internal.nu.bE;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Сессия управления памятью
 * <p>
 * Делит свой лимит памяти между созданными буферами и дочерними сессиями.
 * <p>
 * Действующий лимит сессии ограничен действующим лимитом родительской сессии. Лимит 0 означает,
 * что собственный лимит не задан.
 * <p>
 * Удаление сессии удаляет также все её дочерние сессии и их буферы. Корневая сессия
 * {@code root} не удаляется.
 */
public class MemoryScope extends DisposableObject {
    /**
     * The only scope built with a null parent. Its monitor serves as the lock for the whole tree.
     * dispose and the release methods leave it untouched.
     */
    public static final MemoryScope root = new MemoryScope(null);

    public static final String collectionKey = "collection";
    public static final String countKey = "count";

    private static final int MODE_NONE = 0;
    private static final int MODE_SINGLE = 1;

    /**
     * Passed through megabytesToBytes in rebalance, which turns it into 65536 * 1048576 =
     * 68719476736 as the search start and fallback value.
     */
    private static final int BYTES_PER_CHUNK = 1024 * 64;

    // ---------------------------------------------------------------------
    // Настройки
    private static final a defaultLayout = a.FlatArray;

    // ---------------------------------------------------------------------
    // Для поддержки иерархии сессий
    private final MemoryScope parent;
    /**
     * Children keyed by their own key, so releaseUnmanagedResources can remove a scope from its
     * parent's map by key.
     */
    private final q<am, MemoryScope> childScopes;

    // ---------------------------------------------------------------------
    // Для отслеживания буферов
    private final am key;
    /**
     * Buffers created through createBuffer or wrapIntArray, keyed by the key each buffer reports
     * through k().
     */
    private final q<am, r> buffers;
    /**
     * One buffer per processor object, created on demand by getMemoryUsage. Both these buffers and
     * the map above receive limits in notifyBuffersLimit, and both count toward bufferCount.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.kU.h<Object, r> processorBuffers;

    /**
     * Flipped to 1 by getAndSet in releaseUnmanagedResources, so the detach-and-release step runs
     * only for the first caller.
     */
    private final AtomicInteger disposeState = new AtomicInteger(0);

    /**
     * Forwarder over weakListeners. notifyListeners raises events through this one object, and it
     * fans them out to the live registered handlers.
     */
    private final ah<k> listeners;
    private final List<WeakReference<ah<k>>> weakListeners;

    /**
     * Own limit in megabytes. Zero or less means no limit of its own, so getEffectiveLimit and
     * rebalance fall back to the inherited value.
     */
    private int memoryLimit;

    private MemoryScope(final MemoryScope parent) {
        this.key = am.b();
        this.weakListeners = new ArrayList<WeakReference<ah<k>>>();

        this.parent = parent;
        this.childScopes = new q<am, MemoryScope>();
        this.buffers = new q<am, r>();
        this.processorBuffers = new com.belvovio.editor.internal.c.a.i.internal.kU.h<Object, r>();

        // The forwarder shares the same list object, so listeners added or removed later are seen
        // without rewiring.
        this.listeners = new ListenerForwarder(this.weakListeners);
    }

    /**
     * Widens to long before multiplying so large values do not overflow int. For example, 4096
     * becomes 4294967296.
     */
    public static long megabytesToBytes(int megabytes) {
        long bytes = megabytes;
        bytes *= 1024;
        bytes *= 1024;
        return bytes;
    }

    public static void disposeBuffer(r buffer) {
        if (buffer != null) {
            buffer.dispose();
        }
    }

    /**
     * Combines a limit with an inherited one. A non-positive limit defers to bE.b with the other
     * value and 0. A positive limit paired with a non-positive other value is returned unchanged,
     * so clampLimit(512, 0) is 512. Two positive values are combined through bE.d.
     */
    public static int clampLimit(int memoryLimit, int consumedMemory) {
        if (memoryLimit <= 0) {
            return bE.b(consumedMemory, 0);
        }

        if (consumedMemory <= 0) {
            return memoryLimit;
        }

        return bE.d(memoryLimit, consumedMemory);
    }

    /**
     * Same three branches as the int overload, for byte counts.
     */
    public static long clampLimit(long memoryLimit, long consumedMemory) {
        if (memoryLimit <= 0L) {
            return bE.a(consumedMemory, 0L);
        }

        if (consumedMemory <= 0L) {
            return memoryLimit;
        }

        return bE.d(memoryLimit, consumedMemory);
    }

    /**
     * Создаёт массив double любого размера
     *
     * @param itemCount Размер буфера в количестве элементов
     * @return Буфер данных размером {@code itemCount}
     */
    public static m newDoubleArray(long itemCount) {
        // Tries a plain heap array first. Only when the JVM throws OutOfMemoryError does it switch
        // to the jT.d wrapper, which gets a(true) before being returned.
        try {
            return new com.belvovio.editor.internal.c.a.i.internal.nm.g(new double[(int) itemCount]);
        } catch (java.lang.OutOfMemoryError occured) {
            com.belvovio.editor.internal.c.a.i.internal.jT.d memoryWrapper =
                    new com.belvovio.editor.internal.c.a.i.internal.jT.d(itemCount);
            memoryWrapper.a(true);

            return memoryWrapper;
        }
    }

    /**
     * New Java arrays are already zero, so the fill is skipped for 0.0. The same fill value is
     * handed to the fallback wrapper when the plain array cannot be allocated.
     */
    public static m newDoubleArray(long itemCount, double fillColor) {
        try {
            final double[] arr = new double[(int) itemCount];

            if (fillColor != 0.0) {
                Arrays.fill(arr, fillColor);
            }

            return new com.belvovio.editor.internal.c.a.i.internal.nm.g(arr);
        } catch (java.lang.OutOfMemoryError occured) {
            com.belvovio.editor.internal.c.a.i.internal.jT.d memoryWrapper =
                    new com.belvovio.editor.internal.c.a.i.internal.jT.d(itemCount, fillColor);
            memoryWrapper.a(true);

            return memoryWrapper;
        }
    }

    /**
     * Falls back to root when the scope has no parent, so calling this on root returns root.
     */
    public static MemoryScope parentOrRoot(final MemoryScope scope) {
        return scope.parent == null ? root : scope.parent;
    }

    public final com.belvovio.editor.internal.c.a.i.internal.kV.l newByteArray(long count, long sizeLimit) {
        return this.newByteArray(count, sizeLimit, true, (byte) 0,
                defaultLayout);
    }

    public final com.belvovio.editor.internal.c.a.i.internal.kV.l newByteArray(long count, long sizeLimit,
                                                                                boolean clearBuffer) {
        return this.newByteArray(count, sizeLimit, clearBuffer, (byte) 0,
                defaultLayout);
    }

    public final com.belvovio.editor.internal.c.a.i.internal.kV.l newByteArray(long count, long sizeLimit,
                                                                                boolean clearBuffer, byte fillColor) {
        return this.newByteArray(count, sizeLimit, clearBuffer, fillColor,
                defaultLayout);
    }

    public final com.belvovio.editor.internal.c.a.i.internal.kV.l newByteArray(long count, long sizeLimit,
                                                                                boolean clearBuffer, byte fillColor, a layout) {
        // Counts up to sizeLimit get a plain byte array that is not registered with this scope.
        // For example, count 1000 with sizeLimit 4096 takes this branch. clearBuffer, fillColor
        // and layout matter only on the managed branch.
        if (count <= sizeLimit) {
            return new com.belvovio.editor.internal.c.a.i.internal.nm.c(new byte[(int) count]);
        } else {
            return this.newByteBuffer(count, clearBuffer, fillColor, layout);
        }
    }

    /**
     * Unlike the sizeLimit overloads, these overloads with no sizeLimit go straight to a
     * scope-managed int buffer.
     */
    public final o newIntArray(final long count) {
        return this.newIntArray(count, true, 0,
                defaultLayout);
    }

    public final o newIntArray(final long count, final boolean clearBuffer) {
        return this.newIntArray(count, clearBuffer, 0,
                defaultLayout);
    }

    public final o newIntArray(final long count, final boolean clearBuffer,
                                                final int fillColor) {
        return this.newIntArray(count, clearBuffer, fillColor,
                defaultLayout);
    }

    public final o newIntArray(final long count, final boolean clearBuffer,
                                                final int fillColor, final a layout) {
        return this.newIntBuffer(count, clearBuffer, fillColor, layout);
    }

    public final o newIntArray(final long count,
                                                final long sizeLimit) {
        return this.newIntArray(count, sizeLimit, true, 0,
                defaultLayout);
    }

    public final o newIntArray(final long count, final long sizeLimit,
                                                final boolean clearBuffer) {
        return this.newIntArray(count, sizeLimit, clearBuffer,
                0, defaultLayout);
    }

    public final o newIntArray(final long count, final long sizeLimit,
                                                final boolean clearBuffer, final int fillColor) {
        return this.newIntArray(count, sizeLimit, clearBuffer,
                fillColor, defaultLayout);
    }

    public final o newIntArray(final long count, final long sizeLimit,
                                                final boolean clearBuffer, final int fillColor, final a layout) {
        // Same split as newByteArray: a plain int array up to sizeLimit, otherwise a buffer
        // registered with this scope.
        if (count <= sizeLimit) {
            return new com.belvovio.editor.internal.c.a.i.internal.kX.a(new int[(int) count]);
        } else {
            return this.newIntBuffer(count, clearBuffer, fillColor, layout);
        }
    }

    /**
     * Создаёт массив float любого размера
     *
     * @param count Размер буфера в количестве элементов
     */
    public final n newFloatArray(final long count) {
        // Goes through newFloatBuffer, so the result is registered with this scope and covered by
        // rebalancing.
        return this.newFloatArray(count, true, 0.0f,
                defaultLayout);
    }

    public final n newFloatArray(final long count, final boolean clearBuffer) {
        return this.newFloatArray(count, clearBuffer, 0.0f,
                defaultLayout);
    }

    public final n newFloatArray(final long count, final boolean clearBuffer,
                                                  final float fillColor) {
        return this.newFloatArray(count, clearBuffer, fillColor,
                defaultLayout);
    }

    public final n newFloatArray(final long count, final boolean clearBuffer,
                                                  final float fillColor, final a layout) {
        return this.newFloatBuffer(count, clearBuffer, fillColor, layout);
    }

    public final n newFloatArray(final long count, final long sizeLimit) {
        return this.newFloatArray(count, sizeLimit, true, 0.0f,
                defaultLayout);
    }

    public final n newFloatArray(final long count, final long sizeLimit,
                                                  final boolean clearBuffer) {
        return this.newFloatArray(count, sizeLimit, clearBuffer,
                0.0f, defaultLayout);
    }

    public final n newFloatArray(final long count, final long sizeLimit,
                                                  final boolean clearBuffer, final float fillColor) {
        return this.newFloatArray(count, sizeLimit, clearBuffer,
                fillColor, defaultLayout);
    }

    public final n newFloatArray(final long count, final long sizeLimit,
                                                  final boolean clearBuffer, final float fillColor, final a layout) {

        // Plain float array up to sizeLimit. Larger counts go to the four-argument newFloatArray,
        // which creates a managed float buffer.
        if (count <= sizeLimit) {
            return new com.belvovio.editor.internal.c.a.i.internal.nm.i(new float[(int) count]);
        } else {
            return this.newFloatArray(count, clearBuffer, fillColor, layout);
        }
    }

    /**
     * Wraps the caller's array in an f owned by this scope and records it in buffers. Unlike
     * createBuffer, it does not call rebalance.
     */
    public final f wrapIntArray(final int[] array) {
        final f buffer = new f(array, this);
        this.buffers.a(buffer.k(), buffer);
        return buffer;
    }

    /**
     * Stores a t built from the callback and the list. Its entries are WeakReferences, so the
     * scope does not keep callbacks reachable on its own.
     */
    public synchronized void addListener(final ah<k> callback) {
        synchronized (this.weakListeners) {
            this.weakListeners.add(new t(callback, this.weakListeners));
        }
    }

    /**
     * Matches by reference identity against each entry's current target and removes only the first
     * match.
     */
    public synchronized void removeListener(final ah<k> callback) {
        WeakReference<ah<k>> key2Remove = null;
        synchronized (this.weakListeners) {
            for (final WeakReference<ah<k>> pair : this.weakListeners) {
                if (pair.get() == callback) {
                    key2Remove = pair;
                    break;
                }
            }
            if (key2Remove != null) {
                this.weakListeners.remove(key2Remove);
            }
        }
    }

    /**
     * Size of the weak entry list, read without taking its lock.
     */
    public int listenerCount() {
        return this.weakListeners.size();
    }

    // =========================================================================
    // Individual scope's memory information
    // =========================================================================

    /**
     * Заданное ограничение для используемой памяти
     */
    public final int getMemoryLimit() {
        return memoryLimit;
    }

    /**
     * Under the root lock it does nothing when the value is unchanged or when both the old and new
     * values are non-positive, so going from 0 to -1 neither rebalances nor notifies. Otherwise it
     * rebalances the entire tree from root before notifying this scope's and its descendants'
     * listeners.
     */
    public final void setMemoryLimit(int value) {
        synchronized (root) {
            if (value != this.memoryLimit && (value > 0 || this.memoryLimit > 0)) {
                this.memoryLimit = value;
                root.rebalance(0);
                this.notifyListeners();
            }
        }
    }

    /**
     * Has the scope the memory limit
     */
    public final boolean isLimited() {
        // True only for a positive inherited-and-clamped limit, so a scope with no own limit is
        // still limited under a limited ancestor.
        return this.getEffectiveLimit() > 0;
    }

    /**
     * Дочерние сессии
     */
    public final com.belvovio.editor.internal.presentation.Collections.Generic.List<MemoryScope> getChildScopes() {
        // Copies the children into a new list under the root lock, so callers can iterate it while
        // the tree changes.
        synchronized (root) {
            com.belvovio.editor.internal.presentation.Collections.Generic.List<MemoryScope> children =
                    new com.belvovio.editor.internal.presentation.Collections.Generic.List<MemoryScope>();
            for (MemoryScope subscope : this.childScopes.b()) {
                children.add(subscope);
            }
            return children;
        }
    }

    public final int bufferCount() {
        synchronized (root) {
            // Counts own buffers plus processor buffers. Child scopes are not included.
            return this.buffers.a() + this.processorBuffers.a();
        }
    }

    /**
     * Создает дочернюю сессию
     */
    public final MemoryScope createChildScope() {
        // The child is created and registered under root's lock. The tree is not rebalanced here;
        // that happens when a buffer or limit is next added or changed.
        synchronized (root) {
            MemoryScope scope = new MemoryScope(this);
            this.childScopes.a(scope.key, scope);
            return scope;
        }
    }

    /**
     * Создаёт типизированный буфер
     *
     * @param count        Size of the buffer in elements — do not confuse with the size in bytes
     * @param elementsType Element type of the buffer
     * @param type         Data layout in the buffer
     * @return Buffer {@code b<T>} of the size {@code count}
     */
    public final <T> b<T> newTypedBuffer(final Class<T> elementsType, final int count,
                                                       final a type) {
        // The default element value comes from kd.e.a for the element type, and clearBuffer is
        // true.
        return this.newTypedBuffer(elementsType, count, true,
                com.belvovio.editor.internal.c.a.i.internal.kd.e.a(elementsType), type);
    }

    public final <T> b<T> newTypedBuffer(final Class<T> elementsType,
                                                       final int count, final boolean clearBuffer) {
        return this.newTypedBuffer(elementsType, count, clearBuffer,
                com.belvovio.editor.internal.c.a.i.internal.kd.e.a(elementsType), defaultLayout);
    }

    public final <T> b<T> newTypedBuffer(final Class<T> elementsType,
                                                       final int count, final boolean clearBuffer, final a type) {
        return this.newTypedBuffer(elementsType, count, clearBuffer,
                com.belvovio.editor.internal.c.a.i.internal.kd.e.a(elementsType), type);
    }

    public final <T> b<T> newTypedBuffer(final Class<T> elementsType,
                                                       final int count, final boolean clearBuffer, final T defaultValue, final a type) {
        // The element class is passed through ng.e.a before the buffer is built, and that result
        // becomes the buffer's element type.
        final Class<T> etype = (Class<T>) com.belvovio.editor.internal.c.a.i.internal.ng.e.a(elementsType);

        return this
                .createBuffer((BufferFactory<T>) () -> new b<T>(etype, am.b(), MemoryScope.this,
                        count, clearBuffer, defaultValue, type));
    }

    /**
     * Создаёт байтовый буфер
     *
     * @param count Size of the buffer in elements — do not confuse with the size in bytes
     * @param type  Data layout in the buffer
     * @return The buffer of {@code b<T>} for the type {@code Byte} with the size {@code count}
     */
    public final d newByteBuffer(final long count) {
        // Defaults differ by overload: this one and the Rectangle overload without a flag use
        // clearBuffer false, while the overload taking a layout uses true.
        return this.newByteBuffer(count, false, (byte) 0, defaultLayout);
    }

    public final d newByteBuffer(final long count, final a type) {
        return this.newByteBuffer(count, true, (byte) 0, type);
    }

    public final d newByteBuffer(final long count, final boolean clearBuffer) {
        return this.newByteBuffer(count, clearBuffer, (byte) 0, defaultLayout);
    }

    public final d newByteBuffer(final long count, final boolean clearBuffer,
                                                                    final byte defaultValue) {
        return this.newByteBuffer(count, clearBuffer, defaultValue, defaultLayout);
    }

    public final d newByteBuffer(final long count, final boolean clearBuffer,
                                                 final Byte defaultValue, final a type) {
        // createBuffer returns b<Byte>, so the cast relies on the factory building a d.
        return (d) this
                .createBuffer((BufferFactory<Byte>) () -> new d(am.b(), MemoryScope.this,
                        count, clearBuffer, defaultValue, type));
    }

    public final d newByteBuffer(final Rectangle rc, final boolean clearBuffer,
                                                                    final byte defaultValue, a type) {
        return (d) this.createBuffer(() -> new d(
                am.b(), MemoryScope.this, rc, clearBuffer, defaultValue, type));
    }

    public final d newByteBuffer(final Rectangle rc) {
        return (d) this
                .createBuffer(() -> new d(am.b(), MemoryScope.this, rc,
                        false, (byte) 0, defaultLayout));
    }

    public final d newByteBuffer(final Rectangle rc, final boolean clearBuffer) {
        return (d) this
                .createBuffer(() -> new d(am.b(), MemoryScope.this, rc,
                        clearBuffer, (byte) 0, defaultLayout));
    }

    /**
     * Создаёт 32-битный целочисленный буфер
     *
     * @param count Size of the buffer in elements — do not confuse with the size in bytes
     * @param type  Data layout in the buffer
     * @return The buffer of {@code b<T>} for the type {@code Integer} with the size {@code count}
     */
    public final f newIntBuffer(final long count) {
        // Defaults to clearBuffer false and fill value 0 with the default layout.
        return this.newIntBuffer(count, false);
    }

    public final f newIntBuffer(final long count,
                                                          final boolean clearBuffer) {
        return this.newIntBuffer(count, clearBuffer, 0, defaultLayout);
    }

    public final f newIntBuffer(final long count, final boolean clearBuffer,
                                                      final int defaultValue) {
        return this.newIntBuffer(count, clearBuffer, defaultValue,
                defaultLayout);
    }

    public final f newIntBuffer(final Rectangle rc) {
        return this.newIntBuffer(rc, false, Integer.valueOf(0),
                defaultLayout);
    }

    public f newIntBuffer(final Rectangle rc, final boolean clearBuffer) {
        return this.newIntBuffer(rc, clearBuffer, Integer.valueOf(0),
                defaultLayout);
    }

    public f newIntBuffer(final Rectangle rc, final boolean clearBuffer,
                                        final Integer defaultValue) {
        return this
                .newIntBuffer(rc, clearBuffer, defaultValue, defaultLayout);
    }

    public f newIntBuffer(final Rectangle rc, final boolean clearBuffer,
                                        final Integer defaultValue, final a type) {
        // Every Rectangle overload ends here, and the factory runs inside createBuffer's root
        // lock.
        return (f) this.createBuffer(() -> new f(am.b(), MemoryScope.this,
                rc, clearBuffer, defaultValue, type));
    }

    public final f newIntBuffer(final long count,
                                                          final boolean clearBuffer,
                                                          final int defaultValue, final a type) {
        return (f) this.createBuffer(() -> new f(am.b(), MemoryScope.this,
                count, clearBuffer, Integer.valueOf(defaultValue), type));
    }

    /**
     * Создаёт 64-битный целочисленный буфер
     *
     * @param count Size of the buffer in elements — not in bytes
     * @param type  Data layout in the buffer
     * @return The buffer of {@code b<T>} for the type {@code Long} with the size {@code count}
     */
    public final g newLongBuffer(final long count) {
        // Defaults to clearBuffer false and fill value 0 with the default layout.
        return this.newLongBuffer(count, false);
    }

    public final g newLongBuffer(final long count,
                                                           final boolean clearBuffer) {
        return this.newLongBuffer(count, clearBuffer, 0, defaultLayout);
    }

    public final g newLongBuffer(final long count,
                                                           final boolean clearBuffer, final long defaultValue) {
        return this.newLongBuffer(count, clearBuffer, defaultValue,
                defaultLayout);
    }

    public final g newLongBuffer(final Rectangle rc) {
        return this.newLongBuffer(rc, false, Long.valueOf(0),
                defaultLayout);
    }

    public g newLongBuffer(final Rectangle rc, final boolean clearBuffer) {
        return this.newLongBuffer(rc, clearBuffer, Long.valueOf(0),
                defaultLayout);
    }

    public g newLongBuffer(final Rectangle rc, final boolean clearBuffer,
                                         final Long defaultValue) {
        return this
                .newLongBuffer(rc, clearBuffer, defaultValue, defaultLayout);
    }

    public g newLongBuffer(final Rectangle rc, final boolean clearBuffer,
                                         final Long defaultValue, final a type) {
        return (g) this.createBuffer(() -> new g(am.b(), MemoryScope.this,
                rc, clearBuffer, defaultValue, type));
    }

    public final g newLongBuffer(final long count,
                                                           final boolean clearBuffer, final long defaultValue,
                                                           final a type) {
        return (g) this.createBuffer(() -> new g(am.b(), MemoryScope.this,
                count, clearBuffer, Long.valueOf(defaultValue), type));
    }

    /**
     * Создаёт типизированный буфер
     *
     * @param rc           Area of the buffer
     * @param elementsType Element type of the buffer
     * @param type         Data layout in the buffer
     * @return Buffer {@code b<T>} of the size of {@code rc}
     */
    public final <T> b<T> newTypedBuffer(final Class<T> elementsType,
                                                       final Rectangle rc) {
        // Defaults to clearBuffer false. The default element value comes from kd.e.a for the
        // element type.
        return this.newTypedBuffer(elementsType, rc, false);
    }

    public final <T> b<T> newTypedBuffer(final Class<T> elementsType,
                                                       final Rectangle rc, final boolean clearBuffer) {
        return this.newTypedBuffer(elementsType, rc, clearBuffer,
                com.belvovio.editor.internal.c.a.i.internal.kd.e.a(elementsType), defaultLayout);
    }

    public final <T> b<T> newTypedBuffer(final Class<T> elementsType,
                                                       final Rectangle rc, final boolean clearBuffer,
                                                       final T defaultValue, final a type) {
        return this.createBuffer(() -> new b<T>(
                (Class<T>) com.belvovio.editor.internal.c.a.i.internal.ng.e.a(elementsType),
                am.b(), MemoryScope.this, rc, clearBuffer,
                defaultValue, type));
    }

    public final <T> b<T> newTypedBuffer(final Class<T> elementsType,
                                                       final Rectangle rc, final boolean clearBuffer, final T defaultValue) {
        return this.newTypedBuffer(elementsType, rc, clearBuffer,
                defaultValue, defaultLayout);
    }

    /**
     * Создаёт single precision буфер с плавающей точкой
     *
     * @param count Size of the buffer in elements — do not confuse with the size in bytes
     * @param type  Data layout in the buffer
     * @return The buffer of {@code b<T>} for the type {@code Float} with the size {@code count}
     */
    public final e newFloatBuffer(final long count) {
        // Defaults to clearBuffer false and 0.0f with the default layout.
        return this.newFloatBuffer(count, false, 0.0f,
                defaultLayout);
    }

    public final e newFloatBuffer(final long count,
                                                            final boolean clearBuffer) {
        return this.newFloatBuffer(count, clearBuffer, 0.0f,
                defaultLayout);
    }

    public final e newFloatBuffer(final long count,
                                                            final boolean clearBuffer, final float defaultValue) {
        return this.newFloatBuffer(count, clearBuffer, defaultValue,
                defaultLayout);
    }

    public final e newFloatBuffer(final long count,
                                                            final boolean clearBuffer, final float defaultValue,
                                                            final a type) {
        return (e) this.createBuffer(() -> new e(am.b(),
                MemoryScope.this, count, clearBuffer, Float.valueOf(defaultValue),
                type));
    }

    public final e newFloatBuffer(final Rectangle rc) {
        return this.newFloatBuffer(rc, false, 0.0f,
                defaultLayout);
    }

    public final e newFloatBuffer(final Rectangle rc,
                                                            final boolean clearBuffer) {
        return this.newFloatBuffer(rc, clearBuffer, 0.0f,
                defaultLayout);
    }

    public final e newFloatBuffer(final Rectangle rc,
                                                            final boolean clearBuffer, final Float defaultValue,
                                                            final a type) {
        return (e) this.createBuffer(() -> new e(am.b(),
                MemoryScope.this, rc, clearBuffer, defaultValue, type));
    }

    public final h newShortBuffer(final long count) {
        return this.newShortBuffer(count, false, (short) 0,
                defaultLayout);
    }

    public final h newShortBuffer(final long count,
                                                            final boolean clearBuffer) {
        return this.newShortBuffer(count, clearBuffer, (short) 0,
                defaultLayout);
    }

    public final h newShortBuffer(final long count,
                                                            final boolean clearBuffer, final short defaultValue,
                                                            final a type) {
        return (h) this
                .createBuffer(() -> new h(am.b(),
                        MemoryScope.this, count, clearBuffer,
                        Short.valueOf(defaultValue), type));
    }

    public final h newShortBuffer(final Rectangle rc) {
        // Passes on a clone of the caller's rectangle, not the caller's own object.
        Rectangle rectangle = rc.Clone();

        return this.newShortBuffer(rectangle, false, (short) 0,
                defaultLayout);
    }

    public final h newShortBuffer(final Rectangle rc,
                                                            final boolean clearBuffer) {
        Rectangle rectangle = rc.Clone();

        return this.newShortBuffer(rectangle, clearBuffer, (short) 0,
                defaultLayout);
    }

    public final h newShortBuffer(final Rectangle rc,
                                                            final boolean clearBuffer, final short defaultValue,
                                                            final a type) {
        return (h) this
                .createBuffer(() -> new h(am.b(),
                        MemoryScope.this, rc, clearBuffer,
                        Short.valueOf(defaultValue), type));
    }

    // =========================================================================
    // Общие сведения о доступной памяти
    // =========================================================================

    public final <T> long getAllowedCount(final Class<T> elementType, final long maxSize,
                                          final Object holder) {
        // The budget for this holder. A result of 0 means no effective limit, and then maxSize is
        // returned unchanged.
        final long usage = this.getMemoryUsage(holder);

        if (usage == 0L) {
            return maxSize;
        }

        int itemSize = p.a(com.belvovio.editor.internal.c.a.i.internal.sx.d.a(elementType));
        long size = maxSize;
        // Halves the element count until count times item size fits the budget. For example, with
        // maxSize 1000, item size 4 and budget 1000, it goes 4000 to 2000 to 1000 and returns 250.
        // If even a single element does not fit, it releases the holder's processor buffer and
        // returns 0.
        while (size * itemSize > usage) {
            if (size <= 1L) {
                this.releaseProcessor(holder);

                return 0L;
            }

            size /= 2;
        }

        return size;
    }

    public Rectangle getAllowedRectangle(final Class<?> elementType, final Rectangle maxRectangle,
                                         final Object holder) {
        // Item size comes from p.a applied to sx.d.a of the element type, the same way
        // getAllowedCount gets it.
        final int itemSize = p.a(com.belvovio.editor.internal.c.a.i.internal.sx.d.a(elementType));

        return this.getAllowedRectangle(itemSize, maxRectangle, holder);
    }

    public Rectangle getAllowedRectangle(final int itemSize, final Rectangle maxRectangle,
                                         final Object holder) {
        final long usage = this.getMemoryUsage(holder);

        if (usage == 0L) {
            return maxRectangle;
        }

        int width = maxRectangle.getWidth();
        int height = maxRectangle.getHeight();
        // The long cast keeps width * height * itemSize from overflowing int. Height is halved
        // down to 1 before width is touched. For example, 100x100 with item size 4 and budget
        // 10000 gives 100x25.
        while ((long) width * height * itemSize > usage) {
            if (height > 1) {
                height /= 2;
            } else if (width > 1) {
                width /= 2;
            } else {
                // Even a 1x1 area does not fit, so the holder's processor buffer is released and
                // an empty rectangle is returned.
                this.releaseProcessor(holder);

                return Rectangle.getEmpty();
            }
        }

        // Keeps the requested left and top, so only the size shrinks.
        return new Rectangle(maxRectangle.getLeft(), maxRectangle.getTop(), width,
                height);
    }

    /**
     * Возвращает объём памяти, выделенный данному обработчику
     *
     * @param memoryProcessor The processor that uses managed memory
     * @return Memory buffer size for selected processor, 0 if the scope has no memory limit
     */
    public final long getMemoryUsage(Object memoryProcessor) {
        if (memoryProcessor == null) {
            throw new ArgumentNullException("memoryProcessor");
        }

        // Checked before taking the lock. An unlimited scope creates no processor buffer and
        // reports 0.
        if (this.getEffectiveLimit() <= 0) {
            return 0L;
        }

        synchronized (root) {
            // A processor that already has a buffer gets that buffer's current l() value, with no
            // rebalance.
            r buffer = this.processorBuffers.d(memoryProcessor);
            if (buffer != null) {
                return buffer.l();
            }

            // A new s buffer is stored under the processor, and then the whole tree is rebalanced.
            // That lets the new buffer receive a limit before its l() value is read.
            r session = new s(
                    am.b(), this);

            this.processorBuffers.b(memoryProcessor, session);

            try {
                root.rebalance(0);
                return session.l();
            } catch (OutOfMemoryException na) {
                session.dispose();
                throw na;
            }
        }
    }

    /**
     * Освобождает память, выделенную обработчику {@code memoryProcessor}
     */
    public final void releaseProcessor(Object memoryProcessor) {
        if (memoryProcessor == null) {
            throw new ArgumentNullException("memoryProcessor");
        }

        synchronized (root) {
            // Processors without a buffer are ignored, which also covers repeated releases.
            // Otherwise the entry is removed through c() and the tree is rebalanced.
            if (!this.processorBuffers.b(memoryProcessor)) {
                return;
            }

            this.processorBuffers.c(memoryProcessor);
            synchronized (root) {
                root.rebalance(0);
            }
        }
    }

    /**
     * Walks up the parent chain on every call; nothing is cached. For example, a child with limit
     * 0 under a parent with effective limit 512 gets 512.
     */
    public final int getEffectiveLimit() {
        if (this.parent == null) {
            return this.memoryLimit;
        }

        return clampLimit(this.parent.getEffectiveLimit(), this.memoryLimit);
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();

        // The limit shown is the effective limit, and the count covers only own buffers, not
        // processor buffers.
        str.append(aV.a("Scope memory limit: {0} Mb, number of own buffers: {1}",
                new Object[]{Integer.valueOf(this.getEffectiveLimit()), Integer.valueOf(this.buffers.a())}));

        Iterator<MemoryScope> iterator = this.childScopes.b().iterator();
        try {
            while (iterator.hasNext()) {
                MemoryScope session = iterator.next();
                // Disposed children are skipped. Each live child appends its own subtree through
                // its own toString.
                if (!session.getDisposed()) {
                    str.append("\n\t").append(session);
                }
            }
        } finally {
            // The iterator is disposed in finally only when sx.d.a reports it as an IDisposable.
            if (com.belvovio.editor.internal.c.a.i.internal.sx.d.a(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return str.toString();
    }

    /**
     * Searches this scope's own buffers first, then processor buffers by the key reported by k(),
     * then descendants depth-first. It stops at the first hit.
     */
    public final boolean removeByKey(am key) {
        synchronized (root) {
            if (this.buffers.a(key)) {
                root.rebalance(0);
                return true;
            }

            Object session = null;
            for (Map.Entry<Object, r> entry : this.processorBuffers) {
                if (entry.getValue().k().equals(key)) {
                    session = entry.getKey();
                    break;
                }
            }

            if (session != null) {
                // Returns the result of removing that processor's entry, with no rebalance on this
                // branch.
                return this.processorBuffers.c(session);
            }

            for (MemoryScope scope : this.childScopes.b()) {
                // Once a descendant removes the key, the tree is rebalanced from root and the
                // search stops.
                if (scope.removeByKey(key)) {
                    root.rebalance(0);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Вызывает очистку памяти, если лимит памяти задан
     */
    public final void collectGarbage() {
        // ak.a() is called only for scopes with a positive effective limit.
        if (this.getEffectiveLimit() > 0) {
            ak.a();
        }
    }

    /**
     * Free resources
     */
    @Override
    public void dispose() {
        // Root is recognized both by identity and by key, and is never passed to the base dispose.
        if (this != root && !this.key.equals(root.key)) {
            super.dispose();
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Root's children and buffers are never released through this path.
        if (this.key.equals(root.key)) {
            return;
        }

        synchronized (root) {
            // Children are disposed before this scope's buffers and removed from the map after the
            // loop. Each child's own disposal also removes it from this scope's map under the same
            // root lock.
            if (this.childScopes.a() > 0) {
                for (final MemoryScope subscope : this.childScopes.b()) {
                    if (subscope != null) {
                        subscope.dispose();
                    }
                }

                this.childScopes.c();
            }

            if (this.buffers.a() > 0) {
                for (r buffer : this.buffers.b()) {
                    if (buffer != null) {
                        buffer.dispose();
                    }
                }

                this.buffers.c();
            }
        }

        super.releaseManagedResources();
    }

    @Override
    protected void releaseUnmanagedResources() {
        if (this.key.equals(root.key)) {
            return;
        }

        // Only the first call detaches the scope from its parent, rebalances, and releases
        // everything. getAndSet keeps concurrent or repeated disposal from doing this twice.
        if (this.disposeState.getAndSet(1) == MODE_NONE) {
            // Non-root scopes are always built with a parent, and root returns earlier, so the
            // parent here is not null.
            final MemoryScope parentSession = this.parent;
            final MemoryScope session = this;

            synchronized (root) {
                parentSession.childScopes.a(session.key);
                root.rebalance(0);
            }

            // Runs after the scope has left the tree, so the rebalance above already ignores this
            // scope's buffers.
            this.releaseAll();
        }

        super.releaseUnmanagedResources();
    }

    /**
     * Builds, registers and rebalances while holding root's lock, so the rebalance already counts
     * the new buffer. If rebalancing throws OutOfMemoryError, the buffer is disposed and the error
     * rethrown.
     */
    private <T> b<T> createBuffer(final BufferFactory<T> factory) {
        b<T> result;

        synchronized (root) {
            result = factory.invoke();
            this.buffers.a(result.k(), result);

            try {
                root.rebalance(0);
            } catch (OutOfMemoryError outOfMemory) {
                result.dispose();
                throw outOfMemory;
            }
        }

        return result;
    }

    private void releaseChild(final MemoryScope itemToRemove) {

        synchronized (root) {
            this.childScopes.a(itemToRemove.key);
            root.rebalance(0);
        }
    }

    /**
     * Disposes own buffers one by one, clears the map, and then recurses into children before
     * clearing the child map. Processor buffers are left alone.
     */
    private void releaseAll() {

        synchronized (root) {
            for (r item : this.buffers.b()) {
                if (item != null) {
                    this.buffers.a(item.k());
                    item.dispose();
                }
            }

            this.buffers.c();
            for (MemoryScope scope : this.childScopes.b()) {
                scope.releaseAll();
            }

            this.childScopes.c();
        }
    }

    /**
     * Суммарная потребность в памяти сессии и её дочерних сессий
     *
     * @param bytesPerLimit Предлагаемый лимит памяти на один буфер, в байтах
     * @param curScopeLimit Действующий лимит памяти сессии, в мегабайтах
     * @return Суммарная потребность в памяти сессии и её дочерних сессий
     */
    private double computeDistribution(final double bytesPerLimit, final int curScopeLimit) {
        double result = 0;

        // A scope with any buffers, including processor buffers, adds bE.d of its limit in bytes
        // and the candidate per-buffer limit. Each child is then added with its limit clamped by
        // clampLimit against this scope's limit.
        if (this.bufferCount() > 0) {
            result += bE.d(megabytesToBytes(curScopeLimit),
                    bytesPerLimit);
        }

        for (MemoryScope session : this.childScopes.b()) {
            result += session.computeDistribution(bytesPerLimit, clampLimit(curScopeLimit, session.memoryLimit));
        }

        return result;
    }

    /**
     * Суммарная память собственных буферов сессии
     *
     * @param memPerUnit Лимит памяти на один буфер
     * @return Суммарная память собственных буферов сессии
     */
    private double sumBufferCost(final double memPerUnit) {
        double res = 0;
        // Only own buffers are summed; processor buffers are not part of this total.
        for (r buffer : this.buffers.b()) {
            long bytes = buffer.a();

            // буфер без известного размера занимает весь лимит
            if (bytes < 0) {
                res += memPerUnit;
            } else {
                res += bE.d(bytes, memPerUnit);
            }
        }

        return res;
    }

    private void applyLimit(long memUnitSize) {
        // Turns the inherited byte budget and this scope's own megabyte limit into this scope's
        // byte budget. With no own limit, the inherited value is used as is.
        long memPerScope = megabytesToBytes(this.memoryLimit);
        if (memUnitSize <= 0L) {
            memPerScope = bE.a(memPerScope, 0L);
        } else if (memPerScope <= 0L) {
            memPerScope = memUnitSize;
        } else {
            memPerScope = bE.d(memUnitSize, memPerScope);
        }

        if (this.bufferCount() > 0) {
            // lc.a.a receives sumBufferCost as a function of a candidate per-buffer limit, along
            // with the arguments 10, memPerScope, memPerScope and 10. A NaN result triggers the
            // fallback below.
            double res = com.belvovio.editor.internal.c.a.i.internal.lc.a.a(curLimit -> this.sumBufferCost(curLimit),
                    10.0, memPerScope, memPerScope, 10.0);

            if (Double.isNaN(res)) {
                // поиск не дал результата - берём весь лимит сессии
                res = memPerScope;
                // When even the full scope budget per buffer makes the summed cost exceed the
                // budget, an Exception with the scope dump is thrown instead of passing out a
                // limit.
                if (this.sumBufferCost(res) > memPerScope) {
                    throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(aV.a(
                            "Error in the redistribution of memory between buffers.\n" +
                                    "Desired limit value: {0} Mb;\nMemMgr scope:\n{1}",
                            new Object[]{Long.valueOf(memPerScope), this}));
                }
            }

            // The per-buffer limit is converted through sx.d.g before it reaches the buffers.
            this.notifyBuffersLimit(com.belvovio.editor.internal.c.a.i.internal.sx.d.g(res));
        }

        // Children receive this scope's byte budget, and each one combines it with its own limit
        // in turn.
        for (MemoryScope session : this.childScopes.b()) {
            session.applyLimit(memPerScope);
        }
    }

    private double searchLimit(long memPerScope) {
        double res = com.belvovio.editor.internal.c.a.i.internal.lc.a.a(curLimit -> this.sumBufferCost(curLimit),
                10D, memPerScope, memPerScope, 10.0);

        if (Double.isNaN(res)) {
            // поиск не дал результата - берём весь лимит сессии
            res = memPerScope;
            if (this.sumBufferCost(res) > memPerScope) {
                throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(aV.a(
                        "Error in the redistribution of memory between buffers.\n" +
                                "Desired limit value: {0} Mb;\nMemMgr scope:\n{1}",
                        new Object[]{Long.valueOf(memPerScope), this}));
            }
        }

        return res;
    }

    private void resetLimit() {
        this.rebalance(0);
    }

    private void rebalance(final int memLimit) {
        // The scope's limit is combined with the inherited one. Root is called with 0, so a root
        // limit of 512 stays 512, which is 536870912 bytes below.
        final int curMemoryLimit = clampLimit(this.memoryLimit, memLimit);

        // With no limit or no buffers here, the buffers in this scope are told 0. Each child is
        // still rebalanced with the inherited value, because a child may have its own limit and
        // buffers.
        if (curMemoryLimit <= 0 || this.bufferCount() == 0) {
            this.notifyBuffersLimit(0L);

            for (MemoryScope session : this.childScopes.b()) {
                session.rebalance(curMemoryLimit);
            }

            return;
        }

        final long memPerScope = megabytesToBytes(curMemoryLimit);

        // The search runs over the whole subtree's demand from computeDistribution, starting from
        // megabytesToBytes(BYTES_PER_CHUNK) with memPerScope as the budget. applyLimit then hands
        // the result down to children.
        double res = com.belvovio.editor.internal.c.a.i.internal.lc.a.a(curLimit -> this.computeDistribution(curLimit, curMemoryLimit),
                10D, megabytesToBytes(BYTES_PER_CHUNK),
                memPerScope, 10.0);

        if (Double.isNaN(res)) {
            // поиск не дал результата - берём начальное значение
            res = megabytesToBytes(BYTES_PER_CHUNK);
            // The fallback value is used only if the subtree's demand at that value still fits the
            // budget; otherwise an Exception with the scope dump is thrown.
            if (this.computeDistribution(res, curMemoryLimit) > memPerScope) {
                throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(aV.a(
                        "Error in the redistribution of memory.\n" +
                                "Desired limit value: {0} Mb;\nMemMgr scope:\n{1}",
                        new Object[]{Integer.valueOf(curMemoryLimit), this}));
            }
        }

        this.applyLimit(com.belvovio.editor.internal.c.a.i.internal.sx.d.g(res));

        MemoryScope session = this;
        // d() is called on both maps only after limits have been applied.
        session.buffers.d();

        session = this;
        session.childScopes.d();
    }

    /**
     * Передать буферу текущее значение лимита памяти
     *
     * @param curLimitBytes Текущий лимит памяти
     */
    private void notifyBuffersLimit(long curLimitBytes) {
        // Disposed entries are skipped in both maps. A value of 0 is what rebalance passes for
        // unlimited or empty scopes.
        for (r buffer : this.buffers.b()) {
            if (buffer != null && !buffer.getDisposed()) {
                buffer.e(curLimitBytes);
            }
        }

        for (r buffer : this.processorBuffers.b()) {
            if (buffer != null && !buffer.getDisposed()) {
                buffer.e(curLimitBytes);
            }
        }
    }

    private void clearBuffers() {
        this.buffers.d();
        this.childScopes.d();
    }

    /**
     * Уведомить подписчиков об изменении лимита памяти
     */
    private void notifyListeners() {
        // The event carries the effective limit, computed separately for each scope as the
        // recursion reaches it.
        this.listeners.a(this, new k(this.getEffectiveLimit()));
        for (MemoryScope scope : this.childScopes.b()) {
            scope.notifyListeners();
        }
    }

    /**
     * Lets createBuffer run a specific constructor while holding root's lock.
     */
    private interface BufferFactory<T> {
        b<T> invoke();
    }

    /**
     * Forwards events to every registered handler that is still reachable. Entries whose handler
     * has been collected are skipped but left in the list.
     */
    static class ListenerForwarder extends ah<k> {
        final List<WeakReference<ah<k>>> listeners;

        ListenerForwarder(List<WeakReference<ah<k>>> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void a(Object sender, k eventArg) {
            // Iterates under the same lock that addListener and removeListener use, so the list
            // cannot change during a dispatch. Handlers run while that lock is held.
            synchronized (this.listeners) {
                for (WeakReference<ah<k>> listener : this.listeners) {
                    ah<k> handler = listener.get();
                    if (handler != null) {
                        handler.a(sender, eventArg);
                    }
                }
            }
        }
    }
}
