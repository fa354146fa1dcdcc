// Stand-in for the part class that kotlin's SequencesKt facade extends, as app/collections IterablesKt
// extends it (no member of it is called).
package app.collections;

class IterableHelperBase {
}
