/*
 * Runtime-retained annotation for types that carries one required name string, readable through
 * reflection.
 */
package com.valrozo.junit5.suite.engine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SelectFromMethod {

    String name();

}
