/*
 * Runtime-retained annotation for types, marked testable so IDEs and build tools can offer
 * annotated classes as runnable tests.
 */
package com.valrozo.junit5.suite.engine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.platform.commons.annotation.Testable;

@Testable
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DynamicTestSuite {

}
