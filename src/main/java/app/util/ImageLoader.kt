package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.io.ByteArrayOutputStream

/**
 * Utility class for loading and decoding images from raw resources,
 * sampled down to the size of the target view.
 */
object ImageLoader {
    
    /**
     * One decoder is shared by all calls; it holds no fields.
     */
    private val helper = Decoder()
    
    /**
     * Loads an image from raw resources and displays it in an ImageView,
     * scaled down to the view dimensions.
     * 
     * @param context The context for resource access.
     * @param view The ImageView to display the loaded image.
     * @param resId The resource ID of the raw image file to load.
     */
    @JvmStatic
    fun load(context: Context, view: ImageView?, resId: Int) = helper.loadInto(context, view, resId)

    /**
     * Internal helper for decoding and sampling bitmaps from resources.
     */
    private class Decoder {

        /**
         * Loads the image into the provided ImageView from resources.
         * Posts to the view, then decodes the bitmap from raw resources
         * at the view's width and height.
         * 
         * @param context The context for resource access.
         * @param view The ImageView to display the image.
         * @param resId The resource ID of the image file.
         */
        fun loadInto(context: Context, view: ImageView?, resId: Int) {
            // Posted so width and height are read after layout, when they can be nonzero. The
            // decode then runs on the view's UI thread.
            view?.post {
                view?.apply {
                    setImageBitmap(decodeSampledBitmap(context, width, height, resId))
                }
            }
        }

        /**
         * Retrieves the raw bytes from a resource.
         * 
         * @param context The context.
         * @param resId The raw resource id.
         * @return ByteArray representing the entire resource contents.
         */
        private fun readRawResource(context: Context, resId: Int): ByteArray {
            // The whole resource is held in memory, so both decode passes below use it without
            // reopening the resource.
            val inputStream = context.resources.openRawResource(resId)
            val buffer = ByteArray(1024)
            val outputStream = ByteArrayOutputStream()
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            val bytes = outputStream.toByteArray()
            outputStream.close()
            inputStream.close()
            return bytes
        }

        /**
         * Calculates the appropriate sample size for downscaling a bitmap.
         * 
         * @param options The BitmapFactory.Options containing the original image dimensions.
         * @param reqWidth The required width of the final bitmap in pixels.
         * @param reqHeight The required height of the final bitmap in pixels.
         * @return The calculated sample size (a power of 2).
         */
        private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            // Doubles while both halves stay above the request, so neither side of the result
            // drops below it. For example, a 4000x3000 image with a 500x400 request has halves of
            // 2000x1500. The loop tries 2 and then 4, then stops because 500 is not above 500. The
            // result is 4, giving 1000x750.
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2

                while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        /**
         * Decodes a bitmap from resources, downsizing it if necessary to fit the target dimensions.
         * Uses a two-pass approach: first query bounds, then decode with calculated sample size.
         * 
         * @param context The context.
         * @param reqWidth The required width of the bitmap in pixels.
         * @param reqHeight The required height of the bitmap in pixels.
         * @param resId The resource ID of the raw image file.
         * @return The decoded Bitmap, or null if decoding failed.
         */
        private fun decodeSampledBitmap(context: Context?, reqWidth: Int, reqHeight: Int, resId: Int): Bitmap? {
            // Load raw resource bytes once for repeated decoding at lower sample sizes
            val data: ByteArray? = if (context != null) {
                // Any read failure, such as an unknown resource id, gives null, and loadInto then
                // sets a null bitmap on the view.
                try {
                    readRawResource(context, resId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }

            // If we couldn't read the resource, abort gracefully
            data ?: return null

            // Check dimensions
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, only outWidth and outHeight are filled; no pixel memory
            // is allocated.
            BitmapFactory.decodeByteArray(data, 0, data.size, options)

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set, raising it on OutOfMemoryError
            options.inJustDecodeBounds = false
            // Each OutOfMemoryError raises inSampleSize by one and retries. A null result from
            // unreadable data returns at once.
            while (true) {
                try {
                    return BitmapFactory.decodeByteArray(data, 0, data.size, options)
                } catch (e: OutOfMemoryError) {
                    options.inSampleSize++
                }
            }
        }
    }
}
