/*
 * Writes pages to disk in batches of pagesPerBatch, either as a pipeline task that reads pages
 * from an input tray and forwards each to an output pipe, or through the static save methods that
 * split a ready list. Each batch goes through writeBatch, which picks one of two modes fixed by
 * the constructor. Entry mode packs serialized pages into an EntryWriter container, one entry per
 * page or one document entry per batch. Unbatched mode writes serialized pages straight to files.
 * A single batch covering all pages is written to path itself; otherwise the name gets a from-to
 * page range suffix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pageexport;

import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Pipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipeKey;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Task;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Tray;
import com.belvovio.editor.internal.c.a.pd.internal.format.EntryWriter;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Task that writes rendered pages in batches, either into zip packages or into plain files.
 */
public final class PageBatchWriter implements Task<Page2> {
  /**
   * Counts successful starts for tryStart; volatile lets the unlocked pre-check see updates made
   * by other threads.
   */
  private volatile int runState = 0;
  private Object lock = new Object();
  
  /**
   * run takes pages from here until an entry with key -1 or a null page arrives.
   */
  private Tray<Page2> input;
  private Pipe<Page2> output;
  /**
   * Batch and page file names are built from this path's directory, base name and extension.
   */
  private final String path;
  /**
   * When true, pages are stored one entry or one file each instead of together in one document per
   * batch.
   */
  private final boolean separateFiles;
  /**
   * Integer.MAX_VALUE by default, so all pages fall into one batch.
   */
  private int pagesPerBatch = Integer.MAX_VALUE;
  /**
   * When non-empty, each serialized entry in entry mode is also compressed into this file.
   */
  private final String compressedPath;
  /**
   * Set only by the constructor without a compressedPath, and selects plain file output in
   * writeBatch.
   */
  private boolean unbatched = false;

  public PageBatchWriter(String path, boolean separateFiles, String compressedPath) {
    this.path = path;
    this.separateFiles = separateFiles;
    this.compressedPath = compressedPath;
  }

  public PageBatchWriter(String path, boolean separateFiles, int pagesPerBatch, String compressedPath) {
    this(path, separateFiles, compressedPath);
    this.pagesPerBatch = pagesPerBatch;
  }

  public PageBatchWriter(String path, boolean separateFiles) {
    this(path, separateFiles, Integer.MAX_VALUE);
  }

  /**
   * The two-argument constructor also ends here, so it likewise gives unbatched mode with no
   * compressed path.
   */
  public PageBatchWriter(String path, boolean separateFiles, int pagesPerBatch) {
    this(path, separateFiles, pagesPerBatch, null);
    this.unbatched = true;
  }

  /**
   * Source tray to take pages from.
   */
  @Override
  public Tray<Page2> getInput() {
    return input;
  }
  @Override
  public void setInput(Tray<Page2> value) {
    input = value;
  }

  /**
   * Destination pipe to put pages into.
   */
  @Override
  public Pipe<Page2> getOutput() {
    return output;
  }
  @Override
  public void setOutput(Pipe<Page2> value) {
    output = value;
  }

  @Override
  public int getPriority() {
    return 1;
  }

  @Override
  public void onSignal(long signal) {
  }

  @Override
  public void run() {
    if (input == null)
      throw new IllegalArgumentException("Input tray not specified.");
    if (output == null)
      throw new IllegalArgumentException("Output pipe not specified.");

    if (!tryStart()) {
      TraceLog.trace("terminated", this);
      return;
    }
    try {
      TraceLog.trace("started", this);

      LinkedList<Page2> nextBatch = new LinkedList<Page2>();
      Map.Entry<Integer, Page2> next;
      int i = 1;
      boolean isSingleBatch = true;

      // Stops on the end marker, a null page, or an output that reports done.
      while ((next = input.nextEntry()).getKey() != -1 && next.getValue() != null
              && !output.isDone()) {
        nextBatch.add(next.getValue());
        TraceLog.trace("page is ready for serialization, key: " + next.getKey(), this);
        if (nextBatch.size() == pagesPerBatch) {
          // With pagesPerBatch 10 and i 2, the full batch covers pages 11 to 20.
          int from = (i - 1) * pagesPerBatch + 1;
          int to = i * pagesPerBatch;

          // Set before the write, so a full batch is never treated as single and always gets a
          // range-suffixed name.
          isSingleBatch = false;
          writeBatch(from, to, i, isSingleBatch, nextBatch);
          nextBatch.clear();
          TraceLog.trace("Batch " + i + " added to zip", this);
          i += 1;
        }
        // A page that fills a batch is forwarded only after that batch has been written.
        output.add(new PipeKey(next.getKey()), next.getValue());
        if (output.isAborted())
          break;
      }
      if (nextBatch.size() > 0) {
        int from = (i - 1) * pagesPerBatch + 1;
        // With pagesPerBatch 10, i 3 and 4 leftover pages, the range is 21 to 24; isSingleBatch is
        // still true only if no full batch was written.
        int to = Math.min(i * pagesPerBatch, (i - 1) * pagesPerBatch + nextBatch.size());
        writeBatch(from, to, i, isSingleBatch, nextBatch);
        nextBatch.clear();
        TraceLog.trace("Batch " + i + " added to zip", this);
      }
    } catch (Exception e) {
      // Any failure, including one from writing, is reported to the output pipe instead of being
      // rethrown.
      output.fail(e);
    } finally {
      // Closed on every exit, including after a failure or abort, so consumers see the end of the
      // stream.
      output.close();
      TraceLog.trace("terminated", this);
    }
  }

  /**
   * A start goes ahead only while runState does not exceed getPriority(). The check is repeated
   * under the lock, so two threads that pass the unlocked check cannot both increment past the
   * limit.
   */
  private boolean tryStart() {
    if (runState > getPriority())
      return false;
    synchronized (lock) {
      // Make sure task is still not running.
      if (runState > getPriority())
        return false;
      runState++;
    }
    return true;
  }

  public static void save(List<Page2> pages, String outputFile, boolean separateFiles, String compressedContentPath) {
    save(pages, outputFile, separateFiles, Integer.MAX_VALUE, compressedContentPath);
  }

  public static void save(List<Page2> pages, String outputFile, boolean separateFiles, int pagesPerBatch, String compressedContentPath) {
    PageBatchWriter pageBatchWriter = new PageBatchWriter(outputFile, separateFiles, pagesPerBatch, compressedContentPath);
    pageBatchWriter.writeBatches(pages);
  }

  /**
   * Unbatched-mode save: pages become plain files with no compressed copy.
   */
  public static void save(List<Page2> pages, String outputFile, boolean separateFiles) {
    save(pages, outputFile, separateFiles, Integer.MAX_VALUE);
  }

  public static void save(List<Page2> pages, String outputFile, boolean separateFiles, int pagesPerBatch) {
    PageBatchWriter pageBatchWriter = new PageBatchWriter(outputFile, separateFiles, pagesPerBatch);
    pageBatchWriter.writeBatches(pages);
  }

  /**
   * 25 pages with pagesPerBatch 10 give batches 1-10, 11-20 and 21-25, none of them single. The
   * do-while always writes at least one batch, so an empty list gives one empty single batch (from
   * 1, to 0) at path.
   */
  private void writeBatches(List<Page2> pages) {
    int batchNumber = 1;
    int to;

    do {
      int from = (batchNumber - 1) * pagesPerBatch + 1;
      to = Math.min(batchNumber * pagesPerBatch, pages.size());

      writeBatch(from, to, batchNumber, pages.size() <= pagesPerBatch, new LinkedList<Page2>(pages.subList(from - 1, to)));

      batchNumber++;
    } while (to < pages.size());
  }

  /**
   * pageNumber holds the batch index; only the document entry name uses it.
   */
  private void writeBatch(int from, int to, int pageNumber, boolean isSingleBatch, LinkedList<Page2> pages) {
    if (unbatched)
      dispatchPages(from, to, isSingleBatch, pages);
    else
      dispatchBatch(from, to, pageNumber, isSingleBatch, pages);
  }

  private void dispatchBatch(int from, int to, int pageNumber, boolean isSingleBatch, LinkedList<Page2> pages) {
    if (separateFiles)
      writeBatchFiles(from, to, isSingleBatch, pages);
    else
      writeBatchDocument(from, to, pageNumber, isSingleBatch, pages);
  }

  private void writeBatchFiles(int from, int to, boolean isSingleBatch, LinkedList<Page2> pages) {
    // For path dir\doc.zip and pages 11-20 this yields dir\doc_11-20.zip, always with a backslash
    // separator.
    String outputFile = isSingleBatch ? path : PathUtil.getDirectoryName(path) + "\\"
            + PathUtil.getFileNameWithoutExtension(path) + "_" + from + "-" + to + PathUtil.getExtension(path);
    FileStream2 fileStream = new FileStream2(outputFile, 2);
    try {
      EntryWriter entryWriter = new EntryWriter(fileStream);
      for (int i = 0; i < pages.size(); i++) {
        // Using the absolute page number from + i keeps entry names unique across batches.
        writeDocumentEntry(entryWriter, pageEntryName(from + i), pages.get(i));
      }
      entryWriter.finish();
    } finally {
      // The stream is disposed even if writing or finish fails.
      if (fileStream != null)
        fileStream.dispose();
    }
  }

  private void writeBatchDocument(int from, int to, int pageNumber, boolean isSingleBatch,
                                  LinkedList<Page2> pages) {
    String outputFile = isSingleBatch ? path : PathUtil.getDirectoryName(path) + "\\"
            + PathUtil.getFileNameWithoutExtension(path) + "_" + from + "-" + to + PathUtil.getExtension(path);
    FileStream2 fileStream = new FileStream2(outputFile, 2);
    try {
      EntryWriter entryWriter = new EntryWriter(fileStream);
      // A single batch yields Document.aps, and batch 3 yields Document_3.aps.
      String documentName = "Document" + (isSingleBatch ? "" : "_" + pageNumber) + ".aps";
      writeDocumentEntry(entryWriter, documentName, (pages.toArray(new Page2[] {})));
      entryWriter.finish();
    } finally {
      if (fileStream != null)
        fileStream.dispose();
    }
  }

  /**
   * Serializes into memory first, so the same bytes can feed both the optional compressed copy and
   * the entry.
   */
  private void writeDocumentEntry(EntryWriter entryWriter, String name, Page2... pages) {
    Element2 element = new Element2(pages);
    Stream stream = new MemoryStream2();
    new ApsReader().write(stream, element, true);

    // Optionally also store a compressed copy of the serialized content
    if (!StringUtil.isNullOrEmpty(compressedPath)) {
      // Rewinds after serialization so compression reads from the start.
      stream.setPosition(0L);
      Stream fileStream = FileAccess.open(compressedPath, 2);
      try {
        ConversionUtils2.compress(stream, fileStream);
      } finally {
        if (fileStream != null)
          fileStream.dispose();
      }
    }
    // Rewinds again so writeStream reads the serialized data from the beginning.
    stream.setPosition(0L);

    entryWriter.writeStream(name, stream);
  }

  private static String pageEntryName(int pageNumber) {
    // The 0000 pattern pads to four digits, so page 7 becomes Page_0007.aps.
    return "Page_" + (StringUtil.format("{0:0000}", new Object[] {pageNumber}))
            + ".aps";
  }

  private void dispatchPages(int from, int to, boolean isSingleBatch, LinkedList<Page2> pages) {
    if (separateFiles)
      writePageFiles(from, to, pages);
    else
      writeDocumentFile(from, to, isSingleBatch, pages);
  }

  private void writePageFiles(int from, int to, LinkedList<Page2> pages) {
    for (int i = 0; i < pages.size(); i++) {
      // Each page file is named by its absolute page number, so page 12 of dir\doc.aps becomes
      // dir\doc_12.aps.
      String pageFileName = PathUtil.getDirectoryName(path) + "\\" + PathUtil.getFileNameWithoutExtension(path) + "_"
              + Integer.toString(from + i) + PathUtil.getExtension(path);
      writeFile(pageFileName, pages.get(i));
    }
  }

  private void writeDocumentFile(int from, int to, boolean isSingleBatch, LinkedList<Page2> pages) {
    // Names files the same way as writeBatchFiles, so a single batch goes to path itself.
    String outputFile = isSingleBatch ? path : PathUtil.getDirectoryName(path) + "\\"
            + PathUtil.getFileNameWithoutExtension(path) + "_" + from + "-" + to + PathUtil.getExtension(path);
    writeFile(outputFile, pages.toArray(new Page2[] {}));
  }

  /**
   * Serializes straight to the file, with no memory buffer and no compressed copy.
   */
  private void writeFile(String outputFile, Page2... pages) {
    Element2 element = new Element2(pages);
    Stream fileStream = FileAccess.open(outputFile, 2);
    try {
      ApsReader reader = new ApsReader();

      reader.write(fileStream, element, true);
    } finally {
      if (fileStream != null)
        fileStream.dispose();
    }
  }
}
