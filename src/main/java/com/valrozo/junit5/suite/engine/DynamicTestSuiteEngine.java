/*
 * Discovers tests by reading, from each class-selected class that carries both DynamicTestSuite
 * and SelectFromMethod, a static method returning discovery selectors, merging all of them into
 * one launcher request and resolving that request into a Jupiter engine descriptor. Execution then
 * hands the descriptor tree that discovery returned to a Jupiter engine.
 */
package com.valrozo.junit5.suite.engine;

import java.util.List;

import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.jupiter.engine.config.DefaultJupiterConfiguration;
import org.junit.jupiter.engine.descriptor.JupiterEngineDescriptor;
import org.junit.jupiter.engine.discovery.TestTemplateWrappingDiscoverySelectorResolver;
import org.junit.platform.commons.util.ReflectionUtils;
import org.junit.platform.engine.*;
import org.junit.platform.engine.discovery.ClassSelector;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;

/**
 * Test engine running the tests that {@link DynamicTestSuite} classes select with {@link SelectFromMethod}.
 */
public class DynamicTestSuiteEngine implements TestEngine {

    @Override
    public String getId() {
        return "dynamic-test-suite";
    }

    @Override
    @SuppressWarnings("unchecked")
    public TestDescriptor discover(EngineDiscoveryRequest discoveryRequest, UniqueId uniqueId) {
        LauncherDiscoveryRequestBuilder suiteRequest = LauncherDiscoveryRequestBuilder.request();
        // Only class selectors are considered, and classes lacking either annotation contribute
        // nothing, so a request without such suites yields an empty engine descriptor.
        for (ClassSelector selector : discoveryRequest.getSelectorsByType(ClassSelector.class)) {
            Class<?> suiteClass = selector.getJavaClass();
            SelectFromMethod selectFromMethod = suiteClass.getAnnotation(SelectFromMethod.class);
            if (selectFromMethod != null && suiteClass.isAnnotationPresent(DynamicTestSuite.class)) {
                // The method is invoked with a null target, so it must be static, and its result
                // is cast unchecked to a selector list; each suite's selectors are appended to the
                // same request.
                suiteRequest.selectors((List<DiscoverySelector>) ReflectionUtils.invokeMethod(
                    ReflectionUtils.getRequiredMethod(suiteClass, selectFromMethod.name()), null));
            }
        }
        // Configuration parameters come from the incoming request, not from the built suite
        // request.
        JupiterEngineDescriptor engineDescriptor = new JupiterEngineDescriptor(uniqueId,
            new DefaultJupiterConfiguration(discoveryRequest.getConfigurationParameters()));
        new TestTemplateWrappingDiscoverySelectorResolver().resolveSelectors(suiteRequest.build(), engineDescriptor);
        return engineDescriptor;
    }

    @Override
    public void execute(ExecutionRequest request) {
        // Works because discovery built Jupiter descriptors, which a fresh Jupiter engine can run.
        new JupiterTestEngine().execute(request);
    }
}
