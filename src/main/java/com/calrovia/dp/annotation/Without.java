/*
 * Marks a field that MappingParser adds to the mapping's excluded list, leaving it without a table
 * column.
 */
package com.calrovia.dp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Without {
	
}
