package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Uma factory para a criação de {@link ViewModel} de {@link ViewModelInitializer}.
 */
public final class ViewModelInitializerFactory implements ViewModelProvider.Factory {
    /**
     * Entries are scanned in order on every create, and several may share one class.
     */
    private final ViewModelInitializer<?>[] initializers;

    /**
     * Cria a factory com base nos {@link ViewModelInitializer}.
     */
    public ViewModelInitializerFactory(ViewModelInitializer<?>... initializers) {
        Intrinsics.checkNotNull(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        Intrinsics.checkNotNull(modelClass, "modelClass");
        Intrinsics.checkNotNull(extras, "extras");
        ViewModel viewModel = null;
        // o último inicializador registrado para a classe prevalece
        for (ViewModelInitializer<?> initializer : initializers) {
            if (Intrinsics.areEqual(initializer.getClazz(), modelClass)) {
                Object created = initializer.getInitializer().invoke(extras);
                // A result that is not a ViewModel, including null, becomes null here, so it also
                // clears an earlier match's instance.
                viewModel = created instanceof ViewModel ? (ViewModel) created : null;
            }
        }
        // Thrown both when no entry matches and when the last matching entry yields null or a
        // non-ViewModel.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
        // Unchecked cast; it relies on the matched entry's class being modelClass.
        return (T) viewModel;
    }

    /**
     * Delega à implementação padrão de {@link ViewModelProvider.Factory}.
     *
     * @param modelClass a {@link Class} do {@link ViewModel}
     * @param <T>        o tipo do {@link ViewModel}
     * @return o {@link ViewModel} criado
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return ViewModelProvider.Factory.super.create(modelClass);
    }
}
