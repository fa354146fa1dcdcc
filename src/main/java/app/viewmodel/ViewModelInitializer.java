package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Um incializador unitário de um {@link ViewModel} associado a um {@link Class};
 *
 * @param <T> tipo de {@link ViewModel}
 */
public final class ViewModelInitializer<T extends ViewModel> {
    /**
     * The factory compares this with the requested class to pick the entry.
     */
    private final Class<T> clazz;
    private final Function1<CreationExtras, T> initializer;

    /**
     * Cria uma tupela {@link ViewModelInitializer} a partir de um {@link Class} e o método de criação.
     * @param clazz a {@link Class} do {@link ViewModel}.
     * @param initializer o método de criação do {@link ViewModel}.
     */
    public ViewModelInitializer(Class<T> clazz, Function1<? super CreationExtras, ? extends T> initializer) {
        Intrinsics.checkNotNull(clazz, "clazz");
        Intrinsics.checkNotNull(initializer, "initializer");
        this.clazz = clazz;
        // This raw cast holds because a function accepting a supertype of CreationExtras accepts
        // CreationExtras, and a subtype of T is a T.
        this.initializer = (Function1<CreationExtras, T>) (Function1) initializer;
    }

    /**
     * @return a {@link Class} do {@link ViewModel}
     */
    public Class<T> getClazz() {
        return clazz;
    }

    /**
     * @return o método de criação do {@link ViewModel}
     */
    public Function1<CreationExtras, T> getInitializer() {
        return initializer;
    }
}
