/*
 * Provides an elapsed-time Stopwatch, a factory for java.util.logging loggers and a settable
 * time-base value, along with constant boolean flags all fixed at false. A Stopwatch starts timing
 * when it is constructed. Each stop variant measures from that same start and passes any message
 * to logMessage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import java.util.logging.Logger;

public final class DebugUtil {

  public static class Stopwatch {

    /**
     * Wall-clock start in milliseconds, set once in the constructor.
     */
    private long startMillis = 0L;

    public Stopwatch() {
      super();
      startMillis = System.currentTimeMillis();
    }

    public static Stopwatch start() {
      return new Stopwatch();
    }

    public void restart() {
    }

    /**
     * Measures only when verbose is true and returns 0 otherwise. A message goes to logMessage
     * only past 100 ms; for example, 250 ms sends "label -> \t250" and returns 250.
     */
    public long stop(String message, boolean verbose) {
      if (verbose) {
        long millis = System.currentTimeMillis() - startMillis;
        if (millis > 100) {
          DebugUtil.logMessage(message + " -> \t" + millis);
        }
        return millis;
      }
      else {
        return 0;
      }

    }

    public void stop(String message) {
      // Passes verbose as false, so nothing is measured or logged.
      stop(message, false);
    }

    /**
     * Unlike stop, this always returns the elapsed milliseconds and logs only when they exceed the
     * threshold.
     */
    public long stopIfSlower(String message, long thresholdMillis) {
      long millis = System.currentTimeMillis() - startMillis;
      if (millis > thresholdMillis) {
        DebugUtil.logMessage(message + " -> \t" + millis);
      }

      return millis;
    }

    public void logSeconds(String message) {
      long millis = System.currentTimeMillis() - startMillis;
      if (millis > 0) {
        // Integer division truncates, so 1999 ms reports 1 second.
        DebugUtil.logMessage(message + (millis / 1000));
      }

    }
  }

  private static final boolean DEBUG_FLAG_0 = false;
  public final static boolean DEBUG_FLAG_1 = false;
  public final static boolean DEBUG_FLAG_2 = false;
  public final static boolean DEBUG_FLAG_3 = false;
  public final static boolean DEBUG_FLAG_4 = false;
  public final static boolean DEBUG_FLAG_5 = false;
  private static long timeBase = 0;
  public final static boolean DEBUG_FLAG_6 = false;
  public final static boolean DEBUG_FLAG_7 = false;
  public final static boolean DEBUG_FLAG_8 = false;
  public final static boolean DEBUG_FLAG_9 = false;
  public final static boolean DEBUG_FLAG_10 = false;
  public final static boolean DEBUG_FLAG_11 = false;
  public final static boolean DEBUG_FLAG_12 = false;
  public final static boolean DEBUG_FLAG_13 = false;
  public final static boolean DEBUG_FLAG_14 = false;
  public final static boolean DEBUG_FLAG_15 = false;
  public final static boolean DEBUG_FLAG_16 = false;
  public final static boolean DEBUG_FLAG_17 = false;
  public final static boolean DEBUG_FLAG_18 = false;
  public final static boolean DEBUG_FLAG_19 = false;
  public final static boolean DEBUG_FLAG_20 = false;

  public static boolean isDebugEnabled() {
    return false;
  }

  public static void setDebugEnabled(boolean value) {
  }

  public static Logger createLogger(String name) {
    Logger JLogger = Logger.getLogger(name);

    // With parent handlers off, records reach only handlers attached to this logger and not those
    // of the root logger. Since Logger.getLogger returns one instance per name, every call with
    // the same name reconfigures that shared logger.
    JLogger.setUseParentHandlers(false);

    return JLogger;
  }
  public static long getTimeBase() {
    return timeBase;
  }

  public static void setTimeBase(long value) {
    // A plain stored value; within this class only the getter reads it.
    timeBase = value;
  }

  public static void logError(Throwable ex) {
  }

  public static void logTrace(String text) {
  }

  public static void logMessage(String text) {
  }

  public static void logConditional(Boolean condition, String missingMessage) {
    if (condition) {
    }

  }

  private static void logWarning(String message) {
  }

  private static void logFine(String message) {
  }
}
