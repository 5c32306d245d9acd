// Stand-in for uCrop's crop screen (PictureSelector's uCrop, io.github.lucksiege:ucrop, not served):
// shows the picture and, on "Crop", cuts the largest centred part of the requested aspect ratio,
// scales it down to the largest result size, writes it as a JPEG to the output address and answers
// RESULT_OK with it (UCrop.RESULT_ERROR with the error when the picture can't be read or written).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops without any gesture: unlike uCrop's screen, where the user pans, zooms and rotates a
 * frame, pressing Crop at once takes the largest centred part of the requested aspect ratio,
 * scales it to the largest result size and answers with the output address, width and height.
 */
public class UCropActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(this);
        TextView cancel = button("Cancel");
        TextView crop = button("Crop");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        if (UCrop.imageEngine != null && input != null) {
            UCrop.imageEngine.loadImage(this, input.toString(), preview);
        }
        cancel.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        crop.setOnClickListener(v -> crop());
    }

    private TextView button(String text) {
        TextView b = new TextView(this);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setPadding(24, 24, 24, 24);
        b.setClickable(true);
        return b;
    }

    private void crop() {
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream is = getContentResolver().openInputStream(input)) {
                source = is == null ? null : BitmapFactory.decodeStream(is);
            }
            if (source == null) throw new IOException("Can't read the picture " + input);
            float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int w = source.getWidth(), h = source.getHeight();
            int cw = w, ch = h;
            if (ax > 0 && ay > 0) {
                // For example, a 4000×3000 picture at a 1:1 ratio is wider than the ratio, so cw
                // becomes 3000 and the cut starts at x = 500. The crop is always this fixed
                // centre, whereas uCrop uses the frame the user placed.
                if ((float) w / h > ax / ay) {
                    cw = Math.max(1, Math.round(h * ax / ay));
                } else {
                    ch = Math.max(1, Math.round(w * ay / ax));
                }
            }
            Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
            int maxW = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxH = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            float scale = 1f;
            if (maxW > 0 && cw > maxW) scale = Math.min(scale, (float) maxW / cw);
            if (maxH > 0 && ch > maxH) scale = Math.min(scale, (float) maxH / ch);
            if (scale < 1f) {
                cut = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
            }
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                if (os == null || !cut.compress(Bitmap.CompressFormat.JPEG, in.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), os)) {
                    throw new IOException("Can't write the crop to " + output);
                }
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cut.getWidth())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cut.getHeight()));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
