/*
 * Holds the resource id used as the key for view tags.
 */
package view.tags;

import com.bratavio.taskagenda.R;

public final class TagKeys {

    public static final int tagKeyId = R.id.tagKeyId;

}
