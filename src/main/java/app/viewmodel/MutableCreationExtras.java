package app.viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Uma versão mutável da classe {@link CreationExtras}.
 * Copia automaticamente os {@link CreationExtras} informados.
 */
public final class MutableCreationExtras extends CreationExtras {

    /**
     * Cria um objeto {@link MutableCreationExtras} com os extras padrão.
     */
    public MutableCreationExtras() {
        // Bit 1 is set with a null source, so CreationExtras.Empty.INSTANCE is the source that
        // gets copied.
        this(null, 1, null);
    }

    /**
     * Cria um objeto {@link MutableCreationExtras} com base no objeto {@link CreationExtras} informado.
     *
     * @param initialExtras um objeto {@link CreationExtras}
     */
    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNull(initialExtras, "initialExtras");
        // Entries are taken from initialExtras once, at construction.
        this.getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
    }

    /**
     * Usa os extras padrão quando o bit 1 de {@code mask} está definido.
     */
    public MutableCreationExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 of mask is read; other bits and the marker have no effect.
        this((mask & 1) != 0 ? CreationExtras.Empty.INSTANCE : initialExtras);
    }

    /**
     * Define um valor para um par de chave e valor
     *
     * @param <T>   Tipo do valor
     * @param key   uma chave
     * @param value um valor
     */
    public <T> void set(CreationExtras.Key<T> key, T value) {
        Intrinsics.checkNotNull(key, "key");
        // Replaces any value already stored under key.
        this.getMap$lifecycle_viewmodel_release().put(key, value);
    }

    /** The value stored under key, or null. */
    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return (T) this.getMap$lifecycle_viewmodel_release().get(key);
    }
}
