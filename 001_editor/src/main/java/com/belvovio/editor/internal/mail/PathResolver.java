/*
 * Maps a path name and a file extension to a BaseValue.
 */
package com.belvovio.editor.internal.mail;

interface PathResolver {
    BaseValue resolve(String pathName, String fileExtension);
}
