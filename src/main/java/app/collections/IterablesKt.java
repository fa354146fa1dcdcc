package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

class IterablesKt extends IterableHelperBase {

	/**
	 * Adds every element to destination in iteration order and returns that same destination
	 * instance.
	 */
	public static final <T, C extends Collection<? super T>> C toCollection(Sequence<? extends T> sequence, C destination) {
		Intrinsics.checkNotNullParameter(sequence, "<this>");
		Intrinsics.checkNotNullParameter(destination, "destination");
		Iterator<? extends T> iterator = sequence.iterator();

		while (iterator.hasNext()) {
			destination.add(iterator.next());
		}

		return destination;
	}	
	/**
	 * Copies into a fresh ArrayList and returns it through CollectionsKt.optimizeReadOnlyList,
	 * which gives the shared empty list or a one-element list for the small cases.
	 */
	public static <T> List<T> toList(Sequence<? extends T> sequence) {
		Intrinsics.checkNotNullParameter(sequence, "<this>");
		return CollectionsKt.optimizeReadOnlyList(toMutableList(sequence));
	}

	/**
	 * Always returns a new ArrayList, which is empty for an empty sequence.
	 */
	public static final <T> List<T> toMutableList(Sequence<? extends T> sequence) {
		Intrinsics.checkNotNullParameter(sequence, "<this>");
		return toCollection(sequence, new ArrayList<T>());
	}
}
