/*
 * Attaches a numeric id to a coroutine context and, while the coroutine runs on a thread, renames
 * that thread to show the coroutine's name and id. The runtime calls updateThreadContext when the
 * coroutine enters a thread and later passes its return value, the old name, to
 * restoreThreadContext, so each rename is undone by the matching restore.
 */
package coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.ThreadContextElement;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class CoroutineId extends AbstractCoroutineContextElement implements ThreadContextElement<String> {
   /**
    * The single key under which a context stores and finds this element.
    */
   public static final CoroutineId.Key Key = new CoroutineId.Key();
   private long coroutineId;

   protected CoroutineId(long coroutineId) {
      super(Key);
      this.coroutineId = coroutineId;
   }

   public final long getId() {
      return this.coroutineId;
   }

   @Override
   public void restoreThreadContext(CoroutineContext context, String previousName) {
      Thread.currentThread().setName(previousName);
   }

   @Override
   public String updateThreadContext(CoroutineContext context) {
      CoroutineName coroutineName = context.get(CoroutineName.Key);
      // Falls back to "coroutine" when the context has no CoroutineName or its name is null.
      String nameValue = "coroutine";
      if (coroutineName != null) {
         String name = coroutineName.getName();
         if (name != null) {
            nameValue = name;
         }
      }

      Thread currentThread = Thread.currentThread();
      String oldName = currentThread.getName();
      // Only the part before the last " @" is kept, so an existing tag is replaced, not stacked:
      // "main @a#1" with name "b" and id 2 becomes "main @b#2".
      int separatorIndex = oldName.lastIndexOf(" @");
      if (separatorIndex < 0) {
         separatorIndex = oldName.length();
      }

      // Only a sizing hint; longer ids simply grow the builder.
      int capacity = nameValue.length() + separatorIndex + 10;
      StringBuilder builder = new StringBuilder(capacity);
      String prefix = oldName.substring(0, separatorIndex);
      String newName = builder.append(prefix).append(" @").append(nameValue).append('#').append(getId()).toString();
      currentThread.setName(newName);
      return oldName;
   }

   @Override
   public boolean equals(Object other) {
      // Equality and hashCode use only the id, so two elements with the same id are
      // interchangeable.
      if (this == other) {
         return true;
      }
      if (!(other instanceof CoroutineId)) {
         return false;
      }
      CoroutineId otherId = (CoroutineId) other;
      return this.coroutineId == otherId.coroutineId;
   }

   @Override
   public int hashCode() {
      return Long.hashCode(this.coroutineId);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      return builder.append("CoroutineId(").append(this.coroutineId).append(')').toString();
   }

   public static final class Key implements CoroutineContext.Key<CoroutineId> {
      private Key() {
      }
   }
}
