/*
 * Saves and loads pages of fixed-size elements at fixed file offsets, with no per-page header.
 * readItem fills the page array from storage and writeItem saves it to storage, both under the
 * storage's read lock and both through mapPage. mapPage checks bounds, opens a cursor at pageBytes
 * times the index and hands it to the load or save handler. resize changes the file length under
 * the write lock, and dispose closes the mapping tracker the saver-loader was built with.
 */
package com.belvovio.editor.internal.pagedstorage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action5;
import com.belvovio.editor.internal.vendor.shared.platform.internal.mapping.MappingTracker;
import com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage.ArraySaverLoader;
import com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage.SaverLoaderFactory;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.lang.reflect.Array;
import java.nio.channels.FileChannel;

public class MappedPageStore extends StorageAccessor implements IDisposable {
	private final long pageBytes;
	private final MappingTracker mapping = new MappingTracker();
	private final ArraySaverLoader pageStore;
	/**
	 * Byte size of one element as reported by Marshal.sizeOf, used in the bounds check.
	 */
	private final int elementSize;
	
	private interface PageCallback {
		void invoke(Object pageAcceessor, DataCursor cursor);
	}
	
	/**
	 * The saver-loader is chosen for the element type and shares the mapping tracker, which
	 * flushPage releases and dispose closes.
	 */
	MappedPageStore(Class elementType, TempFileStorage wrapped, long pageBytes) {
		super(wrapped);
		this.pageBytes = pageBytes;
		pageStore = new SaverLoaderFactory(elementType, mapping).getSaverLoader();
		elementSize = Marshal.sizeOf(elementType);
	}
	
	private static void resizeTo(TempFileStorage storage, long length) {
		storage.setLength(length);
	}

	@Override
	public void readItem(int startIndex, Page2 page) {
		storageRef.readLocked(readWriteMapper, startIndex, page.getValue(), FileChannel.MapMode.READ_WRITE, loadHandler);
	}

	@Override
	public void writeItem(int startIndex, Page2 page) {
		storageRef.readLocked(readOnlyMapper, startIndex, page.getValue(), FileChannel.MapMode.READ_ONLY, saveHandler);
	}

	@Override
	public void resize(long byteSize) {
		storageRef.writeLocked(lengthSetter, byteSize);
	}

	@Override
	public void dispose() {
		mapping.close();
	}
	
	/**
	 * Releases the mapping tracker after every save.
	 */
	private void flushPage(Object accessor, DataCursor cursor) {
		pageStore.save(accessor, cursor);
		mapping.release();
	}

	private void loadPage(Object accessor, DataCursor cursor) {
		pageStore.load(accessor, cursor);
	}

	private void mapPage(TempFileStorage storage, int pageIndex, Object arr, FileChannel.MapMode readMode, PageCallback callback) {
		// Throws ArgumentOutOfRangeException when the index plus the array's byte size exceeds the
		// file length. For example, index 2 with ten four-byte elements needs a length of at least
		// 42, and the cursor then opens at pageBytes times 2.
		if (pageIndex + (long) Array.getLength(arr) * elementSize > storage.getLength()) {
			throw new ArgumentOutOfRangeException("pageIndex", "pageIndex is out of range.");
		}
		DataCursor cursor = openPage(storage, pageBytes * pageIndex);
		callback.invoke(arr, cursor);
	}
	
	
	/**
	 * Both mappers call mapPage; they differ only in the mode and handler their callers pass in.
	 */
	private final Action5<TempFileStorage, Integer, Object, FileChannel.MapMode, PageCallback> readWriteMapper = new Action5<TempFileStorage, Integer, Object, FileChannel.MapMode, PageCallback>() {
		@Override
		public void invoke(TempFileStorage storage, Integer startIndex, Object array, FileChannel.MapMode mapMode, PageCallback callback) {
			mapPage(storage, startIndex, array, mapMode, callback);
		}
	};
	
	private final PageCallback loadHandler = new PageCallback() {
		@Override
		public void invoke(Object accessor, DataCursor cursor) {
			loadPage(accessor, cursor);
		}
	};
	
	private final Action5<TempFileStorage, Integer, Object, FileChannel.MapMode, PageCallback> readOnlyMapper = new Action5<TempFileStorage, Integer, Object, FileChannel.MapMode, PageCallback>() {
		@Override
		public void invoke(TempFileStorage storage, Integer startIndex, Object array, FileChannel.MapMode mapMode, PageCallback callback) {
			mapPage(storage, startIndex, array, mapMode, callback);
		}
	};
	
	private final PageCallback saveHandler = new PageCallback() {
		@Override
		public void invoke(Object accessor, DataCursor cursor) {
			flushPage(accessor, cursor);
		}
	};
	
	private final Action2<TempFileStorage, Long> lengthSetter = new Action2<TempFileStorage, Long>() {
		@Override
		public void invoke(TempFileStorage storage, Long arg1) {
			resizeTo(storage, arg1);
		}
	};
}
