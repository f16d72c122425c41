/*
 * Joins two invocation contexts into one for a single test template invocation: the display name
 * combines both contexts' names, while extensions come from the wrapped context alone.
 */
package com.valrozo.junit5.suite.engine.repeating;

import java.util.List;

import org.junit.jupiter.api.extension.Extension;
import org.junit.jupiter.api.extension.TestTemplateInvocationContext;

/**
 * Wrapper which adds repetition number to the display name, but only maintains the wrapped {@link #wrappedContext} extensions.
 *
 */
public class RepeatedTestTemplateInvocationContextWrapper implements TestTemplateInvocationContext {

    private final TestTemplateInvocationContext wrappedContext;
    private final RepetitionTestTemplateInvocationContext repetitionTestTemplateInvocationContext;

    /**
     * The first argument becomes the wrapped context; neither argument is null-checked, so a null
     * only fails later when a method dereferences it.
     */
    public RepeatedTestTemplateInvocationContextWrapper(
            TestTemplateInvocationContext parameterizedContext,
            RepetitionTestTemplateInvocationContext repetitionTestTemplateInvocationContext) {
        this.wrappedContext = parameterizedContext;
        this.repetitionTestTemplateInvocationContext = repetitionTestTemplateInvocationContext;
    }

    /**
     * Both contexts get the same index; if the wrapped context returns "[2] x" and the repetition
     * context "rep 3", the result is "[2] x: rep 3".
     */
    @Override
    public String getDisplayName(int invocationIndex) {
        return wrappedContext.getDisplayName(invocationIndex)
                + ": "
                + repetitionTestTemplateInvocationContext.getDisplayName(invocationIndex);
    }

    @Override
    public List<Extension> getAdditionalExtensions() {
        return wrappedContext.getAdditionalExtensions();
    }

}
