package com.belvovio.editor.internal.c.a.pd.internal.pcl.render;

import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Pipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Task;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Tray;

import java.util.Map;

/**
 * <p>
 * Title: PageRenderer. Renders pages to bitmap image.
 * </p>
 * 
 */

public class PageRenderer extends PageImageWriter implements Task<Page2> {

	private Tray<Page2> pageMap;

	private Pipe<Page2> pageSource;

	/**
	 * Volatile so the unsynchronized first check in tryAcquire sees increments made under the
	 * lock.
	 */
	private volatile int startCount = 0;

	private final Object lock = new Object();

	public PageRenderer(String fileName) {
		super(null, fileName);
	}

	/**
	 * Gets pageMap
	 * 
	 * @return the pageMap
	 */
	public Tray<Page2> getPageMap() {
		return pageMap;
	}

	/**
	 * Sets the pageMap
	 * 
	 * @param pageMap
	 *            The pageMap to set.
	 */
	public void setPageMap(Tray<Page2> pageMap) {
		this.pageMap = pageMap;
	}

	/**
	 * Gets pageSource
	 * 
	 * @return the pageSource
	 */
	public Pipe<Page2> getPageSource() {
		return pageSource;
	}

	/**
	 * Sets the pageSource
	 * 
	 * @param source
	 *            The pageSource to set.
	 */
	public void setPageSource(Pipe<Page2> source) {
		this.pageSource = source;
	}

	/**
	 * Gets the maximum number of threads
	 * 
	 * @return maxThreads
	 */
	public int getMaxThreads() {
		return 1;
	}

	/**
	 * Ignores the timeout; this task does not use it.
	 * 
	 * @param timeline
	 *            the timeout value
	 */
	public void setTimeout(long timeline) {
	}

	/**
	 * Runnable implementation the task
	 */
	@Override
	public void run() {
		if (!tryAcquire()) {
			TraceLog.trace("terminated", this);
			return;
		}

		try {
			TraceLog.trace("started", this);

			Map.Entry<Integer, Page2> pair = null;
			while (true) {
				// A key of -1 or a null page ends the loop. Any other key becomes the page index
				// in the output file name.
				pair = pageMap.nextEntry();
				if (pair.getKey() == -1 || pair.getValue() == null) {
					break;
				}

				writePage(pair.getValue(), pair.getKey());
				TraceLog.trace(StringUtil.format("rendered page {0}", new Object[] { pair.getKey() }), this);
			}

		} catch (Exception e) {
			// The first failure stops rendering and is reported to the pipe. close still runs
			// afterwards in finally, so pageSource must be set before run.
			this.pageSource.fail(e);
		} finally {
			pageSource.close();
			TraceLog.trace("terminated", this);
		}
	}

	private boolean tryAcquire() {
		// A start is admitted while startCount is at most getMaxThreads(). With a limit of 1, the
		// first two starts pass and the third is turned away. The count is never decreased, so it
		// covers the object's whole lifetime.
		if (startCount > getMaxThreads()) {
			return false;
		}

		// Re-checked under the lock so two threads passing the first check cannot both increment
		// past the limit.
		synchronized (lock) {
			if (startCount > getMaxThreads()) {
				return false;
			}

			++startCount;
		}

		return true;
	}
}
