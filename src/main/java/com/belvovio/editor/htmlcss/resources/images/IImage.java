package com.belvovio.editor.htmlcss.resources.images;

/** Describes an image regardless of where it is stored.
 */
public interface IImage {

}
