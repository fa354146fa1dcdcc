/*
 * Stores a TagValue on a view under the shared tag key.
 */
package view.tags;

import android.view.View;

public final class ViewTagsKt {

    public static final void setTagValue(View view, TagValue value){
        view.setTag(TagKeys.tagKeyId, value);
    }

}
