package com.valrozo.junit5.suite.engine;

/**
 * Marker interface for extensions that behave similarly to dynamically generating a certain number of tests.
 *
 */
public interface TestSuiteTemplateExtension {
}
