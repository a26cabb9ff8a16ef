/*
 * Wraps one native HarfBuzz buffer that is created with the object and released by dispose.
 * Callers set direction, script, text and flags, shape the buffer through a font, read glyph infos
 * and positions, then dispose it. The script is mirrored in a field and refreshed after segment
 * properties are guessed. The static splitClusters maps shaped glyph data back onto the caller's
 * input runs, and shapeRun walks the run strings to collect each cluster's code points.
 */
package com.belvovio.editor.internal.shaping.harfbuzz;

import com.belvovio.editor.internal.layout4.Cluster;
import com.belvovio.editor.internal.layout4.Glyph;
import com.belvovio.editor.internal.shaping.internal.IDisposableResource;
import com.belvovio.editor.internal.shaping.internal.MapUtils;
import com.belvovio.editor.internal.shaping.internal.MutableInt;
import com.belvovio.editor.internal.shaping.internal.ValueHolder;

import java.util.ArrayList;

/**
 * Holds the text to be shaped and returns the glyphs which correspond to the text
 */
public class HarfBuzzBuffer implements IDisposableResource
{
	/**
	 * Allocated natively at construction; every method here uses this handle, so it must not be
	 * used after dispose.
	 */
	private final long bufferHandle = HB.hb_buffer_create(1);
	private int script;

	/**
	 * Splits the shaped glyph data back into clusters per input run.
	 */
	static Cluster[][] splitClusters(ShapingData data, String[] runs, boolean isRtl)
	{
		Cluster[][] result = new Cluster[runs.length][];

		// Copied so that sorting leaves the data untouched; right-to-left indices are sorted into
		// ascending text order because cluster lengths below are differences between successive
		// indices.
		int[] indices = data.getIndices().clone();
		if (isRtl && data.getIndices().length > 1)
			MapUtils.sort(indices, 0, indices.length);

		int curRun = 0;
		int curRunIdx = 0;
		int clustersPtr = 0;
		Cluster[] clusters = new Cluster[indices.length];

		int i = 0;
		int runIdx = 0;
		int glyphIdx = 0;
		// Reads indices[0] unconditionally, so the glyph data must hold at least one glyph.
		int currentCluster = indices[i];
		// Steps one past the end so the last cluster is flushed. Example: runs {"ab","c"} with
		// indices {0,1,2}: i=1 takes "a", i=2 takes "b", which ends run 0 and stores its two
		// clusters; i=3 has clusterLen 0, so shapeRun reads the rest, "c", and run 1 is stored.
		for (i = 1; i <= indices.length; i++)
		{
			boolean isLastRun = i >= indices.length;
			if (!isLastRun && indices[i] == currentCluster)
			{
				runIdx++;
				continue;
			}

			int clusterLen = 0;
			// clusterLen is the UTF-16 distance to the next cluster start; at the end it stays 0,
			// which shapeRun takes to mean that it should read the rest of all runs.
			if (!isLastRun)
			{
				clusterLen = indices[i] - currentCluster;
				currentCluster = indices[i];
			}

			int prevRun = curRun;

			MutableInt runIndex = new MutableInt(curRun);
			MutableInt runOffset = new MutableInt(curRunIdx);
			ValueHolder<ArrayList<Integer>> newRuns = new ValueHolder<ArrayList<Integer>>(null);

			int[] chars = shapeRun(runs, clusterLen, runIndex, runOffset, newRuns);

			curRun = runIndex.get();
			curRunIdx = runOffset.get();

			// Runs that are entered and finished inside this one cluster get empty cluster arrays.
			for (int r : newRuns.get())
			{
				result[r] = new Cluster[0];
			}

			Glyph[] glyphs = new Glyph[runIdx - glyphIdx + 1];
			int offset = glyphIdx;
			// For right-to-left text, glyphs are taken from the mirrored position in the unsorted
			// data.
			if (isRtl)
				offset = data.getIndices().length - runIdx - 1;

			for (int g = 0; g < glyphs.length; g++)
			{
				glyphs[g] = new Glyph(
					data.getBaseOffsets()[g + offset],
					data.getClasses()[g + offset],
					data.getCoverage()[g + offset],
					data.getLigatures()[g + offset]);
			}

			clusters[clustersPtr++] = new Cluster(chars, glyphs);

			// A run is stored once shapeRun has moved past its end, and clustersPtr restarts for
			// the next run.
			if (prevRun != curRun)
			{
				// Finished one run
				result[prevRun] = new Cluster[clustersPtr];
				MapUtils.copy(clusters, 0, result[prevRun], 0, clustersPtr);
				clustersPtr = 0;
			}

			glyphIdx = i;
			runIdx = i;
		}

		return result;
	}

	private static int[] shapeRun(String[] runs, int clusterLen, MutableInt curRunRef, MutableInt curOffsetRef, ValueHolder<ArrayList<Integer>> newRunsRef)
	{
		boolean readEntireFirstRun = clusterLen == 0;

		int inRun = curRunRef.get();

		newRunsRef.set(new ArrayList<Integer>(2));

		int[] chars = new int[readEntireFirstRun ? remainingLength(runs, curRunRef.get(), curOffsetRef.get()) : clusterLen];

		int utf16Ptr = 0;
		int charPtr = 0;

		while (utf16Ptr < clusterLen || readEntireFirstRun)
		{
			String run = runs[curRunRef.get()];

			int ch = MapUtils.codePointAt(run, curOffsetRef.get());
			chars[charPtr++] = ch;

			// Advances two UTF-16 units over a surrogate pair and one otherwise.
			curOffsetRef.set(curOffsetRef.get() + (MapUtils.isSurrogatePair(run, curOffsetRef.get()) ? 2 : 1));

			// At a run's end this moves to the next run; past the last run the loop stops, which
			// also ends the read-the-rest case.
			if (curOffsetRef.get() >= run.length() || curOffsetRef.get() == -1)
			{
				if (curRunRef.get() != inRun)
				{
					MapUtils.add(newRunsRef.get(), Integer.valueOf(curRunRef.get()));
				}
				curRunRef.set(curRunRef.get() + 1);
				if (curRunRef.get() >= runs.length)
					break;
				curOffsetRef.set(0);
			}

			// utf16Ptr counts UTF-16 units so it can be compared with clusterLen; code points
			// above 0xFFFF take two.
			if (!readEntireFirstRun)
			{
				if (ch <= 0xffff)
					utf16Ptr += 1;
				else
					utf16Ptr += 2;
			}
		}

		// The array is sized in UTF-16 units, so surrogate pairs leave unused slots that are
		// trimmed here.
		if (charPtr < chars.length)
		{
			ValueHolder<int[]> resizableBuffer = new ValueHolder<int[]>(chars);
			MapUtils.resize(resizableBuffer, charPtr);
			chars = resizableBuffer.get();
		}

		return chars;
	}

	private static int remainingLength(String[] runs, int start, int offset)
	{
		int length = runs[start].length() - offset;
		for (int i = start + 1; i < runs.length; i++)
		{
			length += runs[i].length();
		}
		return length;
	}

	/**
	 * Set the text flow direction of the buffer.
	 *
	 * @param direction the text direction
	 */
	public void setDirection(int direction)
	{
		HB.hb_buffer_set_direction(bufferHandle, direction);
	}

	/**
	 * Set the script of the buffer.
	 *
	 * @param script the Script
	 */
	public void setScript(int script)
	{
		this.script = script;
		HB.hb_buffer_set_script(bufferHandle, script);
	}

	public int getScript()
	{
		return script;
	}

	/**
	 * Add UTF-16 text to the buffer
	 *
	 * @param text the text to be shaped
	 */
	public void addText(String text)
	{
		HB.hb_buffer_add_utf16(
			bufferHandle,
			text,
			text.length(),
			0,
			text.length());
	}

	/**
	 * Guess direction and script based on text segments
	 */
	public void guessSegmentProperties()
	{
		HB.hb_buffer_guess_segment_properties(bufferHandle);

		// Re-set script
		script = HB.hb_buffer_get_script(bufferHandle);
	}

	long getBufferHandle()
	{
		return bufferHandle;
	}

	void setFlags(int flags)
	{
		HB.hb_buffer_set_flags(bufferHandle, flags);
	}

	/**
	 * Get the results of the shaping operation
	 */
	public GlyphInfo[] getGlyphInfos()
	{
		return HB.hb_buffer_get_glyph_infos(bufferHandle);
	}

	/**
	 * Get the glyph positions generated by the shaping operation
	 */
	public GlyphPosition[] getGlyphPositions()
	{
		return HB.hb_buffer_get_glyph_positions(bufferHandle);
	}

	/**
	 * Cleanup the object
	 */
	@Override
	public void dispose()
	{
		HB.hb_buffer_destroy(bufferHandle);
	}
}
