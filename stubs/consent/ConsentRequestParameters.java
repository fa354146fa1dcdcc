/*
 * Stand-in for the User Messaging Platform's com.google.android.ump.ConsentRequestParameters:
 * the parameters of a consent information update, stamped with the time they were built.
 */
package consent;

public class ConsentRequestParameters {

    private final long createdAtMillis;

    private ConsentRequestParameters(long createdAtMillis) {
        this.createdAtMillis = createdAtMillis;
    }

    @Override
    public String toString() {
        return "ConsentRequestParameters{createdAtMillis=" + createdAtMillis + "}";
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(System.currentTimeMillis());
        }
    }
}
