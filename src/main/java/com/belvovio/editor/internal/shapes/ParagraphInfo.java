/*
 * Plain field holder for paragraph text, untyped run and entry lists, a name and a value.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ParagraphInfo
{
    String text;
    ArrayList runs;
    ArrayList entries;
    String name;
    String value;
}
