/*
 * Runs a test template by collecting invocation contexts from every registered provider that
 * supports it and passing them, in registry order, through each registered
 * TestTemplateInvocationContextModifierExtension. Each resulting context becomes a numbered child
 * invocation that is added and executed at once. The method selector resolver swaps discovered
 * templates for this class.
 */
package org.junit.jupiter.engine.descriptor;

import java.util.Iterator;
import java.util.stream.Stream;

import com.valrozo.junit5.suite.engine.repeating.TestTemplateInvocationContextModifierExtension;
import org.junit.jupiter.api.extension.*;
import org.junit.jupiter.engine.execution.JupiterEngineExecutionContext;
import org.junit.platform.engine.TestDescriptor;

/**
 * Test template whose invocation contexts pass through each registered {@link TestTemplateInvocationContextModifierExtension}.
 */
public class TestTemplateWrappingTestDescriptor extends TestTemplateTestDescriptor {

    /**
     * Copies the template's unique ID, class, method and configuration, so the wrapper takes the
     * template's place with the same ID.
     */
    public TestTemplateWrappingTestDescriptor(TestTemplateTestDescriptor testTemplate) {
        super(testTemplate.getUniqueId(), testTemplate.getTestClass(), testTemplate.getTestMethod(), testTemplate.configuration);
    }

    @Override
    public JupiterEngineExecutionContext execute(JupiterEngineExecutionContext context, DynamicTestExecutor dynamicTestExecutor) {
        ExtensionContext extensionContext = context.getExtensionContext();
        // With no supporting provider the stream is empty and the template runs no invocations.
        Stream<TestTemplateInvocationContext> invocationContexts = context.getExtensionRegistry()
            .stream(TestTemplateInvocationContextProvider.class)
            .filter(provider -> provider.supportsTestTemplate(extensionContext))
            .flatMap(provider -> provider.provideTestTemplateInvocationContexts(extensionContext));
        // Each modifier flat-maps every context into zero or more contexts, and later modifiers
        // see earlier output, so counts multiply: two contexts from @RepeatedTest(2) through a
        // modifier yielding three each give six invocations.
        for (TestTemplateInvocationContextModifierExtension modifier : context.getExtensionRegistry()
            .getExtensions(TestTemplateInvocationContextModifierExtension.class)) {
            invocationContexts = invocationContexts.flatMap(
                invocationContext -> modifier.provideTestTemplateInvocationContexts(invocationContext, extensionContext));
        }
        // The streams are lazy, so provider and modifier calls happen as the iterator advances,
        // interleaved with running invocations.
        Iterator<TestTemplateInvocationContext> iterator = invocationContexts.iterator();
        // Numbering starts at 1 and follows the order after modification, giving segments "#1" to
        // "#6" in the six-invocation case.
        for (int index = 1; iterator.hasNext(); index++) {
            TestDescriptor invocation = new TestTemplateInvocationTestDescriptor(
                getUniqueId().append(TestTemplateInvocationTestDescriptor.SEGMENT_TYPE, "#" + index), getTestClass(),
                getTestMethod(), iterator.next(), index, configuration);
            // The child is attached before execution so the dynamic executor runs a descriptor
            // already in the tree.
            addChild(invocation);
            dynamicTestExecutor.execute(invocation);
        }
        return context;
    }
}
