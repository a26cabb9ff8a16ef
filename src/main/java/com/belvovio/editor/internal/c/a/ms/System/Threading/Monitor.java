/*
 * Emulates per-object monitors by mapping each entered object to a ReentrantLock plus an event
 * handler in one shared Hashtable. Every operation first synchronizes on that table, then looks up
 * or creates the object's entry. exit, pulse and pulseAll throw SynchronizationLockException when
 * the object has no entry or the caller does not hold its lock. exit drops an entry once its lock
 * is free and nobody is queued. wait releases the lock, waits on the entry's event, then retakes
 * the lock; pulse wakes one waiter and pulseAll wakes all.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class Monitor
{
	/**
	 * Keys use the object's equals and hashCode, so two equal objects share one monitor; 20 is
	 * only the initial capacity.
	 */
	private static final Hashtable<Object, MonitorInfo> map = new Hashtable<Object, MonitorInfo>(20);
	
	public static void enter(Object obj)
	{
		if(obj==null)
		{
			throw new ArgumentNullException("obj");
		}
		try
		{
			//Checks whether the object already has a lock in the map.
			synchronized(map)
			{
				// An existing entry is reused, so entering again on the same thread nests: a
				// thread that enters twice must exit twice before the lock is free.
				if(map.containsKey(obj))
				{	
					MonitorInfo lockerInfo=map.get(obj);
					lockerInfo.getLock().lock();
				}else
				{
					// The new lock is taken before the entry is published, and both happen under
					// the table's monitor, so no other thread can take it first.
					ReentrantLock locker = new ReentrantLock();
					locker.lock();
					map.put(obj, new MonitorInfo(locker)); 
				}
			}
		}catch(IllegalMonitorStateException ilm)
		{
			throwException();
		}
	}
	
	public static void exit(Object obj)
	{
		if(obj==null)
		{
			throw new ArgumentNullException("obj");
		}
		try
		{
			//Checks whether the object already has a lock in the map.
			synchronized(map)
			{
				if(map.containsKey(obj))
				{	
					MonitorInfo lockerInfo=map.get(obj);
					ReentrantLock locker = lockerInfo.getLock();
					if(locker.isHeldByCurrentThread())
					{
						// unlock drops one hold; e.g. after two enters the first exit leaves the
						// lock held and the entry kept, and only the second exit can remove it.
						locker.unlock();
						//Release object from map that no pending for acquisition and is currently not locked
						if(!locker.hasQueuedThreads() && !locker.isLocked())
						{
							map.remove(obj);
						}
					}else
					{
						throwException();
					}
				}else
				{
					throwException();
				}
			}
		}catch(IllegalMonitorStateException ilm)
		{
			throwException();
		}
	}
	
	private static void throwException()
	{
		throw new SynchronizationLockException("Object synchronization method was called from an unsynchronized block of code.");
	}
	
	public static void pulse(Object obj)
	{
		if(obj==null)
		{
			throw new ArgumentNullException("obj");
		}
		try
		{
			synchronized(map)
			{
				if(map.containsKey(obj))
				{
					MonitorInfo waitHandlerInfo=map.get(obj);
					if(waitHandlerInfo.getLock().isHeldByCurrentThread())
					{
						// set wakes a single thread on the handler's syncObj and counts down its
						// latch.
						waitHandlerInfo.getWaitHandler().set();
					}else
					{
						throwException();
					}
				}else
				{
					throwException();
				}
			}
		}catch(IllegalMonitorStateException ilm)
		{
			throw new SynchronizationLockException(ilm.getMessage());
		}
	}
	
	public static void pulseAll(Object obj)
	{
		if(obj==null)
		{
			throw new ArgumentNullException("obj");
		}
		try
		{
			synchronized(map)
			{
				if(map.containsKey(obj))
				{
					MonitorInfo waitHandlerInfo=map.get(obj);
					if(waitHandlerInfo.getLock().isHeldByCurrentThread())
					{
						waitHandlerInfo.getWaitHandler().setAll();
					}else
					{
						throwException();
					}
				}else
				{
					throwException();
				}
			}
		}catch(IllegalMonitorStateException ilm)
		{
			throw new SynchronizationLockException(ilm.getMessage());
		}
	}
	
	public static boolean wait(Object obj)
	{
		// -1 is the infinite timeout; values below -1 are rejected in the three-argument overload.
		return wait(obj,-1,false);
	}
	
	public static boolean wait(Object obj, int millisecondsTimeout)
	{
		return wait(obj,millisecondsTimeout,false);
	}
	
	public static boolean wait(Object obj, TimeSpan2 timeout)
	{
		// The TimeSpan is truncated to whole milliseconds and must lie in -1..Integer.MAX_VALUE,
		// e.g. 1.5 ms becomes 1 and 3,000,000,000 ms throws.
		long milliesconds = (long)timeout.getTotalMilliseconds();
		if (milliesconds >= -1L && milliesconds <= Integer.MAX_VALUE)
			return wait(obj,(int)milliesconds,false);
		else
			throw new ArgumentOutOfRangeException("timeout");
	}
	
	public static boolean wait(Object obj, int millisecondsTimeout, boolean exitContext)
	{
		if(obj==null)
		{
			throw new ArgumentNullException("obj");
		}
		if(millisecondsTimeout < -1)
		{
			throw new ArgumentOutOfRangeException("timeout");
		}
		// exitContext is accepted but not read.
		boolean res=true;
		try
		{
			synchronized(map)
			{
				if(map.containsKey(obj))
				{
					MonitorInfo waitHandlerInfo=map.get(obj);
					ReentrantLock locker = waitHandlerInfo.getLock();
					if(locker.isHeldByCurrentThread())
					{
						// The lock is released so a pulsing thread can take it, and retaken
						// afterwards so the caller holds it again on return; res is whatever
						// waitOne returns.
						locker.unlock();
						res = waitHandlerInfo.getWaitHandler().waitOne(millisecondsTimeout);
						locker.lock();
					}else
					{
						throwException();
					}
				}else
				{
					// With no entry, wait does not block: it creates an entry locked by the caller
					// and returns true.
					ReentrantLock locker = new ReentrantLock();
					locker.lock();
					map.put(obj, new MonitorInfo(locker));
				}
			}
			return res;
		}catch(IllegalMonitorStateException ilm)
		{
			throw new SynchronizationLockException(ilm.getMessage());
		}
	}

	public static boolean wait(Object obj, TimeSpan2 timeout, boolean exitContext)
	{
		long milliesconds = (long)timeout.getTotalMilliseconds();
		if (milliesconds >= -1L && milliesconds <= Integer.MAX_VALUE)
			return wait(obj,(int)milliesconds,exitContext);
		else
			throw new ArgumentOutOfRangeException("timeout");
	}
	
	public static boolean tryEnter(Object obj)
	{
		// Timeout 0 makes this a single attempt that does not wait.
		return tryEnter(obj,0);
	}
	
	public static boolean tryEnter(Object obj, TimeSpan2 timeout)
	{
		long milliesconds = (long)timeout.getTotalMilliseconds();
		if (milliesconds >= -1L && milliesconds <= Integer.MAX_VALUE)
			return tryEnter(obj,(int)milliesconds);
		else
			throw new ArgumentOutOfRangeException("timeout");
	}
	
	public static boolean tryEnter(Object obj, int millisecondsTimeout)
	{
		if(obj==null)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("obj");
		}
		if(millisecondsTimeout < -1)
		{
			throw new ArgumentOutOfRangeException("timeout");
		}
		try
		{
			synchronized(map)
			{
				if(map.containsKey(obj))
				{
					// Any timeout, including -1, goes straight to tryLock, which treats a negative
					// time as no wait.
					return map.get(obj).getLock().tryLock(millisecondsTimeout, TimeUnit.MILLISECONDS);
				}else
				{
					// A fresh lock has no owner, so this tryLock succeeds at once and the new
					// entry is stored already held.
					ReentrantLock locker = new ReentrantLock();
					boolean tried = locker.tryLock(millisecondsTimeout, TimeUnit.MILLISECONDS);
					map.put(obj, new MonitorInfo(locker));
					return tried;
				}
			}
			
			
		}catch(IllegalMonitorStateException ilm)
		{
			throw new SynchronizationLockException(ilm.getMessage());
		}catch (InterruptedException e)
		{
			// An interrupt while waiting for the lock is turned into ThreadInterruptedException.
			throw new ThreadInterruptedException(e.getMessage());
		}
	}
	
	/**
    * Class that help associate event wait handler with lock
    */
	private static class MonitorInfo
	{
		/**
		 * Each entry pairs the object's lock with one handler shared by every thread waiting on
		 * that object; the handler starts unsignalled in manual-reset mode.
		 */
		private ReentrantLock lock; 
		private LockEventHandler waitHandler;
		
		private MonitorInfo(ReentrantLock lock)
		{
			this.lock = lock;
			this.waitHandler = new LockEventHandler(false);
		}
		
		public ReentrantLock getLock()
		{
			return this.lock;
		}
		
		public LockEventHandler getWaitHandler()
		{
			return this.waitHandler;
		}
		
		private class LockEventHandler extends EventWaitHandle
		{
			LockEventHandler(boolean initialState)
			{
				super(initialState, EventResetMode.ManualReset);
			}
			
			@Override
			public boolean set()
			{
				// Unlike the inherited set, this wakes only one thread on syncObj, which is what
				// pulse needs; the latch is still counted down.
				synchronized(syncObj)
				{
					isReady = true;
					syncObj.notify();
					getCountDownLatch().countDown();
				}
				return true;
			}
			
			/**
			 * Wakes every waiter, as the inherited set does; pulseAll calls this.
			 */
			public boolean setAll()
			{
				synchronized (syncObj)
				{
					isReady = true;
					syncObj.notifyAll();
					getCountDownLatch().countDown();
				}
				return true;
			}
		}
	}
}
