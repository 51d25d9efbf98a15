/*
 * Serves byte reads at arbitrary positions from a local file to the ijk media player, opening it
 * read-only once in the constructor and caching its length for getSize.
 */
package app.player.seek;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * 该类实现基于文件的 seek
 */
public class FileMediaDataSource implements IMediaDataSource {

    public RandomAccessFile file;
    public long size;

    public FileMediaDataSource(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        this.size = this.file.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // The file pointer moves only when it differs from the requested position, so back-to-back
        // sequential reads skip the seek.
        if(file.getFilePointer() != position) {
            file.seek(position);
        }

        // A zero-length request still repositions the file but reads nothing.
        if(size == 0) {
            return 0;
        }

        return file.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return this.size;
    }

    @Override
    public void close() throws IOException {
        size = 0;
        file.close();
        file = null;
    }
}
