/*
 * Base for font program interpreters: setContext drives a cursor made by the subclass step by
 * step. Glyph, encoding, metrics, stack and graphics state sit in protected fields for the steps
 * to use. Subclasses supply createCursor and executeStep, and the interface getters expose
 * metrics, stack, logger and settings.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class FontProgramInterpreter implements FontTables {
  protected EmptyTable glyphs = new EmptyTable();
  protected Placeholder encoding = new Placeholder();
  protected PathStateHolder metrics = new PathStateHolder();
  protected PsStack stack = new PsStack();
  protected Marker graphics = new Marker();
  protected ByteArrayHolders document;
  protected ErrorSink log;
  private FontState fontState;

  public FontProgramInterpreter() {
    this(new ByteArrayHolders());
  }

  public FontProgramInterpreter(ByteArrayHolders settings) {
    this.document = settings;
    // The logger is fetched once from the service registry at construction and is used later by
    // reportUnsupported.
    this.log = ServiceRegistry.getInstance().getPrimary().getTable();
  }

  @Override
  public final PathStateHolder getHeaderTable() {
    return metrics;
  }

  @Override
  public final PsStack getProfile() {
    return stack;
  }

  @Override
  public final ErrorSink getLogger() {
    return log;
  }

  @Override
  public final ByteArrayHolders getSettings() {
    return document;
  }

  public final FontState getFontState() {
    return fontState;
  }

  public final void setFontState(FontState value) {
    fontState = value;
  }

  /**
   * Calls executeStep once per successful moveNext. Any RuntimeException from creating the cursor
   * or from a step is wrapped in FontFormatException3, and the effects of earlier steps remain.
   */
  @Override
  public final void setContext(SegmentedBuffer context) {
    try {
      IndexCursor cursor = createCursor(context);

      while (cursor.moveNext()) {
        executeStep(cursor);
      }
    } catch (RuntimeException e) {
      throw new FontFormatException3("Could not run font program", e);
    }
  }

  protected abstract IndexCursor createCursor(SegmentedBuffer context);

  protected abstract void executeStep(IndexCursor cursor);

  /**
   * The map is static, so it serves every instance and subclass; each operator is reported once
   * per class for the life of the process.
   */
  private static final Dictionary<String, String> reportedOperators = new Dictionary<String, String>();

  protected final void reportUnsupported(String name) {
    String key = StringHelper.concat(new String[] {ObjectHelper.getType(this).getFullName(), name});
    // The check without the lock skips locking for keys already reported; the second check under
    // the lock lets only one thread add the key and log.
    if (!reportedOperators.containsKey(key)) {
      synchronized (reportedOperators) {
        if (!reportedOperators.containsKey(key)) {
          reportedOperators.addItem(key, name);
          log.logMessage(StringHelper.format("PostScript error. Operator \"{0}\" is not supported.", new Object[] {name}));
        }
      }
    }
  }
}
