/*
 * Replaces Jupiter's selector resolution with a pipeline in which method selectors go to a
 * template-wrapping method resolver, while classes still use the standard class resolver. One
 * static resolver is built once and reused for every call; each request's engine descriptor
 * supplies the configuration and class name filter.
 */
package org.junit.jupiter.engine.discovery;

import org.junit.jupiter.engine.descriptor.JupiterEngineDescriptor;
import org.junit.jupiter.engine.discovery.predicates.IsTestClassWithTests;
import org.junit.platform.engine.EngineDiscoveryRequest;
import org.junit.platform.engine.TestDescriptor;
import org.junit.platform.engine.support.discovery.EngineDiscoveryRequestResolver;

/**
 * Resolver which uses {@link TestTemplateWrappingMethodSelectorResolver} for method selectors
 * and otherwise delegates to the standard class resolver and visitors.
 */
public class TestTemplateWrappingDiscoverySelectorResolver extends DiscoverySelectorResolver {

    /**
     * Resolvers are consulted in registration order, and the class-container resolver keeps only
     * classes that have tests; after resolution, methods are ordered by the engine configuration
     * and prune then removes descriptors holding no tests.
     */
    private static final EngineDiscoveryRequestResolver<JupiterEngineDescriptor> resolver =
        EngineDiscoveryRequestResolver.<JupiterEngineDescriptor>builder()
            .addClassContainerSelectorResolver(new IsTestClassWithTests())
            .addSelectorResolver(context -> new ClassSelectorResolver(context.getClassNameFilter(),
                context.getEngineDescriptor().getConfiguration()))
            .addSelectorResolver(context -> new TestTemplateWrappingMethodSelectorResolver(context.getEngineDescriptor().getConfiguration()))
            .addTestDescriptorVisitor(
                context -> new MethodOrderingVisitor(context.getEngineDescriptor().getConfiguration()))
            .addTestDescriptorVisitor(context -> TestDescriptor::prune)
            .build();

    /**
     * Does not call the inherited implementation, so all resolution for these requests goes
     * through the pipeline above.
     */
    @Override
    public void resolveSelectors(EngineDiscoveryRequest request, JupiterEngineDescriptor engineDescriptor) {
        resolver.resolve(request, engineDescriptor);
    }
}
