package crop;

import android.content.Context;

import com.yalantis.ucrop.UCrop;

/**
 * The crop of a profile photo: a 3:4 portrait, as the photo slots and the crop screen's 180 by 240
 * preview show it.
 */
public final class CropOptionsFactory {
    private CropOptionsFactory() {}

    public static UCrop.Options create(Context context) {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(3, 4);
        options.withMaxResultSize(1080, 1440);
        options.setCompressionQuality(90);
        return options;
    }
}
