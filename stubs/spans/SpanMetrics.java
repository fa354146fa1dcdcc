// Stand-in for OpenCensus' io.opencensus.trace.export.SampledSpanStore, as
// app/tracing names it: only its nested LatencyBucket (LatencyBucketBoundaries), a map key there.
// No member of either is called.
package spans;

public final class SpanMetrics {
    private SpanMetrics() {
    }

    public static final class LatencyBucket {
    }
}
