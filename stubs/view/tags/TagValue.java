// Stand-in for the owner type that androidx's ViewTree*Owner.set stores as a view tag, as
// view/tags ViewTagsKt takes it (no member of it is called).
package view.tags;

public interface TagValue {
}
