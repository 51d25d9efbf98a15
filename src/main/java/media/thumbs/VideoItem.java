/*
 * Holds one MediaStore video's path, thumbnail path, size in bytes and duration. Two items are
 * equal exactly when their ids match, whatever their other fields hold.
 */
package media.thumbs;

public class VideoItem {
    public int mediaType;
    public int id;
    public String path;
    public String thumbnailPath;
    public long size;
    public int duration;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VideoItem) {
            VideoItem other = (VideoItem) obj;
            return this.id == other.id;
        }
        return false;
    }
}
