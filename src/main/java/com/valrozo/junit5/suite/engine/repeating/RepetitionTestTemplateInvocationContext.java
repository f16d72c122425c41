package com.valrozo.junit5.suite.engine.repeating;

import org.junit.jupiter.api.extension.TestTemplateInvocationContext;

/**
 * Invocation context named after one repetition out of a total, in the wording of {@code @RepeatedTest}.
 */
public class RepetitionTestTemplateInvocationContext implements TestTemplateInvocationContext {

    private final int repetition;
    private final int totalRepetitions;

    public RepetitionTestTemplateInvocationContext(int repetition, int totalRepetitions) {
        this.repetition = repetition;
        this.totalRepetitions = totalRepetitions;
    }

    @Override
    public String getDisplayName(int invocationIndex) {
        return "repetition " + repetition + " of " + totalRepetitions;
    }

}
