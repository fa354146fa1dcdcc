// Stand-in for OpenCensus' AutoValue_SampledSpanStore_PerSpanNameSummary, as
// SpanNamesCollector.SampledSpanCounts.create builds it: the two count maps, handed back as given.
package app.tracing;

import java.util.Map;

import spans.SpanMetrics.LatencyBucket;

final class InMemorySampledSpanCounts extends SpanNamesCollector.SampledSpanCounts {
    private final Map<Object, Integer> latencySampledSpanCounts;
    private final Map<LatencyBucket, Integer> errorSampledSpanCounts;

    InMemorySampledSpanCounts(Map<Object, Integer> latencySampledSpanCounts, Map<LatencyBucket, Integer> errorSampledSpanCounts) {
        this.latencySampledSpanCounts = latencySampledSpanCounts;
        this.errorSampledSpanCounts = errorSampledSpanCounts;
    }

    @Override
    public Map<LatencyBucket, Integer> getErrorSampledSpanCounts() {
        return errorSampledSpanCounts;
    }

    @Override
    public Map<Object, Integer> getLatencySampledSpanCounts() {
        return latencySampledSpanCounts;
    }
}
