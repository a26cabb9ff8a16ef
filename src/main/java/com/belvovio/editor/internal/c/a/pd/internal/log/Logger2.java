package com.belvovio.editor.internal.c.a.pd.internal.log;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * A logger with five levels (debug, info, warn, error, fatal); each level takes a message, an
 * object, an exception (with or without a message) or a composite format (with or without a
 * format provider), and tells whether it is enabled. NullLogger implements it by doing nothing.
 */
public interface Logger2 {
    boolean isDebugEnabled();

    void debug(Exception error);

    void debug(Exception error, String message);

    void debug(IFormatProvider2 formatProvider, String format, Object... args);

    void debug(Object object);

    void debug(String format, Object... args);

    void debug(String message);

    boolean isInfoEnabled();

    void info(Exception error);

    void info(Exception error, String message);

    void info(IFormatProvider2 formatProvider, String format, Object... args);

    void info(Object object);

    void info(String format, Object... args);

    void info(String message);

    boolean isWarnEnabled();

    void warn(Exception error);

    void warn(Exception error, String message);

    void warn(IFormatProvider2 formatProvider, String format, Object... args);

    void warn(Object object);

    void warn(String format, Object... args);

    void warn(String message);

    boolean isErrorEnabled();

    void error(Exception error);

    void error(Exception error, String message);

    void error(IFormatProvider2 formatProvider, String format, Object... args);

    void error(Object object);

    void error(String format, Object... args);

    void error(String message);

    boolean isFatalEnabled();

    void fatal(Exception error);

    void fatal(Exception error, String message);

    void fatal(IFormatProvider2 formatProvider, String format, Object... args);

    void fatal(Object object);

    void fatal(String format, Object... args);

    void fatal(String message);
}
