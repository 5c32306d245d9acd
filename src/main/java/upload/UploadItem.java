package upload;

/**
 * A file to upload, named by its local path (or by its address once it is on the server).
 */
public class UploadItem {
    public String path;
}
