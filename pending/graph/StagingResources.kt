/*
 * Builds Graph API POST requests that upload an image to me/staging_resources. newImageRequest
 * picks a route from the Uri: when the first f_2 check passes and the Uri has a path, it hands a
 * File to newFileRequest, which opens that file read-only as a ParcelFileDescriptor; when the
 * second check passes, it wraps the Uri itself. Both routes send one "file" parameter typed
 * image/png.
 */
package graph

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.f_2
import java.io.File
import java.io.FileNotFoundException

object StagingResources {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newImageRequest(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        val imagePath = imageUri.path
        // A Uri that passes the first check but has a null path falls through to the second check,
        // and if that also fails it reaches the exception.
        return if (f_2.b0(imageUri) && imagePath != null) {
            newFileRequest(accessToken, File(imagePath), callback)
        } else if (f_2.Y(imageUri)) {
            val resourceWithMimeType =
                GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", resourceWithMimeType)
            GraphRequest(
                accessToken, "me/staging_resources", parameters,
                HttpMethod.POST, callback
            )
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newFileRequest(
        accessToken: AccessToken?,
        file: File?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // Throws FileNotFoundException when the file can't be opened, before any request is built.
        val descriptor =
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val resourceWithMimeType =
            GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", resourceWithMimeType)
        return GraphRequest(
            accessToken, "me/staging_resources", parameters, HttpMethod.POST,
            callback
        )
    }
}
