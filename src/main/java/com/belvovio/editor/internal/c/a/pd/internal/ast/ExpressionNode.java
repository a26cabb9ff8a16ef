/*
 * Abstract marker base for expression syntax nodes; it adds no members.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public abstract class ExpressionNode extends Node2 {
}
