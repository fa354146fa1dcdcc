/*
 * Collects span names and builds read-only counts of sampled spans. create returns the in-memory
 * collector, whose HashSet stores each name once. The counts factory copies both input maps before
 * wrapping them, so later changes to the caller's maps don't appear in the result.
 */
package app.tracing;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import common.Preconditions;
import spans.SpanMetrics.LatencyBucket;

public abstract class SpanNamesCollector {

    public abstract static class SampledSpanCounts {
        SampledSpanCounts() {
        }

        /**
         * Both maps go through checkNotNull with their parameter names before being copied into
         * new HashMaps.
         */
        public static SpanNamesCollector.SampledSpanCounts create(
                Map<Object, Integer> numbersOfLatencySampledSpans,
                Map<LatencyBucket, Integer> numbersOfErrorSampledSpans) {
            return new InMemorySampledSpanCounts(
                    Collections.unmodifiableMap(new HashMap<>(Preconditions.checkNotNull(numbersOfLatencySampledSpans, "numbersOfLatencySampledSpans"))),
                    Collections.unmodifiableMap(new HashMap<>(Preconditions.checkNotNull(numbersOfErrorSampledSpans, "numbersOfErrorSampledSpans")))
            );
        }

        public abstract Map<LatencyBucket, Integer> getErrorSampledSpanCounts();

        public abstract Map<Object, Integer> getLatencySampledSpanCounts();
    }

    protected SpanNamesCollector() {
    }

    static SpanNamesCollector create() {
        return new SpanNamesCollector.InMemorySpanNames();
    }

    @Deprecated
    public abstract void addSpanNames(Collection<String> spanNames);

    private static final class InMemorySpanNames extends SpanNamesCollector {

        /**
         * One shared empty instance, built once through the same factory.
         */
        private static final SpanNamesCollector.SampledSpanCounts EMPTY_COUNTS = SpanNamesCollector.SampledSpanCounts
                .create(Collections.emptyMap(), Collections.emptyMap());

        private final Set<String> spanNames = new HashSet<>();

        @Override
        public void addSpanNames(Collection<String> spanNames) {
            Preconditions.checkNotNull(spanNames, "spanNames");
            // Locks on the set itself so concurrent adds can't corrupt the HashSet; any code
            // reading it must take the same lock.
            synchronized (this.spanNames) {
                this.spanNames.addAll(spanNames);
            }
        }

    }
}
