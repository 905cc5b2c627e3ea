// Stand-in for the Matisse media picker (not served by any registry): it hands the choice to the
// system's picker (ACTION_GET_CONTENT of the mime type) and reads the picked items from its answer.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    private final Activity activity;
    private String mimeType = "*/*";

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE), requestCode);
    }

    /** The items the picker answered with. */
    public static List<Uri> obtainResult(Intent data) {
        // Unlike Matisse, which reads its own picker's selection extra, this reads clip data.
        List<Uri> result = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) result.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        return result;
    }
}
