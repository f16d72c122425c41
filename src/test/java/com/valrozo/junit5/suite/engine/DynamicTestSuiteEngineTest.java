/*
 * Runs the dynamic-test-suite engine through EngineTestKit on a suite whose selectors method picks
 * RepeatedTests, checking that each of the two @RepeatedTest invocations is turned into three by
 * the registered modifier and that display names combine both repetitions.
 */
package com.valrozo.junit5.suite.engine;

import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;
import static org.junit.platform.testkit.engine.EventConditions.*;

import java.util.*;
import java.util.stream.IntStream;

import com.valrozo.junit5.suite.engine.repeating.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.testkit.engine.EngineTestKit;

/**
 * Runs a suite through the engine as the platform loads it.
 */
class DynamicTestSuiteEngineTest {

    @DynamicTestSuite
    @SelectFromMethod(name = "selectors")
    static class Suite {
        /**
         * Static because the engine invokes it reflectively with a null target.
         */
        static List<DiscoverySelector> selectors() {
            return Collections.singletonList(selectClass(RepeatedTests.class));
        }
    }

    static class RepeatedTests {
        /**
         * Each incoming context becomes three wrappers named "repetition 1 of 3" to "repetition 3
         * of 3".
         */
        @RegisterExtension
        static TestTemplateInvocationContextModifierExtension threeTimes = (invocationContext, extensionContext) -> IntStream
            .rangeClosed(1, 3).mapToObj(repetition -> new RepeatedTestTemplateInvocationContextWrapper(invocationContext,
                new RepetitionTestTemplateInvocationContext(repetition, 3)));

        @RepeatedTest(2)
        void repeated() {
        }
    }

    @Test
    void runsSelectedTestsThroughModifiersWithRepetitionNames() {
        // Two repetitions times three modified contexts give six successful invocations; exactly
        // one pairs the second repetition with the third modifier repetition.
        EngineTestKit.engine("dynamic-test-suite").selectors(selectClass(Suite.class)).execute().testEvents()
            .assertThatEvents().haveExactly(6, finishedSuccessfully()).haveExactly(1, event(displayName("repetition 2 of 2: repetition 3 of 3"), finishedSuccessfully()));
    }
}
