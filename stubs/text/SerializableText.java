// Stand-in for Jackson's com.fasterxml.jackson.core.SerializableString, as
// serialization/SerializedText implements it. No member of it is called.
package text;

public interface SerializableText {
}
