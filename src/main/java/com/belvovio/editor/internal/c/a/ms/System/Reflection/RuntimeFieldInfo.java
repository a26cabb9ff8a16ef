package com.belvovio.editor.internal.c.a.ms.System.Reflection;

/**
 * The fields provided by the runtime, as opposed to user-defined FieldInfo subclasses;
 * CustomAttribute reads their annotations. Abstract, as in the runtime it ports: no concrete
 * runtime field is built here yet.
 */
abstract class RuntimeFieldInfo extends FieldInfo
{
}
