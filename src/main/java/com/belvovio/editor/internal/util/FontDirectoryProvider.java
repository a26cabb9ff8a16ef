package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.collections2.IDictionary2;

/**
 * An interface for font directory provider objects.
 */
public interface FontDirectoryProvider {
  /**
   * Obtains a string array containing all system font directories.
   *
   * @return Directories of the installed system fonts.
   */
  String[] getFontDirectories();

  /**
   * Applies additional font configuration settings.
   *
   * @param configParams Additional configuration parameters.
   */
  void configure(IDictionary2 configParams);
}
