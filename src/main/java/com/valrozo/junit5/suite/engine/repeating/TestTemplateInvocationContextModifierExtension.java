package com.valrozo.junit5.suite.engine.repeating;

import java.util.stream.Stream;

import org.junit.jupiter.api.extension.Extension;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.TestTemplateInvocationContext;

/**
 * Modifies the {@link TestTemplateInvocationContext} provided for a test template including how many times this test is invoked
 *
 */
public interface TestTemplateInvocationContextModifierExtension extends Extension {
    /**
     * Receives an already parameterized context. Each returned element becomes one invocation, so
     * an empty stream runs the template zero times.
     */
    Stream<TestTemplateInvocationContext> provideTestTemplateInvocationContexts(TestTemplateInvocationContext completedParameterizedContext, ExtensionContext context);
}
