// Stand-in for kotlin's kotlin.coroutines.jvm.internal.DebugMetadataKt (getStackTraceElementImpl), as
// coroutine/internal BaseContinuation calls it: the frame's place in the source, read
// from the kotlin DebugMetadata annotation on its class, or null when the class has none.
package coroutine.internal;

import java.lang.reflect.Field;

import kotlin.coroutines.jvm.internal.DebugMetadata;

final class DebugMetadataKt {
    private DebugMetadataKt() {
    }

    static StackTraceElement stackTraceElement(BaseContinuation frame) {
        DebugMetadata metadata = frame.getClass().getAnnotation(DebugMetadata.class);
        if (metadata == null) {
            return null;
        }
        int label = label(frame);
        int lineNumber = label < 0 || label >= metadata.l().length ? -1 : metadata.l()[label];
        return new StackTraceElement(metadata.c(), metadata.m(), metadata.f(), lineNumber);
    }

    /** The suspension point the frame last stopped at: its "label" field minus one, -1 if unknown. */
    private static int label(BaseContinuation frame) {
        try {
            Field field = frame.getClass().getDeclaredField("label");
            field.setAccessible(true);
            Object value = field.get(frame);
            return (value instanceof Integer ? (Integer) value : 0) - 1;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }
}
