/*
 * Resolves method and nested method selectors as the Jupiter method resolver does, but through a
 * Context wrapper that forwards every call to the real context. When a descriptor is created under
 * a parent resolved from a selector, any TestTemplateTestDescriptor is replaced by a
 * TestTemplateWrappingTestDescriptor before it reaches the parent.
 */
package org.junit.jupiter.engine.discovery;

import java.util.Optional;
import java.util.function.*;

import org.junit.jupiter.engine.config.JupiterConfiguration;
import org.junit.jupiter.engine.descriptor.*;
import org.junit.platform.engine.*;
import org.junit.platform.engine.discovery.*;

/**
 * Method selector resolver that wraps each test template in a {@link TestTemplateWrappingTestDescriptor}.
 */
class TestTemplateWrappingMethodSelectorResolver extends MethodSelectorResolver {

    TestTemplateWrappingMethodSelectorResolver(JupiterConfiguration configuration) {
        super(configuration);
    }

    @Override
    public Resolution resolve(MethodSelector selector, Context context) {
        return super.resolve(selector, wrapTestTemplates(context));
    }

    @Override
    public Resolution resolve(NestedMethodSelector selector, Context context) {
        return super.resolve(selector, wrapTestTemplates(context));
    }

    private Context wrapTestTemplates(Context context) {
        return new Context() {
            // Plain delegation; only the selector-based addToParent alters what is created.
            @Override
            public Optional<TestDescriptor> resolve(DiscoverySelector selector) {
                return context.resolve(selector);
            }

            // This variant passes the creator through unchanged, so templates created here are not
            // wrapped.
            @Override
            public <T extends TestDescriptor> Optional<T> addToParent(Function<TestDescriptor, Optional<T>> creator) {
                return context.addToParent(creator);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends TestDescriptor> Optional<T> addToParent(Supplier<DiscoverySelector> parentSelectorSupplier,
                    Function<TestDescriptor, Optional<T>> creator) {
                // Wrapping runs inside the creator given to the real context, so the wrapper, not
                // the original template, is what gets attached to the parent; other descriptors
                // and empty results pass through as they are.
                return context.addToParent(parentSelectorSupplier, parent -> creator.apply(parent)
                    .map(descriptor -> descriptor instanceof TestTemplateTestDescriptor
                        ? (T) new TestTemplateWrappingTestDescriptor((TestTemplateTestDescriptor) descriptor)
                        : descriptor));
            }
        };
    }
}
