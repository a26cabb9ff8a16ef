package com.belvovio.editor.internal.support.internal;

/**
 * Runtime error raised when the JOGL and Gluegen libraries are missing from the classpath; its
 * message names the artifacts to add.
 */
public final class MissingJoglException extends RuntimeException {
  public MissingJoglException() {
    super("\nJOGL and Gluegen of version 2.3.2 are not found on the classpath.\n" +
        "See\n" +
        "   https://mvnrepository.com/artifact/org.jogamp.jogl/jogl-all-main\n" +
        "   https://mvnrepository.com/artifact/org.jogamp.gluegen/gluegen-rt-main\n");
  }
}
