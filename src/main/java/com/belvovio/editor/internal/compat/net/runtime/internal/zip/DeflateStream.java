/*
 * Stream wrapper that hands reads, writes, flush and settings to a CompressionEngine built around
 * the base stream, guarding most calls with a disposed check. Static helpers process whole strings
 * or byte arrays by giving CompressionEngine a factory that wraps its inner stream in a new
 * DeflateStream. close and dispose both go through releaseResources, after which guarded members
 * throw ObjectDisposedException. Seeking, setting the position and setting the length all throw.
 */
package com.belvovio.editor.internal.compat.net.runtime.internal.zip;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MemoryManager;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class DeflateStream extends Stream implements IDisposable {
	private static final String TypeName = "DeflateStream";
	
	/**
	 * Package-private so other code in this package can reach the engine directly.
	 */
	CompressionEngine engine;
	private boolean disposed;
	
	/**
	 * Shorter constructors default to compression level 6 and leaveOpen false.
	 */
	public DeflateStream(Stream stream, int mode) {
		this(stream, mode, 6, false);
	}
	
	public DeflateStream(Stream stream, int mode, int compressionLevel) {
		this(stream, mode, compressionLevel, false);
	}
	
	public DeflateStream(Stream stream, int mode, boolean leaveOpen) {
		this(stream, mode, 6, leaveOpen);
	}
	
	public DeflateStream(Stream stream, int mode, int compressionLevel, boolean leaveOpen) {
		engine = new CompressionEngine(stream, mode, compressionLevel, 1951, leaveOpen);
    }
	
	public static byte[] compressString(String s) {
		return CompressionEngine.compressString(s, new CompressionEngine.LeveledStreamFactory() {
			@Override
			public Stream create(Stream compressor, int mode, int level) {
				return new DeflateStream(compressor, mode, level);
			}
		});
	}
	
	public static byte[] compress(byte[] buffer) {
		return CompressionEngine.compressBuffer(buffer, new CompressionEngine.LeveledStreamFactory() {
			@Override
			public Stream create(Stream compressor, int mode, int level) {
				return new DeflateStream(compressor, mode, level);
			}
		});
	}
	
	/**
	 * Hands data to CompressionEngine.uncompressString with a two-argument factory, returning the
	 * String that call builds.
	 */
	public static String compressToString(byte[] data) {
		return CompressionEngine.uncompressString(data, new CompressionEngine.StreamFactory() {
			@Override
			public Stream create(Stream stream, int mode) {
				return new DeflateStream(stream, mode);
			}
		});
	}
	
	public static byte[] decompress(byte[] compressed) {
		return CompressionEngine.uncompressBuffer(compressed, new CompressionEngine.StreamFactory() {
			@Override
			public Stream create(Stream stream, int mode) {
				return new DeflateStream(stream, mode);
			}
		});
	}
	
	public int getCompressionLevel() {
		return engine.compressionLevel;
	}
	
	/**
	 * Stores the level straight on the engine.
	 */
	public void setCompressionLevel(int value) {
		if (disposed)
			throw new ObjectDisposedException(TypeName);
		
		engine.compressionLevel = value;
	}
	
	public final int getBufferSize() {
		return engine.bufferSize;
	}
	
	/**
	 * Allowed only before the engine has a working buffer and only for at least 128 bytes;
	 * otherwise WorkingBufferException is thrown.
	 */
	public final void setBufferSize(int size) {
		if (disposed)
			throw new ObjectDisposedException(TypeName);
		if (engine.workingBuffer != null)
			throw new WorkingBufferException("The working buffer is already set.");
		if (size < 128)
			throw new WorkingBufferException(StringHelper.format("Don't be silly. {0} bytes?? Use a bigger buffer.", new Object[]{size}));
		engine.bufferSize = size;
	}
	
	public final int getWindowBits() {
		return engine.windowBits;
	}
	
	public final void setWindowBits(int value) {
		if (disposed)
			throw new ObjectDisposedException(TypeName);
		
		engine.windowBits = value;
	}
	
	/**
	 * These counters read the codec directly, with no disposed check.
	 */
	public long getTotalIn() {
		return engine.codec.getTotalBytesIn();
	}
	
	public long getTotalOut() {
		return engine.codec.getTotalBytesOut();
	}
	
	@Override
	public void close() {
		releaseResources(true);
		// Keeps this object reachable until releaseResources has finished.
		MemoryManager.keepAlive(this);
	}
	
	protected void releaseResources(boolean disposing) {
		// Runs once: the engine is closed only when disposing is true, but disposed is set either
		// way, so later calls do nothing.
		if (!disposed) {
			if (disposing && engine != null) {
				engine.close();
			}
			disposed = true;
		}
	}
	
	@Override
	public boolean canRead() {
		if (disposed)
			throw new ObjectDisposedException(TypeName);
		return engine.baseStream.canRead();
	}
	
	@Override
	public boolean canSeek() {
		// Always false, matching seek, setPosition and setLength, which all throw
		// NotImplementedException.
		return false;
	}
	
	@Override
	public boolean canWrite() {
		if (disposed)
			throw new ObjectDisposedException(TypeName);
		return engine.baseStream.canWrite();
	}
	
	@Override
	public void flush() {
		if (disposed)
			throw new ObjectDisposedException(TypeName);
		engine.flush();
	}
	
	@Override
	public long getLength() {
		// Only mode 1 reports a length, taken from the codec's input length; every other mode
		// reports 0.
		if (engine.mode == 1) {
			return engine.codec.getInputLength();
		}
		return 0;
	}
	
	@Override
	public void setLength(long value) {
		throw new NotImplementedException();
	}
	
	@Override
	public long getPosition() {
		// Reports bytes out in mode 0 and bytes in in mode 1; it is 0 before a codec exists or in
		// any other mode.
		if (engine.codec == null) {
			return 0;
		}
		if (engine.mode == 0) {
			return engine.codec.getTotalBytesOut();
		}
		if (engine.mode == 1) {
			return engine.codec.getTotalBytesIn();
		}
		return 0;
	}
	
	@Override
	public void setPosition(long value) {
		throw new NotImplementedException();
	}
	
	@Override
	public int read(byte[] buffer, int offset, int count) {
		if (disposed)
			throw new ObjectDisposedException(TypeName);
		return engine.read(buffer, offset, count);
	}
	
	@Override
	public long seek(long offset, int origin) {
		throw new NotImplementedException();
	}
	
	@Override
	public void write(byte[] buffer, int offset, int count) {
		if (disposed)
			throw new ObjectDisposedException(TypeName);
		engine.write(buffer, offset, count);
	}

	/**
	 * Same effect as close.
	 */
	@Override
	public final void dispose() {
		releaseResources(true);
		MemoryManager.keepAlive(this);
	}
}
