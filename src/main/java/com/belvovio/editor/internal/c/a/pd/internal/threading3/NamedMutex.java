/*
 * Implements a reentrant mutex with an optional name registry. create returns the registered
 * instance for a known name, and open only looks one up. waitOne and releaseWaiters coordinate
 * through the monitor object: each thread keeps an acquisition count in ownerCounts, and locked
 * and owner record the holder. Every waitOne by a thread must be matched by one releaseWaiters
 * from that same thread before the lock is free to others.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandleCannotBeOpenedException;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedMutex extends WaitHandle2 {
   private boolean initialOwner;
   private String name;
   private Thread owner;
   /**
    * Registry shared by all instances; it is read and written only through the static synchronized
    * find and register.
    */
   private static HashMap<String, NamedMutex> namedMutexes = new HashMap();
   private boolean locked;
   private Object monitor;
   // Acquisition count per thread
   private HashMap<Thread, AtomicInteger> ownerCounts;

   public NamedMutex() {
      this(false);
   }

   public NamedMutex(boolean initialOwner) {
      this.initialOwner = false;
      this.name = null;
      this.locked = false;
      this.monitor = new Object();
      this.ownerCounts = new HashMap();
      this.initialOwner = initialOwner;
      // The creating thread is recorded as owner even when initialOwner is false, but locked
      // starts false, so this alone does not block another thread's waitOne.
      this.owner = Thread.currentThread();
   }

   public static NamedMutex create(boolean initialOwner, String name) {
      // The one-element array serves as an out parameter, and this overload discards its value.
      boolean[] createdNew = new boolean[1];
      return create(initialOwner, name, createdNew);
   }

   public static NamedMutex create(boolean initialOwner, String name, boolean[] createdNew) {
      Object m = null;
      // A name of exactly 260 characters is accepted; 261 throws.
      if (name != null && name.length() > 260) {
         throw new ArgumentException2("Name is longer than 260 characters.");
      } else {
         if (!StringUtil.isNullOrEmpty(name)) {
            // An existing mutex is returned as is, and the initialOwner argument is ignored for
            // it.
            NamedMutex existing = find(name);
            if (existing != null) {
               createdNew[0] = false;
               return existing;
            }

            m = new NamedMutex(initialOwner);
            ((NamedMutex)m).name = name;
            register((NamedMutex)m);
            createdNew[0] = true;
         } else {
            // Null or empty names give an unnamed mutex that is never registered, so each such
            // call creates a new object.
            m = new NamedMutex(initialOwner);
            createdNew[0] = true;
         }

         return (NamedMutex)m;
      }
   }

   private static synchronized void register(NamedMutex chosenMutex) {
      // A name already in the map is not overwritten, so the first mutex registered under it is
      // kept.
      if (chosenMutex != null && !StringUtil.isNullOrEmpty(chosenMutex.name) && !namedMutexes.containsKey(chosenMutex.name)) {
         namedMutexes.put(chosenMutex.name, chosenMutex);
      }

   }

   private static synchronized NamedMutex find(String name) {
      return !StringUtil.isNullOrEmpty(name) ? (NamedMutex)namedMutexes.get(name) : null;
   }

   /**
    * Undoes one waitOne by the calling thread. It throws ApplicationException if that thread has
    * no count, the mutex is unlocked, or the count is already zero. The thread's entry is removed
    * at zero. One waiter is woken when locked becomes false.
    */
   public void releaseWaiters() {
      synchronized(this.monitor) {
         Thread to = Thread.currentThread();
         if (!this.ownerCounts.containsKey(to)) {
            throw new ApplicationException();
         } else {
            AtomicInteger owner = (AtomicInteger)this.ownerCounts.get(to);
            if (!this.locked) {
               throw new ApplicationException();
            } else if (owner.get() <= 0) {
               throw new ApplicationException();
            } else {
               // Example: after two waitOne calls the count is 2; the first release leaves 1 and
               // the mutex stays locked; the second reaches 0, removes the entry, clears locked
               // and wakes one waiter.
               owner.decrementAndGet();
               if (owner.get() == 0) {
                  this.ownerCounts.remove(to);
               }

               // locked is derived only from the calling thread's own count.
               this.locked = owner.get() > 0;
               if (!this.locked) {
                  this.monitor.notify();
               }

            }
         }
      }
   }

   /**
    * A null name throws ArgumentNullException2, and an empty or over-260 name throws
    * ArgumentException2. An unknown name throws WaitHandleCannotBeOpenedException instead of creating a mutex.
    */
   public static NamedMutex open(String name) {
      if (name == null) {
         throw new ArgumentNullException2("name");
      } else if (name.length() != 0 && name.length() <= 260) {
         // Unlike create, open never registers a new instance.
         NamedMutex found = find(name);
         if (found == null) {
            throw new WaitHandleCannotBeOpenedException();
         } else {
            return found;
         }
      } else {
         throw new ArgumentException2("name");
      }
   }

   public boolean isLocked() {
      synchronized(this.monitor) {
         return this.locked;
      }
   }

   @Override
   public boolean waitOne() {
      // The count is raised before any wait, so a thread that is still waiting already has an
      // entry in ownerCounts.
      synchronized(this.monitor) {
         Thread current = Thread.currentThread();
         if (this.ownerCounts.containsKey(current)) {
            ((AtomicInteger)this.ownerCounts.get(current)).incrementAndGet();
            if (this.locked) {
               // If the calling thread is already the owner, only its count grows and it does not
               // wait.
               if (this.owner != current) {
                  try {
                     // The thread waits for one notify, then takes ownership and sets locked to
                     // true.
                     this.monitor.wait();
                     this.locked = true;
                     this.owner = current;
                  } catch (InterruptedException e) {
                     // The interruption is rethrown as ThreadInterruptedException, and the count
                     // already raised for this thread stays in place.
                     throw new ThreadInterruptedException(e.getMessage());
                  }
               }
            } else {
               this.locked = true;
               this.owner = current;
            }
         } else {
            // A thread's first acquisition starts its count at 1.
            this.ownerCounts.put(current, new AtomicInteger(1));
            if (this.locked) {
               try {
                  this.monitor.wait();
                  this.locked = true;
                  this.owner = current;
               } catch (InterruptedException e) {
                  throw new ThreadInterruptedException(e.getMessage());
               }
            } else {
               this.locked = true;
               this.owner = current;
            }
         }

         // There is no timeout, so the result is always true.
         return true;
      }
   }

}
