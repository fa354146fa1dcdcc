/*
 * Wraps a non-null string as a serializable value whose equality, hash and text form are all those
 * of the string.
 */
package serialization;

import text.SerializableText;

import java.io.Serializable;

public class SerializedText implements SerializableText, Serializable {

    protected final String value;

    public SerializedText(String string) {
        // A null string is rejected at construction, so equals and hashCode can use value without
        // null checks.
        if (string == null)
            throw new IllegalStateException("Null String illegal for SerializedString");
        value = string;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a base instance with the same text, which keeps equals symmetric.
        if (other == null || other.getClass() != getClass()) {
            return false;
        }

        SerializedText otherText = (SerializedText) other;
        return value.equals(otherText.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
