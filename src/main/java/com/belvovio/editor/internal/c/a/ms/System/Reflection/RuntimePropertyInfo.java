package com.belvovio.editor.internal.c.a.ms.System.Reflection;

/**
 * The propertys provided by the runtime, as opposed to user-defined PropertyInfo subclasses;
 * CustomAttribute reads their annotations. Abstract, as in the runtime it ports: no concrete
 * runtime property is built here yet.
 */
abstract class RuntimePropertyInfo extends PropertyInfo
{
}
