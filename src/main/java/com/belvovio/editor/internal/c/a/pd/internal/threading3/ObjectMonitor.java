package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SynchronizationLockException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Emulates per-object monitors (enter, exit, wait, pulse) with a ReentrantLock and a signal handle
 * per object. Entries live in a static table keyed by the object's equals and hashCode.
 */
public class ObjectMonitor {
   // Lock and signal state for each monitored object
   private static final Hashtable<Object, ObjectMonitor.LockEntry> locks = new Hashtable(20);

   public static void enter(Object obj) {
      if (obj == null) {
         throw new ArgumentNullException2("obj");
      } else {
         try {
            synchronized(locks) {
               // Reuses the object's entry if present; otherwise creates a lock, takes it and
               // registers it.
               if (locks.containsKey(obj)) {
                  ((ObjectMonitor.LockEntry)locks.get(obj)).getLock().lock();
               } else {
                  ReentrantLock lock = new ReentrantLock();
                  lock.lock();
                  locks.put(obj, new ObjectMonitor.LockEntry(lock));
               }
            }
         } catch (IllegalMonitorStateException e) {
            throwNotOwned();
         }

      }
   }

   /**
    * Only the thread holding the object's lock may exit. Any other caller, or an object with no
    * entry, gets SynchronizationLockException.
    */
   public static void exit(Object obj) {
      if (obj == null) {
         throw new ArgumentNullException2("obj");
      } else {
         try {
            synchronized(locks) {
               if (locks.containsKey(obj)) {
                  ReentrantLock lock = ((ObjectMonitor.LockEntry)locks.get(obj)).getLock();
                  if (lock.isHeldByCurrentThread()) {
                     lock.unlock();
                     // The entry is dropped only once every recursive hold is released and nobody
                     // is queued, so the table does not keep every object ever locked. For
                     // example, after enter twice, the first exit keeps the entry. The next enter
                     // then starts with a fresh lock and waiter.
                     if (!lock.hasQueuedThreads() && !lock.isLocked()) {
                        locks.remove(obj);
                     }
                  } else {
                     throwNotOwned();
                  }
               } else {
                  throwNotOwned();
               }
            }
         } catch (IllegalMonitorStateException e) {
            throwNotOwned();
         }

      }
   }

   /**
    * All ownership failures surface as SynchronizationLockException with this message.
    */
   private static void throwNotOwned() {
      throw new SynchronizationLockException("Object synchronization method was called from an unsynchronized block of code.");
   }

   /**
    * The caller must hold the object's lock; the call marks the waiter signaled and counts its
    * latch down.
    */
   public static void pulse(Object obj) {
      if (obj == null) {
         throw new ArgumentNullException2("obj");
      } else {
         try {
            synchronized(locks) {
               if (locks.containsKey(obj)) {
                  ObjectMonitor.LockEntry entry = (ObjectMonitor.LockEntry)locks.get(obj);
                  if (entry.getLock().isHeldByCurrentThread()) {
                     entry.getWaiter().set();
                  } else {
                     throwNotOwned();
                  }
               } else {
                  throwNotOwned();
               }

            }
         } catch (IllegalMonitorStateException e) {
             throw new SynchronizationLockException(e.getMessage());
         }
      }
   }

   /**
    * Same ownership rule as pulse, but wakes every thread blocked on the waiter's monitor.
    */
   public static void pulseAll(Object obj) {
      if (obj == null) {
         throw new ArgumentNullException2("obj");
      } else {
         try {
            synchronized(locks) {
               if (locks.containsKey(obj)) {
                  ObjectMonitor.LockEntry entry = (ObjectMonitor.LockEntry)locks.get(obj);
                  if (entry.getLock().isHeldByCurrentThread()) {
                     entry.getWaiter().signalAll();
                  } else {
                     throwNotOwned();
                  }
               } else {
                  throwNotOwned();
               }

            }
         } catch (IllegalMonitorStateException e) {
             throw new SynchronizationLockException(e.getMessage());
         }
      }
   }

   /**
    * -1 is passed as the unbounded timeout.
    */
   public static boolean waitFor(Object obj) {
      return waitFor(obj, -1, false);
   }

   public static boolean waitFor(Object obj, int timeout) {
      return waitFor(obj, timeout, false);
   }

   /**
    * The span must convert to between -1 and Integer.MAX_VALUE milliseconds before narrowing to
    * int; for example, 2147483648 ms throws.
    */
   public static boolean waitFor(Object obj, TimeSpan2 timeSpan) {
      long millis = (long)timeSpan.getTotalMilliseconds();
      if (millis >= -1L && millis <= 2147483647L) {
         return waitFor(obj, (int)millis, false);
      } else {
         throw new ArgumentOutOfRangeException2("timeout");
      }
   }

   /**
    * Releases the caller's hold, waits on the object's signal handle up to timeout ms, then
    * retakes the lock before returning. A timeout below -1 throws. An object with no entry gets a
    * new entry locked by the caller, and the call returns true without waiting.
    */
   public static boolean waitFor(Object obj, int timeout, boolean b) {
      if (obj == null) {
         throw new ArgumentNullException2("obj");
      } else if (timeout < -1) {
         throw new ArgumentOutOfRangeException2("timeout");
      } else {
         boolean result = true;

         boolean signaled;
         try {
            synchronized(locks) {
               if (locks.containsKey(obj)) {
                  ObjectMonitor.LockEntry lockObj = (ObjectMonitor.LockEntry)locks.get(obj);
                  ReentrantLock lock = lockObj.getLock();
                  if (lock.isHeldByCurrentThread()) {
                     // The hold is released before waiting so a pulsing thread can take the lock;
                     // lock() restores the caller's ownership afterward.
                     lock.unlock();
                     result = lockObj.getWaiter().waitOne(timeout);
                     lock.lock();
                  } else {
                     throwNotOwned();
                  }
               } else {
                  ReentrantLock lock = new ReentrantLock();
                  lock.lock();
                  locks.put(obj, new ObjectMonitor.LockEntry(lock));
               }

               signaled = result;
            }
         } catch (IllegalMonitorStateException e) {
             throw new SynchronizationLockException(e.getMessage());
         }

         return signaled;
      }
   }

   /**
    * Same millisecond range check as the two-argument TimeSpan overload.
    */
   public static boolean waitFor(Object obj, TimeSpan2 timeSpan, boolean b) {
      long millis = (long)timeSpan.getTotalMilliseconds();
      if (millis >= -1L && millis <= 2147483647L) {
         return waitFor(obj, (int)millis, b);
      } else {
         throw new ArgumentOutOfRangeException2("timeout");
      }
   }

   /**
    * A timeout of 0 tries once without waiting.
    */
   public static boolean tryEnter(Object obj) {
      return tryEnter(obj, 0);
   }

   /**
    * The span must fit in -1..Integer.MAX_VALUE milliseconds.
    */
   public static boolean tryEnter(Object obj, TimeSpan2 timeSpan) {
      long millis = (long)timeSpan.getTotalMilliseconds();
      if (millis >= -1L && millis <= 2147483647L) {
         return tryEnter(obj, (int)millis);
      } else {
         throw new ArgumentOutOfRangeException2("timeout");
      }
   }

   /**
    * Returns whether the lock was acquired within timeout ms. Interruption becomes
    * ThreadInterruptedException, and a timeout below -1 throws.
    */
   public static boolean tryEnter(Object obj, int timeout) {
      if (obj == null) {
         throw new ArgumentNullException2("obj");
      } else if (timeout < -1) {
         throw new ArgumentOutOfRangeException2("timeout");
      } else {
         int wait = 1;

         boolean acquired;
         try {
            synchronized(locks) {
               if (locks.containsKey(obj)) {
                  acquired = ((ObjectMonitor.LockEntry)locks.get(obj)).getLock().tryLock((long)timeout, TimeUnit.MILLISECONDS);
               } else {
                  ReentrantLock lock = new ReentrantLock();
                  // A new lock is uncontended, so this attempt succeeds and the entry is
                  // registered already held.
                  acquired = lock.tryLock((long)timeout, TimeUnit.MILLISECONDS);
                  locks.put(obj, new ObjectMonitor.LockEntry(lock));
               }

               return acquired;
            }
         } catch (IllegalMonitorStateException e) {
             throw new SynchronizationLockException(e.getMessage());
         } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
         }
      }
   }

   /**
    * Pairs an object's lock with a waiter that starts unsignaled.
    */
   private static class LockEntry {
      private ReentrantLock lock;
      private ObjectMonitor.LockEntry.SignalWaiter waiter;

      private LockEntry(ReentrantLock lock) {
         this.lock = lock;
         this.waiter = new ObjectMonitor.LockEntry.SignalWaiter(false);
      }

      public ReentrantLock getLock() {
         return this.lock;
      }

      public ObjectMonitor.LockEntry.SignalWaiter getWaiter() {
         return this.waiter;
      }

      /**
       * Built with counter 1 (ManualResetEvent), so waits do not clear the signal; the first signal releases waiters on the latch.
       */
      private class SignalWaiter extends ManualResetEvent {
         SignalWaiter(boolean initialState) {
            super(initialState);
         }

         @Override
         public boolean set() {
            // this.syncRoot is the monitor inherited from WaitHandle2, not the entry's
            // ReentrantLock.
            synchronized(this.syncRoot) {
               this.signaled = true;
               this.syncRoot.notify();
               this.getLatch().countDown();
               return true;
            }
         }

         public boolean signalAll() {
            synchronized(this.syncRoot) {
               this.signaled = true;
               this.syncRoot.notifyAll();
               this.getLatch().countDown();
               return true;
            }
         }
      }
   }
}
